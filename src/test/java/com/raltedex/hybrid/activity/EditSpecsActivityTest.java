/*
 * Drives the spec editor through Robolectric as a user would. Each test starts it with the spec
 * types parsed from TYPES and a cache model, picks a type from the dialog list, and types values
 * into the grid cells. It then fills price, stock and barcode on the combination rows and checks
 * the rows shown, the toasts and the cache returned on save. The helpers have to run in order:
 * start builds the activity and sets the controller that tearDown destroys, and pickType must run
 * before any cell lookup. Every step idles the main looper so that posted UI work is done before
 * the next view is looked up.
 */
package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.adapter.SpecAdapter;
import com.raltedex.hybrid.model.EditSpecsCacheModel;
import com.raltedex.hybrid.model.GoodsTypeListBean;
import com.raltedex.hybrid.model.GroupEditModel.DealAttrStockJsonBean;
import com.raltedex.hybrid.model.SaveSpecsModel;
import com.raltedex.hybrid.model.SpecModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditSpecsActivityTest
{
    /** Two spec types as goods_type_list brings them: two free-text groups, and one of preset times. */
    private static final String TYPES = "[{id:'1',name:'服装',sub_cate:[{id:'11',name:'颜色',input_type:'0'},{id:'12',name:'尺码',input_type:'0'}]},"
            + "{id:'2',name:'场次',sub_cate:[{id:'21',name:'时间',input_type:'1',preset_value:[{value:'9:00'},{value:'10:00'}]}]}]";

    /**
     * Set by start, which every test reaches either directly or through withCombinations, so
     * tearDown always has a controller to destroy.
     */
    private ActivityController<EditSpecsActivity> controller;

    /** Its spec-change observer leaves the bus only when it is destroyed. */
    @After
    public void tearDown()
    {
        controller.destroy();
    }

    /** Started as the goods editor starts it for a goods item priced 10. */
    private EditSpecsActivity start(EditSpecsCacheModel cache)
    {
        // The limit price is the floor that the combination prices are checked against;
        // aPriceBelowTheItemPriceIsRefused expects its toast to name this 10.
        cache.setLimitPrice("10");
        // The parsed list is copied into an ArrayList so it can go in as a Serializable extra,
        // while extra_is_goods set to true opens the goods mode that the goods editor uses.
        Intent intent = new Intent().putExtra("extra_specs_list", new ArrayList<>(JSON.parseArray(TYPES, GoodsTypeListBean.class))).putExtra("extra_specs_cache", cache)
                .putExtra("extra_is_goods", true);
        // setup runs create, start, resume and visible, so the views exist before any lookup.
        controller = Robolectric.buildActivity(EditSpecsActivity.class, intent).setup();
        // Lets work posted during setup finish before the test reads views, such as the
        // combination rows rebuilt from a stored cache.
        idle();
        return controller.get();
    }

    /** A new item: no spec type chosen yet. */
    private EditSpecsActivity start()
    {
        EditSpecsCacheModel cache = new EditSpecsCacheModel();
        // With is_no_choose set, the screen opens with its value groups hidden, as
        // pickingATypeShowsItsValueGroups checks.
        cache.setIs_no_choose(true);
        return start(cache);
    }

    private static void idle()
    {
        // idleFor moves the paused main looper's clock on by 400 ms and runs everything due by
        // then, so delayed posts run as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Opens the type list and picks a row (0 is "暂不设置"). */
    private static void pickType(EditSpecsActivity activity, int index)
    {
        activity.findViewById(R.id.crv_name).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        // The dialog list gets no real layout under Robolectric, so populateItems makes the
        // adapter create its child views before one is clicked; index 1 is the first type in TYPES
        // and index 2 is the second.
        shadowOf(list).populateItems();
        list.getChildAt(index).performClick();
        idle();
    }

    private static EditText cell(EditSpecsActivity activity, int gridId, int index)
    {
        // Rows sit at even child positions of the grid and cells at even positions within a row,
        // three per row; for example, cell 4 is row child 4/3*2 = 2 and cell child 4%3*2 = 2.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(gridId)).getChildAt(index / 3 * 2);
        return row.getChildAt(index % 3 * 2).findViewById(R.id.edit_txt);
    }

    /** Taps a value cell (which adds the next empty cell), types, and leaves it. */
    private static void enter(EditSpecsActivity activity, int gridId, int index, String text)
    {
        cell(activity, gridId, index).requestFocus();
        idle();
        // The cell is looked up again after the idle, so the text goes into the view the grid
        // holds now that tapping has added the next empty cell.
        EditText edit = cell(activity, gridId, index);
        edit.setText(text);
        // Clearing focus ends the edit, and the combinations the tests read appear only after it
        // and the idle that follows.
        edit.clearFocus();
        idle();
    }

    private static ViewGroup composite(EditSpecsActivity activity, int index)
    {
        // Combination rows also sit at even child positions, so row i is child 2i; past the last
        // row getChildAt returns null, which ends the loop in composites.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list_composite)).getChildAt(index * 2);
    }

    private static String composites(EditSpecsActivity activity)
    {
        // Each row is written as its label, a space and its price text, ended by ';', for example
        // '【红】+【L】 12;', or '【红】+【L】 ;' while the price is empty.
        StringBuilder text = new StringBuilder();
        for (int i = 0; composite(activity, i) != null; i++)
        {
            ViewGroup row = composite(activity, i);
            text.append(((TextView) row.findViewById(R.id.tv_composite)).getText()).append(" ")
                    .append(((TextView) row.findViewById(R.id.edit_price)).getText()).append(";");
        }
        return text.toString();
    }

    private static void fill(EditSpecsActivity activity, int index, int id, String text)
    {
        EditText edit = composite(activity, index).findViewById(id);
        edit.requestFocus();
        edit.setText(text);
        edit.clearFocus();
        // By the time fill returns, a refused value has already been cleared from the row, as
        // aPriceBelowTheItemPriceIsRefused shows.
        idle();
    }

    private EditSpecsActivity withCombinations()
    {
        EditSpecsActivity activity = start();
        // Picks the first type, which has two free-text groups, then enters two values in the
        // first group and one in the second, giving 2 × 1 = 2 combinations; cell 1 exists only
        // because tapping cell 0 added it.
        pickType(activity, 1);
        enter(activity, R.id.grid_list1, 0, "红");
        enter(activity, R.id.grid_list1, 1, "蓝");
        enter(activity, R.id.grid_list2, 0, "L");
        return activity;
    }

    private static EditSpecsCacheModel save(EditSpecsActivity activity)
    {
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(activity.isFinishing());
        // Result code 9 and the extra_result_edit_specs extra are what GroupEditActivityTest feeds
        // back to the goods editor.
        assertEquals(9, shadowOf(activity).getResultCode());
        return (EditSpecsCacheModel) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_edit_specs");
    }

    @Test
    public void pickingATypeShowsItsValueGroups()
    {
        EditSpecsActivity activity = start();
        // With no type chosen, the first value group is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_spec1).getVisibility());

        pickType(activity, 1);

        assertEquals("颜色", ((TextView) activity.findViewById(R.id.tv_spec_name1)).getText().toString());
        assertEquals("尺码", ((TextView) activity.findViewById(R.id.tv_spec_name2)).getText().toString());
        // The first type has only two groups, so the third stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_spec3).getVisibility());
        assertEquals("", cell(activity, R.id.grid_list1, 0).getText().toString());
    }

    @Test
    public void enteredValuesBuildTheCombinations()
    {
        // Values combine in entry order with the first group outermost, so 红 and 蓝 each pair with
        // L; both prices are still empty.
        assertEquals("【红】+【L】 ;【蓝】+【L】 ;", composites(withCombinations()));
    }

    @Test
    public void aPriceBelowTheItemPriceIsRefused()
    {
        EditSpecsActivity activity = withCombinations();

        // 5 is below the limit of 10 set in start, so it is refused with a toast that names the
        // floor; 12 is at least 10, so it is kept.
        fill(activity, 0, R.id.edit_price, "5");
        assertEquals("属性销售价不能小于商品销售价¥:10", ShadowToast.getTextOfLatestToast());
        fill(activity, 1, R.id.edit_price, "12");

        assertEquals("【红】+【L】 ;【蓝】+【L】 12;", composites(activity));
    }

    @Test
    public void saveReturnsTheSpecsWithResult9()
    {
        EditSpecsActivity activity = withCombinations();
        fill(activity, 0, R.id.edit_price, "12");
        fill(activity, 0, R.id.edit_stock, "3");
        fill(activity, 1, R.id.edit_price, "15");
        fill(activity, 1, R.id.edit_stock, "4");
        fill(activity, 1, R.id.edit_bar_code, "690");

        EditSpecsCacheModel cache = save(activity);

        // The type id is the one picked, and deal_attr maps each group id to its values in entry
        // order.
        assertEquals("1", cache.getDeal_goods_type());
        SaveSpecsModel specs = cache.getSaveSpecsModel();
        assertEquals("{11=[红, 蓝], 12=[L]}", specs.getDeal_attr().toString());
        // The stock, price and barcode lists run parallel to the combination rows, with null where
        // a row's barcode was never filled.
        assertEquals("[3, 4] [12, 15] [null, 690]", specs.getStock_cfg_num() + " " + specs.getAttr_current_price() + " " + specs.getBarcode_num());
    }

    @Test
    public void saveRefusesMissingSpecsStocksAndPrices()
    {
        EditSpecsActivity activity = start();
        pickType(activity, 1);
        activity.findViewById(R.id.btn_save).performClick();
        // With a type chosen but no values entered there are no combinations to save.
        assertEquals("数据异常或规格为空", ShadowToast.getTextOfLatestToast());

        enter(activity, R.id.grid_list1, 0, "红");
        enter(activity, R.id.grid_list2, 0, "L");
        activity.findViewById(R.id.btn_save).performClick();
        // Stock is checked before price: the price toast appears only once row 0's stock is
        // filled.
        assertEquals("请填写库存", ShadowToast.getTextOfLatestToast());

        fill(activity, 0, R.id.edit_stock, "3");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写价格", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noChoiceReturnsWithoutChecks()
    {
        EditSpecsActivity activity = start();
        pickType(activity, 1);
        // Row 0 takes back the earlier choice, so the save skips every check and returns
        // is_no_choose with -999 as the type.
        pickType(activity, 0);

        EditSpecsCacheModel cache = save(activity);

        assertTrue(cache.is_no_choose());
        assertEquals("-999", cache.getDeal_goods_type());
    }

    @Test
    public void aPresetValueIsPickedFromTheSelectDialog()
    {
        EditSpecsActivity activity = start();
        pickType(activity, 2);

        // The second type's group has input_type 1 with preset values, so tapping a cell opens a
        // list instead of editing; row 1 is the second preset, 10:00.
        cell(activity, R.id.grid_list1, 0).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        idle();

        assertEquals("10:00", cell(activity, R.id.grid_list1, 0).getText().toString());
        assertEquals("【10:00】 ;", composites(activity));
    }

    @Test
    public void aStoredItemsSpecsComeBackWithTheirValues()
    {
        EditSpecsCacheModel cache = new EditSpecsCacheModel();
        cache.setDeal_goods_type("1");
        LinkedHashMap<String, List<String>> attr = new LinkedHashMap<>();
        attr.put("11", Arrays.asList("红"));
        attr.put("12", Arrays.asList("L", "XL"));
        cache.setDeal_attr(attr);
        // The prices and stocks follow the order of the rows they become, 红+L first and then 红+XL.
        cache.setDeal_attr_stock_json(JSON.parseArray("[{price:'12',stock_cfg:'3'},{price:'13',stock_cfg:'4'}]", DealAttrStockJsonBean.class));

        EditSpecsActivity activity = start(cache);

        assertEquals("【红】+【L】 12;【红】+【XL】 13;", composites(activity));
        // Saving without edits returns the stored stocks as they were.
        assertEquals("[3, 4]", save(activity).getSaveSpecsModel().getStock_cfg_num().toString());
    }

    @Test
    public void aPriceThatIsNoNumberIsRefused()
    {
        EditSpecsActivity activity = withCombinations();
        // A lone point is no number, so it is refused with the same toast as a price that is too
        // low, and the row stays empty.
        fill(activity, 0, R.id.edit_price, ".");
        assertEquals("属性销售价不能小于商品销售价¥:10", ShadowToast.getTextOfLatestToast());
        assertEquals("【红】+【L】 ;【蓝】+【L】 ;", composites(activity));
    }

    /** A spec adapter over the given names (none marked empty), its first cell's view bound again to the second. */
    private static View recycledCell(EditSpecsActivity activity, String inputType, List<SpecModel> models, String... names)
    {
        for (String name : names)
        {
            SpecModel model = new SpecModel();
            model.setSpec_name(name);
            model.setIs_spec_empty(false);
            models.add(model);
        }
        SpecAdapter adapter = new SpecAdapter(activity);
        // input_type is set straight on the public field: "0" matches the free-text groups in
        // TYPES and "1" matches the preset group.
        adapter.input_type = inputType;
        adapter.getDataHolder().setData(models);
        FrameLayout parent = new FrameLayout(activity);
        // The view built for row 0 is passed back as the convertView for row 1, the way a ListView
        // recycles a row, so both tests check that rebinding touches only row 1's model.
        return adapter.getView(1, adapter.getView(0, null, parent), parent);
    }

    @Test
    public void aRecycledSpecCellWritesNoNameIntoTheModelItShowedBefore()
    {
        EditSpecsActivity activity = start();
        pickType(activity, 2);
        List<SpecModel> models = new ArrayList<>();
        recycledCell(activity, "1", models, "9:00", "10:00");
        // Both names must survive the rebind, which means binding row 1 onto row 0's view must not
        // write a name into model 0.
        assertEquals("9:00 10:00", models.get(0).getSpec_name() + " " + models.get(1).getSpec_name());
    }

    @Test
    public void aRecycledLastCellsDeleteButtonRemovesNoOtherCell()
    {
        EditSpecsActivity activity = start();
        pickType(activity, 1);
        List<SpecModel> models = new ArrayList<>();
        // The delete icon tapped belongs to the recycled view, which is now bound to the last row.
        recycledCell(activity, "0", models, "L", "XL").findViewById(R.id.iv_cancel).performClick();
        // Both models keep their names after the tap.
        assertEquals("L XL", models.get(0).getSpec_name() + " " + models.get(1).getSpec_name());
    }
}

/*
 * Tests the deal and goods editor end to end against the base class's test server, which keeps its
 * deals and goods in maps that the tests read and write. open starts the editor through
 * AppJsHandler.open_goods_edit, as a page would, and waits for the load to finish. Type 1001 opens
 * a deal and 1002 a goods item, and id 0 opens a new one. The helpers tap rows, answer the list,
 * time and photo dialogs, and type into fields. Publishing goes through the title's right item,
 * and the tests then check the stored fields, the toasts and whether the activity finished.
 */
package com.raltedex.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.adapter.EditPhotoAdapter;
import com.raltedex.hybrid.jshandler.AppJsHandler;
import com.raltedex.hybrid.model.EditSpecsCacheModel;
import com.raltedex.hybrid.model.SaveSpecsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupEditActivityTest extends MapiServerBase
{
    /** Opens the editor as the page's bridge does, and waits for the item to load. */
    private static GroupEditActivity open(String id, int type) throws InterruptedException
    {
        // A plain activity hosts the bridge, and the intent that open_goods_edit starts from it is
        // what builds the editor.
        Activity page = Robolectric.setupActivity(Activity.class);
        new AppJsHandler(page, null).open_goods_edit(id, type);
        GroupEditActivity activity = Robolectric.buildActivity(GroupEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The rate row reads 5.0% once the form is loaded, while an unknown item finishes the
        // activity instead, so either condition ends the wait.
        await(() -> right(activity, R.id.crv_rate).equals("5.0%") || activity.isFinishing());
        return activity;
    }

    private static String right(Activity activity, int... rowIds)
    {
        StringBuilder text = new StringBuilder();
        // Joins the right-hand texts of the rows with single spaces, for example '未选择 未选择 可选'.
        for (int id : rowIds)
            text.append(text.length() == 0 ? "" : " ").append(((TextView) activity.findViewById(id).findViewById(R.id.tv_right)).getText());
        return text.toString();
    }

    private static boolean shown(Activity activity, int id)
    {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps rows of the latest dialog's list, then its confirm button. */
    private static void choose(int listId, int confirmId, int... rows)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(listId);
        // The items are populated again after every tap so the next tap hits current views; the
        // confirm id depends on the dialog, tv_cancel on the plain lists and btn_done on the
        // category list.
        shadowOf(list).populateItems();
        for (int row : rows)
        {
            list.getChildAt(row).performClick();
            shadowOf(list).populateItems();
        }
        dialog.findViewById(confirmId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers a time row's picker: positive sets now, negative ("清空") clears. */
    private static void pickTime(Activity activity, int rowId, int button)
    {
        click(activity, rowId);
        // The positive button sets the current time and the negative one clears the row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tile(Activity activity, int index)
    {
        // Tiles go four to a row at even child positions, so tile 5 is row child 5/4*2 = 2 and
        // tile child 5%4*2 = 2; a missing row gives null, which ends the count in tiles.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gl_photo)).getChildAt(index / 4 * 2);
        return row == null ? null : ((ViewGroup) row).getChildAt(index % 4 * 2).findViewById(R.id.item_iv_photo);
    }

    private static int tiles(Activity activity)
    {
        int n = 0;
        while (tile(activity, n) != null)
            n++;
        return n;
    }

    /** Taps a photo tile and picks a new photo from the album for it. */
    private static void addPhoto(Activity activity, int index) throws Exception
    {
        ((View) tile(activity, index).getParent()).performClick();
        // Item 1 of the photo dialog is the album, and the result carries a file URI to a 3-byte
        // temp file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static void type(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A goods item the back end holds (id 1), sold in store 2. */
    private Map<String, String> storeGoods()
    {
        Map<String, String> item = new HashMap<>();
        // Keys and values alternate; the list fields are JSON array strings, and this item is in
        // store 2 with category 51.
        String[] fields = {"name", "鲜榨橙汁", "sub_name", "橙汁", "current_price", "12", "origin_price", "15", "max_bought", "30", "is_refund", "1",
                "location_id", "[\"2\"]", "img", "[\"./public/attachment/a.jpg\"]", "shop_cate_id", "[\"51\"]", "delivery_type", "1",
                "carriage_template_id", "2", "is_pick", "1", "begin_time", "2030-01-01 10:00", "phone_description", "<div>鲜榨</div>"};
        for (int i = 0; i < fields.length; i += 2)
            item.put(fields[i], fields[i + 1]);
        // Putting the item into the server's goods map is what lets open("1", 1002) load it.
        server.goods.goods.put("1", item);
        return item;
    }

    @Test
    public void aNewDealAndANewGoodsItemOpenTheirForms() throws Exception
    {
        GroupEditActivity deal = open("0", 1001);
        assertEquals("新增团购", deal.mTitle.getItemMiddle().tv_top.getText().toString());
        // 1001 opens the deal form with the coupon section and without the delivery or barcode
        // rows.
        assertTrue(shown(deal, R.id.ll_group_ticket) && !shown(deal, R.id.ll_goods_delivery) && !shown(deal, R.id.rl_goods_barcode));
        assertEquals("未选择 未选择 可选", right(deal, R.id.crv_store, R.id.crv_kind, R.id.crv_deal));

        GroupEditActivity goods = open("0", 1002);
        assertEquals("新增商品", goods.mTitle.getItemMiddle().tv_top.getText().toString());
        assertTrue(!shown(goods, R.id.ll_group_ticket) && shown(goods, R.id.ll_goods_delivery));
        assertEquals("上架时间 物流配送", ((TextView) goods.findViewById(R.id.crv_time_start).findViewById(R.id.tv_left)).getText() + " " + right(goods, R.id.crv_delivery_type));
    }

    @Test
    public void aStoredGoodsItemShowsItsFieldsAndPublishesItsEdits() throws Exception
    {
        storeGoods();
        GroupEditActivity goods = open("1", 1002);
        // The carriage details show up after the item itself, so a second wait is needed.
        await(() -> shown(goods, R.id.tv_carriage_info));

        // The balance shows 0.6 for a price of 12, and after the price becomes 20 the stored
        // balance is 1.0; both are 5% of the price, matching the rate row.
        assertEquals("编辑商品 鲜榨橙汁 12 0.6", goods.mTitle.getItemMiddle().tv_top.getText() + " " + ((EditText) goods.findViewById(R.id.met_title)).getText() + " "
                + ((EditText) goods.findViewById(R.id.et_current)).getText() + " " + right(goods, R.id.crv_balance));
        assertEquals("已选择 已选择 物流配送 按件计费 是 是 2030-01-01 10:00 已添加", right(goods, R.id.crv_store, R.id.crv_kind, R.id.crv_delivery_type, R.id.crv_carriage, R.id.crv_pick, R.id.crv_refund, R.id.crv_time_start, R.id.crv_phone_description));
        assertEquals("快递：江浙沪\n默认运费：10.00元/件\n发货地址：东门分店仓库", ((TextView) goods.findViewById(R.id.tv_carriage_info)).getText().toString());
        assertEquals(2, tiles(goods));

        type(goods, R.id.et_current, "20");
        goods.onClickItemRightTitleBar(0, null);
        await(goods::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = server.goods.goods.get("1");
        // The stored image path has lost its leading dot.
        assertEquals("20 1.0 [\"/public/attachment/a.jpg\"] [\"51\"] 2", stored.get("current_price") + " " + stored.get("balance_price") + " " + stored.get("img") + " "
                + stored.get("shop_cate_id") + " " + stored.get("carriage_template_id"));
    }

    @Test
    public void aNewDealWithItsStoreCategoryAndPhotosIsUploadedAndPublished() throws Exception
    {
        GroupEditActivity deal = open("0", 1001);
        click(deal, R.id.crv_store);
        // Row 1 of the store list and row 1 of the category list are picked; the stored deal later
        // shows them as location 2 and category 11.
        choose(R.id.lv_content, R.id.tv_cancel, 1);
        click(deal, R.id.crv_kind);
        choose(R.id.right_list, R.id.btn_done, 1);
        assertEquals("已选择 已选择", right(deal, R.id.crv_store, R.id.crv_kind));
        int[] fields = {R.id.met_title, R.id.met_abbr, R.id.et_current, R.id.et_origin, R.id.et_stock};
        String[] values = {"双人火锅套餐", "火锅", "100", "120", "10"};
        for (int i = 0; i < fields.length; i++)
            type(deal, fields[i], values[i]);
        addPhoto(deal, 0);
        addPhoto(deal, 1);
        // Each added photo takes a tile with the add tile after it, so two photos make three
        // tiles; deleting tile 0 leaves one photo, and only that one is uploaded.
        assertEquals(3, tiles(deal));
        ((View) tile(deal, 0).getParent()).findViewById(R.id.item_iv_delete).performClick();
        assertEquals(2, tiles(deal));

        deal.onClickItemRightTitleBar(0, null);

        await(deal::isFinishing);
        Map<String, String> stored = server.goods.deals.get("1");
        // The new deal is stored under id 1 with a balance of 5.0 on a price of 100, and is_coupon
        // is 0 because the coupon switch was never turned on.
        assertEquals("双人火锅套餐 [\"2\"] [\"11\"] 5.0 0", stored.get("name") + " " + stored.get("location_id") + " " + stored.get("deal_cate_type_id") + " "
                + stored.get("balance_price") + " " + stored.get("is_coupon"));
        List<String> img = JSON.parseArray(stored.get("img"), String.class);
        assertEquals(1, img.size());
        // Dropping the leading dot gives the server path that the uploaded 3 bytes are served
        // from.
        try (InputStream in = new URL("http://www.shop.example" + img.get(0).substring(1)).openStream())
        {
            assertEquals(3, in.read(new byte[8]));
        }
    }

    @Test
    public void aMissingStoreTitleOrPriceIsRefusedBeforeAnythingIsSentAndAnUnknownItemByTheBackEnd() throws Exception
    {
        GroupEditActivity deal = open("0", 1001);
        deal.onClickItemRightTitleBar(0, null);
        // A deal with no store is refused before anything is sent.
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());

        Map<String, String> item = storeGoods();
        GroupEditActivity goods = open("1", 1002);
        type(goods, R.id.met_title, "");
        goods.onClickItemRightTitleBar(0, null);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(goods, R.id.met_title, "橙汁");
        type(goods, R.id.et_current, "0.001");
        goods.onClickItemRightTitleBar(0, null);
        // 0.001 is below the 0.01 floor.
        assertEquals("销售价不可小于0.01", ShadowToast.getTextOfLatestToast());
        // None of the refused publishes reached the server: the stored item is still the same map
        // object and no deal was added.
        assertTrue(!goods.isFinishing() && server.goods.goods.get("1") == item && server.goods.deals.isEmpty());

        // Id 9 is not stored, so the load fails and the editor finishes with a toast.
        assertTrue(open("9", 1002).isFinishing());
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryAndCarriageTemplateChoicesShowTheTemplateDetails() throws Exception
    {
        GroupEditActivity goods = open("0", 1002);
        click(goods, R.id.crv_delivery_type);
        choose(R.id.lv_content, R.id.tv_cancel, 1);
        assertEquals("无需配送", right(goods, R.id.crv_delivery_type));
        // Delivery row 1 means no delivery, which hides the carriage and pickup rows.
        assertTrue(!shown(goods, R.id.crv_carriage) && !shown(goods, R.id.crv_pick));

        click(goods, R.id.crv_delivery_type);
        choose(R.id.lv_content, R.id.tv_cancel, 0);
        click(goods, R.id.crv_carriage);
        // Row 0 restores logistics delivery, and template row 0 is then picked; its details are
        // fetched and shown below the row.
        choose(R.id.lv_content, R.id.tv_cancel, 0);
        await(() -> shown(goods, R.id.tv_carriage_info));

        assertEquals("全国包邮", right(goods, R.id.crv_carriage));
        assertEquals("快递：全国\n默认运费：0.00元\n发货地址：总店仓库", ((TextView) goods.findViewById(R.id.tv_carriage_info)).getText().toString());
    }

    @Test
    public void pickupRefundAndTimesAreSetAndATimeCleared() throws Exception
    {
        GroupEditActivity goods = open("0", 1002);
        click(goods, R.id.crv_pick);
        choose(R.id.lv_content, R.id.tv_cancel, 0);
        click(goods, R.id.crv_refund);
        choose(R.id.lv_content, R.id.tv_cancel, 0);
        pickTime(goods, R.id.crv_time_start, DialogInterface.BUTTON_POSITIVE);
        pickTime(goods, R.id.crv_time_stop, DialogInterface.BUTTON_POSITIVE);
        assertEquals("是 是", right(goods, R.id.crv_pick, R.id.crv_refund));
        // A set time is shown as yyyy-MM-dd HH:mm.
        assertTrue(right(goods, R.id.crv_time_start).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        pickTime(goods, R.id.crv_time_stop, DialogInterface.BUTTON_NEGATIVE);
        // A cleared end time shows the placeholder text again.
        assertEquals("不填则立即生效", right(goods, R.id.crv_time_stop));
    }

    @Test
    public void couponOptionsFollowTheSwitchAndTheDealEndTime() throws Exception
    {
        GroupEditActivity deal = open("0", 1001);
        assertTrue(!shown(deal, R.id.crv_ticket_type));
        click(deal, R.id.sv_ticket_enable);
        // Turning coupons on shows the coupon type row and the day-count field, with the term type
        // starting on a number of days.
        assertTrue(shown(deal, R.id.crv_ticket_type) && shown(deal, R.id.rl_day_count));
        assertEquals("指定天数", right(deal, R.id.crv_term_type));

        click(deal, R.id.crv_term_type);
        // The term type can switch to a date only after the deal has an end time, so this first
        // tap is refused with a toast.
        assertEquals("团购结束时间未设置，则消费卷的有效期只能设置指定天数", ShadowToast.getTextOfLatestToast());
        pickTime(deal, R.id.crv_time_stop, DialogInterface.BUTTON_POSITIVE);
        click(deal, R.id.crv_term_type);
        click(deal, R.id.crv_ticket_type);
        // After the end time is set, one tap each switches the term type to a date and the ticket
        // type to one coupon per order.
        assertEquals("指定日期 按单发券", right(deal, R.id.crv_term_type, R.id.crv_ticket_type));
        assertTrue(shown(deal, R.id.crv_ticket_stop) && !shown(deal, R.id.rl_day_count));

        click(deal, R.id.sv_ticket_enable);
        // Turning coupons off hides the coupon rows again.
        assertTrue(!shown(deal, R.id.crv_ticket_type) && !shown(deal, R.id.crv_ticket_stop));
    }

    @Test
    public void theSpecsAndDescriptionScreensResultsAreTakenIn() throws Exception
    {
        GroupEditActivity goods = open("0", 1002);
        click(goods, R.id.crv_deal);
        Intent specs = shadowOf(goods).getNextStartedActivityForResult().intent;
        assertTrue(specs.getComponent().getClassName().endsWith("EditSpecsActivity") && specs.getBooleanExtra("extra_is_goods", false));
        EditSpecsCacheModel cache = (EditSpecsCacheModel) specs.getSerializableExtra("extra_specs_cache");
        SaveSpecsModel saved = new SaveSpecsModel();
        saved.setStock_cfg_num(Arrays.asList("3", "4"));
        cache.setSaveSpecsModel(saved);
        cache.setIs_no_choose(false);
        cache.setDeal_goods_type("1");
        // The specs screen's answer is built from the cache it was given, with stocks 3 and 4 and
        // type 1 chosen, and is sent back with code 9.
        shadowOf(goods).receiveResult(specs, 9, new Intent().putExtra("extra_result_edit_specs", cache));
        EditText stock = goods.findViewById(R.id.et_stock);
        // The stock field takes the total 3 + 4 = 7 and is then locked.
        assertEquals("已选 7 false", right(goods, R.id.crv_deal) + " " + stock.getText() + " " + stock.isEnabled());

        click(goods, R.id.crv_phone_description);
        Intent graphic = shadowOf(goods).getNextStartedActivityForResult().intent;
        assertTrue(graphic.getComponent().getClassName().endsWith("GraphicEditActivity"));
        shadowOf(goods).receiveResult(graphic, 10, new Intent().putExtra("extra_graphic_html", "<div>图</div>"));
        // Code 10 with HTML marks the description as added.
        assertEquals("已添加", right(goods, R.id.crv_phone_description));
    }

    @Test
    public void aPublishTheBackEndRefusesSendsEachPhotoOnceWhenRepeated() throws Exception
    {
        Map<String, String> item = storeGoods();
        GroupEditActivity goods = open("1", 1002);
        addPhoto(goods, 1);
        server.goods.goods.remove("1");
        goods.onClickItemRightTitleBar(0, null);
        // Removing the item makes this publish fail after the new photo has been sent; the test
        // waits for the not-found toast.
        await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));

        server.goods.goods.put("1", item);
        goods.onClickItemRightTitleBar(0, null);
        await(goods::isFinishing);
        List<String> img = JSON.parseArray(server.goods.goods.get("1").get("img"), String.class);
        // Once the item is back the retry succeeds, and the stored images are the original plus
        // the new one, two in all, with no copy from the retry.
        assertEquals(2, img.size());
        assertEquals("/public/attachment/a.jpg", img.get(0));
    }

    @Test
    public void aPriceOfALonePointAndNoStoreCheckedAreRefused() throws Exception
    {
        storeGoods();
        GroupEditActivity goods = open("1", 1002);
        type(goods, R.id.et_current, ".");
        // A lone point is refused as soon as it is typed, before any publish.
        assertEquals("售价不可小于0.01", ShadowToast.getTextOfLatestToast());

        type(goods, R.id.et_current, "12");
        click(goods, R.id.crv_store);
        choose(R.id.lv_content, R.id.tv_cancel, 1);
        // Row 1 is store 2, which this item already had, so tapping it unticks the only store and
        // leaves none chosen.
        assertEquals("未选择", right(goods, R.id.crv_store));
        goods.onClickItemRightTitleBar(0, null);
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledAddTileShowsTheDeleteIconForAPhoto()
    {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditPhotoAdapter adapter = new EditPhotoAdapter(activity, "add");
        adapter.getDataHolder().setData(new ArrayList<>(Arrays.asList("add", "http://www.server.example/1.jpg")));
        FrameLayout parent = new FrameLayout(activity);
        View tile = adapter.getView(1, adapter.getView(0, null, parent), parent);
        // The adapter treats the string "add" as its add tile; row 0's add view is reused for a
        // photo URL at row 1, and that tile must show its delete icon.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.item_iv_delete).getVisibility());
    }
}

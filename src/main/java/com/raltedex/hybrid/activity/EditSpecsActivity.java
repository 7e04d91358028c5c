/*
 * An Android screen for picking a goods type, entering names for up to three specification rows,
 * and pricing every combination of the entered names. Intent extras supply the type list and a
 * cache model. onCreate injects views, reads the extras, prepends a no-setting choice and builds
 * the rows through initSpecs. Switching types with updateGoodsTypeModel first stores the current
 * rows and combinations in the outgoing type's cache. An EStatusChange observer rebuilds the
 * combination list from the non-empty names of the three rows, and saveData validates it and
 * returns the cache model as the activity result.
 */
package com.raltedex.hybrid.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.adapter.SelectTimeAdapter;
import com.raltedex.hybrid.adapter.SpecAdapter;
import com.raltedex.hybrid.adapter.SpecsCompositeAdapter;
import com.raltedex.hybrid.customview.CommonRowView;
import com.raltedex.hybrid.dialog.ChooseGoodsTypeDialog;
import com.raltedex.hybrid.dialog.CommonSelectDialog;
import com.raltedex.hybrid.event.ESetNull;
import com.raltedex.hybrid.event.EStatusChange;
import com.raltedex.hybrid.model.EditSpecsCacheModel;
import com.raltedex.hybrid.model.GoodsTypeListBean;
import com.raltedex.hybrid.model.GroupEditModel.DealAttrStockJsonBean;
import com.raltedex.hybrid.model.SaveSpecsModel;
import com.raltedex.hybrid.model.SpecModel;
import com.raltedex.lib.eventbus.FEventObserver;
import com.raltedex.lib.selectmanager.FSelectManager;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EditSpecsActivity extends BaseTitleActivity
{

    /**
     * Result code passed to setResult on both save paths, together with the cache model stored
     * under EXTRA_RESULT_EDIT_SPECS.
     */
    public static final int RESULT_SAVE_EDIT_SPECS_SUCCESS = 9;
    /**
     * Keys of the incoming extras read by getIntentData; EXTRA_RESULT_EDIT_SPECS keys the outgoing
     * cache model instead.
     */
    public static final String EXTRA_IS_GOODS = "extra_is_goods";
    public static final String EXTRA_SPECS_LIST = "extra_specs_list";
    public static final String EXTRA_SPECS_CACHE = "extra_specs_cache";
    public static final String EXTRA_RESULT_EDIT_SPECS = "extra_result_edit_specs";

    @ViewInject(R.id.crv_name)
    CommonRowView crv_name;
    @ViewInject(R.id.grid_list1)
    SDGridLinearLayout grid_list1;
    @ViewInject(R.id.grid_list2)
    SDGridLinearLayout grid_list2;
    @ViewInject(R.id.grid_list3)
    SDGridLinearLayout grid_list3;
    @ViewInject(R.id.list_composite)
    SDGridLinearLayout list_composite;
    @ViewInject(R.id.btn_save)
    Button btn_save;

    @ViewInject(R.id.ll_spec1)
    LinearLayout ll_spec1;
    @ViewInject(R.id.ll_spec2)
    LinearLayout ll_spec2;
    @ViewInject(R.id.ll_spec3)
    LinearLayout ll_spec3;
    @ViewInject(R.id.tv_spec_name1)
    TextView tv_spec_name1;
    @ViewInject(R.id.tv_spec_name2)
    TextView tv_spec_name2;
    @ViewInject(R.id.tv_spec_name3)
    TextView tv_spec_name3;

    @ViewInject(R.id.tv_tip1)
    TextView tv_tip1;
    @ViewInject(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Created on the first click of crv_name from goodsTypeListBeen, which by then already holds
     * the prepended no-setting entry, and reused on later clicks.
     */
    private ChooseGoodsTypeDialog chooseGoodsTypeDialog;

    /**
     * Adapters for the three specification rows. Each one is created only while its row is
     * visible, so the field for a hidden row is either null or still holds an adapter from an
     * earlier type.
     */
    private SpecAdapter specAdapter1;
    private SpecAdapter specAdapter2;
    private SpecAdapter specAdapter3;
    /**
     * Points at whichever row adapter has input_type "1". If several rows have it, the last one
     * handled in initSpecs wins. clearData does not reset this field, and isTimebeenSelect
     * searches its names.
     */
    private SpecAdapter timeAdapter;
    private SelectTimeAdapter selectTimeAdapter;
    private SpecsCompositeAdapter compositeAdapter;
    //输入框为下拉时的选择框
    private CommonSelectDialog selectDialog;

    private List<SpecModel> specModels1;
    private List<SpecModel> specModels2;
    private List<SpecModel> specModels3;
    /**
     * After initSpecs loads a type that has subcategories, this always holds exactly three lists,
     * one per row and in row order. The observer reads indexes 0 to 2 directly, so it depends on
     * that.
     */
    private List<List<SpecModel>> specsList;

    /**
     * The last subcategory whose input_type is "1". It supplies the preset values for
     * showAndGetTime and the count given to timeAdapter.
     */
    private GoodsTypeListBean.SubCateBean subCateBean;
    private List<GoodsTypeListBean> goodsTypeListBeen;
    private List<GoodsTypeListBean.SubCateBean> subCateList;

    /**
     * Receives the stock, price and barcode lists filled by checkValid and the deal_attr map set
     * in saveData. clearData nulls it and initSpecs creates a new one for a type with
     * subcategories.
     */
    private SaveSpecsModel saveSpecsModel = new SaveSpecsModel();
    //规格id对应的非空规格名列表
    private LinkedHashMap<String, List<String>> deal_attr = new LinkedHashMap<>();

    /**
     * 规格组合的json
     */
    List<DealAttrStockJsonBean> compositeModels = new ArrayList<>();
    /**
     * Subcategory ids of rows one to three. The observer compares deal_attr keys against them to
     * decide which row's names go under which key.
     */
    private String keySpec1;
    private String keySpec2;
    private String keySpec3;

    /**
     * Cache of the type being edited. It is read at start-up, swapped on a type change and
     * returned as the result.
     */
    private EditSpecsCacheModel currentCacheModel;
    private GoodsTypeListBean currentGoodsTypeModel;

    /**
     * Keyed by a combination's spec_names string, such as 【Red】+【L】. addComposite reads them so
     * that entered values survive a rebuild of the combinations. They are shared with the
     * composite adapter, and clearData does not clear them, so they also persist across type
     * switches.
     */
    Map<String, String> compositeStockCache = new HashMap<>();
    Map<String, String> compositePriceCache = new HashMap<>();
    Map<String, String> compositeBarCodeCache = new HashMap<>();
    /**
     * Number of non-empty names in each row from the last rebuild; checkValid rejects a visible
     * row whose count is below one.
     */
    private int spec1Count = 0;
    private int spec2Count = 0;
    private int spec3Count = 0;

    /**
     * Keyboard-detection state for the layout listener added in onResume. isFirstEnter stays true
     * until the second non-keyboard layout, ejectCount counts those layouts, and repeatCount
     * counts consecutive keyboard layouts.
     */
    private boolean isFirstEnter = true;
    private int ejectCount = 0;
    private int repeatCount = 0;
    /**
     * While false, the observer drops repeated or empty names. The shown code only ever sets it to
     * true, so once one event has passed, every later event rebuilds the list.
     */
    private boolean is_set_null = false;
    /**
     * Spec name of the last event that got through, compared with the next event's name to drop
     * repeats.
     */
    private String lastSpecName = "";
    /**
     * Input types of rows one to three; "1" marks the row that is filled from preset values.
     */
    private String input_type1;
    private String input_type2;
    private String input_type3;
    private boolean isGoods;
    /**
     * Starts as the cached value. If it is still empty at save time, saveData fills it with the
     * lowest combination price.
     */
    private String limitPrice;
    /**
     * Stops a second layout listener from being added when onResume runs again.
     */
    private boolean layoutListenerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_eidt_specs);
        // Injection fills the @ViewInject fields, so it must come after setContentView and before
        // any of those views is used.
        x.view().inject(this);
        // The extras must be read before addNoChooseItem, which prepends to the list they supply,
        // and before init, which reads the cache model.
        getIntentData();
        addNoChooseItem();
        initTitle();
        init();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The listener is added on the first resume only.
        if (layoutListenerAdded)
        {
            return;
        }
        layoutListenerAdded = true;
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom)
            {
                // getWindowVisibleDisplayFrame fills r with the part of the window that system
                // decorations, including the soft keyboard, do not cover.
                Rect r = new Rect();
                getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(r);
                // The visible frame reaching the layout bottom is taken as the keyboard opening.
                // Only the first such layout after a change clears focus, and repeatCount
                // suppresses the repeats that follow. Nothing is cleared until a second layout in
                // the else branch has turned isFirstEnter off.
                if (bottom != 0 && oldBottom != 0 &&
                        bottom - r.bottom <= 0)
                {
                    //监听到软键盘弹起
                    if (!isFirstEnter)
                    {
                        if (repeatCount == 0)
                        {
                            clearAllFocus();
                        }
                    }
                    repeatCount++;
                }
                else
                {
                    // Trace: the first non-keyboard layout only raises ejectCount to 1. The second
                    // sets isFirstEnter false. After that, a keyboard layout seen while
                    // repeatCount is 0 clears focus, and each further keyboard layout only
                    // increments repeatCount until a non-keyboard layout resets it to 0.
                    if (ejectCount > 0)
                    {
                        isFirstEnter = false;
                    }
                    ejectCount++;
                    repeatCount = 0;
                }

            }
        });
    }

    private void init()
    {
        // Without a cache model no type is loaded at start-up. The matching lookup runs against a
        // list that already contains the no-setting entry with id -999.
        if (currentCacheModel != null)
        {
            currentGoodsTypeModel = currentCacheModel.findGoodsTypeListBean(goodsTypeListBeen, currentCacheModel.getDeal_goods_type());
            // limitPrice is read before initSpecs because initCompositeList passes it to the new
            // composite adapter.
            limitPrice = currentCacheModel.getLimitPrice();
            initSpecs();
        }
        crv_name.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is created lazily and kept, so later clicks reopen the same instance.
                if (chooseGoodsTypeDialog == null)
                {
                    chooseGoodsTypeDialog = new ChooseGoodsTypeDialog(EditSpecsActivity.this, goodsTypeListBeen);
                }
                if (chooseGoodsTypeDialog != null)
                {
                    chooseGoodsTypeDialog.showBottom();
                }

            }
        });
        btn_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveData();
            }
        });
    }

    private void initTitle()
    {
        // Title text and a back-arrow icon for the title bar inherited from BaseTitleActivity.
        mTitle.getItemMiddle().setTextTop("规格选择");
        mTitle.getItemLeft().setImageLeft(R.drawable.ic_arrow_left_white);
    }

    private void addNoChooseItem()
    {
        //暂不设置选项卡
        if (goodsTypeListBeen != null)
        {
            // Prepends a placeholder type at index 0. Its id and cache type are -999 and its cache
            // is flagged no-choose, which makes saveData return that cache without validation.
            // Nothing is added when the intent supplied no list.
            GoodsTypeListBean goodsTypeListBean = new GoodsTypeListBean();
            goodsTypeListBean.setName("暂不设置");
            goodsTypeListBeen.add(0, goodsTypeListBean);
            goodsTypeListBean.setId("-999");
            goodsTypeListBean.getCacheModel().setDeal_goods_type("-999");
            goodsTypeListBean.getCacheModel().setIs_no_choose(true);
        }
    }


    private void getIntentData()
    {
        // Without extras every field read below stays at its default and no type is loaded.
        if (getIntent().getExtras() == null)
        {
            return;
        }
        isGoods = getIntent().getExtras().getBoolean(EXTRA_IS_GOODS);
        goodsTypeListBeen = (List<GoodsTypeListBean>) getIntent().getExtras().getSerializable(EXTRA_SPECS_LIST);
        currentCacheModel = (EditSpecsCacheModel) getIntent().getExtras().getSerializable(EXTRA_SPECS_CACHE);
        currentCacheModel.formCompositeStr();
    }

    private void initSpecs()
    {
        //每次进入规格页面的时候，清理之前的数据引用
        clearData();
        // Only a type with at least one subcategory gets specification rows; the else branch hides
        // every related view.
        if (currentGoodsTypeModel != null && !FCollectionUtil.isEmpty(currentGoodsTypeModel.getSub_cate()))
        {
            SDViewUtil.show(list_composite);
            SDViewUtil.show(tv_tip);
            crv_name.setTv_rightTxtColor(R.color.text_black_xx);
            crv_name.setTv_right(currentGoodsTypeModel.getName());
            //规格选择项
            subCateList = currentGoodsTypeModel.getSub_cate();
            //规格选择对象
            saveSpecsModel = new SaveSpecsModel();
            // Rows beyond the subcategory count are hidden and focus moves to the last row shown.
            // With three or more subcategories nothing is hidden here, and the loop below shows
            // each row it fills.
            if (subCateList.size() == 1)
            {
                grid_list2.clearFocus();
                grid_list3.clearFocus();
                grid_list1.requestFocus();
                grid_list1.setFocusableInTouchMode(true);
                SDViewUtil.hide(ll_spec2);
                SDViewUtil.hide(ll_spec3);
            }
            else if (subCateList.size() == 2)
            {
                grid_list3.clearFocus();
                grid_list2.requestFocus();
                grid_list2.setFocusableInTouchMode(true);
                SDViewUtil.hide(ll_spec3);
            }
            // Each subcategory id becomes a deal_attr key with a null value, in list order. Only
            // indexes 0 to 2 map to rows, so the key of any further subcategory stays null.
            for (int i = 0; i < subCateList.size(); i++)
            {
                if ("1".equals(subCateList.get(i).getInput_type()))
                {
                    //为下拉框。
                    subCateBean = subCateList.get(i);
                }
                if (i == 0)
                {
                    SDViewBinder.setTextView(tv_spec_name1, subCateList.get(i).getName());
                    SDViewUtil.show(ll_spec1);
                    keySpec1 = subCateList.get(i).getId();
                    input_type1 = subCateList.get(i).getInput_type();
                }
                else if (i == 1)
                {
                    SDViewBinder.setTextView(tv_spec_name2, subCateList.get(i).getName());
                    SDViewUtil.show(ll_spec2);
                    keySpec2 = subCateList.get(i).getId();
                    input_type2 = subCateList.get(i).getInput_type();
                }
                else if (i == 2)
                {
                    SDViewBinder.setTextView(tv_spec_name3, subCateList.get(i).getName());
                    SDViewUtil.show(ll_spec3);
                    keySpec3 = subCateList.get(i).getId();
                    input_type3 = subCateList.get(i).getInput_type();
                }
                deal_attr.put(subCateList.get(i).getId(), null);
            }
            // initCompositeList swaps in the cached combinations when there are any and binds a
            // new composite adapter to them.
            specsList = new ArrayList<>();
            initCompositeList(currentCacheModel.getDeal_attr_stock_json());
            // Row models come from the cached deal_attr map when it has entries, and otherwise
            // from the cached spec_models lists.
            initSpecModels(currentCacheModel.getDeal_attr(), currentCacheModel.getSpec_models());
            // A row with no cached names gets one new SpecModel. This keeps each of the three
            // lists non-null and non-empty, so specsList ends with three entries.
            if (FCollectionUtil.isEmpty(specModels1))
            {
                specModels1 = new ArrayList<>();
                SpecModel specModel = new SpecModel();
                specModels1.add(specModel);
            }
            specsList.add(specModels1);
            //在visible的时候才new
            if (ll_spec1.getVisibility() == View.VISIBLE)
            {
                specAdapter1 = new SpecAdapter(this);
                specAdapter1.getDataHolder().setData(specModels1);
                specAdapter1.input_type = input_type1;
                if ("1".equals(input_type1))
                {
                    timeAdapter = specAdapter1;
                }
                // Three columns per grid. The adapter is attached 300 ms later on the main thread,
                // so until then the grid has no adapter.
                grid_list1.setColNumber(3);
                grid_list1.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        grid_list1.setAdapter(specAdapter1);
                    }
                }, 300);
            }
            if (FCollectionUtil.isEmpty(specModels2))
            {

                specModels2 = new ArrayList<>();
                SpecModel specModel = new SpecModel();
                specModels2.add(specModel);
            }
            specsList.add(specModels2);
            if (ll_spec2.getVisibility() == View.VISIBLE)
            {
                specAdapter2 = new SpecAdapter(this);
                specAdapter2.getDataHolder().setData(specModels2);
                specAdapter2.input_type = input_type2;
                if ("1".equals(input_type2))
                {
                    timeAdapter = specAdapter2;
                }
                grid_list2.setColNumber(3);
                grid_list2.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        grid_list2.setAdapter(specAdapter2);
                    }
                }, 300);
            }
            if (FCollectionUtil.isEmpty(specModels3))
            {
                specModels3 = new ArrayList<>();
                SpecModel specModel = new SpecModel();
                specModels3.add(specModel);
            }
            specsList.add(specModels3);
            if (ll_spec3.getVisibility() == View.VISIBLE)
            {
                specAdapter3 = new SpecAdapter(this);
                specAdapter3.getDataHolder().setData(specModels3);
                specAdapter3.input_type = input_type3;
                if ("1".equals(input_type3))
                {
                    timeAdapter = specAdapter3;
                }
                grid_list3.setColNumber(3);
                grid_list3.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        grid_list3.setAdapter(specAdapter3);
                    }
                }, 300);
            }
            // timeCount receives the preset count of the input_type "1" subcategory. Without
            // presets it keeps whatever value it had.
            if (timeAdapter != null && subCateBean != null)
            {
                if (!FCollectionUtil.isEmpty(subCateBean.getPreset_value()))
                {
                    timeAdapter.timeCount = subCateBean.getPreset_value().size();
                }
            }
        }
        else
        {
            //没有规格选项时隐藏规格相关视图
            SDViewUtil.hide(ll_spec1);
            SDViewUtil.hide(ll_spec2);
            SDViewUtil.hide(ll_spec3);
            SDViewUtil.hide(tv_tip);
            SDViewUtil.hide(list_composite);
        }
    }


    /**
     * Switches to another goods type. The outgoing type's cache keeps the current rows and
     * combinations, so choosing that type again restores them through initSpecs. The new type's
     * cache is stamped with its id before loading. A null argument changes nothing.
     */
    public void updateGoodsTypeModel(GoodsTypeListBean goodsTypeModel)
    {
        if (goodsTypeModel != null)
        {
            crv_name.setTv_right(goodsTypeModel.getName());
            if (currentGoodsTypeModel != null && currentCacheModel != null)
            {
                //缓存当前的数据
                currentCacheModel.setSpec_models(specsList);
                //规格库存缓存
                if (compositeAdapter != null)
                {
                    currentCacheModel.setDeal_attr_stock_json(compositeAdapter.getDataHolder().getData());
                }
                //缓存当前的数据到模型中
                currentGoodsTypeModel.setCacheModel(currentCacheModel);
            }
            //更新当前的规格类型对象
            currentGoodsTypeModel = goodsTypeModel;
            //读取当前的缓存
            currentCacheModel = currentGoodsTypeModel.getCacheModel();
            //设置当前的规格类型
            currentCacheModel.setDeal_goods_type(currentGoodsTypeModel.getId());
            //初始化当前规格页面。
            initSpecs();
        }
    }

    /**
     * 接收到事件之后做标记，下次规格变化时重新生成规格组合。
     *
     * @param event
     */
    public void onEventMainThread(ESetNull event)
    {
        is_set_null = true;
    }

    /**
     * Rebuilds the combination list from the three rows whenever an EStatusChange arrives and
     * passes the filter below.
     */
    FEventObserver<EStatusChange> eventObserver = new FEventObserver<EStatusChange>()
    {
        @Override
        public void onEvent(EStatusChange event)
        {
            // Until is_set_null is true, an event with an empty name, or the same name as the one
            // before, is dropped. Example: "Red" then "Red" rebuilds once.
            if (!is_set_null)
            {
                if (TextUtils.isEmpty(event.getSpec_name()) || lastSpecName.equals(event.getSpec_name()))
                {
                    return;
                }
            }
            is_set_null = true;
            if (TextUtils.isEmpty(event.getSpec_name()))
            {
                lastSpecName = "";
            }
            else
            {
                lastSpecName = event.getSpec_name();
            }

            // Depends on specsList holding three lists, which initSpecs guarantees for a type with
            // subcategories.
            List<SpecModel> spec1 = specsList.get(0);
            List<SpecModel> spec2 = specsList.get(1);
            List<SpecModel> spec3 = specsList.get(2);
            spec1Count = 0;
            spec2Count = 0;
            spec3Count = 0;

            List<String> noEmptySpec1 = getNotEmptyList(spec1);
            List<String> noEmptySpec2 = getNotEmptyList(spec2);
            List<String> noEmptySpec3 = getNotEmptyList(spec3);
            // A row's names replace its deal_attr value only when the row has names. A row emptied
            // since the last rebuild therefore keeps its earlier list (or null) in deal_attr.
            for (String key : deal_attr.keySet())
            {
                if (key.equals(keySpec1) && !FCollectionUtil.isEmpty(noEmptySpec1))
                {
                    deal_attr.put(key, noEmptySpec1);
                }
                else if (key.equals(keySpec2) && !FCollectionUtil.isEmpty(noEmptySpec2))
                {
                    deal_attr.put(key, noEmptySpec2);
                }
                else if (key.equals(keySpec3) && !FCollectionUtil.isEmpty(noEmptySpec3))
                {
                    deal_attr.put(key, noEmptySpec3);
                }
            }
            spec1Count = FCollectionUtil.isEmpty(noEmptySpec1) ? 0 : noEmptySpec1.size();
            spec2Count = FCollectionUtil.isEmpty(noEmptySpec2) ? 0 : noEmptySpec2.size();
            spec3Count = FCollectionUtil.isEmpty(noEmptySpec3) ? 0 : noEmptySpec3.size();

            // Empty rows two and three count as 1, so the product is zero only when row one has no
            // names. Example: counts 2, 0, 3 give 2*1*3 = 6 and show the list, while counts 0, 2,
            // 3 give 0 and hide it.
            if ((spec1Count * (spec2Count == 0 ? 1 : spec2Count) * (spec3Count == 0 ? 1 : spec3Count)) == 0)
            {
                SDViewUtil.hide(list_composite);
                return;
            }
            SDViewUtil.show(list_composite);
            //生成适配器传递的对象
            compositeModels.clear();
            //遍历所有的规格组合
            if (spec1Count > 0 && spec2Count > 0 && spec3Count > 0)
            {
                //spec1 spec2 spec3都有效
                for (String name1 : noEmptySpec1)
                {
                    for (String name2 : noEmptySpec2)
                    {
                        for (String name3 : noEmptySpec3)
                        {
                            addComposite(name1, name2, name3);
                        }
                    }
                }
            }
            else if (spec1Count == 0 && spec2Count > 0 && spec3Count > 0)
            {
                for (String name2 : noEmptySpec2)
                {
                    for (String name3 : noEmptySpec3)
                    {
                        addComposite(name2, name3);
                    }
                }
            }
            else if (spec1Count == 0 && spec2Count == 0 && spec3Count > 0)
            {
                for (String name3 : noEmptySpec3)
                {
                    addComposite(name3);
                }
            }
            else if (spec1Count > 0 && spec2Count == 0 && spec3Count > 0)
            {
                for (String name1 : noEmptySpec1)
                {
                    for (String name3 : noEmptySpec3)
                    {
                        addComposite(name1, name3);
                    }
                }
            }
            else if (spec1Count > 0 && spec2Count == 0 && spec3Count == 0)
            {
                for (String name1 : noEmptySpec1)
                {
                    addComposite(name1);
                }
            }
            else if (spec1Count > 0 && spec2Count > 0 && spec3Count == 0)
            {
                // The nested loops take names from row one, then row two, then row three. For
                // example, rows {Red, Blue} and {S, L} give 【Red】+【S】, 【Red】+【L】, 【Blue】+【S】,
                // 【Blue】+【L】.
                for (String name1 : noEmptySpec1)
                {
                    for (String name2 : noEmptySpec2)
                    {
                        addComposite(name1, name2);
                    }
                }
            }
            else if (spec1Count == 0 && spec2Count > 0 && spec3Count == 0)
            {
                for (String name2 : noEmptySpec2)
                {
                    addComposite(name2);
                }
            }
            else if (spec1Count == 0 && spec2Count == 0)
            {
                if (spec3Count > 0)
                {
                }
            }
            // The adapter's data holder was given this same compositeModels list in
            // initCompositeList, and the observer clears and refills it without reassigning it.
            compositeAdapter.notifyDataSetChanged();
        }
    }.setLifecycle(this);

    /**
     * Collects spec_name from every entry not flagged empty. An empty input gives an empty list,
     * but an input whose entries are all empty gives null. Callers test both cases through
     * FCollectionUtil.isEmpty.
     */
    private List<String> getNotEmptyList(List<SpecModel> specModelList)
    {
        if (FCollectionUtil.isEmpty(specModelList))
        {
            return new ArrayList<>();
        }
        List<String> noEmptyList = new ArrayList<>();
        for (SpecModel specModel : specModelList)
        {
            if (!specModel.is_spec_empty())
            {
                noEmptyList.add(specModel.getSpec_name());
            }
        }
        if (FCollectionUtil.isEmpty(noEmptyList))
        {
            return null;
        }
        return noEmptyList;
    }

    /**
     * Joins the names in brackets with plus signs; for example ("Red", "L") gives 【Red】+【L】. That
     * string is the key into the three caches, so an earlier price, stock or barcode for the same
     * combination carries into the new bean. With no arguments nothing is added.
     */
    private void addComposite(String... args)
    {
        if (args == null || args.length == 0)
        {
            return;
        }

        StringBuilder dealAttrStr = new StringBuilder();
        for (int i = 0; i < args.length; i++)
        {
            dealAttrStr.append("【").append(args[i]).append("】");
            if (i < args.length - 1)
            {
                dealAttrStr.append("+");
            }
        }

        DealAttrStockJsonBean dealAttrStockJsonBean = createDealAttrStockJsonBean();
        dealAttrStockJsonBean.setSpec_names(dealAttrStr.toString());
        dealAttrStockJsonBean.setPrice(this.compositePriceCache.get(dealAttrStockJsonBean.getSpec_names()));
        dealAttrStockJsonBean.setStock_cfg(this.compositeStockCache.get(dealAttrStockJsonBean.getSpec_names()));
        dealAttrStockJsonBean.setBarcode(this.compositeBarCodeCache.get(dealAttrStockJsonBean.getSpec_names()));

        this.compositeModels.add(dealAttrStockJsonBean);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Ends the screen with the cache model as its result. The no-setting entry skips validation.
     * Any other type saves only when checkValid passes; otherwise the screen stays open after a
     * toast.
     */
    private void saveData()
    {
        if (currentCacheModel.is_no_choose())
        {
            //暂不设置
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_RESULT_EDIT_SPECS, currentCacheModel);
            intent.putExtras(bundle);
            setResult(RESULT_SAVE_EDIT_SPECS_SUCCESS, intent);
            finish();
        }
        else
        {
            //确认选中，要进行数据校验
            if (checkValid())
            {
                saveSpecsModel.setDeal_attr(deal_attr);
                //缓存规格选择项
                currentCacheModel.setDeal_attr(deal_attr);
                //缓存规格选择的库存组合
                currentCacheModel.setDeal_attr_stock_json(compositeAdapter.getDataHolder().getData());
                //缓存提交的规格模型
                currentCacheModel.setSaveSpecsModel(saveSpecsModel);
                //只有在原先的deal_limit_price并没有值的情况下才会进入这里，取组合中的最低价。
                if (TextUtils.isEmpty(limitPrice) && !FCollectionUtil.isEmpty(currentCacheModel.getDeal_attr_stock_json()))
                {
                    // Starting at Float.MAX_VALUE lets the first price always win the comparison.
                    // Example: prices 12.5, 9 and 10 leave 9.0, which string concatenation stores
                    // as "9.0".
                    float minPrice = Float.MAX_VALUE;
                    for (DealAttrStockJsonBean dealAttrStockJsonBean : currentCacheModel.getDeal_attr_stock_json())
                    {
                        float priceFloat = Float.parseFloat(dealAttrStockJsonBean.getPrice());

                        if (priceFloat <= minPrice)
                        {
                            minPrice = priceFloat;
                        }
                    }
                    limitPrice = minPrice + "";
                }
                currentCacheModel.setLimitPrice(limitPrice);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXTRA_RESULT_EDIT_SPECS, currentCacheModel);
                intent.putExtras(bundle);
                setResult(RESULT_SAVE_EDIT_SPECS_SUCCESS, intent);
                finish();
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: no combinations, then a
     * visible row with no names, then each combination's stock and price. Barcode is not required.
     * On success it fills saveSpecsModel with three lists in compositeModels order, so index i of
     * each list refers to the same combination.
     */
    private boolean checkValid()
    {
        //校验compositeModels
        if (FCollectionUtil.isEmpty(compositeModels))
        {
            SDToast.showToast("数据异常或规格为空");
            return false;
        }
        // subCateList index i matches row i because the loop in initSpecs shows row i only for
        // subcategory i.
        if (ll_spec1.getVisibility() == View.VISIBLE && spec1Count < 1)
        {
            SDToast.showToast("请填写" + subCateList.get(0).getName() + "的规格");
            return false;
        }
        if (ll_spec2.getVisibility() == View.VISIBLE && spec2Count < 1)
        {
            SDToast.showToast("请填写" + subCateList.get(1).getName() + "的规格");
            return false;
        }
        if (ll_spec3.getVisibility() == View.VISIBLE && spec3Count < 1)
        {
            SDToast.showToast("请填写" + subCateList.get(2).getName() + "的规格");
            return false;
        }
        List<String> stockCfgList = new ArrayList<>();
        List<String> priceNumList = new ArrayList<>();
        List<String> barCodeList = new ArrayList<>();
        for (DealAttrStockJsonBean compositeModel : compositeModels)
        {
            if (TextUtils.isEmpty(compositeModel.getStock_cfg()))
            {
                SDToast.showToast("请填写库存");
                return false;
            }
            else if (TextUtils.isEmpty(compositeModel.getPrice()))
            {
                SDToast.showToast("请填写价格");
                return false;
            }
            else
            {
                //需要提交到服务器端的库存
                stockCfgList.add(compositeModel.getStock_cfg());
                priceNumList.add(compositeModel.getPrice());
                barCodeList.add(compositeModel.getBarcode());
            }
        }
        saveSpecsModel.setStock_cfg_num(stockCfgList);
        saveSpecsModel.setAttr_current_price(priceNumList);
        saveSpecsModel.setBarcode_num(barCodeList);
        return true;
    }


    private DealAttrStockJsonBean createDealAttrStockJsonBean()
    {
        return new DealAttrStockJsonBean();
    }

    /**
     * 初始化规格选项数据。即初始化规格选项组合列表
     *
     * @param dealAttr
     */
    private void initSpecModels(Map<String, List<String>> dealAttr, List<List<SpecModel>> specModelsList)
    {
        // A cached deal_attr takes priority. Its first three keys, in the map's iteration order,
        // become rows one to three, and any further keys are ignored. The passed map is then
        // cleared.
        if (dealAttr != null && !dealAttr.isEmpty())
        {
            int i = 0;
            Iterator<String> iterator = dealAttr.keySet().iterator();
            while (i < dealAttr.keySet().size())
            {
                String key = iterator.next();
                if (i == 0)
                {
                    specModels1 = getSpecModels(key, dealAttr.get(key));
                }
                else if (i == 1)
                {
                    specModels2 = getSpecModels(key, dealAttr.get(key));
                }
                else if (i == 2)
                {
                    specModels3 = getSpecModels(key, dealAttr.get(key));
                }
                i++;
            }
            dealAttr.clear();
        }
        else
        {
            // Otherwise the cached row lists are reused as they are, up to three of them; with
            // none, the rows stay null.
            if (FCollectionUtil.isEmpty(specModelsList))
            {
                return;
            }
            for (int i = 0; i < specModelsList.size(); i++)
            {
                if (i == 0)
                {
                    specModels1 = specModelsList.get(i);
                }
                else if (i == 1)
                {
                    specModels2 = specModelsList.get(i);
                }
                else if (i == 2)
                {
                    specModels3 = specModelsList.get(i);
                }
            }
        }
    }

    private void initCompositeList(List<DealAttrStockJsonBean> dealAttrStockJson)
    {
        // Cached combinations replace the empty list that clearData left. The adapter also
        // receives isGoods, limitPrice and the three shared caches.
        if (!FCollectionUtil.isEmpty(dealAttrStockJson))
        {
            compositeModels = dealAttrStockJson;
        }
        compositeAdapter = new SpecsCompositeAdapter(this, isGoods, limitPrice, compositeStockCache, compositePriceCache, compositeBarCodeCache);
        compositeAdapter.getDataHolder().setData(compositeModels);
        list_composite.setAdapter(compositeAdapter);
        list_composite.setColNumber(1);
    }

    /**
     * 判断当前时间输入框对应时间下拉框是否已经是被选择了的。
     *
     * @param value
     * @return
     */
    private boolean isTimebeenSelect(String value)
    {
        // Returns false for an empty value or when there is no preset row with data. Otherwise it
        // returns true if any entry in that row already uses the value.
        if (TextUtils.isEmpty(value) || timeAdapter == null || FCollectionUtil.isEmpty(timeAdapter.getDataHolder().getData()))
        {
            return false;
        }
        boolean isContains = false;
        for (int i = 0; i < timeAdapter.getDataHolder().getData().size(); i++)
        {
            if (value.equals(timeAdapter.getDataHolder().getData().get(i).getSpec_name()))
            {
                isContains = true;
            }
        }
        return isContains;
    }

    /**
     * Opens a single-choice bottom dialog of preset values, built by subCateBean.formPresetValue
     * from time_names and time_lens and looked up by time_names. The chosen value is written into
     * edit_txt unless an entry of the preset row already holds it. Nothing opens without a preset
     * subcategory that has presets. The adapter and dialog are created once and get new data on
     * each call.
     */
    public void showAndGetTime(final EditText edit_txt, String time_names, String time_lens)
    {
        if (subCateBean == null || FCollectionUtil.isEmpty(subCateBean.getPreset_value()))
        {
            return;
        }
        CommonSelectDialog.SelectListener selectListener = new CommonSelectDialog.SelectListener<GoodsTypeListBean.SubCateBean.PresetValueBean>()
        {
            @Override
            public void onSelect(int position, GoodsTypeListBean.SubCateBean.PresetValueBean itemModel)
            {
                if (edit_txt != null && !isTimebeenSelect(itemModel.getValue()))
                {
                    edit_txt.setText(itemModel.getValue());
                }

            }
        };
        subCateBean.formPresetValue(time_names, time_lens);
        //set给selectTimeAdapter
        if (selectTimeAdapter == null)
        {
            selectTimeAdapter = new SelectTimeAdapter(this);
            selectTimeAdapter.getDataHolder().setData(subCateBean.getFormedTimeList().get(time_names));
        }
        else
        {
            selectTimeAdapter.getDataHolder().setData(subCateBean.getFormedTimeList().get(time_names));
        }
        if (selectDialog == null)
        {
            selectDialog = new CommonSelectDialog(this);
        }
        selectDialog.setAdapter(selectTimeAdapter, FSelectManager.Mode.SINGLE, selectListener);
        selectDialog.showBottom();
    }

    /**
     * Turns each name into a SpecModel marked non-empty, with pid set to the subcategory key. With
     * no names it returns a new empty list.
     */
    private List<SpecModel> getSpecModels(String key, List<String> stringList)
    {
        List<SpecModel> specModels = new ArrayList<>();
        if (FCollectionUtil.isEmpty(stringList))
        {
            return specModels;
        }
        for (int i = 0; i < stringList.size(); i++)
        {
            SpecModel specModel = new SpecModel();
            specModel.setIs_spec_empty(false);
            specModel.setSpec_name(stringList.get(i));
            specModel.setPid(key);
            specModels.add(specModel);
        }
        return specModels;
    }

    /**
     * 每次进入规格页面的时候，都清理此次页面运行所需要的数据引用
     */
    private void clearData()
    {
        // Resets per-type state before initSpecs rebuilds it. The three composite caches,
        // timeAdapter, subCateBean, the input types and the row adapters are left untouched.
        specModels1 = null;
        specModels2 = null;
        specModels3 = null;
        specsList = null;
        saveSpecsModel = null;
        deal_attr.clear();
        compositeModels = new ArrayList<>();
        keySpec1 = null;
        keySpec2 = null;
        keySpec3 = null;
        spec1Count = 0;
        spec2Count = 0;
        spec3Count = 0;
    }


    /**
     * Called from the layout listener when the keyboard is detected. It clears focus in each
     * adapter that has been created so far.
     */
    private void clearAllFocus()
    {
        if (specAdapter1 != null)
        {
            specAdapter1.clearAllFocus();
        }
        if (specAdapter2 != null)
        {
            specAdapter2.clearAllFocus();
        }
        if (specAdapter3 != null)
        {
            specAdapter3.clearAllFocus();
        }
        if (compositeAdapter != null)
        {
            compositeAdapter.clearAllFocus();
        }
    }
}

/*
 * Shows a form to create or edit one of two kinds of listing: the "biz_deal" path (type 1001) or
 * the "biz_goods" path (type 1002), as passed in the start intent. On start it requests the item
 * by id, fills the fields and builds the choice dialogs from the reply; an id of "0" loads a blank
 * publish form instead of an existing item. The user changes values through text fields, center
 * dialogs, time pickers and two sub-activities (specs and rich-text description), and each choice
 * is stored in a String field named after its request parameter. Tapping the right title item runs
 * three builders that check the fields and stop at the first missing value. It then uploads every
 * chosen photo, and only after the last upload answers does it send the publish request with the
 * photo list as JSON.
 */
package com.raltedex.hybrid.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.bigkoo.pickerview.TimePickerView;
import com.raltedex.hybrid.adapter.EditPhotoAdapter;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.customview.CommonRowView;
import com.raltedex.hybrid.customview.SwitchView;
import com.raltedex.hybrid.dialog.ChooseClassificationDialog;
import com.raltedex.hybrid.dialog.EditCarriageTemplateDialog;
import com.raltedex.hybrid.dialog.EditDeliveryDialog;
import com.raltedex.hybrid.dialog.EditPickDialog;
import com.raltedex.hybrid.dialog.EditRefundDialog;
import com.raltedex.hybrid.dialog.GroupEditStoreDialog;
import com.raltedex.hybrid.dialog.SDProgressDialog;
import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.hybrid.event.common_event.ECommonEvent;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.http.AppRequestParams;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.hybrid.model.CarriageTemplateModel;
import com.raltedex.hybrid.model.CarruageInforModel;
import com.raltedex.hybrid.model.CateListBean;
import com.raltedex.hybrid.model.EditSpecsCacheModel;
import com.raltedex.hybrid.model.GoodsTypeListBean;
import com.raltedex.hybrid.model.GroupEditModel;
import com.raltedex.hybrid.model.ImageResultModel;
import com.raltedex.hybrid.model.SaveSpecsModel;
import com.raltedex.hybrid.utils.JsonUtil;
import com.raltedex.hybrid.utils.PhotoBotShowUtils;
import com.raltedex.hybrid.utils.PhotoHandler;
import com.raltedex.hybrid.utils.SDNumberUtil;
import com.raltedex.hybrid.utils.StringUtils;
import com.raltedex.lib.adapter.callback.ItemClickCallback;
import com.raltedex.lib.dialog.FIDialogMenu;
import com.raltedex.lib.dialog.impl.FDialog;
import com.raltedex.lib.title.FTitleItem;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.LogUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sendtion.xrichtext.RichTextEditor;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * One screen serves both listing kinds, and ctl_type picks which rows, labels, request names and
 * validation rules apply. Most state lives in String fields that hold either raw text or JSON
 * arrays ready to send.
 */
public class GroupEditActivity extends BaseTitleActivity
{
    /**
     * Key for the item id; the value "0" means a new item and selects the "publish" act, any other
     * value selects "edit".
     */
    public static final String EXTRA_DATA_ID = "extra_data_id";
    /**
     * Key for the listing kind; getIntentData falls back to 1001 when the extra is absent.
     */
    public static final String EXTRA_DATA_TYPE = "extra_data_type";

    /**
     * 选择规格
     */
    private static final int REQUEST_CODE_SPEC = 100;

    /***
     * 商品详情
     */
    private static final int REQUEST_CODE_TXT_IMG = 101;

    /**
     * Thin line shown and hidden together with the carriage rows and the carriage info text.
     */
    @ViewInject(R.id.tv_line)
    View tvLine;

    /**
     * Divider shown only while the coupon section is switched on.
     */
    @ViewInject(R.id.view_line)
    View view_line;

    /**
     * Photo grid; initView gives it four columns and the shared listPhoto as adapter data.
     */
    @ViewInject(R.id.gl_photo)
    SDGridLinearLayout gl_photo;

    @ViewInject(R.id.crv_store)
    CommonRowView crv_store;

    @ViewInject(R.id.crv_kind)
    CommonRowView crv_kind;

    @ViewInject(R.id.crv_delivery_type)
    CommonRowView crv_delivery_type;

    @ViewInject(R.id.crv_carriage)
    CommonRowView crv_carriage;

    @ViewInject(R.id.crv_pick)
    CommonRowView crv_pick;

    @ViewInject(R.id.crv_refund)
    CommonRowView crv_refund;

    @ViewInject(R.id.crv_time_start)
    CommonRowView crv_time_start;

    @ViewInject(R.id.crv_time_stop)
    CommonRowView crv_time_stop;

    /**
     * Shows the settlement rate as a percentage, such as "5.0%".
     */
    @ViewInject(R.id.crv_rate)
    CommonRowView crv_rate;

    @ViewInject(R.id.met_title)
    MaterialEditText met_title;

    @ViewInject(R.id.met_abbr)
    MaterialEditText met_abbr;

    @ViewInject(R.id.et_day_count)
    EditText et_day_count;
    @ViewInject(R.id.et_current)
    EditText et_current;

    @ViewInject(R.id.et_origin)
    EditText et_origin;

    @ViewInject(R.id.et_stock)
    EditText et_stock;

    @ViewInject(R.id.et_buy_count)
    EditText et_buy_count;

    @ViewInject(R.id.crv_deal)
    CommonRowView crv_deal;

    /**
     * Shows balance_price as computeBalancePrice derives it from the sale price.
     */
    @ViewInject(R.id.crv_balance)
    CommonRowView crv_balance;

    @ViewInject(R.id.met_notes)
    MaterialEditText met_notes;

    @ViewInject(R.id.crv_phone_description)
    CommonRowView crv_phone_description;

    @ViewInject(R.id.et_goods_barcode)
    EditText et_goods_barcode;

    @ViewInject(R.id.rl_stock)
    RelativeLayout rl_stock;

    @ViewInject(R.id.rl_day_count)
    RelativeLayout rl_day_count;

    @ViewInject(R.id.rl_goods_barcode)
    RelativeLayout rl_goods_barcode;

    @ViewInject(R.id.tv_carriage_info)
    TextView tv_carriage_info;

    @ViewInject(R.id.ll_goods_delivery)
    LinearLayout ll_goods_delivery;

    @ViewInject(R.id.ll_group_ticket)
    LinearLayout ll_group_ticket;

    @ViewInject(R.id.scrollView)
    ScrollView scrollView;

    @ViewInject(R.id.crv_ticket_type)
    CommonRowView crv_ticket_type;

    @ViewInject(R.id.crv_term_type)
    CommonRowView crv_term_type;

    @ViewInject(R.id.crv_ticket_start)
    CommonRowView crv_ticket_start;

    @ViewInject(R.id.crv_ticket_stop)
    CommonRowView crv_ticket_stop;

    /**
     * Coupon on/off switch; its listener and the crv_ticket_enable row both update is_coupon.
     */
    @ViewInject(R.id.sv_ticket_enable)
    SwitchView sv_ticket_enable;
    @ViewInject(R.id.crv_ticket_enable)
    CommonRowView crv_ticket_enable;

    /**
     * Picks photos from the album or the camera; onActivityResult forwards both request codes to
     * it, and its listener sends each file to handleImg.
     */
    private PhotoHandler mHandler;
    private EditPhotoAdapter adapterPhoto;

    /**
     * The six dialogs stay null until requestData gets matching data; until then their rows only
     * show a "no data" toast.
     */
    private ChooseClassificationDialog cateDialog;
    private GroupEditStoreDialog storeDialog;
    private EditDeliveryDialog deliveryDialog;
    private EditCarriageTemplateDialog carriageTemplateDialog;
    private EditPickDialog pickDialog;
    private EditRefundDialog refundDialog;

    /**
     * Item id from the intent, also sent as "id" on publish unless it is "0".
     */
    private String id;
    private String str_title;
    /**
     * JSON of relative image URLs; on publish it is rebuilt from listPhoto, put into the params
     * and then reset.
     */
    private String img = "";
    /**
     * Category selections kept as JSON arrays of ids: cate_id and deal_cate_id for type 1001,
     * shop_cate_id for type 1002.
     */
    private String cate_id = "";
    private String deal_cate_id = "";
    private String shop_cate_id = "";

    /**
     * Photo entries in grid order: server URLs, local file paths or uploaded URLs, plus the
     * addPhoto placeholder as the last entry while fewer than eight photos are chosen.
     */
    private List<String> listPhoto = new ArrayList<>();

    /**
     * uploadCount counts finished upload replies, successes or errors, against totalCount;
     * successCount counts only replies with status 1.
     */
    private int uploadCount = 0;
    /**
     * ctl/act name the load request; ctl_publish/act_publish name the submit request, and
     * initTitle sets both pairs.
     */
    private String ctl, act;
    private String ctl_publish, act_publish;
    private SDProgressDialog progressDialog;
    private int totalCount = 0;
    private int successCount = 0;
    /**
     * Publish parameters built on the title tap; the upload callback adds "img" to this same
     * object before sending it.
     */
    private AppRequestParams params = null;
    /**
     * Grid position last tapped; handleImg writes the picked photo there.
     */
    private int currentPosition;
    /**
     * Resource URI of the add icon, used as the placeholder entry in listPhoto and given to the
     * photo adapter.
     */
    private String addPhoto;

    /**
     * Spec state sent to EditSpecsActivity and replaced by its result; the price watcher keeps its
     * limit price in step with the sale price.
     */
    EditSpecsCacheModel cacheModels;
    List<GoodsTypeListBean> goodsTypeListBeen;
    private String limitPrice = "0.01";
    /**
     * True while no specs are chosen; set from deal_goods_type on load and from the spec result
     * afterwards.
     */
    private boolean isUnSelectSpec = true;

    /**
     * Settlement rate as a percentage from the server; stays 0 if the value does not parse.
     */
    private float balance = 0;
    public int ctl_type;

    /**
     * Start and end times as "yyyy-MM-dd HH:mm" text from a picker, or as the server sent them;
     * null after the picker's clear button.
     */
    private String timeBegin;
    private String timeEnd;

    /**
     * Coupon validity start and end, used only when the coupon term is a date range.
     */
    private String timeBeginTicket;
    private String timeEndTicket;

    /**
     * Values sent as request parameters of the same names; publish reads the text fields into them
     * again right before building.
     */
    private String name;
    private String sub_name;
    private String coupon_day;
    private String current_price;
    private String origin_price;
    private String balance_price;
    private String max_bought;
    @Deprecated
    private String buy_count;
    private String deal_goods_type;
    @Deprecated
    private String notes;

    /**
     * deal_attr, attr_current_price, stock_cfg_num and barcode_num hold JSON text, filled from the
     * server on load or from the spec result.
     */
    private String deal_attr;
    private String attr_current_price;
    private String phone_description;
    /**
     * "1" or "0"; load turns any value other than "1" into "0".
     */
    private String is_refund;

    private String barcode;
    /**
     * "1" turns the coupon section on; load turns an empty value into "0".
     */
    private String is_coupon;
    /**
     * "1" means the coupon lasts a number of days (coupon_day); any other value means a start and
     * end date.
     */
    private String coupon_time_type;
    /**
     * Toggled between "1" and "0" by the ticket-type row; only the label changes with it.
     */
    private String deal_type;

    /**
     * JSON array of the checked store ids, or null when none are checked.
     */
    private String location_id;

    /**
     * delivery_type "2" hides the carriage and pick rows and drops the need for a carriage
     * template.
     */
    private String delivery_type, carriage_template_id;
    private String barcode_num;
    private String stock_cfg_num;
    /**
     * "1" or "0"; load turns any value other than "1" into "0".
     */
    private String is_pick;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_edit);
        // Views are injected before anything else, because initTitle and initView set up the
        // injected rows.
        x.view().inject(this);
        // ctl_type and id must be read before initTitle, which picks request names and labels from
        // them.
        getIntentData();
        initTitle();
        // Builds the placeholder URI from the resource's package, type and entry names; initView
        // needs it to seed listPhoto.
        addPhoto = "android.resource://" + getResources().getResourcePackageName(R.drawable.ic_img_add) + "/"
                + getResources().getResourceTypeName(R.drawable.ic_img_add) + "/" + getResources().getResourceEntryName(R.drawable.ic_img_add);
        initView();
        // Runs last, because the reply fills views, the adapter and the dialogs created above.
        requestData();
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        // A missing extra leaves id null; "0".equals(null) is false, so the edit path is taken.
        id = intent.getStringExtra(EXTRA_DATA_ID);
        ctl_type = intent.getIntExtra(EXTRA_DATA_TYPE, 1001);
    }

    /**
     * Opens this screen for the given item id and listing kind.
     */
    public static void start(String data_id, int ctl_type, Activity activity)
    {
        Intent intent = new Intent(activity, GroupEditActivity.class);
        intent.putExtra(EXTRA_DATA_ID, data_id);
        intent.putExtra(EXTRA_DATA_TYPE, ctl_type);
        activity.startActivity(intent);
    }


    /**
     * Chooses the load act ("publish" for id "0", otherwise "edit"), the submit act, the title and
     * which section is visible. A ctl_type other than 1001 or 1002 leaves ctl and act unset.
     */
    private void initTitle()
    {
        if (ctl_type == 1001)
        {
            if ("0".equals(id))
            {
                ctl = "biz_deal";
                act = "publish";
                str_title = "新增团购";
            } else
            {
                ctl = "biz_deal";
                act = "edit";
                str_title = "团购编辑";
            }
            // The submit act does not depend on new or edit; buildEditPublishParams only adds the
            // id when it is not "0".
            act_publish = "insert";
            ctl_publish = "biz_deal";
            SDViewUtil.hide(rl_goods_barcode);
            SDViewUtil.hide(ll_goods_delivery);
            SDViewUtil.show(ll_group_ticket);
            crv_time_start.setTv_left("团购开始时间");
            crv_time_stop.setTv_left("团购结束时间");
            met_title.setHint("输入团购标题");
            met_abbr.setHint("输入团购简称");
        } else if (ctl_type == 1002)
        {
            crv_time_start.setTv_left("上架时间");
            crv_time_stop.setTv_left("下架时间");
            SDViewUtil.hide(ll_group_ticket);
            SDViewUtil.show(rl_goods_barcode);
            SDViewUtil.show(ll_goods_delivery);
            met_title.setHint("输入商品标题");
            met_abbr.setHint("输入商品简称");
            if ("0".equals(id))
            {
                ctl = "biz_goods";
                act = "publish";
                str_title = "新增商品";
            } else
            {
                ctl = "biz_goods";
                act = "edit";
                str_title = "编辑商品";
            }
            act_publish = "do_save_publish";
            ctl_publish = "biz_goods";
        }
        // requestCommitImg relies on this dialog existing before any upload starts.
        progressDialog = new SDProgressDialog(this);
        mTitle.getItemMiddle().setTextTop(str_title);
        mTitle.getItemLeft().setImageLeft(R.drawable.ic_arrow_left_white);
        mTitle.getItemRight().setTextTop("发布");
        // Keeps the right title text off the screen edge by 10dp.
        mTitle.getItemRight().tv_top.setPadding(0, 0, SDViewUtil.dp2px(10), 0);
    }

    @Override
    public void onClickItemRightTitleBar(int clickAreaIndex, FTitleItem item)
    {
        // Reads every text field first, so the builders see what is on screen and not the values
        // loaded earlier.
        super.onClickItemRightTitleBar(clickAreaIndex, item);
        name = met_title.getText().toString();
        sub_name = met_abbr.getText().toString();
        coupon_day = et_day_count.getText().toString();
        current_price = et_current.getText().toString();
        origin_price = et_origin.getText().toString();
        max_bought = et_stock.getText().toString();
        buy_count = et_buy_count.getText().toString();
        notes = met_notes.getText().toString();
        barcode = et_goods_barcode.getText().toString();

        // Each builder returns null after showing a toast for the first missing or bad value; the
        // null is passed on through the next builder, which skips the publish.
        params = buildEditPublishParams(id, location_id, name, sub_name, timeBegin, timeEnd, current_price, origin_price, balance_price, max_bought, buy_count, deal_goods_type, deal_attr,
                stock_cfg_num, attr_current_price, is_refund, notes, phone_description);
        // Type 1001 adds category and coupon fields; any other type takes the else branch with
        // shop category, barcode and delivery fields.
        if (ctl_type == 1001)
            params = buildPublishGroup(params, cate_id, deal_cate_id, is_coupon, deal_type, coupon_time_type, coupon_day, timeBeginTicket, timeEndTicket);
        else
            params = buildPublishGoods(params, shop_cate_id, barcode, barcode_num, delivery_type, is_pick, carriage_template_id);

        // Photos are uploaded first, and the request is sent only once every upload has answered.
        if (params != null)
            uploadImages(new ImgUploadListener()
            {
                @Override
                public void uploadImg()
                {
                    // By now the uploads have replaced the local paths in listPhoto with returned
                    // URLs, so this list holds server URLs turned relative.
                    img = JsonUtil.object2Json(getRelativeUrl(listPhoto));
                    LogUtil.i("3上传img---" + img);
                    params.put("img", img);
                    // Cleared so a later publish does not reuse this value.
                    img = "";
                    showDialog();
                    // On status 1 the toast shows the server info and the screen closes; otherwise
                    // only the toast shows and the form stays open for changes.
                    CommonInterface.requestGroupEditPublish(params, new AppRequestCallBackProxy(new AppRequestCallback<BaseActModel>()
                    {
                        @Override
                        protected void onSuccess(SDResponse resp)
                        {
                            if (actModel.getStatus() == 1)
                            {
                                SDToast.showToast(actModel.getInfo());
                                finish();
                            } else
                            {
                                SDToast.showToast(actModel.getInfo());
                            }
                        }

                        @Override
                        protected void onFinish(SDResponse resp)
                        {
                            super.onFinish(resp);
                            // The loading dialog is closed for both success and failure.
                            dismissDialog();
                        }
                    }));
                }
            });
    }

    /**
     * 绝对路径转相对路径
     */
    private List<String> getRelativeUrl(List<String> listPhoto)
    {
        List<String> listUrl = new ArrayList<>();
        if (!FCollectionUtil.isEmpty(listPhoto))
        {
            for (String s : listPhoto)
            {
                if (TextUtils.isEmpty(s))
                    continue;
                String path = RichTextEditor.absoluteUrl2RelativeUrl(s);
                if ("".equals(path))
                    continue;
                if (" ".equals(s))
                    continue;
                listUrl.add(path);
            }
        }
        return listUrl;
    }

    /**
     * Called once, after the last image upload has answered.
     */
    private interface ImgUploadListener
    {
        void uploadImg();
    }

    /**
     * Uploads every real photo and calls the listener when all replies are in.
     */
    private void uploadImages(ImgUploadListener imgUploadListener)
    {
        // Collections.copy needs a destination at least as long as the source, so the list is
        // first filled with listPhoto.size() nulls. Uploads work on this copy, so listPhoto can
        // change in the callbacks without disturbing the loop.
        List<String> imgList = new ArrayList<>(Arrays.asList(new String[listPhoto.size()]));
        Collections.copy(imgList, listPhoto);
        // While fewer than eight photos are chosen, the placeholder is always last, so a size of 1
        // or less means no photo has been chosen.
        int size = imgList.size();
        int index = size - 1;
        if (size <= 1)
            SDToast.showToast("请上传至少一张图片");
        else
        {
            // Drops the trailing placeholder; with eight photos there is none and nothing is
            // removed. For [a, b, add], totalCount becomes 2.
            if (imgList.get(index).equals(addPhoto))
                imgList.remove(index);
            totalCount = imgList.size();
            // Counters are reset on each publish, because requestCommitImg compares uploadCount
            // with totalCount.
            uploadCount = 0;
            successCount = 0;
            // All uploads start at once; index i matches the photo's position in listPhoto because
            // the placeholder can only sit at the end.
            for (int i = 0; i < totalCount; i++)
            {
                LogUtil.i("1上传：" + imgList.get(i));
                requestCommitImg(new File(imgList.get(i)), i, imgUploadListener);
            }
            // Clears only the local copy; listPhoto is untouched.
            imgList.clear();
        }
    }

    /**
     * Wires every row to its dialog, picker or sub-activity and sets up the photo grid.
     */
    private void initView()
    {
        crv_store.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // storeDialog exists only after requestData received store data.
                if (storeDialog != null)
                    storeDialog.showCenter();
                else
                    SDToast.showToast("无数据");
            }
        });
        crv_kind.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (cateDialog != null)
                {
                    cateDialog.showCenter();
                    // Scrolls the list to the current selection after the dialog is shown.
                    cateDialog.moveToSelectPosition();
                } else
                    SDToast.showToast("无数据");
            }
        });
        crv_delivery_type.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (deliveryDialog != null)
                    deliveryDialog.showCenter();
                else
                    SDToast.showToast("无数据");
            }
        });
        crv_carriage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (carriageTemplateDialog != null)
                    carriageTemplateDialog.showCenter();
                else
                    SDToast.showToast("无数据");
            }
        });
        crv_pick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (pickDialog != null)
                    pickDialog.showCenter();
                else
                    SDToast.showToast("无数据");
            }
        });
        crv_refund.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (refundDialog != null)
                    refundDialog.showCenter();
                else
                    SDToast.showToast("无数据");
            }
        });
        // Four pickers share one builder setup; the row view passed to show() tells the shared
        // callback which time field to set.
        final TimePickerView startPicker = new TimePickerView(getPickerBuilder());
        final TimePickerView stopPicker = new TimePickerView(getPickerBuilder());
        final TimePickerView ticketStartPicker = new TimePickerView(getPickerBuilder());
        final TimePickerView ticketStopPicker = new TimePickerView(getPickerBuilder());

        crv_time_start.setOnClickListener(new TimeOnClickListener(startPicker));
        crv_time_stop.setOnClickListener(new TimeOnClickListener(stopPicker));
        crv_ticket_start.setOnClickListener(new TimeOnClickListener(ticketStartPicker));
        crv_ticket_stop.setOnClickListener(new TimeOnClickListener(ticketStopPicker));
        // Album and camera results both go to handleImg; a failure only shows its message.
        mHandler = new PhotoHandler(this);
        mHandler.setListener(new PhotoHandler.PhotoHandlerListener()
        {
            @Override
            public void onResultFromAlbum(File pictureFile)
            {
                handleImg(pictureFile);
            }

            @Override
            public void onResultFromCamera(File pictureFile)
            {
                handleImg(pictureFile);
            }

            @Override
            public void onFailure(String error)
            {
                SDToast.showToast(error);
            }
        });
        // Seeds the placeholder so the grid offers an add tile before any data arrives.
        if (listPhoto.size() < 1)
            listPhoto.add(addPhoto);
        // The adapter shares listPhoto, and every later change is pushed again through setData.
        adapterPhoto = new EditPhotoAdapter(this, addPhoto);
        adapterPhoto.getDataHolder().setData(listPhoto);
        gl_photo.setColNumber(4);
        gl_photo.setHorizontalStrokeWidth(20);
        gl_photo.setVerticalStrokeWidth(10);
        gl_photo.setAdapter(adapterPhoto);
        adapterPhoto.setItemClickCallback(new ItemClickCallback<String>()
        {
            @Override
            public void onItemClick(int position, String item, View view)
            {
                // Stores the tapped position before opening the photo menu, because handleImg
                // writes to this index when the result comes back.
                currentPosition = position;
                PhotoBotShowUtils.openBotPhotoView(GroupEditActivity.this, mHandler, 2);
            }
        });
        crv_deal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Specs can be edited only when the server sent goods_type_list.
                if (goodsTypeListBeen != null && goodsTypeListBeen.size() > 0)
                {
                    Intent it = new Intent(GroupEditActivity.this, EditSpecsActivity.class);
                    // The list is cast to Serializable to fit in the intent, so the runtime list
                    // must be Serializable.
                    it.putExtra(EditSpecsActivity.EXTRA_SPECS_LIST, (Serializable) goodsTypeListBeen);
                    it.putExtra(EditSpecsActivity.EXTRA_SPECS_CACHE, cacheModels);
                    // Only type 1002 tells the spec screen it is editing goods.
                    if (ctl_type == 1002)
                        it.putExtra(EditSpecsActivity.EXTRA_IS_GOODS, true);
                    startActivityForResult(it, REQUEST_CODE_SPEC);
                } else
                    SDToast.showToast("暂无规格可选");
            }
        });
        crv_phone_description.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends the current HTML and waits for the edited version under
                // REQUEST_CODE_TXT_IMG.
                Intent intent = new Intent(GroupEditActivity.this, GraphicEditActivity.class);
                intent.putExtra(GraphicEditActivity.EXTRA_GRAPHIC_HTML, phone_description);
                GroupEditActivity.this.startActivityForResult(intent, REQUEST_CODE_TXT_IMG);
            }
        });
    }

    /**
     * Puts a picked file into the grid at currentPosition. Positions 0 to 7 are written, so at
     * most eight photos are kept.
     */
    private void handleImg(File file)
    {
        if (file != null)
        {
            if (TextUtils.isEmpty(file.getAbsolutePath()))
            {
                return;
            }
            String imgPath = file.getAbsolutePath();
            try
            {
                // Replacing the placeholder below position 7 appends a new placeholder; for
                // example, tapping position 1 in [a, add] gives [a, new, add]. At position 7 no
                // placeholder is added, so the grid stops at eight.
                if (currentPosition <= 7)
                {
                    String oldPhoto = listPhoto.get(currentPosition);
                    if (!TextUtils.isEmpty(oldPhoto))
                    {
                        listPhoto.set(currentPosition, imgPath);
                        if (oldPhoto.equals(addPhoto) && currentPosition < 7)
                            listPhoto.add(addPhoto);
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                listPhoto.add(imgPath);
            }
            // Pushes the changed list back to the adapter so the grid redraws.
            adapterPhoto.getDataHolder().setData(listPhoto);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // album and camera results are handled by the photo handler
            case PhotoHandler.REQUEST_CODE_ALBUM:
            case PhotoHandler.REQUEST_CODE_CAMERA:
                mHandler.onActivityResult(requestCode, resultCode, data);
                break;
            case REQUEST_CODE_SPEC:
                if (data != null)
                {
                    // The spec screen's result replaces the cached spec state.
                    cacheModels = (EditSpecsCacheModel) data.getExtras().getSerializable(EditSpecsActivity.EXTRA_RESULT_EDIT_SPECS);
                    LogUtil.i("规格售价：" + cacheModels.getLimitPrice());
                    if (cacheModels != null)
                    {
                        // With no specs chosen, every spec field is cleared and stock becomes
                        // editable again.
                        isUnSelectSpec = cacheModels.is_no_choose();
                        if (isUnSelectSpec)
                        {
                            max_bought = "";
                            stock_cfg_num = "";
                            barcode_num = "";
                            deal_attr = "";
                            attr_current_price = "";
                            deal_goods_type = "";
                            et_stock.setEnabled(true);
                            et_stock.setText("");
                            if (ctl_type == 1002)
                                SDViewUtil.show(rl_goods_barcode);
                            crv_deal.setTv_right("未选");
                        } else
                        {
                            SaveSpecsModel saveSpecsModel = cacheModels.getSaveSpecsModel();
                            List<String> barcodeNums = saveSpecsModel.getBarcode_num();
                            Map<String, List<String>> attr = saveSpecsModel.getDeal_attr();
                            List<String> attrCurrentPrice = saveSpecsModel.getAttr_current_price();
                            List<String> stockCfgNum = saveSpecsModel.getStock_cfg_num();
                            // Total stock is the sum of the per-spec stocks; ["3", "", "5"] gives
                            // 8, and entries that fail to parse are skipped.
                            if (stockCfgNum != null && stockCfgNum.size() > 0)
                            {
                                int num = 0;
                                for (String s : stockCfgNum)
                                {
                                    if (!TextUtils.isEmpty(s))
                                    {
                                        try
                                        {
                                            num += Integer.valueOf(s);
                                        } catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                max_bought = String.valueOf(num);
                                et_stock.setText(max_bought);
                                // Stock is derived from the specs here, so the field is locked.
                                et_stock.setEnabled(false);
                            }
                            // Spec lists are stored as JSON text, the form buildEditPublishParams
                            // sends.
                            this.stock_cfg_num = JsonUtil.object2Json(stockCfgNum);
                            this.barcode_num = JsonUtil.object2Json(barcodeNums);
                            this.deal_attr = JsonUtil.object2Json(attr);
                            this.attr_current_price = JsonUtil.object2Json(attrCurrentPrice);
                            deal_goods_type = cacheModels.getDeal_goods_type();
                            // For goods, the single barcode row is hidden while specs are chosen,
                            // since barcodes then come per spec.
                            if (ctl_type == 1002)
                                SDViewUtil.hide(rl_goods_barcode);
                            crv_deal.setTv_right("已选");
                        }
                    }
                }
                break;
            case REQUEST_CODE_TXT_IMG:
                if (data == null)
                    return;
                // A null or empty result marks the description as not added.
                phone_description = data.getStringExtra(GraphicEditActivity.EXTRA_GRAPHIC_HTML);
                if (!TextUtils.isEmpty(phone_description))
                    crv_phone_description.setTv_right("已添加");
                else
                    crv_phone_description.setTv_right("未添加");
                break;
        }
    }

    /**
     * Opens its picker anchored to the clicked row, so the picker's callback receives that row.
     */
    private class TimeOnClickListener implements View.OnClickListener
    {
        private TimePickerView timePickerView;

        public TimeOnClickListener(TimePickerView timePickerView)
        {
            this.timePickerView = timePickerView;
        }

        @Override
        public void onClick(View v)
        {
            if (timePickerView != null)
                timePickerView.show(v);
        }
    }

    /**
     * Builds picker settings whose select and cancel callbacks write into the time field matching
     * the row's view id.
     */
    private TimePickerView.Builder getPickerBuilder()
    {
        return new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                // Formats to minute precision, the same pattern buildPublishGroup uses when it
                // parses the times back.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(date);
                // v is the row given to show(), so the cast holds for the four rows wired in
                // initView.
                CommonRowView commonRowView = (CommonRowView) v;
                commonRowView.setTv_right(time);
                switch (commonRowView.getId())
                {
                    case R.id.crv_time_start:
                        timeBegin = time;
                        break;
                    case R.id.crv_time_stop:
                        timeEnd = time;
                        break;
                    case R.id.crv_ticket_start:
                        timeBeginTicket = time;
                        break;
                    case R.id.crv_ticket_stop:
                        timeEndTicket = time;
                        break;
                }
            }

            // The cancel button is labelled as clearing; it resets the row text and sets the
            // matching time to null.
            @Override
            public void onCancel(View v)
            {
                CommonRowView commonRowView = (CommonRowView) v;
                commonRowView.setTv_right("不填则立即生效");
                switch (commonRowView.getId())
                {
                    case R.id.crv_time_start:
                        timeBegin = null;
                        break;
                    case R.id.crv_time_stop:
                        timeEnd = null;
                        refreshTermType();//因为结束时间清空的时候，要设置消费卷的有效期是否可选
                        break;
                    case R.id.crv_ticket_start:
                        timeBeginTicket = null;
                        break;
                    case R.id.crv_ticket_stop:
                        timeEndTicket = null;
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setContentSize(18).isCenterLabel(false).setDividerColor(0xFF24AD9D).isCyclic(true).setTitleText("选择时间").setTitleColor(0xFF24AD9D)
                .setCancelText("清空");
    }

    /**
     * Reuses one dialog and replaces its callback and data each time. The cancel callback acts as
     * confirm: it reads the checked stores and recomputes location_id.
     */
    private void initStoreDialog(List<GroupEditModel.LocationInfosBean> list)
    {
        if (storeDialog == null)
            storeDialog = new GroupEditStoreDialog(this);
        storeDialog.setCallback(new FIDialogMenu.Callback()
        {
            @Override
            public void onClickCancel(View v, FDialog dialog)
            {
                List<GroupEditModel.LocationInfosBean> listInfosBeen = storeDialog.getData();
                refreshLocationId(listInfosBeen);
                dialog.dismiss();
            }

            @Override
            public void onClickItem(View v, int position, FDialog dialog)
            {
            }
        });
        storeDialog.setData(list);
        // Keeps the dialog open on item taps so several stores can be checked.
        storeDialog.setDismissAfterClick(false);
    }

    /**
     * Reuses one delivery dialog whose confirm callback stores the chosen type and shows or hides
     * the carriage and pick rows to match.
     */
    private void initDelivery(List<CarriageTemplateModel.DeliveryTypeBean> delList, final List<CarriageTemplateModel.CarriageTemplateBean> tempList)
    {
        if (deliveryDialog == null)
            deliveryDialog = new EditDeliveryDialog(this);
        deliveryDialog.setCallback(new FIDialogMenu.Callback()
        {
            @Override
            public void onClickCancel(View v, FDialog dialog)
            {
                CarriageTemplateModel.DeliveryTypeBean result = deliveryDialog.getData();
                if (result != null)
                {
                    delivery_type = result.getValue();
                    // Type "2" needs neither a carriage template nor the pick option, so those
                    // rows are hidden.
                    if ("2".equals(delivery_type))
                    {
                        SDViewUtil.hide(crv_carriage);
                        SDViewUtil.hide(tvLine);
                        SDViewUtil.hide(crv_pick);
                        SDViewUtil.hide(tv_carriage_info);
                        crv_delivery_type.showIv_bottom_divider(false);
                    } else
                    {
                        crv_delivery_type.showIv_bottom_divider(true);
                        SDViewUtil.show(crv_carriage);
                        SDViewUtil.show(tvLine);
                        SDViewUtil.show(crv_pick);
                        int deliveryType = SDNumberUtil.string2Integer(delivery_type);
                        // -1 is excluded as well; the template is looked up only when a template
                        // id is already set.
                        if (deliveryType != 2 && deliveryType != -1)
                        {
                            if (!TextUtils.isEmpty(carriage_template_id))
                                refreshCarriageTemplate(tempList);
                        }
                    }
                    if (!TextUtils.isEmpty(result.getName()))
                        crv_delivery_type.setTv_right(result.getName());
                    else
                        crv_delivery_type.setTv_right("未选择");
                } else
                {
                    // No result leaves delivery_type empty, which buildPublishGoods rejects.
                    delivery_type = "";
                    crv_delivery_type.setTv_right("未选择");
                }
                dialog.dismiss();
            }

            @Override
            public void onClickItem(View v, int position, FDialog dialog)
            {
            }
        });
        // The dialog receives the item id and current type so it can mark the selection.
        deliveryDialog.setData(delList, id, delivery_type);
    }

    /**
     * Reuses one template dialog. Confirm stores the template id and, when the template has a
     * name, fetches its details.
     */
    private void initCarriageTemplate()
    {
        if (carriageTemplateDialog == null)
            carriageTemplateDialog = new EditCarriageTemplateDialog(this);
        carriageTemplateDialog.setCallback(new FIDialogMenu.Callback()
        {
            @Override
            public void onClickCancel(View v, FDialog dialog)
            {
                // A null result clears the carriage row and carriage_template_id.
                CarriageTemplateModel.CarriageTemplateBean result = carriageTemplateDialog.getData();
                if (result != null)
                {
                    // The id is stored even when the name is empty, although the row then shows
                    // "not chosen".
                    carriage_template_id = result.getId();
                    if (!TextUtils.isEmpty(result.getName()))
                    {
                        crv_carriage.setTv_right(result.getName());
                        requestCarriage();
                    } else
                    {
                        SDViewUtil.hide(tv_carriage_info);
                        SDViewUtil.hide(tvLine);
                        crv_carriage.setTv_right("未选择");
                    }
                } else
                {
                    carriage_template_id = null;
                    SDViewUtil.hide(tv_carriage_info);
                    SDViewUtil.hide(tvLine);
                    crv_carriage.setTv_right("未选择");
                }
                dialog.dismiss();
            }

            @Override
            public void onClickItem(View v, int position, FDialog dialog)
            {
            }
        });
        // When the dialog closes and the delivery type needs a template, a template id of "0"
        // triggers a carriage request.
        carriageTemplateDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                int deliveryType = SDNumberUtil.string2Integer(delivery_type);
                if (deliveryType != 2 && deliveryType != -1)
                {
                    if (!TextUtils.isEmpty(carriage_template_id))
                        if ("0".equals(carriage_template_id))
                            requestCarriage();
                }
            }
        });
        // Item taps do not close the dialog; only the confirm callback dismisses it.
        carriageTemplateDialog.setDismissAfterClick(false);
    }

    /**
     * Fetches details for carriage_template_id and, on status 1, shows delivery info, default fee
     * and ship-from address as three lines.
     */
    private void requestCarriage()
    {
        CommonInterface.requestCarriage(carriage_template_id, new AppRequestCallBackProxy(new AppRequestCallback<CarruageInforModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.getStatus() == 1)
                {
                    SDViewUtil.show(tv_carriage_info);
                    SDViewUtil.show(tvLine);
                    SDViewBinder.setTextView(tv_carriage_info,
                            actModel.getDelivery_info() + "\n默认运费：" + actModel.getCarriage_template_info() + "\n发货地址：" + actModel.getAddress());
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
            }
        }));
    }

    /**
     * Confirm stores is_pick from the dialog and shows "是" only for "1".
     */
    private void initPick()
    {
        if (pickDialog == null)
            pickDialog = new EditPickDialog(this);
        pickDialog.setCallback(new FIDialogMenu.Callback()
        {
            @Override
            public void onClickCancel(View v, FDialog dialog)
            {
                is_pick = pickDialog.getData();
                if ("1".equals(is_pick))
                    crv_pick.setTv_right("是");
                else
                    crv_pick.setTv_right("否");
                dialog.dismiss();
            }

            @Override
            public void onClickItem(View v, int position, FDialog dialog)
            {
            }
        });
        // The dialog opens with the current is_pick marked.
        pickDialog.setData(is_pick);
    }

    /**
     * Same confirm pattern as initPick, for is_refund.
     */
    private void initRefund()
    {
        if (refundDialog == null)
            refundDialog = new EditRefundDialog(this);
        refundDialog.setCallback(new FIDialogMenu.Callback()
        {
            @Override
            public void onClickCancel(View v, FDialog dialog)
            {
                is_refund = refundDialog.getData();
                if ("1".equals(is_refund))
                    crv_refund.setTv_right("是");
                else
                    crv_refund.setTv_right("否");
                dialog.dismiss();
            }

            @Override
            public void onClickItem(View v, int position, FDialog dialog)
            {
            }
        });
        refundDialog.setData(is_refund);
    }

    /**
     * Finds the label for the delivery row, builds the delivery dialog and sets row visibility for
     * the current delivery_type.
     */
    private void refreshDelivery(List<CarriageTemplateModel.DeliveryTypeBean> delList, final List<CarriageTemplateModel.CarriageTemplateBean> tempList)
    {
        String result = null;
        if (delList != null)
        {
            for (CarriageTemplateModel.DeliveryTypeBean bean : delList)
            {
                // A new item ("0") shows the entry marked as default; an existing item shows the
                // entry whose value equals delivery_type. With several matches the last one wins.
                if ("0".equals(id))
                {
                    int is_default = bean.getIs_default();
                    if (is_default == 1)
                        result = bean.getName();
                } else
                {
                    if (bean.getValue().equals(delivery_type))
                        result = bean.getName();
                }
            }
            // The dialog is built only when a list came back; a null list still ends with "not
            // chosen".
            initDelivery(delList, tempList);
            if ("2".equals(delivery_type))
            {
                SDViewUtil.hide(crv_carriage);
                SDViewUtil.hide(tvLine);
                SDViewUtil.hide(crv_pick);
                SDViewUtil.hide(tv_carriage_info);
                crv_delivery_type.showIv_bottom_divider(false);
            } else
            {
                crv_delivery_type.showIv_bottom_divider(true);
                SDViewUtil.show(crv_carriage);
                SDViewUtil.show(tvLine);
                SDViewUtil.show(crv_pick);
                int deliveryType = SDNumberUtil.string2Integer(delivery_type);
                if (deliveryType != 2 && deliveryType != -1)
                {
                    if (!TextUtils.isEmpty(carriage_template_id))
                        refreshCarriageTemplate(tempList);
                }
            }
        }
        if (!TextUtils.isEmpty(result))
            crv_delivery_type.setTv_right(result);
        else
            crv_delivery_type.setTv_right("未选择");
    }

    /**
     * Looks up the current template's name, rebuilds the template dialog with the list, and
     * fetches details unless the id is empty or "0".
     */
    private void refreshCarriageTemplate(List<CarriageTemplateModel.CarriageTemplateBean> tempList)
    {
        String result = null;
        if (tempList != null)
        {
            for (CarriageTemplateModel.CarriageTemplateBean bean : tempList)
            {
                // The last bean whose id equals carriage_template_id gives the name.
                if (bean.getId().equals(carriage_template_id))
                    result = bean.getName();
            }
            initCarriageTemplate();
            carriageTemplateDialog.setData(tempList, carriage_template_id);
        }
        if (!TextUtils.isEmpty(result))
        {
            crv_carriage.setTv_right(result);
            int deliveryType = SDNumberUtil.string2Integer(delivery_type);
            // Details are fetched only when the delivery type needs a template and a real template
            // id is set.
            if (deliveryType != 2 && deliveryType != -1)
                if (!TextUtils.isEmpty(carriage_template_id) && !"0".equals(carriage_template_id))
                    requestCarriage();
        } else
        {
            SDViewUtil.hide(tv_carriage_info);
            SDViewUtil.hide(tvLine);
            crv_carriage.setTv_right("未选择");
        }
    }

    /**
     * location_id is sent as a JSON array of the checked store ids. If none are checked,
     * location_id is cleared, so publishing asks for a store.
     */
    private void refreshLocationId(List<GroupEditModel.LocationInfosBean> list)
    {
        List<String> idList = new ArrayList<>();
        if (list != null)
            for (GroupEditModel.LocationInfosBean bean : list)
            {
                if (bean.getChecked() == 1)
                    idList.add(bean.getId());
            }
        if (idList.size() > 0)
        {
            location_id = JsonUtil.object2Json(idList);
            crv_store.setTv_right("已选择");
        } else
        {
            location_id = null;
            crv_store.setTv_right("未选择");
        }
    }

    /**
     * Loads the item with the load act and fills the form. A status other than 1 closes the
     * screen, and any exception inside the fill is only printed, which leaves the rest of the form
     * unfilled.
     */
    private void requestData()
    {
        showDialog();
        CommonInterface.requestGroupEdit(act, ctl, id, new AppRequestCallBackProxy(new AppRequestCallback<GroupEditModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.getStatus() == 1)
                {
                    try
                    {
                        List<GroupEditModel.LocationInfosBean> infosList = actModel.getLocation_infos();
                        // Store data creates the dialog and also sets location_id from the boxes
                        // the server already checked.
                        if (infosList != null && infosList.size() > 0)
                        {
                            initStoreDialog(infosList);
                            refreshLocationId(infosList);
                        }
                        List<String> imgList = actModel.getImg_list();
                        if (imgList != null && imgList.size() > 0)
                        {
                            // Server images replace the grid contents, followed by a new
                            // placeholder.
                            listPhoto.clear();
                            for (String s : imgList)
                            {
                                if (!s.contains("http://") || s.startsWith("./"))
                                    s = "http://www.shop.example" + s;
                                listPhoto.add(s);
                            }
                            listPhoto.add(addPhoto);
                            adapterPhoto.getDataHolder().setData(listPhoto);
                            // img starts out as the relative form of the server's list.
                            img = JsonUtil.object2Json(getRelativeUrl(imgList));
                        }
                        GroupEditModel.DealInfoBean dealInfo = actModel.getDeal_info();
                        // Without deal_info the form cannot be filled, so the screen closes.
                        if (dealInfo == null)
                        {
                            SDToast.showToast("未下发结算费率，不可编辑");
                            finish();
                            return;
                        }
                        phone_description = dealInfo.getPhone_description();
                        if (StringUtils.isValidHtml(phone_description))
                            crv_phone_description.setTv_right("已添加");
                        else
                            crv_phone_description.setTv_right("未添加");
                        String begin_time = dealInfo.getBegin_time();
                        String end_time = dealInfo.getEnd_time();
                        // Times arrive as server text and are later sent back unchanged unless a
                        // picker sets them.
                        if (!TextUtils.isEmpty(begin_time) && !"".equals(begin_time))
                        {
                            timeBegin = begin_time;
                            crv_time_start.setTv_right(begin_time);
                        }
                        if (!TextUtils.isEmpty(end_time) && !"".equals(end_time))
                        {
                            timeEnd = end_time;
                            crv_time_stop.setTv_right(end_time);
                        }
                        try
                        {
                            // A value that fails to parse keeps the earlier balance, 0 on the
                            // first load.
                            balance = Float.valueOf(dealInfo.getPublish_verify_balance());
                        } catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }
                        crv_rate.setTv_right(balance + "%");
                        // The price watchers are added before setEditView fills et_current.
                        // Loading the price therefore fires computeBalancePrice and fills balance_price right
                        // away.
                        et_current.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after)
                            {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {
                                // Clearing the field shows a toast on every such change and leaves
                                // balance_price as it was.
                                String current = et_current.getText().toString();
                                if (!TextUtils.isEmpty(current))
                                    computeBalancePrice(current);
                                else
                                    SDToast.showToast("请输入销售价");
                            }

                            @Override
                            public void afterTextChanged(Editable s)
                            {
                            }
                        });
                        et_origin.addTextChangedListener(new TextWatcher()
                        {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after)
                            {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {
                                // Updates origin_price only; publish reads et_origin again anyway.
                                String origin = et_origin.getText().toString();
                                if (!TextUtils.isEmpty(origin))
                                    origin_price = origin;
                                else
                                    SDToast.showToast("请输入原价");
                            }

                            @Override
                            public void afterTextChanged(Editable s)
                            {

                            }
                        });
                        // setEditView skips empty values, so loaded blanks keep the fields'
                        // current text.
                        name = dealInfo.getName();
                        setEditView(met_title, name);
                        sub_name = dealInfo.getSub_name();
                        setEditView(met_abbr, sub_name);
                        current_price = dealInfo.getCurrent_price();
                        setEditView(et_current, current_price);
                        origin_price = dealInfo.getOrigin_price();
                        setEditView(et_origin, origin_price);
                        max_bought = dealInfo.getMax_bought();
                        // Stock and sold count are shown only when they parse to zero or more.
                        if (SDNumberUtil.string2Integer(max_bought) >= 0)
                            setEditView(et_stock, max_bought);
                        buy_count = dealInfo.getBuy_count();
                        if (SDNumberUtil.string2Integer(buy_count) >= 0)
                            setEditView(et_buy_count, buy_count);
                        notes = dealInfo.getNotes();
                        setEditView(met_notes, notes);
                        // Spec state is set after the prices are shown.
                        initSpec(actModel, dealInfo);
                        is_refund = dealInfo.getIs_refund();
                        if ("1".equals(is_refund))
                            crv_refund.setTv_right("是");
                        else
                        {
                            is_refund = "0";
                            crv_refund.setTv_right("否");
                        }
                        // The dialog is built after is_refund has its final value, because setData
                        // marks that value.
                        initRefund();
                        // Goods path: categories, barcode, pick option, delivery and carriage
                        // template.
                        if (ctl_type == 1002)
                        {
                            List<String> catIdList = new ArrayList<>();
                            try
                            {
                                String shop_cate_id = dealInfo.getShop_cate_id();
                                if (!TextUtils.isEmpty(shop_cate_id))
                                {
                                    // A comma list such as "3,7" becomes ["3", "7"] and is stored
                                    // in the field through JsonUtil.object2Json.
                                    String[] catId = shop_cate_id.split(",");
                                    for (String s : catId)
                                        catIdList.add(s);
                                    GroupEditActivity.this.shop_cate_id = JsonUtil.object2Json(catIdList);
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // Outside the try block, shop_cate_id is the field again, so the row
                            // reflects what was stored.
                            if (!TextUtils.isEmpty(shop_cate_id))
                                crv_kind.setTv_right("已选择");
                            else
                                crv_kind.setTv_right("未选择");
                            barcode = dealInfo.getBarcode();
                            setEditView(et_goods_barcode, barcode);
                            is_pick = dealInfo.getIs_pick();
                            if ("1".equals(is_pick))
                                crv_pick.setTv_right("是");
                            else
                            {
                                is_pick = "0";
                                crv_pick.setTv_right("否");
                            }
                            initPick();
                            carriage_template_id = dealInfo.getCarriage_template_id();
                            delivery_type = dealInfo.getDelivery_type();
                            int deliveryType = SDNumberUtil.string2Integer(delivery_type);
                            // Rows that do not apply to delivery type 2 or -1 are hidden right
                            // away.
                            if (deliveryType == 2 || deliveryType == -1)
                            {
                                SDViewUtil.hide(crv_carriage);
                                SDViewUtil.hide(tvLine);
                                SDViewUtil.hide(crv_pick);
                                SDViewUtil.hide(tv_carriage_info);
                                crv_delivery_type.showIv_bottom_divider(false);
                            }
                            CarriageTemplateModel templateModel = actModel.getCarriage_template();
                            if (templateModel != null)
                            {
                                // A new item starts from the template model's default delivery.
                                if ("0".equals(id))
                                    delivery_type = templateModel.getDefault_delivery();
                                // Delivery first, then templates, so the template lookup sees the
                                // final delivery_type.
                                refreshDelivery(templateModel.getDelivery_type(), templateModel.getCarriage_template());
                                refreshCarriageTemplate(templateModel.getCarriage_template());
                            }
                            List<CateListBean> cateList = actModel.getCate_list();
                            if (cateList != null && cateList.size() > 0)
                            {
                                // Marks the loaded categories as selected before the dialog is
                                // built from the list.
                                List<CateListBean> goodsCate = initGoodsCate(cateList, catIdList);
                                cateDialog = new ChooseClassificationDialog(GroupEditActivity.this, goodsCate, ctl_type);
                            }
                        } else if (ctl_type == 1001)
                        {
                            // Deal path: top and second-level categories, then the coupon section.
                            String cate_id = dealInfo.getCate_id();
                            List<String> cateIdList = new ArrayList<>();
                            if (!TextUtils.isEmpty(cate_id))
                            {
                                try
                                {
                                    String[] strId = cate_id.split(",");
                                    for (String s : strId)
                                        cateIdList.add(s);
                                    GroupEditActivity.this.cate_id = JsonUtil.object2Json(cateIdList);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            // Second-level ids come from the reply's root, not from deal_info.
                            String secondCate = actModel.getSecond_cate_id();
                            List<String> subCate = new ArrayList<>();
                            if (!TextUtils.isEmpty(secondCate))
                            {
                                try
                                {
                                    String[] second = secondCate.split(",");
                                    for (String s : second)
                                        subCate.add(s);
                                    deal_cate_id = JsonUtil.object2Json(subCate);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            if (!TextUtils.isEmpty(GroupEditActivity.this.cate_id) || !TextUtils.isEmpty(GroupEditActivity.this.deal_cate_id))
                                crv_kind.setTv_right("已选择");
                            if (!TextUtils.isEmpty(GroupEditActivity.this.cate_id))
                                crv_kind.setTv_right("已选择");
                            else
                                crv_kind.setTv_right("未选择");
                            // Fills and wires the coupon controls from deal_info.
                            initGroupTicket(dealInfo);
                            List<CateListBean> cateList = actModel.getCate_list();
                            if (cateList != null && cateList.size() > 0)
                            {
                                List<CateListBean> groupCate = initGroupCate(cateList, cateIdList, subCate);
                                cateDialog = new ChooseClassificationDialog(GroupEditActivity.this, groupCate, ctl_type);
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    // Any status other than 1 shows the server info and closes the screen.
                    SDToast.showToast(actModel.getInfo());
                    finish();
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissDialog();
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                // Prints the throwable in addition to the default handling.
                resp.getThrowable().printStackTrace();
            }
        }));
    }

    /**
     * Computes the settlement price as the sale price times the rate. With balance 5 (percent) and
     * a price of 100, rate is 0.05 and balance_price is "5.0". The spec cache also gets the new
     * price as its limit.
     */
    private void computeBalancePrice(String current)
    {
        // A lone decimal point, as typed before ".5", is no number yet and counts as 0.
        double currentPrice = 0;
        try
        {
            currentPrice = Double.parseDouble(current);
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        // A price that rounds below one cent is refused: 0.005 * 100 is 0.5, so a toast shows and
        // balance_price stays as it was.
        if (currentPrice * 100 < 1)
            SDToast.showToast("售价不可小于0.01");
        else
        {
            double rate = balance / 100;
            balance_price = String.valueOf(SDNumberUtil.round(currentPrice * rate, 2));
            crv_balance.setTv_right(balance_price);
            if (cacheModels != null)
            {
                // The spec cache gets the raw text of the sale price as its limit.
                cacheModels.setLimitPrice(current);
            }
        }
    }

    /**
     * Rebuilds the spec state sent on publish from the reply and sets the spec row, stock lock and
     * barcode row.
     */
    private void initSpec(GroupEditModel model, GroupEditModel.DealInfoBean dealInfo)
    {
        deal_goods_type = dealInfo.getDeal_goods_type();
        deal_attr = JsonUtil.object2Json(model.getDeal_attr());
        List<GroupEditModel.DealAttrStockJsonBean> specList = model.getDeal_attr_stock_json();
        List<String> attr_price = new ArrayList<>();
        List<String> stockList = new ArrayList<>();
        List<String> barcodeList = new ArrayList<>();
        if (specList != null)
            for (GroupEditModel.DealAttrStockJsonBean bean : specList)
            {
                String price = "0";
                String stock = "0";
                // A null entry adds "0" to the price and stock lists but nothing to the barcode
                // list, so the barcode list can be shorter.
                if (bean != null)
                {
                    price = bean.getPrice();
                    stock = bean.getStock_cfg();
                    barcodeList.add(bean.getBarcode());
                }
                attr_price.add(price);
                stockList.add(stock);
            }
        barcode_num = JsonUtil.object2Json(barcodeList);
        stock_cfg_num = JsonUtil.object2Json(stockList);
        attr_current_price = JsonUtil.object2Json(attr_price);
        int dealType;
        try
        {
            // An empty or null deal_goods_type counts as 0, and so does text that fails to parse,
            // which means no specs.
            dealType = deal_goods_type == null || "".equals(deal_goods_type) ? 0 : Integer.valueOf(deal_goods_type);
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
            dealType = 0;
        }
        // A positive type means specs are chosen: stock is locked and the single barcode row
        // hidden.
        if (dealType > 0)
        {
            crv_deal.setTv_right("已选");
            et_stock.setEnabled(false);
            SDViewUtil.hide(rl_goods_barcode);
            isUnSelectSpec = false;
        } else
        {
            isUnSelectSpec = true;
            et_stock.setEnabled(true);
            crv_deal.setTv_right("可选");
            if (ctl_type == 1002)
                SDViewUtil.show(rl_goods_barcode);
        }
        // The cache is created only when spec types exist, so crv_deal opens the spec screen only
        // in that case.
        goodsTypeListBeen = model.getGoods_type_list();
        if (goodsTypeListBeen != null && goodsTypeListBeen.size() > 0)
        {
            cacheModels = new EditSpecsCacheModel();
            Map<String, List<String>> attrList = model.getDeal_attr();
            if (attrList != null && attrList.size() > 0)
                cacheModels.setDeal_attr(model.getDeal_attr());
            cacheModels.setDeal_attr_stock_json(specList);
            cacheModels.setDeal_goods_type(dealInfo.getDeal_goods_type());
            limitPrice = dealInfo.getCurrent_price();
            cacheModels.setLimitPrice(limitPrice);
            cacheModels.setIs_no_choose(isUnSelectSpec);
        }
    }

    /**
     * Marks categories in place and returns the same list. For each top id in catIdList, sub
     * entries with pid "0" are selected; then any sub entry whose id is in subCate is selected. An
     * exception stops the marking where it occurred.
     */
    private List<CateListBean> initGroupCate(List<CateListBean> cateList, List<String> catIdList, List<String> subCate)
    {
        try
        {
            for (CateListBean bean : cateList)
            {
                if (bean == null)
                    continue;
                for (String s : catIdList)
                {
                    if (bean.getId().equals(s))
                    {
                        List<CateListBean.SubCateBean> subCates = bean.getSub_cate();
                        if (subCates == null)
                            continue;
                        for (CateListBean.SubCateBean cateBean : subCates)
                        {
                            if ("0".equals(cateBean.getPid()))
                                cateBean.setSelected(true);//主目录
                        }
                    }
                }
                List<CateListBean.SubCateBean> subCates = bean.getSub_cate();
                if (subCates == null)
                    continue;
                for (CateListBean.SubCateBean subCateBean : subCates)
                {
                    for (String id : subCate)
                    {
                        if (subCateBean.getId().equals(id))
                            subCateBean.setSelected(true);//主目录下面的子目录
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return cateList;
    }

    /**
     * Goods version of initGroupCate; both passes match against catIdList, so one id list marks
     * top and sub entries.
     */
    private List<CateListBean> initGoodsCate(List<CateListBean> cateList, List<String> catIdList)
    {
        try
        {
            for (CateListBean bean : cateList)
            {
                for (String s : catIdList)
                {
                    if (bean.getId().equals(s))
                    {
                        List<CateListBean.SubCateBean> subCates = bean.getSub_cate();
                        if (subCates == null)
                            continue;
                        for (CateListBean.SubCateBean cateBean : subCates)
                        {
                            if ("0".equals(cateBean.getPid()))
                                cateBean.setSelected(true);
                        }
                    }
                }
                List<CateListBean.SubCateBean> subCates = bean.getSub_cate();
                if (subCates == null)
                    continue;
                for (CateListBean.SubCateBean subCateBean : subCates)
                {
                    for (String id : catIdList)
                    {
                        if (subCateBean.getId().equals(id))
                            subCateBean.setSelected(true);
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return cateList;
    }

    /**
     * Loads coupon fields and wires the enable row, switch, ticket-type row and term-type row,
     * then shows the section to match.
     */
    private void initGroupTicket(GroupEditModel.DealInfoBean dealInfo)
    {
        is_coupon = dealInfo.getIs_coupon();
        if (TextUtils.isEmpty(is_coupon))
            is_coupon = "0";
        coupon_time_type = dealInfo.getCoupon_time_type();
        crv_ticket_enable.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The row click flips is_coupon and redraws through refreshCouponEnable.
                if ("1".equals(is_coupon))
                    is_coupon = "0";
                else
                    is_coupon = "1";
                refreshCouponEnable();
            }
        });
        // The switch's own toggles set is_coupon directly and show or hide the same rows.
        sv_ticket_enable.setOnStateChangedListener(new SwitchView.OnStateChangedListener()
        {
            @Override
            public void toggleToOn()
            {
                LogUtil.i("团购开关 toggleToOn");
                is_coupon = "1";
                sv_ticket_enable.toggleSwitch(true);
                SDViewUtil.show(crv_ticket_type);
                SDViewUtil.show(crv_term_type);
                refreshTermType();
                SDViewUtil.show(view_line);
            }

            @Override
            public void toggleToOff()
            {
                LogUtil.i("团购开关 toggleToOff");
                SDViewUtil.hide(view_line);
                is_coupon = "0";
                sv_ticket_enable.toggleSwitch(false);
                SDViewUtil.hide(crv_ticket_type);
                SDViewUtil.hide(crv_term_type);
                SDViewUtil.hide(crv_ticket_start);
                SDViewUtil.hide(crv_ticket_stop);
                SDViewUtil.hide(rl_day_count);
            }
        });
        // Applies the loaded is_coupon before the ticket type is read.
        refreshCouponEnable();
        deal_type = dealInfo.getDeal_type();
        refreshTicketType();
        crv_ticket_type.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap flips deal_type between "1" and "0".
                if ("1".equals(deal_type))
                    deal_type = "0";
                else
                    deal_type = "1";
                refreshTicketType();
            }
        });
        et_day_count.setText(dealInfo.getCoupon_day());
        crv_term_type.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Moving from days to dates needs a deal end time; without one the type stays "1"
                // and a toast explains why.
                if ("1".equals(coupon_time_type))
                    // 切换到按日期时，团购结束时间不能为空
                    if (TextUtils.isEmpty(timeEnd))
                        SDToast.showToast("团购结束时间未设置，则消费卷的有效期只能设置指定天数");
                    else
                        coupon_time_type = "0";
                else
                    coupon_time_type = "1";
                refreshTermType();
            }
        });
        // Coupon dates fill the pickers' fields only when present.
        String begin_time = dealInfo.getCoupon_begin_time();
        if (!TextUtils.isEmpty(begin_time))
        {
            timeBeginTicket = begin_time;
            crv_ticket_start.setTv_right(begin_time);
        }
        String end_time = dealInfo.getCoupon_end_time();
        if (!TextUtils.isEmpty(end_time))
        {
            timeEndTicket = end_time;
            crv_ticket_stop.setTv_right(end_time);
        }
    }

    /**
     * The label follows deal_type: "1" has one text, every other value the other.
     */
    private void refreshTicketType()
    {
        if ("1".equals(deal_type))
            crv_ticket_type.setTv_right("按单发券");
        else
            crv_ticket_type.setTv_right("按件发券");
    }

    /**
     * Shows the coupon rows and applies the term type when is_coupon is "1"; otherwise hides every
     * coupon row.
     */
    private void refreshCouponEnable()
    {
        if ("1".equals(is_coupon))
        {
            sv_ticket_enable.setState(true);
            SDViewUtil.show(view_line);
            SDViewUtil.show(crv_ticket_type);
            SDViewUtil.show(crv_term_type);
            refreshTermType();
        } else
        {
            sv_ticket_enable.setState(false);
            SDViewUtil.hide(view_line);
            SDViewUtil.hide(crv_ticket_type);
            SDViewUtil.hide(crv_term_type);
            SDViewUtil.hide(crv_ticket_start);
            SDViewUtil.hide(crv_ticket_stop);
            SDViewUtil.hide(rl_day_count);
        }
    }

    /**
     * Does nothing while coupons are off. Without a deal end time, a date-range term is switched
     * back to days; for example, a null coupon_time_type with empty timeEnd becomes "1" with a
     * toast.
     */
    private void refreshTermType()
    {
        if ("1".equals(is_coupon))

        {
            //当团购结束时间为空，则只能选则指定天数时间
            if (!"1".equals(coupon_time_type) && TextUtils.isEmpty(timeEnd))
            {
                SDToast.showToast("团购结束时间未设置，则消费卷的有效期只能设置指定天数");
                coupon_time_type = "1";
            }
            // Days shows the day-count field; dates shows the two coupon date rows.
            if ("1".equals(coupon_time_type))
            {
                LogUtil.i("团购 指定天数");
                crv_term_type.setTv_right("指定天数");
                SDViewUtil.hide(crv_ticket_start);
                SDViewUtil.hide(crv_ticket_stop);
                SDViewUtil.show(rl_day_count);
            } else
            {
                LogUtil.i("团购 指定日期");
                crv_term_type.setTv_right("指定日期");
                SDViewUtil.show(crv_ticket_start);
                SDViewUtil.show(crv_ticket_stop);
                SDViewUtil.hide(rl_day_count);
            }
        }

    }

    /**
     * Takes category choices sent as events tagged 22 with type 2.
     */
    @Override
    public void onMainEvent(SDBaseEvent event)
    {
        super.onMainEvent(event);
        if (event.getTagInt() == 22)
        {
            ECommonEvent eCommonEvent = (ECommonEvent) event.getData();
            if (eCommonEvent.getType() == 2)
            {
                boolean isClsKind = false;
                if (ctl_type == 1001)
                {
                    cate_id = eCommonEvent.getKind();
                    deal_cate_id = eCommonEvent.getCate();
                    // Empty choices clear all three category fields so nothing stale is sent.
                    if (TextUtils.isEmpty(cate_id) && TextUtils.isEmpty(deal_cate_id))
                        isClsKind = true;
                } else if (ctl_type == 1002)
                {
                    shop_cate_id = eCommonEvent.getKind();
                    if (TextUtils.isEmpty(shop_cate_id))
                        isClsKind = true;
                }
                if (isClsKind)
                {
                    cate_id = "";
                    deal_cate_id = "";
                    shop_cate_id = "";
                    crv_kind.setTv_right("未选择");
                } else
                    crv_kind.setTv_right("已选择");
            }
        }
    }

    /**
     * Uploads one file and writes the returned URL into listPhoto at index. The last reply,
     * counted by uploadCount, closes the progress dialog and calls the listener.
     */
    private void requestCommitImg(File file, final int index, final ImgUploadListener imgUploadListener)
    {
        // Only the first upload shows the dialog; later calls see it already showing.
        if (progressDialog != null && !progressDialog.isShowing())
        {
            progressDialog.setMessage("请耐心等待，正在上传图片");
            progressDialog.show();
        }
        CommonInterface.requestUploadImg(file, new AppRequestCallBackProxy(new AppRequestCallback<ImageResultModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Counted before the status check so failed replies still move toward totalCount.
                uploadCount++;
                if (actModel.getStatus() == 1)
                {
                    try
                    {
                        successCount++;
                        final String url = actModel.getUrl();
                        LogUtil.i("2上传 - 返回：" + url);
                        // The returned URL replaces the photo at its original index, so
                        // listPhoto keeps its order and holds each photo once.
                        listPhoto.set(index, url);

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Replies may arrive in any order; the index and counter make the order
                // irrelevant.
                if (uploadCount == totalCount)
                {
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    imgUploadListener.uploadImg();
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                // An error counts as done too, so the listener still runs and that photo keeps its
                // local path.
                uploadCount++;
                if (uploadCount == totalCount)
                {
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    imgUploadListener.uploadImg();
                }
            }
        }));
    }

    /**
     * Leaves the field unchanged when the value is null or empty.
     */
    public void setEditView(EditText editText, String attr)
    {
        if (!TextUtils.isEmpty(attr))
            editText.setText(attr);
    }

    public void setEditView(MaterialEditText materialEditText, String attr)
    {
        if (!TextUtils.isEmpty(attr))
            materialEditText.setText(attr);
    }

    /**
     * 团购信息验证
     */
    private AppRequestParams buildPublishGroup(AppRequestParams params, String cate_id, String deal_cate_id, String isCoupon, String deal_type, String coupon_time_type, String coupon_day,
                                               String timeBegin, String timeEnd)
    {
        // Carries a null from the previous builder through unchanged.
        if (params == null)
            return null;

        // Either a top or a second-level category is enough.
        if (TextUtils.isEmpty(cate_id) && TextUtils.isEmpty(deal_cate_id))
        {
            SDToast.showToast("请选择分类");
            return null;
        }
        params.put("cate_id", cate_id);
        params.put("deal_cate_type_id", deal_cate_id);
        params.put("is_coupon", isCoupon);
        // Coupon settings are sent only when coupons are on.
        if ("1".equals(isCoupon))
        {
            params.put("deal_type", deal_type);
            params.put("coupon_time_type", coupon_time_type);
            if ("1".equals(coupon_time_type))
            {
                if (TextUtils.isEmpty(coupon_day))
                {
                    SDToast.showToast("请输入天数");
                    return null;
                } else if (Integer.valueOf(coupon_day) < 1)
                {
                    SDToast.showToast("天数不可小于1");
                    return null;
                }
                params.put("coupon_day", coupon_day);
            } else
            {
                // The timeBegin and timeEnd parameters hold the coupon times (callers pass
                // timeBeginTicket and timeEndTicket), while this.timeEnd is the deal end time.
                if (!TextUtils.isEmpty(timeBegin))
                    params.put("coupon_begin_time", timeBegin);
                try
                {
                    //确定所设团购的结束时间
                    if (!TextUtils.isEmpty(this.timeEnd))
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date endDate = sdf.parse(this.timeEnd);
                        if (!TextUtils.isEmpty(this.timeEndTicket))
                        {
                            Date couponEndDate = sdf.parse(this.timeEndTicket);
                            // A coupon end before the deal end is refused; an equal time passes,
                            // since compareTo gives 0.
                            if (couponEndDate.compareTo(endDate) < 0)
                            {
                                SDToast.showToast("团购设置了结束的具体日期，则卷的结束时间要大于团购结束时间");
                                return null;
                            }
                        }
                    }
                } catch (Exception e)
                {
                    // If either time fails to parse, the check is skipped and the values are still
                    // sent.
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(timeEnd))
                    params.put("coupon_end_time", timeEnd);
            }
        }
        return params;
    }

    /**
     * 团购信息编辑
     */
    public AppRequestParams buildEditPublishParams(String id, String location_id, String name, String sub_name, String begin_time, String end_time, String current_price, String origin_price,
                                                   String balance_price, String max_bought, String buy_count, String deal_goods_type, String deal_attr, String stock_cfg_num, String attr_current_price,
                                                   String is_refund, String notes, String phone_description)
    {
        // Starts the request with the submit ctl and act and checks the shared fields in order,
        // stopping at the first failure with a toast and null.
        AppRequestParams params = new AppRequestParams();
        params.putApp();
        params.putCtl(ctl_publish);
        params.putAct(act_publish);
        // New items ("0") are sent without an id.
        if (!"0".equals(id))
            params.put("id", id);
        params.put("edit_type", 1);

        if (TextUtils.isEmpty(location_id))
        {
            SDToast.showToast("请选择门店");
            return null;
        }
        params.put("location_id", location_id);
        if (TextUtils.isEmpty(name))
        {
            SDToast.showToast("请输入标题");
            return null;
        }
        params.put("name", name);
        if (TextUtils.isEmpty(sub_name))
        {
            SDToast.showToast("请输入简称");
            return null;
        }
        params.put("sub_name", sub_name);
        if (!TextUtils.isEmpty(begin_time))
            params.put("begin_time", begin_time);
        if (!TextUtils.isEmpty(end_time))
            params.put("end_time", end_time);
        if (TextUtils.isEmpty(current_price))
        {
            SDToast.showToast("请输入销售价");
            return null;
        } else if (SDNumberUtil.string2Float(current_price) * 100 < 1)
        {
            SDToast.showToast("销售价不可小于0.01");
            return null;
        }
        params.put("current_price", current_price);
        if (TextUtils.isEmpty(origin_price))
        {
            SDToast.showToast("请输入原价");
            return null;
        } else if (SDNumberUtil.string2Float(origin_price) * 100 < 1)
        {
            SDToast.showToast("原价不可小于0.01");
            return null;
        }
        params.put("origin_price", origin_price);
        params.put("balance_price", balance_price);
        // Spec fields are required and sent only when deal_goods_type is a positive number.
        if (SDNumberUtil.string2Integer(deal_goods_type) > 0)
        {
            params.put("deal_goods_type", deal_goods_type);
            if (TextUtils.isEmpty(deal_attr))
            {
                SDToast.showToast("请填写规格属性");
                return null;
            } else
                params.put("deal_attr", deal_attr);
            if (TextUtils.isEmpty(stock_cfg_num))
            {
                SDToast.showToast("请填写规格属性库存");
                return null;
            } else
                params.put("stock_cfg_num", stock_cfg_num);
            if (TextUtils.isEmpty(attr_current_price))
            {
                SDToast.showToast("请填写规格售价");
                return null;
            } else
                params.put("attr_current_price", attr_current_price);
        }
        // Stock is required even when specs supply it; with specs it is the sum shown in et_stock.
        if (TextUtils.isEmpty(max_bought))
        {
            SDToast.showToast("请填写库存");
            return null;
        } else if (Integer.valueOf(max_bought) < 0)
        {
            SDToast.showToast("库存不可小于0");
            return null;
        }
        params.put("max_bought", max_bought);
        if (TextUtils.isEmpty(is_refund))
        {
            SDToast.showToast("请选择是否退款");
            return null;
        } else
            params.put("is_refund", is_refund);
        // The description is optional and sent only when not empty.
        if (!TextUtils.isEmpty(phone_description))
            params.put("phone_description", phone_description);
        return params;
    }

    /**
     * 商品信息验证
     */
    private AppRequestParams buildPublishGoods(AppRequestParams params, String shop_cate_id, String barcode, String barcode_num, String delivery_type, String is_pick, String carriage_template_id)
    {
        // Checks and adds the goods-only fields onto the shared params.
        if (params == null)
            return null;
        if (TextUtils.isEmpty(shop_cate_id))
        {
            SDToast.showToast("请选择分类");
            return null;
        }
        params.put("shop_cate_id", shop_cate_id);
        if (!TextUtils.isEmpty(barcode))
            params.put("barcode", barcode);
        if (TextUtils.isEmpty(delivery_type))
        {
            SDToast.showToast("请选择配送方式");
            return null;
        }
        params.put("delivery_type", delivery_type);
        // The pick option is required unless delivery type is "2".
        if (TextUtils.isEmpty(is_pick) && !"2".equals(delivery_type))
        {
            SDToast.showToast("自提");
            return null;
        }
        params.put("is_pick", is_pick);
        // Delivery types other than "2" need a template, and "0" counts as none.
        if (!"2".equals(delivery_type))
            if (TextUtils.isEmpty(carriage_template_id) || "0".equals(carriage_template_id))
            {
                SDToast.showToast("请选择运费模板");
                return null;
            }
        params.put("carriage_template_id", carriage_template_id);
        params.put("barcode_num", barcode_num);
        return params;
    }
}

/*
 * Collects a store and a phone number and submits them as a billing request. On creation it
 * fetches the options: a QR image shown in iv_qr and a list of store locations fed into
 * BillStoreDialog, and a non-OK business result closes the screen. The chosen store is read back
 * when the dialog's cancel callback fires and becomes location_id. The billing button and the
 * Enter key run the same checks, store first and then phone, before posting; success opens
 * ShopListActivity with the returned param. An ECleanPhone event empties the phone field.
 */
package com.raltedex.hybrid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.bumptech.glide.Glide;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.customview.CommonRowView;
import com.raltedex.hybrid.dialog.BillStoreDialog;
import com.raltedex.hybrid.event.ECleanPhone;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BillingOptionModel;
import com.raltedex.hybrid.model.CommonCommitModel;
import com.raltedex.hybrid.model.GroupEditModel;
import com.raltedex.hybrid.utils.RegexUtil;
import com.raltedex.lib.dialog.FIDialogMenu;
import com.raltedex.lib.dialog.impl.FDialog;
import com.raltedex.lib.eventbus.FEventObserver;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BillingOptionActivity extends BaseTitleActivity {

    @ViewInject(R.id.iv_qr)
    ImageView iv_qr;
    @ViewInject(R.id.rl_phone)
    RelativeLayout rl_phone;
    @ViewInject(R.id.tv_prompt)
    TextView tv_prompt;
    @ViewInject(R.id.tv_billing)
    TextView tv_billing;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.crv_store)
    CommonRowView crv_store;
    @ViewInject(R.id.btn_billing)
    Button btn_billing;

    /**
     * Stays null until the option request succeeds, and after that the same instance is reused.
     */
    private BillStoreDialog storeDialog;

    /**
     * An empty or null location_id means no store is chosen; mobile holds the last input that was
     * checked.
     */
    private String location_id, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_billing_option);

        // Injection must follow setContentView so the annotated fields bind to the inflated views
        // that initView then uses.
        x.view().inject(this);

        initTitle();

        initView();

        requestData();
    }

    private void initTitle() {
        mTitle.getItemMiddle().setTextTop("开单选项");
        mTitle.getItemLeft().setImageLeft(R.drawable.ic_arrow_left_white);
    }

    private void initView() {
        crv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the option request has returned there is no dialog, so a toast is shown
                // instead.
                if (storeDialog != null) {
                    storeDialog.showCenter();
                } else {
                    SDToast.showToast("无数据");
                }
            }
        });

        btn_billing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is checked before the phone, so with neither set only the store toast
                // appears.
                if (TextUtils.isEmpty(location_id)) {
                    SDToast.showToast("请选择门店");
                    return;
                }
                mobile = et_phone.getText().toString();
                if (!RegexUtil.isMobileExact(mobile)) {
                    SDToast.showToast("请输入正确的手机号");
                    // A number that fails RegexUtil.isMobileExact is cleared so the user types it
                    // again.
                    et_phone.setText(null);
                    return;
                }
                requestBilling();
            }
        });

        et_phone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP of Enter submits, so one key press sends one request; the
                // matching ACTION_DOWN returns false and falls through to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (TextUtils.isEmpty(location_id)) {
                        SDToast.showToast("请选择门店");
                        return true;
                    }
                    mobile = et_phone.getText().toString();
                    if (!RegexUtil.isMobileExact(mobile)) {
                        SDToast.showToast("请输入正确的手机号");
                        et_phone.setText(null);
                        return true;
                    }
                    requestBilling();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The callback and data are replaced on each call, so a repeated fetch refreshes the existing
     * dialog instead of creating a new one.
     */
    private void initStoreDialog(List<GroupEditModel.LocationInfosBean> list) {
        if (storeDialog == null) {
            storeDialog = new BillStoreDialog(this);
        }
        storeDialog.setCallback(new FIDialogMenu.Callback() {
            @Override
            public void onClickItem(View v, int index, FDialog dialog) {

            }

            @Override
            public void onClickCancel(View v, FDialog dialog) {
                // The selection is committed only here, on cancel; item clicks are ignored by this
                // callback.
                List<GroupEditModel.LocationInfosBean> list = storeDialog.getData();
                refreshLocationId(list);
            }
        });

        storeDialog.setData(list);
    }

    /**
     * location_id takes the id of the first checked entry. With none checked, or an empty or null
     * list, it becomes "" and the row shows the unselected text, which makes the next billing
     * attempt stop at the store toast.
     */
    private void refreshLocationId(List<GroupEditModel.LocationInfosBean> list) {
        List<String> ids = new ArrayList<>();
        if (!FCollectionUtil.isEmpty(list)) {
            for (GroupEditModel.LocationInfosBean model : list) {
                if (model.getChecked() == 1) {
                    ids.add(model.getId());
                    crv_store.setTv_right(model.getName());
                }
            }
        }

        if (ids.size() > 0) {
            location_id = ids.get(0);
        } else {
            location_id = "";
            crv_store.setTv_right("未选择");
        }
    }


    private void requestData() {
        // The loading dialog opened here is closed in onFinish below, not in onSuccess.
        showDialog();
        CommonInterface.requestBillingOption(new AppRequestCallBackProxy(new AppRequestCallback<BillingOptionModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.getBizOK()) {
                    // Loading with the application context ties the Glide request to the
                    // application rather than to this activity.
                    Glide.with(getApplicationContext()).load(actModel.getQrcodeImg()).into(iv_qr);
                    List<GroupEditModel.LocationInfosBean> list = actModel.getLocations();
                    initStoreDialog(list);
                } else {
                    // With no usable options the screen has nothing to offer, so it closes.
                    finish();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissDialog();
            }
        }));
    }

    private void requestBilling() {
        showDialog();
        CommonInterface.requestBilling(location_id, mobile, new AppRequestCallBackProxy(new AppRequestCallback<CommonCommitModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // A non-OK result leaves the screen open with the store and phone kept for another
                // try.
                if (actModel.getBizOK()) {
                    ShopListActivity.start(actModel.getParam(), BillingOptionActivity.this);
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissDialog();
            }
        }));
    }

    /**
     * Kept as a field so the observer exists for as long as the activity. Both the cached mobile
     * and the visible text are reset.
     */
    FEventObserver<ECleanPhone> cleanPhoneFEventObserver = new FEventObserver<ECleanPhone>() {
        @Override
        public void onEvent(ECleanPhone event) {
            mobile = "";
            et_phone.setText("");
        }
    }.setLifecycle(this);
}

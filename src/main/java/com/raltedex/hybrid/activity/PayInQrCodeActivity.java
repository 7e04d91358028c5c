/*
 * Shows a QR code for paying an order and polls the server until the payment is confirmed.
 * onCreate reads the order parameter from the intent and requests the QR code. A good reply fills
 * in the price, store and image, then either shows the paid dialog at once or starts
 * PayStatusHandler. The handler asks for the pay status every 500 ms until the order is paid or
 * the server reports a failure. The handler field, the statusRequestOut flag and param are shared
 * between the activity and the handler's callbacks. Back and the title button both go through a
 * confirmation dialog that stops polling before closing.
 */
package com.raltedex.hybrid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.event.ECleanPhone;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.PayStatusModel;
import com.raltedex.hybrid.model.QrcodeModel;
import com.raltedex.hybrid.utils.SDNumberUtil;
import com.raltedex.lib.dialog.FIDialogConfirm;
import com.raltedex.lib.dialog.impl.FDialog;
import com.raltedex.lib.dialog.impl.FDialogConfirm;
import com.raltedex.lib.eventbus.FEventBus;
import com.raltedex.lib.title.FTitleItem;
import com.raltedex.lib.utils.extend.FActivityStack;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Only one poll loop runs at a time: a poll is queued either from onResume while no status request
 * is out, or from the reply of the previous request.
 */
public class PayInQrCodeActivity extends BaseTitleActivity {

    @ViewInject(R.id.tv_store)
    TextView tv_store;

    @ViewInject(R.id.tv_price)
    TextView tv_price;

    @ViewInject(R.id.iv_qr)
    ImageView iv_qr;

    /**
     * The three dialogs are built once on first use and then reused, so their text and callbacks
     * come from the first call only.
     */
    private FDialogConfirm cancelDialog;
    private FDialogConfirm payDialog;
    private FDialogConfirm outTimeDialog;
    /**
     * Stays null until the first good QR code reply. Cancel and onDestroy set it back to null, and
     * the status callback checks for null to stop polling.
     */
    private PayStatusHandler handler;
    /**
     * True from the moment a status request is sent until its onFinish runs. onResume reads it so
     * it does not start a second loop.
     */
    private boolean statusRequestOut;

    /**
     * Read from the intent extra and sent unchanged with both the QR code request and every status
     * request.
     */
    private String param;
    public static final int GET_PAY_STATUS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_qrcode);
        // Injection has to run before initView, which reads the layout params of iv_qr.
        x.view().inject(this);

        initTitle();
        initView();
        // Must run before requestData, or the QR code request is sent with a null param.
        getIntentData();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler exists only after the first QR code request succeeds, so no polling happens
        // before then. Pending messages are removed first, and nothing is sent while a status
        // request is out (its reply schedules the next poll), so returning to the screen never
        // runs two poll loops at once.
        if (handler != null && !statusRequestOut) {
            handler.removeMessages(GET_PAY_STATUS);
            handler.sendEmptyMessageDelayed(GET_PAY_STATUS, 500);
        }
    }

    private void initView() {
        // Pads size the code from the screen height at half, phones from the width at 0.6, so the
        // square fits the shorter side in the usual orientation.
        if (isPad(this)) {
            setQrCodeSize(SDViewUtil.getScreenHeight(), 0.5f);
        } else {
            setQrCodeSize(SDViewUtil.getScreenWidth(), 0.6f);
        }
    }

    private void setQrCodeSize(int screenSize, float ratio) {
        ViewGroup.LayoutParams params = iv_qr.getLayoutParams();
        // Worked through: a phone 1080 wide gives 648 and keeps it; a pad 1920 high gives 960,
        // which is capped to 800. Width and height always match.
        int size = (int) (screenSize * ratio);
        //限制最大为800
        params.height = size > 800 ? 800 : size;
        params.width = size > 800 ? 800 : size;
        iv_qr.setLayoutParams(params);
    }

    /**
     * Puts the parameter under ShopListActivity.EXTRA_PARAM, the same key getIntentData reads
     * back.
     */
    public static void start(String param, Activity activity) {
        Intent intent = new Intent(activity, PayInQrCodeActivity.class);
        intent.putExtra(ShopListActivity.EXTRA_PARAM, param);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        param = getIntent().getStringExtra(ShopListActivity.EXTRA_PARAM);
    }

    private void initTitle() {
        setTitleBackgroundColor(ContextCompat.getColor(this, R.color.orange_x));
        mTitle.getItemMiddle().setTextTop("二维码收款");
        mTitle.getItemLeft().setImageLeft(R.drawable.ic_back_white);
    }

    @Override
    public void onClickItemLeftTitleBar(int index, FTitleItem item) {
        initCancelDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the cancel confirmation instead of closing the screen, so the order cannot be
        // left without confirming. Other keys, such as volume, keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestData() {
        showDialog();
        CommonInterface.requestQrCode(param, new AppRequestCallBackProxy(new AppRequestCallback<QrcodeModel>() {
            @Override
            protected void onSuccess(SDResponse resp) {
                // A reply that comes after the screen was closed starts no polling and no dialog.
                if (isFinishing()) {
                    return;
                }
                // When the business result is bad, any non-empty pay status opens the paid dialog.
                // When it is good, only the value "1" does.
                if (actModel.getBizOK()) {
                    CharSequence priceRMB = SDNumberUtil.getFormattedPrice(75, 21, actModel.getTotal_price(), null);
                    SDViewBinder.setTextView(tv_price, priceRMB);
                    SDViewBinder.setTextView(tv_store, actModel.getLocation_name());
                    // Memory and disk caching are both turned off, so the image is fetched fresh
                    // each time instead of reusing a stored copy.
                    Glide.with(getApplicationContext())
                            .load(actModel.getQrcodeImg())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(iv_qr);
                    // An existing handler is reused, so a second reply does not replace the one
                    // that already holds queued polls.
                    if (handler == null) {
                        handler = new PayStatusHandler(PayInQrCodeActivity.this);
                    }
                    if ("1".equals(actModel.getPay_status())) {
                        initPayDialog(actModel.getOrder_id(), "该订单已支付");
                    } else {
                        handler.sendEmptyMessageDelayed(GET_PAY_STATUS, 500);
                    }
                } else {

                    SDToast.showToast(actModel.getInfo());
                    if (!TextUtils.isEmpty(actModel.getPay_status())) {
                        initPayDialog(actModel.getOrder_id(), "该订单已支付");
                    }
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
     * Finishing here keeps this screen out of the back stack once the details page opens.
     */
    private void gotoOrderDetail(String order_id) {
        OrderDetailActivity.start(order_id, this);
        this.finish();
    }

    /**
     * Has no cancel text, so confirm is the only way out. It closes PayMethodActivity and this
     * screen together.
     */
    private void initOutTimeDialog(String content) {
        if (outTimeDialog == null) {
            outTimeDialog = new FDialogConfirm(this);
            outTimeDialog.setTextContent(content);
            outTimeDialog.tv_content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            outTimeDialog.setTextCancel(null);
            outTimeDialog.setTextConfirm("确定");
            outTimeDialog.getContentView().setPadding(0, 50, 0, 50);
            outTimeDialog.setTextTitle(null);
            outTimeDialog.setCallback(new FIDialogConfirm.Callback() {

                @Override
                public void onClickConfirm(View v, FDialog dialog) {
                    FActivityStack.getInstance().finishActivity(PayMethodActivity.class);
                    PayInQrCodeActivity.this.finish();
                }

                @Override
                public void onClickCancel(View v, FDialog dialog) {
                }
            });
        }
        outTimeDialog.showBottom();
    }

    private void initCancelDialog() {
        if (cancelDialog == null) {
            // Built on the top activity of FActivityStack rather than on this.
            cancelDialog = new FDialogConfirm(FActivityStack.getInstance().getLastActivity());
            cancelDialog.setTextContent("【订单收银未完成，是否确定关闭订单】");
            cancelDialog.setTextCancel("否");
            cancelDialog.setTextConfirm("是");
            cancelDialog.fl_content.setPadding(0, 50, 0, 50);
            cancelDialog.setTextTitle(null);
            cancelDialog.setCallback(new FIDialogConfirm.Callback() {

                @Override
                public void onClickConfirm(View v, FDialog dialog) {
                    dialog.dismiss();
                    // Clearing the handler before finishing makes a status reply that is still in
                    // flight return at its null check without acting.
                    if (handler != null) {
                        handler.removeMessages(GET_PAY_STATUS);
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    PayInQrCodeActivity.this.finish();
                }

                @Override
                public void onClickCancel(View v, FDialog dialog) {
                }
            });
        }
        cancelDialog.showCenter();
    }

    private void initPayDialog(final String order_id, String content) {
        try {
            // The payment screen is closed before the dialog is shown. Any exception is printed
            // and ignored so the dialog still appears.
            FActivityStack.getInstance().finishActivity(PayMethodActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (payDialog == null) {
            payDialog = new FDialogConfirm(FActivityStack.getInstance().getLastActivity());
            payDialog.setTextContent(content);
            payDialog.setTextCancel("继续开单");
            payDialog.setTextConfirm("查看详情");
            payDialog.fl_content.setPadding(0, 50, 0, 50);
            payDialog.setTextTitle("");
            payDialog.setTextColorCancel(ContextCompat.getColor(getApplicationContext(), R.color.text_item_title));
            payDialog.setTextColorConfirm(ContextCompat.getColor(getApplicationContext(), R.color.text_item_title));
            payDialog.setCallback(new FIDialogConfirm.Callback() {

                @Override
                public void onClickCancel(View v, FDialog dialog) {
                    // "Cancel" posts ECleanPhone and closes this screen. "Confirm" opens the order
                    // details instead.
                    FEventBus.getDefault().post(new ECleanPhone());
                    PayInQrCodeActivity.this.finish();
                }

                @Override
                public void onClickConfirm(View v, FDialog dialog) {
                    gotoOrderDetail(order_id);
                }
            });
        }
        payDialog.showBottom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same cleanup as the cancel confirm. With the handler null, replies that arrive later
        // stop at their check.
        if (handler != null) {
            handler.removeMessages(GET_PAY_STATUS);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (payDialog != null) {
            if (payDialog.isShowing()) {
                payDialog.dismiss();
            }
            payDialog = null;
        }

        if (cancelDialog != null) {
            if (cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
            cancelDialog = null;
        }
    }

    /**
     * Static, and holds the activity only weakly, so messages still queued do not keep a closed
     * activity alive.
     */
    private static class PayStatusHandler extends Handler {
        private WeakReference<PayInQrCodeActivity> mAct;

        PayStatusHandler(PayInQrCodeActivity act) {
            this.mAct = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is looked up on each message; only a request in flight holds it.
            final PayInQrCodeActivity act = mAct.get();
            switch (msg.what) {
                case GET_PAY_STATUS:
                    // Set before the request goes out, so onResume will not queue another poll
                    // while this one is pending.
                    act.statusRequestOut = true;
                    CommonInterface.requestPayStatus(act.param, new AppRequestCallBackProxy(new AppRequestCallback<PayStatusModel>() {
                        @Override
                        protected void onSuccess(SDResponse resp) {
                            // A null handler means the order was cancelled or the screen
                            // destroyed, so the reply is dropped and polling ends.
                            if (act == null || act.handler == null) {
                                return;
                            }
                            if (actModel.getBizOK()) {
                                if ("1".equals(actModel.getPay_status())) {
                                    // Pending polls are removed before the dialog opens, so no
                                    // further request is sent for a paid order.
                                    act.handler.removeMessages(GET_PAY_STATUS);
                                    act.initPayDialog(actModel.getOrder_id(), "收款成功");
                                } else {
                                    act.handler.sendEmptyMessageDelayed(GET_PAY_STATUS, 500);
                                }
                            } else {
                                // A bad business result ends polling and shows the server's info
                                // text in the out-of-time dialog.
                                act.handler.removeMessages(GET_PAY_STATUS);
                                act.initOutTimeDialog(actModel.getInfo());
                            }
                        }

                        @Override
                        protected void onFinish(SDResponse resp) {
                            super.onFinish(resp);
                            // Cleared after the reply is handled, so onResume can start polling
                            // again if this reply did not queue a poll.
                            act.statusRequestOut = false;
                        }
                    }));
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isPad(Context context) {
        // Only the size bits of screenLayout are compared, so large and xlarge screens both count
        // as pads and normal or small ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

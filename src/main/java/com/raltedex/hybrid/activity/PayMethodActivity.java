/*
 * Lets the user pick a payment method and an optional promotion for an order, then completes
 * payment by camera scan, by a typed payment code, or on a separate QR screen. On create it reads
 * the order parameter from the intent, asks the server for payment methods, fills two lists and
 * preselects a method. The submit button sends the chosen method with paramPay, a second parameter
 * returned by that method response. The do-pay reply decides where control goes: the capture
 * activity (handled in onActivityResult), the manual code dialog, or PayInQrCodeActivity. Paid
 * orders end in a shared bottom dialog; back and the title's left item ask to cancel instead.
 */
package com.raltedex.hybrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.adapter.PayMethodAdapter;
import com.raltedex.hybrid.adapter.PromotesAdapter;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.customview.CompatListView;
import com.raltedex.hybrid.dialog.SDDialogInput;
import com.raltedex.hybrid.event.ECleanPhone;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.DoPayModel;
import com.raltedex.hybrid.model.PayModel;
import com.raltedex.hybrid.model.QrcodeModel;
import com.raltedex.hybrid.utils.CameraProvider;
import com.raltedex.hybrid.utils.SDNumberUtil;
import com.raltedex.lib.dialog.FIDialogConfirm;
import com.raltedex.lib.dialog.impl.FDialog;
import com.raltedex.lib.dialog.impl.FDialogConfirm;
import com.raltedex.lib.eventbus.FEventBus;
import com.raltedex.lib.selectmanager.FSelectManager;
import com.raltedex.lib.title.FTitleItem;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.lib.utils.extend.FActivityStack;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.LogUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

import java.net.URLDecoder;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayMethodActivity extends BaseTitleActivity
{

    @ViewInject(R.id.lv_pay)
    CompatListView lv_pay;

    @ViewInject(R.id.btn_submit_pay)
    Button btn_submit_pay;


    @ViewInject(R.id.tv_price)
    TextView tv_price;

    private FDialogConfirm cancelDialog;
    private FDialogConfirm payDialog;
    /**
     * Order id shown by the pay dialog; the confirm callback reads this field, so it always opens
     * the order from the latest initPayDialog call.
     */
    private String payOrderId;
    private SDDialogInput dialogInput;
    @ViewInject(R.id.lv_discount)
    CompatListView lv_discount;
    @ViewInject(R.id.ll_discount)
    LinearLayout ll_discount;
    private PayMethodAdapter payMethodAdapter;
    private PromotesAdapter promotesAdapter;
    /**
     * Order parameter from the launching intent, sent with the payment-method, scan and cancel
     * requests; it becomes null if the extra is missing.
     */
    private String param = "";

    /**
     * Filled from the payment-method response and used only by the do-pay request, so it stays
     * empty until that response succeeds.
     */
    private String paramPay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_method);

        // Injection must run before initTitle and init, which use the annotated views.
        // getIntentData must run before requestData, because the request sends param.
        x.view().inject(this);
        initTitle();
        getIntentData();
        requestData();
        init();
    }

    /**
     * Finishes the calling activity after starting this one, so this screen replaces the caller in
     * the back stack.
     */
    public static void start(String param, Activity activity)
    {
        Intent intent = new Intent(activity, PayMethodActivity.class);
        intent.putExtra(ShopListActivity.EXTRA_PARAM, param);
        activity.startActivity(intent);
        activity.finish();
    }

    private void init()
    {

        btn_submit_pay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // -1 means no method is selected, either because the adapter was never built (no
                // payments came back) or because nothing in it is selected.
                int selectPayMethodType = -1;
                if (payMethodAdapter != null)
                {
                    selectPayMethodType = payMethodAdapter.getSelectPayMethodType();
                }
                if (selectPayMethodType == -1)
                {
                    SDToast.showToast("请选择支付方式");
                    return;
                }

                // Stays null when no promotions were returned, and the do-pay request then carries
                // no promotion.
                String selectPromoteType = null;
                if (promotesAdapter != null)
                {
                    selectPromoteType = promotesAdapter.getSelectPromoteType();
                }


                showDialog();
                // The request sends paramPay, not param. onFinish hides the progress dialog
                // whether the call succeeded or failed.
                CommonInterface.requestDoPay(paramPay, selectPayMethodType, selectPromoteType, new AppRequestCallBackProxy(new AppRequestCallback<DoPayModel>()
                {
                    @Override
                    protected void onSuccess(SDResponse resp)
                    {
                        if (actModel.getBizOK())
                        {
                            // A callPayScan of 1 asks for the customer's payment code. It is read
                            // by camera when the device has one, otherwise typed into the input
                            // dialog. Any other value opens the QR screen with the parameter from
                            // the reply.
                            if (actModel.getCallPayScan() == 1)
                            {
                                if (CameraProvider.hasCamera())
                                {
                                    Intent intent = new Intent(PayMethodActivity.this, MyCaptureActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_QR);
                                } else
                                {
                                    scanPayCode();
                                }
                            } else
                            {

                                PayInQrCodeActivity.start(actModel.getParam(), PayMethodActivity.this);
                            }

                        } else
                        {
                            SDToast.showToast(actModel.getInfo());
                        }
                    }

                    @Override
                    protected void onFinish(SDResponse resp)
                    {
                        super.onFinish(resp);
                        dismissDialog();

                    }
                }));

            }
        });

    }

    /**
     * Tags the capture activity request so onActivityResult handles only that result.
     */
    private static final int REQUEST_CODE_QR = 99;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is processed; a cancelled scan or another request code leaves the
        // screen as it is.
        if (REQUEST_CODE_QR == requestCode)
        {
            if (MyCaptureActivity.RESULT_CODE_SCAN_SUCCESS == resultCode)
            {
                try
                {
                    String url = data.getExtras().getString(MyCaptureActivity.EXTRA_RESULT_SUCCESS_STRING);
                    // Takes the text after the first "upm=" and URL-decodes it. If the scan has no
                    // such marker, indexing [1] throws, and the catch below shows the exception
                    // message as a toast.
                    String scanResult = toURLDecoded(url.split("upm=")[1]);
                    showDialog();
                    // The scanned value goes in the second argument and the third is null. The
                    // typed-code path in requestScanPay fills these the other way round.
                    CommonInterface.requestScanPayQrcode(param, scanResult, null, new AppRequestCallBackProxy(new AppRequestCallback<QrcodeModel>()
                    {
                        @Override
                        protected void onSuccess(SDResponse resp)
                        {
                            if (actModel.getBizOK())
                            {
                                initPayDialog("订单支付成功", actModel.getOrder_id());
                            } else
                            {
                                SDToast.showToast(actModel.getInfo());
                            }
                        }

                        @Override
                        protected void onFinish(SDResponse resp)
                        {
                            super.onFinish(resp);
                            dismissDialog();
                        }
                    }));

                } catch (Exception e)
                {
                    e.printStackTrace();
                    SDToast.showToast(e.getMessage());
                }
            }
        }


    }

    /**
     * Returns "" for null or empty input (after logging) and also when decoding throws. Otherwise
     * URLDecoder turns "%20" or "+" into a space, so "a%20b+c" becomes "a b c".
     */
    public static String toURLDecoded(String str)
    {
        if (str == null || str.equals(""))
        {
            LogUtil.i("toURLDecoded error:" + str);
            return "";
        }

        try
        {
            return URLDecoder.decode(new String(str.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return "";
        }

    }

    private void getIntentData()
    {
        param = getIntent().getStringExtra(ShopListActivity.EXTRA_PARAM);
    }

    private void initTitle()
    {
        setTitleBackgroundColor(ContextCompat.getColor(this, R.color.orange_x));
        mTitle.getItemMiddle().setTextTop("付款方式");
        mTitle.getItemLeft().setImageLeft(R.drawable.ic_back_white);
    }

    @Override
    public void onClickItemLeftTitleBar(int index, FTitleItem item)
    {
        // The title bar's back item takes the same path as the hardware back key: confirm first,
        // then cancel the order.
        initCancelDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back never finishes the activity directly; it only asks through the cancel dialog.
        // Other keys, such as volume, keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            initCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No progress dialog is shown before this request except the one started here. The activity
     * finishes in onFinish, so the screen closes whether or not the cancel succeeded, and
     * onSuccess does nothing.
     */
    private void requestCancelOrder()
    {
        showDialog();
        CommonInterface.requestCancelOrder(param, new AppRequestCallBackProxy(new AppRequestCallback<String>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {


            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissDialog();
                PayMethodActivity.this.finish();
            }
        }));

    }

    private void initCancelDialog()
    {
        // Built lazily once and attached to the top activity in FActivityStack; later calls only
        // show it again.
        if (cancelDialog == null)
        {
            cancelDialog = new FDialogConfirm(FActivityStack.getInstance().getLastActivity());
            cancelDialog.setTextContent("【是否确定取消订单，若选择取消则需要重新下单】");
            cancelDialog.tv_content.setGravity(Gravity.CENTER);
            cancelDialog.setTextTitle(null);
            cancelDialog.setCallback(new FIDialogConfirm.Callback()
            {
                @Override
                public void onClickConfirm(View v, FDialog dialog)
                {
                    // Only confirming sends the cancel request. The cancel button's callback does
                    // nothing, so the order and screen stay as they are.
                    requestCancelOrder();
                }

                @Override
                public void onClickCancel(View v, FDialog dialog)
                {
                }
            });
        }
        cancelDialog.showCenter();
    }


    private void requestData()
    {
        // No progress dialog is shown for this first load, and there is no onFinish override.
        CommonInterface.requestPayMethod(param, new AppRequestCallBackProxy(new AppRequestCallback<PayModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.getBizOK())
                {
                    paramPay = actModel.getParam();
                    // The price and the payment list are set only when payments are present. With
                    // none, payMethodAdapter stays null and submitting shows the select-method
                    // toast.
                    if (!FCollectionUtil.isEmpty(actModel.getPayments()))
                    {
                        String total_price = actModel.getTotal_price();

                        SDViewBinder.setTextView(tv_price, SDNumberUtil
                                .getFormattedPrice(135, 21, total_price, null));

                        payMethodAdapter = new PayMethodAdapter(PayMethodActivity.this);
                        payMethodAdapter.getDataHolder().setData(actModel.getPayments());
                        lv_pay.setAdapter(payMethodAdapter);
                        payMethodAdapter.getSelectManager().addCallback(new FSelectManager.Callback<PayModel.PaymentsBean>()
                        {
                            @Override
                            public void onNormal(PayModel.PaymentsBean item)
                            {

                            }

                            @Override
                            public void onSelected(PayModel.PaymentsBean paymentsBean)
                            {
                                // Promotions apply only to pay_type 0. Selecting another type
                                // hides the discount section and clears any chosen promotion, so
                                // none is sent with that method.
                                if (paymentsBean.getPay_type() == 0)
                                {
                                    if (promotesAdapter != null)
                                    {
                                        SDViewUtil.show(ll_discount);
                                    }
                                } else
                                {
                                    SDViewUtil.hide(ll_discount);
                                    if (promotesAdapter != null)
                                    {
                                        promotesAdapter.getSelectManager().clearSelected();
                                    }
                                }
                            }
                        });
                        // Runs before promotesAdapter is created below, so a selection callback
                        // fired at this point finds it null and does not show the discount
                        // section.
                        selectPayMethod(actModel.getPayments());

                    }
                    if (!FCollectionUtil.isEmpty(actModel.getPromotes()))
                    {
                        promotesAdapter = new PromotesAdapter(PayMethodActivity.this);
                        promotesAdapter.getDataHolder().setData(actModel.getPromotes());
                        // SINGLE mode lets at most one promotion be selected, which matches the
                        // single promote type read on submit.
                        promotesAdapter.getSelectManager().setMode(FSelectManager.Mode.SINGLE);
                        lv_discount.setAdapter(promotesAdapter);
                    } else
                    {
                        SDViewUtil.hide(ll_discount);
                    }

                } else
                {
                    SDToast.showToast(actModel.getInfo());
                    // A failed response with a non-empty pay_status is taken to mean the order is
                    // already paid. After the toast, the pay dialog opens so the user can view it
                    // or start a new order.
                    if (!TextUtils.isEmpty(actModel.getPay_status()))
                    {
                        String order_id = actModel.getOrder_id();
                        initPayDialog("该订单已支付", order_id);

                    }
                }
            }
        }));


    }

    //存在可用的 pay_type 为 0 的支付方式时选中第一项
    private void selectPayMethod(List<PayModel.PaymentsBean> payments)
    {
        // With null or empty input nothing is selected. Entries with status 0 are skipped. For
        // example, [type 1 status 1, type 0 status 0, type 0 status 1] selects the third entry. If
        // none matches, nothing is selected and submit asks the user to choose.
        if (!FCollectionUtil.isEmpty(payments))
        {
            for (PayModel.PaymentsBean paymentBean : payments)
            {
                // The first enabled entry with pay_type 0 is the one selected.
                if (paymentBean.getPay_type() == 0 && paymentBean.getStatus() != 0 && payMethodAdapter != null)
                {
                    payMethodAdapter.getSelectManager().setSelected(paymentBean, true);
                    return;
                }
            }
        }
    }

    private void initPayDialog(String content, final String order_id)
    {
        // The dialog and its callback are built only once; later calls replace the content text
        // and the order that the callback opens.
        payOrderId = order_id;
        if (payDialog == null)
        {
            payDialog = new FDialogConfirm(FActivityStack.getInstance().getLastActivity());
            payDialog.setTextCancel("继续开单");
            payDialog.setTextConfirm("查看详情");
            payDialog.fl_content.setPadding(0, 50, 0, 50);
            payDialog.setTextTitle("");
            payDialog.setTextColorCancel(ContextCompat.getColor(getApplicationContext(),R.color.text_item_title));
            payDialog.setTextColorConfirm(ContextCompat.getColor(getApplicationContext(),R.color.text_item_title));
            payDialog.setCallback(new FIDialogConfirm.Callback()
            {

                @Override
                public void onClickCancel(View v, FDialog dialog)
                {

                    // Posts ECleanPhone before finishing so subscribers can reset for a new order.
                    // Then this screen closes.
                    FEventBus.getDefault().post(new ECleanPhone());
                    PayMethodActivity.this.finish();
                }

                @Override
                public void onClickConfirm(View v, FDialog dialog)
                {
                    // Reads payOrderId rather than the order_id parameter, which this callback
                    // would keep from the first call only.
                    OrderDetailActivity.start(payOrderId,PayMethodActivity.this);

                    PayMethodActivity.this.finish();
                }
            });
        }
        payDialog.setTextContent(content);
        payDialog.showBottom();
    }

    private void scanPayCode()
    {
        // Built once. setDismissAfterClick(false) keeps the dialog open after confirm, so a
        // rejected code can be typed again; requestScanPay dismisses it only on success.
        if (dialogInput == null)
        {
            dialogInput = new SDDialogInput(this);
            dialogInput.setDismissAfterClick(false);
            dialogInput.setTextTitle("使用付款码支付");
            dialogInput.setmListener(new SDDialogInput.SDDialogInputListener()
            {
                @Override
                public void onDismiss(SDDialogInput dialog)
                {

                }

                @Override
                public void onClickConfirm(View v, String content, SDDialogInput dialog)
                {
                    String text = dialog.mEtContent.getText().toString();
                    requestScanPay(text);
                }

                @Override
                public void onClickCancel(View v, SDDialogInput dialog)
                {
                    dialog.dismiss();
                }
            });
            dialogInput.mEtContent.setHint("请输入付款码");
            dialogInput.mEtContent.setGravity(Gravity.CENTER);
            dialogInput.mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialogInput.mEtContent.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // Acting only on ACTION_UP sends one request per Enter press, not one for the
                    // down event and one for the up event. Returning true consumes both events.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
                    {
                        String text = dialogInput.mEtContent.getText().toString();
                        requestScanPay(text);
                        return true;
                    }
                    return false;
                }
            });

        }
        // Clears the previous entry each time the dialog is shown.
        dialogInput.setTextContent(null);
        dialogInput.showCenter();
    }

    private void requestScanPay(String text)
    {
        // Empty text sends no request and shows the prompt toast, leaving the dialog open.
        if (!TextUtils.isEmpty(text))
        {
            showDialog();
            // The typed code goes in the third argument and the scanned-value argument is null.
            // The progress dialog is hidden in onFinish whatever the outcome.
            CommonInterface.requestScanPayQrcode(param, null, text, new AppRequestCallBackProxy(new AppRequestCallback<QrcodeModel>()
            {
                @Override
                protected void onSuccess(SDResponse resp)
                {
                    if (actModel.getBizOK())
                    {
                        if (dialogInput != null)
                        {
                            dialogInput.dismiss();
                        }
                        initPayDialog("订单支付成功", actModel.getOrder_id());

                    } else
                    {
                        // On a rejected code the input is cleared but the dialog stays open for
                        // another attempt.
                        if (dialogInput != null)
                        {
                            dialogInput.setTextContent(null);
                        }
                        SDToast.showToast(actModel.getInfo());
                    }
                }

                @Override
                protected void onFinish(SDResponse resp)
                {
                    super.onFinish(resp);
                    dismissDialog();
                }
            }));

        } else
        {
            SDToast.showToast("请输入付款码");
        }

    }


}

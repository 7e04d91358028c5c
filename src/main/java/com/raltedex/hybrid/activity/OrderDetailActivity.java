/*
 * Shows one cashier order fetched by id. The id arrives as an intent extra set by start. onCreate
 * binds the views, sets the title, attaches an adapter to the item grid and sends the request
 * through CommonInterface. On success the callback fills the amount, store, account, serial
 * number, customer and time fields, shows or hides three optional discount rows, and hands the
 * item list to the adapter. On a business failure it shows the server message and closes the
 * screen.
 */
package com.raltedex.hybrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.adapter.OrderDetailAdapter;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.OrderDetailModel;
import com.raltedex.hybrid.utils.SDNumberUtil;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseTitleActivity
{
    /**
     * Key written by start and read back by getIntentData, so both sides must use this same
     * string.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    @ViewInject(R.id.tv_exchange)
    TextView tv_exchange;
    @ViewInject(R.id.tv_discount)
    TextView tv_discount;
    @ViewInject(R.id.tv_cb)
    TextView tv_cb;

    @ViewInject(R.id.ll_exchange)
    LinearLayout ll_exchange;
    @ViewInject(R.id.ll_discount)
    LinearLayout ll_discount;
    @ViewInject(R.id.ll_cb)
    LinearLayout ll_cb;

    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_order_sn)
    TextView tv_order_sn;
    @ViewInject(R.id.tv_total)
    TextView tv_total;
    @ViewInject(R.id.tv_pay)
    TextView tv_pay;
    @ViewInject(R.id.tv_store)
    TextView tv_store;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.ll_shop)
    LinearLayout ll_shop;

    @ViewInject(R.id.gl_shop)
    SDGridLinearLayout gl_shop;

    /**
     * Read once from the intent in getIntentData. It is null if the screen was launched without
     * the extra, and it is passed to the request unchanged.
     */
    private String order_id;

    private OrderDetailAdapter detailAdapter;
    /**
     * Empty list given to the adapter at creation so the grid has data before the response
     * arrives. The response later replaces it with its own list instead of filling this one.
     */
    private ArrayList<OrderDetailModel.ItemBean> listItem = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_detail);
        // Injection must run before the calls below, because initAdapter uses gl_shop and the
        // callback writes to the injected views.
        x.view().inject(this);

        getIntentData();
        initTitle();
        //初始化适配器
        initAdapter();
        // The id has to be read before this call, otherwise the request is sent with a null id.
        requestData();
    }

    private void getIntentData()
    {
        order_id = getIntent().getStringExtra(EXTRA_ORDER_ID);
    }

    /**
     * Entry point for other screens, which pass the order id and launch this screen from the given
     * activity.
     */
    public static void start(String order_id, Activity activity)
    {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, order_id);
        activity.startActivity(intent);
    }

    private void initTitle()
    {
        mTitle.getItemMiddle().setTextTop("收银单详情");
    }

    private void initAdapter()
    {
        // The guard makes the setup run once, so a repeated call neither re-creates the adapter
        // nor re-styles the grid.
        if (detailAdapter == null)
        {
            detailAdapter = new OrderDetailAdapter(this);
            detailAdapter.getDataHolder().setData(listItem);
            // One column with a 2-pixel horizontal divider makes the grid behave as a
            // single-column list of items.
            gl_shop.setColNumber(1);
            gl_shop.setHorizontalStrokeWidth(2);
            gl_shop.setHorizontalStrokeColor(ContextCompat.getColor(getApplicationContext(), R.color.stroke));
            gl_shop.setAdapter(detailAdapter);
        }
    }

    private void requestData()
    {
        CommonInterface.requestOrderDetail(order_id, new AppRequestCallBackProxy(new AppRequestCallback<OrderDetailModel>()
        {

            @Override
            protected void onSuccess(SDResponse resp)
            {
                // getBizOK separates a server-side rejection from real data, and the else branch
                // handles the rejection.
                if (actModel.getBizOK())
                {
                    OrderDetailModel.OrderBean order = actModel.getOrder();
                    if (order != null)
                    {
                        // Each optional amount row follows the same pattern: it is shown with a
                        // yuan-prefixed value only when the amount passes isPositive, and hidden
                        // otherwise. For example, an exchange amount of 0 hides ll_exchange.
                        if (SDNumberUtil.isPositive(order.getExchange_money()))
                        {
                            SDViewUtil.show(ll_exchange);
                            SDViewBinder.setTextView(tv_exchange, "¥" + order.getExchange_money());
                        } else
                        {
                            SDViewUtil.hide(ll_exchange);
                        }

                        if (SDNumberUtil.isPositive(order.getUser_discount()))
                        {
                            SDViewUtil.show(ll_discount);
                            SDViewBinder.setTextView(tv_discount, "¥" + order.getUser_discount());
                        } else
                        {
                            SDViewUtil.hide(ll_discount);
                        }

                        if (SDNumberUtil.isPositive(order.getExchange_cbmoney()))
                        {
                            SDViewUtil.show(ll_cb);
                            SDViewBinder.setTextView(tv_cb, "¥" + order.getExchange_cbmoney());
                        } else
                        {
                            SDViewUtil.hide(ll_cb);
                        }

                        SDViewBinder.setTextView(tv_store, order.getLocation_name());
                        SDViewBinder.setTextView(tv_account, order.getAccount_name());
                        SDViewBinder.setTextView(tv_order_sn, order.getOrder_sn());
                        SDViewBinder.setTextView(tv_total, "¥" + order.getTotal_price());
                        SDViewBinder.setTextView(tv_pay, "¥" + order.getPay_amount());
                        SDViewBinder.setTextView(tv_store, order.getLocation_name());
                        SDViewBinder.setTextView(tv_name, order.getUser_name());
                        SDViewBinder.setTextView(tv_time, order.getFormat_create_time());
                    }

                    // The item block runs even when order is null. ll_shop is shown only when the
                    // list is non-empty and the adapter exists.
                    List<OrderDetailModel.ItemBean> item = actModel.getItem();
                    if (!FCollectionUtil.isEmpty(item) && detailAdapter != null)
                    {
                        SDViewUtil.show(ll_shop);
                        detailAdapter.getDataHolder().setData(item);
                    } else
                    {
                        SDViewUtil.hide(ll_shop);
                    }
                } else
                {
                    // When the server rejects the request, its info message is shown and the
                    // screen closes, since there is nothing to display.
                    SDToast.showToast(actModel.getInfo());
                    finish();
                }
            }
        }));
    }
}

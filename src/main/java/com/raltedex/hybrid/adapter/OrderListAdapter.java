package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.activity.OrderDetailActivity;
import com.raltedex.hybrid.model.OrderListModel;
import com.raltedex.hybrid.utils.SDNumberUtil;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

/**
 * Row adapter for the order list; each row shows one order's amounts and identifiers and opens
 * that order's detail screen on tap.
 */
public class OrderListAdapter extends FSelectSimpleAdapter<OrderListModel.ListBean> {
    public OrderListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int i, View view, ViewGroup viewGroup, final OrderListModel.ListBean model) {
        TextView tvName = get(R.id.tv_name, view);
        TextView tvTime = get(R.id.tv_time, view);
        TextView tvPay = get(R.id.tv_pay, view);
        TextView tvDiscount = get(R.id.tv_discount, view);
        TextView tvExchange = get(R.id.tv_exchange, view);
        TextView tvTotal = get(R.id.tv_total, view);
        TextView tvOrderSn = get(R.id.tv_order_sn, view);
        TextView tvAccount = get(R.id.tv_account, view);
        TextView tvStore = get(R.id.tv_store, view);
        TextView tvCb = get(R.id.tv_cb, view);
        LinearLayout llDiscount = get(R.id.ll_discount, view);
        LinearLayout llExchange = get(R.id.ll_exchange, view);
        LinearLayout llCb = get(R.id.ll_cb, view);

        // Each optional amount row is shown or hidden on every bind, because recycled rows would
        // otherwise keep the visibility left by a previous order.
        if (SDNumberUtil.isPositive(model.getExchange_money())) {
            SDViewUtil.show(llExchange);
            SDViewBinder.setTextView(tvExchange, "¥" + model.getExchange_money());
        } else {
            SDViewUtil.hide(llExchange);
        }
        if (SDNumberUtil.isPositive(model.getExchange_cbmoney())) {
            SDViewUtil.show(llCb);
            SDViewBinder.setTextView(tvCb, "¥" + model.getExchange_cbmoney());
        } else {
            SDViewUtil.hide(llCb);
        }
        if (SDNumberUtil.isPositive(model.getUser_discount())) {
            SDViewUtil.show(llDiscount);
            SDViewBinder.setTextView(tvDiscount, "¥" + model.getUser_discount());
        } else {
            SDViewUtil.hide(llDiscount);
        }
        SDViewBinder.setTextView(tvStore, model.getLocation_name());
        SDViewBinder.setTextView(tvAccount, model.getAccount_name());
        SDViewBinder.setTextView(tvOrderSn, model.getOrder_sn());
        // Total and paid amounts always render, even when zero, unlike the optional rows above.
        SDViewBinder.setTextView(tvTotal, "¥" + model.getTotal_price());
        SDViewBinder.setTextView(tvPay, "¥" + model.getPay_amount());
        // tvStore was already set above; this second assignment writes the same value again.
        SDViewBinder.setTextView(tvStore, model.getLocation_name());
        SDViewBinder.setTextView(tvName, model.getUser_name());
        SDViewBinder.setTextView(tvTime, model.getFormat_create_time());
        // The listener captures this row's model, so it is reset on every bind to keep recycled
        // rows opening the right order.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.start(model.getId(), getActivity());
            }
        });
    }

    @Override
    public int getLayoutId(int i, View view, ViewGroup viewGroup) {
        return R.layout.item_order_list;
    }
}

/*
 * Binds each order record to a row of the order list layout, and opens that order's detail screen
 * when the row is tapped. The exchange, exchange_cbmoney and user discount rows appear only when
 * their amount is positive. Every other field is written on every bind.
 */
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

public class OrderListAdapter extends FSelectSimpleAdapter<OrderListModel.ListBean> {
    public OrderListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final OrderListModel.ListBean model) {
        TextView tvName = get(R.id.tv_name, convertView);
        TextView tvTime = get(R.id.tv_time, convertView);
        TextView tvPay = get(R.id.tv_pay, convertView);
        TextView tvDiscount = get(R.id.tv_discount, convertView);
        TextView tvExchange = get(R.id.tv_exchange, convertView);
        TextView tvTotal = get(R.id.tv_total, convertView);
        TextView tvOrderSn = get(R.id.tv_order_sn, convertView);
        TextView tvAccount = get(R.id.tv_account, convertView);
        TextView tvStore = get(R.id.tv_store, convertView);
        TextView tvCb = get(R.id.tv_cb, convertView);
        LinearLayout llDiscount = get(R.id.ll_discount, convertView);
        LinearLayout llExchange = get(R.id.ll_exchange, convertView);
        LinearLayout llCb = get(R.id.ll_cb, convertView);

        // Each optional amount row is set in both branches. Hiding it in the else branch matters
        // because a recycled view may still show the row from an earlier record.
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
        // Amounts are prefixed with the yuan sign and joined to whatever the getter returns, so no
        // rounding or formatting happens here. For example, a total of 12.5 shows as ¥12.5.
        SDViewBinder.setTextView(tvTotal, "¥" + model.getTotal_price());
        SDViewBinder.setTextView(tvPay, "¥" + model.getPay_amount());
        SDViewBinder.setTextView(tvStore, model.getLocation_name());
        SDViewBinder.setTextView(tvName, model.getUser_name());
        SDViewBinder.setTextView(tvTime, model.getFormat_create_time());
        // A new listener is set on every bind, so a recycled row opens the record it now shows
        // rather than an earlier one. model is final so the inner class can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id of the bound record and the hosting activity are handed to
                // OrderDetailActivity.start, which opens the detail screen for that id.
                OrderDetailActivity.start(model.getId(), getActivity());
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // All positions use this one row layout, whatever the record.
        return R.layout.item_order_list;
    }
}

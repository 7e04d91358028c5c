/*
 * Shows each date entry's formatted year-month text in a one-text row. It sets no click handling
 * of its own, so any selection comes from the base adapter and its users.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.OrderListModel;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;

public class OrderPopupTimeAdapter extends FSelectSimpleAdapter<OrderListModel.DateYmsBean> {
    public OrderPopupTimeAdapter(Activity activity) {
        super(activity);
    }


    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final OrderListModel.DateYmsBean bean) {
        TextView tvTime = get(R.id.tv_time, convertView);
        SDViewBinder.setTextView(tvTime, bean.getFormat_ym());
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // All entries share this single-text row layout.
        return R.layout.item_order_popup_time;
    }
}

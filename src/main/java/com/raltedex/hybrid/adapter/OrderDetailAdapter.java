/*
 * Binds one order item per row: name, quantity, price and an optional spec line. There is no click
 * handling.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.OrderDetailModel;
import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

public class OrderDetailAdapter extends FSimpleAdapter<OrderDetailModel.ItemBean> {

    public OrderDetailAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, final View convertView, final ViewGroup parent, final OrderDetailModel.ItemBean bean) {
        TextView tv_name = get(R.id.tv_name, convertView);
        TextView tv_count = get(R.id.tv_count, convertView);
        TextView tv_price = get(R.id.tv_price, convertView);
        TextView tv_spec = get(R.id.tv_spec, convertView);

        String attr_str = bean.getAttr_str();

        // The spec line is hidden when the attribute string is empty or null, and shown again
        // otherwise.
        if (!TextUtils.isEmpty(attr_str)) {
            // The spec line is shown on every bind that has text, because a reused row view may
            // have been hidden by an earlier bind.
            SDViewUtil.show(tv_spec);
            SDViewBinder.setTextView(tv_spec, attr_str);
        } else {
            SDViewUtil.hide(tv_spec);
        }

        // The price is the model's own formatted string, shown as it is with no formatting here.
        SDViewBinder.setTextView(tv_price, bean.getFormat_disu_price());
        SDViewBinder.setTextView(tv_name, bean.getName());
        // The quantity gets an x prefix, so a number of 3 shows as "x 3".
        SDViewBinder.setTextView(tv_count, "x " + bean.getNumber());
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_order_detail;
    }
}

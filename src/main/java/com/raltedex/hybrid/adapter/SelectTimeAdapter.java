/*
 * Shows preset values with a check icon and a text color taken from each value's checked flag.
 * Taps are reported through the base adapter's item click callback, and the selection is not
 * changed here. The marks change only after the caller updates the checked flags and the rows are
 * bound again.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.GoodsTypeListBean;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;

public class SelectTimeAdapter extends FSelectSimpleAdapter<GoodsTypeListBean.SubCateBean.PresetValueBean> {
    public SelectTimeAdapter(Activity activity) {
        super(activity);
    }


    @Override
    public void onBindData(int position, View convertView, final ViewGroup parent, final GoodsTypeListBean.SubCateBean.PresetValueBean model) {
        TextView tvName = get(R.id.tv_name, convertView);
        ImageView ivCheck = get(R.id.iv_check, convertView);

        SDViewBinder.setTextView(tvName, model.getValue());

        // Only a checked value of 1 counts as checked. 0 or any other value shows the normal icon
        // and black text.
        if (model.getChecked() == 1) {
            ivCheck.setImageResource(R.drawable.ic_select_hl);
            tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_xx));
            ivCheck.setImageResource(R.drawable.ic_select_nor);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parent is declared final so the listener can pass it along with the tapped
                // value.
                notifyItemClickCallback(model, parent);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // Every preset value uses the same row layout, which must provide the name and check views
        // read above.
        return R.layout.item_edit_dialog;
    }
}

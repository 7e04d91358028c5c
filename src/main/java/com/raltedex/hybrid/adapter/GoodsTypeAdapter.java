/*
 * Shows product types by name and reports a tapped type, together with its row view, through the
 * item click callback.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.GoodsTypeListBean;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;

public class GoodsTypeAdapter extends FSelectSimpleAdapter<GoodsTypeListBean> {

    public GoodsTypeAdapter(Activity activity) {
        super(activity);
    }


    @Override
    public void onBindData(int position, final View convertView, final ViewGroup parent, final GoodsTypeListBean model) {
        TextView tv_type_name = get(R.id.tv_type_name, convertView);
        // Although this class extends the select adapter, no selection state is drawn and the
        // select manager is not touched. The row shows only the name.
        SDViewBinder.setTextView(tv_type_name, model.getName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view goes along with the model to the callback.
                notifyItemClickCallback(model, convertView);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_goods_type;
    }
}

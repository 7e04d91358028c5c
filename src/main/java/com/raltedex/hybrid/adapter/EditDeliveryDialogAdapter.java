/*
 * Lists delivery types in a dialog with a check icon per row. A tapped type is handed to the
 * adapter's select manager as selected.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.CarriageTemplateModel;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;

public class EditDeliveryDialogAdapter extends FSelectSimpleAdapter<CarriageTemplateModel.DeliveryTypeBean> {

    public EditDeliveryDialogAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, View convertView, final ViewGroup parent, final CarriageTemplateModel.DeliveryTypeBean model) {
        final TextView tv_name = get(R.id.tv_name, convertView);
        final ImageView iv_check = get(R.id.iv_check, convertView);

        SDViewBinder.setTextView(tv_name, model.getName());
        // Unlike the carriage template, pick and refund dialogs, which read the model's own flag,
        // this row asks the select manager for the check state. The row therefore reflects the
        // manager's state at bind time.
        if (getSelectManager().isSelected(model)) {
            iv_check.setImageResource(R.drawable.ic_check_higth);
        } else {
            iv_check.setImageResource(R.drawable.ic_check_normal);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call always passes true, so a tap never asks the manager to unselect the
                // row.
                getSelectManager().setSelected(model, true);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_edit_dialog;
    }
}

/*
 * Lists refund choices in a dialog with a check icon per row. A tapped choice is passed to the
 * select manager as selected, under the SINGLE_MUST_ONE_SELECTED mode chosen in the constructor.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.RefundModel;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.lib.selectmanager.FSelectManager;
import com.raltedex.library.utils.SDViewBinder;

public class EditRefundDialogAdapter extends FSelectSimpleAdapter<RefundModel> {

    public EditRefundDialogAdapter(Activity activity) {
        super(activity);

        // Done during construction, so every later selection call runs under this mode.
        getSelectManager().setMode(FSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
    }


    @Override
    public void onBindData(final int position, View convertView, final ViewGroup parent, final RefundModel model) {

        TextView tv_name = get(R.id.tv_name, convertView);
        final ImageView iv_check = get(R.id.iv_check, convertView);

        SDViewBinder.setTextView(tv_name, model.getName());
        // The check icon is read from the model's selected flag and not from the select manager.
        // The row updates only after that flag changes and the row is bound again.
        if (model.isSelected()) {
            iv_check.setImageResource(R.drawable.ic_check_higth);
        } else {
            iv_check.setImageResource(R.drawable.ic_check_normal);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call always passes true, so tapping a row never asks the manager to clear
                // it.
                getSelectManager().setSelected(model, true);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_edit_dialog;
    }
}

/*
 * Lists pick options in a dialog with a check icon per row. A tapped option is handed to the
 * select manager as selected, in the SINGLE_MUST_ONE_SELECTED mode set at construction.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.PickModel;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.lib.selectmanager.FSelectManager;
import com.raltedex.library.utils.SDViewBinder;

public class EditPickDialogAdapter extends FSelectSimpleAdapter<PickModel> {

    public EditPickDialogAdapter(Activity activity) {
        super(activity);
        // Set in the constructor, so the mode is in place before any row can be tapped.
        getSelectManager().setMode(FSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
    }

    @Override
    public void onBindData(final int position, View convertView, final ViewGroup parent, final PickModel model) {
        TextView tv_name = get(R.id.tv_name, convertView);
        final ImageView iv_check = get(R.id.iv_check, convertView);

        SDViewBinder.setTextView(tv_name, model.getName());
        // The icon follows the model's own selected flag rather than the select manager, so it
        // changes only once that flag changes and the row is bound again.
        if (model.isSelected()) {
            iv_check.setImageResource(R.drawable.ic_check_higth);
        } else {
            iv_check.setImageResource(R.drawable.ic_check_normal);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call always passes true, so a tap never asks the manager to unselect an
                // option.
                getSelectManager().setSelected(model, true);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_edit_dialog;
    }
}

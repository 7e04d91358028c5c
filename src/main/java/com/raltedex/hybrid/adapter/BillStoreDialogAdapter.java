/*
 * Binds one store location per row of a selection dialog, showing its name and a check icon, and
 * passes a tapped row to the adapter's select manager as selected. The highlight is read from the
 * select manager, not from the model. So a row changes its look only after the manager's state
 * changes and the row is bound again.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.GroupEditModel;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;

public class BillStoreDialogAdapter extends FSelectSimpleAdapter<GroupEditModel.LocationInfosBean> {

    public BillStoreDialogAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(final int position, View convertView, final ViewGroup parent, final GroupEditModel.LocationInfosBean model) {
        final TextView tv_name = get(R.id.tv_name, convertView);
        final ImageView iv_check = get(R.id.iv_check, convertView);

        SDViewBinder.setTextView(tv_name, model.getName());
        // Selected rows get the highlighted icon and the main colour. Both branches set the icon
        // and the text colour, so a reused row view never keeps the other state's look.
        if (getSelectManager().isSelected(model)) {
            iv_check.setImageResource(R.drawable.ic_select_hl);
            tv_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
        } else {
            tv_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_xx));
            iv_check.setImageResource(R.drawable.ic_select_nor);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call always passes true, so a tap never asks the manager to unselect this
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

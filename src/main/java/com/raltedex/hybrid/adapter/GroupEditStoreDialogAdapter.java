/*
 * Lists store locations in an edit dialog with a check icon per row. A tapped store is reported
 * through the item click callback, with the list as the view.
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

public class GroupEditStoreDialogAdapter extends FSelectSimpleAdapter<GroupEditModel.LocationInfosBean> {

    public GroupEditStoreDialogAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(final int position, View convertView, final ViewGroup parent, final GroupEditModel.LocationInfosBean model) {
        final TextView tv_name = get(R.id.tv_name, convertView);
        final ImageView iv_check = get(R.id.iv_check, convertView);

        SDViewBinder.setTextView(tv_name, model.getName());
        // A checked value of 1 shows the highlighted icon and the main colour. Any other value,
        // such as 0, shows the normal icon and colour.
        if(model.getChecked() == 1) {
            iv_check.setImageResource(R.drawable.ic_select_hl);
            tv_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
        } else {
            tv_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_xx));
            iv_check.setImageResource(R.drawable.ic_select_nor);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection state is changed here. The checked value changes on screen only
                // once it is set elsewhere and the row is bound again.
                notifyItemClickCallback(model, parent);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_edit_dialog;
    }
}

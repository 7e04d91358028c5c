/*
 * Lists top-level categories by name and reports a tapped category through the item click
 * callback, passing the list rather than the row as the view.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.CateListBean;
import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

public class ChooseClassificationLeftAdapter extends FSimpleAdapter<CateListBean> {

    public ChooseClassificationLeftAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(final int position, View convertView, final ViewGroup parent, final CateListBean model) {
        TextView tv_name = get(R.id.tv_name, convertView);
        SDViewBinder.setTextView(tv_name, model.getName());
        // The colour comes only from the model's own selected flag. Nothing here changes that
        // flag, so a tap recolours a row only after the flag is set elsewhere and the row is bound
        // again.
        if (model.isSelected()) {
            SDViewUtil.setTextViewColorResId(tv_name, R.color.pink_xxx);
        } else {
            SDViewUtil.setTextViewColorResId(tv_name, R.color.text_black_x);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent list view, not the tapped row, goes along with the model.
                notifyItemClickCallback(model, parent);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_choose_classification_left;
    }
}

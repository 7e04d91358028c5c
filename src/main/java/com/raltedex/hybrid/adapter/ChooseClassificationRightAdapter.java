/*
 * Lists the subcategories of one category, each with a check icon. A tapped subcategory is
 * reported through the item click callback together with its row view.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.model.CateListBean;
import com.raltedex.lib.adapter.FSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;

public class ChooseClassificationRightAdapter extends FSimpleAdapter<CateListBean.SubCateBean> {

    public ChooseClassificationRightAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindData(int position, final View convertView, final ViewGroup parent, final CateListBean.SubCateBean model) {
        TextView tv_name = get(R.id.tv_name, convertView);
        final ImageView iv_check = get(R.id.iv_check, convertView);

        SDViewBinder.setTextView(tv_name, model.getName());
        // Selection is read from the model's own flag. Both branches set the icon and the text
        // colour, so a reused row view never keeps the other state.
        if (model.isSelected()) {
            iv_check.setImageResource(R.drawable.ic_select_hl);
            tv_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
        } else {
            tv_name.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_xx));
            iv_check.setImageResource(R.drawable.ic_select_nor);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the left-hand category list, the row view itself is passed. Nothing here
                // changes the selected flag, so the row's look changes only once the flag is
                // changed and the row is bound again.
                notifyItemClickCallback(model, convertView);
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_choose_classification_right;
    }
}

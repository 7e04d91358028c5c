/*
 * Lists promotions with an icon, info text and a check mark, and lets the user toggle each
 * available promotion through the select manager. Promotions with status 0 are greyed out with the
 * unavailable suffix, and only status 1 reacts to taps. getSelectPromoteType gives the chosen
 * promotion's type.
 */
package com.raltedex.hybrid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.bumptech.glide.Glide;
import com.raltedex.hybrid.model.PayModel;
import com.raltedex.lib.adapter.select.FSelectSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

public class PromotesAdapter extends FSelectSimpleAdapter<PayModel.PromotesBean> {
    public PromotesAdapter(Activity activity) {
        super(activity);
    }

    /**
     * 获得选中的优惠类型
     *
     * @return
     */
    public String getSelectPromoteType() {
        // Returns null rather than a default type when the select manager has no selected item.
        PayModel.PromotesBean selectedModel = getSelectManager().getSelectedItem();
        if (selectedModel != null) {
            return selectedModel.getType();
        }
        return null;
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final PayModel.PromotesBean model) {
        TextView tvName = get(R.id.tv_name, convertView);
        ImageView ivPayIcon = get(R.id.iv_pay_icon, convertView);
        ImageView ivCheck = get(R.id.iv_check, convertView);
        RelativeLayout rlMethod = get(R.id.rl_method, convertView);

        Glide.with(getActivity()).load(model.getIcon()).into(ivPayIcon);
        if (getSelectManager().isSelected(model)) {
            ivCheck.setImageResource(R.drawable.ic_select_hl);
        } else {
            ivCheck.setImageResource(R.drawable.ic_select_nor);
        }

        // Only status 0 gets the unavailable label. Any other value, including values other than
        // 1, shows as normal, even though the tap handler below reacts only to status 1.
        if (model.getStatus() == 0) {
            SDViewBinder.setTextView(tvName, model.getInfo() + "（暂不可选）");
            SDViewUtil.setTextViewColorResId(tvName, R.color.text_content);
        } else {
            SDViewBinder.setTextView(tvName, model.getInfo());
            SDViewUtil.setTextViewColorResId(tvName, R.color.text_item_title);
        }

        //判断是否是pad模式
        if (isPad(getActivity())) {
            rlMethod.setPadding(10, 20, 10, 20);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the current selection state. For example, a status-1 promotion that
                // is selected becomes unselected, and tapping it again selects it.
                if (model.getStatus() == 1) {
                    getSelectManager().setSelected(model, !getSelectManager().isSelected(model));
                }

            }
        });
    }

    /**
     * 是否是pad
     * @param context
     * @return
     */
    public boolean isPad(Context context) {
        // The same size-class check as the payment list: true for large and xlarge screen layouts.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // Reuses the payment method row layout, so rows need the same view ids: name, icon, check
        // and rl_method.
        return R.layout.item_pay_method;
    }
}

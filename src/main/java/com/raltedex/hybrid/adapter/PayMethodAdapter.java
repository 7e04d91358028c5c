/*
 * Lists payment methods with an icon, a name and a check mark, and sets the select manager to
 * SINGLE_MUST_ONE_SELECTED mode in the constructor. Methods whose status is 0 are labelled
 * unavailable, greyed out and ignore taps, while a tap on any other method selects it. Callers
 * read the chosen method's pay type through getSelectPayMethodType. On large screens each row gets
 * extra padding.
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
import com.raltedex.lib.selectmanager.FSelectManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;

public class PayMethodAdapter extends FSelectSimpleAdapter<PayModel.PaymentsBean> {
    public PayMethodAdapter(Activity activity) {
        super(activity);
        getSelectManager().setMode(FSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
    }

    /**
     * 获得选中的支付方式类型
     *
     * @return
     */
    public int getSelectPayMethodType() {
        // Returns 0 when the select manager gives back no item, so 0 here stands for no method
        // chosen.
        PayModel.PaymentsBean selectedModel = getSelectManager().getSelectedItem();
        if (selectedModel != null) {
            return selectedModel.getPay_type();
        }
        return 0;
    }

    @Override
    public void onBindData(int position, View convertView, ViewGroup parent, final PayModel.PaymentsBean model) {
        TextView tvName = get(R.id.tv_name, convertView);
        ImageView ivPayIcon = get(R.id.iv_pay_icon, convertView);
        ImageView ivCheck = get(R.id.iv_check, convertView);
        RelativeLayout rlMethod = get(R.id.rl_method, convertView);


        // A status of 0 marks a method as unavailable: it gets the not-selectable suffix and the
        // content color. Any other status uses the normal title color. Both branches set the color
        // because row views are reused.
        if (model.getStatus() == 0) {
            SDViewBinder.setTextView(tvName, model.getName() + "（暂不可选）");
            SDViewUtil.setTextViewColorResId(tvName, R.color.text_content);
        } else {
            SDViewBinder.setTextView(tvName, model.getName());
            SDViewUtil.setTextViewColorResId(tvName, R.color.text_item_title);
        }
        Glide.with(getActivity()).load(model.getIcon()).into(ivPayIcon);
        // The check icon mirrors the select manager's state only at bind time, so the icons change
        // only when rows are bound again.
        if (getSelectManager().isSelected(model)) {
            ivCheck.setImageResource(R.drawable.ic_select_hl);
        } else {
            ivCheck.setImageResource(R.drawable.ic_select_nor);
        }

        //判断是否是pad模式
        if (isPad(getActivity())) {
            // setPadding takes raw pixels, so on large and extra-large screens each row gets 10 px
            // left and right and 20 px top and bottom whatever the density.
            rlMethod.setPadding(10, 20, 10, 20);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an unavailable method are ignored. Otherwise the method is set selected;
                // a tap always passes true, so it never deselects.
                if (model.getStatus() == 0) {
                    return;
                }
                getSelectManager().setSelected(model, true);
            }
        });
    }

    /**
     * 是否是pad
     * @param context
     * @return
     */
    public boolean isPad(Context context) {
        // Masks the screen size bits out of the configuration and compares them with the large
        // size class. Large and xlarge layouts count as pad; small and normal do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_pay_method;
    }
}

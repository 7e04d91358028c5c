/*
 * Adds a shared title bar to activities. setContentView finds the FTitle view, registers this
 * activity as its click callback and then colors it through setTitleBarColor, which prefers a
 * stored status-bar color over the color passed in. A left-item click closes the activity, while
 * middle and right clicks do nothing unless a subclass overrides them. mTitle is null until
 * setContentView has run, so subclasses must call it before touching the title.
 */
package com.raltedex.hybrid.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.lib.title.FTitle;
import com.raltedex.lib.title.FTitleItem;
import com.raltedex.library.utils.SDViewUtil;

public class BaseTitleActivity extends BaseActivity implements FTitle.Callback
{

    /**
     * Set only by setContentView(View); every other method here dereferences it.
     */
    protected FTitle mTitle;

    @Override
    public void setContentView(View view)
    {
        // super must run first so the view hierarchy exists for findViewById; the layout must hold
        // an FTitle with id title or the cast fails.
        super.setContentView(view);
        mTitle = (FTitle) this.findViewById(R.id.title);
        mTitle.getItemLeft().setImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setCallback(this);
        // This resource color is used only when no usable stored status-bar color exists.
        setTitleBarColor(getResources().getColor(R.color.title_bg_color));
    }

    /**
     * The argument is used only when there is no model or its color string is empty. If a stored
     * string fails to parse (for example "xyz"), the fallback is the title_bg_color resource, not
     * the argument.
     */
    public void setTitleBarColor(int color) {
        InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null || TextUtils.isEmpty(initActModel.getStatusbar_color())){
            setTitleBackgroundColor(color);
        } else {
            int parseColor = getResources().getColor(R.color.title_bg_color);
            try {
                parseColor = Color.parseColor(initActModel.getStatusbar_color());
            } catch (Exception e){
                e.printStackTrace();
            }
            setTitleBackgroundColor(parseColor);
        }
        // A font_color of 1 selects a grey arrow and grey text; any other value, or no model at
        // all, selects white.
        if (initActModel != null && initActModel.getFont_color() == 1){
            // 灰色
            mTitle.getItemLeft().setImageLeft(R.drawable.ic_arrow_left_grey);
            setTitleTextColor(getResources().getColor(R.color.res_text_gray_l));
        } else {
            // 白色
            mTitle.getItemLeft().setImageLeft(R.drawable.ic_arrow_left_white);
            setTitleTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The bar and all three items are painted so that no item shows a different background.
     */
    public void setTitleBackgroundColor(int color){
        mTitle.setBackgroundColor(color);
        mTitle.getItemMiddle().setBackgroundColor(color);
        mTitle.getItemRight().setBackgroundColor(color);
        mTitle.getItemLeft().setBackgroundColor(color);
    }

    private void setTitleTextColor(int color){
        mTitle.getItemMiddle().tv_top.setTextColor(color);
        mTitle.getItemLeft().tv_top.setTextColor(color);
        mTitle.getItemRight().tv_top.setTextColor(color);
    }

    protected void isShowTitle(boolean show)
    {
        if (show)
        {
            SDViewUtil.setVisible(mTitle);
        } else
        {
            SDViewUtil.setGone(mTitle);
        }
    }

    @Override
    protected int onCreateTitleViewResId()
    {
        return R.layout.include_title_simple;
    }

    /**
     * Closes the screen; subclasses override this to change back behaviour.
     */
    @Override
    public void onClickItemLeftTitleBar(int index, FTitleItem item)
    {
        finish();
    }

    @Override
    public void onClickItemMiddleTitleBar(int index, FTitleItem item)
    {
    }

    @Override
    public void onClickItemRightTitleBar(int index, FTitleItem item)
    {
    }
}

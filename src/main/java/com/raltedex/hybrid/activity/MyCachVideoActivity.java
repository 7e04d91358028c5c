/*
 * Shows the offline video list as two tabs, one for cached and one for caching videos, each
 * loading its fragment into fl_video_content. On start the views are looked up, click listeners
 * set, the title set and the cached tab selected. The activity itself is the click listener, and
 * onClick sends back-button and tab clicks to their handlers.
 */
package com.raltedex.hybrid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.fragment.CachedFragment;
import com.raltedex.hybrid.fragment.CachingFragment;

/**
 * 我的离线视频列表页
 */

public class MyCachVideoActivity extends BaseActivity {

    private TextView tab_text_1;
    private TextView tab_text_2;
    private ImageView iv_video_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cache_video_list);
        init();

    }

    private void init() {
        initView();
        initListener();
        initTitle();
        clickTabText1();
    }

    private void initView() {
        tab_text_1 = (TextView) findViewById(R.id.tab_text_1);
        tab_text_2 = (TextView) findViewById(R.id.tab_text_2);
        iv_video_back = (ImageView) findViewById(R.id.iv_video_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The activity itself handles the click, through onClick below.
        iv_video_back.setOnClickListener(this);

    }

    private void initListener() {
        tab_text_1.setOnClickListener(this);
        tab_text_2.setOnClickListener(this);
    }

    private void initTitle() {
        tv_title.setText("我的视频");
    }

    @Override
    public void onClick(View v) {
        // BaseActivity still gets the click before the view checks.
        super.onClick(v);

        if (v == iv_video_back) {// 返回键
            clickIvVideoBack();
        } else if (v == tab_text_1) {// 已缓存
            clickTabText1();
        } else if (v == tab_text_2) {//缓存中
            clickTabText2();
        }
    }

    private void clickIvVideoBack() {
        finish();
    }


    /**
     * setSelected marks this tab as active and the other as inactive before the content area
     * switches fragments.
     */
    private void clickTabText1() {
        tab_text_1.setSelected(true);
        tab_text_2.setSelected(false);

        getSDFragmentManager().toggle(R.id.fl_video_content, null, CachedFragment.class);
    }

    private void clickTabText2() {
        tab_text_1.setSelected(false);
        tab_text_2.setSelected(true);

        getSDFragmentManager().toggle(R.id.fl_video_content, null, CachingFragment.class);
    }
}

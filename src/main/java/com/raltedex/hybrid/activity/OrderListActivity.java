/*
 * Shows a paged list of cashier orders for a selected month, with pull-down to reload and pull-up
 * to load more. requestData sends the current month and page to CommonInterface. The callback
 * updates the shared PageModel, the title, month and income labels, replaces or appends list
 * items, and rebuilds the month dropdown from the response. Choosing a month stores it in
 * create_date, resets paging and reloads, so later requests use that month until another is
 * chosen.
 */
package com.raltedex.hybrid.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltedex.yi.R;

import com.raltedex.hybrid.adapter.OrderListAdapter;
import com.raltedex.hybrid.adapter.OrderPopupTimeAdapter;
import com.raltedex.hybrid.common.CommonInterface;
import com.raltedex.hybrid.customview.PullToRefreshListView;
import com.raltedex.hybrid.customview.SDLvPoper;
import com.raltedex.hybrid.http.AppRequestCallBackProxy;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.OrderListModel;
import com.raltedex.hybrid.model.PageModel;
import com.raltedex.lib.pulltorefresh.FPullToRefreshView;
import com.raltedex.lib.utils.FCollectionUtil;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseTitleActivity
{
    /**
     * Paging state shared by both refresh directions and the request. It is reset before a fresh
     * load, incremented before a load-more, and updated from each successful response.
     */
    private PageModel page = new PageModel();

    @ViewInject(R.id.lv_content)
    PullToRefreshListView lv_content;

    @ViewInject(R.id.ll_no_content)
    LinearLayout ll_no_content;

    @ViewInject(R.id.iv_back_to_top)
    ImageView iv_back_to_top;

    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.tv_price)
    TextView tv_price;

    private OrderListAdapter adapterOrder;
    private List<OrderListModel.ListBean> listModels = new ArrayList<>();
    //日期下拉框
    private OrderPopupTimeAdapter popupAdapter;
    private List<OrderListModel.DateYmsBean> listDates = new ArrayList<>();

    /**
     * Created on the first response that carries month entries. Until then a tap on tv_date does
     * nothing.
     */
    private SDLvPoper popupWindow;

    /**
     * Month filter sent with each request. It is null on the first load and is then set from the
     * entry chosen in the dropdown.
     */
    private String create_date;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_list);
        x.view().inject(this);

        initTitle();
        //拉动刷新
        initPullToRefresh();
        //请求数据
        requestData(false);
    }

    private void initTitle()
    {
        mTitle.getItemMiddle().setTextTop("收银单");
        mTitle.getItemLeft().setImageLeft(R.drawable.ic_arrow_left_white);

        tv_date.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (popupWindow != null)
                {
                    try
                    {
                        // Opens the dropdown just below the tapped label, 6 pixels lower. An
                        // exception while showing it is caught and only printed.
                        popupWindow.showAsDropDown(v, 0, 6);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected void initPullToRefresh()
    {
        adapterOrder = new OrderListAdapter(this);
        adapterOrder.getDataHolder().setData(listModels);
        lv_content.setAdapter(adapterOrder);
        lv_content.setDefaultScrollListener(iv_back_to_top);
        lv_content.setDividerHeight(16);

        lv_content.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
        {
            @Override
            public void onPullDownToRefresh(FPullToRefreshView refreshView)
            {
                // Pulling down always restarts from the first page and replaces the list.
                page.resetPage();
                requestData(false);
            }

            @Override
            public void onPullUpToRefresh(FPullToRefreshView refreshView)
            {
                // When increment reports no further page, no request is sent: the refresh
                // indicator stops and a footer sized by the page size is added. Otherwise the next
                // page is requested and appended.
                if (!page.increment())
                {
                    lv_content.onRefreshComplete();
                    lv_content.addFooter(getApplicationContext(), page.getPage_size());
                } else
                {
                    requestData(true);
                }
            }
        });
    }

    protected void requestData(final boolean isLoadMore)
    {
        // Each request shows a progress dialog and clears any footer. onFinish below dismisses the
        // dialog and ends the refresh animation.
        showDialog();
        lv_content.removeFooter();
        CommonInterface.requestOrderList(create_date, page.getPage(), new AppRequestCallBackProxy(new AppRequestCallback<OrderListModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.getBizOK())
                {
                    // The page is updated from the response first, so the next pull-up is checked
                    // against the server's paging data.
                    page.update(actModel.getPage());

                    if (mTitle != null)
                    {
                        mTitle.getItemMiddle().setTextTop(actModel.getPage_title());
                    }

                    tv_date.setText(actModel.getFormat_create_ym());
                    tv_price.setText("金额：¥" + actModel.getIncome());

                    List<OrderListModel.ListBean> items = actModel.getList();
                    if (!FCollectionUtil.isEmpty(items))
                    {
                        SDViewUtil.hide(ll_no_content);
                        lv_content.setVisibility(View.VISIBLE);
                        // Only a fresh load scrolls to the top. A load-more keeps the current
                        // position so that appended rows follow the ones already seen.
                        if (!isLoadMore)
                        {
                            lv_content.smoothToTop();
                        }
                    } else
                    {
                        lv_content.setVisibility(View.GONE);
                        SDViewUtil.show(ll_no_content);
                    }

                    // A load-more appends to the adapter's data and a fresh load replaces it. For
                    // example, page 1 after a month change discards the previous month's rows.
                    if (isLoadMore)
                    {
                        adapterOrder.getDataHolder().appendData(items);
                    } else
                    {
                        adapterOrder.getDataHolder().setData(items);
                    }

                    List<OrderListModel.DateYmsBean> listPopupDate = actModel.getDate_yms();
                    // The dropdown is refreshed only when the response includes month entries.
                    // Otherwise the earlier entries stay.
                    if (!FCollectionUtil.isEmpty(listPopupDate))
                    {
                        initPopupWindow(listPopupDate);
                    }
                } else
                {
                    SDToast.showToast(actModel.getInfo());
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissDialog();
                lv_content.onRefreshComplete();
            }
        }));
    }

    private void initPopupWindow(final List<OrderListModel.DateYmsBean> listDate)
    {
        // The adapter and the window are each created once and then reused. Later responses only
        // replace the data, so the listener below is attached a single time.
        if (popupAdapter == null)
        {
            popupAdapter = new OrderPopupTimeAdapter(this);
        }
        popupAdapter.getDataHolder().setData(listDate);
        if (popupWindow == null)
        {
            popupWindow = new SDLvPoper<>();
            popupWindow.setAdapter(popupAdapter);
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.bg_act_fra)));
            // The width is a third of the screen minus 30 pixels; a 1080-pixel screen gives 330.
            popupWindow.setWidth(SDViewUtil.getScreenWidth() / 3 - 30);
            popupWindow.setListenerOnItemSelected(new SDLvPoper.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(int position, boolean isLongClick)
                {
                    // A null item is skipped, but the window is still dismissed.
                    OrderListModel.DateYmsBean model = popupAdapter.getItem(position);
                    if (model != null)
                    {
                        String format_ym = model.getFormat_ym();
                        tv_date.setText(format_ym);
                        create_date = model.getCreate_ym();
                        page.resetPage();
                        requestData(false);
                    }
                    popupWindow.dismiss();
                }
            });
        }
    }
}

/*
 * Plain getters and setters for one page of the cashier order list: its paging, a title, a month
 * label, the income, the order rows and the month entries a picker can offer. ListBean reuses
 * every field of OrderDetailModel.OrderBean and adds only an id. DateYmsBean holds two strings for
 * each month entry. Nothing here parses, sums or checks any value.
 */
package com.raltedex.hybrid.model;

import java.util.List;

/**
 * The reply of biz_store_deal_order: one page of a month's cashier orders, the month's income and
 * the months that have orders.
 */
public class OrderListModel extends BaseActModel
{
    /**
     * Paging of this reply; a list screen can pass it to PageModel.update to copy the page, size
     * and page total into its own paging.
     */
    private PageModel page;
    private String page_title;
    private String format_create_ym;
    /**
     * Kept as the text the reply carries, so no number parsing or rounding happens here.
     */
    private String income;
    /**
     * Null until set; getList returns this same list, not a copy, so changes made through it show
     * here.
     */
    private List<ListBean> list;
    private List<DateYmsBean> date_yms;

    public PageModel getPage()
    {
        return page;
    }

    public void setPage(PageModel page)
    {
        this.page = page;
    }

    public String getPage_title()
    {
        return page_title;
    }

    public void setPage_title(String page_title)
    {
        this.page_title = page_title;
    }

    public String getFormat_create_ym()
    {
        return format_create_ym;
    }

    public void setFormat_create_ym(String format_create_ym)
    {
        this.format_create_ym = format_create_ym;
    }

    public String getIncome()
    {
        return income;
    }

    public void setIncome(String income)
    {
        this.income = income;
    }

    public List<ListBean> getList()
    {
        return list;
    }

    public void setList(List<ListBean> list)
    {
        this.list = list;
    }

    public List<DateYmsBean> getDate_yms()
    {
        return date_yms;
    }

    public void setDate_yms(List<DateYmsBean> date_yms)
    {
        this.date_yms = date_yms;
    }

    /** An order of the list: the detail's order, with its id. */
    public static class ListBean extends OrderDetailModel.OrderBean
    {
        /**
         * The only field ListBean adds; every other field comes from OrderDetailModel.OrderBean.
         */
        private String id;

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }
    }

    /**
     * One entry of date_yms: format_ym and create_ym are stored as given, and nothing here checks
     * that they agree.
     */
    public static class DateYmsBean
    {
        private String format_ym;
        private String create_ym;

        public String getFormat_ym()
        {
            return format_ym;
        }

        public void setFormat_ym(String format_ym)
        {
            this.format_ym = format_ym;
        }

        public String getCreate_ym()
        {
            return create_ym;
        }

        public void setCreate_ym(String create_ym)
        {
            this.create_ym = create_ym;
        }
    }
}

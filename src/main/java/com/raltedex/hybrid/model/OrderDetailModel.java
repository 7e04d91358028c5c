/*
 * Answer for viewing one cashier order: OrderBean holds the order's header values and each
 * ItemBean one line of goods, next to BaseActModel's status and info. Every value is a String
 * taken as sent, so the model computes nothing; totals, discounts and per-line prices are shown as
 * given rather than added up here. Both order and item stay null until set, so a reply with
 * getBizOK false may leave them empty.
 */
package com.raltedex.hybrid.model;

import java.util.List;

/** A cashier order and its goods (biz_store_deal_order/view). */
public class OrderDetailModel extends BaseActModel
{
    private OrderBean order;
    /**
     * A List, so rows keep the order they were added in; it may be null or empty.
     */
    private List<ItemBean> item;

    public OrderBean getOrder()
    {
        return order;
    }

    public void setOrder(OrderBean order)
    {
        this.order = order;
    }

    public List<ItemBean> getItem()
    {
        return item;
    }

    public void setItem(List<ItemBean> item)
    {
        this.item = item;
    }

    public static class OrderBean
    {
        /**
         * Money amounts are text; summing or comparing them needs a parse first, which throws on
         * null, empty or non-numeric text.
         */
        private String exchange_money;
        private String user_discount;
        private String exchange_cbmoney;
        private String location_name;
        private String account_name;
        /**
         * Kept as text, so leading zeros and letters survive.
         */
        private String order_sn;
        /**
         * total_price and pay_amount are separate fields; nothing here checks that one follows
         * from the other and the discounts.
         */
        private String total_price;
        private String pay_amount;
        private String user_name;
        /**
         * Kept as text; no date parsing happens in this model.
         */
        private String format_create_time;

        public String getExchange_money()
        {
            return exchange_money;
        }

        public void setExchange_money(String exchange_money)
        {
            this.exchange_money = exchange_money;
        }

        public String getUser_discount()
        {
            return user_discount;
        }

        public void setUser_discount(String user_discount)
        {
            this.user_discount = user_discount;
        }

        public String getExchange_cbmoney()
        {
            return exchange_cbmoney;
        }

        public void setExchange_cbmoney(String exchange_cbmoney)
        {
            this.exchange_cbmoney = exchange_cbmoney;
        }

        public String getLocation_name()
        {
            return location_name;
        }

        public void setLocation_name(String location_name)
        {
            this.location_name = location_name;
        }

        public String getAccount_name()
        {
            return account_name;
        }

        public void setAccount_name(String account_name)
        {
            this.account_name = account_name;
        }

        public String getOrder_sn()
        {
            return order_sn;
        }

        public void setOrder_sn(String order_sn)
        {
            this.order_sn = order_sn;
        }

        public String getTotal_price()
        {
            return total_price;
        }

        public void setTotal_price(String total_price)
        {
            this.total_price = total_price;
        }

        public String getPay_amount()
        {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount)
        {
            this.pay_amount = pay_amount;
        }

        public String getUser_name()
        {
            return user_name;
        }

        public void setUser_name(String user_name)
        {
            this.user_name = user_name;
        }

        public String getFormat_create_time()
        {
            return format_create_time;
        }

        public void setFormat_create_time(String format_create_time)
        {
            this.format_create_time = format_create_time;
        }
    }

    public static class ItemBean
    {
        /**
         * A single text per line, not split into spec groups like EditSpecsCacheModel.deal_attr.
         */
        private String attr_str;
        /**
         * Display value as sent; no rounding or currency formatting is applied here.
         */
        private String format_disu_price;
        private String name;
        /**
         * Text as well, so it needs a parse before any arithmetic.
         */
        private String number;

        public String getAttr_str()
        {
            return attr_str;
        }

        public void setAttr_str(String attr_str)
        {
            this.attr_str = attr_str;
        }

        public String getFormat_disu_price()
        {
            return format_disu_price;
        }

        public void setFormat_disu_price(String format_disu_price)
        {
            this.format_disu_price = format_disu_price;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getNumber()
        {
            return number;
        }

        public void setNumber(String number)
        {
            this.number = number;
        }
    }
}

/*
 * Holds the cart reply: BaseActModel's fields plus one CartBean, which holds the rows, the total
 * price and the deal count. ListBean is one row, with its count, name, spec text and spec id, deal
 * id, price, icon and minimum purchase, all as Strings. ShopListCountChangeModel extends this
 * class and its RstBean extends ListBean, so a field added here also shows up in the cart-change
 * replies.
 */
package com.raltedex.hybrid.model;

import java.util.List;

/** The cart of a billing (deals): its rows, total price and number of goods. */
public class ShopListModel extends BaseActModel
{
    /**
     * Null until set; getCart returns this same object, so edits through it change this reply.
     */
    private CartBean cart;

    public CartBean getCart()
    {
        return cart;
    }

    public void setCart(CartBean cart)
    {
        this.cart = cart;
    }

    public static class CartBean
    {
        private List<ListBean> list;
        /**
         * Both totals are text as received. Nothing here adds up the rows, so totalPrice and
         * dealNums are never checked against list.
         */
        private String totalPrice;
        private String dealNums;

        public List<ListBean> getList()
        {
            return list;
        }

        public void setList(List<ListBean> list)
        {
            this.list = list;
        }

        public String getTotalPrice()
        {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice)
        {
            this.totalPrice = totalPrice;
        }

        public String getDealNums()
        {
            return dealNums;
        }

        public void setDealNums(String dealNums)
        {
            this.dealNums = dealNums;
        }

        public static class ListBean
        {
            /**
             * The row's count as text, not an int, so it must be parsed before adding to or
             * subtracting from it.
             */
            private String number;
            private String name;
            private String attr_str;
            private String attr_id;
            private String deal_id;
            private String disu_price;
            private String icon;
            /**
             * Text like the other fields; nothing in this class keeps number at or above it.
             */
            private String user_min_bought;

            public String getNumber()
            {
                return number;
            }

            public void setNumber(String number)
            {
                this.number = number;
            }

            public String getName()
            {
                return name;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            public String getAttr_str()
            {
                return attr_str;
            }

            public void setAttr_str(String attr_str)
            {
                this.attr_str = attr_str;
            }

            public String getAttr_id()
            {
                return attr_id;
            }

            public void setAttr_id(String attr_id)
            {
                this.attr_id = attr_id;
            }

            public String getDeal_id()
            {
                return deal_id;
            }

            public void setDeal_id(String deal_id)
            {
                this.deal_id = deal_id;
            }

            public String getDisu_price()
            {
                return disu_price;
            }

            public void setDisu_price(String disu_price)
            {
                this.disu_price = disu_price;
            }

            public String getIcon()
            {
                return icon;
            }

            public void setIcon(String icon)
            {
                this.icon = icon;
            }

            public String getUser_min_bought()
            {
                return user_min_bought;
            }

            public void setUser_min_bought(String user_min_bought)
            {
                this.user_min_bought = user_min_bought;
            }
        }
    }
}

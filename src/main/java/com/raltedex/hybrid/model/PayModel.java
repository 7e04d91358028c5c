/*
 * Holds the pay reply for one order. It has the pay status and order id inherited from
 * PayStatusModel, plus a param string, the pay methods, the promotions and the total price as
 * text. PaymentsBean and PromotesBean are plain rows, each with an int status and an icon. Nothing
 * here picks a method, applies a promotion or computes a total.
 */
package com.raltedex.hybrid.model;

import java.util.List;

/** An order's pay methods and promotions (pay). */
public class PayModel extends PayStatusModel
{
    /**
     * An opaque string; nothing in this class reads or splits it.
     */
    private String param;
    /**
     * Null until set; getPayments returns this same list, so edits through it change this reply.
     */
    private List<PaymentsBean> payments;
    private List<PromotesBean> promotes;
    /**
     * Text, so the price keeps whatever format the reply uses; parse it before any arithmetic.
     */
    private String total_price;

    public String getParam()
    {
        return param;
    }

    public void setParam(String param)
    {
        this.param = param;
    }

    public List<PaymentsBean> getPayments()
    {
        return payments;
    }

    public void setPayments(List<PaymentsBean> payments)
    {
        this.payments = payments;
    }

    public List<PromotesBean> getPromotes()
    {
        return promotes;
    }

    public void setPromotes(List<PromotesBean> promotes)
    {
        this.promotes = promotes;
    }

    public String getTotal_price()
    {
        return total_price;
    }

    public void setTotal_price(String total_price)
    {
        this.total_price = total_price;
    }

    public static class PaymentsBean
    {
        /**
         * pay_type and status are ints with no constants here to name their values.
         */
        private int pay_type;
        private int status;
        private String name;
        private String icon;

        public int getPay_type()
        {
            return pay_type;
        }

        public void setPay_type(int pay_type)
        {
            this.pay_type = pay_type;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getIcon()
        {
            return icon;
        }

        public void setIcon(String icon)
        {
            this.icon = icon;
        }
    }

    public static class PromotesBean
    {
        /**
         * A String, while PaymentsBean.pay_type is an int, so the two cannot be compared directly.
         */
        private String type;
        private String info;
        private String icon;
        private int status;

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public String getInfo()
        {
            return info;
        }

        public void setInfo(String info)
        {
            this.info = info;
        }

        public String getIcon()
        {
            return icon;
        }

        public void setIcon(String icon)
        {
            this.icon = icon;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }
    }
}

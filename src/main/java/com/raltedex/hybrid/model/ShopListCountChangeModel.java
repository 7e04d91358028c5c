package com.raltedex.hybrid.model;

/** The answer to a cart change (scanDeal, add, minus, edit): the changed row and the cart's totals. */
public class ShopListCountChangeModel extends ShopListModel
{
    private RstBean addRst;
    private RstBean minusRst;

    public RstBean getAddRst()
    {
        return addRst;
    }

    public void setAddRst(RstBean addRst)
    {
        this.addRst = addRst;
    }

    public RstBean getMinusRst()
    {
        return minusRst;
    }

    public void setMinusRst(RstBean minusRst)
    {
        this.minusRst = minusRst;
    }

    public static class RstBean
    {
        private String number;
        private String attr_str;
        private String attr_id;
        private String deal_id;
        private String disu_price;
        private String icon;
        private String user_min_bought;
        private String sub_name;

        public String getNumber()
        {
            return number;
        }

        public void setNumber(String number)
        {
            this.number = number;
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

        public String getSub_name()
        {
            return sub_name;
        }

        public void setSub_name(String sub_name)
        {
            this.sub_name = sub_name;
        }
    }
}

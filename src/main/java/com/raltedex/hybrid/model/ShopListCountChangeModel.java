package com.raltedex.hybrid.model;

/** The answer to a cart change (scanDeal, add, minus, edit): the changed row and the cart's totals. */
public class ShopListCountChangeModel extends ShopListModel
{
    /**
     * The two results are separate fields; either may be null, so read the one that matches the
     * change.
     */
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

    /** The changed row: a cart row whose name comes as sub_name. */
    public static class RstBean extends CartBean.ListBean
    {
        /**
         * The row's name comes here, so read getSub_name rather than the inherited getName.
         */
        private String sub_name;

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

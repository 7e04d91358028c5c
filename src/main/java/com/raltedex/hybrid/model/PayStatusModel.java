/*
 * Base of the pay replies: adds the pay status and the order id, both as text, to BaseActModel.
 */
package com.raltedex.hybrid.model;

/** An order's pay status: "1" is paid. */
public class PayStatusModel extends BaseActModel
{
    /**
     * A String, so a paid check compares against the text "1", not the number 1.
     */
    private String pay_status;
    private String order_id;

    public String getPay_status()
    {
        return pay_status;
    }

    public void setPay_status(String pay_status)
    {
        this.pay_status = pay_status;
    }

    public String getOrder_id()
    {
        return order_id;
    }

    public void setOrder_id(String order_id)
    {
        this.order_id = order_id;
    }
}

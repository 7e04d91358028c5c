/*
 * Carries the chosen template's details as three display strings next to BaseActModel's status and
 * info, with no ids or numbers to compute with.
 */
package com.raltedex.hybrid.model;

/**
 * The reply of biz_goods/get_carriage_detail: a carriage template's delivery, default carriage
 * and dispatch address.
 */
public class CarruageInforModel extends BaseActModel
{
    /**
     * Each field stays null until set, so a reply with getBizOK false may leave all three null.
     */
    private String delivery_info;
    private String carriage_template_info;
    private String address;

    public String getDelivery_info()
    {
        return delivery_info;
    }

    public void setDelivery_info(String delivery_info)
    {
        this.delivery_info = delivery_info;
    }

    public String getCarriage_template_info()
    {
        return carriage_template_info;
    }

    public void setCarriage_template_info(String carriage_template_info)
    {
        this.carriage_template_info = carriage_template_info;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }
}

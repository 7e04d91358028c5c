/*
 * Adds the order's total price, a location name and the QR image to the pay status, all three as
 * text.
 */
package com.raltedex.hybrid.model;

/** An order's pay QR code (payQrcode) or the result of a pay code (scanPayQrcode). */
public class QrcodeModel extends PayStatusModel
{
    private String total_price;
    private String location_name;
    /**
     * A String, not a bitmap; whatever it holds is turned into an image elsewhere.
     */
    private String qrcodeImg;

    public String getTotal_price()
    {
        return total_price;
    }

    public void setTotal_price(String total_price)
    {
        this.total_price = total_price;
    }

    public String getLocation_name()
    {
        return location_name;
    }

    public void setLocation_name(String location_name)
    {
        this.location_name = location_name;
    }

    public String getQrcodeImg()
    {
        return qrcodeImg;
    }

    public void setQrcodeImg(String qrcodeImg)
    {
        this.qrcodeImg = qrcodeImg;
    }
}

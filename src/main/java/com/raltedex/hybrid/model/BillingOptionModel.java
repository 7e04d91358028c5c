/*
 * Reply that, besides the status and info of BaseActModel, carries the shop's qrcodeImg text and
 * its stores, which reuse GroupEditModel.LocationInfosBean so a store reads the same here as in
 * the goods editor.
 */
package com.raltedex.hybrid.model;

import java.util.List;

/** The shop's code and stores, for opening a billing. */
public class BillingOptionModel extends BaseActModel
{
    private String qrcodeImg;
    private List<GroupEditModel.LocationInfosBean> locations;

    public String getQrcodeImg()
    {
        return qrcodeImg;
    }

    public void setQrcodeImg(String qrcodeImg)
    {
        this.qrcodeImg = qrcodeImg;
    }

    public List<GroupEditModel.LocationInfosBean> getLocations()
    {
        return locations;
    }

    public void setLocations(List<GroupEditModel.LocationInfosBean> locations)
    {
        this.locations = locations;
    }
}

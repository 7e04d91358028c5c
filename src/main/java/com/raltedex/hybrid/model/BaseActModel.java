package com.raltedex.hybrid.model;

/**
 * The fields every mapi reply carries: status 1 means the business call succeeded, info is the
 * server's message.
 */
public class BaseActModel
{
    /**
     * Stays 0 when the reply leaves it out, and getBizOK reads 0 as failure.
     */
    private int status;
    private String info;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public boolean getBizOK()
    {
        // Only exactly 1 is success. Any other value, including the default 0, is a failure.
        return status == 1;
    }
}

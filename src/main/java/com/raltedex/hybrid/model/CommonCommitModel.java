package com.raltedex.hybrid.model;

/** An answer that hands on the server's token (param) for the next step. */
public class CommonCommitModel extends BaseActModel
{
    /**
     * Stays null when the reply carries no param.
     */
    private String param;

    public String getParam()
    {
        return param;
    }

    public void setParam(String param)
    {
        this.param = param;
    }
}

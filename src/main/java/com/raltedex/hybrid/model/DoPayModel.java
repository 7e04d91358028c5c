package com.raltedex.hybrid.model;

/** The answer to do_pay: callPayScan 1 asks for the customer's pay code. */
public class DoPayModel extends BaseActModel
{
    private int callPayScan;
    private String param;

    public int getCallPayScan()
    {
        return callPayScan;
    }

    public void setCallPayScan(int callPayScan)
    {
        this.callPayScan = callPayScan;
    }

    public String getParam()
    {
        return param;
    }

    public void setParam(String param)
    {
        this.param = param;
    }
}

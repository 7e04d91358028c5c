package com.raltedex.hybrid.model;

/** The answer to do_pay: callPayScan 1 asks for the customer's pay code. */
public class DoPayModel extends CommonCommitModel
{
    /**
     * A missing field leaves this at 0, which, like any value but 1, asks for no pay code.
     */
    private int callPayScan;

    public int getCallPayScan()
    {
        return callPayScan;
    }

    public void setCallPayScan(int callPayScan)
    {
        this.callPayScan = callPayScan;
    }
}

package com.raltedex.library.adapter.http.model;

/**
 * What a request's callbacks receive: the reply's text, or the throwable that ended it.
 */
public class SDResponse
{
    /**
     * Both fields start null, and setting one does not clear the other.
     */
    private String result;
    private Throwable throwable;

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public Throwable getThrowable()
    {
        return throwable;
    }

    public void setThrowable(Throwable throwable)
    {
        this.throwable = throwable;
    }
}

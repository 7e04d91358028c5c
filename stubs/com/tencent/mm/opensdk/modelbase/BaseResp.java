// Stand-in for the WeChat open SDK (not served): WeChat's answer, errCode 0 done, -1 failed, -2 cancelled.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}

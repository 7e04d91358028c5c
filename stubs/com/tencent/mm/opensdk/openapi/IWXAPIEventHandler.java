// Stand-in for the WeChat open SDK (not served): the app's receiver of WeChat's answers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}

// Stand-in for the Tencent LBS search SDK (not served): the answer of a search request.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}

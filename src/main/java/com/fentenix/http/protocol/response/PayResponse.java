package com.fentenix.http.protocol.response;

/**
 * 一键支付下单应答
 */
public class PayResponse extends BaseResponse {
}

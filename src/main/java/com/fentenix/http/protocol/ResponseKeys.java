/*
 * Key names the response classes read; BaseResponse reads RetCode through RET_CODE.
 */
package com.fentenix.http.protocol;

/**
 * 解密后应答中的键
 */
public interface ResponseKeys {

	String RET_CODE = "RetCode";

	String ERR_CODE = "ErrCode";
}

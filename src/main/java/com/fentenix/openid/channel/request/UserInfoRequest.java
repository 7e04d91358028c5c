package com.fentenix.openid.channel.request;

/** Named by ProgressHelper and NetConnector only; nothing in the SDK sends one. */
public abstract class UserInfoRequest extends BaseRequest {
	protected UserInfoRequest(String cmd) {
		super(cmd);
	}
}

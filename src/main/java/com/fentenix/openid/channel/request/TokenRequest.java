package com.fentenix.openid.channel.request;

/** Named by ProgressHelper and NetConnector only; nothing in the SDK sends one. */
public abstract class TokenRequest extends BaseRequest {
	protected TokenRequest(String cmd) {
		super(cmd);
	}
}

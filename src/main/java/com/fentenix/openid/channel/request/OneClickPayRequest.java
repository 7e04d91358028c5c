package com.fentenix.openid.channel.request;

/** Named by ProgressHelper and NetConnector only; nothing in the SDK sends one. */
public abstract class OneClickPayRequest extends BaseRequest {
	/**
	 * Only the command name is set here; any fields come from a subclass.
	 */
	protected OneClickPayRequest(String cmd) {
		super(cmd);
	}
}

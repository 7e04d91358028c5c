package com.fentenix.openid.channel.request;

/** Named by ProgressHelper and NetConnector only; nothing in the SDK sends one. */
public abstract class LogoutRequest extends BaseRequest {
	/**
	 * Subclasses pass their own command name, and no body fields are added here.
	 */
	protected LogoutRequest(String cmd) {
		super(cmd);
	}
}

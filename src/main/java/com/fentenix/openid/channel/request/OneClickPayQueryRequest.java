package com.fentenix.openid.channel.request;

/** Named by ProgressHelper and NetConnector only; nothing in the SDK sends one. */
public abstract class OneClickPayQueryRequest extends BaseRequest {
	/**
	 * Subclasses supply the command name, and this class adds no fields of its own.
	 */
	protected OneClickPayQueryRequest(String cmd) {
		super(cmd);
	}
}

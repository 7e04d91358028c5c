package com.fentenix.openid.channel.request;

/**
 * A request that proves or changes an account's credentials; it names the codes its reply posts
 * to the screen on success and on failure.
 */
public abstract class PasswordRequest extends BaseRequest {
	/**
	 * Codes differ per subclass: 20/21 bind, 24/25 modify, 36/37 update and 40/41 rename.
	 */
	public final int okCode;
	public final int failCode;

	protected PasswordRequest(String cmd, int okCode, int failCode) {
		super(cmd);
		this.okCode = okCode;
		this.failCode = failCode;
	}
}

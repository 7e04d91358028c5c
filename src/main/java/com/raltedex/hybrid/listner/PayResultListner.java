package com.raltedex.hybrid.listner;

/**
 * Outcome of a payment handed to a pay SDK (spelling as the callers use it).
 */
public interface PayResultListner
{
	void onSuccess();

	void onDealing();

	void onFail();

	void onCancel();

	void onNetWork();

	/**
	 * Any result that the other five methods do not cover.
	 */
	void onOther();
}

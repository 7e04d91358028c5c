package com.raltedex.hybrid.umeng;

import com.raltedex.lib.utils.context.FContext;
import com.umeng.message.PushAgent;

/**
 * Umeng push: the agent whose registration id identifies this device to the push service.
 */
public class UmengPushManager
{
	public static PushAgent getPushAgent()
	{
		// Takes its context from FContext, so no activity is needed.
		return PushAgent.getInstance(FContext.get());
	}
}

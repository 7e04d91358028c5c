package cn.raltedex.yi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.raltedex.hybrid.event.SDBaseEvent;
import com.raltedex.lib.eventbus.FEventBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the answer of a payment; its errCode goes on the bus as event tag
 * 1, which the page's business reads (0 paid, -1 failed, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
		// Finished at once: this screen shows nothing and only relays the result.
		finish();
	}

	@Override
	public void onResp(BaseResp resp)
	{
		// Tag 1 tells this event from other SDBaseEvents; errCode goes through unchanged.
		FEventBus.getDefault().post(new SDBaseEvent(resp.errCode, 1));
	}
}

/*
 * Turns the Body object of a server JSON reply into typed schema objects for user, account, order,
 * recharge types, view and open data, each decoded by ABSIO only when its key is present. Callers
 * run bodyReadFrom, then read the results through the getters or the public fields; any section
 * the reply lacks stays null.
 */
package com.fentenix.account.channel.ipay.response;

import com.fentenix.interfaces.network.framwork.ABSIO;
import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.interfaces.network.protocol.schemas.Account_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Open_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Order_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Paytype_Schema;
import com.fentenix.interfaces.network.protocol.schemas.User_Schema;
import com.fentenix.interfaces.network.protocol.schemas.View_Schema;
import com.fentenix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * -用户信息
 */
public class AccountAltResponse extends Response {
	/**
	 * Key looked up in Body for the user schema; because it is static and non-final, reassigning
	 * it changes the lookup for every instance.
	 */
	public static String userKey = "User";
	public static String accountInfoKey = "AccountInfo";

	private User_Schema user;
	private Account_Schema accountInfo;
	public Order_Schema orderInfo;

	public Paytype_Schema[] rechargeTypes;
	public View_Schema view;
	public Open_Schema open;

	private final String tag = AccountAltResponse.class.getSimpleName();

	public Open_Schema getOpen() {
		return open;
	}

	public Account_Schema getAccountInfo() {
		return accountInfo;
	}

	/**
	 * Sections are decoded in a fixed order, and a JSONException (for example, a key holding a
	 * non-object) ends the pass: fields decoded before it keep their values and later ones stay
	 * unset.
	 */
	@Override
	public void bodyReadFrom(JSONObject json) {
		if (json != null) {
			Logger.debug(tag, "json :" + json.toString());
		}
		try {
			if (!json.has("Body")) {
				return;
			}

			JSONObject body = json.getJSONObject("Body");
			if (body == null) {
				return;
			}

			if (body.has(userKey)) {
				user = (User_Schema) ABSIO.decodeSchema(User_Schema.class,
				        body.getJSONObject(userKey));
			}
			if (body.has(accountInfoKey)) {
				accountInfo = (Account_Schema) ABSIO.decodeSchema(
				        Account_Schema.class,
				        body.getJSONObject(accountInfoKey));
			}
			if (body.has("OrderInfo")) {
				orderInfo = (Order_Schema) ABSIO.decodeSchema(
				        Order_Schema.class, body.getJSONObject("OrderInfo"));
			}
			if (body.has("RechrTypeList")) {
				// The array variant is given the Body itself plus the key name, unlike the single
				// objects, which are each passed their own sub-object.
				rechargeTypes = (Paytype_Schema[]) ABSIO.decodeSchemaArray(
				        Paytype_Schema.class, "RechrTypeList", body);
			}
			if (body.has("View")) {
				view = (View_Schema) ABSIO.decodeSchema(View_Schema.class,
				        body.getJSONObject("View"));
			}
			if (body.has("Open")) {
				open = (Open_Schema) ABSIO.decodeSchema(Open_Schema.class,
				        body.getJSONObject("Open"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public User_Schema getUser() {
		return user;
	}

	public Order_Schema getOrder() {
		return orderInfo;
	}
}

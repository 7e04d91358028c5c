/*
 * An ApiResponse with nothing added: its status and body are read exactly as ApiResponse reads
 * them.
 */
package com.fentenix.openid.channel.response;

import org.json.JSONObject;

public class ErrorResponse extends ApiResponse {
	public ErrorResponse(JSONObject json) {
		super(json);
	}
}

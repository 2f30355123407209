/*
 * Holds one reqData string and serializes it as a one-key JSON object, which PaymentRequest nests
 * under "params".
 */
package com.braronia.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestData {
	
	/**
	 * reqData
	 */
	private String reqData;

	/**
	 * @param reqData the reqData to set
	 */
	public void setReqData(final String reqData) {
		this.reqData = reqData;
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		json.put("reqData", this.reqData);
		return json;
	}
}

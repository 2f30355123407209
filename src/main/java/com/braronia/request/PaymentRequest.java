package com.braronia.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-level request payload. toJson nests params as its own JSON object.
 */
public class PaymentRequest {
	
	/**
	 * device
	 */
	private String device;
	
	/**
	 * packageName
	 */
	private String packageName;
	
	/**
	 * params
	 */
	private RequestData params;
	
	/**
	 * sdkVersion
	 */
	private String sdkVersion;

	/**
	 * @param device the device to set
	 */
	public void setDevice(final String device) {
		this.device = device;
	}

	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(final String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @param params the params to set
	 */
	public void setParams(final RequestData params) {
		this.params = params;
	}

	/**
	 * @param sdkVersion the sdkVersion to set
	 */
	public void setSdkVersion(final String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		// A string field left null is dropped from the output, because putting null removes the
		// key rather than writing JSON null.
		json.put("device", this.device);
		json.put("packageName", this.packageName);
		// params must be set before toJson is called, or this line throws NullPointerException.
		json.put("params", this.params.toJson());
		json.put("sdkVersion", this.sdkVersion);
		return json;
	}
}

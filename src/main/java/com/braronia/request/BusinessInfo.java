package com.braronia.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flat holder of business and device fields, serialized by toJson.
 */
public class BusinessInfo {
	
	/**
	 * deviceId
	 */
	private String deviceId;
	
	/**
	 * hasGlobeBill
	 */
	private boolean hasGlobeBill;
	
	/**
	 * businessType
	 */
	private String businessType;
	
	/**
	 * userAgent
	 */
	private String userAgent;
	
	/**
	 * external info
	 */
	private String externalInfo;

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @param hasGlobeBill the hasGlobeBill to set
	 */
	public void setHasGlobeBill(final boolean hasGlobeBill) {
		this.hasGlobeBill = hasGlobeBill;
	}

	/**
	 * @param businessType the businessType to set
	 */
	public void setBusinessType(final String businessType) {
		this.businessType = businessType;
	}

	/**
	 * @param userAgent the userAgent to set
	 */
	public void setUserAgent(final String userAgent) {
		this.userAgent = userAgent;
	}
	
	/**
	 * @param externalInfo the external info to set 
	 */
	public void setExternalInfo(final String externalInfo) {
		this.externalInfo = externalInfo;
	}

	public JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		// String fields never set are null, and putting null removes the key, so they are absent
		// from the output.
		json.put("deviceId", this.deviceId);
		// hasGlobeBill is primitive, so this key is always present and is false unless set.
		json.put("hasGlobeBill", this.hasGlobeBill);
		json.put("businessType", this.businessType);
		json.put("userAgent", this.userAgent);
		json.put("externalInfo", this.externalInfo);
		return json;
	}
}

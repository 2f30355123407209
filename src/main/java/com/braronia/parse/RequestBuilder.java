package com.braronia.parse;

import android.content.Context;

import com.braronia.device.DeviceUtils;
import com.braronia.request.BusinessInfo;
import com.braronia.request.PaymentRequest;
import com.braronia.request.RequestData;
import com.braronia.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共参数设置在RequestBuilder中
 *
 */
public class RequestBuilder {
	
	private Context context;
	
	public RequestBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 获取请求参数
	 */
	public String buildRequest(String merchantInfo) throws JSONException {
		
		PaymentRequest request = new PaymentRequest();
		RequestData data = buildData(merchantInfo);
		request.setDevice(DeviceUtils.getModel());
		request.setPackageName(DeviceUtils.getPackageName(context));
		request.setParams(data);
		request.setSdkVersion("1.0.0");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("data", request.toJson());
		
		return jsonObject.toString();
	}

	private RequestData buildData(String merchantInfo) throws JSONException {
		RequestData reqData = new RequestData();
		String params = Logger.encodeData(this.buildParams(merchantInfo).toJson());
		reqData.setReqData(params);
		
		return reqData;
	}

	private BusinessInfo buildParams(String merchantInfo) {
		BusinessInfo params = new BusinessInfo();
		
		String deviceId = DeviceUtils.getDeviceId2(context);
		boolean appInstalled = DeviceUtils.isPackageInstalled(context,"");
		String businessType = "cashier";
		String userAgent = DeviceUtils.getDeviceInfo(context);

		params.setDeviceId(deviceId);
		params.setHasGlobeBill(appInstalled);
		params.setBusinessType(businessType);
		params.setUserAgent(userAgent);
		params.setExternalInfo(merchantInfo);

		return params;
	}

}

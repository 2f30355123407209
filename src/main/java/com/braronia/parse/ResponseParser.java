package com.braronia.parse;

import android.text.TextUtils;

import com.braronia.config.AppConfig;
import com.braronia.crypto.Base64Codec;
import com.braronia.crypto.RsaCipher;
import com.braronia.crypto.TripleDesCipher;
import com.braronia.util.GzipUtils;
import com.braronia.util.Logger;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 响应结果解析类
 *
 */
public class ResponseParser {

	/**
	 * 解析URL查询串中的data参数
	 */
	public String parseQueryData(String data, boolean isSoftware) {
		
		String returnJson = null;
		
		String [] dataArray = data.split("\\?");
		
		if(dataArray.length > 1){
			for(String str : dataArray[1].split("&")){
				String[] paraArr = str.split("=");
				if(!TextUtils.isEmpty(paraArr[0]) && paraArr[0].equals("data")){
					if(isSoftware){
						try {
							String decodedData = URLDecoder.decode(paraArr[1], "utf-8");
							byte[] compressByte = Base64Codec.decode(decodedData);
							decodedData = new String(GzipUtils.decompress(compressByte));
							JSONObject jsonObject = new JSONObject(decodedData);
							JSONObject params = jsonObject.getJSONObject("params");
							String code = jsonObject.getString("code");
							
							decodedData = params.getString("resData");
							String resData = URLDecoder.decode(TripleDesCipher.decrypt(AppConfig.DES_KEY, decodedData), "utf-8");
							if(!TextUtils.isEmpty(code)){
								if(code.equals("00000")){
									returnJson = Logger.buildResult("9900", "", code, resData);
								} else if (code.equals("10000")){
									returnJson = Logger.buildResult("6600", "",  code, resData);
								} else {
									returnJson = Logger.buildResult("7700", "", code, resData);
								}
							} else {
								returnJson = Logger.buildResult("6600", "",  code, resData);
							}
						} catch (Exception e) {
							returnJson = Logger.buildResult("6600", "",  "", "");
							Logger.logException(AppConfig.LOG_TAG, e);
						}
					} else {
						try {
							String decodedData = URLDecoder.decode(paraArr[1], "UTF-8");
							JSONObject jsonObject = new JSONObject(decodedData);
							returnJson = Logger.buildResult("7700", "", jsonObject.getString("code"), jsonObject.getString("message"));
						} catch (Exception e) {
							returnJson = Logger.buildResult("7700", "", "", "");
							Logger.logException(AppConfig.LOG_TAG, e);
						}
					}
					
					break;
				}
			}			
		} else {
			returnJson = Logger.buildResult("6600", "",  "", "");
		}
		return returnJson;
	}

	/**
	 * 解析冒号后RSA加密的响应数据
	 */
	public String parseResponse(String data) {
		
		String returnJson = null;
		
		String [] dataArray = data.split(":");
		
		try {
			String unDecData = RsaCipher.decrypt(dataArray[1], AppConfig.PUBLIC_KEY);
			String decData = URLDecoder.decode(unDecData, "utf-8");
			JSONObject jsonObject = new JSONObject(decData);
			JSONObject params = jsonObject.getJSONObject("data").getJSONObject("params");
			String code = jsonObject.getJSONObject("data").getString("code");
			unDecData = params.getString("resData");
			if(!TextUtils.isEmpty(code)){
				if(code.equals("00000")){
					returnJson = Logger.buildResult("9900", "", code, unDecData);
				} else if (code.equals("10000")){
					returnJson = Logger.buildResult("6600", "",  code, unDecData);
				} else {
					returnJson = Logger.buildResult("7700", "", code, unDecData);
				}
			} else {
				returnJson = Logger.buildResult("6600", "",  "", "");
			}
		} catch (Exception e) {
			returnJson = Logger.buildResult("6600", "",  "", "");
			Logger.logException(AppConfig.LOG_TAG, e);
		}
		
		return returnJson;
	}

}

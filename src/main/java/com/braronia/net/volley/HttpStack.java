/*
 * Declares how a Volley request plus a string-to-string map is turned into an Apache HttpResponse.
 */
package com.braronia.net.volley;

import java.util.Map;

import org.apache.http.HttpResponse;

import com.android.volley.Request;

public interface HttpStack
{
	HttpResponse performRequest(Request request, Map<String, String> map);
}

/*
 * Volley request whose response body is decoded into a String and handed to one Listener.
 * parseNetworkResponse picks the charset from the response headers and attaches cache metadata.
 * Volley then calls deliverResponse, which casts the value back to String and forwards it through
 * deliverString.
 */
package com.braronia.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request
{
	private final Listener listener;

	public StringRequest(int method, String url,
			Listener listener,
			ErrorListener errorListener)
	{
		super(method, url, errorListener);
		this.listener = listener;
	}

	protected void deliverString(String response)
	{
		this.listener.onResponse(response);
	}

	@Override
	protected Response parseNetworkResponse(
			NetworkResponse response)
	{
		String parsed;
		try
		{
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		}
		catch (UnsupportedEncodingException e)
		{
			// A charset name the platform does not support falls back to the default charset, so
			// the body is still delivered instead of failing the request.
			parsed = new String(response.data);
		}
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(Object response)
	{
		deliverString((String) response);
	}
}

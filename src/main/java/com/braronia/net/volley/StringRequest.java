package com.braronia.net.volley;

import com.braronia.net.ErrorListener;
import com.braronia.net.NetworkResponse;
import com.braronia.net.Request;
import com.braronia.net.Response;
import com.braronia.net.ResponseListener;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request
{
	private final ResponseListener listener;

	public StringRequest(int method, String url,
			ResponseListener listener,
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

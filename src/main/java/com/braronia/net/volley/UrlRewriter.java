package com.braronia.net.volley;

public abstract interface UrlRewriter
{
	public abstract String rewriteUrl(String originalUrl);
}

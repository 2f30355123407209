/*
 * Maps an original URL string to a rewritten one.
 */
package com.braronia.net.volley;

public interface UrlRewriter
{
	String rewriteUrl(String originalUrl);
}

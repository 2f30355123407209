/*
 * Builds and starts a Volley RequestQueue backed by a disk cache in a "volley" folder under the
 * app cache directory. The two shorter overloads fill in defaults and delegate to the
 * three-argument version. A null stack is replaced by one chosen by Android API level, and a size
 * of -1 keeps the cache's own default limit.
 */
package com.braronia.net.volley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class Volley
{
	public static RequestQueue newRequestQueue(Context context,
			HttpStack stack, int maxDiskCacheBytes)
	{
		File cacheDir = new File(context.getCacheDir(), "volley");

		// Used only when no stack is passed and the device is older than Gingerbread. It becomes
		// package name plus version code when the package lookup succeeds, and otherwise keeps
		// this fallback.
		String userAgent = "qb/0";
		try
		{
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		if (stack == null)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			{
				stack = new HurlStack();
			}
			else
			{
				stack = new HttpClientStack(
						AndroidHttpClient.newInstance(userAgent));
			}
		}
		BasicNetwork network = new BasicNetwork(stack);
		RequestQueue queue;
		// Any negative size, not just -1, selects the cache's default maximum.
		if (maxDiskCacheBytes <= -1)
		{
			queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
		}
		else
		{
			queue = new RequestQueue(new DiskBasedCache(cacheDir,
					maxDiskCacheBytes), network);
		}
		// The queue is returned already running, so requests added to it are dispatched with no
		// further start call.
		queue.start();

		return queue;
	}

	public static RequestQueue newRequestQueue(Context context,
			HttpStack stack)
	{
		return newRequestQueue(context, stack, -1);
	}

	public static RequestQueue newRequestQueue(Context context)
	{
		return newRequestQueue(context, null);
	}
}

/*
 * Gathers device and app facts from Android system services, build constants and /proc/version,
 * and joins them into one semicolon-separated string in getDeviceInfo. getDeviceInfo is the only
 * public method that calls the private readers. getDeviceId2 derives a hashed identifier from the
 * IMEI and ANDROID_ID on first use and keeps it in the private SharedPreferences file "qianbao",
 * so later calls read it back instead of recomputing it. Several readers catch their own failures,
 * log them through Logger and return an empty string, a fixed fallback or null. isPackageInstalled
 * and getPackageName answer package questions through PackageManager.
 */
package com.braronia.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.braronia.config.AppConfig;
import com.braronia.crypto.DigestHasher;
import com.braronia.util.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

	private static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Reads /proc/version, joins its lines without separators and takes the token after the first
	 * "version " up to the next space, keeping only the part before the first hyphen. For "Linux
	 * version 4.14.117-perf (builder@host) ..." the tail begins "4.14.117-perf" and the split
	 * leaves "4.14.117".
	 */
	private static String getKernelVersion() {
		String result = "";
		InputStream is = null;
		try {
			is = new FileInputStream("/proc/version");
		} catch (FileNotFoundException e) {
			Logger.logException(AppConfig.LOG_TAG, e);
			// A missing file returns the empty result without any parsing.
			return result;
		}
		final BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(is), 8 * 1024);
		String content = "";
		String temp = "";
		try {
			while ((temp = bufferedReader.readLine()) != null) {
				content += temp;
			}
		} catch (IOException e) {
			// A read error keeps the lines already appended, and parsing still runs on them.
			Logger.logException(AppConfig.LOG_TAG, e);
		} finally {
			try {
				bufferedReader.close();
				is.close();
			} catch (IOException e) {
				Logger.logException(AppConfig.LOG_TAG, e);
			}
		}

		try {
			if (content != "") {
				final String key = "version ";
				final String tail = content.substring(content.indexOf(key) + key.length());
				// If no space follows the version token, substring(0, -1) throws, the catch below
				// logs it and the result stays empty.
				result = tail.substring(0, tail.indexOf(" "));
				result = result.split("-")[0];
			}
		} catch (IndexOutOfBoundsException e) {
			Logger.logException(AppConfig.LOG_TAG, e);
		}

		return result;
	}

	/**
	 * Takes the locale from the application context's current configuration, in Locale.toString
	 * form such as "en_US".
	 */
	private static String getLocale(final Context context) {
		return context.getApplicationContext().getResources().getConfiguration().locale.toString();
	}

	/**
	 * Formats the default display as width*height*density*densityDpi, for example
	 * 1080*1920*3.0*480; the float density is always printed with a decimal point.
	 */
	private static String getScreenInfo(final Context context) {
		final DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		final int screenWidth = dm.widthPixels;
		final int screenHeight = dm.heightPixels;
		final float density = dm.density;
		final int densityDpi = dm.densityDpi;
		final StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(screenWidth)).append("*");
		sb.append(String.valueOf(screenHeight)).append("*");
		sb.append(String.valueOf(density)).append("*");
		sb.append(String.valueOf(densityDpi));
		return sb.toString();
	}

	/**
	 * Reports the default text size, in pixels, of a new TextView built with this context.
	 */
	private static String getFontSize(final Context context) {
		final float fontSize = new TextView(context).getTextSize();
		return Float.toString(fontSize);
	}

	/**
	 * getDeviceId2 treats a null result from this lookup as no ANDROID_ID.
	 */
	private static String getAndroidId(final Context context) {
		return Settings.System.getString(context.getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Returns the telephony device id, or the fixed string "qb_imei" when the id is null or any
	 * exception is thrown, so this method never returns null.
	 */
	private static String getImei(final Context context) {
		String imei = null;
		try {
			final TelephonyManager telephonyManager = (TelephonyManager) context
					.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			Logger.logException(AppConfig.LOG_TAG, e);
		}
		return imei == null ? "qb_imei" : imei;
	}

	/**
	 * Returns the stored "deviceId" value when present. Otherwise it hashes the IMEI string, with
	 * ANDROID_ID appended when that is non-null, saves the result and returns it. Once saved,
	 * later changes to IMEI or ANDROID_ID do not change the returned id.
	 */
	public static String getDeviceId2(final Context context) {
		final String XML_DEVICE_ID_KEY = "deviceId";
		final SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
				"qianbao", Context.MODE_PRIVATE);
		String deviceId = sp.getString(XML_DEVICE_ID_KEY, null);
		if (deviceId == null) {
			// getImei never returns null, so without ANDROID_ID the hash input is the IMEI or
			// "qb_imei" alone.
			if (getAndroidId(context) == null) {
				deviceId = DigestHasher.hash(getImei(context));
			} else {
				deviceId = DigestHasher.hash(getImei(context) + getAndroidId(context));
			}
			final SharedPreferences.Editor editor = sp.edit();
			editor.putString(XML_DEVICE_ID_KEY, deviceId);
			// apply() writes to disk asynchronously, but the in-memory preferences already hold
			// the value, so an immediate second call reads it back.
			editor.apply();
		}
		return deviceId;
	}

	private static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * Returns the Wi-Fi MAC when WifiInfo reports a non-empty one. It returns twelve zeros when
	 * the service or connection info is missing, the address is empty, or anything throws.
	 */
	private static String getMacAddress(final Context context) {
		final String defaultMac = "000000000000";
		String macAddress = defaultMac;

		try {
			final WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
			if (info == null) {
				return macAddress;
			}
			if (!TextUtils.isEmpty(info.getMacAddress())) {
				macAddress = info.getMacAddress();
			}

			return macAddress;
		} catch (Exception e) {
			Logger.logException(AppConfig.LOG_TAG, e);
			return defaultMac;
		}
	}

	/**
	 * Produces "SSID;BSSID" from the current connection info, or an empty string when there is no
	 * WifiManager or WifiInfo. Only the first case adds an extra separator to getDeviceInfo's
	 * output.
	 */
	private static String getWifiInfo(final Context context) {
		StringBuilder wifiInfo = new StringBuilder();

		final WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		final WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();

		if (info != null) {
			wifiInfo.append(info.getSSID()).append(";");
			wifiInfo.append(info.getBSSID());
		}

		return wifiInfo.toString();
	}

	/**
	 * Appends the readers in a fixed order: OS version, kernel, locale, screen, font size, device
	 * id, manufacturer, model, MAC and Wi-Fi, separated by semicolons. Empty readers still leave
	 * their separator, so each position keeps its meaning, and reordering changes what every
	 * position means. Calling this also persists the device id through getDeviceId2.
	 */
	public static String getDeviceInfo(final Context context) {
		StringBuilder deviceInfo = new StringBuilder();
		deviceInfo.append(getOsVersion());
		deviceInfo.append(";");
		deviceInfo.append(getKernelVersion());
		deviceInfo.append(";");

		deviceInfo.append(getLocale(context));
		deviceInfo.append(";");
		deviceInfo.append(getScreenInfo(context));
		deviceInfo.append(";");
		deviceInfo.append(getFontSize(context));
		deviceInfo.append(";");
		deviceInfo.append(getDeviceId2(context));
		deviceInfo.append(";");
		deviceInfo.append(getManufacturer());
		deviceInfo.append(";");
		deviceInfo.append(getModel());
		deviceInfo.append(";");
		deviceInfo.append(getMacAddress(context));
		deviceInfo.append(";");
		deviceInfo.append(getWifiInfo(context));
		return deviceInfo.toString();
	}
	
	/**
	 * Lists installed packages with flags 0, copies their names and checks membership with equals;
	 * a null package list gives false.
	 */
	public static boolean isPackageInstalled(final Context context, final String pkgName) {		
		final List<PackageInfo> installedPackages = context.getApplicationContext().
				getPackageManager().getInstalledPackages(0);

		final List<String> installedPackageNames = new ArrayList<String>();
		if(installedPackages != null) {
			for(int i=0; i<installedPackages.size(); i++) {
				installedPackageNames.add(installedPackages.get(i).packageName);
			}
		}
		
		return installedPackageNames.contains(pkgName);
	}

	/**
	 * Looks up this app's own PackageInfo and returns its package name, or null when the lookup
	 * throws NameNotFoundException.
	 */
	public static String getPackageName(Context context) {
	    String pkgName = null;
	    final Context appContext = context.getApplicationContext();
	    try {
	        final PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
	        pkgName = info.packageName;
	    } catch (PackageManager.NameNotFoundException e) {
	        Logger.logException(AppConfig.LOG_TAG, e);
	    }
	    return pkgName;
	}
}

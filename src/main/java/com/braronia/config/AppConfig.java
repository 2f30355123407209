/*
 * Holds SDK-wide settings plus mutable static state that one payment shares between classes. The
 * endpoints and PUBLIC_KEY are non-final because Checkout.startServer repoints them at a local
 * server before each payment. logInfo and result are set during a payment and read back by other
 * classes, for example SelectErrorListener.
 */
package com.braronia.config;

/**
 * SDK 全局配置与一次支付的共享状态
 *
 */
public class AppConfig {
	/**
	 * Tag for the SDK's Log.e calls: Logger.logError always uses it, and Logger's own error paths
	 * pass it to logException.
	 */
	public static final String LOG_TAG = "braronia";

	/**
	 * 与服务端共享的3des密钥（24位）
	 */
	public static final String DES_KEY = "Br4r0niaPaySdk3DesKey!24";

	/**
	 * 服务端RSA公钥
	 */
	public static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyFB5eMwj3zbjJl1/+GpTtlPr2wTtBMKJG2nMb3oysUMHzpYN3Vnc2DlGoBdZkwkNWokkI24mL4nmVjAKiQG75WxqSFbfi8eg5s8PkXQeR3XJHgLhgi8AapcbrsY37zZWRBbPF6ODqxvQfUr04oa6vDw+/25xdI25p5kPy0oN2fKCbVkwds0gaNhIEegXDroSXXxTGSVWqfgxjkwutPJJoqtzc+jb8X6oZnRrR9Dvvx2SSafaZJvOyAyxmF6/Nw/RJdBpY5Bl61PWZFvrvati89Ny9cjUVORSTB0wMEgHn+UMMfCRY4USsb8f/lY88Yzcucat3NwTJitKDo4xRe8lRwIDAQAB";

	/**
	 * 收银台地址
	 */
	public static String payUrl = "http://localhost:8080/pay";

	/**
	 * 订单查询地址
	 */
	public static String selectUrl = "http://localhost:8080/select";

	/**
	 * 当前商户信息，用于错误日志
	 */
	public static String logInfo;

	/**
	 * 支付结果
	 */
	public static String result;
}

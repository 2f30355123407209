/*
 * Returns payment status and dialog texts for the device's default locale. getMessage calls
 * loadMessages, which builds the key-to-text table for the current language and country and falls
 * back to English when no table matches. The table is kept in two static fields, so it is rebuilt
 * only when the default locale changes. Each language builder fills the same seven keys, so a key
 * defined here resolves in every table.
 */
package com.braronia.util;

import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * PaymentMessages
 * Define string used for alert and status, localizable
 *  
 */
public class PaymentMessages {
	/**
	 * These are the lookup keys for getMessage, and the tables are keyed by their string values,
	 * so two keys with equal values would overwrite each other.
	 */
	public static String LOADING_KEY = "PAYMENT_STATUS_LOADING";
	public static String FAILED_KEY = "PAYMENT_FAIED";
	public static String SUCCESS_KEY = "PAYMENT_SUCCESS";
	public static String PROCESSING_KEY = "PAYMENT_PROCESSING";
	public static String QUIT_MESSAGE_KEY = "DIALOG_QUEST_MESSAGE";
	public static String CANCEL_BUTTON_KEY = "DIALOG_CANCLE_BUTTON";
	public static String CONFIRM_BUTTON_KEY = "DIALOG_OK_BUTTON";

	/**
	 * Language codes, compared case-insensitively against Locale.getLanguage().
	 */
	private static String ENGLISH_CODE = "en";
	private static String GERMAN_CODE = "de";
	private static String SPANISH_CODE = "es";
	private static String FRENCH_CODE = "fr";
	private static String ITALIAN_CODE = "it";
	private static String JAPANESE_CODE = "ja";
	private static String KOREAN_CODE = "ko";
	private static String PORTUGUESE_CODE = "pt";
	private static String RUSSIAN_CODE = "ru";
	private static String CHINESE_CODE = "zh";

	/**
	 * Country codes, used only to choose between the two Chinese tables.
	 */
	private static String CHINA_COUNTRY_CODE = "cn";
	private static String TAIWAN_COUNTRY_CODE = "tw";
	private static String HONG_KONG_COUNTRY_CODE = "hk";
	
	/**
	 * Last built table and the locale key it was built for. "NONE" has no hyphen, while a real key
	 * always contains one, so the first call always builds a table.
	 */
	private static HashMap cachedMessages = new HashMap();
	private static String cachedLocaleKey = "NONE";

	/**
	 * Chosen for language zh with country CN.
	 */
	private static HashMap getSimplifiedChineseMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "\u52A0\u8F7D\u652F\u4ED8\u72B6\u6001"); // 加载支付状态
		messages.put(FAILED_KEY, "\u4EA4\u6613\u5931\u8D25"); // 交易失败
		messages.put(SUCCESS_KEY, "\u4EA4\u6613\u6210\u529F"); // 交易成功
		messages.put(PROCESSING_KEY, "\u5904\u7406\u4E2D"); // 处理中
		messages.put(QUIT_MESSAGE_KEY, "\u653E\u5F03\u7ED3\u8D26 ?"); // 放弃结账 ?
		messages.put(CANCEL_BUTTON_KEY, "\u53D6\u6D88"); // 取消
		messages.put(CONFIRM_BUTTON_KEY, "\u786E\u8BA4"); // 确认
		return messages;
	}

	/**
	 * Chosen for language en, and also the fallback for every locale without its own table.
	 */
	private static HashMap getEnglishMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "Waiting for payment status");
		messages.put(FAILED_KEY, "Transaction failed ");
		messages.put(SUCCESS_KEY, "Transaction Approved");
		messages.put(PROCESSING_KEY, "Processing");
		messages.put(QUIT_MESSAGE_KEY, "Abandon checkout ? ");
		messages.put(CANCEL_BUTTON_KEY, "Cancel");
		messages.put(CONFIRM_BUTTON_KEY, "Confirm");
		return messages;
	}

	/**
	 * Chosen for language zh with country TW or HK.
	 */
	private static HashMap getTraditionalChineseMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "\u7B49\u5F85\u4ED8\u6B3E\u72C0\u614B"); // 等待付款狀態
		messages.put(FAILED_KEY, "\u4EA4\u6613\u5931\u6557"); // 交易失敗
		messages.put(SUCCESS_KEY, "\u4EA4\u6613\u6210\u529F"); // 交易成功
		messages.put(PROCESSING_KEY, "\u8655\u7406\u4E2D"); // 處理中
		messages.put(QUIT_MESSAGE_KEY, "\u653E\u68C4\u7D50\u8CEC ?"); // 放棄結賬 ?
		messages.put(CANCEL_BUTTON_KEY, "\u53D6\u6D88"); // 取消
		messages.put(CONFIRM_BUTTON_KEY, "\u78BA\u8A8D"); // 確認
		return messages;
	}

	/**
	 * Like every table, it must fill all seven keys, or getMessage returns null for the missing
	 * key under this language.
	 */
	private static HashMap getGermanMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "Warte auf den Zahlungsstatus");
		messages.put(FAILED_KEY, "Transaktion fehlgeschlagen");
		messages.put(SUCCESS_KEY, "Erfolgreiche Transaktion");
		messages.put(PROCESSING_KEY, "In Bearbeitung");
		messages.put(QUIT_MESSAGE_KEY, "Die Transaktion abbrechen ?");
		messages.put(CANCEL_BUTTON_KEY, "Stornierung");
		messages.put(CONFIRM_BUTTON_KEY, "Best\u00E4tigung");
		return messages;
	}

	private static HashMap getSpanishMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "Esperando el estado de pago");
		messages.put(FAILED_KEY, "Falla de transacci\u00F3n");
		messages.put(SUCCESS_KEY, "Transacci\u00F3n exitosa");
		messages.put(PROCESSING_KEY, "En proceso");
		messages.put(QUIT_MESSAGE_KEY, "Abandonar la transacci\u00F3n ?");
		messages.put(CANCEL_BUTTON_KEY, "Cancelaci\u00F3n");
		messages.put(CONFIRM_BUTTON_KEY, "Confirmaci\u00F3n");
		return messages;
	}

	private static HashMap getFrenchMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "En attente du statut de paiement");
		messages.put(FAILED_KEY, "\u00C9chec de la transaction");
		messages.put(SUCCESS_KEY, "Transaction r\u00E9ussie");
		messages.put(PROCESSING_KEY, "En cours");
		messages.put(QUIT_MESSAGE_KEY, "Abandonner la transaction ?");
		messages.put(CANCEL_BUTTON_KEY, "Annulation");
		messages.put(CONFIRM_BUTTON_KEY, "Confirmation");
		return messages;
	}

	private static HashMap getItalianMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "In attesa dello stato del pagamento");
		messages.put(FAILED_KEY, "Transazione fallita");
		messages.put(SUCCESS_KEY, "Transazione riuscita");
		messages.put(PROCESSING_KEY, "In corso");
		messages.put(QUIT_MESSAGE_KEY, "Abbandona la transazione ?");
		messages.put(CANCEL_BUTTON_KEY, "Annullato");
		messages.put(CONFIRM_BUTTON_KEY, "Confermare");
		return messages;
	}

	private static HashMap getKoreanMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "\uC9C0\uBD88 \uC0C1\uD0DC\uB97C \uAE30\uB2E4\uB9AC\uB294 \uC911");
		messages.put(FAILED_KEY, "\uD2B8\uB79C\uC7AD\uC158 \uC2E4\uD328");
		messages.put(SUCCESS_KEY, "\uC131\uACF5\uC801\uC778 \uAC70\uB798");
		messages.put(PROCESSING_KEY, "\uC9C4\uD589 \uC911");
		messages.put(QUIT_MESSAGE_KEY, "\uAC70\uB798 \uD3EC\uAE30 ?");
		messages.put(CANCEL_BUTTON_KEY, "\uCDE8\uC18C");
		messages.put(CONFIRM_BUTTON_KEY, "\uD655\uC778");
		return messages;
	}

	private static HashMap getJapaneseMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "\u652F\u6255\u3044\u30B9\u30C6\u30FC\u30BF\u30B9\u3092\u5F85\u3063\u3066\u3044\u307E\u3059");
		messages.put(FAILED_KEY, "\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u306E\u5931\u6557");
		messages.put(SUCCESS_KEY, "\u6210\u529F\u3057\u305F\u53D6\u5F15");
		messages.put(PROCESSING_KEY, "\u30D7\u30ED\u30BB\u30B9\u4E2D");
		messages.put(QUIT_MESSAGE_KEY, "\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u3092\u4E2D\u6B62\u3059\u308B ?");
		messages.put(CANCEL_BUTTON_KEY, "\u53D6\u308A\u6D88\u3057");
		messages.put(CONFIRM_BUTTON_KEY, "\u78BA\u8A8D");
		return messages;
	}

	private static HashMap getPortugueseMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "Aguardando o status do pagamento");
		messages.put(FAILED_KEY, "Falha de transa\u00E7\u00E3o");
		messages.put(SUCCESS_KEY, "Transa\u00E7\u00E3o bem sucedida");
		messages.put(PROCESSING_KEY, "Em processo");
		messages.put(QUIT_MESSAGE_KEY, "Abandonar a transa\u00E7\u00E3o ?");
		messages.put(CANCEL_BUTTON_KEY, "Cancelamento");
		messages.put(CONFIRM_BUTTON_KEY, "Confirma\u00E7\u00E3o");
		return messages;
	}

	private static HashMap getRussianMessages() {
		final HashMap messages = new HashMap();
		messages.put(LOADING_KEY, "\u041E\u0436\u0438\u0434\u0430\u043D\u0438\u0435 \u0441\u0442\u0430\u0442\u0443\u0441\u0430 \u043F\u043B\u0430\u0442\u0435\u0436\u0430");
		messages.put(FAILED_KEY, "\u0421\u0431\u043E\u0439 \u0442\u0440\u0430\u043D\u0437\u0430\u043A\u0446\u0438\u0438");
		messages.put(SUCCESS_KEY, "\u0423\u0441\u043F\u0435\u0448\u043D\u0430\u044F \u0442\u0440\u0430\u043D\u0437\u0430\u043A\u0446\u0438\u044F");
		messages.put(PROCESSING_KEY, "\u0412 \u043F\u0440\u043E\u0446\u0435\u0441\u0441\u0435");
		messages.put(QUIT_MESSAGE_KEY, "\u041F\u0440\u0435\u043A\u0440\u0430\u0442\u0438\u0442\u044C \u0442\u0440\u0430\u043D\u0437\u0430\u043A\u0446\u0438\u044E ?");
		messages.put(CANCEL_BUTTON_KEY, "\u043E\u0442\u043C\u0435\u043D\u0435\u043D");
		messages.put(CONFIRM_BUTTON_KEY, "\u043F\u043E\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044C");
		return messages;
	}

	/**
	 * Returns the text for key in the current locale's table, or null when the key is absent. The
	 * cast relies on every table holding only String values.
	 */
	public static String getMessage(final String key) {
		return (String) loadMessages().get(key);
	}

	/**
	 * Builds the key "language-country", for example "en-US", or "zh-" when the country is empty.
	 * It reuses the cached table when the key matches case-insensitively.
	 */
	private static HashMap loadMessages() {
		// language-country
		String localeKey = "";
		final Locale locale = Locale.getDefault();
		final String locationCountryCode = locale.getCountry();
		final String localeLanguage = locale.getLanguage();
		localeKey = localeLanguage + "-" + locationCountryCode;

		if (!localeKey.equalsIgnoreCase(cachedLocaleKey)) {
			HashMap messages = new HashMap();
			// Chinese depends on the country. zh-CN gives simplified and zh-TW or zh-HK give
			// traditional, while any other country, such as zh-SG or an empty one, leaves the map
			// empty.
			if (localeLanguage.equalsIgnoreCase(CHINESE_CODE)) {
				if (locale.getCountry().equalsIgnoreCase(CHINA_COUNTRY_CODE)) {
					messages = getSimplifiedChineseMessages();
				} else if (locationCountryCode.equalsIgnoreCase(TAIWAN_COUNTRY_CODE)
						|| locationCountryCode.equalsIgnoreCase(HONG_KONG_COUNTRY_CODE)) {
					messages = getTraditionalChineseMessages();
				}
			} else if (localeLanguage.equalsIgnoreCase(ENGLISH_CODE)) {
				messages = getEnglishMessages();
			} else if (localeLanguage.equalsIgnoreCase(GERMAN_CODE)) {
				messages = getGermanMessages();
			} else if (localeLanguage.equalsIgnoreCase(SPANISH_CODE)) {
				messages = getSpanishMessages();
			} else if (localeLanguage.equalsIgnoreCase(FRENCH_CODE)) {
				messages = getFrenchMessages();
			} else if (localeLanguage.equalsIgnoreCase(ITALIAN_CODE)) {
				messages = getItalianMessages();
			} else if (localeLanguage.equalsIgnoreCase(JAPANESE_CODE)) {
				messages = getJapaneseMessages();
			} else if (localeLanguage.equalsIgnoreCase(KOREAN_CODE)) {
				messages = getKoreanMessages();
			} else if (localeLanguage.equalsIgnoreCase(PORTUGUESE_CODE)) {
				messages = getPortugueseMessages();
			} else if (localeLanguage.equalsIgnoreCase(RUSSIAN_CODE)) {
				messages = getRussianMessages();
			}

			// An empty map, from an unmatched language or an unmatched Chinese country, falls back
			// to English.
			if (messages == null || messages.size() == 0) {
				messages = getEnglishMessages();
			}

			// Both fields are set together after the table is complete, so the cached key
			// describes the cached table.
			cachedLocaleKey = localeKey;
			cachedMessages = messages;
		}

		return cachedMessages;
	}
}

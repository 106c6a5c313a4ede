/*
 * Holds ad-format codes, flag values and server endpoints, and every endpoint getter builds on the
 * single online host returned by getHost. Only the bidding-result URL can switch hosts. A token
 * component of the form prefix@rest selects a host built from the dynamic template, and anything
 * else falls back to the origin host given by the caller.
 */
package com.vallania.sdk.base.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonConstants {
	public final static int BLACK_DEVICE_STATE = 1;
	public static final String VALLANIA_URL = "https://www.adsdk.example/";
	public static final String DEFAULT_EVENT_URL = "https://tracker.adservice.example";// 默认上报地址
	/**
	 * Ad-format codes; INTERSTITIAL and REWARDED are the values passed when an
	 * InterstitialAdController is created.
	 */
	public final static int BANNER = 1;
	public final static int INTERSTITIAL = 2;
	public final static int REWARDED = 3;
	public final static int NATIVE = 4;
	public final static int INTERACT = 5;
	public final static int SPLASH = 6;

	public static final int DNT_ON_VALUE = 1;
	public static final int DNT_OFF_VALUE = 0;
	public static final int COPPA_ON_VALUE = 1;
	public static final int COPPA_OFF_VALUE = 0;
	/**
	 * Empty and immutable, so by default there are no backup hosts and none can be added to this
	 * list.
	 */
	public static final List<String> DEFAULT_AD_BACKUP_HOSTS = Collections
			.emptyList();
	public static final String AD_MAIN_HOST = "sdk-api-v3.adservice.example";
	private static final String AD_ONLINE_HOST = "https://" + AD_MAIN_HOST;
	private static final String AD_PRE_HOST = "https://sdk-v3-pre.adservice.example";
	private static final String AD_TEST_HOST = "http://test.adservice.example:9093";

	public static final List<String> MAIN_AD_HOSTS = Collections.unmodifiableList(
			new ArrayList<String>(1) {{
				add(AD_MAIN_HOST);
			}});

	public static final String AD_BIDDING_DEFAULT_TOKEN_PREFIX = "zMaticoobidding";
	private static final String AD_BIDDING_TEST_TEMPLATE = "http://%s";
	private static final String AD_BIDDING_DYNAMIC_HOST_TEMPLATE = "https://%s.adservice.example";

	public static int GOOGLE_ATP_ID = -1;

	public static String getHost() {
		return AD_ONLINE_HOST;//正式 URL
	}

	public static String getAdLoadUrl(String host) {
		return util.UrlUtils.appendPath(host, "/ad");
	}

	/**
	 * @return 上报隐私地址
	 */
	public static String getPrivacyProtectUrl() {
		return getHost() + "/privacyProtect";
	}

	/**
	 * @return 上报inline
	 */
	public static String getInlineUrl() {
		return getHost() + "/googleInlineUrl";
	}

	/**
	 * @return app配置接口
	 */
	public static String getAppSetting() {
		return getHost() + "/appsetting";
	}
	/**
	 * @return 广告单元的配置接口
	 */
	public static String getAdUnitSetting() {
		return getHost() + "/unitSetting";
	}
	/**
	 * @return 广告类型的配置接口
	 */
	public static String getAdTypeSetting() {
		return getHost() + "/adtypeSetting";
	}

	public static String getAdBiddingUrl() {
		return getHost() + "/bidding";
	}

	private static String defaultAdBiddingResultUrl(String originHost) {
		return util.UrlUtils.appendPath(originHost, "/getBiddingResult");
	}

	/**
	 * Example: "ab@xyz" splits into ["ab", "xyz"], so ab is trimmed, formatted into the dynamic
	 * host template, and /getBiddingResult is appended. A null or empty token, a token with no @,
	 * or one starting with @ uses the origin host instead. Because split drops trailing empty
	 * parts, "ab@" yields a single part and also falls back.
	 */
	private static String getAdBiddingResultUrlImp(String originHost, String tokenComponent) {
		if (TextUtils.isEmpty(tokenComponent)) {
			return defaultAdBiddingResultUrl(originHost);
		}

		String[] tempArr = tokenComponent.split("@");

		if (tempArr != null && tempArr.length >= 2) {
			String hostPrefix = tempArr[0];
			if (TextUtils.isEmpty(hostPrefix))
				return defaultAdBiddingResultUrl(originHost);
			else {
				return String.format(CommonConstants.AD_BIDDING_DYNAMIC_HOST_TEMPLATE, hostPrefix.trim()) + "/getBiddingResult";
			}
		} else {
			return defaultAdBiddingResultUrl(originHost);
		}
	}

	public static String getAdBiddingResultUrl(String originHost, String tokenComponent) {
		return getAdBiddingResultUrlImp(originHost, tokenComponent);
	}
}

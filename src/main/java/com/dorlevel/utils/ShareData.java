package com.dorlevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户信息。未保存的字符串读为 ""，数字读为 0，布尔值读为 false
 */
public class ShareData {
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getSharedPreferences("shebao", Context.MODE_PRIVATE);
	}

	public static String getShareStringData(String key) {
		return sp.getString(key, "");
	}

	public static int getShareIntData(String key) {
		return sp.getInt(key, 0);
	}

	public static boolean getShareBooleanData(String key) {
		return sp.getBoolean(key, false);
	}

	public static void setShareStringData(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public static void setShareIntData(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public static void setShareBooleanData(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public static void clear() {
		sp.edit().clear().commit();
	}

	/**
	 * 清除登录信息，保留忽略的版本号
	 */
	public static void clearWithoutVersionCode() {
		int version = getShareIntData(Const.SHARE_IGNORE_VERSION);
		sp.edit().clear().putInt(Const.SHARE_IGNORE_VERSION, version).commit();
	}
}

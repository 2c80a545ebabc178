/*
 * Holds shared constants: server endpoints built from one base address, keys for values stored
 * through ShareData, and names of intent extras. The base address is read from the shebao.host
 * system property when it is set, and every endpoint appends its path to SERVER_URL, so the
 * property moves all requests at once.
 */
package com.dorlevel.utils;

public class Const {

	/** 服务器地址：系统属性 shebao.host，未设置时为默认地址 */
	public static final String IMAGE_URL = System.getProperty("shebao.host", "http://203.0.113.10:8080");

	public static final String SERVER_URL = IMAGE_URL + "/shebaoApp";

	/**
	 * MEASURE_URL_1 and MEASURE_URL_2 serve DoMeasure1Network and DoMeasure2Network; URL serves
	 * DoNetwork.
	 */
	public static final String MEASURE_URL_1 = SERVER_URL + "/a/client/serviceins";

	public static final String MEASURE_URL_2 = SERVER_URL + "/a/client/serviceava";

	/**
	 * The three endpoints differ only in their last path segment under /a/client.
	 */
	public static final String URL = SERVER_URL + "/a/client/service";

	/** 单位代码 */
	public static final String SHARE_COMPANY = "share_company";

	/** 用户类型 */
	public static String SHARE_USER_TYPE = "share_user_type";
	/** 手机号码 */
	public static String SHARE_PHONE_NUMBER = "share_phone_number";
	/** 社保编号 */
	public static String SHARE_USER_ID = "share_user_id";
	/** 是否是管理员 */
	public static String SHARE_IS_ADMINISTRATOR = "share_is_administrator";
	/** 忽略版本更新 */
	public static String SHARE_IGNORE_VERSION = "share_ignore_version";
	/** 服务状态 */
	public static final String SHARE_STATUS_FLAG = "share_status_flag";
	/** 服务状态提示信息 */
	public static final String SHARE_STATUS_FLAG_ERROR_MSG = "share_status_flag_error_msg";
	/** 服务状态用户编号 */
	public static final String SHARE_USER_NO = "share_user_no";
	/** 用户状态 */
	public static final String SHARE_USER_STATUS = "share_user_status";
	/** 上次缓存的测算信息JSON串 */
	public static final String SHARE_FAIL_JSON_INFO = "share_fail_json_info";

	public static String EXTRA_TITLE_NAME = "titleName";

	public static String EXTRA_FUNCTION_NAME = "function_name";

	public static String EXTRA_PARENT_ID = "parent_id";

	public static String EXTRA_ID = "extra_id";

	public static String HINT_INFO = "(测算结果仅供参考，请以实际办理结果为准)";

	/**
	 * Both measurement senders fill SSOshebaohao from this key, while DoNetwork fills the same
	 * field from SHARE_USER_ID.
	 */
	public static String SHARE_CARD_NUMBER = "share_card_number";

}

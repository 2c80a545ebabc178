/*
 * Holds shared constants: a timeout value, two storage directory paths, and Chinese user-facing
 * status messages for loading and refreshing data.
 */
package com.common.tools;

import android.os.Environment;

/**
 * 说明：一些常量
 */
public class MyConst {
	/** 超时 */
	public final static int TIMEOUT = 10;

	/**
	 * Both this path and the database directory are built once, when the class loads, by appending
	 * a fixed subfolder to the external storage root.
	 */
	public static final String PICTRUE_PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ "/sebao/pictrue";

	public static final String DATABASES_DIR = 
			Environment.getExternalStorageDirectory().getPath()
			+ "/sebao/database";

	public static final long UPLOAD_OR_DOWNLOAD_FILE_TIMEOUT = 50000;
	
	/** 加载数据失败 */
	public static final String FAIL_LOAD_DATA= "加载数据失败";
	
	/** 正在加载数据 */
	public static final String LOADING_DATA = "正在加载数据";
	
	/** 数据刷新了 */
	public static final String REFRESHED = "刷新成功";
	
	/** 数据刷新失败 */
	public static final String FAIL_REFRESH = "刷新失败";
	
	/** 当前网络不可用 */
	public static final String NETWORK_IS_NOT_OK = "当前网络不可用";
	
	/** 数据刷新中 */
	public static final String REFRESHING = "正在刷新";
}

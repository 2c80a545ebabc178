package com.common.tools;

import android.content.Context;

/**
 * 屏幕工具
 */
public class ToolsScreen {
	/** 屏幕宽度（像素） */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}

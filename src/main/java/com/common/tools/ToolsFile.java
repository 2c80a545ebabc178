package com.common.tools;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class ToolsFile {

	/**
	 * 创建目录（含上级目录）
	 */
	public static File createFile(String path) {
		File file = new File(path);
		file.mkdirs();
		return file;
	}

	/**
	 * 删除目录下的所有文件，deleteThisPath 为 true 时连同目录本身
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException {
		File file = new File(filePath);
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteFolderFile(child.getAbsolutePath(), true);
			}
		}
		if (deleteThisPath && file.exists() && !file.delete()) {
			throw new IOException("无法删除 " + filePath);
		}
	}

	/**
	 * 目录下所有文件的总大小（字节）
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			return file.isFile() ? file.length() : 0;
		}
		for (File child : files) {
			size += child.isDirectory() ? getFolderSize(child) : child.length();
		}
		return size;
	}

	/**
	 * 格式化大小，例如 1536 得到 "1.50KB"
	 */
	public static String getFormatSize(double size) {
		String[] units = { "B", "KB", "MB", "GB" };
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return new DecimalFormat("0.00").format(size) + units[unit];
	}
}

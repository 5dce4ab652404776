/*
 * Builds fixed folder paths under the external storage root, each a subfolder of rootPath, once
 * when the class loads. getFileDir and getImageDir first check that storage is mounted and create
 * their folder with mkdirs if it is missing. On either failure they show a toast and return null.
 * createDirs skips the mount check and creates all five folders with mkdir, ignoring the results.
 */
package com.dornenia.framework.support;

import android.os.Environment;

import java.io.File;

/**
 * 定义安卓应用程序的常用目录
 */
public class StoragePaths {

	/**
	 * These paths are built at class load even when storage is unmounted; only the getters check
	 * the storage state.
	 */
	public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/dornenia";// 根目录
	public static final String voicePath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/dornenia/voice";// 语音目录
	public static final String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/dornenia/image";// 图片目录
	public static final String avatarPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/dornenia/avatar";// 头像目录
	public static final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/dornenia/file";// 文件目录
	
	
	
	/**
	 * 获取根路径，SD卡不可用时返回null
	 */
	public static String getRootPath() {
		if (isSdCardMounted()) {
			// Returns the bare storage root, not rootPath with its "/dornenia" folder.
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return null;
		}
	}
	
	/**
	 * @return 文件存储路径
	 */
	public static File getFileDir() {
		if (!isSdCardMounted()) {
			ToastUtil.show("SD卡不存在");
			return null;
		}

		File targetFile = new File(filePath);
		if (!targetFile.exists()) {
			boolean success = targetFile.mkdirs();
			if (!success) {
				ToastUtil.show("Path to file could not be created");
				return null;
			}
		}
		return targetFile;
	}
	
	/**
	 * @return 图片存储路径
	 */
	public static File getImageDir() {
		if (!isSdCardMounted()) {
			ToastUtil.show("SD卡不存在");
			return null;
		}

		File targetFile = new File(imagePath);
		if (!targetFile.exists()) {
			boolean success = targetFile.mkdirs();
			if (!success) {
				ToastUtil.show("Path to file could not be created");
				return null;
			}
		}
		return targetFile;
	}
	
	
	/**
	 * 创建目录
	 */
	public static void createDirs() {
		File rootPathFile = new File(rootPath);
		if (!rootPathFile.exists()) {
			// mkdir creates only one level, so the root must exist before its subfolders; that is
			// why it comes first.
			rootPathFile.mkdir();
		}

		File voicePathFile = new File(voicePath);
		if (!voicePathFile.exists()) {
			voicePathFile.mkdir();
		}

		File imagePathFile = new File(imagePath);
		if (!imagePathFile.exists()) {
			imagePathFile.mkdir();
		}

		File filePathFile = new File(filePath);
		if (!filePathFile.exists()) {
			filePathFile.mkdir();
		}
		
		File headPathFile = new File(avatarPath);
		if (!headPathFile.exists()) {
			headPathFile.mkdir();
		}

	}

	/**
	 * 判断SDCard是否可用
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}

package com.fentenix.utils;

/**
 * SDK 运行配置
 */
public class AppConfig {

	/** 调试模式：请求带 fentenix-secret 头 */
	public static boolean debugMode = false;
}

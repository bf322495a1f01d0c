package com.bravivio.android.base;

/**
 * 基础库配置：保存应用的服务器根地址
 */
public class AConfig {

    /**
     * 服务器根地址
     */
    private static String serverUrl;

    /**
     * 初始化配置
     *
     * @param url 服务器根地址
     */
    public static void initConfig(String url) {
        // Overwrites any earlier value; the last call wins.
        serverUrl = url;
    }
}

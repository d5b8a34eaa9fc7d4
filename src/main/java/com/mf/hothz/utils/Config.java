package com.mf.hothz.utils;

/**
 * 功能：Config
 */
public class Config {

    // 应用名
    public static final String APP_NAME = "HotHz_helpers/ndhz";
}

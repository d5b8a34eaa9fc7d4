/*
 * Loads the system.properties asset from the classpath once, on the first call to instance(), and
 * serves its keys as strings. MyRequest reads its apiUrl and uploadUrl base addresses here.
 */
package com.mf.hothz.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 功能：SystemConfig 获取配置文件
 */
public class SystemConfig {

    private Properties properties = new Properties();

    private static SystemConfig instance;

    private SystemConfig() {
        try (InputStream in = SystemConfig.class
                .getResourceAsStream("/assets/system.properties")) {
            properties
                    .load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SystemConfig instance() {
        if (instance == null) {
            instance = new SystemConfig();
        }
        return instance;
    }

    public String getValue(String key) {
        // Returns null when the key is absent.
        return properties.getProperty(key);
    }
}

// Stand-in for the sign-in SDK's configuration: the values configured by key, none by default.
package com.xiaoyouvivo.utility;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
	private static final AppConfig INSTANCE = new AppConfig();
	private final Map<String, String> values = new HashMap<String, String>();

	public static AppConfig getInstance() {
		return INSTANCE;
	}

	public String getConfigValue(String key) {
		return values.get(key);
	}

	public void setConfigValue(String key, String value) {
		values.put(key, value);
	}
}

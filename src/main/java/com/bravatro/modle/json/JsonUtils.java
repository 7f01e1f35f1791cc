/*
 * Parses JSON text into an object of a caller-given class with one Gson made at construction,
 * logging the text first; null input or any parse exception yields null.
 */
package com.bravatro.modle.json;

import com.google.gson.Gson;
import com.bravatro.Utils.LogUtils;

public class JsonUtils {
	private static JsonUtils instance = null;
	private Gson mGson;

	public JsonUtils() {
		init_params();
	}

	/**
	 * Creates the shared instance on the first call and reuses it after that.
	 */
	public static JsonUtils getParseInstance() {
		if (instance == null) {
			instance = new JsonUtils();
		}
		return instance;
	}

	private void init_params() {
		mGson = new Gson();
	}

	public <T> T onGetObject(String results, Class<T> cls) {
		T resultData = null;
		if (results == null) {
			return null;
		}else{
			LogUtils.e("=====",results);
		}
		try {
			resultData = mGson.fromJson(results, cls);
		} catch (Exception e) {
			LogUtils.e("==数据解析异常",e.toString());
			e.printStackTrace();
		}
		return resultData;
	}
}

package com.quararex.sdw.woa;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the OA account SDK's JSON helpers (not in the first commit): builds the JSON text
 * the SDK's callbacks receive. A null value leaves its key out.
 */
public class JsonUtils {

	public static String build(Map values) {
		return new JSONObject(values).toString();
	}

	public static String build(String key, String value) {
		return build(Collections.singletonMap(key, value));
	}
}

package com.base.utils;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * org.json helpers for the web pages' bridge: they never throw, a missing object or key reads as
 * empty.
 */
public class JsonUtils {

    public static JSONObject createObject() {
        return new JSONObject();
    }

    /**
     * The object of the text, or null when the text is empty or not a JSON object.
     */
    public static JSONObject parseObject(String text) {
        // An empty or null text returns before parsing, so only malformed text reaches the catch.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void put(JSONObject json, String key, Object value) {
        // A null object makes the write a no-op rather than a crash.
        if (json == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // A NaN or infinite number is left out.
        }
    }

    /**
     * The object's text; "{}" for null.
     */
    public static String toJsonString(JSONObject json) {
        return json == null ? "{}" : json.toString();
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        // A missing key reads as 0, and a numeric string such as "7" is coerced to 7.
        return json == null ? 0 : json.optInt(key);
    }

    public static double getDouble(JSONObject json, String key) {
        // The fallback is given explicitly because optDouble without one returns NaN for a missing
        // key.
        return json == null ? 0 : json.optDouble(key, 0);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    /**
     * Copies each key of the object into the bundle: numbers, booleans and texts as themselves,
     * anything else as its JSON text.
     */
    public static void fillBundle(JSONObject json, Bundle bundle) {
        // The object must not be null; unlike the getters above, this method does not guard it.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // Integer and Long are tested before Number so they keep their type. Other numbers,
            // such as doubles or big decimals, become doubles.
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value != JSONObject.NULL) {
                // Nested objects and arrays arrive as their JSON text.
                bundle.putString(key, String.valueOf(value));
            }
        }
    }
}

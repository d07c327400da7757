package com.ralvotra.android.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads JSON text that arrives inside other responses (for example a notification's message).
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * The parsed object, or null for null, empty or malformed text.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            LogUtils.debug("JsonUtils could not parse " + type.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}

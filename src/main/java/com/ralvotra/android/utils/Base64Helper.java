package com.ralvotra.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for values that travel inside URLs: the URL-safe alphabet ("-" and "_" instead of "+"
 * and "/"), no line breaks.
 */
public class Base64Helper {

    /**
     * Encodes the UTF-8 bytes of the text; null gives "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}

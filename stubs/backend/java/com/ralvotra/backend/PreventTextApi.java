/*
 * Part of the REST server stand-in (see Backend): the banned-word list. It keeps words with their
 * replacements (seeded with two; test code may add more) and a version that each change raises;
 * the init data names the version (ChatApi), and the app fetches the list when it differs.
 */
package com.ralvotra.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreventTextApi {

    /** word (lower case, as the app looks words up) -> replacement */
    private final Map<String, String> words = new LinkedHashMap<>();
    private int version;

    PreventTextApi(Backend backend) {
        add("idiot", "i***t");
        add("stupid", "s****d");
        backend.on("GET", "midl/api/v3/prevent/text", r -> list());
    }

    /** Bans a word, shown as the replacement in its place. */
    public synchronized void add(String word, String replacement) {
        words.put(word.toLowerCase(), replacement);
        version++;
    }

    synchronized String version() {
        return String.valueOf(version);
    }

    /** The list as PreventText reads it. */
    private synchronized List<Map<String, String>> list() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : words.entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("text", e.getKey());
            row.put("replaceText", e.getValue());
            out.add(row);
        }
        return out;
    }
}

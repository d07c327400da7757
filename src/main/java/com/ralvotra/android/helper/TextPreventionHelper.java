/*
 * Replaces each prevented word in a string with its mapped substitute, using a case-insensitive
 * regex and a lowercase-keyed map, both from TempStorage. When the map is empty, the input comes
 * back unchanged.
 */
package com.ralvotra.android.helper;

import com.ralvotra.android.utils.TempStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextPreventionHelper {


    public static String getPreventedString(String input) {
        TempStorage.getPreventTextList();

        StringBuffer result = new StringBuffer(input);

        if (TempStorage.getPreventTextHash().isEmpty()) {
            return input;
        }

        Pattern pattern = Pattern.compile(TempStorage.getTextPreventionRegex(), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);

        // shift between positions in input and in result after earlier replacements
        int offset = 0;
        while (matcher.find()) {
            //Replacement
            String matchedPreventedText = input.substring(matcher.start(), matcher.end());
            // The lookup uses the lowercased match because the pattern ignores case; a match with
            // no entry stays as typed.
            String nonPreventedText = TempStorage.getPreventTextHash().get(matchedPreventedText.toLowerCase());
            if (nonPreventedText != null) {
                result.replace(matcher.start() + offset, matcher.end() + offset, nonPreventedText);
                // For example, replacing a 3-character match with a 2-character substitute shifts
                // every later position in result by -1.
                offset += nonPreventedText.length() - (matcher.end() - matcher.start());
            }
        }

        return result.toString();

    }
}

/*
 * Watches edits for a word beginning with '@' or '#' at the cursor. It passes the text after the
 * trigger, lower-cased in the default locale, to onSearch, and calls onNothingToSearch in every
 * other case; subclasses supply both.
 */
package com.ralvotra.android.helper;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

public abstract class SearchWatcher implements TextWatcher {


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start is moved to the last character before the cursor: one back after a deletion, or to
        // the last inserted character after a multi-character insert. Example: typing 'o' at index
        // 5 of 'hi @Bo' scans 'o', then 'B', then '@' after a space, giving onSearch("bo", 3, 6,
        // text, '@').
        boolean wordStarted = false;
        if (count == 0) {
            start--;
        } else if (count > 1) {
            start = start + count - 1;
        }
        if (s != null && s.length() > 0) {
            String text = s.toString();
            for (int i = start; i >= 0; i--) {
                char c = text.charAt(i);
                if (c == '@' || c == '#') {
                    // a trigger character only counts at the start of a word
                    if (i == 0 || (text.charAt(i - 1) == ' ' || text.charAt(i - 1) == '\n')) {
                        wordStarted = true;
                        onSearch(text.substring(i + 1, start + 1).toLowerCase(Locale.getDefault()), i, start + 1, text, c);
                    }
                    break;
                } else if (c == ' ' || c == '\n') {
                    break;
                }
            }
        }
        if (!wordStarted) {
            onNothingToSearch();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public abstract void onSearch(String searchKeyword,
                                  int startIndex, int endIndex, String mainString, char searchCharacter);

    public abstract void onNothingToSearch();
}

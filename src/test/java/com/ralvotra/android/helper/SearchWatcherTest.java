/*
 * Attaches a SearchWatcher to a real EditText under Robolectric and records each callback as a
 * string in seen. Each test then types text and compares only the last entry, which is either a
 * trigger with its lower-cased word and range, or "nothing".
 */
package com.ralvotra.android.helper;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The @-mention and #-tag detection that TaggingHelper hangs on the post and comment fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchWatcherTest {

    private final List<String> seen = new ArrayList<>();

    private EditText field() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new SearchWatcher() {
            @Override
            public void onSearch(String keyword, int startIndex, int endIndex, String mainString, char trigger) {
                // Records entries such as '@' + "bob" + " 3-7", where the range runs from the
                // trigger's index to the end of the word.
                seen.add(trigger + keyword + " " + startIndex + "-" + endIndex);
            }

            @Override
            public void onNothingToSearch() {
                seen.add("nothing");
            }
        });
        return editText;
    }

    @Test
    public void typingAMentionReportsTheLowerCasedWordAndItsRange() {
        EditText editText = field();
        editText.setText("hi @Bo");
        editText.append("b");
        // Both setText and append fire the watcher, so only the last entry counts; '@' sits at
        // index 3 and the text ends at 7.
        assertEquals("@bob 3-7", seen.get(seen.size() - 1));
    }

    @Test
    public void aHashTagAtTheStartCountsButATriggerInsideAWordOrAfterASpaceDoesNot() {
        EditText editText = field();
        editText.setText("#news");
        assertEquals("#news 0-5", seen.get(seen.size() - 1));
        editText.setText("mail@host");
        assertEquals("nothing", seen.get(seen.size() - 1));
        editText.setText("hi @bob ");
        // The trailing space ends the word, so there is nothing left to search.
        assertEquals("nothing", seen.get(seen.size() - 1));
    }
}

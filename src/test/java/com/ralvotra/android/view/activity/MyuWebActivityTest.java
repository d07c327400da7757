package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.WebPages;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fixed pages (terms, privacy policy...), whose addresses the app keeps in its strings: here on 127.0.0.1:8089. */
@RunWith(RobolectricTestRunner.class)
public class MyuWebActivityTest {

    @Rule
    public final WebPages pages = new WebPages(8089);

    /** Taps the link on the words in a text, as a finger on them does. */
    static void tapLink(TextView view, String words) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(words);
        text.getSpans(at, at + words.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void theSignUpFormsTermsLinkOpensTheTermsPage() {
        String terms = pages.serve("/terms-of-service.html", "<html><body><h1>Terms of Service</h1></body></html>");
        RegistrationScreenActivity form = Robolectric.buildActivity(RegistrationScreenActivity.class).setup().get();
        tapLink(form.findViewById(R.id.tv_termContidion), "Terms of Service");

        MyuWebActivity page = Screens.next(form, MyuWebActivity.class);
        assertEquals("TERMS OF SERVICE", Screens.text(page, R.id.text_web_header));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(terms, shadowOf(web).getLastLoadedUrl());
        WebPages.load(web);
        assertEquals("/terms-of-service.html", pages.requests.get(0));
        // the page stays shown to be read
        assertFalse(page.isFinishing());
    }
}

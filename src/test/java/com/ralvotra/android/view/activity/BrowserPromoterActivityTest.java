/*
 * WebPages serves a local form page, and the post is built from JSON with that page as its
 * actionUrl. After the screen loads, the test reads the first request made to the page. Its query
 * parameter n holds the post's entityId, and u holds the user's profile as URL-safe Base64 JSON.
 * The form's answer is then delivered through the JavaScript bridge, and the dialog it opens
 * closes the screen. Finally the screen is recreated in a new process to check that it reloads the
 * same post.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Base64;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.SignIn;
import com.ralvotra.android.testing.WebPages;
import com.ralvotra.android.utils.TempStorage;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A promoted post's application form: the post's action URL with the user's profile passed in. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPromoterActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();
    @Rule
    public final WebPages pages = new WebPages();

    @Test
    public void theFormGetsTheProfileAndItsAnswerClosesTheScreen() throws Exception {
        HomeScreenActivity home = SignIn.newStudent(server.backend, "asha");
        // serve registers the page and returns its URL, which becomes the post's action URL.
        String form = pages.serve("/apply.html", "<html><body><form>Apply</form></body></html>");
        // the promoted post, as the feed hands it to the screen
        NewsModel post = new Gson().fromJson("{\"feedId\":5,\"entityId\":77,\"actionUrl\":\"" + form + "?\"}", NewsModel.class);
        BrowserPromoterActivity.openActivity(home, post);
        BrowserPromoterActivity page = Screens.next(home, BrowserPromoterActivity.class);
        assertEquals("Application form", Screens.text(page, R.id.textViewHeader));
        // Loading makes the WebView send its request to the served page, where pages.requests
        // records it.
        WebPages.load(page.webView);

        Uri asked = Uri.parse(pages.url(pages.requests.get(0)));
        assertEquals("77", asked.getQueryParameter("n"));
        // The u parameter is decoded with the URL_SAFE flag, read as UTF-8 and parsed as a JSON
        // object, whose id must equal the logged-in user's id.
        JsonObject profile = JsonParser.parseString(new String(Base64.decode(asked.getQueryParameter("u"), Base64.URL_SAFE), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(TempStorage.getUserId(), profile.get("id").getAsInt());
        assertEquals("asha@school.test", profile.get("email").getAsString());
        assertEquals(2, profile.get("usertype").getAsInt());

        // the form's script answers once it was sent
        BrowserPromoterActivity.WebAppInterface bridge = (BrowserPromoterActivity.WebAppInterface) shadowOf(page.webView).getJavascriptInterface("myUAndroidJavascriptInterface");
        // fromPage makes the call the way a call from the page's script would arrive.
        WebPages.fromPage(() -> bridge.responseMessage("{\"title\":\"Sent\",\"body\":\"Your application was sent\"}"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your application was sent", dialog.getContentView().getText().toString());
        // Pressing the dialog's positive button finishes the screen.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(page.isFinishing());

        // The screen is rebuilt from its saved state under the "newsModel" key, and the URL it
        // loads again carries n=77.
        BrowserPromoterActivity again = Screens.inNewProcess(page, "newsModel");
        assertEquals("77", Uri.parse(shadowOf(again.webView).getLastLoadedUrl()).getQueryParameter("n"));
    }
}

/*
 * Robolectric test of the promotion web screen. Two WebPages rules serve pages on two separate
 * sites. The test stores a promotion whose action URL is the first site's page, fetches the
 * profile through the REST client, and opens the screen with it. It then checks the header, the
 * loaded URL and that refreshing stops after the load. A message sent through the page bridge is
 * ignored while another site is shown, but from the promotion page it opens a dialog whose OK
 * button refreshes the promotion and finishes the screen.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.SignIn;
import com.ralvotra.android.testing.WebPages;
import com.ralvotra.android.utils.TempStorage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A profile's promotion page: its page may answer the app through the page's bridge; pages of other sites may not. */
@RunWith(RobolectricTestRunner.class)
public class PromoterWebActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();
    @Rule
    public final WebPages pages = new WebPages();
    @Rule
    public final WebPages otherSite = new WebPages();

    @Test
    public void thePromotionPagesMessageOpensADialogAndOkRefreshesThePromotion() throws Exception {
        HomeScreenActivity home = SignIn.newStudent(server.backend, "asha");
        String signUp = pages.serve("/tutors.html", "<html><body><form>Become a tutor</form></body></html>");
        server.backend.payments.promote(TempStorage.getUserId(), "Become a tutor", "Join", signUp);
        // the profile screen hands over the profile it shows, with its promotion
        UserDetailModel profile = RestServiceFactory.createService().getUser(TempStorage.getUserId()).execute().body().data;
        PromoterWebActivity.openActivity(home, profile);
        PromoterWebActivity page = Screens.next(home, PromoterWebActivity.class);
        assertEquals("Become a tutor", Screens.text(page, R.id.textViewHeader));
        // The web view is expected to load the promotion's action URL.
        assertEquals(signUp, shadowOf(page.webView).getLastLoadedUrl());
        WebPages.load(page.webView);
        assertFalse(page.swipeRefreshLayout.isRefreshing());
        // The bridge is fetched under the name the screen registers it with, so the test can call
        // it as page scripts would.
        PromoterWebActivity.WebAppInterface bridge = (PromoterWebActivity.WebAppInterface) shadowOf(page.webView).getJavascriptInterface("myUAndroidJavascriptInterface");

        // a link to another site: its script is not heard
        page.webView.loadUrl(otherSite.serve("/elsewhere.html", "<html></html>"));
        WebPages.load(page.webView);
        WebPages.fromPage(() -> bridge.responseMessage("{\"title\":\"Won\",\"body\":\"Click here\"}"));
        // An instanceof check also passes when no dialog has been shown at all, since null is not
        // a MaterialDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        page.webView.loadUrl(signUp);
        WebPages.load(page.webView);
        WebPages.fromPage(() -> bridge.responseMessage("{\"title\":\"Thank you\",\"body\":\"We will call you soon\"}"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank you", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Refreshing the promotion is asynchronous, so finishing is awaited. The stored profile is
        // then expected to carry the same action URL.
        Screens.await("the promotion refreshed", page::isFinishing);
        assertEquals(signUp, TempStorage.getUserDetailModel().getPromotionAtProfile().getActionUrl());
        assertTrue(page.isFinishing());
    }
}

/*
 * Robolectric tests open the payment web view on a URL issued by the backend in BackendRule, load
 * it and watch where the app goes next. A paid order leads to the upgrade confirmation screen and
 * sets the user's premium flag. A URL with no order keeps the user on the page with the flag
 * unchanged. Each test signs in first, so TempStorage holds the user id that prime() reads.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.PayementRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.SignIn;
import com.ralvotra.android.testing.WebPages;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.backend.Store;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web payment page of a package: the server's page until the gateway confirms, then back to the app's confirmation. */
@RunWith(RobolectricTestRunner.class)
public class WebViewForPayementTest {

    /**
     * Runs the backend for each test; its store and payment gateway are checked and driven
     * directly.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Looks up the signed-in user by TempStorage's id in the backend store and reads
     * isPremiumUser, so the assertions see the server's record rather than what the app shows.
     */
    private boolean prime() {
        return Store.publicUser(server.backend.store.users.get(TempStorage.getUserId())).get("isPremiumUser").getAsBoolean();
    }

    @Test
    public void aPaidOrderReturnsFromThePaymentPageToTheConfirmation() throws Exception {
        HomeScreenActivity home = SignIn.newStudent(server.backend, "asha");
        // The URL comes from the app's own REST service for this user, so the page opened belongs
        // to a real pending order on the backend.
        String url = RestServiceFactory.createService().initiatePayment(new PayementRequest(TempStorage.getUserId(), 4, false)).execute().body().getData().getPaymentURL();

        WebViewForPayement.openActivity(home, url, "12 Months", "Setting Page");
        WebViewForPayement page = Screens.next(home, WebViewForPayement.class);
        assertEquals(url, shadowOf(page.webview).getLastLoadedUrl());
        WebPages.load(page.webview);
        // An unpaid order gives no next screen after a load; the page stays open.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(prime());

        // Marks the order behind this URL as paid. The app only learns of it on the next page
        // load.
        server.backend.payments.gatewayPays(url);
        WebPages.load(page.webview); // the page looks again
        UpgradeSuccessfullActivity done = Screens.next(page, UpgradeSuccessfullActivity.class);
        // The date view fills in after the screen opens, so the test polls for it before checking
        // the flag.
        Screens.await("the plan's end", () -> !Screens.text(done, R.id.tv_subscriptiondate).isEmpty());
        assertTrue(prime());
    }

    @Test
    public void aPaymentPageThatFailsToLoadLeavesTheAccountAsItWas() throws Exception {
        HomeScreenActivity home = SignIn.newStudent(server.backend, "asha");
        // A path under the backend's base URL that matches no order, so the page fails to load.
        WebViewForPayement.openActivity(home, server.backend.baseUrl() + "payment/no-such-order", "12 Months", "Setting Page");
        WebViewForPayement page = Screens.next(home, WebViewForPayement.class);
        WebPages.load(page.webview);
        assertNull(shadowOf(page).getNextStartedActivity());
        // On failure the page neither moves on nor closes itself.
        assertFalse(page.isFinishing());
        assertFalse(prime());
    }
}

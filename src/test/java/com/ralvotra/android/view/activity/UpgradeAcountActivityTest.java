/*
 * Drives the upgrade screen from Home's overflow menu against an in-process backend from
 * BackendRule, then checks both the screen and the account the server stored. openUpgrade waits
 * for the three price cards and lays the list out by hand, so card() can reach view holders by
 * adapter position. confirmed() follows each successful path to the success screen and compares
 * its date text with the expiry the server saved. The tests cover the free trial and its lapse
 * after simulated time, a paid card that fails because billing is unavailable, and purchases fed
 * straight into onPurchasesUpdated, one forged and one produced by the backend.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.SignIn;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.backend.Store;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The prime upgrade: prices from the server, the free trial, and Play Billing, which answers "unavailable" here. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAcountActivityTest {

    /**
     * Each test gets its own backend, and account() and the payment helpers read its store and
     * clock.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /** Home's "more" menu, "Upgrade": the upgrade screen with its price cards loaded. */
    private UpgradeAcountActivity openUpgrade() throws Exception {
        return openUpgrade(SignIn.newStudent(server.backend, "asha"));
    }

    /**
     * Works from any Home screen, so a test can reopen the upgrade screen for the same signed-in
     * user instead of registering a new one.
     */
    private UpgradeAcountActivity openUpgrade(HomeScreenActivity home) {
        home.findViewById(R.id.img_menu_setting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem upgrade = menu.getMenu().findItem(R.id.action_upgradeprofile);
        // Fails here if the menu hides Upgrade for this user, rather than later on a click the
        // user could not make.
        assertTrue(upgrade.isVisible());
        // Robolectric does not deliver taps to popup items, so the item's click listener is called
        // directly.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(upgrade);
        UpgradeAcountActivity screen = Screens.next(home, UpgradeAcountActivity.class);
        RecyclerView prices = screen.findViewById(R.id.recyclerViewPrime);
        // The prices arrive from the server asynchronously; the tests index the cards as positions
        // 0 to 2.
        Screens.await("the prices", () -> prices.getAdapter().getItemCount() == 3);
        // A RecyclerView binds no view holders without a measure and layout pass, and card() would
        // then get null back. The tests rely on all three cards being bound within 2000 px of
        // width and at most 800 px of height.
        prices.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        prices.layout(0, 0, 2000, prices.getMeasuredHeight());
        return screen;
    }

    private static View card(UpgradeAcountActivity screen, int position) {
        RecyclerView prices = screen.findViewById(R.id.recyclerViewPrime);
        // Only positions bound in the last layout have a holder; an unbound position makes this
        // line throw a NullPointerException.
        return prices.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject account() {
        // Looks up the server's public JSON for the user the app currently holds as signed in, so
        // it follows TempStorage rather than the name the test registered.
        return Store.publicUser(server.backend.store.users.get(TempStorage.getUserId()));
    }

    @Test
    public void theFreeTrialStartsOnTheServerAndTheConfirmationShowsItsEnd() throws Exception {
        UpgradeAcountActivity screen = openUpgrade();
        // Card 0 offers the trial and card 2 shows a paid yearly price.
        assertEquals("Try 1 month free", ((android.widget.Button) card(screen, 0).findViewById(R.id.btn_oneyear)).getText().toString());
        assertEquals("14.99 USD/yr", ((android.widget.Button) card(screen, 2).findViewById(R.id.btn_oneyear)).getText().toString());

        card(screen, 0).findViewById(R.id.btn_oneyear).performClick();
        confirmed(screen);
        assertEquals("Free trial", account().getAsJsonObject("packageInfo").get("name").getAsString());
        // The trial must be recorded on both sides: as the package name on the server, and in the
        // app's cached user, which no longer offers it.
        assertFalse(TempStorage.getUserDetailModel().isFreeTrialEligible());

        // a month later the trial has ended: opened again, the app hears it once from the server and offers to renew
        server.backend.payments.timePasses(31);
        // Simulates the app being sent to the background before it is launched again from the
        // splash screen.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen hears of the lapse from the server and shows it as a MaterialDialog
        // with this title.
        Screens.await("the notice", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals("Your Prime has ended"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the notice leads straight to the upgrade screen.
        Screens.next(splash, UpgradeAcountActivity.class);
        assertFalse(account().get("isPremiumUser").getAsBoolean());
        assertFalse(account().get("isFreeTrialEligible").getAsBoolean()); // the trial is given once
    }

    /** The confirmation screen once it has the account from the server: the plan's end as it shows it. */
    private void confirmed(UpgradeAcountActivity screen) {
        UpgradeSuccessfullActivity done = Screens.next(screen, UpgradeSuccessfullActivity.class);
        long end = account().getAsJsonObject("packageInfo").get("expiryDate").getAsLong();
        // Formats with the default locale and time zone, so a different pattern or zone on the
        // success screen fails the wait below.
        String shown = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(new Date(end));
        // The success screen fills in the date only after it fetches the account, hence a wait
        // rather than an assert.
        Screens.await("the plan's end", () -> Screens.text(done, R.id.tv_subscriptiondate).equals(shown));
        assertTrue(TempStorage.getUserDetailModel().isPremiumUser());
    }

    @Test
    public void aPaidPackageNeedsPlayBillingWhichIsUnavailableHereSoTheAccountStaysFree() throws Exception {
        UpgradeAcountActivity screen = openUpgrade();
        card(screen, 1).findViewById(R.id.btn_oneyear).performClick();
        // String.valueOf turns a missing toast into "null" instead of throwing, so the wait simply
        // keeps polling.
        Screens.await("the answer", () -> "Please try later".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(account().get("isPremiumUser").getAsBoolean());
    }

    /** Play's part is played by the test: it reports a purchase to the screen as Play would after a sale. */
    private static void playReports(UpgradeAcountActivity screen, String purchaseJson) throws Exception {
        // Calls the screen's purchase listener directly with an OK result, as the Billing library
        // would after a sale. The Purchase signature is passed empty.
        screen.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(purchaseJson, "")));
    }

    @Test
    public void aPurchaseIsVerifiedByTheServerBeforeTheAccountIsUpgraded() throws Exception {
        HomeScreenActivity home = SignIn.newStudent(server.backend, "asha");
        UpgradeAcountActivity screen = openUpgrade(home);
        // A purchase token the backend never issued: the server must refuse it, and the account
        // must stay free.
        playReports(screen, "{\"orderId\":\"GPA.1\",\"productId\":\"4\",\"purchaseState\":0,\"purchaseToken\":\"made-up\",\"acknowledged\":false}");
        Screens.await("the refusal", () -> "This purchase could not be verified".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(account().get("isPremiumUser").getAsBoolean());

        // Reopened from the same Home, so the second purchase is made by the same user.
        screen = openUpgrade(home);
        // playSells(4) returns purchase JSON that the backend will verify, for the same product id
        // as the forged one.
        playReports(screen, server.backend.payments.playSells(4));
        confirmed(screen);
        // The verified product gives the account the "12 Months" package.
        assertEquals("12 Months", account().getAsJsonObject("packageInfo").get("name").getAsString());
    }
}

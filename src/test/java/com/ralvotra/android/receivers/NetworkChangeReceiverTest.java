/*
 * Moves the settings screen between offline and online by faking the system's connectivity change.
 * connection sets the shadow ConnectivityManager's active network, sends CONNECTIVITY_ACTION and
 * drains the main looper, so the receivers have run before the test reads the status text, the
 * toasts and any started activity. The test reaches the settings screen the way a user does, from
 * the home screen's setting menu.
 */
package com.ralvotra.android.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.PopupMenu;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.SignIn;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.SettingScreenActivity;
import com.ralvotra.android.view.activity.UpgradeAcountActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The connection dropping and coming back, as the system announces it, reaching the screens that listen. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** The system: the phone's connection is now this, and it tells the apps. */
    private static void connection(NetworkInfo network) {
        Context app = RuntimeEnvironment.getApplication();
        // A null network means no connection at all, and the test uses it for the offline state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so without idle the receivers would not yet
        // have run when the assertions read the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineAndOnlineReachTheSettingsScreenAndTheApp() throws Exception {
        HomeScreenActivity home = SignIn.newStudent(server.backend, "asha");
        home.findViewById(R.id.img_menu_setting).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric shows the pop-up but does not tap it, so the item is picked by calling the
        // menu's listener directly.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_setting));
        SettingScreenActivity settings = Screens.next(home, SettingScreenActivity.class);
        assertEquals("Connected", Screens.text(settings, R.id.networkstatus));

        connection(null);
        assertEquals("Disconnected", Screens.text(settings, R.id.networkstatus));
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        // Clears the toast left by the disconnect, so the next check only sees a toast raised by
        // the click.
        ShadowToast.reset();
        settings.findViewById(R.id.myuprimetext).performClick(); // "Upgrade now" needs the server
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // A connected Wi-Fi network, after which the same click opens the upgrade screen.
        connection(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("Connected", Screens.text(settings, R.id.networkstatus));
        settings.findViewById(R.id.myuprimetext).performClick();
        Screens.next(settings, UpgradeAcountActivity.class);
    }
}

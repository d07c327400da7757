/*
 * A student is signed in against the fake backend, and the receiver is looked up among those that
 * Robolectric registered for the package-replaced action. The broadcast is then sent and the main
 * looper drained. The test checks that the device report count on the server is still the one sent
 * at login.
 */
package com.ralvotra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.SignIn;
import com.ralvotra.android.utils.TempStorage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system's "this app was updated": the receiver declared for it runs, and (its update step being empty) sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class MyAppUpdateReceiverTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void anUpdateOfTheAppReachesTheReceiverWhichSendsNothing() throws Exception {
        SignIn.newStudent(server.backend, "asha");
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers, as the system's package-replaced
        // broadcast is limited.
        Intent updated = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName());
        assertTrue(shadowOf(app).getReceiversForIntent(updated).stream().anyMatch(r -> r instanceof MyAppUpdateReceiver));
        app.sendBroadcast(updated);
        // The receiver's onReceive runs on the main looper, so idling it delivers the broadcast
        // and runs anything the receiver posts.
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) is the signed-in user's first device on the backend; its "reports" count at 1
        // means the broadcast added no report.
        assertEquals(1, server.backend.payments.devicesOf(TempStorage.getUserId()).get(0).get("reports").getAsInt()); // the one at login
    }
}

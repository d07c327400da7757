/*
 * Tests the profile share screen, a pager that holds a scanner page and the user's own code page.
 * openShare grants the camera permission, logs Asha in and builds the screen. read decodes the
 * shown QR bitmap with ZXing. scan hands a text straight to the BarcodeView's private callback by
 * reflection. The tests check that the screen opens on page 1 with Asha's name and her stored
 * profile URL as the code. They also check that scanning a non-profile link shows a toast and that
 * Ben's link opens his profile.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareProfileActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private Accounts asha, ben;

    @Before
    public void registered() throws Exception {
        asha = Accounts.register(server, "Asha", "asha", "secret1");
        ben = Accounts.register(server, "Ben", "ben", "secret2");
    }

    private String profileLink(Accounts who) {
        // The link is read from the backend store, the value the shown code must hold.
        return server.backend.store.users.get(who.id).get("profileUrl").getAsString();
    }

    /** The share screen as the home screen's menu opens it. */
    private ShareProfileActivity openShare() {
        // The permission is granted before the screen is built, so its camera check passes from
        // the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeScreenActivity home = asha.logIn();
        return Robolectric.buildActivity(ShareProfileActivity.class, new Intent(home, ShareProfileActivity.class)).setup().get();
    }

    /** Reads a QR code image as a scanner does. */
    private static String read(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // One int per pixel, width times height in row-major order.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // MultiFormatReader tries every format it knows, QR among them.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void myCodeIsMyProfileLink() throws Exception {
        ShareProfileActivity share = openShare();
        // The screen starts on page 1; the scanner page used below is page 0.
        assertEquals(1, ((ViewPager) share.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Asha Rao", Screens.text(share, R.id.textViewName));
        assertEquals("@asha", Screens.text(share, R.id.textViewUserName));
        assertEquals(profileLink(asha), read(share.findViewById(R.id.iv_qrcode)));
    }

    /** What the camera would see: the scanner is handed the code's text (the camera is the host's part). */
    private static void scan(ShareProfileActivity share, String code) throws Exception {
        BarcodeView camera = ((DecoratedBarcodeView) share.findViewById(R.id.barcodeScanner)).getBarcodeView();
        // The field is private, so it is reached by reflection, and this depends on its name in
        // the library.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void scanningAnotherUsersCodeOpensTheirProfile() throws Exception {
        ShareProfileActivity share = openShare();
        ((ViewPager) share.findViewById(R.id.viewpager)).setCurrentItem(0);
        // A link that is not a profile URL is answered with a toast.
        scan(share, "https://example.test/not-a-profile");
        assertEquals("This is not a profile code", ShadowToast.getTextOfLatestToast());

        scan(share, profileLink(ben));
        // The opened profile shows the username with an @ in its header.
        UserProfileActivity profile = Screens.next(share, UserProfileActivity.class);
        assertEquals("@ben", Screens.text(profile, R.id.textViewHeader));
    }
}

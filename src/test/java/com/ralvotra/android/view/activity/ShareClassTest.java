/*
 * Opens ShareClass for a new board through its openActivity helper and checks three things. The QR
 * image decodes, with ZXing, to the backend base URL followed by "class/", the creator's id and
 * the board code. Tapping the flyer entry copies the board code to the clipboard. The screen
 * rebuilt from its "boardModel" extra still shows the board's name.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Boards;
import com.ralvotra.android.testing.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareClassTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void theQrCodeHoldsTheClassLinkAndTheCodeIsCopied() throws Exception {
        int me = Steps.register(server, "ravi", 1);
        HomeScreenActivity home = Steps.logIn("ravi");
        BoardModel board = Boards.create(server, "Algebra I", false);
        ShareClass.openActivity(home, board);
        ShareClass share = Screens.next(home, ShareClass.class);

        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // getPixels fills a row-major ARGB array of width times height, which RGBLuminanceSource
        // reads as the image; for example, a 300 by 300 code needs 90,000 ints.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The link is the base URL, "class/", the creator's id, "/", and then the board code.
        assertEquals(server.backend.baseUrl() + "class/" + me + "/" + board.getCode(), link);

        share.findViewById(R.id.shareProfileFlyer).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(board.getCode(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Rebuilt from the "boardModel" extra, the screen must still show the board's name.
        ShareClass again = Screens.inNewProcess(share, "boardModel");
        assertEquals("Algebra I", Screens.text(again, R.id.textViewSchoolName));
    }
}

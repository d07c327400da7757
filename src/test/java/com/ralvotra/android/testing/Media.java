/*
 * Builds fixtures for the media tests: a user registered through the REST client and signed in on
 * the login screen, single-colour bitmaps saved to a file or to PNG bytes, uploads through the
 * news media route, and small MP4 files. The MP4 writer works bottom-up: moov assembles the track
 * tables, box prefixes each body with its size and type, and cat, u32, u16 and bytes supply the
 * raw big-endian fields.
 */
package com.ralvotra.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.view.activity.LoginScreenActivity;
import com.ralvotra.backend.Backend;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;

/** A signed-in user and the media files the media tests make (run with native graphics). */
public final class Media {

    private Media() {
    }

    /** Registers the user and logs in through the login screen, as a user does. */
    public static void signIn(Backend backend, String name) throws IOException {
        // Registers with the same fixed password that the login below types, at the first school
        // in the backend's store.
        RestServiceFactory.createService().registerUser(new RegistrationRequest(2, backend.store.universities.get(0).get("id").getAsInt(), name, name, name + "@school.test", "secret1", false, "Test")).execute();
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        Screens.type(login, R.id.et_email, name);
        Screens.type(login, R.id.et_passwrod, "secret1");
        login.findViewById(R.id.btn_email_login).performClick();
        // Sign-in counts as done once the login screen starts any next activity; which screen that
        // is isn't checked.
        Screens.await("the login", () -> shadowOf(login).getNextStartedActivity() != null);
    }

    /** A picture of one colour. */
    public static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The bitmap written to a file. */
    public static File file(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        // Creates any missing parent directories so the stream can open; the result is ignored,
        // since mkdirs returns false when they already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The stream is closed by try-with-resources before the file is returned, so the bytes
            // are on disk for the caller.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    public static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Uploads the bytes for a news post, as the posting queue does; the stored file's model. */
    public static MediaModel upload(byte[] bytes, String name, String type) throws IOException {
        // The form field is named media and the bytes are always sent as a generic octet stream;
        // the real type goes to the service as a separate argument.
        MultipartBody.Part part = MultipartBody.Part.createFormData("media", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
        return RestServiceFactory.createService().uploadMediaImage(part, "news", "u1", 1, "NewsPost", type, name).execute().body().data;
    }

    /**
     * A tiny but well-formed MP4 video: one H.263 track of 16x16 pixels, the given number of
     * one-second frames (their bytes are blank; nothing here can decode them anyway).
     */
    public static byte[] mp4(int seconds) throws IOException {
        int frame = 16;
        byte[] ftyp = box("ftyp", bytes("isom"), u32(512), bytes("isomiso2mp41"));
        byte[] moov = moov(seconds, frame, 0);
        // The payload starts after ftyp, moov and mdat's own 8-byte header. moov is first built
        // with offset 0 only to learn its length, and rebuilding it with the real offset keeps
        // that length because the offset is a fixed 4-byte field. For example, 2 seconds gives a
        // 32-byte mdat body.
        int mdatStart = ftyp.length + moov.length + 8;
        moov = moov(seconds, frame, mdatStart);
        return cat(ftyp, moov, box("mdat", new byte[seconds * frame]));
    }

    private static byte[] moov(int seconds, int frame, int dataOffset) throws IOException {
        // Both headers use a timescale of 1000, so durations are in milliseconds: 3 seconds gives
        // 3000.
        int ms = seconds * 1000;
        byte[] matrix = cat(u32(0x10000), u32(0), u32(0), u32(0), u32(0x10000), u32(0), u32(0), u32(0), u32(0x40000000));
        byte[] mvhd = box("mvhd", u32(0), u32(0), u32(0), u32(1000), u32(ms), u32(0x10000), u16(0x100), new byte[10], matrix, new byte[24], u32(2));
        byte[] tkhd = box("tkhd", u32(7), u32(0), u32(0), u32(1), u32(0), u32(ms), new byte[8], u16(0), u16(0), u16(0), u16(0), matrix, u32(16 << 16), u32(16 << 16));
        byte[] mdhd = box("mdhd", u32(0), u32(0), u32(0), u32(1000), u32(ms), u16(0x55c4), u16(0));
        byte[] hdlr = box("hdlr", u32(0), u32(0), bytes("vide"), new byte[12], new byte[1]);
        byte[] vmhd = box("vmhd", u32(1), new byte[8]);
        byte[] dinf = box("dinf", box("dref", u32(0), u32(1), box("url ", u32(1))));
        byte[] d263 = box("d263", bytes("XXXX"), new byte[]{0, 10, 0});
        byte[] s263 = box("s263", new byte[6], u16(1), new byte[16], u16(16), u16(16), u32(0x480000), u32(0x480000), u32(0), u16(1), new byte[32], u16(24), u16(0xffff), d263);
        byte[] stsd = box("stsd", u32(0), u32(1), s263);
        // A single time-to-sample entry: each of the seconds samples lasts 1000 ticks, which is
        // one second.
        byte[] stts = box("stts", u32(0), u32(1), u32(seconds), u32(1000));
        // All samples sit in one chunk, and stco gives that chunk's offset.
        byte[] stsc = box("stsc", u32(0), u32(1), u32(1), u32(seconds), u32(1));
        java.io.ByteArrayOutputStream sizes = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < seconds; i++) sizes.write(u32(frame));
        // A sample size of 0 means the sizes come per sample from the table that follows, each one
        // frame bytes long.
        byte[] stsz = box("stsz", u32(0), u32(0), u32(seconds), sizes.toByteArray());
        byte[] stco = box("stco", u32(0), u32(1), u32(dataOffset));
        byte[] stbl = box("stbl", stsd, stts, stsc, stsz, stco);
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", vmhd, dinf, stbl)));
        return box("moov", mvhd, trak);
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] body = cat(parts);
        // The size counts the 4-byte size field and the 4-byte type as well, so a 16-byte body
        // gives a 24-byte box.
        return cat(u32(body.length + 8), bytes(type), body);
    }

    private static byte[] cat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p);
        return out.toByteArray();
    }

    private static byte[] bytes(String s) {
        // ISO-8859-1 maps each char to one byte, so four-letter type codes stay four bytes long.
        return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static byte[] u32(int v) {
        // Big-endian, high byte first: 0x10000 becomes 00 01 00 00.
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] u16(int v) {
        // Only the low 16 bits are kept, high byte first.
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }
}

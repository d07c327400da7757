/*
 * Static helpers used across the app: keyboard, vibration, settings and display helpers for
 * Android, share intents built from the current user, stream copying and size formatting, an MD5
 * hex digest, device and package lookups, and lookups over board lists grouped by category. The
 * class keeps no state of its own. The share helpers and the quota labels read the current user
 * from TempStorage, so that model has to be set before they run. saveFileInputStream is the only
 * method that starts a thread, and it reports back through OnComplete on that thread.
 */
package com.ralvotra.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CategoryHeaderModel;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.rest.model.UserDetailModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Utility {
    /**
     * Hides the keyboard for the view that has focus. When nothing has focus, getCurrentFocus
     * returns null, the resulting exception is caught and printed, and the call does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareProfileLink(Context context) {
        // Formats share_profile_link_text with the current user's profile URL and offers it as
        // plain text through the system chooser. The chooser title reuses the share_class string.
        String message = String.format(context.getString(R.string.share_profile_link_text), getProfileShareLink(TempStorage.getUserDetailModel()));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_class)));
    }

    public static void shareClassLink(Context context, BoardModel boardModel) {
        // The format string gets two arguments in this order: the board name, then the link built
        // by getClassShareLink.
        String message = String.format(context.getString(R.string.share_class_link_text), boardModel.getName(), getClassShareLink(TempStorage.getUserDetailModel(), boardModel));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_class)));
    }

    public static String getClassShareLink(UserDetailModel userModel, BoardModel boardModel) {
        // Joins the board URL, the user id and the board code, with a slash only before the code.
        // For example, id 42 and code AB1 give the URL followed by "42/AB1", so any separator
        // before the id must already end the URL.
        return boardModel.getUrl() + userModel.getId() + "/" + boardModel.getCode();
    }

    public static String getProfileShareLink(UserDetailModel userModel) {
        return userModel.getProfileUrl();

    }

    /**
     * Reads the whole stream into memory to count its bytes and returns that count formatted by
     * AppConstants.formatFileSize. The stream is consumed but not closed here.
     */
    public static String getSizeFromInputStream(Context context, InputStream ios) throws IOException {
        byte[] baf;
        // A ByteArrayInputStream reports its remaining length through available(), so it is read
        // with a single call. Any other stream is copied in 1024-byte chunks until read returns
        // -1.
        if (!(ios instanceof ByteArrayInputStream)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = ios.read(buf, 0, buf.length)) != -1)
                baos.write(buf, 0, n);
            baf = baos.toByteArray();
        } else {
            baf = new byte[ios.available()];
            ios.read(baf, 0, baf.length);
        }
        return AppConstants.formatFileSize(context, baf.length);
    }

    /**
     * Generic callback; saveFileInputStream uses it with Long to pass back the number of bytes
     * written.
     */
    public interface OnComplete<T> {
        void onCompleted(T data);
    }

    /**
     * Copies the content at fileUri to filePath on a new thread, and onComplete is called on that
     * thread, not on the UI thread. It reports the number of bytes written, or 0 when the copy
     * failed.
     */
    public static void saveFileInputStream(final Context context, final Uri fileUri, final String filePath, final Utility.OnComplete<Long> onComplete) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] baf = null;
                File file = new File(filePath);
                // An existing file is deleted so the new content replaces it. Otherwise only the
                // immediate parent directory is created, because mkdir does not create missing
                // ancestors.
                if (file.exists()) {
                    file.delete();
                } else {
                    file.getParentFile().mkdir();
                }
                try {
                    LogUtils.debug("Doc connecting stream");
                    InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
                    LogUtils.debug("Doc connection stream done");
                    try {
                        // Uses the same chunked copy as getSizeFromInputStream. baf first serves
                        // as the 1024-byte read buffer, then is replaced by the full content.
                        if (!(inputStream instanceof ByteArrayInputStream)) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            baf = new byte[1024];
                            int n;
                            while ((n = inputStream.read(baf, 0, baf.length)) != -1)
                                baos.write(baf, 0, n);
                            baf = baos.toByteArray();
                        } else {
                            baf = new byte[inputStream.available()];
                            inputStream.read(baf, 0, baf.length);
                        }
                        FileOutputStream st = new FileOutputStream(new File(filePath));
                        try {
                            st.write(baf);
                            st.flush();
                        } finally {
                            st.close();
                        }
                        LogUtils.debug("Doc moving done");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while reading or writing clears baf, so the size reported
                        // afterwards never reflects a partial copy.
                        baf = null;
                    } finally {
                        // Closes the stream even when copying failed. If closing throws, the outer
                        // catch prints it.
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When opening the stream failed, baf is still null and the NullPointerException
                // leads to the call with 0.
                if (onComplete != null) {
                    long length;
                    try {
                        length = (long) baf.length;
                    } catch (Exception e) {
                        length = (long) 0;
                    }
                    onComplete.onCompleted(length);
                }
            }
        }).start();
    }

    public static SpannableString showDocUploadLimit(Context context) {
        // Builds the usage label, a colon, the consumed space as a number without a unit, a slash,
        // and the allocated space in MB. The consumed part is then enlarged by 1.2 and made bold,
        // with both spans placed at the first occurrence of value in text.
        String value = AppConstants.formatFileSizeNoUnitesMb(context, TempStorage.getUserDetailModel().consumedSpace);
        String text = context.getString(R.string.usage) + ": " + value + "/" + AppConstants.formatFileSizeMb(context, TempStorage.getUserDetailModel().totalAllocatedSpace);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), text.indexOf(value), text.indexOf(value) + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(value), text.indexOf(value) + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString showDocUploadLimitSetting(Context context) {

        // Applies the same highlighting as showDocUploadLimit, but in the form "X of Y used", with
        // both sizes formatted by formatFileSize. Removing ".00" shortens a total such as "5.00"
        // to "5".
        String value = AppConstants.formatFileSize(context, TempStorage.getUserDetailModel().consumedSpace);
        String text = value + " of " + AppConstants.formatFileSize(context, TempStorage.getUserDetailModel().totalAllocatedSpace).replace(".00", "") + " used";

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), text.indexOf(value), text.indexOf(value) + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(value), text.indexOf(value) + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or an
     * empty string when MD5 is unavailable.
     */
    public static String encryptionMD5(String md5) {
        String hashtext = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(md5.getBytes());
            byte[] messageDigest = digest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a negative byte to 0–255, and the padding keeps two
                // digits, so 0x0A becomes "0a". The 16 digest bytes therefore always give 32
                // characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) h = "0" + h;
                hexString.append(h);
            }
            hashtext = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashtext;
    }

    public static void vibrate(Context context, int millis) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for millis milliseconds through the system Vibrator service.
        v.vibrate(millis);
    }

    /**
     * Sets the enabled state on the layout and, recursively, on every descendant. true enables and
     * false disables the whole tree.
     */
    public static void disableView(ViewGroup layout, boolean toEnabled) {
        layout.setEnabled(toEnabled);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableView((ViewGroup) child, toEnabled);
            } else {
                child.setEnabled(toEnabled);
            }
        }
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Opens this app's details screen in system settings. FLAG_ACTIVITY_NEW_TASK lets the call
        // start from a non-Activity context, and the two other flags keep that screen out of
        // history and recents.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static int getPixel(Context context, int dp) {
        // Converts dp to pixels using the display density, and the cast truncates the fraction. At
        // density 2.0, 16 dp gives 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns this package's versionName, or an empty string when the package lookup fails.
     */
    public static String getVersionInfo(Context context) {
        String version = "";
        int versionNumber = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            versionNumber = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the manufacturer when the model already starts with it. The check is
        // case-sensitive. Manufacturer "acme" with model "X1" gives "Acme X1". Model "acme X1"
        // gives "Acme X1" as well, through capitalize of the model alone.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    // Upper-cases the first letter of every whitespace-separated word
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : chars) {
            // Only a letter is upper-cased, and a non-letter does not clear the flag. So "2nd gen"
            // becomes "2Nd Gen", because the digit passes through and the following n is
            // capitalised.
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                builder.append(c);
            }
        }
        return builder.toString();

    }

    /**
     * Reports whether a package with that name is installed, treating NameNotFoundException as
     * absent.
     */
    public static boolean isPackageExisted(Context c, String targetPackage) {
        PackageManager pm = c.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Is facebook application available or not?
     *
     * @param context reference of Activity
     * @return true = available, otherwise not
     */
    public static boolean isAppEnabled(Context context) {
        try {
            // Looks up a fixed package name. true means only that the lookup succeeded.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String urlEncode(String text) {
        try {
            // Form-encodes the text as UTF-8, so a space becomes + and & becomes %26. The catch
            // can only run if the UTF-8 charset were unsupported.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf("Hello", "UTF-8 should always be supported", e);
            throw new RuntimeException("URLEncoder.encode() failed for " + text);
        }
    }

    public static long getCategoryId(BoardModel boardModel, HashMap<Long, List<BoardModel>> listHashMap) {
        // Returns the key of a list that holds a board with the same code, ignoring case, or 0
        // when no list does. If several lists match, the result depends on HashMap iteration
        // order.
        for (Map.Entry<Long, List<BoardModel>> listEntry : listHashMap.entrySet()) {
            List<BoardModel> models = listEntry.getValue();
            for (BoardModel boardModel1 : models) {
                if (boardModel.getCode().equalsIgnoreCase(boardModel1.getCode())) {
                    return listEntry.getKey();
                }
            }
        }
        return 0;
    }

    /**
     * Walks a flat list in which category headers precede their boards, remembering the id of the
     * latest header, and stops at the board with the same id. If no board matches, the id of the
     * last header is returned, or 0 when the list has no headers.
     */
    public static long getToCategoryId(BoardModel boardModel1, List<Object> mList) {
        long categoryId = 0;
        for (Object model : mList) {
            if (model instanceof CategoryHeaderModel)
                categoryId = ((CategoryHeaderModel) model).getCategoryId();
            if (model instanceof BoardModel) {
                if (boardModel1.getId() == ((BoardModel) model).getId())
                    break;
            }
        }
        return categoryId;
    }

    /**
     * Returns the 1-based position of the board within its section, counting only boards since the
     * last header. For header, A, B, header, C, this gives 2 for B and 1 for C. It returns 0 when
     * no board matches.
     */
    public static int getBoardPosition(BoardModel boardModel, List<Object> mList) {
        int position = 0;
        for (Object model : mList) {
            if (model instanceof CategoryHeaderModel)
                position = 0;
            if (model instanceof BoardModel) {
                ++position;
                if (boardModel.getId() == ((BoardModel) model).getId())
                    return position;
            }
        }
        return 0;
    }

    public static MediaModel convertToMediaModel(PostDataFile mPostDataFile) {
        // Builds a MediaModel from the post file's video paths and gives it a random int as id.
        // The name is the text after the last slash, or the whole path if there is no slash, and
        // it is used as both the name and the original name.
        Random random = new Random();
        MediaModel mediaModel = new MediaModel();
        mediaModel.setThumbnailPath(mPostDataFile.getVideoThumbnailPath());
        mediaModel.setMediaType(mPostDataFile.getType().toString());
        mediaModel.setId(random.nextInt());
        mediaModel.setMediaPath(mPostDataFile.getVideoPath());
        String[] names = mPostDataFile.getVideoPath().split("/");
        mediaModel.setMediaName(names[names.length - 1]);
        mediaModel.setOriginalMediaName(names[names.length - 1]);
        return mediaModel;
    }
}

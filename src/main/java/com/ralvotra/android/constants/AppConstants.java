package com.ralvotra.android.constants;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.util.Patterns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ralvotra.android.R;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.model.PostDataFile;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.rest.model.UserDeviceInfoModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.ExploreActivity;
import com.ralvotra.android.view.activity.ExploreTabSearchActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.NotificationActivity;
import com.ralvotra.android.view.activity.SettingScreenActivity;
import com.ralvotra.android.view.activity.UpgradeAcountActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;
import com.ralvotra.android.view.activity.WritePostActivity;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * App-wide constants (folders, roles, limits, user types) and the small formatting and validation
 * helpers that screens share: numbers and file sizes in the device's language, dates, singular or
 * plural labels, document types and the analytics origin of a screen.
 */
public class AppConstants {

    /**
     * Push token of this device. Kept as "" until Firebase hands one out, so it can be trimmed and
     * compared without a null check.
     */
    public static String registeredDeviceTokenforGCM = "";

    /**
     * Auth token copied here before profile requests are built.
     */
    public static String Myu_App_Authtoken = "";

    /**
     * Type picked during registration or read from the signed-in user.
     */
    public static UserType userType = UserType.STUDENT;

    // Board roles, compared ignoring case with BoardModel.getRole()
    public static final String ROLE_OWNER = "owner";
    public static final String ROLE_ADMIN = "admin";

    // BoardMemberModel.getIsAdmin(): 0 plain member, 1 admin request pending, 2 admin
    public static final int IS_REQUESTED_ADMIN = 1;
    public static final int IS_ADMIN = 2;

    // App folders on external storage. Folders that callers join with a file name directly end
    // with a separator; APP_FOLDER_DOWNLOAD is joined with "/" by its callers. Downloaded documents
    // and the document folder are the same place, so both path forms name the same file.
    private static final String APP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Myu/";
    public static final String APP_FOLDER_DOWNLOAD = APP_FOLDER + "Documents";
    public static final String APP_FOLDER_DOC = APP_FOLDER_DOWNLOAD + "/";
    public static final String APP_FOLDER_IMAGE = APP_FOLDER + "Images/";
    public static final String APP_FOLDER_AUDIO = APP_FOLDER + "Audio/";
    public static final String APP_FOLDER_VIDEO = APP_FOLDER + "Video/";
    public static final String APP_FOLDER_VIDEO_COMPRESSED = APP_FOLDER_VIDEO + "Compressed/";
    public static final String APP_FOLDER_VIDEO_TRIMMED = APP_FOLDER_VIDEO + "Trimmed/";
    public static final String APP_FOLDER_VIDEO_RECORD = APP_FOLDER_VIDEO + "Recorded/";

    public static final String FILE_COMPRESSED_FORMAT = ".mp4";
    public static final String FILE_NAME_COMPRESSED_VIDEO = "compressed_video" + FILE_COMPRESSED_FORMAT;
    public static final String FILE_NAME_TRIMMED_VIDEO = "trimmed_video" + FILE_COMPRESSED_FORMAT;

    /**
     * Document extensions a post may carry. The file picker and the supported-type checks use
     * this list.
     */
    public static final String[] documentTypes = {"PDF", "DOC", "DOCX", "XLS", "XLSX", "PPT", "PPTX"};

    /**
     * Boards a user may hold when the package does not say otherwise.
     */
    private static final int DEFAULT_BOARD_LIMIT = 5;

    /**
     * After this long between a logout and the next login, the local chat copy is dropped and
     * fetched again.
     */
    private static final long REQUIRED_TIME_IN_BG_MILLIS = TimeUnit.DAYS.toMillis(7);

    // First app versions whose chat understands each feature
    private static final String MIN_VERSION_VOICE_NOTES = "1.5.0";
    private static final String MIN_VERSION_GROUP_CHAT = "1.4.0";
    private static final String MIN_VERSION_MAKE_ADMIN = "1.6.0";

    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[A-Za-z0-9._]{3,30}$");

    /**
     * Size and duration limits. The audio, video and image limits are replaced by the user's
     * package values when the user model is stored (TempStorage.setUserDetailModel).
     */
    public static class Limits {
        public static int POST_IMAGE_UPLOAD_LIMIT = 10;
        public static int AUDIO_RECORD_LIMIT_SEC = 60;
        public static int VIDEO_RECORD_DURATION_LIMIT = 60;
        public static final int CHAT_GROUP_SIZE = 50;
        public static final int BOARD_NAME_LIMIT = 50;
        public static final int BOARD_DESCRIBE_NAME_LIMIT = 200;
        /**
         * Videos above this bitrate (kbit/s) are compressed before upload.
         */
        public static final int VIDEO_BITRATE_LIMIT = 1500;
        public static final int FILE_NAME_LENGHT_LIMIT = 50;
    }

    /**
     * Ids of the app's own notifications, apart from the push ids of FirebaseMessageClass.
     */
    public static class Notification {
        public static final int NEW_POST_UPLOAD_ID = 101;
    }

    /**
     * Values the upload API takes as parameters.
     */
    public static class ApiParamValue {

        /**
         * The name part of the file, as the server stores it.
         */
        public static String getFileName(File file) {
            return file == null ? "" : file.getName();
        }
    }

    /**
     * User types with the ids the server uses for UserDetailModel.getUserTypeId().
     */
    public enum UserType {
        PROFESSOR(1, R.string.user_type_professor),
        STUDENT(2, R.string.user_type_student),
        DEPARTMENT(3, R.string.user_type_department),
        STAFF(4, R.string.user_type_staff),
        PARENT(5, R.string.user_type_parent),
        TUTOR(6, R.string.user_type_tutor);

        private final int type;
        private final int nameRes;

        UserType(int type, int nameRes) {
            this.type = type;
            this.nameRes = nameRes;
        }

        public int GetType() {
            return type;
        }

        /**
         * The name in the device's language, for display.
         */
        public String getName(Context context) {
            return context.getString(nameRes);
        }

        /**
         * The name in English whatever the device's language, so analytics values stay the same
         * across languages.
         */
        public String getLocalName(Context context) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(Locale.ENGLISH);
            return context.createConfigurationContext(configuration).getString(nameRes);
        }
    }

    /**
     * Unknown ids fall back to STUDENT, the type most accounts have.
     */
    public static UserType getUserType(int userTypeId) {
        for (UserType type : UserType.values()) {
            if (type.GetType() == userTypeId) {
                return type;
            }
        }
        return UserType.STUDENT;
    }

    /**
     * Digits and grouping of the device's language, e.g. 12345 gives "12,345" in English.
     */
    public static String formatNumber(Context context, long number) {
        return NumberFormat.getIntegerInstance(getLocale(context)).format(number);
    }

    /**
     * Count and word, with an "s" added to the word unless the count is one: (3, "Comment")
     * gives "3 Comments".
     */
    public static String singularPlural(Context context, long count, String word) {
        return formatNumber(context, count) + " " + singularPluralTextOnly(context, count, word);
    }

    /**
     * Only the word, singular for one and plural otherwise.
     */
    public static String singularPluralTextOnly(Context context, long count, String word) {
        if (word == null) {
            return "";
        }
        if (count == 1 || word.isEmpty() || word.toLowerCase(Locale.ENGLISH).endsWith("s")) {
            return word;
        }
        return word + "s";
    }

    /**
     * Count and the word the caller already picked for it: (12, "likes") gives "12 likes".
     */
    public static String singularPluralNewsPost(Context context, long count, String word) {
        return formatNumber(context, count) + " " + word;
    }

    /**
     * Sizes in bytes as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5 KB".
     */
    public static String formatFileSize(Context context, long size) {
        if (size < 1024) {
            return context.getString(R.string.size_bytes, formatNumber(context, Math.max(size, 0)));
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return context.getString(R.string.size_kb, formatDecimal(context, kb));
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return context.getString(R.string.size_mb, formatDecimal(context, mb));
        }
        return context.getString(R.string.size_gb, formatDecimal(context, mb / 1024d));
    }

    /**
     * Size in bytes shown in megabytes with the unit, e.g. "25 MB".
     */
    public static String formatFileSizeMb(Context context, long size) {
        return context.getString(R.string.size_mb, formatFileSizeNoUnitesMb(context, size));
    }

    /**
     * Size in bytes shown in megabytes without the unit, e.g. "12.5".
     */
    public static String formatFileSizeNoUnitesMb(Context context, long size) {
        return formatDecimal(context, size / (1024d * 1024d));
    }

    private static String formatDecimal(Context context, double value) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(getLocale(context));
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        return format.format(value);
    }

    private static Locale getLocale(Context context) {
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.getLocales().size() > 0) {
                return configuration.getLocales().get(0);
            }
        }
        return Locale.getDefault();
    }

    /**
     * Bytes the user may still use for documents: allocated minus consumed, never below zero.
     */
    public static long getRemainingSpace() {
        UserDetailModel user = TempStorage.getUserDetailModel();
        if (user == null) {
            return 0;
        }
        return Math.max(user.totalAllocatedSpace - user.consumedSpace, 0);
    }

    /**
     * 1 when the document fits in the user's remaining space, 0 when it does not.
     */
    public static int userUploadLimit(PostDataFile postDataFile) {
        return postDataFile.documentSize <= getRemainingSpace() ? 1 : 0;
    }

    /**
     * Boards a user may hold: the package's allowance, or 5 without a package.
     */
    public static long getBoardLimit() {
        UserDetailModel user = TempStorage.getUserDetailModel();
        if (user != null && user.getPackageInfo() != null && user.getPackageInfo().getAllowBoards() > 0) {
            return user.getPackageInfo().getAllowBoards();
        }
        return DEFAULT_BOARD_LIMIT;
    }

    /**
     * The gender the server stores ("Male", "Female") in the device's language. Other values are
     * returned as they are, null as "".
     */
    public static String getGender(String gender, Context context) {
        if (gender == null) {
            return "";
        }
        if (gender.equalsIgnoreCase("Male")) {
            return context.getString(R.string.gender_male);
        }
        if (gender.equalsIgnoreCase("Female")) {
            return context.getString(R.string.gender_female);
        }
        return gender;
    }

    /**
     * Milliseconds formatted with the given pattern, e.g. "dd-MM-yyyy".
     */
    public static String getDate(Long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return formatter.format(new Date(milliSeconds == null ? 0 : milliSeconds));
    }

    /**
     * Day, month and year, e.g. "05 Mar 2024".
     */
    public static String getDateOnlyFromMilli(long milliSeconds) {
        return getDate(milliSeconds, "dd MMM yyyy");
    }

    /**
     * Date and time of an attendance or progress entry, e.g. "05 Mar 2024, 09:30 AM".
     */
    public static String getDateAttendance(long milliSeconds) {
        return getDate(milliSeconds, "dd MMM yyyy, hh:mm a");
    }

    /**
     * Letters, digits, dots and underscores, 3 to 30 of them. Callers check the first letter.
     */
    public static boolean isUsernameValid(String username) {
        return username != null && USERNAME_PATTERN.matcher(username).matches();
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A picked file is usable when it exists, is a file, is readable and is not empty.
     */
    public static boolean checkIsFileValid(File file) {
        return file != null && file.exists() && file.isFile() && file.canRead() && file.length() > 0;
    }

    /**
     * True for the document extensions in documentTypes, in any letter case.
     */
    public static boolean isDocumentSupported(String type) {
        if (type == null) {
            return false;
        }
        for (String documentType : documentTypes) {
            if (documentType.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Icon of a document type: PDF, spreadsheet, or a text document for the rest.
     */
    public static int getImageResourceFromDocumentType(String type) {
        String t = type == null ? "" : type.toUpperCase(Locale.ENGLISH);
        if (t.equals("PDF")) {
            return R.drawable.pdf_viewer;
        } else if (t.equals("XLS") || t.equals("XLSX")) {
            return R.drawable.ms_excel;
        }
        return R.drawable.ms_word;
    }

    /**
     * Local name of a downloaded document: media id, "_" and the original name, e.g.
     * "123_Report.pdf", the same whichever post shows it. The download folder listing is matched
     * against this name.
     */
    public static String getDownloadDocFileName(MediaModel mediaModel, NewsModel newsModel) {
        return getDownloadDocFileName(String.valueOf(mediaModel.getId()), mediaModel.getOriginalMediaName());
    }

    /**
     * The same name from the id and original name; "/" and ":" become "-" so the name stays one
     * file name.
     */
    public static String getDownloadDocFileName(String prefixId, String fileName) {
        String name = fileName == null ? "" : fileName.replaceAll("[/:]", "-");
        return prefixId + "_" + name;
    }

    /**
     * Offers the downloaded copy of a document to other apps. Without a local copy the document's
     * link is shared as text.
     */
    public static void shareOutsideApp(MediaModel mediaModel, Context context) {
        File file = new File(APP_FOLDER_DOWNLOAD + "/" + getDownloadDocFileName(mediaModel, null));
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (file.exists()) {
            Uri uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", file);
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = extension == null ? null
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
            intent.setType(mime == null ? "*/*" : mime);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mediaModel.getMediaPath());
        }
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_via));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Analytics name of the screen the context belongs to, e.g. the board page for
     * BoardsDetailsActivity. On the home screen it follows the selected tab. Other screens give
     * their class name.
     */
    public static String getOriginComment(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return "";
        }
        if (activity instanceof BoardsDetailsActivity) {
            return context.getString(R.string.mixpannal_boardpage);
        } else if (activity instanceof UserProfileActivity) {
            return context.getString(R.string.mixpannal_userprofilepage);
        } else if (activity instanceof HomeScreenActivity) {
            HomeScreenActivity home = (HomeScreenActivity) activity;
            int tab = home.tabLayout == null ? 0 : home.tabLayout.getSelectedTabPosition();
            if (tab <= 0) {
                return "NewsFeed Page";
            } else if (tab == 1) {
                return context.getString(R.string.mixpannal_chatpage);
            }
            return context.getString(R.string.mixpannal_userprofilepage);
        } else if (activity instanceof NewsFeedCommentsActivity) {
            return context.getString(R.string.mixpannal_commentpage);
        } else if (activity instanceof ExploreActivity || activity instanceof ExploreTabSearchActivity) {
            return context.getString(R.string.mixpannal_explorepage);
        } else if (activity instanceof NotificationActivity) {
            return context.getString(R.string.mixpannal_notificationpage);
        } else if (activity instanceof SettingScreenActivity) {
            return context.getString(R.string.mixpannal_settingpage);
        } else if (activity instanceof WritePostActivity) {
            return context.getString(R.string.mixpannal_postpage);
        } else if (activity instanceof UpgradeAcountActivity) {
            return context.getString(R.string.mixpannal_primepagetracking);
        }
        return activity.getClass().getSimpleName();
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * True when the time from the last logout to this login (stored at login) is longer than the
     * time the local chat copy is kept.
     */
    public static boolean isRequiredTimeOverInBg(Context context) {
        return AppSharedPreferences.getInstance(context).getLoginSinceLastLogoutTimeMillis() > REQUIRED_TIME_IN_BG_MILLIS;
    }

    public static boolean checkUserSupportVoiceNotes(UserInfo userInfo) {
        return userInfo != null && supportsVersion(userInfo.getDeviceInfo(), MIN_VERSION_VOICE_NOTES);
    }

    public static boolean supportsGroupChat(UserModel userModel) {
        return userModel != null && supportsVersion(userModel.getDeviceInfo(), MIN_VERSION_GROUP_CHAT);
    }

    public static boolean checkUserSupportMakeAdmin(UserModel userModel) {
        return userModel != null && supportsVersion(userModel.getDeviceInfo(), MIN_VERSION_MAKE_ADMIN);
    }

    /**
     * A user supports a feature unless one of the devices the user is signed in on reports an app
     * version older than the feature's first version. Devices without a readable version count as
     * up to date.
     */
    private static boolean supportsVersion(List<UserDeviceInfoModel> devices, String minVersion) {
        if (devices == null) {
            return true;
        }
        for (UserDeviceInfoModel device : devices) {
            if (device != null && device.getAppVersion() != null && !device.getAppVersion().trim().isEmpty()
                    && compareVersions(device.getAppVersion(), minVersion) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares dotted versions part by part as numbers: "1.10.0" is newer than "1.9.2". Letters
     * after the digits of a part ("2-beta") are ignored.
     */
    private static int compareVersions(String first, String second) {
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}

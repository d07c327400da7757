/*
 * Process-wide static cache of session data: the signed-in user, auth token, chat helper, feed
 * items, ad positions, download state and the texts to filter out of posts. Some values are read
 * lazily from PreferencesManager on first access. setUserDetailModel also writes the user back to
 * preferences and pushes the user's package limits into AppConstants.Limits. Download state has
 * two parts: an in-memory queue of MediaModel objects being fetched, and a string listing of the
 * download folder that refreshDocDownloadedString must rebuild before isDocDownloaded sees new
 * files.
 */
package com.ralvotra.android.utils;

import android.content.ContextWrapper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.AdPositionData;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.model.PreventText;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

public class TempStorage {
    private static List<PreventText> preventTextList;
    /**
     * Keeps insertion order and drops duplicates by NewsModel equality; getNewModels hands out
     * this same set, so callers change it in place.
     */
    private static LinkedHashSet<NewsModel> newModels = new LinkedHashSet<>();

    private static XMPPHelper xmppHelper;
    private static UserDetailModel userDetailModel;
    private static NewsModel newsModelForCommentsScreen;
    private static String authToken = "";
    private static int userId;
    private static List<MediaModel> downloadQueueMedia = new ArrayList<>();
    private static String downloadedDocString = "";

    public static String version = "not available";
    public static String resource ;
    private static String textPreventionRegex;

    public static List<AdPositionData> adPositionData=new ArrayList<>();
    /**
     * Maps each filter text to its replacement; getPreventTextList fills it and
     * clearPreventTextList empties it.
     */
    private static HashMap<String ,String > preventTextHash=new HashMap<>();

    public static HashMap<String, String> getPreventTextHash() {
        return preventTextHash;
    }

    public static void setPreventTextHash(HashMap<String, String> preventTextHash) {
        TempStorage.preventTextHash = preventTextHash;
    }

    /**
     * On the first call, or after clearPreventTextList, parses the JSON stored under
     * "prevent_text", falling back to an empty list. From that list it rebuilds both
     * preventTextHash and textPreventionRegex. Later calls return the cached list without touching
     * either. A duplicate text keeps its last replacement in the hash.
     */
    public static List<PreventText> getPreventTextList() {
        if(preventTextList==null) {
            String jsonString=PreferencesManager.getString("prevent_text");
            preventTextList=new Gson().fromJson(jsonString,new TypeToken<List<PreventText>>(){}.getType());
            if(preventTextList==null){
                preventTextList=new ArrayList<>();
            }
            preventTextHash.clear();
            final StringBuffer buffer=new StringBuffer();
            // Texts are quoted, joined with "|" and wrapped: "foo" and "bar" give
            // \b(\w*(?:\Qfoo\E|\Qbar\E)\w*)\b, and an empty list gives \b(\w*(?:)\w*)\b.
            buffer.append("\\b(\\w*(?:");
            for(int i=0; i<preventTextList.size(); i++) {
                PreventText pt=preventTextList.get(i);
                preventTextHash.put(pt.getText(),pt.getReplaceText());

                buffer.append(Pattern.quote(pt.getText()));
                // The inner call returns the list already assigned above, so no separator follows
                // the last text.
                if(!(i==getPreventTextList().size()-1))buffer.append("|");
            }
            buffer.append(")\\w*)\\b");
            textPreventionRegex=buffer.toString();
        }
        if(preventTextList==null){
            preventTextList=new ArrayList<>();
        }
        return preventTextList;
    }

    /**
     * Re-parses "ads_position" on every call and overwrites the public adPositionData field with
     * the result.
     */
    public static List<AdPositionData> getAdPosition(){
        String jsonString=PreferencesManager.getString("ads_position");
        adPositionData=new Gson().fromJson(jsonString,new TypeToken<List<AdPositionData>>(){}.getType());
        return adPositionData;
    }

    /**
     * Null until getPreventTextList has run once; clearPreventTextList keeps the previous pattern
     * until the next rebuild.
     */
    public static String getTextPreventionRegex() {
        return textPreventionRegex;
    }

    public static void clearPreventTextList() {
        preventTextList=null;
        preventTextHash.clear();
    }

    public static LinkedHashSet<NewsModel> getNewModels(){
        return newModels;
    }

    /**
     * Created on first request from the application context; setXMPPHelper can replace it.
     */
    public static XMPPHelper getXMPPHelper() {
        if (xmppHelper == null)
            xmppHelper = XMPPHelper.getInstance(AppContext.getInstance().getContext());
        return xmppHelper;
    }

    public static void setXMPPHelper(XMPPHelper xmppHelper) {
        TempStorage.xmppHelper = xmppHelper;
    }

    public static UserDetailModel getUserDetailModel() {
        return userDetailModel;
    }

    /**
     * The model is saved to preferences and memory before the limits are copied. Any exception
     * while copying is printed and swallowed, including the one a null model raises, and any limit
     * not yet assigned keeps its earlier value.
     */
    public static void setUserDetailModel(UserDetailModel userDetailModel) {
        PreferencesManager.putObject("user_detail_model_object", userDetailModel);
        TempStorage.userDetailModel = userDetailModel;
        try {
            if (userDetailModel.getPackageInfo() != null) {
                AppConstants.Limits.AUDIO_RECORD_LIMIT_SEC = (int) userDetailModel.getPackageInfo().getAudioLimit();
                AppConstants.Limits.VIDEO_RECORD_DURATION_LIMIT = (int) userDetailModel.getPackageInfo().getVideoLimit();
                AppConstants.Limits.POST_IMAGE_UPLOAD_LIMIT = userDetailModel.getPackageInfo().getAllowImageInPost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static NewsModel getNewsModelForCommentsScreen() {
        return newsModelForCommentsScreen;
    }

    public static void setNewsModelForCommentsScreen(NewsModel newsModelForCommentsScreen) {
        TempStorage.newsModelForCommentsScreen = newsModelForCommentsScreen;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String authToken) {
        TempStorage.authToken = authToken;
    }

    /**
     * Comes from the cached user model, not from the userId field that setUserId writes, and
     * returns 0 when no model is set.
     */
    public static int getUserId() {
        if (getUserDetailModel() != null)
            return getUserDetailModel().getId();
        else
            return 0;
    }

    public static void setUserId(int userId) {
        TempStorage.userId = userId;
    }

    public static void setDownloadedDocString(String downloadedDocString) {
        TempStorage.downloadedDocString = downloadedDocString;
    }

    /**
     * The queue is a List, so adding the same model twice keeps two entries, and
     * removeDownloadingDoc drops one matching entry by equals.
     */
    public static void addDownloadingDoc(MediaModel downloadQueueMedia) {
        TempStorage.downloadQueueMedia.add(downloadQueueMedia);
    }

    public static void removeDownloadingDoc(MediaModel downloadQueueMedia) {
        TempStorage.downloadQueueMedia.remove(downloadQueueMedia);
    }

    /**
     * downloadedDocString starts empty, so every name reads as not downloaded until
     * refreshDocDownloadedString has run.
     */
    public static boolean isDocDownloaded(String actualDocName) {
        // Whole-entry test on the bracketed listing built by refreshDocDownloadedString, e.g.
        // "[a.pdf, b.pdf]".
        if (downloadedDocString.contains("[" + actualDocName + "]")
                || downloadedDocString.contains("[" + actualDocName + ", ")
                || downloadedDocString.contains(", " + actualDocName + ", ")
                || downloadedDocString.contains(", " + actualDocName + "]"))
            return true;
        else
            return false;
    }

    /**
     * Membership and lookup use MediaModel equality. When a match is found, the queued entry's
     * downloadedPercentage is copied onto the argument, so a caller holding a separate but equal
     * object sees the live progress.
     */
    public static boolean isDocDownloading(MediaModel actualDocName) {
        if (downloadQueueMedia.contains(actualDocName)) {
            try {
                actualDocName.downloadedPercentage = downloadQueueMedia.get(downloadQueueMedia.indexOf(actualDocName)).downloadedPercentage;
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }
        else
            return false;
    }

    /**
     * Lists the file names in the download folder in the form "[a, b]", or "[]" when the folder is
     * empty. If the path is not a directory the previous string is kept, and any exception is
     * printed and swallowed.
     */
    public static void refreshDocDownloadedString() {
        try {
            new ContextWrapper(AppContext.getInstance().getContext());
            File directory = new File(String.valueOf(AppConstants.APP_FOLDER_DOWNLOAD));
            if (directory.isDirectory()) {
                TempStorage.setDownloadedDocString(Arrays.asList(directory.list()).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

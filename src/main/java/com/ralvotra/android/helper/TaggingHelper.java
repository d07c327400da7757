/*
 * Drives inline @user and #hashtag suggestions for an AutoCompleteTextView. A SearchWatcher
 * reports the word being typed and its trigger character, which starts a paged REST search. Its
 * results replace the shared objects list behind the dropdown adapter. Picking a suggestion
 * rewrites the text around the cursor, re-renders it with spans through LinkifyHelper, and records
 * each picked user in a set. getEncodedString later combines the current text and those users into
 * the encoded form. The static handlers open a profile or a hashtag search screen when a rendered
 * tag is tapped.
 */
package com.ralvotra.android.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.adapter.TaggingSearchResultBaseAdapter;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.HashTagModel;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.utils.KeyboardUtils;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.HashTagSearchActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TaggingHelper implements TaggingSearchResultBaseAdapter.OnItemClickListener, TaggingSearchResultBaseAdapter.OnShowLastItemListener {

    /**
     * The field that suggestions attach to; the text listener is added once, in setupEditText.
     */
    private AutoCompleteTextView editText;

    private PopupWindow popupWindow;
    private TaggingSearchResultBaseAdapter adapterTagging;
    private RecyclerView recyclerViewTagging;

    private Handler handlers;
    private Context context;

    /**
     * Backing list shared with adapterTagging. The API callbacks and onItemClick change it in
     * place and then notify the adapter, so it has to stay the same instance.
     */
    private List<Object> objects = new ArrayList<>();

    /**
     * Paging state: a request is sent only while pageCount * limit < totalCount. Starting
     * totalCount at limit + 1 lets the first page through (0 * 20 = 0 < 21). Each non-empty
     * response increments pageCount and takes totalCount from the server.
     */
    private int limit = 20;
    private int totalCount = limit + 1;
    private int pageCount;

    private String previousActualText = "";
    private String previousEncodedText = "";
    /**
     * Only the second constructor sets this; while it is true the watcher starts neither search.
     */
    private boolean isHitApi;

    /**
     * Users picked from suggestions, with repeats dropped by the set. userModels is refilled from
     * it before each render or encode.
     */
    private HashSet<UserModel> userModelSets = new HashSet<>();
    private List<UserModel> userModels = new ArrayList<>();
    private ProgressBar progressBar;

    /**
     * Kept so that a newer keystroke can cancel the request still in flight before sending its
     * own.
     */
    private Call<ResponseModel<List<UserModel>>> searchUserCall;
    private Call<ResponseModel<List<HashTagModel>>> hashTagSuggestionsCall;

    /**
     * A threshold of 1 lets the dropdown open after a single typed character.
     */
    public TaggingHelper(final Context context, AutoCompleteTextView editText) {
        this.editText = editText;
        this.context = context;
        setupEditText();
        handlers = new Handler(Looper.getMainLooper());


        adapterTagging = new TaggingSearchResultBaseAdapter(context, R.layout.popup_tagging, objects, this, this);
        editText.setAdapter(adapterTagging);
        editText.setThreshold(1);

    }

    /**
     * Same setup as the other constructor, but passing true for userName turns off both API
     * lookups.
     */
    public TaggingHelper(final Context context, AutoCompleteTextView editText, boolean userName) {
        this.editText = editText;
        this.context = context;
        this.isHitApi = userName;
        setupEditText();
        handlers = new Handler(Looper.getMainLooper());


        adapterTagging = new TaggingSearchResultBaseAdapter(context, R.layout.popup_tagging, objects, this, this);
        editText.setAdapter(adapterTagging);
        editText.setThreshold(1);

    }


    /**
     * Opens the profile of the tapped user.
     */
    public static void handleMentionTag(Context context, UserModel userModel, String patch) {
        UserProfileActivity.openActivity(context, userModel);
    }

    /**
     * Opens hashtag search unless the same tag, compared case-insensitively, is already showing in
     * a foreground HashTagSearchActivity. For example, tapping #Food while #food is in front does
     * nothing.
     */
    public static void handleHashTag(Context context, int ownerId, String patch) {
        if (!HashTagSearchActivity.currentHashtag.toLowerCase().equals(patch.toLowerCase())) {
            HashTagSearchActivity.openActivity(context, patch);
        } else {
            if (!HashTagSearchActivity.isForeground) {
                HashTagSearchActivity.openActivity(context, patch);
            }
        }
    }

    private void setupEditText() {


        editText.addTextChangedListener(new SearchWatcher() {
            @Override
            public void onSearch(String text, int start, final int count, String fullText, char ch) {
                if (text.length() >= 0) {
                    // Every new query restarts paging from the first page.
                    limit = 20;
                    totalCount = limit + 1;
                    pageCount = 0;


                    if (ch == '@' && !isHitApi) {
                        // handlers only holds the delayed report runnables, so this drops pending
                        // reports from earlier user searches.
                        handlers.removeCallbacksAndMessages(null);
                        hitApiForUserTagging(text);
                    } else if (ch == '#' && !isHitApi) {
                        hitApiForHashTagging(text);
                    }


                }
            }

            @Override
            public void onNothingToSearch() {
                limit = 20;
                totalCount = limit + 1;
                pageCount = 0;
                objects.clear();
                adapterTagging.notifyDataSetChanged();
            }
        });
    }

    private void hitApiForUserTagging(final String text) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        if (pageCount * limit < totalCount) {

            // Cancelling the earlier call keeps only the latest query in flight.
            if (searchUserCall != null) {
                searchUserCall.cancel();
                LogUtils.debug("calling tagging api");
            }
            LogUtils.debug("hitting tagging api");

            searchUserCall = RestServiceFactory.createService().searchUserNew(text, pageCount, limit);

            searchUserCall.enqueue(new RestCallBack<ResponseModel<List<UserModel>>>() {

                @Override
                public void onFailure(Call<ResponseModel<List<UserModel>>> call, String failureMessage) {
                    // Reports the failed search after 2 seconds; a newer user search removes this
                    // before it runs.
                    handlers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelSearchUser(false, context.getString(R.string.mixpannal_usermention), text.length());


                        }

                    }, 2000);

                }

                @Override
                public void onResponse(Call<ResponseModel<List<UserModel>>> call, Response<ResponseModel<List<UserModel>>> response, ResponseModel<List<UserModel>> body) {


                    if (isSuccessFull(body)) {

                        // An empty result leaves the previous suggestions and the paging state
                        // untouched.
                        if (!body.data.isEmpty()) {
                            pageCount++;
                            totalCount = body.totalCount;
                            // The list is replaced, not appended, so the dropdown shows only the
                            // newest page.
                            objects.clear();
                            objects.addAll(body.data);
                            adapterTagging.notifyDataSetChanged();

                            // Shows the popup only for an Activity context that is not finishing.
                            if (context instanceof Activity && context != null && !((Activity) context).isFinishing()) {
                                editText.showDropDown();
                            }

                            // Successful searches are reported only for queries longer than one
                            // character.
                            if (text.length() > 1) {

                                handlers.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RefrenceWrapper.getRefrenceWrapper(context).getmCleaverTapHandler().mixpanelSearchUser(true, context.getString(R.string.mixpannal_usermention), text.length());

                                    }
                                }, 2000);

                            }

                        }

                    }
                }

            });
        }
    }

    /**
     * Follows the same gating and list replacement as the user search, with no reporting and no
     * handling of failures.
     */
    private void hitApiForHashTagging(String text) {
        if (!NetworkUtil.isInternetAvailable) {
            NetworkUtil.handleNoInternet(context);
            return;
        }

        if (pageCount * limit < totalCount) {

            if (hashTagSuggestionsCall != null) {
                hashTagSuggestionsCall.cancel();
            }

            hashTagSuggestionsCall = RestServiceFactory.createService().hashTagSuggestions("hashTag", text, pageCount, limit);

            hashTagSuggestionsCall.enqueue(new RestCallBack<ResponseModel<List<HashTagModel>>>() {

                @Override
                public void onFailure(Call<ResponseModel<List<HashTagModel>>> call, String failureMessage) {

                }

                @Override
                public void onResponse(Call<ResponseModel<List<HashTagModel>>> call, Response<ResponseModel<List<HashTagModel>>> response, ResponseModel<List<HashTagModel>> body) {


                    if (isSuccessFull(body)) {

                        if (!body.data.isEmpty()) {
                            pageCount++;
                            totalCount = body.totalCount;
                            objects.clear();
                            objects.addAll(body.data);
                            adapterTagging.notifyDataSetChanged();
                            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                editText.showDropDown();
                            }

                        }

                    }
                }

            });
        }
    }


    /**
     * Refreshes userModels from the picked-user set, then encodes the trimmed text against it.
     */
    public String getEncodedString() {
        String editTextString = this.editText.getText().toString().trim();
        userModels.clear();
        userModels.addAll(userModelSets);
        return LinkifyHelper.encodeUserTaggingString(userModels, editTextString);
    }

    /**
     * Encodes against users supplied by the caller instead of the ones picked here.
     */
    public String getEncodedString(List<UserModel> userModels) {
        String editTextString = this.editText.getText().toString().trim();
        return LinkifyHelper.encodeUserTaggingString(userModels, editTextString);
    }

    /**
     * Adds the given users to the picked set so that later encoding and rendering include them.
     */
    public void addUsers(List<UserModel> userModels) {
        for (UserModel userModel : userModels) {
            this.userModelSets.add(userModel);
        }
        userModels.clear();
        userModels.addAll(this.userModelSets);
    }

    @Override
    public void onItemLongClick(View viewRoot, View view, Object object, int position) {

    }

    /**
     * Replaces the partial tag before the cursor with the chosen tag plus a space, re-renders the
     * text, and puts the cursor just after the inserted tag.
     */
    @Override
    public void onItemClick(View viewRoot, View view, Object object, int position) {


        editText.requestFocus();

        if (object instanceof UserModel) {
            UserModel userModel = (UserModel) object;
            userModelSets.add(userModel);
            this.userModels.clear();
            this.userModels.addAll(this.userModelSets);

            String previousString = editText.getText().toString();
            // Example: text "hi @jother" with the cursor after "@jo" gives text1part "hi @jo" and
            // text2part "ther". Cutting at the last '@' leaves "hi ", so picking user "john"
            // yields "hi @john ther" with the cursor at 9, the length of "hi @john ".
            int index = editText.getSelectionStart();

            String text1part = previousString.substring(0, index);
            String text2part = previousString.substring(index, previousString.length());

            // If the text before the cursor has no '@', lastIndexOf returns -1 and substring
            // throws. The catch then keeps the whole prefix, so the tag is inserted at the cursor.
            try {
                int i = text1part.lastIndexOf("@");
                text1part = text1part.substring(0, i);
                LogUtils.debug("TaggingVarun : text1part: " + text1part);
                LogUtils.debug("TaggingVarun : text2part: " + text2part);


            } catch (Exception e) {
                e.printStackTrace();
            }


            previousEncodedText = text1part + "@" + userModel.getUsername() + " " + text2part;


            int pos = (text1part + "@" + userModel.getUsername() + " ").length();

            // Re-renders the text with spans for all picked users; setSelection has to come after,
            // because setting the text replaces the content.
            LinkifyHelper.setText(context, editText, previousEncodedText, userModels, false, LinkifyUserSpan.Theme.THEME_NORMAL);
            editText.setSelection(pos);

        } else if (object instanceof HashTagModel) {

            HashTagModel hashModel = (HashTagModel) object;

            String previousString = editText.getText().toString();
            int index = editText.getSelectionStart();

            String text1part = previousString.substring(0, index);
            String text2part = previousString.substring(index, previousString.length());

            try {
                // Same cut as for users, at the last '#' before the cursor.
                int i = text1part.lastIndexOf("#");
                text1part = text1part.substring(0, i);
                LogUtils.debug("TaggingVarun : text1part: " + text1part);
                LogUtils.debug("TaggingVarun : text2part: " + text2part);

            } catch (Exception e) {
                e.printStackTrace();
            }

            previousEncodedText = text1part + "#" + hashModel.getName() + " " + text2part;

            int pos = (text1part + "#" + hashModel.getName() + " ").length();

            // userModels is refreshed so that spans for users picked earlier survive the
            // re-render.
            this.userModels.clear();
            this.userModels.addAll(this.userModelSets);
            LinkifyHelper.setText(context, editText, previousEncodedText, userModels, false, LinkifyUserSpan.Theme.THEME_NORMAL);
            editText.setSelection(pos);


        }

        // Clears the suggestions once a pick is made, so the dropdown empties.
        objects.clear();
        adapterTagging.notifyDataSetChanged();
    }


    @Override
    public void onTouch() {

    }

    @Override
    public void onShowLastItem() {

    }

    /**
     * Empties the field and the two cached strings.
     */
    public void clear() {
        editText.setText("");
        previousActualText = "";
        previousEncodedText = "";
    }

    public void handleReply(UserModel userModel) {
        clear();
        editText.requestFocus();
        KeyboardUtils.open(editText,context);
        if (userModel.getId() == TempStorage.getUserDetailModel().getId()) {
            return;
        }
        try {
            // Null views are passed because onItemClick does not use them. With the field empty
            // and the cursor at 0, no '@' is found, so the text becomes "@" + username + " ".
            onItemClick(null, null, userModel, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

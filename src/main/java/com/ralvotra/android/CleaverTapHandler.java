/*
 * Sends analytics events and user profile properties to Mixpanel and Amplitude. CleaverTapInit
 * must run before any other method, because it sets the context and both clients, and every other
 * method except timeDiffPost uses at least one of them. Most tracking methods follow the same
 * path: they build a JSONObject whose keys come from string resources, then pass it to
 * amplitude.logEvent or to mixpanel.track, depending on the event. Login and profile edits also
 * push user-level properties to both services, and logout clears identity on both. The helpers
 * mediaType and timeDiffPost turn attachments and timestamps into property values.
 */
package com.ralvotra.android;

import android.content.Context;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.WritePostBoardSelectionActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CleaverTapHandler {
    /**
     * Mixpanel client, assigned only in CleaverTapInit and null before then; it is public, so
     * other code can reach the same instance.
     */
    public MixpanelAPI  mixpanel;
    /**
     * Used by the tracking methods to resolve property and event names from string resources, so
     * it must be set through CleaverTapInit before any of them is called.
     */
    private Context mContext;
    private AmplitudeClient amplitude;

    /**
     * If anything in the try block throws, the catch runs the Amplitude setup again so the
     * amplitude field is still assigned; mixpanel can stay null on that path.
     */
    public void CleaverTapInit(Context context, MyuApplication myuApplication) {
        mContext = context;
        try {

            mixpanel = MixpanelAPI.getInstance(context, context.getString(R.string.mixpannal_token));
            // enableForegroundTracking takes the application so Amplitude can follow activity
            // lifecycle callbacks for session tracking.
            amplitude = Amplitude.getInstance().initialize(context, "YOUR_AMPLITUDE_API_KEY").enableForegroundTracking(myuApplication);

        } catch (Exception e) {
            e.printStackTrace();
            amplitude = Amplitude.getInstance().initialize(context, "YOUR_AMPLITUDE_API_KEY").enableForegroundTracking(myuApplication);
        }

    }

    /**
     * Clears the identity on both services: the Amplitude user id is set to null and a new device
     * id is generated, so later events are not tied to the old user. Queued Amplitude events are
     * uploaded, and Mixpanel is flushed before reset so pending events go out under the old
     * identity before reset clears it.
     */
    public void amplitudeLogout(){
        amplitude.setUserId(null);
        amplitude.regenerateDeviceId();

        amplitude.uploadEvents();
        mixpanel.flush();
        mixpanel.reset();
    }

    /**
     * When mixpannalCheck is true, identification and profile properties are skipped, but
     * SendEventOnLoginOrRegister still runs. Any exception, including JSONException from the puts
     * outside the inner try, is caught and printed.
     */
    public void SendCleverTapAnalyticsProfileUpdate(String loginResponseName, int id, String name, String gender, String dob, String email, String university, String mobileNo, String departmentname, String login, int userTypeId, String imageUser, boolean relogin, boolean mixpannalCheck,boolean premiumUser) {
        try {
            JSONObject Jobject = new JSONObject();
            // The user type comes from the static AppConstants.userType, not from the userTypeId
            // parameter.
            Jobject.put(mContext.getString(R.string.mixpannal_Usertype), String.valueOf(AppConstants.userType.name()));
            Jobject.put(mContext.getString(R.string.cleavertap_university), university);

            Jobject.put(mContext.getString(R.string.mixpannal_relogin), relogin);

            Jobject.put(mContext.getString(R.string.cleavertap_department), departmentname);

            if (!mixpannalCheck) {
                // The user id is set before logEvent so that the login event is attributed to this
                // id.
                amplitude.setUserId(String.valueOf(id));
                amplitude.logEvent(mContext.getString(R.string.mixpannal_login),Jobject);

                JSONObject properties = new JSONObject();
                try {
                    properties.put("UserId", id);

                    properties.put(mContext.getString(R.string.mixpannal_name), loginResponseName);
                    properties.put(mContext.getString(R.string.mixpannal_Usertype), String.valueOf(AppConstants.userType.name()));
                    properties.put(mContext.getString(R.string.mixpannal_email), email);
                    properties.put(mContext.getString(R.string.mixpannal_username), name);
                    // Phone, gender and department are added only when they are non-null and
                    // non-empty, so blank values are not sent as profile properties.
                    if (mobileNo != null && !mobileNo.isEmpty()) {
                        properties.put(mContext.getString(R.string.cleavertap_phone), mobileNo);
                    }
                    if (gender != null && !gender.isEmpty())
                        properties.put(mContext.getString(R.string.cleavertap_gender), gender);
                    if (departmentname != null && !departmentname.isEmpty())
                        properties.put(mContext.getString(R.string.mixpanal_department), departmentname);
                    properties.put(mContext.getString(R.string.cleavertap_university), university);
                    properties.put(mContext.getString(R.string.mixpanel_membershiptype),premiumUser);
                } catch (JSONException e) {
                }
                // Amplitude.getInstance() gives the default instance, which is the client the
                // amplitude field holds after CleaverTapInit.
                Amplitude.getInstance().setUserProperties(properties);

                // The same JSONObject is reused for Mixpanel, but with the name and email moved
                // from their resource keys to "first_name" and "email".
                properties.remove(mContext.getString(R.string.mixpannal_name));
                properties.remove(mContext.getString(R.string.mixpannal_email));

                properties.put("first_name", loginResponseName);
                properties.put("email", email);

                // Both the top-level identify and the People identify use the same id, so events
                // and profile properties land on one Mixpanel user.
                mixpanel.identify(String.valueOf(id));
                mixpanel.getPeople().identify(String.valueOf(id));

                mixpanel.getPeople().set(properties);
            }
            SendEventOnLoginOrRegister(university, login, departmentname, gender, imageUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds property values for a login or register event. The user type value joins GetType()
     * and the enum name with a dash; for example, a type of 2 named STUDENT gives "2-STUDENT".
     * Department and gender are added only when login equals "Login Event", ignoring case.
     */
    public void SendEventOnLoginOrRegister(String university, String login, String department, String gender,String imageUser) {
        try {
            HashMap<String, String> clearTapVal = new HashMap<>();
            clearTapVal.put(mContext.getString(R.string.cleavertap_Usertype),
                    String.valueOf(AppConstants.userType.GetType()) + "-" + AppConstants.userType.name());
            clearTapVal.put(mContext.getString(R.string.cleavertap_university), university);
            clearTapVal.put("profileImage", imageUser);

            if (login.equalsIgnoreCase("Login Event")) {

                clearTapVal.put(mContext.getString(R.string.cleavertap_department), department);
                clearTapVal.put(mContext.getString(R.string.cleavertap_gender), gender);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identifies the user on Mixpanel and sets the Amplitude user id from TempStorage.getUserId()
     * before logging, so the registration event carries the new id. The event itself goes only to
     * Amplitude.
     */
    public void mixpanelsuccessfullregistraion(String usertype,boolean isExixting,boolean isGoogle){

        JSONObject prop = new JSONObject();

        try {
            prop.put(mContext.getString(R.string.mixpannal_Usertype),usertype);
            prop.put(mContext.getString(R.string.mixpannal_isexistingschool), isExixting);
            prop.put(mContext.getString(R.string.mixpannal_isfromgoogle), isGoogle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mixpanel.identify(String.valueOf(TempStorage.getUserId()));
        amplitude.setUserId(String.valueOf(TempStorage.getUserId()));

        amplitude.logEvent(mContext.getString(R.string.mixpannal_successfullregistration),prop);
    }
    /**
     * The event name is likeOrUnlike itself. The time since posting is added only when likeCount
     * is 0 and the event equals the like resource string. For example, a post created 90000 ms ago
     * gives 90 seconds.
     */
    public void mixPanalNewsLike(String posttype,String newsOwnerType, List<MediaModel> attachementType,String newsOrigin,long timeDiff, boolean hasText,String likeOrUnlike,int likeCount){
        JSONObject prop = new JSONObject();

        try {
            prop.put(mContext.getString(R.string.mixpannal_posttype),posttype);

            prop.put(mContext.getString(R.string.mixpannal_newsownertype), newsOwnerType);

            // The attachment type is set only for a non-null list, so mediaType's "Undefined"
            // result is never reached from here.
            if (attachementType != null) {
                prop.put(mContext.getString(R.string.mixpannal_attachmenttype), mediaType(attachementType));
            }
            prop.put(mContext.getString(R.string.mixpannal_newsorigin), newsOrigin);

            if (likeCount == 0&&likeOrUnlike.equalsIgnoreCase(mContext.getString(R.string.mixpannal_like))){
                prop.put(mContext.getString(R.string.mixpannal_timediff),timeDiffPost(timeDiff));
            }

            prop.put(mContext.getString(R.string.mixpannal_hastext),hasText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(likeOrUnlike,prop);

    }
    /**
     * The event name comes from likeOrUnlike. Unlike mixPanalNewsLike, the time difference is
     * added whenever likeCount is 0, whatever the event name, and origin is stored under the
     * comment-origin key.
     */
    public void mixPanalNewsComment(String posttype,String newsOwnerType, List<MediaModel> attachementType,String newsOrigin,long timeDiff,String likeOrUnlike,int likeCount,String commentype){
        JSONObject prop = new JSONObject();

        try {
            prop.put(mContext.getString(R.string.mixpannal_posttype),posttype);

            prop.put(mContext.getString(R.string.mixpannal_newsownertype), newsOwnerType);

            if (attachementType != null) {
                prop.put(mContext.getString(R.string.mixpannal_attachmenttype), mediaType(attachementType));
            }
            prop.put(mContext.getString(R.string.mixpannal_newscommentorigin), newsOrigin);

            if (likeCount == 0){
                prop.put(mContext.getString(R.string.mixpannal_timediff),timeDiffPost(timeDiff));

            }


            prop.put(mContext.getString(R.string.mixpannal_commenttype),commentype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(likeOrUnlike,prop);

    }

    /**
     * Post creation is tracked through Mixpanel, not Amplitude.
     */
    public void mixPannalCreateNews(String posttype, String newsOwnerType, List<MediaModel> attachementType,String origin) {
        JSONObject prop = new JSONObject();
        try{
            prop.put(mContext.getString(R.string.mixpannal_posttype),posttype);

            prop.put(mContext.getString(R.string.mixpannal_newsownertype), newsOwnerType);

            if (attachementType != null) {
                prop.put(mContext.getString(R.string.mixpannal_attachmenttype), mediaType(attachementType));
            }
            prop.put(mContext.getString(R.string.mixpannal_origin), origin);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mixpanel.track(mContext.getString(R.string.mixpannal_creatpost), prop);

    }

    /**
     * The caller supplies the event name, so one method covers both delete and archive. timesince
     * is a time in milliseconds and is sent as seconds elapsed, through timeDiffPost.
     */
    public void mixpannalDeleteOrArchiveBoard(String boardtype , long timesince, int memberCount, int totalPostCount,String eventname){
        JSONObject prop = new JSONObject();
        try{
            prop.put(mContext.getString(R.string.mixpannal_boardtype),boardtype);
            prop.put(mContext.getString(R.string.mixpannal_timediff),timeDiffPost(timesince));
            prop.put(mContext.getString(R.string.mixpannal_membercount),memberCount);
            prop.put(mContext.getString(R.string.mixpannal_totalpostcount),totalPostCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(eventname,prop);
    }
    public void mixPannalReportNews(String posttype,String origin){
        JSONObject prop = new JSONObject();
        try{

            prop.put(mContext.getString(R.string.mixpannal_newstype),posttype);
            prop.put(mContext.getString(R.string.mixpannal_origin), origin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_reportpost),prop);

    }
    public void mixpanelVisitOtheruserProfile(String visitedUsertype,String visitingUsertype,String origin){
        JSONObject prop = new JSONObject();

        try {
            prop.put(mContext.getString(R.string.mixpannal_visitedusertype), visitedUsertype);
            prop.put(mContext.getString(R.string.mixpannal_visitingusertype), visitingUsertype);
            prop.put(mContext.getString(R.string.mixpannal_origin), origin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_otheruserprofile),prop);
    }

    /**
     * The caller supplies a single property key and value. A visit to the chat screen, matched to
     * its resource string ignoring case, goes to Mixpanel; every other event name goes to
     * Amplitude.
     */
    public void mixpannalScreenView(String key,String value,String eventname){
        JSONObject prop = new JSONObject();
        try{
            prop.put(key,value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (eventname.equalsIgnoreCase(mContext.getString(R.string.mixpannal_visitchatscreen))){
            mixpanel.track(eventname,prop);
        }else {
            amplitude.logEvent(eventname,prop);
        }


    }
    public void mixpannalEditNews(String origin,int textlength){
        JSONObject prop = new JSONObject();

        try {
            prop.put(mContext.getString(R.string.mixpannal_origin), origin);
            prop.put(mContext.getString(R.string.mixpannal_textlength), textlength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannel_editnews),prop);
    }

    public void mixpannalBlockeduser(String blockedusertype,String blockerusertype){
        JSONObject prop = new JSONObject();
        try {
            prop.put(mContext.getString(R.string.mixpannal_blockedusertype), blockedusertype);
            prop.put(mContext.getString(R.string.mixpannal_blockerusertype), blockerusertype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_blocking),prop);
    }
    /**
     * First logs an edit-profile event whose boolean flags are stored under the field keys. Then
     * it rebuilds the full profile from loginResponse and sends it to both services, with the same
     * name and email key renaming as at login. No identify call is made here, so the Mixpanel
     * People update goes to the identity Mixpanel already holds.
     */
    public void mixpannalEditprofile(boolean username, boolean email, boolean school, boolean department,boolean password,String usertype,UserDetailModel loginResponse){
        JSONObject prop = new JSONObject();
        try{
            prop.put(mContext.getString(R.string.mixpannal_Usertype), usertype);
            prop.put(mContext.getString(R.string.mixpannal_username), username);
            prop.put(mContext.getString(R.string.mixpannal_email), email);
            prop.put(mContext.getString(R.string.mixpannal_school), school);
            prop.put(mContext.getString(R.string.mixpanal_department), department);
            prop.put(mContext.getString(R.string.mixpannal_password), password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_editprofile),prop);

        JSONObject properties = new JSONObject();
        try {
            properties.put("UserId", loginResponse.getId());
            properties.put(mContext.getString(R.string.mixpannal_Usertype), AppConstants.getUserType(loginResponse.getUserTypeId()).getLocalName(mContext));
            properties.put(mContext.getString(R.string.mixpannal_email), loginResponse.getEmail());
            properties.put(mContext.getString(R.string.mixpannal_username), loginResponse.getUsername());
            properties.put(mContext.getString(R.string.mixpannal_name), loginResponse.getName());
            if (loginResponse.getMobileNo() != null && !loginResponse.getMobileNo().isEmpty()) {
                properties.put(mContext.getString(R.string.cleavertap_phone), loginResponse.getMobileNo());
            }
            if (loginResponse.getGender() != null && !loginResponse.getGender().isEmpty())
                properties.put(mContext.getString(R.string.cleavertap_gender), loginResponse.getGender());
            // Department is sent only when the department object exists and its id is nonzero.
            if (loginResponse.getDepartment() != null && loginResponse.getDepartmentId()!=0)
                properties.put(mContext.getString(R.string.mixpanal_department), loginResponse.getDepartment().getName());
            properties.put(mContext.getString(R.string.cleavertap_university), loginResponse.getUniversity().getName());

            properties.put(mContext.getString(R.string.mixpanel_membershiptype),loginResponse.isPremiumUser());

            Amplitude.getInstance().setUserProperties(properties);

            properties.remove(mContext.getString(R.string.mixpannal_name));
            properties.remove(mContext.getString(R.string.mixpannal_email));

            properties.put("first_name", loginResponse.getName());
            properties.put("email", loginResponse.getEmail());

            mixpanel.getPeople().set(properties);
        } catch (JSONException e) {
        }
    }
    /**
     * Logs the caller-named event to Amplitude with no properties.
     */
    public void mixpannalDeleteDocs(String eventname ){
        amplitude.logEvent(eventname);
    }
    /**
     * Puts the screen type and the hashtag and mention counts, as strings, into a map.
     */
    public void ScreenHashMention(String tag, String screentype, int mentioncount, int hashtagcount){

        try {
            HashMap<String, String> clearTapVal = new HashMap<>();
            clearTapVal.put(mContext.getString(R.string.cleavartap_type), screentype);
            clearTapVal.put(mContext.getString(R.string.cleavertap_hashtag), String.valueOf(hashtagcount));
            clearTapVal.put(mContext.getString(R.string.cleavertap_mention), String.valueOf(mentioncount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void mixpannalMediaSelection(String attachmenttype,String mediaOrigin){
        JSONObject prop = new JSONObject();
        try{
            prop.put(mContext.getString(R.string.mixpannal_attachmenttype), attachmenttype);
            prop.put(mContext.getString(R.string.mixpannal_mediaorigin), mediaOrigin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_mediaselection),prop);

    }

    /**
     * The first entry uses the contentype argument itself as the key, with name as its value. The
     * board fields are filled only when feed is not "News media", ignoring case. They read the
     * static selection fields of WritePostBoardSelectionActivity and the size of the board list of
     * the stored user.
     */
    public void SendNewsFeedMediatap(String contentype, String feed, String name,int virtualNewsId, int newslength,int imageCount, boolean mVedio, boolean mAudio, boolean mDoc) {
        try {
            HashMap<String, String> clearTapVal = new HashMap<>();
            clearTapVal.put(contentype, name);
            clearTapVal.put(mContext.getString(R.string.cleavertap_contentid), String.valueOf(virtualNewsId));
            clearTapVal.put(mContext.getString(R.string.cleavertap_charlength), String.valueOf(newslength));
            clearTapVal.put(mContext.getString(R.string.cleavertap_imagecount), String.valueOf(imageCount));
            clearTapVal.put(mContext.getString(R.string.cleavertap_hasVideo), String.valueOf(mVedio));
            clearTapVal.put(mContext.getString(R.string.cleavertap_hasdoc), String.valueOf(mAudio));
            clearTapVal.put(mContext.getString(R.string.cleavertap_hasdoc), String.valueOf(mDoc));
            if (!feed.equalsIgnoreCase("News media")) {
                clearTapVal.put(mContext.getString(R.string.cleavertap_isWall), String.valueOf(WritePostBoardSelectionActivity.mSelecteedPublic));
                clearTapVal.put(mContext.getString(R.string.cleavertap_selectedboardcount), String.valueOf(WritePostBoardSelectionActivity.mSelectedBoardCount));
                clearTapVal.put(mContext.getString(R.string.cleavertap_totalBoardCount), String.valueOf(TempStorage.getUserDetailModel().getBoard().size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records joining a board; timesince is milliseconds and is sent as seconds elapsed.
     */
    public void mixPannalJoinedBoard(String boardtype, String joiningusertype,long timesince){
        JSONObject prop = new JSONObject();
        try{
            prop.put(mContext.getString(R.string.mixpannal_boardtype),boardtype);
            prop.put(mContext.getString(R.string.mixpannal_Usertype), joiningusertype);
            prop.put(mContext.getString(R.string.mixpannal_timediff), timeDiffPost(timesince));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_joiningboard),prop);
    }
    /**
     * Follow and unfollow go to Mixpanel under the caller's event name; origin is stored under the
     * screen-name key.
     */
    public void mixPannalFollowUnfollow(String origin,String followerUserType,String followingUsertype,String eventname){
        JSONObject prop = new JSONObject();
        try {
            prop.put(mContext.getString(R.string.cleavertap_screenname),origin);
            prop.put(mContext.getString(R.string.mixpannal_followingusertype),followingUsertype);
            prop.put(mContext.getString(R.string.mixpannal_followerusertype),followerUserType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mixpanel.track(eventname, prop);
    }
    /**
     * The attachment type is sent only when it is non-empty, and the text length only when it is
     * positive. A text-only message therefore has no attachment key, and a media-only message has
     * no length key.
     */
    public void mixpanelSendChatMessage(String attachmenttype,int lengthOfText,String sernderType,String reciverType){
        JSONObject prop = new JSONObject();
        try {
            if (!attachmenttype.isEmpty()) {
                prop.put(mContext.getString(R.string.mixpannal_attachmenttype), attachmenttype );
            }
            if (lengthOfText > 0){
                prop.put(mContext.getString(R.string.mixpannal_textlength),lengthOfText);
            }

            prop.put(mContext.getString(R.string.mixpannal_sendertype),sernderType);
            prop.put(mContext.getString(R.string.mixpannal_recievertype),reciverType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mixpanel.track(mContext.getString(R.string.mixpannal_sendchatmessage),prop);

    }
    public void mixPannalTabChange(String origin,String userType,String event){
        JSONObject prop = new JSONObject();
        try {
            prop.put(mContext.getString(R.string.mixpannal_origin),origin);
            prop.put(mContext.getString(R.string.mixpannal_Usertype), userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(event,prop);
    }

    /**
     * The package type is added only when packagechoose is non-empty; stage, user type and origin
     * are always sent.
     */
    public void mixpanelTrackForPrimePage(String usertype, String stage,String packagechoose,String origin){
        JSONObject prop = new JSONObject();
        try {
            prop.put(mContext.getString(R.string.mixpannal_stage),stage);
            prop.put(mContext.getString(R.string.mixpannal_Usertype),usertype);
            prop.put(mContext.getString(R.string.mixpannal_origin),origin);
            if (!packagechoose.isEmpty()){
                prop.put(mContext.getString(R.string.mixpannal_packagetype),packagechoose);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mixpanel.track(mContext.getString(R.string.mixpannal_primepagetracking), prop);
    }
    public void mixPannalMediaTap(String origin,String mediatype){
        JSONObject prop = new JSONObject();
        try {
            prop.put(mContext.getString(R.string.mixpannal_origin),origin);
            prop.put(mContext.getString(R.string.mixpannal_mediatype), mediatype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_viewmedia),prop);

    }
    /**
     * The boolean boardtype is stored under the in-board key; the attachment type is added only
     * for a non-null list.
     */
    public void mixpannalViewNewsDetailView(String newsType, boolean boardtype, String origin, List<MediaModel> attachementType,  int viewCount) {
        JSONObject prop = new JSONObject();
        try {
            prop.put(mContext.getString(R.string.mixpannal_newstype),newsType);

            prop.put(mContext.getString(R.string.mixpannal_inboard),boardtype);
            prop.put(mContext.getString(R.string.mixpannal_origin), origin);

            if (attachementType != null) {
                prop.put(mContext.getString(R.string.mixpannal_attachmenttype), mediaType(attachementType));
            }

            prop.put(mContext.getString(R.string.mixpanel_viewcount),viewCount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_visitpostdetail), prop);
    }

    public void mixPannalUserTagging(String origin,String eventType) {
        JSONObject prop = new JSONObject();
        try {
            prop.put(mContext.getString(R.string.mixpannal_origin), origin);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(eventType, prop);
    }
    /**
     * The caller chooses the property key, so one event name records any push setting toggle.
     */
    public void mixPannalPushSetting(String key, boolean value) {
        JSONObject prop = new JSONObject();
        try {
            prop.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_settingpushnotification), prop);
    }
    /**
     * The result type is left out when it is empty; the success flag and text length are always
     * sent.
     */
    public void mixpanelChatSearch(boolean isSuccessful, String resultType, int textlength) {
        JSONObject prop = new JSONObject();
        try {
            prop.put(mContext.getString(R.string.mixpannal_issuccessful), isSuccessful);
            if (!resultType.isEmpty()){
                prop.put(mContext.getString(R.string.mixpannal_resulttype), resultType);
            }
            prop.put(mContext.getString(R.string.mixpannal_textlength), textlength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_searchmessage), prop);
    }

    /**
     * Logs a user search with its success flag, origin and query length, all always present.
     */
    public void mixpanelSearchUser(boolean isSuccessful, String origin, int textlength){
        JSONObject prop = new JSONObject();
        try {
            prop.put(mContext.getString(R.string.mixpannal_issuccessful), isSuccessful);
            prop.put(mContext.getString(R.string.mixpannal_origin), origin);
            prop.put(mContext.getString(R.string.mixpannal_textlength), textlength);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        amplitude.logEvent(mContext.getString(R.string.mixpannal_searchusers), prop);

    }

    /**
     * Returns "Undefined" for a null list and "" for an empty one. Video, audio and any other type
     * each replace type, so the last non-image entry wins until an image is found. Example:
     * [Video, Audio, Image, Video] returns the audio string joined to the image string with " + ",
     * and [Docs, Video] returns the video string.
     */
    public String mediaType(List<MediaModel> mediamodel) {
        String type = "";
        if (mediamodel == null) {
            return "Undefined";
        }
        try {
            for (MediaModel media : mediamodel) {
                // Switching on a null media type throws NullPointerException; the catch below
                // handles it, and the type found so far is returned.
                switch (media.getMediaType()) {
                    case "Image":
                        // The first image ends the scan.
                        if (!type.isEmpty()) {
                            return type + " + " + mContext.getString(R.string.mixpannal_image);
                        }
                        return mContext.getString(R.string.mixpannal_image);
                    case "Video":
                        type = mContext.getString(R.string.mixpannal_video);

                        break;
                    case "Audio":
                        type = mContext.getString(R.string.mixpannal_audio);

                        break;
                    // Any other string, including "image" in different case, lands here, because a
                    // switch on a String matches case-sensitively.
                    default:
                        type = mContext.getString(R.string.mixpannal_docs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }
    public void CleaverPushInit(String token) {

    }
    public void ScreenView(String screenname,String tabname,String key) {

    }


    // Seconds elapsed since the given time in milliseconds.
    public long timeDiffPost(long timediff){

        long diff = System.currentTimeMillis() - timediff;
        // Integer division truncates: a timediff 125500 ms in the past gives 125. A time in the
        // future gives a negative result.
        return diff / 1000;
    }
}

/*
 * Turns Firebase Cloud Messaging pushes into system notifications and in-app broadcasts.
 * onMessageReceived shows a fixed-title notification for a notification payload, and hands a data
 * payload as JSON to handleDataMessage. That method parses the nested "message" entry, advances a
 * stored push counter used as the notification id, and, only for a logged-in user whose selected
 * card matches userIdToNotify, dispatches on the type to FirebaseMessageClass builders and
 * EventBroadcastHelper broadcasts; chat types are saved to the local DataBase before notifying.
 * onNewToken keeps the refreshed device token in AppConstants and, in some cases, in preferences.
 */
package com.ralvotra.android.firebaseNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.Response.ChatNotification;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.view.activity.SplashScreenActivity;
import com.ralvotra.android.xmpp.DataBase;
import com.ralvotra.android.xmpp.XMPPHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFireBaseMessagingService extends FirebaseMessagingService {
    /**
     * One Gson instance per service, reused to map chat payloads to ChatNotification.
     */
    private Gson gson = new Gson();
    /**
     * The service as a Context, used inside the anonymous insert callback, where this would mean
     * the callback object.
     */
    private Context context = this;


    /**
     * The two payload checks are independent, so a push carrying both a notification and data part
     * yields the plain notification and also goes through data handling.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        LogUtils.debug("MyFireBaseMessagingService: onMessageReceived");

        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtils.debug("MyFireBaseMessagingService: Notification Body: " + remoteMessage.getNotification().getBody());
            // The title is fixed and only the body varies; tapping opens SplashScreenActivity
            // through handleNotification.
            handleNotification(new Intent(getApplicationContext(), SplashScreenActivity.class), "Hello Myu", remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.debug("MyFireBaseMessagingService: InitUserResponseModel Payload: " + remoteMessage.getData().toString());
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            try {
                // The JSONObject is built from a string map, so every value, including "message",
                // is a plain string and must be parsed again in handleDataMessage.
                JSONObject json = new JSONObject(remoteMessage.getData());
                handleDataMessage(json);
            } catch (Exception e) {
                // Any failure here is only logged, so one bad push cannot stop the service.
                LogUtils.debug("MyFireBaseMessagingService: Exception: " + e.getMessage());
            }
        }
    }


    /**
     * Parses the "message" payload and, if it is meant for the selected card of the logged in user,
     * shows the notification that matches its type and refreshes the notification lists.
     *
     * @param json the data payload
     */
    private void handleDataMessage(JSONObject json) {
        LogUtils.debug("MyFireBaseMessagingService: push json: " + json.toString());

        try {
            // The message entry holds a JSON string; parsing it gives the object with type, body
            // and ids, and a missing key throws JSONException, caught below, so nothing is shown.
            JSONObject data = new JSONObject(json.getString("message"));
            String type = data.getString("type");
            String msg = data.getString("body");
            long duueDate;
            // The literal text "null" maps to 0; any other value is parsed by getLong, so "1500"
            // becomes 1500.
            if (!data.getString("forDueDate").equalsIgnoreCase("null")) {
                duueDate = data.getLong("forDueDate");
            } else {
                duueDate = 0;
            }
            String notificationCategory = "";
            // Optional; it stays empty when absent, which skips both list refreshes at the end.
            if (data.has("notificationCategory"))
                notificationCategory = data.getString("notificationCategory");
            long objectId;
            long commentCount = 0;
            String boardName = "";
            // Same rule as the due date: "null" gives 0, and 0 is still passed on as the string
            // "0".
            if (!data.getString("objectDataId").equalsIgnoreCase("null")) {
                objectId = data.getLong("objectDataId");
            } else {
                objectId = 0;
            }
            // extraData is read as a count and only used for ASSIGNMENT_RESPONSE_SUBMITTED; it
            // stays 0 when "null".
            if (!data.getString("extraData").equalsIgnoreCase("null")) {
                commentCount = data.getLong("extraData");
            }
            if (!data.getString("boardName").equalsIgnoreCase("null")) {
                boardName = data.getString("boardName");
            }
            // Required with no fallback; a missing key ends handling here through JSONException,
            // before the push counter moves.
            long currentCardId = data.getLong("userIdToNotify");
            String cmsLink = "";
            // Optional link, only used by the CMS branch; empty otherwise.
            if (data.has("url")) {
                cmsLink = data.getString("url");
            }


            // The counter is kept as a string: stored "4" becomes 5, is saved back, and serves as
            // this notification's id, so each data push gets a new id. It advances before the
            // login check, so dropped pushes still use up a number; a non-numeric stored value
            // throws and is caught by the generic handler.
            int idInt = Integer.valueOf(AppSharedPreferences.getInstance().getPushId()) + 1;
            AppSharedPreferences.getInstance().setPushId(idInt + "");


            // Pushes for a logged-out user or for another card are dropped silently, with no
            // notification and no broadcast.
            if (AppSharedPreferences.getInstance().isLogin()) {
                if (AppSharedPreferences.getInstance().getSelectedCard().getId() == currentCardId) {

                    // NewsLike, NewsLikeChain and NewsCommentedUserChain are matched
                    // case-sensitively, the other types ignoring case; every type here opens the
                    // "news" target.
                    if (type.equals("NewsLike") || type.equals("NewsLikeChain") || type.equals("NewsCommentedUserChain") || type.equalsIgnoreCase("NewsCommentOwnerUser") || type.equalsIgnoreCase("NewsCommentMention") || type.equalsIgnoreCase("NewsCommentThreadUsers") || type.equalsIgnoreCase("NewsPostBoard") || type.equalsIgnoreCase("NewsPostMention")) {
                        FirebaseMessageClass.generateLikeNotification(this, type, msg, String.valueOf(objectId), false, "news", idInt, duueDate);
                    } else if (type.equalsIgnoreCase("NewsPost") || type.equalsIgnoreCase("ASSIGNMENT_RESPONSE_GRADED") || type.equalsIgnoreCase("ASSIGNMENT_RESPONSE_REJECTED") || type.equalsIgnoreCase("ASSIGNMENT_RESPONSE_SUBMITTED") || type.equalsIgnoreCase("ASSIGNMENT_RESPONSE_FEEDBACK") || type.equalsIgnoreCase("CREATE_EVENT_PUBLIC") || type.equalsIgnoreCase("CREATE_EVENT_BOARD") || type.equalsIgnoreCase("EVENTOWNER")) {
                        if (type.equals("NewsCommentedUserChain") || type.equalsIgnoreCase("NewsCommentOwnerUser") || type.equalsIgnoreCase("NewsCommentMention") || type.equalsIgnoreCase("NewsCommentThreadUsers") || type.equalsIgnoreCase("CREATE_EVENT_PUBLIC") || type.equalsIgnoreCase("CREATE_EVENT_BOARD") || type.equalsIgnoreCase("EVENTOWNER") || type.equalsIgnoreCase("EVENT_REMINDER")) {
                            FirebaseMessageClass.generateLikeNotification(this, type, msg, String.valueOf(objectId), false, "news", idInt, duueDate);
                        } else if (type.equalsIgnoreCase("ASSIGNMENT_RESPONSE_GRADED")||type.equalsIgnoreCase("ASSIGNMENT_RESPONSE_REJECTED")) {
                            FirebaseMessageClass.generateLikeNotification(this, type, msg, String.valueOf(objectId), false, "news", idInt, duueDate);
                        } else if (type.equalsIgnoreCase("ASSIGNMENT_RESPONSE_SUBMITTED")) {
                            FirebaseMessageClass.generateLikeNotification(this, type, msg, String.valueOf(objectId), false, "assignment", idInt, duueDate);
                            // Broadcasts extraData as the response count, which is 0 when the
                            // payload sent "null".
                            EventBroadcastHelper.sendAddAssignmentResponseCount(commentCount);
                        } else if (type.equalsIgnoreCase("ASSIGNMENT_RESPONSE_FEEDBACK")) {
                            FirebaseMessageClass.generateLikeNotification(this, type, msg, String.valueOf(objectId), false, "assignment", idInt, duueDate);
                        } else {
                            if (msg.contains("Posted a new question")) {
                                FirebaseMessageClass.generateLikeNotification(this, type, msg, String.valueOf(objectId), false, "news", idInt, duueDate);
                            } else {
                                FirebaseMessageClass.generateLikeNotification(this, type, msg, String.valueOf(objectId), false, "news", idInt, duueDate);
                            }
                        }
                        // NewsPost also tells open screens that a new post exists, after its
                        // notification is built.
                        if (type.equalsIgnoreCase("NewsPost")) {
                            EventBroadcastHelper.sendNewPostNotification();
                        }
                    } else if (type.equalsIgnoreCase("EVENT_REMINDER")) {
                        FirebaseMessageClass.generateLikeNotification(this, type, msg, String.valueOf(objectId), false, "news", idInt, duueDate);

                    } else if (type.equalsIgnoreCase("JoinBoard") || type.equalsIgnoreCase("BoardCreate") || type.equalsIgnoreCase("FollowUser") || type.equalsIgnoreCase("AcceptFollowRequest")) {
                        // These four types share one profile-style notification keyed by objectId.
                        FirebaseMessageClass.generateNotificationProfile(this, msg, type, String.valueOf(objectId), idInt);
                        if (type.equalsIgnoreCase("FollowUser")) {
                            // A new follower raises the cached follower count by one, 12 to 13 for
                            // example, and broadcasts the whole updated model.
                            TempStorage.getUserDetailModel().setFollowerCount(TempStorage.getUserDetailModel().getFollowerCount() + 1);
                            EventBroadcastHelper.sendProfileUpdate(TempStorage.getUserDetailModel());
                        }
                    } else if (type.equalsIgnoreCase("PrivateBoardAcceptRequest") || type.equalsIgnoreCase("AdminRequestAccepted") || type.equalsIgnoreCase("AddBoardMemberAccepted") || type.equalsIgnoreCase("DYNAMIC_REPORT_SUBMIT")) {
                        // boardName is passed along and is empty when the payload sent "null".
                        FirebaseMessageClass.generateBoardDetail(this, type, msg, String.valueOf(objectId), boardName, idInt);
                    } else if (type.equalsIgnoreCase("JoinBoardRequest") || type.equalsIgnoreCase("BoardAdminRequest")) {
                        // Unlike most branches, objectId goes through as a long, not a string.
                        FirebaseMessageClass.generateNotificationBoardRequest(this, msg, objectId, idInt);
                    } else if (type.equalsIgnoreCase("FollowUserChain")) {
                        FirebaseMessageClass.generateNotificationPage(this, msg, String.valueOf(objectId), idInt);
                    } else if (type.equalsIgnoreCase("CMS")) {
                        // CMS uses the url link and, unlike the other branches, takes no push id.
                        FirebaseMessageClass.generateCMSNotification(this, msg, cmsLink);
                    } else if (type.equalsIgnoreCase("FollowUserRequest")) {
                        FirebaseMessageClass.generateNotificationFollowRequest(this, msg, objectId, idInt);
                    } else if (type.equalsIgnoreCase("Chat") || type.equalsIgnoreCase("GroupChat")) {
                        // Rebuilds temp storage when the cached user model is missing, then calls
                        // getXMPPHelper and discards its result.
                        if (TempStorage.getUserDetailModel() == null) {
                            MyuApplication.setTempStorage();
                        }
                        TempStorage.getXMPPHelper();
                        // While XMPPHelper reports its first check, chat pushes are skipped
                        // completely; the return also skips the category handling below.
                        if (XMPPHelper.isCheckingFirstTime) {
                            return;
                        }
                        // The whole message object maps to ChatNotification; with no chat message
                        // inside, only the notification is shown and nothing is stored.
                        ChatNotification chatNotification = gson.fromJson(data.toString(), ChatNotification.class);
                        if (chatNotification.getChatMessage() == null) {
                            FirebaseMessageClass.generateChatNotification(context, chatNotification);
                            return;
                        }

                        // The message is stored first; the notification and the incoming-message
                        // broadcast follow only when the insert reports success, so a failed
                        // insert shows nothing.
                        DataBase.getInstance(this).insertMessageNotify(chatNotification.getChatMessage(), new DataBase.OnCompleteInsertMessage<Boolean>() {
                            @Override
                            public void onCompleted(Boolean isSuccessful) {
                                if (isSuccessful) {
                                    FirebaseMessageClass.generateChatNotification(context, chatNotification);
                                    EventBroadcastHelper.sendNewIncomingChatMessage(chatNotification.getChatMessage());
                                }
                            }
                        });
                    }

                    // Category "you" refreshes that list and raises the stored unread count by
                    // one, "3" becoming 4, then broadcasts the count; "following" only refreshes
                    // its list. Empty or other categories do nothing.
                    if (!notificationCategory.equalsIgnoreCase("") && notificationCategory.equalsIgnoreCase("you")) {
                        EventBroadcastHelper.sendNewRefreshYouNotification();
                        int notificationCounter = Integer.parseInt(AppSharedPreferences.getInstance().getNotificationCount()) + 1;
                        AppSharedPreferences.getInstance().setNotificationCount(notificationCounter);
                        EventBroadcastHelper.sendNewNotificationCount();
                    } else if (!notificationCategory.equalsIgnoreCase("") && notificationCategory.equalsIgnoreCase("following")) {
                        EventBroadcastHelper.sendNewRefreshFollowingNotification();
                    }
                }
            }

        } catch (JSONException e) {
            // A missing or mistyped field is only logged; when it fails before the counter update,
            // the push id is left unchanged.
            LogUtils.debug("MyFireBaseMessagingService: Json Exception: " + e.getMessage());
        } catch (Exception e) {
            LogUtils.debug("MyFireBaseMessagingService: Exception: " + e.getMessage());
        }

    }

    /**
     * Handle notification.
     *
     * @param pushIntent the push intent
     * @param title      the title
     * @param message    the message
     */
    private void handleNotification(Intent pushIntent, String title, String message) {
        // The stack holds the intent's declared parent activities, so going back from the opened
        // screen walks up that chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntentWithParentStack(pushIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent whose
        // extras are replaced by the latest intent; FLAG_IMMUTABLE keeps receivers from changing
        // it.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; the older path sets priority on the notification
        // itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationCompat.Builder chatbuilder;

            // The id is fixed, so every call reuses the same channel.
            String CHANNEL_ID = "p5m_channel";
            String CHANNEL_NAME = "p5m";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            // Creating a channel that already exists does not add a second one, so repeated calls
            // are harmless.
            mNotificationManager.createNotificationChannel(notificationChannel);

            chatbuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(R.drawable.app_logo)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                            R.drawable.app_logo))
                    .setContentIntent(resultPendingIntent)
                    .setChannelId(CHANNEL_ID)
                    .setContentText(message);
            Notification notification = chatbuilder.build();
            // The id comes from the current time in milliseconds, narrowed to int, so calls made
            // at different moments get different ids and do not replace each other.
            mNotificationManager.notify((int) (System.currentTimeMillis() - 10000000), notification);

        } else {
            // The platform builder is used here; PRIORITY_MAX takes the place that channel
            // importance has on O and later.
            Notification.BigTextStyle bigPictureStyle = new Notification.BigTextStyle();
            bigPictureStyle.bigText(message);

            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.app_logo)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setStyle(bigPictureStyle)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                            R.drawable.app_logo))/*Notification icon image*/
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setContentIntent(resultPendingIntent)
                    .setContentText(message).build();

            // The same time-based id rule applies as on the newer path.
            mNotificationManager.notify((int) (System.currentTimeMillis() - 10000000), notification);
        }
    }

    @Override
    public void onNewToken(String token) {
        // Called when Firebase issues a new registration token for this install.
        super.onNewToken(token);

        LogUtils.debug("MyFireBaseMessagingService: Token" + token.toString());

        String deviceToken = AppConstants.registeredDeviceTokenforGCM;
        // The push handler from RefrenceWrapper receives the raw token before any storage step.
        RefrenceWrapper.getRefrenceWrapper(getApplicationContext()).getmCleaverTapHandler().CleaverPushInit(token);

        // Both branches set the static token; preferences are written only when the token equals
        // the stored one or no card is selected.
        if (!token.equalsIgnoreCase(AppConstants.registeredDeviceTokenforGCM) && AppSharedPreferences.getInstance().getSelectedCard() != null) {
            AppConstants.registeredDeviceTokenforGCM = token;
        } else {
            AppConstants.registeredDeviceTokenforGCM = token;
            AppSharedPreferences.getInstance().setUserDeviceToken(AppConstants.registeredDeviceTokenforGCM);
        }
        Log.i("DEVICE TOKEN", AppConstants.registeredDeviceTokenforGCM);
    }

}

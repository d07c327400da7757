/*
 * Builds and posts Android system notifications for push events of several kinds (board and follow
 * requests, likes, board details, comments, new posts, profile and page events, content links, and
 * chat messages). Each static generate method gets the NotificationManager, builds an Intent for a
 * target activity, and wraps it in a PendingIntent, usually through TaskStackBuilder. On API 26+
 * it builds the notification against the one shared channel from getChannelId and
 * getGenerateChannel; on older versions it puts sound, lights and vibration on the notification
 * itself. The methods share static state: the lazily created notificationChannel, the likeMessage
 * id list, and chatNotificationHashMap, which groups chat messages per conversation until
 * clearChatNotification resets that conversation. onHandleIntent is empty, so all the work runs
 * through direct static calls that pass in a Context.
 */
package com.ralvotra.android.firebaseNotification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.rest.Response.ChatNotification;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.LogUtils;
import com.ralvotra.android.utils.TimeUtils;
import com.ralvotra.android.view.activity.BoardRequestActivity;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.ChattingActivity;
import com.ralvotra.android.view.activity.FollowRequestActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.NotificationActivity;
import com.ralvotra.android.view.activity.SplashScreenActivity;
import com.ralvotra.android.xmpp.room.models.ConversationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared as an IntentService, but everything it does is in static methods that take the caller's
 * Context, so callers use it as a helper and do not start it as a service.
 */
public class FirebaseMessageClass extends IntentService {

    /**
     * Passed to the IntentService constructor, which uses it as the name of the worker thread.
     */
    private static final String TAG = "GCMIntentService";
    public static final String NOTIFICATION_TITAL = "WannaShare";
    public static int LIKE_NOTIFICATION_ID = 1;
    public static int COMMENT_NOTIFICATION_ID = 2;
    public static int MESSAGE_NOTIFICATION_ID = 3;
    public static int POST_NOTIFICATION_ID = 4;
    public static int REQUEST_NOTIFICATION_ID = 5;
    public static int FOLLOW_NOTIFICATION_ID = 6;

    public static Map<String, ArrayList<String>> mapLikes = new HashMap<>();
    /**
     * Push ids as strings. generateNotificationBoardRequest, generateBoardDetail,
     * generateNotificationProfile, generateNotificationPage and generateNotificationFollowRequest
     * append on every call, while generateLikeNotification appends only on pre-O devices. It is an
     * ArrayList, so the same push id sent twice is stored twice, and this class only ever adds to
     * it.
     */
    public static ArrayList<String> likeMessage = new ArrayList<>();
    public static Map<String, ArrayList<String>> mapComments = new HashMap<>();
    public static ArrayList<String> commentMessage = new ArrayList<>();
    public static Map<String, ArrayList<String>> mapMessages = new HashMap<>();
    public static ArrayList<String> privateMessages = new ArrayList<>();
    public static Map<String, ArrayList<String>> mapNewpost = new HashMap<>();
    public static ArrayList<String> newpostMessages = new ArrayList<>();
    public static ArrayList<String> requestMessages = new ArrayList<>();
    public static Map<String, ArrayList<String>> mapFollow = new HashMap<>();
    public static ArrayList<String> followMessages = new ArrayList<>();

    private static String postID = "";
    private static String userID = "";
    public static NotificationManager nm;

    /**
     * Built once by getGenerateChannel and then returned to every caller for the life of the
     * process. The static field is also reassigned to that same object in each API 26+ branch.
     */
    private static NotificationChannel notificationChannel;

    /**
     * Chat messages now shown in each conversation's notification, keyed by
     * ChatNotification.getObjectDataId(). The same int is the notification id and the
     * PendingIntent request code, so the map entry, the posted notification and its tap target
     * stay in step. clearChatNotification removes an entry.
     */
    public static HashMap<Integer, List<ChatNotification>> chatNotificationHashMap = new HashMap<>();

    private int NOTIFICATION_ID = 2;
    private String message = "";
    private String type = "";

    /**
     * IntentService requires a no-argument constructor to instantiate the service. It hands TAG up
     * as the worker thread name.
     */
    public FirebaseMessageClass() {
        super(TAG);
    }

    /**
     * Posts a generic notification with the app name as title and the message in the expanded
     * text. A new id is used on every call, so repeated calls stack up and never replace each
     * other.
     */
    public static void generateNotification(Context context, String message) {
        String title;
        NotificationManager manager;
        Notification notification;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long when = System.currentTimeMillis();
        manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        title = context.getString(R.string.app_name);
        notification = null;

        Intent notificationIntent = new Intent();
        // The request code comes from System.nanoTime(), so each call creates a separate
        // PendingIntent instead of reusing an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                (int) System.nanoTime(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        // On API 26+ the collapsed line shows the app name and the message appears only in the
        // expanded BigTextStyle area. Sound and vibration come from the channel's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getChannelId(context);
            notificationChannel = getGenerateChannel(channelId);
            notification = new Notification.Builder(context, channelId)
                    .setContentText(title)
                    .setSmallIcon(R.drawable.app_logo_notification)
                    .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                    .setStyle(new Notification.BigTextStyle().bigText(message)).
                            setContentTitle(title).setContentIntent(contentIntent)
                    .setWhen(when).setAutoCancel(true).build();
            // Casting the nanosecond clock to int keeps only its low 32 bits. The id can be
            // negative, but it differs between calls, so each notification is a new entry.
            manager.notify((int) System.nanoTime(), notification);
        } else {
                // Pre-O devices have no channels, so sound and lights defaults and a vibration
                // pattern go on the notification itself. The pattern alternates off/on starting
                // with off: 0 ms off, 500 on, 500 off, 0 on, 500 off, which works out to one 500
                // ms buzz.
                notification = new NotificationCompat.Builder(context)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setContentTitle(title).setContentIntent(contentIntent)
                        .setWhen(when)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                        .setVibrate(new long[]{0, 500, 500, 0, 500})
                        .build();
                manager.notify((int) System.nanoTime(),
                        notification);
            }
        }

    /**
     * Posts a notification that opens BoardRequestActivity. It uses push_id as the notification
     * id, so a second push with the same id replaces the first instead of adding a new entry.
     * dataID is not read by this method.
     */
    public static void generateNotificationBoardRequest(Context context, String
            message, long dataID, int push_id) {
        long when = System.currentTimeMillis();
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        NotificationManager manager;
        Notification notification = null;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Intent intent = new Intent(context, BoardRequestActivity.class);
        likeMessage.add(push_id + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // No parent stack is added here, so the PendingIntent launches only BoardRequestActivity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // Request code 0 makes every board-request notification share one PendingIntent.
        // FLAG_UPDATE_CURRENT keeps that PendingIntent and overwrites its extras with those of the
        // latest intent.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getChannelId(context);
            notificationChannel = getGenerateChannel(channelId);
            // Registers the shared channel with the system. Calling it again with an existing
            // channel id does not recreate the channel, so calling it before every notify is
            // harmless.
            manager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(context, channelId)
                    .setContentText(title)
                    .setSmallIcon(R.drawable.app_logo_notification)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                            .setContentTitle(title)
                            .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                            .setContentIntent(pendingIntent)
                            .setWhen(when)
                            .setAutoCancel(true)
                            .build();
            manager.notify(push_id, notification);
        } else
            {
                notification = new Notification.Builder(context)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setWhen(when).setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_LIGHTS)
                        .setVibrate(new long[]{0, 500, 500, 0, 500})
                        .build();
                // Adds the auto-cancel and show-lights bits directly to the built notification's
                // flags, on top of what the builder set. The tap then dismisses the notification
                // and the LED settings take effect.
                notification.flags |= Notification.FLAG_AUTO_CANCEL|Notification.FLAG_SHOW_LIGHTS;
                manager.notify(push_id, notification);
            }

    }

    /**
     * Posts a notification that opens NewsFeedCommentsActivity for the post. When dueDate is
     * positive, a formatted due time is appended to the message. The notification id is push_id,
     * so a repeated push id replaces the earlier notification.
     */
    public static void generateLikeNotification(final Context context, final String type,
                                                final String message, final String postid, final boolean navigationToComment, final String objectType, final int push_id, long dueDate) {
        long when;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        when = System.currentTimeMillis();

        NotificationManager manager;
        Notification notification = null;

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        String contentMessage = "";
        // For any dueDate above 0, the first two entries of getAssignmentTimeFormat are appended.
        // If they were "A" and "B", the message "Task" would become "Task by A B". Zero or a
        // negative dueDate leaves the message unchanged.
        if(dueDate>0)
        {
            String timeFormat[] = TimeUtils.getAssignmentTimeFormat(dueDate,context);
            contentMessage = message+" by "+ timeFormat[0]+" "+timeFormat[1];
        }
        else
        {
            contentMessage = message;
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing NewsFeedCommentsActivity instead of
        // stacking another one. The three extras tell it which post to show, where the request
        // came from, and whether to go straight to the comments.
        Intent intent = new Intent(context, NewsFeedCommentsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key_id", postid);
        intent.putExtra("fromWhere", objectType);
        intent.putExtra("navigationToComment", navigationToComment);
        // Now, create the PendingIntent
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for SplashScreenActivity below the target, so Back
        // from the opened screen goes through that parent chain instead of leaving the app.
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        // postid must parse as an int. A null or non-numeric value throws NumberFormatException,
        // and nothing here catches it. Each post gets its own request code, but without
        // FLAG_UPDATE_CURRENT an existing PendingIntent for the same post keeps its first extras,
        // such as navigationToComment.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(Integer.parseInt(postid), PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getChannelId(context);
                notificationChannel = getGenerateChannel(channelId);
                manager.createNotificationChannel(notificationChannel);
                notification = new Notification.Builder(context, channelId)
                        .setContentText(title)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                        .setStyle(new Notification.BigTextStyle().bigText(contentMessage)).setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setWhen(when).setAutoCancel(true).build();
                // push_id as the id means a later notification with the same push id replaces this
                // one.
                manager.notify(push_id, notification);
            } else {
                    notification = new NotificationCompat.Builder(context)
                            .setContentText(contentMessage)
                            .setSmallIcon(R.drawable.app_logo_notification)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(contentMessage))
                            .setContentTitle(title)
                            .setContentIntent((pendingIntent)).setWhen(when).setAutoCancel(true)
                            .setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_LIGHTS)
                            .setVibrate(new long[]{0, 500, 500, 0, 500})
                            .build();
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
                    manager.notify( push_id, notification);
                    // Only this pre-O branch records the push id in likeMessage. The API 26+
                    // branch above does not.
                    likeMessage.add(push_id+"");
                }
    }

    /**
     * Posts a notification that opens BoardsDetailsActivity. It passes the board as both an id
     * extra and a prefilled BoardModel, plus markers saying it was opened from a notification and
     * with which type. postid must be numeric: it is parsed three times here, and each parse
     * throws NumberFormatException on bad input.
     */
    public static void generateBoardDetail(Context context, String notificationType, String message, String postid, String boardname, int push_id) {
        long when;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        when = System.currentTimeMillis();
        NotificationManager manager;
        Notification notification = null;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Intent intent = new Intent(context, BoardsDetailsActivity.class);
        // The model's user id and board id are both set from postid, and its joined state is set
        // to 2. BoardsDetailsActivity receives this object as "board_model_object".
        BoardModel model = new BoardModel();
        likeMessage.add(push_id + "");
        model.setUserId(Integer.valueOf(postid));
        model.setName(boardname);
        model.setId(Integer.valueOf(postid));
        model.setIsJoined(2);
        intent.putExtra("boardID", Integer.valueOf(postid));
        intent.putExtra("board_model_object", model);
        intent.putExtra("FROMNOTIFICATION", "YES");
        intent.putExtra("notification_type", notificationType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        // Uses the board id as the request code, so each board keeps a distinct PendingIntent.
        // Without FLAG_UPDATE_CURRENT, a later notification for the same board keeps the first
        // intent's extras, including notification_type.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(Integer.parseInt(postid), PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getChannelId(context);
                notificationChannel = getGenerateChannel(channelId);
                manager.createNotificationChannel(notificationChannel);
                notification = new Notification.Builder(context, channelId)
                        .setContentText(title)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setWhen(when).setAutoCancel(true).build();
                // On API 26+ the id comes from nanoTime, so each call adds a new entry. The pre-O
                // branch below notifies with push_id, which replaces an earlier notification with
                // the same push id.
                manager.notify((int) System.nanoTime(), notification);
            } else {
                    notification = new NotificationCompat.Builder(context)
                            .setContentText(message)
                            .setSmallIcon(R.drawable.app_logo_notification)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setContentTitle(title).setContentIntent(pendingIntent)
                            .setWhen(when).setAutoCancel(true)
                            .setVibrate(new long[]{0, 500, 500, 0, 500})
                            .setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_LIGHTS)
                            .build();
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
                    manager.notify( push_id, notification);
                }
    }

    /**
     * Posts a notification for a content message. Tapping it opens url with ACTION_VIEW, or the
     * splash screen when url is null or empty. Every call uses a new nanoTime-based id, so these
     * notifications stack.
     */
    public static void generateCMSNotification(Context context, String message, String url) {
        long when;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        when = System.currentTimeMillis();
        NotificationManager manager;
        Notification notification = null;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        // A non-empty url becomes the intent's data for whatever app handles ACTION_VIEW.
        // Uri.parse does not validate the string. The else branch replaces the intent entirely, so
        // no ACTION_VIEW remains.
        if (url != null && !url.isEmpty()) {
            intent.setData(Uri.parse(url));
        } else {
            intent = new Intent(context, SplashScreenActivity.class);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        // The request code is always 0, but PendingIntent matching compares the intent's action,
        // data and component. Notifications with different URLs therefore still get distinct
        // PendingIntents, while two with the same URL share one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getChannelId(context);
            notificationChannel = getGenerateChannel(channelId);
            manager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(context, channelId)
                    .setContentText(title)
                    .setSmallIcon(R.drawable.app_logo_notification)
                    .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setWhen(when).setAutoCancel(true).build();
            manager.notify((int) System.nanoTime(), notification);
        } else {
                notification = new NotificationCompat.Builder(context)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentTitle(title).setContentIntent(pendingIntent)
                        .setWhen(when).setAutoCancel(true)
                        .setVibrate(new long[]{0, 500, 500, 0, 500})
                        .setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_LIGHTS)
                        .build();
                notification.flags |= NotificationCompat.FLAG_SHOW_LIGHTS | NotificationCompat.FLAG_AUTO_CANCEL;
                manager.notify((int) System.nanoTime(), notification);
            }

    }

    /**
     * Schedules a cancel of notification id on the main thread's Looper after 20000 ms (20
     * seconds). The cancel goes through the static nm field, not through a manager fetched here.
     */
    private static void removeNotification(final int id) {
// Run a runnable after 20 Seconds
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                nm.cancel(id); // Cancel the persistent notification.
            }
        }, 20000);
    }

    /**
     * Posts a comment notification that opens NewsFeedCommentsActivity on the given post. type is
     * not read. Each call uses a nanoTime-based id, so several comments on the same post show as
     * separate entries.
     */
    public static void generateCommentNotification(Context context, final String message, String type, String postid) {
        long when;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        when = System.currentTimeMillis();
        NotificationManager manager;
        Notification notification = null;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Intent intent = new Intent(context, NewsFeedCommentsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The same postid seeds the request code below. For "42" the code is '4'*31+'2' = 52*31+50
        // = 1662. String.valueOf turns a null postid into "null", so unlike the parseInt-based
        // methods this one does not throw on null.
        intent.putExtra("key_id", postid);
        // Now, create the PendingIntent
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        // The request code is derived from the post id, so each post keeps its own PendingIntent
        // and key_id. FLAG_UPDATE_CURRENT refreshes the extras only for the same post.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(String.valueOf(postid).hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getChannelId(context);
                notificationChannel = getGenerateChannel(channelId);
                notification = new Notification.Builder(context, channelId)
                        .setContentText(title)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                        .setStyle(new Notification.BigTextStyle().bigText(message)).setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setWhen(when).setAutoCancel(true).build();
                // Each comment gets a fresh id from nanoTime. Taps on the separate entries for one
                // post still share the per-post PendingIntent.
                manager.notify((int) System.nanoTime(), notification);
            } else {
                    notification = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.app_logo_notification)
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setContentTitle(title)
                            .setContentIntent(pendingIntent)
                            .setWhen(when).setAutoCancel(true)
                            .setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_LIGHTS)
                            .setVibrate(new long[]{0, 500, 500, 0, 500})
                            .build();
                    notification.flags |= NotificationCompat.FLAG_SHOW_LIGHTS | NotificationCompat.FLAG_AUTO_CANCEL;
                    manager.notify((int) System.nanoTime(),
                            notification);
                }

    }

    /**
     * Posts a new-post notification that only opens the splash screen. No post id travels with the
     * intent, so the tap cannot lead to a specific post.
     */
    public static void generateNewpostNotification(Context context, final String message, String type, String postid) {
        long when;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        when = System.currentTimeMillis();
        NotificationManager manager;
        Notification notification = null;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Now, create the PendingIntent
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means every new-post notification shares one
        // PendingIntent to SplashScreenActivity.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getChannelId(context);
            notificationChannel = getGenerateChannel(channelId);
            notification = new Notification.Builder(context, channelId)
                    .setContentText(title)
                    .setSmallIcon(R.drawable.app_logo_notification)
                    .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                    .setStyle(new Notification.BigTextStyle().bigText(message)).setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setWhen(when).setAutoCancel(true).build();
            manager.notify((int) System.nanoTime(), notification);
        } else {
                notification = new NotificationCompat.Builder(context)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentTitle(title).setContentIntent(pendingIntent)
                        .setWhen(when).setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_LIGHTS)
                        .setVibrate(new long[]{0, 500, 500, 0, 500})
                        .build();
                notification.flags |= NotificationCompat.FLAG_SHOW_LIGHTS | NotificationCompat.FLAG_AUTO_CANCEL;
                manager.notify((int) System.nanoTime(),
                        notification);
            }


    }

    /**
     * Posts a profile-related notification that opens SplashScreenActivity with objectDataId and
     * type extras for the splash screen to act on. The userID parameter hides the static field of
     * the same name, so that field is not touched. push_id is the notification id, so a repeated
     * push id replaces the earlier notification.
     */
    public static void generateNotificationProfile(Context context, String message, String type, String userID, int push_id) {
        long when;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        when = System.currentTimeMillis();
        NotificationManager manager;
        Notification notification = null;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        likeMessage.add(push_id + "");
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("objectDataId", userID);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        // userID must parse as an int, or NumberFormatException is thrown. Without
        // FLAG_UPDATE_CURRENT, a later notification for the same user reuses the first
        // PendingIntent, whose extras include its original type.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(Integer.parseInt(userID), PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getChannelId(context);
                notificationChannel = getGenerateChannel(channelId);
                manager.createNotificationChannel(notificationChannel);
                notification = new Notification.Builder(context, channelId)
                        .setContentText(title)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setStyle(new Notification.BigTextStyle().bigText(message)).setContentTitle(title)
                        .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                        .setContentIntent(pendingIntent)
                        .setWhen(when).setAutoCancel(true).build();
                manager.notify(push_id, notification);
            } else {
                    notification = new NotificationCompat.Builder(context)
                            .setContentText(message)
                            .setSmallIcon(R.drawable.app_logo_notification)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setContentTitle(title)
                            .setContentIntent(pendingIntent)
                            .setWhen(when).setAutoCancel(true)
                            .setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_LIGHTS)
                            .setVibrate(new long[]{0, 500, 500, 0, 500})
                            .build();
                    notification.flags |= NotificationCompat.FLAG_SHOW_LIGHTS | NotificationCompat.FLAG_AUTO_CANCEL;
                    manager.notify(push_id, notification);
                }

    }

    /**
     * Posts a notification that opens NotificationActivity. The postid parameter is not read.
     * push_id is the notification id, and request code 0 with no update flag means every such
     * notification shares one PendingIntent.
     */
    public static void generateNotificationPage(Context context, String message, String postid, int push_id) {
        long when;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        when = System.currentTimeMillis();
        NotificationManager manager;
        Notification notification = null;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        likeMessage.add(push_id + "");
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getChannelId(context);
                notificationChannel = getGenerateChannel(channelId);
                manager.createNotificationChannel(notificationChannel);
                notification = new Notification.Builder(context, channelId)
                        .setContentText(title)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setStyle(new Notification.BigTextStyle().bigText(message)).setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                        .setWhen(when).setAutoCancel(true).build();
                manager.notify(push_id, notification);
            } else {
                    // On pre-O devices this notification is silent: only the default lights are
                    // requested and setSound(null) clears the sound. It still vibrates once for
                    // 500 ms. Auto-cancel is not set on this builder; the FLAG_AUTO_CANCEL bit
                    // added after build() supplies it.
                    notification = new NotificationCompat.Builder(context)
                            .setContentText(message)
                            .setSmallIcon(R.drawable.app_logo_notification)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setContentTitle(title).setContentIntent(pendingIntent)
                            .setWhen(when)
                            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                            .setVibrate(new long[]{0, 500, 500, 0, 500})
                            .setSound(null)
                            .build();
                    notification.flags |= NotificationCompat.FLAG_SHOW_LIGHTS|NotificationCompat.FLAG_AUTO_CANCEL;
                    manager.notify(push_id, notification);
                }

    }

    /**
     * Posts a notification that opens FollowRequestActivity. It is built like the board-request
     * one, except the PendingIntent has no FLAG_UPDATE_CURRENT. dataID is not read. push_id is the
     * notification id.
     */
    public static void generateNotificationFollowRequest(
            Context context, String message, long dataID, int push_id) {
        long when = System.currentTimeMillis();
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_logo_notification);
        NotificationManager manager;
        Notification notification = null;
        manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Intent intent = new Intent(context, FollowRequestActivity.class);
        likeMessage.add(push_id + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // With no parent stack, the tap opens only FollowRequestActivity. Request code 0 means all
        // follow-request notifications share one PendingIntent.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getChannelId(context);
            notificationChannel = getGenerateChannel(channelId);
            manager.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(context, channelId)
                    .setContentText(title)
                    .setSmallIcon(R.drawable.app_logo_notification)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setContentTitle(title)
                    .setColor(ContextCompat.getColor(context,R.color.colorPrimary)).
                            setContentIntent(pendingIntent)
                    .setWhen(when).setAutoCancel(true).build();
            manager.notify(push_id, notification);
        } else {
            notification = new Notification.Builder(context)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.app_logo_notification)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setContentTitle(title).
                            setContentIntent(pendingIntent)
                    .setWhen(when).setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_LIGHTS)
                    .setVibrate(new long[]{0, 500, 500, 0, 500})
                    .build();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification
                    .FLAG_AUTO_CANCEL;
            manager.notify(push_id, notification);
        }
    }

    /**
     * Forgets the stored messages for one conversation and removes its notification. The next
     * message for that conversation then starts a new group of one, shown in big-text style.
     * Removing an id that is not in the map does nothing, and the cancel still runs. The local nm
     * here hides the static field and is fetched fresh from the Context.
     */
    public static void clearChatNotification(Context context, int notificationId) {
        LogUtils.newMessagesXMPP("clearChatNotification: " + notificationId + " " + chatNotificationHashMap);
        chatNotificationHashMap.remove(notificationId);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    /**
     * Adds a chat message to its conversation's group and posts one notification per conversation.
     * A single message is shown as big text, several as an inbox list. A message id already in the
     * group is ignored. Any exception thrown inside is caught, printed and dropped, so no
     * notification is posted for that call.
     */
    public static void generateChatNotification(Context context, ChatNotification chatNotification) {
        try {
            // The list is updated here, before the conversation lookup below. A message that later
            // returns early therefore stays stored and counts toward the size of the next group.
            List<ChatNotification> chatNotificationList = chatNotificationHashMap.get(chatNotification.getObjectDataId());
            if (chatNotificationList == null) {
                chatNotificationList = new ArrayList<>();
                chatNotificationList.add(chatNotification);
                chatNotificationHashMap.put(chatNotification.getObjectDataId(), chatNotificationList);
            } else {
                // Skip messages that were already notified
                boolean skip = false;
                // Skips the message if its message id is already in this conversation's group, so
                // the same message delivered twice does not add a line or post again.
                for (ChatNotification existing : chatNotificationList) {
                    if (existing.getMessageId().equals(chatNotification.getMessageId()))
                    {
                        skip = true;
                        break;
                    }
                }
                if (skip) {
                    return;
                } else {
                    chatNotificationList.add(chatNotification);
                }
            }
            // Decodes the body once before display. The list holds this same object, so later
            // inbox lines reuse the decoded text.
            chatNotification.setBody(LinkifyHelper.getDecodedString(context, chatNotification.getBody(), LinkifyUserSpan.Theme.THEME_NORMAL));
            long when = System.currentTimeMillis();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String title = chatNotification.getTitle();
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            Intent intent;
            ConversationData conversationData;
            // After the first load, and when a chat message is attached, the tap target is that
            // conversation's chat screen. A room type 1 chat that is already open in the
            // foreground with the same group id gets no notification.
            if (!AppSharedPreferences.getInstance().isLoadingForFirstTime() && chatNotification.getChatMessage() != null) {
                conversationData = MyuApplication.getChatDataBase().chatConversationDao().getChatConversationDialog(chatNotification.getChatMessage().getConversationId(), chatNotification.getChatMessage().getChatRoomType());
                // No local conversation record means no notification is posted. The message stays
                // in the group list.
                if (conversationData == null) {
                    return;
                } else if (chatNotification.getChatMessage().getChatRoomType() == 1 && ChattingActivity.isChatForeground && ChattingActivity.groupId == chatNotification.getChatMessage().getConversationId())
                    return;
                else
                    intent = ChattingActivity.createIntent(context, conversationData);

            } else {
                // Before the first load completes, or with no chat message attached, the tap opens
                // the home screen with page index 1.
                intent = new Intent(context, HomeScreenActivity.class);
                intent.putExtra("select_home_page_index_int", 1);
            }
            intent.putExtra("is_opened_from_notification", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            stackBuilder.addNextIntent(intent);
            // Built directly from intent with the conversation id as request code. Each
            // conversation keeps its own PendingIntent, so tapping one conversation's notification
            // never opens another's chat.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, chatNotification.getObjectDataId(), intent, PendingIntent.FLAG_IMMUTABLE);

            Notification.Style bigPictureStyle;
            String contentText = "";


            // With more than one stored message, the collapsed text is the count and the expanded
            // view is an inbox. For 3 messages the collapsed text is "3 " followed by the
            // new_messages string, and that is also the summary.
            if (chatNotificationList.size() > 1) {
                contentText = chatNotificationList.size() + " " + context.getString(R.string.new_messages);
                Notification.InboxStyle inbox = new Notification.InboxStyle();
                String folder = chatNotificationList.size() + " " + context.getString(R.string.new_messages);
                for (int i = 0; i < chatNotificationList.size(); i++) {
                    ChatNotification chatNotificationModel = chatNotificationList.get(i);
                    if (i >= 5) {
                        folder = String.format(context.getString(R.string.more_message), (chatNotificationList.size() - 5));
                        break;
                    }
                    // In group chats the title holds sender and group around '@'. A title
                    // "sender@Study Group" gives the line "sender: hello". With no '@', indexOf
                    // returns -1, substring(0, -1) throws, and the catch falls back to the bare
                    // body.
                    if (chatNotificationModel.getType().equalsIgnoreCase("GroupChat")) {
                        try {
                            inbox.addLine(new StringBuilder().append(chatNotificationModel.getTitle().substring(0, chatNotificationModel.getTitle().indexOf("@"))).append(": ").append(chatNotificationModel.getBody()).toString());
                        } catch (Exception e) {
                            inbox.addLine(chatNotificationModel.getBody());
                            e.printStackTrace();
                        }
                    }else
                    inbox.addLine(chatNotificationModel.getBody());
                }
                inbox.setSummaryText(folder);
                bigPictureStyle = inbox;
            } else {
                contentText = chatNotification.getBody();
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                if (chatNotification.getType().equalsIgnoreCase("GroupChat")) {
                    try {
                        bigTextStyle.bigText(new StringBuilder().append(chatNotification.getTitle().substring(0, chatNotification.getTitle().indexOf("@"))).append(": ").append(chatNotification.getBody()).toString());
                    } catch (Exception e) {
                        bigTextStyle.bigText(chatNotification.getBody());
                        e.printStackTrace();
                    }

                } else {
                    bigTextStyle.bigText(chatNotification.getBody());
                }
                bigPictureStyle = bigTextStyle;
            }
            // For group chats the notification title becomes the part after '@', trimmed.
            // "sender@Study Group" becomes "Study Group".
            if (chatNotification.getType().equalsIgnoreCase("GroupChat")) {
                try {
                    // When the title has no '@', indexOf gives -1, so the start index is 0 and the
                    // whole title, trimmed, is kept. No exception occurs.
                    title = chatNotification.getTitle().substring(chatNotification.getTitle().indexOf("@") + 1, chatNotification.getTitle().length()).trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The notification id is the conversation id, so each new message replaces the
            // conversation's single notification with the updated text or inbox.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getChannelId(context);
                notificationChannel = getGenerateChannel(channelId);
                manager.createNotificationChannel(notificationChannel);
                Notification notification = new Notification.Builder(context, channelId)
                        .setContentText(contentText)
                        .setSmallIcon(R.drawable.app_logo_notification)
                        .setStyle(bigPictureStyle)
                        .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                        .setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setWhen(when).setAutoCancel(true).build();
                manager.notify(chatNotification.getObjectDataId(), notification);
            } else {
                    // Pre-O devices get sound, lights and vibration set here, using the same
                    // vibration pattern as the channel. Reading it off/on from the start, that
                    // means 100 ms pause then a 200 ms buzz, 300 pause then a 400 buzz, 500 pause
                    // then a 400 buzz, and a final 300 pause.
                    Notification notification = new Notification.Builder(context)
                            .setContentText(contentText)
                            .setSmallIcon(R.drawable.app_logo_notification)
                            .setStyle(bigPictureStyle)
                            .setContentTitle(title)
                            .setContentIntent(pendingIntent)
                            .setWhen(when)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_LIGHTS)
                            .setVibrate(new long[]{100, 200, 300, 400, 500,400, 300})
                            .build();
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
                    manager.notify(chatNotification.getObjectDataId(), notification);
                }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * There is one channel id per package; a package named com.ralvotra.android yields
     * "com.ralvotra.android.channel".
     */
    private static String getChannelId(Context context){
        return  context.getPackageName() +".channel";
    }

    /**
     * Builds the channel on the first call and returns that same object afterwards, whatever
     * channelId is passed later. NotificationChannel exists only on API 26+, and every caller here
     * calls this inside its SDK_INT >= O branch. Once the system has registered a channel, the app
     * cannot change its importance or vibration, so edits to these values do not affect a channel
     * already created on a device.
     */
    private static NotificationChannel getGenerateChannel(String channelId){
        if(notificationChannel == null) {
            notificationChannel = new NotificationChannel(channelId, "MyU Chats", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500,400, 300});
        }
        return notificationChannel;
    }
    /**
     * Intents delivered to this service are not acted on. IntentService stops itself once its
     * queue of intents is empty.
     */
    @Override
    protected void onHandleIntent(Intent intent) {


    }
}

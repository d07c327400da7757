/*
 * Feeds push messages straight into MyFireBaseMessagingService as RemoteMessage objects built
 * here, with one account signed in and a second account acting as the sender. The tests then read
 * what the service posted through Robolectric's shadow NotificationManager: the title, the text,
 * and the last Intent in the notification's PendingIntent. Some tests start that activity to
 * follow the flow further. The n-th push in a test is expected under notification id n, except
 * chat notices, which are posted under their conversation id. Other side effects are checked in
 * AppSharedPreferences (push counter, unread count, device token), the chat database and the event
 * bus.
 */
package com.ralvotra.android.firebaseNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.RequestModel.FollowRequest;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.view.activity.BoardRequestActivity;
import com.ralvotra.android.view.activity.BoardsDetailsActivity;
import com.ralvotra.android.view.activity.FollowRequestActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.NewsFeedCommentsActivity;
import com.ralvotra.android.view.activity.NotificationActivity;
import com.ralvotra.android.view.activity.SplashScreenActivity;
import com.ralvotra.android.view.activity.UserProfileActivity;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.greenrobot.eventbus.Subscribe;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages as Firebase hands them to the app (the host's part: the test builds each
 * RemoteMessage), for a user signed in through the login screen: each group of types the service
 * handles becomes a notification whose tap opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFireBaseMessagingServiceTest {

    /**
     * The accounts below are registered on this rule's backend, and the follow and profile-setting
     * calls go to it.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * asha is the signed-in account that each built push addresses through userIdToNotify; ben is
     * the sender whose id some pushes carry.
     */
    private Accounts asha, ben;
    private MyFireBaseMessagingService service;
    private NotificationManager manager;

    /**
     * Both accounts exist on the backend, but only the first logs in, and the service is created
     * after that login. The manager is the application's NotificationManager, whose shadow records
     * every notification posted through it.
     */
    @Before
    public void signedIn() throws Exception {
        asha = Accounts.register(server, "Asha", "asha", "secret1");
        ben = Accounts.register(server, "Ben", "ben", "secret2");
        asha.logIn();
        service = Robolectric.setupService(MyFireBaseMessagingService.class);
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The server's data payload: its "message" holds the push as JSON text. */
    private RemoteMessage push(String type, String body, Object objectDataId, String... more) {
        // Fields the service reads get defaults here: the text "null" for forDueDate, extraData
        // and boardName, and objectDataId as text, so that 77 becomes "77".
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("body", body);
        m.addProperty("forDueDate", "null");
        m.addProperty("objectDataId", String.valueOf(objectDataId));
        m.addProperty("extraData", "null");
        m.addProperty("boardName", "null");
        m.addProperty("userIdToNotify", asha.id);
        // Extra key/value pairs are applied after the defaults and replace any key they repeat.
        // For example, "objectDataId","31" overrides the 0 passed in. A value starting with "{" is
        // added as a parsed JSON object, anything else as a string. A trailing key without a value
        // is skipped: with three extras, i=2 fails 3 < 3.
        for (int i = 0; i + 1 < more.length; i += 2) m.add(more[i], more[i + 1].startsWith("{") ? JsonParser.parseString(more[i + 1]) : new JsonPrimitive(more[i + 1]));
        // The whole push travels as the text of one data entry named "message".
        return new RemoteMessage.Builder("myu@fcm.googleapis.com").addData("message", m.toString()).build();
    }

    /**
     * Fails unless exactly one notification is showing, which is why tests call cancelAll before
     * using it a second time.
     */
    private Notification theOnlyNotification() {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * String.valueOf turns a missing big-text extra into "null", so the assertion fails instead of
     * throwing.
     */
    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
    }

    /** The screen a tap on the notification starts: the last intent of its stack. */
    private static Intent tap(Notification n) {
        // The content PendingIntent can hold a stack of intents; the activity the user lands on is
        // the one at the end.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void postTypesOpenThePost() {
        // The first push of the test is posted under id 1.
        service.onMessageReceived(push("NewsLike", "Ben liked your post", 77));
        Notification like = shadowOf(manager).getNotification(1);
        assertEquals("Ralvotra", like.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ben liked your post", text(like));
        assertEquals(NewsFeedCommentsActivity.class.getName(), screen(tap(like)));
        // The post id reaches the screen as the string "77", not as a number.
        assertEquals("77", tap(like).getStringExtra("key_id"));
        assertEquals("news", tap(like).getStringExtra("fromWhere"));

        // an assignment response with a due date: the date is appended, and the post opens as an assignment
        service.onMessageReceived(push("ASSIGNMENT_RESPONSE_SUBMITTED", "Ben submitted Essay", 78, "forDueDate", "1700000000000"));
        // The second push lands under id 2. Only the prefix is compared, because the formatted
        // date text follows it.
        Notification response = shadowOf(manager).getNotification(2);
        assertTrue(text(response).startsWith("Ben submitted Essay by "));
        assertEquals("assignment", tap(response).getStringExtra("fromWhere"));
    }

    /**
     * Counts the new-post events delivered while this test object is registered on the bus.
     */
    private int newPosts;

    /**
     * Registering on the bus needs at least one subscriber method. With the default posting thread
     * mode, the event is counted before onMessageReceived returns.
     */
    @Subscribe
    public void newPost(Events.NotificationNewPost event) {
        newPosts++;
    }

    @Test
    public void commentsAndNewPostsOpenThePost() {
        String[] comments = {"NewsCommentOwnerUser", "NewsCommentMention", "NewsCommentThreadUsers", "NewsCommentedUserChain"};
        // Push i carries post id 80+i and is expected under notification id i+1.
        for (int i = 0; i < comments.length; i++) {
            service.onMessageReceived(push(comments[i], "Ben commented: nice", 80 + i));
            Notification comment = shadowOf(manager).getNotification(i + 1);
            assertEquals("Ben commented: nice", text(comment));
            assertEquals(NewsFeedCommentsActivity.class.getName(), screen(tap(comment)));
            assertEquals(String.valueOf(80 + i), tap(comment).getStringExtra("key_id"));
        }
        // a new post is shown and also announced to the feed (its "new posts" badge)
        GlobalBus.getBus().register(this);
        // The bus registration wraps only this push, so only its new-post event can be counted.
        service.onMessageReceived(push("NewsPost", "Ben shared a new post", 90));
        GlobalBus.getBus().unregister(this);
        // The fifth push of the test, after the four comment pushes.
        Notification post = shadowOf(manager).getNotification(5);
        assertEquals("Ben shared a new post", text(post));
        assertEquals("90", tap(post).getStringExtra("key_id"));
        assertEquals("news", tap(post).getStringExtra("fromWhere"));
        assertEquals(1, newPosts);
    }

    @Test
    public void aNewFollowerOpensTheirProfileThroughTheSplashAndHomeScreens() throws Exception {
        // The follow is made on the backend before the push arrives, so the server already holds
        // the relation the notice announces.
        ben.phone().follow(new FollowRequest(ben.id, asha.id, true)).execute();
        service.onMessageReceived(push("FollowUser", "Ben Rao started following you", ben.id));

        // The follower's id is the push's objectDataId, and the tap goes through the splash screen
        // rather than straight to the profile.
        Intent tap = tap(shadowOf(manager).getNotification(1));
        assertEquals(SplashScreenActivity.class.getName(), screen(tap));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        // Lets two seconds of main-looper time pass so the splash has moved on to the home screen
        // before it is looked up.
        Screens.idleFor(2000);
        HomeScreenActivity home = Screens.next(splash, HomeScreenActivity.class);
        UserProfileActivity profile = Screens.next(home, UserProfileActivity.class);
        // The header shows the follower's username, proving the id travelled through both screens.
        assertEquals("@ben", Screens.text(profile, R.id.textViewHeader));
    }

    @Test
    public void aFollowRequestOpensTheRequestList() throws Exception {
        // Making the profile private first turns the following follow call into a pending request.
        JsonObject setting = new JsonObject();
        setting.addProperty("isPrivate", true);
        asha.phone().updateprofileSetting(asha.id, setting).execute();
        ben.phone().follow(new FollowRequest(ben.id, asha.id, true)).execute();
        service.onMessageReceived(push("FollowUserRequest", "Ben Rao wants to follow you", ben.id));

        Notification request = shadowOf(manager).getNotification(1);
        assertEquals("Ben Rao wants to follow you", text(request));
        FollowRequestActivity requests = Robolectric.buildActivity(FollowRequestActivity.class, tap(request)).setup().get();
        RecyclerView list = requests.findViewById(R.id.recyclerViewFeeds);
        Screens.await("ben's request", () -> list.getAdapter().getItemCount() == 2);
        // Lays out the rows so the name view exists before it is read.
        Screens.layout(list);
        assertEquals("Ben Rao", Screens.text(requests, R.id.tvName));
    }

    @Test
    public void boardTypesOpenTheBoardOrItsRequests() {
        service.onMessageReceived(push("PrivateBoardAcceptRequest", "You are now a member of Chess", 9, "boardName", "Chess"));
        Intent board = tap(theOnlyNotification());
        assertEquals(BoardsDetailsActivity.class.getName(), screen(board));
        // The board id arrives as an int extra. The default 0 would fail the check if the extra
        // were missing.
        assertEquals(9, board.getIntExtra("boardID", 0));
        assertEquals("YES", board.getStringExtra("FROMNOTIFICATION"));
        assertEquals("PrivateBoardAcceptRequest", board.getStringExtra("notification_type"));

        // Clearing the notifications does not reset the numbering: the next push still lands under
        // id 2.
        manager.cancelAll();
        service.onMessageReceived(push("JoinBoardRequest", "Ben asked to join Chess", 9));
        assertEquals(BoardRequestActivity.class.getName(), screen(tap(shadowOf(manager).getNotification(2))));
    }

    @Test
    public void acceptedRequestsAndBoardNewsOpenTheUserOrTheBoard() {
        String[] types = {"AcceptFollowRequest", "JoinBoard", "BoardCreate"};
        for (int i = 0; i < types.length; i++) {
            // Each push carries the other account's id as its object, with a body naming its type
            // so the notices can be told apart.
            service.onMessageReceived(push(types[i], "Ben: " + types[i], ben.id));
            Notification n = shadowOf(manager).getNotification(i + 1);
            assertEquals("Ben: " + types[i], text(n));
            assertEquals(SplashScreenActivity.class.getName(), screen(tap(n)));
            // one PendingIntent per user (its first type kept): the home screen opens the profile for each
            assertEquals(String.valueOf(ben.id), tap(n).getStringExtra("objectDataId"));
        }
        manager.cancelAll();
        // A board push after cancelAll, so theOnlyNotification sees only this one.
        service.onMessageReceived(push("AdminRequestAccepted", "You are now an admin of Chess", 9, "boardName", "Chess"));
        Intent board = tap(theOnlyNotification());
        assertEquals(BoardsDetailsActivity.class.getName(), screen(board));
        assertEquals(9, board.getIntExtra("boardID", 0));
        assertEquals("AdminRequestAccepted", board.getStringExtra("notification_type"));
    }

    @Test
    public void activityOfPeopleFollowedOpensTheNotificationsAndTheyClearThem() {
        // A push in the "following" category opens the notifications list instead of the post.
        service.onMessageReceived(push("FollowUserChain", "Ben started following Carl", 12, "notificationCategory", "following"));
        Intent tap = tap(shadowOf(manager).getNotification(1));
        assertEquals(NotificationActivity.class.getName(), screen(tap));

        // Starting that screen clears every shown notification and sets the push counter back to
        // "0".
        Robolectric.buildActivity(NotificationActivity.class, tap).setup();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("0", AppSharedPreferences.getInstance().getPushId());
    }

    @Test
    public void anAnnouncementOpensItsLinkOrTheApp() {
        // With a url field, the tap is a plain VIEW intent for that link, with no app screen
        // involved.
        service.onMessageReceived(push("CMS", "Exams start Monday", 0, "url", "http://127.0.0.1/exams"));
        Intent link = tap(theOnlyNotification());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/exams", link.getDataString());

        manager.cancelAll();
        // Without a url, the same type falls back to opening the app at the splash screen.
        service.onMessageReceived(push("CMS", "Welcome back", 0));
        assertEquals(SplashScreenActivity.class.getName(), screen(tap(theOnlyNotification())));
    }

    /** The conversation's notice shows the title and text, and its tap opens home's chat tab. */
    private void chatNotice(int conversation, String title, String text) {
        Notification notice = shadowOf(manager).getNotification(conversation);
        assertEquals(title, notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, text(notice));
        assertEquals(HomeScreenActivity.class.getName(), screen(tap(notice)));
        assertEquals(1, tap(notice).getIntExtra("select_home_page_index_int", 0));
    }

    @Test
    public void chatMessagesOfOneConversationAreGroupedInOneNotification() {
        // A group title of the form sender@group is split: the group becomes the notification
        // title and the sender prefixes the line, so the text reads "Ben: hi".
        service.onMessageReceived(push("GroupChat", "hi", 0, "title", "Ben@Study Group", "objectDataId", "31", "messageId", "m1"));
        chatNotice(31, "Study Group", "Ben: hi");

        service.onMessageReceived(push("GroupChat", "see you", 0, "title", "Ben@Study Group", "objectDataId", "31", "messageId", "m2"));
        // The same messageId arrives twice, yet the count stays at two messages, so a repeated
        // message is not added again.
        service.onMessageReceived(push("GroupChat", "see you", 0, "title", "Ben@Study Group", "objectDataId", "31", "messageId", "m2"));
        Notification two = theOnlyNotification();
        assertEquals("2 new messages", two.extras.getString(Notification.EXTRA_TEXT));
        CharSequence[] lines = two.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("Ben: see you", lines[1].toString());
    }

    @Test
    public void oneToOneChatMessagesShowTheSenderAndTheBodiesAlone() {
        // In a one-to-one chat, the title is the sender and the lines hold the bodies without a
        // name prefix.
        service.onMessageReceived(push("Chat", "hi", 0, "title", "Ben Rao", "objectDataId", "41", "messageId", "c1"));
        chatNotice(41, "Ben Rao", "hi");

        service.onMessageReceived(push("Chat", "bye", 0, "title", "Ben Rao", "objectDataId", "41", "messageId", "c2"));
        Notification two = theOnlyNotification();
        assertEquals("2 new messages", two.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("bye", two.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[1].toString());
    }

    @Test
    public void aChatPushCarryingItsMessageStoresItInTheChatBeforeShowingIt() {
        // The chatMessage value starts with "{", so it is added as a JSON object. Its objectDataId
        // is the sender's id, and that id is also the conversation the notice is posted under.
        service.onMessageReceived(push("Chat", "homework?", ben.id, "title", "Ben Rao", "messageId", "c3",
                "chatMessage", "{\"messageId\":\"c3\",\"body\":\"homework?\",\"subject\":\"chat_text\",\"conversationId\":" + ben.id + ",\"fromToUserId\":" + ben.id + "}"));
        // The notice follows the storing of the message, so once it shows, the database row can be
        // read.
        Screens.await("the notice", () -> shadowOf(manager).getNotification(ben.id) != null);
        ChatMessage stored = MyuApplication.getChatDataBase().chatMessageDao().get("c3");
        assertEquals("homework?", stored.getBody());
        // The stored copy is marked as received and belongs to the signed-in account, not to the
        // sender.
        assertEquals("received", stored.getMessageType());
        assertEquals(asha.id, stored.getUserId());
    }

    @Test
    public void aNotificationPayloadShowsAGenericNoticeOpeningTheApp() {
        // A Bundle with these keys is a notification payload with no "message" entry. The service
        // answers with a generic notice that shows the body as plain text rather than big text.
        Bundle fcm = new Bundle();
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.body", "Your class starts soon");
        service.onMessageReceived(new RemoteMessage(fcm));
        Notification notice = theOnlyNotification();
        assertEquals("Hello Myu", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your class starts soon", notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashScreenActivity.class.getName(), screen(tap(notice)));
    }

    @Test
    public void genericNoticesShareOneChannel() {
        // Two generic notices are posted one after the other.
        for (String body : new String[]{"Your class starts soon", "Your class has started"}) {
            Bundle fcm = new Bundle();
            fcm.putString("gcm.n.e", "1");
            fcm.putString("gcm.n.body", body);
            service.onMessageReceived(new RemoteMessage(fcm));
        }
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // Both notices are posted, but only one channel exists, so later notices reuse the first
        // one's channel.
        assertEquals(1, shadowOf(manager).getNotificationChannels().size());
    }

    @Test
    public void pushesTheCodeCannotUseShowNothing() {
        // an unknown type is dropped after the push counter moved on
        service.onMessageReceived(push("SomethingNew", "?", 5));
        // The unknown type still advanced the counter from its start to "1".
        assertEquals("1", AppSharedPreferences.getInstance().getPushId());
        // a payload missing a field the code reads is dropped whole, the counter unchanged
        JsonObject partial = new JsonObject();
        partial.addProperty("type", "NewsLike");
        partial.addProperty("body", "Ben liked your post");
        // This payload lacks forDueDate, objectDataId and the other fields; the next message has
        // no "message" entry at all. Neither moves the counter.
        service.onMessageReceived(new RemoteMessage.Builder("myu@fcm.googleapis.com").addData("message", partial.toString()).build());
        service.onMessageReceived(new RemoteMessage.Builder("myu@fcm.googleapis.com").addData("other", "x").build());
        assertEquals("1", AppSharedPreferences.getInstance().getPushId());
        // a push for another account on this phone
        JsonObject forBen = new JsonObject();
        forBen.addProperty("type", "NewsLike");
        // Every field is present here, as the text "null", so only userIdToNotify differs from a
        // valid push.
        for (String key : new String[]{"body", "forDueDate", "objectDataId", "extraData", "boardName"}) forBen.addProperty(key, "null");
        forBen.addProperty("userIdToNotify", ben.id);
        service.onMessageReceived(new RemoteMessage.Builder("myu@fcm.googleapis.com").addData("message", forBen.toString()).build());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // The push for the other account is counted, moving the counter to "2", but nothing is
        // shown.
        assertEquals("2", AppSharedPreferences.getInstance().getPushId());
    }

    @Test
    public void aPushOfTheYouCategoryRaisesTheUnreadCount() {
        // The count is set as a number but read back as text, so 3 plus one is compared as "4".
        AppSharedPreferences.getInstance().setNotificationCount(3);
        service.onMessageReceived(push("NewsLike", "Ben liked your post", 77, "notificationCategory", "you"));
        assertEquals("4", AppSharedPreferences.getInstance().getNotificationCount());
    }

    @Test
    public void aNewTokenIsKeptAndStoredWhenNoAccountIsSelected() {
        // The token is kept in a static field whether or not an account is selected.
        service.onNewToken("token-1");
        assertEquals("token-1", AppConstants.registeredDeviceTokenforGCM);

        // With no selected account, the token is also saved in preferences, and the selection
        // remains null.
        AppSharedPreferences.getInstance().setSetSelected((UserDetailModel) null);
        service.onNewToken("token-2");
        assertEquals("token-2", AppConstants.registeredDeviceTokenforGCM);
        assertEquals("token-2", AppSharedPreferences.getInstance().getUserDeviceToken());
        assertNull(AppSharedPreferences.getInstance().getSelectedCard());
    }
}

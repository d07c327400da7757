/*
 * Covers the chat screen's sending paths end to end: text, photo through the media picker and its
 * camera, voice notes, a failed upload with its retry, group mentions and offline sending. It also
 * covers read and delivery marks, the assistant chat and a user who takes no private messages.
 * TwoChatUsers supplies the server, Asha's account and Ravi's Phone, whose received list collects
 * every message he gets. Results are checked at his side, in the bytes the backend serves for a
 * media link, and in the app's local message database.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.ChatMedia;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Media;
import com.ralvotra.android.testing.Phone;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.TwoChatUsers;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest extends TwoChatUsers {

    /**
     * Looks a message up in the app's Room database by its stanza id; its status field tracks
     * pending, delivered and read.
     */
    private static ChatMessage stored(String id) {
        return MyuApplication.getChatDataBase().chatMessageDao().get(id);
    }

    /** Home, chat tab, new chat, search "ravi", tap him. */
    private static ChattingActivity chatWithRavi() {
        return Chats.chatWith(Chats.logIn("asha"), "ravi");
    }

    /** Holds the send button (the microphone while the field is empty) for the seconds, the microphone recording bytes. */
    private static byte[] recordVoiceNote(ChattingActivity chat, int seconds) throws Exception {
        // The permission is granted before the touch, so holding the button starts recording
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View mic = chat.findViewById(R.id.imageViewSend);
        // A press with no following release keeps the button held while time passes.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The main looper is advanced by seconds × 1000 ms, so 3 gives the 3000 ms that the
        // preview later shows as "0:03".
        Screens.idleFor(seconds * 1000L);
        // what the microphone recorded (Robolectric's MediaRecorder writes no file)
        byte[] voice = new byte[4096];
        voice[0] = 7;
        // The file is written while the button is still held, so it is in place when the release
        // hands the recording to the app.
        Files.write(new File(AppConstants.APP_FOLDER_AUDIO, "chat_audio.aac").toPath(), voice);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return voice;
    }

    /** The ChatMedia body of the message with the subject that reached Ravi's phone. */
    private ChatMedia receivedByRavi(String subject) {
        // Media messages are told apart by their subject ("chat_image", "chat_audio"), and their
        // body is JSON that Gson reads into ChatMedia; the first match is used.
        Screens.await(subject + " at ravi's", () -> ravi.received.stream().anyMatch(m -> subject.equals(m.getSubject())));
        return new Gson().fromJson(ravi.received.stream().filter(m -> subject.equals(m.getSubject())).findFirst().get().getBody(), ChatMedia.class);
    }

    private static byte[] served(String link) throws Exception {
        // Downloads the whole resource behind a media link, so a test can compare what the backend
        // serves with the bytes that were sent.
        try (InputStream in = new URL(link).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aPhotoTakenThroughThePickerReachesTheOtherUserAsAChatImageWhoseLinkServesIt() throws Exception {
        // Camera and media-read permissions are granted up front, so neither the picker nor its
        // camera stops at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ChattingActivity chat = chatWithRavi();
        chat.findViewById(R.id.imageViewImage).performClick();
        RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The dialog's list binds its rows later, so the test waits for row 0 before clicking it.
        Screens.await("the choices", () -> choices.findViewHolderForAdapterPosition(0) != null);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick(); // "Photo from gallery"

        // Peeking leaves the request in Robolectric's queue for Screens.next to start the picker
        // from; the intent is kept to deliver the picker's answer to the chat later.
        Intent pick = shadowOf(chat).peekNextStartedActivityForResult().intent;
        MediaPickerActivity picker = Screens.next(chat, MediaPickerActivity.class);
        picker.findViewById(R.id.stub_media_picker_camera).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        // the camera app (the host's part) writes its photo into the file shared with it
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = Media.png(Media.bitmap(32, 32, Color.RED));
        // The shared Uri is taken to name a file of the same last path segment in the picker's
        // external Pictures folder, which is where the photo is written.
        Files.write(new File(picker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), photo);
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        // The picker finishes on its own once it has taken the captured photo.
        Screens.await("the picked photo", picker::isFinishing);
        // The picker's result is delivered to the chat as the answer to its original request,
        // which starts the upload and send.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertArrayEquals(photo, served(receivedByRavi("chat_image").getMediaPath()));
    }

    @Test
    public void aVoiceNoteHeldOnTheMicIsPreviewedAndReachesTheOtherUserWithItsDuration() throws Exception {
        ChattingActivity chat = chatWithRavi();
        byte[] voice = recordVoiceNote(chat, 3);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layoutAudioPreview).getVisibility());
        // The three seconds the button was held show as minutes:seconds, "0:03".
        assertEquals("0:03", Screens.text(chat, R.id.textViewPreviewTime));
        chat.findViewById(R.id.imageViewPreviewSend).performClick();

        ChatMedia sent = receivedByRavi("chat_audio");
        // The duration travels in the message body in whole seconds.
        assertEquals(3, sent.getDuration().intValue());
        assertArrayEquals(voice, served(sent.getMediaPath()));
        // The sender's own row shows the audio label followed by the same "0:03".
        Chats.awaitShown(chat.findViewById(R.id.recyclerViewMessages), chat.getString(R.string.chat_audio) + " 0:03");
    }

    @Test
    public void aPhotoFromTheOtherUserOpensInThePhotoViewerWhenTapped() throws Exception {
        ChattingActivity chat = chatWithRavi();
        byte[] photo = Media.png(Media.bitmap(16, 16, Color.BLUE));
        ravi.sendMedia(asha, "chat_image", "beach.png", photo);

        Chats.tapRow(chat.findViewById(R.id.recyclerViewMessages), chat.getString(R.string.chat_image), 0);
        PhotoViewer viewer = Screens.next(chat, PhotoViewer.class);
        // The viewer is handed a local file path, not a link, and the file there holds exactly the
        // photo Ravi sent.
        assertArrayEquals(photo, Files.readAllBytes(new File(viewer.getIntent().getStringExtra("image_url_string")).toPath()));
    }

    @Test
    public void aVoiceNoteWhoseUploadFailsIsShownAsNotSentAndGoesOutOnRetry() throws Exception {
        ChattingActivity chat = chatWithRavi();
        byte[] voice = recordVoiceNote(chat, 2);
        String url = System.getProperty(RestServiceFactory.BASE_URL_PROPERTY);
        // Binding port 0 yields a free port, and the socket closes at once, so the base URL now
        // points to a local port with nothing listening and the upload fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(RestServiceFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        chat.findViewById(R.id.imageViewPreviewSend).performClick();
        View failed = Chats.row(chat.findViewById(R.id.recyclerViewMessages), chat.getString(R.string.chat_media_upload_failed));
        // The real URL is restored only after the failed row is shown, so the retry reaches the
        // live backend.
        System.setProperty(RestServiceFactory.BASE_URL_PROPERTY, url);

        failed.findViewById(R.id.textViewUploadRetry).performClick();
        assertArrayEquals(voice, served(receivedByRavi("chat_audio").getMediaPath()));
    }

    @Test
    public void aTextFoundFromThePeopleSearchReachesTheOtherUserAndTheirReplyIsShownAndMarked() throws Exception {
        ChattingActivity chat = chatWithRavi();
        assertTrue("the chat goes over TLS", TempStorage.getXMPPHelper().connection.isSecureConnection());

        Screens.type(chat, R.id.autoEditTextMessages, "Hello Ravi");
        chat.findViewById(R.id.imageViewSend).performClick();
        Message got = ravi.awaitBody("Hello Ravi");
        // Ravi's client acknowledges delivery, which moves the stored message to STATUS_DELIVERED.
        Screens.await("the delivery receipt", () -> stored(got.getStanzaId()).getStatus() == ChatMessage.STATUS_DELIVERED);

        org.jxmpp.jid.Jid asha = got.getFrom().asBareJid();
        // A ReadMarker naming the stanza id tells Asha's app that Ravi has read that exact
        // message.
        ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(asha).ofType(Message.Type.chat)
                .addExtension(new XMPPHelper.ReadMarker(got.getStanzaId())).build());
        Screens.await("the read mark", () -> stored(got.getStanzaId()).getStatus() == ChatMessage.STATUS_READ);

        ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(asha).ofType(Message.Type.chat)
                .setBody("Hi Asha").build());
        Chats.awaitShown((RecyclerView) chat.findViewById(R.id.recyclerViewMessages), "Hi Asha");
        // Showing Ravi's reply makes Asha's app send its own read marker back to him.
        Screens.await("asha's read mark", () -> ravi.received.stream().anyMatch(m -> m.hasExtension(XMPPHelper.ReadMarker.ELEMENT, XMPPHelper.ReadMarker.NAMESPACE)));
    }

    @Test
    public void aQuestionToTheAssistantFromTheChatListIsAnsweredInItsConversation() {
        HomeScreenActivity home = Chats.logIn("asha");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        Chats.tapRow(home.findViewById(R.id.recyclerViewChats), "Assistant", 0);
        ChattingActivity chat = Screens.next(home, ChattingActivity.class);
        RecyclerView messages = chat.findViewById(R.id.recyclerViewMessages);
        Chats.awaitShown(messages, "Hello Asha, I am the assistant. Ask me anything.");

        Screens.type(chat, R.id.autoEditTextMessages, "What is a prime number?");
        chat.findViewById(R.id.imageViewSend).performClick();
        // The assistant's answer quotes the question it was asked, so the expected row can be
        // built from the question.
        String answer = "You asked: \"What is a prime number?\". I am a stand-in assistant and have no answer of my own.";
        View row = Chats.row(messages, answer);
        // on the left, as the other side's messages are
        assertEquals(Gravity.START, ((LinearLayout) row.findViewById(R.id.layoutMessageRow)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertTrue(Chats.texts(messages).contains("What is a prime number?"));
    }

    @Test
    public void aMentionInAGroupMessageReachesTheOtherMemberAndOpensTheirProfile() throws Exception {
        ChattingActivity chat = Chats.newGroup(Chats.logIn("asha"), "Physics", "ravi");
        AutoCompleteTextView box = chat.findViewById(R.id.autoEditTextMessages);
        box.setText("Ask @ra");
        // The cursor must sit right after "@ra" for the box to offer matching members.
        box.setSelection(box.length());
        // Ravi must be the only suggestion, so position 0 is him.
        Screens.await("ravi offered", () -> box.getAdapter().getCount() == 1);
        box.getAdapter().getView(0, null, (ViewGroup) box.getParent()).performClick();
        box.append("about the lab");
        chat.findViewById(R.id.imageViewSend).performClick();

        // On the wire the mention holds Ravi's id, his login and his display name with the space
        // percent-encoded, between the app's markers, while the box itself shows "@ravi".
        ravi.awaitBody("Ask @" + ravi.id + "!~~!ravi!~~!Ravi%20Rao!>>! about the lab");
        // The backend keeps a record of the mention against Ravi's id.
        Screens.await("the mention recorded", () -> server.backend.chat.mentions.stream().anyMatch(m -> m.get("user").equals(ravi.id)));
        TextView body = Chats.row(chat.findViewById(R.id.recyclerViewMessages), "Ask @ravi about the lab").findViewById(R.id.textViewMessageBody);
        ((Spanned) body.getText()).getSpans(0, body.length(), LinkifyUserSpan.class)[0].onClick(body);
        assertEquals("@ravi", Screens.text(Screens.next(chat, UserProfileActivity.class), R.id.textViewHeader));
    }

    @Test
    public void anEmptyTextIsNotSentAndATextWrittenWhileTheServerIsDownGoesOutWhenItIsBack() throws Exception {
        HomeScreenActivity home = Chats.logIn("asha");
        UserProfileActivity.openActivity(home, new UserModel(ravi.id));
        UserProfileActivity profile = Screens.next(home, UserProfileActivity.class);
        // The profile's message button exists and is enabled only once the profile has loaded, so
        // the test polls for both.
        Screens.await("the message button", () -> profile.findViewById(R.id.textViewMessageUser) != null && profile.findViewById(R.id.textViewMessageUser).isEnabled());
        profile.findViewById(R.id.textViewMessageUser).performClick();
        ChattingActivity chat = Screens.next(profile, ChattingActivity.class);
        Screens.type(chat, R.id.autoEditTextMessages, "   ");
        chat.findViewById(R.id.imageViewSend).performClick();
        // An always-true wait lets the main looper run, so any send the tap started has had its
        // turn.
        Screens.await("the idle chat", () -> true);
        // A whitespace-only text leaves no chat message with Ravi in the database.
        assertTrue(MyuApplication.getChatDataBase().chatMessageDao().getMessages(ravi.id, ChatMessage.TYPE_CHAT, 10, 0).isEmpty());

        server.chat.halt();
        // Halting the chat server makes the screen show its not-connected bar.
        Screens.await("the not-connected notice", () -> chat.findViewById(R.id.layoutXmppInfo).getVisibility() == View.VISIBLE);
        Screens.type(chat, R.id.autoEditTextMessages, "Are you free later?");
        chat.findViewById(R.id.imageViewSend).performClick();
        Chats.awaitShown(chat.findViewById(R.id.recyclerViewMessages), "Are you free later?");
        // With no connection the text is still shown in the chat but kept in the database as
        // pending.
        assertEquals(ChatMessage.STATUS_PENDING, MyuApplication.getChatDataBase().chatMessageDao().getPendingMessages(TempStorage.getUserId()).get(0).getStatus());

        server.chat.resume();
        // Once the server resumes, the pending text is sent and the pending list empties.
        Screens.await("the pending text sent", () -> MyuApplication.getChatDataBase().chatMessageDao().getPendingMessages(TempStorage.getUserId()).isEmpty());
        ravi.close();
        // Ravi logs in again with a new connection, and the queued text must reach that session.
        ravi = new Phone("ravi", "secret1");
        ravi.awaitBody("Are you free later?");
    }

    @Test
    public void someoneWhoTurnedPrivateMessagesOffIsOfferedNoMessageBox() throws Exception {
        server.backend.store.userByLogin("ravi").addProperty("receivePrivateMsgSetting", 4); // "no one", as the settings save it
        ChattingActivity chat = chatWithRavi();
        // The notice is shown after the other user's settings are fetched, so it is polled for.
        Screens.await("the notice", () -> chat.findViewById(R.id.layoutChatInActive).getVisibility() == View.VISIBLE);
        assertEquals("This user does not receive private messages.", Screens.text(chat, R.id.textViewInActive));
        assertEquals(View.GONE, chat.findViewById(R.id.layoutChatFooter).getVisibility());
    }
}

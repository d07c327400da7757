/*
 * Exercises the home screen's chat list for Asha against chat accounts from TwoChatUsers: history
 * from the server, opening a chat, search, deleting a chat, a voice note's label and leaving a
 * group. Messages are sent over XMPP before the app logs in, so the list has to build itself from
 * the server's record. Most tests then select the chat tab, act on a row and check the local chat
 * database or stanzas Ravi receives.
 */
package com.ralvotra.android.view.fragment;

import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Phone;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.TwoChatUsers;
import com.ralvotra.android.view.activity.ChattingActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.xmpp.XMPPHelper;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest extends TwoChatUsers {

    /** Asha writes to Ravi from another phone and Ravi answers while the app is not signed in. */
    private void chatOnAnotherPhone() throws Exception {
        // A second session for Asha, closed by try-with-resources at the end of the block, so it
        // is gone before the app logs her in.
        try (Phone asha = new Phone("asha", "secret1")) {
            asha.xmpp.sendStanza(asha.xmpp.getStanzaFactory().buildMessageStanza().to(XMPPHelper.userJid(ravi.id))
                    .ofType(Message.Type.chat).setBody("See you at school").build());
            // Each send waits until the other side has the message, so both are on the server
            // before the app reads its history.
            ravi.awaitBody("See you at school");
            ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(XMPPHelper.userJid(asha.id))
                    .ofType(Message.Type.chat).setBody("Are you there?").build());
            asha.awaitBody("Are you there?");
        }
    }

    private static RecyclerView chatList(HomeScreenActivity home) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        return home.findViewById(R.id.recyclerViewChats);
    }

    @Test
    public void theServersHistoryFillsTheListAndARowOpensItsChat() throws Exception {
        chatOnAnotherPhone();
        HomeScreenActivity home = Chats.logIn("asha");
        RecyclerView list = chatList(home);
        Chats.awaitShown(list, "Ravi Rao");
        // The row is found by its last message, Ravi's reply.
        Chats.tapRow(list, "Are you there?", 0);
        ChattingActivity chat = Screens.next(home, ChattingActivity.class);
        Chats.awaitShown(chat.findViewById(R.id.recyclerViewMessages), "See you at school");
        // Opening the chat must send Ravi a stanza carrying the read marker, matched by element
        // and namespace.
        Screens.await("asha's read mark", () -> ravi.received.stream().anyMatch(m -> m.hasExtension(XMPPHelper.ReadMarker.ELEMENT, XMPPHelper.ReadMarker.NAMESPACE)));
    }

    @Test
    public void searchFindsAChatAndDeleteRemovesIt() throws Exception {
        chatOnAnotherPhone();
        HomeScreenActivity home = Chats.logIn("asha");
        RecyclerView list = chatList(home);
        Chats.awaitShown(list, "Ravi Rao");
        ((EditText) home.findViewById(R.id.autoEditTextSearch)).setText("rav");
        Chats.awaitShown(home.findViewById(R.id.recyclerViewChatsSearch), "Ravi Rao");
        ((EditText) home.findViewById(R.id.autoEditTextSearch)).setText("");

        // A long click selects the row, and the delete action then asks for confirmation in a
        // MaterialDialog.
        Chats.row(list, "Ravi Rao").performLongClick();
        Chats.tapAction(home, R.id.action_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The local chat database no longer holds a conversation with Ravi once deletion is done.
        Screens.await("the chat gone", () -> MyuApplication.getChatDataBase().chatConversationDao().getChatConversationDialog(ravi.id, 0) == null);
        assertFalse(Chats.texts(list).contains("Ravi Rao"));
    }

    @Test
    public void aVoiceNoteSentAsABareLinkIsListedAndShownInItsChat() throws Exception {
        // The message carries only the chat_audio subject and a bare URL body, and the list and
        // chat must still label it Audio.
        ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(XMPPHelper.userJid(asha))
                .ofType(Message.Type.chat).setSubject("chat_audio").setBody("https://files.school.test/note.aac").build());
        HomeScreenActivity home = Chats.logIn("asha");
        Chats.tapRow(chatList(home), "Audio", 0);
        ChattingActivity chat = Screens.next(home, ChattingActivity.class);
        Chats.awaitShown(chat.findViewById(R.id.recyclerViewMessages), "Audio");
    }

    @Test
    public void aMemberLeavesAGroupFromTheList() throws Exception {
        // Ravi creates the group with Asha as a member and gets back the group's id.
        int group = ravi.createGroup("Football", asha);
        ravi.sendToGroup(group, "Match at 5");
        HomeScreenActivity home = Chats.logIn("asha");
        RecyclerView list = chatList(home);
        Chats.row(list, "Football").performLongClick();
        Chats.tapAction(home, R.id.action_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Leaving from the list sends Ravi a message with the unsubscribe subject.
        Screens.await("ravi told asha left", () -> ravi.received.stream().anyMatch(m -> "unsubscribe".equals(m.getSubject())));
    }
}

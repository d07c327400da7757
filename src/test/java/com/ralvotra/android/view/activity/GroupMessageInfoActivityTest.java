/*
 * Checks that the message-info screen for a group message lists the members who read it. Asha
 * sends into a new group, Ravi's client answers with a read marker, and the receipt is stored
 * locally. The screen is opened from the message's action mode and is shown again after
 * Screens.inNewProcess.
 */
package com.ralvotra.android.view.activity;

import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.TwoChatUsers;
import com.ralvotra.android.xmpp.XMPPHelper;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupMessageInfoActivityTest extends TwoChatUsers {

    @Test
    public void theInfoOfAGroupMessageListsWhoReadIt() throws Exception {
        ChattingActivity chat = Chats.newGroup(Chats.logIn("asha"), "Study group", "ravi");
        Screens.type(chat, R.id.autoEditTextMessages, "Homework due Friday");
        chat.findViewById(R.id.imageViewSend).performClick();
        // Waits for Ravi's client to receive the message so the test can use its stanza id and
        // group address.
        Message got = ravi.awaitBody("Homework due Friday");
        // The read marker goes back as a groupchat stanza to the group's bare address and names
        // the message by its stanza id.
        ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(got.getFrom().asBareJid())
                .ofType(Message.Type.groupchat).addExtension(new XMPPHelper.ReadMarker(got.getStanzaId())).build());
        // The screen must not be opened until the local database has receipts for that message.
        Screens.await("ravi's receipt", () -> MyuApplication.getChatDataBase().chatMessageDao().get(got.getStanzaId()).getReceipts() != null);

        // A long click starts the message's action mode, where the info action is chosen.
        Chats.row(chat.findViewById(R.id.recyclerViewMessages), "Homework due Friday").performLongClick();
        Chats.tapAction(chat, R.id.action_message_info);
        GroupMessageInfoActivity info = Screens.next(chat, GroupMessageInfoActivity.class);
        Chats.awaitShown((RecyclerView) info.findViewById(R.id.recyclerViewReadBy), "Ravi Rao");

        // The list still names Ravi Rao when the screen is rebuilt in a new process from its
        // chatMessageModel extra.
        GroupMessageInfoActivity again = Screens.inNewProcess(info, "chatMessageModel");
        Chats.awaitShown((RecyclerView) again.findViewById(R.id.recyclerViewReadBy), "Ravi Rao");
    }
}

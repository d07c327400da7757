/*
 * Walks from a chat's header to the other user's page and uses that page's option menu to block
 * and then unblock him. The chat screen beneath follows each change. It then starts a group that
 * already holds him. Blocking is checked on the server side too, by a message from Ravi coming
 * back to him as an error.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.testing.TwoChatUsers;
import com.ralvotra.android.xmpp.XMPPHelper;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatUserCreateGroupActivityTest extends TwoChatUsers {

    @Test
    public void theChatHeaderOpensTheUserWhoIsBlockedAndUnblockedAndAGroupWithThemIsStarted() throws Exception {
        ChattingActivity chat = Chats.chatWith(Chats.logIn("asha"), "ravi");
        Steps.click(chat.findViewById(R.id.toolbar));
        ChatUserCreateGroupActivity screen = Screens.next(chat, ChatUserCreateGroupActivity.class);
        assertEquals("Ravi Rao", Screens.text(screen, R.id.textViewHeader));
        // The relation line is filled in only after a later load, so the test polls until it holds
        // the shared school.
        Screens.await("the relation", () -> Screens.text(screen, R.id.textViewRelation).equals("From your school, Delhi Public School"));

        Steps.click(screen.findViewById(R.id.imageViewOption));
        Steps.tapInPopup("Block");
        Steps.confirm();
        // Ravi writes to Asha after she has blocked him, over his own connection, so the block is
        // tested at the chat server and not only in her app.
        ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(XMPPHelper.userJid(asha))
                .ofType(Message.Type.chat).setBody("Can we talk?").build());
        // An error-type message reaching Ravi is the server refusing to pass his message to Asha.
        Screens.await("the bounce", () -> ravi.received.stream().anyMatch(m -> m.getType() == Message.Type.error));
        // The chat still open underneath swaps its message box for the blocked footer.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layoutChatFooterBlocked).getVisibility());
        Steps.click(screen.findViewById(R.id.imageViewOption));
        Steps.tapInPopup("Unblock");
        Steps.confirm();
        // After the unblock the message box comes back, which can happen later, so it is polled
        // for.
        Screens.await("the chat open again", () -> chat.findViewById(R.id.layoutChatFooter).getVisibility() == View.VISIBLE);

        Steps.click(screen.findViewById(R.id.textViewAddmemberToConversation));
        CreateGroupChatSelectUserActivity pick = Screens.next(screen, CreateGroupChatSelectUserActivity.class);
        // The group picker opens with Ravi already among the selected users.
        Chats.awaitShown(pick.findViewById(R.id.recyclerViewSelectedUsers), "Ravi Rao");
    }
}

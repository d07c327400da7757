/*
 * Checks that a message long-pressed in a chat can be forwarded, once to a group found through the
 * forward screen's search and once to another recent chat. Each test registers users on a fresh
 * chat server and sends the first messages from test Phones. It then drives Asha's app from the
 * home list to the chat, the forward action and the forward screen. Success is the forwarded text
 * arriving at a Phone that belongs to the target.
 */
package com.ralvotra.android.view.activity;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.ChatServerRule;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Phone;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.xmpp.XMPPHelper;
import org.jivesoftware.smack.packet.Message;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatForwardActivityTest {

    /**
     * JUnit applies the rule around each test, so every test registers its users on a server of
     * its own.
     */
    @Rule
    public final ChatServerRule server = new ChatServerRule();

    /**
     * Sends a plain chat message over the sender Phone's own XMPP connection, addressed to the JID
     * XMPPHelper builds from the receiver's numeric id, so the app sees it as coming from that
     * user.
     */
    private static void write(Phone from, int to, String text) throws Exception {
        from.xmpp.sendStanza(from.xmpp.getStanzaFactory().buildMessageStanza().to(XMPPHelper.userJid(to))
                .ofType(Message.Type.chat).setBody(text).build());
    }

    /** Opens Ravi's chat from the list and forwards his message there. */
    private static ChatForwardActivity forwardFromRavisChat() {
        // Tab 1 of the home screen is the chat list, and the row is found by the text of its last
        // message, so Ravi's message must have been sent first.
        HomeScreenActivity home = Chats.logIn("asha");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        Chats.tapRow(home.findViewById(R.id.recyclerViewChats), "Exam moved to Monday", 0);
        ChattingActivity chat = Screens.next(home, ChattingActivity.class);
        Chats.row(chat.findViewById(R.id.recyclerViewMessages), "Exam moved to Monday").performLongClick();
        Chats.tapAction(chat, R.id.action_forward);
        return Screens.next(chat, ChatForwardActivity.class);
    }

    @Test
    public void aMessageIsForwardedToAGroupFoundBySearch() throws Exception {
        int asha = Chats.register(server, "Asha", "asha");
        Chats.register(server, "Ravi", "ravi");
        try (Phone ravi = new Phone("ravi", "secret1")) {
            // Ravi creates the group with Asha as a member, so it can turn up among her chats.
            int group = ravi.createGroup("Football", asha);
            try (Phone ashasPhone = new Phone("asha", "secret1")) {
                // Asha's Phone is closed as soon as it has posted, before the app logs her in
                // under the same account.
                ashasPhone.sendToGroup(group, "I will bring the ball");
            }
            write(ravi, asha, "Exam moved to Monday");
            ChatForwardActivity forward = forwardFromRavisChat();
            Toolbar toolbar = forward.findViewById(R.id.toolbar);
            // The search item appears in the toolbar menu only some time after the screen opens,
            // so the test polls for it instead of reading the menu at once.
            Screens.await("the search field", () -> toolbar.getMenu().findItem(R.id.action_search) != null);
            ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("Foot", false);
            Chats.tapRow(forward.findViewById(R.id.recyclerViewChatsSearch), "Football", 0);
            forward.findViewById(R.id.imageViewForward).performClick();
            // Ravi, as a member of Football, receives the group message that carries the forwarded
            // text.
            ravi.awaitBody("Exam moved to Monday");
        }
    }

    @Test
    public void aMessageIsForwardedToAnotherRecentChat() throws Exception {
        int asha = Chats.register(server, "Asha", "asha");
        Chats.register(server, "Ravi", "ravi");
        Chats.register(server, "Meera", "meera");
        try (Phone ravi = new Phone("ravi", "secret1"); Phone meera = new Phone("meera", "secret1")) {
            // Meera writes first, which gives Asha a recent chat with her to forward into.
            write(meera, asha, "Hello from Meera");
            write(ravi, asha, "Exam moved to Monday");
            HomeScreenActivity home = Chats.logIn("asha");
            ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
            Chats.tapRow(home.findViewById(R.id.recyclerViewChats), "Exam moved to Monday", 0);
            ChattingActivity chat = Screens.next(home, ChattingActivity.class);

            Chats.row(chat.findViewById(R.id.recyclerViewMessages), "Exam moved to Monday").performLongClick();
            Chats.tapAction(chat, R.id.action_forward);
            ChatForwardActivity forward = Screens.next(chat, ChatForwardActivity.class);
            // Recent chats on the forward screen are listed by display name, not by the last
            // message.
            Chats.tapRow(forward.findViewById(R.id.recyclerView), "Meera Rao", 0);
            forward.findViewById(R.id.imageViewForward).performClick();
            // Only Meera's Phone is checked, since she is the chosen target.
            meera.awaitBody("Exam moved to Monday");
        }
    }
}

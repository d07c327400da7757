package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.ChatServerRule;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Phone;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.xmpp.XMPPHelper;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupChatActivityTest {

    @Rule
    public final ChatServerRule server = new ChatServerRule();

    private Phone ravi;

    @Before
    public void users() throws Exception {
        Chats.register(server, "Asha", "asha");
        Chats.register(server, "Ravi", "ravi");
        ravi = new Phone("ravi", "secret1");
    }

    @After
    public void close() {
        ravi.close();
    }

    @Test
    public void aGroupMadeFromTheNewChatSearchSubscribesItsMemberAndCarriesTheirMessages() throws Exception {
        HomeScreenActivity home = Chats.logIn("asha");
        ChattingActivity chat = Chats.newGroup(home, "Study group", "ravi");

        Message added = ravi.awaitBody(String.valueOf(ravi.id));
        assertEquals("subscribe", added.getSubject());
        Screens.type(chat, R.id.autoEditTextMessages, "Welcome");
        chat.findViewById(R.id.imageViewSend).performClick();
        Message welcome = ravi.awaitBody("Welcome");
        assertEquals(added.getFrom().asBareJid(), welcome.getFrom().asBareJid());

        ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(welcome.getFrom().asBareJid())
                .ofType(Message.Type.groupchat).setBody("Hi all").build());
        Chats.awaitShown((RecyclerView) chat.findViewById(R.id.recyclerViewMessages), "Hi all");
    }
}

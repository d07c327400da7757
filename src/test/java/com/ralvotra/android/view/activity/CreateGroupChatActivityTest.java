package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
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
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        home.findViewById(R.id.rightPost).performClick();
        NewChatSearchActivity search = Screens.next(home, NewChatSearchActivity.class);
        Chats.tapRow(search.findViewById(R.id.recyclerView), "New group", 0);
        CreateGroupChatSelectUserActivity pick = Screens.next(search, CreateGroupChatSelectUserActivity.class);
        Chats.tapRow(pick.findViewById(R.id.recyclerViewUsers), "@ravi", R.id.ll_cellClick);
        pick.findViewById(R.id.textViewContinue).performClick();
        CreateGroupChatActivity create = Screens.next(pick, CreateGroupChatActivity.class);
        Screens.type(create, R.id.editTextName, "Study group");
        create.findViewById(R.id.textViewSave).performClick();
        ChattingActivity chat = Screens.next(create, ChattingActivity.class);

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

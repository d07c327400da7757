package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.ChatServerRule;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Phone;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest {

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

    private static ChatMessage stored(String id) {
        return MyuApplication.getChatDataBase().chatMessageDao().get(id);
    }

    @Test
    public void aTextFoundFromThePeopleSearchReachesTheOtherUserAndTheirReplyIsShownAndMarked() throws Exception {
        HomeScreenActivity home = Chats.logIn("asha");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        home.findViewById(R.id.rightPost).performClick();
        NewChatSearchActivity search = Screens.next(home, NewChatSearchActivity.class);
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("ravi");
        Chats.tapRow(search.findViewById(R.id.recyclerView), "@ravi", R.id.ll_cellClick);
        ChattingActivity chat = Screens.next(search, ChattingActivity.class);

        Screens.type(chat, R.id.autoEditTextMessages, "Hello Ravi");
        chat.findViewById(R.id.imageViewSend).performClick();
        Message got = ravi.awaitBody("Hello Ravi");
        Screens.await("the delivery receipt", () -> stored(got.getStanzaId()).getStatus() == ChatMessage.STATUS_DELIVERED);

        org.jxmpp.jid.Jid asha = got.getFrom().asBareJid();
        ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(asha).ofType(Message.Type.chat)
                .addExtension(new XMPPHelper.ReadMarker(got.getStanzaId())).build());
        Screens.await("the read mark", () -> stored(got.getStanzaId()).getStatus() == ChatMessage.STATUS_READ);

        ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(asha).ofType(Message.Type.chat)
                .setBody("Hi Asha").build());
        Chats.awaitShown((RecyclerView) chat.findViewById(R.id.recyclerViewMessages), "Hi Asha");
        Screens.await("asha's read mark", () -> ravi.received.stream().anyMatch(m -> m.hasExtension(XMPPHelper.ReadMarker.ELEMENT, XMPPHelper.ReadMarker.NAMESPACE)));
    }
}

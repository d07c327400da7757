package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Phone;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.TwoChatUsers;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest extends TwoChatUsers {

    private static ChatMessage stored(String id) {
        return MyuApplication.getChatDataBase().chatMessageDao().get(id);
    }

    /** Home, chat tab, new chat, search "ravi", tap him. */
    private static ChattingActivity chatWithRavi() {
        HomeScreenActivity home = Chats.logIn("asha");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        home.findViewById(R.id.rightPost).performClick();
        NewChatSearchActivity search = Screens.next(home, NewChatSearchActivity.class);
        ((EditText) search.findViewById(R.id.editTextSearch)).setText("ravi");
        Chats.tapRow(search.findViewById(R.id.recyclerView), "@ravi", R.id.ll_cellClick);
        return Screens.next(search, ChattingActivity.class);
    }

    @Test
    public void aTextFoundFromThePeopleSearchReachesTheOtherUserAndTheirReplyIsShownAndMarked() throws Exception {
        ChattingActivity chat = chatWithRavi();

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

    @Test
    public void anEmptyTextIsNotSentAndATextWrittenWhileTheServerIsDownGoesOutWhenItIsBack() throws Exception {
        HomeScreenActivity home = Chats.logIn("asha");
        UserProfileActivity.openActivity(home, new UserModel(ravi.id));
        UserProfileActivity profile = Screens.next(home, UserProfileActivity.class);
        Screens.await("the message button", () -> profile.findViewById(R.id.textViewMessageUser) != null && profile.findViewById(R.id.textViewMessageUser).isEnabled());
        profile.findViewById(R.id.textViewMessageUser).performClick();
        ChattingActivity chat = Screens.next(profile, ChattingActivity.class);
        Screens.type(chat, R.id.autoEditTextMessages, "   ");
        chat.findViewById(R.id.imageViewSend).performClick();
        Screens.await("the idle chat", () -> true);
        assertTrue(MyuApplication.getChatDataBase().chatMessageDao().getMessages(ravi.id, ChatMessage.TYPE_CHAT, 10, 0).isEmpty());

        server.chat.halt();
        Screens.await("the not-connected notice", () -> chat.findViewById(R.id.layoutXmppInfo).getVisibility() == View.VISIBLE);
        Screens.type(chat, R.id.autoEditTextMessages, "Are you free later?");
        chat.findViewById(R.id.imageViewSend).performClick();
        Chats.awaitShown(chat.findViewById(R.id.recyclerViewMessages), "Are you free later?");
        assertEquals(ChatMessage.STATUS_PENDING, MyuApplication.getChatDataBase().chatMessageDao().getPendingMessages(TempStorage.getUserId()).get(0).getStatus());

        server.chat.resume();
        Screens.await("the pending text sent", () -> MyuApplication.getChatDataBase().chatMessageDao().getPendingMessages(TempStorage.getUserId()).isEmpty());
        ravi.close();
        ravi = new Phone("ravi", "secret1");
        ravi.awaitBody("Are you free later?");
    }

    @Test
    public void someoneWhoTurnedPrivateMessagesOffIsOfferedNoMessageBox() throws Exception {
        server.backend.store.userByLogin("ravi").addProperty("receivePrivateMsgSetting", 4); // "no one", as the settings save it
        ChattingActivity chat = chatWithRavi();
        Screens.await("the notice", () -> chat.findViewById(R.id.layoutChatInActive).getVisibility() == View.VISIBLE);
        assertEquals("This user does not receive private messages.", Screens.text(chat, R.id.textViewInActive));
        assertEquals(View.GONE, chat.findViewById(R.id.layoutChatFooter).getVisibility());
    }
}

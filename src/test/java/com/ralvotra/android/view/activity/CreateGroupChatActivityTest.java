/*
 * Builds a group chat from the new-chat search, first without a name, which is refused, and then
 * named. It checks that the member is told of the group by a "subscribe" message, receives the
 * group's messages from the same address, and that his group reply is shown in the creator's chat.
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.TwoChatUsers;
import com.ralvotra.android.xmpp.XMPPHelper;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupChatActivityTest extends TwoChatUsers {

    @Test
    public void aGroupMadeFromTheNewChatSearchSubscribesItsMemberAndCarriesTheirMessages() throws Exception {
        CreateGroupChatActivity create = Chats.groupForm(Chats.logIn("asha"), "ravi");
        create.findViewById(R.id.textViewSave).performClick();
        // Saving without a name only shows a toast and leaves the form open.
        assertEquals("Enter your group name", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the save button takes one tap per frame
        Screens.type(create, R.id.editTextName, "Study group");
        create.findViewById(R.id.textViewSave).performClick();
        ChattingActivity chat = Screens.next(create, ChattingActivity.class);

        // The notice Ravi gets has his own id as its body and "subscribe" as its subject.
        Message added = ravi.awaitBody(String.valueOf(ravi.id));
        assertEquals("subscribe", added.getSubject());
        Screens.type(chat, R.id.autoEditTextMessages, "Welcome");
        chat.findViewById(R.id.imageViewSend).performClick();
        Message welcome = ravi.awaitBody("Welcome");
        // The welcome comes from the same bare JID as the notice, so both are the group's address.
        assertEquals(added.getFrom().asBareJid(), welcome.getFrom().asBareJid());

        ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(welcome.getFrom().asBareJid())
                .ofType(Message.Type.groupchat).setBody("Hi all").build());
        Chats.awaitShown((RecyclerView) chat.findViewById(R.id.recyclerViewMessages), "Hi all");
    }
}

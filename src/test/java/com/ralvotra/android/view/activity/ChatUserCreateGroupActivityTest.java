package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.testing.ChatServerRule;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Phone;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.XMPPHelper;
import org.jivesoftware.smack.packet.Message;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatUserCreateGroupActivityTest {

    @Rule
    public final ChatServerRule server = new ChatServerRule();

    /** Opens the screen's options and taps the first (block or unblock), then confirms. */
    private static String blockOrUnblock(ChatUserCreateGroupActivity screen) {
        screen.findViewById(R.id.imageViewOption).performClick();
        TextView first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textViewOption1);
        String label = first.getText().toString();
        first.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return label;
    }

    @Test
    public void theChatUserIsBlockedAndUnblockedAndAGroupWithThemIsStarted() throws Exception {
        Chats.register(server, "Asha", "asha");
        int raviId = Chats.register(server, "Ravi", "ravi");
        try (Phone ravi = new Phone("ravi", "secret1")) {
            HomeScreenActivity home = Chats.logIn("asha");
            UserModel user = new UserModel(raviId);
            user.setName("Ravi");
            user.setSurName("Rao");
            ChatUserCreateGroupActivity.openActivity(home, user);
            ChatUserCreateGroupActivity screen = Screens.next(home, ChatUserCreateGroupActivity.class);
            Screens.await("the relation", () -> Screens.text(screen, R.id.textViewRelation).equals("From your school, Delhi Public School"));

            assertEquals("Block", blockOrUnblock(screen));
            ravi.xmpp.sendStanza(ravi.xmpp.getStanzaFactory().buildMessageStanza().to(XMPPHelper.userJid(TempStorage.getUserId()))
                    .ofType(Message.Type.chat).setBody("Can we talk?").build());
            Screens.await("the bounce", () -> ravi.received.stream().anyMatch(m -> m.getType() == Message.Type.error));
            assertEquals("Unblock", blockOrUnblock(screen));

            screen.findViewById(R.id.textViewAddmemberToConversation).performClick();
            CreateGroupChatSelectUserActivity pick = Screens.next(screen, CreateGroupChatSelectUserActivity.class);
            Chats.awaitShown(pick.findViewById(R.id.recyclerViewSelectedUsers), "Ravi Rao");
            pick.onBackPressed();
        }
    }
}

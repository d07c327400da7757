/*
 * Covers the group information screen as its owner and as a plain member, on top of the
 * TwoChatUsers base that provides the backend and Ravi's separate chat client. The tests act on
 * Asha's screens and then check two things: the stanzas that the other members' clients receive,
 * and the group role stored in the local chat database. role() reads that role, and a group closed
 * on this device shows the value "none".
 */
package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Media;
import com.ralvotra.android.testing.Phone;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import com.ralvotra.android.testing.TwoChatUsers;
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoUpdateTest extends TwoChatUsers {

    /**
     * Presses the positive button of the latest MaterialDialog, which is how each destructive step
     * here is confirmed.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Looks through the stored conversations for one of type 1 with the group's id and returns its
     * role. It returns null when no such conversation exists.
     */
    private static String role(int group) {
        for (ChatConversation c : MyuApplication.getChatDataBase().chatConversationDao().getAllChatConversations()) {
            if (c.getConversationType() == 1 && c.getConversationId() == group) return c.getGroupRole();
        }
        return null;
    }

    @Test
    public void theOwnerRenamesTheGroupAddsAndRemovesMembersAndDeletesIt() throws Exception {
        Chats.register(server, "Meera", "meera");
        // Meera's Phone is a second logged-in client whose received messages the test inspects.
        // The try-with-resources block closes it when the test ends.
        try (Phone meera = new Phone("meera", "secret1")) {
            ChattingActivity chat = Chats.newGroup(Chats.logIn("asha"), "Study group", "ravi");
            chat.findViewById(R.id.toolbar).performClick();
            GroupInfoUpdate info = Screens.next(chat, GroupInfoUpdate.class);
            RecyclerView members = info.findViewById(R.id.recyclerViewUsers);
            // Members load after the screen opens, so the test waits for Ravi's row before going
            // on.
            Chats.awaitShown(members, "Ravi");

            info.findViewById(R.id.textViewEdit).performClick();
            EditGroupChat edit = Screens.next(info, EditGroupChat.class);
            // A name of only a space is refused with a toast, so a blank name counts as missing.
            Screens.type(edit, R.id.editTextName, " ");
            edit.findViewById(R.id.textViewSave).performClick();
            assertEquals("Enter your group name", ShadowToast.getTextOfLatestToast());
            Screens.type(edit, R.id.editTextName, "Exam group");
            edit.findViewById(R.id.textViewSave).performClick();
            Screens.await("the new name", () -> Screens.text(info, R.id.textViewGroupName).equals("Exam group"));

            Chats.tapRow(members, "Invite members", R.id.layoutContent);
            CreateGroupChatSelectUserActivity pick = Screens.next(info, CreateGroupChatSelectUserActivity.class);
            Chats.tapRow(pick.findViewById(R.id.recyclerViewUsers), "@meera", R.id.ll_cellClick);
            pick.findViewById(R.id.textViewContinue).performClick();
            Chats.awaitShown(members, "Meera");
            // Adding Meera sends her client a message whose subject is subscribe; it is found by
            // waiting for a body equal to her id.
            assertEquals("subscribe", meera.awaitBody(String.valueOf(meera.id)).getSubject());

            Chats.tapRow(members, "Ravi", R.id.textViewDelete);
            confirm();
            // Removing Ravi is confirmed by his client receiving an unsubscribe message and by his
            // row leaving the member list.
            Screens.await("ravi told he was removed", () -> ravi.received.stream().anyMatch(m -> "unsubscribe".equals(m.getSubject())));
            assertFalse(Chats.texts(members).contains("Ravi"));

            // The group's number is parsed from the local part of the sender address on Meera's
            // message, and it is the conversation id that role() looks up.
            int group = Integer.parseInt(meera.awaitBody(String.valueOf(meera.id)).getFrom().getLocalpartOrNull().toString());
            // When the owner exits, the group is deleted: Meera receives destroy, and the local
            // conversation's role becomes "none".
            info.findViewById(R.id.textViewExit).performClick();
            confirm();
            Screens.next(info, HomeScreenActivity.class);
            Screens.await("meera told the group is gone", () -> meera.received.stream().anyMatch(m -> "destroy".equals(m.getSubject())));
            Screens.await("the group closed here", () -> "none".equals(role(group)));
        }
    }

    @Test
    public void aMemberLeavesTheGroupAndCanNoLongerWriteThere() throws Exception {
        // Ravi creates the group with Asha and posts in it before Asha logs in, so her chat list
        // must load both the group and the message.
        int group = ravi.createGroup("Football", asha);
        ravi.sendToGroup(group, "Match at 5");
        HomeScreenActivity home = Chats.logIn("asha");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        Chats.tapRow(home.findViewById(R.id.recyclerViewChats), "Football", 0);
        ChattingActivity chat = Screens.next(home, ChattingActivity.class);
        Chats.awaitShown(chat.findViewById(R.id.recyclerViewMessages), "Match at 5");

        chat.findViewById(R.id.toolbar).performClick();
        GroupInfoUpdate info = Screens.next(chat, GroupInfoUpdate.class);
        Chats.awaitShown(info.findViewById(R.id.recyclerViewUsers), "Ravi");
        // The edit control is hidden for a member who is not the owner.
        assertEquals(View.GONE, info.findViewById(R.id.textViewEdit).getVisibility());
        info.findViewById(R.id.textViewExit).performClick();
        confirm();
        Screens.next(info, HomeScreenActivity.class);
        Screens.await("ravi told asha left", () -> ravi.received.stream().anyMatch(m -> "unsubscribe".equals(m.getSubject())));
        Screens.await("the group closed here", () -> "none".equals(role(group)));
        // After she leaves, the chat screen that is still open switches to its inactive footer.
        Screens.await("the footer", () -> chat.findViewById(R.id.layoutChatInActive).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theGroupsPhotoIsKeptAndTheOwnerRemovesIt() throws Exception {
        ChattingActivity chat = Chats.newGroup(Chats.logIn("asha"), "Study group", "ravi");
        // Takes the id of the first group conversation, the one just created.
        int group = MyuApplication.getChatDataBase().chatConversationDao().getAllChatConversations().stream()
                .filter(c -> c.getConversationType() == 1).findFirst().get().getConversationId();
        // the photo as the group's edit screen sends it
        RestServiceFactory.createService().updateGroupChat(MultipartBody.Part.createFormData("image", "team.png",
                RequestBody.create(MediaType.parse("image/png"), Media.png(Media.bitmap(8, 8, 0xff3366cc)))), group, "Study group").execute();

        chat.findViewById(R.id.toolbar).performClick();
        GroupInfoUpdate info = Screens.next(chat, GroupInfoUpdate.class);
        Chats.awaitShown(info.findViewById(R.id.recyclerViewUsers), "Ravi");
        info.findViewById(R.id.textViewEdit).performClick();
        EditGroupChat edit = Screens.next(info, EditGroupChat.class);
        edit.findViewById(R.id.layoutPhoto).performClick();
        // The photo dialog's remove option clears the picture, and the save then finishes the edit
        // screen.
        Steps.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), edit.getString(R.string.remove_photo));
        edit.findViewById(R.id.textViewSave).performClick();
        Screens.await("the photo removed", edit::isFinishing);
        // Reads the group from the server again to confirm that no profile image is left.
        assertNull(RestServiceFactory.createService().groupInfo(group).execute().body().data.getGroup().getProfileImage());
    }
}

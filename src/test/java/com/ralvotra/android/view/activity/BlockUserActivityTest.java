/*
 * Asha blocks Ben from his profile's menu and confirms. The test waits until the chat backend
 * records the block. It then goes from settings to the blocked-users list and unblocks Ben from
 * his row, waiting until neither the backend nor the list shows the block.
 */
package com.ralvotra.android.view.activity;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.ChatServerRule;
import com.ralvotra.android.testing.Chats;
import com.ralvotra.android.testing.Screens;
import com.ralvotra.android.testing.Steps;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Blocking, which the app does in the chat: from a profile's menu, undone in the settings' blocked users. */
@RunWith(RobolectricTestRunner.class)
public class BlockUserActivityTest {

    /**
     * ChatServerRule supplies the chat backend whose profiles the test reads to check the block.
     */
    @Rule
    public final ChatServerRule server = new ChatServerRule();

    @Test
    public void aUserBlockedFromTheProfileIsUnblockedFromTheSettings() throws Exception {
        // The accounts returned by register carry the ids used to ask the backend whether the
        // block exists.
        Accounts asha = Accounts.register(server, "Asha", "asha", "secret1");
        Accounts ben = Accounts.register(server, "Ben", "ben", "secret1");
        HomeScreenActivity home = Chats.logIn("asha");
        UserProfileActivity profile = UserProfileActivityTest.openProfile(home, ben);
        UserProfileActivityTest.menu(profile, R.id.action_block);
        Steps.confirm();
        Screens.await("ben blocked", () -> server.backend.profiles.blocked(asha.id, ben.id));

        // The settings screen is built from an explicit intent with home as its context.
        SettingScreenActivity settings = Robolectric.buildActivity(SettingScreenActivity.class, new Intent(home, SettingScreenActivity.class)).setup().get();
        settings.findViewById(R.id.button_blockuser).performClick();
        BlockUserActivity blocked = Screens.next(settings, BlockUserActivity.class);
        RecyclerView list = blocked.findViewById(R.id.recyclerViewUsers);
        Steps.row(list, "Ben Rao").findViewById(R.id.textViewAction).performClick();
        Steps.confirm();
        // The backend update and the list refresh both happen asynchronously, so one poll waits
        // for both.
        Screens.await("ben unblocked", () -> !server.backend.profiles.blocked(asha.id, ben.id) && !Steps.shows(list, "Ben Rao"));
    }
}

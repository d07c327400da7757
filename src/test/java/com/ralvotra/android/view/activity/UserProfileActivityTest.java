package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.testing.Accounts;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private Accounts asha, ben;

    @Before
    public void registered() throws Exception {
        asha = Accounts.register(server, "Asha", "asha", "secret1");
        ben = Accounts.register(server, "Ben", "ben", "secret2");
    }

    /** Opens a user's profile as the app does from a list or a push: the user as the server sends it. */
    static UserProfileActivity openProfile(HomeScreenActivity home, Accounts who) throws Exception {
        UserDetailModel user = RestServiceFactory.createService().getUser(who.id).execute().body().data;
        UserProfileActivity.openActivity(home, user);
        return Screens.next(home, UserProfileActivity.class);
    }

    /** A view of the profile's header row. */
    static TextView header(UserProfileActivity profile, int id) {
        RecyclerView list = profile.findViewById(R.id.recyclerViewProfile);
        Screens.await("the profile header", () -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void anotherUsersProfileIsFollowedAndUnfollowed() throws Exception {
        UserProfileActivity profile = openProfile(asha.logIn(), ben);
        assertEquals("@ben", Screens.text(profile, R.id.textViewHeader));
        Screens.await("ben's name", () -> header(profile, R.id.textViewProfileName).getText().toString().equals("Ben Rao"));

        header(profile, R.id.textViewFollowUser).performClick();
        Screens.await("following", () -> header(profile, R.id.textViewFollowUser).getText().toString().equals("Following"));
        assertEquals(2, server.backend.profiles.followState(asha.id, ben.id));
        assertEquals("1", header(profile, R.id.textViewFollowersCount).getText().toString());

        header(profile, R.id.textViewFollowUser).performClick();
        confirm();
        Screens.await("unfollowed", () -> header(profile, R.id.textViewFollowUser).getText().toString().equals("Follow"));
        assertEquals(0, server.backend.profiles.followState(asha.id, ben.id));
        assertEquals("0", header(profile, R.id.textViewFollowersCount).getText().toString());
    }

    @Test
    public void aPrivateAccountIsAskedNotFollowed() throws Exception {
        JsonObject setting = new JsonObject();
        setting.addProperty("isPrivate", true);
        ben.phone().updateprofileSetting(ben.id, setting).execute();

        UserProfileActivity profile = openProfile(asha.logIn(), ben);
        header(profile, R.id.textViewFollowUser).performClick();
        Screens.await("requested", () -> header(profile, R.id.textViewFollowUser).getText().toString().equals("Requested"));
        assertEquals(1, server.backend.profiles.followState(asha.id, ben.id));
        assertEquals("0", header(profile, R.id.textViewFollowersCount).getText().toString());
    }
}

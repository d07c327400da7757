package com.ralvotra.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.utils.TempStorage;
import com.google.android.material.tabs.TabLayout;
import com.ralvotra.android.view.activity.ChattingActivity;
import com.ralvotra.android.view.activity.CreateGroupChatActivity;
import com.ralvotra.android.view.activity.CreateGroupChatSelectUserActivity;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.NewChatSearchActivity;
import com.ralvotra.android.view.activity.LoginScreenActivity;
import com.ralvotra.android.xmpp.XMPPHelper;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the chat tests do as users: register, log in to the app until its chat is connected, read and tap lists. */
public final class Chats {

    private Chats() {
    }

    /** Registers a user at the stand-in (through the app's ApiService), password "secret1"; returns the user's id. */
    public static int register(BackendRule server, String name, String username) throws Exception {
        int school = server.backend.store.universities.get(0).get("id").getAsInt();
        return RestServiceFactory.createService().registerUser(new RegistrationRequest(2, school, name, username,
                username + "@school.test", "secret1", false, "Rao")).execute().body().data.getId();
    }

    /**
     * Logs in through the login screen (notifications allowed, as after an earlier answer to the
     * home screen's question); returns the home screen once the chat is connected.
     */
    public static HomeScreenActivity logIn(String username) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        Screens.type(login, R.id.et_email, username);
        Screens.type(login, R.id.et_passwrod, "secret1");
        login.findViewById(R.id.btn_email_login).performClick();
        HomeScreenActivity home = Screens.next(login, HomeScreenActivity.class);
        XMPPHelper xmpp = TempStorage.getXMPPHelper();
        Screens.await("the chat connection", xmpp::isConnected);
        return home;
    }

    /** Opens a one-to-one chat from the home screen as a user does (chat tab, new chat, search the username, tap the user). */
    public static ChattingActivity chatWith(HomeScreenActivity home, String username) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        home.findViewById(R.id.rightPost).performClick();
        NewChatSearchActivity search = Screens.next(home, NewChatSearchActivity.class);
        ((EditText) search.findViewById(R.id.editTextSearch)).setText(username);
        tapRow(search.findViewById(R.id.recyclerView), "@" + username, R.id.ll_cellClick);
        return Screens.next(search, ChattingActivity.class);
    }

    /**
     * Opens the form of a new group from the home screen as a user does (chat tab, new chat, new
     * group, pick the users, continue).
     */
    public static CreateGroupChatActivity groupForm(HomeScreenActivity home, String... usernames) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        home.findViewById(R.id.rightPost).performClick();
        NewChatSearchActivity search = Screens.next(home, NewChatSearchActivity.class);
        tapRow(search.findViewById(R.id.recyclerView), "New group", 0);
        CreateGroupChatSelectUserActivity pick = Screens.next(search, CreateGroupChatSelectUserActivity.class);
        for (String username : usernames) tapRow(pick.findViewById(R.id.recyclerViewUsers), "@" + username, R.id.ll_cellClick);
        pick.findViewById(R.id.textViewContinue).performClick();
        return Screens.next(pick, CreateGroupChatActivity.class);
    }

    /** Makes a group through its form (named, saved); returns its chat screen. */
    public static ChattingActivity newGroup(HomeScreenActivity home, String name, String... usernames) {
        CreateGroupChatActivity create = groupForm(home, usernames);
        Screens.type(create, R.id.editTextName, name);
        create.findViewById(R.id.textViewSave).performClick();
        return Screens.next(create, ChattingActivity.class);
    }

    /** Every text shown in the view and its children. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Waits until the list shows the text. */
    public static void awaitShown(RecyclerView list, String text) {
        Screens.await("'" + text + "' in the list", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return texts(list).contains(text);
        });
    }

    /** The row of the list that shows the text (waiting for it). */
    public static View row(RecyclerView list, String text) {
        awaitShown(list, text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " is not in one row");
    }

    /** Taps the row that shows the text (or its child with the id, when not 0). */
    public static void tapRow(RecyclerView list, String text, int id) {
        View row = row(list, text);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** Taps an item of the action mode (selection) bar. */
    public static void tapAction(android.app.Activity activity, int id) {
        activity.getWindow().getDecorView().findViewById(id).performClick();
    }
}

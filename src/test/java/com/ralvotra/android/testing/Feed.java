package com.ralvotra.android.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.CreateNewAssignment;
import com.ralvotra.android.rest.RequestModel.CreateNewPost;
import com.ralvotra.android.rest.RequestModel.LoginRequest;
import com.ralvotra.android.rest.Response.NewsModel;
import com.ralvotra.android.rest.services.ApiService;
import com.ralvotra.android.utils.TempStorage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.LoginScreenActivity;
import com.ralvotra.backend.Backend;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPopupMenu;

/** What the feed's tests share: users who log in through the app, the feed's rows, the posting service. */
public final class Feed {

    private Feed() {
    }

    /** Registers a user (user type 2, a student, unless given) through the app's REST client; the stand-in's record of the user. */
    public static JsonObject register(Backend backend, String username, int userTypeId) throws Exception {
        int school = backend.store.universities.get(0).get("id").getAsInt();
        RestServiceFactory.createService().registerUser(new RegistrationRequest(userTypeId, school, username.substring(0, 1).toUpperCase() + username.substring(1), username, username + "@school.test", "secret1", false, "Rao")).execute();
        return backend.store.userByLogin(username);
    }

    /** Runs REST calls through the app's client as another user, in that user's session. */
    public static <T> T as(String username, Callable<T> calls) throws Exception {
        String token = RestServiceFactory.createService().loginUser(new LoginRequest(username, "secret1", "android", "")).execute().headers().get(RestServiceFactory.HEADER_AUTH_TOKEN);
        String before = TempStorage.getAuthToken();
        TempStorage.setAuthToken(token);
        try {
            return calls.call();
        } finally {
            TempStorage.setAuthToken(before);
        }
    }

    /** The user writes a post to the wall (with wall) and the boards, as the posting service does: create, then publish; its listings. */
    public static List<NewsModel> post(String username, String text, boolean wall, Integer... boardIds) throws Exception {
        return as(username, () -> {
            ApiService api = RestServiceFactory.createService();
            int id = api.createNewPost(new CreateNewPost(0, text, wall ? 1 : 2, new ArrayList<>(Arrays.asList(boardIds)))).execute().body().data.get(0).getId();
            return api.publishNews(id).execute().body().data;
        });
    }

    /** The user sets an assignment, due tomorrow, on the boards (graded when out of a total), as the posting service does; its first listing. */
    public static NewsModel assignment(String username, String title, int totalGrade, Integer... boardIds) throws Exception {
        return as(username, () -> {
            ApiService api = RestServiceFactory.createService();
            long tomorrow = System.currentTimeMillis() + 86_400_000L;
            int id = api.createNewAssigment(new CreateNewAssignment(0, title, "Write 300 words", totalGrade, false, 6, tomorrow, new ArrayList<>(Arrays.asList(boardIds)), totalGrade > 0)).execute().body().data.getNewsid();
            return api.publishAssignemt(id).execute().body().data.get(0);
        });
    }

    /** Logs the user in on the login screen and follows the app to its home screen; the user has allowed the app's permissions. */
    public static HomeScreenActivity logIn(String username) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        Screens.type(login, R.id.et_email, username);
        Screens.type(login, R.id.et_passwrod, "secret1");
        login.findViewById(R.id.btn_email_login).performClick();
        return Screens.next(login, HomeScreenActivity.class);
    }

    /** The list of posts of the home screen's news feed tab. */
    public static RecyclerView feed(HomeScreenActivity home) {
        Fragment feed = home.getFragmentFromViewpager();
        return feed.getView().findViewById(R.id.recyclerViewFeeds);
    }

    /** The first row of the list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Picks the option with the title from the pop-up menu the app showed last. */
    public static void option(String title) {
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }

    /** On the report screen: picks the second listed reason, sends, and waits for the screen to close. */
    public static void reportWithSecondReason(android.app.Activity report) {
        RecyclerView reasons = report.findViewById(R.id.recyclerViewReportReasons);
        Screens.await("the reasons", () -> reasons.findViewHolderForAdapterPosition(1) != null);
        reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewTitle).performClick();
        report.findViewById(R.id.textViewSubmit).performClick();
        Screens.await("the report sent", report::isFinishing);
    }

    /** Whether a text view in the tree shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The service the app started last, created and started with that intent, as the system would. */
    public static <T extends Service> ServiceController<T> startedService(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return Robolectric.buildService(expected, intent).create().startCommand(0, 1);
    }

    /** Hands the next intent the app sent to the running service on to it. */
    public static void deliver(ServiceController<?> service) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no intent was sent to the service", intent);
        service.withIntent(intent).startCommand(0, 2);
    }
}

package com.ralvotra.android.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.view.activity.HomeScreenActivity;
import com.ralvotra.android.view.activity.LoginScreenActivity;
import java.io.IOException;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does in the board tests: registers (through the app's REST client), logs in on the
 * login screen, picks on a screen started for a result, taps what a screen shows, confirms a dialog.
 */
public final class Steps {

    public static final String PASSWORD = "secret1";

    private Steps() {
    }

    /** Registers a user of the type (1 professor, 2 student, ...) at the stand-in's first school; returns the id. */
    public static int register(BackendRule server, String username, int userTypeId) throws IOException {
        int school = server.backend.store.universities.get(0).get("id").getAsInt();
        String name = username.substring(0, 1).toUpperCase() + username.substring(1);
        return RestServiceFactory.createService().registerUser(new RegistrationRequest(userTypeId, school, name, username,
                username + "@school.test", PASSWORD, false, "Rao")).execute().body().data.getId();
    }

    /** Logs in on the login screen and returns the home screen it opens; the user has allowed notifications, so screens ask no more. */
    public static HomeScreenActivity logIn(String username) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        Screens.type(login, R.id.et_email, username);
        Screens.type(login, R.id.et_passwrod, PASSWORD);
        login.findViewById(R.id.btn_email_login).performClick();
        return Screens.next(login, HomeScreenActivity.class);
    }

    /**
     * The screen that the activity started for a result: the user acts on it (act), and its result
     * goes back to the activity, as the system does when it finishes.
     */
    public static <T extends Activity> T forResult(Activity from, Class<T> expected, Consumer<T> act) {
        Intent[] started = new Intent[1];
        Screens.await("a screen started from " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).peekNextStartedActivityForResult() == null ? null
                        : shadowOf(from).peekNextStartedActivityForResult().intent) != null);
        T next = Screens.next(from, expected);
        act.accept(next);
        Screens.await(expected.getSimpleName() + " to finish", next::isFinishing);
        shadowOf(from).receiveResult(started[0], shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        return next;
    }

    /** Waits until the window (laid out, so lists make their rows) shows the text, and returns the view showing it. */
    public static View seen(View anyView, String text) {
        View[] found = new View[1];
        try {
            Screens.await("\"" + text + "\" on the screen", () -> (found[0] = find(layout(anyView), text)) != null);
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            texts(anyView.getRootView(), shown);
            throw new AssertionError(e.getMessage() + "; the screen shows:" + shown);
        }
        return found[0];
    }

    /** Whether the view's window (laid out) shows the text now. */
    public static boolean shows(View anyView, String text) {
        return find(layout(anyView), text) != null;
    }

    /** Lays the view's window out as the next frame would (pagers make their pages, lists their rows); returns its root. */
    public static View layout(View anyView) {
        View root = anyView.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return root;
    }

    /** Taps the row or button that shows the text. */
    public static void tap(View anyView, String text) {
        View v = seen(anyView, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** Taps the control as a user can: it shows, with a size, on the laid-out screen. */
    public static void click(View control) {
        assertShown(control);
        control.performClick();
    }

    /** Checks that the view shows, with a size, on the laid-out screen. */
    public static void assertShown(View control) {
        layout(control);
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " has no size: " + control.getWidth() + "x" + control.getHeight(), control.getWidth() > 0 && control.getHeight() > 0);
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    public static View row(View list, String text) {
        View v = seen(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the text in the pop-up menu on the screen. */
    public static void tapInPopup(String text) {
        Screens.await("a pop-up", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    /** Answers the dialog on the screen with its positive button. */
    public static void confirm() {
        Screens.await("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) out.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

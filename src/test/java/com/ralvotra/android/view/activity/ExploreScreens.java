package com.ralvotra.android.view.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralvotra.android.rest.RequestModel.RegistrationRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.testing.BackendRule;
import com.ralvotra.android.testing.Screens;

/** What the explore tests do: register users of other schools or types, find and tap what a list shows. */
final class ExploreScreens {

    private ExploreScreens() {
    }

    /** Registers a user (password "secret1") of the n-th school of the stand-in, of the user type. */
    static int register(BackendRule server, int school, int userType, String name, String username) throws Exception {
        int schoolId = server.backend.store.universities.get(school).get("id").getAsInt();
        retrofit2.Response<?> reply = RestServiceFactory.createService().registerUser(new RegistrationRequest(userType, schoolId, name, username,
                username + "@school.test", "secret1", false, "Rao")).execute();
        assertTrue(reply.isSuccessful());
        return ((com.ralvotra.android.rest.Response.ResponseModel<com.ralvotra.android.rest.model.UserDetailModel>) reply.body()).data.getId();
    }

    /** Lays the list out as a phone's screen would. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The shown text view with this text, at any depth; null when none. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the list (laid out anew each time) shows the text; returns its view. */
    static TextView await(View list, String text) {
        TextView[] found = new TextView[1];
        Screens.await("'" + text + "' shown", () -> {
            layout(list);
            return (found[0] = find(list, text)) != null;
        });
        return found[0];
    }

    /** The row (a list item) that shows the text. */
    static View row(View list, String text) {
        View view = await(list, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Taps the view with the id in the row that shows the text. */
    static void tap(View list, String text, int id) {
        row(list, text).findViewById(id).performClick();
    }
}

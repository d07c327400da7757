package com.ralvotra.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.view.activity.SplashScreenActivity;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.backend.Backend;
import com.ralvotra.backend.ChatServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (README): starts the REST server stand-in and the chat server, launches the app from its launcher,
 * SplashScreenActivity, under Robolectric, follows it to its first interactive screen and prints that
 * screen. Not part of the test suite (surefire excludes it); run by build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyuApplication.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from the backend.port system property and is 0 when that property is
        // unset.
        Backend backend = Backend.start(Integer.getInteger("backend.port", 0));
        System.setProperty(RestServiceFactory.BASE_URL_PROPERTY, backend.baseUrl());
        ChatServer chat = ChatServer.start(backend);
        XMPPHelper.port = chat.port;
        try {
            Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // the splash screen waits two seconds, then routes on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(screen).getNextStartedActivity();
            while (next != null) {
                // Each next screen is built from the class named in the started intent, together
                // with that intent, so it gets its extras; idling then lets it start the following
                // screen.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("backend stand-in: " + backend.baseUrl());
            System.out.println("chat server: " + XMPPHelper.host + ":" + chat.port);
            System.out.println("screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), "  ");
        } finally {
            chat.stop();
            backend.stop();
        }
    }

    /** The visible texts, fields and buttons, in layout order. */
    private static void print(View view, String indent) {
        // An invisible view is skipped along with all its children, because the return comes
        // before the walk over the group.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button are tested before TextView because both are TextViews and would
        // otherwise print as plain text.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(indent + "field: [" + field.getText() + "]" + (field.getHint() != null ? " hint: " + field.getHint() : ""));
        } else if (view instanceof Button) {
            System.out.println(indent + "button: " + ((Button) view).getText());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, and a clickable text view prints as a link.
            if (text.length() > 0) System.out.println(indent + (view.isClickable() ? "link: " : "text: ") + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children get the parent's indent, so the output is a flat list in layout order.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}

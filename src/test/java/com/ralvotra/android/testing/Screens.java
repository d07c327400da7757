package com.ralvotra.android.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** What a test does as a user: wait for replies, follow the app to its next screen, type. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper until the condition holds (replies from the stand-in arrive there), or
     * fails after 30 s. The looper clock moves on with the real one, so delayed work runs too.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The screen the activity started next (waiting for it), created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        await("a screen started from " + from.getClass().getSimpleName(), () -> (started[0] = nextScreen(from)) != null);
        assertNotNull("no screen but " + started[0], started[0].getComponent());
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + started[0].getComponent().getClassName() + " was started");
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The next screen the activity started, passing over the system's permission requests (not screens of the app). */
    public static Intent nextScreen(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** Runs the main looper for the given time (delayed posts, timers). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Measures and lays out the view's window as the system's next frame would. */
    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The screen as the system rebuilds it from its intent after the app's process was ended in
     * the background: those of the named fields of its class that are static, set by no one in the
     * new process, are empty.
     */
    public static <T extends Activity> T inNewProcess(T screen, String... fields) throws Exception {
        for (String name : fields) {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            if (Modifier.isStatic(field.getModifiers())) field.set(null, null);
        }
        return (T) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
    }
}

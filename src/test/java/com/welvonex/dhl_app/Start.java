package com.welvonex.dhl_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app as the Android host does, against the stand-in server. Launches
 * SplashActivity, signs in with a seeded account, chooses the event and enters MainActivity, printing each screen.
 * Not part of the test suite (its name matches no test pattern): mvn -B -q test -Dtest=Start
 */
public class Start extends AppTestBase {

    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent login = next(splash);
        show(start(LoginActivity.class, login));
        System.out.println("Signing in as " + EMAIL);
        SelectEventActivity select = start(SelectEventActivity.class, signIn(EMAIL, PASSWORD));
        show(select);
        MainActivity main = start(MainActivity.class, enter(select));
        settle();
        show(main);
    }

    private static void show(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView());
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}

package com.norvezo.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** JGame launched under Robolectric as the app starts it, its script calls recorded by ShadowJGame. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJGame.class)
public abstract class LaunchedGame {
    ActivityController<JGame> controller;
    JGame game;

    @Before
    public void start() {
        // The lists are static and outlive a test, so each test starts with them empty.
        ShadowJGame.calls.clear();
        ShadowJGame.threads.clear();
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(JGame.class).setup();
        game = controller.get();
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
    }

    /** Lets the main looper's clock pass ms milliseconds and runs what is due, then what the GL thread was handed. */
    static void idle(long ms) {
        // idleFor moves the clock and runs tasks as they fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
        // Then every looper, the GL thread's too, runs what it was handed.
        for (Looper looper : ShadowLooper.getAllLoopers())
            shadowOf(looper).idle();
    }
}

package com.norvezo.game;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Records the game scripts' functions that JGame calls through its native runJSFunc, and their threads. */
@Implements(JGame.class)
public class ShadowJGame extends ShadowActivity {
    public static final List<String> calls = new ArrayList<>();
    public static final List<Thread> threads = new ArrayList<>();

    /**
     * Takes the place of the native runJSFunc, so tests run without the engine's library. Each
     * call is kept as name plus parameter, such as "onPaid[1,...]".
     */
    @Implementation
    protected static void runJSFunc(String name, String param) {
        calls.add(name + param);
        // The thread is kept so that a test can check which thread called the script.
        threads.add(Thread.currentThread());
    }
}

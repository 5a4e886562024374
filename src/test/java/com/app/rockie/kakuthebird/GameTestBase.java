/*
 * Gives each test a freshly started MainActivity and its GamePanel. touch() and tap() dispatch
 * events at fixed button centres, frame() runs one update and draw onto a recording canvas and
 * returns its description, and framesFor() repeats that for a wall-clock span. Reflection helpers
 * read and write private fields of the panel, the scenes and SoundPlayer.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game from MainActivity on a 1080x1920 phone and drives it by touches and by the
 * frames that MainThread would run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class GameTestBase {
    // Button centres on 1080x1920, worked out from the scenes' own rectangles.
    static final int[] CONTINUE = {540, 300}, NEW_GAME = {540, 630}, HIGH_SCORES = {540, 960}, HOW_TO_PLAY = {540, 1290}, SOUND = {540, 1615};
    static final int[] CLASSIC = {206, 960}, FASTA = {540, 960}, SHOOTOUT = {873, 960}, PLAY = {540, 1680};
    /**
     * Gameplay controls: the two wings at the bottom left, drop, menu, and the bird up and down
     * buttons drawn in Fasta.
     */
    static final int[] LEFT = {158, 1762}, RIGHT = {404, 1762}, DROP = {922, 1270}, MENU = {940, 140}, BIRD_UP = {922, 1516}, BIRD_DOWN = {922, 1762};
    /**
     * Choices on the game-over screen, and the back arrow of the how-to-play screen.
     */
    static final int[] OVER_CONTINUE = {540, 960}, OVER_NEW_GAME = {440, 1155}, OVER_QUIT = {937, 1155}, BACK = {962, 117};

    protected MainActivity activity;
    protected GamePanel panel;
    protected Canvas canvas;

    @Before
    public void startGame() {
        // Static fields outlive the previous test's activity, so the mode and the pause flag are
        // put back before each start.
        GameplayScene.GAME_MODE = 0;
        GameplayScene.paused = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The GamePanel set by onCreate is the only child of the content view.
        panel = (GamePanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected void touch(int action, int[] at) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state; the down time and the event time are the same
        // instant.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0], at[1], 0));
    }

    protected void tap(int[] at) {
        touch(MotionEvent.ACTION_DOWN, at);
        touch(MotionEvent.ACTION_UP, at);
    }

    /**
     * One pass of the game loop as MainThread makes it; returns what was drawn.
     */
    protected String frame() {
        // A bare Robolectric Canvas records its draw calls as text, so tests look for drawable
        // names in the description.
        canvas = new Canvas();
        panel.update();
        panel.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    protected String framesFor(long ms) throws InterruptedException {
        // Sleeps 10 ms before each frame so the scenes' time-based steps can advance; even with ms
        // of 0, one frame still runs.
        long end = System.currentTimeMillis() + ms;
        String drawn;
        do {
            Thread.sleep(10);
            drawn = frame();
        } while (System.currentTimeMillis() < end);
        return drawn;
    }

    protected static int scene() {
        return SceneManager.ACTIVE_SCENE;
    }

    protected Object game() {
        // Index 0 of SceneManager's private list is the gameplay scene, which is replaced by a new
        // object on NEW_GAME, so callers compare identities to detect a restart.
        return ((List<?>) field(field(panel, "manager"), "scenes")).get(0);
    }

    protected static int score() {
        return GameplayScene.getLifeScore();
    }

    protected static void setScore(int score) {
        setField(GameplayScene.class, "LIFE_SCORE", score);
    }

    protected static ShadowSoundPool sounds() {
        return shadowOf((SoundPool) field(SoundPlayer.class, "soundPool"));
    }

    protected static Object field(Object owner, String name) {
        try {
            // A Class owner means a static field, which is read with a null receiver.
            return find(owner, name).get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void setField(Object owner, String name, Object value) {
        try {
            find(owner, name).set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field find(Object owner, String name) throws NoSuchFieldException {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones.
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}

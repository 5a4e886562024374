/*
 * Starts the app's own loop by creating ShadowPhoneScreen's screen, then runs each space-separated
 * step: it presses and releases a point, presses back, or sleeps. After taps and back it waits
 * -Dwait ms, 1000 by default, then prints the active scene and the score. Finally it destroys the
 * surface, prints the stored sound switch and best scores, and saves the last frame as
 * target/screen.png.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: MainActivity on a 1080x1920 phone, its own MainThread running the
 * game, played by the taps given in -Dtaps ("x,y", "x,y,ms" held, "back", "wait,ms").
 */
@Config(shadows = ShadowPhoneScreen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGame extends GameTestBase {
    private static final String[] SCREENS = {"game", "menu", "game mode", "high scores", "how to play"};

    @Test
    public void play() throws Exception {
        ShadowPhoneScreen.Screen screen = (ShadowPhoneScreen.Screen) panel.getHolder();
        long wait = Long.getLong("wait", 1000);
        screen.create();
        // An empty -Dtaps splits into one empty step, which reaches the final else and is skipped
        // without printing.
        for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
            String[] part = step.split(",");
            if (step.equals("back")) {
                activity.onBackPressed();
                Thread.sleep(wait);
            } else if (part[0].equals("wait")) {
                Thread.sleep(Long.parseLong(part[1]));
            } else if (part.length >= 2) {
                int[] at = {Integer.parseInt(part[0]), Integer.parseInt(part[1])};
                touch(MotionEvent.ACTION_DOWN, at);
                // A step of "922,1270,300" keeps the drop pressed for 300 ms; with no third part
                // the press lasts 100 ms.
                Thread.sleep(part.length > 2 ? Long.parseLong(part[2]) : 100);
                touch(MotionEvent.ACTION_UP, at);
                Thread.sleep(wait);
            } else {
                continue;
            }
            int scene = SceneManager.ACTIVE_SCENE;
            System.out.println(step + " -> scene " + scene + " (" + SCREENS[scene] + "), score " + GameplayScene.getLifeScore());
        }
        // Stops and joins the loop first, so the bitmap is no longer being drawn when it is saved.
        screen.destroy();

        System.out.print("stored: Sounds=" + MainActivity.mySharedPref.getBoolean("Sounds", true));
        for (String mode : new String[]{"Classic", "Fasta", "Shootout"}) {
            int best = MainActivity.mySharedPref.getInt(mode + " HighScore", -1);
            System.out.print(", " + mode + " HighScore=" + (best == -1 ? "none" : best));
        }
        File picture = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\nlast frame: " + picture.getAbsolutePath());
    }
}

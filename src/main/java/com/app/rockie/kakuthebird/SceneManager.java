package com.app.rockie.kakuthebird;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Holds the five scenes and passes update, draw, touch and terminate to the one at ACTIVE_SCENE:
 * 0 gameplay, 1 menu, 2 game mode, 3 high scores, 4 how to play.
 */
public class SceneManager {
    private ArrayList<Scene> scenes = new ArrayList<>();
    /**
     * Static and read on every call, so setting it switches the screen from the next touch, update
     * or draw.
     */
    public static int ACTIVE_SCENE;
    public static boolean NEW_GAME;

    public SceneManager() {
        // Starts on the menu.
        ACTIVE_SCENE = 1;
        NEW_GAME = false;
        // GameplayScene goes first: it sets BUTTON_RIGHT_EDGE, which the last two read.
        scenes.add(new GameplayScene());
        scenes.add(new MenuScene());
        scenes.add(new GameModeScene());
        scenes.add(new HighScoreScene());
        scenes.add(new HowToPlayScene());
    }

    public void recieveTouch(MotionEvent event) {
        scenes.get(ACTIVE_SCENE).recieveTouch(event);
    }

    public void update() {
        // The flag is used once, and the new game replaces the old one on the loop's thread before
        // the active scene updates.
        if (NEW_GAME) {
            NEW_GAME = false;
            // Only slot 0 is replaced; the other scenes keep their state.
            scenes.set(0, new GameplayScene());
        }
        scenes.get(ACTIVE_SCENE).update();
    }

    public void draw(Canvas canvas) {
        scenes.get(ACTIVE_SCENE).draw(canvas);
    }

    public void terminate() {
        scenes.get(ACTIVE_SCENE).terminate();
    }
}

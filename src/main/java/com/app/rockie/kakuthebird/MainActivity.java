/*
 * Fills Constants and the static preferences and sound player before it builds the GamePanel,
 * because the panel's constructor creates every scene through SceneManager. The back key goes to
 * the active scene and does not close the activity.
 */
package com.app.rockie.kakuthebird;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Sets the screen size, context, preferences and sounds that every scene reads, then shows the
 * GamePanel.
 */
public class MainActivity extends Activity {
    public static SoundPlayer soundPlayer;
    public static SharedPreferences mySharedPref;
    public static SharedPreferences.Editor mySharedEditor;

    private GamePanel gamePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constants.SCREEN_WIDTH = dm.widthPixels;
        Constants.SCREEN_HEIGHT = dm.heightPixels;
        Constants.CURRENT_CONTEXT = this;

        // Preferences holding the "Sounds" switch and the "<mode> HighScore" values that the tests
        // read back.
        mySharedPref = getSharedPreferences("KakuTheBird", MODE_PRIVATE);
        soundPlayer = new SoundPlayer(this);

        gamePanel = new GamePanel(this);
        setContentView(gamePanel);
    }

    @Override
    public void onBackPressed() {
        gamePanel.terminate();
    }
}

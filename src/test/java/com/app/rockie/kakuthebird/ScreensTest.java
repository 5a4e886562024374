/*
 * Checks the screens around gameplay: the real loop drawing the menu, each menu button, the sound
 * switch and its stored value, the mode screen, high scores, how to play and the back key. Most
 * tests set SceneManager.ACTIVE_SCENE directly to start from a given screen.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends GameTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowPhoneScreen.class)
    public void startShowsMenuAndLoopRunsUntilSurfaceGoes() throws Exception {
        assertEquals(1, scene());
        ShadowPhoneScreen.Screen screen = (ShadowPhoneScreen.Screen) panel.getHolder();
        // create() runs surfaceCreated, so MainThread draws into the screen bitmap until at least
        // three frames are posted or 10 s pass.
        screen.create();
        long end = System.currentTimeMillis() + 10000;
        while (screen.posted < 3 && System.currentTimeMillis() < end)
            Thread.sleep(10);
        screen.destroy();
        int posted = screen.posted;
        assertTrue(posted >= 3);
        // The menu's sky fills the screen from corner to corner.
        assertEquals(Color.rgb(0x81, 0xD4, 0xFA), screen.bitmap.getPixel(2, 2));
        assertEquals(Color.rgb(0x81, 0xD4, 0xFA), screen.bitmap.getPixel(1077, 1917));
        // destroy() has already joined the thread, so the count must not grow during this sleep.
        Thread.sleep(100);
        assertEquals(posted, screen.posted);
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        int[][] buttons = {CONTINUE, NEW_GAME, HIGH_SCORES, HOW_TO_PLAY};
        for (int i = 0; i < buttons.length; i++) {
            // Each tap starts from the menu again, since the button changes the scene.
            SceneManager.ACTIVE_SCENE = 1;
            tap(buttons[i]);
            assertEquals(new int[]{0, 2, 3, 4}[i], scene());
        }
        SceneManager.ACTIVE_SCENE = 1;
        // A press on one button and a release on another opens nothing; the menu acts only when
        // both fall on the same button.
        touch(MotionEvent.ACTION_DOWN, NEW_GAME);
        touch(MotionEvent.ACTION_UP, HIGH_SCORES);
        assertEquals(1, scene());
        tap(HIGH_SCORES);
        assertEquals(3, scene());
    }

    @Test
    public void soundSwitchIsStoredAndSilencesEffects() {
        assertTrue(frame().contains("drawable/sound_button "));
        // The switch writes false to "Sounds" and changes the drawn icon. With sound off, neither
        // NEW_GAME's click nor any of the eight effects is played.
        tap(SOUND);
        assertFalse(MainActivity.mySharedPref.getBoolean("Sounds", true));
        assertTrue(frame().contains("drawable/sound_off_button "));
        sounds().clearPlayed();
        tap(NEW_GAME);
        assertEquals(2, scene());
        assertEveryEffectPlays(false);

        // Goes back to the menu to switch sound on again, after which every effect is heard.
        SceneManager.ACTIVE_SCENE = 1;
        tap(SOUND);
        assertTrue(MainActivity.mySharedPref.getBoolean("Sounds", false));
        assertTrue(frame().contains("drawable/sound_button "));
        assertEveryEffectPlays(true);
    }

    private void assertEveryEffectPlays(boolean played) {
        // Calls each effect directly, then checks each resource against what the shadowed
        // SoundPool recorded.
        SoundPlayer player = MainActivity.soundPlayer;
        player.playBlowSound();
        player.playSplashSound();
        player.playWhoopsSound();
        player.playOuuuSound();
        player.playLifeLostSound();
        player.playClickSound();
        player.playNotBadSound();
        player.playSmazkoSound();
        for (int sound : new int[]{R.raw.blow, R.raw.click, R.raw.life_lost, R.raw.not_bad, R.raw.ouuu, R.raw.smazko, R.raw.splash, R.raw.whoops})
            assertEquals(played, sounds().wasResourcePlayed(sound));
    }

    @Test
    public void modeScreenShowsInfoAndPlayStartsChosenMode() {
        Object first = game();
        tap(NEW_GAME);
        // No mode info is drawn until a mode is picked, and each pick shows its own info. PLAY
        // then starts the last pick, Shootout, as GAME_MODE 2 with 9 points and life icons.
        assertFalse(frame().contains("drawable/info_"));
        tap(FASTA);
        assertTrue(frame().contains("drawable/info_hardcore "));
        tap(CLASSIC);
        assertTrue(frame().contains("drawable/info_classic "));
        tap(SHOOTOUT);
        assertTrue(frame().contains("drawable/info_shootout "));
        tap(PLAY);
        String drawn = frame();
        assertEquals(0, scene());
        assertEquals(2, GameplayScene.GAME_MODE);
        assertNotSame(first, game());
        assertEquals(9, score());
        assertTrue(drawn.contains("drawable/life "));
    }

    @Test
    public void highScoresShowEachModesBest() {
        // Stored bests are drawn as text in the order Classic, Fasta, Shootout, with "none" for a
        // mode that has no stored best.
        MainActivity.mySharedPref.edit().putInt("Classic HighScore", 12).putInt("Shootout HighScore", 4).commit();
        tap(HIGH_SCORES);
        frame();
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(3, drawn.getTextHistoryCount());
        assertEquals("12", drawn.getDrawnTextEvent(0).text);
        assertEquals("none", drawn.getDrawnTextEvent(1).text);
        assertEquals("4", drawn.getDrawnTextEvent(2).text);
        // On this screen the MENU spot at the top right leads back to the menu.
        tap(MENU);
        assertEquals(1, scene());
    }

    @Test
    public void howToPlayFlipsPagesAndGoesBack() {
        tap(HOW_TO_PLAY);
        assertTrue(frame().contains("drawable/howtoplay_movement "));
        // A tap at 300,1000 switches between the two pages.
        tap(new int[]{300, 1000});
        assertTrue(frame().contains("drawable/howtoplay_targets "));
        tap(new int[]{300, 1000});
        assertTrue(frame().contains("drawable/howtoplay_movement "));
        tap(BACK);
        assertEquals(1, scene());
    }

    @Test
    public void backKeyLeavesEachScreen() {
        // Scene expected after back from each scene index: gameplay, the mode screen, high scores
        // and how to play lead to the menu, while the menu leads to scene 2.
        int[] leadsTo = {1, 2, 1, 1, 1};
        for (int from = 0; from < leadsTo.length; from++) {
            SceneManager.ACTIVE_SCENE = from;
            activity.onBackPressed();
            assertEquals(leadsTo[from], scene());
        }
        // The activity stays open because the overridden onBackPressed never calls Activity's own
        // handler.
        assertFalse(activity.isFinishing());
    }
}

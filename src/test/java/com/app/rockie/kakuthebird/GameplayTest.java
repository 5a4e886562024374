/*
 * Plays the gameplay scene through real taps and frames, and checks what it draws, plays and
 * scores in each mode. Tests enter a game with CONTINUE or through the mode screen. They then
 * plant targets or obstacles into the scene's private lists by reflection, so that hits and misses
 * happen at known places. Drawn bitmaps are found by resource name, best scores in preferences,
 * and sounds in the shadowed SoundPool.
 */
package com.app.rockie.kakuthebird;

import android.view.MotionEvent;

import org.junit.Test;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameplayTest extends GameTestBase {

    @SuppressWarnings("unchecked")
    private List<Target> targets() {
        // This is the live list inside the scene's target manager, so changes to it reach the next
        // update.
        return (List<Target>) field(field(game(), "targetManager"), "targets");
    }

    private static String drawnName(String drawn, String prefix) {
        // Finds the first drawn resource starting with prefix, and its left x:
        // "drawable/bird_flight_right at (404" gives "bird_flight_right@404". The assertion fails
        // with the whole description if there is no match.
        Matcher m = Pattern.compile("drawable/(" + prefix + "\\w*) at \\((\\d+)").matcher(drawn);
        assertTrue(drawn, m.find());
        return m.group(1) + "@" + m.group(2);
    }

    private static int birdX(String drawn) {
        // Takes the x after the '@' for the first bird frame drawn.
        return Integer.parseInt(drawnName(drawn, "bird_flight").split("@")[1]);
    }

    private static int best(String mode) {
        // A result of -1 means no best is stored yet for that mode.
        return MainActivity.mySharedPref.getInt(mode + " HighScore", -1);
    }

    @Test
    public void classicWingsMoveTheBirdAndDropCostsTwo() throws Exception {
        tap(CONTINUE);
        int start = birdX(frame());
        // Holding the right wing moves the bird right and draws the right-facing frame; after
        // release, x stays the same over later frames.
        touch(MotionEvent.ACTION_DOWN, RIGHT);
        String drawn = framesFor(100);
        assertTrue(drawn.contains("drawable/bird_flight_right "));
        touch(MotionEvent.ACTION_UP, RIGHT);
        int held = birdX(frame());
        assertTrue(held > start);
        assertEquals(held, birdX(framesFor(50)));

        // A fresh Classic game starts at 5. A drop costs 2, a second drop at once is ignored, and
        // after 450 ms another drop is allowed again.
        tap(DROP);
        assertEquals(3, score());
        tap(DROP);
        assertEquals(3, score());
        Thread.sleep(450);
        tap(DROP);
        assertEquals(1, score());
    }

    @Test
    public void streetAndBirdAnimateAndBirdShowsItsDirection() throws Exception {
        tap(CONTINUE);
        // Two quick frames share the same street and bird frame. About 600 ms later both have
        // switched, and after another 600 ms they are back to the first one.
        String first = frame();
        String soon = frame();
        Thread.sleep(600);
        String second = frame();
        Thread.sleep(600);
        String third = frame();
        assertEquals(drawnName(first, "background_street"), drawnName(soon, "background_street"));
        assertNotEquals(drawnName(first, "background_street"), drawnName(second, "background_street"));
        assertEquals(drawnName(first, "background_street"), drawnName(third, "background_street"));
        assertTrue(first.contains("drawable/bird_flight_straight ") && soon.contains("drawable/bird_flight_straight "));
        assertTrue(second.contains("drawable/bird_flight_straight2 "));
        assertTrue(third.contains("drawable/bird_flight_straight "));

        touch(MotionEvent.ACTION_DOWN, LEFT);
        assertTrue(frame().contains("drawable/bird_flight_left "));
        touch(MotionEvent.ACTION_UP, LEFT);
        assertTrue(frame().contains("drawable/bird_flight_straight"));
    }

    @Test
    public void droppingScoresByKindAndScoreSetsSpeed() throws Exception {
        tap(CONTINUE);
        frame();
        // Four Target kinds and one Enemy, all at a spot the drop hits. points gives what each hit
        // adds on top of the drop's cost of 2.
        Target[] hit = {new Target(380, 320, 1150, 400, 3), new Target(380, 320, 1150, 400, 0), new Target(380, 320, 1150, 400, 1),
                new Target(380, 320, 1150, 400, 2), new Enemy(380, 320, 1150, 400, 1)};
        int[] points = {8, 3, 6, 5, 8};
        for (int i = 0; i < hit.length; i++) {
            targets().clear();
            targets().add(hit[i]);
            int before = score();
            tap(DROP);
            // Lets the dropped object reach the target before the score and the hit flag are
            // checked.
            framesFor(420);
            assertEquals(before - 2 + points[i], score());
            assertTrue(hit[i].isShooted());
            // 5 - 2 + 8 = 11 passes the first bound of 10.
            assertEquals(Constants.SCREEN_HEIGHT / 6000f, (float) field(game(), "gameSpeed"), 0f);
        }
        targets().clear();
        setScore(12);
        // The speed is checked right after the tap, with no frame run, so it is set when the drop
        // is made; a drop from 12 gives SCREEN_HEIGHT / 7000.
        tap(DROP);
        assertEquals(Constants.SCREEN_HEIGHT / 7000f, (float) field(game(), "gameSpeed"), 0f);
    }

    @Test
    public void enemyShotEndsTheGame() throws Exception {
        tap(CONTINUE);
        frame();
        // One planted Enemy, with enemiesCount set to 1 to match it. Within 300 ms of frames its
        // projectile is drawn and the Classic game ends with the blow and smazko sounds.
        setScore(260);
        targets().add(new Enemy(420, 240, 700, 240, 1));
        setField(field(game(), "targetManager"), "enemiesCount", 1);
        sounds().clearPlayed();
        String drawn = framesFor(300);
        assertTrue(drawn.contains("drawable/enemy_projectile "));
        assertTrue(drawn.contains("drawable/game_over_classic "));
        assertTrue(sounds().wasResourcePlayed(R.raw.blow));
        assertTrue(sounds().wasResourcePlayed(R.raw.smazko));
    }

    @Test
    public void gameOverStoresBestShowsRecordAndOffersThreeWays() throws Exception {
        tap(CONTINUE);
        frame();
        // A drop from 2 leaves 0 and ends Classic. This first ending stores 0 as the best and
        // draws new_record, while Fasta still has nothing stored.
        setScore(2);
        tap(DROP);
        sounds().clearPlayed();
        String drawn = frame();
        assertTrue(drawn.contains("drawable/game_over_classic "));
        assertTrue(drawn.contains("drawable/new_record "));
        assertTrue(sounds().wasResourcePlayed(R.raw.ouuu));
        assertEquals(0, best("Classic"));
        assertEquals(-1, best("Fasta"));

        Object ended = game();
        // Continuing after game over builds a new scene object at 5 points, still in scene 0.
        tap(OVER_CONTINUE);
        assertFalse(frame().contains("drawable/game_over"));
        assertNotSame(ended, game());
        assertEquals(0, scene());
        assertEquals(5, score());

        // A second ending at 0 only ties the stored best, so new_record is not drawn.
        setScore(2);
        tap(DROP);
        drawn = frame();
        assertTrue(drawn.contains("drawable/game_over_classic "));
        assertFalse(drawn.contains("drawable/new_record "));
        tap(OVER_QUIT);
        assertEquals(1, scene());
        // Continue from the menu returns to the ended game, whose new-game choice opens the mode
        // screen.
        tap(CONTINUE);
        tap(OVER_NEW_GAME);
        assertEquals(2, scene());
    }

    @Test
    public void menuButtonPausesAndContinueResumes() throws Exception {
        tap(CONTINUE);
        frame();
        tap(DROP);
        Target waiting = new Target(100, 100, 500, 100, 0);
        targets().add(0, waiting);
        Object playing = game();
        // MENU leaves for the menu and stores the current 3 as the Classic best.
        tap(MENU);
        assertEquals(1, scene());
        assertEquals(3, best("Classic"));
        Thread.sleep(500);
        // After 500 ms away, Continue resumes the same scene object with its score kept.
        tap(CONTINUE);
        frame();
        assertEquals(0, scene());
        assertSame(playing, game());
        assertEquals(3, score());
        // The clocks restart on return, so the target has not jumped by the time spent away.
        assertTrue(waiting.getRectangle().top - 500 < 30);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fastaObstacleEndsGameUnlessMatchingBirdButtonHeld() throws Exception {
        // Fasta is chosen on the mode screen, and its frames draw the bird up and down buttons.
        tap(NEW_GAME);
        tap(FASTA);
        tap(PLAY);
        String drawn = frame();
        assertTrue(drawn.contains("drawable/bird_up ") && drawn.contains("drawable/bird_down "));
        ObstacleManager manager = (ObstacleManager) field(game(), "obstacleManager");
        List<Obstacle> obstacles = (List<Obstacle>) field(manager, "obstacles");
        // Zeroes the generate time before each frame, for up to 60 frames, until the first
        // obstacle exists.
        for (int i = 0; i < 60 && obstacles.isEmpty(); i++) {
            manager.setGenerateTime(0);
            frame();
        }
        assertTrue(frame().contains("drawable/obstacle_"));

        // An obstacle of kind 1 is passed while bird-down is held; kind 0 is passed only while
        // bird-up is held.
        obstacles.set(0, new Obstacle(192, 880, 1));
        touch(MotionEvent.ACTION_DOWN, BIRD_DOWN);
        drawn = framesFor(50);
        assertTrue(drawn.contains("drawable/bird_flight_down "));
        assertFalse(drawn.contains("drawable/game_over"));
        obstacles.set(0, new Obstacle(192, 880, 0));
        // Ending Fasta at 150 plays not_bad and stores 150 as its best.
        setScore(150);
        sounds().clearPlayed();
        assertTrue(frame().contains("drawable/game_over_hardcore "));
        touch(MotionEvent.ACTION_UP, BIRD_DOWN);
        assertTrue(sounds().wasResourcePlayed(R.raw.not_bad));
        assertEquals(150, best("Fasta"));

        tap(OVER_CONTINUE);
        assertTrue(frame().contains("drawable/bird_up "));
        // The new game has its own obstacle manager, so its list is fetched again before an
        // obstacle is planted.
        obstacles = (List<Obstacle>) field(field(game(), "obstacleManager"), "obstacles");
        obstacles.add(0, new Obstacle(192, 880, 0));
        touch(MotionEvent.ACTION_DOWN, BIRD_UP);
        drawn = framesFor(50);
        assertTrue(drawn.contains("drawable/bird_flight_up "));
        assertFalse(drawn.contains("drawable/game_over"));
        // Letting go of bird-up while the kind 0 obstacle is still there ends the game.
        touch(MotionEvent.ACTION_UP, BIRD_UP);
        assertTrue(frame().contains("drawable/game_over_hardcore "));
    }

    @Test
    public void shootoutLosesALifePerPassedTargetAndEndsOnTheThird() {
        tap(NEW_GAME);
        tap(SHOOTOUT);
        tap(PLAY);
        frame();
        // Shootout starts at 9.
        assertEquals(9, score());
        sounds().clearPlayed();
        // Its top starts at 1930, below the 1920-pixel screen. The first target is already marked
        // by drawScore() and costs no life; each unmarked one costs one, and the third ends the
        // game.
        Target shot = new Target(100, 100, 1930, 100, 0);
        shot.drawScore();
        targets().add(0, shot);
        frame();
        assertFalse(sounds().wasResourcePlayed(R.raw.life_lost));
        for (int lost = 1; lost <= 3; lost++) {
            targets().add(0, new Target(100, 100, 1930, 100, 0));
            String drawn = frame();
            assertEquals(lost, sounds().getResourcePlaybacks(R.raw.life_lost).size());
            assertEquals(lost == 3, drawn.contains("drawable/game_over_shootout "));
        }
        assertTrue(sounds().wasResourcePlayed(R.raw.whoops));
        // The best stored for Shootout is 9, the score held when the game ended.
        assertEquals(9, best("Shootout"));
    }

    @Test
    public void liftingOneOfSeveralFingersReleasesItsOwnButton() throws Exception {
        tap(CONTINUE);
        frame();
        // Three fingers go down, on drop, the left wing and another spot. Lifting the first
        // finger, then the one at index 0, must release the left wing, so the bird stays still and
        // faces straight.
        fingers(MotionEvent.ACTION_DOWN, 0, 0, DROP);
        fingers(MotionEvent.ACTION_POINTER_DOWN, 1, 0, DROP, LEFT);
        fingers(MotionEvent.ACTION_POINTER_DOWN, 2, 0, DROP, LEFT, CONTINUE);
        fingers(MotionEvent.ACTION_POINTER_UP, 0, 0, DROP, LEFT, CONTINUE);
        // The left wing's finger, id 1, now stands at index 0.
        fingers(MotionEvent.ACTION_POINTER_UP, 0, 1, LEFT, CONTINUE);
        int x = birdX(frame());
        String drawn = framesFor(50);
        assertEquals(x, birdX(drawn));
        assertTrue(drawn.contains("drawable/bird_flight_straight"));
    }

    /**
     * Builds a multi-touch event: the pointer index is shifted into the action's high bits, and
     * pointers get consecutive ids from firstId in the order of at.
     */
    private void fingers(int action, int index, int firstId, int[]... at) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[at.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[at.length];
        for (int i = 0; i < at.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = firstId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        long now = android.os.SystemClock.uptimeMillis();
        // The remaining arguments give no meta or button state, precision 1 on both axes, device
        // 0, no edge flags, source 0 and flags 0.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                at.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}

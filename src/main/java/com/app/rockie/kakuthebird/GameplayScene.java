/*
 * Runs one round of the bird game on Android. The constructor sizes the background, player,
 * on-screen buttons and game-over panel from the shared screen constants, and builds managers for
 * targets and projectiles, plus obstacles in mode 1 only. Each frame, update advances these
 * objects and decides when the game ends, draw paints them along with the score and game-over
 * panel, and recieveTouch turns finger presses into movement, shots and scene changes. The static
 * LIFE_SCORE is both the score and the lives, and its level picks the speed that is pushed to
 * every manager. pause sets the static paused flag and switches ACTIVE_SCENE, and the next update
 * calls unPause to restart the managers' timers.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

import static com.app.rockie.kakuthebird.Constants.BUTTON_BOTTOM_EDGE;
import static com.app.rockie.kakuthebird.Constants.BUTTON_RIGHT_EDGE;
import static com.app.rockie.kakuthebird.Constants.BUTTON_SIZE;
import static com.app.rockie.kakuthebird.Constants.CURRENT_CONTEXT;
import static com.app.rockie.kakuthebird.Constants.OBSTACLE_HEIGHT;
import static com.app.rockie.kakuthebird.Constants.SCORE_CAR;
import static com.app.rockie.kakuthebird.Constants.SCORE_CYCLIST;
import static com.app.rockie.kakuthebird.Constants.SCORE_ENEMY;
import static com.app.rockie.kakuthebird.Constants.SCORE_HUMAN;
import static com.app.rockie.kakuthebird.Constants.SCORE_TARGET;
import static com.app.rockie.kakuthebird.Constants.SCREEN_HEIGHT;
import static com.app.rockie.kakuthebird.Constants.SCREEN_WIDTH;
import static com.app.rockie.kakuthebird.Constants.TEXT_SIZE;
import static com.app.rockie.kakuthebird.SceneManager.ACTIVE_SCENE;
import static com.app.rockie.kakuthebird.SceneManager.NEW_GAME;

public class GameplayScene implements Scene {

    /**
     * Covers the whole screen; the background animation is stretched into it every frame.
     */
    private Rect background;
    private Animation backgroundAnim;
    private AnimationManager animManager;
    private Player player;

    /**
     * Horizontal step handed to player.setxMove by turn: negative for left, positive for right,
     * and reset to 0 when a move button is released.
     */
    private int speed = 20;
    private ArrayList<Button> buttons;

    private Button buttonLeft;
    private Button buttonRight;
    private Button buttonBirdUp;
    private Button buttonBirdDown;
    private Button buttonProjectile;
    private Button buttonMenu;

    private ObstacleManager obstacleManager;
    /**
     * Result of the latest obstacle check in mode 1; null means the player touched no obstacle
     * this frame.
     */
    private Obstacle collidingObstacle;
    private TargetManager targetManager;
    private ProjectileManager projectileManager;

    private Rect gameOverRect;
    private Rect gameOverContinueRect;
    private Rect gameOverNewGameRect;
    private Rect gameOverQuitRect;
    private Rect gameOverRecordRect;

    /**
     * draw runs every frame, so this gates the high-score read and save to once per game over;
     * drawRecord keeps the result for later frames.
     */
    private boolean scoreChecked;
    private boolean drawRecord;
    /**
     * Set only when Shootout ends because three targets passed; draw uses it to pick the game-over
     * sound.
     */
    private boolean passedTargets;
    /**
     * Stops the game-over sound from restarting on every frame of the overlay.
     */
    private boolean soundPlaying;

    private Bitmap gameOverImg;
    private Bitmap gameOverRecordImg;

    private Button buttonGameOverContinue;
    private Button buttonGameOverNewGame;
    private Button buttonGameOverQuit;

    private boolean gameOver;
    /**
     * Score and lives in one value: shots cost points, hits add points, and the game ends at zero
     * or below; getLifeScore exposes it and the constructor resets it.
     */
    private static int LIFE_SCORE;
    /**
     * Index 0 to 8 into gameSpeedArray; lifeScoreBounds[i] is the boundary between level i and
     * level i + 1.
     */
    private int lifeScoreLvl;
    private float gameSpeed;
    /**
     * Manager speeds as fractions of screen height, rising with level; for a 1920 px tall screen,
     * level 0 gives about 0.27 and level 8 gives 0.96.
     */
    private float[] gameSpeedArray = {SCREEN_HEIGHT / 7000f, SCREEN_HEIGHT / 6000f, SCREEN_HEIGHT / 5000f, SCREEN_HEIGHT / 4500f, SCREEN_HEIGHT / 4000f, SCREEN_HEIGHT / 3500f, SCREEN_HEIGHT / 3000f, SCREEN_HEIGHT / 2500f, SCREEN_HEIGHT / 2000f};
    /**
     * A score above 10 moves the game from level 0 to 1, above 25 to level 2, and so on up to
     * above 250 for level 8.
     */
    private int[] lifeScoreBounds = {10, 25, 45, 70, 100, 140, 190, 250};

    /**
     * Set by pause; the first update after returning clears it through unPause.
     */
    public static boolean paused;
    public static int GAME_MODE;        // 0 = Classic, 1 = Fasta, anything else = Shootout

    /**
     * GAME_MODE must be set before construction, since the buttons, managers, starting lives and
     * panel image all depend on it; the constructor also writes the static layout values
     * TEXT_SIZE, BUTTON_* and OBSTACLE_HEIGHT.
     */
    public GameplayScene(){
        background = new Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        buttons = new ArrayList<>();

        Bitmap[] image = new Bitmap[2];
        image[0] = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.background_street1);
        image[1] = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.background_street2);

        backgroundAnim = new Animation(image, 1);

        Animation[] animations = {backgroundAnim};
        animManager = new AnimationManager(animations);
        animManager.playAnim(0);

        // Score text is an eighth of the width, for example 135 px on a 1080 px wide screen.
        TEXT_SIZE = SCREEN_WIDTH / 8;

        scoreChecked = false;
        drawRecord = false;
        passedTargets = false;
        soundPlaying = false;
        gameOver = false;

        lifeScoreLvl = 0;
        gameSpeed = gameSpeedArray[lifeScoreLvl];

        // Classic and Fasta start with 5 lives, every other mode with 9.
        if (GAME_MODE == 0 || GAME_MODE == 1)
            LIFE_SCORE = 5;  //startovni zivoty
        else
            LIFE_SCORE = 9;

        // The player is a quarter of the width wide and centred; on a 1080 px screen it is 270 px
        // wide and (int)(270 / 1.78) = 151 px tall.
        int playerWidth = SCREEN_WIDTH / 4;
        int playerHeight = (int)(playerWidth / 1.78);

        Rect playerRect = new Rect(SCREEN_WIDTH / 2 - playerWidth / 2, SCREEN_HEIGHT / 2 - playerHeight / 2, SCREEN_WIDTH / 2 + playerWidth / 2, SCREEN_HEIGHT / 2 + playerHeight / 2);
        player = new Player(playerRect);

        // Buttons sit 50 px in from the right and bottom edges, each a fifth of the width square.
        BUTTON_RIGHT_EDGE = SCREEN_WIDTH - 50;
        BUTTON_BOTTOM_EDGE = SCREEN_HEIGHT - 50;
        BUTTON_SIZE = SCREEN_WIDTH / 5;

        // button roles: 0 = move, 1 = bird down, 2 = bird up, 3 = projectile, 9 = scene
        if (GAME_MODE == 1){                     //pridat tlacitka pro ptacka, pouze v rezimu Fasta Bird
            // The right column stacks buttons from the bottom with 30 px gaps: bird down in slot
            // one, bird up in slot two, and the projectile button in slot three in every mode.
            Rect buttonRectBirdDown = new Rect(BUTTON_RIGHT_EDGE - BUTTON_SIZE, BUTTON_BOTTOM_EDGE - BUTTON_SIZE, BUTTON_RIGHT_EDGE, BUTTON_BOTTOM_EDGE);
            buttonBirdDown = new Button(buttonRectBirdDown, R.drawable.bird_down, 1);

            Rect buttonRectBirdUp = new Rect(BUTTON_RIGHT_EDGE - BUTTON_SIZE, BUTTON_BOTTOM_EDGE - BUTTON_SIZE * 2 - 30, BUTTON_RIGHT_EDGE, BUTTON_BOTTOM_EDGE - BUTTON_SIZE - 30);
            buttonBirdUp = new Button(buttonRectBirdUp, R.drawable.bird_up, 2);

            buttons.add(buttonBirdDown);
            buttons.add(buttonBirdUp);
        }

        // The left button starts 50 px from the left edge; the right one starts at BUTTON_SIZE +
        // 80, which leaves a 30 px gap after it.
        Rect buttonRectLeft = new Rect(50, BUTTON_BOTTOM_EDGE - BUTTON_SIZE, 50 + BUTTON_SIZE, BUTTON_BOTTOM_EDGE);
        buttonLeft = new Button(buttonRectLeft, R.drawable.left_wing, 0);

        Rect buttonRectRight = new Rect(BUTTON_SIZE + 80, BUTTON_BOTTOM_EDGE - BUTTON_SIZE, BUTTON_SIZE * 2 + 80, BUTTON_BOTTOM_EDGE);
        buttonRight = new Button(buttonRectRight, R.drawable.right_wing, 0);

        Rect buttonRectProjectile = new Rect(BUTTON_RIGHT_EDGE - BUTTON_SIZE, BUTTON_BOTTOM_EDGE - BUTTON_SIZE * 3 - 60, BUTTON_RIGHT_EDGE, BUTTON_BOTTOM_EDGE - BUTTON_SIZE * 2 - 60);
        buttonProjectile = new Button(buttonRectProjectile, R.drawable.projectile, 3);

        // The menu button is a square a sixth of the width wide, in the top right corner 50 px
        // down.
        Rect buttonRectMenu = new Rect(BUTTON_RIGHT_EDGE - SCREEN_WIDTH / 6, 50, BUTTON_RIGHT_EDGE, SCREEN_WIDTH / 6 + 50);
        buttonMenu = new Button(buttonRectMenu, R.drawable.menu_button, 9);

        // This list drives button drawing and release handling; the game-over buttons are kept out
        // of it and drawn only on the overlay.
        buttons.add(buttonLeft);
        buttons.add(buttonRight);
        buttons.add(buttonProjectile);
        buttons.add(buttonMenu);

        OBSTACLE_HEIGHT = SCREEN_HEIGHT / 10;
        // Only mode 1 has an obstacle manager; every later use is guarded by GAME_MODE == 1
        // because it stays null otherwise.
        if (GAME_MODE == 1) {
            obstacleManager = new ObstacleManager(OBSTACLE_HEIGHT);
            obstacleManager.setSpeed(gameSpeed);
        }
        targetManager = new TargetManager(GAME_MODE);
        projectileManager = new ProjectileManager(GAME_MODE);

        // Every manager starts at the level 0 speed.
        targetManager.setSpeed(gameSpeed);
        projectileManager.setSpeed(gameSpeed);

        // Game-over panel layout: with a 1920 px tall screen the image spans 480 to 860
        // (buttonHeight 380), Continue spans 865 to 1055, and New Game and Quit share the row from
        // 1060 to 1250, Quit being a 190 px square at the right.
        gameOverRect = new Rect(50, SCREEN_HEIGHT / 4, SCREEN_WIDTH - 50, SCREEN_HEIGHT / 4 + (SCREEN_HEIGHT / 4 - 100));
        int buttonHeight = gameOverRect.bottom - gameOverRect.top;
        gameOverContinueRect = new Rect(50, gameOverRect.bottom + 5, SCREEN_WIDTH - 50, gameOverRect.bottom + buttonHeight / 2 + 5);
        gameOverNewGameRect = new Rect(50, gameOverContinueRect.bottom + 5, SCREEN_WIDTH - 50 - buttonHeight / 2 - 5, gameOverRect.bottom + buttonHeight + 10);
        gameOverQuitRect = new Rect(SCREEN_WIDTH - 50 - buttonHeight / 2, gameOverContinueRect.bottom + 5, SCREEN_WIDTH - 50, gameOverRect.bottom + buttonHeight + 10);

        if (GAME_MODE == 0)
            gameOverImg = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.game_over_classic);
        else if (GAME_MODE == 1)
            gameOverImg = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.game_over_hardcore);
        else
            gameOverImg = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.game_over_shootout);

        // The record badge covers the right quarter of the lower half of the panel; at 1080 by
        // 1920 it spans x 785 to 1070 and y 670 to 860.
        gameOverRecordRect = new Rect(50 + (gameOverRect.right - gameOverRect.left) * 3 / 4, SCREEN_HEIGHT / 4 + buttonHeight / 2, SCREEN_WIDTH - 10, gameOverRect.bottom);
        gameOverRecordImg = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.new_record);

        buttonGameOverContinue = new Button(gameOverContinueRect, R.drawable.game_over_continue, 9);
        buttonGameOverNewGame = new Button(gameOverNewGameRect, R.drawable.game_over_new_game, 9);
        buttonGameOverQuit = new Button(gameOverQuitRect, R.drawable.game_over_quit, 9);

        // Game-over buttons are drawn fully opaque, unlike the gameplay buttons, whose opacity
        // changes on press and release.
        buttonGameOverContinue.setOpacity(255);
        buttonGameOverNewGame.setOpacity(255);
        buttonGameOverQuit.setOpacity(255);
    }

    /**
     * Only raises SceneManager.NEW_GAME; this object's own fields are not touched here.
     */
    public void reset(){
        NEW_GAME = true;
    }

    @Override
    public void update() {
        // The first frame after returning from the menu restarts the manager timers before
        // anything moves.
        if (paused)
            unPause();

        if (!gameOver) {
            animManager.update();
            // Shifts the player back on screen while keeping its width: a rect from -20 to 250
            // becomes 0 to 270.
            if (player.getRectangle().left < 0)
                player.setRectangle(new Rect(0, player.getRectangle().top, player.getRectangle().right - player.getRectangle().left, player.getRectangle().bottom));   // udela to, ze prelouzujici cast hrace nebude videt
            // Same for the right edge: on a 1080 px screen, a 270 px wide player with right 1100
            // becomes 810 to 1080.
            if (player.getRectangle().right > SCREEN_WIDTH)
                player.setRectangle(new Rect(SCREEN_WIDTH - (player.getRectangle().right - player.getRectangle().left), player.getRectangle().top, SCREEN_WIDTH, player.getRectangle().bottom));  // to same pro pravou stranu displeje

            player.update();
            if (GAME_MODE == 1)
                obstacleManager.update();
            targetManager.update();
            projectileManager.update();

            // In mode 1 a collision is survived only while the matching bird button is held: bird
            // up for type 0 obstacles and bird down for all other types.
            if (GAME_MODE == 1) {
                collidingObstacle = obstacleManager.playerCollide(player);

                if (collidingObstacle != null) {
                    boolean end = false;

                    if (collidingObstacle.getType() == 0) {
                        end = !buttonBirdUp.isPressed();
                    } else
                        end = !buttonBirdDown.isPressed();

                    if (end) {
                        gameOver = true;

                        // Ending the frame here skips scoring and the other game-over checks, so
                        // the state stays as it was at the collision.
                        return;
                    }
                }
            }

            // A dropped projectile that is not yet checked is tested against the targets; shooted
            // returns the target hit, or null.
            for (Projectile p : projectileManager.getProjectiles()){
                // Only projectiles that have dropped and are not yet checked are scored. The check
                // flag stops one projectile from scoring twice.
                if (p.isDropped() && !p.isChecked()) {
                    Target t = targetManager.shooted(p);

                    if (t != null) {
                        // Target types 0, 1 and 2 give the car, human and cyclist scores and any
                        // other type gives SCORE_TARGET; an enemy adds SCORE_ENEMY on top of its
                        // type score.
                        if (t.getType() == 0)
                            LIFE_SCORE += SCORE_CAR;
                        else if (t.getType() == 1)
                            LIFE_SCORE += SCORE_HUMAN;
                        else if (t.getType() == 2)
                            LIFE_SCORE += SCORE_CYCLIST;
                        else
                            LIFE_SCORE += SCORE_TARGET;

                        if (t.isEnemy())
                            LIFE_SCORE += SCORE_ENEMY;

                        // The level is recalculated after each hit so a score jump can change
                        // speed in the same frame.
                        lifeScoreChanged();
                        t.drawScore();
                    }
                }
            }

            // Any enemy projectile that hits the player ends the game at once, whatever the score.
            if (targetManager.isThereEnemy()){
                for (Target tt : targetManager.getTargets()) {
                    EnemyProjectile ep = tt.getProjectile();

                    if (ep != null && ep.hit(player)) {
                        gameOver = true;

                        return;
                    }
                }
            }

            // The score doubles as lives, so it reaching zero or below ends the game.
            if (LIFE_SCORE <= 0) {
                gameOver = true;

                return;
            }
        }

        // Shootout ends once three targets pass; this check sits outside the !gameOver block, and
        // the passed count is reset when it fires.
        if (GAME_MODE != 0 && GAME_MODE != 1){
            int passedCount = targetManager.getPassedTargets();

            if (passedCount >= 3){
                passedTargets = true;
                targetManager.resetPassedTargets();

                gameOver = true;
            }
        }
    }

    /**
     * Moves at most one level per call, down or up but never both: a drop below the lower bound
     * already keeps the score under the upper bound. For example, at level 2 a score of 24 is ≤
     * bounds[1] = 25, so the level becomes 1, and 24 > 25 is false, so it stays there; at level 0
     * a jump to 30 only reaches level 1 until the next call.
     */
    private void lifeScoreChanged(){
        boolean change = false;

        if (lifeScoreLvl > 0 && (LIFE_SCORE <= lifeScoreBounds[lifeScoreLvl - 1])) {
            lifeScoreLvl--;
            change = true;
        }
        if (lifeScoreLvl < 8 && (LIFE_SCORE > lifeScoreBounds[lifeScoreLvl])) {
            lifeScoreLvl++;
            change = true;
        }

        // A level change pushes the new speed to every manager, including the obstacle manager in
        // mode 1.
        if (change){
            if (lifeScoreLvl > 8)
                lifeScoreLvl = 8;

            gameSpeed = gameSpeedArray[lifeScoreLvl];

            if (GAME_MODE == 1)
                obstacleManager.setSpeed(gameSpeed);
            targetManager.setSpeed(gameSpeed);
            projectileManager.setSpeed(gameSpeed);
        }
    }

    /**
     * Painted back to front: background, targets, projectiles, player, obstacles, buttons, score,
     * then the game-over overlay.
     */
    @Override
    public void draw(Canvas canvas) {
        animManager.draw(canvas, background);

        targetManager.draw(canvas);
        projectileManager.draw(canvas);

        player.draw(canvas);
        if (GAME_MODE == 1) {
            obstacleManager.draw(canvas);

            // While bird up is held the player is painted a second time, so it appears above the
            // obstacles it is flying over.
            if (buttonBirdUp.isPressed())
                player.draw(canvas);
        }

        for (Button b : buttons){
            b.draw(canvas);
        }

        drawScore(canvas);

        if (gameOver){
            if (!soundPlaying) {
                soundPlaying = true;

                // Sound choice: a score from 100 to 199 gets one clip and 250 or more another; any
                // other score falls through to the passed-targets clip or the default, so a score
                // of 220 with no passed targets plays the default.
                if (LIFE_SCORE < 200 && LIFE_SCORE >= 100)
                    MainActivity.soundPlayer.playNotBadSound();
                else if (LIFE_SCORE >= 250)
                    MainActivity.soundPlayer.playSmazkoSound();
                else if (passedTargets)
                    MainActivity.soundPlayer.playWhoopsSound();
                else
                    MainActivity.soundPlayer.playOuuuSound();
            }

            Paint p = new Paint();

            // The old record is read before saveScore overwrites it; a missing key reads as -1, so
            // a first game with a score of 0 or more shows the new-record badge.
            if (!scoreChecked){
                int highScore;

                if (GAME_MODE == 0)
                    highScore = MainActivity.mySharedPref.getInt("Classic HighScore", -1);
                else if (GAME_MODE == 1)
                    highScore = MainActivity.mySharedPref.getInt("Fasta HighScore", -1);
                else
                    highScore = MainActivity.mySharedPref.getInt("Shootout HighScore", -1);

                if (LIFE_SCORE > highScore)
                    drawRecord = true;

                saveScore();

                scoreChecked = true;
            }

            canvas.drawBitmap(gameOverImg, null, gameOverRect, p);

            buttonGameOverContinue.draw(canvas);
            buttonGameOverNewGame.draw(canvas);
            buttonGameOverQuit.draw(canvas);

            if (drawRecord)
                canvas.drawBitmap(gameOverRecordImg, null, gameOverRecordRect, p);
        }
    }

    /**
     * Each mode has its own SharedPreferences key, and commit writes synchronously, only when the
     * score beats the stored value; it runs at game over and on every pause.
     */
    private void saveScore(){
        int highScore;

        if (GAME_MODE != 0) {
            if (GAME_MODE != 1) {
                highScore = MainActivity.mySharedPref.getInt("Shootout HighScore", -1);

                if (LIFE_SCORE > highScore) {
                    MainActivity.mySharedEditor = MainActivity.mySharedPref.edit();
                    MainActivity.mySharedEditor.putInt("Shootout HighScore", LIFE_SCORE);
                    MainActivity.mySharedEditor.commit();
                }
            } else {
                highScore = MainActivity.mySharedPref.getInt("Fasta HighScore", -1);

                if (LIFE_SCORE > highScore) {
                    MainActivity.mySharedEditor = MainActivity.mySharedPref.edit();
                    MainActivity.mySharedEditor.putInt("Fasta HighScore", LIFE_SCORE);
                    MainActivity.mySharedEditor.commit();
                }
            }
        }
        else {
            highScore = MainActivity.mySharedPref.getInt("Classic HighScore", -1);

            if (LIFE_SCORE > highScore){
                MainActivity.mySharedEditor = MainActivity.mySharedPref.edit();
                MainActivity.mySharedEditor.putInt("Classic HighScore", LIFE_SCORE);
                MainActivity.mySharedEditor.commit();
            }
        }
    }

    @Override
    public void terminate() {
        // Hands control to scene 1, the same scene pause and Quit switch to.
        ACTIVE_SCENE = 1;
    }


    // Region: Touch control methods
    // ----------------------------------------

    @Override
    public void recieveTouch(MotionEvent event) {
        // getActionMasked describes the whole event, so on a down action every pointer currently
        // on screen is hit-tested; the isPressed checks stop a button already held from being
        // pressed again.
        for (int i = 0; i < event.getPointerCount(); i++) {
            int motionEvent = event.getActionMasked();
            int pointerID = event.getPointerId(i);

            // First finger down. Within one pointer the buttons are tried in order, projectile,
            // right, left, then the bird buttons, and the first match wins; left and right exclude
            // each other, as do bird up and bird down.
            if (motionEvent == MotionEvent.ACTION_DOWN) {
                if (!gameOver) {
                    if (GAME_MODE == 1) {
                        if (buttonProjectile.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonProjectile.isPressed()) {
                            buttonProjectile.press();
                            buttonProjectile.setPointerID(pointerID);
                            buttonProjectile.setOpacity(255);

                            // A shot costs 2 points only when a projectile is actually created.
                            if (projectileManager.generateProjectile(player)) {
                                LIFE_SCORE -= 2;
                                lifeScoreChanged();
                            }
                        } else if (buttonRight.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonRight.isPressed() && !buttonLeft.isPressed()) {
                            buttonRight.press();
                            buttonRight.setPointerID(pointerID);
                            buttonRight.setOpacity(255);

                            turn(false);
                        } else if (buttonLeft.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonLeft.isPressed() && !buttonRight.isPressed()) {
                            buttonLeft.press();
                            buttonLeft.setPointerID(pointerID);
                            buttonLeft.setOpacity(255);

                            turn(true);
                        } else if (buttonBirdUp.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonBirdUp.isPressed() && !buttonBirdDown.isPressed()) {
                            buttonBirdUp.press();
                            buttonBirdUp.setPointerID(pointerID);
                            buttonBirdUp.setOpacity(255);

                            player.movingUp(true);
                        }
                        else if (buttonBirdDown.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonBirdDown.isPressed() && !buttonBirdUp.isPressed()){
                            buttonBirdDown.press();
                            buttonBirdDown.setPointerID(pointerID);
                            buttonBirdDown.setOpacity(255);

                            player.movingDown(true);
                        }
                    }
                    else {
                        if (buttonProjectile.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonProjectile.isPressed()) {
                            buttonProjectile.press();
                            buttonProjectile.setPointerID(pointerID);
                            buttonProjectile.setOpacity(255);

                            if (projectileManager.generateProjectile(player)) {
                                LIFE_SCORE -= 2;
                                lifeScoreChanged();
                            }
                        } else if (buttonRight.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonRight.isPressed() && !buttonLeft.isPressed()) {
                            buttonRight.press();
                            buttonRight.setPointerID(pointerID);
                            buttonRight.setOpacity(255);

                            turn(false);
                        } else if (buttonLeft.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonLeft.isPressed() && !buttonRight.isPressed()) {
                            buttonLeft.press();
                            buttonLeft.setPointerID(pointerID);
                            buttonLeft.setOpacity(255);

                            turn(true);
                        }
                    }
                }
                else{
                    // On the game-over panel, Continue raises NEW_GAME and clears gameOver, New
                    // Game switches to scene 2 and Quit to scene 1; each returns at once, so no
                    // further pointers of this event are handled.
                    if (buttonGameOverContinue.getRectangle().contains((int)event.getX(i), (int) event.getY(i))){
                        buttonGameOverContinue.setPointerID(pointerID);

                        reset();

                        gameOver = false;

                        return;
                    }
                    else if (buttonGameOverNewGame.getRectangle().contains((int)event.getX(i), (int) event.getY(i))){
                        buttonGameOverNewGame.setPointerID(pointerID);

                        ACTIVE_SCENE = 2;

                        return;
                    }
                    else if (buttonGameOverQuit.getRectangle().contains((int)event.getX(i), (int) event.getY(i))){
                        buttonGameOverQuit.setPointerID(pointerID);

                        ACTIVE_SCENE = 1;

                        return;
                    }
                }

                // The menu check follows either branch, so the menu can also be opened while the
                // game-over panel shows.
                if (buttonMenu.getRectangle().contains((int)event.getX(i), (int)event.getY(i))) {
                    buttonMenu.setPointerID(pointerID);
                    buttonMenu.press();
                    pause();
                }
            }
            // Extra fingers touching down are handled like the first finger, except that the
            // game-over buttons do not react to them.
            if (motionEvent == MotionEvent.ACTION_POINTER_DOWN) {
                if (!gameOver) {
                    if (GAME_MODE == 1) {
                        if (buttonProjectile.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonProjectile.isPressed()) {
                            buttonProjectile.press();
                            buttonProjectile.setPointerID(pointerID);
                            buttonProjectile.setOpacity(255);

                            if (projectileManager.generateProjectile(player)) {
                                LIFE_SCORE -= 2;
                                lifeScoreChanged();
                            }
                        } else if (buttonRight.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonRight.isPressed() && !buttonLeft.isPressed()) {
                            buttonRight.press();
                            buttonRight.setPointerID(pointerID);
                            buttonRight.setOpacity(255);

                            turn(false);
                        } else if (buttonLeft.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonLeft.isPressed() && !buttonRight.isPressed()) {
                            buttonLeft.press();
                            buttonLeft.setPointerID(pointerID);
                            buttonLeft.setOpacity(255);

                            turn(true);
                        } else if (buttonBirdUp.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonBirdUp.isPressed() && !buttonBirdDown.isPressed()) {
                            buttonBirdUp.press();
                            buttonBirdUp.setPointerID(pointerID);
                            buttonBirdUp.setOpacity(255);

                            player.movingUp(true);
                        }
                        else if (buttonBirdDown.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonBirdDown.isPressed() && !buttonBirdUp.isPressed()){
                            buttonBirdDown.press();
                            buttonBirdDown.setPointerID(pointerID);
                            buttonBirdDown.setOpacity(255);

                            player.movingDown(true);
                        }
                    }
                    else {
                        if (buttonProjectile.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonProjectile.isPressed()) {
                            buttonProjectile.press();
                            buttonProjectile.setPointerID(pointerID);
                            buttonProjectile.setOpacity(255);

                            if (projectileManager.generateProjectile(player)) {
                                LIFE_SCORE -= 2;
                                lifeScoreChanged();
                            }
                        } else if (buttonRight.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonRight.isPressed() && !buttonLeft.isPressed()) {
                            buttonRight.press();
                            buttonRight.setPointerID(pointerID);
                            buttonRight.setOpacity(255);

                            turn(false);
                        } else if (buttonLeft.getRectangle().contains((int) event.getX(i), (int) event.getY(i)) && !buttonLeft.isPressed() && !buttonRight.isPressed()) {
                            buttonLeft.press();
                            buttonLeft.setPointerID(pointerID);
                            buttonLeft.setOpacity(255);

                            turn(true);
                        }
                    }
                }
                if (buttonMenu.getRectangle().contains((int)event.getX(i), (int)event.getY(i))) {
                    buttonMenu.setPointerID(pointerID);
                    buttonMenu.press();
                    pause();
                }
            }
            // Only the button whose stored pointer ID matches the lifted finger is released; its
            // role decides which movement stops, and roles 3 and 9 are simply released.
            if (motionEvent == MotionEvent.ACTION_POINTER_UP) {
                int pointerIndex = event.getActionIndex();

                for (Button b : buttons) {
                    if (b.getPointerID() == event.getPointerId(pointerIndex)) {
                        b.setOpacity();
                        b.release();

                        if (b.getRole() == 0)               // move
                            player.setxMove(0);
                        else if (b.getRole() == 1)          // bird down
                            player.movingDown(false);
                        else if (b.getRole() == 2)          // bird up
                            player.movingUp(false);
                    }
                }
            }
            // The last finger lifting releases every pressed button, whatever pointer pressed it.
            if (motionEvent == MotionEvent.ACTION_UP) {
                for (Button b : buttons) {
                    if (b.isPressed()) {
                        b.setOpacity();
                        b.release();

                        if (b.getRole() == 0)               // move
                            player.setxMove(0);
                        else if (b.getRole() == 1)          // bird down
                            player.movingDown(false);
                        else if (b.getRole() == 2)          // bird up
                            player.movingUp(false);
                    }
                }
            }
        }
    }

    /**
     * The score is saved before leaving, so a high score reached before opening the menu is kept.
     */
    private void pause(){
        saveScore();

        paused = true;

        ACTIVE_SCENE = 1;
    }

    /**
     * Sets each manager's start time to now and its generate time to now minus its time to
     * generate, before any manager updates in this frame.
     */
    private void unPause(){
        paused = false;

        if (GAME_MODE == 1) {
            obstacleManager.setGenerateTime(System.currentTimeMillis() - obstacleManager.getTimeToGenerate());
            obstacleManager.setStartTime(System.currentTimeMillis());
        }

        targetManager.setGenerateTime(System.currentTimeMillis() - targetManager.getTimeToGenerate());
        projectileManager.setStartTime(System.currentTimeMillis());
        targetManager.setStartTime(System.currentTimeMillis());
    }

    //----------------------------------------
    // Endregions

    private void turn(boolean dir){
        // true means left: a step of -20 per move; false gives +20.
        if (dir)
            player.setxMove(-speed);
        else
            player.setxMove(speed);
    }

    /**
     * Drawn in green at x 50, with the baseline at descent minus ascent, so the digits sit just
     * below the top edge.
     */
    private void drawScore(Canvas canvas){
        Paint p = new Paint();
        p.setTextSize(TEXT_SIZE);
        p.setColor(Color.GREEN);

        canvas.drawText("" + LIFE_SCORE, 50, p.descent() - p.ascent(), p);
    }

    /**
     * Reads the static score of the round in progress.
     */
    public static int getLifeScore(){
        return LIFE_SCORE;
    }
}

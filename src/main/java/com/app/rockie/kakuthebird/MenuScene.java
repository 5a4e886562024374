/*
 * Draws the main menu over a cloud background and turns taps into scene changes by writing
 * SceneManager.ACTIVE_SCENE. A button is marked pressed on ACTION_DOWN and fires only on ACTION_UP
 * when the finger lifts inside that same pressed button. After every ACTION_UP all buttons are
 * released, so a press that is dragged off a button leaves nothing pending. The sound button lives
 * outside the buttons list and carries the sound setting, which is read from and written back to
 * shared preferences under the key "Sounds".
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

import static com.app.rockie.kakuthebird.Constants.*;

public class MenuScene implements Scene{

    private Rect background;
    private Bitmap backgroundImg;

    private Button buttonContinue;
    private Button buttonNewGame;
    private Button buttonHighscores;
    private Button buttonHowToPlay;
    private Button buttonSounds;

    private ArrayList<Button> buttons = new ArrayList<Button>();
    /**
     * Read once at construction and defaulting to true when the key is absent;
     * changeSoundsSettings keeps this field and the stored preference in step.
     */
    private boolean soundsOn = MainActivity.mySharedPref.getBoolean("Sounds", true);

    public MenuScene(){
        backgroundImg = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.clouds_background);

        background = new Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        // Layout reserves 150 px at the top, 150 px at the bottom and four 20 px gaps (380 px in
        // all), then splits the rest into five equal rows; with a 1920 px screen the row height is
        // 308, Continue spans 150..458 and the sound button ends at 1770 = 1920 - 150.
        int vertical_distance = SCREEN_HEIGHT - 380;
        vertical_distance = vertical_distance / 5;
        buttonContinue = new Button(new Rect(100, 150, SCREEN_WIDTH-100, vertical_distance + 150), R.drawable.continue_button, 5);
        buttonNewGame = new Button(new Rect(100, vertical_distance + 170, SCREEN_WIDTH-100, vertical_distance * 2 + 170), R.drawable.new_game_button, 5);
        buttonHighscores = new Button(new Rect(100, vertical_distance * 2 + 190, SCREEN_WIDTH-100, vertical_distance * 3 + 190), R.drawable.highscores_button, 5);
        buttonHowToPlay = new Button(new Rect(100, vertical_distance * 3 + 210, SCREEN_WIDTH-100, vertical_distance * 4 + 210), R.drawable.howtoplay_button, 5);
        // The sound button gets 0 when sounds are on and 1 when off in the slot where the other
        // buttons get a drawable id, and 10 where they get 5.
        if (soundsOn == true)  buttonSounds = new Button(new Rect(100, vertical_distance * 4 + 230, SCREEN_WIDTH-100, vertical_distance * 5 + 230), 0, 10);
            else buttonSounds = new Button(new Rect(100, vertical_distance * 4 + 230, SCREEN_WIDTH-100, vertical_distance * 5 + 230), 1, 10);

        // The sound button is left out of this list, so draw handles it separately and the opacity
        // reset after ACTION_UP does not touch it.
        buttons.add(buttonContinue);
        buttons.add(buttonNewGame);
        buttons.add(buttonHighscores);
        buttons.add(buttonHowToPlay);
    }

    @Override
    public void update() {
        //nothing to update
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();

        // A null source rectangle stretches the whole bitmap over the full-screen rectangle.
        canvas.drawBitmap(backgroundImg, null, background, paint);

        for (Button b : buttons){
            b.draw(canvas);
        }

        buttonSounds.draw(canvas);
    }

    @Override
    public void terminate() {
        // Writes 2, the same scene index the New Game button selects.
        SceneManager.ACTIVE_SCENE = 2;
    }

    @Override
    public void recieveTouch(MotionEvent event) {
        switch (event.getActionMasked()){
            // The else-if chain presses at most one button per touch; menu buttons are raised to
            // full opacity (255) as feedback, while the sound button is only pressed.
            case MotionEvent.ACTION_DOWN:
                if (buttonContinue.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    buttonContinue.press();
                    buttonContinue.setOpacity(255);
                } else if (buttonNewGame.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    buttonNewGame.press();
                    buttonNewGame.setOpacity(255);
                } else if (buttonHighscores.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    buttonHighscores.press();
                    buttonHighscores.setOpacity(255);
                } else if (buttonHowToPlay.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    buttonHowToPlay.press();
                    buttonHowToPlay.setOpacity(255);
                } else if (buttonSounds.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    buttonSounds.press();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Both conditions are needed: a press that began on another button and is released
                // here does not fire this one.
                if (buttonContinue.getRectangle().contains((int)event.getX(), (int)event.getY())
                        && buttonContinue.isPressed()) {
                    buttonContinue.release();
                    buttonContinue.setOpacity();
                    // Scene indices written here are 0 for Continue, 2 for New Game, 3 for
                    // Highscores and 4 for How to Play.
                    SceneManager.ACTIVE_SCENE = 0;
                } else if (buttonNewGame.getRectangle().contains((int)event.getX(), (int)event.getY())
                        && buttonNewGame.isPressed()) {
                    buttonNewGame.release();
                    buttonNewGame.setOpacity();
                    SceneManager.ACTIVE_SCENE = 2;
                } else if (buttonHighscores.getRectangle().contains((int)event.getX(), (int)event.getY())
                        && buttonHighscores.isPressed()) {
                    buttonHighscores.release();
                    buttonHighscores.setOpacity();
                    SceneManager.ACTIVE_SCENE = 3;
                } else if (buttonHowToPlay.getRectangle().contains((int)event.getX(), (int)event.getY())
                        && buttonHowToPlay.isPressed()) {
                    buttonHowToPlay.release();
                    buttonHowToPlay.setOpacity();
                    SceneManager.ACTIVE_SCENE = 4;
                } else if (buttonSounds.getRectangle().contains((int)event.getX(), (int)event.getY())
                        && buttonSounds.isPressed()) {
                    // The setting flips only when the tap both starts and ends on the sound
                    // button.
                    changeSoundsSettings();
                    buttonSounds.release();
                }
                   // Runs on every ACTION_UP, whether or not a button fired, resetting every menu
                   // button's opacity and press state.
                   for (Button b : buttons){
                        b.setOpacity();
                        b.release();
                   }
                   buttonSounds.release();
                break;
        }
    }

    /**
     * Flips soundsOn, stores it, then swaps the button image; SoundPlayer reads the same
     * preference before each sound, so the change applies to the next sound without reloading
     * anything.
     */
    private void changeSoundsSettings(){
        // turn on, off sounds
        if (soundsOn == true) soundsOn = false;
            else soundsOn = true;

        //synchronize with SharedPreferences
        MainActivity.mySharedEditor = MainActivity.mySharedPref.edit();
        MainActivity.mySharedEditor.putBoolean("Sounds", soundsOn);
        // commit writes synchronously, so the new value is stored before this method returns.
        MainActivity.mySharedEditor.commit();

        //change the image
        buttonSounds.changeImage(soundsOn);
    }
}

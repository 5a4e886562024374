/*
 * Mode selection screen with three mode buttons side by side across the middle half of the screen,
 * a play button below and an info box above. A touch down on a mode button gives it full opacity,
 * dims the other two to their default alpha, stores the mode index and loads that mode's info
 * image; a touch down on play only highlights it. Lifting over play sets SceneManager.NEW_GAME,
 * copies the index into GameplayScene.GAME_MODE and sets ACTIVE_SCENE to 0; any lift restores
 * play's opacity.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

public class GameModeScene implements Scene {
    private ArrayList<Button> buttons = new ArrayList<Button>();
    private Button buttonMode1, buttonMode2, buttonMode3, buttonPlay;
    private int chosenGameMode = 0; //initiate to 0 so at least classic mode will be played
    /**
     * Stays false until a mode is tapped, because infoBoxImage is null before then and draw would
     * otherwise paint a null bitmap.
     */
    private boolean drawInfoBox = false;
    //Bitmap background
    private Bitmap backgroundImg = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.clouds_background);
    private Rect background;
    //InfoBox Selector
    private Rect infoBox;
    private Bitmap infoBoxImage;
    
    public GameModeScene () {
        background = new Rect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        
        //init info box
        infoBox = new Rect(100, 50, Constants.SCREEN_WIDTH - 100, Constants.SCREEN_HEIGHT/4 - 50);
        
        //140 = left and right padding (50 each) + button spacing (20) * 2
        int buttonSize = (Constants.SCREEN_WIDTH - 140) / 3;
        //init buttons
        buttonMode1 = new Button(new Rect(50, Constants.SCREEN_HEIGHT/4, buttonSize + 50, Constants.SCREEN_HEIGHT - Constants.SCREEN_HEIGHT/4), R.drawable.classic_mode, 8);
        // Each next button starts buttonSize + 20 further right; e.g. a 1080-wide screen gives
        // buttonSize 313 and lefts 50, 383 and 716, with the last right edge at 1029.
        buttonMode2 = new Button(new Rect(50 + buttonSize + 20, Constants.SCREEN_HEIGHT/4, 50 + 2*buttonSize + 20, Constants.SCREEN_HEIGHT - Constants.SCREEN_HEIGHT/4), R.drawable.fasta_mode, 8);
        buttonMode3 = new Button(new Rect(50 + 2*buttonSize + 40, Constants.SCREEN_HEIGHT/4, 50 + 3*buttonSize + 40, Constants.SCREEN_HEIGHT - Constants.SCREEN_HEIGHT/4), R.drawable.shootout_mode, 8);
        // Play spans from 50 below the bottom of the mode buttons to 50 above the screen's bottom
        // edge, with 100 inset on each side.
        buttonPlay = new Button(new Rect(100, Constants.SCREEN_HEIGHT - Constants.SCREEN_HEIGHT/4 + 50, Constants.SCREEN_WIDTH - 100, Constants.SCREEN_HEIGHT - 50), R.drawable.play_button, 8);
        // List order sets only the draw order; touch handling tests the named fields directly.
        buttons.add(buttonMode1);
        buttons.add(buttonMode2);
        buttons.add(buttonMode3);
        buttons.add(buttonPlay);
    }
    
    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        canvas.drawBitmap(backgroundImg, null, background, paint);
        for (Button b: buttons)
            b.draw(canvas);
        if (drawInfoBox)
            drawInfoBox(canvas);
    }
    
    private void drawInfoBox (Canvas canvas) {
        canvas.drawBitmap(infoBoxImage, null, infoBox, new Paint());
    }
    
    @Override
    public void update() {

    }
    
    @Override
    public void terminate() {
        // Sets scene 1 as the active scene and resets nothing here, so chosenGameMode and the info
        // box keep their values.
        SceneManager.ACTIVE_SCENE = 1;
    }
    
    @Override
    public void recieveTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The branches are exclusive and the mode rectangles do not overlap, so a touch
                // selects at most one button.
                if (buttonMode1.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    // setOpacity() with no argument restores the role's alpha of 100, so only the
                    // chosen mode stays at 255 as the selection mark.
                    buttonMode2.setOpacity();
                    buttonMode3.setOpacity();
                    buttonMode1.setOpacity(255);
                    // Role 8 is at least 5, so press also plays the click sound.
                    buttonMode1.press();
                    chosenGameMode = 0;
                    //Draw info box
                    infoBoxImage = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.info_classic);
                    drawInfoBox = true;
                }
                else if (buttonMode2.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    buttonMode2.press();
                    buttonMode1.setOpacity();
                    buttonMode3.setOpacity();
                    buttonMode2.setOpacity(255);
                    chosenGameMode = 1;
                    //Draw info box
                    infoBoxImage = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.info_hardcore);
                    drawInfoBox = true;
                }
                else if (buttonMode3.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    buttonMode3.press();
                    buttonMode1.setOpacity();
                    buttonMode2.setOpacity();
                    buttonMode3.setOpacity(255);
                    chosenGameMode = 2;
                    //Draw info box
                    infoBoxImage = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.info_shootout);
                    drawInfoBox = true;
                }
                else if (buttonPlay.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    // This only highlights play; the game starts on ACTION_UP, so sliding off play
                    // before lifting cancels the start.
                    buttonPlay.setOpacity(255);
                    buttonPlay.press();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Dims play on every lift, whether or not play was pressed first.
                buttonPlay.setOpacity();
                // Starting needs only the lift point inside play, not a matching touch down on it.
                if (buttonPlay.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    SceneManager.NEW_GAME = true;
                    // chosenGameMode is only ever set to 0, 1 or 2 here, and any other value would
                    // fall back to mode 0.
                    switch (chosenGameMode) {
                        case 0:
                            GameplayScene.GAME_MODE = 0;
                            break;
                        case 1:
                            GameplayScene.GAME_MODE = 1;
                            break;
                        case 2:
                            GameplayScene.GAME_MODE = 2;
                            break;
                        default:
                            GameplayScene.GAME_MODE = 0;
                            break;
                    }
                    SceneManager.ACTIVE_SCENE = 0;
                }
                break;
        }
    }
    
}

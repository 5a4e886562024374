/*
 * Help screen showing one of two full-screen images plus a back button. A touch down on the back
 * button sets ACTIVE_SCENE to 1; a touch down anywhere else sets pressed, and the next touch up
 * flips between the movement and targets images, so each tap outside the button turns the page.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class HowToPlayScene implements Scene {
    private Button backButton;
    private Bitmap backgroundMovement, backgroundTargets, backgroundImg;
    private Rect background;
    /**
     * Set only by a touch down outside the back button, so tapping the button never flips the
     * image.
     */
    private boolean pressed = false;
    private int activeImg = 0;

    public HowToPlayScene () {
        int buttonEdge = 50;
        // Back button is a square one eighth of the screen width, its right edge at
        // BUTTON_RIGHT_EDGE and its top 50 from the screen's top.
        backButton = new Button(new Rect(Constants.BUTTON_RIGHT_EDGE - Constants.SCREEN_WIDTH/8, buttonEdge, Constants.BUTTON_RIGHT_EDGE, buttonEdge + (Constants.SCREEN_WIDTH/8)), R.drawable.back_button, 9);

        backgroundMovement = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.howtoplay_movement);
        backgroundTargets = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.howtoplay_targets);

        backgroundImg = backgroundMovement;

        background = new Rect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        canvas.drawBitmap(backgroundImg, null, background, paint);
        backButton.draw(canvas);
    }

    @Override
    public void update() {

    }

    @Override
    public void terminate() {
        SceneManager.ACTIVE_SCENE = 1;
    }

    @Override
    public void recieveTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (backButton.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    backButton.press();
                    SceneManager.ACTIVE_SCENE = 1; //Switch to main menu scene
                }
                else
                    pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                // Clearing pressed after the flip makes each down/up pair toggle the image exactly
                // once.
                if (pressed) {
                    changeImage();
                    pressed = false;
                }
                break;
        }
    }

    private void changeImage () {
        // activeImg tracks the shown bitmap: 0 for movement, which is the initial image, and 1 for
        // targets.
        if (activeImg == 0) {
            activeImg = 1;
            backgroundImg = backgroundTargets;
        }
        else {
            activeImg = 0;
            backgroundImg = backgroundMovement;
        }
    }
}

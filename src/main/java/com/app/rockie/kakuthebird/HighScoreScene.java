/*
 * High score screen with three mode label images stacked down the left half and, beside each, that
 * mode's stored best score read from MainActivity.mySharedPref on every draw, or "none" when the
 * key is missing. The constructor first uses the yText fields as label tops, then reuses them as
 * text baselines centred on each label. A touch down on the menu button presses it and sets
 * ACTIVE_SCENE to 1.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class HighScoreScene implements Scene  {
    private Button menuButton;
    private float textSize = Constants.SCREEN_HEIGHT / 10;
    /**
     * yText0 starts as the first label's top: a third of the screen height minus one text size.
     */
    private int xText = Constants.SCREEN_WIDTH / 2, yText0 = (Constants.SCREEN_HEIGHT / 3) - (int)textSize, yText1, yText2;
    //Bitmap background
    private Bitmap backgroundImg, classicImg, hardcoreImg, shootoutImg;
    private Rect background, classic, hardcore, shootout;

    public HighScoreScene () {

        // Labels sit at one, two and three times yText0; e.g. a height of 1000 gives textSize 100,
        // yText0 233, tops 233, 466 and 699, and each label 166 tall.
        yText1 = 2 * yText0;
        yText2 = 3 * yText0;
        int modeHeight = Constants.SCREEN_HEIGHT / 6;

        //Init menuButton
        int buttonEdge = 50;
        // Square menu button a sixth of the screen width, right edge at BUTTON_RIGHT_EDGE, 50 from
        // the top; role 9 gives alpha 200 and a click sound on press.
        menuButton = new Button(new Rect(Constants.BUTTON_RIGHT_EDGE - Constants.SCREEN_WIDTH/6, buttonEdge, Constants.BUTTON_RIGHT_EDGE, buttonEdge + (Constants.SCREEN_WIDTH/6)), R.drawable.menu_button, 9);
        backgroundImg = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.clouds_background);
        classicImg = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.classic_highscore);
        hardcoreImg = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.hardcore_highscore);
        shootoutImg = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.shootout_highscore);

        background = new Rect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        classic = new Rect(50, yText0, xText - 50, yText0 + modeHeight);
        hardcore = new Rect(50, yText1, xText - 50, yText1 + modeHeight);
        shootout = new Rect(50, yText2, xText - 50, yText2 + modeHeight);
        // From here the yText fields become baselines: label middle plus a third of the text size;
        // in the example, 399 - 83 + 33 = 349 for the classic row.
        int middleFromBottom = (classic.bottom - classic.top) / 2;
        yText0 = classic.bottom - middleFromBottom + (int)textSize/3;
        yText1 = hardcore.bottom - middleFromBottom + (int)textSize/3;
        yText2 = shootout.bottom - middleFromBottom + (int)textSize/3;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        canvas.drawBitmap(backgroundImg, null, background, paint);
        menuButton.draw(canvas);
        //draw game mode and score

        int classicHighScoreValue = MainActivity.mySharedPref.getInt("Classic HighScore", -1);
        // The default of -1 marks a missing key and is drawn as "none"; a stored -1 would also be
        // shown as "none".
        int hardcoreHighScoreValue = MainActivity.mySharedPref.getInt("Fasta HighScore", -1);
        int shootoutHighScoreValue = MainActivity.mySharedPref.getInt("Shootout HighScore", -1);

        canvas.drawBitmap(classicImg, null, classic, paint);
        canvas.drawBitmap(hardcoreImg, null, hardcore, paint);
        canvas.drawBitmap(shootoutImg, null, shootout, paint);

        // Scores start at xText, the screen's horizontal middle, since the Paint keeps its default
        // left alignment.
        paint.setColor(Color.YELLOW);
        paint.setTextSize(textSize);

        if (classicHighScoreValue == -1)
            canvas.drawText("none", xText, yText0, paint);
        else
            canvas.drawText("" + classicHighScoreValue, xText, yText0, paint);

        if (hardcoreHighScoreValue == -1)
            canvas.drawText("none", xText, yText1, paint);
        else
            canvas.drawText("" + hardcoreHighScoreValue, xText, yText1, paint);

        if (shootoutHighScoreValue == -1)
            canvas.drawText("none", xText, yText2, paint);
        else
            canvas.drawText("" + shootoutHighScoreValue, xText, yText2, paint);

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
        // Only ACTION_DOWN is handled, so the scene changes as soon as the finger touches the
        // button, not on lift.
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                if (menuButton.getRectangle().contains((int)event.getX(), (int)event.getY())) {
                    menuButton.press();
                    SceneManager.ACTIVE_SCENE = 1; //Switch to main menu scene
                }
        }
    }

}

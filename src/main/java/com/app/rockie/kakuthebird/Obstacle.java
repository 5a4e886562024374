/*
 * A full-width band that moves down the screen, drawn with one of two images chosen by its type.
 * Movement accumulates fractional pixels so slow speeds still move it over several frames.
 * Collision is tested against the part of the player's rectangle from its top down to the y value
 * Player computes once as its starting vertical midpoint.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import static com.app.rockie.kakuthebird.Constants.*;

public class Obstacle implements GameObject {

    private Rect rectangle;
    /**
     * Keeps the sub-pixel part of the movement between calls; always in [0, 1) after incrementY
     * for downward steps.
     */
    private float remainder;
    private Bitmap image;
    private int type;

    public Obstacle(int rectHeight, int yStart, int type){
        this.type = type;

        rectangle = new Rect(0, yStart, SCREEN_WIDTH, rectHeight+yStart);
        // Type 0 loads the downward image; any other value loads the upward one.
        if (type == 0)
        {
            image = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.obstacle_down);
        } else image = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.obstacle_up);
    }

    /**
     * With y = 0.7 per call: remainder 0.7 moves 0 px, then 1.4 moves 1 px and leaves 0.4, so the
     * obstacle averages 0.7 px per call.
     */
    public void incrementY(float y, int time){
        //Move obstacle down
        remainder += y;
        rectangle.offset(0, (int)remainder);
        remainder -= (int)remainder;
    }

    public boolean playerCollide(Player player){
        // Only the upper part of the player counts, so an obstacle touching just the lower half
        // does not collide.
        Rect bottomRect = new Rect(player.getRectangle().left, player.getRectangle().top, player.getRectangle().right, player.getBottomBoundsRectangle());
        return Rect.intersects(rectangle, bottomRect);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();

        canvas.drawBitmap(image, null, rectangle, paint);
    }

    @Override
    public void update() {

    }

    public Rect getRectangle() {
        return rectangle;
    }

    public int getType(){
        return type;
    }
}

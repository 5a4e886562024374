/*
 * A dropping that falls from below the player. Once it has fallen PROJECTILE_DISTANCE_TO_FALL
 * pixels it switches image, becomes a square resting on its bottom edge, marks itself dropped and
 * plays the splash sound. Movement uses the same fractional-remainder scheme as obstacles, with
 * the speed chosen by ProjectileManager.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import static com.app.rockie.kakuthebird.Constants.*;

public class Projectile implements GameObject{

    private Rect rectangle;
    /**
     * dropped is set by falling once the distance is reached; checked is set only from outside
     * through check().
     */
    private boolean dropped = false;
    private boolean checked = false;

    private Bitmap image;
    private float speed;
    private float remainder;
    private int distanceToFall;
    private int startFalling;

    public Projectile(int x, int width, int y, int height){
        rectangle = new Rect(x, y, x + width, y + height );
        // Fall distance is measured from this starting top.
        startFalling = y;
        speed = PROJECTILE_SPEED;
        distanceToFall = PROJECTILE_DISTANCE_TO_FALL;

        image = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_dropping_flight);
    }

    public void falling(float y){
        remainder += y;
        rectangle.offset(0, (int)remainder);
        remainder -= (int)remainder;


        // The branch fires on each call after the distance is reached until check() sets checked,
        // reloading the image, re-squaring and playing the splash each time.
        if (rectangle.top - startFalling >= distanceToFall && !checked){
            image = BitmapFactory.decodeResource(CURRENT_CONTEXT.getResources(), R.drawable.bird_dropping);
            // Height becomes equal to width while keeping the bottom; a 54 px wide dropping gets
            // top = bottom - 54.
            rectangle.set(new Rect(rectangle.left , rectangle.bottom - (rectangle.right - rectangle.left), rectangle.right, rectangle.bottom));

            dropped = true;

            MainActivity.soundPlayer.playSplashSound();
        }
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

    public boolean isDropped(){
        return dropped;
    }

    public float getSpeed(){
        return speed;
    }

    public void check(){
        checked = true;
    }

    public boolean isChecked(){
        return checked;
    }
}

/*
 * A falling enemy shot: falling moves its rectangle down and keeps the fractional part of each
 * distance in remainder so sub-pixel steps add up, and hit tests it against the player's bounds.
 * update does nothing, so movement depends on the caller invoking falling.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class EnemyProjectile implements GameObject {
    private Bitmap image = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.enemy_projectile);
    private Rect rectangle;
    private float speed;
    private float remainder;
    
    public EnemyProjectile (int X, int width, int Y, int height) {
        rectangle = new Rect(X, Y, width + X, height + Y);
        speed = Constants.ENEMY_PROJECTILE_SPEED;
    }
    
    public void falling (float distance) {
        //move the projectile down by the given distance
        remainder += distance;
        // Only whole pixels move the rectangle; e.g. three calls with 0.4 move 0, 0, then 1 pixel,
        // leaving 0.2.
        rectangle.offset(0, (int) remainder);
        remainder -= (int) remainder;
    }

    public boolean hit (Player player) {
        // The player's box uses getBottomBoundsRectangle as its bottom instead of the player
        // rectangle's own bottom.
        Rect playerBounds = new Rect(player.getRectangle().left, player.getRectangle().top, player.getRectangle().right, player.getBottomBoundsRectangle());
        return Rect.intersects(rectangle, playerBounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        canvas.drawBitmap(image, null, rectangle, paint);
    }

    @Override
    public void update() {

    }

    public Rect getRectangle () {
        return rectangle;
    }

    public float getSpeed () {
        return speed;
    }
}

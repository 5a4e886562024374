/*
 * A falling target that, once its bottom edge reaches ENEMY_TRANSFORMATION_HEIGHT, switches to the
 * enemy bitmap and fires one EnemyProjectile. Target's incrementY moves the body; the override
 * here triggers the change only once, guarded by textureChanged, and on each call moves any fired
 * projectile by its speed times elapsed. draw paints the score pointer when flagged, then the
 * body, then the projectile; getProjectile returns null until the shot.
 */
package com.app.rockie.kakuthebird;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Enemy extends Target {
    private EnemyProjectile projectile;
    private boolean textureChanged = false;
    
    public Enemy (int x, int width, int y, int height, int type) {
        super(x, width, y, height, type);
        amIEnemy = true;
    }
    
    private void changeTexture () {
        //change bitmap image source
        if (type != 1) {
            // For any type other than 1 the rectangle is resized to the human target size, keeping
            // its top-left corner.
            rectangle = new Rect(rectangle.left, rectangle.top, rectangle.left + Constants.HUMAN_TARGET_WIDTH, rectangle.top + Constants.HUMAN_TARGET_HEIGHT);
            textSize = (rectangle.right - rectangle.left)/2;
        }
        image = BitmapFactory.decodeResource(Constants.CURRENT_CONTEXT.getResources(), R.drawable.enemy);
        textureChanged = true;
    }
    
    private void shoot () {
        MainActivity.soundPlayer.playBlowSound();
        int width = rectangle.right - rectangle.left;
        int height = rectangle.bottom - rectangle.top;
        // The shot is half the enemy's width, centred (left + width/4), a third of its height,
        // starting at its top; e.g. a 100x90 enemy at left 40 gives a 50x30 projectile at x 65.
        projectile = new EnemyProjectile(rectangle.left + width/4, width/2, rectangle.top, height/3);
    }
    
    @Override
    public void incrementY(float distance, int elapsed) {
        super.incrementY(distance, elapsed);

        if (!textureChanged && rectangle.bottom >= Constants.ENEMY_TRANSFORMATION_HEIGHT) {
            changeTexture();
            shoot();
        }

        //Incrementing the projectile (in case it's been shot and is therefore 'active')
        if (projectile != null)
            projectile.falling(projectile.getSpeed() * elapsed);
    }
    
    @Override
    public void draw(Canvas canvas) {
        if (drawScore == true)
            drawScorePointer(canvas);
        Paint paint = new Paint();
        canvas.drawBitmap(image, null, rectangle, paint);
        //Only draw projectile if it has been shot (it will be null if not)
        if (projectile != null)
            projectile.draw(canvas);
    }

    @Override
    public EnemyProjectile getProjectile () {
        return projectile;
    }
    
}

/*
 * Contract for objects that draw onto a Canvas and update; EnemyProjectile implements it.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Canvas;

public interface GameObject {
    public void draw(Canvas canvas);
    public void update();
}

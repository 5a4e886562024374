/*
 * Contract for a screen driven by the scene manager: per-frame update and draw, a terminate hook
 * and touch input.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface Scene {

    public void update();
    public void draw(Canvas canvas);
    public void terminate();

    public void recieveTouch(MotionEvent event);
}

/*
 * Cycles through a bitmap array in time: play() resets to the first frame and stamps the clock,
 * update() moves the index on once that frame's share of animTime has passed, and draw() paints
 * the current frame scaled into the destination rectangle. Both update() and draw() do nothing
 * while stopped.
 */
package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Frames shown in turn, each for animTime / frames.length seconds, while the animation plays.
 */
public class Animation {

    //Fields
    private Bitmap[] frames;
    private int frameIndex;
    private boolean isPlaying = false;
    private float frameTime;
    private long lastFrame;

    //Constructor
    public Animation (Bitmap[] frames, float animTime) {
        this.frames = frames;
        // Seconds per frame: 4 frames over 2f seconds gives 0.5 s, which update() compares as 500
        // ms.
        frameTime = animTime / frames.length;
    }

    //Methods
    public boolean isPlaying () {
        return isPlaying;
    }

    public void play () {
        isPlaying = true;
        frameIndex = 0;
        lastFrame = System.currentTimeMillis();
    }

    public void stop () {
        isPlaying = false;
    }

    public void draw (Canvas canvas, Rect destination) {
        if (!isPlaying)
            return;

        canvas.drawBitmap(frames[frameIndex], null, destination, new Paint());
    }

    public void update () {
        if (!isPlaying)
            return;

        if (System.currentTimeMillis() - lastFrame > frameTime * 1000) {
            // Wraps to the first frame: with 4 frames, index 3 becomes 0.
            frameIndex = (frameIndex + 1) % frames.length;
            lastFrame = System.currentTimeMillis();
        }
    }
}

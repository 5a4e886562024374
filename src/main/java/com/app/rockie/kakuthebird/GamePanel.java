/*
 * Ties the game loop to the surface's lifetime. surfaceCreated stamps Constants.INIT_TIME and
 * starts a new MainThread on this holder, and surfaceDestroyed stops and joins it. In between,
 * update(), draw() and every touch event are forwarded to the single SceneManager built in the
 * constructor.
 */
package com.app.rockie.kakuthebird;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game's view: runs a MainThread while its surface exists and hands frames and touches to
 * the SceneManager.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {
    private MainThread thread;
    private SceneManager manager;

    public GamePanel(Context context) {
        super(context);

        // Registers for surface callbacks, so the loop starts only once a surface exists.
        getHolder().addCallback(this);

        manager = new SceneManager();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Constants.INIT_TIME = System.currentTimeMillis();

        thread = new MainThread(getHolder(), this);
        thread.setRunning(true);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        // Repeats until join() returns without throwing, so this callback does not return and
        // release the surface while the thread may still draw on it.
        while (retry) {
            try {
                thread.setRunning(false);
                thread.join();
                retry = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        manager.recieveTouch(event);

        return true;
    }

    public void update() {
        manager.update();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        manager.draw(canvas);
    }

    public void terminate() {
        manager.terminate();
    }
}

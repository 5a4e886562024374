package com.app.rockie.kakuthebird;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop thread: locks the surface, updates and draws, then posts, for as long as running is
 * true.
 */
public class MainThread extends Thread {
    private SurfaceHolder surfaceHolder; //the abstract version of the canvas
    private GamePanel gamePanel;
    private volatile boolean running;
    public static Canvas canvas; //should not be static


    public MainThread(SurfaceHolder surfaceHolder, GamePanel gamePanel) {
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    @Override
    public void run() {
        //update and draw method will be run here

        //Each loop will refresh the game (UPDATE AND DRAW)
        while (running) {
            // Reset each frame so a failed lock isn't mistaken for the previous frame's canvas.
            canvas = null;

            try {
                canvas = surfaceHolder.lockCanvas(); //To gain access to the actual screen for editing (write out pixels and draw them, basically).
                // Holding the holder's lock keeps update and draw from interleaving with other
                // code that synchronizes on it.
                synchronized (surfaceHolder) {
                    gamePanel.update();
                    gamePanel.draw(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally { //Even if an error is caught we still need to do this, so the canvas is not left locked.
                if (canvas != null) {
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Setting false ends the loop after the current frame.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}

package com.app.rockie.kakuthebird;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stands in for the phone's display: the game's SurfaceView gets a holder whose lockCanvas()
 * gives a canvas over a screen-sized bitmap, so the app's own MainThread runs and draws.
 */
@Implements(SurfaceView.class)
public class ShadowPhoneScreen extends ShadowSurfaceView {
    private final Screen screen = new Screen();

    @Implementation
    protected SurfaceHolder getHolder() {
        return screen;
    }

    public static class Screen extends FakeSurfaceHolder {
        public Bitmap bitmap;
        /**
         * volatile because MainThread increments it while the test thread reads it.
         */
        public volatile int posted;

        @Override
        public Canvas lockCanvas() {
            // Made once at screen size and reused, so every frame draws on the same pixels and the
            // last one stays after destroy.
            if (bitmap == null)
                bitmap = Bitmap.createBitmap(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted++;
        }

        /**
         * Calls the callbacks on the test thread and returns after they finish.
         */
        public void create() {
            for (SurfaceHolder.Callback callback : getCallbacks())
                callback.surfaceCreated(this);
        }

        public void destroy() {
            for (SurfaceHolder.Callback callback : getCallbacks())
                callback.surfaceDestroyed(this);
        }
    }
}

package com.belveria.school.record.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Three-dot loading animation shown while the server checks a face. The dots light up one after
 * another; when TIME_OUT passes before stopPayLoading is called, the listener gets result().
 */
public class AnimationView {

    /**
     * Longer than the 30 s network timeouts, so a slow answer still arrives before this fires.
     */
    private static final long TIME_OUT = 35 * 1000L;
    private static final long STEP = 300L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView[] dots;
    private AnimListener listener;
    private int index;

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < dots.length; i++) {
                dots[i].setAlpha(i == index % dots.length ? 1f : 0.3f);
            }
            index++;
            handler.postDelayed(this, STEP);
        }
    };

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            AnimListener l = listener;
            stopPayLoading();
            if (l != null) l.result();
        }
    };

    /**
     * Shows the container, starts the dots and the timeout. A running animation is restarted.
     */
    public void startPayLoading(View container, ImageView one, ImageView two, ImageView three, AnimListener listener) {
        stopPayLoading();
        this.dots = new ImageView[]{one, two, three};
        this.listener = listener;
        this.index = 0;
        container.setVisibility(View.VISIBLE);
        handler.post(stepRunnable);
        handler.postDelayed(timeoutRunnable, TIME_OUT);
    }

    /**
     * Stops the dots and the timeout; the listener is not called.
     */
    public void stopPayLoading() {
        handler.removeCallbacks(stepRunnable);
        handler.removeCallbacks(timeoutRunnable);
        listener = null;
    }
}

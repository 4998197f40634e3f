/*
 * Wraps an Android CountDownTimer so a delay given in seconds can be started, stopped and resumed
 * from the time left, reporting each tick and the end to one TimerListener.
 */
package com.network.ads;

import android.os.CountDownTimer;

public class AdDelayTimer {
    private long millisUntilFinished = 0;
    private CountDownTimer timer = null;
    private long intervalMillis = 0;
    private TimerListener listener = null;
    private boolean idle = true;


    public AdDelayTimer(long delay, long interval) {
        // Arguments are in seconds and are stored as milliseconds, so a delay of 30 becomes 30000.
        millisUntilFinished = delay * 1000;
        intervalMillis = interval * 1000;
    }

    public void cancel() {
        timer.cancel();
    }

    public void reset() {
        if (!idle)
            cancel();

        idle = true;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        // Runs only while idle with time left, so a second start() is ignored, and after onFinish
        // sets the time to 0 it never runs again.
        if (idle && millisUntilFinished > 0) {
            timer = new CountDownTimer(millisUntilFinished, intervalMillis) {
                @Override
                public void onFinish() {
                    millisUntilFinished = 0;
                    if (listener != null)
                        listener.onTimerFinish();
                }

                @Override
                public void onTick(long l) {
                    // Keeping the time left means a start() after reset() resumes from here
                    // instead of from the full delay.
                    millisUntilFinished = l;
                    if (listener != null)
                        listener.onTimerTick(l);
                }
            };

            timer.start();
            idle = false;
        }
    }

    public interface TimerListener {
        void onTimerFinish();
        void onTimerTick(long millisUntilFinished);
    }
}

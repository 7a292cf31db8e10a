/*
 * Runs a 60-second countdown each time the service is started and reports every one-second tick
 * and the finish as messages to the handler last given to setHandler. That handler is passed to
 * the timer when it is created, so a handler set afterwards does not reach a timer that is already
 * running.
 */
package com.selvatro.sample.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

import com.selvatro.sample.R;

public class CodeTimerService extends Service {
    private static CodeTimer mCodeTimer;
    private static Handler mHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // 60000 ms in 1000 ms steps gives about one tick per second; the static field keeps only
        // the most recent timer.
        mCodeTimer = new CodeTimer(60000, 1000, mHandler);
        mCodeTimer.start();
    }

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    public class CodeTimer extends CountDownTimer {

        /**
         * The message codes let the handler tell a running countdown label apart from the final
         * label.
         */
        public static final int IN_RUNNING = 1001;
        public static final int END_RUNNING = 1002;
        private Handler mHandler;

        public CodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
            super(millisInFuture, countDownInterval);
            this.mHandler = handler;
        }

        @Override
        public void onFinish() {
            // With no handler the countdown still runs, but its ticks and finish send nothing.
            if (mHandler != null) {
                mHandler.obtainMessage(END_RUNNING, getResources().getString(R.string.btn_get_code))
                        .sendToTarget();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mHandler != null) {
                // Seconds left come from integer division, e.g. 59400 ms gives 59, and are
                // formatted into the label.
                mHandler.obtainMessage(IN_RUNNING, String.format(getResources().getString(R.string.btn_get_code_again), millisUntilFinished / 1000 + ""))
                        .sendToTarget();
            }
        }
    }

}

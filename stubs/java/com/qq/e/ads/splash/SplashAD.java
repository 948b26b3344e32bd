package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the GDT ad SDK's splash ad. fetchAndShowIn puts a plain view into the container on
 * the main thread, reports it loaded, presented and exposed, and dismisses it after its countdown.
 */
public class SplashAD {
    public static final int COUNTDOWN_MS = 5000;

    public final Activity activity;
    public final SplashADListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(activity);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(Color.rgb(144, 202, 249));
                view.setTextColor(Color.BLACK);
                view.setGravity(Gravity.CENTER);
                view.setText("\u5e7f\u544a");
                container.addView(view);
                listener.onADLoaded(System.currentTimeMillis() + COUNTDOWN_MS);
                listener.onADPresent();
                listener.onADExposure();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        }, COUNTDOWN_MS);
    }
}

package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's ad loader. Answers on the main thread: a splash load gives
 * a plain view that shows and, after its countdown, times over; a reward video loads and caches;
 * feed and native loads give the slot's count of plain ads (PlainFeedAd); template ads have no
 * fill here and answer with an error.
 */
public class TTAdNative {
    public static final int SPLASH_COUNTDOWN_MS = 5000;
    public static final int ERROR_NO_AD = 1;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(Color.rgb(255, 204, 128));
                view.setTextColor(Color.BLACK);
                view.setGravity(Gravity.CENTER);
                view.setText("\u5e7f\u544a");
                final TTSplashAd ad = new TTSplashAd(view);
                listener.onSplashAdLoad(ad);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ad.listener != null) {
                            ad.listener.onAdShow(ad.getSplashView(), 1);
                        }
                    }
                });
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ad.listener != null) {
                            ad.listener.onAdTimeOver();
                        }
                    }
                }, SPLASH_COUNTDOWN_MS);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot, handler));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached();
                    }
                });
            }
        });
    }

    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    ads.add(new PlainFeedAd(adSlot, handler));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        noFill(listener);
    }

    public void loadNativeAd(final AdSlot adSlot, final NativeAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    ads.add(new PlainFeedAd(adSlot, handler));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    private void noFill(final ErrorListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, "no ad");
            }
        });
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }
}

package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a feed or native ad that the CSJ (Pangle) ad SDK fills a slot with: a plain image
 * ad that downloads an app, with a title, a description naming its slot, an image of the slot's
 * size and an icon. Its click and creative views report their clicks, it reports its show once
 * registered, and its download listener starts idle.
 */
public class PlainFeedAd implements TTFeedAd {
    public static final int IMAGE_MODE_LARGE = 3;

    public final AdSlot adSlot;
    public final Handler handler;

    public PlainFeedAd(AdSlot adSlot, Handler handler) {
        this.adSlot = adSlot;
        this.handler = handler;
    }

    public String getTitle() {
        return "\u5e7f\u544a";
    }

    public String getDescription() {
        return "\u5e7f\u544a\u4f4d " + adSlot.codeId;
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    public TTImage getIcon() {
        return new Image("http://ad.example/icon.png");
    }

    public List<TTImage> getImageList() {
        return Collections.<TTImage>singletonList(new Image("http://ad.example/" + adSlot.codeId + "_"
                + adSlot.imageWidth + "x" + adSlot.imageHeight + ".png"));
    }

    /** An image ad has no view of its own; only video ads have one. */
    public View getAdView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, PlainFeedAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, PlainFeedAd.this);
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(PlainFeedAd.this);
            }
        });
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    /** The reasons to close the ad, in a list dialog. */
    public TTAdDislike getDislikeDialog(final Activity activity) {
        return new TTAdDislike() {
            DislikeInteractionCallback callback;

            public void showDislikeDialog() {
                final String[] reasons = {"\u4e0d\u611f\u5174\u8da3"};
                new AlertDialog.Builder(activity)
                        .setItems(reasons, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onSelected(which, reasons[which]);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.onCancel();
                            }
                        })
                        .show();
            }

            public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
                this.callback = callback;
            }
        };
    }

    public static class Image implements TTImage {
        public final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return url;
        }

        public boolean isValid() {
            return url != null && url.length() > 0;
        }
    }
}

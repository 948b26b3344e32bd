/*
 * Builds the per-slot settings for the "csj" provider: fixed defaults are set first, then
 * overwritten key by key when a Bundle is given. refreshOutsideConfig can later replace only the
 * media-extra value.
 */
package com.sdk.ad.csj.config;

import android.os.Bundle;

import ad.config.AdSourceConfig;
import app.util2.DisplayUtils;
import lib.media.csj.res.DrawableRes;

public class CSJAdSourceConfig extends AdSourceConfig {

    //是否支持deep_link
    public boolean mSupportDeepLink = true;
    //是否设置了广告大小
    public boolean mSetAdSize;
    //开屏广告超时时间
    public int mSplashTimeout;
    //激励视频设置参数：奖励名称
    public String mRewardName;
    //激励视频设置参数：奖励数量
    public int mRewardAmount;
    //激励视频设置参数：给服务器透传的用户id
    public String mRewardUserId;
    //激励视频参数：服务器端验证透传参数
    public String mMediaExtra;
    //广告方向: 1 或 2, 默认为1
    public int mOrientation;

    public CSJAdSourceConfig(String appId, String codeId, Bundle extra) {
        super("csj", appId, codeId);

        //默认支持deeplink
        mSupportDeepLink = true;
        mSetAdSize = false;
        // These defaults stay in force when extra is null. Inherited fields such as mAdWidth,
        // mAdCount and mCardType are then not assigned here at all.
        mSplashTimeout = 5000;

        //激励视频设置参数
        mRewardName = null;
        mRewardAmount = 1;
        mRewardUserId = null;
        mMediaExtra = null;
        mOrientation = 1;

        //初始化
        if (extra != null) {
            mAdPosType = extra.getInt("ad_pos_type", 0);
            mSupportDeepLink = extra.getBoolean("support_deeplink", true);
            mAdWidth = extra.getInt("ad_width", 0);
            mAdHeight = extra.getInt("ad_height", 0);
            // The size counts as set only when both sides are positive. For example, a width of
            // 640 with a height of 0 leaves mSetAdSize false, so needSetAdSize() reports no
            // explicit size.
            if (mAdWidth > 0 && mAdHeight > 0) {
                mSetAdSize = true;
            } else {
                mSetAdSize = false;
            }
            // For these keys, an absent entry falls back to the same value as the defaults above,
            // so a partial Bundle behaves like no Bundle for them.
            mSplashTimeout = extra.getInt("splash_timeout", 5000);
            mAdCount = extra.getInt("ad_count", 1);

            mRewardName = extra.getString("reward_name", null);
            mRewardAmount = extra.getInt("reward_amount", 1);
            mRewardUserId = extra.getString("reward_user_id", null);
            mMediaExtra = extra.getString("media_extra", null);
            int orientation = extra.getInt("orientation", 1);
            // Any value other than 2, including 0 or a negative number, is stored as 1, so the
            // constructor only ever sets 1 or 2.
            if (orientation == 2) {
                mOrientation = 2;
            } else {
                mOrientation = 1;
            }

            mCardType = extra.getInt("card_type", 1);
            mFilterDuplication = extra.getInt("filterDuplication", 0);
            // These keys use the Bundle getters without a default, so a missing key gives null for
            // the title, false for only_app and 0 for min_show_ad_count.
            mCardTitle = extra.getString("card_title");
            isOnlyApp = extra.getBoolean("only_app");
            mMinAdShowCount = extra.getInt("min_show_ad_count");
        }
    }

    public boolean isSupportDeepLink() {
        return mSupportDeepLink;
    }

    public boolean needSetAdSize() {
        return mSetAdSize;
    }

    public int getSplashTimeout() {
        return mSplashTimeout;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public String getRewardUserId() {
        return mRewardUserId;
    }

    public String getMediaExtra() {
        return mMediaExtra;
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public void refreshOutsideConfig(Bundle extra) {
        // The parent refresh runs first, then media_extra is read again. A refresh Bundle without
        // that key clears any earlier value to null.
        super.refreshOutsideConfig(extra);
        //refresh media extra
        if (extra != null) {
            mMediaExtra = extra.getString("media_extra", null);
        }
    }

    @Override
    public int getAdLogoResId() {
        return DrawableRes.tt_ad_logo_small;
    }

    @Override
    public int[] getAdLogoSize() {
        // Both sides are 20dp converted to pixels, so the logo stays square at any screen density.
        return new int[]{DisplayUtils.dp2px(20F), DisplayUtils.dp2px(20F)};
    }
}

/*
 * Video view built on g_2 that hides views Q and U after each playback callback it overrides and
 * adds no touch handling of its own. In o(), a b_4 value of 3 zeroes the volume of the c field
 * reached through b_2.c(). In s(), e_4 is clicked when it is visible; otherwise a current player
 * from PermissionHelper whose a_4 is 5 gets t(), and start() is called on that c field.
 */
package com.prinovik.wallpaper.callshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.helper.PermissionHelper;

import d.a.b_2;
import d.a.c_2;
import d.a.f_2;
import d.a.g_2;

public class CallShowVideoView extends g_2 {


    public CallShowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false leaves each touch unconsumed by this listener, so the view adds no tap
     * behaviour here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 隐藏各种UI控件
     */
    public final void hideControls() {
        Q.setVisibility(GONE);
        U.setVisibility(GONE);
    }


    //region 视频播放状态的各种回调
    @Override
    public void h(Context context) {
        super.h(context);
        hideControls();
    }

    public void l() {
        super.l();
        hideControls();
        E();
    }

    public void o() {
        super.o();
        hideControls();
        // Other values of b_4 leave the volume as it is.
        if (b_4 == 3) {
            // 静音
            ((c_2) b_2.c().b_4).c.setVolume(0, 0);
        }
    }

    public void p() {
        super.p();
        hideControls();
    }

    public void q() {
        super.q();
        Log.e("MyJZVideoView", "onStateError");
        hideControls();
    }

    public void r() {
        super.r();
        hideControls();
    }

    public void s() {
        super.s();
        Log.e("MyJZVideoView", "onStatePause");
        hideControls();
        if (e_4.getVisibility() == VISIBLE) {
            // Clicking e_4 runs whatever click handler it carries, and in that case the
            // PermissionHelper player is not touched.
            e_4.performClick();
        } else if (PermissionHelper.getCurrentPlayer() != null) {
            f_2 jzvd = PermissionHelper.getCurrentPlayer();
            if (jzvd.a_4 == 5) {
                jzvd.t();
                ((c_2) b_2.c().b_4).c.start();
            }
        }
    }

    public void t() {
        super.t();
        Log.e("MyJZVideoView", "onStatePlaying");
        hideControls();
        // This is called through f_2 rather than on this instance, with 1 as the display type.
        f_2.setVideoImageDisplayType(1);
        P(GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    public void u() {
        super.u();
        Log.e("MyJZVideoView", "onStatePreparing");
        R.setVisibility(GONE);
        hideControls();
        f_2.setVideoImageDisplayType(1);
    }

    public void v(int screen, long Score) {
        super.v(screen, Score);
        hideControls();
    }

    public void y() {
        super.y();
        hideControls();
    }

    public void z(int what, long time, long duration) {
        super.z(what, time, duration);
        hideControls();
    }

    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        hideControls();
    }
    //endregion
}

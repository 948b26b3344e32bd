/*
 * Acts as the in-call service. Each added call gets callStateCallback and becomes
 * CallManager.currentCall, and a ringing or connecting call wakes the screen and opens
 * PhoneActivity as incoming or outgoing. The callback reopens PhoneActivity when the call becomes
 * active. On disconnect it hides CallShowOverlay and finishes PhoneActivity instances held in
 * ActivityStack. onCallRemoved undoes the registration and clears currentCall. Started intents
 * carrying one of the four action strings switch between speaker and earpiece or toggle mute.
 */
package com.prinovik.wallpaper.callshow.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.util.Log;

import com.prinovik.wallpaper.callshow.phonecallui.PhoneActivity;

import app.callshow.call.CallManager;
import app.callshow.call.CallShowOverlay;
import app.callshow.ringset.ActivityStack;

public class PhoneCallService extends InCallService {

    /**
     * These are matched against the intent action in onStartCommand, and any other action changes
     * nothing.
     */
    public static String ACTION_SPEAKER_ON = "action_speaker_on";
    public static String ACTION_SPEAKER_OFF = "action_speaker_off";
    public static String ACTION_MUTE_ON = "action_mute_on";
    public static String ACTION_MUTE_OFF = "action_mute_off";

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        call.registerCallback(callStateCallback);
        // Each added call replaces this shared reference, and onCallRemoved sets it to null for
        // whichever call is removed.
        CallManager.currentCall = call;
        // This stays null for any state other than ringing or connecting, and then no wake-up
        // happens and no screen is shown here.
        CallState callState = null;
        if (call.getState() == Call.STATE_RINGING) {
            //incoming call
            callState = CallState.CALL_IN;
        } else if (call.getState() == Call.STATE_CONNECTING) {
            //outgoing call
            callState = CallState.CALL_OUT;
        }
        if (callState != null) {
            Uri handle = call.getDetails().getHandle();
            // The scheme-specific part is the address without its scheme, which for a tel: handle
            // is the number; a missing handle gives an empty string.
            String phoneNum = handle != null ? handle.getSchemeSpecificPart() : "";
            //申请wakelock唤醒手机
            PowerManager manager = (PowerManager) getSystemService(POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, and the lock is
            // held only between these two calls.
            PowerManager.WakeLock wakeLock = manager.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wakeLock.acquire();
            //释放wakelock
            wakeLock.release();
            Log.e("PhoneCallService", "wake");
            PhoneActivity.show(this, phoneNum, callState);
        }
    }

    public Call.Callback callStateCallback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            switch (state) {
                case Call.STATE_ACTIVE:
                    Uri handle = call.getDetails().getHandle();
                    String phoneNum = handle != null ? handle.getSchemeSpecificPart() : "";
                    PhoneActivity.show(getApplicationContext(), phoneNum, CallState.CALL_ACTIVE);
                    break;
                case Call.STATE_DISCONNECTED: {
                    //call end
                    CallShowOverlay.getInstance(getApplicationContext()).hide();
                    // Matching uses the exact class, so a subclass of PhoneActivity would not be
                    // finished; matching activities are dropped from the stack and their task is
                    // removed.
                    for (Activity activity : ActivityStack.INSTANCE.activities) {
                        if (activity.getClass().equals(PhoneActivity.class)) {
                            ActivityStack.INSTANCE.activities.remove(activity);
                            activity.finishAndRemoveTask();
                        }
                    }
                    break;
                }
            }
        }

    };


    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // This pairs with the registration in onCallAdded, because the same callback object is
        // shared by all calls.
        call.unregisterCallback(callStateCallback);
        CallManager.currentCall = null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ACTION_SPEAKER_ON.equals(intent.getAction())) {
            setAudioRoute(CallAudioState.ROUTE_SPEAKER);
        } else if (ACTION_SPEAKER_OFF.equals(intent.getAction())) {
            setAudioRoute(CallAudioState.ROUTE_EARPIECE);
        } else if (ACTION_MUTE_ON.equals(intent.getAction())) {
            setMuted(true);
        } else if (ACTION_MUTE_OFF.equals(intent.getAction())) {
            setMuted(false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * CALL_IN comes from a ringing call, CALL_OUT from a connecting one, and CALL_ACTIVE from the
     * state callback.
     */
    public enum CallState {
        CALL_IN, CALL_OUT, CALL_ACTIVE
    }
}

/*
 * Broadcast receiver that, for any broadcast whose action is non-null and is not a new outgoing
 * call, registers its PhoneStateReceiver with the telephony service for call-state changes.
 */
package com.prinovik.wallpaper.callshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.callshow.phonestate.PhoneStateReceiver;

public class PhoneReceiver extends BroadcastReceiver {

    public PhoneStateReceiver phoneStateListener = new PhoneStateReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {

        // 外拨电话不监听
        if (intent.getAction() != null && !intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // The listener lambda only reports whether the incoming number is null or empty,
                // and it is set again on every qualifying broadcast before registration.
                phoneStateListener.listener = incomingNumber -> TextUtils.isEmpty(incomingNumber);
                //注册系统监听器
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }
}

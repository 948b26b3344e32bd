/*
 * Listens for phone call state changes and, when a non-empty number is reported and overlays are
 * allowed, opens the incoming-call screen. onCreate builds a CallStateListener, sets its number
 * callback and registers it with the TelephonyManager. onDestroy unregisters the same listener.
 * Callers use the ICallShowService methods: setContext must run first, because startService and
 * stopService build their Intents from that stored context.
 */
package com.prinovik.wallpaper.callshow.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prinovik.wallpaper.callshow.activity.PhoneCallActivity;
import com.prinovik.wallpaper.common.interfaces.ICallShowService;

import lib.base.core.phone.listener.CallStateListener;

public class PhoneListenService extends Service implements ICallShowService
{
    public TelephonyManager telephonyManager;
    public CallStateListener stateListener;
    /**
     * Caller-supplied context, read only by startService and stopService; while it is null, both
     * fail.
     */
    public Context context;

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind, so the service runs only in its started form.
        return null;
    }

    @Override
    public void onCreate()
    {
        telephonyManager= (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        stateListener=new CallStateListener();
        // Show the call screen for an incoming number when overlays are allowed
        stateListener.numberListener = number ->
        {
            if (!TextUtils.isEmpty(number))
            {
                // Overlay permission became a runtime check in API 23 (M), so earlier versions
                // skip Settings.canDrawOverlays.
                boolean canDraw = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || Settings.canDrawOverlays(getApplicationContext());
                if (canDraw)
                {
                    PhoneCallActivity.showIncomingCall(getApplicationContext(), number);
                }
            }
        };
        // Registered once per service creation; onDestroy passes this same listener with
        // LISTEN_NONE to remove it.
        telephonyManager.listen(stateListener,PhoneStateListener.LISTEN_CALL_STATE);
        super.onCreate();
    }


    @Override
    public void stopService()
    {
        Intent intent = new Intent(context, PhoneListenService.class);
        context.stopService(intent);
    }

    @Override
    public void startService()
    {
        Intent intent = new Intent(context, PhoneListenService.class);
        context.startService(intent);
    }


    @Override
    public void setContext(Context context)
    {
        this.context = context;
    }

    @Override
    public void init(Context context)
    {
    }

    @Override
    public void onDestroy()
    {
        // Guarded because onDestroy could run when onCreate never reached these assignments.
        if (telephonyManager != null && stateListener != null)
        {
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }
}

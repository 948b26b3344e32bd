package com.prinovik.wallpaper.callshow.phonecallui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prinovik.wallpaper.callshow.activity.PhoneCallActivity;
import com.prinovik.wallpaper.callshow.service.PhoneCallService;

import app.callshow.ringset.ActivityStack;

/**
 * The call screen the in-call service opens: the call show screen in call mode, kept in
 * ActivityStack so the service can close it when the call ends.
 */
public class PhoneActivity extends PhoneCallActivity {

    public static void show(Context context, String number, PhoneCallService.CallState callState) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("android.intent.extra.PHONE_NUMBER", number);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.INSTANCE.activities.add(this);
    }

    @Override
    public void onDestroy() {
        ActivityStack.INSTANCE.activities.remove(this);
        super.onDestroy();
    }
}

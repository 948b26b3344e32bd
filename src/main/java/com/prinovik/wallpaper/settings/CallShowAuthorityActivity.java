/*
 * Lists the permissions the call-show feature needs, marks each row granted or not, and asks for
 * the runtime ones. onCreate reads every permission state, builds nine AuthorityItem rows in a
 * fixed order, binds them to the ListView, then starts the runtime request. Request results are
 * forwarded to PermissionHelper with this activity as the PermissionCallbacks target, and the
 * granted and denied callbacks update rows or show a settings dialog. onResume rechecks the
 * permissions granted on system settings pages. Every row change goes through setItemChecked by
 * index, so the row order built in onCreate and the indexes used later must stay in step.
 */
package com.prinovik.wallpaper.settings;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.stats.activity.StatActivity;
import app.core.common.PermissionCallbacks;
import app.core.common.permission.PermissionUtils;
import app.device.DeviceUtils;
import app.callshow.ui.AuthorityFinishListener;
import app.callshow.ui.CallShowAuthorityHolder;
import app.callshow.ui.IdIds;
import app.callshow.ui.LayoutRes;
import app.callshow.ui.StringResourceIds;
import app.callshow.authority.AuthorityAdapter;
import app.callshow.model.AuthorityItem;
import lib.util.common.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/settings/CallShowAuthorityActivity")
public class CallShowAuthorityActivity extends StatActivity implements PermissionCallbacks {
    /**
     * Its items field is set to the same list object as mAuthorityItems, so setItemChecked edits
     * rows in place and only has to notify it.
     */
    public AuthorityAdapter mAuthorityAdapter;
    public ListView mPhonePermissionList;
    /**
     * These flags are read once in onCreate to choose each row's first state; later changes go
     * straight to the rows, not to these fields.
     */
    public boolean mReadCallLogAuthorization;
    public boolean mReadContactsAuthorization;
    public boolean mRecordAudioAuthorization;
    public boolean mFloatingWindowAuthorization;
    public String mSource;//操作的软件来源
    /**
     * Row order: 0 default dialer, 1 overlay, 2 background start, 3 lock screen, 4 write settings,
     * 5 record audio, 6 call log, 7 answer calls, 8 contacts.
     */
    public ArrayList<AuthorityItem> mAuthorityItems;
    /**
     * Set at construction to the activity itself, so it is usable in onCreate before any view
     * exists.
     */
    public Context mContext = this;
    public AppCompatImageView mBack;
    public String mVideoCallShowString;//设置成屏幕背景的来电秀
    /**
     * Only assigned on API 26 and up; on older devices it keeps its default false.
     */
    public boolean mAnswerPhoneCallsAuthorization;
    public boolean mBackgroundPopupAuthorization;
    public boolean mLockPermissionAuthorization;

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        setContentView(LayoutRes.activity_call_show_authority);
        //设置状态栏颜色Color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //改状况栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // setStatusBarColor needs API 21, so KitKat devices get the translucent status flag
            // instead.
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }
        //布局延伸到状态栏下方
        int flag = getWindow().getDecorView().getSystemUiVisibility();
        // ORing with the current value keeps the visibility flags already set on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mBack = findViewById(IdIds.call_show_authority_back);
        mPhonePermissionList = findViewById(IdIds.call_show_authority_phone_lv);
        // Null when the caller sends no extra; CallShowSettingsActivity.openAuthorityPage sends
        // "setting".
        mSource = getIntent().getStringExtra("source");
        // Falls back to an empty string when nothing is stored under this key.
        mVideoCallShowString = (String) DeviceUtils.getSharedString("call_show",
                this, "SP_KEY_KEY_CALL_PHONE_VIDEO", "");
        //判断权限状态
        mReadCallLogAuthorization = PermissionHelper.hasPermission(mContext, Manifest.permission.READ_CALL_LOG);
        // ANSWER_PHONE_CALLS exists only from API 26, so it is not checked on older devices.
        if (Build.VERSION.SDK_INT >= 26) {
            mAnswerPhoneCallsAuthorization = PermissionHelper.hasPermission(mContext, Manifest.permission.ANSWER_PHONE_CALLS);
        }
        mReadContactsAuthorization = PermissionHelper.hasPermission(mContext, Manifest.permission.READ_CONTACTS);
        mRecordAudioAuthorization = PermissionHelper.hasPermission(mContext, Manifest.permission.RECORD_AUDIO);
        //悬浮窗权限
        mFloatingWindowAuthorization = DeviceUtils.canDrawOverlays(mContext);
        mBackgroundPopupAuthorization = DeviceUtils.isBackgroundStartAllowed(mContext);
        mLockPermissionAuthorization = DeviceUtils.isLockScreenShowAllowed(mContext);
        ((Boolean) DeviceUtils.getSharedValueByName("call_show",
                mContext, "SHARE_PF_KEY_OPEN_AUTORUN", Boolean.FALSE)).booleanValue();
        // Created before the rows exist; the list is attached to it further down.
        mAuthorityAdapter = new AuthorityAdapter(this);
        mAuthorityItems = new ArrayList<>();
        //数据绑定
        if (DeviceUtils.isDefaultDialer(this)) {
            // Row 0 follows the default dialer role rather than a runtime permission.
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.authority_phone, true));
        } else {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.authority_phone, false));
        }
        if (mFloatingWindowAuthorization) {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.floating_window_permission, true));
        } else {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.floating_window_permission, false));
        }
        if (mBackgroundPopupAuthorization) {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.background_popwindow, true));
        } else {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.background_popwindow, false));
        }
        if (mLockPermissionAuthorization) {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.lock_permission, true));
        } else {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.lock_permission, false));
        }
        //SDK版本六以上才需要检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(mContext)) {
            // The && short-circuits, so canWrite, which needs API 23, is never called on older
            // devices.
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.request_update_settings, false));
        } else {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.request_update_settings, true));
        }
        if (mRecordAudioAuthorization) {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.permission_record, true));
        } else {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.permission_record, false));
        }
        if (mReadCallLogAuthorization) {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.authority_read_call_log, true));
        } else {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.authority_read_call_log, false));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mAnswerPhoneCallsAuthorization) {
                mAuthorityItems.add(new AuthorityItem(StringResourceIds.authority_answer_call, true));
            } else {
                mAuthorityItems.add(new AuthorityItem(StringResourceIds.authority_answer_call, false));
            }
        } else {
            // Below API 26 there is no answer-calls permission to ask for, so the row is shown as
            // granted.
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.authority_answer_call, true));
        }
        if (mReadContactsAuthorization) {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.authority_address_book, true));
        } else {
            mAuthorityItems.add(new AuthorityItem(StringResourceIds.authority_address_book, false));
        }
        //绑定权好许项目数据
        if (mAuthorityItems.size() > 0) {
            // The list holds all nine rows at this point, in the order setItemChecked indexes rely
            // on.
            mAuthorityAdapter.items = mAuthorityItems;
            mPhonePermissionList.setAdapter(mAuthorityAdapter);
        }
        //==============请求权限==========================================
        //8.0以上和8.0以下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches pass the same arguments except ANSWER_PHONE_CALLS, which can only be
            // requested from API 26.
            PermissionHelper.requestPermissions(this, "",
                     "", 272, false,
                    new int[]{StringResourceIds.permission_call_log},
                    StringResourceIds.agreement,
                    android.Manifest.permission.READ_CALL_LOG,
                    android.Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.RECORD_AUDIO);
        } else {
            PermissionHelper.requestPermissions(this, "",
                     "", 272, false,
                    new int[]{StringResourceIds.permission_call_log},
                    StringResourceIds.agreement,
                    android.Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.RECORD_AUDIO);
        }
        mAuthorityAdapter.host = new CallShowAuthorityHolder(this);
        mBack.setOnClickListener(new AuthorityFinishListener(this));
    }

    //用户拒绝后,说明弹出框
    @Override
    public void onPermissionDenied(int reason, List<String> permissions) {
        // shouldShowRequestPermissionRationale is an API 23 call, so below M no dialog is shown.
        // On M and up the settings dialog is shown once for each denied permission that the system
        // will no longer explain, so two such permissions show it twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.size(); i++) {
                //shouldShowRequestPermissionRationale返回false即为不再弹窗提示且
                if (!shouldShowRequestPermissionRationale(permissions.get(i))) {
                    //用户拒绝权限，显示弹出框，用来提示用户需要该权限的理由
                    PermissionUtils.showSettingsDialog(mContext);
                }
            }
        }
    }

    @Override
    public void onPermissionGranted(int reason, List<String> permissions) {
        // Each granted permission ticks its own row: call log 6, answer calls 7, contacts 8,
        // record audio 5. For example, [READ_CONTACTS, RECORD_AUDIO] ticks rows 8 and 5. A null
        // list throws at size().
        if (permissions.size() > 0) {
            for (String permission : permissions) {
                switch (permission) {
                    case Manifest.permission.READ_CALL_LOG:
                        setItemChecked(6, true);
                        break;
                    case Manifest.permission.ANSWER_PHONE_CALLS:
                        setItemChecked(7, true);
                        break;
                    case Manifest.permission.READ_CONTACTS:
                        setItemChecked(8, true);
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        setItemChecked(5, true);
                        break;
                    default:
                        break;
                }
            }
        }
        // The reason code also ticks a row (19 gives 6, 20 gives 7, 21 gives 8, 22 gives 5), so a
        // row can be set twice with the same value; any other value changes nothing.
        switch (reason) {
            case 19:
                setItemChecked(6, true);
                break;
            case 20:
                setItemChecked(7, true);
                break;
            case 21:
                setItemChecked(8, true);
                break;
            case 22:
                setItemChecked(5, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionHelper with this activity as the callbacks target.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        // Rows 1 to 4 depend on system settings pages, so they are recomputed on every resume,
        // including the first one right after onCreate. That lets a change made on such a page
        // show when the user returns. Rows 0 and 5 to 8 are not touched here.
        super.onResume();
        if (DeviceUtils.canDrawOverlays(mContext)) {
            setItemChecked(1, true);
        } else {
            setItemChecked(1, false);
        }
        if (DeviceUtils.isBackgroundStartAllowed(mContext)) {
            setItemChecked(2, true);
        } else {
            setItemChecked(2, false);
        }
        if (DeviceUtils.isLockScreenShowAllowed(mContext)) {
            setItemChecked(3, true);
        } else {
            setItemChecked(3, false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(mContext)) {
            setItemChecked(4, false);
        } else {
            setItemChecked(4, true);
        }
    }

    /**
     * index must be 0 to 8, or ArrayList.get throws IndexOutOfBoundsException. It can only be
     * called after onCreate has built the list and the adapter. Each call redraws the whole list.
     */
    public final void setItemChecked(int index, boolean check) {
        mAuthorityItems.get(index).granted = check;
        mAuthorityAdapter.notifyDataSetChanged();
    }
}

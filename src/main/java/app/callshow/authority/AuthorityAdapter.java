/*
 * Feeds a list of permission rows into a list widget and turns a tap on a row's button into the
 * matching system request. Each row is a label and a granted flag. getView inflates or recycles a
 * row, styles its button by the granted flag, and attaches a click listener that switches on the
 * row's position. The host, which the listener casts to CallShowAuthorityHolder, supplies the
 * activity whose flags, source and context decide what each position does. Because of this, the
 * order of items must match the fixed mapping of positions 0 to 8.
 */
package app.callshow.authority;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.device.DeviceUtils;
import app.callshow.ui.CallShowAuthorityHolder;
import app.callshow.ui.ColorRes;
import app.callshow.ui.DrawableIds;
import app.callshow.ui.IdIds;
import app.callshow.ui.LayoutRes;
import app.callshow.ui.StringResourceIds;
import app.callshow.model.AuthorityItem;
import lib.util.common.permission.PermissionHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AuthorityAdapter extends BaseAdapter {

    /**
     * Must be set to a CallShowAuthorityHolder before any button is tapped, because the click
     * listener casts it and a null value makes the click throw a NullPointerException.
     */
    public AuthorityHost host;
    public Context context;
    /**
     * Starts empty so getCount returns 0 until the caller fills it; the list is read on every
     * getView, so changes show after notifyDataSetChanged.
     */
    public ArrayList<AuthorityItem> items = new ArrayList<>();

    /**
     * Empty marker type; the click handler treats the host as a CallShowAuthorityHolder, so any
     * other implementation fails with a ClassCastException on tap.
     */
    public interface AuthorityHost {

    }

    public AuthorityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        if (this.items == null || this.items.size() <= 0) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay tied to an item while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then recycled, and the holder stored in the tag saves
        // repeated findViewById calls on reuse.
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied.
            convertView = LayoutInflater.from(this.context).inflate(LayoutRes.item_show_authority, null);
            holder = new ViewHolder();
            holder.phoneText = (TextView) convertView.findViewById(IdIds.item_authority_phone_tv);
            holder.actionButton = (TextView) convertView.findViewById(IdIds.item_authority_phone_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AuthorityItem item = this.items.get(position);
        // textResId must be a valid string resource id, or getString throws.
        holder.phoneText.setText(this.context.getString(item.textResId));
        // Both branches set text, text color and background, so a recycled row keeps none of the
        // previous item's styling.
        if (item.granted) {
            holder.actionButton.setText(this.context.getString(StringResourceIds.already_open));
            holder.actionButton.setTextColor(this.context.getResources().getColor(ColorRes.color_A8ABB4));
            holder.actionButton.setBackgroundColor(this.context.getResources().getColor(ColorRes.white));
        } else {
            holder.actionButton.setText(this.context.getString(StringResourceIds.go_open));
            holder.actionButton.setTextColor(this.context.getResources().getColor(ColorRes.white));
            holder.actionButton.setBackground(this.context.getResources().getDrawable(DrawableIds.bg_authority_open_round));
        }

        // A fresh listener is attached on each bind, replacing the recycled one, so the captured
        // position always belongs to the item now shown.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorityHost currentHost = AuthorityAdapter.this.host;
                int openPosition = position;
                CallShowAuthorityHolder callShowAuthorityHolder = (CallShowAuthorityHolder) currentHost;
                if (callShowAuthorityHolder == null) {
                    throw null;
                }
                // Positions map to fixed requests: 0 default dialer, 1 overlay, 2 background
                // pop-up, 3 lock screen, 4 write settings, 5 record audio, 6 call log, 7 answer
                // calls, 8 contacts; any other position does nothing.
                switch (openPosition) {
                    case 0:
                        // From the settings source, the dialer request is only made once a video
                        // call show string is set, and otherwise a toast asks for it. From preview
                        // it goes straight on, and any other source ignores the tap.
                        if (TextUtils.equals(callShowAuthorityHolder.activity.mSource, "setting")) {
                            if (TextUtils.isEmpty(callShowAuthorityHolder.activity.mVideoCallShowString)) {
                                Toast.makeText(callShowAuthorityHolder.activity.mContext, callShowAuthorityHolder.activity.getString(StringResourceIds.please_settings_call_show), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (!TextUtils.equals(callShowAuthorityHolder.activity.mSource, "preview")) {
                            return;
                        }

                        DeviceUtils.requestDefaultDialer(callShowAuthorityHolder.activity.mContext);
                        // Marks row 0 as checked on the activity right after asking, without
                        // waiting for the user's answer.
                        callShowAuthorityHolder.activity.setItemChecked(0, true);
                        return;
                    case 1:
                        if (!callShowAuthorityHolder.activity.mFloatingWindowAuthorization) {
                            Context context = callShowAuthorityHolder.activity.mContext;
                            // Below API 23 the overlay settings screen is not opened, so the tap
                            // does nothing.
                            if (Build.VERSION.SDK_INT >= 23) {
                                // The overlay settings action is looked up on Settings by reflection
                                try {
                                    Field declaredField = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                                    Intent intent = new Intent(declaredField.get(null).toString());
                                    // The new task flag is needed when the context is not an
                                    // Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The package URI opens the settings page for this app instead
                                    // of the full app list.
                                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                                    context.startActivity(intent);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A failed lookup or launch is only logged, so the tap does
                                    // nothing visible.
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 2:
                        // Cases 2 and 3 both open the app's details page when their flag is false,
                        // and do nothing once it is true.
                        if (!callShowAuthorityHolder.activity.mBackgroundPopupAuthorization) {
                            DeviceUtils.openAppSettings(callShowAuthorityHolder.activity.mContext);
                            return;
                        } else {
                            return;
                        }
                    case 3:
                        if (!callShowAuthorityHolder.activity.mLockPermissionAuthorization) {
                            DeviceUtils.openAppSettings(callShowAuthorityHolder.activity.mContext);
                            return;
                        } else {
                            return;
                        }
                    case 4:
                        // Write-settings access is only checked from API 23; when it is already
                        // granted the tap does nothing.
                        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(callShowAuthorityHolder.activity.mContext)) {
                            // On MIUI the app details page is opened instead of the standard
                            // write-settings screen.
                            if (DeviceUtils.isMiui()) {
                                DeviceUtils.openAppSettings(callShowAuthorityHolder.activity.mContext);
                                return;
                            }
                            Intent intent2 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                            intent2.setData(Uri.parse("package:" + callShowAuthorityHolder.activity.getPackageName()));
                            // Started for a result with code 200, which the activity's
                            // onActivityResult receives when the user comes back.
                            callShowAuthorityHolder.activity.startActivityForResult(intent2, 200);
                            return;
                        }
                        return;
                    case 5:
                        if (!callShowAuthorityHolder.activity.mRecordAudioAuthorization) {
                            // Runtime permissions go through PermissionHelper, each with its own
                            // request code (22 audio, 19 call log, 20 answer calls, 21 contacts),
                            // so the activity's results can tell them apart.
                            PermissionHelper.requestPermissions(callShowAuthorityHolder.activity, "", "", 22, false, new int[]{StringResourceIds.record}, StringResourceIds.agreement, "android.permission.RECORD_AUDIO");
                            return;
                        }
                        return;
                    case 6:
                        if (!callShowAuthorityHolder.activity.mReadCallLogAuthorization) {
                            PermissionHelper.requestPermissions(callShowAuthorityHolder.activity, "", "", 19, false, new int[]{StringResourceIds.permission_call_log}, StringResourceIds.agreement, "android.permission.READ_CALL_LOG");
                            return;
                        }
                        return;
                    case 7:
                        // ANSWER_PHONE_CALLS is only requested from API 26, so older devices
                        // ignore the tap.
                        if (!callShowAuthorityHolder.activity.mAnswerPhoneCallsAuthorization && Build.VERSION.SDK_INT >= 26) {
                            PermissionHelper.requestPermissions(callShowAuthorityHolder.activity, "", "", 20, false, new int[]{StringResourceIds.permission_call_phone}, StringResourceIds.agreement, "android.permission.ANSWER_PHONE_CALLS");
                            return;
                        }
                        return;
                    case 8:
                        if (!callShowAuthorityHolder.activity.mReadContactsAuthorization) {
                            PermissionHelper.requestPermissions(callShowAuthorityHolder.activity, "", "", 21, false, new int[]{StringResourceIds.permission_call_contacts}, StringResourceIds.agreement, "android.permission.READ_CONTACTS");
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the two views of a row so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        public TextView actionButton;
        public TextView phoneText;

    }
}

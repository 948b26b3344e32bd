/*
 * Tracks one usage session: its create, pause and terminate times, the session string, time per
 * activity name, and up and down network traffic. Both constructors go through reset, which clears
 * the activity map, zeroes the traffic totals, sets create and pause time, and takes a traffic
 * baseline. updateTraffic then adds what the counters grew since that baseline and moves the
 * baseline forward. toJson and the string constructor use the same keys, so a record can be saved
 * as text and restored.
 */
package app.device4;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public final class SessionRecord {
    /**
     * Activity name mapped to its duration; filled from the "activity" object when restoring and
     * cleared by reset.
     */
    public HashMap<String, Long> activityDurations;

    public long createTime;
    public long terminateTime;
    public long pauseTime;

    public String session;

    public long upTraffic;
    public long downTraffic;

    public long beginUpTraffic;
    public long beginDownTraffic;

    public SessionRecord(final Context context, final long time){
        activityDurations = new HashMap<String, Long>();
        this.reset(context,time);
    }

    /**
     * Restores a record from toJson output. createTime, session, terminateTime and activity must
     * be present; if one is missing or malformed, the error is logged and the fields read so far
     * are kept. Optional keys that are absent keep the values reset gave them, such as zero
     * traffic and a baseline from the current counters.
     */
    public SessionRecord(final Context context, final String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.reset(context,jsonObject.getLong("createTime"));

            this.session = jsonObject.getString("session");
            this.terminateTime = jsonObject.getLong("terminateTime");

            // Text written by toJson(false) has no pauseTime, so it falls back to createTime.
            this.pauseTime = jsonObject.has("pauseTime")?jsonObject.getLong("pauseTime"):createTime;

            if (jsonObject.has("dntr")) {
                this.downTraffic = jsonObject.getLong("dntr");
            }
            if (jsonObject.has("uptr")) {
                this.upTraffic = jsonObject.getLong("uptr");
            }
            if (jsonObject.has("beginDntr")) {
                this.beginDownTraffic = jsonObject.getLong("beginDntr");
            }
            if (jsonObject.has("beginUptr")) {
                this.beginUpTraffic = jsonObject.getLong("beginUptr");
            }

            JSONObject jsonActivity = jsonObject.getJSONObject("activity");
            Iterator<String> keys = jsonActivity.keys();
            String name;
            while (keys.hasNext()) {
                name = keys.next();
                activityDurations.put(name, jsonActivity.getLong(name));
            }
        } catch (Throwable e) {
            CommonUtil.logErrorWithThrowable("Term", "", e);
            // If createTime could not be read, reset never ran and the map would still be null
            // here.
            if (activityDurations == null) {
                activityDurations = new HashMap<String, Long>();
            }
        }
    }

    /**
     * isHeader: 是否包含暂停时间及初始流量
     * */
    public final JSONObject toJson(boolean isHeader) {
        JSONObject jsonObject = new JSONObject();
        JSONObject act = new JSONObject();
        Set<String> keys = activityDurations.keySet();
        Iterator<String> it = keys.iterator();
        try {
            while (it.hasNext()) {
                String name = it.next();
                act.put(name, activityDurations.get(name));
            }
            jsonObject.put("session", session);
            jsonObject.put("dntr", downTraffic);
            jsonObject.put("uptr", upTraffic);
            // The string constructor reads these keys only when present, so header and non-header
            // output both restore.
            if(isHeader){
                jsonObject.put("beginDntr", beginDownTraffic);
                jsonObject.put("beginUptr", beginUpTraffic);
                jsonObject.put("pauseTime", pauseTime);
            }
            jsonObject.put("createTime", createTime);
            jsonObject.put("terminateTime", terminateTime);
            jsonObject.put("activity", act);
        } catch (Throwable e) {
            CommonUtil.logErrorWithThrowable("Term", "", e);
        }
        return jsonObject;
    }

    public final void loadBaseline(final Context context){
        HashMap<String, Long> traffics = CommonUtil.getTrafficStats(context);
        beginDownTraffic = traffics.get("dn");
        beginUpTraffic = traffics.get("up");
    }

    /**
     * Adds the growth since the baseline to the totals and makes the current reading the new
     * baseline. Example: baseline down 1000 and reading 1500, so downTraffic grows by 500 and the
     * baseline becomes 1500. If either reading is below its baseline, neither total changes and
     * counting restarts from the current reading.
     */
    public final void updateTraffic(final Context context) {
        HashMap<String, Long> traffics = CommonUtil.getTrafficStats(context);
        long dn = traffics.get("dn");
        long up = traffics.get("up");

        if(dn - beginDownTraffic >= 0 && up - beginUpTraffic >= 0){
            downTraffic += dn - beginDownTraffic;
            upTraffic += up - beginUpTraffic;
        }else{
            loadBaseline(context);
        }
        beginDownTraffic = dn;
        beginUpTraffic = up;
    }

    /**
     * Shared by both constructors; it must run before updateTraffic, since it sets the baseline
     * that updateTraffic subtracts from.
     */
    public final void reset(final Context context, final long time) {
        if (activityDurations == null) {
            activityDurations = new HashMap<String, Long>();
        } else {
            activityDurations.clear();
        }
        upTraffic = 0;
        downTraffic = 0;
        createTime = time;
        pauseTime = time;
        loadBaseline(context);
    }

    @Override
    public final String toString() {
        // Uses the header form, so pause time and traffic baselines appear in the text.
        return toJson(true).toString();
    }


}

/*
 * Queued task that saves the tag under the tag preference key and then puts it into the Header
 * values for the current app key.
 */
package app.device4;

import android.content.Context;

import analytics.qdas.core.DelayedTask;

public final class TagTask extends DelayedTask {
    public final Context context;
    public final String tag;

    public TagTask(Context context, String tag) {
        super(true);
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void execute() {
        PrefsHelper.putString(this.context, "tag", this.tag);
        Header.putHeaderValue(this.context, CommonUtil.getAppKey(this.context), "tag", this.tag);
    }
}

/*
 * Queued task that stores an extended header tag in the given slot, first in preferences through
 * PrefsHelper.setExtTag and then in the Header values.
 */
package app.device4;

import android.content.Context;

import analytics.qdas.core.DelayedTask;

public final class ExtTagTask extends DelayedTask {
    public final Context context;
    public final String value;
    public final int key;

    public ExtTagTask(Context context, String value, int key) {
        super(true);
        this.context = context;
        this.value = value;
        this.key = key;
    }

    @Override
    public void execute() {
        PrefsHelper.setExtTag(this.context, this.value, this.key);
        Header.setTag(this.context, this.value, this.key);
    }
}

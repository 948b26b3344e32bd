/*
 * Opens the private SearchAd preferences file once and keeps it for reads such as
 * first_request_time.
 */
package ad.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SearchAdPrefs {
    public final SharedPreferences prefs;

    public SearchAdPrefs(Context context) {
        prefs = context.getSharedPreferences("SearchAd", Context.MODE_PRIVATE);
    }

}

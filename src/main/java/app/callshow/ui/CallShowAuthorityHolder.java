/*
 * Presents a CallShowAuthorityActivity through the AuthorityHost interface by holding it in a
 * final field. It declares no methods, so this compiles only while AuthorityHost has no abstract
 * methods.
 */
package app.callshow.ui;

import app.callshow.authority.AuthorityAdapter.AuthorityHost;
import com.prinovik.wallpaper.settings.CallShowAuthorityActivity;

public class CallShowAuthorityHolder implements AuthorityHost {
    public final CallShowAuthorityActivity activity;

    public CallShowAuthorityHolder(CallShowAuthorityActivity activity) {
        this.activity = activity;
    }
}

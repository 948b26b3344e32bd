/*
 * Holds one permission row: a string resource for its label and whether it's granted.
 */
package app.callshow.model;

public class AuthorityItem {
    public boolean granted;
    public int textResId;

    public AuthorityItem(int textRsId, boolean granted) {
        this.textResId = textRsId;
        this.granted = granted;
    }
}

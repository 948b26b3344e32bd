/*
 * Click handler that ends the held WebViewActivity with finish(), so the user returns to whatever
 * sits below it in the back stack.
 */
package app.callshow.ui;

import android.view.View;

import com.prinovik.wallpaper.settings.WebViewActivity;

/**
 * Finishes the web view activity when clicked
 *
 */
public class WebViewCloseListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public WebViewCloseListener(WebViewActivity activity) {
         this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}

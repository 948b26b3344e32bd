/*
 * Makes a run of text clickable so a tap opens the stored url in the settings web view route
 * through ARouter. The link is drawn without the usual underline.
 */
package app.callshow.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public class UrlSpan extends ClickableSpan {

    public String url;

    public UrlSpan(String url){
        this.url=url;
    }

    @Override
    public void onClick(View view) {

        ARouter.getInstance().build("/settings/WebViewActivity")
                .withString("url",url)
                .navigation();
    }
    @Override
    public void updateDrawState(TextPaint tp) {
        // Only the underline is turned off; the rest of the link styling from the superclass is
        // skipped, since super is not called.
        tp.setUnderlineText(false);
    }
}

/*
 * A non-cancelable dialog showing the privacy notice with two linked, coloured titles, wiring its
 * agree button and disagree view to AgreeClickListener and DisagreeClickListener. Those listeners
 * act only through activityHost and exitHost, which stay null unless assigned from outside,
 * leaving taps with no effect. The views are looked up only in onCreate, which runs when the
 * dialog is first shown.
 */
package app.privacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import app.callshow.span.IdRes;
import app.callshow.span.LayoutRes;
import app.callshow.span.StyleRes;
import app.callshow.span.UrlSpan;

public class PrivacyPolicyDialog extends Dialog {

    public ActivityHost activityHost;
    public TextView contentView;
    public Button agreeButton;
    public TextView disagreeView;
    public Context context;
    public ExitHost exitHost;

    public PrivacyPolicyDialog(Context context) {
        super(context, StyleRes.transparent_dialog);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.dialog_privacy_policy);

        // Back presses and outside touches cannot close the dialog, so the user has to choose
        // agree or disagree.
        setCancelable(false);
        contentView = findViewById(IdRes.content);
        agreeButton = findViewById(IdRes.btn_agree_deal);
        disagreeView = findViewById(IdRes.tv_disagree);

        SpannableString spanStr = new SpannableString("感谢你选择使用泡泡壁纸！我们非常重视您的个人信息和隐私保护，在使用我们的服务之前，请认真阅读《隐私政策》和《用户协议》，我们将严格按照《隐私政策》和《用户协议》为您提供安全、可靠和贴心的服务。");
        // 《隐私政策》==46~51；《用户协议》==53~58;
        spanStr.setSpan(new UrlSpan("https://www.app-vendor.example/protocol/paopao/privacy_statement.html"), 46, 52, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // setSpan's end is exclusive: 46 to 52 covers the six characters 46..51 of the first
        // 《隐私政策》, and 53 to 59 covers 《用户协议》; only these first occurrences get link and colour,
        // the later repeats stay plain, and any edit to the text means recounting these offsets.
        spanStr.setSpan(new UrlSpan("https://www.app-vendor.example/protocol/paopao/license.html"), 53, 59, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#6500FF")), 46, 52, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#6500FF")), 53, 59, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        contentView.setText(spanStr);
        // Without this movement method the TextView does not pass taps on to clickable spans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        agreeButton.setOnClickListener(new AgreeClickListener(this));

        disagreeView.setOnClickListener(new DisagreeClickListener(this));
    }

    /**
     * Empty interfaces: the listeners only null-check these fields and cast them to
     * SplashActivity.
     */
    public interface ActivityHost {
    };
    public interface ExitHost {
    };
}

/*
 * Modal dialog with a title and an HTML body whose links can be sent to a callback. The
 * constructor inflates the layout by resource name and hides the close icon and both buttons. Only
 * setLeftButton makes a button visible again. Body text always goes through Html.fromHtml, and
 * applyLinkClicks then swaps each link's URLSpan for a ClickableSpan that hands the URL to the
 * given LinkClickListener.
 */
package cn.draritro.gamesdk.fuse.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.component.tools.view.K3ResUtils;

public class NoticeDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private ImageView closeButton;
    private Button leftButton;
    private Button rightButton;

    public NoticeDialog(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(final Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor a tap outside closes the dialog, so callers need another way
        // out, such as a left-button listener that dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(K3ResUtils.getViewId(context, "kkk_fuse_notice_dialog", "layout"));
        titleView = (TextView) findViewById(K3ResUtils.getViewId(context, "kkk_fuse_dialog_title", "id"));
        contentView = (TextView) findViewById(K3ResUtils.getViewId(context, "kkk_fuse_dialog_content", "id"));
        closeButton = (ImageView) findViewById(K3ResUtils.getViewId(context, "kkk_fuse_close", "id"));
        leftButton = (Button) findViewById(K3ResUtils.getViewId(context, "kkk_fuse_dialog_btn_left", "id"));
        rightButton = (Button) findViewById(K3ResUtils.getViewId(context, "kkk_fuse_dialog_btn_right", "id"));
        closeButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        // Plain text still goes through Html.fromHtml, so any tags in it are rendered rather than
        // shown, and its line breaks collapse like HTML whitespace.
        setContentHtml(content, null);
    }

    public void setContentHtml(String content, final LinkClickListener listener) {
        contentView.setText(Html.fromHtml(content));
        applyLinkClicks(contentView, listener);
    }

    private void applyLinkClicks(TextView textView, final LinkClickListener listener) {
        // This is set before any check, so even text without links gets LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        // Text that is not Spannable, or that has no URLSpan, stays exactly as set.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length == 0) {
                return;
            }
            // In the copy, each link's URLSpan gives way to a ClickableSpan that reports its URL
            // (a tap clicks only the first span at the link). With a null listener, links do nothing.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan url : urls) {
                final String urlString = url.getURL();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onLinkClick(widget, urlString);
                        }
                    }
                };
                // The copy keeps the source's spans at the same offsets, so a link over characters
                // 5 to 12 in sp gives a ClickableSpan over 5 to 12 in style.
                style.setSpan(clickableSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                style.removeSpan(url);
            }
            // The text must be set again because the spans were changed on the copy, not on the
            // displayed text.
            textView.setText(style);
        }
    }

    public void setLeftButton(String buttonText, View.OnClickListener listener) {
        leftButton.setText(buttonText);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(listener);
    }

    /**
     * Receives the tapped widget and the link's href as written in the HTML.
     */
    public interface LinkClickListener {
        void onLinkClick(View widget, String url);
    }
}

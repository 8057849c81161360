/*
 * Builds in code a dialog of a title, HTML content and a row with a negative button and then a
 * positive one. Both buttons start hidden, and each appears once its setter gives it text and a
 * listener. create fills all four parts in one call.
 */
package cn.draritro.component.tools.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a title, an HTML message and a negative and a positive button, built in code.
 */
public class K3TipsConfirmDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button negativeButton;
    private final Button positiveButton;

    public K3TipsConfirmDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 32 px at density 2.0; the cast truncates any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        contentView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        // Hidden until setNegativeButton or setPositiveButton is called.
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    public static K3TipsConfirmDialog create(Activity activity, String title, String message,
            String positiveText, View.OnClickListener positiveListener,
            String negativeText, View.OnClickListener negativeListener) {
        K3TipsConfirmDialog dialog = new K3TipsConfirmDialog(activity);
        dialog.setTitle(title);
        dialog.setContent(message);
        dialog.setPositiveButton(positiveText, positiveListener);
        dialog.setNegativeButton(negativeText, negativeListener);
        return dialog;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * to titleView.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        // The content is parsed as HTML, so tags such as <b> render; null shows as empty text.
        contentView.setText(content == null ? "" : Html.fromHtml(content));
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
    }

    /**
     * Any call shows the button, whatever its text or listener.
     */
    private static void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}

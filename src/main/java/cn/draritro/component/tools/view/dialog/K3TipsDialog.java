/*
 * Builds in code a dialog of a title, plain-text content and one always-visible button, each set
 * through its own setter.
 */
package cn.draritro.component.tools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip with a title, a message and one button, built in code.
 */
public class K3TipsDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button button;

    public K3TipsDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp as pixels, truncated, for example 48 px at density 3.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        contentView = new TextView(context);
        button = new Button(context);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(button);
        setContentView(root);
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence); a null or empty
     * title hides the title row.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    /**
     * The button does not close the dialog by itself, so the listener must call dismiss.
     */
    public void setButtonListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}

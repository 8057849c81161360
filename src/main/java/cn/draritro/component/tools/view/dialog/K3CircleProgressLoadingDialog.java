/*
 * Builds a non-cancelable dialog in code. The Builder collects the message, text size, colour and
 * show-message flag, and build puts a ProgressBar above a TextView in a vertical layout.
 */
package cn.draritro.component.tools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional message, built in code; made through its {@link Builder}.
 */
public class K3CircleProgressLoadingDialog extends Dialog {

    private K3CircleProgressLoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private int textSizeSp;
        private int[] argb;
        /**
         * Defaults to false, so the text stays hidden unless hasMessage(true) is called, even
         * after setMessage.
         */
        private boolean hasMessage;

        public Builder(Context context) {
            this.context = context;
        }

        /** @param argb the text colour as {alpha, red, green, blue} */
        public Builder setMessage(String message, int textSizeSp, int[] argb) {
            this.message = message;
            this.textSizeSp = textSizeSp;
            this.argb = argb;
            return this;
        }

        public Builder hasMessage(boolean hasMessage) {
            this.hasMessage = hasMessage;
            return this;
        }

        public K3CircleProgressLoadingDialog build() {
            K3CircleProgressLoadingDialog dialog = new K3CircleProgressLoadingDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(message);
            // Without setMessage the size is 0 and the message is null; this only shows if
            // hasMessage is true.
            text.setTextSize(textSizeSp);
            // Only a four-element array changes the colour, for example {255, 0, 0, 0} for opaque
            // black; otherwise the TextView keeps its default colour.
            if (argb != null && argb.length == 4) {
                text.setTextColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
            }
            text.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
            root.addView(text);
            dialog.setContentView(root);
            // Back presses and outside touches do not close it, so the caller must dismiss it.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}

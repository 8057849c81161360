/*
 * Modal dialog that shows HTML content in a WebView, a checkbox, an agreement link and a confirm
 * control, tinted black or white by the flag that MetaDataUtil.getMaJiaFlag returns. All setup
 * runs in initViews from the constructor. initViews sizes the window from the Activity's display
 * and fills in the title and agreement text from the ParentModelBean singleton. Package-level
 * static getters give the listener and runnable classes in this package its private fields, so
 * they can reset the confirm control, dismiss the popup or exit dialogs, or report through
 * ResultCallback. Callers wire up the confirm action with setConfirmListener and the body with
 * loadHtml.
 */
package cn.draritro.gamesdk.fuse.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.fuse.entity.ParentModelBean;

public class ParentModeDialog extends Dialog {
    /**
     * Package-visible so AgreementClickListener can start FuseWebActivity from it. It must be an
     * Activity, since initViews casts it to one.
     */
    Context context;
    private boolean isMaJiaFlag = false;//默认不是马甲包  马甲包是白色的
    private TextView mMode;
    private WebView webView;
    /**
     * Flipped by each tap on the check icon. It is public, so other code can read whether the box
     * is ticked.
     */
    public boolean checked = false;
    private ResultCallback resultCallback;
    private Dialog popupDialog;
    private Dialog exitDialog;

    public ParentModeDialog(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Static accessors through which same-package listeners and runnables read this dialog's
     * private fields.
     */
    static TextView getConfirmButton(ParentModeDialog d) {
        return d.mMode;
    }

    static Context getDialogContext(ParentModeDialog d) {
        return d.context;
    }

    static ResultCallback getResultCallback(ParentModeDialog d) {
        return d.resultCallback;
    }

    static Dialog getPopupDialog(ParentModeDialog d) {
        return d.popupDialog;
    }

    static Dialog getExitDialog(ParentModeDialog d) {
        return d.exitDialog;
    }

    public int getViewId(Context context, String name, String type) {
        return K3ResUtils.getViewId(context, name, type);
    }

    private void initViews(Context context) {
        this.context = context;
        isMaJiaFlag = MetaDataUtil.getMaJiaFlag(context);
        // An empty BitmapDrawable replaces the window's default background, so only the layout's
        // own background shows.
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // requestWindowFeature must run before the setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(getViewId(context, "kkk_fuse_parent_mode_dialog", "layout"),null);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        // Throws ClassCastException if the dialog was built with a context that is not an
        // Activity.
        Display d = ((Activity) context)
                .getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Division runs first, in integers: a 1080-pixel-wide screen gives 1080 / 8 = 135,
            // times 7 = 945. Portrait leaves the height as the window already had it.
            lp.width = d.getWidth() / 8 * 7; // 宽度为屏幕宽度的7/8
        } else {
            // In landscape, a 2340 x 1080 display gives a width of 2340 / 8 * 5 = 1460 and a
            // height of 1080 / 5 * 4 = 864.
            lp.width = d.getWidth() / 8 * 5; // 宽度为屏幕宽度的5/8
            lp.height = d.getHeight() / 5 * 4; // 高度为屏幕高度的4/5
        }
        dialogWindow.setAttributes(lp);

        webView = (WebView) findViewById(getViewId(this.context, "kkk_fuse_parent_wv", "id"));
        LinearLayout kkk_fuse_yinsi_container = (LinearLayout) findViewById(getViewId(this.context, "kkk_fuse_yinsi_container", "id"));
        Button btn_close = (Button) findViewById(getViewId(this.context, "kkk_fuse_dialog_btn_close", "id"));
        final ImageView iv_check = (ImageView) findViewById(getViewId(this.context, "kkk_iv_check", "id"));
        TextView tv_xieyi = (TextView) findViewById(getViewId(this.context, "kkk_tv_parent_xie_yi", "id"));
        mMode = (TextView) findViewById(getViewId(this.context, "kkk_fuse_dialog_txt_mode", "id"));
        TextView tv_read_tips = (TextView) findViewById(getViewId(this.context, "kkk_tv_read_tips", "id"));
        TextView tv_title = (TextView) findViewById(getViewId(this.context, "kkk_fuse_tv_title", "id"));

        webView.setBackgroundColor(Color.TRANSPARENT);// 设置背景色透明
        webView.getBackground().setAlpha(0);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is on, so scripts inside content passed to loadHtml run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                K3Logger.d("青少年模式web加载内容：" + url);
            }
        });


        // With the flag set, black tints go on a white bottom background. Otherwise the container
        // is transparent and the tints are white and gray.
        if (isMaJiaFlag) {
            //设置整个背景为白色
            kkk_fuse_yinsi_container.setBackgroundDrawable(context.getResources().getDrawable(getViewId(this.context, "kkk_fuse_dialog_bg_bottom_white", "drawable")));
            iv_check.setColorFilter(Color.BLACK);
            tv_read_tips.setTextColor(Color.BLACK);
        } else {
            kkk_fuse_yinsi_container.setBackgroundColor(Color.TRANSPARENT);
            iv_check.setColorFilter(Color.WHITE);
            tv_read_tips.setTextColor(Color.GRAY);
        }

        // An empty or null value from ParentModelBean keeps the layout's default text.
        if (!TextUtils.isEmpty(ParentModelBean.getInstance().title)) {
            tv_title.setText(ParentModelBean.getInstance().title);
        }
        if (!TextUtils.isEmpty(ParentModelBean.getInstance().agreement_title)) {
            tv_xieyi.setText(ParentModelBean.getInstance().agreement_title);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable wrap = null;
                Drawable checkIcon = null;
                // Each tap flips checked and loads the matching icon. The icon is wrapped so the
                // tint below applies to the wrapper.
                if (!checked) {
                    checked = true;
                    checkIcon = context.getResources().getDrawable(getViewId(ParentModeDialog.this.context, "kkk_fuse_icon_checked", "drawable"));
                    wrap = DrawableCompat.wrap(checkIcon);
                } else {
                    checked = false;
                    checkIcon = context.getResources().getDrawable(getViewId(ParentModeDialog.this.context, "kkk_fuse_icon_check", "drawable"));
                    wrap = DrawableCompat.wrap(checkIcon);

                }
                if (isMaJiaFlag) {
                    DrawableCompat.setTint(wrap, Color.BLACK);
                } else {
                    DrawableCompat.setTint(wrap, Color.WHITE);
                }
                // Set as the background rather than the image, so the color filter set on iv_check
                // earlier does not recolor it.
                iv_check.setBackground(wrap);
            }
        });

        //跳转游戏隐私协议
        tv_xieyi.setOnClickListener(new AgreementClickListener(this));
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mMode.setOnClickListener(listener);
    }

    public void loadHtml(String content) {
        K3Logger.d("加载青少年提示内容：" + content);
        // content is inserted as is. With the flag unset, it sits inside a paragraph styled with
        // white text.
        String data = "<html><body>" + content + "</body></html>";
        if (!isMaJiaFlag) {
            data = "<html><body>" + "<p style=\"color: #FFFFFF;\">" + content + "</p>" + "</body></html>";
        }
        K3Logger.d("加载青少年富文本：" + data);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * Receives a status and a message; ConfirmAndDismissRunnable sends 0 and null.
     */
    public interface ResultCallback {
        /**
         * 确认结果回调
         */
        void onResult(int status, String msg);
    }

}

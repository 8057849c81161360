/*
 * Shows a single URL in a WebView that is built in code with JavaScript enabled. The URL travels
 * in the launch intent under EXTRA_URL: start writes it and onCreate reads it. The back key walks
 * back through the WebView's history before it closes the activity.
 */
package cn.draritro.gamesdk.fuse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page (the GM page, an agreement) in a WebView built in code.
 */
public class FuseWebActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, FuseWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // When no url is given, the page stays blank instead of failing.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Shows a titled screen whose WebView either loads a URL or renders an HTML body, both taken from
 * the starting Intent. onCreate reads the "title", "url", "body" and "isCalculator" extras, and a
 * calculator request drops the URL so the body is rendered instead. When neither content is
 * available, a snackbar reports failure and nothing loads. Otherwise a loader is shown, a
 * WebViewClient is attached to hide it and report errors, and the content is loaded in the same
 * view.
 */
package com.zaldeto.arccustomerapp.view.dashboard.general;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.yourdeadlift.fyngym.R;

public class ArcWebViewActivity extends AppCompatActivity {
    WebView webView;
    private RelativeLayout containerLayout;
    String url;
    String body;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the content view, keeping this window out of screenshots and
        // non-secure displays whenever the app-wide flag is on.
        if(AppApplication.secureScreens) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_arc_web_view);
        containerLayout = findViewById(R.id.container);
        webView = findViewById(R.id.webView);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView navBar = findViewById(R.id.navBarTitle);
        navBar.setText(getIntent().getStringExtra("title"));

        url = getIntent().getStringExtra("url");
        body = getIntent().getStringExtra("body");
        String isCalculator = getIntent().getStringExtra("isCalculator");
        if(isCalculator != null && isCalculator.equals("1")) {
            // Clearing the URL forces the HTML body path below, so a calculator screen depends on
            // a body being passed.
            url = null;
            webView.getSettings().setJavaScriptEnabled(true);
        }
        if(body == null && url == null) {
            DialogUtils.showSnackbar(containerLayout, "Failed to load", Snackbar.LENGTH_LONG);
        } else {
            // The loader stays visible until onPageFinished or an SSL error hides it.
            DialogUtils.showLoader(this, true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    DialogUtils.hideLoader(ArcWebViewActivity.this);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Fires for each failed resource load, which can include subresources as well
                    // as the main page, so several toasts may appear.
                    Toast.makeText(ArcWebViewActivity.this, "Failed to load"+ error, Toast.LENGTH_LONG).show();
                    AppLogger.error(error.toString());
                }

                // Certificate errors are handled by the platform, which cancels the load
                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    DialogUtils.hideLoader(ArcWebViewActivity.this);
                    Toast.makeText(ArcWebViewActivity.this, "Failed to load"+ error, Toast.LENGTH_LONG).show();
                    AppLogger.error(error.toString());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning the default result keeps link navigation inside this WebView.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            webView.setVisibility(View.VISIBLE);
            // With a null or empty URL, the body string is rendered directly as UTF-8 HTML.
            if(url == null || url.equals("")) {
                webView.loadDataWithBaseURL("", body, "text/html", "utf-8", null);
            } else {
                webView.loadUrl(url);
            }
        }
    }
}

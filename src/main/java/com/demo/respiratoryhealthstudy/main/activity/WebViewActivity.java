/*
 * Shows a web page from the "url" intent extra inside a WebView, under a toolbar. initData reads
 * the extras and closes the screen if the url is empty. initView finds the views, sets up a
 * network error view with retry and configures the WebView. initListener installs the page and
 * chrome clients, and loadData loads the url. Main-frame load errors set mainPageError, which
 * onPageLoadFinished uses to choose between the error view and the page. Links with schemes other
 * than http go to an outside browser. Video full screen is handled by swapping a custom view into
 * contentParent. A JavaScript bridge named java_obj lets the page report its title.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.misanix.common.widget.ErrorView;
import com.misanix.common.widget.NetworkErrorView;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

public class WebViewActivity extends ToolbarActivity {

    @SuppressWarnings("unused")
    public static final int FROM_DISCOVERY = 1;
    /**
     * The default source when the intent has no "key_from" extra.
     */
    public static final int FROM_AGREEMENTS = 2;
    protected String title;
    protected String url;
    protected int fromSource = FROM_AGREEMENTS;
    /**
     * When true, the title view is hidden while a page loads and shown again when it finishes.
     * titleTextView is null-checked each time it is used.
     */
    protected boolean hideTitle = false;

    protected WebView webView;
    protected FrameLayout contentParent;
    protected ProgressBar progressBar;
    /**
     * Kept from onShowCustomView to onHideCustomView so the page can be told that its custom view
     * was closed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Set by onLoadError and cleared by the retry listener. onPageLoadFinished reads it to decide
     * whether the error view shows.
     */
    private boolean mainPageError;

    protected ErrorView errorView;
    protected TextView titleTextView;

    /**
     * 标题非空且不是网址时设置为工具栏标题
     *
     * @param title 标题
     */
    private void setTitleIfValid(String title) {
        if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
            setToolbarTitle(title);
        }
    }

    private void onLoadError(int errorCode) {
        mainPageError = true;
        // Timeout, connect and host lookup errors show the error view at once. Any other code only
        // sets the flag, so the error view appears when the page finishes.
        if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            showErrorView();
        }
    }

    /**
     * Pages that open a new window get a temporary WebView. Its client sends links with other
     * schemes to the browser and loads http links in the main webView, so pop-ups open in place.
     * Returning true stops the temporary view from loading anything itself.
     */
    private void handleNewWindow(WebView view, Message resultMsg) {
        WebView mWebView = new WebView(view.getContext());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if (scheme != null && !scheme.startsWith("http")) {
                    LogUtils.w("mLogTag", "Unsupported URI scheme");
                    OpenLinkUtils.openBrowser(view.getContext(), request.getUrl(), false);
                } else {
                    webView.loadUrl(request.getUrl().toString());
                }
                return true;
            }
        });
        // The new WebView must be placed in the transport and the message sent back, or creating
        // the window never completes.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(mWebView);
        resultMsg.sendToTarget();
    }

    protected void setupChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                handleNewWindow(view, resultMsg);
                return true;
            }

            @Override
            public void onHideCustomView() {
                LogUtils.i("mLogTag", "onHideCustomView");
                super.onHideCustomView();
                // The page is told its custom view is gone, and the callback is dropped before the
                // normal layout comes back.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                exitFullscreen();
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (progressBar != null) {
                    progressBar.setProgress(i);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                LogUtils.i("mLogTag", "onShowCustomView");
                super.onShowCustomView(view, customViewCallback);
                WebViewActivity.this.customViewCallback = customViewCallback;
                enterFullscreen(view);
            }

        });
    }

    protected void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                onPageLoadFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                LogUtils.i("mLogTag", "onPageStarted: " + s);

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Starts the bar at 1 so it shows at once for each new page.
                    progressBar.setProgress(1);
                }

                if (hideTitle && titleTextView != null) {
                    titleTextView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older error callback leads to onLoadError, like the request-based one
                // below.
                onLoadError(errorCode);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of going on; only the error is
                // logged.
                handler.cancel();
                LogUtils.i(simpleName, "SslError: " + error.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrl(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the main document count, so a broken image or script does not
                // mark the page as failed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    int errorCode = error.getErrorCode();
                    String url = view.getUrl();
                    LogUtils.i("mLogTag", "code:" + errorCode + "error_msg:" + error.getDescription());

                    onLoadError(errorCode);
                }
            }
        });
    }

    protected void setToolbarTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    @SuppressLint("JavascriptInterface")
    protected void addJsInterface(WebView webView) {
        // Exposes this activity to page scripts as window.java_obj; scripts can reach only methods
        // marked @JavascriptInterface, such as getTitle.
        webView.addJavascriptInterface(this, "java_obj");
    }

    @Override
    protected String getToolbarTitle() {
        return "网页";
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    @JavascriptInterface
    public void getTitle(final String title) {
        // Bridge methods are called on a WebView background thread, so the toolbar update is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("mLogTag", "title222:" + title);
                if (!TextUtils.isEmpty(title)) {
                    LogUtils.i("mLogTag", "重新设置标题开始");
                    setTitleIfValid(title);
                    LogUtils.i("mLogTag", "重新设置标题结束");
                }
            }
        });
    }

    public void hideErrorViews() {
        if (errorView != null && webView != null) {
            errorView.hide();
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Intent intent) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        fromSource = intent.getIntExtra("key_from", FROM_AGREEMENTS);

        // A missing or empty url shows a toast and closes the screen.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast(this, R.string.toast_url_empty);
            finish();
        }
    }

    @Override
    public void initListener() {
        setupWebViewClient();
        setupChromeClient();
    }

    @Override
    public void initView() {

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );

        // The content_parent ID comes from the com.study.wearlink resources. Full-screen views are
        // added to this container.
        contentParent = findViewById(com.study.wearlink.R.id.content_parent);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.pb_web);

        NetworkErrorView networkErrorView = NetworkErrorView.with(this);
        networkErrorView.setViewStub((ViewStub) findViewById(R.id.vs_network_error));
        // The flag is cleared before reloading, so a good reload hides the error view when it
        // finishes.
        networkErrorView.setOnRetryListener(() -> {
            mainPageError = false;
            loadData();
        });
        this.errorView = networkErrorView;

        configureWebView(webView);
    }

    @Override
    public void loadData() {
        webView.loadUrl(url);
    }

    protected void clearFullscreenFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history first and falls back to the default behavior
        // when there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Multiple windows plus script-opened windows send window.open calls to onCreateWindow.
        // LOAD_NO_CACHE means each load fetches again instead of using the cache.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, an https page may load http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        LogUtils.i("mLogTag", "hardwareAccelerated:" + webView.isHardwareAccelerated());
        //添加js接口
        addJsInterface(webView);
    }

    /**
     * 展示错误布局
     */
    public void showErrorViews() {
        if (errorView != null && webView != null) {
            errorView.show();
            webView.setVisibility(View.GONE);
        }
    }

    protected void exitFullscreen() {
        // Goes back to portrait at once. After 300 ms it restores the window flags and the
        // toolbar, then removes the last child of contentParent. That child is the view that
        // enterFullscreen added at the end.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        contentParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearFullscreenFlag();
                getSupportActionBar().show();

                contentParent.removeViewAt(contentParent.getChildCount() - 1);
                webView.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    protected boolean shouldOverrideUrl(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        // A link such as "mailto:..." is passed to the browser, and returning true stops the
        // WebView from loading it. Returning false lets the WebView load http and https links
        // itself.
        if (scheme != null && !scheme.startsWith("http")) {
            LogUtils.w("mLogTag", "Unsupported URI scheme");
            OpenLinkUtils.openBrowser(this, request.getUrl(), false);
            return true;
        }
        return false;
    }

    protected void enterFullscreen(View view) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setFullscreenFlag();
        getSupportActionBar().hide();
        // -1 is MATCH_PARENT for both sizes. INVISIBLE keeps the webView's layout in place behind
        // the full-screen view.
        contentParent.addView(view, new FrameLayout.LayoutParams(-1, -1));
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike showErrorViews this has no null checks, so it relies on initView having set both
     * views.
     */
    protected void showErrorView() {
        webView.setVisibility(View.GONE);
        errorView.show();
    }

    protected void onPageLoadFinished(WebView view, String url) {

        String title = view.getTitle();
        LogUtils.i("mLogTag", "title:" + title);

        if (!TextUtils.isEmpty(title)) {
            setTitleIfValid(title);
            if (url.contains(title)) {
                view.evaluateJavascript("javascript:window.java_obj.getTitle(document.title);", value -> LogUtils.i("mLogTag", "onReceiveValue:" + value));
            }
        }

        LogUtils.i("mLogTag", "onPageLoadFinished mainPageError:" + mainPageError);
        // The error flag from this load decides whether the error view or the page stays on
        // screen.
        if (mainPageError) {
            showErrorViews();
        } else {
            hideErrorViews();
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (hideTitle && titleTextView != null) {
            titleTextView.setVisibility(View.VISIBLE);
        }
    }

    protected void setFullscreenFlag() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

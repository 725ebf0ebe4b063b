/*
 * Web page screen built on WebViewActivity, started through start with a title, URL and source
 * code passed as intent extras. A long press on an image loads the image on a worker thread,
 * checks it for a QR code with ZXing, and if one is found posts back to the UI thread to offer
 * opening it. Downloads are handed to the external browser. A source value of 2 keeps the caller's
 * title in the toolbar and consumes long presses that are not on images.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.demo.respiratoryhealthstudy.utils.ZXingUtils;
import com.google.zxing.Result;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ThreadUtil;
import com.study.respiratory.R;

public class CustomWebViewActivity extends WebViewActivity {

    /**
     * 根据识别出来的二维码信息进行操作
     */
    private void loadQrCodeFromImage(String url) {
        // Bitmap loading and decoding run on a ThreadUtil worker. Only a found code is posted back
        // through webView.post, because the dialog has to be built on the main thread.
        LogUtils.i("mLogTag", "url::" + url);
        ThreadUtil.INST.excute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.getInstance().getBitmap(url);
                LogUtils.e("mLogTag", "bitmap:" + bitmap);
                // ZXingUtils.isQrCode returns null when no code is found, and in that case the
                // long press ends quietly.
                Result qrCode = ZXingUtils.isQrCode(bitmap);
                LogUtils.e("mLogTag", "qrCode:" + qrCode);
                if (qrCode != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("mLogTag", "qrcode::" + qrCode.getText());
                            showQrCodeDialog(qrCode.getText());
                        }
                    });
                }
            }
        });
    }

    /**
     * Offers a one-item list; picking the item acts on the decoded text. The cancel button's empty
     * listener only lets the dialog close.
     */
    private void showQrCodeDialog(String qrUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器
        builder.setTitle("请选择"); //设置标题
        //设置内容
        String[] mItems = {"识别图中二维码"};
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Text starting with an http:// or https:// scheme opens in the external browser. Other text is
                // HTML-escaped before loading, so markup in the code is shown as text.
                if (qrUrl.regionMatches(true, 0, "http://", 0, 7) || qrUrl.regionMatches(true, 0, "https://", 0, 8)) {
                    OpenLinkUtils.openBrowser(CustomWebViewActivity.this, qrUrl);
                } else {
                    // htmlEncode turns "<b>" into "&lt;b&gt;", so the WebView shows the characters
                    // instead of rendering them.
                    webView.loadData(TextUtils.htmlEncode(qrUrl), "text/html", "utf-8");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Resolves the string resource and passes it on as the title to the String overload.
     */
    public static void start(Context context, int stringId, String url, int from) {
        start(context, context.getString(stringId), url, from);
    }

    @Override
    protected void setToolbarTitle(String title) {
        // For from = 2, the argument is ignored and the inherited title field is shown. This keeps
        // the fixed title set in initView from replacing the caller's title.
        if (fromSource == 2) {
            mToolbar.setTitle(this.title);
        } else {
            super.setToolbarTitle(title);
        }
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                // Image hits start a QR check and return false, so the WebView's own long-press
                // handling still runs. Other hits are consumed only when from = 2.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String imgUrl = result.getExtra();
                    loadQrCodeFromImage(imgUrl);
                    return false;
                }
                return fromSource == 2 ? true : false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.i("mLogTag", "download->url::" + url);
                // Only URLs starting with "http", which covers https, are passed on. Other
                // download URLs are ignored.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    OpenLinkUtils.openBrowser(CustomWebViewActivity.this, url);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.title_check_detail));
    }

    @Override
    protected void configureWebView(WebView webView) {
        // Adds geolocation and DOM storage on top of the base WebView settings.
        super.configureWebView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Stores title, url and from under the keys "title", "url" and "key_from". The setToolbarTitle
     * and long-press listener branches above read the source value through the inherited
     * fromSource field.
     */
    public static void start(Context context, String title, String url, int from) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("key_from", from);
        context.startActivity(intent);
    }
}

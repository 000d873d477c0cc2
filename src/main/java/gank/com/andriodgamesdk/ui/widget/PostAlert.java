/*
 * The customer-service page in a web view. Its file chooser keeps the page's callback in GankSdk
 * and asks the activity for a file with GankSdk's file code; onActivityResult delivers it.
 */
package gank.com.andriodgamesdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import gank.com.andriodgamesdk.GankSdk;
import gank.com.andriodgamesdk.utils.DialogUtil;

/**
 * Shows a web page below a close button. A file request from the page is routed through GankSdk
 * rather than these fields.
 */
public class PostAlert extends Dialog {
    private final WebView webView;
    /**
     * Must be set through setActivity before the page opens a file chooser, because the chooser
     * intent is started on it.
     */
    private Activity activity;
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    public PostAlert(Context context) {
        super(context);
        LinearLayout box = DialogUtil.getInstance().box(this);
        DialogUtil.button(box, "关闭", v -> dismiss());
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Keeps the page's callback in GankSdk, where the activity's onActivityResult can
                // reach it with the chosen file.
                GankSdk.getInstance().setSdkUploadFiles(callback);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
                activity.startActivityForResult(intent, GankSdk.getInstance().getSdkFileCode());
                // Returning true tells the web view that the stored callback will be answered
                // later.
                return true;
            }
        });
        // Added after the close button, so the button sits above the page.
        box.addView(webView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUrl(String url) {
        webView.loadUrl(url);
    }

    public ValueCallback<Uri> getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(ValueCallback<Uri> uploadFile) {
        this.uploadFile = uploadFile;
    }

    public ValueCallback<Uri[]> getUploadFiles() {
        return uploadFiles;
    }

    public void setUploadFiles(ValueCallback<Uri[]> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    /**
     * Clears only the multi-file callback; uploadFile is left as it is.
     */
    public void setUploadFilesNull() {
        uploadFiles = null;
    }
}

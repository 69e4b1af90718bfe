/*
 * Shows a web page inside an AlertDialog whose height fills the screen between the status bar and
 * the navigation bar. The address comes from the url argument set by newInstance, or from setUri
 * when that argument is absent or no network is available. onCreateDialog builds the WebView and
 * loads the page, onStart sizes the window, and onDestroy releases the WebView. An optional
 * listener set through setOnDismissListener is told when the dialog is dismissed.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.android.launcher3.Utilities;
import com.home.news.breaking.R;
import app.core.BundleBuilder;

import app.core.NetworkUtils;

public class WebViewDialogFragment extends DialogFragment {
    /**
     * Kept so onDestroy can destroy the WebView created in onCreateDialog.
     */
    private WebView webView;
    private Uri uri;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Stores the address in the fragment arguments, which the framework keeps when it recreates
     * the fragment.
     */
    public static WebViewDialogFragment newInstance(String uri) {
        Bundle args = new BundleBuilder()
                .putString("url", uri)
                .build();

        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fallback address, used only when the url argument is not loaded. It lives in a plain field,
     * so a recreated fragment loses it.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(requireActivity(), R.layout.dialog_web_view, null);
        webView = view.findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest url) {
                return false;
            }
        });

        Bundle args = getArguments();
        // The argument url wins only while the network is up. Offline, the setUri value is loaded
        // instead, and with neither the WebView stays blank.
        if (null != args && args.containsKey("url") && NetworkUtils.isNetworkAvailable(requireActivity())) {

            webView.loadUrl(args.getString("url"));
        } else if (null != uri) {
            uri.toString();
            webView.loadUrl(uri.toString());
        }

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(requireActivity(),
                com.belmerix.referrer.lib.R.style.FeatureTheme_Dialog_Alert))
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                .create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (null != webView) {
            // Nulled after destroy so a second onDestroy does not touch a destroyed WebView.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Example: a 2340 px display with a 63 px status bar and a 126 px navigation bar
                // gives a 2151 px window. This runs in onStart, once the dialog and its window
                // exist.
                attributes.height = getResources().getDisplayMetrics().heightPixels
                        - Utilities.getStatusBarHeight(requireActivity())
                        - Utilities.getNavigationBarHeight(requireActivity());
                dialog.getWindow().setAttributes(attributes);
            }
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

}

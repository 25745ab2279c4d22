/*
 * Reads whatever a WebView holds under one fixed tag key and hands it back only when it is a
 * BridgeSessions; setViewTagSession stores (or, with null, clears) that holder.
 */
package app.engine2;

import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.model.BridgeSessions;

/**
 * Reads an optional BridgeSessions holder from a WebView tag.
 */
public abstract class WebViewTagAccess {
    private static final int WEBVIEW_TAG_KEY = 901018172;

    @Nullable
    public static BridgeSessions getViewTagSession(@NonNull WebView webView) {
        Object tag = webView.getTag(WEBVIEW_TAG_KEY);
        // A tag that was never set, or one holding any other type, gives null rather than a cast
        // error.
        return tag instanceof BridgeSessions ? (BridgeSessions) tag : null;
    }

    /** Stores {@code session} under the tag key of {@code webView}; null clears it. */
    public static void setViewTagSession(@NonNull WebView webView, @Nullable BridgeSessions session) {
        webView.setTag(WEBVIEW_TAG_KEY, session);
    }
}

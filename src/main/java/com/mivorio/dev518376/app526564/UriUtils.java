package com.mivorio.dev518376.app526564;

import android.net.Uri;

public final class UriUtils {
    private UriUtils() {
    }

    /**
     * True for the app's own mivorio: links.
     */
    public static boolean isAppUri(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * The link as a person reads it, with its escapes decoded.
     */
    public static String getDisplayUrl(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * Shortens a web address for a message: no http(s) scheme and no trailing slash.
     */
    public static String formatForDisplay(String url) {
        return url.replaceFirst("^https?://", "").replaceFirst("/$", "");
    }

    /**
     * A tel: link in the plain form the dialer takes, e.g. tel://555 becomes tel:555.
     */
    public static Uri toDialUri(Uri uri) {
        return Uri.fromParts("tel", uri.getSchemeSpecificPart().replaceFirst("^//", ""), null);
    }

    /**
     * True for addresses that stay in the WebView even when other links open outside: the
     * bundled pages and blank or inline content.
     */
    public static boolean isWebViewUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "file".equals(scheme) || "about".equals(scheme) || "data".equals(scheme)
                || "javascript".equals(scheme);
    }
}

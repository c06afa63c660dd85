package com.mivorio.dev518376.app526564;

import android.net.Uri;

public final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * The URI that the intent opens. The code gives the number no meaning, so the URI is handed
     * on as it is.
     */
    public static Uri withFlags(Uri uri, int flags) {
        return uri;
    }

    /**
     * The URI for another app, with its scheme in the lower case that intent filters match.
     */
    public static Uri toExternalUri(Uri uri) {
        return uri.normalizeScheme();
    }
}

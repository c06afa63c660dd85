/*
 * Hosts a WebView screen on top of MivorioActivity. onCreate configures the WebView settings and
 * attaches ChromeClient, which answers storage-quota and geolocation requests, and PageClient,
 * which routes URLs and handles load errors. It then loads a page from a navigation extra, saved
 * state or a string resource. PageClient sends non-web schemes to other apps through intents and
 * remembers the last URL, so an about:blank navigation can return to it. The shared fields tie the
 * clients to the activity: currentUrl feeds refresh and retry, loading drives the refresh item,
 * resumed gates dialogs, and a pending geolocation callback is completed in
 * onRequestPermissionsResult.
 */
package com.mivorio.dev518376.app526564;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website646082 extends MivorioActivity {
    /**
     * Requested together with request code 1, which onRequestPermissionsResult matches to answer
     * the pending geolocation callback.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Geolocation is granted only when geolocationEnabled is set and both location permissions are
     * held. Otherwise the answer waits on a runtime permission request, which may be preceded by
     * the rationale dialog.
     */
    final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the page's estimate; for example, an estimate of 5 MB raises the quota
            // to 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Website646082.this, Manifest
                        .permission.ACCESS_FINE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Website646082.this, Manifest
                                .permission.ACCESS_COARSE_LOCATION) == PackageManager
                                .PERMISSION_GRANTED) {
                    // The false third argument tells the WebView not to retain the answer, so each
                    // prompt is decided again.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before asking because the outcome arrives later, in
                    // onRequestPermissionsResult or a dialog listener. A newer prompt overwrites
                    // one still waiting.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // The system request is shown directly unless Android says a rationale is due
                    // for either permission. In that case the explanation dialog comes first, and
                    // only its OK button leads to the request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website646082.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(Website646082.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Website646082.this,
                                locationPermissions, 1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website646082.this,
                                                locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // The Cancel button and cancelling the dialog both deny
                                        // the page without requesting permissions.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Website646082.this).setMessage(message)
                                .setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    }
                }
            } else {
                // With geolocation disabled for this screen, every origin is denied.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Routes navigations and tracks lastUrl, the last URL handed off or loaded, which handleUrl
     * uses to recover when the WebView lands on about:blank.
     */
    final class PageClient extends WebViewClient {
        String lastUrl = "";

        private PageClient() {
        }

        private void handleLoadError(final WebView view, String url) {
            // Only errors for the page currently shown are handled, so failures of other URLs
            // return early. The WebView is blanked so its own error page is not left showing.
            if (currentUrl == null || !currentUrl.equals(url)) {
                return;
            }
            view.loadUrl("about:blank");

            // The dialog appears only while the activity is resumed and not finishing; a failure
            // in the background just leaves the blank page.
            if (resumed && !isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Website646082.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (currentUrl != null) {
                            // Retry loads currentUrl, which onPageStarted never sets to
                            // about:blank, so the failed page is fetched rather than the blank
                            // one.
                            view.loadUrl(currentUrl);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }

        /**
         * Returns true when the navigation is consumed (handed to another app, reported by a toast
         * or redirected) and false to let the WebView load it. The checks run in order, so a tel:
         * link goes to the dialer even when externalLinks is set. sms: and smsto: links use
         * startExternalActivity only when externalLinks is not set.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            boolean reopenLastUrl = false;

            // App URIs are consumed even when opening them fails.
            if (UriUtils.isAppUri(uri)) {
                if (!ExternalIntents.openAppUri(Website646082.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Each intent branch records lastUrl through its helper, so the about:blank branch
                // below can dispatch the same kind of link again.
                startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.withFlags(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startExternalActivity(IntentFactory.withFlags(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                uri = IntentFactory.withFlags(uri, 5418);
                startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                uri = IntentFactory.withFlags(uri, 5418);
                startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                uri = IntentFactory.withFlags(uri, 5432);
                startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                uri = IntentFactory.withFlags(uri, 5383);
                startIntentWithFallback(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
                return true;
            } else if (externalLinks) {
                String tempUrl = null;
                Uri externalUri = null;
                try {
                    if (UriUtils.isWebViewUrl(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    externalUri = IntentFactory.toExternalUri(uri);
                    tempUrl = externalUri.toString();
                    try {
                        ExternalIntents.openInBrowser(view.getContext(), tempUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = tempUrl;
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isWebViewUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (externalUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = tempUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = url;
                    return true;
                }
            } else {
                // Left to the WebView without changing lastUrl.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                }
                // about:blank is never loaded from here. If the previous URL used one of the
                // listed schemes it is dispatched again; for example, after a mailto: hand-off the
                // mail app is asked again. Otherwise the previous URL is loaded back into the
                // WebView.
                if ("about:blank".equalsIgnoreCase(url)) {
                    Uri lastUri = Uri.parse(lastUrl);
                    if (lastUri != null) {
                        if ("mivorio".equals(lastUri.getScheme())) {
                            reopenLastUrl = true;
                        } else if ("tel".equals(lastUri.getScheme())) {
                            reopenLastUrl = true;
                        } else if ("mailto".equals(lastUri.getScheme())) {
                            reopenLastUrl = true;
                        } else if ("geo".equals(lastUri.getScheme())) {
                            reopenLastUrl = true;
                        } else if ("market".equals(lastUri.getScheme())) {
                            reopenLastUrl = true;
                        } else if ("vnd.youtube".equals(lastUri.getScheme())) {
                            reopenLastUrl = true;
                        } else if ("sms".equals(lastUri.getScheme())) {
                            reopenLastUrl = true;
                        } else if ("smsto".equals(lastUri.getScheme())) {
                            reopenLastUrl = true;
                        }
                    }

                    if (reopenLastUrl) {
                        handleUrl(view, lastUri);
                    } else {
                        view.loadUrl(lastUrl);
                    }

                    return true;
                } else {
                    // Ordinary URLs are recorded and loaded by the WebView.
                    lastUrl = url;
                    return false;
                }
            }
        }

        private boolean startExternalActivity(Uri uri, String scheme) {
            // lastUrl is recorded before trying, so it is set even when no app takes the intent.
            // Failures show a toast and return false.
            lastUrl = uri.toString();

            try {
                Intent intent = ExternalIntents.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        private boolean startIntentWithFallback(String action, Uri uri, int errorMessage) {
            // An errorMessage of 0 suppresses the toast. Any exception from startActivity counts
            // as failure, not only a missing handler.
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Clearing loading and collapsing the refresh item undo what onPageStarted set up.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }

            CookieSyncManager.getInstance().sync();
            // After a blank page the history is cleared, so Back in onKeyDown cannot step back
            // through it.
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so refresh, Retry and the error filter keep pointing at the
            // real page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            // The refresh item is expanded while a page loads. If the menu does not exist yet,
            // onCreateOptionsMenu expands it later from the loading flag.
            refreshMenuItem();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Both error overloads pass the failing URL to handleLoadError.
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys and drops the WebView and returns true so the app process is not killed.
            // Afterwards the null checks in onKeyDown, refresh, the pause and resume calls and
            // state saving skip it.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return handleUrl(webView, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are consumed without loading; any other URL is parsed and shares
            // handleUrl with the request-based overload.
            if (url != null && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            } else {
                lastUrl = url;
                return true;
            }
        }
    }

    WebView webView;
    MenuItem refreshItem;
    /**
     * -1 means not yet assigned; onCreate fills it from SessionIds.
     */
    int sessionId = -1;
    /**
     * Last non-blank page started; used by refresh and Retry, and to filter load errors.
     */
    private String currentUrl;
    private int lastIndex = -1;
    /**
     * When true, links that UriUtils.isWebViewUrl rejects open outside the app.
     */
    private boolean externalLinks = false;
    private boolean loading = false;
    /**
     * Stays false here, so the WebView's geolocation setting is not turned on and every prompt is
     * denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives all four zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * True between onResume and onPause; gates the connection-error dialog.
     */
    private boolean resumed;

    /**
     * Set by ChromeClient while a permission answer is outstanding; onRequestPermissionsResult
     * invokes and clears it together with pendingGeoOrigin.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

    /**
     * Calls a public no-argument WebView method by name through reflection. If the method is
     * absent or the call fails, nothing happens, and with no WebView the call is skipped.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // Method not available on this platform version; ignore.
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Expanding the refresh action view marks a load in progress; onPageFinished collapses it
     * again.
     */
    protected final void refreshMenuItem() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website646082_activity_title);
                    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this,"material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // sessionId starts at -1 in each new instance, so every created activity fetches an id.
        if (sessionId == -1) {
            sessionId = SessionIds.get(this);
        }

        setToolbarTitle(R.string.Website646082_activity_title);
        // Must run before onResume calls startSync and onPageFinished calls sync, since
        // CookieSyncManager.getInstance requires a created instance.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled turns zoom, overview mode and the wide viewport on or off together; the
        // on-screen zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Downloads go to an app that can view the MIME type; if none exists, the URL opens in a
        // browser.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ExternalIntents.openInBrowser(webView.getContext(), url);
                }

            }
        });

        path = "";
        Intent currentIntent = getIntent();
        if (currentIntent != null) {
            path = currentIntent.getStringExtra("com.mivorio.dev518376.app526564.NAVIGATION_PAGE");
        }

        if (path != null && !path.equals("")) {
            path = "file:///android_asset/" + "Website646082" + path;
            webView.loadUrl(path);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website646082_webview_content));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so page callbacks can expand and collapse it. A load that started before the menu
        // existed is shown here.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            refreshMenuItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and only leaves the screen when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // Refresh loads currentUrl rather than calling reload(), so after an error the
                // failed page is fetched again, not about:blank.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reflection is used so the call is skipped where the method does not exist.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Only a result for request code 1 with a pending geolocation callback is handled here;
        // every other result goes to the superclass.
        if (requestCode == 1 &&
                pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;
            // Granted only if at least one result came back and every result is
            // PERMISSION_GRANTED. An empty array, as from an interrupted request, counts as
            // denied.
            if (grantResults.length > 0) {
                granted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            // Cleared so a later result cannot answer the same page twice.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // The saved WebView state feeds restoreState in onCreate when no navigation extra is
            // present.
            webView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }
}

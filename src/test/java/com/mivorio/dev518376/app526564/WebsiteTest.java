/*
 * Robolectric tests for the Website646082 web screen: which page it first loads, how link schemes
 * and app links leave the WebView, download handoff, error recovery, refresh, geolocation prompts,
 * back navigation and saved state. start builds a fresh activity and stores its WebView and
 * WebViewClient in fields, so tests call client callbacks directly and read loads back through the
 * WebView shadow. Robolectric's checkActivities switch decides whether a started intent is only
 * recorded or must resolve, which splits each outbound case into a success and a failure path.
 */
package com.mivorio.dev518376.app526564;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    /**
     * HOME must equal the configured string resource, as the first test asserts.
     */
    static final String HOME = "file:///android_asset/Website646082/index.html";
    static final String LINKS = "file:///android_asset/Website646082/links.html";
    Application app = RuntimeEnvironment.getApplication();
    Website646082 a;
    WebView wv;
    WebViewClient c;

    /**
     * A non-null page is passed as the navigation extra; null leaves it out so the configured page
     * loads.
     */
    void start(String page) {
        Intent i = new Intent(app, Website646082.class);
        if (page != null) i.putExtra("com.mivorio.dev518376.app526564.NAVIGATION_PAGE", page);
        a = Robolectric.buildActivity(Website646082.class, i).setup().get();
        wv = a.webView;
        c = shadowOf(wv).getWebViewClient();
    }

    String last() { return shadowOf(wv).getLastLoadedUrl(); }

    static WebResourceRequest req(String u) {
        // Every request reports main frame, GET and a user gesture; only the URL varies, so the
        // client must tell requests apart by URL.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(u); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void loadsConfiguredPageOrNavigationPage() {
        start(null);
        assertEquals(HOME, a.getString(R.string.Website646082_webview_content));
        assertEquals(HOME, last());
        // "/links.html" is resolved against the site's asset folder to give LINKS.
        start("/links.html");
        assertEquals(LINKS, last());
    }

    @Test
    public void schemesGoToOtherAppsWithToastWhenNoneAnswers() {
        start(null);
        // Columns: URL, expected action, expected data (null meaning the URL itself), and the
        // toast shown when no app answers.
        String[][] t = {
                {"tel://5551234", Intent.ACTION_DIAL, "tel:5551234", "No phone dialer is available"},
                {"mailto:a@b.example", Intent.ACTION_VIEW, null, "No email client is configured"},
                {"geo:1.5,2.5", Intent.ACTION_VIEW, null, "No app found to open the map location"},
                {"sms:5551234", Intent.ACTION_SENDTO, null, "No app found to open the link"},
                {"market://details?id=x.y", Intent.ACTION_VIEW, null, "No app found to open the store link"},
                {"vnd.youtube:abc", Intent.ACTION_VIEW, null, "No app found to open the link"}};
        for (String[] r : t) {
            // With checks off the intent is simply recorded; with checks on an unresolved intent
            // throws ActivityNotFoundException, which must turn into the row's toast.
            shadowOf(app).checkActivities(false);
            assertTrue(r[0], c.shouldOverrideUrlLoading(wv, req(r[0])));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(r[1], i.getAction());
            assertEquals(r[2] == null ? r[0] : r[2], i.getDataString());
            shadowOf(app).checkActivities(true);
            assertTrue(c.shouldOverrideUrlLoading(wv, req(r[0])));
            assertEquals(r[3], ShadowToast.getTextOfLatestToast());
        }
        // None of these URLs was loaded into the WebView.
        assertEquals(HOME, last());
    }

    @Test
    public void appLinkOpensNamedAppOrToastsFailure() {
        start(null);
        // With nothing resolving the package's launcher intent, no activity starts and the toast
        // quotes the full link.
        assertTrue(c.shouldOverrideUrlLoading(wv, req("mivorio://com.example.none")));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Failed to open mivorio://com.example.none", ShadowToast.getTextOfLatestToast());
        // Registering a launcher activity for the package lets the same link start it.
        answer(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.app"),
                "com.example.app");
        assertTrue(c.shouldOverrideUrlLoading(wv, req("mivorio://com.example.app")));
        assertEquals("com.example.app", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(HOME, last());
    }

    void answer(Intent intent, String pkg) {
        // Makes package manager resolution of intent return pkg's ".Main" activity.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, ri);
    }

    @Test
    public void downloadGoesToViewerElseBrowser() {
        start(null);
        String u = "https://files.example/a.pdf";
        DownloadListener dl = shadowOf(wv).getDownloadListener();
        // With checks off, the typed VIEW intent for the file is recorded as started.
        dl.onDownloadStart(u, "ua", "", "application/pdf", 10);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/pdf", i.getType());
        assertEquals(u, i.getDataString());
        answer(new Intent(Intent.ACTION_VIEW, Uri.parse(u)).addCategory(Intent.CATEGORY_BROWSABLE), "com.example.browser");
        // With checks on and only a browser registered, the typed intent cannot resolve, so the
        // download falls back to an untyped BROWSABLE intent for the same URL.
        shadowOf(app).checkActivities(true);
        dl.onDownloadStart(u, "ua", "", "application/pdf", 10);
        i = shadowOf(a).getNextStartedActivity();
        assertNull(i.getType());
        assertTrue(i.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(u, i.getDataString());
    }

    @Test
    public void loadErrorShowsBlankAndRetryReloads() {
        start(null);
        WebResourceError e = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        c.onPageStarted(wv, HOME, null);
        // An error for a URL other than the page being loaded is ignored: no dialog and no new
        // load.
        c.onReceivedError(wv, req("https://cdn.example/x.png"), e);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HOME, last());
        // An error for the page itself loads about:blank; the dialog appears once blank finishes,
        // and its positive button reloads HOME.
        c.onReceivedError(wv, req(HOME), e);
        assertEquals("about:blank", last());
        c.onPageStarted(wv, "about:blank", null);
        c.onPageFinished(wv, "about:blank");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals(HOME, last());
    }

    @Test
    public void refreshShowsProgressAndReloadsCurrentPage() {
        start(null);
        Menu m = shadowOf(a).getOptionsMenu();
        MenuItem r = m.findItem(R.id.refresh);
        // A page inside the site is not overridden and stays in the WebView.
        assertFalse(c.shouldOverrideUrlLoading(wv, req(LINKS)));
        c.onPageStarted(wv, LINKS, null);
        // The refresh item's action view is expanded between page start and finish as a progress
        // indicator.
        assertTrue(r.isActionViewExpanded());
        c.onPageFinished(wv, LINKS);
        assertFalse(r.isActionViewExpanded());
        assertTrue(m.performIdentifierAction(R.id.refresh, 0));
        // Refresh reloads the page last started, LINKS, not HOME.
        assertEquals(LINKS, last());
    }

    @Test
    public void geolocationRefusedWhileOff() {
        start(null);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Object[] got = new Object[3];
        // Even with both location permissions granted, the prompt must be answered with allow
        // false and retain false for the origin.
        shadowOf(wv).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example",
                (o, allow, retain) -> { got[0] = o; got[1] = allow; got[2] = retain; });
        assertArrayEquals(new Object[] {"https://maps.example", false, false}, got);
    }

    void back() {
        // Both key down and key up are dispatched, since back handling may act on either.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backWalksPageHistoryBeforeLeaving() {
        start(null);
        // While history exists back calls goBack once and keeps the activity open; without it back
        // finishes.
        shadowOf(wv).setCanGoBack(true);
        back();
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(wv).setCanGoBack(false);
        back();
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertTrue(a.isFinishing());
        start(null);
        // After the renderer is reported gone, back must finish the activity.
        c.onRenderProcessGone(wv, new RenderProcessGoneDetail() {
            public boolean didCrash() { return true; }
            public int rendererPriorityAtExit() { return 0; }
        });
        back();
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveInstanceStateKeepsViewHierarchy() {
        Bundle b = new Bundle();
        Robolectric.buildActivity(Website646082.class).setup().saveInstanceState(b);
        // The view hierarchy key shows that the default instance-state saving still runs.
        assertTrue(b.containsKey("android:viewHierarchyState"));
    }
}

/*
 * Robolectric tests for the photo viewer Gallery72221_Content: opening at an index, sharing a copy
 * through FileProvider, exporting a wallpaper behind the storage permission, caption state across
 * recreation, and the long-press menu. Tests reach page views through the pager adapter's fragment
 * references and read started activities, dialogs and permission requests from Robolectric
 * shadows. Shared bytes are always compared with the bundled asset of the photo shown.
 */
package com.mivorio.dev518376.app526564;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * RP is the action of the intent Robolectric records as started when the activity requests
     * permissions.
     */
    static final String W = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    static final String RP = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider caches roots statically; each Robolectric test has a new files dir
        Field f = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static map, reachable only by reflection.
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    ActivityController<Gallery72221_Content> open(int index) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // A negative index omits the extra so the default start position is exercised.
        if (index >= 0) i.putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery72221_Content.class, i).setup();
    }

    static View page(Gallery72221_Content a, int pos, int id) {
        // Goes through the adapter's fragment references; throws NullPointerException if that
        // page's fragment has not been created or its view is gone.
        return a.pagerAdapter.fragments.get(pos).get().getView().findViewById(id);
    }

    static byte[] bytes(InputStream in) throws Exception {
        // One 65536-byte buffer: the loop ends when read returns 0 or -1 and the result is trimmed
        // to the bytes read, so inputs must fit in it.
        byte[] b = new byte[1 << 16];
        int n, t = 0;
        while ((n = in.read(b, t, b.length - t)) > 0) t += n;
        in.close();
        return Arrays.copyOf(b, t);
    }

    /**
     * Photo n is shown at pager index n - 1: opening at 1 shares asset 2 and opening at 2 shares
     * asset 3.
     */
    static byte[] asset(int n) throws Exception {
        return bytes(org.robolectric.RuntimeEnvironment.getApplication().getAssets()
                .open("Gallery72221/gallery_0/photo_" + n + ".jpg"));
    }

    static Intent chooser(Gallery72221_Content a, String inner) {
        // Takes the next started activity, requires it to be a chooser, and returns the wrapped
        // intent after checking its action.
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(inner, s.getAction());
        return s;
    }

    void checkShare(Gallery72221_Content a, int n) throws Exception {
        // The shared URI must be a content URI of the app's provider authority whose last segment
        // names a file directly in filesDir; both the file and the resolver stream must match the
        // asset bytes.
        Uri u = chooser(a, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", u.getScheme());
        assertEquals("com.mivorio.dev518376.app526564.provider", u.getAuthority());
        File f = new File(a.getFilesDir(), u.getLastPathSegment());
        assertArrayEquals(asset(n), bytes(new FileInputStream(f)));
        assertArrayEquals(asset(n), bytes(a.getContentResolver().openInputStream(u)));
    }

    @Test
    public void opensAtIndexExtra() {
        Gallery72221_Content a = open(2).get();
        assertEquals(2, a.pager.getCurrentItem());
        assertEquals("Blue", ((TextView) page(a, 2, R.id.photo_title)).getText().toString());
        Gallery72221_Content b = open(-1).get();
        // Without the extra the viewer starts at page 0.
        assertEquals(0, b.pager.getCurrentItem());
        assertEquals("Red", ((TextView) page(b, 0, R.id.photo_title)).getText().toString());
    }

    @Test
    public void shareMenuSharesCopyThroughFileProvider() throws Exception {
        Gallery72221_Content a = open(1).get();
        Menu m = shadowOf(a).getOptionsMenu();
        // Captions is absent from the options menu; the caption test selects its id directly
        // instead.
        assertNull(m.findItem(R.id.captions));
        assertTrue(m.performIdentifierAction(R.id.share, 0));
        checkShare(a, 2);
        File files = a.getFilesDir();
        // Replacing filesDir with a plain file makes the copy fail, after which share must start
        // nothing.
        for (File f : files.listFiles()) f.delete();
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(m.performIdentifierAction(R.id.share, 0));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperNeedsPermissionThenExportsAndOffersSetAs() throws Exception {
        Gallery72221_Content a = open(1).get();
        ShadowActivity sa = shadowOf(a);
        assertTrue(sa.getOptionsMenu().performIdentifierAction(R.id.set_as_wallpaper, 0));
        ShadowActivity.PermissionsRequest r = sa.getLastRequestedPermission();
        // Request code 2 is used again in the manual result callbacks below.
        assertEquals(2, r.requestCode);
        assertArrayEquals(new String[] {W}, r.requestedPermissions);
        assertEquals(RP, sa.getNextStartedActivity().getAction());
        // -1 is PERMISSION_DENIED; a denied result starts nothing.
        a.onRequestPermissionsResult(2, r.requestedPermissions, new int[] {-1});
        assertNull(sa.getNextStartedActivity());
        // on sdk 35 MediaStore holds a row for each file written to Pictures (FUSE)
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
                MatrixCursor c = new MatrixCursor(p);
                if (new File(args[0]).exists()) c.addRow(new Object[] {7});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        shadowOf(a.getApplication()).grantPermissions(W);
        a.onRequestPermissionsResult(2, r.requestedPermissions, new int[] {0});
        Intent s = chooser(a, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", s.getType());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", s.getData().toString());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cat Wallpapers");
        assertArrayEquals(asset(2), bytes(new FileInputStream(new File(dir, "wallpaper.jpg"))));
        // A second export while wallpaper.jpg exists is written as wallpaper1.jpg.
        assertTrue(sa.getOptionsMenu().performIdentifierAction(R.id.set_as_wallpaper, 0));
        chooser(a, Intent.ACTION_ATTACH_DATA);
        assertArrayEquals(asset(2), bytes(new FileInputStream(new File(dir, "wallpaper1.jpg"))));
        // With the permission denied and a rationale required, a fresh viewer shows a dialog
        // instead of requesting; its positive button then leads to the request.
        shadowOf(a.getApplication()).denyPermissions(W);
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(W, true);
        sa = shadowOf(open(0).get());
        assertTrue(sa.getOptionsMenu().performIdentifierAction(R.id.set_as_wallpaper, 0));
        assertNull(sa.getNextStartedActivity());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RP, sa.getNextStartedActivity().getAction());
    }

    @Test
    public void captionStateSurvivesRecreation() {
        ActivityController<Gallery72221_Content> c = open(-1);
        assertEquals(View.GONE, page(c.get(), 0, R.id.caption_panel).getVisibility());
        for (int v : new int[] {View.VISIBLE, View.GONE}) {
            // to = 2 - from moves between pages 0 and 2: the first pass goes from 0 to 2, the
            // second from 2 back to 0.
            int from = c.get().pager.getCurrentItem(), to = 2 - from;
            assertTrue(c.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
            // The toggle must also reach page 1, already created next to the current page.
            assertEquals(v, page(c.get(), 1, R.id.caption_panel).getVisibility());
            // Recreation must keep both the pager position and the caption state, which the page
            // shown after moving must apply.
            Gallery72221_Content a = c.recreate().get();
            assertEquals(from, a.pager.getCurrentItem());
            a.pager.setCurrentItem(to, false);
            // Idling lets the pager create the page at the new position before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(v, page(a, to, R.id.caption_panel).getVisibility());
        }
    }

    @Test
    public void longPressOnPhotoOffersWallpaperAndShare() throws Exception {
        Gallery72221_Content a = open(2).get();
        // Long press opens a two-item list with group ids 1 and 3; clicking the second shares
        // photo 3 through the same path as the menu.
        assertTrue(page(a, 2, R.id.photo).performLongClick());
        ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(1, ((MenuItem) lv.getAdapter().getItem(0)).getGroupId());
        assertEquals(3, ((MenuItem) lv.getAdapter().getItem(1)).getGroupId());
        shadowOf(lv).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        checkShare(a, 3);
    }
}

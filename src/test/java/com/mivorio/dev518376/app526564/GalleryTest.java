/*
 * Drives the Gallery72221 screen under Robolectric. It covers the grid's thumbnails, the tap that
 * opens the viewer, the long-press menu's share and wallpaper actions, the permission flow, the
 * direct wallpaper fallback and the adapter's release on destroy. Each test gets a freshly created
 * activity and an emptied image cache. Shared photos are checked through the content provider, and
 * exported wallpapers through the content resolver's recorded inserts.
 */
package com.mivorio.dev518376.app526564;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListAdapter;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The asset folder that holds the gallery's photos and thumbnails.
     */
    static final String DIR = "Gallery72221/gallery_0/";
    ActivityController<Gallery72221> c;
    Gallery72221 a;
    RecyclerView rv;

    @Before
    public void start() throws Exception {
        // Clears the ImageCache singleton by reflection; without this, a drawable cached by an
        // earlier test would show at once and the thumbnail decode would go untested.
        Field f = ImageCache.class.getDeclaredField("instance"); // a fresh process has no cached thumbnails
        f.setAccessible(true);
        f.set(null, null);
        c = Robolectric.buildActivity(Gallery72221.class).setup();
        a = c.get();
        rv = a.findViewById(R.id.recycler);
    }

    /**
     * Long-presses grid item pos and picks from its two-entry menu: group 1 clicks the first
     * entry, Set as wallpaper, and any other group clicks the second, Share.
     */
    void choose(int pos, int group) {
        // MediaStore as the app knew it: Robolectric's FakeMediaProvider refuses _data inserts
        ShadowContentResolver.registerProviderInternal("media", null);
        assertTrue(rv.getChildAt(pos).performLongClick());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = d.getListView().getAdapter();
        assertEquals(2, items.getCount());
        for (int i = 0; i < 2; i++) {
            MenuItem m = (MenuItem) items.getItem(i);
            assertEquals(pos, m.getItemId());
            assertEquals(i == 0 ? "Set as wallpaper" : "Share", m.getTitle().toString());
            // Each menu item carries the grid position as its item id, with group 1 for wallpaper
            // and 3 for share, the values that choose's group argument is compared with.
            assertEquals(i == 0 ? 1 : 3, m.getGroupId());
        }
        shadowOf(d).clickOnItem(group == 1 ? 0 : 1);
        // Runs whatever the chosen action posted before the caller inspects the started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsThumbnailsAndTapOpensViewer() throws Exception {
        assertEquals(3, rv.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView iv = rv.getChildAt(i).findViewById(R.id.thumbnail);
            // Polls up to 500 times at 10 ms, about five seconds, while the thumbnail decodes on a
            // background thread.
            for (int k = 0; k < 500 && iv.getDrawable() == null; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
            // One pixel of the thumbnail asset, decoded directly, must match the pixel the grid
            // shows; the thumb files are numbered from 1.
            int want = BitmapFactory.decodeStream(a.getAssets().open(DIR + "thumb_" + (i + 1) + ".jpg")).getPixel(1, 1);
            assertEquals(want, ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(1, 1));
        }
        rv.getChildAt(1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Gallery72221_Content.class.getName(), i.getComponent().getClassName());
        // The tapped position travels as the index_position extra, and -1 marks it as missing.
        assertEquals(1, i.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsProviderUriThatResolves() throws Exception {
        // Shares the third grid item, which maps to photo_3.jpg.
        choose(2, 3);
        Intent ch = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, ch.getAction());
        Intent send = ch.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String base = "content://com.mivorio.dev518376.app526564.provider.FileAssetProvider/";
        assertEquals(base + DIR + "photo_3.jpg", uri.toString());
        ContentResolver cr = a.getContentResolver();
        AssetFileDescriptor fd = a.getAssets().openFd(DIR + "photo_3.jpg");
        long len = fd.getLength();
        fd.close();
        Cursor q = cr.query(uri, null, null, null, null);
        // The provider's single row must give the asset's name, byte size and MIME type.
        assertTrue(q.moveToFirst());
        assertEquals("photo_3.jpg", q.getString(q.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(len, q.getLong(q.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", q.getString(q.getColumnIndex("mime_type")));
        assertEquals("image/jpeg", cr.getType(uri));
        fd = cr.openAssetFileDescriptor(uri, "r");
        assertEquals(len, fd.getLength());
        fd.close();
        Uri missing = Uri.parse(base + DIR + "nope.jpg");
        try {
            // A missing asset must fail to open with exactly this message.
            cr.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
        // A query for a missing asset still returns a row with its display name, but with no size
        // column.
        q = cr.query(missing, null, null, null, null);
        assertEquals(-1, q.getColumnIndex(OpenableColumns.SIZE));
        assertTrue(q.moveToFirst());
        assertEquals("nope.jpg", q.getString(q.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
    }

    @Test
    public void wallpaperExportsPhotoAndOffersSetAs() throws Exception {
        // Once the storage permission is granted, the wallpaper action copies the photo to
        // external storage at once.
        shadowOf(a.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cat Wallpapers");
        AssetFileDescriptor fd = a.getAssets().openFd(DIR + "photo_1.jpg");
        long len = fd.getLength();
        fd.close();
        int k = 0;
        // A second export must not overwrite the first: it is named wallpaper1.jpg because
        // wallpaper.jpg already exists.
        for (String name : new String[] {"wallpaper.jpg", "wallpaper1.jpg"}) {
            choose(0, 1);
            assertEquals(len, new File(dir, name).length());
            Intent ch = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, ch.getAction());
            Intent set = ch.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, set.getAction());
            assertEquals("image/*", set.getType());
            // The k-th media store insert must record the path of the k-th exported file.
            assertEquals(new File(dir, name).getPath(), shadowOf(a.getContentResolver()).getInsertStatements().get(k++).getContentValues().getAsString("_data"));
        }
    }

    @Test
    public void wallpaperAsksPermissionFirst() {
        choose(0, 1);
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Without the permission, the wallpaper action requests it with request code 2.
        assertEquals(2, r.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, r.requestedPermissions);
        assertEquals(ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        // A denial starts nothing.
        a.onRequestPermissionsResult(2, r.requestedPermissions, new int[] {PERMISSION_DENIED});
        assertNull(shadowOf(a).getNextStartedActivity());
        // Once a rationale should be shown, the next attempt opens a dialog instead of a new
        // request, so the last request stays the same.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        choose(0, 1);
        assertSame(r, shadowOf(a).getLastRequestedPermission());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(r, shadowOf(a).getLastRequestedPermission());
        // Drains the permission activity that the repeated request started.
        shadowOf(a).getNextStartedActivity();
        // Granting the permission then continues to the chooser.
        a.onRequestPermissionsResult(2, r.requestedPermissions, new int[] {PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperSetDirectlyWhenNoChooserAnswers() {
        shadowOf(a.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // chooser fails and the test expects the bitmap to reach WallpaperManager instead.
        shadowOf(a.getApplication()).checkActivities(true);
        a.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper-changed broadcast before any wallpaper is set must not show a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        choose(0, 1);
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        a.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // After the direct set, the next change broadcast shows the success toast.
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recyclerDropsAdapterWhenDetached() {
        assertNotNull(rv.getAdapter());
        c.pause().stop().destroy();
        // Destroying the activity must detach the adapter from the RecyclerView.
        assertNull(rv.getAdapter());
    }
}

/*
 * Robolectric tests for the app's Glide pieces: the options applied by the module declared in the
 * manifest, how ColorFilterTarget filters, starts, stops and squares a drawable, and how
 * ClearingTarget stores its request and refuses to size. Each test builds its own views and
 * targets from the shared application context. The recording drawable D lets the assertions read
 * back what the target did to the drawable.
 */
package com.mivorio.dev518376.app526564;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import android.widget.ImageView;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SquaringDrawable;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideTargetsTest {
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Records start/stop state and the last color filter in fields instead of acting on the
     * bitmap, so the tests can read them back; the bitmap size passed in decides whether the
     * target wraps it in a SquaringDrawable.
     */
    class D extends GlideBitmapDrawable {
        boolean run; ColorFilter cf;
        D(int w, int h) { super(ctx.getResources(), Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)); }
        @Override public void start() { run = true; }
        @Override public void stop() { run = false; }
        @Override public boolean isRunning() { return run; }
        @Override public void setColorFilter(ColorFilter c) { cf = c; }
    }

    /**
     * Copies a filter's matrix into a fresh ColorMatrix and returns its 20 values; throws
     * ClassCastException if the target applied any other ColorFilter type.
     */
    static float[] matrix(ColorFilter f) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) f).getColorMatrix(m);
        return m.getArray();
    }

    @Test
    public void moduleFromManifestSetsDecodeFormat() throws Exception {
        List<GlideModule> ms = new ManifestParser(ctx).parse();
        // Exactly one module must be declared, since only ms.get(0) is then checked.
        assertEquals(1, ms.size());
        GlideBuilder b = new GlideBuilder(ctx);
        ms.get(0).applyOptions(ctx, b);
        // GlideBuilder offers no getter for the decode format, so the private field is read by
        // reflection.
        Field f = GlideBuilder.class.getDeclaredField("decodeFormat");
        f.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, f.get(b));
    }

    @Test
    public void colorFilterTargetFiltersStartsStopsAndSquares() {
        ImageView iv = new ImageView(ctx);
        // A 100x200 view is far from square, so the 100x100 drawable is set as it is rather than
        // wrapped, as the next assertion checks.
        iv.layout(0, 0, 100, 200);
        ColorMatrix grey = new ColorMatrix(), red = new ColorMatrix();
        grey.setSaturation(0);
        red.setScale(1, 0, 0, 1);
        ColorFilterTarget t = new ColorFilterTarget(iv, grey);
        D d = new D(100, 100);
        t.onResourceReady(d, null);
        assertSame(d, iv.getDrawable());
        assertArrayEquals(grey.getArray(), matrix(d.cf), 0);
        assertTrue(d.isRunning());
        t.onStop();
        assertFalse(d.isRunning());
        t.onStart();
        assertTrue(d.isRunning());
        // Swapping the matrix after the resource is set must re-filter the same drawable in place,
        // not reload or replace it.
        t.setColorMatrix(red);
        assertArrayEquals(red.getArray(), matrix(d.cf), 0);
        assertSame(d, iv.getDrawable());

        ImageView sq = new ImageView(ctx);
        // View 100x103 and bitmap 100x98 are both nearly square, which makes the target wrap the
        // drawable in a SquaringDrawable while still filtering and starting the inner drawable.
        sq.layout(0, 0, 100, 103);
        D d2 = new D(100, 98);
        new ColorFilterTarget(sq, grey).onResourceReady(d2, null);
        assertTrue(sq.getDrawable() instanceof SquaringDrawable);
        assertTrue(d2.cf instanceof ColorMatrixColorFilter);
        assertTrue(d2.isRunning());
    }

    @Test
    public void clearingTargetKeepsRequestAndRefusesSize() {
        RequestHolder h = new RequestHolder();
        ClearingTarget<Object> t = new ClearingTarget<>(h);
        // A proxy Request whose every method returns null; only its identity is compared.
        Request r = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(), new Class<?>[] {Request.class}, (p, m, a) -> null);
        t.setRequest(r);
        assertSame(r, h.getRequest());
        assertSame(r, t.getRequest());
        int[] got = {0};
        try {
            // The callback must receive Integer.MIN_VALUE as width before IllegalArgumentException
            // is thrown; fail() catches getSize returning normally.
            t.getSize((w, hh) -> got[0] = w);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(Integer.MIN_VALUE, got[0]);
        }
    }
}

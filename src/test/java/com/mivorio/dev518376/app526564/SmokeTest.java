package com.mivorio.dev518376.app526564;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void gallery() throws Exception {
        Gallery72221 a = Robolectric.buildActivity(Gallery72221.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler);
        rv.measure(0,0); rv.layout(0,0,480,800);
        System.out.println("children " + rv.getChildCount() + " adapter " + rv.getAdapter().getItemCount());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView iv = rv.getChildAt(0).findViewById(R.id.thumbnail);
        System.out.println("drawable " + iv.getDrawable());
        Gallery72221_Content c = Robolectric.buildActivity(Gallery72221_Content.class).setup().get();
        Website646082 w = Robolectric.buildActivity(Website646082.class).setup().get();
        System.out.println(shadowOf(w.webView).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests for InterstitialHelperBase's audio-state receiver, the two binding classes of
 * the music player layout, and FlagUtil's flag check. The receiver works through static fields of
 * InterstitialHelperBase, so the test sets each one itself before broadcasting. The binding test
 * inflates the layout afresh for each binding class and checks both against the same field names
 * and view ids.
 */
package com.mivorio.dev518376.app526564;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.mivorio.dev518376.app526564.binding.MusicPlayerAltBinding;
import com.mivorio.dev518376.app526564.binding.MusicPlayerBinding;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void receiverRecordsOnlyFirstPauseAfterRequest() {
        // The static fields are assigned so the receiver sees this manager and this registration;
        // sendBroadcastSync delivers on the calling thread, so assertions can follow each send
        // directly.
        LocalBroadcastManager lbm = InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(ctx);
        lbm.registerReceiver(InterstitialHelperBase.audioServiceReceiver = new InterstitialHelperBase.AudioServiceReceiver(), new IntentFilter(""));
        AudioItem old = new AudioItem();
        InterstitialHelperBase.lastPausedAudio = old;
        InterstitialHelperBase.awaitingAudioItem = true;
        // A non-paused state leaves both the waiting flag and the stored item untouched.
        lbm.sendBroadcastSync(new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingAudioItem);
        assertSame(old, InterstitialHelperBase.lastPausedAudio);
        // The first pause while waiting clears the flag and sets the stored item from the
        // broadcast, here to null.
        lbm.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingAudioItem);
        assertNull(InterstitialHelperBase.lastPausedAudio);
        // Restoring the old item makes any write by a later pause visible: once not waiting, a
        // pause must leave it alone.
        InterstitialHelperBase.lastPausedAudio = old;
        lbm.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertSame(old, InterstitialHelperBase.lastPausedAudio);
        assertFalse(InterstitialHelperBase.awaitingAudioItem);
    }

    @Test
    public void bindingsMapViewsTagRootAndRebind() throws Exception {
        // ViewStubProxy keeps its ViewStub in a private field; reading it lets the stub fields be
        // compared with the inflated ViewStub views.
        Field stub = android.databinding.ViewStubProxy.class.getDeclaredField("viewStub");
        stub.setAccessible(true);
        // names[i] and ids[i] pair each binding field with its view id; indices 1 and 2 are
        // ViewStubProxy fields, unwrapped in the loop.
        String[] names = {"backgroundImage", "appBarStub", "musicControlsStub", "bannerScrimStart", "bannerScrim", "bannerDivider", "bannerAdStaticContainer", "contentAdLayout"};
        int[] ids = {R.id.background_image, R.id.app_bar, R.id.music_controls, R.id.bannerScrimStart, R.id.bannerScrim, R.id.bannerDivider, R.id.bannerAdStaticContainer, R.id.contentAdLayout};
        for (Class<?> k : new Class<?>[] {MusicPlayerBinding.class, MusicPlayerAltBinding.class}) {
            ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.music_player, null);
            // Each binding class has a public (DataBindingComponent, View) constructor; a null
            // component is passed.
            ViewDataBinding b = (ViewDataBinding) k.getConstructor(DataBindingComponent.class, View.class).newInstance(null, root);
            assertSame(root, k.getField("mboundView0").get(b));
            assertSame(root.getChildAt(0), k.getField("mboundView1").get(b));
            for (int i = 0; i < ids.length; i++) {
                Object v = k.getField(names[i]).get(b);
                if (i == 1 || i == 2) v = stub.get(v);
                assertSame(names[i], root.findViewById(ids[i]), v);
            }
            // The constructor tags the root with the binding and requests a rebind posted to the
            // main looper, so bindings stay pending until the looper is idled.
            assertSame(b, root.getTag());
            assertTrue(b.hasPendingBindings());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(b.hasPendingBindings());
        }
    }

    @Test
    public void flagIsBitEightAlone() {
        // 0xFF includes the bit of value 8 and is set; 7 and 0xF7 lack only that bit and are not,
        // so the other bits neither suffice nor block it.
        assertTrue(FlagUtil.isFlagSet(0xFF));
        assertFalse(FlagUtil.isFlagSet(7));
        assertFalse(FlagUtil.isFlagSet(0xFF & ~8));
    }
}

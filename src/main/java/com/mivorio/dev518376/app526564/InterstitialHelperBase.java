/*
 * Static state shared by interstitial helpers: a local broadcast manager, an audio service
 * receiver, the last paused audio item and a flag saying an item is awaited, which the receiver
 * sets and clears.
 */
package com.mivorio.dev518376.app526564;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase
{
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	    	if (intent != null)
	    	{
	    		String intentAction = intent.getAction();
	    		if ("".equals(intentAction))
	    		{
	    			String extra = intent.getStringExtra("");
	    			switch (AudioPlayer.State.valueOf(extra))
	    			{
	    				case Paused:
	    					// Only a Paused state while the flag is set stores the item, and
	    					// clearing the flag means one pause is recorded per wait.
	    					if (awaitingAudioItem)
	    					{
	    						lastPausedAudio = intent.getParcelableExtra("");
	    						awaitingAudioItem = false;
	    					}
	    					break;
	    				default:
	    					break;
	    			}
	    		}
	    	}
	    }
	}

	static LocalBroadcastManager localBroadcastManager;
	static AudioServiceReceiver audioServiceReceiver;
	static AudioItem lastPausedAudio;
	static boolean awaitingAudioItem;
}

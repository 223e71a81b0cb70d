/*
 * Holds one shared banner ad view for the game. prepareAdView builds it once, picks a size from
 * the screen's size class, attaches it to the adViewLayout container and starts a load only in the
 * Release.BULKYPIX build when InventoryManager does not report ads disabled. A listener records
 * whether the last load succeeded, and isAdVisible combines that with the view's visibility.
 * setAdVisibility and isAdVisible read state on the caller's thread and post view changes or
 * reloads to the activity's UI thread, so prepareAdView must run first or their view and activity
 * fields are still null.
 */
package com.fenraren.islash.ads;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.fenraren.islash.R;
import com.fenraren.islash.Release;
import com.fenraren.islash.ReleaseConfig;
import com.fenraren.islash.abstracts.GlobileGameActivity;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;

public class AdManager
{
	/**
	 * Created eagerly when the class loads; the constructor is private, so the static helpers and
	 * getInstance all share this one object.
	 */
	private static AdManager uniqueInstance = new AdManager();
	
	private AdView ads;
	private GlobileGameActivity activity;
	/**
	 * Built once in prepareAdView and reused for every later loadAd call.
	 */
	AdRequest adRequest;
	
	private AdManager()
	{
		
	}

	/**
	 * Guards prepareAdView so the view is built and the activity captured only on the first call;
	 * later calls, even with another activity, change nothing.
	 */
	private boolean firstRun = true;
	/**
	 * Set by the listener: true after a successful load, false after a failure or a fresh prepare.
	 */
	private boolean adReceived = false;
	
	private static AdSize getAppropriateAdBannerSize(GlobileGameActivity context)
	{
		AdSize bannerSize = null;
	    // The mask keeps only the size-class bits of screenLayout, so other flags do not affect
	    // the switch; only XLARGE gets the leaderboard, and every other class, including
	    // undefined, gets the standard banner.
	    int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	 
	    switch (screenLayout)
	    {
	        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
	    		bannerSize = AdSize.IAB_LEADERBOARD;
	    		break;
	        default:
	        	bannerSize = AdSize.BANNER;
	        	break;
	 
	    }
	    
	    return bannerSize;
	}
	
    public static void prepareAdView(GlobileGameActivity activity)
    {
    	if (uniqueInstance.firstRun)
    	{
        	uniqueInstance.activity = activity;
        	
	    	uniqueInstance.firstRun = false;
	    	//Create the adView
	    	uniqueInstance.ads = new AdView(activity, getAppropriateAdBannerSize(activity), "YOUR_ADMOB_PUBLISHER_ID");
		
	    	RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.adViewLayout);
	        // Initiate a generic request to load it with an ad
	    	uniqueInstance.adRequest = new AdRequest();
	    	// The view is attached regardless of release or ad setting; only the load below
	    	// depends on them.
	    	layout.addView(uniqueInstance.ads);
	    	
	    	if (ReleaseConfig.currentVersion == Release.BULKYPIX && !InventoryManager.isAdsDisabled(activity))
	    	{
	    		uniqueInstance.ads.loadAd(uniqueInstance.adRequest);
	    		uniqueInstance.ads.setVisibility(View.VISIBLE);
	    	}
	    	
	        //no ad has been received yet
	    	uniqueInstance.adReceived = false;
  
	        uniqueInstance.ads.setAdListener(new AdListener()
	        {
	
				@Override
				public void onReceiveAd(Ad arg0) 
				{
					uniqueInstance.adReceived = true;
				}
				
				@Override
				public void onPresentScreen(Ad arg0)
				{
					
				}
				
				@Override
				public void onLeaveApplication(Ad arg0)
				{
					
				}
				
				@Override
				public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1)
				{
		        	// Clearing the flag makes isAdVisible report false, so its next call posts a
		        	// new load.
		        	uniqueInstance.adReceived = false;
		        	Log.d("admob", "onFailedToReceiveAD");
				}
				
				@Override
				public void onDismissScreen(Ad arg0) 
				{
					
				}
			});
    	}
    }
    
	public static AdManager getInstance()
	{
		return uniqueInstance;
	}
	
	public void setAdVisibility(boolean visible)
	{
		// When ads are disabled, a show request falls through to the hide branch, so a visible ad
		// is removed instead of shown.
		if (visible && !InventoryManager.isAdsDisabled(activity))
		{
			// Acts only on an invisible view; the change is posted because views may only be
			// touched on the UI thread.
			if (uniqueInstance.ads.getVisibility() == View.INVISIBLE)
			{
				activity.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						// A show posted earlier may already have added the ad.
						if (uniqueInstance.ads.getVisibility() == View.VISIBLE) return;
						uniqueInstance.ads.setVisibility(View.VISIBLE);
						
						RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.adViewLayout);
						// Re-attaches the view, since the hide branch removes it from the layout.
						layout.addView(uniqueInstance.ads);
					}
				});
			}
		}
		else
		{
			if (uniqueInstance.ads.getVisibility() == View.VISIBLE)
			{
				activity.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						uniqueInstance.ads.setVisibility(View.INVISIBLE);
						
						RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.adViewLayout);
						// Removes every child of adViewLayout, not only the ad view.
						layout.removeAllViews();
					}
				});
			}
		}
	}
	
    /**
     * True only when the view is visible and the last load succeeded. When false, this also posts
     * a new load request in the BULKYPIX release, so polling retries the ad.
     */
    public boolean isAdVisible()
    {
    	// adReceived is read without the uniqueInstance prefix, but with a single instance both
    	// name the same field.
    	boolean result = ((uniqueInstance.ads.getVisibility() == View.VISIBLE) && (adReceived == true));
    	
    	//test for no ad
    	if (!result)
    	{
        	activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                	// Checked again on the UI thread, because ads may have been disabled since the
                	// call; as in prepareAdView, only the BULKYPIX release requests ads.
                	if (ReleaseConfig.currentVersion == Release.BULKYPIX && !InventoryManager.isAdsDisabled(activity))
                	{
            	        uniqueInstance.ads.loadAd(uniqueInstance.adRequest);
                	}
                }
            });
    	}
    	
        return result;
    }
}

/*
 * Connects the store to Google Play billing and turns completed purchases into inventory grants.
 * Construction calls onCreate, which builds the purchase observer and billing service, registers
 * the observer and asks whether billing is supported. buyItem starts a purchase and shows an alert
 * dialog when the request can't be made. The billing service later calls back into the inner
 * observer, which grants equipment, disables ads, updates a purchase counter in shared preferences
 * and then calls the subclass hook onItemPurchaseProcessCompleted. onDestroy unbinds the billing
 * service.
 */
package com.fenraren.islash.StoreScreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.fenraren.islash.ReleaseConfig;
import com.fenraren.islash.abstracts.GlobileScreenElement;
import com.fenraren.islash.gamePlayScreen.iap.EquipmentType;
import com.fenraren.islash.gamePlayScreen.iap.InventoryManager;
import com.fenraren.islash.iap_android.BillingService;
import com.fenraren.islash.iap_android.Consts;
import com.fenraren.islash.iap_android.EulaNotAcceptedException;
import com.fenraren.islash.iap_android.IapProductID;
import com.fenraren.islash.iap_android.PurchaseObserver;
import com.fenraren.islash.iap_android.ResponseHandler;
import com.fenraren.islash.iphoneEngine.GameState;
import com.fenraren.islash.utility.ResolutionManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public abstract class GooglePlayIapHandler extends GlobileScreenElement implements IapHandler{
	private static final String TAG = "IAP";

	/**
	 * Receives every billing callback for this handler once it is registered with ResponseHandler
	 * in onCreate.
	 */
	private iSlashPurchaseObserver mPurchaseObserver;
    private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    /**
     * Created inside a Runnable posted to the UI thread, so it is built on that thread.
     */
    private Handler mHandler;
    private BillingService mBillingService;
	public GooglePlayIapHandler(ResolutionManager resolutionMngr, Engine mEngine,
			Context pContext) {
		super(resolutionMngr, mEngine, pContext);
		
		onCreate();
	}
    
	/**
	 * Called from the constructor, so the billing service exists before any buyItem call.
	 */
	public void onCreate() {
		
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mHandler = new Handler();
			}
		});
		mPurchaseObserver = new iSlashPurchaseObserver(mHandler);
		mBillingService = new BillingService();

		mBillingService.setContext(((Activity)context).getApplicationContext());
	
        // Check if billing is supported.
        ResponseHandler.register(mPurchaseObserver);
        
        try {
			// A false result is only logged here; onBillingSupported is where the user is told.
			if (!mBillingService.checkBillingSupported()) {
			    Log.e(TAG, "mBillingService.checkBillingSupported() = false");
			}
		} catch (EulaNotAcceptedException e1) {
			// A EULA refusal at this point is only printed; buyItem catches the same exception
			// again and shows a dialog.
			e1.printStackTrace();
		}

    }

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public void onLoadScene(Scene scene) {
		
	}
	
	@Override
	public void onDestroy()
    {
        // Releases the billing service binding; call once, when the store is torn down.
        mBillingService.unbind();
    }
	
	@Override
	public abstract void onItemPurchaseProcessCompleted();
	
	private class iSlashPurchaseObserver extends PurchaseObserver {
	    public iSlashPurchaseObserver(Handler handler) {
	        super(context, handler);
	    }

	    @Override
	    public void onBillingSupported(boolean supported) {
	        // Dialog creation for this id is left to the hosting activity's own dialog handling.
	        if (!supported) {
	                ((Activity)context).showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
	        }
	    }

	    @Override
	    public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
	            int quantity, long purchaseTime, String developerPayload) {
	        // Only PURCHASED changes game state; CANCELED and REFUNDED are just logged.
	        if (purchaseState == Consts.PurchaseState.PURCHASED) {
	            Log.d(TAG, "item purchased, itemId=" + itemId + ", quantity=" + quantity + ", purchaseTime=" + purchaseTime);
	            
	            // In test mode the reported id is swapped for the last item tapped in the store,
	            // so the grant matches what was tapped.
	            if (ReleaseConfig.IAP_TEST_MODE)
	            	itemId = IapProductID.IAP_TEST_LAST_CLICKED_ITEM;
	            
	            // Maps each product id to an equipment grant. For example, the combo id adds 25
	            // each of BOMB, TIME, POWERBLADE and SKIP. An id that matches none of these grants
	            // nothing but still falls through to the ad removal and counting below.
	            if (itemId.equals("com.fenraren.islash.10_star_killers"))
	            {
	            	InventoryManager.purchaseEquipment(EquipmentType.BOMB, 10);
	            	FlurryAgent.logEvent("IapBought_10_Star_Killer_Pack");
	            }
				else if (itemId.equals("com.fenraren.islash.30_star_killers"))
				{
					InventoryManager.purchaseEquipment(EquipmentType.BOMB, 30);
					FlurryAgent.logEvent("IapBought_30_Star_Killer_Pack");
				}
				else if (itemId.equals("com.fenraren.islash.combo"))
				{
					InventoryManager.purchaseEquipment(EquipmentType.BOMB, 25);
					InventoryManager.purchaseEquipment(EquipmentType.TIME, 25);
					InventoryManager.purchaseEquipment(EquipmentType.POWERBLADE, 25);
					InventoryManager.purchaseEquipment(EquipmentType.SKIP, 25);
					FlurryAgent.logEvent("IapBought_Combo_Pack");

				}
				else if (itemId.equals("com.fenraren.islash.10_power_blades"))
				{
					InventoryManager.purchaseEquipment(EquipmentType.POWERBLADE, 10);
					FlurryAgent.logEvent("IapBought_10_Power_Blade_Pack");

				}
				else if (itemId.equals("com.fenraren.islash.5_skip_masters"))
				{
					InventoryManager.purchaseEquipment(EquipmentType.SKIP, 5);
					FlurryAgent.logEvent("IapBought_5_Skip_Master_Pack");
				}
				else if (itemId.equals("com.fenraren.islash.10_time_benders"))
				{
					InventoryManager.purchaseEquipment(EquipmentType.TIME, 10);
					FlurryAgent.logEvent("IapBought_10_Time_Bender_Pack");
				}
	    			 
	    		// Any completed purchase, whatever the item, turns off ads.
	    		InventoryManager.disableAds();
	    		try {
	    			// The event is logged with the count before it is incremented. On a first
	    			// purchase it logs "IapNumberOfPurchase_0" and then stores 1.
	    			int IapNumberOfPurchase = GameState.NSUserDefaults.getInt("IapNumberOfPurchase", 0);
	    			FlurryAgent.logEvent("IapNumberOfPurchase_"+IapNumberOfPurchase);
	    			IapNumberOfPurchase++;
					GameState.mPrefsEditor.putInt("IapNumberOfPurchase", IapNumberOfPurchase);
	    			GameState.mPrefsEditor.commit();
	    		}
	    		catch (Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    			
	    		// Inventory and preferences are already updated at this point, so any exception
	    		// from the subclass hook is swallowed.
	    		try {
		            onItemPurchaseProcessCompleted();
	    		}
	    		catch (Exception pE){
	    			
	    		}

	        } else if (purchaseState == Consts.PurchaseState.CANCELED) {
	            Log.d(TAG, "item canceled, itemId=" + itemId + ", quantity=" + quantity
	                    + ", purchaseTime=" + purchaseTime);
	        } else if (purchaseState == Consts.PurchaseState.REFUNDED) {
	            Log.d(TAG, "item refunded, itemId=" + itemId + ", quantity=" + quantity
	                    + ", purchaseTime=" + purchaseTime);
	        }
	    }

	    @Override
	    public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
	            Consts.ResponseCode responseCode) {
	        // Every purchase request ends here, so the buy button's spinner stops here.
	        engine.runOnUpdateThread(new Runnable() {
	            @Override
	            public void run() {
	                StoreController.stopButtonAnimation();
	            }
	        });
	        if (responseCode == Consts.ResponseCode.RESULT_OK) {
	        } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
	        } else {
	        	
	        }
	    }

	    @Override
	    public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
	            Consts.ResponseCode responseCode) {
	        if (responseCode == Consts.ResponseCode.RESULT_OK) {
	        }
	    }
	}
	/**
	 * The AlertDialog builders are set up on the calling thread and shown through runOnUiThread,
	 * because dialogs must be shown on the UI thread.
	 */
	@Override
	public void buyItem(final String pId) 
	{
		try {
		    // A false return means the purchase request could not be sent. The user is then told
		    // to update Google Play.
		    if (!mBillingService.requestPurchase(pId, null /*developerPayload*/ )) 
		    {
		    	final AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(((Activity)context));
		        dlgAlert.setTitle("Google Play");
		        dlgAlert.setMessage("You need to update your Google Play in order to make an in-app purchase!");
		        dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton)
		            {
		            
		            }
		        });
		        
		        dlgAlert.setCancelable(true);
		    	
		    	((Activity)context).runOnUiThread(new Runnable() {
					
		    		@Override
					public void run() {
		    			
		    			dlgAlert.create().show();
					}
				});
		    }
		} catch (EulaNotAcceptedException pE) {
			final AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(((Activity)context));
	        dlgAlert.setTitle("Google Play");
	        dlgAlert.setMessage("You need to update your account & accept EULA Terms in order to make an in-app purchase! ");
	        dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton)
	            {
	            
	            }
	        });
	        
	        dlgAlert.setCancelable(true);

	    	((Activity)context).runOnUiThread(new Runnable() {
				
	    		@Override
				public void run() {
	    			dlgAlert.create().show();
				}
			});
	        
			pE.printStackTrace();
		}
		catch (Exception pE) {
			final AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(((Activity)context));
			dlgAlert.setTitle("Ooops!");
	        dlgAlert.setMessage("An unknown error occurred. Please try later. ");
	        dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton)
	            {
	            
	            }
	        });

	        dlgAlert.setCancelable(true);
	    	((Activity)context).runOnUiThread(new Runnable() {
				
	    		@Override
				public void run() {
	    			dlgAlert.create().show();
	    		}
	    	});
	        
			pE.printStackTrace();
		}
	}
	
}

package com.fenraren.islash.Splashes;

import android.content.Context;
import android.util.Log;

import com.openfeint.api.Notification;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.internal.notifications.AchievementNotification;
import com.fenraren.islash.abstracts.GlobileGameActivity;
import com.fenraren.islash.abstracts.GlobileScreen;
import com.fenraren.islash.openfeint.FeintLayoutController;
import com.fenraren.islash.screens.MenuScreen;
import com.fenraren.islash.splashScreen.SplashForeground;
import com.fenraren.islash.utility.AssetLoader;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

/**
 * Startup splash that starts OpenFeint. It moves on to the menu when initialization completes or
 * after a 15 s timeout, whichever comes first.
 */
public class MainMenuSplashScreen extends GlobileScreen{
	
	SplashForeground foreground;
	
	/**
	 * Synchronized because the flag is read and cleared from both the OpenFeint init callback and
	 * the engine timer; it clears the flag as it reads it, so only the first caller reads true.
	 */
	synchronized boolean takeLoadPending(){
		boolean wasSet = loadPending;
		loadPending = false;
		return wasSet;
	}
	
	/**
	 * True until one path has started loadAndGo. A path that reads false skips loading.
	 */
	boolean loadPending = true;

	public MainMenuSplashScreen(ResolutionManager resolutionMngr,
			Engine mEngine, Context c) {
		super(resolutionMngr, mEngine, c);
		foreground = new SplashForeground(mEngine,context);
		screenElementsList.add(foreground);
	}
	
	/**
	 * Loads the game state and typeface before the intro and menu assets, then opens MenuScreen
	 * 0.2 s later.
	 */
	void loadAndGo(){
		
		AssetLoader.loadGameState(context);
		AssetLoader.loadTypeface(context);
		AssetLoader.loadIntroAssets(mEngine, context);
		AssetLoader.loadMainMenuAssets(mEngine,context);
		AssetLoader.loadGeneralMenuAssets(mEngine,context);
		
        final TimerHandler openMenuTimer = new TimerHandler(0.2f, new ITimerCallback() {

				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					ScreenLoader.LoadScreenAsSplash(
							new MenuScreen(resolutionMngr,mEngine,context)
					);
					
				}
				
			});
			
			mainScene.registerUpdateHandler(openMenuTimer);
	}
	
	@Override
	public void onFadeIn(){
		
		// Fallback: if OpenFeint has not reported completion within 15 s of fade-in, the menu
		// loads anyway.
		final TimerHandler timeoutTimer = new TimerHandler(15, new ITimerCallback() {

			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				Log.w("openFeint","OPEN FEINT TIMEOUT");
				
				if(takeLoadPending()){
					loadAndGo();
				}
			}
		});
		mainScene.registerUpdateHandler(timeoutTimer);
		
		// OpenFeint is started 0.25 s after fade-in, right after the foreground gets its load
		// call.
		final TimerHandler feintCall = new TimerHandler(0.25f, new ITimerCallback() {

			public void onTimePassed(final TimerHandler pTimerHandler) {
				foreground.onLoadComplete();
				
		((GlobileGameActivity)context).runOnUiThread(new Runnable(){

			// OpenFeint setup runs on the Android UI thread. The context must be a
			// GlobileGameActivity for the cast above to succeed.
			public void run() {
				
				OpenFeintSettings settings = new OpenFeintSettings("iSlash","YOUR_PRODUCT_KEY",
						"YOUR_PRODUCT_SECRET", "YOUR_APP_ID");
		
				OpenFeint.initialize(context, settings, new OpenFeintDelegate() 
				{
					
					@Override
					public void onInitComplete()
					{
						Log.i("openFeint","OPEN FEINT INIT COMPLETED");
						
						if(takeLoadPending()){
							loadAndGo();
						}
					}
				});
		
			Notification.setDelegate(new Notification.Delegate() {
				@Override
				public boolean canShowNotification(Notification notification) 
				{
					
					if (notification instanceof AchievementNotification) 
					{
						AchievementNotification achievementNotification = (AchievementNotification)notification;
						// The achievement is read from the notification's user data under the key
						// "achievement".
						Achievement achievement = (Achievement)achievementNotification.getUserData().get("achievement");
                
						// True only for an achievement notification of type Success.
						boolean isAchievementSuccess = (notification.getCategory() == Notification.Category.Achievement && notification.getType() == Notification.Type.Success);
						
						if (isAchievementSuccess)
						{
							FeintLayoutController.enqueueAchievement(achievement.title, achievement.gamerscore + "pt");
						}
					}
					else if (notification.getCategory() == Notification.Category.Foreground && notification.getType() == Notification.Type.NetworkOffline)
					{
						FeintLayoutController.enqueueYoureOffline();
					}
					else if (notification.getCategory() == Notification.Category.Login && notification.getType() == Notification.Type.Success)
					{
						// The current user's name is the text passed to the welcome-back message.
						FeintLayoutController.enqueueWelcomeBack(OpenFeint.getCurrentUser().name);
					}
					
					// Always false. The only feedback produced here is what is enqueued on
					// FeintLayoutController above.
					return false;
				}});
		}});
			
			}
		});
		mainScene.registerUpdateHandler(feintCall);
	}
	
}

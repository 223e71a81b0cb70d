/*
 * The launch Activity, wired into the AndEngine lifecycle. onLoadEngine builds a portrait engine
 * capped at limitedFps. onLoadResources creates the ad view and the FeintLayoutController layout.
 * onLoadScene supplies a placeholder scene. onLoadComplete opens PublisherSplashScreen, and from
 * then on screens replace one another through ScreenLoader. It also builds the dialog shown when
 * billing is unsupported.
 */
package com.fenraren.islash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;
import android.view.ViewGroup;

import com.fenraren.islash.Splashes.PublisherSplashScreen;
import com.fenraren.islash.abstracts.GlobileGameActivity;
import com.fenraren.islash.ads.AdManager;
import com.fenraren.islash.openfeint.FeintLayoutController;
import com.fenraren.islash.utility.ResolutionManager;
import com.fenraren.islash.utility.ScreenLoader;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;

/**
 * The launcher Activity. It builds the engine around a camera 480 wide and as tall as the
 * screen's virtual height, then opens the publisher splash; the screens chain on from there.
 */
public class iSlash extends GlobileGameActivity {

	/**
	 * The manifest's versionName; the credits screen shows it.
	 */
	public static String versionName;
	/**
	 * The frame rate the engine is held to. At 30 the stars turn faster to look the same.
	 */
	public static float limitedFps = 60;

	/**
	 * Dialog id GooglePlayIapHandler shows when the store reports that billing is not supported.
	 */
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	/**
	 * Created in onLoadEngine before the camera is sized, and handed to every screen from
	 * onLoadComplete on.
	 */
	private ResolutionManager resolutionMngr;

	@Override
	public Engine onLoadEngine() {
		try {
			// A failure leaves versionName null rather than stopping start-up; the error is only
			// logged.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			Log.e("iSlash", "no package info", e);
		}
		resolutionMngr = new ResolutionManager(this);
		// Width is fixed at 480 units and only the height follows the device, so layouts are
		// written against a 480-wide space.
		Camera camera = new Camera(0, 0, 480, resolutionMngr.virtualHeight);
		// RatioResolutionPolicy scales the render surface to keep the 480 by virtualHeight ratio.
		EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(480, resolutionMngr.virtualHeight), camera)
				.setNeedsSound(true).setNeedsMusic(true);
		// The cast truncates, so 60 gives 60 frames per second and a fractional rate is cut down.
		return new LimitedFPSEngine(options, (int) limitedFps);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderSurfaceView;
	}

	/**
	 * Runs on the UI thread before any screen loads: every screen load sets the banner's
	 * visibility, so the ad view must exist first.
	 */
	@Override
	public void onLoadResources() {
		AdManager.prepareAdView(this);
		FeintLayoutController.init(this, (ViewGroup) mRenderSurfaceView.getParent());
	}

	@Override
	public Scene onLoadScene() {
		// An empty scene only fills the slot the engine requires; the first real content comes
		// from the splash loaded in onLoadComplete.
		return new Scene();
	}

	@Override
	public void onLoadComplete() {
		ScreenLoader.LoadScreenAsSplash(new PublisherSplashScreen(resolutionMngr, mEngine, this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the billing id has a dialog here; other ids go to the superclass.
		if (id == DIALOG_BILLING_NOT_SUPPORTED_ID) {
			// The OK button has no listener, so tapping it just dismisses the dialog.
			return new AlertDialog.Builder(this)
					.setTitle("Purchases unavailable")
					.setMessage("In-app billing is not supported on this device.")
					.setPositiveButton(android.R.string.ok, null)
					.create();
		}
		return super.onCreateDialog(id);
	}
}

package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for AndEngine GLES1's Engine, written for this project's callers. Everything runs on the
 * main thread: frames are posted on the main Looper every 1/fps seconds (whole milliseconds), and
 * each frame runs the queued update-thread runnables, updates the scene by that step and runs the
 * draw pass with a GL10 that accepts every call and draws nothing. Touches from the render view are
 * turned into scene coordinates through the camera and handed to the scene at once.
 */
public class Engine implements View.OnTouchListener {

	/** Accepts every call; each returns zero, false or null. */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new InvocationHandler() {
		@Override
		public Object invoke(final Object pProxy, final Method pMethod, final Object[] pArguments) {
			final Class<?> type = pMethod.getReturnType();
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		}
	});

	private final Camera mCamera;
	private final long mStepMilliseconds;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	private Scene mScene;
	private boolean mRunning;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			Engine.this.mHandler.postDelayed(this, Engine.this.mStepMilliseconds);
			Engine.this.onTickUpdate(Engine.this.mStepMilliseconds / 1000f);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, 60);
	}

	Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		this.mCamera = pEngineOptions.getCamera();
		this.mStepMilliseconds = 1000 / pFramesPerSecond;
		this.mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
		this.mMusicManager = pEngineOptions.needsMusic() ? new MusicManager() : null;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mHandler.postDelayed(this.mFrame, this.mStepMilliseconds);
		}
	}

	public void stop() {
		if (this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mFrame);
		}
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		if (this.mSoundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		if (this.mMusicManager == null) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return this.mMusicManager;
	}

	/**
	 * Queues the runnable for the start of the next frame; runnables queued while the queue runs
	 * wait for the frame after.
	 */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	private void onTickUpdate(final float pSecondsElapsed) {
		for (int i = this.mUpdateThreadRunnables.size(); i > 0; i--) {
			this.mUpdateThreadRunnables.remove(0).run();
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mTextureManager.updateTextures(GL);
		this.mFontManager.updateFonts(GL);
		if (this.mScene != null) {
			this.mScene.onDraw(GL, this.mCamera);
		}
	}

	/**
	 * Called by the render view: view pixels are scaled onto the camera. The pointer is the one the
	 * action is about; a second finger's down or up arrives as ACTION_DOWN or ACTION_UP.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final int index = pMotionEvent.getActionIndex();
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = TouchEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = TouchEvent.ACTION_UP;
		}
		final float x = this.mCamera.getMinX() + pMotionEvent.getX(index) / pView.getWidth() * this.mCamera.getWidth();
		final float y = this.mCamera.getMinY() + pMotionEvent.getY(index) / pView.getHeight() * this.mCamera.getHeight();
		if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(TouchEvent.obtain(x, y, action, pMotionEvent.getPointerId(index)));
		}
		return true;
	}
}

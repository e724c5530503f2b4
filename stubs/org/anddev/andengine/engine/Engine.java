// Stand-in for AndEngine's engine (the 2010 API, which no registry serves): the current scene, an update
// thread that runs onUpdate with the real time elapsed, touches turned into scene touches in camera
// coordinates, the vibrator and the resource managers. Nothing is drawn. Touches and updates do not
// run at the same time.
package org.anddev.andengine.engine;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long UPDATE_INTERVAL_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private volatile Scene mScene;
	private MultiTouchController mTouchController;
	private Vibrator mVibrator;
	private Thread mUpdateThread;
	private volatile boolean mRunning;

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public synchronized void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void setTouchController(final MultiTouchController pTouchController) {
		mTouchController = pTouchController;
	}

	public void enableVibrator(final Context pContext) {
		mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void vibrate(final long pMilliseconds) {
		if (mVibrator != null) {
			mVibrator.vibrate(pMilliseconds);
		}
	}

	/** Starts the update thread, unless it runs already. */
	public synchronized void start() {
		if (mUpdateThread != null) {
			return;
		}
		mRunning = true;
		mUpdateThread = new Thread("UpdateThread") {
			@Override
			public void run() {
				long last = System.nanoTime();
				while (mRunning) {
					try {
						Thread.sleep(UPDATE_INTERVAL_MILLISECONDS);
					} catch (final InterruptedException e) {
						return;
					}
					final long now = System.nanoTime();
					synchronized (Engine.this) {
						if (mRunning) {
							onUpdate((now - last) / 1e9f);
						}
					}
					last = now;
				}
			}
		};
		mUpdateThread.setDaemon(true);
		mUpdateThread.start();
	}

	/** Stops the update thread and waits for it to end. */
	public void stop() {
		final Thread updateThread;
		synchronized (this) {
			mRunning = false;
			updateThread = mUpdateThread;
			mUpdateThread = null;
		}
		if (updateThread != null && updateThread != Thread.currentThread()) {
			updateThread.interrupt();
			try {
				updateThread.join();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The engine's update handlers, then the current scene's update. */
	public synchronized void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Hands a touch on the view to the scene, scaled from the view's size to the camera's. Without a
	 * multi-touch controller only the first pointer counts.
	 */
	public synchronized boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Camera camera = mEngineOptions.getCamera();
		final float scaleX = pView.getWidth() > 0 ? camera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? camera.getHeight() / pView.getHeight() : 1;
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			if (mTouchController == null) {
				return true;
			}
			action = action == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN : TouchEvent.ACTION_UP;
		}
		final int first = action == TouchEvent.ACTION_MOVE || mTouchController == null ? 0 : pMotionEvent.getActionIndex();
		final int last = action == TouchEvent.ACTION_MOVE && mTouchController != null ? pMotionEvent.getPointerCount() - 1 : first;
		for (int i = first; i <= last; i++) {
			final Scene scene = mScene;
			if (scene != null) {
				scene.onSceneTouchEvent(TouchEvent.obtain(camera.getMinX() + pMotionEvent.getX(i) * scaleX,
						camera.getMinY() + pMotionEvent.getY(i) * scaleY, action, pMotionEvent.getPointerId(i), pMotionEvent));
			}
		}
		return true;
	}
}

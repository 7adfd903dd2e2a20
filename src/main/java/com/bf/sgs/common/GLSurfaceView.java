/*
 * The program's GL view: a SurfaceView that runs its Renderer on its own thread, like the
 * platform's GLSurfaceView: onSurfaceCreated once, onSurfaceChanged with the view's size (again
 * when it changes), then onDrawFrame about 30 times a second while the view is visible. Events from
 * queueEvent run on that thread. The thread runs while the view is attached and not paused
 * (onPause/onResume). There is no EGL here: the renderer gets null for GL10 and EGLConfig (the
 * library.opengles renderer draws nothing with them).
 */
package com.bf.sgs.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceView;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceView extends SurfaceView {
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	private Renderer mRenderer;
	private boolean mAttached, mPaused;
	private Thread mThread;
	private volatile boolean mRun;
	private boolean mCreated;
	private int mWidth, mHeight;
	private final ConcurrentLinkedQueue<Runnable> mEvents = new ConcurrentLinkedQueue<Runnable>();

	public GLSurfaceView(Context context) {
		super(context);
	}

	public void setRenderer(Renderer renderer) {
		mRenderer = renderer;
		update();
	}

	public void queueEvent(Runnable r) {
		mEvents.add(r);
	}

	public void onPause() {
		mPaused = true;
		update();
	}

	public void onResume() {
		mPaused = false;
		update();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mAttached = true;
		update();
	}

	@Override
	protected void onDetachedFromWindow() {
		mAttached = false;
		update();
		super.onDetachedFromWindow();
	}

	/** Starts or stops the GL thread; a stop waits for the frame in progress. */
	private synchronized void update() {
		boolean want = mAttached && !mPaused && mRenderer != null;
		if (want && mThread == null) {
			mRun = true;
			mThread = new Thread(new Runnable() {
				@Override
				public void run() {
					loop();
				}
			}, "GLThread");
			mThread.start();
		} else if (!want && mThread != null) {
			mRun = false;
			if (mThread != Thread.currentThread()) {
				try {
					mThread.join(2000);
				} catch (InterruptedException e) {
				}
			}
			mThread = null;
		}
	}

	private void loop() {
		while (mRun) {
			long start = System.currentTimeMillis();
			for (Runnable r; (r = mEvents.poll()) != null;) {
				r.run();
			}
			if (getVisibility() == VISIBLE) {
				int w = getWidth(), h = getHeight();
				if (w == 0 || h == 0) {
					DisplayMetrics dm = getResources().getDisplayMetrics();
					w = dm.widthPixels;
					h = dm.heightPixels;
				}
				if (!mCreated) {
					mRenderer.onSurfaceCreated(null, null);
					mCreated = true;
				}
				if (w != mWidth || h != mHeight) {
					mWidth = w;
					mHeight = h;
					mRenderer.onSurfaceChanged(null, w, h);
				}
				mRenderer.onDrawFrame(null);
			}
			long rest = 33 - (System.currentTimeMillis() - start);
			if (rest > 0) {
				try {
					Thread.sleep(rest);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}

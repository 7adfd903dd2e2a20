package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.HttpFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of every Canvas-drawn screen and dialog body. The view draws itself through paint(Canvas)
 * and lives in its own AbsoluteLayout (getView()), next to the widgets its subclass places there
 * with addToLayout. init() runs each time the view is attached to a window and clean() each time
 * it is detached. Touches go to doActionDown/Move/Up with view coordinates.
 */
public class BaseView extends View {

	protected Paint paint = new Paint();

	AbsoluteLayout mLayout;
	Timer mTimer;

	public BaseView(Context context) {
		super(context);
		mLayout = new AbsoluteLayout(context);
	}

	/** The container to show: this view and the widgets added with addToLayout. */
	public View getView() {
		return mLayout;
	}

	public void init() {
	}

	public void clean() {
	}

	public void paint(Canvas canvas) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		init();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A dialog closed from its own touch handler goes on using its buttons until the handler
		// returns (UserDetailInfo's kick), so clean() waits for the main thread's next turn and is
		// skipped if the view was shown again meanwhile.
		new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!isAttachedToWindow())
					clean();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			doActionDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			doActionMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			doActionUp(x, y);
			break;
		}
		invalidate();
		return true;
	}

	protected void doActionDown(int x, int y) {
	}

	protected void doActionMove(int x, int y) {
	}

	protected void doActionUp(int x, int y) {
	}

	// ---------------------------------------------------------------- layout

	/** A view already in this layout stays where it is; one in another parent is moved here. */
	protected void addToLayout(View view) {
		if (view == null || view.getParent() == mLayout)
			return;
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		mLayout.addView(view);
	}

	protected void removeFromLayout(View view) {
		if (view != null)
			mLayout.removeView(view);
	}

	/** Sets this view's own size, at the layout's top-left corner. */
	public void setLayout(int w, int h) {
		setLayoutParams(new AbsoluteLayout.LayoutParams(w, h, 0, 0));
	}

	/** Moves a view of the layout to (x, y), keeping its size. */
	protected void modifyViewPos(View view, int x, int y) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int w = lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
		int h = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h, x, y));
	}

	protected void modifyView(View view, int x, int y, int w, int h) {
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h, x, y));
	}

	/** Starts an animation resource (R.anim) on this view; onAnimationEnd follows when it ends. */
	public void setAnimation(int animId) {
		startAnimation(AnimationUtils.loadAnimation(getContext(), animId));
	}

	// ---------------------------------------------------------------- timer

	/**
	 * Starts (or with false stops) the timer that calls doTimerTask every period ms after delay
	 * ms and then redraws. Note the order: period before delay. One timer runs at a time.
	 */
	public void StartTimerTask(boolean start, int period, int delay) {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (start) {
			mTimer = new Timer(true);
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					doTimerTask();
					postInvalidate();
				}
			}, delay, period);
		}
	}

	protected int doTimerTask() {
		return 0;
	}

	// ---------------------------------------------------------------- http

	/**
	 * Fetches url on HttpFrame's thread (httpType 2 gives byte[], any other a String) and hands
	 * the reply, or HttpFrame's failure text, to dealHttpGet(reply, nType) on the main thread.
	 */
	public void startHttpFrame(MainActivity activity, String url, final int nType, int httpType) {
		Handler handler = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				dealHttpGet(msg.obj, nType);
				invalidate();
			}
		};
		new HttpFrame(url, httpType, handler).startService();
	}

	protected void dealHttpGet(Object retStr, int nType) {
		zym.pt("http reply " + nType);
	}

	// ---------------------------------------------------------------- images and text

	/** Loads an image from the assets; a leading "/" is dropped from the path. */
	public Bitmap createImage(String path) throws IOException {
		InputStream in = getContext().getAssets().open(path.startsWith("/") ? path.substring(1) : path);
		try {
			Bitmap bm = BitmapFactory.decodeStream(in);
			if (bm == null)
				throw new IOException("not an image: " + path);
			return bm;
		} finally {
			in.close();
		}
	}

	/** As createImage(path), scaled by MainActivity.scaled when scaled is true. */
	public Bitmap createImage(String path, boolean scaled) throws IOException {
		Bitmap bm = createImage(path);
		return scaled ? zym.ToScaledBitmap(bm) : bm;
	}

	public void drawImage(Canvas canvas, Bitmap bitmap, int x, int y) {
		zym.drawImage(canvas, bitmap, x, y);
	}

	public void drawString(Canvas canvas, String str, int color, int x, int y, int size) {
		zym.drawString(canvas, str, color, x, y, size);
	}

	public void fillRect(Canvas canvas, int color, int x, int y, int w, int h, int alpha) {
		zym.fillRect(canvas, color, x, y, w, h, alpha);
	}

	public int getStringWidth(String str, int size) {
		return zym.getStringWidth(str, size);
	}

	/** The line height of text at this size (the same for every string, "" included). */
	public int getStringHeight(String str, int size) {
		Paint p = new Paint();
		p.setTextSize(size);
		return (int) Math.ceil(p.descent() - p.ascent());
	}

	/** Draws num in decimal with one image per digit (digits[0..9]), left to right from x. */
	public void drawNum(int num, Canvas canvas, Bitmap[] digits, int x, int y) {
		String s = String.valueOf(num);
		for (int i = 0; i < s.length(); i++) {
			Bitmap bm = digits[s.charAt(i) - '0'];
			drawImage(canvas, bm, x, y);
			x += bm.getWidth();
		}
	}

	public void paintButtonFrame(ButtonFrame button, Canvas canvas) {
		if (button != null)
			button.onPaint(canvas);
	}

	/**
	 * Keeps the longest start of str that fits in num bytes of GB2312, where an ASCII character
	 * takes one byte and any other two.
	 */
	public String truncateString(String str, int num) {
		int bytes = 0;
		for (int i = 0; i < str.length(); i++) {
			bytes += str.charAt(i) < 0x80 ? 1 : 2;
			if (bytes > num)
				return str.substring(0, i);
		}
		return str;
	}

	public Bitmap drawInnerBg(int width, int height) {
		return drawInnerBg(width, height, true);
	}

	/**
	 * A width x height panel framed with the common inner-frame pieces (corner
	 * dialog_frame_BL and edge dialog_frame_BM, mirrored and turned for the other sides), filled
	 * dark and three-quarters opaque when bFill is set.
	 */
	public Bitmap drawInnerBg(int width, int height, boolean bFill) {
		Bitmap bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bg);
		if (bFill)
			c.drawARGB(191, 0x15, 0x18, 0x12);
		try {
			Bitmap corner = createImage("/common_dialog/dialog_frame_BL.png", MainActivity.isScaled);
			Bitmap edge = createImage("/common_dialog/dialog_frame_BM.png", MainActivity.isScaled);
			Matrix m = new Matrix();
			m.setRotate(90);
			Bitmap side = Bitmap.createBitmap(edge, 0, 0, edge.getWidth(), edge.getHeight(), m, true);
			int cw = corner.getWidth(), ch = corner.getHeight();
			// Each pass draws the bottom-left corner, the bottom edge and the left edge, mirrored
			// for the other three corners.
			for (int i = 0; i < 4; i++) {
				c.save();
				c.scale(i % 2 == 0 ? 1 : -1, i < 2 ? 1 : -1, width / 2f, height / 2f);
				c.save();
				c.clipRect(cw, 0, width / 2f + 1, height);
				for (int x = cw; x < width / 2 + 1; x += edge.getWidth())
					c.drawBitmap(edge, x, height - edge.getHeight(), null);
				c.restore();
				c.save();
				c.clipRect(0, height / 2f, width, height - ch);
				for (int y = height - ch - side.getHeight(); y > height / 2 - side.getHeight(); y -= side.getHeight())
					c.drawBitmap(side, 0, y, null);
				c.restore();
				c.drawBitmap(corner, 0, height - ch, null);
				c.restore();
			}
			corner.recycle();
			edge.recycle();
			side.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bg;
	}
}

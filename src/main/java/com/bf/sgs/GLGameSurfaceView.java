package com.bf.sgs;

import android.content.Context;
import android.view.MotionEvent;

import com.bf.sgs.common.GLSurfaceView;

/**
 * The game's GL view: GameTable renders on its GL thread and gets the view's touches there too.
 */
public class GLGameSurfaceView extends GLSurfaceView {
	GameTable mGameTable;

	public GLGameSurfaceView(Context context) {
		super(context);
	}

	public void setRender(GameTable table) {
		mGameTable = table;
		setRenderer(table);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final GameTable table = mGameTable;
		if (table == null) {
			return false;
		}
		// The event is recycled once dispatch returns, so the GL thread gets a copy.
		final MotionEvent copy = MotionEvent.obtain(event);
		queueEvent(new Runnable() {
			@Override
			public void run() {
				table.onTouchEvent(copy);
				copy.recycle();
			}
		});
		return true;
	}
}

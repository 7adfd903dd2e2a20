package com.bf.sgs;

import android.content.Context;
import android.view.MotionEvent;

import com.bf.sgs.common.GLSurfaceView;

/**
 * The game's GL view: GameTable renders on its GL thread and gets the view's touches on the UI
 * thread, because touches open screens, dialogs and toasts.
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
		GameTable table = mGameTable;
		if (table == null) {
			return false;
		}
		return table.onTouchEvent(event);
	}
}

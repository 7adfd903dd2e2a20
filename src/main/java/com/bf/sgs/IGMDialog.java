package com.bf.sgs;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.hdexp.MainActivity;

/**
 * The in-game history dialog opened from the in-game menu. Its content is an IGMView, kept for
 * the life of the table: each showing runs its init again. A touch outside the view closes it.
 */
public class IGMDialog extends Dialog {

	static final int WIN_WID = zym.ToScaled(720);
	static final int WIN_HIG = zym.ToScaled(440);

	IGMView mView;

	public IGMDialog(MainActivity activity, GameTable gameTable) {
		super(activity);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);

		mView = new IGMView(activity, this, gameTable, WIN_WID, WIN_HIG);
		getWindow().setLayout(WIN_WID, WIN_HIG);
		this.setContentView(mView.getInnerView());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}

	public void showIGM() {
		if (!isShowing()) {
			show();
		}
	}
}

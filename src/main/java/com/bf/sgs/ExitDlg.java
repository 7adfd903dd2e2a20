package com.bf.sgs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The "leave the game?" confirmation of the game table. Its content is an ExitView, whose
 * buttons close it through closeExit.
 */
public class ExitDlg extends Dialog {

	GameTable mGameTable;
	ExitView mView;

	public ExitDlg(Context context, GameTable gameTable) {
		super(context);
		mGameTable = gameTable;

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
	}

	public void showExit() {
		// A new view is built for each showing, as WarrInfoDlg does.
		if (!isShowing()) {
			mView = new ExitView(getContext(), mGameTable, this, ExitView.WIDTH, ExitView.HEIGHT, false);
			getWindow().setLayout(ExitView.WIDTH, ExitView.HEIGHT);
			this.setContentView(mView.getInnerView());
			show();
		}
	}

	public void closeExit() {
		if (isShowing()) {
			dismiss();
		}
	}
}

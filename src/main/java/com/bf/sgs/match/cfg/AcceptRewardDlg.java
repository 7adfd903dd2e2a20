package com.bf.sgs.match.cfg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.bf.sgs.view.MatchUtil;

/**
 * The window of a match's reward list (AcceptRewardView). It asks for the player's rewards of the
 * match as it opens; the reply (CLIENT_CMPT_CHECK_REWARD_REP) refreshes the list.
 */
public class AcceptRewardDlg extends Dialog {
	AcceptRewardView mView;

	public AcceptRewardDlg(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void showDlg(int matchId) {
		mView = new AcceptRewardView(getContext(), getWindow());
		mView.setMatchId(matchId);
		getWindow().setLayout(AcceptRewardView.WIDTH, AcceptRewardView.HEIGHT);
		setContentView(mView.getInnerView());
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		show();
		MatchUtil.send_CLIENT_CMPT_CHECK_REWARD_REQ(matchId);
	}

	public void updateRewards() {
		if (mView != null && isShowing()) {
			mView.updateRewards();
		}
	}
}

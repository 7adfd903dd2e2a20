package com.bf.sgs.match.cfg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bf.sgs.view.MatchUtil;

import java.util.ArrayList;

/**
 * Confirms fetching a reward that holds physical items (AcceptRewardView opens it for those). It
 * lists the physical items; on confirm the reward is fetched like any other and the reward list
 * is rebuilt.
 */
public class RealRewardUploadInfo {
	private Context mContext;

	public RealRewardUploadInfo(Context context) {
		mContext = context;
	}

	void showDlg(final int matchId, final MatchReward reward, final AcceptRewardView parent) {
		StringBuilder sb = new StringBuilder("该奖励包含实物奖品：");
		ArrayList<int[]> idsAndCnts = reward.getRealRewardIdsAndCnts();
		if (idsAndCnts != null) {
			for (int[] ic : idsAndCnts) {
				sb.append("\n物品 ").append(ic[0]).append(" x ").append(ic[1]);
			}
		}
		sb.append("\n确认领取吗？");

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("领取实物奖励");
		builder.setMessage(sb.toString());
		builder.setPositiveButton("领取", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MatchUtil.send_CLIENT_CMPT_FETCH_REWARD_REQ(matchId, reward.rewardId);
				parent.updateRewards();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
}

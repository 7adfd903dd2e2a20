package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.match.cfg.AcceptRewardDlg;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MatchRankItem;
import com.bf.sgs.match.cfg.MatchReward;
import com.bf.sgs.match.cfg.MyMatchScore;
import com.bf.sgs.zym;

import java.util.ArrayList;

/**
 * The match screen: the match's top-ten score list and the player's own score (both filled by
 * DealLogicFrame from the server's replies, mHandler then redraws), a start button that queues for
 * a game, a progress bar while queued, a button to the player's rewards of the match, and a back
 * button to the mode selection. It owns the match's sign-up dialog, the reward list and the "next
 * game" dialog shown after a match game.
 */
public class MatchRankView extends BaseView {

	MainActivity mActivity;
	int mMatchId;

	Button mBtnStart;
	Button mBtnBack;
	ProgressBar mProgress;

	public SignUpDlg mSignUpDlg;
	public NextGameDlg mNextGameDlg;
	AcceptRewardDlg mRewardDlg;

	/** 1: the top ten arrived, 2: the player's score arrived. Both redraw the screen. */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};

	public MatchRankView(MainActivity activity) {
		super(activity);
		mActivity = activity;
		addToLayout(this);

		int w = MainActivity.nGameWidth;
		int h = MainActivity.nGameHeight;
		int btnW = zym.xyToScaled(100);
		int btnH = zym.xyToScaled(40);

		int y = h - btnH - zym.xyToScaled(10);
		mBtnBack = button("返回", zym.xyToScaled(10), y, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back to the mode selection of the login module.
				MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
				MainActivity.mSwitchView.showLoginScreen(2);
			}
		});
		mBtnStart = button("开始比赛", w - btnW - zym.xyToScaled(10), y, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reply (CLIENT_CMPT_ENTER_RESULT_REP) switches to the progress bar.
				MatchUtil.send_CLIENT_CMPT_ENTER_REQ(mMatchId);
			}
		});
		button("领奖", btnW + zym.xyToScaled(20), y, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRewardDlg.showDlg(mMatchId);
			}
		});

		mProgress = new ProgressBar(activity);
		mProgress.setIndeterminate(true);
		addToLayout(mProgress);
		modifyView(mProgress, w - btnW - zym.xyToScaled(10) - btnH - zym.xyToScaled(10),
				h - btnH - zym.xyToScaled(10), btnH, btnH);
		showProgressBar(false);

		mSignUpDlg = new SignUpDlg(activity);
		mNextGameDlg = new NextGameDlg(activity);
		mRewardDlg = new AcceptRewardDlg(activity);
	}

	/** A button of the bottom row at x, y. */
	Button button(String text, int x, int y, View.OnClickListener action) {
		Button b = new Button(mActivity);
		b.setText(text);
		b.setOnClickListener(action);
		addToLayout(b);
		modifyView(b, x, y, zym.xyToScaled(100), zym.xyToScaled(40));
		return b;
	}

	/** Shows match gameNum; the start button is offered when canStart is set. */
	public void updateView(int gameNum, boolean canStart) {
		mMatchId = gameNum;
		showStartButton(canStart);
		invalidate();
	}

	/** The progress bar shows while the player waits in the queue for a game. */
	public void showProgressBar(boolean show) {
		mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showStartButton(boolean show) {
		mBtnStart.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	static Match findMatch(int matchId) {
		ArrayList<Match> list = MatchCfgParser_sax.getMatchList();
		if (list != null) {
			for (Match m : list) {
				if (m != null && m.mId == matchId)
					return m;
			}
		}
		return null;
	}

	static String matchName(int matchId) {
		Match m = findMatch(matchId);
		return m != null && m.mName != null ? m.mName : "比赛" + matchId;
	}

	@Override
	public void paint(Canvas canvas) {
		int size = zym.getDefaultFontSizeNormal();
		int lineH = getStringHeight("", size) + zym.xyToScaled(4);
		int x = zym.xyToScaled(20);
		int y = zym.xyToScaled(10);

		canvas.drawColor(0xff1c1812);
		drawString(canvas, matchName(mMatchId) + " 积分排行", 0xffffff00, x, y, size);
		y += lineH;

		MyMatchScore my = MainActivity.mMyScore;
		if (my != null && my.mMatchId == mMatchId) {
			drawString(canvas, String.format("我的积分：%d(+%d)  胜%d 负%d 逃%d  排名：%d  今日已赛：%d局",
					my.mScore, my.mExScore, my.mWin, my.mLose, my.mRunaway, my.mRank,
					my.mTodayGameCnt), 0xffffffff, x, y, size);
		}
		y += lineH * 3 / 2;

		int colName = x + zym.xyToScaled(60);
		int colScore = x + zym.xyToScaled(260);
		drawString(canvas, "排名", 0xffd6d29f, x, y, size);
		drawString(canvas, "昵称", 0xffd6d29f, colName, y, size);
		drawString(canvas, "积分", 0xffd6d29f, colScore, y, size);
		y += lineH;

		ArrayList<MatchRankItem> top = MainActivity.mMatchTop10;
		if (top == null || top.isEmpty()) {
			drawString(canvas, "排行信息加载中…", 0xffffffff, x, y, size);
			return;
		}
		for (MatchRankItem item : top) {
			// Empty places of the list come with no name.
			if (item == null || item.name == null || item.name.trim().length() == 0)
				continue;
			drawString(canvas, String.valueOf(item.rank), 0xffffffff, x, y, size);
			drawString(canvas, item.name, 0xffffffff, colName, y, size);
			drawString(canvas, item.score + "(+" + item.exScore + ")", 0xffffffff, colScore, y, size);
			y += lineH;
		}
	}

	/**
	 * The sign-up dialog of a match: its dates, description and the player's rewards in it, with
	 * a sign-up button. The reply to the sign-up closes it.
	 */
	public class SignUpDlg extends AlertDialog {
		int mDlgMatchId;

		SignUpDlg(Context context) {
			super(context);
			setButton(BUTTON_POSITIVE, "报名", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MatchUtil.send_CLIENT_CMPT_SIGNUP_REQ(mDlgMatchId, 1);
				}
			});
			setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		}

		public void showMatchDlg(int matchId) {
			mDlgMatchId = matchId;
			setTitle(matchName(matchId));
			setMessage(matchText());
			show();
			// The reply (CLIENT_CMPT_CHECK_REWARD_REP) comes back through updateMatchRewards.
			MatchUtil.send_CLIENT_CMPT_CHECK_REWARD_REQ(matchId);
		}

		/** The rewards have changed: this dialog's text and the reward list show them. */
		public void updateMatchRewards() {
			setMessage(matchText());
			mRewardDlg.updateRewards();
		}

		String matchText() {
			StringBuilder sb = new StringBuilder();
			Match m = findMatch(mDlgMatchId);
			if (m != null) {
				sb.append("报名时间：").append(m.getSignUpDate()).append('\n');
				sb.append("比赛日期：").append(m.getGameDate()).append('\n');
				sb.append("比赛时间：").append(m.getGameTime()).append('\n');
				if (m.describe != null)
					sb.append(m.describe).append('\n');
			}
			if (MatchReward.mMatchRwds != null) {
				for (MatchReward r : MatchReward.mMatchRwds) {
					if (r != null)
						sb.append(String.format("奖励%d：第%d名 %s\n", r.rewardId, r.rank,
								r.state == 0 ? "可领取" : "已领取"));
				}
			}
			return sb.toString();
		}
	}

	/** Offered after a match game: queue for the next one or stay on the list. */
	public class NextGameDlg extends AlertDialog {
		NextGameDlg(Context context) {
			super(context);
			setTitle("比赛");
			setMessage("本局结束，是否继续下一场比赛？");
			setButton(BUTTON_POSITIVE, "继续", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The reply (CLIENT_CMPT_NEXT_GAME_REP) switches to the progress bar.
					MatchUtil.send_CLIENT_CMPT_NEXT_GAME_REQ(mMatchId);
				}
			});
			setButton(BUTTON_NEGATIVE, "返回", (DialogInterface.OnClickListener) null);
		}

		public void showDlg() {
			show();
		}
	}
}

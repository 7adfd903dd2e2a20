/*
 * Builds a scrollable dialog that lists the player's match rewards. It adds one custom row per
 * non-null entry in MatchReward.mMatchRwds, or a placeholder line when that list is null or empty.
 * init loads the shared bitmaps, sizes the list area from the dialog borders and title bar, then
 * calls updateRewards to build the rows. Each RewardView looks up its prize in the parsed config
 * to build multi-line text, measures itself on attach with the same wrapping loop onDraw uses, and
 * handles taps on its receive button. A claim either opens the real-reward upload dialog or sends
 * a fetch request and rebuilds the whole list.
 */
package com.bf.sgs.match.cfg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.MatchUtil;

import java.util.ArrayList;

/**
 * 接受赛事奖励ui
 * 
 */
class AcceptRewardView extends DialogBg {
	int ids1[] = { 701, 801 };
	int ids2[] = { 10001, 20011, 30001, 40001 };
	int cnt = 0;
	// 所有reward
	LinearLayout mLoOut, mLoOfRewardList;

	/**
	 * These defaults are replaced in the static block below when the class loads, using the game
	 * size minus margins of 80 and 60. Later changes to the game size are not picked up.
	 */
	static int WIDTH = 800;
	static int HEIGHT = 480;
	/**
	 * Shared by every row; init sets these before updateRewards, so each RewardView gets the
	 * current list width.
	 */
	static int LIST_WIDTH, LIST_HEIGHT;
	static {
		WIDTH = MainActivity.nGameWidth - 80;
		HEIGHT = MainActivity.nGameHeight - 60;
	}

	/**
	 * Created on the first real-reward claim from any row and reused for later claims.
	 */
	RealRewardUploadInfo realRwdDlg;

	Bitmap titleImg;
	Bitmap recivedImg;
	Bitmap propBg;
	Bitmap rwdIcon;

	int mMatchId;

	void setMatchId(int mId) {
		mMatchId = mId;
	}

	/**
	 * Reward rows go into a vertical layout inside a ScrollView, which sits in mLoOut, the only
	 * view added to the dialog, so the list scrolls when the rows are taller than LIST_HEIGHT.
	 */
	public AcceptRewardView(Context context, Window w) {
		super(context, WIDTH, HEIGHT, true, w);
		mLoOut = new LinearLayout(context);
		mLoOfRewardList = new LinearLayout(context);
		mLoOut.setOrientation(LinearLayout.VERTICAL);
		ScrollView sclView = new ScrollView(context);
		mLoOfRewardList.setOrientation(LinearLayout.VERTICAL);
		sclView.addView(mLoOfRewardList);
		mLoOut.addView(sclView);
		this.addToLayout(mLoOut);
	}

	@Override
	public void init() {
		super.init();
		try {
			titleImg = createImage("/quest/quest_title.png",
					MainActivity.isScaled);
			recivedImg = createImage("/quest/quest_received.png",
					MainActivity.isScaled);
			rwdIcon = createImage("/shop/8001.png", MainActivity.isScaled);
			propBg = createImage("/package/package_prop_bg.png",
					MainActivity.isScaled);

			// The width drops a border on both sides, while the height drops only one border plus
			// the title bar; for example, WIDTH 720 with a border of 20 gives a list width of 680.
			LIST_WIDTH = WIDTH - getBorderW() * 2;
			LIST_HEIGHT = HEIGHT - getBorderH() - getTitleH();

			modifyView(mLoOut, getBorderW(), getTitleH(), LIST_WIDTH,
					LIST_HEIGHT);

			updateRewards();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds every row from scratch; it is called from init and after a non-real reward is
	 * claimed. A list holding only null entries gets neither rows nor the placeholder.
	 */
	void updateRewards() {
		try {
			// clear all
			mLoOfRewardList.removeAllViews();
			ArrayList<MatchReward> rwdList = MatchReward.mMatchRwds;
			if (null != rwdList && rwdList.size() > 0) {
				for (MatchReward rwd : rwdList) {
					if (null != rwd) {
						RewardView view = new RewardView(this.getContext(),
								LIST_WIDTH, this);
						view.mReward = rwd;
						mLoOfRewardList.addView(view);
					}
				}
			} else {
				TextView txtV = new TextView(this.getContext());
				txtV.setText("您暂时还没有任何奖励。");
				mLoOfRewardList.addView(txtV);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * One reward row: the icon centred on a background tile at the left, wrapped text beside it,
	 * and at the right edge either the receive button or the received stamp.
	 */
	class RewardView extends View {
		String txtToDraw;
		MatchReward mReward;
		int nWidth;
		Paint mPaint;
		ButtonFrame btnRecieve;
		boolean isValid;
		AcceptRewardView mParent;

		public RewardView(Context context, int wid, AcceptRewardView parent) {
			super(context);
			mParent = parent;
			nWidth = wid;
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			TextView txt = new TextView(context);
			mPaint.setTextSize(txt.getTextSize());
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			try {
				btnRecieve = new ButtonFrame(
						createImage("/quest/quest_receive_award_1.png",
								MainActivity.isScaled),
						createImage("/quest/quest_receive_award_2.png",
								MainActivity.isScaled),
						createImage("/quest/quest_receive_award_3.png",
								MainActivity.isScaled));
				// 调整宽度
				if (nWidth < btnRecieve.getWidth() + propBg.getWidth() * 2) {
					// Widens rows too narrow for the button plus two tiles. For example, with
					// nWidth 300, a button 120 wide and a tile 100 wide, 300 < 320, so the width
					// becomes 420.
					nWidth = btnRecieve.getWidth() + propBg.getWidth() * 3;
				}

				// The text must be built before measuring, because the loop below wraps txtToDraw;
				// the button sits flush with the row's right edge.
				getTxtToDraw();
				btnRecieve.setButtonPos(nWidth - btnRecieve.getWidth(), 0);

				// 计算view尺寸
				Paint.FontMetrics m = mPaint.getFontMetrics();
				int txty = 0, txtx = propBg.getWidth();

				String temp = txtToDraw;
				int len;
				int maxWidth = nWidth - propBg.getWidth()
						- btnRecieve.getWidth();
				if (null == txtToDraw) {
					temp = "";
				}
				// Each pass takes as many characters as fit in maxWidth; if that chunk holds a
				// '\n' it is cut just after it, so "Name\nGold x 5" gives two lines even when both
				// would fit. Each line adds one font height to txty.
				while (null != temp && temp.length() > 0) {
					len = mPaint.breakText(temp, true, maxWidth, null);
					String oneLine = temp.substring(0, len);
					int idxReturn = oneLine.indexOf('\n');
					if (idxReturn >= 0 && idxReturn < oneLine.length()) {
						len = idxReturn + 1;
					}
					temp = temp.substring(len);
					txty += (m.descent - m.ascent);
				}
				this.setMinimumWidth(nWidth);
				// The row is at least as tall as the tile, and taller when the wrapped text needs
				// more room.
				this.setMinimumHeight(Math.max(propBg.getHeight(), txty));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// Releasing and nulling the button makes onTouchEvent ignore events until the row is
			// attached again and rebuilds it.
			if (null != btnRecieve) {
				btnRecieve.clean();
				btnRecieve = null;
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// state 2: button disabled
			if (null != btnRecieve && btnRecieve.getState() != 2) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Returning true for every event while the button is active is what lets this view
				// receive ACTION_UP after ACTION_DOWN.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnRecieve.doActionDown(x, y);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// A claim fires only when the finger lifts inside the button.
					if (btnRecieve.isInside(x, y)) {
						// received
						btnRecieve.setState(0);
						// 如果是实体奖励，需要跳出dlg
						if (mReward.hasRealReward()) {
							if (null == realRwdDlg) {
								realRwdDlg = new RealRewardUploadInfo(
										getContext());
							}
							// mParent is passed so the dialog can work with this list.
							realRwdDlg.showDlg(mMatchId, mReward, mParent);
						} else {
							MatchUtil
									.send_CLIENT_CMPT_FETCH_REWARD_REQ(
											mMatchId, mReward.rewardId);
							// The list is rebuilt right after the request, from
							// MatchReward.mMatchRwds as it stands at that moment.
							updateRewards();
						}
					}
				}
				return true;
			}
			return false;
		}

		/**
		 * The default text stays if the prize list is null, no reward is set, or no prize id
		 * matches. isValid is assigned only on a match, and is true when the reward state is 0,
		 * which onDraw shows as an active button. The loop does not stop at a match, so a later
		 * prize with the same id overwrites the text.
		 */
		void getTxtToDraw() {
			txtToDraw = "No respective reward!";

			ArrayList<Prize> prizeList = MatchCfgParser_sax.getPrizeList();
			if (null != prizeList) {
				if (null != mReward) {
					for (Prize p : prizeList) {
						if (null != p) {
							if (p.getId() == mReward.rewardId) {
								isValid = mReward.state == 0;
								if (p instanceof NormalPrize) {
									NormalPrize pr = (NormalPrize) p;
									if (null != pr.getItems()
											&& pr.getItems().size() > 0) {
										txtToDraw = pr.getName();
										for (int i = 0; i < pr.getItems()
												.size(); ++i) {
											PrizeItem item = pr.getItems()
													.get(i);
											String s = item.getDesc() + " x "
													+ item.getCnt();
											txtToDraw += ("\n" + s);
										}
									}
								} else if (p instanceof RankPrize) {
									RankPrize pr = (RankPrize) p;
									if (null != pr.getItems()
											&& pr.getItems().size() > 0) {
										for (RankPrizeItem rank : pr.getItems()) {
											// Picks the first rank band with down <= rank <= up,
											// bounds inclusive; for example, band 4..10 covers
											// ranks 4 and 10 but not 11.
											if (rank.getRangeDown() <= mReward.rank
													&& rank.getRangeUp() >= mReward.rank) {
												txtToDraw = rank.getName();
												if (null != rank.getItems()
														&& rank.getItems()
																.size() > 0) {
													for (int i = 0; i < rank
															.getItems().size(); ++i) {
														PrizeItem item = rank
																.getItems()
																.get(i);
														String s = item
																.getDesc()
																+ " x "
																+ item.getCnt();
														txtToDraw += ("\n" + s);
													}
												}
												break;
											}
										}
									}
								} else if (p instanceof LuckyPrize) {
									LuckyPrize pr = (LuckyPrize) p;
									if (null != pr.getItems()
											&& pr.getItems().size() > 0) {
										txtToDraw = pr.getName();
										for (int i = 0; i < pr.getItems()
												.size(); ++i) {
											PrizeItem item = pr.getItems()
													.get(i);
											String s = item.getDesc() + " x "
													+ item.getCnt();
											txtToDraw += ("\n" + s);
										}
									}
								} else if (p instanceof ChallengePrize) {
									ChallengePrize pr = (ChallengePrize) p;
									txtToDraw = pr.getName();
									// Challenge prizes show a percentage of the sign-up fee
									// instead of an item list.
									txtToDraw += ("\n报名费的" + pr.getRwdPnt() + "%");
								} else if (p instanceof ScorePrize) {
									ScorePrize pr = (ScorePrize) p;
									if (null != pr.getItems()
											&& pr.getItems().size() > 0) {
										for (ScorePrizeItem score : pr
												.getItems()) {
											// Score bands are matched against the player's current
											// score in MainActivity, not against the reward. The
											// name is used only when the band has items.
											if (null != score
													&& score.getScoreDown() <= MainActivity.mMyScore.mScore
													&& score.getScoreUp() >= MainActivity.mMyScore.mScore) {
												if (null != score.getItems()
														&& score.getItems()
																.size() > 0) {
													txtToDraw = score.getName();
													for (int i = 0; i < score
															.getItems().size(); ++i) {
														PrizeItem item = score
																.getItems()
																.get(i);
														String s = item
																.getDesc()
																+ " x "
																+ item.getCnt();
														txtToDraw += ("\n" + s);
													}
												}
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			try {
				canvas.drawBitmap(propBg, 0, 0, mPaint);
				canvas.drawBitmap(rwdIcon,
						(propBg.getWidth() - rwdIcon.getWidth()) / 2,
						(propBg.getHeight() - rwdIcon.getHeight()) / 2, mPaint);

				mPaint.setColor(Color.YELLOW);
				Paint.FontMetrics m = mPaint.getFontMetrics();
				int txty = 0, txtx = propBg.getWidth();

				String temp = txtToDraw;
				int len;
				int maxWidth = nWidth - propBg.getWidth()
						- btnRecieve.getWidth();
				if (null == txtToDraw) {
					temp = "";
				}
				while (null != temp && temp.length() > 0) {
					len = mPaint.breakText(temp, true, maxWidth, null);
					String oneLine = temp.substring(0, len);
					int idxReturn = oneLine.indexOf('\n');
					if (idxReturn >= 0 && idxReturn < oneLine.length()) {
						len = idxReturn + 1;
					}
					// The first line, the prize name, is green; the item lines after it are
					// yellow.
					if (txty == 0) {
						mPaint.setColor(Color.GREEN);
					} else {
						mPaint.setColor(Color.YELLOW);
					}
					// Ascent is negative, so a baseline at txty minus ascent puts the top of each
					// line at txty; the first line starts at the row's top edge.
					canvas.drawText(temp.substring(0, len), txtx, txty
							- m.ascent, mPaint);
					temp = temp.substring(len);
					txty += (m.descent - m.ascent);
				}
				// isValid is also false when no config prize matched, in which case the stamp is
				// drawn.
				if (isValid) {
					btnRecieve.onPaint(canvas);
				} else {
					canvas.drawBitmap(recivedImg, nWidth - recivedImg.getWidth(), 0,
							mPaint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void paint(Canvas canvas) {
		super.paint(canvas);
		try {
			// Shifting right by 1 halves the gap, centring the title across the full dialog width
			// and vertically within the title bar.
			drawImage(canvas, titleImg, (WIDTH - titleImg.getWidth()) >> 1,
					(getTitleH() - titleImg.getHeight()) >> 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void clean() {
		super.clean();
	}

}

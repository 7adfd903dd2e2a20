/*
 * Represents one match reward entry: a prize id, a fetch state and a rank, plus a static list of
 * all entries. hasRewardsToFetch scans that list for state 0. hasRealReward and
 * getRealRewardIdsAndCnts look up the prize with this rewardId in MatchCfgParser_sax.getPrizeList,
 * which may trigger a parse. They pick that prize's items by its type and then test item ids in
 * the range 690000..699999.
 */
package com.bf.sgs.match.cfg;

import com.bf.sgs.hdexp.MainActivity;

import java.util.ArrayList;

public class MatchReward {
	public static ArrayList<MatchReward> mMatchRwds;
	public int rewardId;
	/**
	 * hasRewardsToFetch treats 0 as a reward still to fetch.
	 */
	public byte state;
	/**
	 * Selects the RankPrizeItem whose inclusive range contains it.
	 */
	public int rank;
	public int data;

	/**
	 * True when any non-null entry has state 0; false for a null or empty list.
	 */
	public static boolean hasRewardsToFetch() {
		boolean bHas = false;

		if (mMatchRwds != null) {
			for (MatchReward mr : mMatchRwds) {
				if (mr != null && mr.state == 0) {
					bHas = true;
					break;
				}
			}
		}

		return bHas;
	}

	/**
	 * Uses only the first prize whose id equals rewardId. Normal and Lucky prizes use all their
	 * items. Rank uses the first range holding rank, so rank 3 with ranges 1..1 and 2..5 picks the
	 * second. Score uses the first range holding the player's current score. Challenge prizes have
	 * no items and give false.
	 */
	public boolean hasRealReward() {
		boolean bHas = false;
		if(MatchCfgParser_sax.getPrizeList()!=null){
			for (Prize p :MatchCfgParser_sax.getPrizeList()) {
				if (p != null && p.getId() == this.rewardId) {

					ArrayList<PrizeItem> itemList = null;

					if (p instanceof NormalPrize) {
						itemList = (ArrayList<PrizeItem>) ((NormalPrize) p)
								.getItems();
					} else if (p instanceof RankPrize) {
						RankPrize rp = (RankPrize) p;
						if (rp.getItems() != null && rp.getItems().size() > 0) {
							for (RankPrizeItem i : rp.getItems()) {
								if (this.rank >= i.getRangeDown()
										&& this.rank <= i.getRangeUp()) {
									itemList = (ArrayList<PrizeItem>) i
											.getItems();
									break;
								}
							}
						}
					} else if (p instanceof LuckyPrize) {
						LuckyPrize lp = (LuckyPrize) p;
						itemList = (ArrayList<PrizeItem>) lp.getItems();
					} else if (p instanceof ChallengePrize) {
						ChallengePrize cp = (ChallengePrize) p;
					} else if (p instanceof ScorePrize) {
						ScorePrize sp = (ScorePrize) p;
						if (sp.getItems() != null && sp.getItems().size() > 0) {
							for (ScorePrizeItem i : sp.getItems()) {
								if (i != null
										&& i.getScoreDown() <= MainActivity.mMyScore.mScore
										&& i.getScoreUp() >= MainActivity.mMyScore.mScore) {
									itemList = (ArrayList<PrizeItem>) i
											.getItems();
									break;
								}
							}
						}
					}

					// item ids 690000..699999 are real (physical) rewards
					if (itemList != null) {
						for (PrizeItem i : itemList) {
							if (i.getId() >= 690000 && i.getId() <= 699999) {
								bHas = true;
								break;
							}
						}
					}

					break;
				}
			}
		}

		return bHas;
	}

	/**
	 * Items are selected exactly as in hasRealReward. Each matching item adds an {id, count} pair,
	 * so items 690001 x2 and 100 x1 give [[690001, 2]]. Returns null, not an empty list, when no
	 * prize or item matches.
	 */
	public ArrayList<int[]> getRealRewardIdsAndCnts() {
		ArrayList<int[]> idsAndCnts = null;
		if (MatchCfgParser_sax.getPrizeList() != null) {
			for (Prize p : MatchCfgParser_sax.getPrizeList()) {
				if (p != null && p.getId() == this.rewardId) {

					ArrayList<PrizeItem> itemList = null;

					if (p instanceof NormalPrize) {
						itemList = (ArrayList<PrizeItem>) ((NormalPrize) p)
								.getItems();
					} else if (p instanceof RankPrize) {
						RankPrize rp = (RankPrize) p;
						if (rp.getItems() != null && rp.getItems().size() > 0) {
							for (RankPrizeItem i : rp.getItems()) {
								if (this.rank >= i.getRangeDown()
										&& this.rank <= i.getRangeUp()) {
									itemList = (ArrayList<PrizeItem>) i
											.getItems();
									break;
								}
							}
						}
					} else if (p instanceof LuckyPrize) {
						LuckyPrize lp = (LuckyPrize) p;
						itemList = (ArrayList<PrizeItem>) lp.getItems();
					} else if (p instanceof ChallengePrize) {
						ChallengePrize cp = (ChallengePrize) p;
					} else if (p instanceof ScorePrize) {
						ScorePrize sp = (ScorePrize) p;
						if (sp.getItems() != null && sp.getItems().size() > 0) {
							for (ScorePrizeItem i : sp.getItems()) {
								if (i != null
										&& i.getScoreDown() <= MainActivity.mMyScore.mScore
										&& i.getScoreUp() >= MainActivity.mMyScore.mScore) {
									itemList = (ArrayList<PrizeItem>) i
											.getItems();
									break;
								}
							}
						}
					}

					if (itemList != null) {
						for (PrizeItem i : itemList) {
							if (i.getId() >= 690000 && i.getId() <= 699999) {
								if (idsAndCnts == null) {
									idsAndCnts = new ArrayList<int[]>();
								}

								idsAndCnts.add(new int[] { i.getId(),
										i.getCnt() });
							}
						}
					}

					break;
				}
			}
		}

		return idsAndCnts;
	}
}

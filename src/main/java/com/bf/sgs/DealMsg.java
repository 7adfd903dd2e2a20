package com.bf.sgs;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.snd.Speaker;

public class DealMsg {
	byte mGuZhengCnt = 0;

	
	void ProcessRoleGoodSRep(GameTable table, byte[] Package) {
		int goodsBaseId = zym.getIntFromPack(Package, 17);
		String st = "";
		if (goodsBaseId == 100301)
			st = "手气卡";
		else if (goodsBaseId == 100201)
			st = "点将卡";
		else if (goodsBaseId == 100401)
			st = "换将卡";
		
		// Result codes 1 and 9 both count as success. Only code 1 also resets the turn timer and
		// buttons below.
		if( zym.getIntFromPack(Package, 4) == 1 ||
			zym.getIntFromPack(Package, 4) == 9 )
		{
			int goodsId = zym.getIntFromPack(Package, 13);
			zym.pt("user good :" + goodsId + "type:"
					+ zym.getIntFromPack(Package, 0));
			if (goodsBaseId == 100301)
			{
				//手气卡
				if( zym.getIntFromPack(Package, 4) == 1 )
				{
					// Stop the countdown, hide both play buttons and clear the prompt before the
					// hand is rescored.
					table.timeframe = 0;
					table.timeSpd = 0;
					table.timeFlag = false;
					table.ActiveCancelPlayButton(false);
					table.ActiveConfirmPlayButton(false);
					table.m_flagText = false;
				}
                // Unselect and light every hand card, and record each card's index for the
                // duplicate count below.
                int[] index = new int[6];
                int sum = 0;
                for(int i = 0; i < GameTable.m_me.m_handCardList.size(); i++)
                {
                    if(GameTable.m_me.m_handCardList.elementAt(i).m_isSel)
                    {
                        (GameTable.m_me.m_handCardList.elementAt(i)).m_isSel = false;
                    }
                    GameTable.m_me.m_handCardList.elementAt(i).m_isLight = true;
                    index[i] = GameTable.m_me.m_handCardList.elementAt(i).getIndex();
                }
                for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++) 
                {
                    // k counts earlier cards with the same index, as found by the inner loop.
                    // getGrade(k) takes it, and getSpecials adds a bonus tied to my character
                    // card.
                    int k = 0;
                    for(int j = i -1; j > 0; j--)
                    {
                        if(j > 0 && index[i] == index[j])
                        {
                            k++;
                        }
                    }
                    zym.pt(GameTable.m_me.m_handCardList.elementAt(i).GetCardId() + "grade" + k + ":"
                            + GameTable.m_me.m_handCardList.elementAt(i).getGrade(k));
                    sum += GameTable.m_me.m_handCardList.elementAt(i).getGrade(k);
                    zym.pt("wujiang" + GameTable.m_me.m_handCardList.elementAt(i).getSpecials(GameTable.m_me.GetCharacterCard().GetCardId()));
                    sum += GameTable.m_me.m_handCardList.elementAt(i).getSpecials(GameTable.m_me.GetCharacterCard().GetCardId());
                } 
                zym.pt("sum" + sum);
                table.m_numShouQiCard = sum;
                // The score is capped at 99, so a sum of 130 is stored as 99.
                if(table.m_numShouQiCard > 99)
                {
                    table.m_numShouQiCard = 99;
                }
			}
			// Card 100201 shows no tip, whether it succeeds or fails.
			if (goodsBaseId != 100201)
				MainActivity.mSwitchView.mDealLogicFrame
						.ShowTip(st + "使用成功", 1);
		} else {		
			if (goodsBaseId != 100201)
				MainActivity.mSwitchView.mDealLogicFrame
					.ShowTip(st + "使用失败", 1);
		}
	}

	
	/**
	 * Package[0] is the operation type (4 choose, 1 assign, 2 and 3 pick a side), Package[1] is
	 * the seat being asked, and Package[2] goes with it to setTimeBar.
	 */
	void ProcessAskOperation(GameTable table, byte[] Package) {
		zym.pt("SMSG_GAME_ASK_OPERATION");
		for(int i = 0; i < Package.length; i++ )
			zym.pt("pack" + i + "::" + Package[i]);
        int i;
		if (MainActivity.m_CurrentInModeInfo.is1v1()) {
			table.m_setOrder = true;
		}
		GameTable.m_curSeatId = -1;
		table.setTimeBar(Package[1], Package[2]);
		if (Package[1] == GameTable.m_mySeat) {
			if (Package[0] == 4) { //选择
				table.szmsg = "请选择接下来行动的武将";
				table.m_flagText = true;
				table.m_flagSelOper = true;
                zym.pt("g.m_me.m_figure" + GameTable.m_me.m_figure);
				if (GameTable.m_me.m_figure == 1 || GameTable.m_me.m_figure == 4) 
                {
					Player temp0;
					byte index = 0;
					// Slot 1 holds me. Matching allies fill slots 0 and 2 because index steps by
					// 2, and index < 3 stops after two. Figure 1 pairs with figure 2, and figure 4
					// pairs with figure 3.
					table.orderChar[1] = new Player();
					table.orderChar[1] = GameTable.m_me;
					table.orderChar[1].m_isActive = true;
					
					if (GameTable.m_me.m_figure == 1) {
						for (i = 0; i < 8; i++) {
							temp0 = GameTable.GetPlayer(i);
							if (temp0 != null && temp0.m_figure == 2
									&& index < 3) {
								table.orderChar[index] = temp0;
								table.orderChar[index].m_isActive = true;
								index += 2;
							}
						}
					} else {
						for (i = 0; i < 8; i++) {
							temp0 = GameTable.GetPlayer(i);
							if (temp0 != null && temp0.m_figure == 3
									&& index < 3) {
								table.orderChar[index] = temp0;
								table.orderChar[index].m_isActive = true;
								index += 2;
							}
						}
					}
				}
				table.m_flagSelOper = true;
			} else if (Package[0] == 1) { //分配
				table.szmsg = "请分配武将出场顺序";
				table.m_flagText = true;
				table.m_setOrder = true;
				table.m_isSetOrder = true;
				table.buttonIndex = 0;
				// Centres the button image 109. A width of 480 with an image 100 wide gives x =
				// 190.
				table.buttonPox = (short) ((GameTable.sWidth - zym.getWidth(109))
						/ 2);
			} else if (Package[0] == 2) {
				table.szmsg = "选择先选将的一方";
				table.m_flagText = true;
				table.m_setAction = true;
				table.m_setActType = 2;
			} else if (Package[0] == 3) {
				table.szmsg = "请选择先行动的一方";
				table.m_flagText = true;
				table.m_setAction = true;
				table.m_setActType = 3;
			} else {
				table.szmsg = "请分配武将出场顺序";
				table.m_flagText = true;
				table.buttonIndex = 0;
				table.buttonPox = (short) ((GameTable.sWidth - zym.getWidth(109))
						/ 2);
			}
		} else {
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				if (Package[0] == 4) {//选择
					Player p = GameTable.GetPlayer(Package[1]);
					String m = "";
					if (p != null) {
						// Figure 1 is named as the warm side's commander, and any other figure as
						// the cold side's.
						if (p.m_figure == 1) {
							m = "暖方主帅";
						} else {
							m = "冷方主帅";
						}
						
					}
					table.m_midText.AddText("请等待" + m + "决定行动顺序");
				} else if (Package[0] == 1) { //分配
					table.m_setOrder = true;
					table.buttonIndex = 0;
				}
			} else if (Package[0] == 1) { //分配
				table.buttonIndex = 0;
			}
		}
	}

	
	void ProcessAskOperationRes(GameTable table, byte[] Package) {
		zym.pt("SMSG_GAME_ASK_OPERATION_RESULT");
		for(int i = 0; i < Package.length; i++ )
			zym.pt("pack" + i + "::" + Package[i]);
		table.m_flagSelOper = false;
		table.m_setAction = false;
	}
	
	// 玩家已经死亡
	void ProcessPlayerDead(GameTable table, byte[] Package) {
		// Package[0] is the dead seat, Package[1] the killer's seat and Package[2] the revealed
		// figure.
		zym.pt(String.format("player_dead dead=%1$d, murderer=%2$d, figure=%3$d",
										Package[0], Package[1], Package[2]));
		Player p = GameTable.GetPlayer(Package[0]);
		if (p != null) {
			p.m_figure = Package[2];
			p.m_isDead = true;
			p.SetCurHp(0);
			p.m_needJudgeCardList.clear();
			p.m_isEquip = false;
			p.murSeatId = Package[1];
			// When a holder of spell 77 dies, its flags and BuQuCardList are cleared.
			if(p.GetCharacterSpell(77) != null){
				table.m_flagBQ = false;
				table.m_flagBQ2 = false;
				table.BuQuCardList.clear();
			}		
			int warrId=p.GetCharacterCard().GetCardId();
			// No death line is played for head image 662 or card 192.
			if(p.GetCharacterCard().mHeadImgId_me != 662&&warrId!=192){
				Speaker.playDeadWords(warrId);
			}
			
			// The tally slot is figure - 1, so figure 2 decrements m_figure[1]. Figures 0 and 1
			// are never counted down.
			if (Package[2] > 1) {
				table.m_figure[Package[2] - 1]--;
			}
            int i;
			if (MainActivity.m_CurrentInModeInfo.is1v1()) {
				// In 1v1 the dead general is marked in my own order list or in the opponent's,
				// matched by card id.
				if(Package[0] == GameTable.m_me.m_seatId){
					for (i = 0; i < 3; i++) {
						if (table.orderChar[i].m_characterCard != null
								&& table.orderChar[i].m_characterCard.m_id == GameTable.m_me.m_characterCard.m_id) {
							table.orderChar[i].m_isDead = true;
						}
					}
				}else
					for (i = 0; i < 3; i++) {
						if (table.othersChar[i] != null
								&& table.othersChar[i].m_characterCard.m_id == p.m_characterCard.m_id) {
							table.othersChar[i].m_isDead = true;
						}
					}
			}
			Player victim = GameTable.GetPlayer(Package[0]);
			Player murderer = GameTable.GetPlayer(Package[1]);
			// 死者有技能138时，标记凶手
			if(victim.GetCharacterSpell(138)!= null && murderer!= null){
				murderer.isDuanChang = true;
			}
			if (table.his != null&&victim!=null) {
				// Model 17 only announces a revival after 6 turns and writes no history.
				if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
					if(table.m_midText != null&&murderer!=null)
						table.m_midText.AddText(victim.GetCharacterName()+"被"+murderer.GetCharacterName()+"击破，重整6回合后复活");
				} else if (MainActivity.m_CurrentInModeInfo.is3v3()
						|| MainActivity.m_CurrentInModeInfo.is1v1()
						) {
					// 3v3与1v1模式不记录
				} else {
					if (murderer != null) {
						table.his
								.add(Package[0],
										murderer.GetCharacterName()
												+ "杀死了"
												+ victim.GetCharacterName()
												+ "，死者身份为"
												+ History
														.getFigure((byte) Package[2]),
												(int) -65536);
						// A lord who kills a loyalist gets a second history entry, in colour -1.
						if (Package[2] == 2) {
							if (murderer.m_figure == 1)
								table.his
										.add(Package[1],
												murderer.GetCharacterName()
														+ "（主公）杀死了忠臣"
														+ victim.GetCharacterName()
														+ "，弃掉所有牌",
												(int) -1);
						}
					} else {
						table.his.add(Package[0],
										victim.GetCharacterName()
												+ "阵亡，身份为"
												+ History
														.getFigure((byte) Package[2]),
												(int) -65536);
					}

					// Counts dead players over seats 0 to 7. A count of 1 means this is the first
					// death, and the killer's streak is not incremented for it.
					int count = 0;
					for (i = 0; i < 8; i++) {
						Player p1 = GameTable.GetPlayer(i);
						if (p1 != null) {
							if (p1.IsDead()) {
								count++;
							}
						}
					}
					if (count == 1 && table.m_midText != null) {
						zym.pt("diyidixue");
						if (murderer != null)
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "拿下了第一滴血!",
									(int) 0);
						else
							table.m_midText.AddText(victim.GetCharacterName(),
									"阵亡，身份为",
									History.getFigure((byte) Package[2]),
									(int) 0, History
											.getFigureColor((byte) Package[2]));
					} else {
						// Streak messages appear at 2, 3, 4 and 5 kills. Any other count falls
						// through to the plain death message.
						if (murderer != null)
							murderer.m_murderCnt++;
						if (murderer != null && murderer.m_murderCnt == 2) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "完成了一次双杀",
									(int) 0);
						} else if (murderer != null && murderer.m_murderCnt == 3) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "正在大杀特杀",
									(int) 0);

						} else if (murderer != null && murderer.m_murderCnt == 4) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "主宰了比赛",
									(int) 0);
						} else if (murderer != null && murderer.m_murderCnt == 5) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "神一般的杀戮",
									(int) 0);
						} else if (murderer != null && murderer.m_murderCnt == 5) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "已经超越了神",
									(int) 0);
						} else if (table.m_midText != null)
							table.m_midText.AddText(victim.GetCharacterName(),
									"阵亡，身份为",
									History.getFigure((byte) Package[2]),
									(int) 0, History
											.getFigureColor((byte) Package[2]));
					}
				}
			}
		}
	}
	

}

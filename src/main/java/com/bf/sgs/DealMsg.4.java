package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgReconnGame;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;

/**
 * Handlers that process trigger goods, reconnect-game and role spell option
 * messages, and update the game table, player state and history log accordingly.
 */
public class DealMsg {

	/**
	 * Rates the current hand for the 手气卡 prompt. The int at offset 4 of the packet feeds the time
	 * bar; every hand card is deselected and lit.
	 */
	void PrccessTriggerGoods(GameTable g, byte[] Package) {
		int t = zym.getIntFromPack(Package, 4);
		g.setTimeBar((byte) -6, t);
		g.m_flagText = true;
		g.m_shouqiFlag = true;
		int[] index=new int[6];
		int m=0;
		for(int i=0;i<GameTable.m_me.m_handCardList.size();i++)
		{  if (GameTable.m_me.m_handCardList.elementAt(i).m_isSel) {
			GameTable.m_me.m_handCardList.elementAt(i).m_isSel = false;
			}
			GameTable.m_me.m_handCardList.elementAt(i).m_isLight =  true;
			
			index[i]=GameTable.m_me.m_handCardList.elementAt(i).getIndex();
		}
		for (int i=0;i<GameTable.m_me.m_handCardList.size();i++)
	      { int k=0;
		   // 统计前面相同牌的数量
		   for (int j=i-1;j>0;j--){
		   if(j>0){
			   if(index[i]==index[j]){k++;}
		   }      
		   }
		   zym.pt(GameTable.m_me.m_handCardList.elementAt(i).GetCardId() + "grade"+k+":" + GameTable.m_me.m_handCardList.elementAt(i).getGrade(k));
		  m=m+ GameTable.m_me.m_handCardList.elementAt(i).getGrade(k);
		  zym.pt( "wujiang"+GameTable.m_me.m_handCardList.elementAt(i).getSpecials(GameTable.m_me.GetCharacterCard().GetCardId()));
		  m=m+GameTable.m_me.m_handCardList.elementAt(i).getSpecials(GameTable.m_me.GetCharacterCard().GetCardId());
		}
		String str="";
	  
		// A total above 100 matches no branch and leaves str empty.
		if(m<40)
		 {str+="您的手牌太差劲了咯，快使用道具“手气卡”换换手牌吧!";}
	   else if (m<60)
	   {str+="您的手牌不太理想哦，试试使用道具“手气卡”更换当前手牌么？";}
	  else if (m<80)
	  {str+="您的手牌分数一般般啦，是否使用道具“手气卡”更换当前手牌？";}
	  else if(m<=100)
	  {str+="手牌组合不错哦，您是否还想使用道具“手气卡”更换呢？";
	}
	  zym.pt("sum"+m);
		// Capped for display, for example a score of 130 is stored as 99.
		g.m_numShouQiCard = m;
		if (g.m_numShouQiCard > 99) {
			g.m_numShouQiCard = 99;
		}
		GameTable.setSpellBtnsInvisible();
		g.setCancel(true);
		g.ActiveCancelPlayButton(true);
		g.ActiveConfirmPlayButton(true);
	}
	void ProcessReconnetGame(GameTable g, MsgReconnGame pMsg) {
		for (int i = 0; i < pMsg.uPlayerCount; i++) {
			Player pPlayer = new Player();
			zym.pt("ssdd"+(int)pMsg.mPlayer[i].uCharID);
			if (XmlWarriorHandler.getCharacter(pMsg.mPlayer[i].uCharID) != null)
				pPlayer.SetCharacterCard(XmlWarriorHandler.getCharacter(pMsg.mPlayer[i].uCharID));
			pPlayer.m_figure = pMsg.mPlayer[i].uFigure;
			pPlayer.m_seatId = pMsg.mPlayer[i].uSeatID;
			pPlayer.GetCharacterCard().setCountry(pMsg.mPlayer[i].uCountry);
			
			pPlayer.GetCharacterCard().setGender(pMsg.mPlayer[i].uGender);
			if (pMsg.mPlayer[i].uFigure == 1)
				GameTable.m_emperorID = pMsg.mPlayer[i].uSeatID;
			pPlayer.SetCurHp(pMsg.mPlayer[i].uHpCur);
			pPlayer.SetMaxHp(pMsg.mPlayer[i].uMaxHp);
			pPlayer.SetDead(pMsg.mPlayer[i].bDead == 1);
			// Outside mode 17, a dead player lowers the count of their figure. uFigure is 1-based,
			// so figure 1 decrements m_figure[0].
			if (pMsg.mPlayer[i].bDead == 1 && MainActivity.m_CurrentInModeInfo.getModel() != 17) {
				g.m_figure[pMsg.mPlayer[i].uFigure - 1]--;
			}
			pPlayer.m_isState = pMsg.mPlayer[i].uOnLineState;
			pPlayer.m_gameState = (byte) pMsg.mPlayer[i].uPhase;
			// A positive phase marks the player whose turn it is, so global state and current seat
			// follow that player. Everyone else is parked at phase 6.
			if (pPlayer.m_gameState > 0) {
				GameTable.m_gameState = pPlayer.m_gameState;
				GameTable.m_curSeatId = pPlayer.m_seatId;
			} else
				pPlayer.m_gameState = 6;
			pPlayer.m_handCardCount = pMsg.mPlayer[i].uHandCount;
			for (int j = 0; j < pMsg.mPlayer[i].uEquipCount; j++) {
				PlayCard tmp = GameTable.GetPlayCard(pMsg.mPlayer[i].aEquipCard[j]);
				pPlayer.m_equipCardList.add(tmp);
				pPlayer.m_isEquip = true;
			}
			for (int j = 0; j < pMsg.mPlayer[i].uJudgeCount; j++) {
				PlayCard tmp = GameTable.GetPlayCard(pMsg.mPlayer[i].aJudgeCard[j].uCardID);
				pPlayer.AddHangOn(tmp, pMsg.mPlayer[i].aJudgeCard[j].uSpellID);
			}
			for (int j = 0; j < pMsg.mPlayer[i].uStateCount; j++) {
				pPlayer.dataId = pMsg.mPlayer[i].aState[j].uDataID;
				pPlayer.data = pMsg.mPlayer[i].aState[j].uArg;
				zym.pt(String.format("MSG_RECONNECT_GAME roleData %1$s dataId=%2$d data=%3$d", pPlayer.GetCharacterName(),
						pPlayer.dataId, pPlayer.data));
				// Any state value of 1 or more opens the state and 0 closes it; the dataId checks
				// below then read the same value.
				if (pPlayer.data >= 1)
					pPlayer.OpenPlayerState(pPlayer.dataId);
				else
					pPlayer.ClosePlayerState(pPlayer.dataId);
				if (pPlayer.dataId == 13) {
					if (pPlayer.data > 0) {
						// For state 13 the value is a spell id to append, and only the local seat
						// rebuilds its spell buttons.
						pPlayer.m_characterCard.appendNewSpell(pPlayer.data);
						if (pPlayer.m_seatId == GameTable.m_mySeat) {
							g.constructSpellButtons(pPlayer.m_characterCard);
						}
					}
				} else if (pPlayer.dataId == 5) {
					pPlayer.m_isTurnOver = !(pPlayer.data == 0);
				} else if (pPlayer.dataId == 16) {
					pPlayer.nightmare = (byte) pPlayer.data;
				} else if (pPlayer.dataId == 18) {
					pPlayer.mRage = (byte) pPlayer.data;
				}
			}
			// The snapshot player goes into whichever of the 7 table slots holds its seat.
			// Turn-over is then re-derived from state 5, overriding the value set in the state
			// loop.
			for (int j = 0; j < 7; j++) {
				if (pPlayer.m_seatId == GameTable.PlayersSeat[j]) {
					GameTable.Players[j] = pPlayer;
					pPlayer.m_isTurnOver = pPlayer.IsPlayerStateOpen(5);
					if (GameTable.Players[j].IsPlayerStateOpen(2)
							&& GameTable.Players[j].GetCharacterSpell(77) != null) {
						g.b_buquIcon = new Button(107, 108);
						g.b_buquIcon.setPox(GameTable.PlayersPosX[j] + Constant.m_buQuXOff2,
								GameTable.PlayersPosY[j] + Constant.m_buQuYOff2);
						g.m_flagBQ2 = true;
					}
				}
			}
			// The loop above has already set b_buquIcon for this seat's table slot; this branch
			// runs after it and replaces it with the own-seat icon (105, 106) at the head
			// background offsets.
			if (pPlayer.m_seatId == GameTable.m_mySeat) {
				GameTable.m_me = pPlayer;
				g.constructSpellButtons(GameTable.m_me.m_characterCard);
				// 更新自定消息表情
				g.mChatDlg.updateInstantList(GameTable.m_me.m_characterCard.GetCardId());
				GameTable.m_meFigure = (byte) pPlayer.m_figure;
				if (GameTable.m_me.IsPlayerStateOpen(2)
						&& GameTable.m_me.GetCharacterSpell(77) != null) {
					g.m_flagBQ2 = true;
					g.b_buquIcon = new Button(105, 106);
					if (g.b_buquIcon != null) {
						g.b_buquIcon.setPox(g.m_headBgX + Constant.m_buQuXOff, g.m_headBgY + Constant.m_buQuYOff);
					}
				}
			}
		}
		// 更新骑星按钮状态
		g.refreshQiXingButton();

		// 更新化身按钮状态
		g.refreshHuaShenBtn();

		g.m_bGameStart = true;
		// In 1v1 mode the table reaches status 4 only once m_setList is set; other modes switch at
		// once.
		if (MainActivity.m_CurrentInModeInfo.is1v1() == true) {
			if (g.m_setList == true) {
				GameTable.s_status = 4;
			}
		} else {
			GameTable.s_status = 4;
		}
		
		// 重新启用游戏内菜单
		if (g.mIGMenu!=null){
			g.mIGMenu.setInvalid(false);
		}
	}
	void ProcessRolseSpellRep(GameTable g, MsgRoleSpellOptRep pMsg) {
		int color = -1;
		Player pPlayer = GameTable.GetPlayer(pMsg.seatId);
		// optType 10 carries one judgement card; spell 101 keeps it in m_judgeSX, every other
		// spell in m_judge.
		if (pMsg.optType == 10) {
			// 判定
			if (pMsg.dataCnt == 1) {
				if (pMsg.SpellId == 101)
					GameTable.m_judgeSX = GameTable.GetPlayCard(pMsg.data[0]);
				else
					GameTable.m_judge = GameTable.GetPlayCard(pMsg.data[0]);
				PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
				p.setCardInfo(3, pPlayer.GetCharacterCard().GetCardId(), 0, pMsg.SpellId);
				p.m_hasRotate = true;
				g.AddShowCard(p);

			}
		} else if (pMsg.optType == 6) {
			g.m_guanXinFlag = false;
		} else if (pMsg.optType == 9) {
			g.m_pdIsOver = false;
			// data[1] == 1 means a win; data[2] and data[3] are the two shown cards, so both sides
			// go to state 2.
			if (pMsg.data[1] == 1) {
				g.m_pdAnFlag = true;
				g.m_pdAnisWin = true;
			} else {
				g.m_pdAnFlag = true;
				g.m_pdAnisWin = false;
			}
			g.m_flagPdState[1] = 2;
			g.m_flagPdState[0] = 2;
			g.m_pdCard[0] = GameTable.GetPlayCard(pMsg.data[2]);
			g.m_pdCard[1] = GameTable.GetPlayCard(pMsg.data[3]);
		} else if (pMsg.optType == 11)
		{
			if (pMsg.seatId == GameTable.m_mySeat) {
				g.m_flagText = false;
				g.timeFlag = false;
				g.ActiveConfirmPlayButton(false);
			}
			if (pMsg.seatId == g.m_pdSeat[0]) {
				// One data item means the card was shown (state 2); none means still waiting
				// (state 1).
				if (pMsg.dataCnt == 1) {
					g.m_flagPdState[0] = 2;
					g.m_pdCard[0] = GameTable.GetPlayCard(pMsg.data[0]);
				} else
					g.m_flagPdState[0] = 1;
			} else {
				if (pMsg.dataCnt == 0) {
					if (pMsg.seatId == g.m_pdSeat[1])
						g.m_flagPdState[1] = 1;
					if (pMsg.seatId == g.m_pdSeat[0])
						g.m_flagPdState[0] = 1;
				} else if (pMsg.dataCnt == 1) {
					g.m_flagPdState[1] = 2;
					g.m_pdCard[1] = GameTable.GetPlayCard(pMsg.data[0]);
				}
			}
		} else if (pMsg.optType == 2)
		{
			g.m_flagZY = false;
			g.m_flagText = false;
			zym.pt("pp" + (int) pMsg.data[0]);
			// Returning here also skips the SpellId switch below, so no spell-specific handling
			// happens for an unknown seat.
			if (pPlayer == null)
				return;
			String strPlayerName = pPlayer.GetCharacterName();
			zym.pt("p2p" + (int) pMsg.data[0]);
			if (pMsg.data[0] == 1) {
				g.m_midText.AddText(strPlayerName + "对" + "『蛊惑』" + "表示质疑");
				g.his.add(pMsg.seatId, strPlayerName + "对" + "『蛊惑』" + "表示质疑", -1);
			} else {
				g.m_midText.AddText(strPlayerName + "对" + "『蛊惑』" + "表示不质疑");
				g.his.add(pMsg.seatId, strPlayerName + "对" + "『蛊惑』" + "表示不质疑", -1);
			}
		} else if (pMsg.optType == 4)
		{
			String strSpellName = null;
			Spell pSpell = SpellDatParser.getSpell(pMsg.data[2]);
			if (pSpell != null)
				strSpellName = pSpell.GetName();
			else
				strSpellName = "未知技能";
			String dstSpellName = GameTable.GetPlayCard(pMsg.data[1]).getName();
			if (pMsg.data[0] == 1) {
				g.his.add(pMsg.seatId, "『蛊惑』" + strSpellName + "成功", -1);
				g.his.add(pMsg.seatId, "打出的卡牌是【" + dstSpellName + "】", -1);
			} else {
				g.his.add(pMsg.seatId, "『蛊惑』" + strSpellName + "失败", -1);
				g.his.add(pMsg.seatId, "打出的卡牌是【" + dstSpellName + "】", -1);
			}
		} else if (pMsg.optType == 1) {
			String col = "";
			// Suits are 1 to 4; any other value leaves col empty.
			switch (pMsg.data[0]) {
			case 1:
				col = "红桃";
				break;
			case 2:
				col = "方块";
				break;
			case 3:
				col = "黑桃";
				break;
			case 4:
				col = "梅花";
				break;
			default:
				break;
			}
			g.m_midText.AddText(pPlayer.GetCharacterName(), "选择了", col, 0);
			g.his.add(pMsg.seatId, pPlayer.GetCharacterName() + "选择了" + col, color);
		} else if (pMsg.optType == 7) {
			Spell p = SpellDatParser.getSpell(pMsg.SpellId);
			if (pMsg.data[0] == 1) {
				g.m_midText.AddText(pPlayer.GetCharacterName() + "的", "判定生效", "『" + p.GetName() + "』", 1);
				g.his.add(pMsg.seatId, "『" + p.m_name + "』判定生效", color);
			} else {
				g.his.add(pMsg.seatId, "『" + p.m_name + "』判定失效", color);
				g.m_midText.AddText(pPlayer.GetCharacterName() + "的", "判定失效", "『" + p.GetName() + "』", 1);
			}
		}
		// The optType branch above runs first, then this switch on SpellId, so one message can
		// take effect twice. For example, optType 7 with spell 16 writes both the generic
		// judgement entry and the 八卦阵 entries.
		switch (pMsg.SpellId) {
		case 16: {
			String strSrcCharacterName = GameTable.GetPlayer(pMsg.seatId).GetCharacterName();
			if (pMsg.optType == 7) {
				if (pMsg.data[0] == 1) {
					g.his.add(pMsg.seatId, "【八卦阵】判定成功,无需出闪", color);
					g.msgUsePlayCard = new MsgGameUsePlayCard();
					g.msgUsePlayCard.spellId = 2;
					g.msgUsePlayCard.srcSeatId = pMsg.seatId;
					g.A_flag = true;
				} else {
					g.his.add(pMsg.seatId, strSrcCharacterName + "的" + "【八卦阵】判定失败", color);
					g.his.add(pMsg.seatId, strSrcCharacterName + "仍需出【闪】", color);
				}
			}
			break;
		}
		case 122: {
			// Only drawn once the table is at status 4. Each data entry is a target seat, and a
			// position of (0, 0) is skipped.
			if (pMsg.optType == 16 && GameTable.s_status == 4) {
				// 从发动者到各目标的连线动画
				Point srcPnt = GameTable.switchPos(pMsg.seatId);
				for (int i = 0; i < pMsg.data.length; i++) {
					Point dest = GameTable.switchPos(pMsg.data[i]);
					if (!dest.equals(0, 0)) {
						ArrayList<Point> path = new ArrayList<Point>();
						path.add(srcPnt);
						path.add(dest);
						PointAnimFactory.addAnim(path);
					}
				}
			}
			break;
		}
		case 305: {
			if (pMsg.dataCnt <= 0 || pMsg.data == null)
				break;
			if (pMsg.data.length > 0) {
				g.his.add(pMsg.seatId,
						String.format("%1$s发动『琴音』每人各%2$s一滴血", pPlayer.GetCharacterName(), pMsg.data[0] != 0 ? "加" : "减"),
						color);
				Speaker.playSkillSnd(pMsg.SpellId, pMsg.data[0] != 0);
			}
			break;
		}
		default:
			break;
		}
	}
}

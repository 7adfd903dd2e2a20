package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.xml.SpellDatParser;

import java.util.ArrayList;

/**
 * Applies one move-card message to the client-side table state. Every block below is a separate
 * check, not an else-chain, so one message can hit several of them in turn: zone bookkeeping
 * first, then spell-specific animation and logging, then removal from my hand at the very end.
 */
public class DealMsg {
	/**
	 * Survives between messages. Spell 134 uses it to skip the first matching select message and
	 * open the chooser on the next one, then sets it back to 0.
	 */
	byte mGuZhengCnt = 0;
	
	/**
	 * Order matters. Animations read card positions from my hand through getMeHandCardPos, so the
	 * final step that removes cards from my hand must stay last. The early returns for spell 407
	 * and for spell 56 with a missing player skip everything after them, including that final
	 * removal.
	 */
	void ProcessMoveCard( GameTable g,MsgMoveCard pMsg)
	{
		// The pile count is set absolutely before the relative adjustments below. In the versioned
		// online build it comes from the opening deal (zone 2 to zone 1, negative srcSeatId).
		// Otherwise it comes from any move into zone 9.
		if(!Def.isSingleGame && Def.GAMEVRESION<=10087)//正式这里要判断为正式版本
		{
			if (pMsg.fromZone == 2 && pMsg.toZone == 1 && pMsg.srcSeatId < 0)//游戏开始发牌
			{
				g.mCardPileCnt = pMsg.cardCnt;
			}
		}else{
			 if(pMsg.toZone == 9){
				 g.mCardPileCnt = pMsg.cardCnt; 
			 }
		}  
		// Relative update, e.g. a pile of 100 and a 2-card draw leaves 98.
		if (pMsg.fromZone == 1 && pMsg.toZone != 1)//牌堆摸牌
		{
			g.mCardPileCnt -= pMsg.cardCnt;
		}
		// fromZone 2 is excluded so the opening deal, already stored absolutely above, is not
		// added a second time.
		if (pMsg.fromZone != 2 && pMsg.toZone == 1)//放回牌堆
		{
			g.mCardPileCnt += pMsg.cardCnt;
		}
		
		//判断是否有行动到弃牌堆
		if (5 == pMsg.fromZone || 6 == pMsg.fromZone)
		{
			Player pRole = GameTable.GetPlayer(pMsg.fromId);
			// Only zone 5 lowers the hand count; a card leaving zone 6 does not touch it.
			if (pRole != null && 5 == pMsg.fromZone)
				pRole.SetHandCards(-pMsg.cardCnt);
			g.d_spellHandSel=-1;
			if (2 == pMsg.toZone && pMsg.spellId == 0)//弃牌到弃牌堆
			{
				String Name = pRole.GetCharacterName();
				// t is indexed by position in data, not by PlayCardList order, so shown cards keep
				// the message's order. A slot stays null when its id has no match.
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for(PlayCard card : GameTable.PlayCardList){
					  for(int i = 0; i < pMsg.dataCnt; i++){
						  if(card.GetCardId() == pMsg.data[i]){
							  t[i] = card;
							  if(pRole != null)
							  t[i].setCardInfo(1,pRole.GetCharacterCard().GetCardId(),0,0);
							  g.his.add(pMsg.fromId, Name + "弃掉了"+card.getColor()+card.getNum()
									  	+ "【"+card.getName()+"】", -1);
						  }
					  }
				} g.AddShowCard(t, pRole.m_seatId);
			}
		}
		//判断是否为摸牌
		if (5 == pMsg.toZone)
		{
			Player pRole = GameTable.GetPlayer(pMsg.toId);
			if(pRole != null)
				pRole.SetHandCards(pMsg.cardCnt);
			g.m_moveCardCount = pMsg.cardCnt;
			if (pMsg.fromZone == 1 || pMsg.fromZone == 8)
			{
				// Scans the 7 seat slots. The pile-to-seat animation runs only when dataCnt is 0,
				// that is, when the faces were not sent.
				for(byte i=0; i<7; i++){
					if(GameTable.Players[i] != null){
						if(GameTable.Players[i].m_seatId == pMsg.toId && pMsg.dataCnt == 0){
							g.m_cardBigSeat = i;
							g.m_moveCardFlag = false;
							for (byte j = 0; j < g.m_moveCardCount; j++)
					        {
								// Only the first 4 animation slots are used, so a 5-card draw
								// animates 4 cards. Card j lands at seat x + 10 + 20*j, e.g. j = 3
								// gives +70.
								if (j < 4)
					            {
									g.m_moveGiveCard[j].setSrcX(g.m_GscqPosX - 10 + j*20);
									g.m_moveGiveCard[j].setSrcY(g.m_GscqPosY-20);
									g.m_moveGiveCard[j].decX = GameTable.PlayersPosX[g.m_cardBigSeat] + 10 + j * 20;//改变移动的位置
									g.m_moveGiveCard[j].decY = GameTable.PlayersPosY[g.m_cardBigSeat] + 5;
									g.m_moveGiveCard[j].setOtherSpd();
									g.m_moveGiveCard[j].aph = 255;
									g.m_moveGiveCard[j].m_isVis  = true; 
					            }
					        }
							g.m_flagCard = true;
							g.his.add(GameTable.Players[i].m_seatId,GameTable.Players[i].GetCharacterName()+"从牌堆摸了"+pMsg.cardCnt+"张牌",-1);
							break;
						}
					}
				}
				// In game state 0 the animation flag set above is cleared again, so nothing is
				// drawn.
				if(GameTable.m_gameState == 0)
				{	
					g.m_flagCard = false;
				}
				// This runs before the block that appends the drawn cards to my hand, so mHnum0
				// holds the hand size from before the draw.
				if (GameTable.m_me != null && GameTable.m_me.m_seatId == pMsg.toId) {
					g.setHandCardsAnim(true);   
					g.isDealing = true;
					g.mDealCrtFrm = 0;
					g.mDealNum = pMsg.cardCnt;
					g.mHnum0 = GameTable.m_me.m_handCardList.size(); 
					g.mDealCards.clear();
					if (g.his != null) {
						g.his.add(pMsg.toId,
								GameTable.m_me.GetCharacterName()
										+ "（你）从牌堆摸了" + pMsg.cardCnt + "张牌：", -1);
					}
					String msg = "";
					for (PlayCard c : GameTable.PlayCardList) {
						for (int i = 0; i < pMsg.dataCnt; i++) {
							if (c.GetCardId() == pMsg.data[i]) {
								c.m_isSel = false;
								g.mDealCards.add(c);
								msg += c.getColor() + c.getNum() + "【" + c.getName()
										+ "】";
							}
						}
					}
					g.his.add(pMsg.toId,msg, -1); 
				}   
			}
		}
		
		// Single-player spell 52 takes the cards out of my hand first, so the append below does
		// not leave two entries for the same card.
		if (Def.isSingleGame && pMsg.spellId == 52 && 5 == pMsg.toZone)
		{
			if (GameTable.m_otherCardList != null)
			for (int i = 0; i < pMsg.dataCnt; i++)
			{
				PlayCard card = GameTable.GetPlayCard(pMsg.data[i]);
				if (GameTable.m_me.m_handCardList.contains(card))
					GameTable.m_me.m_handCardList.remove(card);
			}
		}
		
		if (5 == pMsg.toZone && pMsg.toId == GameTable.m_me.m_seatId)//摸牌
		{
			for (int i = 0; i < pMsg.dataCnt; i++)
			{
				
	            PlayCard card = GameTable.GetPlayCard(pMsg.data[i]);
				
				if (card != null)
	            {
					card.m_isSel = false;//取消选中状态
					
	                // For these spells the card enters my hand hidden (m_vis false). The three
	                // checks after this re-show it depending on the zone it came from. Spells 52
	                // and 422 set it visible elsewhere through getMeHandCard.
	                if(pMsg.spellId == 4||pMsg.spellId == 47||pMsg.spellId == 31||pMsg.spellId == 52||pMsg.spellId == 6||pMsg.spellId == 44||
	                		pMsg.spellId == 56||pMsg.spellId == 45||pMsg.spellId == 79||pMsg.spellId == 51||pMsg.spellId == 42||pMsg.spellId == 410||pMsg.spellId == 408||pMsg.spellId == 310||
	                		pMsg.spellId == 121||pMsg.spellId == 208||pMsg.spellId == 105||pMsg.spellId == 209||pMsg.spellId == 120||pMsg.spellId == 101||pMsg.spellId == 429)
	                	card.m_vis = false;
	                else
	                	card.m_vis = true;
	                	
	                if(pMsg.spellId == 56&& pMsg.fromZone != 5)//判断来源位置
	                	   card.m_vis = true;
	                if(pMsg.spellId == 42&& pMsg.fromZone == 7)
	                	   card.m_vis = true;
	                if(pMsg.spellId == 429&& pMsg.fromZone != 5)
	                	card.m_vis = true;
	               
	                // Spells 52 and 422 may already have appended the card when it moved to zone
	                // 8, so duplicates are skipped here.
	                if (pMsg.spellId == 52||pMsg.spellId == 422)//已在手牌中的不重复添加
	                {
	                	if (GameTable.m_me.m_handCardList.contains(card))
	                		continue;
	                	else
	                		GameTable.m_me.m_handCardList.add(card);
	                }else
	                	GameTable.m_me.m_handCardList.add(card);
	            }  
			}
			 g.setHandCardsAnim(true); 
		}
		//显示牌变灰色
		if(3 == pMsg.fromZone && pMsg.toZone == 5){
			if(pMsg.spellId == 79){
				// Loop indexes here and in several places below are bytes, so these paths rely on
				// fewer than 128 shown cards or data entries.
				for(byte i = 0; i < g.showCard.size(); i++){
					for(int j = 0; j < pMsg.dataCnt; j++){
						if(g.showCard.elementAt(i).m_card.GetCardId() == pMsg.data[j]){
							g.showCard.removeElementAt(i);
						}
					}
				}
				g.setShowCardOff();
				// Lays out the remaining shown cards centred, counting j from the last element: x
				// = (sWidth - n*w)/2 + w*j. With sWidth 800, n 3 and w 100 the last element gets
				// 250, then 350, then 450.
				for(byte i = (byte)(g.showCard.size()-1),j=0;i >= 0; i--,j++){
					g.showCard.elementAt(i).m_card.x2 = (GameTable.sWidth-g.showCard.size()*g.m_scCardW)/2+g.m_scCardW*j;
				}
			}else{
				for(byte i = 0; i < g.showCard.size(); i++){
					for(int j = 0; j < pMsg.dataCnt; j++){
						if(g.showCard.elementAt(i).m_card.GetCardId() == pMsg.data[j]){
							g.showCard.elementAt(i).m_card.m_isDark = true;
						}
					}
				}
			}
		}
		//装备处理
		if (6 == pMsg.fromZone)
		{
			Player pRole = GameTable.GetPlayer(pMsg.fromId);
			for (int nIndex = 0; nIndex < pMsg.dataCnt; nIndex++)
			{
				pRole.RemoveEquipById(pMsg.data[nIndex]);
				if (pMsg.fromId == GameTable.m_mySeat && GameTable.GetPlayCard(pMsg.data[nIndex]).GetSpellId() == 23){
					GameTable.m_me.ClosePlayerState(17);
				}
			}
			
		}
		if (6 == pMsg.toZone)
		{
			Player pRole = GameTable.GetPlayer(pMsg.toId);
			for (int nIndex = 0; nIndex < pMsg.dataCnt; nIndex++)
			{
				PlayCard tmp = GameTable.GetPlayCard(pMsg.data[nIndex]);
				tmp.m_isSel = false;
				tmp.m_isLight = false;
				pRole.m_equipCardList.add(tmp);
				int m_imgId = tmp.m_imgId; 
				g.his.add(pMsg.toId, pRole.GetCharacterName() + "装备了【"+tmp.getName() + "】", -1);
			}
			// Only my own equipment change triggers the hand re-layout.
			if(pRole.m_seatId == GameTable.m_mySeat){
				g.m_getBack = false;
				g.setHandCardsAnim(true);
			}
			g.m_backFlag = true;   
			SoundManager.playSound("snd/raw_equip.ogg",false,false);
		}
		
		//判断玩家对应的区域是移动到哪里
		if (7 == pMsg.fromZone)
		{
			Player pFrom = GameTable.GetPlayer(pMsg.fromId);
			Player pTo = GameTable.GetPlayer(pMsg.toId);
			if (pFrom != null && pFrom.GetNeedJudgeCardList() != null)
			{
				// Matches are collected first and removed afterwards, so the judge list is not
				// changed while it is being iterated. A card moving to another player's zone 7
				// keeps its original spellId.
				ArrayList<Player.JudgeCard> judges = new ArrayList<>();
				for(Player.JudgeCard j : pFrom.GetNeedJudgeCardList()){
					for(int i = 0; i < pMsg.data.length; i++){
						if(j.getCard().GetCardId() == pMsg.data[i]){
							judges.add(j);
						}
					}
				}
				for(Player.JudgeCard j : judges){
					pFrom.DelHangOn((short)j.getCard().GetCardId());
					if (7 == pMsg.toZone && pTo != null)
						pTo.AddHangOn(j.getCard(), j.spellId);
				}
			}
		}
			
		if (7 == pMsg.toZone)
		{
			Player pRole = GameTable.GetPlayer(pMsg.toId);
			
			for (int nIndex = 0; nIndex < pMsg.dataCnt; nIndex++)
			{
				int nCardID = pMsg.data[nIndex];
				PlayCard tmp = GameTable.GetPlayCard(nCardID);
				int nSpellID;
				// Spells 60 and 104 hang the card under a fixed spell id (15 and 84). Any other
				// spell uses the card's own spell id.
				if (60 == pMsg.spellId)
				{
					nSpellID = 15;
				}else if (104 == pMsg.spellId)
				{
					nSpellID = 84;
				}
				else {
					nSpellID = tmp.GetSpellId();
				}
				
				pRole.AddHangOn(tmp, nSpellID);
			}
		}
		
		if (4 == pMsg.fromZone && 2 == pMsg.toZone)
		{
			// When any card in the message is in BuQuCardList, the whole message is treated as a
			// BuQu removal. Otherwise every card is removed from TunTianCardList.
			boolean m_isBuQu = false;
			int nIndex;
			for (nIndex = 0; nIndex < pMsg.dataCnt; nIndex++)
			{
				if (g.BuQuCardList.contains(GameTable.GetPlayCard(pMsg.data[nIndex])))
				{
					m_isBuQu = true;
					break;
				}
			}
			if (m_isBuQu)
			{
				g.m_flagText = false;
				for(nIndex = 0; nIndex < pMsg.dataCnt; nIndex++)
				{
					g.BuQuCardList.remove(GameTable.GetPlayCard(pMsg.data[nIndex]));
				}
				Player pRole = GameTable.GetPlayer(pMsg.fromId);
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for(PlayCard card : GameTable.PlayCardList){
					for(int i = 0; i < pMsg.dataCnt; i++){
						if(card.GetCardId() == pMsg.data[i]){
							t[i] = card;
							if(pRole != null)
								t[i].setCardInfo(3,pRole.GetCharacterCard().GetCardId(),0,pMsg.spellId);
						}
					}
				}
				if(g.b_buquEnter.frameId == 1)
					g.b_buquEnter.frameId=2;
				if(pRole != null)
					g.AddShowCard(t, -1);
				// Both BuQu flags are cleared only once the last BuQu card has left.
				if(g.BuQuCardList.size() == 0){
					g.m_flagBQ = false;
					g.m_flagBQ2 = false;
					g.BuQuCardList.clear();
				}
			}
			else
			{
				for (int nIndex1 = 0; nIndex1 < pMsg.dataCnt; nIndex1++)
				{
					GameTable.TunTianCardList.remove(GameTable.GetPlayCard(pMsg.data[nIndex1]));
				}
				g.m_flagTT = false;
				Player pRole = GameTable.GetPlayer(pMsg.fromId);
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for(PlayCard card : GameTable.PlayCardList){
					for(int i = 0; i < pMsg.dataCnt; i++){
						if(card.GetCardId() == pMsg.data[i]){
							t[i] = card;
							if(pRole != null)
								t[i].setCardInfo(1,pRole.GetCharacterCard().GetCardId(),0,0);
						}
					}
				}
				if(pRole != null)
					g.AddShowCard(t, pMsg.fromId);
			}
		}
		// Colour value passed to the history lines below; other history entries pass -1.
		int clor = -8978547;
		if(pMsg.spellId == 35||pMsg.spellId == 410)//光心类型
		{
			g.m_guanSel = -1;
			if(8==pMsg.toZone)
			{
				// The panel holds at most 10 cards: slots 0 to 9 are cleared and then filled by
				// data index.
				g.m_guanSelt = new boolean[10];
				for(byte i=0;i<10;i++)
				{
					g.m_guanXin[i]=null;
					g.m_guanSelt[i]=false;
				}
				g.m_guanXinCnt= (byte)pMsg.dataCnt;
				zym.pt(("m_guanxin"+g.m_guanXinCnt));
				for(PlayCard card : GameTable.PlayCardList)
				{

					for(int i = 0; i < pMsg.dataCnt; i++){
						if(card.GetCardId() == pMsg.data[i]){
						      g.m_guanXin[i]=card;
						}
					}
				}
				// Only the seat that cast the spell opens the panel. Its width is chosen per spell
				// and centred with x = (sWidth - w)/2, e.g. 800 and 300 give 250.
				if(pMsg.srcSeatId==GameTable.m_mySeat)
				{
					
					g.m_guanXinFlag=true;
					if(pMsg.spellId==35)//光心
					{
						g.m_guanXinW=Constant.M_GUANXINW;
						g.m_guanXinType=(short)0;
						g.m_guanXinPoX=(short)((GameTable.sWidth -g.m_guanXinW)/2);
					}else 
					{
						g.m_guanXinW=Constant.M_XINZHAN;
						g.m_guanXinType=(short)1;
						g.m_guanXinPoX=(short)((GameTable.sWidth -g.m_guanXinW)/2);
					}
				}

				
			}
			if(8==pMsg.fromZone)
			{
				g.m_guanXinFlag=false;
			}
		}
		//五谷丰登处理
		if (pMsg.spellId == 6)
		{
			if (8 == pMsg.fromZone && pMsg.toZone != 2)
			{							
				Player p = GameTable.GetPlayer(pMsg.toId);
				String destName = "";
				if (p != null)
					destName = p.GetCharacterName();
				
				// Marks the picked card in the shared 8-slot list: its highlight is removed and
				// charId records the picker.
				for (int i=0; i < GameTable.m_otherCardList.length; i++)
				{
					for (int nIndex = 0; nIndex < pMsg.dataCnt; nIndex++)
					{
						if(GameTable.m_otherCardList[i] != null)
						if(GameTable.m_otherCardList[i].GetCardId() == pMsg.data[nIndex])
						{
							g.his.add(pMsg.toId,destName+"选择了卡牌"+GameTable.m_otherCardList[i].getColor()+GameTable.m_otherCardList[i].getNum()+"【"+
									  	GameTable.m_otherCardList[i].getName()+"】", clor);
						
							GameTable.m_otherCardList[i].m_isLight = false;//取消高亮
							GameTable.m_otherCardList[i].charId = p.m_characterCard.GetCardId();
							break;
						}
					}  	
				}
				
				if(pMsg.toId==GameTable.m_mySeat)
				{
					g.m_flagText=false;
				}
				
				// Seat index 7 is the local player. In that case the card flies into my hand with
				// the hand speed instead of to a seat portrait.
				short wgfdSeat = (short)GameTable.switchSeat(pMsg.toId);
				g.m_wgfd[wgfdSeat] = new MoveCard();
				// Only data[0] is animated; this path expects one picked card per message.
				g.m_wgfd[wgfdSeat].m_card = GameTable.GetPlayCard(pMsg.data[0]);
				g.m_wgfd[wgfdSeat].setSrcX(g.m_GscqPosX);
				g.m_wgfd[wgfdSeat].setSrcY(g.m_GscqPosY);
				g.m_wgfd[wgfdSeat].m_isCard = true;
				if(wgfdSeat != 7){
					g.m_wgfd[wgfdSeat].decX = (short)(GameTable.PlayersPosX[wgfdSeat] + 17);
					g.m_wgfd[wgfdSeat].decY =  (short)(GameTable.PlayersPosY[wgfdSeat] + 5);
					g.m_wgfd[wgfdSeat].setOtherSpd(); 
					g.m_wgfdFlag = true;
				}else{
					g.m_wgfd[wgfdSeat].decX = g.getMeHandCardPos(g.m_wgfd[wgfdSeat].m_card)[0];
					g.m_wgfd[wgfdSeat].decY = g.cardPoY;
					g.m_wgfd[wgfdSeat].setMeSpd();                     
					g.m_wgfd[wgfdSeat].m_hand = g.getMeHandCard(g.m_wgfd[wgfdSeat].m_card);
					g.m_wgfdFlag = true;
				}  
			}
			if (8 == pMsg.toZone)
			{
				g.wgfdCount = (byte)pMsg.dataCnt;
				// Resets all 8 shared slots before the new cards are laid out by data index.
				for(byte i = 0; i < 8; i++){
					GameTable.m_otherCardList[i] = null;
				}
				
				for(PlayCard card : GameTable.PlayCardList){
					for(int i = 0; i < g.wgfdCount; i++){
						if(card.GetCardId() == pMsg.data[i]){
							GameTable.m_otherCardList[i] = card;
						}
					}
				}
				for(int i = 0; i < GameTable.m_otherCardList.length; i++){
					if(GameTable.m_otherCardList[i] != null){
						GameTable.m_otherCardList[i].m_isLight = true;
						GameTable.m_otherCardList[i].m_isSel = false;
						GameTable.m_otherCardList[i].charId = -1;
					}
				}
				g.m_flagWgfd = true;
			}
		}
		if (pMsg.spellId == 422)
		{
			if (pMsg.toZone == 8)
			{
				for (PlayCard card : GameTable.PlayCardList) {
					for (int i = 0; i < pMsg.dataCnt; i++) {
						if (card.GetCardId() == pMsg.data[i]) {
							GameTable.m_me.m_handCardList.add(card);
							g.getMeHandCard(card).m_vis = true;
						}
					}
				}
				// A count with no faces means the cards are hidden from me, so only the counter
				// (font 431, m_ScNum cards) is shown.
				if(pMsg.cardCnt > 0 && pMsg.dataCnt == 0){
					g.m_flagSC = true;
					g.m_ScFont = 431;
					g.m_ScNum = pMsg.cardCnt;
				}
				g.setHandCardsAnim(true);
			}
			if (pMsg.toZone == 5 && pMsg.fromZone == 8)
			{
				g.m_flagSC = false;
				// The cards added to my hand when they moved to zone 8 are taken out again when
				// another seat receives them. Each id removes at most one hand entry.
				if (pMsg.dataCnt > 0 && pMsg.toId != GameTable.m_me.m_seatId)
				{
					for (int j = 0; j < pMsg.dataCnt; j++) {
						for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
							if (GameTable.m_me.m_handCardList.elementAt(i).GetCardId() == pMsg.data[j]) {
								GameTable.m_me.m_handCardList.removeElementAt(i);
								break;
							}
						}
					}
					g.setHandCardsAnim(true);
						// Reads data[i] up to cardCnt, so here cardCnt must not exceed dataCnt.
						for (byte i = 0; i < pMsg.cardCnt; i++) {
							MoveCard c = new MoveCard();
							c.m_card = GameTable.GetPlayCard(pMsg.data[i]);
							c.m_isCard = true;
							c.setSrcX(GameTable.sWidth / 2);
							c.setSrcY(g.m_showCardY / 2);
							c.decX = GameTable.PlayersPosX[GameTable
									.switchSeat(pMsg.toId)] + 17 + g.m_rendDeOff
									* i;
							c.decY = GameTable.PlayersPosY[GameTable
									.switchSeat(pMsg.toId)] + 5;
							c.setOtherSpd();
							g.m_renDe.add(c);
						}
						 
				}				
			}
		}
		if(pMsg.spellId == 52)
		{ 
			if(pMsg.fromZone == 1)//亮牌
			{
				if (GameTable.m_me.m_seatId == pMsg.toId || pMsg.toZone == 8) {
					
					for (byte i = 0; i < 8; i++) {
						GameTable.m_otherCardList[i] = null;
					}
					for (PlayCard card : GameTable.PlayCardList) {
						for (int i = 0; i < pMsg.dataCnt; i++) {
							if (card.GetCardId() == pMsg.data[i]) {
								GameTable.m_otherCardList[i] = card;
								if (pMsg.toZone == 8)
									GameTable.m_me.m_handCardList.add(card);
								g.getMeHandCard(card).m_vis = true;
									
							}
						}
					}
					 g.setHandCardsAnim(true); 
				}
			
			}else
			{  
				if(pMsg.fromZone == 5 && pMsg.fromId == GameTable.m_mySeat)
					g.isTapHandCards = false;
				if(pMsg.fromId == GameTable.m_mySeat || pMsg.toId == GameTable.m_mySeat)
					g.m_renDeIsMe = true;
				else
					g.m_renDeIsMe = false;
				int cardCount = pMsg.cardCnt;
				  
				g.m_renDeCount = pMsg.cardCnt;
				if(g.m_renDeIsMe){
					Point srcP = GameTable.switchPos(pMsg.fromId);
					Point dstP = GameTable.switchPos(pMsg.toId);
					// switchPos gives (0,0) when a seat has no position; the animation then starts
					// at the screen centre, e.g. (400,240) on 800x480.
					if(srcP.equals(0, 0))
						srcP = new Point((GameTable.sWidth>>1),(GameTable.sHeight>>1));
					for(byte i = 0; i < cardCount; i++){
						MoveCard c = new MoveCard();
						c.m_card = GameTable.GetPlayCard(pMsg.data[i]);
						//源头处理
						if(pMsg.fromId == GameTable.m_mySeat)
						{
							c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
							c.setSrcY(g.getMeHandCardPos(c.m_card)[1]);
						}else
						{
							// This rewrites fromId in the message itself, so every later block,
							// including the final hand removal, sees srcSeatId. In this branch
							// srcP was already taken from the old fromId.
							if(GameTable.switchSeat(pMsg.fromId)==7)
							    {
							    	pMsg.fromId=pMsg.srcSeatId;
							    }
							    
							c.setSrcX(srcP.x+17+g.m_rendDeOff*i);
							c.setSrcY(srcP.y+5);
						}
						if(pMsg.toId == GameTable.m_mySeat){
							c.decX = g.getMeHandCardPos(c.m_card)[0];
							c.decY = g.getMeHandCardPos(c.m_card)[1];
							c.m_hand =  g.getMeHandCard(c.m_card);
						}else{
							c.decX = dstP.x+17+g.m_rendDeOff*i;
							c.decY = (short)(dstP.y+5);
						}
						c.m_isCard = true;
						c.setMeSpd();
						g.m_renDe.add(c);
					}
				}else{ 
					// In this branch the rewrite happens before switchPos, so the source position
					// comes from srcSeatId.
					if(GameTable.switchSeat(pMsg.fromId)==7)
				    {
				    	pMsg.fromId=pMsg.srcSeatId;
				    }
				    
					Point srcP = GameTable.switchPos(pMsg.fromId);
					Point dstP = GameTable.switchPos(pMsg.toId);
				
				
					if(srcP.equals(0, 0))
						srcP = new Point((GameTable.sWidth>>1),(GameTable.sHeight>>1));
					for(byte i = 0; i < cardCount; i++){
						MoveCard c = new MoveCard();
						c.m_isCard = false;
						c.setSrcX(srcP.x+17+g.m_rendDeOff*i);
						c.setSrcY(srcP.y+5);
						c.decX = dstP.x+17+g.m_rendDeOff*i;
						c.decY = dstP.y+5;
						c.setOtherSpd();
						g.m_renDe.add(c);
					}
				}
				g.m_renDeFlag = true;
				
			}
		
			
		}
		
		// Spells that show a card travelling between two seats through m_renDe. Some are included
		// only for certain zone pairs.
		if(pMsg.spellId == 31||pMsg.spellId == 44||pMsg.spellId == 80||pMsg.spellId == 408||
			(pMsg.spellId == 605 && pMsg.toZone == 5 && pMsg.fromZone == 5)||pMsg.spellId == 407||pMsg.spellId == 105||pMsg.spellId == 120||
			(pMsg.spellId == 405&&pMsg.fromZone!=1)||(pMsg.spellId == 209&&pMsg.toZone!=2)||(pMsg.spellId == 121&&pMsg.toZone!=10 && pMsg.toZone != 2))
		{ 
			if(pMsg.fromId == GameTable.m_mySeat || pMsg.toId == GameTable.m_mySeat)
				g.m_renDeIsMe = true;
			else
				g.m_renDeIsMe = false;
			int cardCount = pMsg.cardCnt;
			g.m_renDeCount = pMsg.cardCnt;
			// Spell 407 drawn from the pile only plays a random one of two skill sounds. It
			// returns here, skipping every later step.
			if(pMsg.spellId == 407&&pMsg.fromZone == 1)
			{
				Speaker.playSkillSnd(pMsg.spellId, g.random.nextInt(2)==0);
				return;
			}
			if(pMsg.spellId == 408)
			{
				g.m_flagSpell = false;
			}
			zym.pt(("aada"+g.m_renDeIsMe));
			if(g.m_renDeIsMe){
				
				for(byte i = 0; i < cardCount; i++){
					MoveCard c = new MoveCard();
					c.m_card = GameTable.GetPlayCard(pMsg.data[i]);
					
					if(pMsg.fromId == GameTable.m_mySeat)
					{
						c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
						c.setSrcY(g.getMeHandCardPos(c.m_card)[1]);
					}else
					{
						c.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)]+17+g.m_rendDeOff*i);
						c.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]+5);
					}
					if(pMsg.toId == GameTable.m_mySeat){
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand =  g.getMeHandCard(c.m_card);
					}else{
						c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17+g.m_rendDeOff*i;
						c.decY = (short)(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5);
					}
					c.m_isCard = true;
					c.setMeSpd();
					g.m_renDe.add(c);
					
				}
			}else{//不仅要判断源发者是否是我，还有判断消耗者是不是我，如果两者都不是那么不转移卡牌,
				zym.pt(("cardcount"+cardCount));
				for(byte i = 0; i < cardCount; i++){
					MoveCard c = new MoveCard();
					// Between two other players the card is animated face-up only when its id was
					// sent.
					if(pMsg.dataCnt > 0){
						c.m_card = GameTable.GetPlayCard(pMsg.data[i]);
						c.m_isCard = true;
					}else{
						c.m_isCard = false;
					}
					c.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)]+17+g.m_rendDeOff*i);
					c.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]+5);
					c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17+g.m_rendDeOff*i;
					c.decY = GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5;
					c.setOtherSpd();
					g.m_renDe.add(c);
					
				}
			}
			g.m_renDeFlag = true;
		}
		//添加不屈牌
		if(pMsg.spellId == 77)
		{
			if(4 == pMsg.toZone)
			{
				g.m_flagBQ = true;
				for (int nIndex = 0; nIndex < pMsg.dataCnt; nIndex++)
				{
					g.BuQuCardList.add(GameTable.GetPlayCard(pMsg.data[nIndex]));
				}
			}
		}
						
		else if(pMsg.spellId == 123)//添加屯田牌
		{
			if(4 == pMsg.toZone)
			{
			
				for (int nIndex = 0; nIndex < pMsg.dataCnt; nIndex++)
				{
					GameTable.TunTianCardList.add(GameTable.GetPlayCard(pMsg.data[nIndex]));
				}
				g.m_flagTTIcon = GameTable.switchSeat(pMsg.srcSeatId);
			}
		}
		else if (pMsg.spellId == 139)
		{
			if (4 == pMsg.fromZone)
			{
				for (int nIndex = 0; nIndex < pMsg.dataCnt; nIndex++)
				{
					GameTable.TunTianCardList.remove(GameTable.GetPlayCard(pMsg.data[nIndex]));
				}
				g.m_flagTT = false;
				Player pRole = GameTable.GetPlayer(pMsg.fromId);
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for(PlayCard card : GameTable.PlayCardList){
					for(int i = 0; i < pMsg.dataCnt; i++){
						if(card.GetCardId() == pMsg.data[i]){
							  t[i] = card;
							  if(pRole != null){
								  t[i].setCardInfo(3,pRole.GetCharacterCard().GetCardId(),0,pMsg.spellId);
							  }
						}
					}
				} if(pRole != null)
				g.AddShowCard(t, -1);
				
			}
		}
		
		// Discard-style spells: cards get action 4 and the owner's character id before being shown
		// at the owner's seat.
		if (pMsg.spellId == 5 || pMsg.spellId == 30 || pMsg.spellId == 201||pMsg.spellId == 100||pMsg.spellId == 409)
		{
			g.m_flagSpell = false;
			Player pRole = GameTable.GetPlayer(pMsg.fromId);
			PlayCard[] t = new PlayCard[pMsg.dataCnt];
			for(PlayCard card : GameTable.PlayCardList){
				for(int i = 0; i < pMsg.dataCnt; i++){
					if(card.GetCardId() == pMsg.data[i]){
						  t[i] = card;
						  t[i].action = 4;
						  if(pRole != null)
							  t[i].charId = pRole.m_characterCard.GetCardId();
					}
				}
			} if(pRole != null)
			g.AddShowCard(t, pRole.m_seatId);
		}else if(pMsg.spellId == 4||pMsg.spellId == 47||pMsg.spellId == 14||pMsg.spellId == 208||(pMsg.spellId == 429&&pMsg.fromZone==5))
		{
			g.m_flagSpell = false;
			g.d_spellHandSel=-1;
			// Only data[0] is animated through the single m_ssqyCard slot. The log text does not
			// name the card.
			if(pMsg.dataCnt > 0)
			g.m_ssqyCard.m_card = GameTable.GetPlayCard(pMsg.data[0]);
			//处理日志事件
			//处理对象
			String destName = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
			//处理从哪拆的
			String srcName = GameTable.GetPlayer(pMsg.fromId).GetCharacterName();
			g.his.add(pMsg.toId,destName + "抽走了"+srcName+"的一张牌", clor);
			
			//从手牌拆，，或者是装备区域拆
			if(pMsg.fromId == GameTable.m_me.m_seatId){
				g.m_ssqyCard.setSrcX(g.getMeHandCardPos(g.m_ssqyCard.m_card)[0]);
				g.m_ssqyCard.setSrcY(g.cardPoY);
				g.m_ssqyIsMe = true;
			}else
			{
				g.m_ssqyCard.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)]+17);
				g.m_ssqyCard.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]+5);
				g.m_ssqyIsMe = false;
			}
			if(pMsg.toId == GameTable.m_me.m_seatId){
				g.m_ssqyCard.decX = g.getMeHandCardPos(g.m_ssqyCard.m_card)[0];
				g.m_ssqyCard.decY = g.cardPoY;
				g.m_ssqyCard.m_hand =  g.getMeHandCard(g.m_ssqyCard.m_card);
				g.m_ssqyIsMe = true;  
			}else
			{
				g.m_ssqyCard.decX = (short)(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17);
				g.m_ssqyCard.decY = (short)(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5);
			 
			}
			//动画方式
			if(g.m_ssqyIsMe){
				g.m_ssqyCard.m_isCard = true;
				g.m_ssqyCard.setMeSpd();
			}else{
				if(pMsg.dataCnt != 0)
				g.m_ssqyCard.m_isCard = true;
				else
				g.m_ssqyCard.m_isCard = false;
				g.m_ssqyCard.setOtherSpd();
			}
		}
		else if(pMsg.spellId == 202){
			Player pRole = GameTable.GetPlayer(pMsg.fromId);
			PlayCard[] t = new PlayCard[pMsg.dataCnt];
			for(PlayCard card : GameTable.PlayCardList){
				for(int i = 0; i < pMsg.dataCnt; i++){
					if(card.GetCardId() == pMsg.data[i]){
						  t[i] = card;
						  if(pRole != null)
						  t[i].setCardInfo(3,pRole.GetCharacterCard().GetCardId(),0,pMsg.spellId);
					}
				}
			} if(pRole != null)
			g.AddShowCard(t, pRole.m_seatId);
		}else if(pMsg.spellId == 56){
			g.m_flagSpell = false; 
			// A move to the same seat is only shown on the table, not animated.
			if (pMsg.fromId != pMsg.toId){
				g.d_spellHandSel=-1;
				MoveCard c = new MoveCard();
				if(pMsg.dataCnt > 0)
				c.m_card = GameTable.GetPlayCard(pMsg.data[0]);
				// Returns before any drawing when either player is missing, so the later blocks
				// and the final hand removal are skipped.
				if (GameTable.GetPlayer(pMsg.fromId) == null || GameTable.GetPlayer(pMsg.toId) == null)
					return;
				
				//处理对象
				String destName = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
				//处理从哪拆的
				String srcName = GameTable.GetPlayer(pMsg.fromId).GetCharacterName();
				if(c.m_card != null)
				g.his.add(pMsg.toId,destName + "抽走了"+srcName+"的"+c.m_card.getColor()+c.m_card.getNum()+"【"+c.m_card.getName()+"】", clor);
				//处理从哪拆
				if(pMsg.fromId == GameTable.m_me.m_seatId){
					c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
					c.setSrcY(g.cardPoY);
					g.m_ssqyIsMe = true;
				}else{
					c.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)]+17);
					c.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]+5);
					g.m_ssqyIsMe = false;
				}
				c.m_hand =  g.getMeHandCard(c.m_card);
				if(pMsg.toId == GameTable.m_me.m_seatId){
					c.decX = g.getMeHandCardPos(c.m_card)[0];
					c.decY = g.cardPoY;
					g.m_ssqyIsMe = true;
				}else{
					c.decX = (short)(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17);
					c.decY = (short)(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5);
				}
				if(g.m_ssqyIsMe){
					c.setMeSpd();
				}else{
					c.setOtherSpd();
				}
				c.m_isCard = true;
				g.m_renDe.add(c);
				for(byte i = 0; i < g.showCard.size(); i++){
					for(int j = 0; j < pMsg.dataCnt; j++){
						if(g.showCard.elementAt(i).m_card.GetCardId() == pMsg.data[0]){
							g.showCard.elementAt(i).m_card.m_isDark = true;
						}
					}
				}
			}
			else{
				PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
				p.setCardInfo(3,GameTable.GetPlayer(pMsg.fromId).m_characterCard.GetCardId(),0,pMsg.spellId);
				g.AddShowCard(p);
			}
			
		}else if(pMsg.spellId == 32){
			// When another player triggers spell 32, a use-card message is built locally so the
			// usual use animation and sound play for the first card's spell.
			if(pMsg.fromId == GameTable.m_mySeat){
				g.m_getBack = false;
			}else{
				Player p =  GameTable.GetPlayer(pMsg.fromId);
				g.msgUsePlayCard = new MsgGameUsePlayCard();
				g.msgUsePlayCard.srcSeatId = pMsg.fromId;
				g.msgUsePlayCard.spellId = GameTable.GetPlayCard(pMsg.data[0]).GetSpellId();
				g.A_index = 0; 
				g.A_flag  = true;                                                    
				g.m_sackAngele = 0;   
				if (p != null)
					g.m_isMan = p.GetCharacterGender();
                g.playGameSound(g.msgUsePlayCard.spellId);
			} 
		}
		else if(pMsg.spellId == 49||pMsg.spellId == 24||pMsg.spellId == 108||pMsg.spellId == 95||pMsg.spellId == 128||pMsg.spellId == 127||
			pMsg.spellId == 137||pMsg.spellId == 125||pMsg.spellId == 603||pMsg.spellId == 213||pMsg.spellId == 210){
			if(pMsg.fromZone == 5 || pMsg.fromZone == 6)
			{
				Player pRole = GameTable.GetPlayer(pMsg.fromId);
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for(PlayCard card : GameTable.PlayCardList){
					for(int i = 0; i < pMsg.dataCnt; i++){
						if(card.GetCardId() == pMsg.data[i]){
							  t[i] = card;
							  if(pRole != null)
							  t[i].setCardInfo(1,pRole.GetCharacterCard().GetCardId(),0,0);
						}
					}
				} 
				if(pRole != null)
				{
								
					g.AddShowCard(t, pRole.m_seatId);
				}
				
			}
		}
		else if(pMsg.spellId == 411)
		{
			
				Player pRole = GameTable.GetPlayer(pMsg.fromId);
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for(PlayCard card : GameTable.PlayCardList){
					for(int i = 0; i < pMsg.dataCnt; i++){
						if(card.GetCardId() == pMsg.data[i]){
							  t[i] = card;
							  if(pRole != null)
							  t[i].setCardInfo(1,pRole.GetCharacterCard().GetCardId(),0,0);
						}
					}
				} 
				if(pRole != null)
				g.AddShowCard(t, pRole.m_seatId);
		}
		else if(pMsg.spellId == 416)
		{
			
				Player pRole = GameTable.GetPlayer(pMsg.fromId);
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for(PlayCard card : GameTable.PlayCardList){
					for(int i = 0; i < pMsg.dataCnt; i++){
						if(card.GetCardId() == pMsg.data[i]){
							  t[i] = card;
							  if(pRole != null)
							  t[i].setCardInfo(3,pRole.GetCharacterCard().GetCardId(),0,pMsg.spellId);
						}
					}
				} 
				if(pRole != null)
				g.AddShowCard(t, pRole.m_seatId);
		}
		else if(pMsg.spellId == 83)
		{
			if (pMsg.fromId == pMsg.toId)
			{
				PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
				p.setCardInfo(3,GameTable.GetPlayer(pMsg.fromId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
				g.AddShowCard(p);
			}else
			{
				PlayCard[] p = new PlayCard[1];
				p[0] = GameTable.GetPlayCard(pMsg.data[0]);
				p[0].setCardInfo(3,GameTable.GetPlayer(pMsg.fromId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
				g.AddShowCard(p, pMsg.fromId);
			}
		}
		else if(pMsg.spellId == 410)
		{
			if (pMsg.fromId == pMsg.toId)
			{
				for(byte i=0;i<pMsg.dataCnt;i++)
				{
				PlayCard p = GameTable.GetPlayCard(pMsg.data[i]);
				p.setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
				g.AddShowCard(p);
				}
			}
			else
			{
				if(pMsg.toZone == 5){
					for(byte i=0;i<pMsg.dataCnt;i++)
					{
					MoveCard c = new MoveCard();
					c.m_card = GameTable.GetPlayCard(pMsg.data[i]);
					c.m_isCard = true;
					if (g.showCard.size() > 0) {
						c.setSrcX(g.showCard.lastElement().m_card.x2);
					} else {
						c.setSrcX(GameTable.sWidth / 2);
					}
					c.setSrcY(g.m_showCardY / 2);
					if(pMsg.toId == GameTable.m_mySeat){
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand =  g.getMeHandCard(c.m_card);
						c.setMeSpd();
						g.setCardDark();
					}else{
						c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17;
						c.decY = (short)(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5);
						c.setOtherSpd();
					}
					g.m_renDe.add(c);
					}
				}
			}
		}else if(pMsg.spellId == 351){
			g.m_flagXL = false;
			PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
			p.setCardInfo(1,GameTable.GetPlayer(pMsg.fromId).m_characterCard.GetCardId(),0,0);
			g.AddShowCard(p);
		}
		else if(pMsg.spellId == 421){
			
			if(pMsg.toZone == 3 && pMsg.fromZone == 1)
			{
				PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
		         GameTable.m_judge = p;
				p.setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).m_characterCard.GetCardId(),0,pMsg.spellId);
				g.AddShowCard(p);
			}
			
		}else if(pMsg.spellId == 92 ||pMsg.spellId == 99||pMsg.spellId == 403||pMsg.spellId == 132)
		{
			// A judge card replaced in zone 3 is shown, and the spell's state is set to 1.
			if(pMsg.fromZone == 3 && pMsg.toZone == 3 && pMsg.dataCnt>0)
			{
				PlayCard[] p = new PlayCard[1];
				p[0] = GameTable.GetPlayCard(pMsg.data[0]);
				p[0].setCardInfo(1,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
				g.AddShowCard(p, pMsg.fromId);
				GameTable.setSpellStateById(pMsg.spellId,1);//设置技能状态
			}
			if(pMsg.fromZone == 3 && pMsg.toZone == 5){
				for(int i=0;i<pMsg.cardCnt;i++){
					MoveCard mc=new MoveCard();
					mc.setSrcX(GameTable.sWidth>>1);
					mc.setSrcY(g.m_showCardY>>1);
					// Cards beyond the sent ids fly face-down to the target seat.
					if(pMsg.data!=null&&i<pMsg.data.length){
						PlayCard c = GameTable.GetPlayCard(pMsg.data[i]);
						mc.m_card=c;
						if(pMsg.toId==GameTable.GetMySeatId()){
							mc.m_hand=c;
							mc.decX=g.getMeHandCardPos(c)[0];
							mc.decY=g.getMeHandCardPos(c)[1];
							mc.m_isCard=true;
							mc.setMeSpd();
						}else{
							Point pnt=GameTable.switchPos(pMsg.toId);
							mc.decX=pnt.x;
							mc.decY=pnt.y;
							mc.m_isCard=true;
							mc.setOtherSpd();
						}
					}else{
						Point pnt=GameTable.switchPos(pMsg.toId);
						mc.decX=pnt.x;
						mc.decY=pnt.y;
						mc.m_isCard=false;
						mc.setOtherSpd();
					}
					g.m_renDe.add(mc);
				}
			}
		}
		else if(pMsg.spellId == 114)
		{
			if(pMsg.fromZone == 5 && pMsg.toZone == 3)
			{
				PlayCard[] p = new PlayCard[pMsg.dataCnt];
				for(int i = 0; i < pMsg.dataCnt; i++)
				{
					p[i] = GameTable.GetPlayCard(pMsg.data[i]);
					p[i].setCardInfo(3,GameTable.GetPlayer(pMsg.fromId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
				}
				g.AddShowCard(p, pMsg.fromId);
			}
			if(pMsg.fromZone == 5 && pMsg.toZone == 5)
			{
				g.m_flagSpell = false;
				g.d_spellHandSel=-1;
				if(pMsg.dataCnt > 0)
				g.m_ssqyCard.m_card = GameTable.GetPlayCard(pMsg.data[0]);
				//处理对象
				String destName = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
				//处理从哪拆的
				String srcName = GameTable.GetPlayer(pMsg.fromId).GetCharacterName();
				g.his.add(pMsg.toId,destName + "抽走了"+srcName+"的一张牌", clor);
				if(pMsg.fromId == GameTable.m_me.m_seatId){
					g.m_ssqyCard.setSrcX(g.getMeHandCardPos(g.m_ssqyCard.m_card)[0]);
					g.m_ssqyCard.setSrcY(g.cardPoY);
					g.m_ssqyIsMe = true;
				}else
				{
					g.m_ssqyCard.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)]+17);
					g.m_ssqyCard.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]+5);
					g.m_ssqyIsMe = false;
				}
				if(pMsg.toId == GameTable.m_me.m_seatId){
					g.m_ssqyCard.decX = g.getMeHandCardPos(g.m_ssqyCard.m_card)[0];
					g.m_ssqyCard.decY = g.cardPoY;
					g.m_ssqyCard.m_hand =  g.getMeHandCard(g.m_ssqyCard.m_card);
					g.m_ssqyIsMe = true;
				}else
				{
					g.m_ssqyCard.decX = (short)(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17);
					g.m_ssqyCard.decY = (short)(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5);
				}
				//动画方式
				if(g.m_ssqyIsMe){
					g.m_ssqyCard.m_isCard = true;
					g.m_ssqyCard.setMeSpd();
				}else{
					if(pMsg.dataCnt != 0)
					g.m_ssqyCard.m_isCard = true;
					else
					g.m_ssqyCard.m_isCard = false;
					g.m_ssqyCard.setOtherSpd();
				}
			}
		}
		else if(pMsg.spellId == 99)
		{
			if(pMsg.fromZone == 5)
			{
				PlayCard[] p = new PlayCard[1];
				p[0] = GameTable.GetPlayCard(pMsg.data[0]);
				p[0].setCardInfo(3,GameTable.GetPlayer(pMsg.fromId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
				g.AddShowCard(p, pMsg.fromId);
			}
		}
		else if(pMsg.spellId == 116)
		{
			if(pMsg.fromZone == 1)
			{
				PlayCard[] p = new PlayCard[pMsg.dataCnt];
				for(int i = 0; i < pMsg.dataCnt; i++)
				{
					p[i] = GameTable.GetPlayCard(pMsg.data[i]);
					p[i].setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
					g.AddShowCard(p[i]);
				}
			}
			else
			{
				for(byte i = 0; i < pMsg.dataCnt; i++)
				{
					if(pMsg.toId != -1)
					{
						MoveCard c = new MoveCard();
						c.m_card = GameTable.GetPlayCard(pMsg.data[i]);
						c.m_isCard = true;
						c.setSrcX(c.m_card.x2);
						c.setSrcY(g.m_showCardY / 2);
						if(pMsg.toId == GameTable.m_mySeat){
							c.decX = g.getMeHandCardPos(c.m_card)[0];
							c.decY = g.getMeHandCardPos(c.m_card)[1];
							c.m_hand =  g.getMeHandCard(c.m_card);
							c.setMeSpd();
							g.setCardDark();
						}else{
							c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17;
							c.decY = (short)(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5);
							c.setOtherSpd();
						}
						g.m_renDe.add(c);
					}
				}
			}
		}
		else if(pMsg.spellId == 81){
			if(pMsg.fromZone == 5){
				PlayCard[] p = new PlayCard[1];
				// With exactly one id the real card is shown. Otherwise a placeholder card with
				// image 0 stands in. Either way m_guHuoSpId is consumed and reset to 0, so it
				// attaches to one shown card only.
				if(pMsg.dataCnt == 1){
					p[0] = GameTable.GetPlayCard(pMsg.data[0]);
					if(GameTable.GetPlayer(pMsg.fromId)!=null)
						p[0].setCardInfo(3,GameTable.GetPlayer(pMsg.fromId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
					p[0].m_ghId = GameTable.m_guHuoSpId;
					GameTable.m_guHuoSpId = 0;
					g.AddShowCard(p, pMsg.fromId);
				}else{
					p[0] = new PlayCard(0);
					p[0].m_imgId = 0;
					if(GameTable.GetPlayer(pMsg.fromId)!=null)
						p[0].setCardInfo(3,GameTable.GetPlayer(pMsg.fromId).GetCharacterCard().GetCardId(),0,pMsg.spellId);//角色名
					p[0].m_ghId = GameTable.m_guHuoSpId;
					GameTable.m_guHuoSpId = 0;
					g.AddShowCard(p,pMsg.fromId);
				}
			}
			if(pMsg.fromZone == 3&& pMsg.dataCnt == 1){
				PlayCard[] p = new PlayCard[1];
				p[0] = GameTable.GetPlayCard(pMsg.data[0]);
				if(GameTable.GetPlayer(pMsg.srcSeatId)!=null)
				p[0].setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
				// The revealed card replaces show slot 0, the one added when the card left the
				// hand.
				g.replaceShowCard(0, p[0]);
			}
		}
		else if((pMsg.spellId == 45||pMsg.spellId == 79||pMsg.spellId == 42||pMsg.spellId == 51||pMsg.spellId == 113||pMsg.spellId == 101)
				&&pMsg.fromZone == 3&&pMsg.toZone == 5){
			MoveCard c = new MoveCard();
			if(pMsg.dataCnt == 1){
				c.m_card = GameTable.GetPlayCard(pMsg.data[0]);
				c.m_isCard = true;
			}
			if (g.showCard.size() > 0) {
				c.setSrcX(g.showCard.lastElement().m_card.x2);
			} else {
				c.setSrcX(GameTable.sWidth / 2);
			}
			c.setSrcY(g.m_showCardY / 2);
			if(pMsg.toId == GameTable.m_mySeat){
				c.decX = g.getMeHandCardPos(c.m_card)[0];
				c.decY = g.getMeHandCardPos(c.m_card)[1];
				c.m_hand =  g.getMeHandCard(c.m_card);
				c.setMeSpd();
				g.setCardDark();
			}else{
				c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17;
				c.decY = (short)(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5);
				c.setOtherSpd();
			}
			g.m_renDe.add(c);
		}
		// This switch runs after the if/else chain above, not instead of it. A spell such as 310
		// is handled both by the hand-visibility list and by its case here.
		switch (pMsg.spellId)
		{
		case 122:
		{
			String cardsNm = "";
			String warrNm = "你";//角色名
			String action = "弃一张牌";//行动名
			String spellNm = SpellDatParser.getSpell(pMsg.spellId).GetName();//技能名
			if(pMsg.srcSeatId != GameTable.m_mySeat)
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			if (pMsg.fromZone == 5 && pMsg.toZone == 2)
			{
				for(byte i = 0; i < pMsg.data.length; i++)
				{
					PlayCard c = GameTable.GetPlayCard(pMsg.data[i]);
					if (c != null)
					{
						c.setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
						g.AddShowCard(c);
						cardsNm += (c.getColor() + c.getNum() + "【" + c.getName() + "】 ");
					}
				}
				g.his.add(pMsg.srcSeatId, String.format("%1$s『%2$s』%3$s：%4$s", warrNm, spellNm, action, cardsNm), -1);
			}
			else if (pMsg.fromZone == 6 && pMsg.toZone == 6) {//卡牌从装备区移动到装备区
				if (pMsg.data != null && pMsg.data.length > 0) {
					PlayCard pc;
					MoveCard c;
					int srcX, srcY, dstX, dstY;
					Point pnt;
					for(byte i = 0; i < pMsg.data.length; i++) {
						pc = GameTable.GetPlayCard(pMsg.data[i]);
						c = new MoveCard();
						c.m_card = pc;
						c.m_isCard = true;
						// My own seat is drawn at (cardW, sHeight - cardH), e.g. cardW 60, sHeight
						// 480, cardH 90 gives (60, 390). Other seats use switchPos.
						srcX = g.cardW;
						srcY = GameTable.sHeight - g.cardH;
						if (pMsg.fromId != GameTable.m_mySeat) {
							pnt = GameTable.switchPos(pMsg.fromId);
							srcX = pnt.x;
							srcY = pnt.y;
						}
						c.setSrcX(srcX);
						c.setSrcY(srcY);
						dstX = g.cardW;
						dstY = GameTable.sHeight - g.cardH;
						if (pMsg.toId != GameTable.m_mySeat) {
							pnt = GameTable.switchPos(pMsg.toId);
							dstX = pnt.x;
							dstY = pnt.y;
						}
						c.decX = dstX;
						c.decY = dstY;
						c.setOtherSpd();
						g.m_renDe.add(c);
						
						cardsNm += (pc.getColor() + pc.getNum() + "【" + pc.getName() + "】 ");
					}
					String fromWarr = GameTable.GetPlayer(pMsg.fromId).GetCharacterName();
					String toWarr = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
					action = "将一张牌从"+fromWarr+"移动到"+toWarr+"处";
					g.his.add(pMsg.srcSeatId, String.format("%1$s『%2$s』%3$s: %4$s", warrNm, spellNm, action, cardsNm), -1);
				}
			}
			else if (pMsg.fromZone == 5 && pMsg.toZone == 5 //卡牌从手牌区移动到手牌区
					&& pMsg.cardCnt > 0) {
				MoveCard c;
				Point srcPnt, dstPnt;
				for (int i = 0; i < pMsg.cardCnt; i++) {
					c = new MoveCard();
					srcPnt = GameTable.switchPos(pMsg.fromId);
					dstPnt = GameTable.switchPos(pMsg.toId);
					c.setSrcX(srcPnt.x);
					c.setSrcY(srcPnt.y);
					c.decX = dstPnt.x;
					c.decY = dstPnt.y;
					if (pMsg.fromId != GameTable.GetMySeatId() && pMsg.toId != GameTable.GetMySeatId()) {
						c.m_isCard = false;
						c.setOtherSpd();
					}
					else{
						if(pMsg.data != null && i < pMsg.data.length) {
							c.m_card = GameTable.GetPlayCard(pMsg.data[i]);
							c.m_isCard = true;
							if(pMsg.toId == GameTable.GetMySeatId()) {
								c.m_hand = c.m_card;
								c.decX = g.getMeHandCardPos(c.m_card)[0];
								c.decY = g.getMeHandCardPos(c.m_card)[1];
							}
						}
						c.setMeSpd();
					}
					g.m_renDe.add(c);
				}
			}
			break;
		}
		case 133:
		{
			if (pMsg.fromZone == 5 && pMsg.toZone == 6 //卡牌从手牌区移动到装备区
					&& pMsg.data != null && pMsg.data.length > 0) {
				String cardsNm = "";
				String warrNm = "你";//角色名
				String toNm = "";
				String spellNm = SpellDatParser.getSpell(pMsg.spellId).GetName();//技能名
				if(pMsg.srcSeatId != GameTable.m_mySeat)
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				if(GameTable.GetPlayer(pMsg.toId)!=null)
					toNm = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
				if(pMsg.toId == pMsg.srcSeatId)//加上处理装备给自己情况
					toNm = "你";
				PlayCard pc;
				MoveCard c;
				int srcX, srcY, dstX, dstY;
				Point pnt;
				for(byte i = 0; i < pMsg.data.length; i++) {
					pc = GameTable.GetPlayCard(pMsg.data[i]);
					c = new MoveCard();
					c.m_card = pc;
					c.m_isCard = true;
					cardsNm += (pc.getColor() + pc.getNum() + "【" + pc.getName() + "】 ");
					if (pMsg.srcSeatId == GameTable.m_mySeat) {
						srcX = g.getMeHandCardPos(c.m_card)[0];
						srcY = g.getMeHandCardPos(c.m_card)[1];
					} else {
						pnt = GameTable.switchPos(pMsg.srcSeatId);
						srcX = pnt.x;
						srcY = pnt.y;
					}
					dstX = 0; 
					dstY = GameTable.sHeight - g.cardH;
					if (pMsg.toId != GameTable.m_mySeat) {
						pnt = GameTable.switchPos(pMsg.toId);
						dstX = pnt.x;
						dstY = pnt.y;
					}
					// Cards fan out 10 px apart, e.g. the third card gets +20. If any card is on
					// show, the source x is then replaced by the last shown card, so the fan
					// applies only to the target.
					srcX += i * 10;
					dstX += i * 10;
					if (g.showCard != null && g.showCard.size() > 0) {
						srcX = g.showCard.lastElement().m_card.x2;
					}
					c.setSrcX(srcX);
					c.setSrcY(srcY);
					c.decX = dstX;
					c.decY = dstY;
					c.setOtherSpd();
					g.m_renDe.add(c);
				}
				g.his.add(pMsg.srcSeatId, String.format("%1$s『%2$s』，给%3$s装备上：%4$s", warrNm, spellNm, toNm, cardsNm), -1);
			}
			break;
		}
		case 134://固政
		{
			if (pMsg.fromZone == 2 && pMsg.toZone == 2) {
				//选择界面
				if(pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.cardCnt > 1) {
					// Together with the reset below, the chooser opens on every second matching
					// message. The counter belongs to this DealMsg instance.
					if (mGuZhengCnt == 0) {//第一次收到时只计数
						mGuZhengCnt++;
						break;
					}
					if (g.mUiGuZheng == null) {
						g.mUiGuZheng = new UI_GuZheng();
					}
					g.mUiGuZheng.setCountDown(UI_LuoYing.getStaticCountDown());//使用落英的倒计时时间
					g.mUiGuZheng.setCards(pMsg.data);
					g.mUiGuZheng.setControling(true);
					mGuZhengCnt = 0;
				}
			}
			else {
				//关闭界面
				if (g.mUiGuZheng != null) 
					g.mUiGuZheng.dismiss();
				//移动卡牌
				if (pMsg.data != null && pMsg.data.length > 0) {
					String cardsNm = "";
					String warrNm = "你";//角色名
					String toNm = "";
					String spellNm = SpellDatParser.getSpell(pMsg.spellId).GetName();//技能名
					if(pMsg.srcSeatId != GameTable.m_mySeat)
						warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
					if(GameTable.GetPlayer(pMsg.toId)!=null)
						toNm = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
					if(pMsg.toId == pMsg.srcSeatId)
						toNm = "你";
					PlayCard pc;
					MoveCard c;
					int srcX, srcY;
					Point pnt;
					for(byte i = 0; i < pMsg.data.length; i++) {
						pc = GameTable.GetPlayCard(pMsg.data[i]);
						c = new MoveCard();
						c.m_card = pc;
						c.m_isCard = true;
						cardsNm += (pc.getColor() + pc.getNum() + "【" + pc.getName() + "】 ");
						srcX = GameTable.sWidth>>1; 
						srcY = g.m_showCardY/2; 
						if (g.showCard != null && g.showCard.size() > 0) {
							srcX = g.showCard.lastElement().m_card.x2;
						}
						// If the card itself is on show, its own x overrides the default start. It
						// is also relabelled with the caster's character and spell.
						for(MoveCard movec : g.showCard) {
							if (movec.m_card.GetCardId() == pMsg.data[i]) {
								srcX = movec.m_card.x2;
								movec.m_card.setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
								break;
							}
						}
						c.setSrcX(srcX);
						c.setSrcY(srcY);
						
						if (pMsg.toId == GameTable.m_mySeat) {
							c.decX = g.getMeHandCardPos(c.m_card)[0];
							c.decY = g.getMeHandCardPos(c.m_card)[1];
							c.m_hand =  g.getMeHandCard(c.m_card);
							c.setMeSpd();
							g.setCardDark();
						} else {
							pnt = GameTable.switchPos(pMsg.toId);
							c.decX = pnt.x+17;
							c.decY = pnt.y+5;
							c.setOtherSpd();
						}
						g.m_renDe.add(c);
					}
					g.his.add(pMsg.srcSeatId, String.format("%1$s『%2$s』，%3$s获得牌：%4$s", warrNm, spellNm, toNm, cardsNm), -1);
				}
			}
			break;
		}
		case 212:
		{
			// Records mBiFaCardId only for my own zone 4 to zone 4 move, and only from data[0].
			if ((pMsg.fromZone == 5 && pMsg.toZone == 4)
					|| pMsg.fromZone != 4 || pMsg.toZone != 4 || pMsg.srcSeatId != GameTable.GetMySeatId()) 
				{
				break;
			}
			GameTable.m_me.mBiFaCardId = pMsg.data[0];
			break;
		}
		case 302://武魂
		{
			if(pMsg.dataCnt<=0||pMsg.fromZone != 1 || pMsg.toZone != 3)
				break;
			String warrNm = "你";//角色名
			if(pMsg.srcSeatId != GameTable.m_mySeat)
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			for(byte i = 0; i < pMsg.dataCnt; i++)
			{
				PlayCard c = GameTable.GetPlayCard(pMsg.data[i]);
				c.setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
				g.AddShowCard(c);
				String cardsNm = (c.getColor() + c.getNum() + "【" + c.getName() + "】 ");
				g.his.add(pMsg.srcSeatId, String.format("%1$s『武魂』判定牌：%2$s", warrNm, cardsNm), -1);
			}
			break;
		}
		case 303: {//涉猎
			if (pMsg.fromZone == 1 && pMsg.toZone == 8) {//从牌堆亮出牌
				if (g.mUiSheLie == null) {
					g.mUiSheLie = new UI_SheLie();
				}
				g.mUiSheLie.setCards(pMsg.data);
				g.mUiSheLie.setControling(pMsg.srcSeatId == GameTable.GetMySeatId());
				//记录日志
				String cardsNm = "";
				String warrNm = "你";//角色名
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				g.his.add(pMsg.srcSeatId, String.format( "%1$s发动『涉猎』从牌堆顶展示了5张牌：%2$s", warrNm, cardsNm), -1);
			} else if (pMsg.fromZone == 8 && pMsg.toZone == 5) { //获得牌
				if (g.mUiSheLie != null)
					g.mUiSheLie.dismiss();
				String cardsNm = "";
				String warrNm = "你";//角色名
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				if (pMsg.data != null && pMsg.data.length > 0) {
					PlayCard pc;
					for (byte j = 0; j < pMsg.data.length; j++) {		
						pc = GameTable.GetPlayCard(pMsg.data[j]);		
						cardsNm += (pc.getColor() + pc.getNum() + "【" + pc.getName() + "】 ");	
					}							
					g.his.add(pMsg.srcSeatId, String.format("%1$s『涉猎』拿到的牌：%2$s", warrNm, cardsNm), -1);		
				}
			} else if (pMsg.fromZone == 8 && pMsg.toZone == 2) { //弃置
				String cardsNm = "";
				String warrNm = "你";//角色名
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				if (pMsg.data.length > 0) {
					PlayCard[] cards = new PlayCard[pMsg.data.length];
					for(byte i = 0; i < pMsg.data.length; i++) {
						cards[i] = GameTable.GetPlayCard(pMsg.data[i]); 
						cards[i].setCardInfo(1,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
						g.AddShowCard(cards[i]);
						cardsNm += (cards[i].getColor() + cards[i].getNum() + "【" + cards[i].getName() + "】 ");
					}							
					g.his.add(pMsg.srcSeatId, String.format("%1$s『涉猎』弃掉的牌：%2$s", warrNm, cardsNm), -1);		
				}
			}
			break;
		}
		case 304: {//攻心
			if (pMsg.fromZone == 5 && pMsg.toZone == 5) {//亮出牌
				if (g.mUiGongXin == null) {
					g.mUiGongXin = new UI_GongXin();
				}
				g.mUiGongXin.setControling(pMsg.srcSeatId == GameTable.GetMySeatId());
				// Only the caster receives the card faces; everyone else gets the count.
				if (pMsg.srcSeatId == GameTable.GetMySeatId()) {
					g.mUiGongXin.setCards(pMsg.data);
				} else {
					g.mUiGongXin.setCards(pMsg.cardCnt);
				}
			} else if (pMsg.fromZone == 5 && pMsg.toZone != 5) {//放置选中的牌
				if (g.mUiGongXin != null)
					g.mUiGongXin.dismiss();
				String cardsNm = "";
				String warrNm = "你";//角色名
				String action = "放到弃牌堆";
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				if (pMsg.toZone == 1)
					action = "放到牌堆顶";
				PlayCard c = null;
				for(byte i = 0; i < pMsg.data.length; i++){
					c = GameTable.GetPlayCard(pMsg.data[i]);
					c.setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
					g.AddShowCard(c);
					cardsNm += (c.getColor() + c.getNum() + "【" + c.getName() + "】 ");
				}
				// Passes the last card from the loop above.
				g.m_midText.AddText(warrNm + "攻心将卡牌", action, c);
				g.his.add(pMsg.srcSeatId, String.format("%1$s『攻心』%2$s：%3$s", warrNm, action, cardsNm), -1);
			}
			break;
		}
		case 306: {//业炎
			if (pMsg.data != null && pMsg.data.length > 0) {
				String warrNm = "你";//角色名
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				PlayCard[] c = new PlayCard[pMsg.data.length];
				for(byte i = 0; i < pMsg.data.length; i ++) {
					c[i] = GameTable.GetPlayCard(pMsg.data[i]);
					c[i].setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
					g.his.add(pMsg.srcSeatId, String.format("%1$s『业炎』弃牌：%2$s", warrNm, c[i].getColor() + c[i].getNum() + "【" + c[i].getName() + "】 "), -1);
				}
				g.AddShowCard(c, pMsg.srcSeatId);
			}
			break;
		}
		case 307: //七星 移动卡到七星区
		{
			// Spell 307 sets the star count absolutely from cardCnt. Spells 308 and 309 subtract,
			// e.g. 7 stars minus 2 discarded leaves 5.
			if ((pMsg.fromZone == 1 && pMsg.toZone == 4) || (pMsg.fromZone == 4 && pMsg.toZone == 4)) {
				g.setQiXingNum(pMsg.cardCnt);
				g.refreshQiXingButton();
			}
			if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.data != null) {
				zym.pt(("qixing, data.len=" + pMsg.data.length));
				if ((pMsg.fromZone == 1 && pMsg.toZone == 4) || (pMsg.fromZone == 4 && pMsg.toZone == 4)) {
					// For these two zone pairs my star list is rebuilt from data, not appended to.
					GameTable.m_me.clearQiXingCards();
					for (int i = 0; i < pMsg.data.length; i++) {
						GameTable.m_me.addQiXingCard(GameTable.GetPlayCard(pMsg.data[i]));
					}
				} else if (pMsg.fromZone == 4 && pMsg.toZone == 5) {
					for (int i = 0; i < pMsg.data.length; i++) {
						GameTable.m_me.removeQiXingCard(pMsg.data[i]);
					}
				} else if (pMsg.fromZone == 5 && pMsg.toZone == 4) {
					for (int i = 0; i < pMsg.data.length; i++) {
						PlayCard card = GameTable.GetPlayCard(pMsg.data[i]);
						GameTable.m_me.addQiXingCard(card);
						// Moving from hand to stars also takes the card out of my hand here. The
						// final step below then finds nothing more to remove for that id.
						GameTable.m_me.m_handCardList.remove(card);
					}
				}
				
				if (g.mUiKuangFeng_DaWu != null) {
					g.mUiKuangFeng_DaWu.setCards(GameTable.m_me.getQiXingCards(), true);
				}
			}
			break;
		}
		case 308: //狂风 七星弃牌
		{
			if (pMsg.fromZone == 4 && pMsg.toZone == 2) {
				g.setQiXingNum(g.getQiXingNum() - pMsg.cardCnt);
				g.refreshQiXingButton();
			}
			if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.data != null) {
				zym.pt(("kuangfeng, data.len=" + pMsg.data.length));
				if (pMsg.fromZone == 4 && pMsg.toZone == 2) {
					for (int i = 0; i < pMsg.data.length; i++) {
						GameTable.m_me.removeQiXingCard(pMsg.data[i]);
					}
					if (g.mUiKuangFeng_DaWu != null) {
						g.mUiKuangFeng_DaWu.setCards(GameTable.m_me.getQiXingCards(), true);
					}
				}
			}
			String warrNm = "你";//角色名
			if (pMsg.srcSeatId != GameTable.m_mySeat) {
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			}
			String cardsNm = "";
			if (pMsg.data != null && pMsg.data.length > 0) {
				PlayCard[] c = new PlayCard[pMsg.data.length];
				for (byte j = 0; j < pMsg.data.length; j++) {		
					c[j] = GameTable.GetPlayCard(pMsg.data[j]);		
					c[j].setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
					cardsNm += (c[j].getColor() + c[j].getNum() + "【" + c[j].getName() + "】 ");
				}
				g.AddShowCard(c, pMsg.srcSeatId);
				g.his.add(pMsg.srcSeatId, String.format("%1$s『狂风』弃掉七星牌：%2$s", warrNm, cardsNm), -1);
			}
			break;
		}
		case 309: //大雾 七星弃牌
		{
			if (pMsg.fromZone == 4 && pMsg.toZone == 2) {
				g.setQiXingNum(g.getQiXingNum() - pMsg.cardCnt);
				g.refreshQiXingButton();
			}
			if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.data != null) {
				zym.pt(("dawu, data.len=" + pMsg.data.length));
				if (pMsg.fromZone == 4 && pMsg.toZone == 2) {
					for (int i = 0; i < pMsg.data.length; i++) {
						GameTable.m_me.removeQiXingCard(pMsg.data[i]);
					}
					if (g.mUiKuangFeng_DaWu != null) {
						g.mUiKuangFeng_DaWu.setCards(GameTable.m_me.getQiXingCards(), false);
					}
				}
				g.delSelChar();
			}
			String warrNm = "你";//角色名
			if (pMsg.srcSeatId != GameTable.m_mySeat) {
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			}
			String cardsNm = "";
			if (pMsg.data != null && pMsg.data.length > 0) {
				PlayCard[] c = new PlayCard[pMsg.data.length];
				for (byte j = 0; j < pMsg.data.length; j++) {		
					c[j] = GameTable.GetPlayCard(pMsg.data[j]);		
					c[j].setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
					cardsNm += (c[j].getColor() + c[j].getNum() + "【" + c[j].getName() + "】 ");
				}
				g.AddShowCard(c, pMsg.srcSeatId);
				g.his.add(pMsg.srcSeatId, String.format("%1$s『大雾』弃掉七星牌：%2$s", warrNm, cardsNm), -1);
			}
			break;
		}
		case 310:
		{			
			// Unlike the seat-to-seat group above, spell 310 decides face-up animation by the
			// caster's seat, not by source or target.
			g.m_renDeIsMe = pMsg.srcSeatId == GameTable.m_mySeat;
			g.m_renDeCount = pMsg.cardCnt;
			if(g.m_renDeIsMe){
				for(byte i = 0; i < pMsg.cardCnt; i++){
					PlayCard pc = GameTable.GetPlayCard(pMsg.data[i]);
					MoveCard c = new MoveCard();
					c.m_card = pc;
					
					if(pMsg.fromId == GameTable.m_mySeat)
					{
						c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
						c.setSrcY(g.getMeHandCardPos(c.m_card)[1]);
					}else
					{
						c.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)]+17+g.m_rendDeOff*i);
						c.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]+5);
					}
					if(pMsg.toId == GameTable.m_mySeat){
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand =  g.getMeHandCard(c.m_card);
					}else{
						c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17+g.m_rendDeOff*i;
						c.decY = (short)(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5);
					}
					c.m_isCard = true;
					c.setMeSpd();
					g.m_renDe.add(c);
				}
			}else{ 
				for(byte i = 0; i < pMsg.cardCnt; i++){
					MoveCard c = new MoveCard();
					c.m_isCard = false;
					if(pMsg.fromId == GameTable.m_mySeat)
					{
						c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
						c.setSrcY(g.getMeHandCardPos(c.m_card)[1]);
					}else
					{
						c.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)]+17+g.m_rendDeOff*i);
						c.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]+5);
					}
					if(pMsg.toId == GameTable.m_mySeat){
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand =  g.getMeHandCard(c.m_card);
					}else{
						c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]+17+g.m_rendDeOff*i;
						c.decY = GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]+5;
					}
					c.setOtherSpd();
					g.m_renDe.add(c);
				}
			}
			g.m_renDeFlag = true;
			break;
		}
		case 315: //神愤
		{
			if(pMsg.data == null || pMsg.data.length <= 0)
				break;
			String warrNm = "你";//角色名
			if(pMsg.srcSeatId != GameTable.m_mySeat)
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			PlayCard[] c = new PlayCard[pMsg.data.length];
			for(byte i = 0; i < pMsg.data.length; i ++)
			{
				c[i] = GameTable.GetPlayCard(pMsg.data[i]);
				c[i].setCardInfo(3,GameTable.GetPlayer(pMsg.fromId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
				String cardNm = c[i].getColor() + c[i].getNum() + "【" + c[i].getName() + "】 ";
				g.his.add(pMsg.srcSeatId, String.format("%1$s『神愤』弃牌：%2$s", warrNm, cardNm), -1);
			}
			g.AddShowCard(c, pMsg.fromId);
			break;
		}
		case 401:{//落英
			if (pMsg.fromZone == 2 && pMsg.toZone == 2) { //选择
				if(pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.cardCnt > 1) {
					if (g.mUiLuoYing == null) {
						g.mUiLuoYing = new UI_LuoYing();
					}
					g.mUiLuoYing.setCountDown(UI_LuoYing.getStaticCountDown());
					g.mUiLuoYing.setCards(pMsg.data);
					g.mUiLuoYing.setControling(true);
				}
			}
			else if (pMsg.fromZone == 2 && pMsg.toZone == 5) {//移动卡牌
				if (g.mUiLuoYing != null)
					g.mUiLuoYing.dismiss();
				if (pMsg.data != null && pMsg.data.length > 0) {
					PlayCard pc;
					MoveCard c;
					int srcX;
					for(byte i = 0; i < pMsg.data.length; i++) {
						pc = GameTable.GetPlayCard(pMsg.data[i]);
						c = new MoveCard();
						c.m_card = pc;
						c.m_isCard = true;
						srcX = GameTable.sWidth>>1; 
						if (g.showCard != null && g.showCard.size() > 0) {
							srcX = g.showCard.lastElement().m_card.x2;
						}
						for(MoveCard movec : g.showCard) {
							if (movec.m_card.GetCardId() == pMsg.data[i]) {
								srcX = movec.m_card.x2;
								movec.m_card.setCardInfo(3,GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
								break;
							}
						}
						c.setSrcX(srcX);
						c.setSrcY(g.m_showCardY / 2);
						
						if (pMsg.srcSeatId == GameTable.m_mySeat) {
							c.decX = g.getMeHandCardPos(c.m_card)[0];
							c.decY = g.getMeHandCardPos(c.m_card)[1];
							c.m_hand =  g.getMeHandCard(c.m_card);
							c.setMeSpd();
							g.setCardDark();
						} else {
							c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.srcSeatId)]+17;
							c.decY = (short)(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.srcSeatId)]+5);
							c.setOtherSpd();
						}
						g.m_renDe.add(c);
					}
				}
			}
			break;
		}
		case 413: {//补益
			String cardsNm = "";
			String warrNm = "你";//角色名
			String action = "弃一张牌";//行动名
			if (pMsg.srcSeatId != GameTable.m_mySeat)
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			// The log line is written even when toZone is not 5, in which case it names no cards.
			if (pMsg.toZone == 5) {
				for(byte i = 0; i < pMsg.data.length; i++)
				{
					PlayCard c = GameTable.GetPlayCard(pMsg.data[i]);
					c.setCardInfo(3,GameTable.GetPlayer(pMsg.fromId).GetCharacterCard().GetCardId(),0,pMsg.spellId);
					g.AddShowCard(c);
					cardsNm += (c.getColor() + c.getNum() + "【" + c.getName() + "】 ");
				}
			}
			g.his.add(pMsg.srcSeatId, String.format("%1$s『补益』%2$s：%3$s", warrNm, action, cardsNm), -1);
			break;
		}
		default:
			break;
		}
		//从我的手牌中移除移出的牌
		if(5 == pMsg.fromZone && pMsg.fromId == GameTable.m_me.m_seatId){
			for(int j = 0; j < pMsg.dataCnt; j++){
				for(int i = 0; i < GameTable.m_me.m_handCardList.size(); i++){
					if(GameTable.m_me.m_handCardList.elementAt(i).GetCardId() == pMsg.data[j]){
						GameTable.m_me.m_handCardList.removeElementAt(i);
						break;
					}
				}
			}
			g.setHandCardsAnim(true);
		}
	}
	
}

package com.bf.sgs;

import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgRoleOptTargetNtf;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.spell.Spell_QuHu;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.xml.SpellDatParser;

import java.util.ArrayList;

public class DealMsg {

	// Handles a role option target notice: reads the spell and seat data, sets up the
	// prompt text, buttons and pending actions for the local player, and routes
	// the remaining spell notices to their UI.
	void ProcessRoleTargetNtf(GameTable g,MsgRoleOptTargetNtf pMsg)
	{
		Player  pOpt = GameTable.GetPlayer(pMsg.optSeatId);
		String targetSeat = "NULL";
		String causeSeat = "NULL";
		String spellName = "NULL";
		// When the acting seat is unknown, spellName, targetSeat and causeSeat all stay "NULL" and
		// later prompt text shows that.
		if(pOpt!=null)
		{
			// The returned name is not used.
			pOpt.GetCharacterName();
			Spell spell = SpellDatParser.getSpell(pMsg.spellId);
			if(null == spell) {
				// A spell id with no data entry still gets a name that includes the numeric id, so
				// the prompt text is never left empty.
				spellName = "NULL_SPELL"+(int)pMsg.spellId;
			} else {
				spellName = spell.GetName();
			}
			
			if(GameTable.GetPlayer(pMsg.targetSeatId)!=null) {
				targetSeat = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
			}
			if(GameTable.GetPlayer(pMsg.spellCasterSeat)!=null) {
				causeSeat = GameTable.GetPlayer(pMsg.spellCasterSeat).GetCharacterName();
			}
		}
		
		// The timer is shown for whichever seat acts, not only the local one.
		g.setTimeBar(pMsg.optSeatId, pMsg.timeOut);
		zym.pt("pMsg"+(int)pMsg.spellId);
		// Everything in this block sets up the local player's own prompt. Other seats only get the
		// card darkening below.
		if(pMsg.optSeatId==GameTable.m_mySeat)
		{
			g.setCardDark();
			g.delSelButton();
			// A targetSeatId of -1 means there is no target. Otherwise the target's hand size,
			// equipment count and equipment cards are copied into the d_spell fields, stored as
			// bytes, for the card-pick UI to read.
			if( pMsg.targetSeatId != -1 )
			{
				g.d_spellPlayer=GameTable.GetPlayer(pMsg.targetSeatId);
				g.d_spellhandCount = (byte)g.d_spellPlayer.m_handCardCount;
				g.d_spellequipCount = (byte)g.d_spellPlayer.GetEquipCardCount();
				// The array length matches the equipment count read just above, so the copy loop
				// stays within the equipment list.
				g.d_spellequipHand = new PlayCard[g.d_spellequipCount];
				for(byte i = 0; i < g.d_spellequipCount; ++i)
				{
					g.d_spellequipHand[i]=g.d_spellPlayer.m_equipCardList.elementAt(i);
				}
			}
			
			String szSrcName = GameTable.GetPlayer(pMsg.spellCasterSeat).GetCharacterName();
			// -1 in each selection index means nothing has been picked yet. They are cleared
			// before every prompt so a choice from an earlier prompt does not carry over.
			g.d_spellHandSel = -1;
			g.d_spellEquipSel = -1;
			g.d_spellJudgeSel =  -1;
			
			if( pMsg.spellId == 5 )
			{
				g.d_spellId = 0;
				// Each card-pick prompt pairs a d_spellId with a m_spellFont value. Those two
				// fields, together with m_flagSpell, drive the pick UI.
				g.m_spellFont = 403;
				g.m_flagSpell = true;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
				g.m_flagText = false;
			}
			else if( pMsg.spellId == 201)
			{
				g.d_spellId = 2;
				g.m_spellFont = 408;
				
				g.szmsg = "请选择要弃掉的卡牌";
				g.m_flagSpell = true;
				g.m_flagText = true;
			}
			else if( pMsg.spellId == 125)
			{
				if(pMsg.optType==2)
				{
					g.d_spellId = 2;
					g.m_spellFont = 429;

					g.szmsg = "请选择要弃掉的卡牌";
					g.m_flagSpell = true;
				}
				else
				{
					String Name=GameTable.GetPlayer(pMsg.spellCasterSeat).GetCharacterName();
					g.szmsg = "是否对"+Name+"出【杀】，否则"+Name+"可以弃掉你一张牌";
					
					// The third argument 1, shared with the other prompts that ask for a kill
					// card, is paired with the target seat added as a destination.
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,1,GameTable.m_mySeat);
					pAction.AddDestSeatId(pMsg.targetSeatId);
					if(pAction != null){
						g.AddAction(pAction);						
					}
					
					g.setCardLight();
					g.setCardCue();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
				g.m_flagText = true;
			}
			else if( pMsg.spellId == 409 )
			{
				if(pMsg.optType==2)
				{
					g.m_spellFont = 430;
					g.d_spellId = 2;
					g.m_flagSpell = true;
					g.szmsg = "请选择要弃掉的卡牌";
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				}
				else
				{
					g.szmsg = "请选择一名目标";
					
					// The acting seat is both caster and receiver of this action, and optType is
					// stored as its spell type.
					Action_SpellEffect action=new Action_SpellEffect(pMsg.optSeatId,pMsg.spellId,pMsg.spellId,pMsg.optSeatId);
					action.m_spellType=pMsg.optType;
					g.AddAction(action);
					g.m_flagText = true;
					// Spell state 1 marks the spell as in use while the target is chosen.
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.ActiveCancelPlayButton(true);
				}
			}
			else if( pMsg.spellId == 47 || pMsg.spellId == 100 || pMsg.spellId == 114 )
			{
				if(pMsg.optType==2)
				{
					g.d_spellId = 2;
					if(pMsg.spellId == 47)
					{
						g.m_spellFont = 406;
						g.szmsg = "请选择要获得的卡牌";
					}
					else if(pMsg.spellId == 100)
					{
						g.m_spellFont = 420;
						g.szmsg = "请选择要弃掉的卡牌";
					}
					else if(pMsg.spellId == 114)
					{
						g.m_spellFont = 421;
						g.szmsg = "请选择要获得的卡牌";
					}
					g.m_flagText = true;
					g.m_flagSpell = true;
				}
			}
			else if( pMsg.spellId == 407 )
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,pMsg.targetSeatId);
				if(pAction != null){
					g.AddAction(pAction);						
				}
				g.szmsg = "\u8bf7\u9009\u62e9\u4e00\u724c\u7ea2\u6843\u624b\u724c\u7ed9\u6cd5\u6b63\u6216\u8005\u70b9\u51fb\u300e\u53d6\u6d88\u300f\u5931\u53bb1\u70b9\u4f53\u529b";
				g.m_flagText = true;
				g.setCardColorLight(0);
				
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 410 )
			{
				g.m_guanXinFlag = true;
				g.m_guanXinType = 1;
				
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
			}
			else if( pMsg.spellId == 408 )
			{
				if(pMsg.optType==2)
				{
					g.d_spellId = 2;
					g.m_spellFont = 416;
					g.szmsg = "请选择要获得的卡牌";
					g.m_flagText = true;
					g.m_flagSpell = true;
				}
				else
				{
					// Cleared before lighting cards so an earlier selection is not offered for
					// giving away.
					g.useCard.clear();
					g.szmsg = "\u4f60\u662f\u5426\u8981\u628a\u5f97\u5230\u7684\u5361\u724c\u5206\u7ed9\u5176\u4ed6\u73a9\u5bb6,\u70b9\u51fb\u300e\u53d6\u6d88\u300f\u653e\u5f03\u64cd\u4f5c\u3002";
					g.m_flagText = true;
					zym.pt("pMsg.targetSeatId"+(int)pMsg.targetSeatId);
					Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,pMsg.targetSeatId);
					if(pAction != null){
						g.AddAction(pAction);
					}
					// All 8 slots are cleared, then only slot 0 holds the card named by param. A
					// count of 8 is assumed here, unlike the length-based loops elsewhere.
					for(byte i = 0; i < 8; ++i)
					{
						GameTable.m_otherCardList[i] = null;
					}
					GameTable.setSpellStateById(pMsg.spellId, 1);
					GameTable.m_otherCardList[0] = GameTable.GetPlayCard(pMsg.param);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					// The spell's own button is hidden while this choice is pending.
					GameTable.setSpellVisBySpellId(pMsg.spellId, false);
				}
			}
			else if( pMsg.spellId == 56 )
			{
				// 挑选颜色
				if(pMsg.optType == 14)
				{
					g.m_fanJianFlag = true;
					g.szmsg = szSrcName+"对你使用了『反间』，请选择一种花色";
					g.m_flagText = true;
				}
				else if(pMsg.optType == 3)
				{
					g.m_flagSpell = true;
					g.d_spellId = 1;
					g.m_spellFont = 410;
					g.m_fanJianFlag = false;
				}
			}
			else if( pMsg.spellId == 44 )
			{
				g.d_spellId = 1;
				g.m_spellFont = 409;
				g.m_flagSpell = true;
				g.szmsg = "请选择要获得的手牌";
				g.m_flagText = true;
			}
			else if( pMsg.spellId == 208 || pMsg.spellId == 429 )
			{
				g.d_spellId = 1;
				if(pMsg.spellId == 429)
					g.m_spellFont = 432;
				else
					g.m_spellFont = 426;

				g.m_flagSpell = true;
				g.szmsg = "请选择要获得的手牌";
				g.m_flagText = true;
			}
			else if( pMsg.spellId == 30)
			{
				g.d_spellId = 5;
				g.m_spellFont = 405;
				
				g.m_flagSpell = true;
				g.szmsg = "请选择要弃掉的马";
				g.m_flagText = true;
			}
			else if( pMsg.spellId == 4)
			{
				g.d_spellId = 0;
				g.m_spellFont = 402;
				
				g.m_flagSpell = true;
				g.szmsg = "请选择要获得的卡牌";
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
			}
			else if( pMsg.spellId == 6 )
			{
				if(pMsg.optType==9)
				{
					// only one card left to take: pick it without asking
					byte k = 0;
					PlayCard tmp = null;
					for(int i = 0; i < GameTable.m_otherCardList.length; ++i )
					{
						if( GameTable.m_otherCardList[i] != null && GameTable.m_otherCardList[i].charId == -1 )
						{
							++k;
							tmp = GameTable.m_otherCardList[i];
						}
					}
					if( k == 1 )
					{
						GameTable.SendSelHandCard((short)6, (short)(tmp.GetCardId()));
						return;
					}
				}
				g.szmsg = szSrcName+"使用了『五谷丰登』，请选择你的卡牌：";
				for(int i = 0; i < GameTable.m_otherCardList.length; ++i )
				{
					if( GameTable.m_otherCardList[i] != null )
					{
						GameTable.m_otherCardList[i].m_isLight = true;
					}
				}
				g.m_flagSpell = false;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
				g.m_flagText = true;
			}
			else if( pMsg.spellId == 9 )
			{
				g.szmsg = szSrcName+"使用了『南蛮入侵』，你是否使用『杀』？";
				g.m_flagText = true;

				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,1,GameTable.m_mySeat);
				if(pAction != null){
					g.AddAction(pAction);						
				}
				
				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 8 )
			{
				g.szmsg = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName()+"对你决斗，你是否使用『杀』？";
				g.m_flagText = true;
				
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,1,GameTable.m_mySeat);
				if(pAction != null){
					g.AddAction(pAction);						
				}

				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if(pMsg.spellId==10)
			{
				g.szmsg = szSrcName+"使用了『万箭齐发』，你是否使用『闪』？";
				g.m_flagText = true;

				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,2,GameTable.m_mySeat);
				if(pAction != null){
					g.AddAction(pAction);						
				}
				
				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if(pMsg.spellId==52 || pMsg.spellId==422)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,52,pMsg.targetSeatId);
				// Both 52 and 422 build the action with 52 as its third argument and spell type
				// 11, so they behave the same from here on.
				pAction.m_spellType = 11;
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.szmsg = "\u4f60\u662f\u5426\u8981\u628a\u5f97\u5230\u7684\u5361\u724c\u5206\u7ed9\u5176\u4ed6\u73a9\u5bb6,\u70b9\u51fb\u300e\u53d6\u6d88\u300f\u653e\u5f03\u64cd\u4f5c\u3002";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 120 )
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				pAction.m_spellType = 3;
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.szmsg = "\u9009\u62e9\u5f20" + pMsg.param + "\u5361\u724c\uff0c\u4ea4\u7ed9\u624b\u724c\u6570\u6700\u5c11\u7684\u4e00\u4e2a\u73a9\u5bb6";
				g.m_flagText = true;
				// The expected discard count follows param, the number sent with the notice.
				g.disCardCount = pMsg.param;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			}
			else if( pMsg.spellId == 45 )
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.szmsg = "\u4f60\u662f\u5426\u8981\u53d1\u52a8\u300e\u6d1b\u795e\u300f?";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 26)
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,1,GameTable.m_mySeat);
				if(pAction != null){
					g.AddAction(pAction);
				}
				
				String Name=GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
				g.szmsg=Name+"使用了闪，你是否要发动『青龙偃月刀』技能 ,追杀对方";
				g.m_flagText = true;
				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 43 )
			{
				if(pMsg.optType==17)
				{
					// Seven bytes: the seat, a 1, the 2-byte id 43, a byte 1, then the 2-byte
					// short 1. This reply is sent straight away with no prompt shown.
					byte[] p=new byte[2+5];
					int index = 0;
					p[index++] = GameTable.m_mySeat;
					p[index++] = 1;
					index = zym.insertShortToPack((short)43, p, index);
					p[index++] = (byte)1;
					zym.insertShortToPack((short)1, p, index);
					GameTable.SendPacket(p, 21220);
					
					zym.pt("fasong hujia");
				}
				else if(pMsg.optType==7)
				{
					Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,2,GameTable.m_mySeat);
					g.AddAction(pAction);
					g.setCardLight();
					g.szmsg = szSrcName+"使用了『护驾』，你是否替"+szSrcName+"出『闪』？";
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			}
			else if( pMsg.spellId == 32 )
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,1,GameTable.m_mySeat);
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.szmsg = szSrcName+"\u4f7f\u7528\u4e86\u300e\u6fc0\u5c06\u300f\uff0c\u4f60\u662f\u5426\u4f7f\u7528\u300e\u6740\u300f\uff1f";
				g.m_flagText = true;
				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 24 )
			{
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(1);
				pAc.m_spellId = 24;
				g.disCardCount = 1;
				if(pAc != null){
					g.AddAction(pAc);
				}
				g.szmsg = szSrcName+"\u5bf9\u4f60\u6740\uff0c\u89e6\u53d1\u300e\u96cc\u96c4\u53cc\u80a1\u5251\u300f,\u9009\u62e9\u724c\u300e\u786e\u5b9a\u300f\u5f03\u4e00\u5f20\u724c \u6216\u300e\u53d6\u6d88\u300f\u8ba9\u5bf9\u65b9\u6478\u4e00\u5f20\u724c";
				g.m_flagText = true;
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 14 )
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,1,GameTable.m_mySeat);
				pAction.AddDestSeatId(pMsg.targetSeatId);
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.szmsg = szSrcName+"\u5bf9\u4f60\u4f7f\u7528\u4e86\u300e\u501f\u5200\u6740\u4eba\u300f\uff0c\u4f60\u662f\u5426\u4f7f\u7528\u300e\u6740\u300f?";
				g.m_flagText = true;
				g.SetAllPlayerActive(false);
				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 49 )
			{
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(2);
				pAc.m_spellId = 49;
				g.disCardCount = 2;
				if(pAc != null){
					g.AddAction(pAc);
				}
				g.szmsg = szSrcName+"\u5bf9\u4f60\u4f7f\u7528\u300e\u521a\u70c8\u300f,\u4f60\u53ef\u9009\u62e9\u300e\u786e\u5b9a\u300f\u5f03\u4e24\u5f20\u624b\u724c\u300e\u53d6\u6d88\u300f\u4f53\u529b\u51cf\u4e00\u3002";
				g.m_flagText = true;
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 81 )
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.m_flagText = true;
				g.m_flagZY = true;
				g.ActiveConfirmPlayButton(true);
				g.buttonAble = true;
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 77 )
			{
				if(pMsg.optType == 15)
				{
					// Discard count is the card list size minus one plus the current hp. For
					// example, 4 cards at hp -1 give 4-1-1 = 2.
					g.buQudisCardCount = (byte)(g.BuQuCardList.size() - 1 + GameTable.m_me.GetCurHp());
					// Animation frame is reset so the mark list starts drawing from its first
					// frame.
					g.b_buquEnter.frameId = 0;
					g.m_flagBQ = true;
					// A sum of zero, for example 2 cards at hp -1, is raised to 1 so the prompt
					// always asks for at least one card.
					if(g.buQudisCardCount == 0)
					{
						g.buQudisCardCount++;
					}
					g.szmsg = "\u8bf7\u5f03\u6389" + (int)g.buQudisCardCount + "\u5f20\u300e\u4e0d\u5c48\u300f\u72b6\u6001\u5361\u724c";
					g.m_flagText = true;
				}
			}
			else if( pMsg.spellId == 202 )
			{
				g.szmsg = "\u4f60\u7684\u300e\u5eb8\u8086\u300f\u6280\u80fd\u53d1\u52a8,\u8bf7\u5f03\u6389" + pMsg.param + "\u5f20\u624b\u724c\u6216\u8005\u88c5\u5907";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				if(pAc != null)
				{
					pAc.SetSrcSeatId(pMsg.optSeatId);
					pAc.SetDisCardCount(pMsg.param);
					g.disCardCount = pMsg.param;
					pAc.isDisEq = true;
					g.AddAction(pAc);
				}
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			}
			else if( pMsg.spellId == 210 )
			{
				g.szmsg = "\u4f60\u7684\u300e\u6e83\u56f4\u300f\u6280\u80fd\u53d1\u52a8,\u8bf7\u5f03\u6389" + pMsg.param + "\u5f20\u724c";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				if(pAc != null)
				{
					pAc.SetSrcSeatId(pMsg.optSeatId);
					pAc.SetDisCardCount(pMsg.param);
					pAc.m_spellId = 210;
					g.disCardCount = pMsg.param;
					pAc.isDisEq = true;
					g.AddAction(pAc);
				}
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			}
			else if( pMsg.spellId == 315 )
			{
				g.szmsg = "\u300e\u795e\u6124\u300f\u6280\u80fd\u53d1\u52a8\uff0c\u8bf7\u5f03\u6389" + pMsg.param + "\u5f20\u624b\u724c";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSpellId(pMsg.spellId);
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(pMsg.param);
				g.disCardCount = pMsg.param;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			}
			else if( pMsg.spellId == 0 )
			{
				if(pMsg.optType == 22)
				{
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
					if(pAction != null){
						g.AddAction(pAction);
					}
					g.szmsg = GameTable.GetPlayer(pMsg.param).GetCharacterName()+"\u8fdb\u5165\u91cd\u6574\u9636\u6bb5\uff0c\u4f60\u662f\u5426\u8981\u6478\u4e00\u5f20\u5361\u724c";
					g.m_flagText = true;
					// The spell type is set after the action has been queued. It is set on the
					// same object passed to AddAction.
					pAction.m_spellType = 22;
					g.ActiveConfirmPlayButton( true );
					g.setCancel(true);
					g.ActiveCancelPlayButton( true );
				}
			}
			else if(pMsg.spellId==351)
			{
				// Only a flag is raised here. No action or buttons are set up.
				g.m_flagXL = true;
			}
			else if(pMsg.spellId==96)
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				if(pAction != null){
					g.AddAction(pAction);						
				}
				g.szmsg = "你是否发动八阵";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				
				GameTable.setSpellLight();
			}
			else if( pMsg.spellId == 107 )
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.szmsg = "\u662f\u5426\u53d1\u52a8"+szSrcName+"\u7684\u6280\u80fd\u9882\u5a01\uff0c\u8ba9"+szSrcName+"\u6478\u4e00\u5f20\u724c";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 108 || pMsg.spellId == 112 )
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				pAction.m_spellType = 24;
				if(pAction != null){
					g.AddAction(pAction);
				}
				if(pMsg.spellId == 108)
				{
					if(pMsg.optType != 2)
					{
						Player dest = GameTable.GetPlayer(pMsg.targetSeatId);
						Player src = GameTable.GetPlayer(GameTable.m_mySeat);
						// Lost hp is max minus current. For example, 4 max and 1 current gives 3,
						// used both as the draw count and the discard count in the text.
						int lossHp = src.GetMaxHp() - src.GetCurHp();
						String szdestName = "";
						if(dest != null)
						{
							szdestName = dest.GetCharacterName();
						}
						g.szmsg = "\u70b9\u786e\u5b9a\u8ba9"+szdestName+"\u6478"+lossHp
								+"\u5f20\u724c \u7136\u540e\u5f03\u4e00\u5f20\u724c,\u70b9\u53d6\u6d88\u8ba9"+szdestName
								+"\u6478\u4e00\u5f20\u724c\uff0c\u5f03\u6389"+lossHp+"\u5f20\u724c";
						g.m_flagText = true;
						g.ActiveConfirmPlayButton(true);
						g.setCancel(true);
						g.ActiveCancelPlayButton(true);
					}
					else
					{
						// Equipment may be discarded here too, so both hand and equipment cards
						// are lit below.
						Action_DisCard pAc = new Action_DisCard();
						pAc.SetSrcSeatId(pMsg.optSeatId);
						pAc.SetDisCardCount(pMsg.param);
						pAc.m_spellId = 108;
						g.disCardCount = pMsg.param;
						pAc.isDisEq = true;
						if(pAc != null){
							g.AddAction(pAc);
						}
						g.szmsg = szSrcName+"\u53d1\u52a8\u4e86\u82f1\u9b42\uff0c\u8bf7\u5f03\u6389"+pMsg.param+"\u5f20\u724c";
						g.m_flagText = true;
						for(int i=0;i<GameTable.m_me.m_handCardList.size();i++)
						{
							GameTable.m_me.m_handCardList.elementAt(i).m_isLight = true;
						}
						for(int i=0;i<GameTable.m_me.m_equipCardList.size();i++)
						{
							GameTable.m_me.m_equipCardList.elementAt(i).m_isLight = true;
						}
						g.ActiveConfirmPlayButton(true);
					}
				}
				else
				{
					g.szmsg = "\u662f\u5426\u53d1\u52a8"+szSrcName
							+"\u7684<\u66b4\u8650>\u8fdb\u884c\u5224\u5b9a\uff0c\u5982\u679c\u7ed3\u679c\u4e3a\u9ed1\u6843\uff0c"
							+szSrcName+"\u5c06\u56de\u590d1\u70b9\u4f53\u529b";
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			}
			else if( pMsg.spellId == 111 )
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				pAction.m_spellType = 24;
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.szmsg = "\u5d29\u574f\u53d1\u52a8\uff0c\u70b9\u786e\u5b9a\u51cf\u5c11\u4f53\u529b\u4e0a\u9650;\u70b9\u53d6\u6d88\u51cf\u5c11\u4f53\u529b";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				GameTable.setSpellLight();
			}
			else if( pMsg.spellId == 126 )
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				pAction.m_spellType = 24;
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.szmsg = "\u5fd7\u7ee7\u6280\u80fd\u89c9\u9192\uff0c\u70b9\u786e\u5b9a\u56de\u590d\u4e00\u70b9\u4f53\u529b;\u70b9\u53d6\u6d88\u6478\u4e24\u5f20\u724c";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 128 )
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				pAction.m_spellType = 24;
				if(pAction != null){
					g.AddAction(pAction);
				}
				g.szmsg = "\u8bf7\u9009\u62e9\u4e00\u5f20\u8981\u5f03\u6389\u7684\u624b\u724c\u548c\u4e00\u540d\u9700\u8981\u989d\u5916\u56de\u5408\u7684\u89d2\u8272";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				GameTable.setSpellStateById(pMsg.spellId, 1);
				GameTable.setSpellVisBySpellId(pMsg.spellId, false);
				g.setCardLight();
			}
			else if( pMsg.spellId == 127 )
			{
				g.szmsg = szSrcName+"\u7684\u4eab\u4e50\u6280\u80fd\u88ab\u89e6\u53d1\uff0c\u8bf7\u5f03\u63891\u5f20\u57fa\u672c\u724c\uff0c\u5426\u5219\u8be5\u6740\u65e0\u6548";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSpellId(pMsg.spellId);
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(1);
				g.disCardCount = 1;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 137 )
			{
				g.szmsg = "\u60b2\u6b4c\u5224\u5b9a\u724c\u4e3a\u6885\u82b1\uff0c\u8bf7\u5f03\u63892\u5f20\u724c";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSpellId(pMsg.spellId);
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(2);
				pAc.isDisEq = true;
				g.disCardCount = 2;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			}
			else if( pMsg.spellId == 209 )
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,pMsg.targetSeatId);
				pAction.m_spellType = 24;
				pAction.param = pMsg.param;
				if(pAction != null){
					g.AddAction(pAction);
				}
				String p = "";
				if(GameTable.GetPlayer(pMsg.targetSeatId) != null)
				{
					p = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
				}
				// cannot give more cards than the hand and equipment hold
				int cnt = pMsg.param;
				Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				if(srcPlayer.GetHandCardCount() + srcPlayer.GetEquipCardCount() < pMsg.param)
				{
					cnt = srcPlayer.GetHandCardCount() + srcPlayer.GetEquipCardCount();
				}
				g.szmsg = "\u79bb\u9b42\u6280\u80fd\u88ab\u89e6\u53d1\uff0c\u8bf7\u9009\u62e9"+cnt+"\u5f20\u724c\u7ed9"+p;
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				for(int i=0;i<GameTable.m_me.m_handCardList.size();i++)
				{
					GameTable.m_me.m_handCardList.elementAt(i).m_isLight = true;
				}
				for(int i=0;i<GameTable.m_me.m_equipCardList.size();i++)
				{
					GameTable.m_me.m_equipCardList.elementAt(i).m_isLight = true;
				}
				GameTable.setSpellStateById(pMsg.spellId, 1);
				GameTable.setSpellVisBySpellId(pMsg.spellId, false);
			}
			else if( pMsg.spellId == 83 )
			{
				if(pMsg.optType == 4)
				{
					String SrcName = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
					PlayCard c = GameTable.GetPlayCard(pMsg.param);
					String t = c.getColor();
					int col = c.m_color;
					// For a target whose character card id is 30, a color 2 card is shown with
					// different suit text and handled as color 0. That changes which hand cards
					// light up for the matching discard.
					if(GameTable.GetPlayer(pMsg.targetSeatId).m_characterCard.m_id == 30 && c.GetColor() == 2)
					{
						t = "\u7ea2\u6843";
						col = 0;
					}
					g.szmsg = SrcName+"\u5c55\u793a\u4e86"+"\u300e"+t+"\u300f"+c.getName()
							+",\u8bf7\u5f03\u6389\u4e00\u5f20\u76f8\u540c\u82b1\u8272\u624b\u724c\u3002";
					g.m_flagText = true;
					// Cards picked for an earlier action are cleared so they do not count toward
					// this discard.
					g.useCard.clear();
					Action_DisCard pAc = new Action_DisCard();
					if(pAc != null)
					{
						pAc.SetSrcSeatId(pMsg.optSeatId);
						pAc.SetDisCardCount(pMsg.param);
						// The UI asks for exactly one card here, while the action's own count is
						// taken from param.
						g.disCardCount = 1;
						g.AddAction(pAc);
					}
					g.setCardColorLight(col);
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
				else if(pMsg.optType == 3)
				{
					g.szmsg = szSrcName+"\u5bf9\u4f60\u4f7f\u7528\u4e86\u300e\u706b\u653b\u300f,\u8bf7\u9009\u62e9\u4e00\u5f20\u5361\u724c\u7528\u4e8e\u5c55\u793a";
					g.m_flagText = true;
					Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
					if(pAction != null){
						g.AddAction(pAction);
					}
					for(int i=0;i<GameTable.m_me.m_handCardList.size();i++)
					{
						GameTable.m_me.m_handCardList.elementAt(i).m_isLight = true;
					}
					g.ActiveConfirmPlayButton(true);
					// All spell buttons are hidden while a hand card is chosen for display.
					GameTable.setSpellBtnsInvisible();
				}
			}
			else if( pMsg.spellId == 302 )
			{
				zym.pt("wuhun, opt="+(int)pMsg.optType);
				g.szmsg = "\u300e\u6b66\u9b42\u300f\u53d1\u52a8\uff0c\u9009\u62e9\u4e00\u540d\u89d2\u8272\u966a\u4f60\u4e0b\u5730\u72f1\u3002";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId,pMsg.spellId,pMsg.spellId,pMsg.optSeatId));
				Spell spell = GameTable.m_me.GetCharacterSpell(pMsg.spellId);
				if(spell != null)
				{
					spell.CanUse();
				}
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 310 )
			{
				if(1 == pMsg.optType)
				{
					g.szmsg = "\u8bf7\u9009\u62e9\u83b7\u5f97\u76ee\u6807\u7684\u4e00\u5f20\u6b66\u5668\u3001\u624b\u724c\u6216\u5ef6\u65f6\u9526\u56ca\u3002";
					g.m_flagText = true;
					g.d_spellId = 0;
					g.m_spellFont = 422;
					g.m_flagSpell = true;
				}
			}
			else if( pMsg.spellId == 305 )
			{
				zym.pt("qinyin, opt="+(int)pMsg.optType);
				g.szmsg = "\u300e\u7434\u97f3\u300f\u53d1\u52a8,\u9009\u62e9:<\u786e\u5b9a>\u6240\u6709\u4eba\u56de\u590d1\u70b9\u4f53\u529b,<\u53d6\u6d88>\u6240\u6709\u4eba\u5931\u53bb1\u70b9\u4f53\u529b";
				g.m_flagText = true;
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId,pMsg.spellId,pMsg.spellId,pMsg.optSeatId));
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 306 )
			{
				// reply with every living player's marks and the marked cards
				ArrayList<Player> yeyanPlayers = new ArrayList<>();
				for(int i=0;i<8;i++)
				{
					Player p = GameTable.GetPlayer(i);
					if(p != null && !p.IsDead() && p.mYeYan > 0)
					{
						yeyanPlayers.add(p);
					}
				}
				MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
				msg.seatId = GameTable.GetMySeatId();
				msg.SpellId = pMsg.spellId;
				// Reply layout, in shorts: the player count, the card count, a seat and mark pair
				// per player, then the card ids. For example, 2 players and 3 cards give 2*2+2+3 =
				// 9 shorts.
				msg.data = new short[yeyanPlayers.size() * 2 + 2 + GameTable.mYeYanCards.size()];
				msg.data[0] = (short)yeyanPlayers.size();
				msg.data[1] = (short)GameTable.mYeYanCards.size();
				for(int a=0;a<yeyanPlayers.size();a++)
				{
					msg.data[a * 2 + 2] = (short)yeyanPlayers.get(a).m_seatId;
					msg.data[a * 2 + 3] = (short)yeyanPlayers.get(a).mYeYan;
				}
				for(int a=0;a<GameTable.mYeYanCards.size();a++)
				{
					msg.data[yeyanPlayers.size() * 2 + 2 + a] = (short)GameTable.mYeYanCards.get(a).GetCardId();
				}
				// The 5 header bytes are the seat, a zero byte, the 2-byte spell id and a 1-byte
				// element count. The shorts take 2 bytes each, so 9 shorts make a 9*2+5 = 23 byte
				// packet.
				byte[] p = new byte[msg.data.length * 2 + 5];
				int index = 0;
				p[index++] = msg.seatId;
				p[index++] = 0;
				index = zym.insertShortToPack(msg.SpellId, p, index);
				// The element count goes out as a single byte, cast from the array length.
				p[index++] = (byte)msg.data.length;
				zym.insertShortArray(msg.data, p, index);
				GameTable.SendPacket(p, 21220);
			}
			else if( pMsg.spellId == 307 )
			{
				if( g.mUiQiXing == null )
				{
					// Created on first use, then reused and refilled for each notice.
					g.mUiQiXing = new UI_QiXing();
				}
				g.mUiQiXing.setCards(GameTable.m_me.getQiXingCards(), GameTable.m_me.GetHandCardList());
				g.mUiQiXing.show();
			}
			else if( pMsg.spellId == 313 )
			{
				zym.pt("qinyin, opt="+(int)pMsg.optType);
				g.szmsg = "\u300e\u65e0\u8c0b\u300f\u53d1\u52a8,\u9009\u62e9:<\u786e\u5b9a>\u5f03\u63891\u4e2a\u66b4\u6012\u6807\u8bb0,<\u53d6\u6d88>\u5931\u53bb1\u70b9\u4f53\u529b";
				g.m_flagText = true;
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId,pMsg.spellId,pMsg.spellId,pMsg.optSeatId));
				// Confirm can be used only when the player has rage marks left. Cancel is always
				// available.
				g.ActiveConfirmPlayButton(GameTable.m_me.mRage > 0);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 118 )
			{
				zym.pt("luanwu, opt="+(int)pMsg.optType);
				g.szmsg = "\u5bf9\u8ddd\u79bb\u6700\u8fd1\u7684\u89d2\u8272\u4f7f\u7528\u6740\uff0c\u5426\u5219\u5931\u53bb1\u70b9\u4f53\u529b";
				g.m_flagText = true;
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId,pMsg.spellId,1,pMsg.optSeatId));
				g.SetAllPlayerActive(false);
				g.setCardLight();
				g.setCardCue();
				g.setPlayersCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 413 )
			{
				g.szmsg = "\u8bf7\u9009\u62e9\u5c55\u793a\u76ee\u6807\u7684\u4e00\u5f20\u624b\u724c\u3002";
				g.m_flagText = true;
				// Created on first use and reused, with its countdown reset to this notice's
				// timeout.
				if(g.mUiBuYi == null)
				{
					g.mUiBuYi = new UI_BuYi();
				}
				g.mUiBuYi.setCountDown(pMsg.timeOut);
				// A self-target passes the real hand card ids. Any other target passes only the
				// count taken from its hand size at the start, which is set only when targetSeatId
				// is not -1.
				if(pMsg.targetSeatId == GameTable.m_mySeat)
				{
					int[] cardIds = new int[GameTable.m_me.m_handCardList.size()];
					for(int i=0;i<cardIds.length;i++)
					{
						cardIds[i] = GameTable.m_me.m_handCardList.get(i).GetCardId();
					}
					g.mUiBuYi.setCards(cardIds);
				}
				else
				{
					g.mUiBuYi.setCards(g.d_spellhandCount);
				}
				g.mUiBuYi.show();
			}
			else if( pMsg.spellId == 122 )
			{
				if(pMsg.optType==19)
				{
					Action_SpellEffect action=new Action_SpellEffect(pMsg.optSeatId,pMsg.spellId,pMsg.spellId,pMsg.optSeatId);
					action.m_spellType=pMsg.optType;
					g.AddAction(action);
					g.szmsg = "\u300e\u5de7\u53d8\u300f\u8df3\u8fc7\u6478\u724c\u9636\u6bb5\uff0c\u6700\u591a\u8bf7\u9009\u62e9\u4e24\u540d\u89d2\u8272\uff0c\u4ece\u4ed6\u4eec\u624b\u4e2d\u5404\u62bd\u53d6\u4e00\u5f20\u724c\u3002";
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
				else if(pMsg.optType==24)
				{
					Action_SpellEffect action=new Action_SpellEffect(pMsg.optSeatId,pMsg.spellId,pMsg.spellId,pMsg.optSeatId);
					action.m_spellType=pMsg.optType;
					g.AddAction(action);
					g.szmsg = "\u300e\u5de7\u53d8\u300f\u8df3\u8fc7\u51fa\u724c\u9636\u6bb5\uff0c\u9009\u62e9\u4e24\u540d\u89d2\u8272\uff0c\u4ea4\u6362\u5176\u5bf9\u5e94\u533a\u57df\u91cc\u7684\u724c\u3002";
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
				else if(pMsg.optType==3)
				{
					// Only the pick mode and font are set. No prompt text is written for this
					// optType.
					g.d_spellId = 1;
					g.m_spellFont = 461;
					g.m_flagSpell = true;
				}
			}
			else if( pMsg.spellId == 135 )
			{
				if(pMsg.optType==24)
				{
					g.szmsg = "\u300e\u5316\u8eab\u300f\u53d1\u52a8\uff0c\u8bf7\u58f0\u660e\u65b0\u6b66\u5c06\u65b0\u6280\u80fd\u3002";
					g.m_flagText = true;
					// Created on first use and reused. setOnlyShowing(false) makes it accept a
					// choice rather than only display.
					if(g.mUiHuaShenGL == null)
					{
						g.mUiHuaShenGL = new UI_HuaShenGl();
					}
					g.mUiHuaShenGL.setWarriors(GameTable.m_me.getFakeWarrList());
					g.mUiHuaShenGL.setOnlyShowing(false);
					g.mUiHuaShenGL.show();
				}
			}
			else if( pMsg.spellId == 405 )
			{
				g.szmsg = "\u8bf7\u9009\u62e9<\u786e\u5b9a>\u5bf9\u89c6\u4f5c\u51fa\u6740,<\u53d6\u6d88>\u4f60\u6478\u4e00\u5f20\u724c";
				g.m_flagText = true;
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,1,GameTable.m_mySeat);
				pAction.m_spellType = pMsg.optType;
				g.AddAction(pAction);
				g.SetAllPlayerActive(false);
				// Cards are darkened because this choice uses only the buttons, not a card.
				g.setCardDark();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 603 )
			{
				Action_SpellEffect action = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				action.m_spellType = pMsg.optType;
				g.AddAction(action);
				if(pMsg.optType == 2)
				{
					// spellName and targetSeat may still hold their "NULL" fallbacks here.
					g.szmsg = String.format("\u300e%s\u300f\uff0c\u9009\u62e9\u5f03\u6389%s\u4e00\u5f20\u724c\u3002", spellName, targetSeat);
					g.m_flagText = true;
					g.d_spellId = 2;
					g.m_spellFont = 460;
					g.m_flagSpell = true;
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				}
				else if(pMsg.optType == 24)
				{
					g.szmsg = String.format("\u300e%s\u300f\uff1a\u786e\u5b9a->\u81ea\u5df1\u6478\u4e00\u5f20\u724c\uff0c\u53d6\u6d88->\u5f03\u5bf9\u65b9\u4e00\u5f20\u724c\u3002", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					// the target has nothing to discard: only drawing is offered
					Player pTarget = GameTable.GetPlayer(pMsg.targetSeatId);
					if(pTarget != null && pTarget.GetHandCardCount() + pTarget.GetEquipCardCount() <= 0)
					{
						g.szmsg = String.format("\u300e%s\u300f\uff1a\u786e\u5b9a->\u81ea\u5df1\u6478\u4e00\u5f20\u724c\u3002", spellName);
						g.ActiveCancelPlayButton(false);
					}
				}
			}
			else if( pMsg.spellId == 604 )
			{
				Action_DisCard action = new Action_DisCard();
				action.SetSrcSeatId(pMsg.optSeatId);
				action.isDisEq = true;
				// Discard count is min(2, hand + equipment), so a player with 1 card discards 1
				// and one with no cards discards 0. The default of 2 applies only when the acting
				// player is unknown.
				int discardCnt = 2;
				if(pOpt != null)
				{
					discardCnt = pOpt.GetHandCardCount() + pOpt.GetEquipCardCount();
					if(discardCnt > 2)
					{
						discardCnt = 2;
					}
				}
				action.SetDisCardCount(discardCnt);
				// The UI count is kept equal to the action's count, so both check the same number
				// of selected cards.
				g.disCardCount = discardCnt;
				action.m_spellId = pMsg.spellId;
				g.AddAction(action);
				if(pMsg.optType == 24)
				{
					g.szmsg = String.format("\u300e%s\u300f\uff1a\u5f032\u5f20\u724c\uff08\u4e0d\u8db3\u5219\u5168\u5f03\uff09\uff0c\u518d\u64782\u5f20\u624b\u724c", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			}
			else if( pMsg.spellId == 213 )
			{
				Action_DisCard action = new Action_DisCard();
				action.SetSrcSeatId(pMsg.optSeatId);
				action.SetDisCardCount(pMsg.param);
				g.disCardCount = pMsg.param;
				action.m_spellId = pMsg.spellId;
				g.AddAction(action);
				if(pMsg.optType == 4)
				{
					g.szmsg = String.format("%s\u5bf9\u4f60\u53d1\u52a8\u300e%s\u300f\uff0c\u8bf7\u5f03\u4e24\u5f20\u624b\u724c\u3002", causeSeat, spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					// No cancel is offered here: the two-card discard must be made.
					g.setCancel(false);
				}
			}
		}
		else if(pMsg.spellId != 92 && pMsg.spellId != 99 && pMsg.spellId != 132 && pMsg.spellId != 403
				&& pMsg.spellId != 605 && pMsg.spellId != 114)
		{
			g.setCardDark();
		}
		
		// The tail below runs for every notice, whether or not the local seat is the one acting.
		if(pMsg.spellId == 407)
		{
			// nextInt(2)+3 picks sound variant 3 or 4.
			Speaker.playSkillSnd(pMsg.spellId, g.random.nextInt(2) + 3);
		}
		else if(pMsg.spellId == 9 || pMsg.spellId == 10)
		{
			// Existing view markers are cleared first so only this caster, marked 5, and this
			// responder, marked 4, stay marked.
			g.DelView();
			Player srcPlayer = GameTable.GetPlayer(pMsg.spellCasterSeat);
			if(srcPlayer != null)
			{
				srcPlayer.m_ViewId = 5;
			}
			Player decPlayer = GameTable.GetPlayer(pMsg.optSeatId);
			if(decPlayer != null)
			{
				decPlayer.m_ViewId = 4;
			}
		}
		else if(pMsg.spellId == 92 || pMsg.spellId == 99 || pMsg.spellId == 403 || pMsg.spellId == 114
				|| pMsg.spellId == 605 || pMsg.spellId == 132)
		{
			// point comparison spells
			Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
			pAction.m_spellType = pMsg.optType;
			// optType 20 starts a comparison. Font 424 is the default for any id without its own
			// font below.
			if(pMsg.optType == 20)
			{
				g.m_flagPD = true;
				g.m_pdIsOver = true;
				g.m_pingDianFont = 424;
				if(pMsg.spellId == 92)
					g.m_pingDianFont = 424;
				if(pMsg.spellId == 99)
					g.m_pingDianFont = 425;
				if(pMsg.spellId == 403)
					g.m_pingDianFont = 427;
				if(pMsg.spellId == 114)
					g.m_pingDianFont = 421;
				if(pMsg.spellId == 132)
					g.m_pingDianFont = 465;
				if(pMsg.spellId == 605)
					g.m_pingDianFont = 459;
				// param 1 places the acting seat in the first comparison slot. Any other value
				// places it in the second.
				if(pMsg.param == 1)
				{
					g.m_pdSeat[0] = pMsg.optSeatId;
				}
				else
				{
					g.m_pdSeat[1] = pMsg.optSeatId;
				}
				// Only the local seat gets a prompt and an action. Cancel is disabled, so a hand
				// card must be chosen to compare.
				if(pMsg.optSeatId == GameTable.m_mySeat)
				{
					g.szmsg = String.format("\u9009\u62e9\u4e00\u5f20\u624b\u724c\u548c%s\u62fc\u70b9", targetSeat);
					g.m_flagText = true;
					GameTable.setSpellVisBySpellId(pMsg.spellId, false);
					for(int i=0;i<GameTable.m_me.m_handCardList.size();i++)
					{
						GameTable.m_me.m_handCardList.elementAt(i).m_isLight = true;
					}
					g.ActiveConfirmPlayButton(true);
					// The local player must pick a hand card, so cancel stays off.
					g.ActiveCancelPlayButton(false);
					if(pAction != null){
						g.AddAction(pAction);
					}
					g.setOutSpellLight();
				}
			}
			else if(pMsg.optType == 19)
			{
				if(pMsg.optSeatId == GameTable.m_mySeat)
				{
					Player p = GameTable.GetPlayer(pMsg.targetSeatId);
					String destName = "";
					if(p != null)
					{
						destName = p.GetCharacterName();
					}
					g.szmsg = "\u4f60\u62fc\u70b9\u8d62\u4e86\uff0c\u8bf7\u6307\u5b9a"+destName
							+"\u653b\u51fb\u8303\u56f4\u5185\u7684\u4e00\u540d\u89d2\u8272\uff0c\u5bf9\u5176\u9020\u62101\u70b9\u4f24\u5bb3";
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					zym.pt("pMsg.targetSeatId"+(int)pMsg.targetSeatId);
					pAction.SetDestSeatId(pMsg.targetSeatId);
					// The helper is built with id 92 whatever spell triggered the comparison. Its
					// CanUse2 runs last, after every player has been made inactive.
					Spell_QuHu sp = new Spell_QuHu(92);
					g.ActiveConfirmPlayButton(true);
					if(pAction != null){
						g.AddAction(pAction);
					}
					g.SetAllPlayerActive(false);
					sp.CanUse2();
				}
			}
			else if(pMsg.optType == 25)
			{
				// optType 25 and 24 prompts appear only for spell 132, or 605 below, and only on
				// the local seat. Any other combination sets nothing.
				if(pMsg.spellId == 132 && pMsg.optSeatId == GameTable.m_mySeat)
				{
					g.szmsg = "\u662f\u5426\u83b7\u53d6\u4e24\u5f20\u62fc\u70b9\u724c?";
					g.m_flagText = true;
					GameTable.setSpellVisBySpellId(pMsg.spellId, false);
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					g.AddAction(pAction);
				}
			}
			else if(pMsg.optType == 24)
			{
				if(pMsg.spellId == 132 && pMsg.optSeatId == GameTable.m_mySeat)
				{
					g.szmsg = "\u662f\u5426\u8fdb\u884c\u300e\u5236\u9738\u300f\u62fc\u70b9?";
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					g.AddAction(pAction);
				}
				else if(pMsg.spellId == 605 && pMsg.optSeatId == GameTable.m_mySeat)
				{
					pAction.SetDestSeatId(pMsg.targetSeatId);
					g.AddAction(pAction);
					g.szmsg = String.format("\u300e%s\u300f\u8bf7\u9009\u62e9\u53e6\u4e00\u4e2a\u62fc\u70b9\u5bf9\u8c61\u3002", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					// Cancel is marked usable through setCancel, but the button itself stays
					// inactive.
					g.ActiveCancelPlayButton(false);
				}
			}
		}
		else if(pMsg.spellId == 303)
		{
			zym.pt("shelie, opt="+(int)pMsg.optType);
			// This UI is only updated if it already exists. It is not created here, unlike the
			// ones built on demand elsewhere.
			if(g.mUiSheLie != null)
			{
				g.mUiSheLie.setCountDown(pMsg.timeOut);
			}
		}
		else if(pMsg.spellId == 304)
		{
			zym.pt("gongxin, opt="+(int)pMsg.optType);
			if(g.mUiGongXin != null)
			{
				g.mUiGongXin.setCountDown(pMsg.timeOut);
				if(pMsg.optSeatId == GameTable.m_mySeat)
				{
					g.mUiGongXin.setTargetSeat(pMsg.targetSeatId);
				}
			}
		}
		else if(pMsg.spellId == 401)
		{
			UI_LuoYing.setStaticCountDown(pMsg.timeOut);
		}
		else if(pMsg.spellId == 212 && pMsg.optType == 24 && pMsg.optSeatId == GameTable.GetMySeatId())
		{
			if(g.mUiBiFa == null)
			{
				g.mUiBiFa = new UI_BiFa();
			}
			g.mUiBiFa.initUI(GameTable.m_me);
			g.mUiBiFa.setCountDown(pMsg.timeOut);
		}
	}
	
}

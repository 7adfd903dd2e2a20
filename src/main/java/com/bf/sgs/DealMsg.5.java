package com.bf.sgs;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgTriggerSpellEnq;
import com.bf.sgs.xml.SpellDatParser;

/*
 * Handles a trigger-spell prompt: updates the table state and builds the
 * confirmation text shown to the player.
 */
public class DealMsg {

/**
 * Runs a trigger-spell prompt: queues a spell effect, builds g.szmsg and sets the buttons and
 * cues. Only the trigger seat, or seat -6, gets the prompt; other seats just see darkened cards.
 */
void ProcessTriggerSpell(GameTable g, MsgTriggerSpellEnq pMsg) {
	// Cleared for the whole update and set again only at the end, so an exception part-way through
	// leaves it false.
	g.timeFlag2 = false;

	g.setTimeBar(pMsg.triggerSeatId, pMsg.timeOut);
	
	g.delSelButton();
	if(pMsg.triggerSeatId != GameTable.m_mySeat && pMsg.triggerSeatId != -6) {
		g.setCardDark();
	}
	else {
		
		// 按钮激活
		g.SetAllPlayerActive(true);
		
		Action_SpellEffect pAction = new Action_SpellEffect(pMsg.srcSpellCasterSeat, pMsg.srcSpellId, pMsg.triggerSpellId,
				pMsg.triggerSeatId);
		pAction.SetDestSeatId(pMsg.targetSeatId);
		
		// The action is queued before the prompt text is built; branch 606 sets fields on this
		// same pAction afterwards.
		g.AddAction(pAction);

		String szSrcName = "";
		String szDestNames = "";
		String SpellNameSrc = "";
		String SpellNameTrigger = "";

		Player pPlayer;
		pPlayer = GameTable.GetPlayer(pMsg.srcSpellCasterSeat);
		if(pPlayer != null) {	
			if(pMsg.srcSpellCasterSeat == GameTable.m_mySeat) {
				szSrcName = pPlayer.GetCharacterName() + "(你)";
			}else {
				szSrcName = pPlayer.GetCharacterName();
			}
		}
		
		// A target of -1 produces the name "你"; any other target seat is looked up and
		// dereferenced.
		if(pMsg.targetSeatId != -1)
		{
			if(pMsg.targetSeatId == GameTable.m_mySeat){
				szDestNames = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName() + "(你)";
			}
			else {
				szDestNames = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
			}	
		}
		else
			szDestNames = "你";

		Spell srcSpell = null;
		Spell triggerSpell = null;
		srcSpell = SpellDatParser.getSpell(pMsg.srcSpellId);
		triggerSpell = SpellDatParser.getSpell(pMsg.triggerSpellId);
		
		// A spell that is not found, or has an id of 0 or less, leaves its name empty.
		if(srcSpell!= null && srcSpell.m_id > 0)
			SpellNameSrc = "『" + srcSpell.m_name + "』";
		if(triggerSpell != null && triggerSpell.m_id > 0)
			SpellNameTrigger = "『" + triggerSpell.m_name + "』";

		short srcSpellId = pMsg.srcSpellId;
		
		// A source spell id of 0 selects the second group of messages, keyed only on the trigger
		// id.
		if(pMsg.srcSpellId != 0){
			// When both seats are the local player, both names carry "(你)", so they match and the
			// shorter wording is used.
			if(szSrcName.equals(szDestNames))
				
				g.szmsg = szSrcName +"的"+ SpellNameSrc +"即将生效"+ "，你是否要使用" + SpellNameTrigger + "?";
			else
				g.szmsg = szSrcName + "对" + szDestNames +"使用了"+ SpellNameSrc + "，你是否要使用" + SpellNameTrigger + "?";
			
			if(pMsg.triggerSpellId == 78 || 
					pMsg.triggerSpellId == 106) {

				g.szmsg = szSrcName + "对" + szDestNames +"使用了"+ SpellNameSrc + "，你是否要使用" + SpellNameTrigger + "?";
			}	
			
			// These ids overwrite any message set above with the plain question.
			if(pMsg.triggerSpellId == 78 || 
					pMsg.triggerSpellId == 106 ||
					pMsg.triggerSpellId == 75 ||
					pMsg.triggerSpellId == 137 ||
					pMsg.triggerSpellId == 604 ||
					pMsg.triggerSpellId == 130){
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				g.setCardLight();
				g.szmsg = "是否要发动" + SpellNameTrigger +"?";
			}
			else if(pMsg.triggerSpellId == 61 || pMsg.triggerSpellId == 93) {
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
			}
			else if(pMsg.triggerSpellId == 28) {
				
				// Every unselected equip card of type 3 is marked selected; cards that are already
				// selected are left unchanged.
				for(int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++) {
					if(GameTable.m_me.m_equipCardList.elementAt(i).type == 3 &&
							GameTable.m_me.m_equipCardList.elementAt(i).m_isSel == false) {
						GameTable.m_me.m_equipCardList.elementAt(i).m_isSel = true;
					}
				}
				g.disCardCount = 2;
				g.szmsg = "是否发动" + SpellNameTrigger +"?";
			}
			else if(pMsg.triggerSpellId == 310) {
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
			}
			else if(pMsg.triggerSpellId == 606) {
				pAction.triggerSeat = pMsg.triggerSeatId;
				pAction.SetDestSeatId(pMsg.targetSeatId);
				
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				g.setCardLight();
				
				if(pMsg.triggerSeatId == pMsg.targetSeatId) {
					g.szmsg = String.format("%s：弃一张红色手牌，对你的伤害-1?", SpellNameTrigger);
				}
				else {
					g.szmsg = String.format("%s：弃一张黑色手牌，对%s的伤害+1?", SpellNameTrigger, szDestNames);
				}
			}
			else if(pMsg.triggerSpellId == 87 || pMsg.triggerSpellId == 100 ||
					pMsg.triggerSpellId == 93 || pMsg.triggerSpellId == 201 ||
					pMsg.triggerSpellId == 38)
			{
				g.szmsg = "是否发动" + SpellNameTrigger +"?";
			}
		}
		else
			if(pMsg.triggerSpellId == 3){
				// Upper limit on peaches shown: 1 - current HP, so HP 0 gives 1 and HP -2 gives 3.
				int hp = 1 - GameTable.GetPlayer(pMsg.targetSeatId).GetCurHp();
				
				if(pMsg.targetSeatId == GameTable.m_mySeat){
					
					g.szmsg = szDestNames +"生命危急，你是否使用桃或酒? 你最多可以使用"+ hp +"个桃或酒";
				}
				else{
					g.szmsg = szDestNames +"生命危急，你是否使用桃? 你最多可以使用"+ hp +"个桃";
				}
			}
			else if(pMsg.triggerSpellId == 48 ||
					pMsg.triggerSpellId == 501){
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				
				if(GameTable.m_judge != null)
				{
					g.szmsg = szDestNames + "的" + SpellNameSrc +"判定结果："
							+ GameTable.m_judge.getColor()+ GameTable.m_judge.getNum() + "『" + GameTable.m_judge.getName() + "』"
							+ ","+ "是否发动" + SpellNameTrigger + "," + "代替当前判定牌";					
				}
				else{
					g.szmsg = "是否发动" + SpellNameTrigger +"," + "代替当前的判定牌";
				}

			}
			else if(pMsg.triggerSpellId == 79){
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);

				g.disCardCount = GameTable.GetSelectedCharacterSpell().GetUseCardCount();
				if(GameTable.m_judge != null)
				{
					g.szmsg = szDestNames + "的" + SpellNameSrc +"判定结果："
							+ GameTable.m_judge.getColor()+ GameTable.m_judge.getNum() + "『" + GameTable.m_judge.getName() + "』"
							+ ","+ "是否发动" + SpellNameTrigger + "," + "替换当前判定牌";					
				}
				else{
					g.szmsg = "是否发动" + SpellNameTrigger +"," + "替换当前的判定牌";
				}

			}
			else if(pMsg.triggerSpellId == 73){
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);

				if(GameTable.GetGameState() == 2){
					g.szmsg = "是否发动" + SpellNameTrigger +"跳过判定和摸牌阶段，对指定角色使用【杀】？";
				}
				else{
					g.szmsg = "是否发动" + SpellNameTrigger +"跳过出牌阶段并弃置一张装备牌，对指定角色使用【杀】？";
				}
			}else if(pMsg.triggerSpellId == 303 ||
					pMsg.triggerSpellId == 108 ||
					pMsg.triggerSpellId == 101 ||
					pMsg.triggerSpellId == 351 ||
					pMsg.triggerSpellId == 44 ||
					pMsg.triggerSpellId == 409 ||
					pMsg.triggerSpellId == 430){
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				g.szmsg = "是否发动" + SpellNameTrigger;
				if(pMsg.triggerSpellId == 351)
				{
					// lastElement throws on an empty list, so the judge list must have at least
					// one card here.
					g.szmsg = "是否发动" + SpellNameTrigger + ",移除『"
							+ ((Player.JudgeCard) GameTable.m_me.GetNeedJudgeCardList().lastElement()).getCard().getName() + "』?";
				}
			}else if(pMsg.triggerSpellId == 212){
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				g.szmsg = String.format("%s：选择1名其他角色，并选取一张手牌", SpellNameTrigger);
			}else if(pMsg.triggerSpellId == 308){
				g.closeAllSpellUIs();
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				g.szmsg = "是否发动" + SpellNameTrigger;
			}else if(pMsg.triggerSpellId == 309){
				g.closeAllSpellUIs();
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				g.szmsg = "是否发动" + SpellNameTrigger +"?";
			}else if(pMsg.triggerSpellId == 122){
				g.closeAllSpellUIs();
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				final String[] phase = {"判定阶段，","摸牌阶段，","出牌阶段，","弃牌牌阶段，"};
				String state = "";
				// Game states 2 to 5 map to phase[0] to phase[3]; any other state leaves the
				// prefix empty.
				if(GameTable.m_gameState == 2)
					state = phase[0];
				else if(GameTable.m_gameState == 3)
					state = phase[1];
				else if(GameTable.m_gameState == 4)
					state = phase[2];
				else if(GameTable.m_gameState == 5)
					state = phase[3];    

				g.szmsg = String.format("%s是否发动%s?", state,SpellNameTrigger);
			}else if(pMsg.triggerSpellId == 601){
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				g.szmsg = "是否发动" + SpellNameTrigger +"，跳过判定和摸牌阶段？请选一名角色，作为急速（杀）的目标";
			}
			else if(pMsg.triggerSpellId == 602) {
				GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
				Player src = GameTable.GetPlayer(pMsg.triggerSeatId);
				int x = 1;
				if(src!=null && src.IsDead() == false) {
					// Integer division: 3 equip cards give 3/2 + 1 = 2. A missing or dead seat
					// gives 1.
					x = (src.GetEquipCardCount() / 2) + 1;
				}
				
				g.szmsg = String.format("是否发动%s，额外摸%d张牌?",SpellNameTrigger, x);
			}
			else if(pMsg.triggerSpellId == 607) {
				g.szmsg = String.format("是否发动%s，交换你和被杀者的身份?",SpellNameTrigger);
			}
			else {
				g.szmsg = "是否发动" + SpellNameTrigger +"?";
			}
		
		
		g.setCardLight();		
		// 提示光亮
		if(!(pMsg.triggerSpellId == 48 ||
				pMsg.triggerSpellId == 79 ||
				pMsg.triggerSpellId == 122 ||
				pMsg.triggerSpellId == 61 ||
				pMsg.triggerSpellId == 73 ||
				pMsg.triggerSpellId == 28 ||
				pMsg.triggerSpellId == 75 ||
				pMsg.triggerSpellId == 137 ||
				pMsg.triggerSpellId == 501 ||
				pMsg.triggerSpellId == 606 ||
				pMsg.triggerSpellId == 604 ||
				pMsg.srcSpellId == 13
				)){
			// Card cues are skipped for the listed trigger ids and whenever the source spell is
			// 13.
			g.setCardCue();
		}

		g.m_flagText = true;

		// 提示光亮标志
		g.setPlayersCue();
		
		// Becomes false only when the prompt is cancelled automatically, which stops line 313 from
		// re-enabling the buttons.
		boolean wxkj = true;
		
		// Trigger 13 answering source 6, 9, 10 or 12 is either cancelled at once (buttonWxkj) or
		// resets the button state outside 1v1. Every other case sets buttonIndex3 to 2.
		if(pMsg.triggerSpellId == 13 &&
		(pMsg.srcSpellId == 9 ||
		pMsg.srcSpellId == 10 ||
		pMsg.srcSpellId == 6 ||
		pMsg.srcSpellId == 12)){
			
			if(g.buttonWxkj){
				g.m_flagText = false;
				g.timeFlag = false;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
			
				g.CancelPlay();
				wxkj = false;
			}else{
				if(!MainActivity.m_CurrentInModeInfo.is1v1()){
					g.buttonIndex3 = 0;
					g.buttonCz = false;
				}
			}
		}else{
			g.buttonIndex3 = 2;
		}
		
		// Buttons are disabled for trigger 13 when the player has no way to respond: no spell 13
		// and none of 98, 81 or 211; or 211 is present but unusable; or the player is dead.
		if((pMsg.triggerSpellId == 13 &&
			!g.IsHasSpell(13) &&
			GameTable.m_me.GetCharacterSpell(98) == null &&
			GameTable.m_me.GetCharacterSpell(81) == null &&
			GameTable.m_me.GetCharacterSpell(211) == null) ||
		   (pMsg.triggerSpellId == 13 &&
			GameTable.m_me.GetCharacterSpell(211) != null &&
			GameTable.m_me.GetCharacterSpell(211).CanUse() == false &&
			!g.IsHasSpell(13)) ||
		   (pMsg.triggerSpellId == 13 &&
		    GameTable.m_me.IsDead())){
			   
				g.m_flagText = false;
				g.timeFlag = false;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
		    }else if(wxkj){
			      g.ActiveConfirmPlayButton(true);
			      g.setCancel(true);
			      g.ActiveCancelPlayButton(true);
		    }

		//================== 无懈可击连续防止 =======================
		if(pMsg.triggerSpellId == 13){

			// No decrement happens when spell 13 is held but buttonWxkj is false.
			if(g.IsHasSpell(13) && g.buttonWxkj){
				g.mNoTouchTimes--;
			}
			else if(!g.IsHasSpell(13)){
				g.mNoTouchTimes--;
			}

		}
		//=======================================================================				
	}
	
	
	// 询问桃 
	if(pMsg.triggerSpellId == 3){
		// Set for any trigger-3 message, including ones where this seat only has its cards
		// darkened.
		GameTable.GetPlayer(pMsg.targetSeatId).askTao = true;
	}
	
	g.timeFlag2 = true;
	
}

}

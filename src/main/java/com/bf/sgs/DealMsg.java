/*
 * Applies server game messages to the client table. Each handler receives the GameTable and either
 * a raw byte packet, read at fixed offsets, or an already parsed message object. It then updates
 * players, cards, prompt text, buttons, animation queues and the history log. Most state is shared
 * through static GameTable fields such as m_me, m_mySeat, Players and PlayCardList, so handlers
 * rely on earlier messages having placed seats, characters and the local player. When the local
 * player must answer, a handler queues an Action on the table and enables the confirm and cancel
 * buttons, and the reply is sent later from that input. The single instance field mGuZhengCnt
 * carries a count from one card-move message to the next.
 */
package com.bf.sgs;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgRoleOptTargetNtf;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.spell.Spell_QuHu;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.xml.SpellDatParser;
import java.util.ArrayList;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.MoveCard;
import android.graphics.Point;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgReconnGame;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.msg.MsgTriggerSpellEnq;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_UseCharacterSkill;
import com.bf.sgs.msg.MsgUseSpell;

/**
 * Every handler takes the table as a parameter. The only state kept between calls is mGuZhengCnt,
 * so one instance can serve the whole message stream.
 */
public class DealMsg {
	/**
	 * Used only by the spell 134 branch of ProcessMoveCard. The first zone 2 to zone 2 move for
	 * the local caster raises it from 0 to 1 and returns. The next such move opens the selection
	 * UI and sets it back to 0, so the UI opens on every second message of that kind.
	 */
	byte mGuZhengCnt = 0;

	
	/**
	 * Handles the reply to using an item. The int at offset 17 is the item base id and picks the
	 * name used in the tip. The int at offset 4 is the result code. The int at offset 13 is logged
	 * as the item id. For base id 100301 a successful reply also rescores the hand into
	 * table.m_numShouQiCard, using the same scoring as PrccessTriggerGoods.
	 */
	void ProcessRoleGoodSRep(GameTable table, byte[] Package) {
		int goodsBaseId = zym.getIntFromPack(Package, 17);
		// st stays empty for any base id other than the three listed, so the tip then shows only
		// the success or failure suffix.
		String st = "";
		if (goodsBaseId == 100301)
			st = "手气卡";
		else if (goodsBaseId == 100201)
			st = "点将卡";
		else if (goodsBaseId == 100401)
			st = "换将卡";
		
		// Result codes 1 and 9 both count as success. Only code 1 also stops the countdown and
		// hides the buttons further down. Every other code leads to the failure tip.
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
					// Only on result 1: the timer frame, speed and flag are reset and the confirm
					// and cancel buttons are hidden with the prompt text, which ends the item
					// prompt that PrccessTriggerGoods raised.
					table.timeframe = 0;
					table.timeSpd = 0;
					table.timeFlag = false;
					table.ActiveCancelPlayButton(false);
					table.ActiveConfirmPlayButton(false);
					table.m_flagText = false;
				}
                // index keeps each hand card's getIndex() value so that later cards can count
                // earlier cards with the same value. The array has six slots, so this scoring is
                // sized for hands of at most six cards.
                int[] index = new int[6];
                int sum = 0;
                // Every card is deselected and lit so that the new hand appears fully available
                // after the item takes effect.
                for(int i = 0; i < GameTable.m_me.m_handCardList.size(); i++)
                {
                    if(GameTable.m_me.m_handCardList.elementAt(i).m_isSel)
                    {
                        (GameTable.m_me.m_handCardList.elementAt(i)).m_isSel = false;
                    }
                    GameTable.m_me.m_handCardList.elementAt(i).m_isLight = true;
                    index[i] = GameTable.m_me.m_handCardList.elementAt(i).getIndex();
                }
                // Score of the hand: each card adds getGrade(k), where k is the number of earlier
                // cards with the same index, plus getSpecials for the local character's card id.
                // For example, indices [3, 5, 3] give k = 0, 0 and 1, so the second card with
                // index 3 is graded at its duplicate level.
                for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++) 
                {
                    int k = 0;
                    // Counts earlier cards that share this card's index. The count k selects the
                    // grade tier passed to getGrade on the next line.
                    for(int j = i -1; j >= 0; j--)
                    {
                        if(index[i] == index[j])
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
                // The score is capped at 99 before display. For example, a total of 130 is stored
                // as 99, and a total of 42 is stored unchanged.
                table.m_numShouQiCard = sum;
                if(table.m_numShouQiCard > 99)
                {
                    table.m_numShouQiCard = 99;
                }
			}
			// No tip is shown for base id 100201, whatever the result. Every other id, including
			// unknown ones, gets a tip on both success and failure.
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
	 * Handles a request for a pre-game decision. Package[0] is the kind of request, Package[1] the
	 * seat asked and Package[2] the timeout passed to setTimeBar. When the local seat is asked,
	 * kinds 4, 1, 2 and 3 each set their own prompt and flags, and any other kind falls back to
	 * the order prompt. For other seats only 3v3 shows a waiting note.
	 */
	void ProcessAskOperation(GameTable table, byte[] Package) {
		zym.pt("SMSG_GAME_ASK_OPERATION");
		// Dumps every byte of the packet to the log before it is parsed.
		for(int i = 0; i < Package.length; i++ )
			zym.pt("pack" + i + "::" + Package[i]);
        int i;
		// In 1v1 the order flag is set for every request, whichever seat is asked.
		if (MainActivity.m_CurrentInModeInfo.is1v1()) {
			table.m_setOrder = true;
		}
		// The current seat is cleared to -1 before the timer bar moves to the asked seat, so no
		// seat keeps its turn highlight during the request.
		GameTable.m_curSeatId = -1;
		table.setTimeBar(Package[1], Package[2]);
		if (Package[1] == GameTable.m_mySeat) {
			if (Package[0] == 4) { //选择
				table.szmsg = "请选择接下来行动的武将";
				table.m_flagText = true;
				table.m_flagSelOper = true;
                zym.pt("g.m_me.m_figure" + GameTable.m_me.m_figure);
				// Only local figures 1 and 4 build the orderChar roster. Slot 1 is the local
				// player and slots 0 and 2 are team-mates whose figure is 2 (for figure 1) or 3
				// (for figure 4).
				if (GameTable.m_me.m_figure == 1 || GameTable.m_me.m_figure == 4) 
                {
					Player temp0;
					byte index = 0;
					table.orderChar[1] = new Player();
					// The Player created on the line above is replaced here, so slot 1 refers to
					// the same object as GameTable.m_me. Setting m_isActive through orderChar[1]
					// therefore changes the local player.
					table.orderChar[1] = GameTable.m_me;
					table.orderChar[1].m_isActive = true;
					
					if (GameTable.m_me.m_figure == 1) {
						// Scans seats 0 to 7 in order. index goes 0, then 2, then 4, and the index
						// < 3 guard stops after two matches. Slots 0 and 2 therefore hold the
						// first two matching players by seat order, and any further matches are
						// ignored.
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
						// Same scan as above, for figure-3 team-mates when the local figure is 4.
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
				// Kind 1 asks for the order in which characters appear. m_setOrder and
				// m_isSetOrder enable the ordering controls, and buttonIndex starts at the first
				// button.
				table.szmsg = "请分配武将出场顺序";
				table.m_flagText = true;
				table.m_setOrder = true;
				table.m_isSetOrder = true;
				table.buttonIndex = 0;
				// The button row is centred by taking the screen width minus the width returned
				// for id 109 and halving it.
				table.buttonPox = (short) ((GameTable.sWidth - zym.getWidth(109))
						/ 2);
			} else if (Package[0] == 2) {
				// Kinds 2 and 3 both use the side-choice controls. m_setActType records which of
				// the two choices is being made, and ProcessAskOperationRes clears m_setAction
				// afterwards.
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
				// Any other kind reuses the ordering prompt, but unlike kind 1 it does not set
				// m_setOrder or m_isSetOrder.
				table.szmsg = "请分配武将出场顺序";
				table.m_flagText = true;
				table.buttonIndex = 0;
				table.buttonPox = (short) ((GameTable.sWidth - zym.getWidth(109))
						/ 2);
			}
		} else {
			// In 3v3, a kind 4 request to another seat names the leader who must decide, using
			// that player's figure: figure 1 gives one side's name and any other figure the
			// opposite side's. A missing player leaves the name empty.
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				if (Package[0] == 4) {//选择
					Player p = GameTable.GetPlayer(Package[1]);
					String m = "";
					if (p != null) {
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
				// Outside 3v3, a kind 1 request to another seat only resets the button cursor.
				table.buttonIndex = 0;
			}
		}
	}

	
	/**
	 * Runs when the decision has been made. It clears the selection and side-choice flags raised
	 * by ProcessAskOperation and logs the packet.
	 */
	void ProcessAskOperationRes(GameTable table, byte[] Package) {
		zym.pt("SMSG_GAME_ASK_OPERATION_RESULT");
		for(int i = 0; i < Package.length; i++ )
			zym.pt("pack" + i + "::" + Package[i]);
		table.m_flagSelOper = false;
		table.m_setAction = false;
	}
	
	// 玩家已经死亡
	void ProcessPlayerDead(GameTable table, byte[] Package) {
		zym.pt(String.format("player_dead dead=%1$d, murderer=%2$d, figure=%3$d",
										Package[0], Package[1], Package[2]));
		Player p = GameTable.GetPlayer(Package[0]);
		if (p != null) {
			// The revealed figure replaces the one held locally. Hp drops to 0, pending judge
			// cards are cleared and the killer's seat is kept in murSeatId.
			p.m_figure = Package[2];
			p.m_isDead = true;
			p.SetCurHp(0);
			p.m_needJudgeCardList.clear();
			p.m_isEquip = false;
			p.murSeatId = Package[1];
			// When the dead player had spell 77, the table's spell-77 card list and both of its
			// flags are cleared so its icons stop drawing.
			if(p.GetCharacterSpell(77) != null){
				table.m_flagBQ = false;
				table.m_flagBQ2 = false;
				table.BuQuCardList.clear();
			}		
			int warrId=p.GetCharacterCard().GetCardId();
			// The death voice is skipped when the head image id is 662 or the warrior id is 192.
			// Every other character plays its line.
			if(p.GetCharacterCard().mHeadImgId_me != 662&&warrId!=192){
				Speaker.playDeadWords(warrId);
			}
			
			// m_figure counts the living players per figure, and figure f uses slot f - 1. Only
			// figures above 1 are decremented here. For example, a dead figure-3 player lowers
			// m_figure[2], and the slot for figure 1 is left alone.
			if (Package[2] > 1) {
				table.m_figure[Package[2] - 1]--;
			}
            int i;
			// In 1v1 the death is mirrored in a three-character roster, matched by character id.
			// The local roster orderChar is used when the local seat died, otherwise the
			// opponent's othersChar.
			if (MainActivity.m_CurrentInModeInfo.is1v1()) {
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
			// victim is looked up from the same seat as p. murderer stays null when the killer
			// seat does not map to a player.
			Player victim = GameTable.GetPlayer(Package[0]);
			Player murderer = GameTable.GetPlayer(Package[1]);
			// 死者有技能138时，标记凶手
			if(victim.GetCharacterSpell(138)!= null && murderer!= null){
				murderer.isDuanChang = true;
			}
			if (table.his != null&&victim!=null) {
				// Model 17 only shows a mid-screen line naming the victim, the killer and a
				// six-round return. 3v3 and 1v1 record nothing. Every other mode writes history
				// and the streak messages below.
				if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
					if(table.m_midText != null&&murderer!=null)
						table.m_midText.AddText(victim.GetCharacterName()+"被"+murderer.GetCharacterName()+"击破，重整6回合后复活");
				} else if (MainActivity.m_CurrentInModeInfo.is3v3()
						|| MainActivity.m_CurrentInModeInfo.is1v1()
						) {
					// 3v3与1v1模式不记录
				} else {
					// The history line uses colour -65536. When figure 2 dies to a figure-1
					// killer, a second line in colour -1 records the penalty named in its text.
					if (murderer != null) {
						table.his
								.add(Package[0],
										murderer.GetCharacterName()
												+ "杀死了"
												+ victim.GetCharacterName()
												+ "，死者身份为"
												+ History
														.getFigure(Package[2]),
												-65536);
						if (Package[2] == 2) {
							if (murderer.m_figure == 1)
								table.his
										.add(Package[1],
												murderer.GetCharacterName()
														+ "（主公）杀死了忠臣"
														+ victim.GetCharacterName()
														+ "，弃掉所有牌",
												-1);
						}
					} else {
						table.his.add(Package[0],
										victim.GetCharacterName()
												+ "阵亡，身份为"
												+ History
														.getFigure(Package[2]),
												-65536);
					}

					// Counts the dead players on seats 0 to 7, this one included. A count of
					// exactly 1 means this is the first death of the game, which gets the
					// first-blood line.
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
									0);
						else
							table.m_midText.AddText(victim.GetCharacterName(),
									"阵亡，身份为",
									History.getFigure(Package[2]),
									0, History
											.getFigureColor(Package[2]));
					} else {
						// Streak messages appear at 2, 3, 4, 5 and more than 5 kills. Any other
						// count falls through to the plain death message.
						if (murderer != null)
							murderer.m_murderCnt++;
						// m_murderCnt grows only on the branch for later deaths, so a kill that
						// draws first blood is never counted. For example, a killer who drew first
						// blood reaches a count of 2, and the double-kill text, only on their
						// third kill.
						if (murderer != null && murderer.m_murderCnt == 2) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "完成了一次双杀",
									0);
						} else if (murderer != null && murderer.m_murderCnt == 3) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "正在大杀特杀",
									0);

						} else if (murderer != null && murderer.m_murderCnt == 4) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "主宰了比赛",
									0);
						} else if (murderer != null && murderer.m_murderCnt == 5) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "神一般的杀戮",
									0);
						} else if (murderer != null && murderer.m_murderCnt > 5) {
							table.m_midText.AddText(
									murderer.GetCharacterName() + "杀死了",
									victim.GetCharacterName(), "已经超越了神",
									0);
						} else if (table.m_midText != null)
							table.m_midText.AddText(victim.GetCharacterName(),
									"阵亡，身份为",
									History.getFigure(Package[2]),
									0, History
											.getFigureColor(Package[2]));
					}
				}
			}
		}
	}


	// Handles a role option target notice: reads the spell and seat data, sets up the
	// prompt text, buttons and pending actions for the local player, and routes
	// the remaining spell notices to their UI.
	void ProcessRoleTargetNtf(GameTable g,MsgRoleOptTargetNtf pMsg)
	{
		// pOpt is the seat asked to act. The three names start as "NULL" and are filled only when
		// pOpt exists; the String.format prompts for spells 603, 213 and the point comparison read
		// them.
		Player  pOpt = GameTable.GetPlayer(pMsg.optSeatId);
		String targetSeat = "NULL";
		String causeSeat = "NULL";
		String spellName = "NULL";
		if(pOpt!=null)
		{
			pOpt.GetCharacterName();
			Spell spell = SpellDatParser.getSpell(pMsg.spellId);
			if(null == spell) {
				// An unknown spell id still yields a name: the placeholder with the numeric id
				// appended, so the formatted prompts can always be built.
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
		
		// The timer bar follows the acting seat whoever it is. Only the branch below runs for the
		// local seat, and the sound and view tail after it runs for everyone.
		g.setTimeBar(pMsg.optSeatId, pMsg.timeOut);
		zym.pt("pMsg"+(int)pMsg.spellId);
		if(pMsg.optSeatId==GameTable.m_mySeat)
		{
			// The hand starts dark and the selection buttons are cleared. Each spell branch then
			// lights only what it needs.
			g.setCardDark();
			g.delSelButton();
			// A targetSeatId of -1 means no target. Otherwise the target's hand count and
			// equipment are copied into the d_spell* fields that the card-pick panel draws; this
			// copy assumes the target seat maps to a player.
			if( pMsg.targetSeatId != -1 )
			{
				g.d_spellPlayer=GameTable.GetPlayer(pMsg.targetSeatId);
				g.d_spellhandCount = (byte)g.d_spellPlayer.m_handCardCount;
				g.d_spellequipCount = (byte)g.d_spellPlayer.GetEquipCardCount();
				g.d_spellequipHand = new PlayCard[g.d_spellequipCount];
				for(byte i = 0; i < g.d_spellequipCount; ++i)
				{
					g.d_spellequipHand[i]=g.d_spellPlayer.m_equipCardList.elementAt(i);
				}
			}
			
			// Caster name used in most prompts below. It is read from the caster seat without a
			// null check, so that seat must map to a player.
			String szSrcName = GameTable.GetPlayer(pMsg.spellCasterSeat).GetCharacterName();
			// -1 in each field means nothing is picked yet in the hand, equipment or judge row of
			// the pick panel.
			g.d_spellHandSel = -1;
			g.d_spellEquipSel = -1;
			g.d_spellJudgeSel =  -1;
			
			// Branches that set m_flagSpell together with d_spellId and m_spellFont open the
			// card-pick panel with that mode and title. Branches that add an Action_SpellEffect or
			// Action_DisCard instead wait for the confirm and cancel buttons to answer.
			if( pMsg.spellId == 5 )
			{
				g.d_spellId = 0;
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
				// For spell 125, optType 2 opens the discard panel. Every other option type asks
				// whether to play a card against the caster, queued as an action aimed at the
				// target seat.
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
					
					// The third argument is the card asked for in the prompt. Across this method
					// it is 1 where the prompt asks for 杀 and 2 where it asks for 闪.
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
				// For spell 409, optType 2 opens the discard panel in mode 2 with both buttons
				// off. Any other type asks for a target through the spell button.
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
					
					// The action is sourced from the acting seat itself, with the spell id as the
					// expected reply, and m_spellType keeps the option type for when the reply is
					// built.
					Action_SpellEffect action=new Action_SpellEffect(pMsg.optSeatId,pMsg.spellId,pMsg.spellId,pMsg.optSeatId);
					action.m_spellType=pMsg.optType;
					g.AddAction(action);
					g.m_flagText = true;
					// Spell state 1 marks this spell as the one in use. Several branches set it
					// before lighting the hand.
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
				// Spell 407 queues an action aimed at the message's target. setCardColorLight(0)
				// then lights only the hand cards whose colour value is 0.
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
				// Spell 410 opens the card-ordering view in type 1. ProcessMoveCard uses the same
				// view and type for spell 410 and clears it when the cards leave zone 8.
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
					// For spell 408 outside optType 2: all eight slots of m_otherCardList are
					// cleared, and the single card named by pMsg.param is placed in slot 0 as the
					// card being handed out. The spell button is hidden while the choice is
					// pending.
					g.useCard.clear();
					g.szmsg = "\u4f60\u662f\u5426\u8981\u628a\u5f97\u5230\u7684\u5361\u724c\u5206\u7ed9\u5176\u4ed6\u73a9\u5bb6,\u70b9\u51fb\u300e\u53d6\u6d88\u300f\u653e\u5f03\u64cd\u4f5c\u3002";
					g.m_flagText = true;
					zym.pt("pMsg.targetSeatId"+(int)pMsg.targetSeatId);
					Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,pMsg.targetSeatId);
					if(pAction != null){
						g.AddAction(pAction);
					}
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
					GameTable.setSpellVisBySpellId(pMsg.spellId, false);
				}
			}
			else if( pMsg.spellId == 56 )
			{
				// 挑选颜色
				if(pMsg.optType == 14)
				{
					// For spell 56, step 14 asks for a suit through m_fanJianFlag. Step 3 closes
					// the suit choice and opens the pick panel in mode 1.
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
				// Spells 208 and 429 share the hand-pick panel in mode 1 and differ only in the
				// title font.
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
				// For spell 6 with optType 9: when exactly one revealed card is still untaken, it
				// is sent at once and the method returns, skipping the prompt and the tail below.
				// charId -1 marks an untaken card; ProcessMoveCard sets it when the cards are
				// revealed.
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
					// For example, with five cards revealed and four already taken, k is 1 and the
					// last card is sent. With k at 0 or at 2 or more, the prompt below is shown
					// instead.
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
				// The card is picked by tapping one of the lit revealed cards, so the pick panel
				// stays closed and both buttons stay off.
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
				// The duel prompt names the character at the message's target seat, not the
				// caster, and needs that seat to exist.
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

				// Spell 10 expects card spell 2 in reply, while spells 9, 8, 32 and 14 expect 1.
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
				// Spells 52 and 422 share one flow. The expected spell is set to 52 for both,
				// m_spellType 11 marks a give-away, and the lit hand lets the player choose the
				// cards to hand out.
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,52,pMsg.targetSeatId);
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
				// pMsg.param is the number of cards to choose. disCardCount carries the same
				// number, and the table uses it to validate the selection.
				g.szmsg = "\u9009\u62e9\u5f20" + pMsg.param + "\u5361\u724c\uff0c\u4ea4\u7ed9\u624b\u724c\u6570\u6700\u5c11\u7684\u4e00\u4e2a\u73a9\u5bb6";
				g.m_flagText = true;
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
				// For spell 43, optType 17 answers immediately without asking. It sends a 7-byte
				// reply: seat, byte 1, short 43, a count byte of 1 and a short value of 1, which
				// is 2 + 5 bytes as allocated.
				if(pMsg.optType==17)
				{
					byte[] p=new byte[2+5];
					int index = 0;
					p[index++] = GameTable.m_mySeat;
					p[index++] = 1;
					index = zym.insertShortToPack((short)43, p, index);
					p[index++] = (byte)1;
					zym.insertShortToPack((short)1, p, index);
					GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
					
					zym.pt("fasong hujia");
				}
				else if(pMsg.optType==7)
				{
					// For optType 7 the player may play card spell 2 on the caster's behalf. The
					// hand is lit but not cued.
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
				// One card to discard. g.disCardCount mirrors the action's count, so the table can
				// tell when enough cards are selected.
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
				// Same discard flow as spell 24, but two cards are required.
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
				// Spell 81 raises its own prompt through m_flagZY. ProcessRolseSpellRep clears it
				// on optType 2, when the doubt choice is reported.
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
					// Number of spell-77 cards to discard: the list size minus 1 plus current hp,
					// raised to 1 when the result is 0. For example, 3 cards at hp 0 gives 2, and
					// 1 card at hp 0 gives 0, which becomes 1.
					g.buQudisCardCount = (byte)(g.BuQuCardList.size() - 1 + GameTable.m_me.GetCurHp());
					g.b_buquEnter.frameId = 0;
					g.m_flagBQ = true;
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
				// Spells 202, 210 and 315 discard pMsg.param cards. isDisEq on 202 and 210 also
				// allows equipment to be discarded. delSelWeapon removes a weapon selection left
				// over from earlier input.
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
				// Spell 0 is used only with optType 22. The prompt names the player at seat
				// pMsg.param, and m_spellType 22 is written to the action after it has been
				// queued.
				if(pMsg.optType == 22)
				{
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
					if(pAction != null){
						g.AddAction(pAction);
					}
					g.szmsg = GameTable.GetPlayer(pMsg.param).GetCharacterName()+"\u8fdb\u5165\u91cd\u6574\u9636\u6bb5\uff0c\u4f60\u662f\u5426\u8981\u6478\u4e00\u5f20\u5361\u724c";
					g.m_flagText = true;
					pAction.m_spellType = 22;
					g.ActiveConfirmPlayButton( true );
					g.setCancel(true);
					g.ActiveCancelPlayButton( true );
				}
			}
			else if(pMsg.spellId==351)
			{
				// Spell 351 only sets m_flagXL here. ProcessMoveCard clears it once the card has
				// moved.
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
				
				// Spells 96 and 111 also light the spell buttons, so the answer can come from the
				// skill panel.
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
				// m_spellType 24 marks a yes/no choice for 108, 112, 111, 126, 128 and 209. The
				// confirm and cancel buttons pick the two outcomes described in the prompt.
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
						// lossHp is the local player's missing hp and is used as the count in both
						// choices of the prompt. For example, max 4 and current 1 give 3.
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
						// For spell 108 with optType 2, pMsg.param cards are discarded from hand
						// or equipment, so every card in both rows is lit.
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
				// Spell 128 needs a card and a character, so the spell state is set, the spell
				// button is hidden and the hand is lit together.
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
				// One basic card is demanded. Cancel is available, which declines the discard.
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
				// param is the number of cards to hand to the target and is kept on the action
				// unchanged. Only the count shown in the prompt is lowered.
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
				// For example, param 3 while holding 1 hand card and 1 equipment card gives a
				// prompt asking for 2.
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
				// For spell 83 with optType 4, the player must discard a card matching the shown
				// card's colour. When the target's character id is 30 and the card's colour is 2,
				// it is treated as colour 0 for both the text and the lighting.
				if(pMsg.optType == 4)
				{
					String SrcName = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
					PlayCard c = GameTable.GetPlayCard(pMsg.param);
					String t = c.getColor();
					int col = c.m_color;
					if(GameTable.GetPlayer(pMsg.targetSeatId).m_characterCard.m_id == 30 && c.GetColor() == 2)
					{
						t = "\u7ea2\u6843";
						col = 0;
					}
					g.szmsg = SrcName+"\u5c55\u793a\u4e86"+"\u300e"+t+"\u300f"+c.getName()
							+",\u8bf7\u5f03\u6389\u4e00\u5f20\u76f8\u540c\u82b1\u8272\u624b\u724c\u3002";
					g.m_flagText = true;
					g.useCard.clear();
					Action_DisCard pAc = new Action_DisCard();
					if(pAc != null)
					{
						pAc.SetSrcSeatId(pMsg.optSeatId);
						pAc.SetDisCardCount(1);
						// The UI and the action both ask for exactly one card here.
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
					// optType 3 asks which hand card to show, so only the hand is lit and the
					// spell buttons are hidden until it is chosen.
					Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
					if(pAction != null){
						g.AddAction(pAction);
					}
					for(int i=0;i<GameTable.m_me.m_handCardList.size();i++)
					{
						GameTable.m_me.m_handCardList.elementAt(i).m_isLight = true;
					}
					g.ActiveConfirmPlayButton(true);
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
				// The local spell object is looked up so that CanUse can run on the local spell,
				// if the local player has it.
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
				// Reply layout in shorts: player count, card count, then one seat and mark pair
				// per player, then the card ids. For example, 2 players and 3 cards make 2 + 4 + 3
				// = 9 shorts.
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
				// Bytes: seat, 0, the spell id short, the length byte, then 2 bytes per short. For
				// the 9-short example this is 18 + 5 = 23 bytes. The length is stored in a single
				// byte.
				byte[] p = new byte[msg.data.length * 2 + 5];
				int index = 0;
				p[index++] = msg.seatId;
				p[index++] = 0;
				index = zym.insertShortToPack(msg.SpellId, p, index);
				p[index++] = (byte)msg.data.length;
				zym.insertShortArray(msg.data, p, index);
				GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
			}
			else if( pMsg.spellId == 307 )
			{
				// The UI is created on first use and reused, with its cards refreshed from the
				// local hand and the local player's spell-307 list each time.
				if( g.mUiQiXing == null )
				{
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
				// Confirm is enabled only when the local player's mRage is above 0; cancel is
				// always offered.
				g.ActiveConfirmPlayButton(GameTable.m_me.mRage > 0);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 118 )
			{
				zym.pt("luanwu, opt="+(int)pMsg.optType);
				// The player is asked to play a card against the nearest character or lose hp. All
				// players are deactivated and then cued, so only valid targets respond to taps.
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
				// The spell-413 UI shows real card ids only when the local player is the target.
				// Otherwise it shows d_spellhandCount face-down cards.
				if(g.mUiBuYi == null)
				{
					g.mUiBuYi = new UI_BuYi();
				}
				g.mUiBuYi.setCountDown(pMsg.timeOut);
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
					// d_spellhandCount was filled earlier in this call only when targetSeatId was
					// not -1.
					g.mUiBuYi.setCards(g.d_spellhandCount);
				}
				g.mUiBuYi.show();
			}
			else if( pMsg.spellId == 122 )
			{
				// For spell 122, option types 19 and 24 queue a target-picking action, while type
				// 3 opens the pick panel in mode 1.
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
					g.d_spellId = 1;
					g.m_spellFont = 461;
					g.m_flagSpell = true;
				}
			}
			else if( pMsg.spellId == 135 )
			{
				if(pMsg.optType==24)
				{
					// optType 24 lets the local player choose among the stored extra characters.
					// setOnlyShowing(false) makes the list selectable rather than read-only.
					g.szmsg = "\u300e\u5316\u8eab\u300f\u53d1\u52a8\uff0c\u8bf7\u58f0\u660e\u65b0\u6b66\u5c06\u65b0\u6280\u80fd\u3002";
					g.m_flagText = true;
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
				// Confirm and cancel decide between the two outcomes of the prompt. The hand stays
				// dark because no card is needed.
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,1,GameTable.m_mySeat);
				pAction.m_spellType = pMsg.optType;
				g.AddAction(pAction);
				g.SetAllPlayerActive(false);
				g.setCardDark();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if( pMsg.spellId == 603 )
			{
				// Spell 603 always queues an action carrying the option type. Type 2 then opens
				// the discard panel for the target's cards, and type 24 asks for a yes/no choice.
				Action_SpellEffect action = new Action_SpellEffect(pMsg.spellCasterSeat,pMsg.spellId,pMsg.spellId,GameTable.m_mySeat);
				action.m_spellType = pMsg.optType;
				g.AddAction(action);
				if(pMsg.optType == 2)
				{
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
				// discardCnt is the smaller of 2 and the player's hand plus equipment. For
				// example, 1 hand card and no equipment give 1. When pOpt is missing the count
				// stays 2.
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
				// Only optType 4 shows the prompt and enables confirm. Cancel is disabled with
				// setCancel(false), so the discard cannot be declined.
				if(pMsg.optType == 4)
				{
					g.szmsg = String.format("%s\u5bf9\u4f60\u53d1\u52a8\u300e%s\u300f\uff0c\u8bf7\u5f03\u4e24\u5f20\u624b\u724c\u3002", causeSeat, spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(false);
				}
			}
		}
		else if(pMsg.spellId != 92 && pMsg.spellId != 99 && pMsg.spellId != 132 && pMsg.spellId != 403
				&& pMsg.spellId != 605 && pMsg.spellId != 114)
		{
			g.setCardDark();
		}
		
		// This tail runs for every seat, not only the local one.
		if(pMsg.spellId == 407)
		{
			// Spell 407 plays voice variant 3 or 4, chosen at random.
			Speaker.playSkillSnd(pMsg.spellId, g.random.nextInt(2) + 3);
		}
		else if(pMsg.spellId == 9 || pMsg.spellId == 10)
		{
			// For spells 9 and 10 the view ids are reset: view 5 on the caster and view 4 on the
			// seat being asked.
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
			// optType 20 starts a comparison. m_pdSeat[0] receives the asked seat when param is 1,
			// otherwise m_pdSeat[1]. The title font follows the spell id. Only when the asked seat
			// is local is the hand lit and the reply action queued.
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
				if(pMsg.param == 1)
				{
					g.m_pdSeat[0] = pMsg.optSeatId;
				}
				else
				{
					g.m_pdSeat[1] = pMsg.optSeatId;
				}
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
					g.ActiveCancelPlayButton(false);
					if(pAction != null){
						g.AddAction(pAction);
					}
					g.setOutSpellLight();
				}
			}
			else if(pMsg.optType == 19)
			{
				// optType 19 means the local player won the comparison and must pick a character
				// in range. A Spell_QuHu for id 92 runs CanUse2 after all players are deactivated,
				// whatever the message's spell id.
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
				// optType 25 asks spell 132's local user whether to take the two compared cards.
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
				// optType 24 asks spell 132's user whether to start the comparison. For spell 605
				// it asks for the second opponent, with cancel disabled.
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
					g.ActiveCancelPlayButton(false);
				}
			}
		}
		else if(pMsg.spellId == 303)
		{
			zym.pt("shelie, opt="+(int)pMsg.optType);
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


    /**
     * Applies one player state change. Package[0] is the seat, Package[1] the state id and the int
     * at offset 2 its value. A non-zero value opens the state and zero closes it. Some states also
     * copy the value into player fields.
     */
    void ProcessRoleDataNft(GameTable g, byte[] Package) {
        int i;
        for (i = 0; i < Package.length; i++) {
            zym.pt(String.format("updateRoleData %1$d= %2$d", i, Package[i]));
        }

        Player p = g.GetPlayer(Package[0]);
        // The local player is deactivated on every state update, whichever seat it concerns.
        if (g.m_me != null) {
            g.m_me.m_isActive = false;
        }
        if (p != null) {
            p.dataId = Package[1];
            p.data = zym.getIntFromPack(Package, 2);
            boolean isSetTieSuoOn;
            if (p.data != 0) {
                if (p.dataId == 1) // 杀状态
                {
                    zym.pt("sha zhuangtai");
                }
                // The state-4 flag is read before the open or close, so setTsLockOnOff receives
                // the inverse of the old state. For example, if it was closed, opening passes
                // true.
                isSetTieSuoOn = p.IsPlayerStateOpen(4);
                p.OpenPlayerState(p.dataId);
                if(p.dataId == 4) {
                    p.setTsLockOnOff(!isSetTieSuoOn);
                }
            } else {
                if (p.dataId == 1) // 杀状态
                {
                    zym.pt("guanbi sha zhuangtai");
                }
                isSetTieSuoOn = p.IsPlayerStateOpen(4);
                p.ClosePlayerState(p.dataId);
                if(p.dataId == 4) {
                    p.setTsLockOnOff(!isSetTieSuoOn);
                }
            }
            switch (p.dataId) {
                case 18:
                    // States 18 and 16 keep their value as a byte count on the player.
                    p.mRage = (byte) p.data;
                    break;
                case 16:
                    p.nightmare = (byte) p.data;
                    break;
                case 2:
                    // State 2 with value 1 shows its icon. The local player uses the head
                    // position; another seat gets a new button placed at its slot among the 7
                    // opponent slots. Both set frameId 2.
                    if (p.data == 1) {
                        if (Package[0] == g.m_mySeat) {
                            g.m_flagBQ2 = true;
                            g.b_buquIcon.setPox(g.m_headBgX + Constant.m_buQuXOff, g.m_headBgY
                                    + Constant.m_buQuYOff);
                            g.b_buquEnter.frameId = 2;
                        } else {
                            for (i = 0; i < 7; i++) {
                                if (g.Players[i] != null && Package[0] == g.Players[i].m_seatId) {
                                    g.b_buquIcon = new Button(107, 108);
                                    g.b_buquIcon.setPox(g.PlayersPosX[i] + Constant.m_buQuXOff2,
                                            g.PlayersPosY[i] + Constant.m_buQuYOff2);
                                }
                            }
                            g.m_flagBQ2 = true;
                            g.b_buquEnter.frameId = 2;
                        }
                    }
                    break;
                case 12:
                    // State 12 records a result of 1 or 2. Any other value changes nothing beyond
                    // the open or close above.
                    if (p.data == 1) {
                        p.setPlayStateResult(p.dataId, 1);
                    } else if (p.data == 2) {
                        p.setPlayStateResult(p.dataId, 2);
                    }
                    break;
                case 13: {
                    // State 13 carries a spell id to add. The local player's spell buttons are
                    // rebuilt, then the buttons for other players' spells are rebuilt: for each
                    // other seat, 132 if the local country is 3, otherwise 80 if the local country
                    // is 4. With none found they are cleared.
                    if (p.data > 0) {
                        p.m_characterCard.appendNewSpell(p.data);
                        if (p.m_seatId == g.m_mySeat) {
                        	g.constructSpellButtons(p.m_characterCard);
                        }

                        boolean hasOutSpell = false;
                        for (i = 0; i < 8; i++) {
                        	Player otherPlayer = g.GetPlayer(i);
                            if(otherPlayer != null && otherPlayer.GetSeatID() != g.GetMySeatId()) {
                                if (otherPlayer.GetCharacterSpell(132) != null && g.m_me.GetCharacterCountry() == 3) {
                                	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 132);
                                    hasOutSpell = true;
                                } else if (otherPlayer.GetCharacterSpell(80) != null && g.m_me.GetCharacterCountry() == 4) {
                                	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 80);
                                    hasOutSpell = true;
                                }
                            }
                        }
                        if (!hasOutSpell) {
                        	g.clearOutSpellBtns();
                        }
                    } else {
                        zym.pt(String.format("ProcessRoleDataNft \u6dfb\u52a0\u6280\u80fd\u4e0d\u6210\u529f, %s, data=%d",
                                p.GetCharacterName(), p.data));
                    }
                    break;
                }
                case 5:
                    // State 5 holds whether the character is turned over; any non-zero value means
                    // yes.
                    p.m_isTurnOver = p.data != 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles a request for the local or another seat to act. The int at 0 is the time, byte 4 the
     * seat and byte 5 the type: type 1 opens free play and type 2 a forced discard. The method is
     * synchronized, so two calls never interleave their changes to the shared table state.
     */
    synchronized void ProcessRoleOptNtf(GameTable g, byte[] Package) {
        int time = zym.getIntFromPack(Package, 0);
        byte seatId = Package[4];
        g.setTimeBar(seatId, time);
        byte type = Package[5];
        // Every card on display is flagged with m_timeFlag before the new turn state is applied.
        for (MoveCard mv : g.showCard) {
            if(mv != null && mv.m_card!=null) {
                mv.m_card.m_timeFlag = true;
            }
        }
        // Pending used cards and selected players are cleared for every seat, so nothing from the
        // previous prompt carries over.
        g.useCard.clear();
        g.selPlayers.clear();
        if (seatId == g.m_mySeat)
        {
            if (type == 1) {
                // Player state 101 follows whether the equipment in slot 3 carries spell 23. It is
                // opened when that card is equipped and closed otherwise.
                PlayCard weap = g.GetEquipCard(3);
                if(weap != null && weap.GetSpellId() == 23) {
                    g.m_me.OpenPlayerState(101);
                } else {
                    g.m_me.ClosePlayerState(101);
                }
                // Type 1 resets all pending actions, views and selections, lights the hand and
                // enables both buttons for free play.
                g.DelAction();
                g.DelView();
                g.delSelButton();
                g.delSelWeapon();
                g.setCardLight();
                g.setCancel(false);
                g.SetAllPlayerActive(true);

                g.ActiveConfirmPlayButton(true);
                g.ActiveCancelPlayButton(true);
                g.buttonAble = false;
                g.m_flagText = false;
                g.m_flagSpell = false;
                g.m_flagWgfd = false;
                g.buttonWxkj = false;
                g.m_flagXL = false;
                g.tuxiCount = 0;
            } else if (type == 2) {
                g.delSelWeapon();
                g.delSelButton();
                g.delSelWxkj();
                GameTable.setSpellBtnsInvisible();

                g.buttonAble = false;
                g.buttonDirect = false;

                // Spell 139 drops its m_flagTT display when a discard is requested.
                if (g.m_me.GetCharacterSpell(139) != null) {
                    g.m_flagTT = false;
                }
                g.setHandCardsAnim(true);
                Action_DisCard pAc = new Action_DisCard();
                if (pAc != null) {
                    pAc.SetSrcSeatId(Package[4]);

                    // The int at offset 6 is the number of cards the player must discard. It is
                    // shown in the prompt and set on both the table and the action.
                    g.disCardCount = zym.getIntFromPack(Package, 6);
                    pAc.SetDisCardCount(g.disCardCount);
                    g.AddAction(pAc);

                    g.szmsg = "请抽出要弃掉的手牌,然后<确定>，您必须弃掉" + g.disCardCount + "张手牌";
                    g.m_flagText = true;

                    for (int j = 0; j < g.m_me.m_handCardList.size(); j++) {
                        g.m_me.m_handCardList.elementAt(j).m_isSel = false;
                        g.m_me.m_handCardList.elementAt(j).m_isLight = true;
                    }
                    g.ActiveConfirmPlayButton(true);
                    g.ActiveCancelPlayButton(false);
                    g.SetAllPlayerActive(true);
                }
                // A card held aside in m_getBackCard goes back into the hand before the discard,
                // deselected, so it can be chosen.
                if (g.m_getBack) {
                    g.m_getBackCard.m_isSel = false;
                    g.m_me.m_handCardList.add(g.m_getBackCard);
                    g.m_getBack = false;
                }
                g.delSelWeapon();
            }
        } else {
            // For another seat's free play, the local prompts, actions and views are cleared and
            // the hand is darkened.
            if (type == 1) {
                g.m_flagWgfd = false;
                g.m_flagText = false;
                g.m_flagSpell = false;
                g.buttonWxkj = false;
                g.DelAction();
                g.delSelButton();
                g.DelView();
                g.delSelWeapon();
                g.setCardDark();
            }
        }
        // Type 1 closes every spell UI, whichever seat it concerns.
        if (type == 1) {
        	g.closeAllSpellUIs();
        }
    }

    /**
     * 角色数据更新
     */
    void proccessUpdateRoleDataExNtf(GameTable g, byte[] pack) {
        // Packet layout: byte 0 seat, byte 1 non-zero for a spell update, short at 2 the id, byte
        // 4 the value count, then one int per value from offset 5. For example, a count of 2 reads
        // ints at 5 and 9.
        int i;
        for (i = 0; i < pack.length; i++) {
            zym.pt(String.format("updateRoleDataEx %1$d= %2$d", i, pack[i]));
        }

        Player p = g.GetPlayer(pack[0]);
        boolean isSpell = (pack[1] != 0);
        int id = zym.getShortFromPack(pack, 2);
        int dataCnt = pack[4];

        int[] data = new int[dataCnt];
        for (i = 0; i < data.length; i++) {
            data[i] = zym.getIntFromPack(pack, 5 + i * 4);
        }

        if (p != null) {
            if (isSpell) {
                Spell spell = SpellDatParser.getSpell(id);
                // A non-zero first value means the spell fired, so limited and wake spells are
                // marked as used.
                if (spell != null && data != null && data.length > 0 && data[0] != 0) {
                    if (spell.m_isLimitedSpell) {
                        p.mUsedLimitedSkill = true;
                    }
                    if (spell.m_isWakeSpell) {
                        p.mUsedWakeSkill = true;
                    }
                }

                switch (id) {
                    case 32: {
                        // Spell 32: any positive value closes state 8.
                        for (i = 0; i < data.length; i++) {
                            if (data[i] > 0) {
                            	p.ClosePlayerState(8);
                                break;
                            }
                        }
                        break;
                    }
                    case 135: {
                    	// Spell 135 reads data[0] as the chosen extra character and data[1] as its
                    	// spell, so two values are needed. The local UI closes once data[0] is
                    	// positive.
                    	p.mFakeWarriorId = data[0];
                    	p.mFakeSpellId = data[1];
                        if(p.GetSeatID() == g.GetMySeatId() && data[0] > 0
        						&& g.mUiHuaShenGL != null && g.mUiHuaShenGL.isShowing()) {
                        	g.mUiHuaShenGL.dismiss();
                        }
                        break;
                    }
                    case 213: {
                        // Spell 213 replaces the static seat list with the values, creating the
                        // list on first use.
                        if (GameTable.mSongCiSeats == null) {
                            GameTable.mSongCiSeats = new ArrayList<>();
                        }
                        GameTable.mSongCiSeats.clear();
                        for (int seat : data) {
                            GameTable.mSongCiSeats.add(seat);
                        }
                        break;
                    }
                    case 403 : {
                    	// Spell 403 reads data[1] as the result and data[2] as the object seat, so
                    	// three values are needed.
                    	p.mXZ_FP_result = Player.XianZhen_FightPoints_Result.valueOf(data[1]);
                    	p.mXZ_FP_object = (byte)data[2];
                        break;
                    }
                    default:
                        break;
                }
            } else {
                switch (id) {
                    case 1:
                        // Id 1 adds each positive value as a spell. For the local player, spell
                        // deletions deferred by id 2 are applied here too, and the buttons are
                        // rebuilt.
                        if (dataCnt > 0 && data[0] > 0) {
                            for (i = 0; i < data.length; i++) {
                                if (data[i] > 0) {
                                    p.m_characterCard.appendNewSpell(data[i]);
                                }
                            }
                            if (p.m_seatId == g.m_mySeat) {
                            	g.constructSpellButtons(p.m_characterCard);
                            }
                            if (p.m_seatId == g.m_mySeat && g.m_me.m_isDelSpell) {
                            	g.m_me.m_isDelSpell = false;
                                if (g.m_me.mSpellIdsDelayToDel != null) {
                                    for (i = 0; i < g.m_me.mSpellIdsDelayToDel.length; i++) {
                                    	g.m_me.m_characterCard.delSpell(
                                    			g.m_me.mSpellIdsDelayToDel[i]);
                                    }
                                    g.m_me.mSpellIdsDelayToDel = null;
                                }
                                g.constructSpellButtons(g.m_me.m_characterCard);
                            }

                            boolean hasOutSpell = false;
                            for (i = 0; i < 8; i++) {
                            	Player otherPlayer = g.GetPlayer(i);
                                if(otherPlayer != null && otherPlayer.GetSeatID() != g.GetMySeatId()) {
                                    if (otherPlayer.GetCharacterSpell(132) != null && g.m_me.GetCharacterCountry() == 3) {
                                    	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 132);
                                        hasOutSpell = true;
                                    } else if (otherPlayer.GetCharacterSpell(80) != null && g.m_me.GetCharacterCountry() == 4) {
                                    	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 80);
                                        hasOutSpell = true;
                                    }
                                }
                            }
                            if (!hasOutSpell) {
                            	g.clearOutSpellBtns();
                            }
                        }
                        
                        // Character card 165 gains isFuHun whenever spells are added; id 2 clears
                        // it.
                        if(p.GetCharacterCard().GetCardId() == 165) {
                        	p.isFuHun = true;
                        }
                        
                        break;

                    case 2:
                    {
                        // Id 2 removes spells. Removal is deferred, by storing the ids in
                        // mSpellIdsDelayToDel and setting m_isDelSpell, when the local player has
                        // state 11 open or the player has spell 209. The deferred ids are applied
                        // on phase 6 in ProcessGamePhase or on a later id 1.
                        if (dataCnt > 0) {
                            if (p.IsPlayerStateOpen(11)
                                    && p.GetSeatID() == g.GetMySeatId()) {
                                p.m_isDelSpell = true;
                                p.mSpellIdsDelayToDel = data;
                            } else if (p.GetCharacterSpell(209) != null) {
                                p.m_isDelSpell = true;
                                p.mSpellIdsDelayToDel = data;
                            } else {
                                for (i = 0; i < data.length; i++) {
                                    if (data[i] > 0) {
                                        p.m_characterCard.delSpell(data[i]);
                                    }
                                }

                                if (p.m_seatId == g.m_mySeat) {
                                	g.constructSpellButtons(p.m_characterCard);
                                }
                            }

                            if(p.GetCharacterCard().GetCardId() == 165) {
                            	p.isFuHun = false;
                            }
                        }
                        break;
                    }

                    case 8:
                        // Id 8 sets and id 9 clears one flag chosen by data[0], so at least one
                        // value is needed. Unlisted ids change nothing.
                        switch (data[0]) {
                            case 212:
                            	p.isBiFa = true;
                                break;
                            case 138:
                            	p.isDuanChang = true;
                                break;
                            case 406:
                            	p.isZhiChi = true;
                                break;
                            case 308: {
                            	p.mbKuangfeng = true;
                                break;
                            }
                            case 309: {
                            	p.mbDaWu = true;
                                break;
                            }
                        }
                        break;

                    case 9:
                        switch (data[0]) {
                            case 212:
                            	p.isBiFa = false;
                                break;
                            case 138:
                            	p.isDuanChang = false;
                                break;
                            case 406:
                            	p.isZhiChi = false;
                                break;
                            case 308: {
                            	p.mbKuangfeng = false;
                                break;
                            }
                            case 309: {
                            	p.mbDaWu = false;
                                break;
                            }
                        }
                        break;
                    case 10:
                    	if(p.m_characterCard != null) {
                    		// Id 10 replaces the whole spell list, then rebuilds the same buttons
                    		// for other players' spells as id 1.
                    		p.m_characterCard.setSpells(data);
                	        if (p.m_seatId == g.m_mySeat) {
                	        	g.constructSpellButtons(p.m_characterCard);
                            }
                    	}

                        boolean hasOutSpell = false;
                        for (i = 0; i < 8; i++) {
                        	Player otherPlayer = g.GetPlayer(i);
                            if(otherPlayer != null && otherPlayer.GetSeatID() != g.GetMySeatId()) {
                                if (otherPlayer.GetCharacterSpell(132) != null && g.m_me.GetCharacterCountry() == 3) {
                                    g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 132);
                                    hasOutSpell = true;
                                } else if (otherPlayer.GetCharacterSpell(80) != null && g.m_me.GetCharacterCountry() == 4) {
                                	g.appendNewOutSpellButton(otherPlayer.GetSeatID(), 80);
                                    hasOutSpell = true;
                                }
                            }
                        }
                        if (!hasOutSpell) {
                        	g.clearOutSpellBtns();
                        }
                        
                        break;
                    case 11:
                    	// Id 11 adds dataCnt to the shown count. The local player stores each
                    	// positive id and animates it; other seats animate only data[0].
                    	g.setHuaShenNum(g.getHuaShenNum() + dataCnt);
                    	g.refreshHuaShenBtn();
                        if (p.GetSeatID() == g.GetMySeatId()) {
                        	for(i = 0; i < data.length; ++i) {
                        		if(data[i] > 0) {
                        			p.addFakeWarrior(data[i]); 
                                	GameTable.setHuaShenAnim(data[i], p.GetSeatID());
                        		}
                        	}
                        	
                			if(g.mUiHuaShenGL == null) {
                				g.mUiHuaShenGL = new UI_HuaShenGl();
                			}
                			g.mUiHuaShenGL.setWarriors(p.getFakeWarrList());
                        } else {
                        	GameTable.setHuaShenAnim(data[0], p.GetSeatID());
                        }
                        break;
                    case 12:
                    	// Id 12 sets the count to dataCnt. The local player adds each positive id
                    	// to the extra-character list.
                    	g.setHuaShenNum(dataCnt);
                    	g.refreshHuaShenBtn();
                        if (p.GetSeatID() == g.GetMySeatId()) {
                            for(i = 0; i < data.length; ++i) {
                        		if(data[i] > 0) {
                        			p.addFakeWarrior(data[i]);
                        		}
                        	}
                            
                			if(g.mUiHuaShenGL == null) {
                				g.mUiHuaShenGL = new UI_HuaShenGl();
                			}
                			g.mUiHuaShenGL.setWarriors(p.getFakeWarrList());
                        }
                        break;
                    case 13: {
                        if(p.m_characterCard != null) {
                        	// Ids 13 and 14 set the character card's country and gender from
                        	// data[0].
                        	p.m_characterCard.setCountry(data[0]);
                        }
                        break;

                    }
                    case 14:
                    	if(p.m_characterCard != null) {
                    		p.m_characterCard.setGender(data[0]);
                    	}
                        break;
                    default: {
                        break;
                    }
                }

            }
        }
    }

    /**
     * 游戏阶段变化
     */
    void ProcessGamePhase(GameTable g, byte[] Package) {
        // Byte 0 is the seat whose phase it is and byte 1 the phase. Phases of 7 and above are
        // stored on players as 6, and a turn ends in phase 6.
        g.m_curSeatId = Package[0];
        g.m_gameState = Package[1];
        zym.pt("zhuangtai" + g.m_gameState);
        if (g.m_shouqiFlag) {
            g.m_shouqiFlag = false;
        }

        // Every phase except 4 closes the spell-306 UI and clears the mYeYan marks on all players.
        if (g.m_gameState != 4) {
            if(g.mUiYeYan != null && g.mUiYeYan.isShowing()) {
            	g.mUiYeYan.dismiss();
            }
            for (int i = 0; i < 8; ++i) {
                Player p = g.GetPlayer(i);
                if(p != null) {
                	p.mYeYan = 0;
                }
            }
        }

        g.setOutSpellLight();

        // The current seat's bYGBHShow is reset at each phase change while that player is alive.
        Player p = g.GetPlayer(Package[0]);

        if(p != null && !p.IsDead()) {
        	p.bYGBHShow = false;
        }

        if (g.m_curSeatId == g.m_mySeat) {

            // For example, phase 3 is stored as 3, while phase 8 becomes 6.
            if (Package[1] < 7) {
                g.m_me.m_gameState = Package[1];
            } else {
                g.m_me.m_gameState = 6;
            }

            g.m_flagState = true;
            if (g.m_gameState == 0) {
                // Phase 0 on the local turn vibrates the device.
                g.playVibrator();
            }

            if (g.m_gameState == 1) {
                // Phase 1 resets the per-turn use counts and opens state 1. A local player of
                // country 4 also opens state 7 on every player who has spell 80.
                g.clearUsedTimesForSpellBtnsFromOut();

                g.m_me.ClearUseCount();
                g.m_me.clearCharSkillCardUseCnt();
                g.m_me.OpenPlayerState(1);

                if(g.m_me.GetCharacterCountry() == 4) {
                    for (byte i = 0; i < 8; ++i) {
                    	Player p1 = g.GetPlayer(i);
                        if(p1 != null) {
                            if(p1.GetCharacterSpell(80) != null) {
                            	p1.OpenPlayerState(7);
                            }
                        }
                    }
                }

                g.buttonVis = true;
            } else if (g.m_gameState == 4) {
                // Phase 4 clears leftover actions and views. State 100 is opened when the local
                // player has spell 34.
                g.DelAction();

                if (g.m_me.GetCharacterSpell(34) != null) {
                    g.m_me.OpenPlayerState(100);
                }

                g.DelView();

                g.delSelWeapon();
                g.m_flagText = false;
                g.m_flagSpell = false;
                g.tuxiCount = 0;
            } else if (g.m_gameState == 6) {
                // Phase 6 ends the local turn: selections are cleared, the hand darkened, buttons
                // and menus hidden, and spell removals deferred by proccessUpdateRoleDataExNtf
                // applied.
                for (int i = 0; i < g.m_me.m_handCardList.size(); i++) {
                    g.m_me.m_handCardList.elementAt(i).m_isSel = false;
                }

                g.setCardOff();
                g.setCardDark();
                g.SetAllPlayerActive(true);
                g.ActiveConfirmPlayButton(false);
                g.ActiveCancelPlayButton(false);

                g.delSelWeapon();
                g.delSelButton();
                g.delSelChar();
                
                g.m_flagText = false;
                g.m_me.m_isActive = false;
                g.buttonVis = false;

                // 延迟删除的技能在此时删除
                if (g.m_me.m_isDelSpell) {
                	g.m_me.m_isDelSpell = false;
                    zym.pt("删除双雄");
                    if (g.m_me.mSpellIdsDelayToDel != null) {
                        for (int i = 0; i < g.m_me.mSpellIdsDelayToDel.length; i++) {
                        	g.m_me.m_characterCard.delSpell(g.m_me.mSpellIdsDelayToDel[i]);
                        }
                        g.m_me.mSpellIdsDelayToDel = null;
                    }
                    g.constructSpellButtons(g.m_me.m_characterCard);
                }
            }
        } else {
            // For another seat only the phase flag and phase value are stored on that player.
            p = g.GetPlayer(g.m_curSeatId);
            if (p != null) {
                p.m_flagState = true;

                if (Package[1] < 7) {
                    p.m_gameState = Package[1];
                } else {
                    p.m_gameState = 6;
                }
            }
        }
    }


    // Formerly the class comment of DealMsg.4.java:
    /**
     * Handlers that process trigger goods, reconnect-game and role spell option
     * messages, and update the game table, player state and history log accordingly.
     */

	void PrccessTriggerGoods(GameTable g, byte[] Package) {
		// The int at offset 4 is the time limit, shown on the timer bar for seat -6. m_shouqiFlag
		// marks the offer as open, and ProcessGamePhase clears it.
		int t = zym.getIntFromPack(Package, 4);
		g.setTimeBar((byte) -6, t);
		g.m_flagText = true;
		g.m_shouqiFlag = true;
		int[] index=new int[6];
		int m=0;
		// Same hand scoring as ProcessRoleGoodSRep: each card adds its duplicate-tier grade plus
		// the character bonus.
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
		   for (int j=i-1;j>=0;j--){
		   if(j>=0){
			   if(index[i]==index[j]){k++;}
		   }      
		   }
		   zym.pt(GameTable.m_me.m_handCardList.elementAt(i).GetCardId() + "grade"+k+":" + GameTable.m_me.m_handCardList.elementAt(i).getGrade(k));
		  m=m+ GameTable.m_me.m_handCardList.elementAt(i).getGrade(k);
		  zym.pt( "wujiang"+GameTable.m_me.m_handCardList.elementAt(i).getSpecials(GameTable.m_me.GetCharacterCard().GetCardId()));
		  m=m+GameTable.m_me.m_handCardList.elementAt(i).getSpecials(GameTable.m_me.GetCharacterCard().GetCardId());
		}
		String str="";
	  
		// The text band follows the score: below 40, 40 to 59, 60 to 79, or 80 to 100; above 100
		// the text stays empty. For example, a score of 65 picks the third text.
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
		// The score is capped at 99 for display, as in ProcessRoleGoodSRep.
		g.m_numShouQiCard = m;
		if (g.m_numShouQiCard > 99) {
			g.m_numShouQiCard = 99;
		}
		// The offer is answered with the table buttons, so the spell buttons are hidden and both
		// buttons enabled.
		GameTable.setSpellBtnsInvisible();
		g.setCancel(true);
		g.ActiveCancelPlayButton(true);
		g.ActiveConfirmPlayButton(true);
	}
	/**
	 * Rebuilds every player after a reconnect from the parsed snapshot: character, figure,
	 * country, hp, death, cards, states and seat slot. The local player becomes GameTable.m_me,
	 * and the game status moves to 4.
	 */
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
			// A figure-1 player's seat becomes the emperor id.
			if (pMsg.mPlayer[i].uFigure == 1)
				GameTable.m_emperorID = pMsg.mPlayer[i].uSeatID;
			pPlayer.SetCurHp(pMsg.mPlayer[i].uHpCur);
			pPlayer.SetMaxHp(pMsg.mPlayer[i].uMaxHp);
			pPlayer.SetDead(pMsg.mPlayer[i].bDead == 1);
			// Outside model 17, each dead player lowers the living count for its figure in slot
			// figure - 1. For example, a dead figure-3 player lowers m_figure[2].
			if (pMsg.mPlayer[i].bDead == 1 && MainActivity.m_CurrentInModeInfo.getModel() != 17) {
				g.m_figure[pMsg.mPlayer[i].uFigure - 1]--;
			}
			pPlayer.m_isState = pMsg.mPlayer[i].uOnLineState;
			pPlayer.m_gameState = pMsg.mPlayer[i].uPhase;
			// A player with a phase above 0 becomes the current seat and sets the table phase. If
			// more than one has a phase, the last one in the loop wins. Phase 0 is stored as 6.
			if (pPlayer.m_gameState > 0) {
				GameTable.m_gameState = pPlayer.m_gameState;
				GameTable.m_curSeatId = pPlayer.m_seatId;
			} else
				pPlayer.m_gameState = 6;
			pPlayer.m_handCardCount = pMsg.mPlayer[i].uHandCount;
			// Equipment and judge cards are rebuilt by card id. Judge cards keep the spell they
			// were attached under.
			for (int j = 0; j < pMsg.mPlayer[i].uEquipCount; j++) {
				PlayCard tmp = GameTable.GetPlayCard(pMsg.mPlayer[i].aEquipCard[j]);
				pPlayer.m_equipCardList.add(tmp);
				pPlayer.m_isEquip = true;
			}
			for (int j = 0; j < pMsg.mPlayer[i].uJudgeCount; j++) {
				PlayCard tmp = GameTable.GetPlayCard(pMsg.mPlayer[i].aJudgeCard[j].uCardID);
				pPlayer.AddHangOn(tmp, pMsg.mPlayer[i].aJudgeCard[j].uSpellID);
			}
			// Each saved state is opened when its value is 1 or more and closed otherwise. States
			// 13, 5, 16 and 18 also set the same fields as ProcessRoleDataNft.
			for (int j = 0; j < pMsg.mPlayer[i].uStateCount; j++) {
				pPlayer.dataId = pMsg.mPlayer[i].aState[j].uDataID;
				pPlayer.data = pMsg.mPlayer[i].aState[j].uArg;
				zym.pt(String.format("MSG_RECONNECT_GAME roleData %1$s dataId=%2$d data=%3$d", pPlayer.GetCharacterName(),
						pPlayer.dataId, pPlayer.data));
				if (pPlayer.data >= 1)
					pPlayer.OpenPlayerState(pPlayer.dataId);
				else
					pPlayer.ClosePlayerState(pPlayer.dataId);
				if (pPlayer.dataId == 13) {
					if (pPlayer.data > 0) {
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
			// The player object is placed in the Players slot whose seat matches. Its turned-over
			// flag is then taken again from state 5.
			for (int j = 0; j < 7; j++) {
				if (pPlayer.m_seatId == GameTable.PlayersSeat[j]) {
					GameTable.Players[j] = pPlayer;
					pPlayer.m_isTurnOver = pPlayer.IsPlayerStateOpen(5);
					// State 2 with spell 77 restores the icon at the slot position, using image
					// pair 107 and 108.
					if (GameTable.Players[j].IsPlayerStateOpen(2)
							&& GameTable.Players[j].GetCharacterSpell(77) != null) {
						g.b_buquIcon = new Button(107, 108);
						g.b_buquIcon.setPox(GameTable.PlayersPosX[j] + Constant.m_buQuXOff2,
								GameTable.PlayersPosY[j] + Constant.m_buQuYOff2);
						g.m_flagBQ2 = true;
					}
				}
			}
			// The local player replaces GameTable.m_me and rebuilds the spell buttons and chat
			// list. The icon for state 2 with spell 77 uses image pair 105 and 106 at the head
			// position.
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
		// In 1v1 the status moves to 4 only once m_setList is set; other modes switch immediately.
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
	/**
	 * Handles the result of a spell option. The first chain reacts to the option type, and the
	 * switch on spell id after it adds effects for spells 16, 122 and 305. color stays -1 and is
	 * the colour used for these log lines.
	 */
	void ProcessRolseSpellRep(GameTable g, MsgRoleSpellOptRep pMsg) {
		int color = -1;
		Player pPlayer = GameTable.GetPlayer(pMsg.seatId);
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
			// optType 9 is a comparison result: data[1] of 1 is a win. data[2] and data[3] are the
			// two compared cards for slots 0 and 1, and both slots move to state 2.
			g.m_pdIsOver = false;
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
			// optType 11 reports one participant's card. The local reply turns off the prompt,
			// timer and confirm button first.
			if (pMsg.seatId == GameTable.m_mySeat) {
				g.m_flagText = false;
				g.timeFlag = false;
				g.ActiveConfirmPlayButton(false);
			}
			// When the seat is m_pdSeat[0], one card sets state 2 and stores it, and no card sets
			// state 1. For any other seat, zero cards sets state 1 on the matching slot and one
			// card fills slot 1.
			if (pMsg.seatId == g.m_pdSeat[0]) {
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
			if (pPlayer == null)
				return;
			String strPlayerName = pPlayer.GetCharacterName();
			zym.pt("p2p" + (int) pMsg.data[0]);
			// optType 2 reports a doubt choice: data[0] of 1 means the player doubted. It is
			// logged in the middle text and the history.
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
			// optType 4 reports the outcome: data[0] of 1 is success, data[1] the card played and
			// data[2] the spell named. An unknown spell gets a fallback name.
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
			// optType 1 names the chosen suit for values 1 to 4. Any other value leaves the suit
			// text empty.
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
			// optType 7 reports whether a judge took effect, using data[0] of 1 for yes.
			Spell p = SpellDatParser.getSpell(pMsg.SpellId);
			if (pMsg.data[0] == 1) {
				g.m_midText.AddText(pPlayer.GetCharacterName() + "的", "判定生效", "『" + p.GetName() + "』", 1);
				g.his.add(pMsg.seatId, "『" + p.m_name + "』判定生效", color);
			} else {
				g.his.add(pMsg.seatId, "『" + p.m_name + "』判定失效", color);
				g.m_midText.AddText(pPlayer.GetCharacterName() + "的", "判定失效", "『" + p.GetName() + "』", 1);
			}
		}
		switch (pMsg.SpellId) {
		case 16: {
			String strSrcCharacterName = GameTable.GetPlayer(pMsg.seatId).GetCharacterName();
			if (pMsg.optType == 7) {
				// A successful spell-16 judge fakes a played card of spell 2 from that seat and
				// starts the play animation through A_flag.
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
			// Spell 122 with optType 16 draws a line from the caster to each seat in data, only
			// while the status is 4. A position of (0,0) means the seat has no place on screen and
			// is skipped.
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
			// Spell 305 logs the effect: data[0] non-zero means all gain hp, otherwise all lose
			// hp. The same value picks the voice line.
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


    // Formerly the class comment of DealMsg.5.java:
    /*
     * Handles a trigger-spell prompt: updates the table state and builds the
     * confirmation text shown to the player.
     */

void ProcessTriggerSpell(GameTable g, MsgTriggerSpellEnq pMsg) {
	// timeFlag2 is false while the prompt is built and is set back to true at the very end,
	// including for seats that are not local.
	g.timeFlag2 = false;

	g.setTimeBar(pMsg.triggerSeatId, pMsg.timeOut);
	
	g.delSelButton();
	// Seat -6 is handled like the local seat; PrccessTriggerGoods also uses -6 for its timer. Any
	// other seat only darkens the local hand.
	if(pMsg.triggerSeatId != GameTable.m_mySeat && pMsg.triggerSeatId != -6) {
		g.setCardDark();
	}
	else {
		
		// 按钮激活
		g.SetAllPlayerActive(true);
		
		// The action records both the spell that caused the trigger and the spell that may answer
		// it, so the reply can name both.
		Action_SpellEffect pAction = new Action_SpellEffect(pMsg.srcSpellCasterSeat, pMsg.srcSpellId, pMsg.triggerSpellId,
				pMsg.triggerSeatId);
		pAction.SetDestSeatId(pMsg.targetSeatId);
		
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
		
		// A target of -1 is addressed as the local player in the prompt.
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
		
		if(srcSpell!= null && srcSpell.m_id > 0)
			SpellNameSrc = "『" + srcSpell.m_name + "』";
		if(triggerSpell != null && triggerSpell.m_id > 0)
			SpellNameTrigger = "『" + triggerSpell.m_name + "』";

		short srcSpellId = pMsg.srcSpellId;
		
		// With a source spell, the default text names the source and the target, or a shorter form
		// when they are the same character. The chain below then replaces it for particular
		// trigger spells.
		if(pMsg.srcSpellId != 0){
			if(szSrcName.equals(szDestNames))
				
				g.szmsg = szSrcName +"的"+ SpellNameSrc +"即将生效"+ "，你是否要使用" + SpellNameTrigger + "?";
			else
				g.szmsg = szSrcName + "对" + szDestNames +"使用了"+ SpellNameSrc + "，你是否要使用" + SpellNameTrigger + "?";
			
			if(pMsg.triggerSpellId == 78 || 
					pMsg.triggerSpellId == 106) {

				g.szmsg = szSrcName + "对" + szDestNames +"使用了"+ SpellNameSrc + "，你是否要使用" + SpellNameTrigger + "?";
			}	
			
			// These trigger spells mark their spell state, light the hand and ask a plain yes/no
			// question.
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
				
				// Trigger 28 preselects every equipped card of type 3 that is not yet selected and
				// asks for two cards to be selected.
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
				
				// Trigger 606 asks for a red hand card to reduce damage to the trigger seat when
				// it is also the target. Otherwise it asks for a black card to add damage against
				// the named target.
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
				// hp is how many healing cards bring the target back to 1 hp. For example, a
				// current hp of -1 gives 2.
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
				
				// Triggers 48 and 501 name the current judge card when one is known, otherwise a
				// shorter question.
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

				// Trigger 79 takes the card count from the currently selected spell, so a spell
				// must be selected when this runs.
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

				// Trigger 73 words its prompt by game state: state 2 gets one text and any other
				// state the alternative.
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
					// Trigger 351 names the last card in the local judge list, which must not be
					// empty.
					g.szmsg = "是否发动" + SpellNameTrigger + ",移除『"
							+ GameTable.m_me.GetNeedJudgeCardList().lastElement().getCard().getName() + "』?";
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
				// Game states 2 to 5 map to the phase names. Any other state leaves the prefix
				// empty.
				final String[] phase = {"判定阶段，","摸牌阶段，","出牌阶段，","弃牌牌阶段，"};
				String state = "";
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
					// x is half the trigger seat's equipment count, rounded down, plus 1. For
					// example, 3 equipment cards give 2; a missing or dead player gives 1.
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
			g.setCardCue();
		}

		g.m_flagText = true;

		// 提示光亮标志
		g.setPlayersCue();
		
		boolean wxkj = true;
		
		// Trigger 13 answering source spells 9, 10, 6 or 12: when buttonWxkj is set, the prompt is
		// cancelled at once and wxkj stops the buttons below from being enabled.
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
		
		// The buttons stay off for trigger 13 when the local player cannot answer: no spell 13 and
		// none of 98, 81 or 211; or 211 present but unusable and no spell 13; or the local player
		// is dead.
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

			// Each trigger-13 prompt lowers mNoTouchTimes, except when the player has spell 13 but
			// buttonWxkj is off.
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
		// A request for healing marks the target with askTao, for every seat, and needs the target
		// seat to exist.
		GameTable.GetPlayer(pMsg.targetSeatId).askTao = true;
	}
	
	g.timeFlag2 = true;
	
}


    // Formerly the class comment of DealMsg.6.java:
	
	void ProcessMoveCard( GameTable g,MsgMoveCard pMsg)
	{
		// Keeps the draw-pile count mCardPileCnt. Online games at version 10087 or below set it
		// from the opening deal, a move from zone 2 to zone 1 with a negative source. Other builds
		// set it from any move into zone 9.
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
		// Drawing out of zone 1 lowers the count and returning into it raises it. For example, a
		// pile of 50 after a draw of 2 reads 48. Moves from zone 2 are not added back, so the
		// opening deal is not counted twice.
		if (pMsg.fromZone == 1 && pMsg.toZone != 1)//牌堆摸牌
		{
			g.mCardPileCnt -= pMsg.cardCnt;
		}
		if (pMsg.fromZone != 2 && pMsg.toZone == 1)//放回牌堆
		{
			g.mCardPileCnt += pMsg.cardCnt;
		}
		
		//判断是否有行动到弃牌堆
		if (5 == pMsg.fromZone || 6 == pMsg.fromZone)
		{
			Player pRole = GameTable.GetPlayer(pMsg.fromId);
			if (pRole != null && 5 == pMsg.fromZone)
				pRole.SetHandCards(-pMsg.cardCnt);
			g.d_spellHandSel=-1;
			// A plain discard (spell 0) into zone 2 logs each card and shows the discarded cards
			// at the owner's seat. It uses pRole's name, so the source must be a player.
			if (2 == pMsg.toZone && pMsg.spellId == 0)//弃牌到弃牌堆
			{
				String Name = pRole.GetCharacterName();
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
			// Cards entering a hand raise that player's hand count. Draws from zone 1 or zone 8
			// also animate.
			Player pRole = GameTable.GetPlayer(pMsg.toId);
			if(pRole != null)
				pRole.SetHandCards(pMsg.cardCnt);
			g.m_moveCardCount = pMsg.cardCnt;
			if (pMsg.fromZone == 1 || pMsg.fromZone == 8)
			{
				for(byte i=0; i<7; i++){
					if(GameTable.Players[i] != null){
						// For a seat on screen with no revealed card ids, up to four card backs
						// fly from the pile to that seat's slot and the draw is logged.
						if(GameTable.Players[i].m_seatId == pMsg.toId && pMsg.dataCnt == 0){
							g.m_cardBigSeat = i;
							g.m_moveCardFlag = false;
							for (byte j = 0; j < g.m_moveCardCount; j++)
					        {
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
				// In phase 0 the flight animation is switched off.
				if(GameTable.m_gameState == 0)
				{	
					g.m_flagCard = false;
				}
				// A local draw starts the deal animation. mDealCards is filled in PlayCardList
				// order and the drawn cards are logged with their names.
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
		
		// In a single game, cards given by spell 52 are first removed from the local hand, so the
		// add below does not leave a second copy.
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
		
		// Every card the local player gains is deselected and added. m_vis is false for cards
		// gained through the listed spells, except where the source zone rules that follow set it
		// back to true.
		if (5 == pMsg.toZone && pMsg.toId == GameTable.m_me.m_seatId)//摸牌
		{
			for (int i = 0; i < pMsg.dataCnt; i++)
			{
				
	            PlayCard card = GameTable.GetPlayCard(pMsg.data[i]);
				
				if (card != null)
	            {
					card.m_isSel = false;//取消选中状态
					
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
	               
	                // For spells 52 and 422 a card already in the hand is skipped, so it is never
	                // listed twice.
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
				for(byte i = 0; i < g.showCard.size(); i++){
					for(int j = 0; j < pMsg.dataCnt; j++){
						if(g.showCard.elementAt(i).m_card.GetCardId() == pMsg.data[j]){
							// After a removal i steps back one, so the element that moved into
							// this index is checked next.
							g.showCard.removeElementAt(i);
							i--;
							break;
						}
					}
				}
				g.setShowCardOff();
				// Re-centres the remaining display from last to first: x2 = (screen width - count
				// × card width) / 2 + card width × j. For example, a width of 800 with three cards
				// of 100 gives 250, 350 and 450.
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
			// Cards leaving equipment are removed by id. A local card carrying spell 23 also
			// closes state 17.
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
			// Cards entering equipment are added unlit and logged. A local change refreshes the
			// hand layout, and the equip sound plays once per message.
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
			// Judge cards leaving zone 7 are collected first and removed afterwards, so the list
			// is not changed while it is being iterated. A move into another player's zone 7 keeps
			// each card's spell.
			Player pFrom = GameTable.GetPlayer(pMsg.fromId);
			Player pTo = GameTable.GetPlayer(pMsg.toId);
			if (pFrom != null && pFrom.GetNeedJudgeCardList() != null)
			{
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
				// A card entering zone 7 via spell 60 is attached as spell 15 and via spell 104 as
				// spell 84. Otherwise it keeps the card's own spell.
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
			// Cards leaving zone 4 for zone 2 belong to spell 77 if any of them is in
			// BuQuCardList; otherwise they are treated as the spell-123 cards.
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
				// Once the spell-77 list is empty both of its flags are turned off.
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
		// Colour value used for the log lines of spell 6 and for card-taking moves.
		int clor = -8978547;
		// Spells 35 and 410 reveal cards into zone 8 for ordering. Up to 10 slots are cleared and
		// filled in message order. A local caster opens the view sized for its spell type.
		if(pMsg.spellId == 35||pMsg.spellId == 410)//光心类型
		{
			g.m_guanSel = -1;
			if(8==pMsg.toZone)
			{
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
			// The ordering view closes once the cards leave zone 8.
			if(8==pMsg.fromZone)
			{
				g.m_guanXinFlag=false;
			}
		}
		//五谷丰登处理
		if (pMsg.spellId == 6)
		{
			// A spell-6 card moving from zone 8 to a player is logged and marked with the taker's
			// character, so ProcessRoleTargetNtf can count the untaken ones. The card then flies
			// to that seat; slot 7 is the local player.
			if (8 == pMsg.fromZone && pMsg.toZone != 2)
			{							
				Player p = GameTable.GetPlayer(pMsg.toId);
				String destName = "";
				if (p != null)
					destName = p.GetCharacterName();
				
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
				
				short wgfdSeat = (short)GameTable.switchSeat(pMsg.toId);
				g.m_wgfd[wgfdSeat] = new MoveCard();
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
			// Revealing spell-6 cards into zone 8 fills m_otherCardList, lights each card and
			// marks it untaken with charId -1.
			if (8 == pMsg.toZone)
			{
				g.wgfdCount = (byte)pMsg.dataCnt;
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
			// Spell 422 into zone 8 adds the cards to the local hand as visible. A count with no
			// revealed ids shows the face-down panel instead.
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
				if(pMsg.cardCnt > 0 && pMsg.dataCnt == 0){
					g.m_flagSC = true;
					g.m_ScFont = 431;
					g.m_ScNum = pMsg.cardCnt;
				}
				g.setHandCardsAnim(true);
			}
			// Spell 422 from zone 8 into another player's hand removes those cards from the local
			// hand and animates them to that seat.
			if (pMsg.toZone == 5 && pMsg.fromZone == 8)
			{
				g.m_flagSC = false;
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
			// Spell 52 drawn from the pile reveals the cards. They go into m_otherCardList and
			// into the local hand when the destination is zone 8.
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
				// Transfers involving the local seat animate real cards; all other transfers
				// animate card backs between the two seats.
				if(pMsg.fromId == GameTable.m_mySeat || pMsg.toId == GameTable.m_mySeat)
					g.m_renDeIsMe = true;
				else
					g.m_renDeIsMe = false;
				int cardCount = pMsg.cardCnt;
				  
				g.m_renDeCount = pMsg.cardCnt;
				if(g.m_renDeIsMe){
					Point srcP = GameTable.switchPos(pMsg.fromId);
					Point dstP = GameTable.switchPos(pMsg.toId);
					// A seat with no screen position (0,0) is drawn from the centre of the screen
					// instead.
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
							// When the source maps to slot 7, fromId is overwritten with
							// srcSeatId, and every later check in this method sees that changed
							// value.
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
		
		// These spells move cards directly between players. Cards face up when the local seat is
		// involved, backs otherwise. The animation list and count are shared with spell 52.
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
			// Spell 407 from the pile only plays its voice and returns, which also skips the hand
			// clean-up at the end of the method.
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
			// Spell 77 cards entering zone 4 join BuQuCardList and turn on its display.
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
			// Spell 123 cards entering zone 4 join TunTianCardList, and m_flagTTIcon records the
			// screen slot of the caster.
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
			// Spell 139 cards leaving zone 4 are removed from TunTianCardList and shown as that
			// spell's use.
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
		
		// These pick-panel spells close the panel when their cards move and show them with action
		// 4 against the source's character.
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
			// Spell 56 between different seats animates the card and dims its shown copy. Within
			// one seat, the card is shown as revealed instead.
			if (pMsg.fromId != pMsg.toId){
				g.d_spellHandSel=-1;
				MoveCard c = new MoveCard();
				if(pMsg.dataCnt > 0)
				c.m_card = GameTable.GetPlayCard(pMsg.data[0]);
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
						if(g.showCard.elementAt(i).m_card.GetCardId() == pMsg.data[j]){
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
			// For spell 32, a card coming from another seat replays the play animation and sound
			// for that card's spell. The local source only clears m_getBack.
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
			// Cards discarded from hand or equipment by these spells are shown at the owner's
			// seat.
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
			// Spell 83 within one seat shows the card as revealed. Between seats it shows it at
			// the source seat.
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
			// Spell 410: cards kept by the same seat are shown. Cards sent to a hand fly from the
			// display to the receiver.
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
			// Comparison spells: a card moving within zone 3 is shown and marks the spell state.
			// Cards moving from zone 3 to a hand fly back, and backs are drawn when no ids are
			// given.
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
			// Spell 114 moves hand cards either onto the display for comparison or directly to
			// another hand, with the same animation as taking a card.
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
			// Spell 116 from the pile shows each card. Otherwise each card flies from its display
			// position to the receiving hand.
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
			// Spell 81 from a hand shows the card, or a blank card when no id is revealed, and
			// hands m_guHuoSpId to the shown card. From the display it replaces show card 0.
			if(pMsg.fromZone == 5){
				PlayCard[] p = new PlayCard[1];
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
				g.replaceShowCard(0, p[0]);
			}
		}
		else if((pMsg.spellId == 45||pMsg.spellId == 79||pMsg.spellId == 42||pMsg.spellId == 51||pMsg.spellId == 113||pMsg.spellId == 101)
				&&pMsg.fromZone == 3&&pMsg.toZone == 5){
			// Cards moving from the display to a hand for these spells fly from the last shown
			// card, or from the centre when the display is empty.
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
		// Second pass: spells that need their own log text or selection UI.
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
			// Spell 122 covers three cases: discarding hand cards, moving equipment between
			// players, and moving hand cards between players. Each case is logged or animated in
			// its own way.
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
					// Hand-to-hand moves that do not involve the local seat animate backs; local
					// moves animate the actual cards.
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
			// Spell 134 within zone 2 opens the selection UI for the local caster on every second
			// message, as mGuZhengCnt counts. Any other move closes the UI and animates the chosen
			// cards.
			if (pMsg.fromZone == 2 && pMsg.toZone == 2) {
				//选择界面
				if(pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.cardCnt > 1) {
					if (mGuZhengCnt == 0) {//第一次收到时只计数
						mGuZhengCnt++;
						break;
					}
					if (g.mUiGuZheng == null) {
						g.mUiGuZheng = new UI_GuZheng();
					}
					// The countdown is the one last stored for spell 401, which
					// ProcessRoleTargetNtf sets.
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
			// Only a local move from zone 4 to zone 4 records the card for spell 212. A hand to
			// zone 4 move and every other case are ignored.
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
			// Spell 302 logs its judge cards only when they move from the pile to the display.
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
			// Spell 303 opens its UI when cards are revealed into zone 8, with control only for
			// the local caster. The reveal log is written with an empty card list.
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
			// Spell 304 shows the target's hand: the local caster sees the ids, others see only a
			// count. A later move out of the hand logs where the cards went.
			if (pMsg.fromZone == 5 && pMsg.toZone == 5) {//亮出牌
				if (g.mUiGongXin == null) {
					g.mUiGongXin = new UI_GongXin();
				}
				g.mUiGongXin.setControling(pMsg.srcSeatId == GameTable.GetMySeatId());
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
				g.m_midText.AddText(warrNm + "攻心将卡牌", action, c);
				g.his.add(pMsg.srcSeatId, String.format("%1$s『攻心』%2$s：%3$s", warrNm, action, cardsNm), -1);
			}
			break;
		}
		case 306: {//业炎
			// Spell 306 logs each discarded card, then shows them all at the caster's seat.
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
			// Spell 307 moves into zone 4 update the visible count. The local caster's list is
			// rebuilt, added to or removed from to match the move direction.
			if ((pMsg.fromZone == 1 && pMsg.toZone == 4) || (pMsg.fromZone == 4 && pMsg.toZone == 4)) {
				g.setQiXingNum(pMsg.cardCnt);
				g.refreshQiXingButton();
			}
			if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.data != null) {
				zym.pt(("qixing, data.len=" + pMsg.data.length));
				if ((pMsg.fromZone == 1 && pMsg.toZone == 4) || (pMsg.fromZone == 4 && pMsg.toZone == 4)) {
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
			// Spells 308 and 309 discard zone 4 cards: the count drops by cardCnt and the local
			// list and UI follow. Spell 309 also clears the character selection.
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
			// Spell 310 animates real cards when the local seat is the caster. Otherwise it
			// animates backs.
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
			// Spell 315 logs and shows each discarded card at the source seat.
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
			// Spell 401 opens its selection UI for the local caster when cards are offered within
			// zone 2. Cards moving to a hand fly to the caster.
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
			// Spell 413 logs the shown cards only when they move into a hand; otherwise the log
			// line is written with an empty card list.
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

	
	/*************************************************************************************
	 * @see 炫出牌
	 ************************************************************************************/
	public void ProccesUseCard(GameTable t,byte[] pack)
	{
		// Parses a card use, takes the spell id from the played card and queues an Action_PlayCard
		// with every target. It then shows the card, draws arrows to the targets and plays the
		// sound.
		t.msgUsePlayCard = new MsgGameUsePlayCard();
		t.msgUsePlayCard.init(pack); 
		
		zym.pt("cardId"+(int) zym.getShortFromPack(pack, 1)); //获得 出牌ID
		
		PlayCard card = GameTable.GetPlayCard(t.msgUsePlayCard.cardId);//找到对应的这牌
		t.msgUsePlayCard.spellId = card.GetSpellId();
		
		Action_PlayCard ac = new Action_PlayCard();
		ac.SetSrcSeatId(t.msgUsePlayCard.srcSeatId);
		ac.SetCardId(t.msgUsePlayCard.cardId);
		ac.SetSpellId(t.msgUsePlayCard.spellId);
		for (int i = 0; i < t.msgUsePlayCard.destCount; i++)
		{
			ac.AddDestSeatId(t.msgUsePlayCard.destSeatId[i]);
		}
		t.AddAction( ac);
		Player pRole = GameTable.GetPlayer(t.msgUsePlayCard.srcSeatId);
		
		PlayCard cards[] = new PlayCard[1];
		cards[0] = card;
		
		// Another seat's card of type above 2 is shown only when paramCnt is 1, labelled as spell
		// 85.
		if(pRole.m_seatId != GameTable.m_mySeat && cards[0].GetType() > 2)
		{
			if(t.msgUsePlayCard.paramCnt == 1)
			{
				cards[0].setCardInfo( 3,pRole.GetCharacterCard().GetCardId(), 0,85);
				t.AddShowCard(cards, pRole.m_seatId);//扑克显示动态过程
			}
		}
		else if(pRole!= null)
		{
			// With one target, mode 2 shows the source and target, and mode 4 is used when the
			// target is the source or missing. Spells 6, 12, 9 and 10 always use mode 4.
			if(t.msgUsePlayCard.destCount == 1)
			{
				Player pRole2 = GameTable.GetPlayer(t.msgUsePlayCard.destSeatId[0]);
				
				if(pRole2 != pRole && pRole2!= null )
				{
					
					cards[0].setCardInfo(2, pRole.GetCharacterCard().GetCardId(), pRole2.GetCharacterCard().GetCardId(), 0);
					
				}
				else
				{
					cards[0].setCardInfo( 4, pRole.GetCharacterCard().GetCardId(), pRole2.GetCharacterCard().GetCardId(), 0);
				}
				
				if(t.msgUsePlayCard.spellId == 6 || t.msgUsePlayCard.spellId == 12 || t.msgUsePlayCard.spellId == 9 || 
						t.msgUsePlayCard.spellId == 10)
				{
					cards[0].setCardInfo( 4, pRole.GetCharacterCard().GetCardId(), pRole2.GetCharacterCard().GetCardId(), 0);
				}
			}
			else
			{
				cards[0].setCardInfo( 4, pRole.GetCharacterCard().GetCardId(), pRole.GetCharacterCard().GetCardId(), 0);
				
				// Spell 85 with no target is shown in mode 3, labelled with its own spell.
				if(t.msgUsePlayCard.spellId == 85 && t.msgUsePlayCard.destCount == 0)
				{
					cards[0].setCardInfo(3, pRole.GetCharacterCard().GetCardId(), 0,t.msgUsePlayCard.spellId);
					zym.pt("chongzhu");
				}
				
			}
			//显示“装备牌”或“附加牌”（判断）
			if(cards[0].GetType() > 2 && (cards[0].GetColor() != 0 || pRole.GetCharacterSpell(301) == null))
			{
				cards[0].m_back = true;
				if(t.msgUsePlayCard.paramCnt == 1)
				{
					cards[0].setCardInfo( 3,pRole.GetCharacterCard().GetCardId(), 0,85);
					cards[0].m_back = false;
				}
			}

			
			t.AddShowCard(cards, pRole.m_seatId);//扑克显示动态过程
		}
		
		// Spell 301 with a colour-0 card and spell 404 with a card of spell 82 are both treated as
		// spell 1 for the animation and sound below.
		if( pRole != null && pRole.GetCharacterSpell(301) != null && card.GetColor() == 0)
		{
			t.msgUsePlayCard.spellId = 1;  //技能当成杀处理
			cards[0].setCardInfo(3, pRole.GetCharacterCard().GetCardId(), 0, 301);
		}
		else if(pRole != null && pRole.GetCharacterSpell(404) != null && card.GetSpellId() == 82)
		{
			t.msgUsePlayCard.spellId = 1;  //技能当成杀处理
			cards[0].setCardInfo(3, pRole.GetCharacterCard().GetCardId(), 0, 404);
		}
		
		if(GameTable.s_status == 4)
		{
			// Arrows are drawn only in status 4. Spells 6, 12, 9 and 10 point from the source to
			// every other living player. Spell 14 with two targets draws one path through both.
			// Other spells get one arrow per target.
			if(t.msgUsePlayCard.spellId >= 4 && t.msgUsePlayCard.spellId <= 15 || 
			   t.msgUsePlayCard.spellId == 83 || t.msgUsePlayCard.spellId == 84)	{
				
				if(t.msgUsePlayCard.spellId == 6 || t.msgUsePlayCard.spellId == 12 || t.msgUsePlayCard.spellId == 9 || 
						t.msgUsePlayCard.spellId == 10){
					Point srcPnt = GameTable.switchPos(t.msgUsePlayCard.srcSeatId);
					for (Player p : GameTable.Players) {
						if (p != null && !p.IsDead() && p.m_seatId != t.msgUsePlayCard.srcSeatId) {
							ArrayList<Point> path = new ArrayList<Point>();
							path.add(srcPnt);
							path.add(GameTable.switchPos(p.m_seatId));
							PointAnimFactory.addAnim(path);
						}
					}
					
					if (GameTable.m_mySeat != t.msgUsePlayCard.srcSeatId && !GameTable.m_me.IsDead()) {
						ArrayList<Point> path = new ArrayList<Point>();
						path.add(srcPnt);
						path.add(GameTable.switchPos(GameTable.m_mySeat));
						PointAnimFactory.addAnim(path);
					}
					
				}else if(t.msgUsePlayCard.destCount > 0){
					if(t.msgUsePlayCard.spellId == 14){
						if(t.msgUsePlayCard.destCount == 2){
							ArrayList<Point> path = new ArrayList<Point>();
							path.add(GameTable.switchPos(t.msgUsePlayCard.srcSeatId));
							path.add(GameTable.switchPos(t.msgUsePlayCard.destSeatId[0]));
							path.add(GameTable.switchPos(t.msgUsePlayCard.destSeatId[1]));
							
							PointAnimFactory.addAnim(path);
						}
					}else{
						for(int i = 0; i < t.msgUsePlayCard.destSeatId.length; i++){
							ArrayList<Point> path = new ArrayList<Point>();
							path.add(GameTable.switchPos(t.msgUsePlayCard.srcSeatId));
							path.add(GameTable.switchPos(t.msgUsePlayCard.destSeatId[i]));

							PointAnimFactory.addAnim(path);
						}
					}
				}
			}else {
				boolean isRespondNanman = false;
				// A spell-1 card that answers spell 9 draws no arrow; HasAction checks for pending
				// actions 15 or 1 tied to spell 9. Spell 2 never draws arrows.
				if(t.msgUsePlayCard.spellId == 1 && GameTable.m_actions != null){
					for(int i = 0; i < GameTable.m_actions.size(); i++){
						if(GameTable.HasAction(i, 15, 9) || GameTable.HasAction(i, 1, 9)){
							isRespondNanman = true;
							break;
						}
					}
				}
				
				if(!isRespondNanman && t.msgUsePlayCard.spellId != 2){
					for(int i = 0; i < t.msgUsePlayCard.destSeatId.length; i++){
						ArrayList<Point> path = new ArrayList<Point>();
						path.add(GameTable.switchPos(t.msgUsePlayCard.srcSeatId));
						path.add(GameTable.switchPos(t.msgUsePlayCard.destSeatId[i]));
							
						PointAnimFactory.addAnim(path);
					}
				}
			}
		}
		
		Player p = GameTable.GetPlayer(t.msgUsePlayCard.srcSeatId);
		if(p != null) t.m_isMan = p.GetCharacterGender();
		//改变界面摆牌
		t.ProcessGameCardView(t.msgUsePlayCard.srcSeatId, t.msgUsePlayCard.destSeatId, t.msgUsePlayCard.destCount, t.msgUsePlayCard.cardId);
		
		// A card from another seat plays its animation and sound. A local card, when m_isState is
		// 2, also disables input and removes the card from the hand by id.
		if (t.msgUsePlayCard.srcSeatId != GameTable.m_mySeat)
		{
			t.A_index=0;
			t.A_flag = true;
			t.m_sackAngele =0;
			
			t.m_soundFlag = true;
			t.playGameSound(t.msgUsePlayCard.spellId);
		}
		else if (GameTable.m_me.m_isState == 2)
		{
			
			t.A_flag = true;
			t.m_sackAngele =0;
			
			t.timeFlag = false;
			
			t.ActiveConfirmPlayButton(false);
			t.ActiveCancelPlayButton(false);
			
			t.playGameSound(t.msgUsePlayCard.spellId);
			
			t.SetAllPlayerActive(true);
			
			
			for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++)
			{
				if (GameTable.m_me.m_handCardList.elementAt(i).GetCardId() == t.msgUsePlayCard.cardId)
				{
					GameTable.m_me.m_handCardList.removeElementAt(i);
					zym.pt("chupai succ");
					break;
				}
			}
		}
		
		zym.pt("a_flag2"+t.A_flag);
		t.m_flagText = false;
	
	}
	
	
	/*************************************************************************************
	 * @see 使用技能
	 ************************************************************************************/
	/**
	 * Queues the skill as an action, as ProccesUseCard does for a card, then shows it: the skill
	 * name rising at the user's seat, a line in the log and in the middle of the table, arrows to
	 * the targets and the skill's voice. datas holds the target seats, then the cards used.
	 */
	void ProcessUseSpell(GameTable g, MsgUseSpell pMsg)
	{
		Action_UseCharacterSkill ac = new Action_UseCharacterSkill();
		ac.SetSrcSeatId(pMsg.srcSeatId);
		ac.SetSpellId(pMsg.spellId);
		for (int i = 0; i < pMsg.destCount; i++)
		{
			ac.AddDestSeatId(pMsg.datas[i]);
		}
		g.AddAction(ac);

		Player pRole = GameTable.GetPlayer(pMsg.srcSeatId);
		if (pRole == null)
			return;
		Spell spell = SpellDatParser.getSpell(pMsg.spellId);
		// An unknown spell id falls back to a placeholder name carrying the id.
		String spellName = spell != null ? spell.GetName() : "NULL_SPELL" + pMsg.spellId;
		String srcName = pRole.GetCharacterName();

		Point srcPnt = GameTable.switchPos(pMsg.srcSeatId);
		pRole.setSkillAnimData(srcPnt.x, srcPnt.y, pMsg.spellId);

		String targets = "";
		// Target names are joined with 和, so two targets read as "A和B". Missing players are
		// skipped.
		for (int i = 0; i < pMsg.destCount; i++)
		{
			Player p = GameTable.GetPlayer(pMsg.datas[i]);
			if (p != null)
				targets += (targets.length() > 0 ? "和" : "") + p.GetCharacterName();
		}
		String cards = "";
		for (int i = 0; i < pMsg.useCardCount; i++)
		{
			// The cards used follow the target seats in datas, so they begin at index destCount.
			PlayCard c = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount + i]);
			if (c != null)
				cards += c.getColor() + c.getNum() + "【" + c.getName() + "】";
		}
		String text = srcName + (targets.length() > 0 ? "对" + targets : "") + "发动『" + spellName + "』";
		if (cards.length() > 0)
			text += "，用了" + cards;
		g.his.add(pMsg.srcSeatId, text, -1);
		g.m_midText.AddText(srcName + "发动", "", "『" + spellName + "』", 1);

		if (GameTable.s_status == 4)
		{
			for (int i = 0; i < pMsg.destCount; i++)
			{
				// The user's own seat gets no arrow when it is among the targets.
				if (pMsg.datas[i] == pMsg.srcSeatId)
					continue;
				ArrayList<Point> path = new ArrayList<Point>();
				path.add(srcPnt);
				path.add(GameTable.switchPos(pMsg.datas[i]));
				PointAnimFactory.addAnim(path);
			}
		}
		Speaker.playSkillSnd(pMsg.spellId, g.random.nextInt(2) == 0);
	}


	//1v1断线重连，获取双方的选武将
	/** pack
	 * 用户座位(byte) 0
	 * 最多选择武将数(byte) 1
	 * 武将1(short)	2
	 * 武将2(short)	4
	 * 武将3(short)	6
	 * 武将4(short) 8
	 * 武将5(short) 10
	 * 武将6(short) 12
	 * 武将7(short) 14
	 * 武将8(short)	16
	 * 已选最多武将数(byte)	19
	 * 已选武将1(short)	20
	 * 已选武将2(short)	22
	 * 已选武将3(short) 24
	 * **/
	public void ProccesReconetAss(GameTable t, byte[] pack)
	{
		// Packet layout: byte 0 seat, byte 1 count, shorts from offset 2, byte 19 the other count,
		// shorts from offset 20. When byte 0 is not the local seat the two halves swap roles.
		t.m_flagShow1v1Selchar =true;
	
		if(pack[0]==GameTable.m_mySeat)
		{
			t.selIndex = pack[1];
			
			for(byte i = 0; i< pack[1]; i++)
			{
				t.meSelChar[i]= new Player();
				// The local list is filled without checking whether the character exists, while
				// the opponent list skips unknown ids.
				t.meSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+2)));
				
			}
			
			t.othersSelIndex = pack[19];
			
			for(byte i = 0; i< pack[19]; i++)
			{
				if(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+20))!=null)
				{
					t.othersSelChar[i]= new Player();
					t.othersSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+20)));
				}
			}
		}
		else
		{
			for(byte i = 0; i< pack[1]; i++)
			{
				
				if(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+2))!=null)
				{
					t.othersSelChar[i]= new Player();
					t.othersSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+2)));
				}
			}
			
			t.othersSelIndex = pack[1];
			t.selIndex = pack[19];
			
			for(byte i = 0; i< pack[19]; i++)
			{
				t.meSelChar[i] = new Player();
				t.meSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(zym.getShortFromPack(pack, i*2+20)));
			}
		}
	}
	
	/*************************************************************************************
	 * @see 选将
	 ************************************************************************************/
	void ProcessDealCharacter(GameTable t,byte[] pack)
	{
		// Packet layout: byte 0 kind, int at 1 the time, short at 5 vipCardCnt, and entries from
		// offset 7. Each entry is a short id plus a flag, spaced gap bytes apart.
		int time = zym.getIntFromPack(pack, 1);// 操作时间
		t.vipCardCnt = zym.getShortFromPack(pack, 5);
		
		zym.pt("vipCardCnt="+(int) t.vipCardCnt);
		
		if (pack[0] == 1)
		{
			CharacterCard c;
			int datalen = 7;
			int n = 0;
			int seatBegin = 1;  //位置要求
			// Entries are 3 bytes apart, or 2 for online version 10087. For example, with gap 3
			// the entries start at 7, 10 and 13.
			int gap = 3;  //间隔
			if (!Def.isSingleGame && Def.GAMEVRESION == 10087) {
				gap = 2;
			}
			
			switch(MainActivity.m_CurrentInModeInfo.getModel()){
				case 10:
					seatBegin = 0;
					break;
				case 17:
					seatBegin = 0;
					break;
			}
			
			
			// A non-emperor fills slots from seatBegin, which is 1, or 0 in models 10 and 17. Slot
			// 0 is left for the emperor's pick, which ProccesSetCharacter copies in.
			if (GameTable.m_meFigure != 1) // 非帝
			{
				for (int i = seatBegin; i < t.selChar.length; i++)
				{
					int characterId = zym.getShortFromPack(pack, datalen);
					boolean isCanUse = zym.getBoolFromPack(pack, datalen + 2);
					// An id of 0 leaves the slot untouched. n counts the filled slots and is used
					// to centre the row.
					if(characterId != 0){
						c = XmlWarriorHandler.getCharacter(characterId);
						t.selChar[i] = new Player();
						t.selChar[i].SetCharacterCard(c);
						t.selChar[i].m_isSel = false;
						if (Def.isSingleGame) 
						{
							t.selChar[i].m_isChange = false;
						}
						else
						{
							t.selChar[i].m_isChange = true;
						}
						
						t.selChar[i].m_isCanUse = isCanUse;
						n++;
					}
					datalen += gap;
				}
				if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
					for(int i=0; i<7; i++){
						if(GameTable.Players[i] != null) GameTable.Players[i].m_timeFlag = false; 
					}
					t.m_hlgFigure +=1;
				}else{
					t.selectFlag = true;
				}
			}
			else
			// 是帝
			{
				for (int i = 0; i < t.selChar.length; i++)
				{
					int characterId = zym.getShortFromPack(pack, datalen);
					boolean isCanUse = zym.getBoolFromPack(pack, datalen + 2);
					if(characterId != 0)
					{
						c = XmlWarriorHandler.getCharacter(characterId);
						t.selChar[i] = new Player();
						t.selChar[i].SetCharacterCard(c);
						t.selChar[i].m_isSel = false;
						// Emperor characters cannot be changed, and nothing can be changed in a
						// single game.
						if (t.selChar[i].GetCharacterCard().getEmperorChar() || Def.isSingleGame) 
						{
							t.selChar[i].m_isChange = false;
						}
						else
						{
							t.selChar[i].m_isChange = true;
						}
						
						t.selChar[i].m_isCanUse = isCanUse;
						n++;
					}
					datalen += gap;
				}
			}

			// Centres n entries of width selOff. For example, a width of 800 with 4 entries of 150
			// gives 100.
			t.selPosX = (short) ((MainActivity.nGameWidth - t.selOff * n) / 2);
			t.selCharFlag = true;
			
			//3v3弹出选将框
			if(MainActivity.m_CurrentInModeInfo.is3v3()){
				// 3v3 uses one row for up to five characters and two rows of five otherwise.
				if(n <= 5){
					t.vs3SelPosX = (MainActivity.nGameWidth - t.vs1SelOff * n) / 2;
					t.vs3SelPosY = (MainActivity.nGameHeight - zym.getHeight(4))/2;
				}else{
					t.vs3SelPosX = (MainActivity.nGameWidth - t.vs1SelOff * 5) / 2;
					t.vs3SelPosY = (MainActivity.nGameHeight - zym.getHeight(4)*2)/2;
				}
				
				t.szmsg = "请选择你的武将";
				t.m_flagText = true;
			}
			t.setTimeBar(GameTable.m_mySeat, time);
		}
		else if (pack[0] == 2)
		{
			if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
				t.setTimeBar(t.getShowHLGPlayerSeat(), time);
				t.m_hlgFigure +=1;
			}else if(MainActivity.m_CurrentInModeInfo.is3v3()){ //3v3别的玩家选将
				t.setTimeBar(t.getShow3v3PlayerSeat(), time);
				if(GameTable.GetMySeatId() != 1 && GameTable.GetMySeatId() != 4){
					t.m_midText.AddText("请等待暖冷方主帅选择武将");
				}
			}else{
				t.timeSpd2 = time;
			}
		}
		else if (pack[0] == 3)
		{
			// Kind 3 replaces a single slot with the first non-zero entry and then stops: index i
			// for the emperor, i + 1 otherwise.
			int datalen = 7;
			int gap = 3;
			for (byte i = 0; i < t.selChar.length; i++)
			{
				if (Def.GAMEVRESION == 10087) {
					gap = 2;
				}
				if (zym.getShortFromPack(pack, i * gap + datalen) != 0)
				{
					CharacterCard c = XmlWarriorHandler
							.getCharacter(zym.getShortFromPack(pack, i * gap + datalen));
					
					if (GameTable.m_meFigure == 1)
					{
						t.selChar[i].SetCharacterCard(c);
						t.selChar[i].m_isChange = false;
					}
					else
					{
						t.selChar[i + 1].SetCharacterCard(c);
						t.selChar[i + 1].m_isChange = false;
					}
					break;
				}
			}
		}
	}

	
	/*************************************************************************************
	 * @see 选身份
	 ************************************************************************************/
	public void ProccesShowFigure(GameTable t, byte[] pack)
	{
		// pack[0] is the figure and pack[1] the seat. 1v1 and 3v3 only store the figure and log
		// the local one, then return.
		if (MainActivity.m_CurrentInModeInfo.is1v1() || MainActivity.m_CurrentInModeInfo.is3v3()) {
			if (pack[1] == GameTable.m_mySeat) {
				GameTable.m_meFigure = pack[0];
				
				if (t.his != null) {
					t.his.add(GameTable.m_mySeat, "你的身份是" + History.getFigure(GameTable.m_meFigure), -1);
				}
			} else {
				if (GameTable.GetPlayer(pack[1]) != null)
					GameTable.GetPlayer(pack[1]).m_figure = pack[0];
			}
			return;
		}
		// Figure 1 marks that seat as the emperor.
		if (pack[0] == 1) {
			GameTable.m_emperorID = pack[1];
		}
		if (pack[1] == GameTable.m_mySeat) {
			GameTable.m_meFigure = pack[0];
			
			if (t.m_midText != null) {
				t.m_midText.AddText("你的", "身份是", History.getFigure(GameTable.m_meFigure),0,
						History.getFigureColor(GameTable.m_meFigure));
			}

			if (t.his != null) {
				t.his.add(GameTable.m_mySeat, "你的身份是" + History.getFigure(GameTable.m_meFigure), -1);
			}
			
			if (GameTable.m_me != null) {
				GameTable.m_me.m_figure = pack[0];
			}
			
		}
		
		//死亡玩家身份，存为上来的身份
		for (int i = 0; i < GameTable.PlayersSeat.length; i++)
		{
			// The figure is stored for the matching seat slot. Figure 1 also starts the emperor's
			// selection timer, and dead players and model 17 store it on the player.
			if (pack[1] != GameTable.PlayersSeat[i])
				continue;
			
			t.PlayersFigure[i] = pack[0];
			
			if (pack[0] == 1) //皇帝
			{
				t.selId = (byte) i;
				GameTable.Players[i].m_figure = pack[0];
				t.timeframeOther = 0.0f;
				t.timeSpd2 = 20;
				t.emperorFlag = true;
			}
			if(MainActivity.m_CurrentInModeInfo.getModel() == 17) //欢乐三国身份显示
			{
				GameTable.Players[i].m_figure = pack[0]; 
			}
			
			if (GameTable.Players[i] != null && GameTable.Players[i].IsDead()) {
				GameTable.Players[i].m_figure = pack[0];
			}
			break;
		}
		
		
		// The living counts are rebuilt from the totals in m_figure2 minus the dead players, but
		// only when both arrays exist with the same length.
		if (t.m_figure == null || t.m_figure2 == null || t.m_figure.length != t.m_figure2.length)
			return;
		
		for (int i = 0; i < t.m_figure2.length; i++) {
			t.m_figure[i] = t.m_figure2[i];
		}
		
		for (int i = 0; i < 8; i++) {
			Player p = GameTable.GetPlayer(i);
			if(p != null && p.IsDead()) {
				t.m_figure[p.m_figure-1]--;
			}
		}
	}


    // Formerly the class comment of DealMsg.8.java:
    /**
     * 处理一些特殊的消息
     */

    /**
     * 设置武将牌
     */
    public void ProccesSetCharacter(GameTable g, byte[] Package) {
        // Package[0] is the entry count. Each entry is off bytes long, starting at 1: seat,
        // warrior, country. A single game uses a short warrior id, so entries are 4 bytes with the
        // country at offset 4.
        g.emperorFlag = false;
        g.refreshQiXingButton();
        g.refreshHuaShenBtn();
        int off = 3;
        if (Def.isSingleGame) {
            off = 4;
        }
        for (byte t = 0; t < Package[0]; t++) {
            // read the warrior id as an unsigned byte
            int warriorId = Package[t * off + 2] & 0xff;
            int country = Package[t * off + 3];
            if (Def.isSingleGame) {
                warriorId = zym.getShortFromPack(Package, t * off + 2);
                country = Package[t * off + 4];
            }
            if (MainActivity.m_CurrentInModeInfo != null
                    && MainActivity.m_CurrentInModeInfo.nModel
                    == 17) {
                // In model 17, warrior 192 releases the player list and starts that mode's music.
                if (warriorId == 192) {
                    SoundManager.releasePlayerList();
                    Speaker.playMusicHLG();
                }
            }
            // 设置非自己角色
            if (Package[t * off + 1] != GameTable.m_mySeat) {
                for (int i = 0; i < 7; i++) {
                    if (Package[t * off + 1] == GameTable.PlayersSeat[i]) {
                        CharacterCard warr = XmlWarriorHandler.getCharacter(warriorId);
                        // remove the emperor spells
                        if (GameTable.Players[i].m_figure != 1 && warr.m_spell != null) {
                            ArrayList<Integer> usefulSps = new ArrayList<Integer>();
                            for (Spell sp : warr.m_spell) {
                                if (sp != null && !sp.isEmperorSpell()) {
                                    usefulSps.add(sp.GetSpellId());
                                }
                            }
                            // The spell list is replaced only when at least one emperor spell was
                            // removed.
                            if (usefulSps.size() < warr.m_spell.length) {
                                int[] temp = new int[usefulSps.size()];
                                for (int k = 0; k < temp.length; k++) {
                                    temp[k] = usefulSps.get(k);
                                }
                                warr.setSpells(temp);
                            }
                        }
                        GameTable.Players[i].SetCharacterCard(warr);
                        GameTable.Players[i].resetMarks();
                        if (country != 0) {
                            GameTable.Players[i].GetCharacterCard().setCountry(country);
                        }
                        // 1v1
                        if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                            // 1v1 clears the player's states on every new character.
                            GameTable.Players[i].m_state.clear();
                        }
                        if (MainActivity.m_CurrentInModeInfo.getModel() == 17
                                && GameTable.Players[i].m_restCnt > 0) {
                            GameTable.Players[i].m_isDead = true;
                        }
                        // the emperor gets one extra hp with more than four players
                        if (g.m_playerCount > 4
                                && GameTable.Players[i].m_figure == 1) {
                            GameTable.Players[i].SetMaxHp(GameTable.Players[i].m_characterCard.getMaxHp() + 1);
                            GameTable.Players[i].SetCurHp(GameTable.Players[i].m_characterCard.getMaxHp() + 1);
                        } else {
                            GameTable.Players[i].SetMaxHp(GameTable.Players[i].m_characterCard.getMaxHp());
                            GameTable.Players[i].SetCurHp(GameTable.Players[i].m_characterCard.getMaxHp());
                        }
                        // In 3v3, figure 4 gets one extra hp; both max and current are set to max
                        // + 1.
                        if (MainActivity.m_CurrentInModeInfo.is3v3()
                                && GameTable.Players[i].m_figure == 4) {
                            GameTable.Players[i].SetMaxHp(GameTable.Players[i].m_characterCard.getMaxHp() + 1);
                            GameTable.Players[i].SetCurHp(GameTable.Players[i].m_characterCard.getMaxHp() + 1);
                        }
                        GameTable.Players[i].m_seatId = Package[t * off + 1];

                        if (MainActivity.m_CurrentInModeInfo.getModel() != 17
                                && MainActivity.m_CurrentInModeInfo.getModel() != 10) {
                            zym.pt("moshi" + MainActivity.m_CurrentInModeInfo.getModel());
                            // Outside models 17 and 10, the emperor's pick is copied into
                            // selChar[0] for non-emperor players.
                            if (g.selId == i && GameTable.m_meFigure != 1) {
                                g.selChar[0] = GameTable.Players[i];
                            }
                        }
                        // 1v1
                        if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                            // In 1v1 each opponent character is appended to othersChar.
                            g.othersChar[g.othersListIndex] = new Player();
                            g.othersChar[g.othersListIndex].m_characterCard = GameTable.Players[i].m_characterCard;
                            g.othersListIndex++;
                        }
                        // 3v3: deactivate characters that were already chosen
                        if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                            // In 3v3 a character that has been taken is deactivated in the
                            // selection list.
                            for (byte k = 0; k < g.selChar.length; k++) {
                                if (g.selChar[k] != null
                                        && g.selChar[k].GetCharacterCard()
                                        .GetCardId()
                                        == GameTable.Players[i]
                                        .GetCharacterCard()
                                        .GetCardId()) {
                                    g.selChar[k].m_isActive = false;
                                }
                            }
                        }
                        // record the choice in the history
                        if (g.his != null && GameTable.Players[i] != null) {
                            g.his.add(
                                    GameTable.PlayersSeat[i],
                                    g.PlayersNick[i] + "选择了"
                                            + "“"
                                            + GameTable.Players[i]
                                            .GetCharacterName() + "”"
                                            + "作为武将", -1);
                        }
                        zym.pt("create char successful" + i
                                + g.m_activity.ChannelMode);
                        break;
                    }
                }
            }
            // 如果是自己
            else {
                if (GameTable.m_me == null) {
                    GameTable.m_me = new Player();
                }
                GameTable.m_me.resetMarks();
                // The local player is created if missing, and takes its figure and seat from the
                // values set earlier.
                GameTable.m_me.m_figure = GameTable.m_meFigure;
                GameTable.m_me.m_seatId = GameTable.m_mySeat;
                CharacterCard warr = XmlWarriorHandler.getCharacter(warriorId);
                // remove the emperor spells
                if (GameTable.m_me.m_figure != 1 && warr.m_spell != null) {
                    ArrayList<Integer> usefulSps = new ArrayList<Integer>();
                    for (Spell sp : warr.m_spell) {
                        if (sp != null && !sp.isEmperorSpell()) {
                            usefulSps.add(sp.GetSpellId());
                        }
                    }
                    if (usefulSps.size() < warr.m_spell.length) {
                        int[] temp = new int[usefulSps.size()];
                        for (int k = 0; k < temp.length; k++) {
                            temp[k] = usefulSps.get(k);
                        }
                        warr.setSpells(temp);
                    }
                }
                GameTable.m_me.SetCharacterCard(warr);
                g.constructSpellButtons(GameTable.m_me.m_characterCard);
                g.mChatDlg
                        .updateInstantList(warriorId);
                if (country != 0) {
                    GameTable.m_me.GetCharacterCard().setCountry(country);
                }
                // 1v1
                if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                    GameTable.m_me.m_state.clear();
                }
                if (MainActivity.m_CurrentInModeInfo.getModel() == 17
                        && GameTable.m_me.m_restCnt > 0) {
                    GameTable.m_me.m_isDead = true;
                }
                // the emperor gets one extra hp with more than four players
                if (g.m_playerCount > 4
                        && GameTable.m_me.m_figure == 1) {
                    GameTable.m_me.SetMaxHp(GameTable.m_me.m_characterCard.getMaxHp() + 1);
                    GameTable.m_me.SetCurHp(GameTable.m_me.m_characterCard.getMaxHp() + 1);
                } else {
                    GameTable.m_me.SetMaxHp(GameTable.m_me.m_characterCard.getMaxHp());
                    GameTable.m_me.SetCurHp(GameTable.m_me.m_characterCard.getMaxHp());
                }
                if (MainActivity.m_CurrentInModeInfo.is3v3()
                        && GameTable.m_me.m_figure == 4) {
                    GameTable.m_me.SetMaxHp(GameTable.m_me.m_characterCard.getMaxHp() + 1);
                    GameTable.m_me.SetCurHp(GameTable.m_me.m_characterCard.getMaxHp() + 1);
                }

                g.selCharFlag = false;
                g.selHeadFlag = true;
                g.m_flagText = false;
                zym.pt("sel" + g.selCharFlag);
                g.timeFlag = false;
                // An emperor outside model 17 and 3v3 starts the others' selection timer and
                // records its own seat as emperor.
                if (MainActivity.m_CurrentInModeInfo.getModel() != 17
                        && !MainActivity.m_CurrentInModeInfo.is3v3()
                        && GameTable.m_meFigure == 1) {
                    g.timeframeOther = 0;
                    g.timeSpd4 = 0;
                    GameTable.m_emperorID = GameTable.m_mySeat;
                    g.selectFlag = true;
                }
                if (g.his != null && GameTable.m_me != null) {
                    g.his.add(GameTable.m_mySeat, "你"
                            + "选择了" + "“"
                            + GameTable.m_me.GetCharacterName()
                            + "”" + "作为武将", -1);
                }
            }
        }
        byte m_PlayerCnt = 0;
        // Counts the opponent slots that have characters. When this reaches m_playerCount - 1 and
        // the local character is set, every character is known.
        for (int i = 0; i < 7; i++) {
            if (GameTable.Players[i] != null
                    && GameTable.Players[i].m_characterCard != null) {
                m_PlayerCnt += 1;
            }

        }
        // offer the emperor's spells 132 and 80 to players of the matching country
        Player king = GameTable.GetPlayer(GameTable.GetEmperorID());
        if (king != null && king.GetSeatID() != GameTable.m_me.GetSeatID()) {
            if (king.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3) {
                g.appendNewOutSpellButton(GameTable.GetEmperorID(), 132);
            }
            else if (king.GetCharacterSpell(80) != null && GameTable.m_me.GetCharacterCountry() == 4) {
                g.appendNewOutSpellButton(GameTable.GetEmperorID(), 80);
            }
        }
        if (m_PlayerCnt == g.m_playerCount - 1
                && GameTable.m_me.m_characterCard != null) {
            // Statuses 0 and 1 only record that the characters are set. Any other status closes
            // the prompt, enters status 4 and enables the in-game menu.
            if (GameTable.s_status == 0 || GameTable.s_status == 1) {
                g.bAlreadySetChars = true;
            } else {
                if (g.mPrompt != null) {
                    g.mPrompt.closeDialog();
                }
                g.m_setFigure = false;
                GameTable.s_status = 4;
                g.mIGMenu.setInvalid(false);
            }
        }
    }

    /**
     * 处理掉血
     */
    void ProcessUpdateHp(GameTable g, byte[] Package) {
        // Packet layout: byte 0 seat, byte 1 new hp, byte 2 source seat, short at 3 the spell, int
        // at 5 the damage mark. Mark 32 only changes max hp.
        byte seatId = Package[0];
        Player player = GameTable.GetPlayer(seatId);
        GameTable.GetPlayer(Package[2]); // 伤害值来源
        byte hp = Package[1];
        int spellId = zym.getShortFromPack(Package, 3);
        int mark = zym.getIntFromPack(Package, 5); // 掉血的类型
        if (player != null) {
            if (mark == 32) {
                player.SetMaxHp(hp);
                return;
            } else {
                if (spellId == 306) {
                    // Damage from spell 306 also clears that player's mYeYan marks.
                    player.mYeYan = 0;
                }
                if (player.GetCurHp() > hp && !player.IsDead()) { // 掉血
                    // A loss is the old hp minus the new. For example, going from 4 to 2 logs 2
                    // and starts the damage animation at the player's slot, where 7 is the local
                    // player.
                    g.m_bloodnum = player.GetCurHp() - hp;
                    g.his.add(seatId,
                            player.GetCharacterName() + "体力值减少" + g.m_bloodnum
                                    + "点", -1757136);
                    if (seatId == GameTable.m_me.m_seatId) {
                        g.m_daoSeatId = 7;
                    } else {
                        for (int i = 0; i < 7; i++) {
                            if (GameTable.Players[i] != null) {

                                if (seatId == GameTable.Players[i].m_seatId) {
                                    g.m_daoSeatId = (byte) i;
                                }

                            }
                        }
                    }// 确定掉血武将位置，以生成动画

                    if (zym.getShortFromPack(Package, 3) == 11
                            || zym.getShortFromPack(Package, 3) == 78) {
                        // Spells 11 and 78 add an extra animation on top of the normal hit.
                        g.m_flagSD = true;
                        g.A_indexSD = 0;
                    }
                    g.m_flagDG = true;
                    g.m_aphBloodNum = 0xff;
                    g.m_aphDecBloodFlag = true;
                    g.m_flagHS = false;
                    g.m_flagLS = false;
                    g.m_flagPS = false;
                    g.m_flagTS = false;
                    g.A_indexHS = 0;
                    g.A_index2 = 0;
                    // Marks 2 and 10 play the fire hit and marks 4 and 12 the thunder hit. Mark 16
                    // has its own sound, and any other mark plays the normal hit.
                    if (mark == 2) {// 火 属性伤害
                        SoundManager.playSound("snd/raw_hit_huo.ogg", false,false);
                        g.m_flagHS = true;// 火属性
                    } else if (mark == 4) {// 雷 属性伤害
                        SoundManager.playSound("snd/raw_hit_lei.ogg", false,false);
                        g.m_flagLS = true;// 雷属性
                    } else if (mark == 10) {
                        g.m_flagHS = true;
                        SoundManager.playSound("snd/raw_hit_huo.ogg", false,false);
                    } else if (mark == 12) {
                        SoundManager.playSound("snd/raw_hit_lei.ogg", false,false);
                        g.m_flagLS = true;
                    } else if (mark == 16) {
                        g.m_flagTS = true;
                        SoundManager.playSound("snd/raw_hit_old.ogg", false,false);
                    } else// 普通属性
                    {
                        g.m_flagPS = true;
                        SoundManager.playSound("snd/raw_hit_new.ogg", false,false);
                    }
                } else {
                    // A gain is new hp minus old. It is animated and logged only when the source
                    // seat is not -1 and the gain is positive. For example, 1 to 3 shows 2.
                    g.m_bloodnum = hp - player.GetCurHp();
                    // only show healing that has a source
                    if (Package[2] != (byte) (-1) && g.m_bloodnum > 0 && player.GetCharacterCard() != null) {
                        g.m_flagAB = true;
                        if (seatId == GameTable.m_me.m_seatId) {
                            g.m_TaoSeatId = 7;
                        } else {
                            for (int i = 0; i < 7; i++) {
                                if (GameTable.Players[i] != null) {
                                    if (seatId == GameTable.Players[i].m_seatId) {
                                        g.m_TaoSeatId = (byte) i;
                                    }
                                }
                            }
                        }
                        g.m_aphBloodNum = 0xff;
                        g.m_aphAddBloodFlag = true; // 加血动画
                        g.his.add(seatId,
                                player.GetCharacterName() + "体力值增加"
                                        + g.m_bloodnum + "点",
                                -13441738);// 加血
                    }
                }
            }

            // Hp is stored whatever the direction, including when it did not change.
            player.SetCurHp(hp);
        }
    }

    /**
     * 处理休息
     */
    void ProcessPlayerRest(GameTable g, byte[] Package) {
        // Package[1] is the number of rest rounds. Above 0 the player counts as dead; 0 brings the
        // player back.
        Player player = GameTable.GetPlayer(Package[0]);
        if (player != null) {
            if (Package[1] > 0) {
                player.m_isDead = true;
                player.m_restCnt = Package[1];
            } else {
                player.m_restCnt = Package[1];
                player.m_isDead = false;
            }

        }
    }
}

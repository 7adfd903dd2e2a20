/*
 * Models one skill: its id, type, range, display text, image id and an attribute bit mask, plus
 * default hooks (CanUse, CastSpell, target and card counts) that return fixed values and that
 * subclasses can override. Every check reads shared table state through static GameTable calls:
 * the action list, selected players and cards, and seats 0 to 7. IsShaCanUse and IsShanCanUse look
 * only at the newest action to decide whether a response can be played now. They mark pickable
 * players with SetPlayerActive. CheckSelAndSetUiPlayerActive decides the same for one target seat,
 * from the selected skill or selected hand card.
 */
package com.bf.sgs;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.spell.Spell_Sha;

import java.util.Vector;

public class Spell {
	public int m_type;//0->角色技能,1->装备技能
	public int m_id;
	public int m_range;
	public String m_name = "";
	public String m_desc = "暂无描述";
	public String m_rule = "";
	public String mOperation = "";
	public boolean  m_vis;
	public int m_ImgId = 0;
	public boolean m_check = true;//玉玺需要选择是否替换装备
	public boolean m_isLimitedSpell = false;
	public boolean m_isWakeSpell = false;
	
	/**
	 * Bit flags: 0x80 is read by isEmperorSpell and 0x40 by isLimitSpell. For example, 0xC0 makes
	 * both true. isLimitSpell does not consult the separate m_isLimitedSpell field.
	 */
	private int mAttr;
	public void setAttr(int value) {
        mAttr = value;
    }

    public int getAttr() {
        return mAttr;
    }
	
	public boolean isEmperorSpell() {
        return (mAttr & 0x80) != 0;
    }
	
	public boolean isLimitSpell()
	{
	    return (mAttr & 0x40) != 0;
	}
	
	/**
	 * Only the id is set here. The other fields keep their defaults: empty name and rule, the
	 * placeholder description, m_check true and image id 0.
	 */
	public Spell(int nSpellID)
	{
		m_id = nSpellID;
	}
	public int GetSpellId(){return m_id;}
	public int GetType() { return m_type;}
	public int GetRange(){return m_range;}
	public String GetName(){ return m_name;}
	public String GetDesc(){ return m_desc;}
	public String GetRule(){ return m_rule;}
	String[] m_sound;
	//妙计需要判断牌
	public boolean CanUseCard(PlayCard pCard){return true;}
	public boolean CanUse(){return false;}
	public boolean CanPlayAble()//勇英乱击否判断
	{
		// True when the selected-player count is at least GetMinTargetCount and the selected
		// hand-card count equals GetUseCardCount exactly. With the defaults (minimum 0, one card),
		// any selection with exactly one hand card passes.
		int cnt=GameTable.GetSelectPlayerCount();
		int cnth = GameTable.GetSelectHandCardCount();
		if(cnt >= GetMinTargetCount() && cnth == GetUseCardCount() )
			return true;
		return false;
	}
	public int GetUseCardCount(){return 1;}
	public boolean CastSpell()//发送使用技能包
	{
		return false;
	}
	
	public int GetMaxTargetCount(){return 0;}
	public int GetMinTargetCount(){return 0;}
	
	public boolean IsShaCanUse()
	{
		// Only the last action (index size-1) is examined. The branches are tried in order and the
		// first match decides. No match returns false.
		boolean bRet = false;
		int mySeatID = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatID);
		Vector<Action> actions = GameTable.GetAction();
		zym.pt("sha beidong use");
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			if(GameTable.HasAction(actions.size()-1,15,32))
			{
			    // In this branch only a country-2 player gets true. Any other player falls through
			    // to the final false.
			    if(srcPlayer.GetCharacterCountry() == 2)
			        return true;
			}
			else if(GameTable.HasAction(actions.size()-1,15,14) && GameTable.IsTarget(actions.size()-1,mySeatID)
					|| GameTable.HasAction(actions.size()-1,15,125))//五谷丰登
			{
				bRet = true;
			    // Extra case: equip slot 3 holds card 12 and exactly one hand card remains. Every
			    // non-null seat is then re-marked: the last action's destination seat 1 is made
			    // inactive, players with spell 36 and an empty hand are made inactive, and all
			    // others are made active.
			    if(srcPlayer.GetEquipCardId(3) == 12&&srcPlayer.GetHandCardCount()==1)//冰乐仙冲
			    {     
			    	for(int i=0;i<8;i++)
			    	{
			    		Player uiPlayer = GameTable.GetPlayer(i);
			    		if(uiPlayer != null){
			    			// The newest action is cast to Action_SpellEffect, so in this case it
			    			// must be of that class.
			    			Action_SpellEffect pAc= (Action_SpellEffect)actions.lastElement(); 
			    			if(uiPlayer.m_seatId == pAc.GetDestSeatId(1))
				    		{
			    				uiPlayer.SetPlayerActive(false);
				    		}
			    			else
			    			{
			    				if(uiPlayer.GetCharacterSpell(36)!=null && uiPlayer.GetHandCardCount()==0){
				    				uiPlayer.SetPlayerActive(false);
			    					
			    				}
			    				else
		    						uiPlayer.SetPlayerActive(true);
			    			
			    			}
			    		}
			    	}
			    }
			}
			else if(GameTable.HasAction(actions.size()-1,15,118))
			{
				// First pass: find the smallest distance to a living player in attack range,
				// starting from 8 and skipping players with spell 36 and no cards. Second pass:
				// activate players at that distance or at distance 1. Example: in-range distances
				// 2 and 3 give dis 2, so only the distance-2 player is activated. Others keep
				// their current flag.
				int dis = 8;
				Player p = null;
				for(int i = 0;i<8;i++)
				{
				    if(i==GameTable.GetMySeatId())
				    {
				        continue;
				    }
					 p = GameTable.GetPlayer(i);
					if(p != null && !p.IsDead())
					{
						if(p.GetCharacterSpell(36)!=null&&p.GetHandCardCount()<=0)
						{
							p.SetPlayerActive(false);
						}
						else
						{
							if(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i))
							{
								int distance = GameTable.GetDistance(GameTable.GetMySeatId(), i); 
								if( distance < dis)
									 dis = distance;
							}
						}
					}
					
				}
				for(int i = 0;i<8;i++)
				{
				    if(i==GameTable.GetMySeatId())
				        continue;
					p = GameTable.GetPlayer(i);
					if(p!= null && !p.IsDead())
					{
						if(p.GetCharacterSpell(36)!=null&&p.GetHandCardCount()<=0)
						{
							p.SetPlayerActive(false);
						}
						else
						{
							if(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i))
							{
							    int distance = GameTable.GetDistance(GameTable.GetMySeatId(), i);
								if(distance == dis || distance == 1)
								{
									p.SetPlayerActive(true);
								}
							}
						}
					}
				}
				// Returns true even when the second pass activated nobody.
				bRet = true;
			}
			else if(GameTable.HasActionSpell(actions.size()-1,15,1)&&GameTable.IsTarget(actions.size()-1,mySeatID))
			{//杀事件
		        bRet = true;
			}
		}
		return bRet;
	}
	
	//根据技能判断选中角色的角色响应情况
	public boolean CheckSelAndSetUiPlayerActive(int targetSeatId)
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead())
		{	
			Spell pSpell = GameTable.GetSelectedCharacterSpell();
			if(pSpell != null)
			{
				int nSpellID = pSpell.GetSpellId();
				// Spell 81 activates any target unconditionally, before the id-match rule below.
				if(nSpellID == 81)//仁德
				{
					Player uiPlayer = GameTable.GetPlayer(targetSeatId);//此时seatid作为targetid
					if(uiPlayer != null)
					{
						uiPlayer.SetPlayerActive(true);
						return true;
					}
				}
				if(nSpellID == GetSpellId())
				{
					Player uiPlayer = GameTable.GetPlayer(targetSeatId);//此时seatid作为targetid
					if(uiPlayer != null)
					{
						// A target with spell 119 is blocked in two cases. First, the caster has
						// spell 139 and exactly one non-red tian card is selected. Second, the
						// caster has spell 57. Otherwise the target is activated.
						if(uiPlayer.GetCharacterSpell(119) != null)
						{
							 if(srcPlayer.GetCharacterSpell(139)!=null) //赵云发动天机对他不使用
							 {
								 int cout = GameTable.GetSelectTianCardCount();
								 if (cout ==1 )
								 {
									 PlayCard pCard = GameTable.GetSelectTianCard();
									 if(!pCard.IsRed())
									 {
										 uiPlayer.SetPlayerActive(false);
										 return true;
									 }
								 }
							 }
							 if(srcPlayer.GetCharacterSpell(57)!=null)//寡姐闭月给自己摸牌，不能对枭姬角色
							 {
								 uiPlayer.SetPlayerActive(false);
								 return true;
							 }
						}
						uiPlayer.SetPlayerActive(true);
					}
					return true;
				}
			}
			else//技能为NULL(技能卡)
			{  
				// With no character spell selected, one selected hand card uses the card rule and
				// two use the equipment rule. Other counts return false.
				int selCount = GameTable.GetSelectHandCardCount();
				if(selCount == 1)
				{
					PlayCard pCard = GameTable.GetSelectedHandCard(1);
					if(pCard != null)
					{
						Player uiPlayer = GameTable.GetPlayer(targetSeatId);//此时seatid作为targetid
						if(uiPlayer != null)
						{  
							// A type-1, non-red card cannot target a spell-119 player unless the
							// caster has spell 76 and the card's color is 2.
							if(uiPlayer.GetCharacterSpell(119) != null && pCard.GetType()==1)//枭姬
							{	
								if( !pCard.IsRed())//判断是否为红色
								{
									 if(srcPlayer.GetCharacterSpell(76) != null && pCard.GetColor()==2)
									 {
										 uiPlayer.SetPlayerActive(true);
									 	return true;
									 }
									 uiPlayer.SetPlayerActive(false);
									 return true;
								}
							}
							
							uiPlayer.SetPlayerActive(true);
						}
						return true;		
					}
					
				}
				else if(selCount == 2)
				{
					//铁蹄，界马术
					 if((srcPlayer.IsEquipOnBySpellId(27) || srcPlayer.IsEquipOnBySpellId(28)))
					 {
						 // The target is activated only when the player's own weapon is selected.
						 // Otherwise this falls through to false.
						 if (GameTable.IsMyWeaponSelected())
						 {   
							 Player uiPlayer = GameTable.GetPlayer(targetSeatId);
							 if(uiPlayer != null)
							 {
								 uiPlayer.SetPlayerActive(true);
							 }
							 return true;
						 }
					 }
				}
			}
		}
		return false;
	}
	
	//判断闪和无懈是否可以出
	public  boolean IsShanCanUse()
	{
		boolean bRet = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead())
		{	
			zym.pt("isshancanuse");
			Vector<Action> actions = GameTable.GetAction();
			// With no actions, true only in game state 4, on the local player's turn, when the
			// player's country is 4. Then every other seat with player state 7 open is activated,
			// and the result is true if at least one was.
			if(actions.isEmpty())
			{
				//魏国的曹操当有人选择寿坟时可以打弃置卡牌 的编号 = 4  
				if (GameTable.GetGameState() == 4)
				{
					if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) //触发后继续出牌阶段
					{
						GameTable.GetPlayer(GameTable.GetEmperorID());
						Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
						if (me.GetCharacterCountry() == 4)
						{
							for (byte i = 0; i < 8;i++)
							{
								Player p = GameTable.GetPlayer(i);
								if (i != GameTable.GetMySeatId() && p != null && p.IsPlayerStateOpen(7))
								{
									p.SetPlayerActive(true);
									bRet = true;
								}
							}
						}
					}
				}
			}
			else //有出牌事件,判断是否可以出闪
			{
				if(GameTable.HasActionSpell(actions.size()-1,15,43))//无懈可击
				{
					zym.pt("isshancanuse6");
				}
				else if(GameTable.HasActionSpell(actions.size()-1,15,2) && GameTable.AmITarget(actions.size()-1))
				{//杀事件
				    zym.pt("isshancanuse2");
					bRet = true;
				}
				else
				{
				    zym.pt("isshancanuse6");
				}
			}
		}
		return bRet;
	}
	
}

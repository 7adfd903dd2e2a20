/*
 * Checks and plays a card that targets one other player within reach, during the local player's
 * own turn in game state 4. CanUse requires at least two undead players and an empty action list,
 * then marks reachable seats with no card from spell 84 waiting to be judged. CastSpell repeats
 * the turn and target checks and sends the first selected hand card at the chosen seat in a
 * MsgGameUsePlayCard.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_BingLiang extends Spell {

	public Spell_BingLiang(int id) {
		super(id);
		m_id = 84;
		m_name = "兵粮寸断";
		m_desc = "出牌阶段，对除你以外，与你距离为1以内的角色使用，将【兵粮寸断】横置于该角色的判定区里，若其判定的结果不为梅花，则跳过该角色的摸牌阶段。";
	}

	@Override
	public boolean CanUse() {
		if(GameTable.GetGameState()!=4)return false;
		if(GameTable.GetUnDeadPlayerCount()<2)return false;
		
		Vector<Action> actions = GameTable.GetAction();
		
		final int myid = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(myid);
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		
		if (actions.isEmpty()){
			
			if ( !GameTable.IsCurrentPlayer(myid))
				return false;
		}else return false;
		
		
		boolean ret = false;
		
		for (int i = 0; i < 8; i++)
		{
			
			if (GameTable.GetMySeatId() == i)
				continue;
			
			Player destPlayer = GameTable.GetPlayer(i);
			if (destPlayer == null || !destPlayer.IsRealPlayer())
				continue;
			
			// A seat already holding a judge card for spell 84 is skipped, and CastSpell refuses
			// it too, so one target never gets a second.
			if (null != destPlayer.GetNeedJudgeCardBySpellId(84))
				continue;
			
			final int dis = GameTable.GetDistance(GameTable.GetMySeatId(), i);
			// Distance over 1 disables the seat unless the player has spell 40, has spell 104 with
			// distance at most 2, or this seat is mXZ_FP_object with a FIGHT_SUCCESS result.
			// Example: distance 2 with spell 104 stays eligible; distance 3 with it does not.
			if (dis > 1 && null == srcPlayer.GetCharacterSpell(40) && 
					!(null != srcPlayer.GetCharacterSpell(104) && dis <= 2) &&
					!(destPlayer.GetSeatID() == srcPlayer.mXZ_FP_object && srcPlayer.mXZ_FP_result == Player.XianZhen_FightPoints_Result.FIGHT_SUCCESS))
			{
				destPlayer.SetPlayerActive(false);
				continue;
			}
			
			if(!CheckSelAndSetUiPlayerActive(i)) return true;
			
			ret = true;
		}
		
		if (!ret)
			return false;
		
		
		
		return true;
	}
	
	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		
		if (cnt == 1)
			return true;
		
		return false;
	}

	@Override
	public boolean CastSpell() {
		Vector<Action> actions = GameTable.GetAction();
		
		if (actions.isEmpty())
		{	
			final int myid = GameTable.GetMySeatId();
			if (! GameTable.IsCurrentPlayer(myid))
				return false;
		}else return false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) return false;
		
		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt == 1)
		{
			// The card played is the first selected hand card; its id goes into cardId and the
			// single target seat into destSeatId[0].
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard == null) 
				return false;
			
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if (destPlayer == null || destPlayer.IsDead())
				return false;
			
			if (null != destPlayer.GetNeedJudgeCardBySpellId(84))
				return false;
			
			MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.cardId = (short) pCard.GetCardId();
			msg.destCount = (byte) cnt;
			msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1);
			
			GameTable.SendPlayCard(msg);
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public int GetMaxTargetCount() 
	{
		Vector<Action> actions = GameTable.GetAction();
		
		final int myid = GameTable.GetMySeatId();
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(myid))
			return 1;
		
		return 0;
		
	}

}

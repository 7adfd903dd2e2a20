/*
 * Handles a spell in two phases. To start it, the local player acts on their own turn in game
 * state 4, with at least one hand card and an unused skill: CanUse activates every other living
 * player, and CastSpell sends a MsgUseSpell naming the first selected player. To follow up, the
 * newest action must be a type-15 effect for this spell: CanUse activates the living players other
 * than self and that action's destination. CastSpell then answers m_spellType 20 with the first
 * selected hand card id, or 24 with the first selected seat, in a raw 7-byte reply.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

public class Spell_MiZhao extends Spell
{

	public Spell_MiZhao()
	{
		super(605);
		m_ImgId = 983;
		m_rule = "选择一名其他角色获得你所有手牌";
	}

	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}

	@Override
	public int GetMinTargetCount()
	{
		// Exactly one target is required, since the minimum and maximum are both 1.
		return 1;
	}

	@Override
	public int GetMaxTargetCount()
	{
		return 1;
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}

	@Override
	public boolean CanUse()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return false;
		// The follow-up branch is checked first. If a type-15 action is pending but belongs to
		// another spell, the method returns false without trying the starting branch.
		if (GameTable.HasAction(GameTable.GetAction().size() - 1,
				15, -1))
		{
			Action_SpellEffect action = (Action_SpellEffect) GameTable
					.GetAction().lastElement();

			if (action.m_spellId == m_id)
			{

				for (int i = 0; i < 8; i++)
				{
					Player p = GameTable.GetPlayer(i);
					if (p == null || p.IsDead())
						continue;

					// Self and the action's destination are deactivated; empty or dead seats are
					// left untouched.
					if (i != GameTable.GetMySeatId()
							&& i != action.GetDestSeatId())
						p.SetPlayerActive(true);
					else
						p.SetPlayerActive(false);

				}
				return true;
			}
		}
		else
		{
			if (GameTable.GetGameState() == 4)
			{

				if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				{
					// The skill is blocked once its use count is above zero, and it needs at least
					// one hand card to give away.
					if (me.GetCharacterSkillUseCount(m_id) > 0)
						return false;
					if (me.GetHandCardCount() <= 0)
						return false;
					for (int i = 0; i < 8; i++)
					{
						Player p = GameTable.GetPlayer(i);
						if (p == null || p.IsDead())
							continue;
						if (i != GameTable.GetMySeatId())
							p.SetPlayerActive(true);
						else
							p.SetPlayerActive(false);

					}
					return true;
				}

			}
		}
		return false;
	}
	
	@Override
	public boolean CastSpell()
	{
		// Here HasAction is given m_id, tying the reply branch to this spell's own pending effect.
		if (GameTable.HasAction(GameTable.GetAction().size() - 1,
				15, m_id))
		{
			Action_SpellEffect action = (Action_SpellEffect) GameTable
					.GetAction().lastElement();
			if (action.m_spellType == 20)
			{
				if (GameTable.GetSelectHandCardCount() <= 0)
					return false;

				// This is the same 7-byte layout as the type-24 reply, with second byte 0, and the
				// payload short is the first selected hand card's id.
				byte[] p = new byte[5 + 2];
				int nstart = 0;
				p[nstart++] = GameTable.GetMySeatId();// mysrcseat
				p[nstart++] = 0;
				nstart = zym.insertShortToPack((short) m_id, p, nstart);
				p[nstart++] = (byte) 1;
				zym.insertShortToPack((short) (GameTable
						.GetSelectedHandCard(1).GetCardId()), p, nstart);
				GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);

			}
			else if (action.m_spellType == 24)
			{
				if (GameTable.GetSelectPlayerCount() <= 0)
					return false;

				byte[] p = new byte[5 + 2];
				int nstart = 0;
				p[nstart++] = GameTable.GetMySeatId();// mysrcseat
				p[nstart++] = 0;
				nstart = zym.insertShortToPack((short) m_id, p, nstart);
				p[nstart++] = (byte) 1;
				// The payload short is the seat of the first selected player.
				zym.insertShortToPack(
						(short) (GameTable.GetSelectPlayerSeatId(1)), p, nstart);
				GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
			}

		}
		else
		{
			// Starting the spell requires a selected player, whose seat is sent as the only
			// destination.
			if (GameTable.GetSelectPlayerCount() <= 0)
				return false;

			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(msg);
		}

		return true;
	}
}

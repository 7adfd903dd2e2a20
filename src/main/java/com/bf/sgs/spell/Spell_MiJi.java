/*
 * Answers the newest queued action of type 15, choosing the reply by the spell effect's
 * m_spellType. For type 11, one other player must be picked: CanUse prepares the candidate seats,
 * GetMaxTargetCount returns 1, CanPlayAble waits for exactly one selection, and CastSpell sends a
 * raw 7-byte reply with C_GS_ROLE_SPELL_OPT_REP. For any other type there is no target, and a
 * plain MsgUseSpell is sent. No turn check is made.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_MiJi extends Spell
{
    @Override
    public boolean CanUse()
    {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer != null && !srcPlayer.IsDead())
        {
            Vector<Action> actions = GameTable.GetAction();
            {
                if (!GameTable.HasAction(actions.size() - 1,
                        15, -1))
                {
                    return false;
                }
                // By this point the newest action has passed the type-15 test, and it is cast to
                // Action_SpellEffect.
                Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
                if (pAc == null)
                {
                    return false;
                }
                if (pAc.m_spellType == 11)
                {
                    // For type 11, the other real players go through CheckSelAndSetUiPlayerActive,
                    // and the first false stops the scan.
                    for (int i = 0; i < 8; i++)
                    {
                        if (i == GameTable.GetMySeatId())
                        {
                            continue;
                        }
                        Player destPlayer = GameTable.GetPlayer(i);
                        if (destPlayer == null || !destPlayer.IsRealPlayer())
                        {
                            continue;
                        }
                        if (CheckSelAndSetUiPlayerActive(i))
                        {

                        }
                        else
                        {
                            return true;
                        }
                    }
                }
            }
            // Every path past the action check returns true, so the scan matters only for the UI
            // state it sets.
            return true;
        }
        return false;
    }

    @Override
    public boolean CanUseCard(PlayCard pCard)
    {
        // The spell never lets the player pick a card.
        return false;
    }

    @Override
    public int GetUseCardCount()
    {
        return 0;
    }

    @Override
    public boolean CastSpell()
    {

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null)
            return false;
        Vector<Action> actions = GameTable.GetAction();
        if (GameTable.HasAction(actions.size() - 1,
                15, -1) == true)
        {
            Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
            if (pAc.m_spellType == 11)
            {
                // The buffer layout is: seat byte at 0, byte 16 at 1, spell id short at 2–3
                // (insertShortToPack returns the next offset, 4), count byte 1 at 4, and target
                // seat short at 5–6.
                byte[] p = new byte[5 + 2];
                int nstart = 0;
                p[nstart++] = GameTable.GetMySeatId();// mysrcseat
                p[nstart++] = 16;
                nstart = zym.insertShortToPack((short) GetSpellId(), p, nstart);
                p[nstart++] = (byte) 1;
                zym.insertShortToPack(
                        (short) (GameTable.GetSelectPlayerSeatId(1)), p, nstart);
                GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
            }
            else
            {
                MsgUseSpell msg = new MsgUseSpell();
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.spellId = (short) GetSpellId();
                msg.destCount = 0;
                msg.useCardCount = 0;
                GameTable.SendUseCharacterSpell(msg);
            }
            return true;
        }
        return false;
    }

    public Spell_MiJi(int useId)
    {
        super(useId);
        m_name = "密计";
    }

    @Override
    public boolean CanPlayAble()
    {
        int cnt = GameTable.GetSelectPlayerCount();
        // For type 11, play is enabled at exactly one selected player; for other types, at zero.
        return (cnt == GetMaxTargetCount());
    }

    @Override
    public int GetMaxTargetCount()
    {
        Vector<Action> actions = GameTable.GetAction();
        // Callers must ensure the action list is non-empty and that its last element is an
        // Action_SpellEffect; otherwise lastElement or the cast throws.
        Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
        if (pAc.m_spellType == 11)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}

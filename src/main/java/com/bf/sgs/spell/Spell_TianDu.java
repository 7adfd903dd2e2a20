/*
 * Response-only spell. CanUse is true only for a live player when the newest GameTable action is a
 * non-null type 15 Action_SpellEffect, and CastSpell then sends a MsgUseSpell with no targets and
 * no cards. Unlike the other spells, it accepts any trigger without comparing triggerSpellId, and
 * GetUseCardCount fixes its card count at 0.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/*
 * 天妒
 */
public class Spell_TianDu extends Spell
{

    @Override
    public boolean CanUse()
    {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
            return false;
        boolean can = false;
        Vector<Action> actionList = GameTable.GetAction();
        if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {
            Action_SpellEffect pAc = (Action_SpellEffect) actionList.lastElement();
            if (pAc != null)
                can = true;
        }
        return can;
    }

    @Override
    public boolean CastSpell()
    {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        // Only a missing player is rejected here; the test on the newest action below repeats the
        // one in CanUse.
        if (srcPlayer == null)
            return false;
        boolean ret = false;
        Vector<Action> actionList = GameTable.GetAction();
        if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {
            Action_SpellEffect pAc = (Action_SpellEffect) actionList.lastElement();
            if (pAc != null)
            {
                MsgUseSpell msg = new MsgUseSpell();
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.spellId = (short) (byte) GetSpellId();
                msg.destCount = (byte) 0;
                msg.useCardCount = (byte) 0;
                GameTable.SendUseCharacterSpell(msg);
                ret = true;
            }
        }

        return ret;
    }

    public Spell_TianDu(int id)
    {
        super(id);
        m_name = "天妒";
    }

    @Override
    public int GetUseCardCount()
    {
        return 0;
    }

}

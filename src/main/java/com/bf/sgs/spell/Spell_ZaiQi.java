/*
 * Sends a bare skill-use message, with no targets or cards, only when the last queued action
 * matches HasAction with 15 and -1 and the local player is its target. CanUse and CastSpell apply
 * the same check.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZaiQi extends Spell 
{

    public Spell_ZaiQi(int id) 
    {
        super(id);
        m_id = 116;
        m_check = false;
        m_name = "再起";
    }

    @Override
    public boolean CanUse() 
    {
        Vector<Action> actions = GameTable.GetAction();
        return GameTable.HasAction(actions.size()-1, 15, -1)
                && GameTable.AmITarget(actions.size()-1);
    }

    @Override
    public int GetUseCardCount() 
    {
        return 0;
    }

    @Override
    public boolean CastSpell() 
    {
        boolean result = false;
        
        Vector<Action> actions = GameTable.GetAction();
        
        if(!GameTable.HasAction(actions.size()-1, 15, -1)
                || !GameTable.AmITarget(actions.size()-1))
        {
            return result;
        }
        
        MsgUseSpell msg = new MsgUseSpell();
        // The (byte) cast keeps the low eight bits, so the fixed id 116 is sent unchanged.
        msg.spellId = (short)(byte)GetSpellId();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.destCount = 0;
        msg.useCardCount = 0;
        GameTable.SendUseCharacterSpell(msg);
        
        result = true;
        
        return result;
    }

}

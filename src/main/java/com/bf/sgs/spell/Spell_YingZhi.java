/*
 * Sends a bare skill-use message, with no targets and no cards, when the last queued action
 * matches HasAction with 15 and -1. CanUse applies that check after refusing an absent or dead
 * local player, and CastSpell repeats the action check before sending, so a cast made outside that
 * window sends nothing.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_YingZhi extends Spell
{
    
    public Spell_YingZhi(int id)
    {
        super(id);
        m_name = "英姿";
    }

    @Override
    public boolean CanUse() 
    {
        boolean result = false;
        
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        
        if(srcPlayer==null || srcPlayer.IsDead())
        {
            return result;
        }
        
        Vector<Action> actions = GameTable.GetAction();
        
        if(!GameTable.HasAction(actions.size()-1, 15, -1))
        {
            return result;
        }
        
        // The last action is cast to Action_SpellEffect, and a null entry refuses use.
        Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
            
        if(pAc!=null)
        {
            result = true;
        }
        
        return result;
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
        
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        
        if(srcPlayer==null)
        {
            return result;
        }
        
        Vector<Action> actions = GameTable.GetAction();
        
        if(!GameTable.HasAction(actions.size()-1, 15, -1))
        {
            return result;
        }
        
        Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
            
        if(pAc!=null)
        {
            // The (byte) cast keeps only the low eight bits of the spell id; destCount and
            // useCardCount are both 0.
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short)(byte)GetSpellId();
            msg.destCount = 0;
            msg.useCardCount = 0;

            GameTable.SendUseCharacterSpell(msg);
            
            result = true;
        }
        
        return result;
    }

}

/*
 * Runs a skill in two ways, chosen by the m_spellType of the last queued Action_SpellEffect.
 * CanUse offers it only when the last action matches HasActionSpell with 15 and this skill's own
 * id 108 and the local player is that action's target, and then makes every other real player
 * selectable and the local player not. For type 24, CastSpell writes a seven-byte reply packet by
 * hand; for any other type it sends a skill-use message naming the one selected player.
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

public class Spell_YingHun extends Spell
{

    /**
     * m_id is fixed at 108, the same value CanUse looks for in the last action.
     */
    public Spell_YingHun(int id)
    {
        super(id);
        m_id = 108;
        m_name = "英魂";
    }

    @Override
    public int GetUseCardCount() 
    {
        return 0;
    }

    @Override
    public boolean CanUse() 
    {
        boolean result = true;
        Vector<Action> actions = GameTable.GetAction();
        if(GameTable.HasActionSpell(actions.size()-1, 15, 108)
                && GameTable.AmITarget(actions.size()-1))
        {
            for(int i=0;i<8;i++)
            {
                Player destPlayer = GameTable.GetPlayer(i);
                if(GameTable.GetMySeatId()==i)
                {
                    destPlayer.SetPlayerActive(false);
                }
                else
                {
                    if(destPlayer!=null && destPlayer.IsRealPlayer())
                    {
                        destPlayer.SetPlayerActive(true);
                    }
                }
            }
        }
        else
        {
            result = false;
        }
        
        return result;
    }

    /**
     * No card is ever selectable for this skill.
     */
    @Override
    public boolean CanUseCard(PlayCard pCard) 
    {
        return false;
    }

    @Override
    public boolean CastSpell() 
    {
        boolean result = true;
        zym.pt("yinghun cast");
        
        int selPlayerCount = GameTable.GetSelectPlayerCount();
        
        Vector<Action> action = GameTable.GetAction();
        Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();

        if(pAction.m_spellType==24)
        {
            // The bytes are: seat id, 16, the spell id as a short, 1, then the short 1.
            // insertShortToPack returns the next write index, so 1 + 1 + 2 + 1 + 2 fills exactly
            // the seven bytes.
            byte[] p = new byte[7];
            int index = 0;
            p[index++] = GameTable.GetMySeatId();
            p[index++] = (byte)16;
            index = zym.insertShortToPack((short)GetSpellId(), p, index);//技能ID
            p[index++] =  (byte)1;
            index = zym.insertShortToPack((short)1, p, index);
            GameTable.SendPacket(p, Def.C_GS_ROLE_SPELL_OPT_REP);
        }
        else
        {
            Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
            // A message is sent only when exactly one living player is selected, matching
            // GetMaxTargetCount; otherwise the result is false.
            if(selPlayerCount==this.GetMaxTargetCount() && destPlayer!=null && !destPlayer.IsDead())
            {
                MsgUseSpell msg = new MsgUseSpell();
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.spellId = (short)(byte)GetSpellId();
                msg.destCount = 1;
                msg.initData();
                msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
                msg.useCardCount = 0;

                GameTable.SendUseCharacterSpell(msg);
            }
            else
            {
                result = false;
            }
        }
        
        return result;
    }

    @Override
    public int GetMaxTargetCount()
    {
        return 1;
    }

    /**
     * Type 24 needs no target; any other type needs exactly one, so the minimum equals the maximum
     * of 1.
     */
    @Override
    public int GetMinTargetCount() 
    {
        Vector<Action> action = GameTable.GetAction();
        
        Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
        return pAction.m_spellType==24 ? 0 : 1;
    }

}

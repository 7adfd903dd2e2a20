/*
 * Reacts when the newest action is of type 15 and is a spell effect whose triggerSpellId equals
 * this spell's id. It then sends a bare spell message. There is no turn check, so it can fire
 * during any player's turn. CastSpell runs CanUse again before sending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_LuoYing extends Spell
{
    public Spell_LuoYing()
    {
        super(401);
        m_name = "落英";
        m_rule = "当其他角色的梅花牌，因弃牌或判定而进入弃牌堆时，你可以获得之。";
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
        if (me != null && !me.IsDead())
        {
            // The newest action must pass the type-15 test before it is cast to
            // Action_SpellEffect.
            if (GameTable.HasAction(GameTable.GetAction().size() - 1, 15, -1))
            {
                Action ac = GameTable.GetAction().lastElement();
                // The trigger id must equal m_id, so spell-effect prompts raised for other spells
                // are ignored.
                if (ac != null && ((Action_SpellEffect) ac).triggerSpellId == m_id)
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean CastSpell()
    {
        if (CanUse())
        {
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short) m_id;
            msg.destCount = 0;
            msg.useCardCount = 0;
            msg.initData();
            GameTable.SendUseCharacterSpell(msg);
            return true;
        }

        return false;
    }
}

/*
 * Offers a limited skill that uses no cards and no targets, and sends it as a bare spell message.
 * CanUse allows it only when the local player is alive, the limited skill is unused, it is their
 * own turn in game state 4, and no action is queued. CastSpell runs CanUse again before it sends
 * anything.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_LuanWu extends Spell
{
    public Spell_LuanWu()
    {
        super(118);
        m_check = false;
        m_isLimitedSpell = true;
        m_ImgId = 977;
        m_name = "乱武";
        m_rule = "限定技，出牌阶段，可以令除你外的所有角色依次对与其距离最近的另一名角色使用一张【杀】，无法如此做者失去1点体力。";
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
        // Once mUsedLimitedSkill is set, the skill stays unavailable; a missing or dead player is
        // also refused.
        if (me != null && !me.IsDead() && !me.mUsedLimitedSkill)
        {
            if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && GameTable.GetGameState() == 4)
            {
                // A null action list counts as empty here.
                if (GameTable.GetAction() == null || GameTable.GetAction().size() <= 0)
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean CastSpell()
    {
        boolean z = false;
        if (CanUse())
        {
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short) m_id;
            msg.destCount = 0;
            msg.useCardCount = 0;
            msg.initData();
            GameTable.SendUseCharacterSpell(msg);
            z = true;
        }
        return z;
    }
}

/*
 * Cardless character skill that is offered only while the last pending action matches
 * HasAction(…,15,-1). CanUse also requires a living local player. CastSpell repeats the action
 * check and sends a MsgUseSpell that carries only the spell id, with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZhenLie extends Spell {


    public Spell_ZhenLie(int id) {
        super(id);
        m_name = "贞烈";
    }

    @Override
    public boolean CanUse() {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if(srcPlayer == null || srcPlayer.IsDead()) {
            return false;
        }

        Vector<Action> actions = GameTable.GetAction();
        // The index passed is size()-1. On an empty list this is -1, and the result then depends
        // on HasAction.
        if(!GameTable.HasAction(actions.size() - 1, 15, -1)) {
            return false;
        }

        Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
        if(pAc != null ){
            return true;
        }
        return false;
    }

    @Override
    public int GetUseCardCount() {
        return 0;
    }

    @Override
    public boolean CastSpell() {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        // Unlike CanUse, this rejects only a missing player, not a dead one.
        if(srcPlayer == null) {
            return false;
        }
        Vector<Action> actions = GameTable.GetAction();
        if(!GameTable.HasAction(actions.size() - 1, 15, -1)) {
            return false;
        }

        Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
        if(pAc != null) {
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short)GetSpellId();
            // initData is not called here, unlike the senders that fill datas. Both counts are 0,
            // so nothing is written into datas.
            msg.destCount = 0;
            msg.useCardCount = 0;

            GameTable.SendUseCharacterSpell(msg);
            return true;
        }

        return false;
    }
}

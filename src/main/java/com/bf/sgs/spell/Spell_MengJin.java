/*
 * In game state 4, when the newest action is a type-15 effect for this spell according to
 * HasActionSpell, the local player can respond. CanUse scans the other real players through
 * CheckSelAndSetUiPlayerActive to set up the UI. CastSpell then sends one destination, the
 * destination seat of the last queued action, and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_MengJin  extends Spell
{
    @Override
    public boolean CanUse()
    {
        if (GameTable.GetGameState() == 4)
        {
            Vector<Action> action = GameTable.GetAction();
            Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
            if(srcPlayer == null || srcPlayer.IsDead())
                return false;
            if (GameTable.HasActionSpell(action.size() - 1, 15, m_id) == true)
            {
                boolean isActiveUi = false;
                // Seats 0 to 7 are scanned, skipping the player's own seat, empty seats and
                // players that are not real. The first false from CheckSelAndSetUiPlayerActive
                // ends the scan with true. If every checked seat returns true, isActiveUi becomes
                // true and the result is also true. Only when no seat is checked at all does it
                // return false.
                for (int i = 0; i < 8; i++)
                {
                    if (i == GameTable.GetMySeatId())
                        continue;
                    Player destPlayer = GameTable.GetPlayer(i);
                    if(destPlayer == null || !destPlayer.IsRealPlayer())
                        continue;
                    if (CheckSelAndSetUiPlayerActive(i))
                    {
                        isActiveUi = true;
                        continue;
                    }
                    else
                    {
                        return true;
                    }

                }
                if (!isActiveUi)
                    return false;

                return true;

            }

        }
        return false;
    }
    public Spell_MengJin(int useId)
    {
        super(useId);
        m_id = 100;
        m_name = "猛进";
    }
    @Override
    public boolean CastSpell()
    {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
            return false;
        zym.pt("mengjin caset");

        Vector<Action> action = GameTable.GetAction();
        // An empty list sends nothing; lastElement would otherwise throw NoSuchElementException.
        if (action.isEmpty())
            return false;
        MsgUseSpell msg = new MsgUseSpell();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.spellId = (byte) GetSpellId();
        msg.destCount = 1;
        msg.initData();
        // The target is taken from the queued action, not from the player's selection.
        msg.datas[0] = (short) action.lastElement().GetDestSeatId();
        msg.useCardCount = 0;
        GameTable.SendUseCharacterSpell(msg);

        return true;
    }


    @Override
    public int GetUseCardCount()
    {
        return 0;
    }

    @Override
    public int GetMaxTargetCount()
    {
        // No target is picked by the player, because the destination comes from the action.
        return 0;
    }
}

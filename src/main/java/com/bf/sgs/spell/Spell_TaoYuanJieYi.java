/*
 * Rules for a card used on all players at once. CanUse needs game state 4, a live caster, no
 * pending action and my own turn, and checks no targets. CastSpell sends the first selected hand
 * card with only the source seat and the card id filled in.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

/*
 * 桃园结义
 */
public class Spell_TaoYuanJieYi extends Spell
{

    @Override
    public boolean CanUse()
    {
        if (GameTable.GetGameState() != 4)
            return false;
        Vector<Action> actionList = GameTable.GetAction();

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
            return false;
        if (!actionList.isEmpty())
            return false;
        if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
            return false;
        return true;
    }

    public Spell_TaoYuanJieYi(int id)
    {
        super(id);
        m_name = "桃园结义";
        m_desc = "出牌阶段，对所有角色使用。各回复1点体力。";
    }

    @Override
    public boolean CastSpell()
    {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
            return false;
        Card pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null)
            return false;

        // No destination fields are set, because this card has no selected target.
        MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.cardId = (short) pCard.GetCardId();
        GameTable.SendPlayCard(msg);
        return true;

    }

}

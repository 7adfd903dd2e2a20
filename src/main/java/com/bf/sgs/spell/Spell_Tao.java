/*
 * Rules for the card with id 3, which has two modes chosen by whether GameTable's action list is
 * empty. With no pending action it can be played only in game state 4 on my turn while my current
 * HP is below max, on myself and with exactly one card. When the newest action is a type 15
 * Action_SpellEffect triggered by spell 3, all the selected hand cards are sent together as a
 * MsgUseMultiCard. CanUse, CastSpell and CanPlayAble each apply the same mode split.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgUseMultiCard;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_Tao extends Spell
{
    public Spell_Tao(int id)
    {
        super(id);
        m_id = 3;
        m_name = "桃";
        m_desc = "在你的出牌阶段，你可以使用它来回复你的1点体力。当有角色处于濒死状态时，你可以对该角色使用【桃】，防止该角色的死亡。";
    }

    @Override
    public boolean CanUse()///判断桃能不能使用
    {
        Vector<Action> actionList = GameTable.GetAction();
        boolean can = false;
        if (actionList.isEmpty())
        {//空闲阶段
            if (GameTable.GetGameState() != 4 || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
                return false;
            Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
            // Example: a player at 3 of 4 HP passes, while one at 4 of 4 does not, so a player at
            // full health cannot play it in the free phase.
            if (srcPlayer != null &&
                    !srcPlayer.IsDead() && srcPlayer.GetMaxHp() > srcPlayer.GetCurHp())
            {
                can = true;
            }

        }
        else if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {//技能效果触发
            Action_SpellEffect pTouchAc = (Action_SpellEffect) actionList.lastElement();
            if (pTouchAc.triggerSpellId != 3)
                return can;
            can = true;
        }

        return can;

    }

    @Override
    public boolean CastSpell()
    {
        int playerIndex = GameTable.GetMySeatId();
        Player srcPlayer = GameTable.GetPlayer(playerIndex);
        if (srcPlayer == null || srcPlayer.IsDead())
            return false;
        Card pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null)
        {
            return false;
        }
        int num = GameTable.GetSelectHandCardCount();

        MsgGameUsePlayCard msg;
        Vector<Action> actionList = GameTable.GetAction();
        if (actionList.isEmpty())
        {//空闲阶段
            // Repeats the HP test from CanUse and also requires exactly one selected card.
            if (srcPlayer.GetMaxHp() <= srcPlayer.GetCurHp() || num != 1)
                return false;
            msg = new MsgGameUsePlayCard();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.cardId = (short) pCard.GetCardId();
            msg.destCount = 1;
            // The only destination is my own seat, so free-phase use always applies to the caster.
            msg.destSeatId[0] = GameTable.GetMySeatId();
            msg.Len -= 7;
            GameTable.SendPlayCard(msg);
            return true;
        }
        else if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {//技能效果触发，发送所选的全部手牌
            Action_SpellEffect pTouchAc = (Action_SpellEffect) actionList.lastElement();
            if (pTouchAc.triggerSpellId != 3)
                return false;
            MsgUseMultiCard multiMsg = new MsgUseMultiCard();
            multiMsg.srcSeatId = GameTable.GetMySeatId();
            multiMsg.destCnt = 1;
            multiMsg.cardCnt = (byte) num;
            // The array is sized by num before the loop, so a selected slot that returns no card
            // keeps the default value 0.
            multiMsg.data = new short[multiMsg.cardCnt];
            for (int i = 0; i < num; i++)
            {
                Card pSelCard = GameTable.GetSelectedHandCard(i + 1);
                if (pSelCard != null)
                    multiMsg.data[i] = (short) pSelCard.GetCardId();
            }
            GameTable.SendUseMultiCard(multiMsg);
            return true;
        }

        return false;

    }

    @Override
    public boolean CanPlayAble()
    {
        Vector<Action> actionList = GameTable.GetAction();
        if (actionList.isEmpty())
        {//空闲阶段
            int num = GameTable.GetSelectPlayerCount();
            // In the free phase the number of selected players must equal the inherited
            // GetMinTargetCount(); otherwise only a hand-card count of at least one is checked.
            if (num != GetMinTargetCount())
                return false;
        }///判断桃使用人数是否正确
        else
        {
            zym.pt("taozi" + GameTable.GetSelectHandCardCount());
            if (GameTable.GetSelectHandCardCount() < 1)///至少选择一张手牌
                return false;
        }
        return true;
    }
}

/*
 * Client-side rules for playing a card that takes a card from a nearby player. CanUse allows it
 * only in the free play phase of my own turn and marks each eligible seat. CanPlayAble compares
 * the selection count with GetMaxTargetCount. CastSpell sends the selected hand card against the
 * one selected seat as a MsgGameUsePlayCard, and target eligibility is recomputed from GameTable
 * on each call.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_ShunShouQianYang extends Spell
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

        boolean can = false;
        // A seat is eligible only if it is another real player who holds at least one hand,
        // equipment or pending judge card and does not have spell 58.
        for (int i = 0; i < 8; i++)
        {
            if (i == GameTable.GetMySeatId())
                continue;
            Player destPlayer = GameTable.GetPlayer(i);
            if (destPlayer == null || !destPlayer.IsRealPlayer() ||
                    (destPlayer.GetHandCardCount() == 0 &&
                            destPlayer.GetEquipCardCount() == 0 && destPlayer.GetNeedJudgeCardList().size() == 0))
                continue; // 没有可获得的牌
            if (destPlayer.GetCharacterSpell(58) != null)
                continue;
            int dis = GameTable.GetDistance(GameTable.GetMySeatId(), i);
            if (dis > 1 && //距离不大于1的即为可选角色
                    srcPlayer.GetCharacterSpell(40) == null &&
                    !(destPlayer.GetSeatID() == srcPlayer.mXZ_FP_object &&
                            srcPlayer.mXZ_FP_result == Player.XianZhen_FightPoints_Result.FIGHT_SUCCESS))
            {
                continue;
            }

            // A false result from CheckSelAndSetUiPlayerActive stops the scan and returns true
            // immediately.
            if (!CheckSelAndSetUiPlayerActive(i))
                return true;

            can = true;
        }

        return can;
    }

    @Override
    public boolean CanPlayAble()
    {//确定按钮可以发送
        // GetMaxTargetCount is 1 only on my turn with no pending action; otherwise it is 0, so
        // confirming with nothing selected passes.
        int count = GameTable.GetSelectPlayerCount();
        return count == GetMaxTargetCount();
    }

    @Override
    public boolean CastSpell()
    {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
            return false;

        int playerCount = GameTable.GetSelectPlayerCount();
        if (playerCount != 1)
            return false;
        Card pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null)
            return false;
        Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
        // The target is checked again here because CastSpell does not repeat the scan done in
        // CanUse.
        if (destPlayer == null || destPlayer.IsDead() || destPlayer.GetCharacterSpell(58) != null)
        {
            return false;
        }
        MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.cardId = (short) pCard.GetCardId();
        // destCount comes from playerCount, which has already been required to equal 1.
        msg.destCount = (byte) playerCount;
        msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1);
        msg.Len -= 7;
        GameTable.SendPlayCard(msg);
        return true;
    }

    @Override
    public int GetMaxTargetCount()
    {
        Vector<Action> actionList = GameTable.GetAction();
        if (actionList.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public int GetMinTargetCount()
    {
        Vector<Action> actionList = GameTable.GetAction();
        if (actionList.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    public Spell_ShunShouQianYang(int id)
    {
        super(id);
        m_name = "顺手牵羊";
        m_desc = "出牌阶段，对除你以外，与你距离1以内的一名角色使用。获得该角色的一张牌。";
    }

}

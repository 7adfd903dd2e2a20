/*
 * Client-side rules for a character spell with id 101, which works in two modes chosen by whether
 * GameTable's action list is empty. In the free phase it uses one hand card on one chosen target.
 * As a response to a pending action it sends the spell with no targets and no cards. CanUse marks
 * which seats may be chosen, and CanUseCard filters hand cards by colour against
 * GameTable.m_judgeSX. The target and card counts switch between 1 and 0 on the same empty-list
 * test, and CastSpell builds the MsgUseSpell for whichever mode applies.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.zym;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ShuangXiong extends Spell
{

    public Spell_ShuangXiong(int id)
    {
        super(id);
        m_id = 101;
        m_ImgId = 1010;
        m_name = "双雄";
        m_rule = "请任意选择一名角色为你的决斗目标";
    }

    @Override
    public boolean CanUse()
    {
        // Returns true only in game state 4, on my own turn, with player state 11 open and no
        // pending actions; every other case ends as false.
        boolean can = false;
        zym.pt("jiangxiong canuse");
        int srcSeatId = GameTable.GetMySeatId();
        Player srcPlayer = GameTable.GetPlayer(srcSeatId);
        if (srcPlayer == null || !srcPlayer.IsRealPlayer())
        {
            return false;
        }
        Vector<Action> actionList = GameTable.GetAction();

        // m_check is set to true on every call that gets past the check on my own seat, before any
        // phase test.
        m_check = true;
        // 空闲阶段判断
        if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && GameTable.GetGameState() == 4)
        {
            zym.pt("srcPlayer.IsPlayerStateOpen(11)" + srcPlayer.IsPlayerStateOpen(11));
            if (!srcPlayer.IsPlayerStateOpen(11) || !actionList.isEmpty())
            {
                return false;
            }
            // Scans seats 0 to 7 and skips my own seat, empty or non-real seats, and players who
            // have spell 36 but no hand cards; each remaining seat goes through
            // CheckSelAndSetUiPlayerActive.
            for (int i = 0; i < 8; i++)
            {
                if (i == GameTable.GetMySeatId())
                {
                    continue;
                }
                Player destPlayer = GameTable.GetPlayer(i);
                if (destPlayer == null || !destPlayer.IsRealPlayer())
                {
                    continue;
                }
                // 目标拥有技能36且没有手牌时不可选
                if (destPlayer.GetCharacterSpell(36) != null)
                {
                    if (destPlayer.GetHandCardCount() == 0)
                    {
                        continue;
                    }
                }

                // A false result from CheckSelAndSetUiPlayerActive ends the scan at once and
                // returns true, so later seats are not processed; otherwise can becomes true and
                // the loop moves on.
                if (!CheckSelAndSetUiPlayerActive(i))
                {
                    return true;
                }
                can = true;
            }
        }
        return can;
    }

    @Override
    public boolean CanUseCard(PlayCard pCard)
    {
        // Game state 3 rejects every card before the colour test is reached.
        if (GameTable.GetGameState() == 3)
        {
            return false;
        }
        boolean isRed = pCard.IsRed();
        boolean isTempCardRed = false;
        // With no m_judgeSX the reference colour counts as not red, so only red cards pass; with a
        // red m_judgeSX only non-red cards pass. Example: m_judgeSX is red and the card is black,
        // so false != true and the card is usable if it is in my hand.
        if (GameTable.m_judgeSX != null)
            isTempCardRed = GameTable.m_judgeSX.IsRed();
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (isRed != isTempCardRed && srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
            return true;
        return false;
    }

    @Override
    public boolean CanPlayAble()
    {
        // 选择目标个数是否正确
        int playerCount = GameTable.GetSelectPlayerCount();
        Vector<Action> actionList = GameTable.GetAction();
        // Any pending action makes the confirm step valid without checking selections, which
        // matches the zero target and card counts returned in that mode.
        if (!actionList.isEmpty())
        {
            return true;
        }
        // With no pending action, exactly one hand card must be selected, plus at least
        // GetMinTargetCount() players, which is 1 in that case.
        if (GameTable.GetSelectHandCardCount() != 1 || playerCount < GetMinTargetCount())
        {
            return false;
        }
        return true;
    }

    @Override
    public boolean CastSpell()
    {
        zym.pt("shuangxiong cast");
        int srcSeatId = GameTable.GetMySeatId();
        Player srcPlayer = GameTable.GetPlayer(srcSeatId);
        if (srcPlayer == null || !srcPlayer.IsRealPlayer())
        {
            return false;
        }

        Vector<Action> actionList = GameTable.GetAction();

        // When the newest action is of type 15, the spell goes out as a bare response with zero
        // targets and zero cards, and no selection is read.
        if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {
            MsgUseSpell msg = new MsgUseSpell();
            msg.spellId = (short) GetSpellId();
            msg.srcSeatId = (byte) srcSeatId;
            msg.destCount = (byte) 0;
            msg.useCardCount = (byte) 0;
            GameTable.SendUseCharacterSpell(msg);
            m_check = true;
            return true;
        }

        // Free-phase use needs exactly one selected player and a selected hand card. After
        // initData, datas[0] carries the target seat and datas[1] the card id.
        int playerCount = GameTable.GetSelectPlayerCount();
        if (playerCount != 1)
            return false;
        Card pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null)
            return false;

        MsgUseSpell msg = new MsgUseSpell();
        msg.spellId = (short) GetSpellId();
        msg.srcSeatId = (byte) srcSeatId;
        msg.destCount = (byte) 1;
        msg.useCardCount = (byte) 1;
        msg.initData();
        msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
        msg.datas[1] = (short) pCard.GetCardId();
        GameTable.SendUseCharacterSpell(msg);
        return true;
    }

    @Override
    public int GetMaxTargetCount()
    {
        Vector<Action> actionList = GameTable.GetAction();
        // A target can be picked only on my own turn with no pending action. GetMinTargetCount
        // does not test the turn, so off-turn with an empty list the minimum is 1 and the maximum
        // is 0.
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
        if (actionList.isEmpty())
        {
            return 1;
        }
        else
        {
            return 0;
        }

    }

    @Override
    public int GetUseCardCount()
    {
        // One card is used in the free phase, and none when responding to a pending action.
        Vector<Action> actionList = GameTable.GetAction();
        if (actionList.isEmpty())
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

}

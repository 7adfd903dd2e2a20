/*
 * Lets the local player turn two selected hand cards into one spell use during their own turn,
 * with no targets. CanUse gates availability and, while no action is pending, highlights the hand
 * cards whose GetColor matches the first selected card. CanUseCard limits picks to the player's
 * own hand, and CanPlayAble enables play at exactly two cards. CastSpell sends both card ids to
 * the server through GameTable, and every check reads shared GameTable state for the local seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

//万箭齐发
public class Spell_LuanJi extends Spell
{

    public Spell_LuanJi(int useId)
	{
		super(useId);
        // The spell id is fixed at 102 here after the base constructor runs, whatever useId is
        // passed in.
        m_id = 102;
        m_ImgId = 974;
        m_rule = "选择两张相同花色的手牌当【万箭齐发】使用";
	}

    @Override
    public boolean CanUseCard(PlayCard pCard)
    {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer != null && (!srcPlayer.IsDead()))
        {
            // Only cards the living local player holds in hand can be picked; a missing or dead
            // player can pick nothing.
            return srcPlayer.HasHandCardByCardId(pCard.GetCardId());
        }
        return false;
    }

    @Override
    public boolean CanPlayAble()
    {
        Player pMySelf = GameTable.GetPlayer(GameTable.GetMySeatId());
        // Play is enabled only at exactly two selected hand cards, matching GetUseCardCount; one
        // or three selected cards leave it disabled.
        return GameTable.GetSelectHandCardCount() == 2;
    }

    @Override
	public boolean CanUse()
    {
        // The checks run in order: own turn, at least two living players, local player alive, and
        // at least two cards in hand.
        if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
        {
            return false;
        }
        if (GameTable.GetUnDeadPlayerCount() < 2)
        {
            return false;
        }
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

        if (srcPlayer == null || srcPlayer.IsDead())
        {
            return false;
        }
        if (srcPlayer.GetHandCardCount() < 2)
        {
            return false;
        }

        Vector<Action> actions = GameTable.GetAction();
        // The spell is offered only when no action is pending; any queued action makes it
        // unavailable.
        if (actions.isEmpty())
        {

            int cnt = GameTable.GetSelectHandCardCount();
            if (cnt > 0)
            {
                // highlight only the hand cards matching the first selected card's suit
                PlayCard pCard = GameTable.GetSelectedHandCard(1);
                // Every hand card's m_isLight is rewritten on each call. For example, if the first
                // pick has color X, all color-X cards stay lit and the rest are dimmed, which
                // steers the second pick.
                for (int i = 0; i < srcPlayer.GetHandCardList().size(); i++)
                {
                    if (srcPlayer.GetHandCardList().elementAt(i).GetColor() == pCard.GetColor())
                    {
                        srcPlayer.GetHandCardList().get(i).m_isLight = true;
                    }
                    else
                    {
                        srcPlayer.GetHandCardList().get(i).m_isLight = false;
                    }
                }
            }
            else
            {

                // With nothing selected, SetHandCardLight relights the hand, which undoes any
                // earlier dimming.
                srcPlayer.SetHandCardLight();
            }
            return true;


        }
        else
        {
            return false;
        }


    }

    @Override
    public int GetUseCardCount()
    {
        return 2;
    }

    @Override
    public boolean CastSpell()
    {
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
        {
            return false;
        }

        if (GameTable.IsCurrentPlayer(srcPlayer.GetSeatID()) == false)
        {
            return false;
        }

        Vector<Action> actions = GameTable.GetAction();

        // The empty-action check is repeated here because the table state may have changed between
        // highlighting and confirming.
        if (actions.size() == 0)
        {
            int selCardCount = GameTable.GetSelectHandCardCount();
            int useCardNum = GetUseCardCount();
            // Nothing is sent unless exactly two cards are selected and both resolve to non-null
            // cards.
            if (selCardCount == useCardNum)
            {
                Card pCard = GameTable.GetSelectedHandCard(1);
                Card pCard2 = GameTable.GetSelectedHandCard(2);
                if (pCard != null && pCard2 != null)
                {
                    int count = GameTable.GetSelectPlayerCount();
                    Player pDestPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
                    MsgUseSpell msg = new MsgUseSpell();
                    msg.srcSeatId = GameTable.GetMySeatId();
                    msg.spellId = (byte) GetSpellId();
                    msg.destCount = 0;
                    msg.useCardCount = 2;
                    // Both counts are set before initData; datas[0] and datas[1] then carry the
                    // first and second selected card ids.
                    msg.initData();
                    msg.datas[0] = (short) pCard.GetCardId();
                    msg.datas[1] = (short) pCard2.GetCardId();
                    GameTable.SendUseCharacterSpell(msg);
                    return true;
                }
            }
        }
        return false;

    }

    @Override
    public int GetMaxTargetCount()
    {
        // The spell takes no player target.
        return 0;
    }


}

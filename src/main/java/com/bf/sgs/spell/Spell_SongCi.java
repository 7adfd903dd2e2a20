/*
 * Rules for a spell constructed with 213, in two modes chosen by whether the newest GameTable
 * action is a type 15 Action_SpellEffect. In response mode, when that action was triggered by this
 * spell's m_id, no target is chosen and two hand cards are expected. CastSpell then packs the
 * selected card ids into a raw C_GS_ROLE_SPELL_OPT_REP packet. In active mode, in game state 4 on
 * my turn, CanUse marks as active each seat that is not in GameTable.mSongCiSeats and whose
 * current HP differs from its hand count, and CastSpell sends one target seat in a MsgUseSpell.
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

//颂词
public class Spell_SongCi extends Spell
{

    public Spell_SongCi()
    {
        super(213);
        m_ImgId = 1013;
        m_rule = "选择1名手牌和体力值不相等的角色";
    }

    @Override
    public boolean CanUseCard(PlayCard pCard)
    {
        return super.CanUseCard(pCard);
    }

    @Override
    public int GetMaxTargetCount()
    {
        int num = 0;

        Vector<Action> actionList = GameTable.GetAction();
        // A response returns 0 whether the trigger came from this spell or another, because num
        // stays 0 on both branches; only active use allows one target.
        if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {//动作响应
            Action_SpellEffect ac = (Action_SpellEffect) actionList.lastElement();
            if (ac == null || ac.triggerSpellId != m_id)
                return 0;
        }
        else//主动使用
            num = 1;
        return num;
    }

    @Override
    public int GetMinTargetCount()
    {
        int num = 0;

        Vector<Action> actionList = GameTable.GetAction();
        if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {
            Action_SpellEffect ac = (Action_SpellEffect) actionList.lastElement();
            if (ac == null || ac.triggerSpellId != m_id)
                return 0;
        }
        else
            num = 1;
        return num;
    }

    @Override
    public int GetUseCardCount()
    {
        int num = 0;

        Vector<Action> actionList = GameTable.GetAction();
        // Two cards are expected only when responding to this spell's own trigger; active use and
        // other triggers expect none.
        if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {//动作响应
            Action_SpellEffect ac = (Action_SpellEffect) actionList.lastElement();
            if (ac != null && ac.triggerSpellId == m_id)
                num = 2;
        }

        return num;
    }

    @Override
    public boolean CanUse()
    {
        Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (me == null || me.IsDead())
            return false;
        boolean can = false;
        Vector<Action> actionList = GameTable.GetAction();
        if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {//动作响应
            Action_SpellEffect ac = (Action_SpellEffect) actionList.lastElement();
            if (ac != null && ac.triggerSpellId == m_id)
                can = true;
        }
        else if (GameTable.GetGameState() == 4 && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
        {//主动使用
            int count = 0;
            // Seats 0 to 7 are scanned, my own included, and the active flag of every present
            // player is rewritten on each call.
            for (int i = 0; i < 8; i++)
            {
                Player p = GameTable.GetPlayer(i);
                if (p != null)
                {
                    boolean used = false;
                    if (GameTable.mSongCiSeats != null)
                    {
                        for (Integer seatId : GameTable.mSongCiSeats)
                        {
                            if (seatId == i)
                            {
                                used = true;
                                break;
                            }
                        }
                    }
                    if (used)
                        p.SetPlayerActive(false);
                    else
                    {
                        // Example: a player with 3 HP and 2 hand cards is marked active and
                        // counted, while one with 2 HP and 2 cards is left inactive.
                        if (p.GetCurHp() != p.GetHandCardCount())
                        {
                            p.SetPlayerActive(true);
                            ++count;
                        }
                        else
                            p.SetPlayerActive(false);
                    }

                }
            }
            if (count > 0)
                can = true;
        }

        return can;
    }

    @Override
    public boolean CastSpell()
    {
        // CanUse runs first, which redoes the seat marking and rejects a call that no longer
        // matches either mode.
        if (!CanUse())
            return false;

        boolean ret = false;
        Vector<Action> actionList = GameTable.GetAction();
        if (GameTable.HasAction(actionList.size() - 1, 15, -1))
        {
            Action_SpellEffect ac = (Action_SpellEffect) actionList.lastElement();
            if (ac != null && ac.triggerSpellId == m_id)
            {
                int num = GameTable.GetSelectHandCardCount();
                // With no selected cards nothing is sent and false is returned.
                if (num > 0)
                {
                    int i = 0;
                    // Layout: my seat, a zero byte, the 2-byte spell id, the card count, then 2
                    // bytes per card id, with each insertShortToPack call moving i past its short.
                    // Example: num 2 gives 5 + 4 = 9 bytes, with the card ids at offsets 5 and 7.
                    byte cmd[] = new byte[1 + 1 + 1 + 2 + num * 2];
                    cmd[i++] = GameTable.GetMySeatId();
                    cmd[i++] = 0;
                    i = zym.insertShortToPack((short) m_id, cmd, i);//spellId
                    cmd[i++] = (byte) num;//num
                    if (num > 0)
                    {
                        for (int j = 0; j < num; j++)
                        {
                            i = zym.insertShortToPack((short) GameTable.GetSelectedHandCard(j + 1).GetCardId(), cmd, i);
                        }
                    }
                    GameTable.SendPacket(cmd, Def.C_GS_ROLE_SPELL_OPT_REP);
                    ret = true;
                }
            }
        }
        else
        {//主动使用
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short) m_id;
            msg.destCount = (byte) 1;
            msg.useCardCount = (byte) 0;
            msg.initData();
            // Active use sends only the first selected seat and no cards.
            msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
            GameTable.SendUseCharacterSpell(msg);
            ret = true;
        }
        return ret;
    }

}

/*
 * Drives a limited-use skill aimed at the living players whose mYeYan count is above zero. CanUse
 * allows it only for a living local player who has not spent the limited skill, on their own turn,
 * in game state 4, with no queued actions, and as a side effect marks every living seat
 * selectable. CanUseCard, GetUseCardCount, CanPlayAble and CastSpell each scan the eight seats the
 * same way: if any chosen player carries more than one point, four hand cards of four different
 * suits are required; otherwise no cards are needed. CastSpell then sends the chosen players' seat
 * ids.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.ArrayList;

public class Spell_YeYan extends Spell
{

    /**
     * The id 306 is passed to the base constructor rather than taken as an argument, and
     * m_isLimitedSpell marks the skill as one whose use is tracked through mUsedLimitedSkill.
     */
    public Spell_YeYan() 
    {
        super(306);
        m_isLimitedSpell = true;
        m_ImgId = 1040;
        m_name = "业炎";
        m_rule = "选择1~3名目标造成总共3点的火焰伤害，可任意分配";
    }

    @Override
    public boolean CanUse() 
    {
        boolean result = true;
        Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
        // An absent or dead local player, or one who has already used the limited skill, is
        // refused straight away.
        if(me==null || me.IsDead() || me.mUsedLimitedSkill)
        {
            result = false;
        }
        else
        {
            // Past that, use is allowed only on the local player's own turn, in game state 4, with
            // the action list empty.
            if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId())
                    && GameTable.GetGameState()==4
                    && !me.mUsedLimitedSkill 
                    && GameTable.m_actions.isEmpty())
            {
                // Every living seat, the local player's own included, is made active so it can be
                // picked; this runs on each CanUse call, including the one made inside CastSpell.
                for(int i=0;i<8;i++)
                {
                    Player p = GameTable.GetPlayer(i);
                    if(p!=null && !p.IsDead())
                    {
                        p.SetPlayerActive(true);
                    }
                }
            }
            else
            {
                result = false;
            }
            
        }
        return result;
    }

    @Override
    public boolean CastSpell() 
    {
        boolean result = false;
        
        // CanUse is checked again so that a cast outside the allowed turn and state sends nothing.
        if(this.CanUse())
        {
            boolean someoneHasMoreThan1Fire = false;
            ArrayList<Player> yeyanPlayers = new ArrayList<Player>();
            // Collects living players with a positive mYeYan count in seat order and notes whether
            // any has more than one; a player at 0 is left out of the message.
            for (int i = 0; i < 8; i++) 
            {
                Player p = GameTable.GetPlayer(i);
                if (p != null && !p.IsDead()) 
                {
                    if (p.mYeYan > 0) 
                    {
                        yeyanPlayers.add(p);
                        if(p.mYeYan>1)
                        {
                            someoneHasMoreThan1Fire = true;
                        }
                    }
                }
            }
            
            // At least one player must be collected, and if any holds more than one point
            // mYeYanCards must also hold at least four cards. For example, counts 2 and 1 need
            // four cards, while counts 1, 1, 1 need none.
            if(yeyanPlayers.size()>0
                    && (!someoneHasMoreThan1Fire
                        || (someoneHasMoreThan1Fire
                            && GameTable.mYeYanCards!=null
                            && GameTable.mYeYanCards.size()>=4)))
            {
                MsgUseSpell msg = new MsgUseSpell();
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.spellId = (short)m_id;
                // No cards are sent, and slot i of datas receives the seat of the i-th collected
                // player, so datas must be no longer than the list or get(i) throws.
                msg.destCount = (byte)yeyanPlayers.size();
                msg.useCardCount = 0;
                msg.initData();

                for (int i = 0; i < msg.datas.length; i++) 
                {
                    msg.datas[i] = (short) yeyanPlayers.get(i).GetSeatID();
                }

                GameTable.SendUseCharacterSpell(msg);
                
                result = true;
            }
            
        }
        
        return result;
    }

    /**
     * Decides whether a clicked card may join the selection used for the four-suit cost.
     */
    @Override
    public boolean CanUseCard(PlayCard pCard) 
    {
        boolean result = true;
        Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
        if(me==null || me.IsDead() || pCard==null)
        {
            result = false;
        }
        else
        {
            // Only cards in the local player's hand qualify.
            if(!me.HasHandCardByCardId(pCard.GetCardId()))
            {
                result = false;
                
            }
            else
            {
                boolean hasMoreThan1Fire = false;
                ArrayList<Player> yeyanPlayers = new ArrayList<Player>();
                for(int i=0;i<8;i++)
                {
                    Player p = GameTable.GetPlayer(i);
                    if(p==null || p.IsDead())
                    {
                        continue;
                    }
                    if(p.mYeYan>0)
                    {
                        yeyanPlayers.add(p);
                        if(p.mYeYan>1)
                        {
                            hasMoreThan1Fire = true;
                        }
                    }
                }
                // When no chosen player carries more than one point, no cards are needed, so every
                // card is refused.
                if(!hasMoreThan1Fire)
                {
                    result = false;
                }
                else
                {
                    // These flags record which colour codes, 0 to 3, already appear among the
                    // selected hand cards.
                    boolean hasHeart = false;
                    boolean hasDiamond = false;
                    boolean hasSpade = false;
                    boolean hasClub = false;
                    //是否有红桃等等
                    for(PlayCard c : me.GetHandCardList())
                    {
                        if(c!=null && c.m_isSel)
                        {
                            switch(c.GetColor())
                            {
                                case 0:
                                    hasHeart = true;
                                    break;
                                    
                                case 1:
                                    hasDiamond = true;
                                    break;
                                    
                                case 2:
                                    hasSpade = true;
                                    break;
                                    
                                case 3:
                                    hasClub = true;
                                    break;
                            }
                        }
                    }
                    // A card that is already selected stays allowed so it can be clicked again. An
                    // unselected card is refused if its colour is already taken or falls outside 0
                    // to 3. For example, with a heart and a spade selected, a second heart is
                    // refused while a club is allowed.
                    if(!pCard.m_isSel)
                    {
                        switch(pCard.GetColor())
                        {
                            case 0:
                                if(hasHeart)
                                {
                                    result = false;
                                }
                                break;
                                
                            case 1:
                                if(hasDiamond)
                                {
                                    result = false;
                                }
                                break;
                                
                            case 2:
                                if(hasSpade)
                                {
                                    result = false;
                                }
                                break;
                                
                            case 3:
                                if(hasClub)
                                {
                                    result = false;
                                }
                                break;
                                
                            default:
                                result = false;
                                break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Between one and three targets may be picked.
     */
    @Override
    public int GetMaxTargetCount() 
    {
        return 3;
    }

    @Override
    public int GetMinTargetCount() 
    {
        return 1;
    }

    /**
     * Repeats the same seat scan and reports 4 cards when any chosen player has more than one
     * point, otherwise 0, which matches the four-suit check in CanPlayAble.
     */
    @Override
    public int GetUseCardCount() 
    {
        boolean hasMoreThan1Fire = false;
        ArrayList<Player> yeyanPlayers = new ArrayList<Player>();
        for(int i=0;i<8;i++)
        {
            Player p = GameTable.GetPlayer(i);
            if(p==null || p.IsDead())
            {
                continue;
            }
            if(p.mYeYan>0)
            {
                yeyanPlayers.add(p);
                if(p.mYeYan>1)
                {
                    hasMoreThan1Fire = true;
                }
            }
        }
        
        return !hasMoreThan1Fire ? 0 : 4;
    }

    @Override
    public boolean CanPlayAble() 
    {
        boolean result = false;
        
        boolean valid = true;
        boolean hasMoreThan1Fire = false;
        ArrayList<Player> yeyanPlayers = new ArrayList<Player>();
        
        for (int i = 0; i < 8; i++) 
        {
            Player p = GameTable.GetPlayer(i);
            if (p != null && !p.IsDead()) 
            {
                if (p.mYeYan > 0) 
                {
                    yeyanPlayers.add(p);
                    
                    if(p.mYeYan>1)
                    {
                        hasMoreThan1Fire = true;
                    }
                }
            }
        }
        
        // Confirming needs at least one chosen player. When every count is 1 no cards are checked;
        // otherwise exactly four selected hand cards are required.
        if(yeyanPlayers.size()>0)
        {
            if(!hasMoreThan1Fire)
            {
                result = true;
            }
            else if(hasMoreThan1Fire 
                    && GameTable.GetSelectHandCardCount()==4)
            {
                // one bit per suit; all four suits must be selected
                byte clr = 0;
                // Cards are fetched by 1-based index and each sets bit 1<<colour. For example,
                // colours 0, 1, 2, 3 give 1|2|4|8 = 15 and pass, while two cards of colour 0 plus
                // colours 2 and 3 give 13 and fail.
                for(int i=0;i<GameTable.GetSelectHandCardCount();i++)
                {
                    PlayCard c = GameTable.GetSelectedHandCard(i+1);
                    if(c!=null)
                    {
                        clr |= (1<<c.GetColor());
                    }
                }
                
                if(clr!=15)
                {
                    result = false;
                }
                else
                {
                    result = valid;
                }
            }
        }
        
        
        return result;
    }
    

}

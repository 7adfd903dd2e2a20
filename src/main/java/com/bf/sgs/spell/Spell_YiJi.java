/*
 * Handles a two-stage skill whose stage is read from the last queued action, cast to
 * Action_SpellEffect. When that action's m_spellType is not 11, CastSpell sends a bare skill-use
 * message with no targets or cards. When it is 11, the player picks one living target and at least
 * one hand card, and CastSpell sends a hand-to-hand card move to that player. GetMinTargetCount,
 * GetMaxTargetCount and CanPlayAble read the same last action to switch stages, and CanUse makes
 * the other real players selectable.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_YiJi extends Spell 
{

    /**
     * m_id is fixed at 52 whatever id is passed, the same value later put in spellId on the card
     * move.
     */
    public Spell_YiJi(int id) 
    {
        super(id);
        m_id = 52;
        m_name = "遗计";
        m_rule = "指定一名角色，选择一或两张牌，〈确定〉将牌交给该他/她，〈取消〉则自己保留";
    }

    @Override
    public int GetUseCardCount() 
    {
        return 6;
    }

    @Override
    public boolean CanUse() 
    {
        boolean result = false;
        int mySeatId = GameTable.GetMySeatId();
        Player srcPlayer = GameTable.GetPlayer(mySeatId);
        if(srcPlayer==null || srcPlayer.IsDead())
        {
            return result;
        }
        
        Vector<Action> actions = GameTable.GetAction();
        // Nothing is offered unless the last queued action matches HasAction with 15 and -1.
        if(!GameTable.HasAction(actions.size()-1, 15, -1))
        {
            return result;
        }
        
        result = false;
        
        // Skips the local seat and passes each other real player to CheckSelAndSetUiPlayerActive.
        // A false return ends the scan at once with true and leaves later seats unvisited, so the
        // result is true exactly when some other seat holds a real player.
        for(int i=0;i<8;i++)
        {
            if(i==mySeatId)
            {
                continue;
            }
            
            Player destPlayer = GameTable.GetPlayer(i);
            if(destPlayer!=null && destPlayer.IsRealPlayer())
            {
                if(!CheckSelAndSetUiPlayerActive(i))
                {
                    srcPlayer.GetCharacterCard();
                    return true;
                }
                else
                {
                    result = true;
                }
            }
        }
        
        return result;
    }

    @Override
    public boolean CastSpell() 
    {
        zym.pt("yiji cast");
        boolean result = false;
        int mySeatId = GameTable.GetMySeatId();
        Player srcPlayer = GameTable.GetPlayer(mySeatId);
        if(srcPlayer==null || srcPlayer.IsDead())
        {
            return result;
        }
        
        Vector<Action> actions = GameTable.GetAction();
        // An empty action list sends nothing; otherwise the last element is cast to
        // Action_SpellEffect.
        if(actions.isEmpty())
        {
            return result;
        }
        
        result = false;
        
        Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
        // Any type other than 11 is the first stage. The (byte) cast keeps the low eight bits of
        // the id, so 52 passes through unchanged.
        if(pAction.m_spellType!=11)
        {
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short)(byte)GetSpellId();
            msg.destCount = 0;
            msg.useCardCount = 0;
            
            GameTable.SendUseCharacterSpell(msg);
            
            result = true;
        }
        else if(GameTable.HasAction(actions.size()-1, 15, -1))
        {
            // The second stage needs at least one selected hand card.
            int selCardCount = GameTable.GetSelectHandCardCount();
            
            if(selCardCount<1)
            {
                return result;
            }
            
            int selPlayerCount = GameTable.GetSelectPlayerCount();
            int selSeatId = GameTable.GetSelectPlayerSeatId(1);

            Player destPlayer = GameTable.GetPlayer(selSeatId);

            // Exactly one living target must be selected; otherwise nothing is sent and the result
            // stays false.
            if(selPlayerCount==1 && destPlayer!=null && !destPlayer.IsDead())
            {
                // hand to hand transfer
                MsgMoveCard skillMsg = new MsgMoveCard();
                skillMsg.fromZone = 5;  
                skillMsg.toZone = 5;  
                skillMsg.srcSeatId = (byte)mySeatId;
                skillMsg.spellId = 52;
                skillMsg.fromId = (byte)mySeatId;
                skillMsg.toId = (byte)selSeatId;
                skillMsg.srcSeatId = (byte)mySeatId;
                // cardCnt and dataCnt both equal the selection count; two selected cards, for
                // example, give a two-slot data array.
                skillMsg.cardCnt = (short)(byte)selCardCount;
                skillMsg.dataCnt = (short)(byte)selCardCount;
                skillMsg.data = new short[skillMsg.dataCnt];

                // Selected cards are read by 1-based index, and a card that fails the HasCard
                // check leaves its slot at 0.
                for(int i=0;i<selCardCount;i++)
                {
                    Card pCard = GameTable.GetSelectedHandCard(i+1);
                    if(pCard!=null && GameTable.HasCard(pCard.GetCardId()))
                    {
                        skillMsg.data[i] = (short)pCard.GetCardId();
                    }
                }

                if(skillMsg.dataCnt<=0)
                {
                    return result;
                }

                GameTable.SendMoveCard(skillMsg);
                
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * One target may be picked whenever an action is queued, none otherwise.
     */
    @Override
    public int GetMaxTargetCount() 
    {
        Vector<Action> actions = GameTable.GetAction();
        return actions.isEmpty()?0:1;
    }

    /**
     * The second stage (type 11) requires one target and any other type none. The action list must
     * be non-empty, since lastElement is called directly.
     */
    @Override
    public int GetMinTargetCount() 
    {
        Vector<Action> actions = GameTable.GetAction();
        Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
        return pAction.m_spellType==11 ? 1 : 0;
    }
    
    /**
     * Outside the second stage confirming is always allowed; inside it, exactly one player and at
     * least one hand card must be selected.
     */
    @Override
    public boolean CanPlayAble() 
    {
        boolean result = true;
        
        Vector<Action> actions = GameTable.GetAction();
        
        Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
        if(pAction.m_spellType==11)
        {
            
            int cnt = GameTable.GetSelectPlayerCount();
            if(cnt!=this.GetMinTargetCount())
            {
                result = false;
            }
            else if(GameTable.GetSelectHandCardCount()<1)
            {
                result = false;
            }
        }
        
        return result;
    }

}

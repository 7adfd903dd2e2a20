/*
 * Lets the local player use a skill by picking exactly one equipped card and sending its id to the
 * server as the single card of a skill-use message with no targets. CanUse offers the skill only
 * when the last queued action matches HasActionSpell with 15 and 13 and the hand holds more cards
 * than current hp. CanUseCard limits which clicked cards may be picked, CanPlayAble enables
 * confirming once one equipment card is selected, and CastSpell repeats the count check before
 * building and sending the message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

public class Spell_YanZheng extends Spell
{
    
    /**
     * The id argument goes to the base constructor, but m_id is then set to the fixed value 211
     * whatever was passed.
     */
    public Spell_YanZheng(int id) 
    {
        super(id);
        m_id = 211;
        m_ImgId = 1037;
        m_rule = "选择一张装备牌，将其当【无懈可击】使用";
    }

    @Override
    public boolean CanUseCard(PlayCard pCard) 
    {
        boolean result = false;
        
        // Only a card currently equipped on the local player may be picked; a null card is
        // refused.
        if(pCard!=null)
        {
            Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
            if(srcPlayer.IsEquipOn(pCard.GetCardId()))
            {
                result = true;
            }
        }
        
        return result;
    }

    @Override
    public boolean CanPlayAble() 
    {
        int cnt = GameTable.GetSelectEquipCardCount();
        return cnt==1;
    }

    @Override
    public boolean CanUse() 
    {
        boolean result = false;
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        
        if(srcPlayer==null || srcPlayer.IsDead())
        {
            return result;
        }
        
        Vector<Action> actions = GameTable.GetAction();
        
        // Both conditions must hold. For example, 4 hand cards with 3 hp passes, while 3 cards
        // with 3 hp fails.
        if(GameTable.HasActionSpell(actions.size()-1, 15, 13)
                && srcPlayer.GetHandCardCount()>srcPlayer.GetCurHp())
        {
            result = true;
        }
        
        return result;
    }

    @Override
    public int GetUseCardCount() 
    {
        return 1;
    }

    @Override
    public boolean CastSpell() 
    {
        boolean result = false;
        
        zym.pt("kanpocast");
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        
        if(srcPlayer==null || srcPlayer.IsDead())
        {
            return result;
        }
        
        int selCardCount = GameTable.GetSelectEquipCardCount();
        
        // GetUseCardCount is 1, so the message is sent only when exactly one equipment card is
        // selected, the same count CanPlayAble requires.
        if(selCardCount==GetUseCardCount())
        {
            // Selections are fetched by 1-based index, so 1 is the first selected equipment card.
            Card pCard = GameTable.GetSelectEquipCard(1);
            if(pCard!=null)
            {
                Vector<Action> actions = GameTable.GetAction();
                Action_SpellEffect effect = (Action_SpellEffect)actions.lastElement();
                
                // With no targets and one card, datas[0] receives the chosen card id after
                // initData has been called on the filled-in counts.
                MsgUseSpell msg = new MsgUseSpell();
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.spellId = (short)GetSpellId();
                msg.destCount = 0;
                msg.useCardCount = 1;
                msg.initData();
                msg.datas[0] = (short)pCard.GetCardId();
                
                GameTable.SendUseCharacterSpell(msg);
                
                result = true;
            }
        }
        
        return result;
    }

    @Override
    public int GetMaxTargetCount() 
    {
        return 0;
    }

}

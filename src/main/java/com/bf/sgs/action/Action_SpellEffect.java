/*
 * Describes one spell taking effect: the source seat, the effect spell id, the spell that
 * triggered it and a list of target seats. The constructor's target is both the first list entry
 * and the single dest seat.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

public class Action_SpellEffect extends  Action
{
	Vector<Integer> m_destSeatIds = new Vector<Integer>();
	public int triggerSeat;
	public int triggerSpellId;
	public int m_spellType;
	public int param;
	
	public Action_SpellEffect(int srcSeatId,int effectSpellId,int triggerSpellId,int dstSeatId)
	{
		super();
		m_type = 15;
		m_srcSeatId = srcSeatId;
		m_spellId = effectSpellId;
        this.triggerSpellId = triggerSpellId;
		// The list feeds GetDestSeatId(int), while SetDestSeatId comes from Action and sets the
		// single dest seat. Later AddDestSeatId calls grow only the list.
		AddDestSeatId(dstSeatId);
		SetDestSeatId(dstSeatId);//all the target use one spell card
	}
	
	public void AddDestSeatId(int seatId)
	{
		m_destSeatIds.add(seatId);
	}
	/**
	 * Returns the seat at list position num, or -1 when num is out of range. For example, after
	 * construction only num 0 is valid.
	 */
	public int GetDestSeatId(int num)
	{
		if( num<0 || num>=m_destSeatIds.size() )
		{
			return -1;
		}
		return Integer.parseInt(m_destSeatIds.elementAt(num).toString());
	}
    Vector<Integer> GetDestSeatIdList()
    {
        return m_destSeatIds;
    }
   void SetEffectSpellId(int spellId)
   {
       this.m_spellId = spellId;
   }
    public int GetEffectSpellId()
    {
        return m_spellId;
    }
}

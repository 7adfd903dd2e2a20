/*
 * Holds the state of one card request: the spell asked about, an over flag, and two separate seat
 * targets, the dest seat and the ask-dest seat. All ids start at -1 and the over flag starts
 * false.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

public class Action_AskForCard extends Action{
	public int m_useCount;
	public boolean m_isOver;
	public int m_spellId;
	public int m_destSeatId;
	public Action_AskForCard()
	{
		super();
		m_type = 13;
		m_isOver = false;
        m_spellId = -1;
        // m_srcSeatId and m_askdestSeatId are not declared here, so they come from Action; they
        // are reset to -1 like the local fields.
        m_srcSeatId = -1;
        m_askdestSeatId = -1;
		m_destSeatId = -1;
	}
	@Override
	public void SetSpellId(int spellId) 
	{
		m_spellId = spellId;
	}
	@Override
	public int GetSpellId() 
	{
		return m_spellId;
	}
	public void SetOver(boolean isOver)
	{
		m_isOver = isOver;
	}
	@Override
	public boolean IsOver() 
	{
		return m_isOver;
	}
	@Override
	public void SetDestSeatId(int seatId) 
	{
		m_destSeatId = seatId;
	}
	@Override
	public int GetDestSeatId() 
	{
		return m_destSeatId;
	}	
    public void SetAskDestSeatId(int seatId) 
    {
        m_askdestSeatId = seatId;
    }
    public int GetAskDestSeatId() 
    {
        return m_askdestSeatId;
    }
    /**
     * Only m_askdestSeatId is compared and m_destSeatId plays no part, so before SetAskDestSeatId
     * is called, a seat id of -1 matches.
     */
    public boolean IsAskTarget(int seatId)
    {
        return (seatId == m_askdestSeatId) ? true : false;
    }
}

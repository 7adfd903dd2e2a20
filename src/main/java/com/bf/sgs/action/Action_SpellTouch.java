/*
 * Records a spell touched off: the source seat and spell id are fixed at construction, and reached
 * seats are appended in order and read back by index.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

/**
 * A spell touched off by the source seat, with the seats it reaches.
 */
public class Action_SpellTouch extends Action
{
	int m_touchSpellId;
	Vector<Integer> m_destSeatIds = new Vector<Integer>();

	public Action_SpellTouch(int srcSeatId, int touchSpellId)
	{
		super();
		m_type = TYPE_SPELL_TOUCH;
		m_srcSeatId = srcSeatId;
		m_touchSpellId = touchSpellId;
	}

	public int GetTouchSpellId()
	{
		return m_touchSpellId;
	}

	public void AddDestSeatId(int seatId)
	{
		m_destSeatIds.add(seatId);
	}

	/**
	 * An index outside the list gives -1: with two seats added, index 2 or -1 returns -1.
	 */
	public int GetDestSeatId(int num)
	{
		if (num < 0 || num >= m_destSeatIds.size())
		{
			return -1;
		}
		return m_destSeatIds.elementAt(num);
	}
}

package com.bf.sgs.action;

import com.bf.sgs.Action;

import java.util.Vector;

/**
 * A character skill used by the source seat at the listed destination seats.
 */
public class Action_UseCharacterSkill extends Action
{
	Vector<Integer> m_destSeatIds = new Vector<Integer>();

	public Action_UseCharacterSkill()
	{
		super();
		m_type = TYPE_USE_CHARACTER_SKILL;
	}

	public void AddDestSeatId(int seatId)
	{
		m_destSeatIds.add(seatId);
	}

	/**
	 * Returns the live list, so changes made through it change this action.
	 */
	public Vector<Integer> GetDestSeatIdList()
	{
		return m_destSeatIds;
	}
}

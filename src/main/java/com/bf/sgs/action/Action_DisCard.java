package com.bf.sgs.action;

import com.bf.sgs.Action;

/**
 * A request for the source seat to discard m_disCardCount cards.
 */
public class Action_DisCard extends Action
{
	int m_disCardCount;
	/**
	 * Whether equipment cards may be discarded too.
	 */
	public boolean isDisEq;

	public Action_DisCard()
	{
		super();
		m_type = TYPE_DISCARD;
	}

	public void SetDisCardCount(int count)
	{
		m_disCardCount = count;
	}

	public int GetDisCardCount()
	{
		return m_disCardCount;
	}
}

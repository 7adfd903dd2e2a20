package com.bf.sgs.action;

import com.bf.sgs.Action;

/**
 * A card shown by the source seat for the spell m_spellId.
 */
public class Action_ShowPlayCard extends Action
{
	public Action_ShowPlayCard()
	{
		super();
		m_type = TYPE_SHOW_PLAYCARD;
	}
}

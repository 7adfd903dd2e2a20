/*
 * Collects each seat's answer to a request for tao for a dest seat. Each seat has a reply type and
 * up to three card ids. It also stores the hp value set through SetHpForHelp and an over flag.
 */
package com.bf.sgs.action;

import com.bf.sgs.Action;

public class Action_AskForTao extends Action
{
	public static int NO_REPLY = 0;
	public static int REPLY_NOT = 1;
	public static int REPLY_TAO = 2;
	
	/**
	 * One row per seat 0–7. Column 0 holds NO_REPLY, REPLY_NOT or REPLY_TAO, and columns 1–3 hold
	 * card ids, with -1 marking an empty slot.
	 */
	int[][] m_reply = new int[8][4];
	int m_replyCount;
	int m_murderSeatId;
	int m_destSeatId;
	int m_IncHp;
	int m_hp;
	boolean m_over;
	public Action_AskForTao() 
	{
		super();
		m_type = 10;
		for( int i=0;i<8;i++)
		{
			m_reply[i][0] = NO_REPLY;
			m_reply[i][1] = -1;
			m_reply[i][2] = -1;
			m_reply[i][3] = -1;
		}
		m_over = false;
        m_hp = 0;
	}
	@Override
	public void SetHpForHelp(int hp)
	{
	    m_hp = hp;
	}
	@Override
	public int GetHpForHelp()
    {
        return m_hp;
    }
	void SetSeatReply(int seatId, int cardId) 
	{
		// Seats outside 0–7 are ignored here, and the getters return the empty answer for them.
		if( seatId < 0 || seatId >= 8)
			return;
		// A card id of 0 or -1 counts as a refusal. It sets REPLY_NOT without clearing cards
		// already stored, so the tao count and ids then read as 0 and -1, because both getters
		// require REPLY_TAO.
		if( cardId == 0 || cardId == -1 )
		{
			m_reply[seatId][0] = REPLY_NOT;
			return;
		}
		m_reply[seatId][0] = REPLY_TAO;
		// Each tao card fills the first free slot. A fourth card for the same seat finds no free
		// slot and is not stored, though the type stays REPLY_TAO.
		for( int i=1;i<4;i++ )
		{
			if( m_reply[seatId][i] == -1 )
			{
				m_reply[seatId][i] = cardId;
				break;
			}
		}
	}
	@Override
	public int GetSeatReplyType(int seatId)//no reply, reply no, reply with tao
	{
		if( seatId < 0 || seatId >= 8)
			return NO_REPLY;
		return m_reply[seatId][0];
	}
	@Override
	public int GetSeatReplyTaoCnt(int seatId)
	{
		int cnt = 0;
		if( seatId < 0 || seatId >= 8)
			return cnt;
		if( m_reply[seatId][0] == REPLY_TAO )
		{
			for( int i = 1;i<4;i++)
			{
				if( m_reply[seatId][i] != -1)
				{
					cnt++;
				}
			}
		}
		return cnt;
	}
	public int GetSeatReplyTaoId(int seatId, int idx) 
	{
		if( seatId < 0 || seatId >= 8)
			return -1;
		// idx is 1-based to match the card columns, so only 1 to 3 are accepted.
		if( idx < 1 || idx >= 4)
			return -1;
		if( m_reply[seatId][0] == REPLY_TAO )
		{
			return m_reply[seatId][idx];
		}
		return -1;
	}
	public int GetReplyCount() 
	{
		return m_replyCount;
	}
	public void SetOver(boolean over) 
	{
		m_over = over;
	}
	@Override
	public boolean IsOver() 
	{
		return m_over;
	}
	int GetMurderSeatId() 
	{
		return m_murderSeatId;
	}
	public void SetMurderSeatId(int seatId) 
	{
		m_murderSeatId = seatId;
	}
	int GetIncHp() 
	{
		return m_IncHp;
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
}

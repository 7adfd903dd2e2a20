/*
 * Image button for using a spell on another seat, with a head icon drawn at its corner. setLight
 * recomputes bVisible and the invalid flag from GameTable state. onTouch sends the spell use when
 * pressed and records the target and a use count. draw shows the button only while it is visible
 * and the target is alive. Within this class the use count is lowered only through
 * setUsedTimesPerRound.
 */
package com.bf.sgs.ui;

import android.view.MotionEvent;

import com.bf.sgs.zym;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.xml.SpellDatParser;

import javax.microedition.khronos.opengles.GL10;

public class SpellButtonFromOut extends cImgButton {
	int mHeadImgId = 548;
	private int mObjSeat;
	private int mSpellId;
	/**
	 * Stays null when SpellDatParser has no entry for the id. setLight then returns at once, and
	 * onTouch sends nothing.
	 */
	Spell mSpell;
	public int mObjSeatLastTime;
	
	private byte mUsedTimesPerRound;;
	/**
	 * The head icon defaults to 548 and changes for character card 54 or 100. Spell 132 replaces
	 * the default button images.
	 */
	public SpellButtonFromOut(int objSeat, int spellId){
		super(9*11,9*11+1,9*11+2);
		
		Player p =  GameTable.GetPlayer(objSeat);

		mHeadImgId = 548;
		if(p.GetCharacterCard()!=null)
		{
		  switch(p.GetCharacterCard().GetCardId())
		  {
		      case 54:
		    	  mHeadImgId = 549;
		    	  break;
		      case 100:
		    	  mHeadImgId = 550;
		    	  break;
		  }
		}
		
		switch(spellId)
		{
		    case 132: 
		        setImgs(102, 103, 104);
				break;
		}

		mObjSeat  = objSeat;
		mSpellId = spellId;
		mSpell = SpellDatParser.getSpell(spellId);
	}
	
	/**
	 * Starts false, so the button is hidden until setLight shows it.
	 */
	boolean bVisible;
	/**
	 * The common checks run in order and stop at the first failure: both players alive, game state
	 * 4 with our own seat as current player, the last action neither 14 nor 15, and no spell
	 * button already selected. Only after these pass do the per-spell rules adjust visibility and
	 * validity.
	 */
	public void setLight()
	{
		if(mSpell == null)
		{
			return ;
		}
		
	
		Player mPlayer = GameTable
				.GetPlayer(GameTable.GetMySeatId());
		
		Player objPlayer = GameTable.GetPlayer(mObjSeat);
		if(mPlayer==null || mPlayer.IsDead() || objPlayer==null ||objPlayer.IsDead())
		{
			bVisible = false;
		    return;
		}
		else if((GameTable.GetGameState()!=4)  || (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())))
		{
			 bVisible = false;
		     return;
		}
		else if(GameTable.GetAction()!=null &&  GameTable.GetAction().size()>0 && (GameTable.HasAction(GameTable.GetAction().size()-1, 15,-1) ||  GameTable.HasAction(GameTable.GetAction().size()-1, 14,-1)))
		{
			bVisible = false; 
	        return;
		}
		else if(GameTable.isSpellBtnSelected(-1))
		{
			bVisible = false; 
			return;
		}
		else 
		{
			bVisible = true;
		}
	
		
		switch(mSpell.m_id)//实现相应特殊技能的可用性判断
		{
		    // Spell 80 is hidden after a use on the same target this round, and also unless the
		    // target has player state 7 open. It is valid only with a selected hand card whose
		    // spell is 2 or 11. If we hold character spell 301, that card's color must also not be
		    // 0.
		    case 80:
		    	if(mObjSeatLastTime==mObjSeat && mUsedTimesPerRound>0)
		    	{
		    		bVisible = false;
		    	}
		    	if(!objPlayer.IsPlayerStateOpen(7))
		    	{
		    		bVisible = false;
		    	}
		    	
		    	PlayCard card = GameTable.GetSelectedHandCard(1);
		    	if(card != null && (card.GetSpellId()== 2 || card.GetSpellId()== 11))
		        {
		    		if(mPlayer.GetCharacterSpell(301)!=null)
		    		{
		    			if(card.GetColor() == 0)
		    			{
		    				setInvalid(true);
		    			}
		    			else
		    			{
		    				setInvalid(false);
		    			}
		    		}
		    		else
		    		{
		    			setInvalid(false);
		    		}
		        }
		    	else
		    	{
		    		setInvalid(true);
		    	}
		    	 
		    	break;
		    // Spell 132 is hidden after a use on the same target, and is valid only when both
		    // players hold at least one hand card.
		    case 132:
		    	if(mObjSeatLastTime==mObjSeat && mUsedTimesPerRound>0)
		    	{
		    		bVisible = false;
		    	}
		    	
		    	if(!(mPlayer.GetHandCardCount()>0 && objPlayer.GetHandCardCount()>0) )
	    		{
		    		setInvalid(true);
	    		}
		    	else
		    	{
		    		setInvalid(false);
		    	}
		    	break;
		    // Other spells take both flags from Spell.CanUse.
		    default:
		    	if(mSpell.CanUse())
		    	{
			    	bVisible = true;
			    	setInvalid(false);
		    	}
		    	else
		    	{
		    		bVisible = false;
		    		setInvalid(true);
		    	}
			    break;
		}
		
	}
	
	/**
	 * Returns true only when a completed press led to a spell being used. A hidden button, or a
	 * dead or isDuanChang target, lets the event pass.
	 */
	@Override
	public boolean onTouch(MotionEvent event) {
        
		boolean bEat = false;
		if(bVisible)
		{
			Player objPlayer = GameTable.GetPlayer(mObjSeat);
			if(objPlayer == null || objPlayer.IsDead() || objPlayer.isDuanChang)
			{
				return bEat;
			}
			
			boolean bPressed = super.onTouch(event);
			if(mSpell!=null && bPressed)
			{
				switch(mSpell.m_id)
				{
				    case 80:
				    	// Spell 80 needs a selected hand card. Without one it returns false, and
				    	// the use is not counted.
				    	PlayCard pCard =  GameTable.GetSelectedHandCard(1);
				    	if(pCard != null)
				    	{
					    	MsgUseSpell msg = new MsgUseSpell();
			   				msg.srcSeatId = GameTable.GetMySeatId();
			   				msg.spellId = (short) mSpell.m_id;
			   				msg.destCount = 1;
			   				msg.useCardCount = 1;
			   				msg.initData();
			   				msg.datas[0] = (short) mObjSeat;
			   				msg.datas[1] = (short) pCard.GetCardId();
			       		    GameTable.m_isHuanTian = true;
			   		        GameTable.SendUseCharacterSpell(msg);
				    	}
				    	else
				    	{
				    		return bEat;
				    	}
			       					    	
				    	break;
			    	case 132:
			    		MsgUseSpell msg = new MsgUseSpell();
		   				msg.srcSeatId = GameTable.GetMySeatId();
		   				msg.spellId = (short) mSpell.m_id;
		   				msg.destCount = 1;
		   				msg.initData();
		   				msg.datas[0] = (short) mObjSeat;
		       		    GameTable.SendUseCharacterSpell(msg);
			    		break;
				    default: 
                        mSpell.CastSpell();
			    	    break;
				   
				}
				
				// The mObjSeatLastTime and mUsedTimesPerRound checks in setLight read these values
				// to hide the button after a use on this target.
				mObjSeatLastTime  = mObjSeat; 
				mUsedTimesPerRound++;
				bEat = true;
			}
		
		}
		
		return bEat;
	}
	
	@Override
	public void draw(GL10 gl) {

		if(!bVisible)
		{
			return;
		}
		
		Player objPlayer = GameTable.GetPlayer(mObjSeat);
		if(objPlayer == null || objPlayer.IsDead() || objPlayer.isDuanChang)
		{
			return;
		}
		
		super.draw(gl);
		// The head icon sits 15 left of and 10 above the button origin.
		zym.drawImage(mHeadImgId, x-15, y-10);
	}
	
	public void setObjSeat(int mObjSeat) {
		this.mObjSeat = mObjSeat;
	}

	public int getObjSeat() {
		return mObjSeat;
	}

	public void setSpellId(int mSpellId) {
		this.mSpellId = mSpellId;
	}

	public int getSpellId() {
		return mSpellId;
	}

	/**
	 * Narrowed to byte, so values outside -128 to 127 wrap.
	 */
	public void setUsedTimesPerRound(int mUsedTimesPerRound) {
		this.mUsedTimesPerRound = (byte)mUsedTimesPerRound;
	}

	public byte getUsedTimesPerRound() {
		return mUsedTimesPerRound;
	}

}

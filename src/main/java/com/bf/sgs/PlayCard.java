/*
 * Holds one playing card's suit, rank, image ids, attached Spell, grade and special lists, and
 * position and animation fields for drawing code. CanUse decides whether the local player may pick
 * this card now. It reads my seat from GameTable, the last entry of the action list and the game
 * state, and then defers to a selected character spell, a weapon spell or the card's own spell.
 * CastSpell then acts on the card: it casts a substitute Spell_Sha, sends a play message for an
 * equipment card, or calls the card's spell. The draw overloads pass suit, rank and image id to
 * CardUi.
 */
package com.bf.sgs;

import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.ui.CardUi;

import java.util.Random;
import java.util.Vector;

public class PlayCard extends Card {
	int m_number;
	int m_color;
    Spell m_spell;
    
    public int m_imgId;
    public int m_ghId;
    
    public boolean m_isSel=false;
    public boolean m_isLight=true;
    
    public int x1,x2,m_time,action=0,charId,toCharId,spellId,m_aph,index;
	public boolean m_vis,m_timeFlag,m_back=false;
	
	public void setCardInfo(int action,int charId,int toCharId,int spellId){
		this.action=action;
		this.charId=charId;
		this.toCharId=toCharId;
		this.spellId=spellId;
		
	}
	public int GetNum() { return m_number; }
	public int GetColor() { return m_color; }
	/**
	 * Suit codes 0 and 1 count as red; any other code, including the no-suit default of getColor,
	 * is not red.
	 */
	public boolean IsRed(){ return (m_color==0||m_color==1)?true:false; }
	public int GetType(){ return type; }
	public String getName(){
		return m_imageName;
	}
	public String getColor(){
		String s;
		// Suit codes map to Chinese suit names: 0 hearts, 1 diamonds, 2 spades, 3 clubs; any other
		// code gives the name for no suit.
		switch(m_color){
		case 0:
			s="红桃";break;
		case 1:
			s="方块";break;
		case 2:
			s="黑桃";break;
		case 3:
			s="梅花";break;
		default:
			s="无色";break;
		}
		
		return s;
	}
	public String getNum(){
		String s="";
		// Rank 0, and any value outside 1..13, gives an empty string; 1, 11, 12 and 13 become A,
		// J, Q and K.
		switch(m_number){
		case 0:s="";break;
		case 1:s="A";break;
		case 2:s="2";break;
		case 3:s="3";break;
		case 4:s="4";break;
		case 5:s="5";break;
		case 6:s="6";break;
		case 7:s="7";break;
		case 8:s="8";break;
		case 9:s="9";break;
		case 10:s="10";break;
		case 11:s="J";break;
		case 12:s="Q";break;
		case 13:s="K";break;
		}
		return s;
	}
	
	public boolean m_hasRotate=false;
	public boolean m_isDark=false;
	/**
	 * Stores four comma-separated number lists for getGrade and records idx, which getIndex
	 * returns.
	 */
	public void setGrade(int idx,String g1,String g2,String g3,String g4){
		index=idx;
		grade=new String[4];
		grade[0]=g1;
		grade[1]=g2;
		grade[2]=g3;
		grade[3]=g4;
	}
	 public String specials;
	 public void setSpecials(String s){
		 specials=s;
	 }
	 /**
	  * Specials are "_"-separated "id,value" pairs, so "3,5_7,2" with id 7 yields 2. An id with no
	  * match yields 0. Calling this before setSpecials throws NullPointerException, and
	  * non-numeric parts throw NumberFormatException.
	  */
	 public int getSpecials(int id){
		 int b=0;
		 String[] a = specials.split("_");
		 String[][] aa=new String[a.length][2];
		 for(byte i=0;i<a.length;i++){
			 aa[i]=a[i].split(",");
		 }
		 for(byte i=0;i<a.length;i++)
			 if(id==Integer.parseInt(aa[i][0])){ 
				 b=Integer.parseInt(aa[i][1]); break;}
		 return b;
	 }
	 public String[] grade;
	/**
	 * An unset slot or n above 3 yields 0. Otherwise the result is picked at random from only the
	 * first one or two numbers, so "4,9,12" yields 4 or 9 and "6" yields 6.
	 */
	public int getGrade(int n){
		int b=0;
		Random r=new Random();
		if(n<=3&&grade[n]!=null){
			String[] a = grade[n].split(",");
				 if(a.length!=0)
					 b=Integer.parseInt(a[r.nextInt(Math.min(2,a.length))]);
				 }
		return b;
	}
	public int getIndex(){
		return index;
	}
	
	public void setType( int ty){ type=ty; }
	public void setNum(int num){
		m_number=num;
	}
	public void setSpell(Spell m){ m_spell = m;}
	public void setColor(int color){
		m_color=color;
	}
	
	public void setImgId( int id ){ m_imgId = id; }
	
	public PlayCard(int mId) {
		super(mId);
	}
	
	/**
	 * A card with no attached spell reports id 0.
	 */
	public int GetSpellId(){
		return m_spell!=null?m_spell.m_id:0; 
	}
	Spell GetSpell(){
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		Spell spell = m_spell;
		
		// with spell 301 (color 0) or spell 404 (spell 82) a hand card acts as Sha
		if( me!=null && me.HasHandCardByCardId(m_id) ){
			// The substitute is a new Spell_Sha(1) on each call, and it applies only while the
			// card is still in my hand.
			if( me.GetCharacterSpell(301)!=null && m_color==0 || (me.GetCharacterSpell(404)!=null && GetSpellId()==82&&(new Spell_Sha(1)).CanUse()) )
					spell = new Spell_Sha(1);
		}
		return spell; 
	}
	public String pt(){ return m_id +",color "+m_color + " Num  " + m_number + "m_imgId" + m_imgId + "\n"; }
	public void draw( int x, int y ){ CardUi.drawCard(m_color, m_number, m_imgId, x, y); }
	public void draw( float x, float y ){ CardUi.drawCard(m_color, m_number, m_imgId, x, y); }
	public void draw(int m_aphs, int x, int y) {
		CardUi.drawCard(m_aphs,m_color, m_number, m_imgId, x , y);
	}
	/**
	 * The result starts true, and a missing or dead player gives false. The branches below test
	 * the last action in order, and the first one that matches decides.
	 */
	boolean CanUse()
	{
		boolean ret = true;
		Vector<Action> actions = GameTable.GetAction();
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
    
    
    if (me!=null&&!me.IsDead())
    {	
			// The hand-card conversion to Sha is refused while any of the listed actions is last.
			if ( me.HasHandCardByCardId(m_id) && (	(m_color==0 && me.GetCharacterSpell(301)!=null && 
					!GameTable.HasAction(actions.size()-1, 15, 407) &&
					!GameTable.HasAction(actions.size()-1, 7, 315) &&
					!GameTable.HasAction(actions.size()-1, 7, 127) &&
					!GameTable.HasAction(actions.size()-1, 7, 137) &&
						 !GameTable.HasActionSpell(actions.size()-1,15,28)
					) || 
					(me.GetCharacterSpell(404)!=null && GetSpellId()==82 && !GameTable.isSpellBtnSelected(403) &&
					 !GameTable.HasAction(actions.size()-1, 7, 127) &&
					!GameTable.HasAction(actions.size()-1, 7, 137) &&
						 !GameTable.HasActionSpell(actions.size()-1,15,28))) )
				
					{
							if((new Spell_Sha(1)).CanUse())
					{
						if( actions.isEmpty() )
						{
    						for( int i = 0; i < 8; i++ )
    						{
        						Player p = GameTable.GetPlayer(i);
        						if( p!=null && !p.IsDead() )
    						    {
        						    if ( p.GetSeatID() != GameTable.GetMySeatId() &&
        						         me.GetCharacterSpell(301)!=null )
    								    p.SetPlayerActive(true);      			                
        						}
    						}						
						}
					}
					else
						ret = false;
			}
			else if ( GameTable.HasAction(actions.size()-1, 15, 52) )
			{
				// In this state, the card qualifies only if GameTable.HasCard reports it.
				ret = GameTable.HasCard(m_id);
			}
			else if ( GameTable.HasAction(actions.size()-1, 7, 24) ||
					GameTable.HasAction(actions.size()-1, 7, 49) ||
					GameTable.HasAction(actions.size()-1, 7, 315) ||
					GameTable.HasAction(actions.size()-1, 15, 120)	)
			{
				// These actions accept any card in my hand and nothing else.
				ret = me.HasHandCardByCardId(m_id);
			}
			else if ( GameTable.HasAction(actions.size()-1, 15, 408)	)
			{
				ret = GameTable.HasCard(m_id);
			}			
			else if( GameTable.HasAction(actions.size()-1, 7, 127) )
			{
				ret = (m_color==0 && me.GetCharacterSpell(301)!=null)||(me.HasHandCardByCardId(m_id) && GetType()==0);
			}
			else if( !GameTable.HasAction(actions.size()-1, 7, 108) &&
					 !GameTable.HasAction(actions.size()-1, 7, 137) &&
					 !GameTable.HasAction(actions.size()-1, 7, 604) &&
					 !GameTable.HasAction(actions.size()-1, 7, 213) &&
					 !GameTable.HasAction(actions.size()-1, 7, 210) &&
					 !GameTable.HasActionSpell(actions.size()-1,15,28)	)
			{
				
				Spell pSpell;
				pSpell = GameTable.GetSelectedCharacterSpell();
				
				// In states 1 to 7, a selected character spell alone decides. State 4 adds weapon,
				// equipment and spell-specific checks, and state 5 falls through to 6 and 7 before
				// the shared fallback below.
				switch(GameTable.GetGameState())
				{
				case 1:
					if( pSpell != null ) return pSpell.CanUseCard(this);
					break;
				case 2:
					if( pSpell != null ) return pSpell.CanUseCard(this);
					break;
				case 3:
					if( pSpell != null ) return pSpell.CanUseCard(this);
					break;
				case 4:
					if( pSpell != null ) return pSpell.CanUseCard(this);


					Spell pWeapSpell;
					pWeapSpell = GameTable.GetSelectWeapSpell();
					// The weapon spell judges every card except one that carries the weapon's own
					// spell id.
					if( pWeapSpell!=null && GetSpellId()!=pWeapSpell.GetSpellId())
						return pWeapSpell.CanUseCard(this);

					
					int type = GetType();
					// Equipment types 3 to 6 not yet worn may be used only on my own turn with an
					// empty action list; ret is still true here.
					if(  (type == 3 || type == 4 || type==5 ||type==6) && !me.IsEquipOn(GetCardId())  ){
						if( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && actions.isEmpty() ) return ret;
						else return false;
					}
					else{

						if(  GetSpellId()==2||GetSpellId()==11 ){ 
							if( (me.GetCharacterSpell(119)!=null) && (GetSpellId()==11) && !IsRed() ) return m_spell.CanUseCard(this);
							else return m_spell.CanUse();
						}
						else {
							
							if(  GetSpellId()==9 ) return m_spell.CanUseCard(this);

							int spellId = GetSpellId();
							// Spells 11 and 15 that are not already hung on me may be used only on
							// my own turn with no pending actions.
							if( (spellId == 11 || spellId == 15) && !me.IsHangOn(spellId) ){
								if( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && actions.isEmpty() ) return m_spell.CanUse();
								else return false;
							}
						}
					}

					
					break;
				case 5:
					if( pSpell != null ) return pSpell.CanUseCard(this);
					// The card is accepted when the last action matches type 7 with id -1 and
					// AmITarget holds. If not, it is refused unless that action carries spell 3.
					if( GameTable.HasAction(actions.size()-1, 7, -1) && GameTable.AmITarget(actions.size()-1) )
					    return ret;
					else if( GameTable.HasActionSpell(actions.size()-1, 15, 3) == false )
					    return false;
					// falls through
				case 6:
				case 7:
					if( pSpell != null ) return pSpell.CanUseCard(this);
					break;
				default: 
					break;
				}

				zym.pt("canuse start7");

				// In the fallback, the card's own spell decides, and a card without a spell is
				// unusable.
				ret = m_spell == null ? false : m_spell.CanUse();
			}
		}
    else
    {
    	ret = false;
    }
		
		return ret;
	}
	/**
	 * Returns false when my player is missing. The Sha-substitution branch casts the Sha and then
	 * reaches the final return false.
	 */
	public boolean CastSpell() {
		Vector<Action> actions = GameTable.GetAction();
		
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( me==null ) return false;
    
		// Unlike GetSpell, this test does not check that the card is in my hand or that a Sha can
		// be used.
		if ( ( m_color==0 && me.GetCharacterSpell(301)!=null) ||
    	  (GetSpellId()==82 && me.GetCharacterSpell(404)!=null )
    	)
    {
		    (new Spell_Sha(1)).CastSpell();
    }
		else
		{
			int type = GetType();
			
			// an unequipped equipment card is put on directly during my own turn
			if(  (type == 3 || type == 4 || type==5 ||type==6) && !me.IsEquipOn(m_id)
					&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && actions.isEmpty() ){
					// The card is sent with no destinations.
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
    			msg.srcSeatId = GameTable.GetMySeatId();
    			msg.cardId    = (short)GetCardId();
    			msg.destCount = 0;
    			GameTable.SendPlayCard(msg);
    			return true;
			}

    	// Any other card casts its own spell; without one, the result is false.
    	if( m_spell != null ) return m_spell.CastSpell();
    }
		
		return false;
	}

}

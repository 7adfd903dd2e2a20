/*
 * Lets the local player hand one hand or equipment card to another seat and name a second seat,
 * all sent in one MsgUseSpell. CanUse allows the skill only in game state 4, with an empty action
 * queue and on the player's own turn, and marks candidate seats. CanPlayAble compares the
 * selection with GetMinTargetCount and GetUseCardCount. CastSpell packs the chosen seats and the
 * card id into the message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.zym;

import java.util.Vector;

//技能 说明 拥有技能角色出牌阶段可以选择一名其他角色将一张牌交给其然后这两名角色中的一方选择对另一方使用一张杀
// 游戏特效 1.A选择B将一张牌交给B  2.B选择A攻击
public class Spell_MingCe extends Spell {

	public Spell_MingCe(int id) {

		super(id);
		m_ImgId = 980;
		m_rule = "选择一张要交给其他角色的卡牌然后选择要被杀的角色";
		
	}
	/**
	 * Returns false outside state 4 or for a null card; otherwise it accepts spell id 1 or any
	 * card whose type is 3 or above.
	 */
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		
		boolean b = false;
		if( GameTable.GetGameState() == 4 ){
			if( pCard != null ){
				if( pCard.GetSpellId() == 1 /**杀*/
				  ){
					b = true;
				}else if( pCard.GetType() >= 3 ){
					b = true;
				}
			}
		}
		
		return b;
	}
	public boolean CanUse() {
		
		if( GameTable.GetGameState() != 4
	    ){
			return false;
		}
		
		zym.pt( "mingce use" );
		boolean b = false;
		Vector<Action> actions = GameTable.GetAction(); 
		Player p = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( p==null||p.IsDead() ){
			b = false;
		}else if( p.GetCharacterSkillUseCount( m_id ) == 1 ){
			return false ;
		}else if( p.GetHandCardCount() < 1 && p.GetEquipCardCount() < 1  ){
			b = false ;
		}else if( actions.isEmpty() ){
			if( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false ){
				b = false;
			}else{
				Player pDestPlayer;
				for( int i = 0 ;  i < 8 ; i++ ){
					if( i == GameTable.GetMySeatId() )
						continue;
					pDestPlayer = GameTable.GetPlayer( i );
					if( pDestPlayer==null||pDestPlayer.IsRealPlayer() == false )
						continue;
					// Each other real player is passed to CheckSelAndSetUiPlayerActive; whether it
					// returns early here or the loop sets b, the result is true once any such seat
					// exists.
					if( CheckSelAndSetUiPlayerActive( i ) == false )
						return true;
					b = true;
				}
			}
		}
	    return b;
	    
		
	}
	public boolean CanPlayAble(){
		
		int cnt = GameTable.GetSelectPlayerCount();
		// Example: one seat selected with nobody in its attack range gives a minimum of 1, so that
		// seat plus one card can be played; if someone is in range, a second seat is required.
		return cnt == GetMinTargetCount() && GameTable.GetSelectHandCardCount()+GameTable.GetSelectEquipCardCount() == GetUseCardCount() ;

	}
	public  int GetUseCardCount(){
		return 1;
	}
	public boolean CastSpell() {
		
		boolean b = false;
		
    	Player p = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( p==null||p.IsDead() ){
		}else {
			Vector<Action> actions = GameTable.GetAction(); 
			if( actions.isEmpty() ){
				
				int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
				
				if( selCardCount == GetUseCardCount() ){
					
					Card pCard ;
					
					pCard = GameTable.GetSelectedHandCard( 1 ) ;
					
					if( pCard == null ){
						
						pCard = GameTable.GetSelectEquipCard(1);
						
						if( pCard == null )
							return b;
					}

					
					int cnt = GameTable.GetSelectPlayerCount();
					zym.pt("spellId"+this.GetSpellId());
					MsgUseSpell msg = new MsgUseSpell() ;
					msg.srcSeatId = GameTable.GetMySeatId() ;
					msg.spellId = (short) this.GetSpellId() ;
					msg.destCount = (byte) cnt;
					msg.useCardCount = 1 ;
					msg.initData() ;
					msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId( 1 ) ;
					// With two seats, datas is [seat 1, seat 2, card id]; with one seat it is
					// [seat 1, card id].
					if( cnt == 2 ){
						msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId( 2 ) ;
						msg.datas[2] = (short) pCard.GetCardId() ;
					}else{
						msg.datas[1] = (short)pCard.GetCardId() ;
					}
					
					// 发送使用技能消息
					GameTable.SendUseCharacterSpell                     (msg);
					b = true ;
				}
			}
		}
		return b;
		
	}

	public int GetMaxTargetCount() {
		return GetMinTargetCount();
	}

	public int GetMinTargetCount() {
		int minCount = 1;
		// Counts the seats that Spell_Sha.IsInAttRange reports as in range of the first selected
		// seat, and none means 1 target. Any other selection size, including none, yields 2.
		if(GameTable.GetSelectPlayerCount()==1){
			int adjacentCount = 0;
			for(int seat=0; seat<8; seat++){
				if(seat!=GameTable.GetSelectPlayerSeatId(1) && Spell_Sha.IsInAttRange(GameTable.GetSelectPlayerSeatId(1), seat)){
					adjacentCount++;
				}
			}
			if(adjacentCount==0){
				return minCount;
			}
		}
		return 2;
	}

}

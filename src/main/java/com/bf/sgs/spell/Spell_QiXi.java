/*
 * Lets the local player use one non-red hand or equipment card against exactly one other seat
 * during game state 4. CanUse requires a living player who holds cards, an empty action queue and
 * the player's own turn. It marks seats that have a hand, equipment or pending judge card.
 * CanPlayAble wants one seat and one card, and CastSpell sends [target seat, card id] in a
 * MsgUseSpell.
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

/*
选择 一张黑色牌 当做过河拆桥
*/
public class Spell_QiXi extends Spell {

	public Spell_QiXi(int id) {
		super(id);
		// The passed id is replaced by 57.
		m_id = 57;
		m_ImgId = 995;
		m_rule = "选择一张黑色牌，将其当【过河拆桥】使用";
	}
	
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		// Accepts any card that IsRed rejects, only in state 4; a null card is refused.
		return 	
	   GameTable.GetGameState() == 4
	   && pCard != null && pCard.IsRed() == false;  

	}
	public boolean CanUse() {
		
		boolean b = false;
		if( GameTable.GetGameState() != 4 //不是主出牌时机退出
	    ){
			return false;
		}
		
		zym.pt( "qixican use" );
		Vector<Action> actions = GameTable.GetAction(); 
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( srcPlayer==null||srcPlayer.IsDead() ){
			b = false;
		}else if( srcPlayer.GetHandCardCount() < 1 && srcPlayer.GetEquipCardCount() < 1  ){
			b = false ;
		}else if( actions.isEmpty() ) {
			if( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false ){
				b = false;
			}else{
				Player pDestPlayer;
				for( int i = 0 ;  i < 8 ; i++ ){
					if( i == GameTable.GetMySeatId() )  //自己
						continue;
					pDestPlayer = GameTable.GetPlayer( i );
					if( pDestPlayer==null||pDestPlayer.IsRealPlayer() == false )
						continue;
					// Seats with nothing in hand, equipment or judge area are never offered.
					if( pDestPlayer.GetHandCardCount() == 0 && pDestPlayer.GetEquipCardCount() == 0 && pDestPlayer.GetNeedJudgeCardList().size() == 0 )
						continue;
					if( CheckSelAndSetUiPlayerActive( i ) == false )//在选择模式,并且当前模式下 已经选择了足够的目标  ||  在非选择模式 只选择一个 设置UiPlayer Active
						return true;
					// Whether CanUse returns true above or reaches this line, it is true once one
					// seat is offered.
					b = true;
				}
			}
		}
	    return b;
	    
	}
	public boolean CanPlayAble(){
		
		int cnt = GameTable.GetSelectPlayerCount();
		// Both counts must be exactly 1.
		return cnt == GetMinTargetCount() && GameTable.GetSelectHandCardCount()+GameTable.GetSelectEquipCardCount() == GetUseCardCount() ;

	}
	public int GetUseCardCount(){
		return 1;
	}
	public boolean CastSpell() {
		
		boolean b = false;
		
    	Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null||srcPlayer.IsDead() ){
		}else {
			Vector<Action> actions = GameTable.GetAction(); 
			if( actions.isEmpty() ){
				
				int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
				
				if( selCardCount == GetUseCardCount() ){

					
					Card pCard ;
					
					pCard = GameTable.GetSelectedHandCard( 1 ) ;
					
					// Takes a hand card first, then an equipment card; with neither, nothing is
					// sent.
					if( pCard == null ){
						
						pCard = GameTable.GetSelectEquipCard(1);
						
						if( pCard == null )
							return b;
					}
					
					int cnt = GameTable.GetSelectPlayerCount();
					Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
					// Requires exactly one selected target, and that target must be alive,
					// matching GetMinTargetCount.
					if( cnt!=1||destPlayer==null||destPlayer.IsDead() )
						return false;
					MsgUseSpell msg = new MsgUseSpell() ;
					msg.srcSeatId = GameTable.GetMySeatId() ;
					msg.spellId = (byte) this.GetSpellId() ;
					msg.destCount = 1 ;
					msg.useCardCount = 1 ;
					msg.initData() ;
					msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId( 1 ) ;
					msg.datas[1] = (short) pCard.GetCardId() ;
					// 发送使用技能消息
					GameTable.SendUseCharacterSpell                     (msg);
					b = true ;
				}
			}
		}
		return b;
		
	}

	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// Example: an empty queue on the player's own turn gives 1; any pending action or another
		// player's turn gives 0, so no seat can be picked.
		return actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 1:0;
	}

	public int GetMinTargetCount() {
		return 1;
	}

}

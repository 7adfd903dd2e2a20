package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.xml.SpellDatParser;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.JavaFont;

/**
 * Renderer for the seats around the table. Seat, selection and tunTian state are static, so every
 * instance shares them.
 */
public class GameTable implements  GLSurfaceView.Renderer{
	
/*****************************************************************************************************************
******************************************************************************************************************
*所有显示角色头像的坐标,面向玩家的角度,从左下角开始顺时针旋转,编号0-6
******************************************************************************************************************
*****************************************************************************************************************/
	GL10 gl;
	static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
	static int[] PlayersPosY = {138, 70, 2, 2, 2, 70, 138};	
	static Player[] Players = new Player[7];
	public static int sWidth;
	public  static JavaFont m_gameText;
	static byte m_mySeat; 
	static int m_curSeatId;
	static int m_emperorID;
	public static Player m_me;
	static ArrayList<SpellButton> mSpellBtns = new ArrayList<SpellButton>();
	static Vector<Player> selPlayers = new Vector<Player>();
	static Vector<PlayCard> TunTianCardList = new Vector<PlayCard>();
	public boolean m_flagTT = false;
	int m_taoAph = 255;
	public static int GetEmperorID(){
		return m_emperorID;
	}
	/**
	 * Gives the spell of the first equip card of type 3, but only while my weapon is selected.
	 * Otherwise it returns null.
	 */
	static Spell GetSelectWeapSpell(){
		Spell spell = null;
		Player player = GetPlayer(m_mySeat);
		if(player != null && IsMyWeaponSelected()){
			for(int i=0;i<player.m_equipCardList.size();i++){
				PlayCard pCard = player.m_equipCardList.elementAt(i);
				if(pCard != null && pCard.GetType() == 3){
					spell = pCard.GetSpell();
					break;
				}
			}
		}
		return spell;
	}
	/**
	 * The first button in state 1 wins. Null when m_me is unset or no button is in that state.
	 */
	static Spell GetSelectedCharacterSpell(){
		Spell spell = null;
		if(m_me != null && mSpellBtns != null){
			for(SpellButton btn : mSpellBtns){
				if(btn != null && btn.getState()==1){
					spell = btn.mSpell;
					break;
				}
			}
		}
		return spell;
	}
	/**
	 * m_me must be set. Otherwise this throws before any count is taken.
	 */
	public static int GetSelectHandCardCount(){
		int count = 0;
		if(m_me.m_handCardList.size()==0){
			count = 0;
			
		}else{
			for(int i=0;i<m_me.m_handCardList.size();i++)
			if(m_me.m_handCardList.elementAt(i).m_isSel == true)
				count++;
		}
		
		
		return count;
	}
	public static int GetSelectTianCardCount(){
		int count = 0;
		for(byte  i=0;i<TunTianCardList.size();i++)
			if(TunTianCardList.elementAt(i).m_isSel == true)
				count++;
			return count;
	}   
	/**
	 * Clears every tunTian selection and the flag, so the next open starts with nothing picked.
	 */
	public void InitTunTianUi(){
		for(byte  i=0;i<TunTianCardList.size();i++)
			if(TunTianCardList.elementAt(i).m_isSel == true)
				TunTianCardList.elementAt(i).m_isSel = false;
		m_flagTT = false;
		
	}
	public static PlayCard GetSelectTianCard(){
		PlayCard card = null;
		for(byte  i=0;i<TunTianCardList.size();i++){
			if(TunTianCardList.elementAt(i).m_isSel==true){
				card = TunTianCardList.elementAt(i);
				break;				
			}
		}
		return card;		
	}
	public static int GetTunTianCount(){
		int count = TunTianCardList.size();
		
		return count;
	}
	/**
	 * idx is 1-based and counts only selected cards. With cards 2 and 5 selected, idx 2 returns
	 * card 5. idx 0 or less, or past the last selected card, gives null.
	 */
	public static PlayCard GetSelectedHandCard(int idx){
		PlayCard card = null;
		for(int i=0;i<m_me.m_handCardList.size();i++){
			if(m_me.m_handCardList.elementAt(i).m_isSel){
				idx--;
				if(idx==0){
					card = m_me.m_handCardList.elementAt(i);
					break;
				}
			}
		}
		return card;
	}
	public static int GetSelectEquipCardCount(){
		int count = 0;
		for(int i=0;i<m_me.m_equipCardList.size();i++){
			if(m_me.m_equipCardList.elementAt(i) != null){
				if(m_me.m_equipCardList.elementAt(i).m_isSel){
					count++;
				}
			}
		}
		return count;
	}
	public static Card GetSelectEquipCard(int idx){
		Card card = null;
		for(int i=0;i<m_me.m_equipCardList.size();i++){
			if(m_me.m_equipCardList.elementAt(i) != null){
				if(m_me.m_equipCardList.elementAt(i).m_isSel){
					idx--;
					if(idx==0){
						card = m_me.m_equipCardList.elementAt(i);
						break;
					}
				}
			}
		}
		return card;
	}
	/**
	 * Same 1-based count as GetSelectEquipCard, but selected equips of type 3 are skipped and do
	 * not use up an index.
	 */
	public static Card GetSelectEquipCard2(int idx){
		Card card = null;
		for(int i=0;i<m_me.m_equipCardList.size();i++){
			if(m_me.m_equipCardList.elementAt(i) != null){
				if(m_me.m_equipCardList.elementAt(i).m_isSel && m_me.m_equipCardList.elementAt(i).type!=3){
					idx--;
					if(idx==0){
						card = m_me.m_equipCardList.elementAt(i);
						break;
					}
				}
			}
		}
		return card;
	}
	/**
	 * Seats are counted forward from each side around the ring of living seats. The shorter way is
	 * taken, then the first player's attack-horse range and the second's defence-horse range are
	 * added. With 5 living seats and seat2 three steps forward of seat1, the other way is 2 steps,
	 * so the base distance is 2.
	 */
	public static int GetDistance(int seatId1, int seatId2 ){
		int nextSeatId = seatId1;
		int leftDis = 0;
		int rightDis = 0;
		int dis ;
		Player p1 = GetPlayer(seatId1);
		Player p2 = GetPlayer(seatId2);
		if(p1!=null && p2!=null && p1.IsRealPlayer() && p2.IsRealPlayer()){
			if(seatId1 == seatId2){
				return 0;
			}
				
			else{
				while(nextSeatId != seatId2){
					nextSeatId = GetNextUnDeadSeatId(nextSeatId);
					rightDis++;
				}
				nextSeatId = seatId2;
				while(nextSeatId != seatId1){
					nextSeatId = GetNextUnDeadSeatId(nextSeatId);
					leftDis++;
				}
				if(leftDis > rightDis)
					dis = rightDis;
				else
					dis = leftDis;
				if(p1 != null && p2 != null){
					dis += p1.GetAttHorseRange();
					dis += p2.GetDefHorseRange();
				}
			}
		}else{
			// 100 stands for out of reach when either seat has no real player.
			return 100;
		}
		return dis;
	}
	/**
	 * m_me is counted apart from Players, so it must be non-null here.
	 */
	public static int GetSelectPlayerCount(){
		int re = 0;
		if(m_me.m_isSel)
			re++;
		for(int i=0;i<Players.length;i++){
			if(Players[i]!=null){
				if(Players[i].m_isSel)
					re++;
			}
		}
		return re;
	}
	/**
	 * idx is 1-based against selPlayers. It returns -1 when the list is empty or idx is larger
	 * than its size.
	 */
	public static int GetSelectPlayerSeatId( int idx ){
		if(selPlayers.size()>0 && idx <= selPlayers.size())
			return selPlayers.elementAt(idx-1).m_seatId;
		else
			return -1;
	}
	/**
	 * Ids run 0..7 and wrap from 7 to 0. The start seat is checked last, so it is returned when it
	 * is the only real player left. The result is -1 when no seat holds a real player.
	 */
	public static int GetNextUnDeadSeatId( int seatId ){
		int nextSeatId = seatId;
		int destSeatID = -1;
		do {
		
			if( nextSeatId == 7 ){
				nextSeatId = 0;
			} 
			else{
				nextSeatId ++ ;
			}
	
			Player p = GetPlayer(nextSeatId);
			if( p!=null && p.IsRealPlayer()){
				destSeatID = nextSeatId; 
				break;
			}
		}while( nextSeatId != seatId );
		
		return destSeatID;
	}
	/**
	 * Only the 7 entries of Players are scanned. m_me is added on its own.
	 */
	public static int GetUnDeadPlayerCount(){
		int playerCount = 0;
		for( int i=0; i<7; i++ )
		{
			if( Players[i] != null && !Players[i].m_isDead){
				playerCount++;
			}
		}
		if(m_me!=null && !m_me.m_isDead){
			playerCount++;
		}
		return playerCount;
	}
	public void displayOtherCharacter(){		
		for(int i=0;i<Players.length;i++){			
			if(Players[i] != null ){		
				if(Players[i].m_characterCard !=null){		
					// Later draws cover earlier ones, so the frame goes first and the overlays
					// follow in this order.
					zym.drawImage(491,PlayersPosX[i],PlayersPosY[i]); 
					int headx = PlayersPosX[i]+zym.ToScaled(12);
					int heady = PlayersPosY[i]+zym.ToScaled(13);
					int warrImg = Players[i].m_characterCard.mHeadImgId_other;
					if(Players[i].isBeingTouched && Players[i].mFakeWarriorId>0){
						warrImg = CharacterCard.getWarriorHeadImgIdOther(Players[i].mFakeWarriorId);
					}
					zym.drawImage(warrImg,headx,heady);
					final int[] cnty = {291,290,292,289};
					int country = Players[i].GetCharacterCountry();
					// The country badge appears only for character ids 201..208 or holders of
					// spell 135. Country 1..4 picks cnty[country-1].
					if(Players[i].GetCharacterCard().GetCardId()>200
						&&Players[i].GetCharacterCard().GetCardId()<209 || Players[i].GetCharacterSpell(135)!=null ){
						if(country>=1&&country<=4){
							zym.drawImage(cnty[country-1],zym.getWidth(760)+headx-zym.getWidth(cnty[0]),heady);
						}
					}
					//翻面
					if(Players[i].m_isTurnOver){
						zym.drawImage(858,headx,heady);
					}
					//判定区状态
					if(Players[i].m_needJudgeCardList.size()>0){
						zym.drawImage(605,PlayersPosX[i]+zym.ToScaled(12),PlayersPosY[i]+zym.ToScaled(13));
					}
					//手牌数底图	
					zym.drawImage(178,PlayersPosX[i]+zym.ToScaled(63),PlayersPosY[i]+zym.ToScaled(63));
					//手牌数、血量
					CardUi.drawNum(Players[i].m_handCardCount,PlayersPosX[i]+zym.ToScaled(68),PlayersPosY[i]+zym.ToScaled(65));
					CardUi.drawBlood(Players[i].m_maxHp,Players[i].m_curHp,PlayersPosX[i]+zym.ToScaled(12) ,PlayersPosY[i]+zym.ToScaled(79),false);
					if(Players[i].isDuanChang){
						//断肠
						String text = "被断肠";
						drawString(text,(zym.getWidth(760)-getTextWidth(text))/2+headx,
								(zym.getHeight(760)-getFontHeight())/2+heady,0xFFFF7800);
					}
					if(Players[i].isBiFa){
						//笔伐
						String text = "笔伐";
						drawString(text,zym.getWidth(760)+headx-getTextWidth(text),
								heady,0xFFFF7800);
					}
					if(Players[i].isZhiChi){
						//支持
						zym.drawImage(1595,PlayersPosX[i]+zym.ToScaled(12),
								PlayersPosY[i]+zym.ToScaled(13)+
								zym.getHeight(760)-zym.getHeight(1595));
					}
					if(Players[i].isFuHun){
						//伏魂
						zym.drawImage(479,PlayersPosX[i]+zym.ToScaled(12),
								PlayersPosY[i]+zym.ToScaled(13)+
								zym.getHeight(760)-zym.getHeight(479));
					}
					if(Players[i].mFakeSpellId>0){
						Spell sp = SpellDatParser.getSpell(Players[i].mFakeSpellId);
						String text = sp.GetName();
						drawString(text,(zym.getWidth(760)-getTextWidth(text))/2+headx,
								(zym.getHeight(760)-getFontHeight())/2+heady,0xFFFFFF00);
					}
					if(Players[i]!=null && Players[i].m_ViewId==4){
						zym.drawImage(603,PlayersPosX[i],PlayersPosY[i]);
					}
					if(Players[i]!=null && Players[i].m_ViewId==5){
						zym.drawImage(602,PlayersPosX[i],PlayersPosY[i]);
					}
					//画状态标记(梦魇,狂暴,狂风,大雾,限定技,觉醒)
					ArrayList<Point> marks = new ArrayList<Point>();
					if(!Players[i].IsDead()){
						if(Players[i].nightmare>0){
							//梦魇
							Point p = new Point(-1,-1);
							p.x = 614;
							p.y = Players[i].nightmare;
							marks.add(p);
						}
						if(Players[i].mRage>0){
							//狂暴标记.背景为狂暴,加上怒气值
							Point p = new Point(-1,-1);
							p.x = 625;
							p.y = Players[i].mRage;
							marks.add(p);
						}
						if(Players[i].mbKuangfeng){
							//狂风
							Point p = new Point(-1,-1);
							p.x = 627;
							marks.add(p);
						}
						if(Players[i].mbDaWu){
							//大雾
							Point p = new Point(-1,-1);
							p.x = 611;
							marks.add(p);
						}
						if(Players[i].hasLimitedSpell()){
							//限定技,已使用与未使用分别标记
							Point p = new Point(-1,-1);
							p.x = Players[i].mUsedLimitedSkill?613:612;
							marks.add(p);
						}
						if(Players[i].mUsedWakeSkill){
							//觉醒
							Point p = new Point(-1,-1);
							p.x = 626;
							marks.add(p);
						}
						
						for(int t=0;t<marks.size();t++){
							Point p = marks.get(t);
							// Marks run rightwards and overlap their neighbour by 2 scaled pixels.
							int markx = PlayersPosX[i]+zym.ToScaled(83)+(zym.getWidth(p.x)-zym.ToScaled(2))*t;
							int marky = PlayersPosY[i]+zym.ToScaled(77);
							zym.drawImage(p.x, markx, marky);
							if(p.y>0){
								// A count of 1..9 uses image 615+count. Counts 10..99 draw two
								// digits, each 615+digit, so a rage of 12 gives 616 then 617. A
								// count of 100 or more shows no number.
								if(p.y<10){
									int numImg = p.y+616-1;
									zym.drawImage(numImg, zym.getWidth(p.x)+markx-zym.getWidth(numImg), zym.getHeight(p.x)+marky-zym.getHeight(numImg));
								}else if(p.y<100){
									int tens = p.y/10 + 615;
									int ones = p.y%10 + 615;
									zym.drawImage(tens, zym.getWidth(p.x)+markx-zym.getWidth(tens)*2, zym.getHeight(p.x)+marky-zym.getHeight(tens));
									zym.drawImage(ones, zym.getWidth(p.x)+markx-zym.getWidth(ones), zym.getHeight(p.x)+marky-zym.getHeight(ones));
								}
							}
						}
					}
					//画装备
					ArrayList<PlayCard> horseList = new ArrayList<PlayCard>();
					int equipX = PlayersPosX[i]+zym.ToScaled(82);
					int equipY = PlayersPosY[i]+zym.ToScaled(15);
					int yOffSet = zym.ToScaled(20);
					Iterator<PlayCard> it = Players[i].m_equipCardList.iterator();
					while(it.hasNext()){
						PlayCard equip = it.next();
						if(equip!=null){
							int color = equip.m_color;
							int id = equip.m_imgId;
							// When any mark is shown, horses (types 5 and 6) are taken out of the
							// equip column. They are drawn together in one slot two rows down.
							if(marks.size()>0){
								if(equip.GetType()==5||equip.GetType()==6){
									horseList .add(equip);
								}else{
									CardUi.drawEquip(id, color, equipX, equipY);
								}
							}else{
								CardUi.drawEquip(id, color, equipX, equipY);
							}
						}
					}
					//坐骑
					if(marks.size()>0 && horseList.size()>0){
						int horsex = equipX;
						int horsey = equipY+yOffSet*2;
						zym.drawImage(759, horsex, horsey);
						int clrImg = 529;
						int colorW = zym.getWidth(clrImg);
						int signW = zym.getWidth(535);
						int horseW = colorW+signW;
						it = horseList.iterator();
						while(it.hasNext()){
							PlayCard horse = it.next();
							int hx = zym.getWidth(759)/4+horsex-horseW/2;
							int hy = horsey;
							// A colour and number pair not listed here keeps the image of the
							// previous horse, starting from 529.
							if(horse.GetColor()==1&&horse.GetNum()==13){
								clrImg =530;
							}else if(horse.GetColor()==3&&horse.GetNum()==5){
								clrImg =529;
							}else if(horse.GetColor()==0&&horse.GetNum()==5){
								clrImg =532;
							}else if(horse.GetColor()==0&&horse.GetNum()==13){
								clrImg =533;
							}else if(horse.GetColor()==2&&horse.GetNum()==5){
								clrImg =536;
							}else if(horse.GetColor()==2&&horse.GetNum()==13){
								clrImg =537;
							}
							// A type 5 horse is centred on the right quarter of the slot and a
							// type 6 horse on the left quarter.
							if(horse.GetType()==5){
								hx = zym.getWidth(759)*3/4+horsex-horseW/2;
							}
							zym.drawImage(clrImg, (float) hx, hy+(zym.getHeight(759)-zym.getHeight(clrImg))/2);
							if(horse.GetType()==6){
								zym.drawImage(535, hx+colorW, hy+(zym.getHeight(759)-zym.getHeight(535))/2);
							}else{
								zym.drawImage(534, hx+colorW, hy+(zym.getHeight(759)-zym.getHeight(534))/2);
							}
						}
						zym.drawImage(531, zym.getWidth(759)/2+horsex, horsey);						
					}
					if(Players[i].m_seatId == m_curSeatId){		
						//当前行动方
						zym.drawImage(598,PlayersPosX[i],PlayersPosY[i]);
					}
					displayTimeBarOthers(Players[i],PlayersPosX[i]+zym.ToScaled(7),PlayersPosY[i]+zym.ToScaled(98));
					//当前状态（濒死，休息等)			
					if(Players[i].m_isState>1 && Players[i].m_isState<=5)
						zym.drawImage(1105+Players[i].m_isState-2,PlayersPosX[i]+zym.ToScaled(11),PlayersPosY[i]+zym.ToScaled(54));
					if(( Players[i].m_isActive == false) &&( Players[i].m_isDead == false)){		
						//玩家掉线，涂灰
						zym.drawImage(597,PlayersPosX[i],PlayersPosY[i]);
					}
					//手牌可见				
					if(Players[i].IsPlayerStateOpen(6)){							
						zym.drawImage(599,PlayersPosX[i]+zym.ToScaled(12),PlayersPosY[i]+zym.ToScaled(13));			
					}				
					Players[i].drawTS(gl,PlayersPosX[i]+6+zym.getWidth(1527)/2,PlayersPosY[i]+zym.getHeight(491)/2);					
					if(Players[i].m_isLieGong){
						zym.drawImage(1574,PlayersPosX[i]+zym.ToScaled(12)+(zym.getWidth(760)-zym.getWidth(1574))/2,PlayersPosY[i]+zym.ToScaled(12)+(zym.getHeight(760)-zym.getHeight(1574))/2);
					}
					else if(Players[i].IsPlayerStateOpen(3) && !Players[i].IsDead()
							&&( MainActivity.m_CurrentInModeInfo.getModel()==17 
							|| (MainActivity.m_CurrentInModeInfo.is3v3()&&Players[i].m_gameState>=6) ) ){		
						//聚气
						zym.drawImage(25,PlayersPosX[i]+zym.ToScaled(12)+(zym.getWidth(760)-zym.getWidth(25))/2,PlayersPosY[i]+zym.ToScaled(12)+(zym.getHeight(760)-zym.getHeight(25))/2);
					}	

					if(Players[i].m_isDead==false && Players[i].m_curHp<=0&&Players[i].askTao==true){//已濒死，未死亡,等待接收救命
						// Alpha drops 5 per call and goes back to 255 after 0, which is 52 steps a
						// cycle. The value is shared, so two dying players step it twice each
						// frame.
						m_taoAph = m_taoAph>0?(m_taoAph-5):255;
						zym.drawImage(56, m_taoAph, PlayersPosX[i]+zym.ToScaled(6), PlayersPosY[i]+zym.ToScaled(28));
					}			
					if(Players[i].m_isDead==true){							
						zym.drawImage(597,PlayersPosX[i],PlayersPosY[i]);
						if(Players[i].m_restCnt > 0){
							zym.drawImage(282,PlayersPosX[i]+zym.ToScaled(12),PlayersPosY[i]+zym.ToScaled(26));
							// A revive count shows while m_restCnt is above zero. After that the
							// figure is shown.
							zym.drawImage(1094 + Players[i].m_restCnt ,PlayersPosX[i]+zym.ToScaled(83) ,PlayersPosY[i]+zym.ToScaled(56));//复活次数
						}
						else{
							if(MainActivity.m_CurrentInModeInfo.is3v3()){
								if(Players[i].m_figure==1||Players[i].m_figure==4)
									zym.drawImage(1621,PlayersPosX[i]+zym.ToScaled(25),PlayersPosY[i]+zym.ToScaled(13));
								else
									zym.drawImage(887,PlayersPosX[i]+zym.ToScaled(25),PlayersPosY[i]+zym.ToScaled(13));
							}
							else
								zym.drawImage(350 + Players[i].m_figure-1 ,PlayersPosX[i]+zym.ToScaled(25),PlayersPosY[i]+zym.ToScaled(13));//身份,从1开始
						}
					}	
					displayOtherFigure(i);
					if(!Players[i].IsDead()){
						// The last judge card is drawn first and stacks downward. Null entries
						// take no slot.
						int t = Players[i].m_needJudgeCardList.size()-1;
						int slot=0;
						while(t>=0){
							Player.JudgeCard j = Players[i].m_needJudgeCardList.get(t);
							if(j!=null){
								int jImg = 1465;
								switch (j.spellId) {
								case 11:
									jImg = 1466;
									break;
								case 15:
									jImg = 1465;
									break;
								case 84:
									jImg = 1467;
									break;		
								default:
									break;
								}
								int jx = PlayersPosX[i]+zym.getWidth(491)-zym.getWidth(jImg);
								int jy = PlayersPosY[i]+zym.ToScaled(45)+zym.getHeight(jImg)*slot;
								zym.drawImage(jImg,jx,jy);
								slot++;
							}
							t--;
						}
						//业炎
						if(Players[i].mYeYan>0){
							int yyx = PlayersPosX[i]+zym.ToScaled(12);
							int yyy = PlayersPosY[i]+zym.ToScaled(13);
							zym.drawImage(1589,yyx,yyy);
							// Counts above 3 show as 3, so the number image is 1590..1592.
							int yyNum = Players[i].mYeYan>3?3:Players[i].mYeYan;
							yyNum = yyNum+1589;
							zym.drawImage(yyNum,zym.getWidth(760)+yyx-zym.getWidth(yyNum),zym.getHeight(760)+yyy-zym.getHeight(yyNum));
						}
					}
					Players[i].skillAnimate(gl);
					// Seats on the left half draw achievements at their own x. Seats on the right
					// are moved 20 scaled pixels left.
					if(PlayersPosX[i]<(sWidth/2)){
						Players[i].showAchv(m_gameText,PlayersPosX[i],PlayersPosY[i]+zym.ToScaled(10));						
					}else{
						Players[i].showAchv(m_gameText,PlayersPosX[i]-zym.ToScaled(20),PlayersPosY[i]+zym.ToScaled(10));
					}
			
				}
			}
			
		}
	}
}

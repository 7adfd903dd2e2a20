package com.bf.sgs;

import android.graphics.Point;
import android.view.MotionEvent;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.xml.SpellDatParser;
import java.util.ArrayList;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.JavaFont;

// This file is an excerpt of the GameTable class. It covers drawing the hand cards,
// the character panel, the country selection buttons and the player state display.
// Members used here but declared elsewhere in the class:
//   void displayMeFigure()
//   void displayMeSpell()
//   void displayMeBlood()
//   public static boolean InsideRectangle(float x, float y, float cardx, float cardy, float w, float h)
//   public static void drawString(String s, int x, int y, int color)
//   public static int getFontHeight()
//   public static int getTextWidth(String s)
//   static Spell GetSelectedCharacterSpell()
//   public static Player GetPlayer(int seat)
//   public static void SendPacket(byte[] content, int OPCode)
public class GameTable implements GLSurfaceView.Renderer {
	public static JavaFont m_gameText;//字体
	
	
	public static Player m_me; 
	public static byte m_meFigure;//人物的国家（用于显示自己的胜利或失败)
	
	public short cardW = 73;	//牌的宽
	public short cardH = 103;	//牌的高
	
	public static short weaponPoX = 6; //武器位置 
	public static short weaponPoY = 209;
	
	static int[] PlayersPosX =  
		{
			 3  //7
			,3  //6
			,3  //5
			,131  //4
			,315 //3
			,315 //2
			,315 //1
		};
	static int[] PlayersPosY =	//玩家区域的Y坐标
	{
		 138  //7
		, 70  //6
		,  2  //5
		,  2  //4
		,  2  //3
		, 70  //2
		,138  //1
	};
	static Player[] Players = new Player[7];
	static byte m_mySeat;	
		
	static int m_curSeatId; //当前出牌的人id
	
	GL10 gl;			//OpenGL类
	
	
	
	/**
	 * 展示自己的人物牌
	 */
	public void displayCharacter()
	{
		if(m_me == null || m_me.m_characterCard == null) return;
		//手牌数/手牌上限
		int numx = zym.getWidth(496);
		int numy = sHeight - zym.getHeight(497); 

		int maxCards  = m_me.m_curHp;
		int crtCards = (m_me.m_handCardList == null ? 0 
				: m_me.m_handCardList.size());
		
		// 每名其他存活的群雄角色使手牌上限+2
		if (m_me.GetCharacterSpell(103) != null) {
			int qunCnt = 0;
			// Only living players other than m_me with country 4 count, 2 each. For example, two
			// such players add 4.
			for (int i = 0; i < 8; i++) {
				Player p = GetPlayer(i);
				if (p != null && p != m_me && !p.IsDead()
						&& p.GetCharacterCountry() == 4) {
					qunCnt++;
				}
			}
			maxCards += (qunCnt * 2);
		}
		// 手牌上限加上存活角色的势力数
		if (m_me.GetCharacterSpell(437) != null) {
			// Counts distinct countries of living players, including m_me. For example, countries
			// 1, 1 and 4 add 2.
			ArrayList<Integer> countries = new ArrayList<Integer>();
			for (int i = 0; i < 8; i++) {
				Player p = GetPlayer(i);
				if (p != null) {
					if(!p.IsDead() && !countries.contains(p.
							GetCharacterCountry()))
						countries.add(p.GetCharacterCountry());
				}
			}
			maxCards += countries.size();
		}
		
		// m_curHp can be negative, so the shown limit is clamped at 0.
		if(maxCards < 0) maxCards = 0; 
		if(crtCards < 0) crtCards = 0;
		
		String str = crtCards + "/" + maxCards;
		drawString(str, numx, numy, 0xFF3C3C3C);
		
		headPoX = (short)(m_headBgX + zym.ToScaled(17));
		headPoY = (short)(m_headBgY + zym.ToScaled(30));
		
		int warrImg = m_me.m_characterCard.mHeadImgId_me;
		// While being touched, a positive fake warrior id replaces the head image.
		if(m_me.isBeingTouched && m_me.mFakeWarriorId > 0)
			warrImg = CharacterCard.getWarriorHeadImgIdMe(m_me.mFakeWarriorId);
		zym.drawImage(warrImg, headPoX, headPoY);
		
		int[] cnty = new int[]{
			 287 //魏
			,286 //蜀
			,288 //吴
			,285 //群
		};
		int country = m_me.GetCharacterCountry();
		// The country range check guards cnty[country-1]: a country outside 1 to 4 draws no badge.
		if((m_me.GetCharacterCard().GetCardId() > 200 && 
						m_me.GetCharacterCard().GetCardId() < 209 ||
			m_me.GetCharacterSpell(135) != null)
				&& country >= 1 && country <= 4)
			zym.drawImage(cnty[country-1],
					headPoX + zym.getWidth(662) -
					zym.getWidth(cnty[0]), headPoY);
		
		//带着判定牌，会有黑色
		if (m_me.m_isTurnOver)
			zym.drawImage(628, headPoX, headPoY);
		if (m_me.m_needJudgeCardList.size() > 0)
			zym.drawImage(600, headPoX, headPoY);
		
		if (m_me != null && m_me.m_ViewId == 4)
			zym.drawImage(608, headPoX, headPoY);
		if (m_me != null && m_me.m_ViewId == 5)
			zym.drawImage(607, headPoX, headPoY);
		
		//显示血量
		displayMeBlood();

		//显示技能
		displayMeSpell();

		//战败了还得显示其国家
		if(m_me.m_isDead){
			if(m_me.m_restCnt>0){
				zym.drawImage(282, zym.getMidPosX(282),sHeight-100);
				zym.drawImage(m_me.m_restCnt+1094, zym.
						getMidPosX(1094),sHeight-70);
			}
			else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				if(m_meFigure==1||m_meFigure==4)
					zym.drawImage(1621, zym.getMidPosX(350),
							sHeight-zym.getHeight(350));
				else
					zym.drawImage(887, zym.getMidPosX(350),
							sHeight-zym.getHeight(350));
			}
			else 
				zym.drawImage(m_me.m_figure+349, 
						zym.getMidPosX(350),
						sHeight-zym.getHeight(350));
		}
		
		//休息state
		if (m_me.IsPlayerStateOpen(6)) {
			zym.drawImage(606, headPoX, headPoY);
		}

		//断肠
		if (m_me.isDuanChang) {
			String str2 = "被断肠";
			// Centred within the head image.
			drawString(str2, headPoX
					+ (zym.getWidth(662) - getTextWidth(str2)) / 2,
					headPoY + (zym.getHeight(662) - getFontHeight()) / 2,
					0xFFFF7800);
		}
		
		//笔伐
		if (m_me.isBiFa) {
			String str2 = "笔伐";
			drawString(str2, headPoX + zym.getWidth(662)
					- getTextWidth(str2), headPoY, 0xFFFF7800);
		}
		if (m_me.isZhiChi) {
			zym.drawImage(1595, headPoX,
					headPoY + zym.getHeight(662)
					-zym.getHeight(1595));
		}
		if (m_me.isFuHun) {
			zym.drawImage(479, headPoX, headPoY + zym.getHeight(662)
					-zym.getHeight(479));
		}

		//幻化技能
		if(m_me.mFakeSpellId > 0){
			Spell sp = SpellDatParser.getSpell(m_me.mFakeSpellId);
			str = sp.GetName();
			drawString(str, headPoX + (zym.getWidth(662) - 
				getTextWidth(str)) / 2, 
				headPoY + (zym.getHeight(662) - getFontHeight()) / 2, 
				0xFFFFFF00);
		}
		
		//命
		if(!m_me.m_isDead && m_me.m_isState > 1 && m_me.m_isState <= 5)
			zym.drawImage(m_me.m_isState + (1105-2), m_headBgX+zym.ToScaled(16),
					m_headBgY+zym.ToScaled(63));
		
		m_me.drawTS(gl, m_headBgX+0+zym.getWidth(1527)/2,
				m_headBgY+50+42);
		
		//显示禁言标识
		if (m_me.IsPlayerStateOpen(3) && !m_me.IsDead()
				&& (MainActivity.m_CurrentInModeInfo.getModel() 
				== 17 ||
				(MainActivity.m_CurrentInModeInfo.is3v3() && 
				m_me.m_gameState >= 6))){
			zym.drawImage(25, m_headBgX+zym.ToScaled(40),
					m_headBgY+zym.ToScaled(43));
		}
		
		//闪烁提示未点的求桃
		if (!m_me.m_isDead && m_me.m_curHp <= 0 && m_me.askTao) {
			// Alpha falls by 5 each frame from 255 to 0, then jumps back to 255. That is a
			// 52-frame blink.
			m_taoAph = m_taoAph > 0 ? m_taoAph-5 : 0xFF;
			zym.drawImage(56, m_taoAph, m_headBgX + zym.ToScaled(27),
					m_headBgY + zym.ToScaled(35));
		}
		
		//将要判定的牌
		if(!m_me.IsDead()){
			int s = 0;
			// Judge cards are drawn last to first. s counts only non-null entries, so null entries
			// leave no gap. The first icon starts three icon widths left of the head's right edge.
			for(int t=m_me.m_needJudgeCardList.size()-1; t>=
					0; t--){
				Player.JudgeCard j = m_me.m_needJudgeCardList.get(t);
				if(j != null){
					int jImg = 1465;
					switch (j.spellId) {
					case 11: jImg = 1466; break;
					case 15:jImg = 1465; break;
					case 84:jImg = 1467; break;
					}
					
					int jx = headPoX + zym.getWidth(662) + (s - 3) *
						zym.getWidth(jImg);
					int jy = 
						headPoY - zym.getHeight(jImg);
					zym.drawImage(jImg,jx,jy );
					s++;
				}
			}
			
			//状态标识
			ArrayList<Point> marks = new ArrayList<Point>();
			
			if(m_me.nightmare > 0){//噩梦
				Point p = new Point(-1,-1);
				p.x = 614; p.y = m_me.nightmare;
				marks.add(p);
			}
			if(m_me.mRage > 0){//怒
				Point p = new Point(-1,-1);
				p.x = 625; p.y = m_me.mRage;
				marks.add(p);
			}
			if(m_me.mbKuangfeng){//狂风
				Point p = new Point(-1,-1);
				p.x = 627;
				marks.add(p);
			}
			if(m_me.mbDaWu){//大雾
				Point p = new Point(-1,-1);
				p.x = 611;
				marks.add(p);
			}
			if(m_me.hasLimitedSpell()){
				Point p = new Point(-1,-1);
				p.x = m_me.mUsedLimitedSkill ? 613 : 612;
				marks.add(p);
			}
			if(m_me.mUsedWakeSkill){
				Point p = new Point(-1,-1);
				p.x = 626;
				marks.add(p);
			}
			
			//绘制显示标识
			for(int t=0; t<marks.size(); t++){
				Point p = marks.get(t);
				
				int markx = m_headBgX;
				// Marks stack downward, one mark height apart, in the order they were added.
				int marky = m_headBgY + zym.ToScaled(15)
						+ zym.getHeight(614)*t;
				
				zym.drawImage(p.x, markx, marky);
				if(p.y > 0){
					// Values 1 to 9 use a single digit image, p.y + 615. Values 10 to 99 use two.
					// For example, 23 draws 617 then 618. Values of 100 or more show the mark with
					// no number.
					if(p.y < 10){
						int numImg = p.y + 616 - 1;
						zym.drawImage(numImg, markx + zym.getWidth(p.x)
								- zym.getWidth(numImg),
								marky + zym.getHeight(p.x)
								- zym.getHeight(numImg) );
					}
					else if(p.y < 100){
						int a = p.y/10 + 616 - 1;
						int b = p.y%10 + 616 - 1;
						zym.drawImage(a, markx + zym.getWidth(p.x)
								- zym.getWidth(a)*2,
								marky + zym.getHeight(p.x)
								- zym.getHeight(a));
						zym.drawImage(b, markx + zym.getWidth(p.x)
								- zym.getWidth(b),
								marky + zym.getHeight(p.x)
								- zym.getHeight(b));
					}
				}
			}
			// 业炎标识
			if (m_me.mYeYan > 0) {
				int yyx = m_headBgX + zym.ToScaled(18);
				int yyy = m_headBgY + zym.ToScaled(25);
				int headW = zym.getWidth(662);
				int headH = zym.getHeight(662);
				zym.drawSpcImage(1589, yyx, yyy, headW, headH);
				// The counter image is capped at 3 even when mYeYan is larger.
				int yyNum = (m_me.mYeYan > 3 ? 3 : m_me.mYeYan) + 1589;
				zym.drawImage(yyNum, 
						yyx + headW - zym.getWidth(yyNum), 
						yyy + headH - zym.getHeight(yyNum));
			}
		}
		//模式图标,与官职、国家
		displayMeFigure();
		
		//skill animate
		m_me.skillAnimate(gl);
		
		//成就
		m_me.showAchv(m_gameText, m_headBgX - zym.ToScaled(30), 
				m_headBgY + zym.ToScaled(10));
		
		//装备区
		try {
			for (int i = 0; i < m_me.m_equipCardList.size(); i++) {
				PlayCard card = m_me.m_equipCardList
						.elementAt(i);
				int color = card.m_color;
				int id = card.m_imgId;

				// weaponPoX is static and rewritten for each card. The touch frame below uses the
				// value left by the last card.
				if (card.m_isLight)
					weaponPoX = (short) zym.ToScaled(20);
				else 
					weaponPoX = (short) zym.ToScaled(9);
				CardUi.drawMeEquip(id, color, weaponPoX, weaponPoY);
				
				if (card.m_isSel) {
					// The selection frame is shifted by type: 3, 4, 6 and 5 take rows 0, 1, 2 and
					// 3.
					int off = zym.ToScaled(31);
					if (card.type == 3)
						zym.drawImage(1059, weaponPoX, weaponPoY);
					else if (card.type == 4)
						zym.drawImage(1059, weaponPoX, weaponPoY + off);
					else if (card.type == 6)
						zym.drawImage(1059, weaponPoX, weaponPoY
								+ off * 2);
					else if (card.type == 5)
						zym.drawImage(1059, weaponPoX, weaponPoY
								+ off * 3);
				}
			}
			if (m_weapTouch)
				zym.drawImage(1058, weaponPoX - 8, weaponPoY - 8
						+ m_weapTouchId
						* zym.ToScaled(30));// 绘制点击信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	float xOffB;	
	float xOffS;

	boolean OnClickDownGuanXin(int x, int y) {
		if (m_guanXinFlag) {
			// Slots 0 to 4 form the upper row and 5 to 9 the lower row. A tap with nothing
			// selected selects a non-empty slot. A tap with a selection swaps it with the tapped
			// slot, even an empty or the same one, and clears the selection.
			for (byte i = 0; i < 10; i++) {
				float cardX = 0, cardY = 0;
				
				int i1 = zym.ToScaled(34);// 每行第一张牌与左屏间隔
				if (i > 4) {
					cardX = m_guanXinPoX + i1 + (i - 5) * m_guanXinOff
							+ zym.m_moveOff;
					cardY = m_guanXinPoY + zym.ToScaled(236);
				} else {
					cardX = m_guanXinPoX + i1 + i * m_guanXinOff
							+ zym.m_moveOff;
					cardY = m_guanXinPoY + zym.ToScaled(72);
				}
				
				if (InsideRectangle(x, y, cardX, cardY, cardW, cardH)) {
					zym.pt("i" + i);
					if (m_guanXin[i] != null && m_guanSel == -1) {
						m_guanSelt[i] = true;
						m_guanSel = i;
						zym.pt("m_guanSel" + m_guanSel);
					} else if (m_guanSel != -1) {// 与选中的牌交换
						PlayCard tmp = m_guanXin[m_guanSel];
						m_guanXin[m_guanSel] = m_guanXin[i];
						m_guanXin[i] = tmp;
						m_guanSel = -1;
					}
				}
			}
		}
		// Always false, whatever was hit.
		return false;
	}

	
	short m_guanXinPoX = 66;// 底牌位置
	short m_guanXinPoY = 44;
	short m_guanXinOff = 85;
	
	
	//标志当前为发牌动画中的发牌
	boolean isDealing;			//正在发牌
	int mHnum0;		//发牌前手中拥有的牌数
	ArrayList<PlayCard> mDealCards = new ArrayList<PlayCard>();	//正在发的牌
	int mDealCrtFrm;//当前帧
	
	public void displayHandCards() {
		
		// Any exception aborts the rest of this frame's hand drawing. The next frame starts over.
		try {
			// Rebuilt every frame from the player's list, so m_hand never keeps removed cards.
			m_hand.clear();
 
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				m_hand.add(m_me.m_handCardList.elementAt(i));
			}
			
			float cardx = cardPoX;// 定位屏幕手牌位置
			float cardy = cardPoY;
			
			for (int i = 0; i < m_hand.size(); i++) {
				
				//正在发牌,只显示发牌前的牌
				if(isDealing && i >= mHnum0)
					continue;
				
				PlayCard c = m_hand.get(i);
				
				if (c.m_vis) {// 可见的牌
					if (c.m_isSel) {// 选中牌效果
						c.draw(cardx, cardy - 10);	//画牌，然后画描边
						zym.drawImage(601, (int)(cardx - 6), (int)(cardy - 16));
						
						//画蛊惑所选技能的图标
						if(m_guHuoSpId != 0 && m_me.GetCharacterSpell(81) != null
								&& GetSelectedCharacterSpell() != null){
							//画图标背景
							zym.drawImage(504, cardx, cardy - 10 +
									zym.getMidPosY(122, 504));
							int x = (zym.getWidth(122) - (int)
							(0.7*zym.getWidth(m_guHuoSpId))) / 2;
							int y = (zym.getHeight(122) - (int)
							(0.7*zym.getHeight(m_guHuoSpId))) / 2;
							zym.drawImage(m_guHuoSpId, cardx + x,
									cardy - 10 + y, 0.7f, 0xFF);
						}
						
					} else {
						c.draw(cardx, cardy);
					}
					//不可用的牌加遮罩
					if(timeFlag && !c.m_isLight){
						zym.fillRect(gl, 0xA1000000, cardx, cardy, cardW, cardH);
					}
				}
				if (isSpreading) {
					
					float newOff = 0, oldOff = 0;
					
					if (xOff1 != null && i < xOff1.length)
						newOff = xOff1[i];
					
					if (xOff0 != null && i < xOff0.length)
						oldOff = xOff0[i]; 
					
					// Linear step from old to new offset. For example, old 73, new 43, frame 2: x
					// = -12, so the card advances 61.
					float x = mCrtFrm * (newOff - oldOff) / 5;
					
					cardx += oldOff + x;
				}
				else
				{
					//依次远离或靠近
					if(i >= startId && i <= startId + mCN * 2)
						cardx += xOffB;
					else
						cardx += xOffS;
				}
			}

			//手牌展开动画
			if (isSpreading) {
				//auto stop,ending
				
				mCrtFrm ++;
				// mCrtFrm is incremented before this check, so the spread loop only sees frames 0
				// to 4. The swap then makes xOff0 hold the offsets just reached.
				if(mCrtFrm >= 5){
					mCrtFrm = 0;
					
					isSpreading = false;
					isTapHandCards = false;
					
					float[] temp = xOff0;
					xOff0 = xOff1;
					xOff1 = temp;
				}
			}
			
			if (isDealing) {
				float f = cardPoX;
				float x2 = cardPoX + 
						cardAreaWid - this.cardW;		//发牌的起始位置
				
				//N张发牌，依次向对应的手牌位置移动
				for(int i=0 ; i<mDealCards.size() ; i++){
					float x1 = cardPoX; //初始位置
					//第N张牌计算其对应手牌的位置
					for(int j=0 ; j<mHnum0+i ; j++){
						//对应手牌位置
						if (xOff0 != null) {// 展开显示
							if (j < xOff0.length)
								x1 += xOff0[j];
						} else
							x1 += cardW;
					}
					//当前帧的x坐标=原始坐标+每帧移动的距离*当前帧
					float v = (x1 - x2)/5; //每帧移动的距离
					float x = x2 + v*mDealCrtFrm;
					if(mDealCards.get(i)!=null)
						mDealCards.get(i).draw(x, cardPoY);
				}

				// Post-increment: frames 0 to 5 are drawn before the deal stops, and at frame 5
				// each dealt card sits exactly on its hand slot x1.
				if (mDealCrtFrm++ >= 5) {
					mDealCrtFrm = 0;
					isDealing = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public short cardPoX = 3;
	public short cardPoY = 245;	//手牌位置
	
	float cardAreaWid;		//手牌区宽度
	
	public short headPoX = 366;
	public short headPoY = 245;	//头像位置
	
	boolean m_weapTouch = false;
	int m_weapTouchId = 0;
	
	boolean m_guanSelt[];
	
	byte m_guanSel = -1;
	PlayCard m_guanXin[] = new PlayCard[10];
	boolean m_guanXinFlag = false;	// 观星牌堆显示标志
	
	int mCN = 1;		//点触时展开的牌数
	int startId = 0;
	boolean isSpreading = false;	//正在展开手牌
	float[] xOff0;
	float[] xOff1;
	int mCrtFrm;
	boolean isTapHandCards = false;//是否点触了手牌
	
	Vector<PlayCard> m_hand = new Vector<PlayCard>(); //手牌
	
	public static int m_guHuoSpId = 0;		//蛊惑所选技能的图片id
	
	byte m_statecol = 50;//出牌标识颜色
	boolean m_flagState = false; //出牌标识

	public boolean m_flagText = false;// 等待对话确认标示
	int m_taoAph = 0xFF; //让自己桃的闪烁
	boolean timeFlag = false;

	void displayState() {
			
		if (m_flagState && m_curSeatId == m_mySeat
				&& m_me.m_gameState > 1 && m_me.m_gameState < 7) {// 提示出牌
			// m_statecol counts down once per frame while the text slides right by (40 -
			// m_statecol)/2. At 0 it resets to 40 and clears m_flagState, so each raise of the
			// flag shows the prompt once.
			if (m_statecol > 0) {
				m_statecol--;
				int col = m_statecol * 255 / 40;

				int state = m_me.m_gameState - 2;
				//显示出牌字样
				zym.drawImage(state + 1469, col, 
						(40 - m_statecol) / 2 + 160, 
						sHeight - zym.ToScaled(200));
			} else {
				m_statecol = 40;
				m_flagState = false;
			}
		}
		
		// Players[i] uses PlayersPosX[i] and PlayersPosY[i]. All three arrays have length 7.
		for (int i = 0; i < Players.length; i++) {
			if (Players[i] == null)
				continue;

			if (Players[i].m_flagState&&Players[i].m_gameState > 1 &&
					Players[i].m_gameState < 7) {
				// Same countdown as above but on a 50-frame scale, per player.
				if (Players[i].m_statecol > 0) {
					Players[i].m_statecol--;
					int col = Players[i].m_statecol * 255 / 50;

					int state = Players[i].m_gameState + 1469 - 2;
					zym.drawImage(state, col, PlayersPosX[i] + 
							(50 - Players[i].m_statecol) / 2,
							PlayersPosY[i] + zym.ToScaled(80));
				} else {
					Players[i].m_statecol = 50;
					Players[i].m_flagState = false;
				}
			}
		}

	}
	
	/**
	 * 绘制选择阵营的按钮
	 * @param gl
	 */
	void drawSelectCountry(GL10 gl)
	{
		if(isSelectingCountry && mBtnCountries != null)
			for(cButton btn : mBtnCountries)
				if(btn != null)
					btn.draw(gl);
	}
	
	/**
	 * 选择阵营按钮点击
	 * @param event
	 */
	void touchSelectCountry(MotionEvent event)
	{
		if(isSelectingCountry && mBtnCountries != null){
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				zym.pt("sel country press down");
			else if(event.getAction() == MotionEvent.ACTION_UP)
				zym.pt("sel country press up");
			
			for(int i=0 ; i<mBtnCountries.length ; i++){
				cButton btn = mBtnCountries[i];
				if(btn != null && btn.onTouch(event)){
					// Layout: byte 0 is the seat, bytes 1 and 2 are the character card id as a
					// short, and byte 3 is the 1-based button index.
					byte[] pack = new byte[4];
					pack[0] = m_mySeat;
					zym.insertShortToPack//在包指定位置插入一个Short
					((short) m_me.GetCharacterCard().m_id,
							pack, 1);
					pack[3] = (byte) (i+1);	//发送选择的阵营
					SendPacket(pack, 21256);
					
					// Only the first button that takes the touch sends a packet. Clearing these
					// flags ends the selection and its prompt.
					isSelectingCountry = false;
					m_flagText = false;
					timeFlag = false;
					break;
				}
			}
		}
	}
	
	
	public int m_headBgX;	//头像背景
	public int m_headBgY;


		
	cButton[] mBtnCountries;
	boolean isSelectingCountry;		//正在选择阵营
	
	public static int sHeight;
}

package com.bf.sgs;
import android.view.MotionEvent;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.SpellButtonFromOut;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.util.ArrayList;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;

public class GameTable implements GLSurfaceView.Renderer {

	//--------------------------------------------------------------//
	static byte m_mySeat;                  //自己座位号
	public static Player m_me;             //自己 
	public static byte m_meFigure;
	Vector<MoveCard> showCard;             //展示牌
	MoveCard m_BackCard;                   //移动牌背
	//--------------------------------------------------------------//
	float[] xOff2;
	float xOff;
	public int m_headBgX, m_headBgY;
	public static int sWidth, sHeight;
	//--------------------------------------------------------------//
	String m_myNick = "";             //自己昵称
	public short cardW = 73;
	public short cardH = 103;
	//--------------------------------------------------------------//
	public static Vector<Action> m_actions;      //动作队列
	//--------------------------------------------------------------//
	public static int s_status;
	String[] PlayersNick = { "", "", "", "", "", "", "", "" };
	byte[] PlayersFigure = { -1, -1, -1, -1, -1, -1, -1 };
	static int[] PlayersPosX = { 3, 3, 3, 131, 315, 315, 315 };
	static int[] PlayersPosY = { 138, 70, 2, 2, 2, 70, 138 };	
	static Player[] Players = new Player[7];
	
	int m_scCardW = 75;    //展示牌之间的x距離
	int m_meSpellX, m_meSpellX2;
	short buttonPoy = 238;
	boolean buttonVis = false;      //指定是指技能按钮是否可见
	public short cardPoX = 3;       //指定放置牌的起始点
	public short cardPoY = 245;
	public short headPoX = 366;
	
	static ArrayList<SpellButtonFromOut> mOutSpellBtns;  //技能发动按钮
	static ArrayList<SpellButton> mSpellBtns = new ArrayList<SpellButton>();            //自己方技能按钮
	
	boolean timeFlag = false;
	GL10 gl;
	
	
	void displayOtherFigure(int i) {
		int figX = PlayersPosX[i];
		int figY = PlayersPosY[i] + zym.ToScaled(2);

		// Mode 17 reads PlayersFigure, where -1 draws nothing. The other modes read the player's
		// own m_figure.
		if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
			switch(PlayersFigure[i]){
			case 1:
				zym.drawImage(469, figX, figY);
				break;
			case 2:
				zym.drawImage(473, figX, figY);
				break;
			case 3:
				zym.drawImage(474, figX, figY);
				break;
			case 4:
				zym.drawImage(467, figX, figY);
				break;
			default:
				break;
			}
		}else if(MainActivity.m_CurrentInModeInfo.is3v3()){
			switch(Players[i].m_figure){
			case 1:
				zym.drawImage(472, figX, figY);
				break;
			case 2:
				zym.drawImage(471, figX, figY);
				break;
			case 3:
				zym.drawImage(468, figX, figY);
				break;
			case 4:
				zym.drawImage(470, figX, figY);
				break;
			default:
				break;
			}
		}else{
			// Figure 0 has its own image. Figures from 1 up map to consecutive ids, so figure 3
			// draws 494.
			if (Players[i].m_figure == 0)
			{
				zym.drawImage(466, figX, figY);
			}
			else
				zym.drawImage(492 + Players[i].m_figure - 1, figX, figY);
		}
	}

	void displayMeFigure() {
		int figX = m_headBgX + zym.ToScaled(16);
		int figY = m_headBgY + zym.ToScaled(24);

		// In mode 17 my head always shows an image, falling back to 467 for any other figure.
		if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
			switch(m_meFigure){
			case 1:
				zym.drawImage(469, figX, figY);
				break;
			case 2:
				zym.drawImage(473, figX, figY);
				break;
			case 3:
				zym.drawImage(474, figX, figY);
				break;
			default:
				zym.drawImage(467, figX, figY);
				break;
			}
		}else if(MainActivity.m_CurrentInModeInfo.is3v3()){
			switch(m_meFigure){
			case 1:
				zym.drawImage(472, figX, figY);
				break;
			case 2:
				zym.drawImage(471, figX, figY);
				break;
			case 3:
				zym.drawImage(468, figX, figY);
				break;
			case 4:
				zym.drawImage(470, figX, figY);
				break;
			default:
				break;
			}
		}else{
			zym.drawImage(492 + m_meFigure - 1, figX, figY);
		}
	}
	
	
	void checkTSblink()
	{
		boolean isTSsel = false;
		if (GetSelectHandCardCount() == 1 && GetSelectPlayerCount() == 1)
		{
			PlayCard card = GetSelectedHandCard(1);
			Player p = GetPlayer(GetSelectPlayerSeatId(1));
			Spell wSpell = GetSelectWeapSpell();
			
			if (p!=null && p.IsPlayerStateOpen(4))
			{
				if (card.GetSpellId() == 83){
					isTSsel = true;
				} else if (card.GetSpellId() == 1){
					if(card.m_imgId != 1){
						isTSsel = true;
					} else{
						if(wSpell != null && wSpell.GetSpellId() == 87)
							isTSsel = true;
					}
				}
            }
		}
		// The blink also applies when one player is selected and the latest queued action targets
		// my seat.
		if(GetSelectPlayerCount() == 1 && HasActionSpell(m_actions.size() - 1, 15, 78) && IsTarget(m_actions.size() - 1, m_mySeat)){
			Player p = GetPlayer(GetSelectPlayerSeatId(1));
			if (p!=null && p.IsPlayerStateOpen(4))
				isTSsel = true;
		}
		
		Spell char_spell = GetSelectedCharacterSpell();
		Spell weap_spell = GetSelectWeapSpell();
		
		// A selected character or weapon spell always cancels the blink.
		if(char_spell != null || weap_spell != null)	isTSsel = false;
		
		for (int i = 0; i < 8; ++i)
		{
			Player p = GetPlayer(i);
			
			// Only players with state 4 open are updated. Others keep their previous blink.
			if(p != null && p.IsPlayerStateOpen(4)){
				p.setTSBlink(isTSsel);
			}
		}
	}

	public void setAchiv(String nick, String achvName){
		// A match on my own nick wins, and the other seats are not searched.
		if(m_myNick.equals(nick)){
			if(m_me != null){
				m_me.addAchv(achvName);
			}
		}else{
			for(int i=0; i<PlayersNick.length; i++){
				if(nick != null && nick.equals(PlayersNick[i])&& Players[i]!=null){
					Players[i].addAchv(achvName);
				}
			}	
		}
		
	}
	
	void displayGetBackCard(){
		if(m_BackCard!=null)
			m_BackCard.disPlayCard();
	}
	
	synchronized void displayShowCard()
	{
		if (showCard.size() > 0) {
			byte i = 0;
			for (i = 0; i < showCard.size(); i++) {
				PlayCard p = showCard.elementAt(i).m_card;
				// Entries flagged m_isVis are neither drawn nor aged.
				if (showCard.elementAt(i).m_isVis) continue;
				if (!p.m_back && !showCard.elementAt(i).m_isAph) {
					float cardw = zym.getWidth(122);
					if(cardw > 0){
						float f = cardw / (getTextWidth("aa") * 5);
					}
					float scale = cardw / (getTextWidth("aa") * 4);
					int cardx;
					// x1 moves 2 pixels per frame toward x2. Once it reaches x2 the card is drawn
					// at x2. The darkening and overlay draws below also advance x1, so such cards
					// slide faster.
					if (p.x1 < p.x2)
						p.x1 = cardx = p.x1 + 2;
					else
						cardx = p.x2;
					int cardy = (sHeight - cardH - 60) / 2;
					p.draw(p.m_aph, cardx, cardy);
					
					if(p.charId != -1){
						String name = XmlWarriorHandler.getCharacter(p.charId).getName();
						int x = (int)(cardx + (cardW - getTextWidth(name)*scale)/2);
						int y = (int)(cardy + cardH - 2*scale*getFontHeight() - 10);
						// Alpha goes into the top byte (ARGB), so the caption fades together with
						// the card.
						int textClr = (p.m_aph << 24) | 0xede9cc;
						int borderClr = (p.m_aph << 24) | 0x000000;
						drawBorderString(name, x, y, textClr, borderClr, scale);
					}
					
					if (p.action == 1){
						String dp = "\u5f03\u724c";
						int x = (int)(cardx + (cardW - getTextWidth(dp)*scale)/2);
						int y = (int)(cardy + (cardH - getFontHeight()*scale - 5));
						int textClr = (p.m_aph << 24) | 0xFFFF00;
						int borderClr = (p.m_aph << 24) | 0x3125;
						drawBorderString(dp, x, y, textClr, borderClr, scale);
					}else if(p.action == 2){
						if (p.toCharId != -1){
							String name = "\u5bf9 " + XmlWarriorHandler.getCharacter(p.toCharId).getName();
							int x = (int)(cardx + (cardW - getTextWidth(name)*scale)/2);
							int y = (int)(cardy + (cardH - getFontHeight()*scale - 5));
							int textClr = (p.m_aph << 24) | 0xede9cc;
							int borderClr = (p.m_aph << 24) | 0x000000;
							drawBorderString(name, x, y, textClr, borderClr, scale);
						}
					}else if(p.action == 3){
						String spellName = SpellDatParser.getSpell(p.spellId).GetName();
						int x = (int)(cardx + (cardW - getTextWidth(spellName)*scale)/2);
						int y = (int)(cardy + (cardH - getFontHeight()*scale - 5));
						int textClr = (p.m_aph << 24) | 0xFFFF00;
						int borderClr = (p.m_aph << 24) | 0x3125;
						drawBorderString(spellName, x, y, textClr, borderClr, scale);
					}

					if (p.m_isDark && p.m_time > 10)				
						zym.fillRect(gl, 0x61000000, p.x1 < p.x2?(float)(p.x1 += 2):p.x2, (sHeight - cardH - 60)/2, cardW, cardH);  //变黑

					if (p.spellId == 81 && p.m_ghId != 0)
					{
						int m_aph = p.m_aph;

						int i2;
						
						if (p.x1 < p.x2)
							p.x1 = i2 = p.x1 + 2;
						else
							i2 = p.x2;
						
						zym.drawImage(504, m_aph,
								i2, ((sHeight - cardH - 60)/2) + zym.getMidPosY(122, 504));
						
						
						// The overlay is shrunk to 70% and centred on image 122. A width of 80
						// becomes 56, and on a 100-wide face that leaves px = 22.
						int ghimgW = (int) (0.7 * zym.getWidth(p.m_ghId)); //缩小后宽度
						int ghimgH = (int) (0.7 * zym.getHeight(p.m_ghId));
						
						int px = (zym.getWidth(122) - ghimgW) / 2;  //居中对齐
						int py = (zym.getHeight(122) - ghimgH) / 2;
						
						zym.drawImage(p.m_ghId, p.x1 < p.x2?(float)(p.x1 += 2):(p.x2 + px), ((sHeight - cardH - 60)/2) + py, 0.7f, p.m_aph);
					}

				}
				// The countdown runs only after something sets m_timeFlag, because AddShowCard
				// clears it. Over the last 10 ticks alpha drops 25 per tick, so 255 ends at 5
				// before the card is removed.
				if (p.m_timeFlag) {
					if (p.m_time > 0) {
						if (p.m_time <= 10)
							p.m_aph -= 25;
						p.m_time--;
					} else {
						p.action = 0;
						p.charId = 0;
						p.m_isDark = false;
					}
				}
			}
			
			for (i = 0; i < showCard.size(); i++) {
				if (showCard.elementAt(i).m_card.m_time <= 0) {
					showCard.remove(i);
					byte k = 0;					
					for (byte j = (byte) (showCard.size() - 1); j >= 0; j--) {						
						// After a removal the remaining cards are re-spread from the highest index
						// down, so the newest card takes the leftmost slot. With sWidth 800, three
						// cards left, spacing 75 and cardW 73, the slots start at (800 - 150 -
						// 73)/2 = 288, giving 288, 363 and 438.
						showCard.elementAt(j).m_card.x2 = (sWidth - (showCard.size() - 1) * m_scCardW - cardW)/2 + (m_scCardW * k++);
					}
				}
			}
		}
	}

	void setShowCardOff()
	{
		if (s_status == 4)
		{
			// Spacing shrinks only when the row would spill past the two side margins, each as
			// wide as image 491; otherwise it resets to the scaled 75. Outside status 4 the
			// previous spacing is kept.
			if (showCard.size() * zym.ToScaled(75) > sWidth - 10 - zym.getWidth(491) * 2)
				m_scCardW = (short) ((sWidth - 10 - zym.getWidth(491) * 2 - cardW) / (showCard.size()) - 1);
			else
				m_scCardW = zym.ToScaled(75);
		}
	}

	synchronized void AddShowCard(PlayCard card)
	{
		// Time is added, not set, so showing the same card again extends how long it stays.
		card.m_time += 40;
		card.m_aph = 255;
		card.m_timeFlag = false;
		card.m_isDark = false;
		card.m_vis = true;
		
		MoveCard m = new MoveCard();
		m.add(card);
		m.m_isVis = false;		//现在一律为false
		showCard.add(m);
		
		byte k = 0;
		for (byte i = (byte) (showCard.size() - 1); i >= 0; i--) {
			setShowCardOff();
			PlayCard p = showCard.elementAt(i).m_card;
			zym.pt("p.m_card.x1"+p.x1);
			if (p == card) {
				// Newest card first: k is 0 for the last element. With sWidth 800, two cards and
				// spacing 75, the new card goes to 325 and the older one to 400. Only the added
				// card jumps to x1; the others slide toward their new x2.
				p.x1 = (sWidth - (showCard.size())*m_scCardW)/2 + (m_scCardW * k);
			}
			showCard.elementAt(i).m_card.x2 = (sWidth - (showCard.size())*m_scCardW)/2 + (m_scCardW * k);
			k++;
		}
	}
	
	void displayMoveCard2(){//显示展示牌的移动
		for (byte i = 0; i < showCard.size(); i++) {
			MoveCard m_mc = showCard.get(i);
			m_mc.disPlayCard2();
		}	
	}

	synchronized void replaceShowCard(int id, PlayCard card2){  //身份不明确牌的替换
		for(byte j = 0; j < showCard.size(); j++) {
			if (j < showCard.size() &&  showCard.get(j).m_card.GetCardId() == id) {
				// Every shown card with this id is replaced. The new card keeps the old position
				// and timing reset, and the old overlay wins when it is set.
				card2.m_time += 40;
				card2.m_aph = 255;
				card2.m_timeFlag = false;
				card2.m_isDark = false;
				card2.m_vis = true;
				card2.x1 = showCard.get(j).m_card.x1;
				card2.x2 = showCard.get(j).m_card.x2;
				if(showCard.get(j).m_card.m_ghId != 0){
					card2.m_ghId = showCard.get(j).m_card.m_ghId;
				}
				showCard.get(j).m_card = card2;
			}
		}		
	}
	
	/**
	 * seat为发放牌的玩家座位号，用于计算飞牌起点，seat为-1时不设置起点
	 */
	synchronized void AddShowCard(PlayCard card[], int seat)			// 一个动作可有多张牌 
	{
		// If any card of the batch is already on show, the whole batch is ignored. An exception in
		// this check is only logged and adding goes on.
		try {
			for (byte i = 0; i < card.length; i++)
				for (byte j = 0; j < showCard.size(); j++) {
					if (j < showCard.size() && showCard.get(j).m_card == card[i]) return;
				}
		} catch (Exception e) {
			zym.pt("out array");
		}
		for (byte i = 0; i < card.length; i++) {
			card[i].m_time += 40;
			card[i].m_aph = 255;
			card[i].m_timeFlag = false;
			card[i].m_isDark = false;
			// Only cards without a source seat are visible at once. Flying cards start hidden.
			card[i].m_vis = seat == -1;
			
			MoveCard m = new MoveCard();
			m.add(card[i]);

			if (seat != -1)				// 非默认展示牌，设置飞牌起源
			if (seat == m_me.m_seatId) {
				m.setSrcX(getMeHandCardPos(card[i])[0]);
				m.setSrcY(cardPoY);
			} else {
				int s = switchSeat(seat);
				m.setSrcX(PlayersPosX[s] + 16);
				m.setSrcY(PlayersPosY[s] + 16);
			}
			showCard.add(m);
		}
		
		byte k = 0;
		for (byte i = (byte) (showCard.size() - 1); i >= 0; i--) {
			setShowCardOff();
			MoveCard m_mc = showCard.get(i);
			if(m_mc==null)
				break;
			zym.pt("m_mc.m_card.x1"+m_mc.m_card.x1);
			for (byte j = 0; j < card.length; j++)
				
				if (m_mc.m_card == card[j]) {
					m_mc.m_card.x1 = (sWidth - (showCard.size())*m_scCardW)/2 + (m_scCardW * k);
					
					// The flight ends at the card's final slot, at the same y displayShowCard
					// draws it.
					m_mc.decX = m_mc.m_card.x1;
					m_mc.decY = (sHeight - cardH - 60)/2;
					
					if (seat != -1){
						if (seat == m_me.m_seatId)
							m_mc.setMeSpd();
						else
							m_mc.setOtherSpd();
					}
						
				}
			showCard.elementAt(i).m_card.x2 = (sWidth - (showCard.size())*m_scCardW)/2 + (m_scCardW * k);
			k++;
		}
	}

	synchronized int[] getMeHandCardPos(PlayCard c)
	{
		int[] p = new int[2];
		// If c is not in the hand, k stays -1 and the start of the hand is returned. Each step
		// adds the per-card offset, or xOff past the end of xOff2, and the int sum truncates every
		// float. With xOff2 {30,30}, xOff 20 and k 3, the result is cardPoX + 80.
		int k = -1;
		byte i = 0;
		while (i < m_me.m_handCardList.size()){
			if (m_me.m_handCardList.elementAt(i)== c)
			k = i;
			i++;
		}

		int l = 0;
		for (i = 0; i < k; i++)
		{
			if (xOff2 == null || i >= xOff2.length)
			l += xOff;
			else
			l += xOff2[i];
		}

		p[0] = cardPoX + l;
		p[1] = cardPoY;

		return p;
	}

	PlayCard getMeHandCard(PlayCard c){
		for (byte i = 0; i < m_me.m_handCardList.size(); i++)
			if (m_me.m_handCardList.elementAt(i) == c)
				return m_me.m_handCardList.elementAt(i);
		return null;
	}
	
	/***
	* 增加技能发动按钮的本回合使用次数
	*/
	public void addUsedTimesForSpellBtnsFromOut(int spellId){
		if(mOutSpellBtns != null){
			for (SpellButtonFromOut btn : mOutSpellBtns) {
				if(btn != null && btn.getSpellId() == spellId){
					int times = btn.getUsedTimesPerRound() + 1;

					btn.setUsedTimesPerRound(times);
				}
			}
		}
	}
	
	/***
	 * 清理
	 */
	public void clearUsedTimesForSpellBtnsFromOut(){
		if(mOutSpellBtns != null){
			for (SpellButtonFromOut btn : mOutSpellBtns) {
				if(btn != null){
					btn.setUsedTimesPerRound(0);
				}
			}
		}
	}
	
	public void appendNewOutSpellButton(int objSeat, int spellId){
		if(mOutSpellBtns == null)
			mOutSpellBtns = new ArrayList<SpellButtonFromOut>();
		
		//检查该按钮是否已添加
		for (SpellButtonFromOut btn : mOutSpellBtns) {
			if(btn != null){
				if(btn.getObjSeat() == objSeat
					&& btn.getSpellId() == spellId)
					return;
			}
		}
		
		SpellButtonFromOut btn = new SpellButtonFromOut(objSeat, spellId);
		int x = sWidth - zym.getHeight(491) * 2 - btn.width(); 
		// Buttons stack upward from buttonPoy: the nth sits at buttonPoy - n*(height + 10). With a
		// height of 40 that is 188, then 138.
		int y = buttonPoy - (mOutSpellBtns.size()+1) * (btn.height() + 10);
		btn.setPos(x, y);
		
		mOutSpellBtns.add(btn);
	}
	
	public void clearOutSpellBtns(){
		if(mOutSpellBtns != null)
			mOutSpellBtns.clear();
	}
	
	//渲染
	public void drawSpellBtnsFromOut(){
		try {
			// Buttons are drawn only while timeFlag is set, but touches are handled either way.
			if(mOutSpellBtns != null && timeFlag){
				for (SpellButtonFromOut btn : mOutSpellBtns) {
					if(btn != null){
						btn.draw(gl);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 按钮的touch事件处理
	public void onTouchSpellBtnsFromOut(MotionEvent event){
		try {
			if(mOutSpellBtns != null){
				for (SpellButtonFromOut btn : mOutSpellBtns) {
					if(btn != null){
						btn.onTouch(event);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setOutSpellLight(){
		if(mOutSpellBtns != null){
			for (SpellButtonFromOut btn : mOutSpellBtns) {
				if(btn != null){
					btn.setLight();
				}
			}
		}
	}
	
	/***
	 * 构建spellBtn
	 */
	public void constructSpellButtons(CharacterCard cCard){
		// Cleared first so the previous character's buttons never survive a rebuild.
		mSpellBtns.clear();
		
		if(cCard != null && cCard.m_spell != null){
			for (Spell sp : cCard.m_spell) {
				if(sp != null ){
					mSpellBtns.add(new SpellButton(sp, this));
				}
			}
		}
	}
	
	public void appendNewSpellButton(int spellId){
		if(mSpellBtns != null){
			// A spell already having a button is not added again.
			for (SpellButton btn : mSpellBtns) {
				if(btn != null && btn.mSpell != null){
					if(btn.mSpell.GetSpellId() == spellId)
						return;
				}
			}
			
			Spell spell = SpellDatParser.getSpell(spellId);
			mSpellBtns.add(new SpellButton(spell, this));
		}
	}
	
	static void setSpellStateById(int spellId, int state){
		if(mSpellBtns == null)	return;
		// States outside 0..2 are ignored.
		if(state < 0 || state > 2)	return;
		
		for (SpellButton btn : mSpellBtns) {
			if(btn != null){
				if(btn.mSpell.m_id == spellId){
					btn.setState(state);
				}
			}
		}
	}
	
	static void setSpellLight(){
		if(mSpellBtns != null){
			for (SpellButton btn : mSpellBtns) {
				if(btn != null){
					btn.setLight();
				}
			}
		}
	}
	
	static void setSpellBtnsInvisible(){
		if(mSpellBtns != null){
			for (SpellButton btn : mSpellBtns) {
				if(btn != null){
					btn.setVisible(false);
				}
			}
		}
	}
	
	static void setSpellVisBySpellId(int spellId, boolean vis){
		if(mSpellBtns != null){
			for (SpellButton btn : mSpellBtns) {
				if(btn != null && btn.mSpell != null){
					if(btn.mSpell.m_id == spellId){
						btn.setVisible(vis);
						// Only the first matching button is changed. setSpellStateById changes
						// every match.
						break;
					}
				}
			}
		}
	}
	
	/** 按钮按下，选中为true， spellId为-1用来检查是否有技能按下 */
	public static boolean isSpellBtnSelected(int spellId){
		boolean flag = false;
		if(mSpellBtns != null){
			// A negative id asks whether any button is selected. Otherwise the first match
			// decides, and no match gives false.
			if(spellId < 0){
				for (SpellButton btn : mSpellBtns) {
					if(btn != null && btn.isSelected()){
						return true;
					}
				}
			}else{
				for (SpellButton btn : mSpellBtns) {
					if(btn != null && btn.mSpell != null){
						if(btn.mSpell.GetSpellId() == spellId){
							flag = btn.isSelected();
							break;
						}
					}
				}
			}
		}
		return flag;
	}
	
	//显示我方玩家技能	
	void displayMeSpell()
	{
		if (m_me == null) return;
		if (m_me.GetCharacterCard() == null) return;
		
		if(!buttonVis){			//没有按钮（只显示文字）
			displayMeSpellFont();
			return;
		}

		
		m_meSpellX = m_headBgX + zym.ToScaled(4);
		m_meSpellX2 = m_headBgX + zym.ToScaled(58);
	
		
		int spellX = headPoX;
		int spellY = m_headBgY + zym.ToScaled(73);
		
		//过滤需要隐藏的技能按钮，用于动态渲染技能
		ArrayList<SpellButton> spellsWithBtn = new ArrayList<SpellButton>();
		for (SpellButton btn : mSpellBtns) {
			if(btn != null && btn.mSpell != null){
				if(btn.mVisible &&  btn.mSpell.m_ImgId != 0){
					if(btn.mSpell.m_id == 31){
						// This image id is rewritten on every draw from my state 8.
						btn.mSpell.m_ImgId = m_me.IsPlayerStateOpen(8) ? 1001 : 1004;
					}
					spellsWithBtn.add(btn);
				}
			}
		}
		
		//渲染技能
		int cnt = spellsWithBtn.size();
		int WIDTH = zym.getWidth(662);
		// With several buttons the row is widened by 10 and shifted left by half that. Each button
		// is centred in one of cnt equal slots: with WIDTH 110 and two buttons, the centres fall
		// at 27 and 82 from spellX.
		if(cnt > 1){
			int offset = zym.ToScaled(10);
			WIDTH = WIDTH + offset;
			spellX = spellX - offset/2;		
		}
		

		for (int i=0; i<cnt; i++) {
			SpellButton btn = spellsWithBtn.get(i);
			int x = (2*i + 1) * WIDTH / (2*cnt) + spellX - (btn.getWidth()/2);
			btn.setPos(x, spellY);
			btn.draw();
		}
		
		// When no button has an image the spells fall back to text.
		if(spellsWithBtn.size() <= 0)
			displayMeSpellFont();
		
	}
}

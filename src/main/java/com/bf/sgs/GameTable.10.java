package com.bf.sgs;

import android.util.Log;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.MoveHead;
import java.util.ArrayList;
import java.util.Vector;

// Touch input for the weapon slots, spell buttons and spell dialogs, fan-jian and guan-xin
// choices, the buqu card picker, and the 1v1 character selection view.
public class GameTable implements GLSurfaceView.Renderer  {

	
	public static short weaponPoX = 6;
	public static short weaponPoY = 209;
	public static Player m_me = null;
	static byte m_mySeat = 0;
	Player d_spellPlayer;
	static PlayCard[] m_otherCardList;
	PlayCard[] d_spellequipHand;
	MoveHead[] mHead;
	int m_spellFont;
	
	 static ArrayList<SpellButton> mSpellBtns =  
		    new ArrayList<SpellButton>() ;  
	
	boolean m_weapTouch = false;
	int m_weapTouchId = 0;
	
	boolean OnClickDownWeapon(int x,int y)
	{
		int off = zym.getHeight(499);		
		// The four slot rows are spaced off apart and map, top to bottom, to equipment types 3, 4,
		// 6 and 5. A row only registers when the player holds a card of its type.
		if (InsideRectangle(x, y, zym.m_moveOff+weaponPoX, weaponPoY, zym.ToScaled(118), zym.ToScaled(25)))
		{
			for (int j = 0; j < m_me.m_equipCardList.size(); j++) {
				if(m_me.m_equipCardList.elementAt(j).type == 3)
				{
					m_weapTouchId = 0;
					m_weapTouch = true;
				}
			}
		}
		if (InsideRectangle(x, y, zym.m_moveOff+weaponPoX, weaponPoY+off*1, zym.ToScaled(118), zym.ToScaled(25)))
		{
			for (int j = 0; j < m_me.m_equipCardList.size(); j++) {
				if(m_me.m_equipCardList.elementAt(j).type == 4)
				{
					m_weapTouchId = 1;
					m_weapTouch = true;
				}
			}
		}
		if (InsideRectangle(x, y, zym.m_moveOff + weaponPoX, weaponPoY+off*2, zym.ToScaled(118), zym.ToScaled(25)))
		{
			for (int j = 0; j < m_me.m_equipCardList.size(); j++) {
				if(m_me.m_equipCardList.elementAt(j).type == 6)
				{
					m_weapTouchId = 2;
					m_weapTouch = true;
				}
			}
		}
		if (InsideRectangle(x, y, zym.m_moveOff + weaponPoX, weaponPoY+off*3, zym.ToScaled(118), zym.ToScaled(25)))
		{
			for (int j = 0; j < m_me.m_equipCardList.size(); j++) {
				if(m_me.m_equipCardList.elementAt(j).type == 5)
				{
					m_weapTouchId = 3;
					m_weapTouch = true;
				}
			}
		}
		// Always returns false; only m_weapTouch and m_weapTouchId record the hit.
		return false;
	}
	
	boolean OnClickDownSpellButton(int x,int y){
		if ((m_me != null) &&
				(m_me.m_characterCard != null))
		{
			if(mSpellBtns != null)
			{
				for(SpellButton sp:mSpellBtns){
					if(sp != null)
					{
						sp.doActionDown(x, y);
					}
				}
			}
		}
		return false;
	}
	
	boolean OnMoveSpellButton(int x,int y){
		return false;
	}
	
	
	boolean OnClickUpSpellButton(int x,int y){
		if ((m_me != null) &&
				(m_me.m_characterCard != null)){
			if(mSpellBtns != null)
			{
				SpellButton tmp = null;
				for(SpellButton sp:mSpellBtns){
					// When several buttons accept the release, the last one in the list wins.
					if(sp != null && sp.doActionUp(x, y) ){
						tmp  = sp;
					}					
				}
				if(tmp != null){
					// reset any other pressed button, then replay the click on the selected one
					boolean flag = false;
					for(SpellButton sp:mSpellBtns){
						if((tmp != sp) && (sp != null) && (sp.getState()!=0) ){
							sp.setState(0);
							flag = true;
						}
					}
					// The replay only happens when another button had to be reset, so a plain
					// click is not handled twice.
					if(flag){
						tmp.doActionDown(x, y);
						tmp.doActionUp(x, y);
					}					
				}
			}					
		}
		return false;
	}
	
	
	byte buQudisCardCount;
	Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();
	
		
	public short cardW = 73;
	public short cardH = 103;
	byte m_guanXinCnt;
	PlayCard[] m_guanXin = new PlayCard[10];
	boolean m_guanXinFlag = false;
	byte m_guanXinType = 0;
	
	Player[] meSelChar = new Player[8];
	Player[] orderChar = new Player[3];
	boolean[] meSelVis = new boolean[8];
	boolean m_setOrder = false;
	boolean m_setFigure = false;
	int vs1SelCharX;
	int vs1SelCharY;
	int vs1ListX;
	int vs1ListY;
	int vs1SelFigX;
	int vs1SelFigY;
	int vs1SelMeX;
	int vs1SelMeY;
	int vs1CharW;
	int vs1CharH;
	int vs1SelOff = 78;
	byte m_selCharNum = 5;
	short selCardId;
	
	boolean m_flagBQ = false;
	boolean m_flagBQ2 = false;
	int buQuposX = 67;
	int buQuposY = 6;
	
	Button b_buquCancel;
	Button b_buquEnter;
	Button b_buquIcon;
	Button b_guanXin;
	
	boolean m_fanJianFlag = false;
	short m_fanJianX = 30;
	short m_fanJianY = 40;
	short m_fanJianClor;
	
	boolean m_flagWgfd = false;
	short wgfdPosX = 67;
	short wgfdPosY = 22;
	short[] wgfdX = new short[]{50,122,194,266,50,122,194,266};
	short[] wgfdY = new short[]{45,45,45,45,150,150,150,150};

	short spellPosX = 67;
	short spellPosY = 22;
	short spellOff = 150;
	byte d_spellHandSel = -1;
	byte d_spellEquipSel = -1;
	byte d_spellJudgeSel = -1;
	int d_spellId = 0;
	byte d_spellhandCount = 0;
	byte d_spellequipCount = 0;
	boolean m_flagSpell = false;
	
	boolean OnClickDownSpellDialog(int x,int y)
	{
		if (m_flagSpell)
		{
			int off;
			if(d_spellhandCount > 6)
			{
				// More than six cards are overlapped to fit a scaled 480-wide strip. For example,
				// 9 cards of width 73 at scale 480 give (480-73)/8 = 50, so the last card starts
				// at 400. The divisor is at least 6 here, never zero.
				off = (zym.ToScaled(480) - cardW)/(d_spellhandCount - 1);
			}
			else
			{
				off = cardW;
			}
			// Where overlapping cards share a point, the loop leaves the highest matching index
			// selected.
			for (byte i = 0; i < d_spellhandCount; ++i) {
				if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+30+i*off, spellPosY+40, cardW, cardH))
				{
					zym.pt("touch sel"+i);
					d_spellHandSel = i;
				}
			}
			
			for (byte i = 0; i < d_spellequipCount; ++i) {
				if (InsideRectangle(x, y,zym.m_moveOff+spellPosX+30+cardW*i, spellPosY+spellOff, cardW, cardH))
				{
					d_spellEquipSel = i;
					zym.pt("zhuangbei select succ1");
				}
			}
			
			for (byte i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); ++i) {
				if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+zym.ToScaled(350)+cardW*i, spellPosY+spellOff, cardW, cardH))
				{
					d_spellJudgeSel = i;
					zym.pt("wugufengdeng send succ");
				}
			}
		}
		
		return false;
	}
	
	boolean OnClickUpSpellDialog(int x,int y)
	{
		if (m_flagSpell)
		{
			short m_isSelSpell = 4;
			if (m_spellFont == 409)
			{
				m_isSelSpell = 44;
			}
			// d_spellId 5 hides hand cards from selection, 1 hides equipment and judge cards, and
			// 2 hides judge cards only.
			if (d_spellId != 5)
			{
				int off;
				if(d_spellhandCount > 6)
				{
					off = (zym.ToScaled(480) - cardW)/(d_spellhandCount - 1);
				}
				else
				{
					off = cardW;
				}
				for (int i = 0; i < d_spellhandCount; ++i) {
					if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+30+i*off, spellPosY+40, cardW, cardH))
					{
						zym.pt("touch sel"+i);
						// A hand pick sends card id 0 rather than the touched card. The kind is 44
						// when m_spellFont is 409 and 4 otherwise.
						SendSelHandCard(m_isSelSpell, (short) 0);
						m_flagSpell = false;
					}
				}
			}
			if (d_spellId != 1)
			{
				int off = cardW;
				for (int i = 0; i < d_spellequipCount; ++i) {
					if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+30+i*off, spellPosY+spellOff, cardW, cardH))
					{
						SendSelHandCard((short)4, (short)d_spellequipHand[i].GetCardId());
						// For d_spellId 5 the dialog stays open after an equipment pick unless
						// that card's type is 5 or 6.
						if (d_spellId != 5)
						{
							m_flagSpell = false;
						}
						else if (d_spellequipHand[i].GetType() == 5 || d_spellequipHand[i].GetType() == 6)
						{
							m_flagSpell = false;
						}
						d_spellEquipSel = -1;
					}				
				}
				if (d_spellId != 2)
				{
					for (int i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); ++i) {
						if (InsideRectangle(x, y, zym.m_moveOff+spellPosX+zym.ToScaled(350)+cardW*i, spellPosY+spellOff, cardW, cardH))
						{
							SendSelHandCard((short)4, (short)d_spellPlayer.m_needJudgeCardList.elementAt(i).pJudgeCard.GetCardId());
							// Dropped from the local list so the same judge card is not offered
							// again.
							d_spellPlayer.m_needJudgeCardList.removeElementAt(i);
							m_flagSpell = false;
							d_spellJudgeSel = -1;
						}
					}
				}
			}		
		}
		return false;
	}
	
	
	public short cardOff = 48;
	public boolean m_flagText = false;
	boolean OnClickUpFanJian(int x,int y)
	{
		if (m_fanJianFlag)
		{
			for (byte i = 0; i < 4; i++) {
				if (InsideRectangle(x, y, zym.m_moveOff + m_fanJianX + 45 + zym.ToScaled(120)*i, m_fanJianY + 40, zym.ToScaled(80), zym.ToScaled(48)))
				{
					// Stores 1 to 4, the button index plus one, before send(21220).
					m_fanJianClor = (short)(i + 1);
					send(21220);
					m_flagText = false;
				}
			}
		}
		
		return false;
		
	}
	
	boolean OnClickUpGuanXin(int x,int y)
	{
		if (!m_guanXinFlag)return false;
		if (b_guanXin.isTouch(x, y))
		{				
			b_guanXin.frameId = 0;
			MsgMoveCard msg = new MsgMoveCard();
			msg.fromZone = 8;
			msg.toZone = 1;
			msg.fromId = 35;
			msg.toId = 0;
			msg.srcSeatId = m_mySeat;
			if (m_guanXinType == 0)
			{
				msg.spellId = 35;
			}
			else
			{
				msg.spellId = 410;
			}
			// One more than m_guanXinCnt because a single 0 separator is packed between the two
			// groups of cards. The number of non-null m_guanXin slots must equal m_guanXinCnt, or
			// data ends up over- or under-filled.
			msg.cardCnt = (short)(m_guanXinCnt + 1);
			msg.dataCnt = (short)(m_guanXinCnt + 1);
			msg.data = new short[msg.dataCnt];
			int j = 0;
			for (int i = 0; i < 10; i++) {
				if (m_guanXin[i] != null)
				{
					msg.data[j] = (short)m_guanXin[i].GetCardId();
					j++;
				}
				// Type 0 puts the separator after slot 4, so slots 0-4 come before it and 5-9
				// after. Any other type puts it after slot 2.
				if (m_guanXinType == 0)
				{
					if (i == 4)
					{
						msg.data[j] = (short)0;
						j++;
					}
				}
				else
				{
					if(i == 2)
					{
						msg.data[j] = (short)0;
						j++;
					}
				}				
			}
			// Sized as 15 header bytes (four single bytes, two zero shorts, the seat byte, then
			// spell id, card count and data count as shorts) plus two bytes per data entry. With
			// m_guanXinCnt 5 that is 6 entries and 27 bytes.
			byte[] p = new byte[15+msg.dataCnt*2];
			int index = 0;
			p[(int) index++] = msg.fromZone;
			p[(int) index++] = msg.toZone;
			p[(int) index++] = msg.fromId;
			p[(int) index++] = msg.toId;		
			// two zero shorts, then the source seat as a single byte
			index = (int) zym.insertShortToPack((short) 0, p, index);
			index = (int) zym.insertShortToPack((short) 0, p, index);
			p[(int) index++] = msg.srcSeatId;
			index = (int) zym.insertShortToPack(msg.spellId, p, index);
			index = (int) zym.insertShortToPack(msg.cardCnt, p, index);
			index = (int) zym.insertShortToPack(msg.dataCnt, p, index);
			zym.insertShortArray(msg.data, p, index);
			SendPacket(p, 21209);

			for (byte i = 0; i < p.length; i++) {
				zym.pt(i+":"+ (int)p[i]);
			}
			return true;
		}
		return false;
	}
	
	boolean OnClickUpWgfd(int x,int y)
	{
		if (m_flagWgfd)
		{
			for (int i = 0; i < m_otherCardList.length; i++)
			{
				if (InsideRectangle(x, y, zym.m_moveOff+wgfdPosX+zym.ToScaled(wgfdX[i]), wgfdPosY+zym.ToScaled(wgfdY[i]), cardW, cardH))
				{
					// Only lit cards can be picked. The eight wgfdX/wgfdY entries give two rows of
					// four positions.
					if ( m_otherCardList[i] != null && m_otherCardList[i].m_isLight)
					{
						SendSelHandCard((short)6, (short)m_otherCardList[i].GetCardId());
					}
				}
			}
		}
		return false;
	}
	
	boolean OnClickUpBuQu(int x,int y)
	{
		if (m_flagBQ)
		{
			if (b_buquEnter.isTouch(x, y))
			{
				// frameId 1 means the press started on this button in OnClickDownBuQu; otherwise
				// the release does nothing.
				if (b_buquEnter.frameId == 1)
				{
					int selCount = 0;
					for (byte i = 0; i < BuQuCardList.size(); i++) {
						if (BuQuCardList.elementAt(i).m_isSel)
						{
							m_otherCardList[selCount] = BuQuCardList.elementAt(i);
							selCount++;
						}
					}
					// Sends only when exactly buQudisCardCount cards are selected. Otherwise the
					// button returns to frame 0 so it can be pressed again.
					if (selCount == buQudisCardCount)
					{
						// Padded with -1 beyond the selected count, but only the first
						// buQudisCardCount entries reach the message.
						short[] cardId = new short[20];
						for (byte i = 0; i < 20; i++) {
							if (i < buQudisCardCount)
							{
								cardId[i] = (short)m_otherCardList[i].GetCardId();
							}
							else
							{
								cardId[i] = -1;
							}
						}
						MsgMoveCard msg = new MsgMoveCard();
						msg.fromId = m_mySeat;
						msg.toId = m_mySeat;
						msg.srcSeatId = m_mySeat;
						msg.spellId = 77;
						msg.cardCnt = (short)buQudisCardCount;
						msg.dataCnt = (short)buQudisCardCount;
						msg.data = new short[buQudisCardCount];
						for (byte i = 0; i < buQudisCardCount; i++) {
							msg.data[i] = cardId[i];
						}
						SendMoveCard(msg);
						// Frame 2 locks the picker, because OnClickDownBuQu only toggles cards and
						// arms the button while frameId is 0.
						b_buquEnter.frameId = 2;
						return true;
					}
					b_buquEnter.frameId = 0;
				}
				return true;
			}
			if (b_buquCancel.isTouch(x, y))
			{
				zym.pt("buqu");
				if (b_buquCancel.frameId == 1) b_buquCancel.frameId = 0;
				
				// Cancel closes the picker without sending anything, and the selection marks stay
				// on the cards.
				m_flagBQ = false;
				return true;
			}
		}
		if (m_flagBQ2)
		{
			if (b_buquIcon.isTouch(x, y))
			{
				if (b_buquIcon.frameId == 1)
				{
					b_buquIcon.frameId = 0;
					// A completed tap on the icon toggles the picker open or closed.
					m_flagBQ = !m_flagBQ;
				}
			}
		}
		
		return false;
	}
	
	boolean OnClickDowenTestSel(int x,int y)
	{
		return false;
	}
	
	boolean OnClickUp1vs1SelectView(int x,int y)
	{
		if (m_setFigure)
		{
			// Both buttons send the same single 0 byte with code 21242.
			if (InsideRectangle(x, y, vs1SelFigX, vs1SelFigY, zym.getWidth(3), zym.getHeight(3)))
			{
				byte[] p = new byte[]{0};
				SendPacket(p, 21242);
				return true;
			}
			else if (InsideRectangle(x, y, vs1SelFigX+50+zym.getWidth(3), vs1SelFigY, zym.getWidth(3), zym.getHeight(3)))
			{
				byte[] p = new byte[]{0};
				SendPacket(p, 21242);
				return true;
			}
		}
		
		if (!m_setOrder)
		{
			for (byte i = 0; i < m_selCharNum; i++) {
				// Top-row picks send index i and bottom-row picks send m_selCharNum + i. selCardId
				// is -1 again once send(21225) returns.
				if (InsideRectangle(x, y, vs1SelCharX + zym.ToScaled(16)+(vs1SelOff*i), vs1SelCharY + 16, vs1CharW, vs1CharH))
				{
					selCardId = (short)i;
					send(21225);
					selCardId = -1;
				}
			}
			for (byte i = 0; i < m_selCharNum; i++) {
				if (InsideRectangle(x, y, vs1SelCharX + zym.ToScaled(16)+(vs1SelOff*i), vs1SelCharY + zym.ToScaled(94), vs1CharW, vs1CharH))
				{
					selCardId = (short)(m_selCharNum + i);
					send(21225);
					selCardId = -1;
				}
			}
		}
		if (m_setOrder)
		{
			for (byte i = 0; i < m_selCharNum; i++) {
				if (InsideRectangle(x, y, vs1SelMeX + (vs1SelOff*i) , vs1SelMeY, vs1CharW, vs1CharH))
				{
					// A visible own pick either swaps with the selected order slot or moves into
					// the first empty one. Moving hides it in the row and animates its head to the
					// slot.
					if ((meSelChar[i] != null) && meSelVis[i])
					{
						for (byte j = 0; j < m_selCharNum; j++) {
							if ((meSelChar[j] != null) && meSelVis[j])
							{
								meSelChar[j].m_isSel = false;
							}
						}
						int tmp = -1;
						for (byte j = 0; j < 3; j++) {
							if ((orderChar[j]!=null) && orderChar[j].m_isSel)
							{
								tmp = j;
							}
						}
						if (tmp == -1)
						{
							for (byte k = 0; k < 3; k++) {
								if (orderChar[k] == null)
								{
									orderChar[k] = meSelChar[i];
									meSelChar[i].m_isSel = false;
									meSelVis[i] = false;
									orderChar[k].m_isSel = false;
									orderChar[k].m_isActive = false;
									mHead[i].m_player = orderChar[k];
									mHead[i].setSrcPos(vs1SelMeX+(vs1SelOff*i), vs1SelMeY);
									mHead[i].setDecPos(vs1ListX + zym.ToScaled(98)*k+zym.ToScaled(23), vs1ListY + zym.ToScaled(21));
									mHead[i].setMeSpd(orderChar[k].m_characterCard.mHeadImgId_other);
									zym.pt("kkkkkkk");
									return true;
								}
							}
						}
						else
						{
							Player tmp2 = meSelChar[i];
							meSelChar[i] = orderChar[tmp];
							orderChar[tmp] = tmp2;
							orderChar[tmp].m_isSel = false;
							meSelChar[i].m_isSel = false;
						}
					}
					else
					{
						// A hidden own slot only takes back a selected order character. That
						// empties the order slot and animates the head back.
						int tmp = -1;
						for (byte j = 0; j < 3; j++) {
							if ((orderChar[j]!=null) && orderChar[j].m_isSel)
							{
								tmp = j;
							}
						}
						if (tmp != -1)
						{
							meSelChar[i] = orderChar[tmp];
							orderChar[tmp].m_isSel = false;
							orderChar[tmp] = null;
							meSelChar[i].m_isSel = false;
							meSelVis[i] = true;
							mHead[i].setSrcPos(vs1ListX + zym.ToScaled(98)*tmp+zym.ToScaled(23), vs1ListY + zym.ToScaled(21));
							mHead[i].setDecPos(vs1SelMeX+(vs1SelOff*i), vs1SelMeY);
							mHead[i].setMeSpd(meSelChar[i].m_characterCard.mHeadImgId_other);
						}
					}
					
				}
			}
			for (byte i = 0; i < 3; i++) {
				if (InsideRectangle(x, y, vs1ListX+ zym.ToScaled(98)*i+zym.ToScaled(23), vs1ListY + zym.ToScaled(21), vs1CharW, vs1CharH))
				{
					// An empty slot takes the selected order character, moving it here.
					if (orderChar[i] == null)
					{
						for (byte j = 0; j < m_selCharNum; j++) {
							if ((meSelChar[j] != null) && meSelChar[j].m_isSel && meSelVis[j])
							{
								Log.v("debug", "xiaoshi"+j);
							}
						}
						for (byte j = 0; j < 3; j++) {
							if ((orderChar[j] != null) && orderChar[j].m_isSel)
							{
								Player tmp = orderChar[i];
								orderChar[i] = orderChar[j];
								orderChar[j] = tmp;
								orderChar[i].m_isSel = false;
								Log.v("debug", "aa"+j);
							}
						}
					}
					else
					{
						// A filled slot swaps with whichever order slot or own pick is selected.
						// With nothing selected, the tap selects it instead.
						boolean flag = false;
						for (byte j = 0; j < 3; j++ ) {
							if ((orderChar[j] != null) && orderChar[j].m_isSel)
							{
								Player tmp = orderChar[i];
								orderChar[i] = orderChar[j];
								orderChar[j] = tmp;
								orderChar[j].m_isSel = false;
								orderChar[i].m_isSel = false;
								flag = true;
								Log.v("debug", "aa"+j);
							}
						}
						for (byte j = 0; j < m_selCharNum; j++) {
							if ((meSelChar[j] != null) && meSelChar[j].m_isSel && meSelVis[j])
							{
								Player tmp = orderChar[i];
								orderChar[i] = meSelChar[j];
								meSelChar[j] = tmp;
								meSelChar[j].m_isSel = false;
								orderChar[i].m_isSel = false;
								flag = true;
								Log.v("debug", "ab"+j);
							}
						}
						if (!orderChar[i].m_isSel && !flag)
						{
							orderChar[i].m_isSel = true;
							Log.v("debug", "ac");
						}
											
					}
					
				}
			}
			if (InsideRectangle(x, y, buttonPox, buttonPoy, zym.getWidth(109), zym.getHeight(109)))
			{
				// All three order slots must be filled before the order is sent. Each character id
				// is sent truncated to one byte.
				for (byte i = 0; i < 3; i++) {
					if (orderChar[i] == null) return true;
				}
				byte[] p = {(byte)orderChar[0].m_characterCard.m_id,(byte)orderChar[1].m_characterCard.m_id
						,(byte)orderChar[2].m_characterCard.m_id};
				buttonIndex = 0;
				SendPacket(p, 21239);
			}
		}
		return false;
	}
	
	
	short buttonPox = 295;
	short buttonPoy = 238;
	byte buttonIndex = 0;
	
	boolean OnClickDownBuQu(int x,int y)
	{
		if (m_flagBQ)
		{
			if (b_buquCancel.isTouch(x, y))
			{
				b_buquCancel.frameId = 1;
			}
			if (b_buquEnter.frameId == 0)
			{
					int off;
				// Same spacing rule as the spell dialog: up to six cards sit side by side, and
				// more are squeezed into the scaled 480 width.
				if(BuQuCardList.size() < 7)
				{
					off = cardW;
				}
				else
				{
					off = (zym.ToScaled(480) - cardW)/(BuQuCardList.size() - 1);
				}
				for (byte i = 0; i < BuQuCardList.size(); i++) {
					if (InsideRectangle(x, y, zym.m_moveOff+buQuposX+32+i*off, buQuposY+40, cardW, cardH))
					{
						if (BuQuCardList.elementAt(i).m_isSel)
						{
							BuQuCardList.elementAt(i).m_isSel = false;
						}
						else
						{
							int count = 0;
							for (byte j = 0; j < BuQuCardList.size(); j++) {
								if (BuQuCardList.get(j).m_isSel)
								{
									count++;
								}
							}
							// Selection is capped at buQudisCardCount. Returning here also skips
							// arming the enter button on this touch.
							if (count >= buQudisCardCount)
							{
								return false;
							}
							BuQuCardList.elementAt(i).m_isSel = true;
						}
					}
				}
			}
			if (b_buquEnter.isTouch(x, y))
			{
				if (b_buquEnter.frameId == 0)
				{
					b_buquEnter.frameId = 1;
				}				
			}
		}
		if (m_flagBQ2)
		{
			if (b_buquIcon.isTouch(x, y))
			{
				b_buquIcon.frameId = 1;
			}
		}
		return false;
	}

}

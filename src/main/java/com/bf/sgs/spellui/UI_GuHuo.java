/*
 * Shows an 18-button picker in a dialog laid out as three rows of six. Each button pairs a spell
 * id with an image id, and buttons 3 and 4 also carry an attribute. Callers set each button's
 * state with the setAll/setAvailable/setUnAvail methods. display then lays the buttons out and
 * darkens the unusable ones; it must run before isTouch, because button positions are set there. A
 * touch on a usable button marks it picked, hides the panel, writes that button's image id into
 * GameTable.m_guHuoSpId and runs a Spell_GuHuo(81) CanUse check, after which the getSel methods
 * and isSelButton read back the picked button's spell id and attribute.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.GameTable;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.spell.Spell_GuHuo;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.zym;

import javax.microedition.khronos.opengles.GL10;

public class UI_GuHuo {
	/**
	 * One picker cell whose frameId is its state: 0 accepts a touch, 1 marks it picked, and 2 is
	 * drawn darkened and ignores touches.
	 */
	class GButton
	{
		Button m_button;
		public int m_spellId;
		public int m_imageId; 
		public int frameId = 0;
		public int m_spellAtt;
		public void setPos(int x,int y)
		{
			m_button.setPox(x,  y);
		}
		public void setSpell(int id)
		{
			m_spellId = id;
		}
		/**
		 * Reports a hit only for a cell in state 0 and moves it to state 1, so a second touch on
		 * the same cell, or a touch on a state-2 cell, returns false.
		 */
		public boolean isTouch(int x, int y)
		{
			if (!m_button.isTouch(x, y))
			{
				return false;
			}			
			if (frameId == 0)
			{
				frameId = 1;
				return true;
			}else
			{
				return false;
			}
		}
	}
	GButton[] m_button = new GButton[18];
	/**
	 * Buttons 0, 3 and 4 share spell id 1 and differ only by m_spellAtt (0, 6 and 7); the image
	 * ids assigned here must stay in step with getGuHuoText.
	 */
	public UI_GuHuo()
	{
		for (byte i = 0 ; i< 18;i++)
		{
			m_button[i] = new GButton();
			m_button[i].m_button = new Button(503,503);
		}
		m_button[0].m_spellId = 1; m_button[0].m_imageId = 513;
		m_button[1].m_spellId = 2; m_button[1].m_imageId = 514;
		m_button[2].m_spellId = 3; m_button[2].m_imageId = 516;
		m_button[3].m_spellId = 1; m_button[3].m_imageId = 507;m_button[3].m_spellAtt = 6;
		m_button[4].m_spellId = 1; m_button[4].m_imageId = 511;m_button[4].m_spellAtt = 7;
		m_button[5].m_spellId = 82;m_button[5].m_imageId = 510;
		m_button[6].m_spellId = 12;m_button[6].m_imageId = 518;
		m_button[7].m_spellId = 7; m_button[7].m_imageId = 522;
		m_button[8].m_spellId = 4; m_button[8].m_imageId = 515;
		m_button[9].m_spellId = 5; m_button[9].m_imageId = 505;
		m_button[10].m_spellId =6; m_button[10].m_imageId = 519;
		m_button[11].m_spellId =8; m_button[11].m_imageId = 508;
		m_button[12].m_spellId =9; m_button[12].m_imageId = 512;
		m_button[13].m_spellId =10;m_button[13].m_imageId = 520;
		m_button[14].m_spellId =13;m_button[14].m_imageId = 521;
		m_button[15].m_spellId =14;m_button[15].m_imageId = 509;
		m_button[16].m_spellId =83;m_button[16].m_imageId = 506;
		m_button[17].m_spellId =85;m_button[17].m_imageId = 517;
		isVis = false;
	}
	boolean isVis; 
	public void showView(boolean show)
	{
		isVis = show;
		if (show)
		{
			// Clears the earlier pick's result each time the panel opens, so the value stays 0
			// until a new touch sets it.
			GameTable.m_guHuoSpId = 0;
		}
		
	}
	/**
	 * Maps a spell id and attribute to the image id the constructor gives the matching button, so
	 * (1, 6) gives 507 as for button 3; at most one test matches, and any other pair, including
	 * spell id 1 with an attribute other than 0, 6 or 7, gives 0.
	 */
	public static int getGuHuoText(int spellId,int spellAtt)
	{
		int res  = 0;
	    if (spellId == 1 && spellAtt == 0)   res = 513;
	    if (spellId == 2)   res = 514;
	    if (spellId == 3)   res = 516;
	    if (spellId == 1 && spellAtt == 6)  res	 = 507 ;
	    if (spellId == 1 && spellAtt == 7)  res	= 511;
	    if (spellId == 82)  res = 510;
	    if (spellId == 12)  res = 518;
	    if (spellId == 7)  res = 522;
	    if (spellId == 4)  res = 515;
	    if (spellId == 5)  res = 505;
	    if (spellId == 6)  res  = 519;
	    if (spellId == 8)  res = 508;
	    if (spellId == 9)  res = 512;
	    if (spellId == 10)  res = 520;
	    if (spellId == 13)  res = 521;
	    if (spellId == 14)  res = 509;
	    if (spellId == 83)  res = 506;
	    if (spellId == 85)  res = 517;
	    return res;
	}
	public boolean isTouch(int touchX,int touchY)
	{
		if (!isVis)
		{
			return false;
		}

		// Stops at the first cell that accepts the touch, so at most one cell moves to state 1 per
		// call.
		for (byte i = 0 ;i< m_button.length; i++)
		{
			if (m_button[i].isTouch(touchX, touchY))
			{
				isVis = false;
				zym.pt("sdfsd");
				// Stores the image id, not the spell id, looked up from the picked cell's pair.
				GameTable.m_guHuoSpId = getGuHuoText(m_button[i].m_spellId, m_button[i].m_spellAtt);
				Spell_GuHuo sp = new Spell_GuHuo(81);
				sp.CanUse();
		
				return true;
			}
		}		
		return false;		
	}
	public int getSelSpellId()
	{
		// Returns the first picked cell's spell id, or 0 when none is picked, whereas isSelButton
		// keeps the last one.
		for (byte i = 0 ;i< m_button.length; i++)
		{
			if (m_button[i].frameId == 1)
			{
				return m_button[i].m_spellId;
			}
		}
		return 0;
	}
	public int getSelSpellATT()
	{
		for (byte i = 0 ;i< m_button.length; i++)
		{
			if (m_button[i].frameId == 1)
			{
				return m_button[i].m_spellAtt;
			}
		}
		return 0;
	}
	public void display(GL10 gl, int w, int h,int offX,int offY,int offZ)
	{
		if (!isVis)
		{
			return;
		}
		// Centres the dialog horizontally, and vertically in the height left after subtracting the
		// heights of images 498 and 390.
		int x = (GameTable.sWidth - w) / 2;
		int y = (GameTable.sHeight - zym.getHeight(498)- h - zym.getHeight(390)) / 2;
		
		CardUi.displayDialog(gl, x, y, w, h, 433);
		x = x + offX;
		
		// i is not reset between the three row loops, so the rows use cells 0-5, 6-11 and 12-17
		// while n and m count columns.
		int i = 0;
		y = y+offY;
		for (i = 0; i < 6;i++)
		{
			m_button[i].m_button.setPox(x+(zym.getWidth(503)+offZ)*i, y);
			m_button[i].m_button.display();
			zym.drawImage(m_button[i].m_imageId, x + (zym.getWidth(503)+offZ)*i +
					zym.getMidPosX(503, m_button[i].m_imageId),
					y + zym.getMidPosY(503, m_button[i].m_imageId));
			// State-2 cells get a translucent dark cover over the whole cell area.
			if (m_button[i].frameId == 2)
			{
				zym.fillRect(gl, 0xA0000000, x+(zym.getWidth(503)+offZ)*i, y, zym.getWidth(503), zym.getHeight(503));
			}
		}
		
		int n = 0;
		// The gap below the first row is three offZ, and the gap below the second row is two.
		y = y +zym.getHeight(503)+ (offZ*3);
		for (n = 0; n < 6; i++,n++)
		{
			m_button[i].m_button.setPox(x+(zym.getWidth(503)+(offZ))*n, y);
			m_button[i].m_button.display();
			zym.drawImage(m_button[i].m_imageId, x + (zym.getWidth(503)+offZ)*n +
					zym.getMidPosX(503, m_button[i].m_imageId),
					y + zym.getMidPosY(503, m_button[i].m_imageId));
			if (m_button[i].frameId == 2)
			{
				zym.fillRect(gl, 0xA0000000, x+(zym.getWidth(503)+offZ)*n, y, zym.getWidth(503), zym.getHeight(503));
			}
		}
		int m=0;
		y = y +zym.getHeight(503) +  (offZ*2);
		for (m = 0; m < 6; i++,m++)
		{
			m_button[i].m_button.setPox(x+(zym.getWidth(503)+offZ)*m, y);
			m_button[i].m_button.display();
			zym.drawImage(m_button[i].m_imageId, x + (zym.getWidth(503)+offZ)*m +
					zym.getMidPosX(503, m_button[i].m_imageId),
					y + zym.getMidPosY(503, m_button[i].m_imageId));
			if (m_button[i].frameId == 2)
			{
				zym.fillRect(gl, 0xA0000000, x+(zym.getWidth(503)+offZ)*m, y, zym.getWidth(503), zym.getHeight(503));
			}
		}		
	}
	public int[] isSelButton()
	{
		// Returns {spellId, spellAtt} of the last picked cell, or {0, 0} when none is picked.
		int[] res = new int[2];
	   for (short i = 0; i< m_button.length ;i++)
	   {
		   if (m_button[i].frameId == 1)
		   {
			   res[0] = m_button[i].m_spellId;
			   res[1] = m_button[i].m_spellAtt;
		   }
	   }
	   return res;
	}
	public  void setAllAvailId()
	{
		zym.pt("all light");
		byte i;
		for (i = 0 ; i< m_button.length;i++)
		{
			// This also clears any pick, since state 1 goes back to 0.
			m_button[i].frameId = 0;
		}
		int ext = MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.m_new_ExType;
		// When bit flag 8 of the table's extension type is not set, cells 3, 4 and 5 stay
		// unusable.
		if (!DealLogicFrame.IsBitFlagSet(ext, 8))
		{
			m_button[3].frameId = 2;
			m_button[4].frameId = 2;
			m_button[5].frameId = 2;
		}
	}
	public void setAllUnAvailId()
	{
		zym.pt("all unlight");
		for (byte i = 0 ; i< m_button.length;i++)
		{
			m_button[i].frameId = 2;
		}
	}
	
	/**
	 * Matches on spell id alone, so id 1 changes cells 0, 3 and 4 together; setUnAvailId matches
	 * the same way but moves cells to state 2.
	 */
	public void setAvailableId(int spellid)
	{
		for (byte i = 0 ;i< m_button.length ; i++)
		{
			if (m_button[i].m_spellId == spellid)
			{
				m_button[i].frameId = 0;
			}
		}
	}
	
	public void setUnAvailId(int spellid)
	{
		zym.pt("unavail Id"+spellid);
		for (byte i = 0 ;i< m_button.length ; i++)
		{
			if (m_button[i].m_spellId == spellid)
			{
				zym.pt("dsas" + spellid);
				m_button[i].frameId = 2;
			}
		}
	}
	/**
	 * Draws only the button frames at their last positions, without images or the dark cover.
	 */
	public void draw()
	{
		for (byte i = 0 ;i< m_button.length ;i++)
		{
			m_button[i].m_button.display();
		}
	}
	
}

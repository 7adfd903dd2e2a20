package com.bf.sgs;

import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.PlayerUi;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;

public class GameTable implements GLSurfaceView.Renderer {
    public static Player m_me = null;
    public static int sWidth;
    /**
     * These are parallel to Players. Index i of both arrays is the frame position of seat i, 0..6.
     */
    static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
    static int[] PlayersPosY = {138, 70, 2, 2, 2, 70, 138};
    static Player[] Players = new Player[7];
    static Vector<PlayCard> TunTianCardList = new Vector<PlayCard>();//屯田卡表

    
    /**
     * This holds two rows of m_selCharNum slots: the top row from index 0 and the bottom row from
     * index m_selCharNum. m_selCharNum must stay at most 8 for meSelChar, selectOff and the other
     * 8-slot arrays.
     */
    Player[] sel1vs1Char = new Player[16];//1v1选将列表
    byte[] sel1vs1Property = new byte[16];
    Player[] meSelChar = new Player[8];
    Player[] othersSelChar = new Player[8];
    Player[] orderChar = new Player[3];
    
    boolean[] meSelVis = new boolean[8];
    byte othersSelIndex = 0;
    boolean m_setOrder = false;
    boolean m_setList = false;
    boolean m_meSelTime = false;
    int vs1SelCharX=0;
    int vs1SelCharY=0;
    int vs1SelMeX=0;
    int vs1SelMeY=0;
    int vs1ListX=0;
    int vs1ListY=0;
    //单挑选将界面
    int vs1SelOff=78;	//列偏移
    short selCardId;
    boolean m_flagShow1v1Selchar = false;
    byte m_selCharNum = 5;
    boolean m_isSetOrder = false;
    
    
    int xiuLuoX, xiuLuoY;
    int m_ScX, m_ScFont, m_ScY, m_ScNum;
    int m_pingDianFont;
    short m_pingDianX, m_pingDianY;
    boolean m_flagBQ=false;
    boolean m_flagBQ2=false;
    int buQuposX=67, buQuposY=6;
    public boolean m_flagTT = false;	//屯田
    int m_flagTTIcon = -1;
    boolean m_flagXL = false;//修罗
    boolean m_flagSC = false;
    boolean m_flagPD = false;//pingdian
    byte[] m_flagPdState = {0, 0};
    boolean m_pdAnFlag = false;
    boolean m_pdAnisWin = false;
    PlayCard[] m_pdCard = {null, null};
    byte[] m_pdSeat = {0, 0};
    int m_pdAph = 0;

    GL10 gl;

    short buttonPox=295;
    short buttonPoy=238;
    byte buttonIndex=0;
    
    public short cardW = 73;
    public short cardH = 103;
    public short cardOff = 48;
    public short headPoX = 366;
    public short headPoY = 245;
    public int m_headBgY;
    int tuntianPosX, tuntianPosY;
    short timePox = 138;
    short timePoy = 193;
    short[] selectOff = {0, 0, 0, 0, 0, 0, 0, 0};
    short[] selectFrame = {0, 0, 0, 0, 0, 0, 0, 0};
    
    MoveHead mHead[];
    
    Button b_buquIcon;
    Button b_buquEnter;
    Button b_buquCancel;
    Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();
    
    synchronized void display1vs1Select(){
   
        displayFigrueSel();
        
        if(m_flagShow1v1Selchar){
            if (MainActivity.m_CurrentInModeInfo.is1v1())
                displaySelMove();     
            // Three views: m_setList shows the final order with the seat frames, !m_setOrder shows
            // the pick grid, and m_isSetOrder shows the order screen. The time bar is drawn under
            // all of them.
            if(m_setList)
            {
                	 	// All three orderChar entries are dereferenced here without a null check,
                	 	// unlike the order screen below.
                	 	for (byte i = 0; i < 3 ; i ++ ){
                	 		// A character whose mHeadImgId_me is 662 is drawn as image 5 in place
                	 		// of its portrait. displaySelCharList makes the same test.
                	 		if(orderChar[i].m_characterCard.mHeadImgId_me ==662)
                			zym.drawImage(5,
                								sWidth - zym.ToScaled(12) - zym.getWidth(2) + zym.ToScaled(34),
                								5 + this.m_headBgY - zym.getHeight(2)- 22 + zym.ToScaled(69) * i);
                	 		else
                	 		zym.drawImage(orderChar[i].m_characterCard.mHeadImgId_other, 
                					sWidth - zym.ToScaled(12) - zym.getWidth(2) + zym.ToScaled(34),
                					5 + this.m_headBgY - zym.getHeight(2)- 22 + zym.ToScaled(69) * i);
                	 		}
                	 	for (byte i = 0; i < 3 ; i ++ )
                	 	zym.drawImage(5, 18f, 27 + zym.ToScaled(69) * i);
                	 		 // Seats 0..6 match the seven entries of PlayersPosX/PlayersPosY.
                	 		 for (byte i = 0; i < 7 ; i ++ ){
                	 			 if(Players[i]!=null){
                	 				 //玩家位置框
                	 				 zym.drawImage(491, PlayersPosX[i], PlayersPosY[i]);      
                	 				 //玩家思考时间条
                						 if (Players[i].m_timeFlag) {
                							 displayTimeBarOthers(Players[i], PlayersPosX[i] +  zym.ToScaled(7), PlayersPosY[i] + zym.ToScaled(98));
                							 }
                	 			 }
                	 		 }}
                	else{
                if(!m_setOrder){
            		short offx = (short) zym.ToScaled(16);
            		short offy = (short) zym.ToScaled(16);
            		for(byte i =0 ; i < m_selCharNum ;i++)
            		{
            			 zym.drawImage(4, vs1SelCharX + offx + vs1SelOff*i -zym.ToScaled(6),vs1SelCharY + offy -zym.ToScaled(6));
            			// A slot is drawn only while its property byte is -1. An empty slot with
            			// -1 gets image 5 in place of a portrait.
            			if(sel1vs1Char[i] != null  &&  sel1vs1Property[i] == -1)
            			zym.drawImage(sel1vs1Char[i].m_characterCard.mHeadImgId_other, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + offy);
            			else if(sel1vs1Char[i] == null  &&  sel1vs1Property[i] == -1)
            				zym.drawImage(5, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + offy);
            			// selCardId -1 means nothing is selected. Ids below m_selCharNum are in
            			// the top row, and the rest are in the bottom row at column selCardId -
            			// m_selCharNum.
            			if(selCardId != -1 && selCardId < m_selCharNum){
            				if (selectFrame[i]++ % 10 == 0) {
            					// selectOff cycles 0..5, so the ring image runs 523..528. The
            					// counters are indexed by column, so both rows share them.
            					selectOff[i] = (short) ((selectOff[i] < 5) ? (selectOff[i] + 1) : 0);
            					selectFrame[i] = 0;
            				}
            				zym.drawSpcImage(523 + selectOff[i] , vs1SelCharX + offx + selCardId * vs1SelOff - zym.ToScaled(6), vs1SelCharY + offy -zym.ToScaled(6), zym.ToScaled(80), zym.ToScaled(80));
                        }
            			// Outside the local pick time every cell is covered with half-transparent
            			// black (alpha 0x80).
            			if(!m_meSelTime && !m_setOrder)
                		zym.fillRect(gl, 0x80000000, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY +  offy, zym.ToScaled(70), zym.ToScaled(66));
            		}
            		for(byte i =0 ; i < m_selCharNum ;i++){
           			 zym.drawImage(4, vs1SelCharX + offx + vs1SelOff*i -zym.ToScaled(6), vs1SelCharY + offy + zym.ToScaled(78) - zym.ToScaled(6));
                    if(sel1vs1Char[m_selCharNum + i] != null  &&  sel1vs1Property[m_selCharNum + i] == -1)
                    	zym.drawImage(sel1vs1Char[m_selCharNum + i].m_characterCard.mHeadImgId_other, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + offy  +  zym.ToScaled(13) + zym.ToScaled(65));
                    else if(sel1vs1Char[m_selCharNum + i] == null  &&  sel1vs1Property[m_selCharNum + i] == -1)
                    	zym.drawImage(5, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + offy +  zym.ToScaled(13) + zym.ToScaled(65));
                    if(selCardId >= m_selCharNum ){
                        if (selectFrame[i]++ % 10 == 0) {
                        	selectOff[i] = (short) ((selectOff[i] < 5) ? (selectOff[i] + 1) : 0);
                        	selectFrame[i] = 0;
                        }
                        	zym.drawSpcImage(523 + selectOff[i] , vs1SelCharX + offx + (selCardId - m_selCharNum) * vs1SelOff - 6, vs1SelCharY + offy +  zym.ToScaled(13) + zym.ToScaled(65) - zym.ToScaled(6), zym.ToScaled(80), zym.ToScaled(80));
            		}
                    if(!m_meSelTime && !m_setOrder)
                    	zym.fillRect(gl, 0x80000000, vs1SelCharX + offx + vs1SelOff*i, vs1SelCharY + zym.ToScaled(13) + zym.ToScaled(65) + offy , zym.ToScaled(70), zym.ToScaled(66));
            		}
            		displaySelCharList();
            	}
            	else
                {
            		if(m_isSetOrder){
            		zym.drawImage(0, vs1ListX , vs1ListY);
            		// The 3v3 order screen puts image 470 in the middle slot and 468 on both
            		// sides.
            		if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                	zym.drawImage(468, vs1ListX + zym.ToScaled(23) , vs1ListY + zym.ToScaled(21));
                	zym.drawImage(470, vs1ListX + zym.ToScaled(23) + zym.ToScaled(98), vs1ListY + zym.ToScaled(21));
                	zym.drawImage(468, vs1ListX + zym.ToScaled(23) + zym.ToScaled(98) * 2, vs1ListY + zym.ToScaled(21));
            		}
            		for(byte i=0;i<3;i++)
            		if (orderChar[i] != null && orderChar[i].m_isActive){
            			zym.drawImage(orderChar[i].m_characterCard.mHeadImgId_other, vs1ListX + zym.ToScaled(23) + zym.ToScaled(98) * i, vs1ListY +  zym.ToScaled(21));
            			if(orderChar[i].m_isSel){
            				  if (selectFrame[i]++ % 10 == 0) {
                				 selectOff[i] = (short) ((selectOff[i] < 5) ? (selectOff[i] + 1) : 0);
                                 selectFrame[i] = 0;
                            }
            				 zym.drawSpcImage(523 + selectOff[i], vs1ListX  + zym.ToScaled(22) + zym.ToScaled(98) * i - zym.ToScaled(6), vs1ListY +  zym.ToScaled(21) -zym.ToScaled(6), zym.ToScaled(80), zym.ToScaled(80));
            			  }}
            		// buttonIndex picks the button image counted from 109.
            		zym.drawImage(buttonIndex + 109, buttonPox, buttonPoy);
            		displaySelCharList();
            		}
                }
        	  	}
            displayTimeBar(timePox, timePoy);
        }
    }
    
    void displaySelCharList(){
		for (byte i = 0; i < m_selCharNum; i++) {
			zym.drawImage(4,
					vs1SelMeX - 6 + vs1SelOff * i,
					vs1SelMeY - zym.ToScaled(6));
			zym.drawImage(4,
					vs1SelMeX - 6 + vs1SelOff * i,
					0f);
		}
		for (byte i = 0; i < m_selCharNum; i++){
			// The portrait is skipped while the matching MoveHead is visible. The local picks use
			// mHead[i] and the opponent picks use mHead[m_selCharNum + i], so mHead needs 2 *
			// m_selCharNum entries.
			if(meSelChar[i] != null&& meSelVis[i]&&!mHead[i].m_isVis){
				zym
		        .drawImage(meSelChar[i].m_characterCard.mHeadImgId_other,
							vs1SelMeX + vs1SelOff * i,
							vs1SelMeY);
			 if(meSelChar[i].m_isSel){
	                // The local list steps its ring on a modulo of 6, where the grid uses 10.
	                if (selectFrame[i]++ % 6 == 0) {
	                    selectOff[i] = (short) ((selectOff[i] < 5) ? (selectOff[i] + 1) : 0);
	                    selectFrame[i] = 0;
	                }
				 zym.drawSpcImage(523 + selectOff[i], 
						 	vs1SelMeX + vs1SelOff * i - zym.ToScaled(6), 
						 	vs1SelMeY - zym.ToScaled(6), 
						 	zym.ToScaled(80),
							zym.ToScaled(80));
			 }
			}
		}
		for (byte i = 0; i < m_selCharNum; i++) {
			if (othersSelChar[i] != null&& othersSelChar[i].GetCharacterCard().mHeadImgId_me !=662
					&&!mHead[m_selCharNum + i].m_isVis) {
				zym.drawImage(
						othersSelChar[i].m_characterCard.mHeadImgId_other,
						vs1SelMeX + vs1SelOff * i, 7f);
			} else if (othersSelChar[i] != null
					&& i < othersSelIndex&&!mHead[m_selCharNum + i].m_isVis) {
				zym.drawImage(5, vs1SelMeX + vs1SelOff * i, 7f);
			}
		}
    }
    
    
    void displayBuQu()
    {        
        if (m_flagBQ2)
        {
            b_buquIcon.display();
        }

        if (m_flagBQ)
        {
            int cardOff;
            CardUi.displayDialog(gl, buQuposX, buQuposY, zym.ToScaled(530), zym.ToScaled(242), 414);
       
            if (BuQuCardList.size() < 7)
            {
                // This local hides the cardOff field, which keeps its own value of 48.
                cardOff = cardW;
            }
            else
            {
                // With fewer than seven cards each one gets a full card width. From seven on they
                // overlap so the last card still ends inside 480 scaled pixels: with a scale of 1,
                // cardW 73 and 10 cards, the step is (480 - 73) / 9 = 45. The divisor is then at
                // least 6, never zero.
                cardOff = (zym.ToScaled(480) - cardW) / (BuQuCardList.size() - 1);
            }
            
            for (byte i = 0; i < BuQuCardList.size(); i++)
            {
                if (!BuQuCardList.elementAt(i).m_isSel)
               
                    BuQuCardList.elementAt(i).draw(buQuposX + 32 + i * cardOff, buQuposY + 46);
                 
                else
                {
                    BuQuCardList.elementAt(i).draw(buQuposX + 32 + i * cardOff, buQuposY + 46 - 6);
                    zym.drawImage(601, buQuposX + 32 + i * cardOff - 5, buQuposY + 40 - 6);
                }
            }  
            b_buquEnter.display();
            b_buquCancel.display();
           
        }
    }

    
    void displayTunTianIcon()
    {
        // Index 7 draws beside the local head. Other values index the seat position arrays.
        if (m_flagTTIcon != -1 && TunTianCardList.size() > 0)
        {
        	if(m_flagTTIcon==7)
        	{
        		zym.drawImage(1568,headPoX, headPoY+zym.getHeight(662)-zym.getHeight(1568));
        		 PlayerUi.drawSkillNum(TunTianCardList.size(), 
    	        		headPoX + zym.getWidth(1568), 
    	        		headPoY +2 + zym.getHeight(662) - zym.getHeight(1568));
        	}
        	else
        	{
        		zym.drawImage(1568,
        				PlayersPosX[m_flagTTIcon]+zym.ToScaled(12), 
        				PlayersPosY[m_flagTTIcon]+zym.ToScaled(13) + zym.getHeight(760) - zym.getHeight(1568));
        		PlayerUi.drawSkillNum(TunTianCardList.size(), 
        				PlayersPosX[m_flagTTIcon]+2 + zym.ToScaled(12) + zym.getWidth(1568), 
        				PlayersPosY[m_flagTTIcon]+zym.ToScaled(13) + zym.getHeight(760) - zym.getHeight(1568));
        	}
        }
    }
    
    void displayTunTian()
    {
        if (m_flagTT&&TunTianCardList.size() > 0)
        {
           
            int cardOff;
            CardUi.displayDialog(gl, tuntianPosX, tuntianPosY, zym.ToScaled(500), zym.ToScaled(150),428);
            
            if (TunTianCardList.size() < 7)
            {
                cardOff = cardW;
            }
            else
            {
                cardOff = (zym.ToScaled(460) - cardW) / (TunTianCardList.size() - 1);
            }
            
            for (byte i = 0; i < TunTianCardList.size(); i++)
            {
                if (!TunTianCardList.elementAt(i).m_isSel)
               
                    TunTianCardList.elementAt(i).draw(tuntianPosX + 32 + i * cardOff, tuntianPosY + 38);
                 
                else
                {
                    TunTianCardList.elementAt(i).draw(tuntianPosX + 32 + i * cardOff, tuntianPosY + 38 - 6);
                    zym.drawImage(601, tuntianPosX + 32 + i * cardOff - 5, tuntianPosY + 32 - 6);
                }
            }  
        }
    }
    
    public boolean OnClickUpTunTian(int x, int y)
    {
    	// m_flagTTIcon is -1 for no icon, 7 for the local head, and 0..6 for a seat in
    	// PlayersPosX/PlayersPosY. Only an icon tap returns true.
    	if(m_flagTTIcon==-1)
    		return false;
        int w = zym.getWidth(1568);
        int h = zym.getHeight(1568);
        if(m_flagTTIcon==7)
        {
        	if (InsideRectangle(x, y, headPoX, headPoY + zym.getHeight(662) - zym.getHeight(1568), w, h))
        	{
        		// For the local seat the dialog cannot be closed from the icon while a spell is
        		// selected.
        		m_flagTT = !m_flagTT;
        		if(GetSelectedCharacterSpell() != null)
                    m_flagTT = true;
        		return true; 
      	}   	
        }
        else
        {
        	if (InsideRectangle(x, y, PlayersPosX[m_flagTTIcon]+zym.ToScaled(12), PlayersPosY[m_flagTTIcon]+zym.ToScaled(13) + zym.getHeight(760) - zym.getHeight(1568), w, h))
            {
                m_flagTT = !m_flagTT;
                return true;
            }	
        }

        // Visibility is settled before the card hit test. A tap outside the dialog closes it
        // unless m_me has spell 139 and a spell is selected. The card hit test below does not
        // check m_flagTT.
        if (!InsideRectangle(x, y, tuntianPosX, tuntianPosY, zym.ToScaled(500), zym.ToScaled(150)))
        {
            if (m_me.GetCharacterSpell(139) == null || GetSelectedCharacterSpell() == null)
            {
                m_flagTT = false;
            }
            else m_flagTT = true;
        }

        if (m_me.GetCharacterSpell(139) != null && GetSelectedCharacterSpell() != null)
        {
                int cardOff;
                if (TunTianCardList.size() < 7)
                {
                    cardOff = cardW;
                }
                else
                {
                    // This spacing must match displayTunTian exactly, or taps land on the wrong
                    // card. The hit box starts at +32, which also covers a selected card drawn 6
                    // pixels higher.
                    cardOff = (zym.ToScaled(460) - cardW) / (TunTianCardList.size() - 1);
                }
                for (byte i = 0; i < TunTianCardList.size(); i++)
                {
                    if (InsideRectangle(x, y,tuntianPosX + 32 + i * cardOff, tuntianPosY + 32, cardW, cardH))
                    {
                        if (TunTianCardList.elementAt(i).m_isSel)
                        {
                            TunTianCardList.elementAt(i).m_isSel = false;
                            
                        }
                        else
                        {
                            // Only one TunTian card can be selected at a time. Picking one clears
                            // the rest, deactivates every player and runs CanUse again on the
                            // selected spell. This method returns false even when a card was
                            // toggled.
                            for (byte j=0;j< TunTianCardList.size();j++ )
                                if (TunTianCardList.get(j).m_isSel)
                                {
                                    TunTianCardList.get(j).m_isSel = false;
                                }                                
                            
                            TunTianCardList.elementAt(i).m_isSel = true;
                            SetAllPlayerActive(false);
                            Spell p = GetSelectedCharacterSpell();
                            if(p!=null)
                            p.CanUse();
                        }
                        
                    }
                }
        } 
        return false;
    }
    
    void disPlayXiuLuo()
    {
        if (m_flagXL)
        {
            CardUi.displayDialog(gl, xiuLuoX, xiuLuoY, zym.ToScaled(480), zym.ToScaled(252), 419);
            // Judge cards are laid out one full cardW apart with no overlap, so a long list runs
            // past the dialog width.
            for (byte i = 0; i < m_me.GetNeedJudgeCardList().size(); i++)
            {
            
            	((Player.JudgeCard) m_me.GetNeedJudgeCardList().elementAt(i)).pJudgeCard.draw( xiuLuoX + 32 + i*cardW ,xiuLuoY + 46);
               
            }           
        }
    }
    
    void disPlayStackCard()
    {
        if (m_flagSC)
        {
            CardUi.displayDialog(gl,  m_ScX,  m_ScY, zym.ToScaled(240), zym.ToScaled(150), m_ScFont);
            for (byte i = 0; i < m_ScNum; i++)
            {
              zym.drawImage(122, 255, m_ScX + 32 + i * cardW, m_ScY + 46);
            }
        }
    }

     /**
      * Uses the same lock as display1vs1Select.
      */
     synchronized void displayPingDian()
    {
        if (m_flagPD)
        {
            CardUi.displayDialog(gl, m_pingDianX,m_pingDianY,zym.ToScaled(200), zym.ToScaled(180), m_pingDianFont);
            float scale = 1.0f;
            float cardw = zym.getWidth(122);
            if(cardw > 0)
            	scale = cardw/( getTextWidth("aa")*5 );
            final int m_pdX = m_pingDianX  + 32;
            final int m_pdY = m_pingDianY   + 46;
            // m_flagPdState per side: 0 draws nothing, 1 draws card back 122, 2 draws m_pdCard.
            // The second side sits one cardW to the right.
            if (m_flagPdState[0] == 1)
            {
            	zym.drawImage(122, m_pdX, m_pdY);
            	String name = GetPlayer(m_pdSeat[0]).GetCharacterCard().getName();
                int x = (int) (m_pdX + (cardW - getTextWidth(name)*scale)/2f );
                // The name is centred on the card and raised two scaled line heights plus 10 from
                // its bottom edge.
                int y = (int) (m_pdY + (cardH - scale * 2f * getFontHeight() - 10f));
                int textClr = 0xffEDE9CC;
                int borderClr = 0xff000000;
                drawBorderString(name, x, y, textClr, borderClr, scale);
  
            }

            
            if (m_flagPdState[0] == 2&&m_pdCard[0]!=null)
            {

                m_pdCard[0].draw(			
                		m_pdX,
						m_pdY);
            	String name = GetPlayer(m_pdSeat[0]).GetCharacterCard().getName();
                
                int x = (int) (m_pdX + (cardW - getTextWidth(name) * scale) / 2f);
                int y = (int) (m_pdY + (cardH - scale * 2f * getFontHeight() - 10f));
                int textClr = 0xffEDE9CC;
                int borderClr = 0xff000000;
                drawBorderString(name, x, y, textClr, borderClr, scale);
            }
           
            if (m_flagPdState[1] == 1)
            {
            	zym.drawImage(122, cardW+m_pdX, m_pdY);
            	String name = GetPlayer(m_pdSeat[1]).GetCharacterCard().getName();
            	
            	 int x = (int) (cardW+m_pdX + (cardW - getTextWidth(name)*scale)/2f );
                 int y = (int) (m_pdY + (cardH - scale * 2f * getFontHeight() - 10f));
                 int textClr = 0xffEDE9CC;
                 int borderClr = 0xff000000;
                drawBorderString(name, x, y, textClr, borderClr, scale);
            }
            else if (m_flagPdState[1] == 2&&m_pdCard[1]!=null)
            { 
            	 m_pdCard[1].draw( 
            			 				cardW+m_pdX,
                						m_pdY);
            	 String name = GetPlayer(m_pdSeat[1]).GetCharacterCard().getName();
            	 int x = (int) (cardW+m_pdX + (cardW - getTextWidth(name)*scale)/2f );
                 int y = (int) (m_pdY + (cardH - scale * 2f * getFontHeight() - 10f));
                 int textClr = 0xffEDE9CC;
                 int borderClr = 0xff000000;
                 drawBorderString(name, x, y, textClr, borderClr, scale);
            }
            if (m_pdAnFlag)
            {
                if (m_pdAnisWin)
                {
                    int i=0;
                    // The win image switches from 1585 to 1586 once m_pdAph passes 125, that is
                    // from 130 on.
                    if(m_pdAph>125)i=1;
                    zym.drawImage(1585+ i, m_pdAph,  m_pingDianX , m_pingDianY  + 46);
                }
                else
                    zym.drawImage(596, m_pdAph,  m_pingDianX, m_pingDianY  +  46);
                
                // m_pdAph rises by 5 from 0, so it reaches exactly 255 after 51 frames. That last
                // frame is still drawn, then every PingDian field is reset and the dialog closes.
                if (m_pdAph < 255)
                    m_pdAph += 5;
                else
                {
                	m_pdAnFlag = false;
                    m_pdAph = 0;
                    m_flagPD = false;
                    m_pdCard[1] = null;
                    m_pdCard[0] = null;
                    m_flagPdState[0] = m_flagPdState[1] =  0;
                }
            }
        }
       
    }
}

package com.bf.sgs;

import android.content.Context;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;

import library.opengles.CFont;
import library.opengles.CTexture;
import library.opengles.JavaFont;

public class GameTable implements GLSurfaceView.Renderer {
	Context context;
	static public Player m_me; // my player data
	CTexture[] ct_game;
	CTexture[] ct_logo;
	CTexture[] ct_table;
	GL10 gl;

	/**
	 * Static, so loading progress is shared by all instances and survives between loadRes calls.
	 */
	static short m_loadingProgress;
	static byte m_phyLoadingState;
    TGpin mTGpin;
    TGpin mPausePin;
    CFont mFontNorm;
    public static JavaFont m_gameText;
    public IGMenu mIGMenu;
    boolean bSgsAnimTested;

    // table data
    public short cardW = 73; // card width
    public short cardH = 103; // card height
    
    // display info
    public int m_headBgX, m_headBgY; // HP, header board
    public static int sWidth, sHeight; // window size
    public static short weaponPoY = 209;

    static int[] PlayersPosX2 = {3, 3, 3, 131, 315, 315, 315};
    static int[] PlayersPosY2 = {138, 70, 2, 2, 2, 70, 138};
    int[] PlayersEx = {34, 34, 34, 162, 146, 146, 146, 150};

    float cardAreaWid;
    int m_ScX, m_ScY;
    int m_cardBgX, m_cardBgY;
    int m_eqBgY;
    short m_pingDianX, m_pingDianY;
    int m_showCardY;
    int tuntianPosX, tuntianPosY;
    int vs1CharW, vs1CharH;
    int vs1ListX, vs1ListY;
    int vs1SelCharX, vs1SelCharY;
    int vs1SelFigX, vs1SelFigY;
    int vs1SelMeX, vs1SelMeY;
    int vs3ListOff, vs3ListX, vs3ListY;
    int xiuLuoX, xiuLuoY;
    int m_scCardW = 75;
    int vs1SelOff = 78;
    int vs1SelAph = 255;
    float vs1SelSale = 1.0f;
    int buQuposX = 67;
    int buQuposY = 6;

    short m_fanJianX = 30;
    short m_fanJianY = 40;
    short wgfdPosX = 67;
    short wgfdPosY = 22;
    short spellPosX = 67;
    short spellPosY = 22;
    short spellOff = 150;
    short m_guanXinPoX = 66;
    short m_guanXinPoY = 44;
    short m_guanXinOff = 85;
    short m_GscqPosX = 160;
    short m_GscqPosY = 95;
    short m_wgfdPox = 160;
    short m_wgfdPoy = 95;
    short selPosY = 70;
    short selOff = 100;
    short buttonPox = 295;
    short buttonPoy = 238;
    public short cardPoX = 3;
    public short cardPoY = 245;
    public short headPoX = 366;
    public short headPoY = 245;
    short bloodPoX = 399;
    short bloodPoY = 234;
    short sbuttonPoX = 365;
    short sbuttonPoY = 290;
    short sbuttonPoX2 = 421;
    short sbuttonPoY2 = 290;
    short timePox = 138;
    short timePoy = 193;

    public static byte m_meFigure;
    History his = new History();
    Player[] orderChar = new Player[3];
    Player[] othersChar = new Player[3];
    boolean m_setList = false;
    boolean m_setFigure = false;
    
    Button b_guanXin, b_chongZou, b_buquEnter, b_buquCancel, b_buquIcon;
    Button b_zhiyiEnter, b_zhiyiCancel;
    
    /**
     * Spell images share the width of image 662 equally, each capped at the width of image 1296
     * and centred in its slot. If that width is 300 with 2 spells, each slot is 150; with a cap of
     * 100 each image is offset by 25.
     */
    void displayMeSpellFont() {
		int[] spells;
		if (m_me != null && m_me.GetCharacterCard()!=null) {
			spells = m_me.GetCharacterCard().m_spellImgs;
			
			// Shows the spells of the character looked up by card id, not the current card's list;
			// no ids means nothing is drawn.
			if(m_me.isDuanChang)
			{
				// show the spells of the original character
				CharacterCard tempCard = XmlWarriorHandler.getCharacter(m_me.GetCharacterCard().GetCardId());
				if(tempCard.mSpellIds != null && tempCard.mSpellIds.length > 0)
				{
					spells = new int[tempCard.mSpellIds.length];

					for(int i = 0; i < tempCard.mSpellIds.length; i ++)
					{
						spells[i] = CharacterCard.getSpellTextImgId(tempCard.mSpellIds[i]);
					}
				}
				else
				{
					spells = null;
				}
			}
			
			ArrayList<Integer> spellList = new ArrayList<Integer>();
			if(spells != null)
				for(int s : spells)
					if(s != 0)
						spellList.add(s);
			
			if(spellList.size() > 0){
				int wid = zym.getWidth(662) / spellList.size();
				int w=wid;
				int h=zym.getHeight(1296);
				if(w>zym.getWidth(1296))
					w=zym.getWidth(1296);
				
				for (byte i = 0; i < spellList.size(); i++) {

					int x = headPoX + i * wid + (wid - w) /2;
					int y = sbuttonPoY;
					zym.drawSpcImage(spellList.get(i), x, y, w, h);
				}
			}
		}
    }
    
	// display info
	void  displayMeBlood(){
		CardUi.drawBlood(m_me.m_maxHp,  m_me.m_curHp,bloodPoX,bloodPoY,true);
	}
	
	
	/**
	 * Derives all layout from the screen size and image sizes, replacing the field defaults.
	 * Results are narrowed to short, so coordinates must stay within short range. Buttons are
	 * recreated on every call.
	 */
	void initPostion() {
		m_cardBgY = sHeight - zym.getHeight(497);
		m_cardBgX = zym.getWidth(496);
		m_eqBgY =  sHeight - zym.getHeight(496);
		m_headBgX = sWidth - zym.getWidth(498);
		m_headBgY = sHeight - zym.getHeight(498);

		cardPoX = (short) (m_cardBgX +zym.ToScaled(1));
		cardPoY= (short) (m_cardBgY +zym.ToScaled(15));
		selOff = (short) (zym.getWidth(183)+10);
		cardAreaWid = m_headBgX - cardPoX;
		
		weaponPoY= (short) (m_eqBgY +zym.ToScaled(15));
		
		headPoX = (short) (m_headBgX+zym.ToScaled(17));
		headPoY = (short) (m_headBgY + zym.ToScaled(30));
		
		sbuttonPoX = (short) (m_headBgX + zym.ToScaled(23));
		sbuttonPoY = (short) (m_headBgY + zym.ToScaled(95));
		sbuttonPoX2 = (short) (m_headBgX + zym.ToScaled(84));
		sbuttonPoY2 = (short) (m_headBgY + zym.ToScaled(95));
		bloodPoX = (short) (m_headBgX + zym.ToScaled(126));
		bloodPoY = (short) (m_headBgY + zym.ToScaled(21));

		selPosY = (short) ((sHeight - zym.getHeight(497)-zym.getHeight(183))/2);

		buttonPox  =(short) ((sWidth - 380)/2);
		buttonPoy =  (short) (sHeight - zym.ToScaled(215));

		m_guanXinPoX = (short) ((sWidth - zym.ToScaled(636))/2);
		m_guanXinPoY =  (short) ((sHeight - zym.ToScaled(386))/2);
		
		buQuposX = (sWidth - zym.ToScaled(530))/2;
		buQuposY = (sHeight - zym.getHeight(497)-zym.ToScaled(242))/2;

		tuntianPosX = (sWidth - zym.ToScaled(500))/2;
		tuntianPosY = sHeight - zym.getHeight(497)-zym.ToScaled(240);
		
		cardW = (short) zym.getWidth(122); // card width
		cardH = (short) zym.getHeight(122); // card height

		// PlayersPosX2 and PlayersPosY2 are static, so these positions are shared by every
		// instance.
		PlayersPosX2[0] = -4;
		PlayersPosY2[0] = sHeight - zym.ToScaled(255);

		PlayersPosX2[1] = -4;
		PlayersPosY2[1] = (sHeight - 2 - zym.getHeight(496)-zym.getHeight(491))/2;

		PlayersPosX2[2] = zym.ToScaled(100);
		PlayersPosY2[2] =  0;

		PlayersPosY2[3] = 0;
		PlayersPosX2[3] = (sWidth - 64-50 - zym.getWidth(491))/2+50;

		PlayersPosY2[4] = 0;
		PlayersPosX2[4] = sWidth -zym.getWidth(491) - zym.ToScaled(100);

		PlayersPosY2[5] = PlayersPosY2[1];
		PlayersPosX2[5] = sWidth - zym.getWidth(491)-4;

		PlayersPosX2[6] = sWidth - zym.getWidth(491)-4;
		PlayersPosY2[6] = sHeight - zym.ToScaled(255);

		spellPosX = (short) ((sWidth - zym.ToScaled(530)) / 2);
		spellPosY = (short) ((sHeight - zym.ToScaled(290) - zym.getHeight(497)) / 2);

		m_fanJianX = (short) ((sWidth - zym.ToScaled(530)) / 2);
		m_fanJianY = (short) ((sHeight - zym.ToScaled(188) - zym.getHeight(497)) / 2);

		wgfdPosX = (short) ((sWidth - zym.ToScaled(386)) / 2); 
		wgfdPosY = (short) ((sHeight - zym.ToScaled(290) - zym.getHeight(497)) / 2);

		m_wgfdPox = (short) ((sWidth - 50) / 2); 
		m_wgfdPoy = (short) ((sHeight - zym.getHeight(497) ) / 2);

		xiuLuoX = (sWidth - zym.ToScaled(480))/2;
		xiuLuoY = (short) ((sHeight - zym.getHeight(497) - zym.ToScaled(252))/2);

		m_ScX = (sWidth - zym.ToScaled(240))/2;
		m_ScY = (short) ((sHeight - zym.getHeight(497) - zym.ToScaled(150))/2);
		
		
		m_pingDianX = (short) ((sWidth - zym.ToScaled(200))/2);
		m_pingDianY = (short) ((sHeight - zym.getHeight(497) - zym.ToScaled(180))/2);

		m_GscqPosX = m_wgfdPox;
		m_GscqPosY = m_wgfdPoy;
		timePoy = (short) (sHeight - zym.ToScaled(138));
		timePox = (short) zym.getMidPosX(1563);
		m_showCardY  =  sHeight - cardH - 60;
		m_scCardW = zym.ToScaled(75);	
		// Right-hand seats are placed relative to the screen width.
		PlayersEx[4] = sWidth - 330;
		PlayersEx[5] = sWidth - 330;
		PlayersEx[6] = sWidth - 330;
		
		vs1SelMeX = (sWidth-5*zym.getWidth(5) - 16)/2;
		vs1SelMeY = sHeight - zym.ToScaled(100);
		
		vs1ListX = (sWidth-zym.getWidth(0))/2;
		vs1ListY =(sHeight-zym.getHeight(498)-zym.getHeight(0))/2;
		vs3ListX = vs1ListX+zym.ToScaled(23);
		vs3ListY = vs1ListY+zym.ToScaled(21);
		vs3ListOff = zym.ToScaled(98);
		vs1CharW = zym.getWidth(5);
		vs1CharH = zym.getHeight(5);
		
		
		b_guanXin = new Button(109, 110);
		b_guanXin.setPox((sWidth - zym.getWidth(109))/2, sHeight - zym.ToScaled(80));
				
		b_chongZou = new Button(283, 284);
		b_chongZou.setPox(buttonPox+340, buttonPoy);
		
		vs1SelOff = zym.getHeight(4);
		vs1SelCharX = (sWidth - vs1SelOff*5)/2;
		vs1SelCharY = (sHeight - zym.getHeight(498)  - 2 * zym.getHeight(4) -  2 * zym.ToScaled(16)) /2;

		spellOff = (short) zym.ToScaled(150);
		m_guanXinOff = (short) zym.ToScaled(85);
	}
	

	/**
	 * Drawn back to front: full background, card area, head board, then equipment board, so later
	 * images cover earlier ones.
	 */
	void displayGameBg() {
		zym.drawSpcImage(579, 0, 0, sWidth, sHeight);
		zym.drawSpcImage(497, 0, m_cardBgY, sWidth, sHeight);

		zym.drawImage(498, m_headBgX, m_headBgY);
		zym.drawImage(496, 0.0f, m_eqBgY);
		
		zym.drawImage(502, zym.getMidPosX(502), m_cardBgY+4);

		// Four equipment slots, 31 scaled units apart.
		zym.drawImage(499, zym.ToScaled(6), m_eqBgY
				+ zym.ToScaled(12));
		zym.drawImage(500,zym.ToScaled(6),m_eqBgY + zym.ToScaled(12)
				+ zym.ToScaled(31));
		zym.drawImage(501,zym.ToScaled(6),m_eqBgY + zym.ToScaled(12)
				+ zym.ToScaled(31) * 2);
		zym.drawImage(501,zym.ToScaled(6),m_eqBgY + zym.ToScaled(12)
				+ zym.ToScaled(31) * 3);
	}
	


	short m_loadAph = 255;
	void drawLoadingBar() {
		// Logo textures are created once, on first use, and need gl to be set.
		if(ct_logo == null)
		{
			ct_logo = new CTexture[2];
			ct_logo[0] = new CTexture();
			ct_logo[0].initWithBBM(gl, "game/zstart.bbm");
			ct_logo[1] = new CTexture();
			ct_logo[1].initWithBBM(gl, "game/zstart1.bbm");
		}
		int nGap=zym.ToScaled(150);
		 int width =  zym.ToScaled(427);
	     int height =zym.ToScaled(155);
	        
		zym.drawSpcImage(572,0,0,MainActivity.nGameWidth,
				MainActivity.nGameHeight);

		// blinking loading text
		zym.drawImage(573,m_loadAph, zym.getMidPosX( 573), MainActivity.nGameHeight-nGap);
		// Alpha steps 255, 225, ... 15, -15, then back to 255, giving a blink.
		m_loadAph = (short) ((m_loadAph > 0) ? (m_loadAph - 30) : 255);
	}

    String[] ct_tableName = { "wtable1.bbm", "wtable2.bbm", "wtable3.bbm", "wlobby.bbm", "xnum1.bbm", "xnum2.bbm",
    		"xnum3.bbm", "xnum4.bbm", "xnum5.bbm" };
	
	/**
	 * Advances one step per call, driven by m_phyLoadingState, so the caller must keep calling it
	 * each frame. It returns true only from state 4, once the last table texture is loaded, or at
	 * once when Def.bNeedReloadTextures is set or ct_tableName is empty.
	 */
	boolean loadRes() {
		boolean success = false;
		String[] curLoadResList = ct_SrcName;
		
		if(Def.bLiteSrc){
			curLoadResList = ct_LiteSrcName;
		}
		
		
		switch (m_phyLoadingState) {
		case 0:
			// resource group 1
			zym.pt("ceshi2222222222222222222222222222");
			System.gc();
			Runtime.getRuntime().gc();
			sWidth = MainActivity.nGameWidth;
			sHeight = MainActivity.nGameHeight;
			zym.pt("width"+sWidth);
			// Old textures are freed before the arrays are replaced so their GL storage is
			// released and not leaked.
			if (Def.bNeedReloadTextures) {
				// release all textures
				if (ct_game != null) {
					for (CTexture t : ct_game)
						if (t != null) t.removeTexture();
					ct_game = null;
				}

				if (ct_table != null) {
					for (CTexture t : ct_table)
						if (t != null) t.removeTexture();
					ct_table = null;
				}
			}
			// init CTexture array
			ct_game = new CTexture[curLoadResList.length];
			m_phyLoadingState++;
			break;
		// One game texture per call; m_loadingProgress must be 0 on entry to this state, since
		// this method does not reset it before case 1. With a list of 40 names this state takes 40
		// calls.
		case 1:
			CTexture.setAntiAliasParameters();
			CTexture t = new CTexture();
			ct_game[m_loadingProgress] = t;
			t.initWithBBM(gl, "game/" + curLoadResList[m_loadingProgress]);
			zym.pt("Load res: id=" + m_loadingProgress + ", " + curLoadResList[m_loadingProgress]);
			m_loadingProgress++;
			if (m_loadingProgress >= curLoadResList.length)
				m_phyLoadingState++;
			break;
		case 2:
			// init variables
			bSgsAnimTested = false;
			m_gameText = new JavaFont();
			m_gameText.Load("game/hanziku.uft");
			mFontNorm = new CFont(gl, 256, 64);
			// Must run after case 0 has set sWidth and sHeight, since every position is derived
			// from them.
			initPostion();
			
        	if(Def.bNeedReloadTextures)
        	{
	            //player icon position
	            setGamePlayerPos();
        	}

            if (his == null) {
    			his = new History();
    		}
    		mIGMenu = new IGMenu(this, MainActivity.nGameWidth, MainActivity.nGameHeight);
    		mTGpin = new TGpin(context, this, MainActivity.nGameWidth, MainActivity.nGameHeight, false);
    		mPausePin = new TGpin(context, this, MainActivity.nGameWidth, MainActivity.nGameHeight, true);
    		// A player already in state 2 starts with the pin in state 1 and the menu's tuoguan
    		// entry marked invalid.
    		if(m_me!=null && m_me.m_isState==2)
    		{
    			mTGpin.setState((byte) 1);
    			mIGMenu.setTuoguanInvalid(true);
    		} 			
        	
    		b_buquEnter = new Button(392, 393, 400);
    		b_buquCancel = new Button(394, 395);
    		b_buquIcon = new Button(105, 106);
			b_buquEnter.setPox(buQuposX +zym.ToScaled(40), buQuposY + zym.ToScaled(170));
    		b_buquEnter.frameId = 2;
			b_buquCancel.setPox(buQuposX +zym.ToScaled(360), buQuposY + zym.ToScaled(170));
			b_buquEnter.frameId = 2;
			
			b_zhiyiEnter = new Button(396, 397);
			b_zhiyiCancel = new Button(398, 399);
			b_zhiyiEnter.setPox((sWidth - 644)/2 + 30, sHeight-245);
			b_zhiyiCancel.setPox((sWidth - 644)/2 + 420, sHeight-245);
    		m_phyLoadingState++;
			break;
		case 3:
			m_phyLoadingState++;
			break;
		case 4:
        	//background board
        	if(!Def.bNeedReloadTextures)
        	{
	        	if(ct_tableName != null && ct_tableName.length > 0)
	        	{
	        		// The index restarts at 0 only when the array is first created, so a call
	        		// after the table is complete would index past its end.
	        		if(ct_table == null)
	        		{
	        			m_loadingProgress = 0;
	            		ct_table = new CTexture[ct_tableName.length];
	        		}
	        		
	            	ct_table[m_loadingProgress] = new CTexture();
	            	ct_table[m_loadingProgress].initWithBBM(gl, "game/" + ct_tableName[m_loadingProgress]);
	            	
		    		m_loadingProgress++;
	
		            if(m_loadingProgress > ct_tableName.length-1)
		        	{
		            	zym.pt("22:" + m_loadingProgress);
		            	
		            	success = true;
		        	}
	        	}
	        	else
	        	{
	        		success = true;
	        	}
        	}
        	else
        	{
        		 success = true;
        	}
	        
				
	        // Game textures were created with anti-alias parameters; everything created after
	        // loading uses alias parameters.
	        if(success)
            {
                // switch to alias texture parameters
                CTexture.setAliasParameters();
            }
	        
			break;
		case 5:
			m_phyLoadingState++;
			break;
		case 6:
			m_phyLoadingState++;
			break;
		default:
			break;

		}

		return success;
	}

	/**
	 * When m_setList is true, all three orderChar entries must be non-null; a null othersChar
	 * entry draws image 5 in its place.
	 */
	void displayCharList() {
		if(m_setList){
		zym.drawImage(2, 12.0f, 22.0f);
		zym.drawImage(1,sWidth- 12 -zym.getWidth( 2), m_headBgY - zym.getHeight(2)-22);

		byte i;
		for(i=0;i<3;i++){
			// Head image 662 is replaced by image 5 in this list.
			if(orderChar[i].m_characterCard.mHeadImgId_me==662){
				zym.drawImage(5,sWidth- 12 -zym.getWidth( 2)+zym.ToScaled(34),m_headBgY - zym.getHeight(2)-22+5+i*zym.ToScaled(69));
			}
			else{
				zym.drawImage(orderChar[i].m_characterCard.mHeadImgId_other,sWidth- 12 -zym.getWidth( 2)+zym.ToScaled(34),m_headBgY - zym.getHeight(2)-22+5+i*zym.ToScaled(69));
			}
			// Dead players get a filled rectangle and image 6 drawn over their head.
			if(orderChar[i].m_isDead){
				zym.fillRect(gl, Integer.MIN_VALUE, sWidth- 12 -zym.getWidth( 2)+zym.ToScaled(34), m_headBgY - zym.getHeight(2)-22+5+i*zym.ToScaled(69),zym.ToScaled(70),zym.ToScaled(66));
				zym.drawImage(6, sWidth- 12 -zym.getWidth( 2)+zym.ToScaled(34), m_headBgY - zym.getHeight(2)-22+12+i*zym.ToScaled(69));
			}
		}
		
		for(i=0;i<3;i++){
			if(othersChar[i]!=null){
				zym.drawImage(othersChar[i].m_characterCard.mHeadImgId_other, 18.0f, i*zym.ToScaled(69)+27);
				if(othersChar[i].m_isDead){
					zym.fillRect(gl, Integer.MIN_VALUE,18.0f, i*zym.ToScaled(69)+27,zym.ToScaled(70),zym.ToScaled(66));
					zym.drawImage(6, 19.0f, i*zym.ToScaled(69)+32);
				}
			}
			else{
				zym.drawImage(5, 18.0f, i*zym.ToScaled(69)+27);
			}
		}
		}
	}

	/**
	 * Each call moves the figure 20 px, lowers alpha by 15 and scale by 0.04. From 255 it reaches
	 * 15 after 16 calls (scale 0.36); the next call resets the position and sets alpha to 0, which
	 * stops the animation until alpha is raised again.
	 */
	void displaySelMove(){

		if(vs1SelAph>10){
			zym.drawImage(m_meFigure==1?7:8, vs1SelFigX, vs1SelFigY,vs1SelSale,vs1SelAph);
			if(vs1SelFigX<m_headBgX)vs1SelFigX+=20;
			if(vs1SelAph>20){
                vs1SelAph-=15;
    			if(vs1SelSale>0){vs1SelSale-=0.04f;}
			}
    		else{
    			vs1SelFigX = (sWidth-50-2*zym.getWidth(3))/2;
    			vs1SelFigY =(sHeight-zym.getHeight(498)-zym.getHeight(3))/2;
				vs1SelAph = 0;
    		}
			if(vs1SelFigY<sHeight)vs1SelFigY+=20;

		}
	}
	
	boolean m_setAction = false;
	/**
	 * Two figures side by side, spaced by 50 plus the width of image 3; displayActionSel uses the
	 * same layout.
	 */
	void displayFigrueSel(){
		if(m_setFigure){
			zym.drawImage(3, vs1SelFigX, vs1SelFigY);
			zym.drawImage(3, vs1SelFigX+50+zym.getWidth(3), vs1SelFigY);
			displayTimeBar(timePox, timePoy);
		}
	}
	

	void displayActionSel(){
		if(m_setAction){
			zym.drawImage(7, vs1SelFigX, vs1SelFigY);
			zym.drawImage(8, vs1SelFigX+50+zym.getWidth(3), vs1SelFigY);
		}
	}
	
}

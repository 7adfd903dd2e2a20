package com.bf.sgs.view;

import android.content.Context;

import com.bf.sgs.DrawUtil;
import com.bf.sgs.GameTable;
import com.bf.sgs.hdexp.MainActivity;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;

public class PreGameStart {
	
	public int TotalAreaListWidth ;
	public int TotalAreaListHeight ;
	public int AreaList_up_x = 0;
	public int AreaList_up_y = 0;
	public int AreaList_middle_x = 0;
	public int AreaList_middle_y = 0;
	public int AreaList_down_x = 0;
	public int AreaList_down_y = 0;
	public int announcementPos_x ;
	public int announcementPos_y ;
	public int totalAnnouncementWidth ;
	public int totalAnnouncementHeight ;
	public int move_announcementPos_x ;
	int height;
	public int count = 0;

	int bg_1_x = 0;
	int bg_1_y = 0;
	int bg_2_x = 0;
	int bg_2_y = 0;
	/**
	 * The back layer scrolls 1 pixel per frame; the layer drawn over it uses pg_x_d, 3 per frame.
	 */
	int bg_x_d = 1;
	
	int pg_1_x = 0;
	int pg_1_y = 0;
	int pg_2_x = 0;
	int pg_2_y = 0;
	int pg_x_d = 3;
	int bg_width;
	int pg_width;
	/**
	 * Value passed with image 1526, stepping 100, 104, ..., 252, then back to 100 once it would
	 * reach 256.
	 */
	int text_a = 100;
	
	int log_pos_x;
	int log_pos_y;
	int text_pos_x;
	int text_pos_y;
	
	int version_pos_x;
	int version_pos_y;
	
	String version;
	String[] sTexFiles = new String[] { "zstart.bbm", "zstart1.bbm"};
	CTexture ct[];
	public Context context;
	boolean loadOver;
	
	boolean bAniStop;
	boolean bSetGone;
	public PreGameStart(Context context, MainActivity activity )
	{
		this.context = context;
		loadOver = false;
		version = activity.getAppVersionName();
	}
	
	public int getWidth()
	{
		return TotalAreaListWidth ;
	}
	/**
	 * Each layer's second copy starts one screen width to the right so the pair covers the screen.
	 * The announcement and list panels are centered as one block: with a game width of 800 and
	 * unscaled sizes, announcementPos_x is (800 - (260 + 189)) / 2 = 175 and the list sits at 175
	 * + 189 + 5 = 369.
	 */
	public void initPos()
	{
		bg_width = MainActivity.nGameWidth;
		bg_1_x = 0;
		bg_2_x = bg_1_x + MainActivity.nGameWidth;
		bg_1_y = bg_2_y = MainActivity.nGameHeight - MainActivity.nGameHeight;
		
		pg_width = MainActivity.nGameWidth;
		pg_1_x = 0;
		pg_2_x = pg_1_x + MainActivity.nGameWidth;
		pg_1_y = pg_2_y = MainActivity.nGameHeight - MainActivity.nGameHeight;
		

		TotalAreaListWidth = DrawUtil.xyToScaled(260);
		totalAnnouncementWidth = DrawUtil.xyToScaled(189);
		totalAnnouncementHeight = MainActivity.nGameHeight - DrawUtil.xyToScaled(20) - DrawUtil.getHeight(583)-DrawUtil.getHeight(581);
	
		height = DrawUtil.xyToScaled(153);
		announcementPos_x = (MainActivity.nGameWidth - (TotalAreaListWidth+totalAnnouncementWidth))/2;
		move_announcementPos_x = announcementPos_x;
		AreaList_up_x = announcementPos_x + totalAnnouncementWidth + DrawUtil.xyToScaled(5);
		// The list starts collapsed half its middle height below its final top edge at
		// xyToScaled(29); paint opens it by raising the top toward that edge.
		AreaList_up_y = DrawUtil.xyToScaled(29) + height/2;
		announcementPos_y = DrawUtil.xyToScaled(20);
		AreaList_middle_x = AreaList_up_x;	
		
		text_pos_x = (MainActivity.nGameWidth - DrawUtil.getWidth(1526))/2;
		text_pos_y = (MainActivity.nGameHeight - DrawUtil.getHeight(1526))/2+15;
		
		version_pos_x = MainActivity.nGameWidth - DrawUtil.xyToScaled(80);
		version_pos_y = DrawUtil.xyToScaled(8);
		
		log_pos_x = (MainActivity.nGameWidth - DrawUtil.getWidth(584))/2;
		log_pos_y = DrawUtil.xyToScaled(8);
		AreaList_middle_y = AreaList_up_y + DrawUtil.getHeight(583);
		
		AreaList_down_x = AreaList_up_x;
		AreaList_down_y = AreaList_up_y + DrawUtil.getHeight(583);
		TotalAreaListHeight = DrawUtil.getHeight(583) + height + DrawUtil.getHeight(583);
	}
	/**
	 * After construction or removeTextures, one call only loads and lays out, drawing nothing that
	 * frame.
	 */
	public void paint(GL10 gl)
	{	
		if(!loadOver)
		{
			if(sTexFiles != null && ct == null)
			{
				ct = new CTexture[sTexFiles.length];
				for(int i = 0; i < ct.length; i++)
				{
					ct[i] = new CTexture();
					ct[i].initWithBBM(gl, "game/" + sTexFiles[i]);
				}
			}
			loadOver = true;
			
			initPos();
		}
		else
		{
			text_a +=4;
			if(text_a >= 255)
				text_a=100;
			
			// two copies of each background layer scroll left and wrap around
			bg_1_x -= bg_x_d;
			bg_2_x -= bg_x_d;
			DrawUtil.drawSpcImage(57, bg_1_x, bg_1_y, MainActivity.nGameWidth, MainActivity.nGameHeight);
			// Once a copy has scrolled a full width off the left, it jumps behind the other,
			// overlapping it by one pixel. With width 800, when bg_1_x reaches -800, bg_2_x is 0,
			// so bg_1_x becomes 799.
			if(bg_1_x <= -bg_width)
			{
				bg_1_x = bg_2_x + bg_width - 1;
			}
			DrawUtil.drawSpcImage(57, bg_2_x, bg_2_y, MainActivity.nGameWidth, MainActivity.nGameHeight);
			if(bg_2_x <= -bg_width)
			{
				bg_2_x = bg_1_x + bg_width - 1;
			}
			
			pg_1_x -= pg_x_d;
			pg_2_x -= pg_x_d;
			DrawUtil.drawSpcImage(860, pg_1_x, pg_1_y, MainActivity.nGameWidth, MainActivity.nGameHeight);
			if(pg_1_x <= -pg_width)
			{
				pg_1_x = pg_2_x + pg_width;
			}
			DrawUtil.drawSpcImage(860, pg_2_x, pg_2_y, MainActivity.nGameWidth, MainActivity.nGameHeight);
			if(pg_2_x <= -pg_width)
			{
				pg_2_x = pg_1_x + pg_width;
			}

			DrawUtil.drawImage(584, log_pos_x, log_pos_y, MainActivity.isScaled);
			
						
			if(MainActivity.mSwitchView.mDealLogicFrame.currentView == 0)
			{	
				// Unscaled, AreaList_up_y is 29 + 76 = 105; count grows 0, 11, ..., 77, leaving
				// the top at 28, so growth stops. bAniStop latches so message 3 goes to the area
				// selector's handler only once, and not at all if bSetGone is set.
				if( (AreaList_up_y - count) <= DrawUtil.xyToScaled(29))
				{
					if(!bAniStop)
					{
						bAniStop = true;
						if(!bSetGone)
							MainActivity.mSwitchView.mLoginModule.mSelectArea.mHandler.sendEmptyMessage(3);
					}
				}	
				else
				{
					count+= 11;
				}
				DrawUtil.drawSpcImage(583,	AreaList_up_x, AreaList_up_y - count, TotalAreaListWidth, DrawUtil.getHeight(583));
				// The middle stretches to count*2 while the top rises by count and the bottom
				// drops by count, so the list opens around its center.
				DrawUtil.drawSpcImage(582, AreaList_middle_x, AreaList_up_y - count + DrawUtil.getHeight(583), TotalAreaListWidth, count*2);
				DrawUtil.drawSpcImage(581, AreaList_up_x, AreaList_down_y + count, TotalAreaListWidth, DrawUtil.getHeight(581));
				
				DrawUtil.drawSpcImage(583,	move_announcementPos_x, announcementPos_y, totalAnnouncementWidth, DrawUtil.getHeight(583));
				DrawUtil.drawSpcImage(582, move_announcementPos_x, announcementPos_y + DrawUtil.getHeight(583), totalAnnouncementWidth, totalAnnouncementHeight - DrawUtil.getHeight(581));
				
				DrawUtil.drawSpcImage(581, move_announcementPos_x, announcementPos_y + totalAnnouncementHeight , totalAnnouncementWidth, DrawUtil.getHeight(581));
			}

			
			if((MainActivity.mSwitchView.mLoginModule != null) && (MainActivity.mSwitchView.mLoginModule.isShowText()))
			{
				DrawUtil.drawImage(1526, text_a, text_pos_x, text_pos_y);
			}
			String copyright_str = "Copyright 2013 Example Studio All rights reserved.";
			int copyright_width = GameTable.m_gameText.getTextWidth(copyright_str);
			MainActivity.mSwitchView.mDealLogicFrame.getTextScal();
			int  copyright_pos_x = (MainActivity.nGameWidth - copyright_width)/2;
			GameTable.drawScaledString(copyright_str, copyright_pos_x, MainActivity.nGameHeight - DrawUtil.xyToScaled(23), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), -1);	
			
			GameTable.drawScaledString("V " + version, version_pos_x, version_pos_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), -1);
		}
	}

	/**
	 * Textures are reloaded by the next paint, but count and bAniStop keep their values.
	 */
	public void removeTextures()
	{
		loadOver = false;
		if(ct != null)
		{
			for(CTexture tex:ct)
			{
				if(tex != null)
					tex.removeTexture();
			}
			ct = null;
		}
	}
	
	/**
	 * Forwards only once textures are loaded and the login module exists; the result is always
	 * true.
	 */
	public boolean checkDoGameStart()
	{
		if(loadOver && MainActivity.mSwitchView.mLoginModule!= null)
		{
			MainActivity.mSwitchView.mLoginModule.checkDoGameStart();
		}
		return true;
	}	
}

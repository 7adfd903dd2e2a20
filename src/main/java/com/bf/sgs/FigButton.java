/*
 * Draws a player's role icon or, for a player whose role is hidden, a row of four guess icons that
 * a touch can change. The constructor loads all seventeen images into mBmFigs at the FIG_IMG_
 * indexes and records the largest width and height, which draw and onTouchUp use as the cell size
 * of the four-icon row. Callers set the position, figure and invalid flag; draw reads those fields
 * together with the info view's player and the current mode, and onTouchUp updates mFigure from
 * the touched cell and returns it.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bf.sgs.hdexp.MainActivity;

class FigButton{
	static final byte FIG_IMG_KING = 0;
	static final byte FIG_IMG_INVALID0 = 1;
	static final byte FIG_IMG_INVALID1 = 2;
	static final byte FIG_IMG_ZHONG0 = 3;
	static final byte FIG_IMG_ZHONG1 = 4;
	static final byte FIG_IMG_FAN0 = 5;
	static final byte FIG_IMG_FAN1 = 6;
	static final byte FIG_IMG_NEI0 = 7;
	static final byte FIG_IMG_NEI1 = 8;
	static final byte FIG_IMG_HLG1 = 9,
		FIG_IMG_HLG2 = 10,
		FIG_IMG_HLG3 = 11,
		FIG_IMG_HLG4 = 12;
	static final byte FIG_IMG_3V3_WARM_KING = 13;
	static final byte FIG_IMG_3V3_WARM_GUARD = 14;
	static final byte FIG_IMG_3V3_COOL_GUARD = 15;
	static final byte FIG_IMG_3V3_COOL_KING = 16;

	/**
	 * Array size, which must stay one past the highest FIG_IMG_ index above.
	 */
	static final byte FIG_IMG_NUM = 17;

	Bitmap[] mBmFigs = new Bitmap[FIG_IMG_NUM];

	int posx, posy;
	/**
	 * Largest width and height over all loaded images, found in the constructor; both stay 0 if no
	 * image loaded.
	 */
	int ICON_W, ICON_H;
	/**
	 * Figure chosen on this button: 1 shows the king image and blocks touches, 0 marks the first
	 * guess cell, and 2 to 4 mark the other three.
	 */
	int mFigure;
	/**
	 * When true, both touch handlers return mFigure without changing it.
	 */
	boolean  bInvalid;

	WarrInfoView mInfoView;
	Context mCtx;
	
	public FigButton(Context ctx, WarrInfoView infoView)
	{
		mCtx = ctx;
		mInfoView = infoView;
		// A failing load leaves that slot and every later slot null; the size loop below skips
		// nulls.
		try {
			mBmFigs[FIG_IMG_KING] = infoView.createImage("warr_info/figking.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_INVALID0] = infoView.createImage("warr_info/fig00.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_INVALID1] = infoView.createImage("warr_info/fig00_d.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_ZHONG0] = infoView.createImage("warr_info/fig01.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_ZHONG1] = infoView.createImage("warr_info/fig01_d.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_FAN0] = infoView.createImage("warr_info/fig02.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_FAN1] = infoView.createImage("warr_info/fig02_d.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_NEI0] = infoView.createImage("warr_info/fig03.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_NEI1] = infoView.createImage("warr_info/fig03_d.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_HLG1] = infoView.createImage("warr_info/fig_hlg01.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_HLG2] = infoView.createImage("warr_info/fig_hlg02.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_HLG3] = infoView.createImage("warr_info/fig_hlg03.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_HLG4] = infoView.createImage("warr_info/fig_hlg04.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_3V3_WARM_KING] = infoView.createImage("warr_info/fig_3v3_1.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_3V3_WARM_GUARD] = infoView.createImage("warr_info/fig_3v3_2.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_3V3_COOL_GUARD] = infoView.createImage("warr_info/fig_3v3_3.png", MainActivity.isScaled);
			mBmFigs[FIG_IMG_3V3_COOL_KING] = infoView.createImage("warr_info/fig_3v3_4.png", MainActivity.isScaled);
		} catch (Exception e) {
			e.printStackTrace();
		}

		for(Bitmap bm : mBmFigs)
		{
			if(bm != null)
			{
				if(ICON_W < bm.getWidth())
					ICON_W = bm.getWidth();
				if(ICON_H < bm.getHeight())
					ICON_H = bm.getHeight();
			}
		}
	}
	void setPos(int i_Posx, int i_Posy)
	{
		posx = i_Posx;
		posy = i_Posy;
	}
	void setFigure(int fig)
	{
		mFigure = fig;
	}
	void setInvalid(boolean bInv)
	{
		bInvalid = bInv;
	}
	void draw(Canvas g)
	{
		try {
			// Model 17 and 3v3 modes map the player's own m_figure 1 to 4 onto four consecutive
			// images, e.g. figure 3 gives 3 + 9 - 1 = index 11 here and 3 + 13 - 1 = 15 in the 3v3
			// branch.
			if(MainActivity.m_CurrentInModeInfo.getModel() == 17)
			{
				g.drawBitmap(mBmFigs[mInfoView.mPlayer.m_figure + FIG_IMG_HLG1 - 1], posx, posy, null);
			}
			else if(MainActivity.m_CurrentInModeInfo.is3v3())
			{
				g.drawBitmap(mBmFigs[mInfoView.mPlayer.m_figure + FIG_IMG_3V3_WARM_KING - 1], posx, posy, null);
			}
			else
			{
				if(mFigure == 1)
					g.drawBitmap(mBmFigs[FIG_IMG_KING], posx, posy, null);
				else
				{
					// A dead player's role is shown with the second image of its pair; a figure
					// outside 2 to 4 leaves id at 0, which is the king image.
					if(mInfoView.mPlayer != null && mInfoView.mPlayer.IsDead())
					{
						int id = 0;
						if(mInfoView.mPlayer.m_figure == 2)
							id = FIG_IMG_ZHONG1;
						else if(mInfoView.mPlayer.m_figure == 3)
							id = FIG_IMG_FAN1;
						else if(mInfoView.mPlayer.m_figure == 4)
							id = FIG_IMG_NEI1;
						g.drawBitmap(mBmFigs[id], posx, posy, null);
					}
					else if(mInfoView.mPlayer != null && mInfoView.mPlayer.m_figure != 1 && mInfoView.mPlayer.m_seatId == GameTable.m_mySeat)
					{
						// For the local seat the real role is shown the same way: figure 2, 3 or 4
						// gives (f - 2) * 2 + 4 = 4, 6 or 8.
						g.drawBitmap(mBmFigs[(mInfoView.mPlayer.m_figure - 2) * 2 + FIG_IMG_ZHONG1], posx, posy, null);
					}
					else
					{
						if(MainActivity.m_CurrentInModeInfo.is1v1())
						{
							if(mFigure != 1)
							{
								g.drawBitmap(mBmFigs[FIG_IMG_NEI0], posx, posy, null);
							}

						}
						else
						{
							// Otherwise four guess cells are laid out left to right, ICON_W apart;
							// the cell matching mFigure draws the second image of its pair and the
							// others draw the first.
							for(int i=0; i<4; ++i)
							{
								int xx = posx + ICON_W*i;
								int yy = posy;
								if(i == 0)
									g.drawBitmap(mBmFigs[mFigure == 0 ? FIG_IMG_INVALID1 : FIG_IMG_INVALID0], xx, yy, null);
								else if(i == 1)
									g.drawBitmap(mBmFigs[mFigure == 2 ? FIG_IMG_ZHONG1 : FIG_IMG_ZHONG0], xx, yy, null);
								else if(i == 2)
									g.drawBitmap(mBmFigs[mFigure == 3 ? FIG_IMG_FAN1 : FIG_IMG_FAN0], xx, yy, null);
								else if(i == 3)
									g.drawBitmap(mBmFigs[mFigure == 4 ? FIG_IMG_NEI1 : FIG_IMG_NEI0], xx, yy, null);
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception, such as a null player in the first two branches or an index outside
			// mBmFigs, stops drawing for this frame and is only printed.
			e.printStackTrace();
		}
	}
	/**
	 * Returns mFigure on every path and changes nothing; the choice is made in onTouchUp.
	 */
	int onTouchDown( int x, int y)
	{
		if(bInvalid)
			return mFigure;

		if(mFigure == 1)
			return mFigure;
		if(mInfoView.mPlayer == null || mInfoView.mPlayer.m_figure == 1 || mInfoView.mPlayer.m_seatId != GameTable.m_mySeat)
		{
			
		}
		else
		{
			{
				return mFigure;
			}
		}

		return mFigure;
	}
	int onTouchUp( int x, int y)
	{
		if(bInvalid)
			return mFigure;

		if(mFigure == 1)
		{
			
		}
		else if(mInfoView.mPlayer == null || mInfoView.mPlayer.m_figure == 1 || mInfoView.mPlayer.m_seatId != GameTable.m_mySeat)
		{
			// Cells are touchable only when the player is unknown, is the king, or sits at another
			// seat; cell i maps to figure 0 for i = 0 and to i + 1 otherwise, so the third cell (i
			// = 2) gives 3.
			for(int i=0; i<4; ++i)
			{
				int xx = posx + ICON_W*i;
				int yy = posy;
				// Edges are inclusive, so a point on the border between two cells hits the left
				// one first and the loop stops there.
				if(isInside(x, y, xx, yy, xx + ICON_W, yy + ICON_H))
				{
					if(i == 0)
						mFigure = 0;
					else
						mFigure = i+1;
					break;
				}
			}

		}

		return mFigure;
	}
	boolean isInside(int x, int y, int x0, int y0, int x1, int y1) {

		return x >= x0 && x <= x1 && y >= y0 && y <= y1;
	}

}

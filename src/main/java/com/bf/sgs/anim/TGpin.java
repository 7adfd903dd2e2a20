/*
 * Draws a slide pin in the bottom-right corner of the screen and handles its touches. In ST_0
 * nothing is drawn; a press near the head area followed by a rightward release switches it to
 * ST_1. In ST_1 the mark, background and knob are drawn, and dragging the knob past the middle of
 * its track and releasing switches it back. Each switch updates the game table menu through
 * setTuoguanInvalid and is reported by onTouch as TG_RESULT_ON or TG_RESULT_OFF. setState places
 * the knob and track from the screen and image sizes.
 */
package com.bf.sgs.anim;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.bf.sgs.CharMap;
import com.bf.sgs.GameTable;
import com.bf.sgs.hdexp.MainActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * the class is for trusteeship button
 */
public class TGpin
{
	/**
	 * These are static and each constructor overwrites them from its off image, so every instance
	 * sees the most recently read size.
	 */
	static int TG_OFF_W = 90;
	static int TG_OFF_H = 34;
	static final int TG_PIN_LEN = 32;

	public static final byte ST_0 = 0;//tuoguan buke yong
	public static final byte ST_1 = 1;//tuoguan can yong
	public static final byte TG_RESULT_NONE = -1;//no operation.
	public static final byte TG_RESULT_ON = 0;//tuoguan on.
	public static final byte TG_RESULT_OFF = 1;//tuoguan off.

	boolean isEffect = false;
	boolean isPressed;
	
	int x,y;
	int xOnLeft,xOnRight;
	int xOffLeft,xOffRight;
	Context mCtx;
	int SCR_W,SCR_H;

	byte mState;
	GameTable mGameTbl;
	boolean isPause;

	int mBmOff0,mBmOff1,mBmOnBg,mBmOn,mBmOnMark;
	int TG_BG_W,TG_BG_H,TG_ON_W,TG_ON_H;
	public TGpin(Context context,GameTable game,int scrW, int scrH,boolean isPause)
	{
		mCtx = context;
		SCR_W = scrW;
		SCR_H = scrH;

		mGameTbl = game;
		this.isPause = isPause;
		setState(ST_0);

		mBmOff0 = 1570;
		mBmOff1 = 1570;
		mBmOnBg = 1570;
		// The pause variant swaps the off and background images for another image; the knob and
		// mark images stay the same.
		if( isPause )
		{
			mBmOff0 = 859;
			mBmOff1 = 859;
			mBmOnBg = 859;
		}
		mBmOn = 1569;
		mBmOnMark = 1571;

		TG_OFF_W = CharMap.getWidth(mBmOff0);
		TG_OFF_H = CharMap.getHeight(mBmOff0);
		TG_BG_W = CharMap.getWidth(mBmOnBg);
		TG_BG_H = CharMap.getHeight(mBmOnBg);
		TG_ON_W = CharMap.getWidth(mBmOn);
		TG_ON_H = CharMap.getHeight(mBmOn);
	}

	public void setState(byte state)
	{
		mState = state;
		if( mState == ST_0 )
		{
			// The knob rests TG_PIN_LEN pixels from the right edge, and the off track ends there.
			// For example, with SCR_W 800 and TG_OFF_W 90, the track runs from 710 to 768.
			this.x = SCR_W - TG_PIN_LEN;
			this.y = SCR_H - TG_OFF_H;
			this.xOffLeft = SCR_W - TG_OFF_W;
			this.xOffRight = this.x;
		}
		else if( mState == ST_1)
		{
			// The knob sits 8 pixels inside the background and is centred vertically in it. For
			// example, with SCR_H 480, a background 60 high and a knob 40 high, y = 480 - 60 + 10
			// = 430.
			this.x = SCR_W - TG_BG_W+8;
			this.y = SCR_H - TG_BG_H + (TG_BG_H - TG_ON_H)/2;
			this.xOnLeft = this.x;
			this.xOnRight = SCR_W - TG_ON_W;
		}
	}
	public byte getState(){return mState;}

	public void paint(GL10 gl)
	{
		try
		{
			switch ( mState ) 
			{
				case ST_0:
					break;
				case ST_1:
					CharMap.drawImage(mBmOnMark, SCR_W - CharMap.getWidth(mBmOnMark), SCR_H - CharMap.getHeight(mBmOnMark));
					CharMap.drawImage(mBmOnBg, SCR_W-TG_BG_W, SCR_H-TG_BG_H);

					CharMap.drawImage(mBmOn, x, y);
					break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public int onTouch(MotionEvent event)
	{
        // When the current mode's model class is 5, every touch is ignored.
        if ( MainActivity.m_CurrentInModeInfo != null  
                && MainActivity.m_CurrentInModeInfo.getModelClass()==5)
        {
            return TG_RESULT_NONE;
        }
		
		int tx = (int)event.getX();
		int ty = (int)event.getY();
		switch ( mState ) 
		{
			case ST_0://can press
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// The press area starts 100 pixels left of the head background and runs to the
					// bottom-right corner. The press point is saved in x,y as the drag origin.
					if (isInside(tx, ty, mGameTbl.m_headBgX - 100, 
							mGameTbl.m_headBgY, SCR_W, SCR_H)) 
					{
						isPressed = true;
						x = tx;y = ty;
						Log.d("xxx", "tgpin press down time="+System.currentTimeMillis());
					}
					return TG_RESULT_NONE;
				}
				else if ( event.getAction() == MotionEvent.ACTION_MOVE )
				{
					return TG_RESULT_NONE;
				}
				else if(event.getAction() == MotionEvent.ACTION_UP ) 
				{//to turn on tuoguan
					if ( isPressed )
					{
						isPressed = false;
						Log.d("xxx", "tgpin press up time="+System.currentTimeMillis());
						// The release must land inside the head area without the 100-pixel margin,
						// and at least half that area's width to the right of the press. For
						// example, with SCR_W 800 and m_headBgX 600, a drag of 100 pixels or more
						// turns it on.
						if (isInside(tx, ty, mGameTbl.m_headBgX, 
								mGameTbl.m_headBgY, SCR_W, SCR_H)) 
						{
							if ( tx - x >= (SCR_W -mGameTbl.m_headBgX)/2 )
							{
								mGameTbl.mIGMenu.setTuoguanInvalid(true);
								setState(ST_1);
								return TG_RESULT_ON;
							}
						}
						return TG_RESULT_NONE;
					}
				}
				break;
			case ST_1:
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// The hit box is the knob image at its current position.
					int rectMinX = x;
					int rectMinY = y;
					int rectMaxX = x + TG_ON_W;
					int rectMaxY = y + TG_ON_H;
					if (isInside(tx, ty, rectMinX, rectMinY, rectMaxX, rectMaxY)) 
					{
						isPressed = true;
					}
					return TG_RESULT_NONE;
				}
				else if ( event.getAction() == MotionEvent.ACTION_MOVE )
				{
					if ( isPressed )
					{
						//slip pin to do near tuoguan value
						if ( tx >= xOnLeft 
							 &&	tx <=  xOnRight)
						{
							x = tx;
						}
						if (tx > (xOnLeft+(xOnRight-xOnLeft)/2) )
						{
							isEffect = true;
						}
					}
					return TG_RESULT_NONE;
				}
				else if(event.getAction() == MotionEvent.ACTION_UP ) 
				{//to turn off tuoguan
					if ( isPressed ) 
					{
						isPressed = false;
						// Without isEffect the release changes nothing and the knob stays where it
						// was dragged. Turning off clears isEffect for the next drag.
						if ( isEffect ) 
						{
							setState(ST_0);
							isEffect = false;
							mGameTbl.mIGMenu.setTuoguanInvalid(false);
							return TG_RESULT_OFF;
						}
					}
				}
				break;
		}
		return TG_RESULT_NONE;
	}

	/**
	 * check if the tap is in the box.
	 * @param x
	 * @param y
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return if the position is in box
	 */
	boolean isInside(int x, int y, int left, int top, int right, int bottom)
	{
		// All four edges count as inside.
		if ( x >= left && x <= right && y >= top && y <= bottom )
		{
			return true;
		}
		return false;
	}
}

package com.bf.sgs.anim;

import android.util.Log;

import com.bf.sgs.hdexp.MainActivity;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class is for drawing spell animation
 */
public class SgsAnim
{
	/**
	 * Logging handle.
	 */
	public static final String TAG = SgsAnim.class.getSimpleName();
	/**
	 * animation  moving warrior 0.
	 */
	private AnimMove mMoveWarr0;
	/**
	 * animation  moving warrior 1.
	 */
	private AnimMove mMoveWarr1;
	/**
	 * badget animation.
	 */
	private AnimMove mMoveBadget;
	/**
	 * animation  warrior 0.
	 */
	private Anim mAnimWarr0;
	/**
	 * animation  warrior 1.
	 */
	private Anim mAnimWarr1;
	/**
	 * animation  badget.
	 */
	private Anim mAnimBadget;
	/**
	 * App's context.
	 */
	private MainActivity mCtx;
	/**
	 * longest frm draw time.
	 */
	long mLongestFrmTime;
	/**
	 * A single animate call taking 160 ms or more makes the next checkSmooth report the animation
	 * as not smooth.
	 */
	static final int SMOOTH_TIME = 160;
	/**
	 * whether the anim is smooth.
	 */
	private boolean bSmooth = true;
	/**
	 * screen width.
	 */
	private int SCR_W;
	/**
	 * screen heigth.
	 */
	private int SCR_H;
	/**
	 * constructor.
	 * @param ctx
	 */
	public SgsAnim(MainActivity ctx)
	{
		mCtx = ctx;
		SCR_W = MainActivity.nGameWidth;
		SCR_H = MainActivity.nGameHeight;

		mMoveWarr0 = new AnimMove();
		mMoveWarr1 = new AnimMove();
		mMoveBadget = new AnimMove();

		// Example: on an 800x480 screen w is 200 and h is 194. Warrior 0 enters at x -20 and moves
		// to 200, 210 and 230. Warrior 1 mirrors this with 780, 600, 590 and 570.
		int w = SCR_W/4;
		int h = SCR_H/2-46;
		ArrayList<FrameNode> mWarr0List = new ArrayList<FrameNode>();
		mWarr0List.add(new FrameNode(-20, h, 0.0f, 8, 1.0f, false));
		mWarr0List.add(new FrameNode(w, h, 0.0f, 20, 1.0f, false));
		mWarr0List.add(new FrameNode(w+10, h, 0.0f, 5, 1.0f, false));
		mWarr0List.add(new FrameNode(w+30, h, 0.0f, 5, 1.0f, false));

		ArrayList<FrameNode> mWarr1List = new ArrayList<FrameNode>();
		mWarr1List.add(new FrameNode(SCR_W-20, h, 0.0f, 8, 1.0f, false));
		mWarr1List.add(new FrameNode(SCR_W-w, h, 0.0f, 20, 1.0f, false));
		mWarr1List.add(new FrameNode(SCR_W-w-10, h, 0.0f, 5, 1.0f, false));
		mWarr1List.add(new FrameNode(SCR_W-w-30, h, 0.0f, 5, 1.0f, false));

		mAnimWarr0 = new Anim();
		mAnimWarr1 = new Anim();
		// Warrior 1 approaches from the right, so its images are mirrored to face warrior 0.
		mAnimWarr1.setFlipH(true);
		mAnimBadget = new Anim();

		mMoveWarr0.setFrameNodes(0, mWarr0List);
		mMoveWarr1.setFrameNodes(0, mWarr1List);

		// The badge nodes are built for the target point (0, 0).
		ArrayList<FrameNode> npcNodes = getBadgetNodes(0, 0);
		mMoveBadget.setFrameNodes(npcNodes);
		mMoveWarr0.setAnim(mAnimWarr0);
		mMoveWarr1.setAnim(mAnimWarr1);
		mMoveBadget.setAnim(mAnimBadget);
	}

	/**
	 * get the move start nodes of the badget.
	 * @param dstx target point
	 * @param dsty target point
	 * @return list of nodes
	 */
	private ArrayList<FrameNode> getBadgetNodes(float dstx, float dsty)
	{
		//make a badget pass many points
		ArrayList<FrameNode> mBadgetList = new ArrayList<FrameNode>();
		// The first three nodes stay 20 px above the screen centre; the last two sit at the target
		// point.
		mBadgetList.add(new FrameNode(SCR_W/2, SCR_H/2-20, 0.0f, 5, 1.2f));
		mBadgetList.add(new FrameNode(SCR_W/2, SCR_H/2-20, 0.0f, 20, 1.0f));
		mBadgetList.add(new FrameNode(SCR_W/2, SCR_H/2-20, 0.0f, 5, 1.0f));
		mBadgetList.add(new FrameNode(dstx, dsty, 0.0f, 1,  0.5f));
		mBadgetList.add(new FrameNode(dstx, dsty, 0.0f, 5,  0.5f));
		return mBadgetList;
	}

	/**
	 * Set the spell data to animate; currently does nothing.
	 * @param warr0Img
	 * @param warr1Img
	 * @param spellID
	 * @param dstx
	 * @param dsty
	 */
	public void setData(int warr0Img, int warr1Img, int spellID, float dstx, float dsty)
	{
	}

	/**
	 * Do the animation drawing.
	 * @param gl OpenGL context
	 */
	public void animate(GL10 gl, float scale_factor)
	{
		//spell animate over, return directly.
		if( this.isOver() )
		{
			// Returns before timing, so a finished animation adds nothing to mLongestFrmTime.
			return;
		}

		//record start time.
		long time = System.currentTimeMillis();
		// Each part has its own try, so a failure in one still lets the later parts draw in this
		// call. setOver then ends all three parts, so the whole animation stops.
		try
		{
			if( this.mMoveWarr0 != null)
			{
				int[][] frms = mAnimWarr0.mFrmImgs;
				// Only a frame of exactly one image with an id in [0, 1628) is drawn. Anything
				// else ends this warrior's move without drawing, and the other parts go on.
				if( frms.length == 1 && frms[0].length == 1
						&& frms[0][0] >= 0 && frms[0][0] < 1628 )
				{
					//guard at img index
					mMoveWarr0.draw(gl, scale_factor);
				}
				else
				{
					this.mMoveWarr0.setOver();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "Spell anim error, warrior0, imgId="+mAnimWarr0.mFrmImgs[0][0]);
			setOver();
		}
		try
		{
			if( mMoveWarr1 != null )
			{
				int[][] frms = mAnimWarr1.mFrmImgs;
				if( frms.length == 1 && frms[0].length == 1
						&& frms[0][0] >= 0 && frms[0][0] < 1628 )
				{
					//guard at img index
					mMoveWarr1.draw(gl, scale_factor);
				}
				else
				{
					this.mMoveWarr1.setOver();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "Spell anim error, warrior1, imgId="+mAnimWarr1.mFrmImgs[0][0]);
			setOver();
		}
		try
		{
			if( mMoveBadget != null )
			{
				mMoveBadget.draw(gl, scale_factor);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "Spell anim error, badge, imgId="+mAnimBadget.mFrmImgs[0][0]);
			setOver();
		}
		//record the anim time to check if need to modify the anim speed...
		long span = System.currentTimeMillis() - time;
		// Only the slowest single call is kept. checkSmooth reads this value and clears it.
		if( this.mLongestFrmTime < span )
		{
			mLongestFrmTime = span;
		}
	}

	/**
	 * Do the animation.
	 * @param gl
	 */
	public void animate(GL10 gl)
	{
		this.animate(gl, 1.0f);
	}

	/**
	 * Reset animation to beginning.
	 */
	public void reset()
	{
		this.mMoveBadget.reset();
		this.mMoveWarr0.reset();
		this.mMoveWarr1.reset();
	}

	/**
	 * set the over state.
	 */
	public void setOver()
	{
		this.mMoveBadget.setOver();
		this.mMoveWarr0.setOver();
		this.mMoveWarr1.setOver();
	}

	/**
	 * check whether the animation is normal or throb.
	 * @return whether the animation is normal
	 */
	public boolean checkSmooth()
	{
		// Clearing mLongestFrmTime means each check judges only the calls made since the previous
		// check.
		if( mLongestFrmTime >= SMOOTH_TIME )
		{
			this.bSmooth = false;
		}
		else
		{
			this.bSmooth = true;
		}
		mLongestFrmTime = 0;
		return bSmooth;
	}

	/**
	 * get the smooth value.
	 * @return whether the animation is smooth
	 */
	public boolean isSmooth()
	{
		return this.bSmooth;
	}

	public void setSmooth(boolean smooth)
	{
		bSmooth = smooth;
	}

	/**
	 * check if animation over.
	 * @return whether the animation is over
	 */
	public boolean isOver()
	{
		// A missing part counts as not over, so the animation is over only when all three moves
		// exist and have finished.
		return ( mMoveBadget != null 
		&& mMoveWarr0 != null
		&& mMoveWarr1 != null
		&& mMoveBadget.isOver() 
		&& mMoveWarr0.isOver() 
		&& mMoveWarr1.isOver() );
	}
}

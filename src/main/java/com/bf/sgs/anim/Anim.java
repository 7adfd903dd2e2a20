package com.bf.sgs.anim;

import com.bf.sgs.CharMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * mFrmImgs[frame] lists the image ids drawn together, centred on mPos, for that frame.
 */
public class Anim 
{
	static final String TAG = Anim.class.getSimpleName();
	//! the position of the image.
	cVertex	  	mPos;	
	//! whether the image should flip horizontally .
	boolean		bFlipH;
	//arraylist of images which make up the animation.
	int mFrmImgs[][];
	//guards mFrmImgs and the frame state while drawing or replacing frames.
	private final Object mFrmLock = new Object();
	//current frame id in the animation.
	int			mCrtFrmId;
	//the number of time animation should loop.negative if to keep looping.
	byte	mLoops;
	//the current loop.
	byte	mCrtLoop;
	/**
	 * Construct the animation.
	 */
	public Anim()	
	{
                // Starts with a single frame holding image 0 and mLoops -1, so it loops until
                // setLoop gives a non-negative count. The array is non-null from the start.
                mFrmImgs = new int[1][1];
                mPos = new cVertex(0,0);
                bFlipH = false;
                mLoops = -1;
	}
	/**
	 * Set the position where the animation should be drawn.
	 * @param x X coord.
	 * @param y Y coord.
	 */
	public void setPos(float x,float y)
    {
        if (null==mPos)
        {
            mPos = new cVertex(x, y);
        }
        mPos.setVertex(x, y);
    }
    
	public boolean isOver()
    {
	    // A negative mLoops never ends. A count of 0 is over at once, because 0 >= 0.
	    return mLoops >= 0 && mCrtLoop >= mLoops;
    }
	
	/**
	 * Draw the animation to the OpenGL context.
	 * @param gl OpenGL context
	 */
    public void draw(GL10 gl, int alpha, float scale)
    {
        // Each call draws one frame and advances one frame, so playback speed follows how often
        // the caller draws.
        synchronized (mFrmLock) 
        {
            //guard against an invalid current frame id
            if(mFrmImgs != null && mCrtFrmId >= 0 && mCrtFrmId < mFrmImgs.length)
            {
                //draw each image which makes up the current frame.
                for (int i = 0; i < mFrmImgs[mCrtFrmId].length; i++) 
                {
                    //get current image for frame.
                    int img = mFrmImgs[mCrtFrmId][i];
                    CharMap.drawImageAtCenter(img, mPos.vx , mPos.vy, scale, alpha, bFlipH);
                }

                //see if we should stop on the last frame or keep looping.
                boolean bLastFrm = mLoops >= 0 && mCrtLoop >= mLoops;
                
                // Once the loop count is reached, the animation holds on frame 0.
                if( bLastFrm)
                {
                    //keep on the first frame
                    mCrtFrmId = 0;
                }
                else
                {
                    //move to the next frame in the animation.
                    mCrtFrmId++;
                }
                //if current frame is past the last, reset it to first frame.
                if( mCrtFrmId >= mFrmImgs.length )
                {
                    // mCrtLoop only counts when mLoops > 0. Example: setLoop(2) with 3 frames
                    // wraps after draws 3 and 6, so isOver turns true after the sixth draw.
                    mCrtFrmId = 0;
                    //increment the loop count
                    if( mLoops > 0)
                        mCrtLoop++;
                }
                
            }
        }
    }
    
	public void draw(GL10 gl)
	{
	    draw(gl, 0xFF, 1);
	}
	public void draw(GL10 gl, float scale)
    {
        draw(gl, 0xFF, scale);
    }	
	/**
	 * Set the number of times the animation should loop.
	 * @param loop number of loops
	 */
	public void setLoop(int loop)
	{
		// The cast wraps values outside -128..127. For example, 200 becomes -56, which loops
		// forever.
		mLoops = (byte)loop;
		mCrtLoop = 0;
	}
	/**
	 * Set the value indicating whether the animation should flip horizontally.
	 * @param flip whether to flip
	 */
    public void setFlipH( boolean flip )
    {
        bFlipH = flip;
    }
    /**
     * Get whether the animation should flip horizontally.
     * @return whether to flip
     */
    public boolean getFlipH()
    {
        return bFlipH;
    }
	/**
	 * Set the list of images which make up the animation.
	 * @param imgs array of images
	 */
	public void setFrmImgs(int imgs[][])
	{
		synchronized (mFrmLock) 
		{
			mFrmImgs = imgs;
		}
	}
	/**
	 * Set the image for a single frame animation.
	 * @param img the only image in the animation
	 */
	public void setFrmImgs(int img)
	{
		synchronized (mFrmLock) 
		{
			mFrmImgs = new int[][]{{img}};
		}
	}
}

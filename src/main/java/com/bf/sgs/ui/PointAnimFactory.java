/*
 * Keeps a static list of PointAnim instances. addAnim queues a path, draw renders every entry each
 * frame, and update removes finished ones. All three are synchronized on the class, so their
 * accesses to the list never interleave.
 */
package com.bf.sgs.ui;

import android.graphics.Point;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class PointAnimFactory {

	private static ArrayList<PointAnim> mAnimList = null;
	
	public synchronized  static void addAnim(ArrayList<Point> path)
	{
		// A path with fewer than two points would never draw, so it is ignored.
		if(path==null || path.size()<2)
		{
			return;
		}

	    if(mAnimList == null)
	    	mAnimList = new ArrayList<PointAnim>();

		PointAnim a = new PointAnim(path);
		mAnimList.add(a);
	}
	

	
	public synchronized static void draw(GL10 gl)
	{
		if(mAnimList!=null)
		{
			for(PointAnim a: mAnimList)
			{
				if(a!=null)
					a.drawPointingAnim(gl);
			}
		}
	}
	
	public synchronized static void update()
	{
		if(mAnimList!=null)
		{
			// Finished entries are collected first and removed afterwards, because removing inside
			// the for-each loop would throw ConcurrentModificationException.
			ArrayList<PointAnim> tmpRemoveList = new  ArrayList<PointAnim>();
			for(PointAnim a: mAnimList)
			{
				if(a!=null)
				{
                   if(a.isOver())
                    	tmpRemoveList.add(a);	
				}	
			}
			
			for(int k=0; k<tmpRemoveList.size();k++)
			{
				PointAnim remove = tmpRemoveList.get(k);
				mAnimList.remove(remove);
			}
		}
		
	}
	

}

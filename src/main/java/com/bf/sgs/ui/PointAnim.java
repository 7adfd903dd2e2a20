/*
 * Animates an image along a polyline one segment at a time. Each segment's image is rotated toward
 * the next point, grows to the segment's length, holds, then fades, and the path is over after its
 * last segment. PointAnimFactory creates these, calls drawPointingAnim once per frame and drops an
 * instance once isOver returns true.
 */
package com.bf.sgs.ui;

import android.graphics.Point;

import com.bf.sgs.zym;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 对应一段完整的指示动画，包含：
 * <pre>1）一个point的浮现，渐变过程</pre>
 * <pre>2）点与点之间连线的快速层现形动画过程</pre>
 * <pre>由PointAnimFactory管理和调用</pre>
 * 
 *
 */
class PointAnim
{
	static final int k_POINT_ANIM_FRM_CNT0_SCALE = 10; //点的浮现过程的帧数
	static final int k_POINT_STAY_FRM_CNT1_STILL = 15;//点在屏幕上的静止停留的帧数
	static final int k_POINT_STAY_FRM_CNT2_FADE = 5;  //点的渐隐过程的帧数

	/**
	 * Held by reference. It needs at least two points, otherwise nothing is drawn.
	 */
	private ArrayList<Point> mPath = null;
	/**
	 * Frame within the current segment. Frames 0 to 30 are drawn, so each segment lasts 31 frames.
	 */
	private short mCrtFrm = 0;
	/**
	 * Index of the current segment's start point.
	 */
	private short mNodeId = 0;
	private boolean isOver = false;

	public PointAnim(ArrayList<Point> path)
	{
		mPath = path;
		isOver = false;
		mCrtFrm = 0;
		mNodeId = 0;
	}

	void drawPointingAnim(GL10 gl)
	{
		if((!isOver) && mPath!=null && mPath.size()>=2 && mNodeId>=0 && mNodeId < mPath.size()-1)
		{
			float startX = mPath.get(mNodeId).x;
			float startY = mPath.get(mNodeId).y;
			float endX =  mPath.get(mNodeId+1).x;
			float endY =  mPath.get(mNodeId+1).y;
			
			short w0 = 55;
			int w = zym.getWidth(w0);
			zym.getHeight(w0);
			
			//算出向量长度，及向量和x轴正向夹角
			float x = endX - startX;
			float y = endY - startY;
			float vectorLen = (float) Math.sqrt(x*x+y*y);
			float sin = y/vectorLen;
			float cos = x/vectorLen;
			// asin only returns -90 to 90 degrees, so the branches below move leftward vectors
			// into the other half. For example, vector (-1,1) gives asin 45, then 180-45 = 135.
			float angle = (float) Math.toDegrees(Math.asin(sin));
			
			//根据象限计算出向量与x轴正向的夹角
			if(sin>0)			
			{
				if(cos < 0)
					angle = 180-angle;				
				
			}
			else if(sin < 0)
			{
				if(cos < 0)
					angle = -180-angle;				
			}
			else
			{
				//向量与x轴平行
				if(cos < 0)
					angle = 180+angle;
			}

			//根据当前帧来计算点的渐显的透明度，本函数为简单线性解析
			int alpha = 255;
			float scale = 1.0f;
			{
				// Scale stretches the image width w to the segment length. With length 200 and w
				// 50, frame 5 gives (5*200/10)/50 = 2, half of the final scale of 4.
				if(mCrtFrm <= k_POINT_ANIM_FRM_CNT0_SCALE)//点在绽放由小变大的过程
					 scale = (mCrtFrm*vectorLen/k_POINT_ANIM_FRM_CNT0_SCALE)/(float)w;
				else
					 scale = vectorLen/w;
				
				// crtFrm1 counts frames past the grow and hold phases. Frame 28 gives 3, so coeff
				// is (5-3)/5 = 0.4 and alpha is 102. Frame 30 gives alpha 0.
				int crtFrm1 = mCrtFrm - k_POINT_ANIM_FRM_CNT0_SCALE - k_POINT_STAY_FRM_CNT1_STILL;
				if(crtFrm1 > 0)
				{
				    //点在逐渐渐隐的过程
				    float coeff = (k_POINT_STAY_FRM_CNT2_FADE-crtFrm1)/(float)k_POINT_STAY_FRM_CNT2_FADE;;
				    alpha = (int) (coeff*255);
				}
			}
			zym.drawImageNotscaleHeight(w0,startX,startY, angle,scale, alpha);
			
			mCrtFrm++;
			// Past frame 30 the animation moves to the next segment. After the final segment it
			// marks itself over and stops drawing.
			if(mCrtFrm > (k_POINT_ANIM_FRM_CNT0_SCALE+k_POINT_STAY_FRM_CNT1_STILL+k_POINT_STAY_FRM_CNT2_FADE))
			{
				mCrtFrm = 0;
				mNodeId++;
				
				if(mNodeId >= mPath.size() - 1)
				{
					mNodeId = 0;
					isOver = true;
				}
				
			}
		}	
	}
	
	boolean isOver()
	{
		return isOver;
	}
}

/*
 * Draws a row of tabs on an Android Canvas for ChatDlgView and maps touch-up positions to a tab
 * index. Tabs run left to right from (posx,posy), each tabWidth wide with a 4-pixel gap. paint and
 * doActionUp use the same layout formula, so a change to one needs the same change in the other.
 * The chosen index is reported back through the view's setTagId.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bf.sgs.zym;

class Tab
{
	Context mCtx;
	ChatDlgView mView;
	String[] tags;
	int posx;
	int posy;
	int crtTagId;
	
	final byte H_OFFSET = 4;
	final byte SPAN_BETWEEN_TABS = 4;
	Paint paint;
	Bitmap mBmTabOn,mBmTabOff;
	int tabWidth;
	int tabHeight;
	
	private Tab(Context context, ChatDlgView view,String[] tags)
	{
		mCtx = context;
		mView = view;
		this.tags = tags; 
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(zym.ToScaled(20));
		// Both tab images are flipped vertically with a (1,-1) scale, and the sources are
		// recycled. The tab size comes from the on image only. If loading fails, the exception is
		// printed, the bitmaps stay null and the size stays 0.
		try{
    		Matrix m = new Matrix();
    		m.setScale(1, -1);
    		
    		Bitmap bitmap = mView.createImage("/chat/tab_on.png");
    		Bitmap bitmap2 = mView.createImage("/chat/tab_off.png");
    		mBmTabOn = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(), m, true);
    		mBmTabOff= Bitmap.createBitmap(bitmap2,0,0,bitmap2.getWidth(),bitmap2.getHeight(), m, true);
    		bitmap.recycle();
    		bitmap2.recycle();
    		tabWidth = mBmTabOn.getWidth();
    		tabHeight = mBmTabOn.getHeight();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
	}
	
  Tab(Context context, ChatDlgView view)
  {    	
	  this(context,view,new String[]{"表情","常用语","聊天记录"}); 
  }
  
	void paint(Canvas canvas)
	{
		if(tags == null)
		{
			return;
		}
		
		try
		{
			// Text height from the font metrics, used to center each label vertically.
			int strHeight = (int) (paint.descent()  - paint.ascent());
			for(int i=0; i<tags.length; i++)
			{
	    		 int tmpX = posx+i*(tabWidth+SPAN_BETWEEN_TABS);
	    		 int tmpY = posy; 
				 if(i == crtTagId)
				 {
					 paint.setColor(0xffBCAD85);
					 canvas.drawBitmap(mBmTabOn, tmpX,tmpY, paint);
				 }
				 else
				 {
					 paint.setColor(0xff716950);
					 canvas.drawBitmap(mBmTabOff, tmpX,tmpY, paint);
				 }
				 
				 // The label is centered horizontally by (tabWidth - text width)/2. Its baseline
				 // sits at top + (tabHeight-strHeight)/2 - ascent. For example, tabHeight 40,
				 // strHeight 24 and ascent -20 put the baseline 28 below the top.
				 canvas.drawText(tags[i],tmpX+(tabWidth-paint.measureText(tags[i]))/2,tmpY+(tabHeight-strHeight)/2-paint.ascent(), paint);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 * Picks the first tab whose box holds the point. A point outside every tab leaves the
	 * selection unchanged.
	 */
	void doActionUp(int x, int y)
	{
	   for(int i=0; i<tags.length; i++)
	   {
		   if(isInside(x,y, posx+i*(tabWidth+SPAN_BETWEEN_TABS), posy, tabWidth,tabHeight))
		   {
			   crtTagId = i;
			   mView.setTagId(i);
			   break;
		   }
	   }
	}
	
	/**
	 * Ids outside 0 to tags.length-1 are ignored.
	 */
	void setTagId(int id)
	{
		if( id>=0 && id<tags.length)
		crtTagId = id;
	}
	
	void setPos(int x, int y)
	{
		posx = x;
		posy = y;
	}
	
	int getWidth()
	{
		return tabWidth;
	}
	
	int getHeigth()
	{
	    return tabHeight;	
	}
	
	/**
	 * All edges count as inside, so the box covers width+1 by height+1 pixels.
	 */
	boolean isInside(int x1, int y1, int x2,int y2,int width, int height)
	{
		return ( x1>=x2 && x1<=x2+width && y1>=y2 && y1<=y2+height);
	}
}

/*
 * Button drawn from three image ids, one each for the normal, pressed and invalid states. setImgs
 * sizes the button to the largest of the three images. Each draw method centers its own image
 * inside that box, using the x, y, width and height inherited from cButton.
 */
package com.bf.sgs.ui;

import com.bf.sgs.zym;

import javax.microedition.khronos.opengles.GL10;

public class cImgButton extends cButton{

	protected int mId0Normal;
	protected int mId1Press;
	protected int mId2Invalid;

	public cImgButton(int id0, int  id1, int id2)
	{
		setImgs(id0,id1,id2);
	}
	
	public void setImgs(int id0, int id1, int id2)
	{
		mId0Normal = id0;
		mId1Press  = id1;
		mId2Invalid = id2;
		
		// For example, widths 80, 90 and 84 give a width of 90, and the 80-wide image is then
		// drawn 5 in from x.
		width =  Math.max(zym.getWidth(mId0Normal),
                          Math.max(zym.getWidth(mId1Press),zym.getWidth(mId2Invalid)));
		height = Math.max(zym.getHeight(mId0Normal),
                          Math.max(zym.getHeight(mId1Press),zym.getHeight(mId2Invalid)));
	}

	@Override
	protected void drawNormal(GL10 gl) {
		zym.drawImage(mId0Normal, x+(width-zym.getWidth(mId0Normal))/2, y+(height-zym.getHeight(mId0Normal))/2);
	}

	@Override
	protected void drawPressed(GL10 gl) {
		zym.drawImage(mId1Press, x+(width-zym.getWidth(mId1Press))/2, y+(height-zym.getHeight(mId1Press))/2);
	}

	@Override
	protected void drawInvalid(GL10 gl) {
		zym.drawImage(mId2Invalid, x+(width-zym.getWidth(mId2Invalid))/2, y+(height-zym.getHeight(mId2Invalid))/2);
	}
	
}

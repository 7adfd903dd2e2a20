/*
 * Draws a vertical bar of three icon buttons for a WarrInfoView, with a highlight frame on the
 * selected button and two gradient lines beside it. The constructor decodes and scales the asset
 * bitmaps, and setPos places the bar's top-left corner. draw stacks the buttons downward by their
 * heights, frames the button at mCtrId, and draws a line above and below the frame. Touch down
 * moves mCtrId, and touch up asks the view to show the panel of the touched button.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class SideBar {
	Context mCtx;
	WarrInfoView mView;
	int posx, posy;

	int mCtrId;
	/**
	 * The order in which buttons are added gives the indices used by setInvalid, mCtrId and
	 * setPanelId.
	 */
	ArrayList<SideBarIcon> mButtons = new ArrayList<SideBarIcon>();
	/**
	 * Both lines use one colour: A is nearly transparent and B is opaque, so each line fades
	 * toward one end.
	 */
	static final int LINE_COLOR_A = 0x22f0ac58;
	static final int LINE_COLOR_B = 0xfff0ac58;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap mBmFrame;
	Bitmap mBmIconFrm;
	
	public SideBar(Context ctx, WarrInfoView view)
	{
		mCtx = ctx;
		mView = view;
		// A failed asset load is printed and leaves later buttons unadded. If mBmFrame stays null,
		// draw throws and catches the error.
		try{
			mBmFrame = zym.ToScaledBitmap(decodeAsset("warr_info/iconfrm.png"));

			mBmIconFrm = zym.ToScaledBitmap(decodeAsset("warr_info/side_icon_sel.png"));
			
	    	Bitmap bmIcBg  = zym.ToScaledBitmap(decodeAsset("warr_info/side_icon_bg.png"));
	    	Bitmap bmIcSel = zym.ToScaledBitmap(decodeAsset("warr_info/side_icon_sel.png"));
	    	
	    	Bitmap bmIcMan   = zym.ToScaledBitmap(decodeAsset("warr_info/side_icon_man.png"));
	    	
	    	Bitmap bmIcEquip = zym.ToScaledBitmap(decodeAsset("warr_info/side_icon_equip.png"));
	    	Bitmap bmIcTime  = zym.ToScaledBitmap(decodeAsset("warr_info/side_icon_time.png"));

	    	
	    	SideBarIcon iconMan   = new SideBarIcon(ctx, bmIcBg, bmIcMan, bmIcSel);
	    	SideBarIcon iconEquip = new SideBarIcon(ctx, bmIcBg, bmIcEquip, bmIcSel);
	    	SideBarIcon iconTime  = new SideBarIcon(ctx, bmIcBg, bmIcTime, bmIcSel);

	    	mButtons.add(iconMan);
	    	mButtons.add(iconEquip);
	    	mButtons.add(iconTime);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The stream is closed even when decoding throws.
	 */
	private Bitmap decodeAsset( String path ) throws IOException
	{
		InputStream is = mCtx.getAssets().open(path);
		try{
			return BitmapFactory.decodeStream(is);
		}finally{
			is.close();
		}
	}

	public void setPos( int x, int y )
	{
		posx = x;
		posy = y;
	}

	/**
	 * An out-of-range index is ignored.
	 */
	public void setInvalid( int n, boolean invalid ){
		if( n<0 || n>=mButtons.size() ) return;
		mButtons.get(n).setInvalid(invalid);
	}

	public void draw( Canvas canvas )
	{
		try{
			int x = posx, y = posy;
			
			for(int i = 0; i < mButtons.size(); i++)
			{
				SideBarIcon btn = mButtons.get(i);
	
				btn.setPos(x, y);
				btn.draw(canvas);
				y += btn.height;
			}
			
			// Finds the top of the selected button by adding the heights of the buttons above it.
			x = posx; y = posy;
			for(int i = 0; i < mCtrId; i++)
			{
				SideBarIcon btn = mButtons.get(i);
				y += btn.height;
			}
			
			// Centres the frame on the selected button; a button 60 wide with a frame 50 wide
			// gives an x offset of 5.
			int frmx = x + (mButtons.get(mCtrId).width-mBmFrame.getWidth())/2;
			int frmy = y + (mButtons.get(mCtrId).height-mBmFrame.getHeight())/2;
			canvas.drawBitmap(mBmIconFrm, x, y, null);
			canvas.drawBitmap(mBmFrame, frmx, frmy, null);
			
			// The first line runs down the frame's right edge from the bar top to the frame top,
			// going from translucent to opaque.
			int x0 = frmx + mBmFrame.getWidth();
			int y0 = posy;

			int x1 = x0;
			int y1 = frmy;
			
			Shader shader = new LinearGradient(x0, y0, x1, y1, LINE_COLOR_A, LINE_COLOR_B, Shader.TileMode.REPEAT);
			paint.setShader(shader);
			canvas.drawLine(x0, y0, x1, y1, paint);
			
			y0 = frmy + mBmFrame.getHeight();
			// The bar bottom is taken as the first button's height times the button count, which
			// matches only if all heights are equal.
			y1 = posy + mButtons.get(0).height * mButtons.size();
			shader = new LinearGradient(x0, y0, x1, y1, LINE_COLOR_B, LINE_COLOR_A, Shader.TileMode.REPEAT);
			paint.setShader(shader);
			canvas.drawLine(x0, y0, x1, y1, paint);
			paint.setShader(null);
		}catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * If several buttons report a hit, the last one wins.
	 */
	public void onTouchDown( int x, int y )
	{
		for(int i = 0; i < mButtons.size(); i++)
		{
			SideBarIcon btn = mButtons.get(i);
			
			if(btn.onTouchDown(x, y))
			{
				mCtrId = i;
			}
		}
	}
	
	/**
	 * Each button that reports a touch up triggers setPanelId with its index.
	 */
	public void onTouchUp(int x, int y) {
		for(int i = 0; i < mButtons.size(); i++)
		{
			SideBarIcon btn = mButtons.get(i);
			
			if(btn.onTouchUp(x, y))
			{
				mView.setPanelId(i);
			}
		}
	}
	
	/**
	 * Returns the wider of the frame bitmap and the first button, or 0 for whichever is missing.
	 */
	public int getWidth()
	{
		int widthA = mBmFrame!=null?mBmFrame.getWidth():0;
		int widthB = mButtons!=null && mButtons.size()>0?mButtons.get(0).width:0;
		
		return widthA > widthB ? widthA : widthB;
	}
	
	/**
	 * Null buttons are skipped when summing heights.
	 */
	public int getHeight()
	{
		if( mButtons == null ) return 0;
		
		int height = 0;
		for( SideBarIcon btn: mButtons )
		{
			if( btn != null )
			    height += btn.height;
		}
		return height;
	}
}

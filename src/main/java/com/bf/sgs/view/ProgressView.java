/*
 * Shows a looping loading animation, advancing one bitmap frame on each paint call.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bf.sgs.hdexp.MainActivity;

class ProgressView extends BaseView
{
	Bitmap[] mPics;
	int mCnt;
	
	public ProgressView(Context context) {
		super(context);
		
		// Frames are dialog_loading_00 to dialog_loading_05. The layout size comes from the first
		// frame, centered vertically, and a load failure is only printed.
		mPics = new Bitmap[6];
		try {
			for(int i=0;i<mPics.length;i++){
				mPics[i] = createImage("/common_dialog/dialog_loading_0" + i + ".png",MainActivity.isScaled);
			}
			LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(mPics[0].getWidth(),mPics[0].getHeight());
			lp.gravity = Gravity.CENTER_VERTICAL;
			setLayoutParams(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void init() {
		
	}
	@Override
	public void clean() {
		
	}
	@Override
	public void paint(Canvas g) {
		
		// mCnt modulo 6 picks the frame, so successive calls cycle through frames 0 to 5 and
		// repeat.
		g.drawBitmap(mPics[mCnt%mPics.length], 0, 0,null);
		mCnt++;
		
	}

}

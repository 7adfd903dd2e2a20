package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One icon of the warrior-info SideBar: the icon image centred on its background, with the
 * selection image over it while pressed. An invalid icon is drawn dimmed and ignores touches.
 */
class SideBarIcon {
	Context mCtx;
	Bitmap mBmBg, mBmIcon, mBmSel;
	int x, y;
	int width, height;
	boolean bInvalid;
	boolean bPressed;
	Paint mDimPaint = new Paint();

	public SideBarIcon(Context ctx, Bitmap bg, Bitmap icon, Bitmap sel) {
		mCtx = ctx;
		mBmBg = bg;
		mBmIcon = icon;
		mBmSel = sel;
		width = Math.max(bg.getWidth(), icon.getWidth());
		height = Math.max(bg.getHeight(), icon.getHeight());
		mDimPaint.setAlpha(96);
	}

	public void setPos(int px, int py) {
		x = px;
		y = py;
	}

	public void setInvalid(boolean invalid) {
		bInvalid = invalid;
		if (invalid)
			bPressed = false;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(mBmBg, x + (width - mBmBg.getWidth()) / 2, y + (height - mBmBg.getHeight()) / 2, null);
		canvas.drawBitmap(mBmIcon, x + (width - mBmIcon.getWidth()) / 2, y + (height - mBmIcon.getHeight()) / 2,
				bInvalid ? mDimPaint : null);
		if (bPressed)
			canvas.drawBitmap(mBmSel, x + (width - mBmSel.getWidth()) / 2, y + (height - mBmSel.getHeight()) / 2, null);
	}

	boolean isInside(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	/** True when the press lands on this icon. */
	public boolean onTouchDown(int px, int py) {
		bPressed = !bInvalid && isInside(px, py);
		return bPressed;
	}

	/** True when a press that began on this icon is released on it: a click. */
	public boolean onTouchUp(int px, int py) {
		boolean click = bPressed && isInside(px, py);
		bPressed = false;
		return click;
	}
}

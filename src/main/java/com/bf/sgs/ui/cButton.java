package com.bf.sgs.ui;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * A button drawn in the GL game view. It has a position, a size set by its subclass and three
 * looks (normal, pressed, invalid) that the subclass draws. onTouch is fed every touch event and
 * returns true once per click: a press inside the button released inside it. hOff makes the
 * touch area that many pixels taller than the button, below it.
 */
public abstract class cButton {

	public int x, y;
	public int width, height;
	public int hOff;

	protected boolean bPressed;
	protected boolean bInvalid;

	public cButton() {
	}

	public void setPos(int px, int py) {
		x = px;
		y = py;
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}

	/** An invalid button shows its invalid look and ignores touches. */
	public void setInvalid(boolean invalid) {
		bInvalid = invalid;
		if (invalid)
			bPressed = false;
	}

	public boolean isInside(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height + hOff;
	}

	public void draw(GL10 gl) {
		if (bInvalid)
			drawInvalid(gl);
		else if (bPressed)
			drawPressed(gl);
		else
			drawNormal(gl);
	}

	public boolean onTouch(MotionEvent event) {
		if (bInvalid)
			return false;
		boolean inside = isInside((int) event.getX(), (int) event.getY());
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			bPressed = inside;
			break;
		case MotionEvent.ACTION_MOVE:
			// Sliding off the button cancels the press.
			bPressed = bPressed && inside;
			break;
		case MotionEvent.ACTION_UP:
			boolean click = bPressed && inside;
			bPressed = false;
			return click;
		case MotionEvent.ACTION_CANCEL:
			bPressed = false;
			break;
		}
		return false;
	}

	protected abstract void drawNormal(GL10 gl);

	protected abstract void drawPressed(GL10 gl);

	protected abstract void drawInvalid(GL10 gl);
}

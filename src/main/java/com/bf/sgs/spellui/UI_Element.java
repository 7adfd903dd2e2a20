package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.zym;

import javax.microedition.khronos.opengles.GL10;

/**
 * One card or box of a skill panel, drawn in GL at (crtX, crtY). It can be selected by a tap,
 * dragged (isMoveEvent, drawn at moveEventX/Y while the finger moves it; crtX/Y keep its slot)
 * and sent gliding to another place with setAnimFactors (isMoving until it arrives, one step per
 * draw). Subclasses draw the element itself in drawElement.
 */
public abstract class UI_Element {

	/** A press must move this far before it counts as a drag. */
	static final int DRAG_SLOP = 8;

	public int width, height;
	public int crtX, crtY;

	public boolean isSelected;
	public boolean isSelectable = true;

	public boolean isMoving;
	int destX, destY, velX, velY;

	public boolean isMoveEvent;
	public int moveEventX, moveEventY;
	boolean bTouched;
	int downX, downY;

	public UI_Element() {
	}

	public void setPos(int x, int y) {
		crtX = x;
		crtY = y;
	}

	public boolean isInside(int x, int y) {
		return x >= crtX && x < crtX + width && y >= crtY && y < crtY + height;
	}

	public boolean isMoving() {
		return isMoving;
	}

	/**
	 * Moves the element from (srcX, srcY) towards (destX, destY) by (velX, velY) per drawn frame.
	 * An axis whose remaining distance is not more than its step (a step of 0 included) lands on
	 * the destination.
	 */
	public void setAnimFactors(int srcX, int srcY, int destX, int destY, int velX, int velY) {
		crtX = srcX;
		crtY = srcY;
		this.destX = destX;
		this.destY = destY;
		this.velX = velX;
		this.velY = velY;
		isMoving = true;
	}

	void stepAnim() {
		if (Math.abs(destX - crtX) <= Math.abs(velX))
			crtX = destX;
		else
			crtX += velX;
		if (Math.abs(destY - crtY) <= Math.abs(velY))
			crtY = destY;
		else
			crtY += velY;
		if (crtX == destX && crtY == destY)
			isMoving = false;
	}

	/**
	 * A tap (press and release inside without dragging) on a selectable element toggles
	 * isSelected. A press that moves becomes a drag: isMoveEvent is set and moveEventX/Y follow
	 * the finger until the release, which ends the drag.
	 */
	public void onTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			bTouched = isSelectable && isInside(x, y);
			isMoveEvent = false;
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (bTouched && (isMoveEvent || Math.abs(x - downX) > DRAG_SLOP || Math.abs(y - downY) > DRAG_SLOP)) {
				isMoveEvent = true;
				moveEventX = crtX + x - downX;
				moveEventY = crtY + y - downY;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (bTouched && !isMoveEvent && isInside(x, y))
				isSelected = !isSelected;
			bTouched = false;
			isMoveEvent = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			bTouched = false;
			isMoveEvent = false;
			break;
		}
	}

	public void draw(GL10 gl) {
		if (isMoving)
			stepAnim();
		if (isMoveEvent) {
			// The slot shows a faded copy while the element itself follows the finger.
			drawElement(gl, crtX, crtY, 0.5f);
			drawElement_normal(gl, moveEventX, moveEventY);
		} else if (!isSelectable) {
			drawElement_unSelectable(gl, crtX, crtY);
		} else if (isSelected) {
			drawElement_selected(gl, crtX, crtY);
		} else {
			drawElement_normal(gl, crtX, crtY);
		}
	}

	/** Draws the element at (x, y) with alpha from 0 (clear) to 1 (opaque). */
	public abstract void drawElement(GL10 gl, int x, int y, float alpha);

	public void drawElement_normal(GL10 gl, int x, int y) {
		drawElement(gl, x, y, 1.0f);
	}

	/** The element with a yellow outline. */
	public void drawElement_selected(GL10 gl, int x, int y) {
		drawElement(gl, x, y, 1.0f);
		zym.drawRect(gl, 0xffffff00, x, y, width, height);
	}

	/** The element half faded. */
	public void drawElement_unSelectable(GL10 gl, int x, int y) {
		drawElement(gl, x, y, 0.5f);
	}
}

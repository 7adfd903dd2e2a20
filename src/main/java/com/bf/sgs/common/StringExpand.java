package com.bf.sgs.common;

import android.graphics.Paint;

import com.bf.sgs.zym;

/**
 * A line of text with its colour, size, alignment and place: goods tips, global notices and the
 * announcement on the area screen. In the announcement the kind of a line goes with its
 * alignment (titles centred, body lines left, signed lines right) and its colour follows the
 * alignment, so the pieces of a wrapped line (setModeByAlign) keep its look.
 */
public class StringExpand {
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;

	// a body line starting with this is a signature
	static final String SIGN_MARK = "——";
	// a paragraph's first line is indented by two full-width spaces
	static final String INDENT = "\u3000\u3000";
	static final int COLOR_TITLE = 0xffffff00;
	static final int COLOR_TEXT = 0xffd6d29f;

	public String string;
	public int color;
	public int nFontSize;
	public int nAlign;
	public int pos_x;
	public int pos_y;

	public StringExpand() {
		init();
	}

	public void init() {
		string = "";
		color = COLOR_TEXT;
		nFontSize = zym.xyToScaled(14);
		nAlign = ALIGN_LEFT;
		pos_x = 0;
		pos_y = 0;
	}

	public void setTitle(String s) {
		setModeByAlign(ALIGN_CENTER, s, zym.xyToScaled(16));
	}

	public boolean isSinged(String s) {
		return s != null && s.startsWith(SIGN_MARK);
	}

	public void setSinged(String s) {
		setModeByAlign(ALIGN_RIGHT, s, zym.xyToScaled(12));
	}

	public void setMainBody(String s, boolean indent, int size) {
		setModeByAlign(ALIGN_LEFT, indent ? INDENT + s : s, size);
	}

	/** An empty line. */
	public StringExpand setLineFeed() {
		setModeByAlign(ALIGN_LEFT, "", zym.xyToScaled(12));
		return this;
	}

	public void setModeByAlign(int align, String s, int size) {
		nAlign = align;
		string = s;
		nFontSize = size;
		color = align == ALIGN_CENTER ? COLOR_TITLE : COLOR_TEXT;
	}

	/** Places the line at height y in a box w wide, as its alignment says. */
	public void setPos(int w, int y) {
		Paint paint = new Paint();
		paint.setTextSize(nFontSize);
		int textW = (int) paint.measureText(string);
		if (nAlign == ALIGN_CENTER) {
			pos_x = (w - textW) / 2;
		} else if (nAlign == ALIGN_RIGHT) {
			pos_x = w - textW;
		} else {
			pos_x = 0;
		}
		pos_y = y;
	}

	/** The line's height including the gap below it. */
	public int getHeight() {
		return nFontSize + nFontSize / 3;
	}
}

/*
 * Shows a small tip with a title and a text wrapped to fit its width, placed at a given screen
 * point and closed by any touch. setDialogValue has to run before showDialog, which wraps the text
 * with ShowInfo.splitLines, sizes the window from the number of lines and positions it. TipView
 * paints the title and the lines and closes the dialog on release.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

/**
 * 小提示框：一个标题和一段说明（如战功的名称和描述），显示在 setDialogValue 给出的屏幕位置，
 * 以该点为上边中点。点击即关闭。
 */
public class MyShowTip extends Dialog {

	static final int TIP_WIDTH = 180;

	String sTitle;
	String sText;
	int nX, nY;
	TipView tv;
	int size;

	public MyShowTip(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setDialogValue(String title, String text, int x, int y) {
		sTitle = title;
		sText = text;
		nX = x;
		nY = y;
	}

	public void showDialog() {
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);
		int w = zym.xyToScaled(TIP_WIDTH);
		// Wrapped to the width less its side padding, so no line runs past the frame.
		String[] lines = ShowInfo.splitLines(sText, w - zym.xyToScaled(30), size);
		int lineH = zym.xyToScaled(4) + size;
		// One row of size + 4 for the title and one for each line, plus padding, e.g. three lines
		// with a row height of 20 give 34 scaled plus 80.
		int h = zym.xyToScaled(34) + lineH * (lines.length + 1);
		Window win = getWindow();
		tv = new TipView(getContext(), w, h, lines);
		setContentView(tv.getInnerView());
		win.setLayout(w, h);
		win.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = win.getAttributes();
		// With left-top gravity, x and y are offsets from the screen's top-left corner, so x is
		// moved left by half the width to centre the tip on nX.
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		lp.x = nX - w / 2;
		lp.y = nY;
		// The screen behind is left undimmed.
		lp.dimAmount = 0;
		win.setAttributes(lp);
		try {
			if (!isShowing())
				show();
		} catch (Exception e) {
			closeDialog();
		}
	}

	public void closeDialog() {
		try {
			if (isShowing())
				dismiss();
		} catch (Exception e) {
		}
		tv = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return true;
	}

	class TipView extends DialogBg {
		String[] lines;

		public TipView(Context context, int w, int h, String[] lines) {
			super(context, w, h, false, MyShowTip.this.getWindow());
			this.lines = lines;
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			closeDialog();
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			int lineH = zym.xyToScaled(4) + size;
			int x = pos_x + zym.xyToScaled(10);
			int y = pos_y + zym.xyToScaled(16);
			drawString(canvas, sTitle, 0xffffff00, x, y, size);
			for (int i = 0; i < lines.length; i++) {
				drawString(canvas, lines[i], 0xffd6d29f, x, y + lineH * (i + 1), size);
			}
		}
	}
}

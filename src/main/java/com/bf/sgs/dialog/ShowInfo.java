/*
 * Shows a borderless box of wrapped text on a transparent window background, and closes it on the
 * first touch. showDialog stores the text and a text size scaled to the game width, then builds
 * and shows an InfoView. InfoView.init splits the text with splitLines, which the other dialogs
 * here reuse, and paint draws one line per row. A release inside the view and any touch the dialog
 * itself receives both call closeDialog.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

import java.util.ArrayList;

/**
 * 信息框：显示一段说明文字（如“关于”），点击任意处关闭。文字中的 ';' 表示换行，过长的行按宽度折行。
 */
public class ShowInfo extends Dialog {

	InfoView iv;
	String sText;
	int size;

	/** type: the kind of box; the only kind the callers use is 0, the plain text box. */
	public ShowInfo(Context context, int type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void showDialog(String text) {
		sText = text;
		// The text size grows with the game width: 8 at 320, so 640 gives 16 and 800 gives 20. It
		// is set before the view is built, because init and paint read it.
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);
		Window win = getWindow();
		iv = new InfoView(getContext(), zym.xyToScaled(360), zym.xyToScaled(240));
		win.setLayout(zym.xyToScaled(360), zym.xyToScaled(240));
		setContentView(iv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));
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
		iv = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return true;
	}

	/**
	 * Splits text at ';' and wraps each part so that no line is wider than width at this text
	 * size. A null text gives no lines.
	 */
	static String[] splitLines(String text, int width, int size) {
		ArrayList<String> lines = new ArrayList<String>();
		if (text != null) {
			// String.split drops trailing empty parts, so "a;" gives one line while "a;;b" keeps
			// an empty middle line, and "" gives a single empty line.
			for (String part : text.split(";")) {
				int start = 0;
				for (int i = 1; i <= part.length(); i++) {
					// The line grows one character at a time. Once it is too wide, it ends before
					// the last character, and that character starts the next line. With room for
					// three characters, "abcde" gives "abc" and "de". The i - start > 1 test keeps
					// a single over-wide character on a line of its own rather than emitting an
					// empty line.
					if (i - start > 1 && zym.getStringWidth(part.substring(start, i), size) > width) {
						lines.add(part.substring(start, i - 1));
						start = i - 1;
					}
				}
				lines.add(part.substring(start));
			}
		}
		return lines.toArray(new String[lines.size()]);
	}

	class InfoView extends DialogBg {
		String[] lines;

		public InfoView(Context context, int w, int h) {
			super(context, w, h, false, ShowInfo.this.getWindow());
		}

		@Override
		public void init() {
			super.init();
			// The 40-unit cut leaves a 20-unit margin on each side, matching the x offset that
			// paint draws at.
			lines = splitLines(sText, width - zym.xyToScaled(40), size);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			closeDialog();
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			if (lines == null)
				return;
			int lineH = getStringHeight("", size);
			for (int i = 0; i < lines.length; i++) {
				drawString(canvas, lines[i], 0xffd6d29f, pos_x + zym.xyToScaled(20),
						pos_y + zym.xyToScaled(20) + lineH * i, size);
			}
		}
	}
}

package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Canvas;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

/**
 * The notice screen shown before the game: the announcement text the login fetched
 * (MainActivity.m_tempStr_GongGao: sections split by "|,,|", each "title#line;line;..."),
 * one title or line per row.
 */
public class FlushView extends BaseView {

	MainActivity mActivity;

	public FlushView(Context context, MainActivity activity) {
		super(context);
		mActivity = activity;
	}

	@Override
	public void paint(Canvas canvas) {
		int size = zym.getDefaultFontSizeNormal();
		int lineH = getStringHeight("", size) + zym.xyToScaled(4);
		int x = zym.xyToScaled(20);
		int y = zym.xyToScaled(20);

		canvas.drawColor(0xff1c1812);
		String notice = MainActivity.m_tempStr_GongGao;
		if (notice == null || notice.length() == 0) {
			drawString(canvas, "公告加载中…", 0xffffffff, x, y, size);
			return;
		}
		for (String section : notice.split("\\|,,\\|")) {
			String[] parts = section.split("#", 2);
			if (parts.length == 2) {
				drawString(canvas, parts[0], 0xffffff00, x, y, size);
				y += lineH;
				for (String line : parts[1].split(";")) {
					drawString(canvas, line, 0xffffffff, x, y, size);
					y += lineH;
				}
			} else {
				drawString(canvas, section, 0xffffffff, x, y, size);
				y += lineH;
			}
		}
	}
}

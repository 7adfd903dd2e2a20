/*
 * Builds and draws a dialog's framed background as bitmaps. The constructor measures the shared
 * frame images into static fields, which the static getters read. init makes the host window
 * transparent, builds eight corner and edge tiles by mirroring and rotating two source images, and
 * hands them to drawGameBg, which tiles them into gameBg and then recycles them. drawInnerBg
 * composes an inner content frame the same way and returns it. paint blits gameBg, with the title
 * image centred over its top when a title is wanted. clean recycles the kept bitmaps, so init must
 * run again before the next paint.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.bf.sgs.CharMap;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;

public class DialogBg extends BaseView {

	/**
	 * Finished outer frame composed by drawGameBg and blitted by paint; null after clean.
	 */
	Bitmap gameBg;
	Bitmap gameTitle;
	Bitmap gameInnerBg;
	/**
	 * Scratch tiles for the outer frame, placed by drawGameBg as 0 top-left, 1 top-right, 2
	 * bottom-right and 3 bottom-left corners, 4 top edge, 5 bottom edge, 6 left edge and 7 right
	 * edge; every entry is recycled and nulled once gameBg is built.
	 */
	Bitmap[] dialogBg;
	/**
	 * Scratch tiles for the inner frame, placed as 5 top-left, 7 top-right, 0 bottom-left and 2
	 * bottom-right corners, 6 top edge, 1 bottom edge, 3 left edge and 4 right edge; released at
	 * the end of drawInnerBg.
	 */
	Bitmap[] innerBg;
	/**
	 * Animation step for doTimerTask; the drawing methods declare a local of the same name
	 * instead.
	 */
	int count = 0;
	int width;
	int height;
	/**
	 * Screen position used by paint; zero until setforDialogBgLayout centres the frame.
	 */
	int pos_x;
	int pos_y;
	boolean haveTitle;
	int offset;

	Window parentWindow;
	/**
	 * Shared by all instances: zero until a DialogBg is constructed, and overwritten by each later
	 * construction.
	 */
	static int titleW;
	static int titleH;
	static int borderW;
	static int borderH;
	static int innerBorderW;
	static int innerBorderH;

	/**
	 * Centres the requested size in the parent, e.g. 400x300 in 800x480 gives pos 200,90; the
	 * title extra height added in init is not counted here.
	 */
	public void setforDialogBgLayout(int parentWidth,int parentHeight) {
		pos_x=(parentWidth-width)/2;
		pos_y=(parentHeight-height)/2;
	    
		setLayout(parentWidth,parentHeight);
	}
	
	/**
	 * The three images are loaded only to measure them; if one fails to load, the stack trace is
	 * printed and the sizes not yet read keep their earlier values.
	 */
	public DialogBg(Context context, int w, int h, boolean flag, Window win) {
		super(context);
		addToLayout(this);
		setLayout(w,h);
		width = w;
		height = h;
		pos_x = 0;
		pos_y = 0;
		haveTitle = flag;
		offset = CharMap.xyToScaled(11.0F);
		parentWindow = win;
		try {
			Bitmap title = createImage("/common_dialog/dialog_title_bg.png",
					MainActivity.isScaled);
			Bitmap borderL = createImage(
					"/common_dialog/dialog_line_top_mid.png",
					MainActivity.isScaled);
			Bitmap innerFrameCorner = createImage(
					"/common_dialog/dialog_frame_BL.png", MainActivity.isScaled);
			titleW = title.getWidth();
			titleH = title.getHeight();
			borderW = borderL.getHeight();
			borderH = borderL.getHeight();
			innerBorderW = innerFrameCorner.getWidth();
			innerBorderH = innerFrameCorner.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Composes an inner frame of the given size: eight tiles come from one corner and one edge
	 * image, each edge is filled with whole tiles plus one cropped remainder, and the tiles are
	 * recycled before the new bitmap, also kept in gameInnerBg, is returned.
	 */
	@Override
	public Bitmap drawInnerBg(int width, int height, boolean bFill) {
		try {
			Matrix matrix = new Matrix();
			innerBg = new Bitmap[8];
			innerBg[0] = createImage("/common_dialog/dialog_frame_BL.png",
					MainActivity.isScaled);
			innerBg[1] = createImage("/common_dialog/dialog_frame_BM.png",
					MainActivity.isScaled);

			// Every other tile is a flip or a 90 or 180 degree turn of these two images, so
			// corners share one size and the rotated edge tiles swap the edge image's width and
			// height.
			matrix.setScale(-1, 1, 0, 0);
			innerBg[2] = Bitmap.createBitmap(innerBg[0], 0, 0,
					innerBg[0].getWidth(), innerBg[0].getHeight(), matrix, true);

			matrix.setRotate(90);
			innerBg[3] = Bitmap.createBitmap(innerBg[1], 0, 0,
					innerBg[1].getWidth(), innerBg[1].getHeight(), matrix, true);

			matrix.setRotate(180);
			innerBg[4] = Bitmap.createBitmap(innerBg[3], 0, 0,
					innerBg[3].getWidth(), innerBg[3].getHeight(), matrix, true);

			matrix.setScale(1, -1, 0, 0);
			innerBg[5] = Bitmap.createBitmap(innerBg[0], 0, 0,
					innerBg[0].getWidth(), innerBg[0].getHeight(), matrix, true);

			matrix.setRotate(180);
			innerBg[6] = Bitmap.createBitmap(innerBg[1], 0, 0,
					innerBg[1].getWidth(), innerBg[1].getHeight(), matrix, true);

			matrix.setScale(-1, -1, 0, 0);
			innerBg[7] = Bitmap.createBitmap(innerBg[0], 0, 0,
					innerBg[0].getWidth(), innerBg[0].getHeight(), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Space left after the whole edge tiles, e.g. width 100, corners 20 and tile 25 gives
		// (100-20-20)%25 = 10 pixels.
		int horizontalMod = (width - innerBg[0].getWidth() - innerBg[2]
				.getWidth()) % innerBg[1].getWidth();// 水平方向剩余
		int verticalMode = (height - innerBg[0].getHeight() - innerBg[5]
				.getHeight()) % innerBg[3].getHeight();// 垂直方向剩余
		gameInnerBg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(gameInnerBg);
		// With the same numbers, count is 60/25 = 2 whole tiles, at x=20 and x=45.
		int count = (width - innerBg[5].getWidth() - innerBg[7].getWidth())
				/ innerBg[6].getWidth();
		// top line remainder
		if (horizontalMod > 0) {
			// The remainder is cropped from the tile's left and placed right after the whole tiles
			// (x=70 in the example), on the top edge and again on the bottom edge at height - hh.
			int ww = horizontalMod;
			int hh = innerBg[6].getHeight();
			Rect src = new Rect(0, 0, ww, hh);
			int dstx = innerBg[0].getWidth() + innerBg[6].getWidth()
					* count;
			int dsty = 0;
			Rect dst = new Rect(dstx, dsty, dstx + ww, dsty + hh);
			c.drawBitmap(innerBg[6], src, dst, null);
			c.drawBitmap(innerBg[1], src, new Rect(dstx, height - hh, dstx + ww, height), null);
		}
		CharMap.print("count=" + count);
		// draw top line
		drawImage(c, innerBg[5], 0, 0);
		for (int i = 0; i < count; i++) {
			drawImage(c, innerBg[6],
					+innerBg[5].getWidth() + innerBg[6].getWidth() * i, 0);
		}
		drawImage(c, innerBg[7], width - innerBg[7].getWidth(), 0);
		// Left x of the right edge column.
		int x = width - innerBg[4].getWidth();// right
																		// start
																		// x

		count = (height - innerBg[5].getHeight() - innerBg[0].getHeight())
				/ innerBg[3].getHeight();
		// left line remainder
		if (verticalMode > 0) {
			// Same cropping vertically: the leftover rows go below the whole tiles on the left
			// edge and, mirrored in position, on the right edge.
			int ww = innerBg[3].getWidth();
			int hh = verticalMode;
			Rect src = new Rect(0, 0, ww, hh);
			int dstx = 0;
			int dsty = innerBg[0].getHeight() + innerBg[3].getHeight()
					* count;
			Rect dst = new Rect(dstx, dsty, dstx + ww, dsty + hh);
			c.drawBitmap(innerBg[3], src, dst, null);
			c.drawBitmap(innerBg[4], src, new Rect(width - ww, dsty, width, dsty + hh), null);
		}
		// draw left line
		for (int i = 0; i < count; i++) {
			drawImage(c, innerBg[3], 0, +innerBg[5].getHeight()
					+ innerBg[3].getHeight() * i);
		}
		// draw right line
		for (int i = 0; i < count; i++) {
			drawImage(c, innerBg[4], x, +innerBg[7].getHeight()
					+ innerBg[4].getHeight() * i);
		}
		// draw down corner
		int y = height - innerBg[0].getHeight();// down
		// start
		// y
		count = (width - innerBg[0].getWidth() - innerBg[2].getWidth())
				/ innerBg[1].getWidth();
		drawImage(c, innerBg[0], 0, y);
		for (int i = 0; i < count; i++) {
			drawImage(c, innerBg[1], innerBg[0].getWidth()
					+ innerBg[1].getWidth() * i, y);
		}
		drawImage(c, innerBg[2], width - innerBg[2].getWidth(), y);
		// The tint is inset by the corner size on every side, e.g. width 200 with corners 20 fills
		// 160 pixels from x=20.
		if (bFill) {
			CharMap.fillRect(c, 0xff151812, innerBg[5].getWidth(),
					innerBg[5].getHeight(), width - innerBg[5].getWidth() * 2,
					height - innerBg[5].getHeight() * 2, 191);// 0.75
		}
		// recycle
		if (null != innerBg) {
			// Because the tiles are released here, each call reloads its source images.
			for (int i = 0; i < innerBg.length; i++) {
				if (null != innerBg[i]) {
					innerBg[i].recycle();
					innerBg[i] = null;
				}
			}
		}
		return gameInnerBg;
	}

	// 绘制内容区域背景
	@Override
	public Bitmap drawInnerBg(int width, int height) {
		return drawInnerBg(width, height, true);
	}

	public View getInnerView() {
		return getView();
	}

	/**
	 * Rebuilds the outer frame: loads or derives all eight tiles and the title, then composes
	 * gameBg.
	 */
	@Override
	public void init() {
		// 初始化
		try {
			if (parentWindow != null) {
				// A zero-colour drawable makes the window background fully transparent, so only
				// the painted frame shows.
				parentWindow.setBackgroundDrawable(new ColorDrawable(0));
			}
			Matrix matrix = new Matrix();
			dialogBg = new Bitmap[8];
			dialogBg[0] = createImage("/common_dialog/dialog_corner_top_left.png",
					MainActivity.isScaled);

			matrix.setScale(-1, 1, 0, 0);
			dialogBg[1] = Bitmap.createBitmap(dialogBg[0], 0, 0,
					dialogBg[0].getWidth(), dialogBg[0].getHeight(), matrix,
					true);

			// 第三个点逆时针旋转180度，即上下呼唤
			matrix.setScale(-1, -1, 0, 0);
			dialogBg[2] = Bitmap.createBitmap(dialogBg[0], 0, 0,
					dialogBg[0].getWidth(), dialogBg[0].getHeight(), matrix,
					true);

			matrix.setScale(1, -1, 0, 0);
			dialogBg[3] = Bitmap.createBitmap(dialogBg[0], 0, 0,
					dialogBg[2].getWidth(), dialogBg[2].getHeight(), matrix,
					true);

			dialogBg[4] = createImage("/common_dialog/dialog_line_top_mid.png",
					MainActivity.isScaled);

			matrix.setScale(1, -1, 2, 0);
			dialogBg[5] = Bitmap.createBitmap(dialogBg[4], 0, 0,
					dialogBg[4].getWidth(), dialogBg[4].getHeight(), matrix,
					true);

			// 第6个点逆时针旋转90度
			matrix.setRotate(-90);
			dialogBg[6] = Bitmap.createBitmap(dialogBg[4], 0, 0,
					dialogBg[4].getWidth(), dialogBg[4].getHeight(), matrix,
					true);

			matrix.setRotate(90);
			dialogBg[7] = Bitmap.createBitmap(dialogBg[4], 0, 0,
					dialogBg[4].getWidth(), dialogBg[4].getHeight(), matrix,
					true);

			// title
			gameTitle = createImage("/common_dialog/dialog_title_bg.png",
					MainActivity.isScaled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a title, the frame is made taller only while drawGameBg runs, e.g. title 60 and
		// offset 11 add 60/2-11 = 19 pixels; height is restored afterwards so other callers still
		// see the requested size.
		int tempHeight = height;
		// 公用背景
		if (haveTitle) {
			height += gameTitle.getHeight() / 2 - offset;
		}
		drawGameBg();
		height = tempHeight;
	}

	@Override
	protected int doTimerTask() {
		if (count > 10000) {
			count = 0;
		}
		// Returns 1, 2, 3, 4, 5, 0 and then repeats.
		count = (count + 1) % 6;
		return count;
	}

	/**
	 * Tiles the dialogBg pieces into a new gameBg of the current width and height; dialogBg must
	 * have been filled by init, since this method recycles and nulls every entry.
	 */
	public void drawGameBg() {
		// 整个框框背景
		int pos_x = 0;
		int pos_y = 0;
		gameBg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(gameBg);
		// Leftover pixels after whole top and bottom tiles, cropped from the tile's left and drawn
		// just after them.
		int horizontalMod = (width - dialogBg[0].getWidth() - dialogBg[1]
				.getWidth())
				% dialogBg[4].getWidth();// 水平方向剩余
		int verticalMode = (height - dialogBg[0].getHeight() - dialogBg[3]
				.getHeight())
				% dialogBg[6].getHeight();// 垂直方向剩余

		// 画上边
		int count = (width - dialogBg[0].getWidth() - dialogBg[1].getWidth())
				/ dialogBg[4].getWidth();
		CharMap.print("count=" + count);
		drawImage(c, dialogBg[0], pos_x, pos_y);
		for (int i = 0; i < count; i++) {
			drawImage(c, dialogBg[4],
					pos_x + dialogBg[0].getWidth() + dialogBg[4].getWidth()
							* i, pos_y);
		}

		// The partial tile is drawn after the whole tiles and before the right corner, which is
		// drawn last at the far edge.
		if (horizontalMod > 0) {
			int ww = horizontalMod;
			int hh = dialogBg[4].getHeight();
			Rect src = new Rect(0, 0, ww, hh);
			int dstx = pos_x + dialogBg[0].getWidth() + dialogBg[4].getWidth()
					* count;
			int dsty = pos_y;
			Rect dst = new Rect(dstx, dsty, dstx + ww, dsty + hh);
			c.drawBitmap(dialogBg[4], src, dst, null);
		}
		drawImage(c, dialogBg[1], pos_x + width - dialogBg[1].getWidth(), pos_y);
		// *****************画左边
		count = (height - dialogBg[0].getHeight() - dialogBg[3].getHeight())
				/ dialogBg[6].getHeight();
		for (int i = 0; i < count; i++) {
			drawImage(c, dialogBg[6], pos_x, pos_y + dialogBg[0].getHeight()
					+ dialogBg[6].getHeight() * i);
		}
		// Left-edge remainder uses the same rows as the right edge, drawn below the last whole
		// tile.
		if (verticalMode > 0) {
			int ww = dialogBg[6].getWidth();
			int hh = verticalMode;
			Rect src = new Rect(0, 0, ww, hh);
			int dstx = pos_x;
			int dsty = pos_y + dialogBg[0].getHeight() + dialogBg[6].getHeight()
					* count;
			Rect dst = new Rect(dstx, dsty, dstx + ww, dsty + hh);
			c.drawBitmap(dialogBg[6], src, dst, null);
		}

		// *********画右边
		int x = pos_x + width - dialogBg[1].getWidth();
		for (int i = 0; i < count; i++) {
			drawImage(c, dialogBg[7], x, pos_y + dialogBg[1].getHeight()
					+ dialogBg[7].getHeight() * i);
		}
		if (verticalMode > 0) {
			int ww = dialogBg[7].getWidth();
			int hh = verticalMode;
			Rect src = new Rect(0, 0, ww, hh);
			int dstx = x;
			int dsty = pos_y + dialogBg[1].getHeight() + dialogBg[7].getHeight()
					* count;
			Rect dst = new Rect(dstx, dsty, dstx + ww, dsty + hh);
			c.drawBitmap(dialogBg[7], src, dst, null);
		}

		// **********画下边，因为要补一个角，所以width-dialogBg[2].getWidth()
		int y = pos_y + height - dialogBg[3].getHeight();
		// Bottom edge uses the bottom corners' widths; as flips of the top-left corner they equal
		// the top count.
		count = (width - dialogBg[2].getWidth() - dialogBg[3].getWidth())
				/ dialogBg[5].getWidth();
		drawImage(c, dialogBg[3], pos_x, y);
		for (int i = 0; i < count; i++) {
			drawImage(c, dialogBg[5],
					pos_x + dialogBg[2].getWidth() + dialogBg[5].getWidth() * i, y);
		}
		if (horizontalMod > 0) {
			int ww = horizontalMod;
			int hh = dialogBg[5].getHeight();
			Rect src = new Rect(0, 0, ww, hh);
			int dstx = pos_x + dialogBg[2].getWidth() + dialogBg[5].getWidth()
					* count;
			int dsty = y;
			Rect dst = new Rect(dstx, dsty, dstx + ww, dsty + hh);
			c.drawBitmap(dialogBg[5], src, dst, null);
		}
		drawImage(c, dialogBg[2], pos_x + width - dialogBg[2].getWidth(), y);

		CharMap.print(" draw down y:" + (pos_y + y));
		// 中心区域
		fillRect(c, 0xff000000, pos_x + dialogBg[0].getWidth(), pos_y
				+ dialogBg[0].getHeight(),
				width - dialogBg[0].getWidth() * 2, height
						- dialogBg[0].getHeight() * 2, 205);
		// recycle
		if (null != dialogBg) {
			// After this loop dialogBg holds only nulls, so calling drawGameBg again without init
			// would fail.
			for (int i = 0; i < dialogBg.length; i++) {
				if (null != dialogBg[i]) {
					dialogBg[i].recycle();
					dialogBg[i] = null;
				}
			}
		}
	}

	/**
	 * Releases the composed bitmaps; paint needs init to run again afterwards.
	 */
	@Override
	public void clean() {
		if (null != gameBg) {
			gameBg.recycle();
			gameBg = null;
		}
		if (null != gameInnerBg) {
			gameInnerBg.recycle();
			gameInnerBg = null;
		}
		if (null != gameTitle) {
			gameTitle.recycle();
			gameTitle = null;
		}

	}

	/**
	 * With a title, the frame is shifted down by half the title height minus offset, and the title
	 * is centred horizontally over the frame at pos_y, so it overlaps the frame's top edge.
	 */
	@Override
	public void paint(Canvas canvas) {
		if (haveTitle) {
			drawImage(canvas, gameBg, pos_x, pos_y + gameTitle.getHeight() / 2
					- offset);
			drawImage(canvas, gameTitle, pos_x + (gameBg.getWidth() - gameTitle.getWidth())
					/ 2, pos_y);
		} else {
			drawImage(canvas, gameBg, pos_x, pos_y);
		}
	}

	/**
	 * Only stores the new size; gameBg is not redrawn until init runs, and pos_x and pos_y are not
	 * recomputed.
	 */
	public void setViewLayout(int w, int h) {
		width = w;
		height = h;
	}

	public static int getTitleW() {
		return titleW;
	}

	public static int getTitleH() {
		return titleH;
	}

	/**
	 * Reads borderW, which the constructor sets from the top edge image's height, and logs it
	 * before returning.
	 */
	public static int getBorderW() {
		CharMap.print("borderW:" + borderW);
		return borderW;
	}

	public static int getBorderH() {
		CharMap.print("borderH:" + borderH);
		return borderH;
	}

	public static int getInnerBorderW() {
		CharMap.print("innerBorderW:" + innerBorderW);
		return innerBorderW;
	}

	public static int getInnerBorderH() {
		CharMap.print("innerBorderH:" + innerBorderH);
		return innerBorderH;
	}

}

/*
 * Shows the player's achievements as pages of a 5-by-2 grid of AchievementFrames, with arrows
 * between pages, the selected entry's name and wrapped description under the grid, and confirm and
 * cancel buttons. showDialog builds a fresh AchievementView and sizes the window to it;
 * closeDialog dismisses and drops it. On touch-up the view checks confirm, cancel, left and right
 * in that order and returns after the first hit, so only a release on none of them can select a
 * cell.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.common.AchievementFrame;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.zym;

import java.util.Vector;

/**
 * 战功对话框：按页列出自己获得的战功（MainActivity.myAhievement），点中一个显示名称和说明。
 * 自己的战功可以“确定”设为使用中的称号：current 记下所选，发送 20903，DealLogicFrame 收到
 * 20904 成功后把 current 记为正在使用的战功。
 */
public class AchievementDialog extends Dialog {

	/** The achievement last chosen to be used; read by DealLogicFrame on reply 20904. */
	public static Achievement current;

	static final int COLS = 5;
	static final int ROWS = 2;

	boolean isSelf;
	AchievementView av;
	int size;

	public AchievementDialog(Context context, boolean isSelf) {
		super(context);
		this.isSelf = isSelf;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void showDialog() {
		// Text size for every string, scaled from the game width at 8 per 320 pixels, so a
		// 960-wide game gives 24.
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);
		Window win = getWindow();
		av = new AchievementView(getContext(), zym.xyToScaled(360), zym.xyToScaled(280));
		win.setLayout(zym.xyToScaled(360), zym.xyToScaled(280));
		setContentView(av.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));
		// If show throws, the dialog is closed and its view dropped instead of letting the error
		// escape.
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
		// Dropping the view means each showDialog starts again from the page of the achievement in
		// use, not the last page and selection.
		av = null;
	}

	/**
	 * Any touch that reaches the dialog itself rather than its content view closes it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return true;
	}

	class AchievementView extends DialogBg {
		Vector<Achievement> list;
		AchievementFrame[] frames;
		Bitmap[] icons;
		Bitmap titleImg;
		ButtonFrame button_Sure, button_Cancel, button_Left, button_Right;
		int page;
		int selected = -1;
		int cellW, cellH, gridX, gridY;
		String[] descLines;

		public AchievementView(Context context, int w, int h) {
			super(context, w, h, false, AchievementDialog.this.getWindow());
			// The shared list is used as is, so indices chosen here index
			// MainActivity.myAhievement; with no list the grid is empty.
			list = MainActivity.myAhievement != null ? MainActivity.myAhievement : new Vector<Achievement>();
		}

		@Override
		public void init() {
			super.init();
			cellW = zym.xyToScaled(56);
			cellH = zym.xyToScaled(56);
			// Centres the five columns: at scale 1, a width of 360 and cells of 56 give an offset
			// of (360 - 280) / 2 = 40 from pos_x.
			gridX = pos_x + (width - cellW * COLS) / 2;
			gridY = pos_y + zym.xyToScaled(40);
			try {
				titleImg = createImage("/achievement/zhangong.png", MainActivity.isScaled);
				icons = new Bitmap[] { createImage("/achievement/ji.png", MainActivity.isScaled),
						createImage("/achievement/bai.png", MainActivity.isScaled) };
				button_Sure = new ButtonFrame(createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
				button_Cancel = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);
				button_Left = new ButtonFrame(createImage("/help/arrow0.png"), createImage("/help/arrow1.png"),
						createImage("/help/arrow2.png"));
				button_Right = new ButtonFrame(createImage("/help/arrow00.png"), createImage("/help/arrow11.png"),
						createImage("/help/arrow22.png"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Confirm is centred in the left half and cancel in the right half, on one row 12
			// units above the bottom; confirm is visible only for one's own achievements.
			int by = pos_y + height - zym.xyToScaled(12) - button_Sure.getHeight();
			button_Sure.setButtonPos(pos_x + (width / 2 - button_Sure.getWidth()) / 2, by);
			button_Cancel.setButtonPos(pos_x + width / 2 + (width / 2 - button_Cancel.getWidth()) / 2, by);
			button_Sure.setVisible(isSelf);
			int ay = gridY + (cellH * ROWS - button_Left.getHeight()) / 2;
			button_Left.setButtonPos(gridX - button_Left.getWidth() - zym.xyToScaled(4), ay);
			button_Right.setButtonPos(gridX + cellW * COLS + zym.xyToScaled(4), ay);
			// Opens on the page of the achievement in use.
			for (int i = 0; i < list.size(); i++) {
				// When several entries match, the last one wins; with no match, selected stays -1
				// and page stays 0. A match at index 13 opens page 13 / 10 = 1.
				if (list.get(i).ID == MainActivity.MySelfData.cur_achid) {
					select(i);
					page = i / (COLS * ROWS);
				}
			}
			setPage(page);
		}

		void select(int index) {
			selected = index;
			Achievement a = list.get(index);
			// Wraps the description to the dialog width less 40 units at the text size; paint
			// draws these lines under the name.
			descLines = ShowInfo.splitLines(a.Des, width - zym.xyToScaled(40), size);
		}

		void setPage(int p) {
			page = p;
			int perPage = COLS * ROWS;
			// Up to ten frames, fewer on the last page: with 23 entries, page 2 gets min(10, 23 -
			// 20) = 3 frames and page 3 gets max(0, -7) = 0.
			frames = new AchievementFrame[Math.max(0, Math.min(perPage, list.size() - p * perPage))];
			for (int i = 0; i < frames.length; i++) {
				Achievement a = list.get(p * perPage + i);
				// A nonzero characterId shows that character's picture, otherwise the entry's
				// picId.
				boolean isWujiang = a.characterId != 0;
				frames[i] = new AchievementFrame(getContext());
				frames[i].setHeadState(a.ID, a.flags, isWujiang ? a.characterId : a.picId, icons, isWujiang);
				frames[i].setButtonPos(gridX + cellW * (i % COLS) + zym.xyToScaled(4),
						gridY + cellH * (i / COLS) + zym.xyToScaled(4));
				// A missing picture still leaves a cell that can be tapped.
				frames[i].setBound(cellW - zym.xyToScaled(8), cellH - zym.xyToScaled(8));
			}
			button_Left.setVisible(page > 0);
			// Right is visible only while a later page exists: with 23 entries on page 2, 30 < 23
			// is false.
			button_Right.setVisible((page + 1) * perPage < list.size());
		}

		@Override
		public void clean() {
			super.clean();
			if (titleImg != null) {
				titleImg.recycle();
				titleImg = null;
			}
			frames = null;
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			button_Sure.doActionDown(x, y);
			button_Cancel.doActionDown(x, y);
			button_Left.doActionDown(x, y);
			button_Right.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_Sure.doActionMove(x, y);
			button_Cancel.doActionMove(x, y);
			button_Left.doActionMove(x, y);
			button_Right.doActionMove(x, y);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (button_Sure.isInside(x, y)) {
				button_Sure.setState(0);
				// Confirm with nothing selected only shows a tip and leaves the dialog open.
				if (selected < 0) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("请先选择一个战功", 0);
					return;
				}
				// current is set before the request goes out, because the reply handler reads it.
				current = list.get(selected);
				MainActivity.mSwitchView.mDealLogicFrame.send_UserSelectUsingAch(current.ID);
				closeDialog();
				return;
			}
			if (button_Cancel.isInside(x, y)) {
				button_Cancel.setState(0);
				closeDialog();
				return;
			}
			if (button_Left.isInside(x, y)) {
				button_Left.setState(0);
				setPage(page - 1);
				return;
			}
			if (button_Right.isInside(x, y)) {
				button_Right.setState(0);
				setPage(page + 1);
				return;
			}
			for (int i = 0; i < frames.length; i++) {
				if (frames[i].isInside(x, y)) {
					// The cell's place on the page becomes a list index: cell 3 on page 1 is entry
					// 13.
					select(page * COLS * ROWS + i);
				}
			}
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			if (titleImg != null)
				drawImage(canvas, titleImg, pos_x + (width - titleImg.getWidth()) / 2, pos_y + zym.xyToScaled(8));
			drawString(canvas, "战功点数：" + MainActivity.sumpoint, 0xffd6d29f, pos_x + zym.xyToScaled(20),
					pos_y + zym.xyToScaled(20), size);
			for (int i = 0; i < frames.length; i++) {
				// Only the selected entry's cell gets a gold frame reaching 3 units past it on
				// every side.
				if (page * COLS * ROWS + i == selected) {
					fillRect(canvas, 0xffffcc00, frames[i].getPos_x() - zym.xyToScaled(3),
							frames[i].getPos_y() - zym.xyToScaled(3), frames[i].getWidth() + zym.xyToScaled(6),
							frames[i].getHeight() + zym.xyToScaled(6), 255);
				}
				frames[i].onPaint(canvas);
			}
			if (selected >= 0) {
				// The name goes 6 units below the grid, and each description line one text height
				// below the line before it.
				int y = gridY + cellH * ROWS + zym.xyToScaled(6);
				drawString(canvas, list.get(selected).Name, 0xffffff00, pos_x + zym.xyToScaled(20), y, size);
				int lineH = getStringHeight("", size);
				for (int i = 0; i < descLines.length; i++) {
					drawString(canvas, descLines[i], 0xffd6d29f, pos_x + zym.xyToScaled(20), y + lineH * (i + 1), size);
				}
			}
			button_Left.onPaint(canvas);
			button_Right.onPaint(canvas);
			button_Sure.onPaint(canvas);
			button_Cancel.onPaint(canvas);
		}
	}
}

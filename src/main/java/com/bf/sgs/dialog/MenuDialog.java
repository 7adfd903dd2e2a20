/*
 * Shows a lobby menu of six labelled buttons and, on a release over one, closes the menu and opens
 * the matching screen. MenuView.init builds the buttons from ITEMS through labelButton and spaces
 * them evenly down the window. Presses and moves go to every button for pressed feedback, and the
 * release finds the button by index. open maps that index to a screen, so ITEMS and its cases must
 * stay in the same order. labelButton is also used by the bag dialog.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

/**
 * 大厅菜单：设置、排行榜、背包、任务、战功、帮助，点一项关闭菜单并打开对应的界面。
 */
public class MenuDialog extends Dialog {

	/**
	 * Index i is the case that open(i) handles.
	 */
	static final String[] ITEMS = { "游戏设置", "排行榜", "我的背包", "任务", "我的战功", "帮助" };

	MenuView mv;
	int size;

	public MenuDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void showDialog() {
		// Text size scaled from the game width, e.g. 640 gives 16.
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);
		Window win = getWindow();
		mv = new MenuView(getContext(), zym.xyToScaled(240), zym.xyToScaled(250));
		win.setLayout(zym.xyToScaled(240), zym.xyToScaled(250));
		setContentView(mv.getInnerView());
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
		mv = null;
	}

	/**
	 * Touches no view handles, such as ones outside the window, close the menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return true;
	}

	/**
	 * Indexes outside 0..5 do nothing. The bag dialog is created once and reused through
	 * MainActivity.pd, while the achievement and help dialogs are built anew on each call.
	 */
	void open(int item) {
		Context context = getContext();
		switch (item) {
		case 0:
			MainActivity.GameSetting.showDialog();
			break;
		case 1:
			MainActivity.mSwitchView.showNormalRank();
			break;
		case 2:
			if (MainActivity.pd == null)
				MainActivity.pd = new PackageDialog(context);
			MainActivity.pd.showDialog();
			break;
		case 3:
			MainActivity.mSwitchView.mDealLogicFrame.mQuestDialog.showDialog();
			break;
		case 4:
			// A null or empty achievement list gets a tip instead of an empty dialog.
			if (MainActivity.myAhievement == null || MainActivity.myAhievement.size() == 0) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("您没有任何战功！", 0);
			} else {
				MainActivity.Achievement = new AchievementDialog(context, true);
				MainActivity.Achievement.showDialog();
			}
			break;
		case 5:
			new HelpDialog(context).showDialog();
			break;
		}
	}

	class MenuView extends DialogBg {
		ButtonFrame[] items;

		public MenuView(Context context, int w, int h) {
			super(context, w, h, false, MenuDialog.this.getWindow());
		}

		@Override
		public void init() {
			super.init();
			items = new ButtonFrame[ITEMS.length];
			try {
				Bitmap frame = createImage("/common_dialog/dialog_input_frame.png", MainActivity.isScaled);
				// The grey copy serves as the pressed and the disabled image.
				Bitmap pressed = zym.toGrayscale(frame);
				// E.g. if height is 250 and the padding 20, each of the six rows is (250 - 20) / 6
				// = 38 high.
				int rowH = (height - zym.xyToScaled(20)) / ITEMS.length;
				for (int i = 0; i < ITEMS.length; i++) {
					items[i] = labelButton(frame, pressed, ITEMS[i], size);
					// Centred across the window and within its own row.
					items[i].setButtonPos(pos_x + (width - frame.getWidth()) / 2,
							pos_y + zym.xyToScaled(10) + rowH * i + (rowH - frame.getHeight()) / 2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			for (ButtonFrame b : items)
				b.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			for (ButtonFrame b : items)
				b.doActionMove(x, y);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			for (int i = 0; i < items.length; i++) {
				if (items[i].isInside(x, y)) {
					items[i].setState(0);
					// The menu is closed before the new screen opens, and the loop returns at the
					// first hit.
					closeDialog();
					open(i);
					return;
				}
			}
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			for (ButtonFrame b : items)
				b.onPaint(canvas);
		}
	}

	/**
	 * A button showing a word centred on a plain frame image: white when normal, yellow while
	 * pressed, grey when disabled.
	 */
	static ButtonFrame labelButton(Bitmap frame, Bitmap pressed, String label, int size) {
		// The offset centres the label: a 100-wide frame and a 40-wide label give x 30, and a
		// 30-high frame at size 16 gives y (30 - 16) / 2 + 16 - 10 = 13.
		ButtonFrame b = new ButtonFrame(frame, pressed, pressed);
		b.setType(4);
		b.setLabel(label, 0xffffffff, 0xffffff00, 0xff808080, size);
		// ButtonFrame draws the label 10 px below the given y, on its baseline.
		b.setOffsetPos((frame.getWidth() - zym.getStringWidth(label, size)) / 2,
				(frame.getHeight() - size) / 2 + size - 10);
		return b;
	}
}

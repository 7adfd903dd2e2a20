/*
 * Shows the player's bag on two tabs, goods and owned warriors, as a paged list of ROWS rows with
 * one action button for the selected row. showDialog builds PackageView, shows it and asks for the
 * hidden-warrior list; the reply path refreshes the lists through spv.initTools. PackageView keeps
 * tab, page and selected in step: setTab and paging reset the selection, initTools clamps it to
 * the new list, and updateAction sets the action label and arrow visibility from them. Whether a
 * warrior is hidden is read from DealLogicFrame.shield_ids each time a row is painted or acted on.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.zym;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 背包：“道具”页列出拥有的物品，可在背包中使用的选中后可“使用”（改名卡先输入新昵称）；
 * “武将”页列出拥有的武将，可“隐藏”或“显示”（屏蔽武将 21428：4 关闭，3 打开，1 查询列表；
 * 结果由 DealLogicFrame 21429 更新 shield_ids 并调用 spv.initTools()）。
 */
public class PackageDialog extends Dialog {

	/**
	 * Rows per page, shared by paging, the touch hit test and paint.
	 */
	static final int ROWS = 5;
	/**
	 * Sub-codes of send_Shield_General_Req: list query, show a warrior and hide a warrior.
	 */
	static final int SHIELD_LIST = 1;
	static final int SHIELD_OPEN = 3;
	static final int SHIELD_CLOSE = 4;

	/** The view of the bag; kept after closing so a late reply can still refresh it. */
	public PackageView spv;
	/** Name of the warrior last hidden or shown, for the tip of the reply. */
	public String Shield_General_name;
	/**
	 * Text size scaled from the game width, used by the views's labels and rows.
	 */
	int size;

	public PackageDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void showDialog() {
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);
		Window win = getWindow();
		// A new view on each opening, so it starts on the goods tab at page 0.
		spv = new PackageView(getContext(), zym.xyToScaled(380), zym.xyToScaled(280));
		win.setLayout(zym.xyToScaled(380), zym.xyToScaled(280));
		setContentView(spv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));
		try {
			if (!isShowing())
				show();
		} catch (Exception e) {
			closeDialog();
		}
		// Asked on each opening so the hidden marks follow the server.
		MainActivity.mSwitchView.mDealLogicFrame.send_Shield_General_Req(SHIELD_LIST, 0);
	}

	public void closeDialog() {
		try {
			if (isShowing())
				dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return true;
	}

	/**
	 * False for every warrior while no list has been received.
	 */
	static boolean isShielded(int generalId) {
		DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
		return df.shield_ids != null && df.shield_ids.contains(Integer.valueOf(generalId));
	}

	/**
	 * Falls back to the id as text when the warrior is not in the data.
	 */
	static String warriorName(int generalId) {
		CharacterCard c = XmlWarriorHandler.getCharacter(generalId);
		return c != null ? c.getName() : String.valueOf(generalId);
	}

	public class PackageView extends DialogBg {
		/**
		 * Goods rows for tab 0; the warriors list holds owned warrior ids in ascending order for
		 * tab 1.
		 */
		ArrayList<ToolsInfo> tools = new ArrayList<ToolsInfo>();
		ArrayList<Integer> warriors = new ArrayList<Integer>();
		ButtonFrame button_Tools, button_Warriors, button_Action, button_Close, button_Left, button_Right;
		int tab;
		int page;
		/**
		 * Index into the whole list of the open tab, not the row on screen; -1 for none.
		 */
		int selected = -1;
		int listX, listY, rowW, rowH;

		public PackageView(Context context, int w, int h) {
			super(context, w, h, false, PackageDialog.this.getWindow());
			// Runs before init, so updateAction returns at once here while the buttons are still
			// null.
			initTools();
		}

		/** Rebuilds both lists from the goods and warriors the player has. */
		public void initTools() {
			tools.clear();
			DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
			// Each row is a copy that has worked out its type, text and whether it can be used here.
			for (int i = 0; df.Goods != null && i < df.Goods.size(); i++) {
				ToolsInfo t = new ToolsInfo();
				t.update(df.Goods.get(i));
				tools.add(t);
			}
			warriors.clear();
			if (MainActivity.mSwitchView.mActivity.m_Wujiang != null)
				warriors.addAll(MainActivity.mSwitchView.mActivity.m_Wujiang.keySet());
			Collections.sort(warriors);
			// Keeps state valid after the lists change, e.g. at page 1 a list that shrinks to 4
			// rows starts past the end (5 >= 4), so the view goes back to page 0.
			if (selected >= size())
				selected = -1;
			if (page * ROWS >= size())
				page = 0;
			updateAction();
			postInvalidate();
		}

		int size() {
			return tab == 0 ? tools.size() : warriors.size();
		}

		@Override
		public void init() {
			super.init();
			listX = pos_x + zym.xyToScaled(20);
			listY = pos_y + zym.xyToScaled(50);
			rowW = width - zym.xyToScaled(40);
			rowH = zym.xyToScaled(28);
			try {
				Bitmap frame = createImage("/common_dialog/dialog_input_frame.png", MainActivity.isScaled);
				Bitmap pressed = zym.toGrayscale(frame);
				button_Tools = MenuDialog.labelButton(frame, pressed, "道具", PackageDialog.this.size);
				button_Warriors = MenuDialog.labelButton(frame, pressed, "武将", PackageDialog.this.size);
				button_Action = MenuDialog.labelButton(frame, pressed, "使用", PackageDialog.this.size);
				button_Close = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);
				button_Left = new ButtonFrame(createImage("/help/arrow0.png"), createImage("/help/arrow1.png"),
						createImage("/help/arrow2.png"));
				button_Right = new ButtonFrame(createImage("/help/arrow00.png"), createImage("/help/arrow11.png"),
						createImage("/help/arrow22.png"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			button_Tools.setButtonPos(listX, pos_y + zym.xyToScaled(16));
			button_Warriors.setButtonPos(listX + button_Tools.getWidth() + zym.xyToScaled(8), pos_y + zym.xyToScaled(16));
			int by = pos_y + height - zym.xyToScaled(12) - button_Close.getHeight();
			button_Action.setButtonPos(listX, by);
			button_Close.setButtonPos(pos_x + width - zym.xyToScaled(20) - button_Close.getWidth(), by);
			button_Left.setButtonPos(pos_x + (width - zym.xyToScaled(8)) / 2 - button_Left.getWidth(), by);
			button_Right.setButtonPos(pos_x + (width + zym.xyToScaled(8)) / 2, by);
			setTab(0);
		}

		void setTab(int t) {
			tab = t;
			page = 0;
			selected = -1;
			// The open tab's button is held in the pressed state to mark it.
			button_Tools.setState(tab == 0 ? ButtonFrame.Press : ButtonFrame.Normal);
			button_Warriors.setState(tab == 1 ? ButtonFrame.Press : ButtonFrame.Normal);
			updateAction();
		}

		/** The action button names what can be done with the selected row. */
		void updateAction() {
			if (button_Action == null)
				return;
			String label = null;
			// A goods row gets a label only when it can be used from the bag, otherwise the button
			// is hidden.
			if (selected >= 0 && tab == 0 && tools.get(selected).bUseInPAckage)
				label = "使用";
			else if (selected >= 0 && tab == 1)
				label = isShielded(warriors.get(selected)) ? "显示" : "隐藏";
			button_Action.setVisible(label != null);
			if (label != null)
				button_Action.setLabel(label, 0xffffffff, 0xffffff00, 0xff808080, PackageDialog.this.size);
			button_Left.setVisible(page > 0);
			// E.g. with 12 rows, page 1 keeps the right arrow (10 < 12), while page 2 hides it (15
			// >= 12).
			button_Right.setVisible((page + 1) * ROWS < size());
		}

		/**
		 * Reads the row at selected, so it relies on a selection in the open tab.
		 */
		void doAction() {
			DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
			if (tab == 0) {
				ToolsInfo tool = tools.get(selected);
				// The rename card first asks for the new name through a dialog kept in
				// df.sid_UseChangeName; any other goods is used at once, one unit with parameter
				// 0.
				if (tool.baseid == SimpleInputDialgo.RENAME_CARD_BASEID) {
					df.sid_UseChangeName = new SimpleInputDialgo(getContext());
					df.sid_UseChangeName.showDialog(SimpleInputDialgo.TYPE_RENAME, "请输入您要修改的名字");
				} else {
					df.send_Using_Goods_Req(tool.GoodsName, 1, 0);
				}
			} else {
				int id = warriors.get(selected);
				// Stored before the request so the reply's tip can name the warrior.
				Shield_General_name = warriorName(id);
				// A hidden warrior is asked to be shown, any other to be hidden.
				df.send_Shield_General_Req(isShielded(id) ? SHIELD_OPEN : SHIELD_CLOSE, id);
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			// The tab buttons show which tab is open, so a press does not change them.
			button_Action.doActionDown(x, y);
			button_Close.doActionDown(x, y);
			button_Left.doActionDown(x, y);
			button_Right.doActionDown(x, y);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// Tab buttons are checked first; a tap on one resets page and selection, even on the
			// open tab.
			if (button_Tools.isInside(x, y)) {
				setTab(0);
			} else if (button_Warriors.isInside(x, y)) {
				setTab(1);
			} else if (button_Close.isInside(x, y)) {
				button_Close.setState(0);
				closeDialog();
			} else if (button_Action.isInside(x, y)) {
				button_Action.setState(0);
				doAction();
			} else if (button_Left.isInside(x, y)) {
				button_Left.setState(0);
				page--;
				// The selection is a list index that may lie on another page, so paging drops it.
				selected = -1;
				updateAction();
			} else if (button_Right.isInside(x, y)) {
				button_Right.setState(0);
				page++;
				selected = -1;
				updateAction();
			} else if (x >= listX && x < listX + rowW && y >= listY && y < listY + rowH * ROWS) {
				int index = page * ROWS + (y - listY) / rowH;
				if (index < size()) {
					selected = index;
					updateAction();
				}
			}
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			int textSize = PackageDialog.this.size;
			for (int r = 0; r < ROWS; r++) {
				int index = page * ROWS + r;
				// The last page stops at the end of the list.
				if (index >= size())
					break;
				int y = listY + rowH * r;
				fillRect(canvas, index == selected ? 0xff6a5a20 : 0xff303028, listX, y + 1, rowW, rowH - 2, 255);
				String name, info;
				if (tab == 0) {
					ToolsInfo t = tools.get(index);
					name = t.GoodsName + " x" + t.count;
					info = t.sExpand;
				} else {
					int id = warriors.get(index);
					// Hidden warriors are marked in their name.
					name = warriorName(id) + (isShielded(id) ? "（已隐藏）" : "");
					info = MainActivity.mSwitchView.mActivity.m_Wujiang.get(id);
				}
				drawString(canvas, name, 0xffffffff, listX + zym.xyToScaled(6), y + (rowH + textSize) / 2 - 12, textSize);
				if (info != null) {
					// Shortened before measuring, so the right alignment uses the width of the
					// text actually drawn.
					info = truncateString(info, 24);
					drawString(canvas, info, 0xffd6d29f, listX + rowW - getStringWidth(info, textSize) - zym.xyToScaled(6),
							y + (rowH + textSize) / 2 - 12, textSize);
				}
			}
			// An empty tab shows a message in place of rows.
			if (size() == 0) {
				drawString(canvas, tab == 0 ? "背包中没有物品" : "没有拥有的武将", 0xffd6d29f, listX + zym.xyToScaled(6), listY, textSize);
			}
			button_Tools.onPaint(canvas);
			button_Warriors.onPaint(canvas);
			button_Action.onPaint(canvas);
			button_Close.onPaint(canvas);
			button_Left.onPaint(canvas);
			button_Right.onPaint(canvas);
		}
	}
}

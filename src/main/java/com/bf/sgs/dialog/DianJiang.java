/*
 * Holds the pick-card counts and the table's pack flags, and shows a paged grid of warrior heads
 * whose chosen head is spent on with pick. showDialog reads the counts from the goods list, then
 * builds DianJiangView; its init lays out the buttons and grid and calls setPage, which builds the
 * page's heads and then calls setHeads to apply nMode and the god-card counts to them. The outer
 * setters store a new value and refresh the live view if there is one. After closeDialog drops the
 * view, they only store. A release on the confirm button calls pick, which checks the matching
 * count before sending the use request.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.DianjiangHeadFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.ui.Chat;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.zym;

import java.util.ArrayList;

/**
 * 点将台：房间里按页列出武将头像，本桌扩展包（setMode/setAllType 的 ExType）未开启的武将不可选。
 * 选中后“确定”用一张点将卡（神将用对应的神将卡）点这个武将：使用物品 20811，卡号参数为武将 id，
 * 武将名记在 MainActivity.m_tempStr 供 20812 的提示使用。打开和关闭时以点将频道的聊天通知同桌
 * （Enter_DianJiang_Str / Exit_DianJiang_Str 开头）。
 */
public class DianJiang extends Dialog {

	public static final String Enter_DianJiang_Str = "进入点将";
	public static final String Exit_DianJiang_Str = "退出点将";

	/**
	 * Goods name of the plain pick card; a god card's goods name is "神将卡*" followed by a name from
	 * SHENJIANG.
	 */
	static final String DIANJIANG_CARD = "点将卡";
	/** The god warriors of the six 神将卡, in the slot order of setnShenjiangCard. */
	static final String[] SHENJIANG = { "关羽", "吕蒙", "周瑜", "诸葛亮", "曹操", "吕布" };

	/**
	 * Handed to every head in setHeadState; the head's resulting Forbid state is what blocks
	 * selecting it.
	 */
	int nMode;
	/**
	 * Shown in the header and checked by pick for any head whose type is not negative.
	 */
	int nDianjiangCard;
	/**
	 * Slot i holds the count of "神将卡*" + SHENJIANG[i].
	 */
	int[] nShenjiangCard = new int[SHENJIANG.length];
	/**
	 * The live view, or null once closeDialog has run; every setter checks it before refreshing.
	 */
	DianJiangView djv;
	/**
	 * Text size scaled from the game width, e.g. a width of 640 gives 640 / 320 * 8 = 16.
	 */
	int size;

	public DianJiang(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs however the dialog is dismissed, so the exit notice goes out on each close, whether
		// by a button or by an outside touch.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				TableInside ti = MainActivity.mSwitchView.mTableInside;
				// E.g. seat 3 sends "退出点将#3"; 0 is sent when there is no table view.
				Chat.sendDianJiangTable(Exit_DianJiang_Str + "#" + (ti != null ? ti.getnDesSeatId() : 0));
			}
		});
	}

	/** The table's extension flags (ExType), which decide the warriors that can be picked. */
	public void setMode(int exType) {
		nMode = exType;
	}

	/** As setMode, for a table whose settings changed while the dialog is open. */
	public void setAllType(int exType) {
		nMode = exType;
		if (djv != null)
			djv.setHeads();
	}

	/**
	 * Only the header text uses this count, so a repaint is enough here.
	 */
	public void setnDianjiangCard(int count) {
		nDianjiangCard = count;
		if (djv != null)
			djv.postInvalidate();
	}

	/**
	 * A slot outside 0..5 is ignored, but the view is still refreshed.
	 */
	public void setnShenjiangCard(int slot, int count) {
		if (slot >= 0 && slot < nShenjiangCard.length)
			nShenjiangCard[slot] = count;
		// setHeads is needed rather than a repaint because it calls setNum on each head with the
		// new counts.
		if (djv != null)
			djv.setHeads();
	}

	public void showDialog() {
		// The cards held now, from the goods list; a list that comes while the table room is open
		// updates them through setnDianjiangCard and setnShenjiangCard.
		DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
		// A null result means the player holds none, which counts as 0.
		ToolsInfo card = df.getGoodsByName(DIANJIANG_CARD);
		nDianjiangCard = card != null ? card.count : 0;
		for (int i = 0; i < SHENJIANG.length; i++) {
			card = df.getGoodsByName("神将卡*" + SHENJIANG[i]);
			nShenjiangCard[i] = card != null ? card.count : 0;
		}
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);
		Window win = getWindow();
		// A new view on each call, so page 0 and no selection on every opening.
		djv = new DianJiangView(getContext(), zym.xyToScaled(470), zym.xyToScaled(300));
		win.setLayout(zym.xyToScaled(470), zym.xyToScaled(300));
		setContentView(djv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));
		// If showing fails, the dialog is closed again and the view dropped.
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
		// With the view gone, later setter calls only store their values.
		djv = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view in the window handles land here, so they close the dialog.
		closeDialog();
		return true;
	}

	/** The 神将卡 slot of a god warrior, found by its name; -1 for none. */
	static int shenSlot(String name) {
		for (int i = 0; i < SHENJIANG.length; i++) {
			if (name != null && name.endsWith(SHENJIANG[i]))
				return i;
		}
		return -1;
	}

	/** Uses the card that picks this warrior; false when the player has none. */
	boolean pick(DianjiangHeadFrame head) {
		DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
		String card = DIANJIANG_CARD;
		int count = nDianjiangCard;
		if (head.type < 0) {
			int slot = shenSlot(head.Name);
			card = "神将卡*" + (slot >= 0 ? SHENJIANG[slot] : head.Name);
			count = slot >= 0 ? nShenjiangCard[slot] : 0;
		}
		if (count <= 0) {
			df.ShowTip("您没有" + card, 0);
			return false;
		}
		// Stored before the request goes out, so it is in place when the reply comes.
		MainActivity.m_tempStr = head.Name;
		// One card is used, and the head's card id goes as the parameter.
		df.send_Using_Goods_Req(card, 1, head.nCardID);
		return true;
	}

	/**
	 * Draws the grid and takes touches; setPage and setHeads use the grid and button fields that
	 * init sets, so init must come first.
	 */
	class DianJiangView extends DialogBg {
		/**
		 * Only the current page's heads; head i shows warrior page * cols * rows + i.
		 */
		DianjiangHeadFrame[] heads;
		/** Whether the head picture exists; DianjiangHeadFrame draws a god warrior's count on it. */
		boolean[] hasArt;
		/**
		 * Filtered once in the constructor, kept in the order XmlWarriorHandler gives.
		 */
		ArrayList<CharacterCard> warriors = new ArrayList<CharacterCard>();
		/**
		 * One array shared by every head through setHeadState.
		 */
		Bitmap[] icons = new Bitmap[6];
		ButtonFrame button_Sure, button_Cancel, button_Left, button_Right;
		int cols, rows, cellW, cellH, gridX, gridY;
		int page;
		/**
		 * Index into heads, -1 for none; each page change resets it.
		 */
		int selected = -1;

		public DianJiangView(Context context, int w, int h) {
			super(context, w, h, false, DianJiang.this.getWindow());
			// A null list leaves warriors empty, so each page has no heads.
			ArrayList<CharacterCard> all = XmlWarriorHandler.getWarriors();
			if (all != null) {
				for (CharacterCard c : all) {
					// Ex -4..-1 are the god warriors, 0 the standard set and 1..7 the packs.
					if (c.getEx() >= -4 && c.getEx() <= 7)
						warriors.add(c);
				}
			}
		}

		@Override
		public void init() {
			super.init();
			try {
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
			// Top y of the bottom button row, which the grid must stay above.
			int by = pos_y + height - zym.xyToScaled(10) - button_Sure.getHeight();
			button_Sure.setButtonPos(pos_x + width / 2 - zym.xyToScaled(10) - button_Sure.getWidth(), by);
			button_Cancel.setButtonPos(pos_x + width / 2 + zym.xyToScaled(10), by);
			button_Left.setButtonPos(pos_x + zym.xyToScaled(20), by);
			button_Right.setButtonPos(pos_x + width - zym.xyToScaled(20) - button_Right.getWidth(), by);
			// The heads are as DianjiangHeadFrame sizes them, with a gap around each.
			cellW = zym.ToScaled(99) + zym.xyToScaled(6);
			cellH = zym.ToScaled(62) + zym.xyToScaled(6);
			gridY = pos_y + zym.xyToScaled(36);
			// E.g. if width is 470 and cellW 105, cols = (470 - 30) / 105 = 4; a window too small
			// for one cell still gets one column and one row.
			cols = Math.max(1, (width - zym.xyToScaled(30)) / cellW);
			rows = Math.max(1, (by - gridY - zym.xyToScaled(4)) / cellH);
			// Centres the columns: the space cols * cellW leaves is split evenly on both sides.
			gridX = pos_x + (width - cols * cellW) / 2;
			setPage(0);
		}

		void setPage(int p) {
			page = p;
			selected = -1;
			int perPage = cols * rows;
			// The last page holds the rest, e.g. 30 warriors at 12 per page give page 2 min(12, 30
			// - 24) = 6 heads; a page past the end gets 0.
			heads = new DianjiangHeadFrame[Math.max(0, Math.min(perPage, warriors.size() - page * perPage))];
			hasArt = new boolean[heads.length];
			for (int i = 0; i < heads.length; i++) {
				heads[i] = new DianjiangHeadFrame(getContext());
				try {
					// Opening and closing the asset only tests that it exists; any failure counts
					// as no picture.
					getContext().getAssets().open("dianjiang/head" + warriors.get(page * perPage + i).GetCardId() + ".png").close();
					hasArt[i] = true;
				} catch (Exception e) {
					hasArt[i] = false;
				}
				// Fills row by row, e.g. with 4 columns head 5 is column 1 of row 1.
				heads[i].setButtonPos(gridX + cellW * (i % cols) + zym.xyToScaled(3),
						gridY + cellH * (i / cols) + zym.xyToScaled(3));
			}
			setHeads();
			button_Left.setVisible(page > 0);
			// E.g. with 12 per page, page 1 keeps the right arrow only if there are more than 24
			// warriors.
			button_Right.setVisible((page + 1) * perPage < warriors.size());
		}

		/** Sets each head of the page from its warrior, the table's packs and the card counts. */
		void setHeads() {
			if (heads == null)
				return;
			for (int i = 0; i < heads.length; i++) {
				CharacterCard c = warriors.get(page * cols * rows + i);
				heads[i].setHeadState(c.GetCardId(), c.getName(), c.getCountry(), c.getEx(), 0, 0, nMode, icons);
				// A missing picture still leaves a head that can be tapped.
				heads[i].setBound(zym.ToScaled(99), zym.ToScaled(62));
				int slot = shenSlot(c.getName());
				// Only god warriors (negative Ex) whose name maps to a slot get a count; every
				// other head gets 0.
				heads[i].setNum(c.getEx() < 0 && slot >= 0 ? nShenjiangCard[slot] : 0);
			}
			// A changed nMode can forbid the selected head, so the selection is dropped and pick
			// can't reach it.
			if (selected >= 0 && heads[selected].getState() == ButtonFrame.Forbid)
				selected = -1;
			postInvalidate();
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			// Buttons get the press so they draw pressed; heads are chosen only on release.
			button_Sure.doActionDown(x, y);
			button_Cancel.doActionDown(x, y);
			button_Left.doActionDown(x, y);
			button_Right.doActionDown(x, y);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// The first control containing the point takes the release, in the order confirm,
			// cancel, left, right, then heads.
			if (button_Sure.isInside(x, y)) {
				button_Sure.setState(0);
				if (selected < 0) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("请先选择一个武将", 0);
				} else if (pick(heads[selected])) {
					closeDialog();
				}
			} else if (button_Cancel.isInside(x, y)) {
				button_Cancel.setState(0);
				closeDialog();
			} else if (button_Left.isInside(x, y)) {
				button_Left.setState(0);
				setPage(page - 1);
			} else if (button_Right.isInside(x, y)) {
				button_Right.setState(0);
				setPage(page + 1);
			} else {
				// Forbidden heads are skipped, so selected never points at one; if heads overlap,
				// the last one containing the point wins.
				for (int i = 0; i < heads.length; i++) {
					if (heads[i].isInside(x, y) && heads[i].getState() != ButtonFrame.Forbid)
						selected = i;
				}
			}
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			drawString(canvas, "点将卡：" + nDianjiangCard + "张", 0xffd6d29f, pos_x + zym.xyToScaled(20),
					pos_y + zym.xyToScaled(14), size);
			if (selected >= 0) {
				drawString(canvas, heads[selected].Name, 0xffffff00, pos_x + width / 2, pos_y + zym.xyToScaled(14), size);
			}
			for (int i = 0; i < heads.length; i++) {
				DianjiangHeadFrame h = heads[i];
				boolean forbid = h.getState() == ButtonFrame.Forbid;
				// The frame is drawn before the head so the head covers its middle: gold when
				// selected, dark grey when forbidden, brown otherwise.
				fillRect(canvas, i == selected ? 0xffffcc00 : forbid ? 0xff303030 : 0xff5a4a30,
						h.getPos_x() - zym.xyToScaled(2), h.getPos_y() - zym.xyToScaled(2),
						h.getWidth() + zym.xyToScaled(4), h.getHeight() + zym.xyToScaled(4), 255);
				if (hasArt[i]) {
					h.onPaint(canvas);
				} else if (h.type < 0) {
					drawString(canvas, "x" + h.cardNum, 0xffff8000, h.getPos_x() + zym.xyToScaled(3),
							h.getPos_y() + h.getHeight() - size - zym.xyToScaled(4), size);
				}
				// The name is painted over the head, grey when forbidden.
				drawString(canvas, h.Name, forbid ? 0xff909090 : 0xffffffff, h.getPos_x() + zym.xyToScaled(3),
						h.getPos_y(), size);
			}
			// Buttons are painted last so they sit above the grid.
			button_Left.onPaint(canvas);
			button_Right.onPaint(canvas);
			button_Sure.onPaint(canvas);
			button_Cancel.onPaint(canvas);
		}
	}
}

/*
 * Collects one line of text and, on confirm, sends it according to the type passed to showDialog.
 * showDialog records the type, title and text size, then builds an InputView that fits its input
 * field to that type; the key overload also stores the key byte first. On the confirm button,
 * submit checks and sends the text and decides whether the dialog closes. On cancel, the dialog
 * closes and cancelInput takes the key prompt back to the login entry. nTableId must be set before
 * a password prompt is confirmed.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Window;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.zym;

/**
 * 单行输入框：标题文字、一个输入框、“确定”“取消”。确定时按类型发送：
 * <ul>
 * <li>2 房间密码，带 setTableId 的桌号入座（20503）</li>
 * <li>3 改名卡的新昵称（使用物品 20811）</li>
 * <li>4 点券兑换元宝的数量（20802）</li>
 * <li>5 按房间号搜索（20407）</li>
 * <li>登录时服务器要求输入的密钥，showDialog(byte key, ...)，回复 20204</li>
 * </ul>
 */
public class SimpleInputDialgo extends Dialog {

	static final int TYPE_PASSWORD = 2;
	static final int TYPE_RENAME = 3;
	static final int TYPE_EXCHANGE = 4;
	static final int TYPE_SEARCH = 5;
	/** The login key prompt; its key byte is kept in nKey. */
	static final int TYPE_KEY = -1;

	/** 改名卡 */
	static final int RENAME_CARD_BASEID = 100701;

	int type;
	byte nKey;
	/**
	 * Persists across showDialog calls, and submit sends whatever it holds, so setTableId has to
	 * come before confirming a password prompt.
	 */
	int nTableId;
	String sTitle;
	InputView iv;
	int size;

	public SimpleInputDialgo(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setTableId(int id) {
		nTableId = id;
	}

	public void showDialog(int type, String title) {
		this.type = type;
		sTitle = title;
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);
		Window win = getWindow();
		// type is assigned above before this constructor runs, because InputView reads it to
		// choose the input's length and kind.
		iv = new InputView(getContext(), zym.xyToScaled(300), zym.xyToScaled(160));
		win.setLayout(zym.xyToScaled(300), zym.xyToScaled(160));
		setContentView(iv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));
		try {
			if (!isShowing())
				show();
		} catch (Exception e) {
			closeDialog();
		}
	}

	/** The key prompt of the login (20203): key is sent back with the typed text. */
	public void showDialog(byte key, String title) {
		nKey = key;
		showDialog(TYPE_KEY, title);
	}

	public void closeDialog() {
		try {
			if (isShowing())
				dismiss();
		} catch (Exception e) {
		}
		iv = null;
	}

	/** Sends the typed text; returns false (and keeps the dialog) when it is not acceptable. */
	boolean submit(String text) {
		DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
		switch (type) {
		case TYPE_PASSWORD:
			df.send_SitDown_Req(1, nTableId, text, 255);
			return true;
		case TYPE_RENAME: {
			if (text.length() == 0) {
				df.ShowTip("请输入新的昵称", 0);
				return false;
			}
			// A missing card shows its tip and still closes the dialog, since it returns true.
			// Empty text instead keeps the dialog open for another try.
			ToolsInfo card = df.getGoodsByBaseId(RENAME_CARD_BASEID);
			if (card == null) {
				df.ShowTip("您没有改名卡", 0);
				return true;
			}
			// Same head as DealLogicFrame.send_Using_Goods_Req (goods id, base id, use type 1),
			// with the new 16-byte nickname in the rest of the 26 bytes.
			byte[] packet = new byte[26];
			// Each insert returns the next offset, which chains the fields: 4 + 4 + 2 bytes of
			// head, then the 16-byte nickname field, filling exactly 26 bytes.
			int pos = zym.insertIntToPack(card.ID, packet, 0);
			pos = zym.insertIntToPack(card.baseid, packet, pos);
			pos = zym.insertShortToPack((short) 1, packet, pos);
			zym.insertStringToPack(text, 16, packet, pos);
			MsgFrame.SendPacket(packet, 20811);
			// DealLogicFrame shows its rename dialog again when the rename fails.
			return true;
		}
		case TYPE_EXCHANGE: {
			int count = parseCount(text);
			// parseCount gives -1 for text that is not a number, so this one test rejects bad
			// text, zero and negatives alike, and the dialog stays open.
			if (count <= 0) {
				df.ShowTip("请输入要兑换的点券数量", 0);
				return false;
			}
			if (count > MainActivity.MySelfData.dianJuan) {
				df.ShowTip("点券不足", 0);
				return false;
			}
			// Only count is filled in on this ToolsInfo before it is passed on.
			ToolsInfo tool = new ToolsInfo();
			tool.count = count;
			df.send_buyTools(tool);
			return true;
		}
		case TYPE_SEARCH: {
			int tableId = parseCount(text);
			if (tableId <= 0) {
				df.ShowTip("请输入正确的房间号", 0);
				return false;
			}
			byte[] packet = new byte[4];
			zym.insertIntToPack(tableId, packet, 0);
			MsgFrame.SendPacket(packet, Def.CLIENT_SEARCH_TABLE_REQ);
			return true;
		}
		case TYPE_KEY: {
			// One key byte followed by the text in a fixed 128-byte field makes the 129 bytes.
			byte[] packet = new byte[129];
			packet[0] = nKey;
			zym.insertStringToPack(text, 128, packet, 1);
			MsgFrame.SendPacket(packet, Def.CLIENT_LOGIN_RETURNEKEY);
			return true;
		}
		}
		// Any type without a case sends nothing and still lets the dialog close.
		return true;
	}

	/** Cancelling the login key prompt gives up the login, as cancelling the login tip does. */
	void cancelInput() {
		if (type == TYPE_KEY) {
			MainActivity.mSwitchView.msgframe.StopService();
			if (MainActivity.mSwitchView.mLoginModule != null
					&& MainActivity.mSwitchView.mLoginModule.mLoginEntry != null) {
				MainActivity.mSwitchView.mLoginModule.mLoginEntry.visibleView();
				MainActivity.mSwitchView.mLoginModule.mLoginEntry.visibleUserPass();
			}
		}
	}

	/**
	 * Returns -1 instead of throwing for text that is not an integer. Surrounding spaces are
	 * trimmed first, so " 42 " reads as 42.
	 */
	static int parseCount(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	class InputView extends DialogBg {
		EditTextFrame input;
		Bitmap inputFrameImg;
		ButtonFrame button_Sure;
		ButtonFrame button_Cancel;
		String[] lines;

		public InputView(Context context, int w, int h) {
			super(context, w, h, false, SimpleInputDialgo.this.getWindow());
			input = new EditTextFrame(getContext());
			if (type == TYPE_PASSWORD) {
				input.setMaxLenth(15);
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else if (type == TYPE_EXCHANGE || type == TYPE_SEARCH) {
				// Nine digits at most keep any typed value below 2^31 - 1, so parseInt cannot
				// overflow on them.
				input.setMaxLenth(9);
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (type == TYPE_RENAME) {
				input.setMaxLenth(8);
			}
			addToLayout(input);
		}

		@Override
		public void init() {
			super.init();
			try {
				inputFrameImg = createImage("/common_dialog/dialog_input_frame.png", MainActivity.isScaled);
				button_Sure = new ButtonFrame(createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
				button_Cancel = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines = ShowInfo.splitLines(sTitle, width - zym.xyToScaled(40), size);
			// Puts the input inside the frame image that paint draws at (50, 64), 4 and 6 scaled
			// units in from its corner.
			modifyView(input, pos_x + zym.xyToScaled(54), pos_y + zym.xyToScaled(70), zym.xyToScaled(192), -2);
			// Both buttons sit 12 scaled units above the bottom edge, each centred in its half.
			// With width 300 and a button 80 wide, the confirm button starts at pos_x + 35 and the
			// cancel button at pos_x + 185.
			int by = pos_y + height - zym.xyToScaled(12) - button_Sure.getHeight();
			button_Sure.setButtonPos(pos_x + (width / 2 - button_Sure.getWidth()) / 2, by);
			button_Cancel.setButtonPos(pos_x + width / 2 + (width / 2 - button_Cancel.getWidth()) / 2, by);
		}

		@Override
		public void clean() {
			super.clean();
			// Each field is nulled after release, so a second clean call skips it.
			if (inputFrameImg != null) {
				inputFrameImg.recycle();
				inputFrameImg = null;
			}
			if (button_Sure != null) {
				button_Sure.clean();
				button_Sure = null;
			}
			if (button_Cancel != null) {
				button_Cancel.clean();
				button_Cancel = null;
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			button_Sure.doActionDown(x, y);
			button_Cancel.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_Sure.doActionMove(x, y);
			button_Cancel.doActionMove(x, y);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (button_Sure.isInside(x, y)) {
				button_Sure.setState(0);
				// A false result keeps the dialog open with its text so the player can correct it;
				// true closes it.
				if (submit(input.getText().toString())) {
					closeDialog();
				}
			} else if (button_Cancel.isInside(x, y)) {
				button_Cancel.setState(0);
				// The dialog closes before cancelInput, so for the key prompt it is gone before
				// the login views are shown again.
				closeDialog();
				cancelInput();
			}
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			if (lines != null) {
				int lineH = getStringHeight("", size);
				for (int i = 0; i < lines.length; i++) {
					drawString(canvas, lines[i], 0xffd6d29f, pos_x + (width - getStringWidth(lines[i], size)) / 2,
							pos_y + zym.xyToScaled(16) + lineH * i, size);
				}
			}
			// The frame is drawn after the title and before the buttons, so later images cover
			// earlier ones where they overlap.
			drawImage(canvas, inputFrameImg, pos_x + zym.xyToScaled(50), pos_y + zym.xyToScaled(64));
			button_Sure.onPaint(canvas);
			button_Cancel.onPaint(canvas);
		}
	}
}

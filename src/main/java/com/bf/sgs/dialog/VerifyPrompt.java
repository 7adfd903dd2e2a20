/*
 * Asks the player to confirm one action, fixed by the type given at construction. showDialog
 * stores the text, then builds and shows a VerifyView whose init places two buttons and wraps the
 * text with ShowInfo.splitLines; setNewString can rewrap the text while the prompt is open. A
 * release on the confirm button closes the prompt and runs doConfirm, which dispatches on type to
 * the matching call on MainActivity or its switch view. Cancel only closes.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.zym;

/**
 * 二次确认框：显示一段文字和“确定”“取消”两个按钮。确定时执行 type 对应的动作，取消只关闭。
 * <ul>
 * <li>2 大厅返回模式选择（离开当前页面）</li>
 * <li>4 退出游戏</li>
 * <li>7 把玩家踢出房间（UserDetailInfo 中点中的座位）</li>
 * <li>10 商城购买当前商品</li>
 * <li>14 以游客身份登录</li>
 * <li>15 开始单机游戏</li>
 * <li>16 发送移动短信充值</li>
 * </ul>
 */
public class VerifyPrompt extends Dialog {

	int type;
	MainActivity ma;
	String sContent;
	VerifyView vv;
	int size;

	public VerifyPrompt(Context context, int type, MainActivity activity) {
		super(context);
		// The action is fixed here; showDialog and setNewString only change the text.
		this.type = type;
		this.ma = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void showDialog(String content) {
		sContent = content;
		size = (int) (MainActivity.nGameWidth / 320.0f * 8);
		Window win = getWindow();
		vv = new VerifyView(getContext(), zym.xyToScaled(300), zym.xyToScaled(150));
		win.setLayout(zym.xyToScaled(300), zym.xyToScaled(150));
		setContentView(vv.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));
		try {
			if (!isShowing())
				show();
		} catch (Exception e) {
			closeDialog();
		}
	}

	/** Replaces the shown text; ';' starts a new line. */
	public void setNewString(String content) {
		sContent = content;
		// When the view exists, the text is split again and redrawn now. Otherwise only the field
		// changes, and the next showDialog overwrites it with its own argument.
		if (vv != null) {
			vv.setText();
			vv.invalidate();
		}
	}

	public void closeDialog() {
		try {
			if (isShowing())
				dismiss();
		} catch (Exception e) {
		}
		vv = null;
	}

	/** Runs the action this prompt confirms. */
	void doConfirm() {
		switch (type) {
		case 2: // 返回模式选择
			MainActivity.mSwitchView.mDealLogicFrame.send_Leave_Page();
			MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
			MainActivity.mSwitchView.showLoginScreen(2);
			break;
		case 4: // 退出游戏：onDestroy 停止服务并结束进程
			ma.finish();
			break;
		case 7: { // 踢人
			TableInside ti = MainActivity.mSwitchView.mTableInside;
			// With no table view the kick is skipped silently. The seat id is narrowed to a byte
			// for the request.
			if (ti != null) {
				MainActivity.mSwitchView.mDealLogicFrame.send_Operate_TableSeat_Req(
						DealLogicFrame.type_kickedout_seat, (byte) ti.getnDesSeatId());
			}
			break;
		}
		case 10: // 购买商品
			MainActivity.mSwitchView.shopview.doBuyGoods();
			break;
		case 14: // 游客登录
			MainActivity.mSwitchView.mLoginModule.mLoginEntry.loginByTourist();
			break;
		case 15: // 单机游戏
			MainActivity.mSwitchView.mLoginModule.mSelectArea.loginBySingleGame();
			break;
		case 16: // 短信充值
			ma.sendSms_YDCharge(String.valueOf(ma.smsgate), ma.sms);
			break;
		default:
			// A type with no case only logs, so the prompt closes without doing anything.
			zym.pt("VerifyPrompt: no action for type " + type);
			break;
		}
	}

	class VerifyView extends DialogBg {
		ButtonFrame button_Sure;
		ButtonFrame button_Cancel;
		String[] lines;

		public VerifyView(Context context, int w, int h) {
			super(context, w, h, false, VerifyPrompt.this.getWindow());
		}

		void setText() {
			// Uses the same 20-unit side margins as the other dialogs. It is called by init and
			// again by setNewString.
			lines = ShowInfo.splitLines(sContent, width - zym.xyToScaled(40), size);
		}

		@Override
		public void init() {
			super.init();
			try {
				button_Sure = new ButtonFrame(createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
				button_Cancel = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The two buttons share the bottom row, each centred in its half.
			int by = pos_y + height - zym.xyToScaled(12) - button_Sure.getHeight();
			button_Sure.setButtonPos(pos_x + (width / 2 - button_Sure.getWidth()) / 2, by);
			button_Cancel.setButtonPos(pos_x + width / 2 + (width / 2 - button_Cancel.getWidth()) / 2, by);
			// setText runs after the buttons are placed, because paint centres the lines against
			// button_Sure's y.
			setText();
		}

		@Override
		public void clean() {
			super.clean();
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
			// Every press and move goes to both buttons; only the release in doActionUp decides
			// which one was hit.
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
				closeDialog();
				// The prompt is closed before the action runs.
				doConfirm();
			} else if (button_Cancel.isInside(x, y)) {
				button_Cancel.setState(0);
				closeDialog();
			}
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			if (lines != null) {
				// The lines are centred one under another in the space above the buttons.
				int lineH = getStringHeight("", size);
				// Centres the block of lines between the top and the button row, then lifts it 4
				// scaled units. With the buttons 100 below pos_y, lineH 16 and two lines, top =
				// pos_y + (100 - 32) / 2 - 4 = pos_y + 30.
				int top = pos_y + (button_Sure.getPos_y() - pos_y - lineH * lines.length) / 2 - zym.xyToScaled(4);
				for (int i = 0; i < lines.length; i++) {
					drawString(canvas, lines[i], 0xffd6d29f,
							pos_x + (width - getStringWidth(lines[i], size)) / 2, top + lineH * i, size);
				}
			}
			button_Sure.onPaint(canvas);
			button_Cancel.onPaint(canvas);
		}
	}
}

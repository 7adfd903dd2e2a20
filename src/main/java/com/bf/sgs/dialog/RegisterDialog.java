/*
 * Shows a fixed-size, title-less registration dialog whose content is a RegisterView painted onto
 * a canvas, with two pages chosen by currentPage. Page 0 offers phone-number registration: after a
 * confirmation AlertDialog it calls OpenAPI.register, while a PromptDialog and a timer report
 * progress or timeout. Page 1 shows three text fields for a chosen account and password, which
 * doManualAction checks in a fixed order before calling OpenAPI.registerForPTAccount, whose JSON
 * result is handed to the login module. Touches reach the five ButtonFrame objects through
 * doActionDown, doActionMove and doActionUp, which switch pages or start these actions, and
 * closeDialog ends both paths and drops the view.
 */
package com.bf.sgs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.Window;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.Login;
import com.bf.sgs.zym;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.interfaces.OpenAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDialog extends Dialog {
	/**
	 * Owner activity, used as the context of the phone-registration confirmation AlertDialog.
	 */
	MainActivity mActivity;
	RegisterView rv;
	/**
	 * Text size passed to every drawString call in RegisterView.paint; computed in showDialog.
	 */
	int size;
	int width;

	/**
	 * FEATURE_NO_TITLE is requested in the constructor because Android only accepts window
	 * features before content is set, which happens later in showDialog.
	 */
	public RegisterDialog(Context context, MainActivity Activity) {
		super(context);
		mActivity = Activity;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Builds a new RegisterView on every call, so the view and its bitmaps are recreated each time
	 * the dialog opens.
	 */
	public void showDialog() {
		// Text size grows by 8 for every 320 pixels of game width and is capped at 30: a width of
		// 800 gives 800/320*8 = 20, while 1280 gives 32, which is clamped to 30.
		size = (int) (MainActivity.nGameWidth / 320.0F * 8.0F);
		if (size > 30)
			size = 30;
		width = zym.xyToScaled(250.0F);
		rv = new RegisterView(getContext(), zym.xyToScaled(330.0F), zym.xyToScaled(260.0F));
		setContentView(rv.getInnerView());
		Window win = getWindow();
		// The window gets the same scaled 330 by 260 size as the view, and a ColorDrawable of
		// color 0 replaces the default dialog background so only the painted content shows.
		win.setLayout(zym.xyToScaled(330.0F), zym.xyToScaled(260.0F));
		win.setBackgroundDrawable(new ColorDrawable(0));
		// show() runs only if the dialog is not already showing; if showing throws, closeDialog
		// releases the view instead.
		try {
			if (!isShowing()) {
				show();
			}
		} catch (Exception e) {
			closeDialog();
		}
	}

	/**
	 * Dismisses only when showing and ignores dismiss errors, so registration callbacks can call
	 * it after the window is gone; it then drops the view and calls mSwitchView.GC().
	 */
	public void closeDialog() {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
		}
		rv = null;
		MainActivity.mSwitchView.GC();
	}

	/**
	 * All widgets and bitmaps are created in init, not in the constructor, and released in clean.
	 */
	class RegisterView extends DialogBg {
		EditTextFrame userName;
		EditTextFrame passWord;
		EditTextFrame sure_passWord;
		ButtonFrame button_Person;
		ButtonFrame button_PhoneRegister;
		ButtonFrame button_Close;
		ButtonFrame button_Back;
		ButtonFrame button_Action;
		Bitmap inputFrameImg, titleImg, linImg;
		/**
		 * 0 is the phone-registration page and 1 the manual page; setButton and paint act only on
		 * these two values.
		 */
		int currentPage;
		/**
		 * Progress prompt shared by both registration paths and by doTimerTask; null until a
		 * registration starts.
		 */
		PromptDialog pd= null;

		public RegisterView(Context context, int w, int h) {
			super(context, w, h, true, RegisterDialog.this.getWindow());
		}

		/**
		 * Swaps which buttons and fields are visible; a value other than 0 or 1 changes
		 * currentPage but leaves visibility unchanged.
		 */
		public void setButton(int n) {
			currentPage = n;
			zym.pt("currentPage=" + currentPage);
			if (currentPage == 0) {
				button_PhoneRegister.setVisible(true);
				button_Person.setVisible(true);
				button_Close.setVisible(true);
				button_Back.setVisible(false);
				button_Action.setVisible(false);
				userName.setVisibility(View.INVISIBLE);
				passWord.setVisibility(View.INVISIBLE);
				sure_passWord.setVisibility(View.INVISIBLE);
			} else if (currentPage == 1) {
				button_PhoneRegister.setVisible(false);
				button_Person.setVisible(false);
				button_Close.setVisible(false);
				button_Back.setVisible(true);
				button_Action.setVisible(true);
				userName.setVisibility(View.VISIBLE);
				passWord.setVisibility(View.VISIBLE);
				sure_passWord.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Bitmap loading is wrapped in a try so a load error is only printed; the buttons are used
		 * right after the block, so they must all be created here.
		 */
		@Override
		public void init() {
			super.init();

			try {
				inputFrameImg = createImage("/common_dialog/dialog_input_frame.png", MainActivity.isScaled);
				titleImg = createImage("/common_dialog/dialog_title_creat_role.png", MainActivity.isScaled);
				linImg = createImage("/common_dialog/dialog_div_line.png", MainActivity.isScaled);
				button_PhoneRegister = new ButtonFrame(createImage("/common_button/common_button_phorigster_1.png",
						MainActivity.isScaled), createImage("/common_button/common_button_phorigster_2.png",
						MainActivity.isScaled), null);
				button_Person = new ButtonFrame(createImage("/common_button/common_button_phoperson_1.png",
						MainActivity.isScaled), createImage("/common_button/common_button_phoperson_2.png",
						MainActivity.isScaled), null);
				button_Close = new ButtonFrame(createImage("/common_button/common_button_close_big_1.png",
						MainActivity.isScaled), createImage("/common_button/common_button_close_big_2.png",
						MainActivity.isScaled), null);
				button_Back = new ButtonFrame(createImage("/common_button/common_button_back_big_1.png",
						MainActivity.isScaled), createImage("/common_button/common_button_back_big_2.png",
						MainActivity.isScaled), null);
				button_Action = new ButtonFrame(createImage("/common_button/common_button_certain_1.png",
						MainActivity.isScaled), createImage("/common_button/common_button_certain_2.png",
						MainActivity.isScaled), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			userName = new EditTextFrame(getContext());
			// These maximum lengths (16 for the account, 10 for both passwords) match the upper
			// bounds checked in doManualAction.
			userName.setMaxLenth(16);
			userName.setHint("4-16位字母或数字");
			addToLayout(userName);
			passWord = new EditTextFrame(getContext());
			passWord.setMaxLenth(10);
			passWord.setHint("6-10位字母或数字");
			// The password variation masks the typed characters; the confirm field uses the same
			// type.
			passWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			addToLayout(passWord);
			sure_passWord = new EditTextFrame(getContext());
			sure_passWord.setMaxLenth(10);
			sure_passWord.setHint("密码确认");
			sure_passWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			addToLayout(sure_passWord);

			// Fields sit at x 119 and y 70, 115 and 160 relative to pos_x and pos_y, just inside
			// the input frame images painted at x 115.
			modifyView(userName, pos_x + zym.xyToScaled(119.0F), pos_y + zym.xyToScaled(70.0F), zym.xyToScaled(180.0F), -2);
			modifyView(passWord, pos_x + zym.xyToScaled(119.0F), pos_y + zym.xyToScaled(115.0F), zym.xyToScaled(180.0F), -2);
			modifyView(sure_passWord, pos_x + zym.xyToScaled(119.0F), pos_y + zym.xyToScaled(160.0F), zym.xyToScaled(180.0F), -2);

			button_PhoneRegister.setButtonPos(pos_x + zym.xyToScaled(203.0F), pos_y + zym.xyToScaled(125.0F));
			button_Person.setButtonPos(pos_x + zym.xyToScaled(57.0F), pos_y + zym.xyToScaled(197.0F));
			button_Close.setButtonPos(pos_x + zym.xyToScaled(180.0F), pos_y + zym.xyToScaled(197.0F));

			// Action and Back share the spots of Person and Close; setButton keeps only one pair
			// visible on each page.
			button_Action.setButtonPos(pos_x + zym.xyToScaled(57.0F), pos_y + zym.xyToScaled(197.0F));
			button_Back.setButtonPos(pos_x + zym.xyToScaled(180.0F), pos_y + zym.xyToScaled(197.0F));
			// The dialog always opens on the phone-registration page.
			setButton(0);
		}

		@Override
		public void clean() {
			super.clean();
			userName = null;
			passWord = null;
			sure_passWord = null;
			if (inputFrameImg != null) {
				inputFrameImg.recycle();
				inputFrameImg = null;
			}
			if (titleImg != null) {
				titleImg.recycle();
				titleImg = null;
			}

			if (linImg != null) {
				linImg.recycle();
				linImg = null;
			}
			if (button_PhoneRegister != null) {
				button_PhoneRegister.clean();
				button_PhoneRegister = null;
			}
			if (button_Close != null) {
				button_Close.clean();
				button_Close = null;
			}
			if (button_Person != null) {
				button_Person.clean();
				button_Person = null;
			}
			if (button_Back != null) {
				button_Back.clean();
				button_Back = null;
			}
			if (button_Action != null) {
				button_Action.clean();
				button_Action = null;
			}
			StartTimerTask(false, 0, 0);
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			// The title is centered on the background: x = pos_x + (background width - title
			// width) / 2.
			drawImage(canvas, titleImg, pos_x + (gameBg.getWidth() - titleImg.getWidth()) / 2,
					pos_y + zym.xyToScaled(4.0F));
			if (currentPage == 0) {
				// Page 0 draws a white heading and a list in 0xFFD6D29F; page 1 uses the same two
				// colors for its heading and field labels.
				drawString(canvas, "手机帐号注册（推荐）", 0xFFFFFFFF, pos_x + zym.xyToScaled(27.0F), pos_y + zym.xyToScaled(50.0F), RegisterDialog.this.size);
				drawString(canvas, "1.手机号码即为登陆名", 0xFFD6D29F, pos_x + zym.xyToScaled(27.0F), pos_y + zym.xyToScaled(80.0F), RegisterDialog.this.size);
				drawString(canvas, "2.帐号更安全", 0xFFD6D29F, pos_x + zym.xyToScaled(27.0F), pos_y + zym.xyToScaled(103.0F), RegisterDialog.this.size);
				drawString(canvas, "3.获得最新游戏信息", 0xFFD6D29F, pos_x + zym.xyToScaled(27.0F), pos_y + zym.xyToScaled(126.0F), RegisterDialog.this.size);
				drawString(canvas, "4.优先测试资格", 0xFFD6D29F, pos_x + zym.xyToScaled(27.0F), pos_y + zym.xyToScaled(149.0F), RegisterDialog.this.size);
				drawImage(canvas, linImg, pos_x + zym.xyToScaled(40.0F), pos_y + zym.xyToScaled(170.0F));
			} else if (currentPage == 1) {
				drawString(canvas, "个性注册", 0xFFFFFFFF, pos_x + zym.xyToScaled(27.0F), pos_y + zym.xyToScaled(42.0F), RegisterDialog.this.size);
				drawString(canvas, "账号名", 0xFFD6D29F, pos_x + zym.xyToScaled(27.0F), pos_y + zym.xyToScaled(78.0F), RegisterDialog.this.size);
				drawString(canvas, "密码", 0xFFD6D29F, pos_x + zym.xyToScaled(27.0F), pos_y + zym.xyToScaled(123.0F), RegisterDialog.this.size);
				drawString(canvas, "确认密码", 0xFFD6D29F, pos_x + zym.xyToScaled(27.0F), pos_y + zym.xyToScaled(165.0F), RegisterDialog.this.size);
				// Each frame image is drawn 8 units above its text field (62 versus 70, 107 versus
				// 115, 152 versus 160).
				drawImage(canvas, inputFrameImg, pos_x + zym.xyToScaled(115.0F), pos_y + zym.xyToScaled(62.0F));
				drawImage(canvas, inputFrameImg, pos_x + zym.xyToScaled(115.0F), pos_y + zym.xyToScaled(107.0F));
				drawImage(canvas, inputFrameImg, pos_x + zym.xyToScaled(115.0F), pos_y + zym.xyToScaled(152.0F));
			}
			// All five buttons are painted on every frame; which ones appear is left to the
			// visibility set by setButton.
			button_PhoneRegister.onPaint(canvas);
			button_Person.onPaint(canvas);
			button_Close.onPaint(canvas);
			button_Back.onPaint(canvas);
			button_Action.onPaint(canvas);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (button_PhoneRegister.isInside(x, y)) {
				button_PhoneRegister.setState(0);
				doAutoAction();
			}

			if (button_Person.isInside(x, y)) {
				button_Person.setState(0);
				setButton(1);
			} else {
				if (button_Close.isInside(x, y)) {
					button_Close.setState(0);
					RegisterDialog.this.closeDialog();
				}
				if (button_Back.isInside(x, y)) {
					button_Back.setState(0);
					setButton(0);
				}
				if (button_Action.isInside(x, y)) {
					button_Action.setState(0);
					doManualAction();
				}
			}
		}
		
		@Override
		protected int doTimerTask() {
			zym.pt("时间到鸟");
			StartTimerTask(false, 0, 0);
			pd.setValue("注册超时，请检查网络连接  ", false, 1);
			return 0;
		}
		/**
		 * Cancel does nothing; OK starts OA, shows a prompt, starts the timeout timer and then
		 * calls OpenAPI.register. Every callback stops the timer first, so a later timeout cannot
		 * overwrite the result shown in pd.
		 */
		public void doAutoAction(){
			// 弹出提示框
			AlertDialog RateWaring = new AlertDialog.Builder(RegisterDialog.this.mActivity)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// 返回界面
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							MainActivity.mSwitchView.mActivity.startOA();
							pd = new PromptDialog(getContext());
							pd.setValue("联网中", true, 1);
							pd.showDialog();
							// The timer is started with 30*1000 for both timing arguments;
							// doTimerTask stops it on the first run.
							StartTimerTask(true,30*1000, 30*1000);
							OpenAPI.register(true, getContext(), new RegisterCallBack() {
								@Override
								public void onSuccess(String msg) {
									RegisterView.this.StartTimerTask(false, 0, 0);
									pd.setValue("注册成功，帐号密码以短信方式下发 ", false, 1);
									// On success the register dialog closes while pd stays open
									// with the success text.
									RegisterDialog.this.closeDialog();
								}
								
								@Override
								public void onAccountExist(String msg) {
									super.onAccountExist(msg);
									RegisterView.this.StartTimerTask(false, 0, 0);
									pd.setValue("手机号已经被注册", false, 1);
								}
								
								@Override
								public void onHTTPException(String msg) {
									super.onHTTPException(msg);
									RegisterView.this.StartTimerTask(false, 0, 0);
									pd.setValue("网络异常，请重试", false, 1);
								}
								@Override
								public void onUnSIM(String msg) {
									super.onUnSIM(msg);
									RegisterView.this.StartTimerTask(false, 0, 0);
									pd.setValue("未检测到SIM卡", false, 1);
								}
							});
						}
					}).create();
			// The width of 300 is a fixed value while the height is scaled through zym.xyToScaled.
			RateWaring.getWindow().setLayout(300, zym.xyToScaled(300.0F));
			RateWaring.setMessage("将使用您的手机号码作为用户名注册帐号，并发送一条普通短信（无信息费），是否继续？");
			RateWaring.show();
			RateWaring.getWindow().setLayout(300, zym.xyToScaled(300.0F));
		}
		
		/**
		 * Checks run in a fixed order and only the first failure is shown through ShowTip, after
		 * which the method returns without contacting the server.
		 */
		public void doManualAction() {
			boolean mat;
			String regEx = "[\u4e00-\u9fa5]";
			Pattern pat;
			Matcher matcher;
			String username = userName.getText().toString();
			String password = passWord.getText().toString();

			// An empty account gets its own tip before the 4 to 16 length range is checked.
			if (username.length() <= 0) {// 用户名为空
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("帐号不能为空", 0);
			} else if (username.length() < 4 || username.length() > 16) {// 用户名长度不在4到16之间
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("帐号必须大于4位小于16位", 0);
			} else {
				// The range 4e00 to 9fa5 covers the common CJK ideographs, so any Chinese
				// character in the account is reported specifically.
				pat = Pattern.compile(regEx);
				matcher = pat.matcher(username.toString());
				if (matcher.find()) {// 包含中文
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("帐号中不能有中文", 0);
				} else {
					// Matches a single whitespace character or any text containing whitespace, so
					// "ab cd" gets the space tip.
					mat = username.matches("^(\\s|.*\\s+.*)$");
					if (mat) {// 包含空格
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("帐号中不许有空格", 0);
					} else {
						// 只能输入数字、字母
						mat = username.matches("^[A-Za-z0-9]+$");
						if (!mat) {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip("帐号中不许有特殊字符", 0);
						} else {
							// 只能输入数字、字母
							mat = password.matches("^[A-Za-z0-9]+$");
							// Both password fields must be letters and digits; because the
							// patterns need at least one character, an empty password field also
							// fails here.
							if (!(mat && sure_passWord.getText().toString().matches("^[A-Za-z0-9]+$"))) {
								MainActivity.mSwitchView.mDealLogicFrame.ShowTip("密码中不许有特殊字符", 0);
							} else {
								// An account starting with a digit, such as "9abc", passes every
								// earlier check but is rejected by the else branch below.
								if(!Character.isDigit(username.charAt(0))){
									if (password.compareTo(username) == 0) {
										MainActivity.mSwitchView.mDealLogicFrame.ShowTip("密码不可与用户名相同", 0);
									} else if (!(password.length() > 0 && sure_passWord.getText().length() > 0)) {
										MainActivity.mSwitchView.mDealLogicFrame.ShowTip("密码不能为空", 0);
									} else if (password.length() < 6 || password.length() > 10) {
										// Passwords must be 6 to 10 characters long, the same
										// limit as the field's maximum length of 10.
										MainActivity.mSwitchView.mDealLogicFrame.ShowTip("密码必须大于5位小于11位", 0);
									} else if (password.compareTo(sure_passWord.getText().toString()) != 0) {
										MainActivity.mSwitchView.mDealLogicFrame.ShowTip("两次输入的密码不一致，请确认", 0);
									} else {
										// This path starts no timeout timer, so pd changes only
										// when a callback runs.
										MainActivity.mSwitchView.mActivity.startOA();
										pd = new PromptDialog(getContext());
										pd.setValue("联网中", true, 1);
										pd.showDialog();
										OpenAPI.registerForPTAccount(username, password, getContext(), new RegisterCallBack() {
											@Override
											public void onSuccess(String msg) {
												// Both dialogs are closed before the result is
												// parsed, so a parse failure leaves no prompt on
												// screen.
												RegisterDialog.this.closeDialog();
												pd.closeDialog();
												zym.pt("success");
												try {
													// The reply must carry string values under PTAccount
													// and Password; a JSONException is only printed and
													// no login is attempted.
													JSONObject json = new JSONObject(msg);
													String ptcount = (String) json.get("PTAccount");
													String pass = (String) json.get("Password");
													zym.pt("ptcount="+ptcount);
													// 登陆
													if (MainActivity.mSwitchView.mLoginModule != null) {
														MainActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
														Login.bIsTouristLogin = false;
														MainActivity.mSwitchView.mLoginModule.doAccountLogin(ptcount, pass);
													}

												} catch (JSONException e1) {
													e1.printStackTrace();
												}
											}
											
											@Override
											public void onAccountExist(String msg) {
												super.onAccountExist(msg);
												pd.setValue("此帐号已经被注册", false, 1);
											}

											@Override
											public void onHTTPException(String msg) {
												super.onHTTPException(msg);
												pd.setValue("网络异常", false, 1);
											}
										});
									}
								}else{
									MainActivity.mSwitchView.mDealLogicFrame.ShowTip("帐号首位必须为字母", 0);
								}
							}
						}
					}
				}
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			button_PhoneRegister.doActionDown(x, y);
			button_Person.doActionDown(x, y);
			button_Close.doActionDown(x, y);
			button_Back.doActionDown(x, y);
			button_Action.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_PhoneRegister.doActionMove(x, y);
			button_Person.doActionMove(x, y);
			button_Close.doActionMove(x, y);
			button_Back.doActionMove(x, y);
			button_Action.doActionMove(x, y);
		}
	}
}

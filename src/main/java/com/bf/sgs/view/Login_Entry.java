/*
 * Runs the login screen: it draws a centred frame with image buttons and two text boxes, and
 * stores saved accounts in a local SQLite table whose passwords pass through the activity's AES
 * helpers. init must run first: it opens the database, moves rows from the older table into the
 * newer one, loads the account list, builds the buttons, places everything through initPos and may
 * start an automatic login. A login goes from actionLogin to a background socket connect, then to
 * doLogin or doTouristLogin, with the Handler ha showing a connection failure and running a
 * 15-second time-out. The account picker dialog and its AccountView rows edit the same in-memory
 * list and database table.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.sgs.Def;
import com.bf.sgs.common.AgEncrypt;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.AchievementDialog;
import com.bf.sgs.dialog.RegisterDialog;
import com.bf.sgs.dialog.ShowInfo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.zym;
import com.umeng.fb.FeedbackAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Button states used below: 2 on button_Enter marks a login in progress, and 1 on button_Lock
 * means the password should be saved.
 */
public class Login_Entry extends BaseView {

	ButtonFrame button_Enter;
	ButtonFrame button_Lock;
	ButtonFrame button_Quit;
	ButtonFrame button_Register;
	ButtonFrame button_UserList;
	ButtonFrame button_FeedBack;
	ButtonFrame button_MoreGames;
	ButtonFrame button_Tourist;
	
	int about_pos_x;
	int about_pos_y;
	int lock_pos_x;
	int lock_pos_y;
	int enter_pos_x;
	int enter_pos_y;
	int username_pos_x;
	int username_pos_y;
	int register_pos_x;
	int register_pos_y;
	int back_pos_x;
	int back_pos_y;
	int userlist_pos_x;
	int userlist_pos_y;
	
	int psd_pos_x;
	int psd_pos_y;
	
	EditTextFrame UserName;
	EditTextFrame PassWord;
	int input_width;
	
	//用于存放帐号密码信息
	Vector<accountInfo> m_accountInfo;
	LinearLayout ll;
	ScrollView sv;
	AlertDialog AccountList;
	
	int moregame_pos_x;
	int moregame_pos_y;
	int tourist_pos_x;
	int tourist_pos_y;
	
    /**
     * Key holder for AesEncString below, which LoginShop uses; saved passwords go through
     * mActivity's AES methods instead.
     */
    public static AgEncrypt m_Ag;
	
	Bitmap FrameBg;
	int FrameBg_pos_x;
	int FrameBg_pos_y;
	
	RegisterDialog rg;
	String DBName = "SgsAndroid.db";
	/**
	 * Rows found here are copied into TableNameAdv by creatTable, and then this table is dropped.
	 */
	String TableName = "SgsUserTable";/*老表*/
	/**
	 * Columns are name (primary key), pwd holding the encrypted password, and rempwd, where 1
	 * means the password is kept.
	 */
	String TableNameAdv = "SgsUserTableAdv";/*新表*/
	MainActivity mActivity;
	
	ShowInfo showinfo;
	String sabout;

	/**
	 * Only builds the text boxes and info dialog; images, database and positions wait for init, so
	 * the getters below report 0 until then.
	 */
	public Login_Entry(Context context,MainActivity Activity) {
		super(context);
		addToLayout(this);
		mActivity = Activity;						
		sabout = "游戏名称：" + context.getString(R.string.app_name) + " "
				+ "V" + Activity.getAppVersionName() + ";" + "注意事项："
				+ "本游戏需要联网支持，根据游戏运行中会产生数据流量，具体流量资费请询问当地移动运营商。游戏过程体验也会受到联网条件的制约，建议使用免费高速的WLAN接入进行游戏。长时间运行游戏后可能会导致移动设备发热、电量急剧减少，请合理安排游戏时间;"
				+ "官方论坛：bbs.game-forum.example 手机版专区;" + "官方QQ群：123456789;";
		UserName = new EditTextFrame(getContext());
		PassWord = new EditTextFrame(getContext());
		addToLayout(UserName);
		addToLayout(PassWord);

		showinfo = new ShowInfo(getContext(), 0);
	}
	
	public int getMainWidth() {
		return (FrameBg != null ? FrameBg.getWidth() : 0);
	}
	
	public int getMainHeight() {
		return (FrameBg != null ? FrameBg.getHeight() : 0);
	}
	
	@Override
	public void init() {
		// The database has to be open and the tables settled before getAccountInfo reads
		// TableNameAdv. That in turn must come before initPos, which reads m_accountInfo.
		openDataBase(DBName);
		creatTable(TableName);			
		
		getAccountInfo();
		try {
			FrameBg = createImage("/login/login_entry_frame_bg.png", MainActivity.isScaled);
			button_Enter = new ButtonFrame(createImage("/login/login_entry_button_enter_1.png", MainActivity.isScaled), 
					createImage("/login/login_entry_button_enter_2.png", MainActivity.isScaled), createImage("/login/login_entry_button_enter_3.png", MainActivity.isScaled));
			button_Lock = new ButtonFrame(createImage("/login/login_entry_button_lock_1.png", MainActivity.isScaled), 
					createImage("/login/login_entry_button_lock_2.png", MainActivity.isScaled), null);
			button_Lock.setState(1);
			button_Register = new ButtonFrame(createImage("/login/login_entry_button_register_1.png", MainActivity.isScaled), 
					createImage("/login/login_entry_button_register_2.png", MainActivity.isScaled), null);
			button_Quit = new ButtonFrame(createImage("/login/login_entry_button_quit_1.png", MainActivity.isScaled), 
					createImage("/login/login_entry_button_quit_2.png", MainActivity.isScaled), null);
			button_UserList = new ButtonFrame(createImage("/login/login_entry_button_userlist_1.png", MainActivity.isScaled), 
					createImage("/login/login_entry_button_userlist_2.png", MainActivity.isScaled), null);

			button_Tourist = new ButtonFrame(createImage("/login/login_entry_button_tourist_1.png", MainActivity.isScaled), 
					createImage("/login/login_entry_button_tourist_2.png", MainActivity.isScaled), null);
			button_FeedBack = new ButtonFrame(
					createImage("/login/login_entry_button_feedbackr_1.png", MainActivity.isScaled),
					createImage("/login/login_entry_button_feedbackr_2.png", MainActivity.isScaled), null);
			
			// The alternate more-games images are used only when the hasJPTJ flag is 1 and the SDK
			// level is at least showJPSdkVer.
			if (MainActivity.hasJPTJ == 1&&MainActivity.sdkVersion>=showJPSdkVer) {
				button_MoreGames = new ButtonFrame(
						createImage("/login/login_entry_button_jp_1.png", MainActivity.isScaled),
						createImage("/login/login_entry_button_jp_2.png", MainActivity.isScaled), null);
			}else {
				button_MoreGames = new ButtonFrame(
						createImage("/login/login_entry_button_moregames_1.png",
								MainActivity.isScaled), createImage(
										"/login/login_entry_button_moregames_2.png",
										MainActivity.isScaled), null);	
			}
			
			// initPos needs FrameBg and every button created above, because it reads their widths
			// and heights.
			initPos();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every position is an offset from the frame, which is centred in the game area. For example,
	 * an 800-wide area and a 500-wide frame give FrameBg_pos_x = 150, and Enter then sits at 150 +
	 * xyToScaled(247).
	 */
	private void initPos() {
		FrameBg_pos_x = (MainActivity.nGameWidth - FrameBg.getWidth()) / 2;
		FrameBg_pos_y = (MainActivity.nGameHeight - FrameBg.getHeight()) / 2;
		lock_pos_x = FrameBg_pos_x + zym.xyToScaled(27);
		lock_pos_y = FrameBg_pos_y + zym.xyToScaled(50);
		enter_pos_x = FrameBg_pos_x + zym.xyToScaled(247);
		enter_pos_y = FrameBg_pos_y + zym.xyToScaled(29);
		tourist_pos_x = FrameBg_pos_x + zym.xyToScaled(317);
		tourist_pos_y = FrameBg_pos_y + zym.xyToScaled(29);
		about_pos_x = FrameBg_pos_x;
		// The feedback and more-games buttons sit just below the frame, at its left and right
		// edges. Register and Quit are stacked under it in the middle.
		about_pos_y = FrameBg.getHeight()
				+ FrameBg_pos_y + zym.xyToScaled(16);
		moregame_pos_x = FrameBg_pos_x + FrameBg.getWidth()
				- button_MoreGames.getWidth();
		moregame_pos_y = FrameBg.getHeight()
				+ FrameBg_pos_y + zym.xyToScaled(16);
		register_pos_x = (MainActivity.nGameWidth - button_Register.getWidth()) / 2;
		register_pos_y = FrameBg.getHeight() + FrameBg_pos_y + zym.xyToScaled(3);
		back_pos_x = register_pos_x;
		back_pos_y = FrameBg.getHeight() + button_Register.getHeight() + FrameBg_pos_y + zym.xyToScaled(7);
		userlist_pos_x = FrameBg_pos_x + zym.xyToScaled(210);
		userlist_pos_y = FrameBg_pos_y + zym.xyToScaled(33);
		
		input_width = zym.xyToScaled(180);
		username_pos_x = FrameBg_pos_x + zym.xyToScaled(110);
		username_pos_y = FrameBg_pos_y + zym.xyToScaled(33);
		psd_pos_x = FrameBg_pos_x + zym.xyToScaled(110);
		psd_pos_y = FrameBg_pos_y + zym.xyToScaled(68);
		button_Enter.setButtonPos(enter_pos_x, enter_pos_y);
		button_Lock.setButtonPos(lock_pos_x, lock_pos_y);
		button_Register.setButtonPos(register_pos_x, register_pos_y);
		button_Quit.setButtonPos(back_pos_x, back_pos_y);
		button_FeedBack.setButtonPos(about_pos_x, about_pos_y);
		button_MoreGames.setButtonPos(moregame_pos_x, moregame_pos_y);
		button_UserList.setButtonPos(userlist_pos_x, userlist_pos_y);
		button_Tourist.setButtonPos(tourist_pos_x, tourist_pos_y);
		
		// The name box ends where the user-list button starts, and the password box also covers
		// that button's width. A value of -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
		modifyView(UserName, username_pos_x, username_pos_y, userlist_pos_x - username_pos_x, -2);
		modifyView(PassWord, psd_pos_x, psd_pos_y, userlist_pos_x - username_pos_x + button_UserList.getWidth(), -2);
		
		// The boxes stay hidden until onAnimationEnd decides whether to show them.
		UserName.setVisibility(View.INVISIBLE);
		UserName.setMaxLenth(48);
		UserName.setHint("请输入您的帐号");
		PassWord.setVisibility(View.INVISIBLE);
		PassWord.setHint("请输入您的密码");
		PassWord.setMaxLenth(48);
		// Masks the typed characters as a password.
		PassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		if (m_accountInfo == null) {
			button_UserList.setVisible(false);
			zym.pt("没有记住的账号和密码。");
			// isLoginFlag true means no usable saved credentials. onAnimationEnd then shows the
			// boxes even in auto-login mode.
			isLoginFlag = true;//没有记住的登陆信息进入登陆界面
		}
		if (m_accountInfo != null && m_accountInfo.size() > 0
				&& m_accountInfo.elementAt(0) != null) {
			// A stored position that is negative or past the list end is reset to 0 and written
			// back. For example, "5" with 3 accounts becomes 0.
			int pos = ReadLastLoginPos();
			zym.pt("last Login pos=" + pos);
			if (pos < 0 || pos >= m_accountInfo.size()) {
				pos = 0;
			}
			WriteLastLoginPos(pos);
			UserName.setText(m_accountInfo.elementAt(pos).Name);
			PassWord.setText(m_accountInfo.elementAt(pos).Pwd);
			if (m_accountInfo.elementAt(pos).RemPwd == 1) {
				button_Lock.setState(1);
			} else {
				button_Lock.setState(0);
			}
			int nameLength = m_accountInfo.elementAt(pos).Name.length();
			int passwordLength = m_accountInfo.elementAt(pos).Pwd.length();
			zym.pt("name长度=" + nameLength + "  " + "password长度="
					+ passwordLength);
			if (nameLength > 0 && passwordLength > 0) {// 记住的账号和密码都不为空
				// Auto login starts only if Def.isAutoLogin is already true and both the saved
				// name and the saved password are non-empty.
				if (Def.isAutoLogin) {
					Def.isAutoLogin = true;
					autoLogin();
				}

			}
			isLoginFlag = false;//记住的登陆信息进入登陆界面
			if (nameLength == 0 || passwordLength == 0) {
				isLoginFlag = true;//没有记住的登陆信息进入登陆界面
			}
		}
		rg = new RegisterDialog(getContext(), mActivity);
	}
	/**
	 * Reads the same clamped position as initPos. Any exception, such as a null account list,
	 * leaves the result as "".
	 */
	public String getLastLoginName(){
		String Name = "";
		try{
			int pos = ReadLastLoginPos();
			zym.pt("last Login pos=" + pos);
			if (pos < 0 || pos >= m_accountInfo.size()) {
				pos = 0;
			}
			WriteLastLoginPos(pos);
			Name = m_accountInfo.elementAt(pos).Name;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return Name;
	}
	
	/**
	 * Any failure is ignored and leaves db unset; later calls then fail inside their own catch
	 * blocks.
	 */
	public void openDataBase(String DBName) {
		try {
			db = getContext().openOrCreateDatabase(DBName,
					Context.MODE_PRIVATE, null);
		} catch (Exception e) {
		}
	}

	public void closeDataBase() {
		try {
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void creatTable(String TableName) {
		try {

			// If this query throws, the old table is absent and control goes to the catch block,
			// which makes sure TableNameAdv exists.
			db.query(this.TableName, null,null,null, null, null, null).close();
			zym.pt("老的表存在");
			String sql = "create table " + TableNameAdv
					+ " (name text primary key, pwd text, rempwd integer);";
			// execSQL returns false when the create fails. Here that means the new table already
			// exists, so the old table is only dropped.
			if (!execSQL(sql)) {
				execSQL("DROP TABLE " + TableName);
				zym.pt("删除旧表");
			} else// 创建成功，老表存在，新表不存在
			{
				zym.pt("创建新表完成,开始导新表数据");
				SQLiteCursor c = null;
				try {
					String[] columns = { "name", "pwd", "rempwd" };
					// The old table's pwd column is read without decryption. recordInfo encrypts
					// it when writing the new row, and blanks it when rem is not 1.
					c = (SQLiteCursor) db.query(TableName,
							columns, null, null, null, null, null);
					int rowcount = c.getCount();
					if (rowcount >= 1) {
						m_accountInfo = new Vector<accountInfo>();
						c.moveToFirst();
						for (int i = 0; i < rowcount; i++) {
							String name = c.getString(0);
							String pwd = c.getString(1);
							int rem = c.getInt(2);

							accountInfo ai = new accountInfo();
							ai.Name = name;
							zym.pt(i + ",name=" + name);
							ai.Pwd = pwd;
							ai.RemPwd = rem;

							c.moveToNext();
							// recordInfo inserts each name not yet in the new table and reloads
							// m_accountInfo from it. It checks button_UserList for null because
							// the buttons are not yet built at this point in init.
							recordInfo(ai.Name, ai.Pwd, ai.RemPwd);
						}

						c.close();

						zym.pt("导完数据了");
						// The old table is dropped only after at least one row was copied. An
						// empty old table stays.
						execSQL("DROP TABLE " + TableName);
						zym.pt("删除旧表");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						c.close();
					}
				}

			}
		} catch (Exception e) {
			zym.pt("进这里了,看新表在不在");
			try {
				db.query(TableNameAdv, null,null,null, null, null, null).close();
				zym.pt("新表存在");
			} catch (Exception e1) {
				String sql = "create table " + TableNameAdv
						+ " (name text primary key, pwd text, rempwd integer);";
				execSQL(sql);
				zym.pt("创建新表");
			}
		}

	}

	/**
	 * id is an index into m_accountInfo, as returned by AccountView.getLoc. -1 means no match and
	 * changes nothing.
	 */
	public void doAccountSelect(int id) {
		if (id != -1) {
			zym.pt("add name=" + m_accountInfo.elementAt(id).Name);
			UserName.setText(m_accountInfo.elementAt(id).Name);
			WriteLastLoginPos(id);
			if (m_accountInfo.elementAt(id).Pwd.length() > 0) {
				PassWord.setText(m_accountInfo.elementAt(id).Pwd);
			} else {
				PassWord.setText("");
			}
			if (m_accountInfo.elementAt(id).RemPwd == 1) {
				button_Lock.setState(1);
			} else {
				button_Lock.setState(0);
			}
		}
	}

	/**
	 * Runs with the password that packageLogin kept in MainActivity.m_tempStr_2. The lock button
	 * decides whether that password is saved.
	 */
	public void dealAccount(String Name) {
		if (Login.bIsTouristLogin)
			return;
		recordInfo(Name, MainActivity.m_tempStr_2, (button_Lock.getState() == 1 ? 1 : 0));
		// Called for its side effect: it stores the index of this name as the last login position.
		isNameInAccountInfo(Name);//记录上次登陆时的位置
	}

	/**
	 * Matches names exactly and returns the first match, writing that index to the LoginPos config
	 * entry. Returns null when the list is null or has no such name.
	 */
	public accountInfo isNameInAccountInfo(String name) {
		if (m_accountInfo != null) {

			int count = m_accountInfo.size();
			for (int i = 0; i < count; i++) {
				if (m_accountInfo.elementAt(i).Name.contentEquals(name)) {
					WriteLastLoginPos(i);
					return m_accountInfo.elementAt(i);
				}
			}
			return null;
		} else
			return null;
	}

	private void recordInfo(String name, String pwd, int rem) {
		ContentValues cv = new ContentValues();
		// When the password is not to be kept, an empty string is stored; AesEncString turns empty
		// input into "" in the copy defined here.
		if (rem != 1) {
			pwd = "";
		}
		String p_pwd = pwd;
		
		pwd = mActivity.AesEncString(pwd);
		
		cv.put("pwd", pwd);
		cv.put("rempwd", rem);
		try {
			// update returning 0 means no row has this name, so a new one is inserted. An existing
			// row changes only in the database; m_accountInfo keeps its old values until
			// getAccountInfo runs again.
			if (db.update(TableNameAdv, cv, "name=?", new String[] { name }) == 0) {
				ContentValues cv1 = new ContentValues();
				cv1.put("pwd", pwd);
				cv1.put("name", name);
				cv1.put("rempwd", rem);
				db.insert(TableNameAdv, "", cv1);
				if (m_accountInfo != null) {
					// The old list size is the index the new row gets if the query below returns
					// it last.
					WriteLastLoginPos(m_accountInfo.size());
				}
				getAccountInfo();
				UserName.setText(name);
				UserName.getFocus();
				// The box gets the unencrypted password kept in p_pwd, not the encrypted form just
				// stored.
				PassWord.setText(p_pwd);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (button_UserList != null) {
			button_UserList.setVisible(true);
		}
	}

	public boolean WriteLastLoginPos(int pos) {
		boolean isSuc = false;
		try {
			ConfigAbout.WriteConfig("LoginPos", "" + pos);
			isSuc = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuc;
	}

	/**
	 * Returns 0 when the config entry is missing or empty, and -1 when reading or parsing fails.
	 * Callers reset either out-of-range value to 0.
	 */
	public int ReadLastLoginPos() {
		int pos = 0;
		try {
			String LoginPos = ConfigAbout.Readconfig("LoginPos");
			if (LoginPos != null && LoginPos.length() > 0)
				pos = Integer.valueOf(LoginPos);
			else
				pos = 0;
		} catch (Exception e) {
			e.printStackTrace();
			pos = -1;
		}
		return pos;
	}

	/**
	 * 得到保存到数据库中的账号信息
	 */
	public void getAccountInfo() {
		try {
			String[] columns = { "name", "pwd", "rempwd" };
			SQLiteCursor c = (SQLiteCursor) db.query(TableNameAdv, columns,
					null, null, null, null, null);
			int rowcount = c.getCount();
			// With no rows, the method returns without replacing m_accountInfo, so it stays null
			// or keeps its earlier entries.
			if (rowcount < 1) {
				if (c != null) {
					c.close();
				}
				return;
			} else {
				// A fresh Vector replaces any earlier list, so indexes follow the order of this
				// query.
				m_accountInfo = new Vector<accountInfo>();
				c.moveToFirst();
				for (int i = 0; i < rowcount; i++) {
					String name = c.getString(0);
					String pwd = c.getString(1);
					int rem = c.getInt(2);
					accountInfo ai = new accountInfo();
					ai.Name = name;
					zym.pt(i + ",name=" + name);
					ai.Pwd = mActivity.AesDecString(pwd);
					ai.RemPwd = rem;
					m_accountInfo.add(ai);
					c.moveToNext();
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports any failure only as false; creatTable relies on this to tell whether a CREATE TABLE
	 * succeeded.
	 */
	public boolean execSQL(String sentence) {
		boolean bRet = false;
		try {
			db.execSQL(sentence);
			bRet = true;
		} catch (Exception e) {
		}
		return bRet;
	}

	public void deleteDataBase(String DBName) {
		try {
			getContext().deleteDatabase(DBName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SQLiteDatabase db;

	public class accountInfo {
		public String Name = "";

		public String Pwd = "";

		/**
		 * 1 means the password is stored with the name. Other values keep only the name.
		 */
		int RemPwd = 1;
	}

	@Override
	protected void modifyViewPos(View view, int dx, int dy) {
		super.modifyViewPos(view, dx, dy);
		modifyView(UserName, username_pos_x + dx, username_pos_y + dy, 
				input_width - zym.ToScaled(43), -2);
		modifyView(PassWord, psd_pos_x + dx, psd_pos_y + dy, 
				input_width, -2);
	}
	
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		zym.pt("动画结束~");
		// Without auto login the boxes are always shown. With auto login they appear only when
		// isLoginFlag says there are no saved credentials.
		if (!Def.isAutoLogin) {
			UserName.setVisibility(View.VISIBLE);
			PassWord.setVisibility(View.VISIBLE);
		}else {
			if (isLoginFlag) {
				UserName.setVisibility(View.VISIBLE);
				PassWord.setVisibility(View.VISIBLE);
			}
		}
		UserName.getFocus();
	}
	
	public void actionLogin(final String UserName, final String PassWord) {
		// After 3 seconds the Enter button returns to state 0 from the in-progress state 2, so it
		// can be pressed again whatever the outcome.
		final Timer mytimer = new Timer();
		mytimer.schedule(new TimerTask() {
			@Override
			public void run() {
				button_Enter.setState(0);
				mytimer.cancel();
			}
		}, 3 * 1000);

		// Achievement data and points from any previous session are cleared, and the message
		// service is stopped before a new socket is made.
		if (MainActivity.myAhievement != null) {
			MainActivity.myAhievement.clear();
		}
		if (MainActivity.myUsingAchieve != null) {
			MainActivity.myUsingAchieve = null;
		}
		if (AchievementDialog.current != null) {
			AchievementDialog.current = null;
		}
		MainActivity.sumpoint = 0;
		MainActivity.mSwitchView.msgframe.StopService();

		// Tourists skip the empty-field check because their request carries no name or password.
		if (!Login.bIsTouristLogin && (UserName.length() == 0 || PassWord.length() == 0)) {

			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("用户名或密码不能为空", 1);
		} else {
			if (MainActivity.mSwitchView != null && MainActivity.mSwitchView.mLoginModule != null)
				MainActivity.mSwitchView.mLoginModule.showDialog("登陆中请稍候..", true, 3);
			invalidate();
			MainActivity.mActivity.TDAccountID = UserName;
			// The socket connect runs off the UI thread. A failure is passed to ha so that the
			// dialog and views are changed on the thread that owns the Handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (MainActivity.mSwitchView.msgframe.CreatSocket()) {/*Socket连接成功*/
						MainActivity.mSwitchView.msgframe.StartService();
						if (Login.bIsTouristLogin) {
							doTouristLogin();
						} else {
							doLogin(UserName, PassWord);
						}
					} else {	/*Socket连接失败*/
						ha.sendEmptyMessage(0);	/*处理socket连接失败*/
					}

				}
			}).start();

		}
	}

	boolean showChangeIp = false;
	/**
	 * Minimum sdkVersion at which init uses the alternate more-games button images.
	 */
	int showJPSdkVer = 7;
	boolean isLoginFlag = false;

	String[] array_channel = { "www.game-channel.example", "www.hiapk.com", "www.nduoa.com", "www.datouniao.com",
			"www.goapk.com", "www.gfan.com", "cn.market.android.com", "www.appchina.com", "91.com", "www.apkok.com",
			"www.starandroid.com", "huawei" };
	int channel = 0;
	
	/** 
	 * aes加密
	 */
    public String AesEncString(String pwd) {  
        if (pwd == null || pwd.length() == 0) {  
            return "";  
        }  
          
        String content = null;  
        try{  
            byte[] date = m_Ag.encrypt(pwd.getBytes("ISO-8859-1"));
            content = new String(date, "ISO-8859-1"); 
        }catch(Exception e){}  
        return content;  
    }  
	
	/**
	 * The encrypted password and, if present, the user name are URL-encoded as UTF-8 before being
	 * joined into the query string. A null user name goes in unencoded.
	 */
	public void LoginShop(String username, String pwd) {

		String p = null;
		String u = username;
		try {
			p = URLEncoder.encode(AesEncString(pwd), "utf-8");
			if (username != null) {
				u = URLEncoder.encode(username, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		startHttpFrame(
				mActivity,
				"http://192.168.137.164:888" + "/?req=U.0.1&serverip=" + Def.IP
						+ "&user_name=" + u + "&pwd="
						+ p + "&type="+MainActivity.ChannelMode+"&ct=android", 0,-1);
	}

	/**
	 * what 0 means the socket connect failed, 1 starts the login time-out and 2 means that
	 * time-out fired. Handlers 0 and 2 both turn off auto login, move to another port and show the
	 * boxes again.
	 */
	Handler ha = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (MainActivity.mSwitchView.mLoginModule != null) {
				if (msg.what == 0) {/*Socket连接失败*/
					if (MainActivity.mSwitchView.mRankDlg != null) {
						MainActivity.mSwitchView.mRankDlg.closeDialog();
					}
					Def.isAutoLogin = false;
					MainActivity.mSwitchView.mLoginModule.showDialog("网络连接失败，请稍候再试", false, 1);
					MainActivity.mSwitchView.msgframe.StopService();	
					changPort();
					zym.pt("socket连接失败");
					visibleView();
					visibleUserPass();
				} else if (msg.what == 1) {// 登录请求发出后，开始做15秒登陆超时计时
					// The timer is stored in the static logintime so other code can cancel it when
					// a reply arrives. If it is not cancelled, message 2 follows 15000 ms later.
					logintime = new Timer();
					logintime.schedule(new TimerTask() {
						@Override
						public void run() {
							Login_Entry.this.ha.sendEmptyMessage(2);
						}
					}, 15000);
				} else if (msg.what == 2) {/*处理登陆超时，不再收数据清空socket*/
					Def.isAutoLogin = false;
					MainActivity.mSwitchView.msgframe.StopService();/*停止socket服务*/
					// The time-out dialog appears only while the login module is at nStep 1.
					if(MainActivity.mSwitchView.mLoginModule!=null&&MainActivity.mSwitchView.mLoginModule.nStep==1){
						MainActivity.mSwitchView.mLoginModule.showDialog("登录超时，请重新登陆",false, 3);
					}
					zym.pt("end");
					logintime.cancel();
					changPort();
					visibleView();
					visibleUserPass();
				}
			}
		}
	};
	/**
	 * Shared by all instances; it holds the most recent 15-second login timer.
	 */
	public static Timer logintime;

	/* 处理HTTP GET返回的内容 */
	@Override
	protected void dealHttpGet(Object Str, int nType) {
		String retStr = (String) Str;
		if (retStr != null) {
			zym.pt("Str:" + retStr.toString());
		}
		super.dealHttpGet(retStr, nType);
	}
	
	/*返回随机的port的索引值*/
	private int getRandomIndex(int Num){
		int randomIndex = 0;
		if(Num<=0){
			randomIndex = 0;
		}else{
			Random ran = new Random();
			int randomIndex1 = (ran.nextInt() % Num + Num) % Num;
			int randomIndex2 = (ran.nextInt() % Num + Num) % Num;
			int randomIndex3 = (ran.nextInt() % Num + Num) % Num;
			randomIndex =  (randomIndex1 + randomIndex2 + randomIndex3) % Num;
			
		}
		return randomIndex;
	}
	
	
	public void visibleView() {
		setVisibility(View.VISIBLE);
	}
	
	public void visibleUserPass() {
		UserName.setVisibility(View.VISIBLE);
		PassWord.setVisibility(View.VISIBLE);
	}
	
	public void invisibleView() {
		setVisibility(View.GONE);
	}
	
	/** 没有进入游戏时断网切换可用端口号 */
	private void changPort(){
		zym.pt("Def.PORT:"+Def.PORT);
		if(Def.PORTS!=null)
		{
			for(int i=0;i<Def.PORTS.length;i++){
				if(Def.PORT == Def.PORTS[i]){
					zym.pt("Def.PORT[i]:"+Def.PORTS[i]);
					Def.portCon[i] = false;
				}
			}
			Vector<Integer> myport = new Vector<Integer>();
			for(int i=0;i<Def.portCon.length;i++){
				if(Def.portCon[i]){
					zym.pt("Def.PORT[i]:"+Def.PORTS[i]);
					myport.add(Def.PORTS[i]);
				}
			}
			if(myport.size()>0)
			{
				for(int i=0;i<myport.size();i++){
					zym.pt("myport[i]:"+myport.get(i));
				}
				int random = getRandomIndex(myport.size());
				if(myport.get(random)!=null)
				{
					Def.PORT = myport.get(random).intValue();

					MainActivity.mSwitchView.msgframe.setIPAndPort(Def.IP,  Def.PORT);
				}
				zym.pt("size:"+myport.size()+",random:"+random+",Def.PORT:"+Def.PORT);
			}
			myport.clear();
		}
	}
	/**
	 * Builds a 144-byte login request: the game version, a login type (4 for tourist, 2
	 * otherwise), the lower-cased trimmed name and the trimmed password in 48-byte fields, 40
	 * skipped bytes left zero by the new array, then 1008 and 0. If each short takes two bytes,
	 * these fields fill exactly 144.
	 */
	private byte[] packageLogin(String UserName, String PassWord) {
		byte[] p = new byte[144];
		int index = 0;
		index = zym.insertShortToPack(Def.GAMEVRESION, p, index);
		if (Login.bIsTouristLogin) {
			index = zym.insertShortToPack((short) 4, p, index);
		} else {
			index = zym.insertShortToPack((short) 2, p, index);
		}
		String s = UserName.toLowerCase();
		zym.pt("UserName=" + s.trim());
		index = zym.insertStringToPack(s.trim(), 48, p, index);
		// The trimmed name and password are kept in MainActivity so dealAccount can save them
		// after the login succeeds.
		MainActivity.m_tempStr = s.trim();
		index = zym.insertStringToPack(PassWord.trim(), 48, p, index);
		MainActivity.m_tempStr_2 = PassWord.trim();
		index += 40;
		index = zym.insertShortToPack((short) 1008, p, index);
		zym.insertShortToPack((short) 0, p, index);
		return p;
	}

	@Override
	public void clean() {
		closeDataBase();
		if (button_Enter != null) {
			button_Enter.clean();
		}
		if (button_Lock != null) {
			button_Lock.clean();
		}
		if (button_Quit != null) {
			button_Quit.clean();
		}
		if (button_Register != null) {
			button_Register.clean();
		}
		if (button_UserList != null) {
			button_UserList.clean();
		}
		if (FrameBg != null) {
			FrameBg.recycle();
			FrameBg = null;
		}
		if (button_Tourist != null) {
			button_Tourist.clean();
			button_Tourist = null;
		}
		rg = null;
		MainActivity.mSwitchView.GC();
	}

	// /////////////////////////////协议两类//////////////////////////////////////

	/** 游客登陆 */
	private void doTouristLogin() {
		// The tourist request is 8 zero bytes, written as two ints.
		byte[] p = new byte[8];
		int index = 0;
		index = zym.insertIntToPack(0, p, index);
		zym.insertIntToPack(0, p, index);

		MsgFrame.SendPacket(p, Def.CLIENT_VISITOR_ACCOUNT_REQ);
	}

	public void doLogin(String UserName, String PassWord) {

		// The time-out is queued before the request goes, so a reply handled at once still finds
		// (and stops) its timer.
		ha.sendEmptyMessage(1);/* 处理socket产生连接后的登陆超时 */

		MsgFrame.SendPacket(packageLogin(UserName, PassWord), Def.CLIENT_LOGIN_REQ);

		MainActivity.enterNum = 0;
		MainActivity.mSwitchView.mDealLogicFrame.bAutoRefresh_flag = false;
		MainActivity.mSwitchView.mDealLogicFrame.bHasCancelLoginShop = false;
		MainActivity.mSwitchView.mDealLogicFrame.bHasDianJiang = false;
		MainActivity.mSwitchView.mDealLogicFrame.bHasDianShenfen = false;
	}

	/** 登入 */
	public void loginByTourist() {
		Login.bIsTouristLogin = true;
		Def.isSingleGame = false;
		actionLogin(UserName.getText().toString(), PassWord.getText()
				.toString());
	}

	/** 登入 */
	public void autoLogin() {
		button_Enter.setState(2);
		MainActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
		Login.bIsTouristLogin = false;
		Def.isSingleGame = false;
		invisibleView();
		actionLogin(UserName.getText().toString(), PassWord.getText()
				.toString());
	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		// 防止短时间连续点击进入按钮,导致进入两次
		if (button_Enter.isInside(x, y) && button_Enter.getState() != 2) {
			button_Enter.setState(2);
			MainActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
			Login.bIsTouristLogin = false;
			Def.isSingleGame = false;
			actionLogin(UserName.getText().toString(), PassWord.getText()
					.toString());
			// 正常登陆
			mActivity.talkingGameEvent("正常登陆", "Enter", "正常登陆");
			mActivity.umengEvent("4", "Enter", "正常登陆");
		} else if (button_Tourist.isInside(x, y)) {
			// The tourist login itself is not started here; a VerifyPrompt with mode 14 asks the
			// user first.
			button_Tourist.setState(0);
			VerifyPrompt vp = new VerifyPrompt(getContext(), 14, mActivity);
			vp.showDialog("");
			vp
					.setNewString("您将以游客的身份登录游戏。;注意：退出游戏后，游客账号信息将被清除。");

			mActivity.talkingGameEvent("游客登陆", "Tourist", "游客登陆");
			mActivity.umengEvent("5", "Tourist", "游客登陆");

		} else if (button_Quit.isInside(x, y)) {
			button_Quit.setState(0);
			if (MainActivity.mSwitchView.mLoginModule!=null) {
				MainActivity.mSwitchView.mLoginModule.showLoginArea();
			}
			// Leaving this screen turns auto login back on for the next time it is shown.
			Def.isAutoLogin = true;
		} else if (button_Register.isInside(x, y)) {
			button_Register.setState(0);
			rg.showDialog();

			mActivity.talkingGameEvent("注册", "Register", "注册");
			mActivity.umengEvent("6", "Register", "注册");

		} else if (button_FeedBack.isInside(x, y)) {
			button_FeedBack.setState(0);
			// 友盟反馈
			MainActivity.agent = new FeedbackAgent(mActivity);
			MainActivity.agent.startFeedbackActivity();

			mActivity.talkingGameEvent("反馈", "FeedBack", "反馈");
			mActivity.umengEvent("7", "FeedBack", "反馈");
		} else if (button_MoreGames.isInside(x, y)) {
			button_MoreGames.setState(0);
			MainActivity.mSwitchView.showMoregameScreen(1);

			mActivity.talkingGameEvent("更多游戏", "MoreGames", "更多游戏");
			mActivity.umengEvent("8", "MoreGames", "更多游戏");

		} else if (button_UserList.isInside(x, y)) {
			button_UserList.setState(0);
			try {

				// The dialog is rebuilt from m_accountInfo on every tap. On cancel it hides the
				// list button if every account has been deleted.
				AccountList = new AlertDialog.Builder(getContext())

				.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								UserName.requestFocus();
								if ((m_accountInfo == null)||(m_accountInfo.size() == 0)) {
									button_UserList.setVisible(false);
								}
							}
						}).create();

				AccountList.setTitle("请选择帐号");
				AccountList.setIcon(R.drawable.icon);
				// Earlier rows are removed from the old containers before new ones are made, so no
				// row view stays attached to a stale parent.
				if (ll != null) {
					ll.removeAllViews();
				}
				if (sv != null) {
					sv.removeAllViews();
				}
				sv = new ScrollView(getContext());
				sv.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(300),
						zym.xyToScaled(300)));
				ll = new LinearLayout(getContext());
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(270),
						zym.xyToScaled(300)));
				sv.addView(ll);
				for (int i = 0; i < m_accountInfo.size(); i++) {
					AccountView av = new AccountView(getContext(),
							m_accountInfo.elementAt(i).Name);
					ll.addView(av.getView());
				}

				AccountList.setView(sv);
				AccountList.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Only its inflated row view is placed in the dialog. The row looks up its account by the name
	 * shown, so the index is still correct after other rows are deleted.
	 */
	class AccountView extends View {
		View view = inflate(getContext(), R.layout.loginlistrow, null);

		TextView m_Name = (TextView) view.findViewById(R.id.LoginAccountText);

		ImageButton m_cancel;

		public AccountView(Context context, String name) {
			super(context);
			m_Name.setText(name);
			m_Name.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Touching the name fills the boxes with that account, stores it as the
						// last login position and closes the dialog. Returning false lets the
						// touch continue to other handlers.
						doAccountSelect(getLoc());
						AccountList.dismiss();
						UserName.getFocus();
					}
					return false;
				}

			});
			m_cancel = (ImageButton) view.findViewById(R.id.LoginCancel);
			m_cancel.setBackgroundResource(R.drawable.logincancel);
			m_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					zym.pt("del name=" + m_Name.getText());
					try {
						// Deleting removes the row, the list entry and the database row. It clears
						// the boxes only when they show the deleted name.
						ll.removeView(view);
						int nLoc = getLoc();
						if (nLoc != -1) {
							m_accountInfo.remove(nLoc);
							db.delete(TableNameAdv, "name=?",
									new String[] { m_Name.getText().toString() });
							if (UserName.getText().toString().contentEquals(
									m_Name.getText())) {
								UserName.setText("");
								PassWord.setText("");
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
		}

		/**
		 * Returns the index of the first account whose name equals this row's text, or -1 if none
		 * does. Null entries are skipped but still counted.
		 */
		private int getLoc() {
			int loc = 0;
			for (accountInfo a : m_accountInfo) {
				if (a != null) {
					if (a.Name.contentEquals(m_Name.getText()))
						return loc;
				}
				loc++;
			}
			return -1;
		}

		public View getView() {
			return view;
		}
	}

	
	public void Help() {
		showinfo.showDialog(sabout);
	}
	

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if (button_Enter.getState() != 2) {
			button_Enter.doActionDown(x, y);
			if (button_Enter.isInside(x, y))
				Def.isSingleGame = false;
		}

		// The lock toggles on touch-down, not on release, so each press flips between saving (1)
		// and not saving (0) the password.
		if (button_Lock.isInside(x, y)) {
			if (button_Lock.getState() == 0) {
				button_Lock.setState(1);
			} else
				button_Lock.setState(0);
		}
		button_Quit.doActionDown(x, y);
		button_Register.doActionDown(x, y);
		button_UserList.doActionDown(x, y);
		button_FeedBack.doActionDown(x, y);
		button_MoreGames.doActionDown(x, y);
		button_Tourist.doActionDown(x, y);
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if (button_Enter != null && button_Enter.getState() != 2)
			button_Enter.doActionMove(x, y);
		button_Quit.doActionMove(x, y);
		button_Register.doActionMove(x, y);
		button_UserList.doActionMove(x, y);
		button_FeedBack.doActionMove(x, y);
		button_MoreGames.doActionMove(x, y);
		button_Tourist.doActionMove(x, y);
	}

	@Override
	public void paint(Canvas canvas) {
		// Drawn before the buttons so they appear on top of the frame.
		if (FrameBg != null)
			drawImage(canvas, FrameBg, FrameBg_pos_x, FrameBg_pos_y);

		paintButtonFrame(button_Enter, canvas);
		paintButtonFrame(button_Lock, canvas);
		paintButtonFrame(button_Quit, canvas);
		paintButtonFrame(button_Register, canvas);
		paintButtonFrame(button_FeedBack, canvas);
		paintButtonFrame(button_MoreGames, canvas);
		paintButtonFrame(button_UserList, canvas);
		paintButtonFrame(button_Tourist, canvas);
	}

}

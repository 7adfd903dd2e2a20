/*
 * Shows a two-page dialog for creating a player role: the first page takes a nickname and a sex
 * choice, and the second takes a province, a city and a birth date, each picked from a platform
 * list dialog. The constructor builds the custom-drawn CreatRoleView and fills two vectors with
 * province and city entries read from a binary asset; the pickers read those vectors. Touches
 * reach doActionDown, doActionMove and doActionUp. The up handler updates the shared selection
 * fields and, on submit, passes them to the logic frame's send_CreatRole_Req. The button fields
 * stay null until init creates them, so setPage, paint, clean and the touch handlers all depend on
 * init having run.
 */
package com.bf.sgs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.zym;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class CreatRole extends Dialog {

	CreatRoleView crv;
	/**
	 * Sex selection: 0 means none chosen, 1 is set by the man button and 2 by the woman button;
	 * init resets it to 0 unless nSupplement is 1.
	 */
	int nsexId;
	/**
	 * Text size passed to every drawString call. showDialog sets it at 8 units per 320 pixels of
	 * game width, so a 960-pixel-wide game gives 24.
	 */
	int size;


	/**
	 * Array handed in through setValue and forwarded unchanged with each create-role request.
	 */
	int[] sgXiu;


	// 是否补充信息
	int nSupplement;

	// 区域码数组
	Vector<AreaCode> Province;
	/**
	 * City entries are grouped under a province by code range: a city belongs to province p when
	 * its code lies from p*100 through p*100+99.
	 */
	Vector<AreaCode> City;

	public CreatRoleView getCrv() {
		return crv;
	}

	// 省份code
	int nProvinceCode;
	// 城市code
	int nCityCode;
	// 年
	int nYear;
	// 月
	int nMonth;
	// 日
	int nDay;

	/**
	 * page picks which page setPage shows first, and n becomes nSupplement. The window is sized to
	 * 308 by 260 scaled units. The area codes are read once per dialog here. Every selection
	 * starts at -1, meaning unset, which the submit checks test for.
	 */
	public CreatRole(Context context,int page,int n) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		crv = new CreatRoleView(getContext(), zym.xyToScaled(308), zym.xyToScaled(260),page);
		win.setLayout(zym.xyToScaled(308), zym.xyToScaled(260));
		setContentView(crv.getInnerView());
		// ColorDrawable(0) is fully transparent, so only what the view paints itself is visible.
		win.setBackgroundDrawable(new ColorDrawable(0));

		nSupplement = n;		
		Province = new Vector<AreaCode>();
		City = new Vector<AreaCode>();
		
		readAreaCode();
		
		nProvinceCode = -1;
		nCityCode = -1;
		nYear = -1;
		nMonth = -1;
		nDay = -1;
		

	}


	public void showDialog() {
		size = (int)(MainActivity.nGameWidth/320f*8); 
		// Exceptions from show are swallowed, so a call made when the window cannot be shown
		// simply does nothing.
		try {
			if (!isShowing()) {
				show();					
			}
		} catch (Exception e) {
			
		}
	}

	public void closeDialog() {

		try {
			if (isShowing()) {
				dismiss();					
			}
		} catch (Exception e) {
			
		}
	}
	/**
	 * Presets the sex id and nickname and stores the array sent with the request. It writes into
	 * crv.nickName, which the view's constructor has already created.
	 */
	public void setValue(int sexId,String Name,int[] Val){
		nsexId = sexId;
		crv.nickName.setText(Name);
		sgXiu = Val;
	}
	
	
	/**
	 * Draws the dialog and owns its controls. Bitmaps and buttons are created in init and released
	 * in clean.
	 */
	public class CreatRoleView extends DialogBg {
		int currentPage;		
		Bitmap inputFrameImg;
		Bitmap titleImg;
		Bitmap linImg;
		Bitmap buttonSelImg;

		
		EditTextFrame nickName;

		ButtonFrame button_man;			
		ButtonFrame button_woman;
		ButtonFrame button_NextPage;
		ButtonFrame button_Submit;
		ButtonFrame button_Back;
		ButtonFrame headImg;
		
		ButtonFrame spi_Province;
		ButtonFrame spi_City;
		ButtonFrame spi_Year;
		ButtonFrame spi_Month;
		ButtonFrame spi_Day;

		public CreatRoleView(Context context, int l, int t,int page) {
			super(context, l, t, true, CreatRole.this.getWindow());
			currentPage = page;
			
			nickName = new EditTextFrame(getContext());
			// The hint asks for at most six Chinese characters, while the length limit passed
			// below is 12.
			nickName.setHint("不超过6位中文字符");			
			nickName.setMaxLenth(12);
			nickName.setWatchListen(12);
			addToLayout(nickName);
			modifyView(nickName, pos_x + zym.xyToScaled(90), pos_y + zym.xyToScaled(155), zym.xyToScaled(165), - 2);
			
		}
		
		/**
		 * Page 0 shows the nickname, sex buttons and head image; any other value shows the area
		 * and birthday pickers with submit. headImg states 0, 1 and 2 select the man, woman and
		 * unknown head images, in the order they are passed in init.
		 */
		public void setPage(int n){
			currentPage = n;		
			if(currentPage == 0){
				button_NextPage.setVisible(true);	
				button_Back.setVisible(true);	
				// With no sex chosen yet, the unknown-head image is shown.
				if(nsexId ==0){
					headImg.setState(2);
				} else {
					headImg.setVisible(true);				
					if(nsexId==1){				
						button_man.setSelect(true);
						button_woman.setSelect(false);					
						headImg.setState(0);					
					} else {
						button_man.setSelect(false);
						button_woman.setSelect(true);				
						headImg.setState(1);					
					}						
				}								
				button_man.setVisible(true);
				button_woman.setVisible(true);			

				nickName.setVisibility(View.VISIBLE);
				spi_Province.setVisible(false);
				spi_City.setVisible(false);
				spi_Year.setVisible(false);
				spi_Month.setVisible(false);
				spi_Day.setVisible(false);
				button_Submit.setVisible(false);	
				// Without MainActivity.bhaveAct, page 0 trades next-page for submit, so the second
				// page is never reached and submit sends fixed area and birthday values.
				if(!MainActivity.bhaveAct){
					button_NextPage.setVisible(false);	
					button_Submit.setVisible(true);
				}
			} else {
				button_NextPage.setVisible(false);		
				button_Back.setVisible(true);
				headImg.setVisible(false);
				button_man.setVisible(false);
				button_woman.setVisible(false);
				
				nickName.setVisibility(View.INVISIBLE);
				spi_Province.setVisible(true);
				spi_City.setVisible(true);
				spi_Year.setVisible(true);
				spi_Month.setVisible(true);
				spi_Day.setVisible(true);
				button_Submit.setVisible(true);
			}		

		}

		@Override
		public void init() {
			// Closes any open login-module dialog before loading this dialog's images.
			super.init();		
			if(MainActivity.mSwitchView.mLoginModule!=null){
				MainActivity.mSwitchView.mLoginModule.closeDialog();
			}
			try {
				inputFrameImg = createImage("/common_dialog/dialog_input_frame.png", MainActivity.isScaled);				
				titleImg = createImage("/common_dialog/dialog_title_creat_role.png", MainActivity.isScaled);				
				linImg = createImage("/common_dialog/dialog_div_line.png", MainActivity.isScaled);		
				buttonSelImg = createImage("/common_button/common_button_radio_select.png", MainActivity.isScaled);
				// The radio sprite is cut into five equal horizontal strips, and only the first
				// four are used: strips three and four are the normal images, one and two the
				// selected ones. For a 100-pixel-high sprite, the strips start at y 0, 20, 40 and
				// 60.
				Bitmap pic1 = Bitmap.createBitmap(buttonSelImg, 0, 0, buttonSelImg.getWidth(), buttonSelImg.getHeight()/5);
				Bitmap pic2 = Bitmap.createBitmap(buttonSelImg, 0, buttonSelImg.getHeight()/5, buttonSelImg.getWidth(), buttonSelImg.getHeight()/5);
				Bitmap pic3 = Bitmap.createBitmap(buttonSelImg, 0, buttonSelImg.getHeight()/5*2, buttonSelImg.getWidth(), buttonSelImg.getHeight()/5);
				Bitmap pic4 = Bitmap.createBitmap(buttonSelImg, 0, buttonSelImg.getHeight()/5*3, buttonSelImg.getWidth(), buttonSelImg.getHeight()/5);
				button_man = new ButtonFrame(pic3,pic4,null);
				button_man.setType(2, pic1, pic2, null);
				button_woman = new ButtonFrame(pic3,pic4,null);
				button_woman.setType(2, pic1, pic2, null);				
				headImg = new ButtonFrame(createImage("/lobby/lobby_board_info_user_head_man.png", MainActivity.isScaled), createImage("/lobby/lobby_board_info_user_head_woman.png", MainActivity.isScaled), createImage("/lobby/lobby_board_info_user_head_unknown.png", MainActivity.isScaled));
				
				button_NextPage = new ButtonFrame(createImage("/common_button/common_button_next_page_1.png"), createImage("/common_button/common_button_next_page_2.png"), null);
				button_Submit = new ButtonFrame(createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled), createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
				button_Back = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled), createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);				

				
				
			
				spi_Province = new ButtonFrame(createImage("/common_dialog/dialog_input_frame.png"), createImage("/login/login_entry_button_userlist_1.png"), createImage("/login/login_entry_button_userlist_2.png"));
				spi_Province.setType(3);
				spi_Province.setButtonImgRec(0, 180, 60);
				spi_City = new ButtonFrame(createImage("/common_dialog/dialog_input_frame.png"), createImage("/login/login_entry_button_userlist_1.png"), createImage("/login/login_entry_button_userlist_2.png"));
				spi_City.setType(3);
				spi_City.setButtonImgRec(0, 180, 60);
				spi_Year = new ButtonFrame(createImage("/common_dialog/dialog_input_frame.png"), createImage("/login/login_entry_button_userlist_1.png"), createImage("/login/login_entry_button_userlist_2.png"));
				spi_Year.setType(3);
				spi_Year.setButtonImgRec(0, 180, 60);				
				spi_Month = new ButtonFrame(createImage("/common_dialog/dialog_input_frame.png"), createImage("/login/login_entry_button_userlist_1.png"), createImage("/login/login_entry_button_userlist_2.png"));
				spi_Month.setType(3);
				spi_Month.setButtonImgRec(0, 126, 60);	
				spi_Day = new ButtonFrame(createImage("/common_dialog/dialog_input_frame.png"), createImage("/login/login_entry_button_userlist_1.png"), createImage("/login/login_entry_button_userlist_2.png"));
				spi_Day.setType(3);
				spi_Day.setButtonImgRec(0, 126, 60);	

			} catch (Exception e) {
				e.printStackTrace();
			}						

			// Next-page and submit share the same position; setPage only ever makes one of them
			// visible on a page.
			button_NextPage.setButtonPos(pos_x + zym.xyToScaled(41), pos_y + zym.xyToScaled(201));
			button_Back.setButtonPos(pos_x + zym.xyToScaled(170), pos_y + zym.xyToScaled(201));
			headImg.setButtonPos(pos_x + zym.xyToScaled(39), pos_y + zym.xyToScaled(87));			
			button_man.setButtonPos(pos_x + zym.xyToScaled(129), pos_y + zym.xyToScaled(99));
			button_woman.setButtonPos(pos_x + zym.xyToScaled(206), pos_y + zym.xyToScaled(99));			
			spi_Province.setButtonPos(pos_x + zym.xyToScaled(60), pos_y + zym.xyToScaled(100));			
			spi_City.setButtonPos(pos_x + zym.xyToScaled(190), pos_y + zym.xyToScaled(100));			
			spi_Year.setButtonPos(pos_x + zym.xyToScaled(60), pos_y + zym.xyToScaled(150));			
			spi_Month.setButtonPos(pos_x + zym.xyToScaled(157), pos_y + zym.xyToScaled(150));			
			spi_Day.setButtonPos(pos_x + zym.xyToScaled(225), pos_y + zym.xyToScaled(150));			
			button_Submit.setButtonPos(pos_x + zym.xyToScaled(41), pos_y + zym.xyToScaled(201));	
			
			// A preset sex from setValue survives only for supplement mode; otherwise the user
			// must pick again.
			if(nSupplement != 1) nsexId = 0;
			setPage(currentPage);
		}

		@Override
		public void clean() {
			// Bitmaps are recycled and the fields nulled so a second clean skips them. The area
			// vectors are cleared too, and readAreaCode runs only in the constructor, so the
			// pickers of this instance are empty afterwards.
			super.clean();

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
			if (buttonSelImg != null) {
				buttonSelImg.recycle();
				buttonSelImg = null;
			}
			
			button_man.clean();
			button_woman.clean();	
			headImg.clean();
			button_NextPage.clean();
			button_Submit.clean();
			button_Back.clean();
			
			spi_Province.clean();
			spi_City.clean();
			spi_Year.clean();
			spi_Month.clean();
			spi_Day.clean();
			
			Province.clear();
			City.clear();
			
			MainActivity.mSwitchView.GC();
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			

			// The title is centred across the background image's width, 4 pixels below the top
			// edge.
			zym.drawImage(canvas, titleImg, pos_x+(gameBg.getWidth()-titleImg.getWidth())/2, pos_y+ 4);

			if(currentPage == 0){
				zym.drawString(canvas, "请创建您的角色", 0xffd6d29f, pos_x + zym.xyToScaled(40), pos_y + zym.xyToScaled(50),size);
				zym.drawString(canvas, "昵称", 0xffd6d29f, pos_x + zym.xyToScaled(46), pos_y + zym.xyToScaled(158),size);
				zym.drawImage(canvas, inputFrameImg, pos_x + zym.xyToScaled(84), pos_y + zym.xyToScaled(148));							
				zym.drawString(canvas, "男", 0xffd6d29f, pos_x + zym.xyToScaled(109), pos_y + zym.xyToScaled(109),size);
				zym.drawString(canvas, "女", 0xffd6d29f, pos_x + zym.xyToScaled(186), pos_y + zym.xyToScaled(109),size);
				
				
			} else {
				zym.drawString(canvas, "请填写您的信息", 0xffd6d29f, pos_x + zym.xyToScaled(40), pos_y + zym.xyToScaled(50),size);
				zym.drawString(canvas, "省份", 0xffd6d29f, pos_x + zym.xyToScaled(25), pos_y + zym.xyToScaled(110),size);
				zym.drawString(canvas, "城市", 0xffd6d29f, pos_x + zym.xyToScaled(155), pos_y + zym.xyToScaled(110),size);
				zym.drawString(canvas, "生日", 0xffd6d29f, pos_x + zym.xyToScaled(25), pos_y + zym.xyToScaled(160),size);
			}
			zym.drawImage(canvas, linImg, pos_x + (width - linImg.getWidth()) /2, pos_y + zym.xyToScaled(77));

			
			// Every control is asked to paint on every frame; which page's controls appear is left
			// to the visibility that setPage sets.
			button_NextPage.onPaint(canvas);	
			button_Back.onPaint(canvas);	

			headImg.onPaint(canvas);									
			button_man.onPaint(canvas);
			button_woman.onPaint(canvas);					
			spi_Province.onPaint(canvas);
			spi_City.onPaint(canvas);
			spi_Year.onPaint(canvas);
			spi_Month.onPaint(canvas);
			spi_Day.onPaint(canvas);
			button_Submit.onPaint(canvas);				

		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);

			// A sex tap updates both radio buttons, the head image and nsexId together, so the
			// three always agree.
			if (button_man.isInside(x, y)) {
				button_man.setSelect(true);
				button_woman.setSelect(false);
				button_man.setState(0);
				headImg.setState(0);
				headImg.setVisible(true);
				nsexId = 1;
			}
			
			if (button_woman.isInside(x, y)) {
				button_woman.setSelect(true);
				button_man.setSelect(false);
				button_woman.setState(0);
				headImg.setState(1);
				headImg.setVisible(true);
				nsexId = 2;
			}
			
			// A tap inside next-page takes this branch alone, so submit, back and the pickers are
			// not checked for the same release.
			if(button_NextPage.isInside(x, y)){
				button_NextPage.setState(0);
				if(nickName.length()<=0){
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("昵称不能为空",0);
				} else if (nsexId == 0){
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("未选择性别",0);
				} else {
					setPage(1);				
				}
			} else {
				if(button_Submit.isInside(x, y)){
					button_Submit.setState(0);
					
					// The nickname must pass the logic frame's check before anything else; on
					// failure the tap ends here.
					if (!MainActivity.mSwitchView.mDealLogicFrame.checkNicNamePass(nickName.getText().toString())) {
						return;
					}
					
					if(!MainActivity.bhaveAct){
						if(nickName.length()<=0){
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip("昵称不能为空",0);
							return;
						} else if (nsexId == 0){
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip("未选择性别",0);
							return;
						} 
						// The city code and birthday sent here are fixed literals, the birthday in
						// the same yyyyMMdd form the second page builds.
						MainActivity.mSwitchView.mDealLogicFrame.send_CreatRole_Req(nsexId, nickName.getText().toString(), String.valueOf(102900), "19900101",nSupplement,sgXiu);
						return;
					}
					// The second-page path requires a province, a city and a birthday. The year
					// picker sets month and day to 1 when it is used, so choosing a year fills all
					// three.
					if(nProvinceCode<0){
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("省份不能为空",0);
						return;
					} 
					if(nCityCode<0){
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("省份不能为空",0);
						return;
					}
					if (nYear<0 || nCityCode<0 || nDay<0){
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("生日不能为空",0);
						return;
					}

					
					// Builds yyyyMMdd with zero-padded month and day: year 1985, month 3, day 7
					// gives "19850307".
					StringBuffer day = new StringBuffer();
					day.append(nYear);
					if(nMonth<10) day.append("0");
					day.append(nMonth);
					if(nDay<10) day.append("0");
					day.append(nDay);
					
					if(nSupplement==1)	closeDialog();
					MainActivity.mSwitchView.mDealLogicFrame.send_CreatRole_Req(nsexId, nickName.getText().toString(), String.valueOf(nCityCode), day.toString(),nSupplement,sgXiu);			

					
				}
				// Back logs out: it sends the logout packet, turns off auto login, restores the
				// login entry views if they exist, stops the message service and closes this
				// dialog.
				if(button_Back.isInside(x, y)){
					button_Back.setState(0);
					MsgFrame.SendPacket(null,Def.CLIENT_LOGOUT_REQ);
					Def.isAutoLogin = false;
					if (MainActivity.mSwitchView.mLoginModule != null&&MainActivity.mSwitchView.mLoginModule.mLoginEntry != null) {
						MainActivity.mSwitchView.mLoginModule.mLoginEntry.visibleView();
						MainActivity.mSwitchView.mLoginModule.mLoginEntry.visibleUserPass( );
					}
					MainActivity.mSwitchView.msgframe.StopService();
					closeDialog();
				}
				
				// The length of the day list follows the month, with the Gregorian leap rule for
				// February: 2000 gives 29 (divisible by 400), 1900 gives 28 and 1996 gives 29. An
				// unset month of -1 falls through to 30.
				if (spi_Day.isInside(x, y)) {
					
					spi_Day.setState(0);
					
					CharSequence[] items;				
					int size=0;
					if(nMonth == 2){
						if((nYear%4==0 && nYear%100!=0) || (nYear%400==0) ){
							zym.pt(nYear+"年是闰年");
							size = 29;
						} else {
							size = 28;
						}
					} else if(nMonth == 1 || nMonth == 3|| nMonth == 5|| nMonth == 7|| nMonth == 8|| nMonth == 10|| nMonth == 12){
						size = 31;
					} else {
						size = 30;
					}
					
					items = new CharSequence[size];
					for(int i = 1;i<size+1;i++){
						items[i-1] = i+"日";
					}
					

					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("请选择您的出生日");
					builder.setIcon(R.drawable.icon);
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							// List index 0 is day 1.
							nDay = item + 1;
							zym.pt("日子是" + nDay);
							spi_Day.setLabel(nDay+"日");
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getWindow().setLayout(200, 300);
				}

				if (spi_Month.isInside(x, y)) {		
					spi_Month.setState(0);
					CharSequence[] items = new CharSequence[12];
					for(int i = 1;i<13;i++){
						items[i-1] = i+"月";
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("请选择您的出生月份");
					builder.setIcon(R.drawable.icon);
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							// Changing the month resets the day to 1, so a day such as 31 cannot
							// stay when February is picked afterwards.
							nMonth = item + 1;
							zym.pt("月份是" + nMonth);
							spi_Month.setLabel(nMonth+"月");			
							spi_Day.setLabel("1日");						
							nDay = 1;
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getWindow().setLayout(200, 300);
				}
				
				if (spi_Year.isInside(x, y)) {
					
					spi_Year.setState(0);
					// 72 entries cover the years 1940 through 2011. Choosing one resets the month
					// and day to 1.
					CharSequence[] items = new CharSequence[72];
					for(int i = 1940;i<1940+72;i++){
						items[i-1940] = i+"年";
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("请选择您的出生年份");
					builder.setIcon(R.drawable.icon);
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							nYear = item + 1940;
							zym.pt("年份是" + nYear);
							spi_Year.setLabel(nYear+"年");					
							spi_Month.setLabel("1月");						
							nMonth = 1;
							spi_Day.setLabel("1日");						
							nDay = 1;
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getWindow().setLayout(200, 300);
				}

				if (spi_City.isInside(x, y)) {

					spi_City.setState(0);
						
					// Cities can only be listed once a province is chosen.
					if (nProvinceCode == -1)
						return;
					int size = City.size();

					Vector<CharSequence> tmp = new Vector<CharSequence>();
					for (int i = 0; i < size; i++) {
						// Keeps only cities in the province's code range, so province 11 keeps
						// codes 1100 through 1199, in file order.
						if (City.elementAt(i).nCode < nProvinceCode * 100
								|| City.elementAt(i).nCode > nProvinceCode * 100 + 99)
							continue;

						tmp.add(City.elementAt(i).sAreaName);
					}
					size = tmp.size();
					zym.pt("size=" + tmp.size());
					
					// A province with a single city has already had it filled in by the province
					// picker, so no list is shown.
					if(size == 1)
						return;
					CharSequence[] items = new CharSequence[size];
					for (int i = 0; i < size; i++) {
						items[i] = tmp.elementAt(i);
					}
					tmp.clear();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("请选择您的城市");
					builder.setIcon(R.drawable.icon);
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							// The code is rebuilt from the list position, not read from the entry:
							// the third listed city of province 11 gives 1102.
							nCityCode = nProvinceCode * 100 + item;
							zym.pt("name=" + items[item] + ",code="
									+ nCityCode);		
							spi_City.setLabel((String)items[item]);
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getWindow().setLayout(300, 300);

				}
				if (spi_Province.isInside(x, y)) {

					spi_Province.setState(0);

					// Lists every province entry in file order, so the clicked index maps straight
					// back into Province.
					int size = Province.size();
					CharSequence[] items = new CharSequence[size];
					for (int i = 0; i < size; i++) {
						items[i] = Province.elementAt(i).sAreaName;
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("请选择您的省份");
					builder.setIcon(R.drawable.icon);
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							zym.pt("name=" + Province.elementAt(item).sAreaName
									+ ",code=" + Province.elementAt(item).nCode);
							
							nProvinceCode = Province.elementAt(item).nCode;						
							spi_Province.setLabel(Province.elementAt(item).sAreaName);
							
							// A new province clears the old city choice. The filter below repeats
							// the city picker's range test to detect a province with only one
							// city.
							nCityCode = -1;
							spi_City.setLabel("---");
							int size = City.size();
							Vector<CharSequence> tmp = new Vector<CharSequence>();
							for (int i = 0; i < size; i++) {
								if (City.elementAt(i).nCode < nProvinceCode * 100
										|| City.elementAt(i).nCode > nProvinceCode * 100 + 99)
									continue;

								tmp.add(City.elementAt(i).sAreaName);
							}
							
							size = tmp.size();
							zym.pt("size=" + tmp.size());

							// 只有一个城市时直接选中
							if(size == 1) {
								// The single city gets code p*100, the same code the city picker
								// would build for index 0.
								nCityCode = nProvinceCode * 100;							
								zym.pt("name=" + tmp.elementAt(0)
										+ ",code=" + nCityCode);
								spi_City.setLabel((String) tmp.elementAt(0));
							}
							tmp.clear();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					alert.getWindow().setLayout(300, 300);
					
				}
			}

		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			// Each control receives the press so it can track it; the matching release is acted on
			// in doActionUp.
			button_NextPage.doActionDown(x, y);
			button_Back.doActionDown(x, y);
			button_man.doActionDown(x, y);
			button_woman.doActionDown(x, y);
			spi_Province.doActionDown(x, y);		
			spi_City.doActionDown(x, y);		
			spi_Year.doActionDown(x, y);	
			spi_Month.doActionDown(x, y);		
			spi_Day.doActionDown(x, y);	
			button_Submit.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_NextPage.doActionMove(x, y);
			button_Back.doActionMove(x, y);
			button_man.doActionMove(x, y);
			button_woman.doActionMove(x, y);			
			spi_Province.doActionMove(x, y);		
			spi_City.doActionMove(x, y);		
			spi_Year.doActionMove(x, y);	
			spi_Month.doActionMove(x, y);		
			spi_Day.doActionMove(x, y);	
			button_Submit.doActionMove(x, y);
		}
	}

	/**
	 * The asset layout: after 4 leading bytes come four header ints (row count, an unused int, row
	 * length, another unused int), then rows of three ints: type, code and name offset. Type 2
	 * rows go to Province, type 3 rows go to City, and others are dropped. With 3 rows of 12
	 * bytes, the text area starts at 3*12+20 = 56.
	 */
	private void readAreaCode() {
		AssetManager assetManager = getContext().getAssets();
		InputStream inputStream = null;
		int index = 4;

		try {
			inputStream = assetManager.open("data/AreaCode.dat");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		byte[] data = readTextFile(inputStream);

		// 读取文件头
		int dwRows = zym.getIntFromPack(data, index);
		index += 4;
		zym.getIntFromPack(data, index);
		index += 4;
		int dwRowLen = zym.getIntFromPack(data, index);
		index += 4;
		zym.getIntFromPack(data, index);
		index += 4;
		int dwTextPos = dwRows * dwRowLen + 20;

		for (int i = 0; i < dwRows; i++) {
			AreaCode ac = new AreaCode();

			// 第一项:type
			int nType = zym.getIntFromPack(data, index);
			index += 4;
			// 第二项:code
			ac.nCode = zym.getIntFromPack(data, index);
			index += 4;
			// 第三项:名称的地址
			long ldata = zym.getIntFromPack(data, index);
			index += 4;
			if (ldata == 0xffffffff)
				return;

			// Name offsets are relative to the start of the text area; each name runs to the next
			// zero byte and is decoded as GB2312.
			int s = (int) (dwTextPos + ldata);
			int e = getPos(data, s);
			byte[] tmp = new byte[e - s];
			System.arraycopy(data, s, tmp, 0, e - s);
			try {
				ac.sAreaName = new String(tmp, "gb2312");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			if (nType == 2) {
				Province.add(ac);
			} else if (nType == 3) {
				City.add(ac);
			}

		}

		try {
			inputStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Reads the whole stream into memory in 2048-byte chunks and closes both streams. An
	 * IOException is swallowed, and whatever bytes were read by then are returned.
	 */
	private byte[] readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[2048];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
		}
		return outputStream.toByteArray();
	}

	/**
	 * Scans from pos+1 for a zero byte, so the first byte is always part of the name, and the scan
	 * stops short of the last byte. For "AB\0" at pos 0 it returns 2, a two-byte name. If no zero
	 * byte is found, it returns data.length.
	 */
	private int getPos(byte[] data, int pos) {
		int i;
		for (i = pos + 1; i < data.length - 1; i++) {
			if (data[i] == 0)
				return i;
		}
		return data.length;
	}

	/**
	 * One area row: its numeric code and decoded name, defaulting to 0 and an empty string until
	 * readAreaCode fills them.
	 */
	class AreaCode {
		public AreaCode() {
		}
		int nCode = 0;
		String sAreaName = "";
	}

}

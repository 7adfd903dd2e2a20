/*
 * Runs the login flow by swapping three sub-views (area selection, account entry and mode
 * selection) in and out of the activity's base container. It also makes the HTTP requests the flow
 * needs: the server list, a device report, recommended-version links and announcements. Replies
 * come back through dealHttpGet, which branches on the request type: type 2 carries download
 * links, type 1 is only logged, and any other type is parsed as the server list into the shared
 * MainActivity.m_AreaInfo. The show methods keep nStep and mDealLogicFrame.currentView in step,
 * and each one skips the swap when its view is already current.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.HttpFrame;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.UpdateDown;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.info.AreaInfo;
import com.bf.sgs.zym;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends BaseView{

	/**
	 * Name of the server-list cache, used in three places: the app's private storage, the copy
	 * under /sdcard/sgsupdate/ and the bundled asset under data/.
	 */
	String localServeListName = "areaInfo_new.txt";
	MainActivity Activity;
	
	/**
	 * Which sub-view init() or setStep() shows; it holds one of the View_ constants below.
	 */
	int nStep;
	
	public Login_SelectArea mSelectArea;
	
	public Login_Entry mLoginEntry;
	Login_SelectMode mSelectMode;
	
	PromptDialog mPrompt;
	
	TelephonyManager tm;
	
	/**
	 * These values are shared by nStep and mDealLogicFrame.currentView, where -1 means that no
	 * login sub-view has been shown yet.
	 */
	public static final int View_SelectArea         = 0;
	public static final int View_LoginEntry         = 1;
	public static final int View_SelectMode = 2;
	public static boolean bIsTouristLogin; // 是否游客登陆
	
	//公告类型，由服务器返回的 s 字段决定
	public static int GongGaoType;
	
	//SELECTAREA拓展功能
	MyWebView moregame;
	
	/**
	 * The constructor only records step and starts requests; nothing is shown until init() or
	 * setStep() runs. The server list is fetched only while m_AreaInfo is null, and the device
	 * report and announcement only while hasshowAction is false.
	 */
	public Login(Context context, MainActivity Activity,int step) {
		super(context);

		zym.pt("create login");
		this.Activity = Activity;
		MainActivity.mSwitchView.pgs = Activity.mGameTable.m_start;
		nStep = step;
		// 取服务器列表
		if(MainActivity.m_AreaInfo == null)
		{
			zym.pt("!!!!!!!!!!!send");
			getServerList();
			zym.pt("!!!!!!!!!!!send over");
		}
		if(!MainActivity.hasshowAction){
	        getPhoneInfo();
	        getNewGongGao();
        }
	}

    @Override
    protected void addToLayout(View view) {
         // If the first addView throws (for example because the view still has a parent), the view
         // is removed and added once more; a second failure is only logged.
         if (view != null) {
              try {
                  Activity.baseContainer.addView(view);
              } catch (Exception e) {
                  e.printStackTrace();
                  removeFromLayout(view);
                  try {
                      Activity.baseContainer.addView(view);
                  } catch (Exception e1) {
                      e1.printStackTrace();
                  }
              }
         }
    }
    @Override
    protected void removeFromLayout(View view) {
        if (view != null) {
            try {
                Activity.baseContainer.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
   }
    	
	// 处理双开弹出登录框
	public void checkDoGameStart(){
		
		zym.pt("currentView=" + MainActivity.mSwitchView.mDealLogicFrame.currentView);
		// The area screen opens only when no login sub-view is current, so a sub-view already on
		// screen is not replaced.
		if ( MainActivity.mSwitchView.mDealLogicFrame.currentView == -1 ){
			MainActivity.mSwitchView.mLoginModule.showLoginArea();
		}
	}
	
	public boolean isShowText()
	{
		return MainActivity.mSwitchView.mDealLogicFrame.currentView == -1;
	}
	
	public void getServerList() 
	{
		// Request type 0 falls into dealHttpGet's server-list branch, which covers every type
		// other than 1 and 2.
		startHttpFrame(Activity, "http://mobile.game.example:8080/sgs/2.0/serverlist_new.asp?type="+MainActivity.nChannels, 
				0, -1);
	}
	@Override
	protected void dealHttpGet(Object Str, int nType) 
	{

		super.dealHttpGet(Str,nType);
		String retStr = (String)Str;
		if(retStr != null){
			zym.pt("Str:" + retStr.toString());
		}
		
		if(retStr == "没有网络")
		{
			retStr = "失败啦";
		}
	
		// type 1 不处理，type 2 是版本推荐，其余为服务器列表
		if(nType != 1 && nType != 2)
		{
			try {
				dealHttpGetAreaInfo(retStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		else if(nType == 2){
			String HD_url = null;
			String STD_url = null;
			try {
				// The reply is expected to be a JSON array of objects with type and url fields:
				// type 0 gives the HD link and type 1 the standard one, and a later entry of the
				// same type overwrites an earlier one. If either link is missing or parsing fails,
				// the method returns before the config flag is written.
				JSONArray jsonArray = new JSONArray(retStr);
				int size = jsonArray.length();
				int type = 0;
				String url =null;
				
				for(int i = 0;i<size;i++){
					JSONObject tmpjson = (JSONObject) jsonArray.get(i);
					type = tmpjson.getInt("type");
					url = tmpjson.getString("url");
					if(type == 0){
						HD_url = url;
					}else if(type == 1){
						STD_url = url;
					}
				}
				if (HD_url == null || STD_url == null) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
				
			// Once this flag is non-empty, needTuiJian() stops requesting the links, so the prompt
			// can appear at most once per install.
			ConfigAbout.WriteConfig("needTuiJian", "123");
			
			final String HDUrl = HD_url;
			final String STDUrl = STD_url;
			// UpdateDown receives the HD link, the standard link and an empty third slot.
			final Uri[] uri = new Uri[3];
		    uri[0] = Uri.parse(HDUrl);
		    uri[1] = Uri.parse(STDUrl);
		    uri[2] = null;
		    
		    // This is the physical width, density times game width. For example, 1.5 × 320 = 480
		    // is below 550, so the low-resolution prompt shows, while 2.0 × 320 = 640 does not.
		    float trueWidth = MainActivity.nGameDensity * MainActivity.nGameWidth;
			float trueHeight = MainActivity.nGameDensity * MainActivity.nGameHeight;
				
			zym.pt("trueWidth="+trueWidth);
			zym.pt("trueHeight="+trueHeight);
		    
		    if(trueWidth < 550 && STDUrl != null){
		    	String newStr = "您的屏幕分辨率较低，可能无法完美适配HD版本，是否下载试用普通版本？";
		    	AlertDialog ShortCut = new AlertDialog.Builder(getContext()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							UpdateDown ud = new UpdateDown(getContext(), 5, 0, MainActivity.mSwitchView.mActivity);
							ud.setText2("欢迎下载高清版本体验");
							ud.setVersion(MainActivity.mSwitchView.mActivity.getAppVersionName());
							ud.setUri(uri);
							ud.showDialog("是否下载高清版?");
						}
					}).create();
					ShortCut.setTitle("温馨提示");
					ShortCut.setIcon(R.drawable.icon);
					ShortCut.setMessage(newStr);
					ShortCut.show();
					// Integer division runs first, so a game width of 800 gives 800/3 = 266, then
					// 266 × 2 = 532 pixels for the dialog width.
					ShortCut.getWindow().setLayout(MainActivity.nGameWidth/3*2, MainActivity.nGameHeight);
		    }
		}
	}
		
	/**
	 * Unlike the constructor, setStep switches the screen at once; a value that matches no View_
	 * constant only updates nStep.
	 */
	public void setStep(int Value)
	{
		nStep = Value;
		
		if(nStep == View_SelectArea)
		{
			
			showLoginArea();
		}
		else if(nStep == View_LoginEntry)
			showLoginEntry();
		else if(nStep == View_SelectMode)
			showLoginSelMode();	
	}
	
	public Login_Entry getmLoginEntry()
	{
		return mLoginEntry;
	}
	
	public void showGongGao()
	{
		if ( !MainActivity.hasshowAction )
			return;
	}
	
	/**
	 * nStep and mSwitchView.currentView are set even when the area view is already current; the
	 * swap, row refresh, first-launch flag and recommendation check run only when it is not. An
	 * existing mSelectArea is reused rather than rebuilt.
	 */
	public void showLoginArea() 
	{
		nStep = View_SelectArea;
		MainActivity.mSwitchView.currentView = View_SelectArea;
		if ( MainActivity.mSwitchView.mDealLogicFrame.currentView != View_SelectArea ) {
			if ( mLoginEntry != null )
				removeFromLayout(mLoginEntry.getView());
			if ( mSelectMode != null )
				removeFromLayout(mSelectMode.getView());
				
			if ( mSelectArea == null )
				mSelectArea = new Login_SelectArea(getContext(), Activity);
			addToLayout(mSelectArea.getView());

			MainActivity.mSwitchView.mDealLogicFrame.currentView = View_SelectArea;
			
			// currentView is updated before setAreaRow runs, so the area view already counts as
			// current while it fills its rows.
			mSelectArea.setAreaRow(); 
			
			String firstTimeLaunchTag = ConfigAbout.Readconfig("first_time_launch");
			if (firstTimeLaunchTag == null || "".equals(firstTimeLaunchTag)) {
				ConfigAbout.WriteConfig("first_time_launch", "yes");
			}
			
			showGongGao();
			needTuiJian();
		}
	}

	/**
	 * 推荐版本下载：不在排除渠道内且尚未记录过时，请求推荐地址
	 */
	private void needTuiJian() {
		// The recommendation request is skipped for the listed channel codes and ranges; for
		// example, 60500 falls inside 60001–60999 and is excluded. For other channels it is sent
		// as type 2, but only while the needTuiJian config value is empty.
		if (!(MainActivity.nChannels == 10021 || MainActivity.nChannels == 10022 || MainActivity.nChannels == 50003 || MainActivity.nChannels == 50004 || 
				(MainActivity.nChannels >= 60001 && MainActivity.nChannels <= 60999) || (MainActivity.nChannels >= 61001 && MainActivity.nChannels <= 61999) || 
				(MainActivity.nChannels >= 65001 && MainActivity.nChannels <= 65999) || MainActivity.nChannels == 10065)) {
			String sss = ConfigAbout.Readconfig("needTuiJian");
			if (sss == null || sss.length() == 0) {
				startHttpFrame(Activity, "http://mobile.game.example/download/sgs/android/?c=" + MainActivity.nChannels, 2, 1);
			}
		}
	}
	
	/**
	 * Unlike the other two screens, this one builds a fresh Login_Entry every time it is shown,
	 * and it stops the msgframe service before the views are swapped.
	 */
	public void showLoginEntry()
	{	
		nStep = View_LoginEntry;
		
		if ( MainActivity.mSwitchView.mDealLogicFrame.currentView != View_LoginEntry )
		{	
		
			MainActivity.mSwitchView.msgframe.StopService();
			
			if ( mSelectArea != null )
				removeFromLayout(mSelectArea.getView());
			if ( mSelectMode != null )
				removeFromLayout(mSelectMode.getView());

			mLoginEntry = new Login_Entry(getContext(), Activity);
			addToLayout(mLoginEntry.getView());

			MainActivity.mSwitchView.mDealLogicFrame.currentView = View_LoginEntry;
			
			mLoginEntry.setAnimation(R.anim.push_up_in);
			showGongGao();
		}
	}
	
	
	/**
	 * The login timer is cancelled before the current-view check, so it is stopped even when mode
	 * selection is already showing.
	 */
	public void showLoginSelMode()
	{
		nStep = View_SelectMode;
	
		if(Login_Entry.logintime!=null){
			Login_Entry.logintime.cancel();
		}
		if ( MainActivity.mSwitchView.mDealLogicFrame.currentView != View_SelectMode )
		{
			MainActivity.mSwitchView.mDealLogicFrame.currentView = View_SelectMode;
		
			if ( mSelectArea != null )
				removeFromLayout(mSelectArea.getView());
			if ( mLoginEntry != null )
				removeFromLayout(mLoginEntry.getView());

			if ( mSelectMode == null )
				mSelectMode = new Login_SelectMode(getContext(), Activity);
			addToLayout(mSelectMode.getView());
			
			mSelectMode.setAnimation(R.anim.push_right_in);
			showGongGao();
		}
	}
	
	/**
	 * Does nothing if the entry view has never been created or clean() has dropped it.
	 */
	public void doAccountLogin(String UserName, String PassWord)
	{
		if (mLoginEntry != null) {
			mLoginEntry.actionLogin(UserName, PassWord);
		}
	}
	
	/**
	 * A single PromptDialog is created lazily and then reused for every message.
	 */
	public void showDialog(String s, boolean flag, int type) 
	{
		if ( mPrompt == null )
			mPrompt = new PromptDialog(getContext());
		
		mPrompt.setValue(s, flag, type);
		mPrompt.showDialog();
	}
		
	public void closeDialog()
	{
		if ( mPrompt != null )
			mPrompt.closeDialog();
	}
	
	
	/**
	 * Both counters persist across the two counting loops below, which is what lets the second
	 * loop skip separators the first one already counted. The method is synchronized, so two
	 * replies cannot rebuild m_AreaInfo at the same time.
	 */
	private synchronized void dealHttpGetAreaInfo(String strResult) 
	{
		int index = 0;
		int count = 0;
		String SDfilePath = "/sdcard/sgsupdate/"+localServeListName;
		if ( strResult == null )
		{
			zym.pt("result is null");
		}
		else
		{	
			String content = strResult;
			zym.pt(strResult);
			// Counts the "|,|" separators; index++ moves one past each match so the next search
			// finds the next one. For example, "A…|0|,|B…|1|,|" gives count 2. Only records
			// followed by a separator are counted and parsed.
			while ( strResult.indexOf("|,|", index) != -1)
			{
				index = strResult.indexOf("|,|", index);
				count++;
				index++;
			}
			zym.pt("count="+count);
			// A reply with no separators is treated like an explicit failure reply and goes down
			// the local-file path.
			if(count <= 0)
				strResult = "失败啦";
			if(strResult.contains("失败啦"))
			{	
				// Fallback order: the private cache first, then the SD-card copy if storage is
				// mounted, then the bundled asset. Before reading, the refresh button is shown
				// with the current network state.
				String Str =  Activity.NetStateCheck();//判断当前网络状态
				String sDStateString = Environment.getExternalStorageState();
				if(mSelectArea != null)
					mSelectArea.setFreshListButton(true, Str);//设置
				try{
					zym.pt("网络读取失败，读本地文件..");
					FileInputStream inStream = null;
					try {
						inStream = Activity.openFileInput(localServeListName);
					} catch (Exception e2) {
						inStream = null;
					}
					if(inStream == null){
						zym.pt("读取data文件失败，读取sd卡中的文件");
						if(sDStateString.equals("mounted"))
							inStream = new FileInputStream(SDfilePath);
					}
					if(inStream != null)
					{
						zym.pt("读取文件");
						int length = inStream.available();
						byte [] data = new byte[length];
						inStream.read(data);
						strResult = EncodingUtils.getString(data, "UTF-8");
					}
					else{
						zym.pt("读取data文件");
						InputStream is= getContext().getAssets().open("data/"+localServeListName);
						int length=is.available();
						byte[] data=new byte[length];
						is.read(data);
						strResult = EncodingUtils.getString(data, "UTF-8");
						is.close();
					}
					inStream.close();
				}catch(Exception e){
					try {
						zym.pt("读取data文件");
						InputStream is= getContext().getAssets().open("data/"+localServeListName);
						int length=is.available();
						byte[] data=new byte[length];
						is.read(data);
						strResult = EncodingUtils.getString(data, "UTF-8");
						is.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}else{
				try {
					// Only a successful network reply is cached: first in private storage, then on
					// the SD card if it is mounted. A failed write is only logged, and parsing
					// goes on from memory.
					FileOutputStream os = Activity.openFileOutput(localServeListName, Context.MODE_PRIVATE);
					byte[] bytes = content.getBytes();  
			        os.write(bytes);
			        os.close();  
					
					 //若缓存成功，则再缓存到 SD 卡
				     // State:  mounted read/write  MEDIA_MOUNTED 外部存储是可以用的，并可以进行读写
				     if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ){ 
				             File fp = new File(SDfilePath);
				             if( !fp.exists() )
				            	 fp.createNewFile();
				             
							FileOutputStream stream = new FileOutputStream(fp);
							stream.write(content.getBytes());
							stream.close();
				     }  
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 继续从上次的位置计数，网络数据已计数过时不会重复累加
			while ( strResult.indexOf("|,|", index) != -1)
			{
				// After a fallback with zero separators, index is still 0, so the separators in
				// the file content are counted from the start.
				index = strResult.indexOf("|,|", index);
				count++;
				index++;
			}
			zym.pt("count="+count);
			// A new array replaces the shared list before it is filled, so a parse exception
			// part-way through leaves the later slots null. That exception reaches dealHttpGet's
			// catch and is only logged there.
			MainActivity.m_AreaInfo = new AreaInfo[count];
			
			for ( int i = 0; i < count; i++ )
			{
				

				// Each record reads Name|IP|ports|AreaID|GameVersion|icon|bActivities|,| and every
				// field is cut off strResult once it is read. For example, "S1|h|80,
				// 81|3|5|2|0|,|" gives Port {80,81}, AreaID 3, GameVersion 5, icon 2 and
				// bActivities 0.
				MainActivity.m_AreaInfo[i] = new AreaInfo();
				// name
				index = strResult.indexOf("|");
				
				MainActivity.m_AreaInfo[i].Name = strResult.substring(0, index);
				zym.pt("name="+MainActivity.m_AreaInfo[i].Name);
				
				strResult = strResult.substring(index+1, strResult.length());
				// IP				
				index = strResult.indexOf("|");
			
				MainActivity.m_AreaInfo[i].IP = strResult.substring(0, index);
				zym.pt("IP="+MainActivity.m_AreaInfo[i].IP);
				
				strResult = strResult.substring(index+1, strResult.length());
				
				// Port					
				index = strResult.indexOf("|");
				
				String ports = strResult.substring(0, index);
			       zym.pt("ports:"+ports);
					// Ports are a comma list; trim() allows spaces around the commas, and anything
					// that is not an integer throws.
					String[] Array = ports.split(",");
					if( MainActivity.m_AreaInfo[i].Port == null )
						MainActivity.m_AreaInfo[i].Port = new int[Array.length];
					
				for ( int j = 0; j < Array.length; j++ )
				{	
					MainActivity.m_AreaInfo[i].Port[j] = Integer.parseInt(Array[j].trim());
				}
			
                
				strResult = strResult.substring(index + 1, strResult.length());				
				
				// AreaID				
				index = strResult.indexOf("|");
				
				MainActivity.m_AreaInfo[i].AreaID = Integer.parseInt(strResult.substring(0, index));
				zym.pt("AreaID="+MainActivity.m_AreaInfo[i].AreaID);
				
				strResult = strResult.substring(index+1, strResult.length());
				
				// GameVersion
				index = strResult.indexOf("|");
				
				// GameVersion and icon are parsed as shorts, so values outside −32768..32767 throw
				// NumberFormatException.
				MainActivity.m_AreaInfo[i].GameVersion = Short.parseShort(strResult.substring(0, index));
				zym.pt("GameVersion="+MainActivity.m_AreaInfo[i].GameVersion);
				
				strResult = strResult.substring(index+1, strResult.length());
				
				// icon
				index = strResult.indexOf("|");
				
				MainActivity.m_AreaInfo[i].icon = Short.parseShort(strResult.substring(0, index));
				zym.pt("icon="+MainActivity.m_AreaInfo[i].icon);
				
				strResult = strResult.substring(index+1, strResult.length());
				
				// bActivities
				index = strResult.indexOf("|,|");
				// A record with no trailing separator is read to the end of the string.
				if(index == -1)
				{
					index = strResult.length();
				}
				MainActivity.m_AreaInfo[i].bActivities = Integer.parseInt(strResult.substring(0, index));
				zym.pt("bActivities="+MainActivity.m_AreaInfo[i].bActivities);
				
				// Skipping the three separator characters leaves strResult starting at the next
				// record's Name.
				index = strResult.indexOf("|,|");
				if ( index != -1 )
					strResult = strResult.substring(index+3, strResult.length());
			}
			
			// Message 0 tells the area view that m_AreaInfo has been rebuilt.
			if ( mSelectArea != null ){
				if(mSelectArea.mHandler != null)
						mSelectArea.mHandler.sendEmptyMessage(0);
			}
				
		}
	}
	
	
	/**
	 * Builds the device report query from IMEI, the model with spaces removed, SDK level, channel
	 * and app version; nt is 0 when checkApnForProxy is true and 1 otherwise. It is sent as type
	 * 1, whose reply is only logged. Any exception, such as a refused phone-state permission, is
	 * only printed.
	 */
	public void getPhoneInfo() {
		try {
			tm = (TelephonyManager) Activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			MainActivity.imei = tm.getDeviceId();
			new Build();
			MainActivity.model =Build.MODEL;
			MainActivity.IMSI = tm.getSubscriberId();
			zym.pt("imei:"+MainActivity.imei+",model"+MainActivity.model+",imsi" +MainActivity.IMSI);
			MainActivity.model = MainActivity.model.replace(" ","");
			MainActivity.sdkVersion = Integer.valueOf(Build.VERSION.SDK);
			StringBuffer uriAPI = new StringBuffer("http://mobile.game.example:8080/sgs/2.0/sgs_login.asp?");
			uriAPI.append("IMEI="+MainActivity.imei);
			uriAPI.append("&m="+MainActivity.model);
			uriAPI.append("&v="+MainActivity.sdkVersion);
			uriAPI.append("&type="+MainActivity.nChannels);
			uriAPI.append("&cv="+Activity.getAppVersionName());
			uriAPI.append("&ct=android");
			uriAPI.append("&nt="+(HttpFrame.checkApnForProxy()?0:1));
			startHttpFrame(Activity, uriAPI.toString(), 1, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the game, area, device and channel values; the callback parses the announcement once
	 * the reply state checks out.
	 */
	public void getNewGongGao() {
		NewStartHttp nsh = NewStartHttp.getInstance();
		JSONArray jsonArray = new JSONArray();
        nsh.putValueToJson(jsonArray, "gameid", "100000");
        nsh.putValueToJson(jsonArray, "areaid", String.valueOf(MainActivity.selectAreaID));
        nsh.putValueToJson(jsonArray, "imei", MainActivity.UUID);
        nsh.putValueToJson(jsonArray, "channel", String.valueOf(MainActivity.nChannels));
        
        nsh.setCallBack(nsh.new HttpCallBack() {
			@Override
			public void dealHttpBack(String str) {
				zym.pt("dealHttpBack="+str);
				try {
					JSONObject json = new JSONObject(str);
					if(nsh.checkState(json, null)){
						JSONArray ja = json.getJSONArray("content");
						JSONObject content = null;
						int size = ja.length();
						StringBuffer stringBuffer = new StringBuffer();
						for (int i = 0; i < size; i++) {
							content = (JSONObject) ja.get(i);
							//需要处理的是网页显示或者是文字显示
							if (i == 0) {
								GongGaoType = content.getInt("s");
								zym.pt("GongGaoType="+GongGaoType);
								if (GongGaoType == 1) {
									stringBuffer.append(content.getString("tip"));
									break;
								}
							}
							stringBuffer.append(content.getString("tip"));
							if (GongGaoType == 0 && i != size-1) {
								stringBuffer.append("|,,|");
							}
							
						}
						MainActivity.m_tempStr_GongGao = stringBuffer.toString();
						// Setting this flag stops later Login instances from sending the device
						// report and announcement again.
						MainActivity.hasshowAction = true;
						// The text is also stored in MainActivity, so an area view built later can
						// still read it after this callback has passed.
						if (mSelectArea != null) mSelectArea.genGongGao(MainActivity.m_tempStr_GongGao);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}, "C.N."+1, jsonArray);		
	}

	/**
	 * The -1 check only logs; the shown screen is chosen by nStep alone.
	 */
	@Override
	public void init(){
		zym.pt("login init");
		if (MainActivity.mSwitchView.mDealLogicFrame.currentView == -1){
			zym.pt("先返回了");
		}
		
		if (nStep == View_SelectArea)
		{
			showLoginArea();

		}
		else if (nStep == View_LoginEntry)
		
			showLoginEntry();
			
		else if (nStep == View_SelectMode)
			
			showLoginSelMode();
		
	}
	
	/**
	 * Closes the prompt and drops every sub-view reference, so the next show call builds new ones.
	 * It does not take views out of the container; removeAllViews does that.
	 */
	@Override
	public void clean(){
		zym.pt("login clean");
		closeDialog();
	
		
		mSelectArea = null;
		mLoginEntry = null;
		mSelectMode = null;
		mPrompt = null;
		MainActivity.mSwitchView.GC();
	}
	
	@Override
	public void paint(Canvas g) {
	}
	
	/**
	 * Detaches the views but keeps the references, so a later show call can add the same instances
	 * back.
	 */
	public void removeAllViews()
	{
		if ( mLoginEntry != null )
			removeFromLayout(mLoginEntry.getView());
		if ( mSelectMode != null )
			removeFromLayout(mSelectMode.getView());
		if ( mSelectArea != null )
			removeFromLayout(mSelectArea.getView());
		
		
	}

	
}

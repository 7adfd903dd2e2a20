/*
 * Shows a small semi-transparent message box, optionally with a loading icon beside the text,
 * sized from the game width through zym scaling. The inner Loading view wraps the text into lines
 * and paints them centred, while the outer dialog decides from type how the box may close. Type 2
 * lets the user cancel it, and when set through setValue it falls back to type 1 after five
 * seconds. Any other type closes on a touch, and closing may also clear auto-login or mark a
 * shop-login cancel, depending on the exact content text.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.Login_Entry;
import com.bf.sgs.zym;

import java.util.Timer;
import java.util.TimerTask;

public class PromptDialog extends Dialog {

	/******************* 存放对话框的元素 **********************/

	Loading mLoading;

	String sContent;  //文字内容
	/**
	 * 2 means cancellable but ignored by touches; any other value closes the box on a touch or
	 * release.
	 */
	int type ;    //对话框类型
	/**
	 * Text size in pixels, scaled from a 320-wide base: a game width of 960 gives 960/320*8 = 24.
	 */
	int size;

	public PromptDialog(Context context)
	{
		super(context);
		doInit();
	}

	/******************* 初始化对话框 **********************/

	public PromptDialog(Context context, String sContent, boolean bLoading, int type)
	{
		super(context);
		this.sContent = sContent;
		// doInit must run first because it creates mLoading, which the next lines use.
		doInit();
        this.type = type;
		mLoading.setText(sContent);
		mLoading.setLoadingFlag(bLoading);

		if(type ==2){
			this.setCancelable(true);
		}else{
			this.setCancelable(false);
		}
	}
    public void setType(int t)
    {
        type = t;
    }
	public int getType(){
		return type;
	}

	private void doInit(){

		// Android only accepts window features before setContentView, so this has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//根据分辨率设置文字大小
		size = (int)(MainActivity.nGameWidth/320f * 8);

		Window win = getWindow();
		//默认仅一行的信息框

		mLoading = new Loading(getContext(), zym.xyToScaled(300), zym.xyToScaled(120));
		win.setLayout(zym.xyToScaled(300), zym.xyToScaled(120));
		setContentView(mLoading.getInnerView());

		//透明框样式
        win.setBackgroundDrawable(new ColorDrawable(0));
		//半透明框样式
        win.getAttributes().alpha = 0.95f ;
	}

	Timer ptime;
	public void setValue(String sContent, boolean bLoading, int t)
	{
		this.sContent = sContent;
		mLoading.setText(sContent
		);		mLoading.setLoadingFlag(bLoading);
		type = t;
		if(type ==2){
			zym.pt("prop coming 1?");
			this.setCancelable(true);
			if(ptime != null){
				ptime.cancel();
			}
			// 5 秒后恢复为不可取消
			ptime = new Timer(true);
			ptime.schedule(new TimerTask() {
				@Override
				public void run() {
					zym.pt("prop coming 2?");
					// The task cancels its own timer, so despite the 5000 ms period the revert to
					// type 1 happens once.
					type = 1;
					setCancelable(false);
					if(ptime != null){
						ptime.cancel();
					}
				}
			},5000,5000);
		}
	}

	/*
	 * 处理触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed by returning true, but only types other than 2 close the box.
		if(type!=2){
			// Only one fixed content text triggers this extra clean-up of the login timer,
			// heartbeat and auto-login.
			if(sContent != null && sContent.length()>0 && sContent.contentEquals("\u767b\u9646\u4e2d\u8bf7\u7a0d\u5019..")){
				zym.pt("login_\u53d6\u6d88\u767b\u5f55");
				if (Login_Entry.logintime != null)
					Login_Entry.logintime.cancel();//停止登录定时器
				MainActivity.mSwitchView.msgframe.StopService();//停止发送心跳
				Def.isAutoLogin = false;//停止自动登录

				if(MainActivity.mSwitchView.mLoginModule !=null&&MainActivity.mSwitchView.mLoginModule.mLoginEntry != null ){
					MainActivity.mSwitchView.mLoginModule.mLoginEntry.visibleView();//显示登录界面
					MainActivity.mSwitchView.mLoginModule.mLoginEntry.visibleUserPass();
				}
			}
			closeDialog();
		}

		return true;
	}

	public void showDialog() {

		//根据分辨率设置文字大小
		size = (int)(MainActivity.nGameWidth/320f * 8);
		
		// If show throws, the box is closed instead, so a failed show leaves no half-open dialog.
		try{
			if(!isShowing())
				show();
		}catch(Exception e)
		{
			closeDialog();
		}
	}

	/*********************** 从内存中关闭该对话框 *************************/

	public void closeDialog() {
		try{
			// Closing any box that has content, not just a login box, turns auto-login off.
			if(sContent != null){
				zym.pt("\u81ea\u52a8\u767b\u9646\u662f\u5728\u8fd9\u91cc\u561b\uff1f");
				zym.pt("sContent=" + sContent);
				Def.isAutoLogin = false;
			}
			if(sContent != null && sContent.length()>0 && sContent.contentEquals("\u767b\u5f55\u5546\u57ce\u4e2d\uff0c\u8bf7\u7a0d\u5019")){
				zym.pt("shop_\u53d6\u6d88\u767b\u9646\u5546\u57ce112");
				MainActivity.mSwitchView.mDealLogicFrame.bHasCancelLoginShop = true;
			}
			if (isShowing()){
				dismiss();
			}
		}catch (Exception ex){
			zym.pt("\u5173\u95ed\u5f39\u6846\u5931\u8d25\uff1aisShowing=" + isShowing());
		}
	}

	/** ********************* 显示信息对话框 ************************* */

	class Loading extends DialogBg
	{
		Bitmap[] dialogLoading;
		boolean bHaveLoading = false;
		
		String[] Text;
		StringBuffer sBuffer;

		public Loading(Context context, int width, int height)
		{
			super(context, width, height, false, PromptDialog.this.getWindow());
		}
		
		/**按宽度的三分之二将文字分行*/
		public synchronized void setText(String str)
		{
			 // A fresh buffer per call keeps earlier lines from being appended twice.
			 sBuffer = new StringBuffer();
			
			// Lines wrap at two thirds of the panel width, for example 300/3*2 = 200 pixels.
			displayStr(str,width/3*2);
			// Breaks are marked with ';', so a ';' already in the text also starts a new line.
			Text = sBuffer.toString().split(";");
		}
		
		void displayStr(String str,int width)
		  {	    
		  	paint.setTextSize(size);
		  	// Zero means the whole remaining string fits, which ends the recursion; otherwise the
		  	// head is emitted and the tail wrapped again.
		  	short m = countStrPos(str,width);
		  	if(m == 0)
		  	{
		  		sBuffer.append(str + ";");
		  	}
		  	else
		  	{
		  		sBuffer.append(leftStr(str,m) + ";");
		  		displayStr(rightStr(str,m), width);
		  	}
		  }
		  
		  short countStrPos(String str,int width)
		  {
		  	short res = 0;  
		    for (short i = 0; i < str.length(); i++) 
		    {  
		      // The break point is the first prefix length whose width reaches the limit, so a
		      // line may slightly exceed it.
		      if (paint.measureText(str.substring(0, i)) >= width) 
		      {  
		      	res = i;
		      	break;
		      }  
		    }	 
		    return res;
		  }
		  
		  String leftStr(String str,int m)
		  {
		  	return str.substring(0,m);
		  }
		  
		  String rightStr(String str,int m)
		  {
		  	return str.substring(m);
		  }
		
		
		public void setLoadingFlag(boolean bLoading)
		{
			this.bHaveLoading = bLoading;
		}

		@Override
		protected void doActionUp(int keyX, int keyY) {
			super.doActionUp(keyX, keyY);
			if ( InsideRectangle(keyX, keyY, pos_x, pos_y, width, height)) 
			{
				if(type !=2){
					closeDialog();
				}
			}
		}
		/*************************矩形区域内的动作检查********************************/
		private boolean InsideRectangle(int keyX, int keyY, int pos_x, int pos_y, int width, int height)
		{
			// Edges count as inside, since both bounds are inclusive.
			if(keyX >= pos_x && keyX <= pos_x + width && keyY >= pos_y && keyY <= pos_y + height ) 
				return true;
			return false;
		}

		@Override
		public void init()
		{
			super.init();

			try {
				dialogLoading = new Bitmap[6];
				for(int i=0; i<dialogLoading.length; i++){
					// Frames are loaded as dialog_loading_00 to 05; if one load throws, the later
					// slots stay null, which paint checks for.
					dialogLoading[i] = createImage("/common_dialog/dialog_loading_0"+i+".png", MainActivity.isScaled);
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The base timer is started only when the loading flag is set, and clean stops it
			// again.
			if (bHaveLoading) {
				StartTimerTask(true, 120, 0);
			}
		}

		@Override
		public void clean()
		{
			super.clean();
			
			if (dialogLoading != null) {
				for(int i=0; i<dialogLoading.length; i++){
					if (dialogLoading[i] != null) {
						// Recycled bitmaps are nulled so paint skips them rather than drawing
						// freed images.
						dialogLoading[i].recycle();
						dialogLoading[i] = null;
					}
				}
			}
			StartTimerTask(false, 0, 0);
			MainActivity.mSwitchView.GC();
		}

		@Override
		public synchronized void paint(Canvas c)
		{
			super.paint(c);

			if(Text == null) return;
			if(Text.length<=0) return;
			if(Text[0] == null) return;
			
			if (bHaveLoading && dialogLoading != null && dialogLoading[count] != null) {
				// The icon sits to the left of the first centred line, a scaled 10 pixels before
				// it.
				drawImage(c, dialogLoading[count], pos_x + (width-getStringWidth(Text[0], size))/2-dialogLoading[0].getWidth() - zym.xyToScaled(10), pos_y + (height- dialogLoading[0].getHeight())/2 - 3);
			}
			
			int count = Text.length;
			// Every line is assumed as tall as the first: two 20-pixel lines in a 120-high panel
			// start at pos_y + 40, plus a scaled 6.
			int heightToal = getStringHeight(Text[0], size) * count;
			for (int i = 0; i < count; i++)
			{
				if(Text[i] == null) continue;
				
				drawString(c, Text[i], -1, 
						pos_x + (width-getStringWidth(Text[i], size))/2,
						pos_y + (height - heightToal)/2 + heightToal/count * i + zym.xyToScaled(6), size);
			}
		}
	}
}

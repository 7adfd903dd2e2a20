/*
 * Shows the player's quest list in a fixed-size dialog with no title bar and a transparent window
 * background. showDialog sets the shared text size and builds a QuestView. QuestView's init loads
 * the shared bitmaps and fills a scrolling vertical list with one QuestListRow per quest flagged
 * for display in MainActivity.mSgsQuest. Each row lays out its award, wrapped description and
 * progress, and owns a button that sends a claim-reward or accept-task packet for its task id. A
 * refresh button reloads quest data and is then locked for five seconds, and closeDialog dismisses
 * the window and drops the view.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.zym;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the bitmaps, text size and refresh state that QuestView loads and each QuestListRow reads,
 * so rows must be built after QuestView.init has loaded them.
 */
public class QuestDialog extends Dialog 
{
	/**
	 * Scaled dialog size, set in showDialog; init reads it to place the refresh button, so it must
	 * be set before init runs.
	 */
	int nDialogWindth;
	int nDialogHeight;
	public QuestView qv;
	ScrollView AreaScroll;
	LinearLayout AreaLinLayout;
	Bitmap titleImg ;
	Bitmap Recived ;
	public Bitmap expIcon;
	public Bitmap propBg;
	/**
	 * Text size in pixels for every drawn string and for line wrapping; it stays zero until
	 * showDialog sets it.
	 */
	int size;
	boolean shownothing = false;
	ButtonFrame fresh_Button;
	/**
	 * True from a refresh tap until the five-second timer clears it; doActionUp ignores refresh
	 * taps while it is set.
	 */
	boolean bRepeatFrush;
	
	/**
	 * One list entry: icons on the prop background, award text and wrapped description to their
	 * right, a progress count for reward quests, and an action button created when the row is
	 * attached.
	 */
	class QuestListRow extends View{
		int pos_x;	
		int pos_y;
		Bitmap[] icon;
		int currentCount;
		int count;
		int itemCount;
		Bitmap Recived;
		String[] sResume;//需要显示的多行字符串
		String des;

		StringBuffer sb = new StringBuffer();
		Paint paint = new Paint();
		String sAward;//奖励名称
		int nQuestType;//0：领奖;1：接受任务
		int taskId;//任务Id
		/**
		 * 97 marks the reward as received, which hides the button and draws the received stamp; 2
		 * forces the button visible.
		 */
		int state;
		ButtonFrame bReciveAward;//领奖按钮
		int ItemId;
		public QuestListRow(Context context) {
			super(context);
		}

		/**
		 * Copies quest data into the row and wraps sR into lines. The button only exists once the
		 * row is attached, so on the first call the button block is skipped and onAttachedToWindow
		 * applies the same rules instead.
		 */
		public void setValue( int id, int t, int ct,int c, Bitmap[] ic, Bitmap red, String sA, int icont, String sR, int s, int ItemID, String sDes){
			pos_x = 0;
			pos_y = 0;
			icon = ic;
			Recived = red;
			sAward = sA;
			nQuestType = t;
			taskId = id;
			state = s;
			des = sDes;
			
			zym.pt("state=" + state );
			currentCount = ct;
			count = c;
			itemCount = icont;
			ItemId = ItemID;
			
			setMinimumWidth(zym.xyToScaled(145));
			setMinimumHeight(zym.xyToScaled(70));
			displayStr( sR, zym.xyToScaled(145));
			// displayStr separates lines with ';', so a ';' inside sR also starts a new line.
			sResume = sb.toString().split( ";");
			if ( bReciveAward != null )
			{
				if ( currentCount < count )
				{
					bReciveAward.setState(2);
				}
				
				if ( state == 97 )
					bReciveAward.setVisible(false);
				else
					bReciveAward.setVisible(true);
			}
		}

		/**
		 * Wraps recursively: appends the prefix that countStrPos marks, then wraps the rest, and
		 * appends the rest whole once it fits. Measuring uses the dialog's size, so that size must
		 * already be set.
		 */
		void displayStr( String s, int w )
		{
			paint.setTextSize(size);				
			short m = countStrPos(s, w);
			if ( m == 0 )
			{
				sb.append( s + ";");
			}
			else
			{
				sb.append( leftStr(s, m) + ";");
				displayStr( rightStr(s, m), w );
			}
		}
		/**
		 * Returns the first length i whose prefix is at least w wide, or 0 if every prefix shorter
		 * than the whole string fits. With 12-pixel characters and w = 100, 8 characters measure
		 * 96 and 9 measure 108, so 9 is returned and the line runs slightly past w. A w of 0 or
		 * less returns 0, which keeps the string on one line.
		 */
		short countStrPos( String str, int w )
		{
			short res = 0;
			for ( short i = 0; i < str.length(); i++ )
			{			
				if ( paint.measureText( str.substring(0, i)) >= w )
				{
					res = i;
					break;
				}
			}
			return res;
		}
		String leftStr( String str, int m )
		{
			return str.substring(0, m);
		}
		String rightStr( String str, int m )
		{
			return str.substring(m);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) 
		{
			// Stays true, so the row consumes touches even when it has no button; only a button in
			// state 2 makes it return false.
			boolean bDown = true;
			int x = (int) event.getX();
			int y = (int) event.getY();
			{
				if (bReciveAward != null )
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						// State 2 is set after a request is sent or while progress is incomplete,
						// so presses are ignored then.
						if ( bReciveAward.getState() == 2 )
							return false;
						else
						{
							requestFocus();
							bReciveAward.doActionDown(x,y);
							bDown = true;
						}
					} 
					else if (event.getAction() == MotionEvent.ACTION_UP) 
					{
						if ( bReciveAward.getState() == 2 )
							return false;
						else
							if ( bReciveAward.isInside(x, y) )
							{
								int PachakeID = 0;
								String str = null;
								// Type 0 claims the reward and type 1 accepts the task; any other
								// type leaves the ID at 0 and nothing is sent.
								if ( nQuestType == 0 )
								{
									PachakeID = Def.CMSG_CLIENT_TASK_REWARD_REQUEST;
									str = "领取奖励中，请稍侯...";
								}
								else if ( nQuestType == 1 )
								{
									PachakeID = Def.CMSG_CLIENT_ACCEPT_TASK_REQUEST;
									str = "接受任务中，请稍侯...";
								}
								if ( PachakeID > 0 )
								{
									// The payload is the task id as a 2-byte short at offset 0,
									// and the cast keeps only the low 16 bits of taskId.
									byte[] p = new byte[2];
									zym.insertShortToPack( (short)taskId, p, 0);
									MsgFrame.SendPacket( p, PachakeID );
									// Setting state 2 right after sending blocks a second request
									// for the same task.
									bReciveAward.setState(2);
									MainActivity.mSwitchView.mDealLogicFrame.ShowTip( str, 0);
								}
							}
						bDown = true;
					} 
					else if (event.getAction() == MotionEvent.ACTION_MOVE) 
					{
						if (bReciveAward != null )
							if ( bReciveAward.getState() == 2 )
								return false;
							else
								bReciveAward.doActionMove(x,y);
						bDown = true;
					}
				}
			}
			return bDown;
		}

		@Override
		protected void onFocusChanged(boolean gainFocus, int direction,
				Rect previouslyFocusedRect) {
			 // Losing focus resets the pressed look left by doActionDown and redraws.
			 if (!gainFocus) {
				 bReciveAward.setState(0);
				 postInvalidate();
		        }
		        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		}
		/**
		 * 通过Inpustream创建图片
		 * @param stream
		 * @return
		 */
		public Bitmap createImage(InputStream stream) throws IOException{
		    return BitmapFactory.decodeStream(stream);
		}
		
		/**
		 * 通过文件名创建图片
		 * @param name 图片名
		 * @return
		 * @throws IOException
		 */
		public Bitmap createImage(String name) throws IOException{
		    String newName = name;
		    // Asset paths are relative, so a leading slash is dropped: "/quest/a.png" opens
		    // "quest/a.png".
		    if(newName.startsWith("/")){
		        newName = newName.substring(1,newName.length());
		    }
		    InputStream is = getContext().getAssets().open(newName);
		    try {
		        return createImage(is);
		    } finally {
		        is.close();
		    }
		}
		
		/**
		 * 通过文件名创建图片，需要时按屏幕缩放
		 * @param name 图片名
		 * @param scaled 是否缩放
		 */
		public Bitmap createImage(String name,boolean scaled) throws IOException
		{
		    return scaled ? zym.ToScaledBitmap(createImage(name)) : createImage(name);
		}
		@Override
		protected void onAttachedToWindow() 
		{
			super.onAttachedToWindow();
			// Any failure here is swallowed and the row is shown without a button, including a
			// quest type other than 0 or 1, which leaves the button null.
			try
			{
				if ( nQuestType == 0 )
				{
				bReciveAward = new ButtonFrame( 
						createImage("/quest/quest_receive_award_1.png",MainActivity.isScaled), 
						createImage("/quest/quest_receive_award_2.png",MainActivity.isScaled), 
						createImage("/quest/quest_receive_award_3.png",MainActivity.isScaled));
				}
				else if ( nQuestType == 1 )
				{
					bReciveAward = new ButtonFrame( 
							createImage("/quest/quest_receive_accept_1.png",MainActivity.isScaled), 
							createImage("/quest/quest_receive_accept_2.png",MainActivity.isScaled), 
							createImage("/quest/quest_receive_accept_3.png",MainActivity.isScaled));
				}
				
				// Places the button 230,13 scaled pixels into the row; setValue sets pos_x and
				// pos_y to 0.
				bReciveAward.setButtonPos(pos_x + zym.xyToScaled(230), pos_y + zym.xyToScaled(13));
				
				if ( nQuestType == 0 )
				{
				// An incomplete reward quest starts disabled.
				if ( currentCount < count )
				{
					bReciveAward.setState(2);
				}
				}
				if ( state == 97 )
					bReciveAward.setVisible(false);
				else
					bReciveAward.setVisible(true);
			}
			catch( java.lang.Exception e){
				
			}
		}
		
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// Releasing the button here means a later reattach builds a fresh one in
			// onAttachedToWindow.
			if ( bReciveAward != null )
			{
				bReciveAward.clean();
				bReciveAward = null;
			}
		}
		
		
		@Override
		protected void onDraw(Canvas canvas) 
		{
			super.onDraw(canvas);
			onPaint( canvas );
		}
		
		public void onPaint( Canvas canvas )
		{
			zym.drawImage(canvas, propBg, zym.xyToScaled(pos_x), zym.xyToScaled(pos_y));
			if ( icon != null ){
				//道具图标
				int len = icon.length;
				for ( int i = 0; i< len; i++ )
				{
					if ( icon[i] != null )
					{
						// Each icon is centered over the prop background, so several icons are
						// drawn on top of one another.
						zym.drawImage(canvas, icon[i], pos_x + ( propBg.getWidth()-icon[i].getWidth() )/2, pos_y + ( propBg.getHeight()-icon[i].getHeight() )/2 );					
					}
				}
			}
			if ( sResume != null && sResume.length > 0 && sResume[0] != null && qv != null )
			{
				String s;
				int count = sResume.length;
				//根据文字生成的行列计算每行文字坐标
				int heightToal = qv.getStringHeight( sResume[0], size ) * count;
				int height = propBg.getHeight();
				
				// The award label depends on the item id: 100000 shows the count only when it is
				// positive, 100101 to 100110 show it as days, and other ids show "X" plus the
				// count.
				if ( ItemId == 100000 )
					s = sAward + (itemCount > 0 ? itemCount : "");	
				else if ( ItemId >= 100101 && ItemId <= 100110 )
					s = sAward + "(" + itemCount + "天)";
				else
					s = sAward + " X" + itemCount;
				
				//绘制奖励
				zym.drawString( canvas, s, 0xffffff00,  pos_x + zym.xyToScaled(60), pos_y + zym.xyToScaled(0) + (height - heightToal)/2 + heightToal/count * 0, size);
				for ( int i = 0; i < sResume.length; i++ )
				{
					s = sResume[i];
					zym.drawString( canvas, s, 0xffc9c29f,  pos_x + zym.xyToScaled(60), pos_y + zym.xyToScaled(0) + (height - heightToal)/2 + heightToal/count * (i+1), size);
				}
				
				if ( nQuestType == 0 )
				{
					int nColor = 0xffc9c29f;
					// Progress turns green once the current count equals the required count.
					if ( currentCount == this.count )
						nColor = 0xFF00FF00;
					
					if ( bReciveAward != null )
					{
						s = des + ":" + currentCount + "/" + this.count;
						// The progress text sits on the award line and is right-aligned to end 8
						// scaled pixels left of the button.
						zym.drawString( canvas, s,nColor, bReciveAward.getPos_x() - qv.getStringWidth(s, size) - zym.xyToScaled(8), pos_y + zym.xyToScaled(0) + (height - heightToal)/2 + heightToal/count * 0, size);
					}
				}
			}

			if (bReciveAward != null )
				bReciveAward.onPaint(canvas);
			
			// In state 2 the button is made visible and painted a second time, over the first
			// paint.
			if ( state == 2 )
			{
				if (bReciveAward != null )
				{
					bReciveAward.setVisible(true);
					bReciveAward.onPaint(canvas);
				}
			}
			else if ( state == 97 )
			{
				if (bReciveAward != null )
					bReciveAward.setVisible(false);
				zym.drawImage(canvas, Recived, pos_x + zym.xyToScaled(235), pos_y + zym.xyToScaled(13) );
			}
		}
		
		
	}
	
	/**
	 * The title bar is removed before any content is set, as requestWindowFeature requires.
	 */
	public QuestDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
	
	/**
	 * The dialog receives touches that no inner view consumed, so such a tap closes the whole
	 * dialog.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
    	closeDialog();
        return true;

    }	
	
    public void showDialog(){
    	Window win= getWindow(); 
    	// Text size scales with game width: 8 pixels at a width of 320, 16 at 640.
    	size = (int)(MainActivity.nGameWidth/320.0f*8);
    	qv = new QuestView( getContext(), zym.xyToScaled(345),zym.xyToScaled(283) );
    	win.setLayout(zym.xyToScaled(345), zym.xyToScaled(283));
    	
    	nDialogWindth = zym.xyToScaled(345);
    	nDialogHeight = zym.xyToScaled(283);
    	setContentView( qv.getInnerView() );
    	win.setBackgroundDrawable(new ColorDrawable(0));
    	try{
    		 // The dialog is shown only if it is not already showing; if showing fails, it is torn
    		 // down.
    		 if(! isShowing())
        		 show();
    	}catch (Exception e) {
    		closeDialog();
		}
    }
    public void closeDialog(){
    	try{
   		 		if(isShowing())
   		 			dismiss();
   		} catch (Exception e) {
		}
   		// Dropping qv lets its bitmaps be collected; showDialog builds a new view each time.
   		qv = null;
   		MainActivity.mSwitchView.GC();
    }
    
    /**
     * The dialog content: a title, a scrolling list area at 25,28 and a refresh button, drawn and
     * touched through DialogBg.
     */
    public class QuestView extends DialogBg
    {
    	Timer m_Timer;
    	public QuestView(Context context,int w,int h) {
    		super(context, w, h, true, QuestDialog.this.getWindow() );
    		AreaScroll = new ScrollView( getContext() );
    		AreaScroll.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(300),zym.xyToScaled(200)));
			
    		
			AreaLinLayout = new LinearLayout( getContext() );
			AreaLinLayout.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(295),zym.xyToScaled(200)));
			AreaLinLayout.setOrientation(LinearLayout.VERTICAL);
			
			addToLayout( AreaScroll );
			modifyViewPos(  AreaScroll, zym.xyToScaled(25), zym.xyToScaled(28));
		}
    	@Override
    	public void init() {
    		super.init();
    		try
    		{
				titleImg = createImage("/quest/quest_title.png",MainActivity.isScaled);
				Recived = createImage( "/quest/quest_received.png",MainActivity.isScaled);
				expIcon = createImage("/package/package_prop_04.png",MainActivity.isScaled);
				propBg = createImage("/package/package_prop_bg.png",MainActivity.isScaled);
				
				AreaScroll.addView( AreaLinLayout );
				
				// The third image is a grayscale copy of the first, for the locked state.
				fresh_Button = new ButtonFrame( 
						createImage("/common_button/common_button_fresh_list_1.png",MainActivity.isScaled), 
						createImage("/common_button/common_button_fresh_list_2.png",MainActivity.isScaled), 
						zym.toGrayscale(createImage("/common_button/common_button_fresh_list_1.png",MainActivity.isScaled)));
				// Centers the button horizontally, 16 scaled pixels above the dialog's bottom
				// edge.
				fresh_Button.setButtonPos((nDialogWindth - fresh_Button.getWidth() ) / 2, nDialogHeight - fresh_Button.getHeight() - zym.xyToScaled(16));
				bRepeatFrush = false;
    		}catch (Exception e) {
				e.printStackTrace();
			}

			setQuest();
		}
    	/**
    	 * Rebuilds the list from scratch out of MainActivity.mSgsQuest, using only the first
    	 * condition and first reward item of each quest. A quest whose row cannot be built, such
    	 * as one with an empty condition or reward list, is skipped without stopping the loop.
    	 */
    	public int setQuest()
    	{
    		if ( AreaLinLayout != null )
    		{
       			AreaLinLayout.removeAllViews();
    		}
    		int num = 0;
    		try
    		{
    			int count = MainActivity.mSgsQuest.size();
    			zym.pt("count=" + count);
    			int sum = 0;
    			for ( int i = 0; i < count; i++ )
    			{
    				QuestInfo qi = MainActivity.mSgsQuest.elementAt(i);
    				if (qi.bShowQuest )
    				{
    					zym.pt("add here");
    					try{
    					QuestListRow qlr = new QuestListRow( getContext() );
    					qlr.setValue( qi.taskId, qi.nQuestType, qi.vConditionReq.firstElement().nCurrentCout,qi.vConditionReq.firstElement().count, 
    							getIconByPicList( qi.vReward.firstElement().vRewardItem.firstElement().PicList),
    							Recived,qi.vReward.firstElement().vRewardItem.firstElement().Name,
    							qi.vReward.firstElement().vRewardItem.firstElement().nCount, qi.sResume,qi.state, qi.vReward.firstElement().vRewardItem.firstElement().nItemID
    							,qi.vConditionReq.firstElement().sDes);
    					AreaLinLayout.addView( qlr );
    					sum++;
    					}catch (Exception e) {
						}
    				}
    			}
    		}
    		catch (Exception e) {
				e.printStackTrace();
			}
    		if ( num <= 0 )
    		{
    			num = 1;
    		}
    		return num;
    	}
    	
    	/**
    	 * For any id except 100000, the first four digits name the shop image, so 123456 loads
    	 * /shop/1234.png. A failed load, or an id shorter than four characters, returns null.
    	 */
    	private Bitmap getIcon(int id)
    	{
    		zym.pt("getIcon=" + id);
    		if ( id == 100000 )
    		{
    			return expIcon;
    		}
    		else
    		{
    			Bitmap re_ic = null;
    			try{
    				zym.pt("name:/shop/" + ("" + id).substring(0,4) + ".png");
    				re_ic = createImage( "/shop/" + ("" + id).substring(0,4) + ".png",MainActivity.isScaled);
    			}
    			catch (Exception e) {
				}
    			return re_ic;
    		}
    		
    	}
    	
        /**
         * Maps each ';'-separated entry to a bitmap: empty entries stay null, "100000" reuses
         * expIcon, and others load /shop/<entry>.png. For example, "100000;2001" gives expIcon and
         * the 2001 image, and a failed load leaves its slot null.
         */
        private Bitmap[] getIconByPicList(String picList)
		{
			String[] picPath = picList.split(";");
			Bitmap[] rets = null;
			if ( picPath != null )
			{
				int len = picPath.length;
				rets = new Bitmap[len];
				for ( int i = 0; i< len; i++ )
				{
					if( picPath[i] == null || picPath[i].length() <= 0 )
					{
						rets[i] = null;
						continue;
					}
					try {
						if ( picPath[i].contentEquals(String.valueOf(100000)))
						{
							rets[i] = expIcon;
						}
						else
							rets[i] = createImage("/shop/" + picPath[i] + ".png",MainActivity.isScaled);
					} catch (IOException e) {
						e.printStackTrace();
						rets[i] = null;
					}
				}
			}
			return rets;
		}
        
        /**
         * Saves the downloaded quest data to the private file Quest.xml and parses it, falling
         * back to the bundled data/Quest.xml if that fails. It then asks the server for the task
         * list and for user task data 0 and 1. If writing the file fails, no requests are sent.
         */
        @Override
        protected void dealHttpGet( Object retStr, int nType )
        {
        	super.dealHttpGet( retStr, nType );
        	
        	try
        	{
	        	OutputStream os = MainActivity.mSwitchView.mActivity.openFileOutput("Quest.xml", Context.MODE_PRIVATE);
				OutputStreamWriter osw = new OutputStreamWriter( os );
				osw.write( (String)retStr );
				osw.close();
				os.close();
				
				try
				{
					// Reopening the file checks that it can be read before parsing it.
					FileInputStream fis = MainActivity.mSwitchView.mActivity.openFileInput("Quest.xml");
			        if (fis != null) 
			        {
			        	fis.close();
			        }
			        new XmlReader( getContext(), "Quest.xml", 3 );
				}
		        catch (Exception e) 
		        {
		        	e.printStackTrace();
		        	new XmlReader( getContext(), "data/Quest.xml" );
			    }
				
				MainActivity.mSwitchView.mDealLogicFrame.send_GetTaskList_Req();
				
				MainActivity.mSwitchView.mDealLogicFrame.send_GetUserTaskDate_Req(0);
				MainActivity.mSwitchView.mDealLogicFrame.send_GetUserTaskDate_Req(1);
        	}
        	catch (Exception e) 
	        {
	        	e.printStackTrace();
	        }
        }
        
        @Override
		protected void doActionUp( int x, int y )
		{
			super.doActionUp( x, y );
			if ( fresh_Button.isInside(x, y) && fresh_Button.getState() != 2 )
			{
				fresh_Button.setState(0);
				// Inside the five-second lock, a tap starts no new refresh.
				if (bRepeatFrush){
					zym.pt("bRepeatCharge_return");
					return;
				}
				
				// With a quest URL the data is fetched over HTTP; without one the server requests
				// are sent directly.
				if ( MainActivity.mSwitchView.mDealLogicFrame.sQuestUrl != null )
				{
					startHttpFrame( MainActivity.mSwitchView.mActivity, MainActivity.mSwitchView.mDealLogicFrame.sQuestUrl, 1, 1 );
				}
				else
				{
					MainActivity.mSwitchView.mDealLogicFrame.send_GetTaskList_Req();
					
					MainActivity.mSwitchView.mDealLogicFrame.send_GetUserTaskDate_Req(0);
					MainActivity.mSwitchView.mDealLogicFrame.send_GetUserTaskDate_Req(1);
				}
				bRepeatFrush = true;
				zym.pt("bRepeatCharge_3="+bRepeatFrush);
				
				// Any earlier timer is cancelled so that only one unlock is pending.
				if (m_Timer == null) {
					m_Timer = new Timer();
				} else {
					m_Timer.cancel();
					m_Timer = new Timer();
				}
				// Runs on the timer's thread after 5000 ms. Because it cancels itself, the 5000 ms
				// repeat fires only once; it clears the lock and re-enables the button.
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						bRepeatFrush = false;
						this.cancel();
						zym.pt("bRepeatCharge_5="+bRepeatFrush);
						fresh_Button.setState(0);
					}
				};
				zym.pt("bRepeatCharge_4="+bRepeatFrush);
				m_Timer.schedule(timerTask, 5000, 5000);
				
				// Keeps the locked look until the timer resets it.
				fresh_Button.setState(2);
					
			}
		}
		
		@Override
        protected void doActionDown( int x, int y )
		{
			super.doActionDown( x, y );
			// Press feedback is shown only while the button is not locked.
			if ( fresh_Button.getState() != 2 )
				fresh_Button.doActionDown( x, y );
		}
		
		@Override
        protected void doActionMove( int x, int y )
		{
			super.doActionMove( x, y );
			if ( fresh_Button.getState() != 2 )
				fresh_Button.doActionMove( x, y );
		}
        
        @Override
        public void clean() {
 		   	super.clean();
 		   	if ( titleImg != null ){
 		   		titleImg.recycle();
 		   		titleImg = null;
 		   	}
 		   	if ( Recived != null )
 		   	{
 		   		Recived.recycle();
 		   		Recived = null;
 		   	}
 		   	if ( expIcon != null )
 		   	{
 		   		expIcon.recycle();
 		   		expIcon = null;
 		   	}
 		   	if ( propBg != null )
 		   	{
 		   		propBg.recycle();
 		   		propBg = null;
 		   	}
 		   	if ( m_Timer != null )
 		   	{
 		   		m_Timer.cancel();
 		   		m_Timer = null;
 		   	}
 		   	if ( fresh_Button != null )
 		   		fresh_Button.clean();
		}
 		   
 		   @Override
 		   public void paint( Canvas canvas ) 
 		   {
 		   		super.paint( canvas );
 		   		// The title is centered on the background, 4 scaled pixels from the top.
 		   		if ( titleImg != null && gameBg != null )
 		   			drawImage(canvas, titleImg, pos_x + ( gameBg.getWidth() - titleImg.getWidth() )/2, pos_y + zym.xyToScaled(4));
 		   		if ( shownothing )
 		   		{
 		   			drawString(canvas, "暂时没有领奖任务，尽请期待...", 0xffffff00, pos_x + ( gameBg.getWidth() - getStringWidth("暂时没有领奖任务，尽请期待...",size) )/2, pos_y + zym.xyToScaled(47), size);
 		   		}
 		   		paintButtonFrame( fresh_Button, canvas );
 		   }
    }
  
    
}

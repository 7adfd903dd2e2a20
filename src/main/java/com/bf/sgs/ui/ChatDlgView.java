/*
 * Builds the chat dialog's content on a DialogBg: a title bitmap, a single-line input capped at 30
 * characters with a send button beside it, and one content area below. Three panels share that
 * area and lie on top of each other: the emotion grid, the quick-message list and the scrolling
 * chat log. setTagId makes one of them visible. The constructor loads the bitmaps, lays everything
 * out from the base class's title and border sizes, and puts the Tab strip at the foot of the
 * content area. init must run before paint, because paint draws innerBg, which init creates.
 * Messages go out through Chat.sendChatInTable, either from the send button or from a
 * quick-message click, and both paths then dismiss the owning ChatInput.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.zym;

import java.util.ArrayList;

public class ChatDlgView extends DialogBg{

	/**
	 * Maximum length of the chat input, enforced by the filter in filters.
	 */
	final static byte NUM_CHARS = 30;
	
	ButtonFrame mBtnSend;
	EditText mTxtToSend;
	Bitmap mBmTitle;
	TextViewWithPic mTxtPicView;
	Tab mTab;
	/**
	 * Content rectangle set by the constructor; the three panels, the inner background and the tab
	 * are all placed from it.
	 */
	int contentH,contentW,contentX,contentY;
	int txtSendX,txtSendY;
	GridView mGridEmotion;
	LinearLayout mGridLo,mListLo;
	ChatInput mDlg;
	
	ListView mListInstMsg;
	
	ScrollView mScrollText;
	int WIDTH,HEIGHT;
	Bitmap innerBg;

	static final byte ID_EMOTION = 0;
	static final byte ID_INST    = 1;
	static final byte ID_LOG     = 2;
	final static int  BG_COLOR = 0xff151812;
	final static byte SPAN_ELEMENTS = 4;
	
	public final static int NUM_OF_EMOTIONS = 50;
	/**
	 * Static, so it is shared by every instance and read directly by EmotionAdapter; each
	 * construction reloads all 50 slots.
	 */
	public static Bitmap mBmEmotions[] = new Bitmap[NUM_OF_EMOTIONS];
	
	public static final String m_quickChat[] = {
		"\u80FD\u4E0D\u80FD\u5FEB\u4E00\u70B9\u513F\u5440\uFF0C\u5175\u8D35\u795E\u901F\u554A",
		"\u4E3B\u516C\uFF0C\u522B\u5F00\u67AA\uFF0C\u81EA\u5DF1\u4EBA",
		"\u5C0F\u5185\u518D\u4E0D\u8DF3\uFF0C\u540E\u9762\u8FD8\u600E\u4E48\u73A9\u513F\u554A",
		"\u4F60\u4EEC\u600E\u4E48\u5FCD\u5FC3\u5C31\u8FD9\u4E48\u8BA9\u6211\u9171\u6CB9\u4E86",
		"\u6211\uFF0C\u6211\u60F9\u4F60\u4EEC\u4E86\u5417",
		"\u59D1\u5A18\uFF0C\u4F60\u771F\u662F\u6761\u6C49\u5B50",
		"\u4E09\u5341\u516D\u8BA1\uFF0C\u8D70\u4E3A\u4E0A\uFF0C\u5BB9\u6211\u53BB\u53BB\u4FBF\u56DE",
		"\u4EBA\u5FC3\u6563\u4E86\uFF0C\u961F\u4F0D\u4E0D\u597D\u5E26\u554A",
		"\u660F\u541B\uFF0C\u660F\u541B\u554A",
		"\u98CE\u5439\u9E21\u86CB\u58F3\uFF0C\u724C\u53BB\u4EBA\u5B89\u4E50",
		"\u5C0F\u5185\u554A\uFF0C\u60A8\u8001\u60A0\u7740\u70B9\u513F",
		"\u4E0D\u597D\u610F\u601D\uFF0C\u521A\u624D\u5361\u4E86",
		"\u4F60\u53EF\u4EE5\u6253\u7684\u518D\u70C2\u4E00\u70B9\u513F\u5417",
		"\u54E5\u4EEC\u513F\uFF0C\u7ED9\u529B\u70B9\u513F\u884C\u5417",
		"\u54E5\uFF0C\u4EA4\u4E2A\u670B\u53CB\u5427",
		"\u59B9\u5B50\uFF0C\u4EA4\u4E2A\u670B\u53CB\u5427",
	};
	
	InputFilter filters[] = { 
       new InputFilter() {
          public CharSequence filter(CharSequence source,
               int start, int end, Spanned dest, int dstart, int dend) {
        	   
              // keep is the room left once the replaced range is removed. For example, with 28
              // characters present, nothing selected and 5 pasted, keep = 30 - 28 = 2, so only the
              // first 2 are inserted. Returning null accepts the source unchanged, and a negative
              // keep is clamped to 0, which inserts nothing.
              int keep = NUM_CHARS - (dest.length() - (dend - dstart));
              return end - start <= keep ? null : 
            		  source.subSequence(start, start + Math.max(keep, 0));
          }
       }
    };
	
	
	/**
	 * Any exception in the body is only printed and stops the rest of the layout, leaving later
	 * fields null; the null checks in the other methods cover that case.
	 */
	public ChatDlgView(Context context,int w, int h,ChatInput dlg)
	{
		super(context, w, h, true,dlg.getWindow());
		this.mDlg = dlg;
		WIDTH  = w;
		HEIGHT = h;
		mTab = new Tab(context,this);
		mTxtPicView = new TextViewWithPic(getContext());
		try
		{
			mBmTitle = createImage("/chat/chat_title.png",MainActivity.isScaled);
			mBtnSend = new ButtonFrame(
				createImage("/chat/btn_send00.png",MainActivity.isScaled),
				createImage("/chat/btn_send01.png",MainActivity.isScaled),
				createImage("/chat/btn_send02.png",MainActivity.isScaled));
			
			// Names are zero-padded to three digits: i=7 loads face007.png and i=42 loads
			// face042.png. A face that fails to load leaves its slot null, and the loop carries
			// on.
			for(int i=1;i<=mBmEmotions.length;i++)
			{
				String tPath="";
				if(i<10)
				{
					tPath = "00"+i+".png";
				}
				else if(i<100) 
				{
					tPath = "0"+i+".png";
				}
				else if(i<1000)
				{
					tPath = i+".png";
				}
				try
				{
					mBmEmotions[i-1] = createImage("/chat/"+"face"+tPath,MainActivity.isScaled);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			txtSendX = getBorderW()+4;
			txtSendY = getTitleH()+4;
			// The width leaves room for the send button and a 4 px gap, with the same left inset
			// mirrored on the right: WIDTH - buttonW - 2*txtSendX - 4.
			int txtSendW = WIDTH-mBtnSend.getWidth()-txtSendX*2-4;
			Bitmap tBmChatInput = createImage("chat/chat_input.png",MainActivity.isScaled);
			
			mTxtToSend= new EditText(getContext());
			mTxtToSend.setWidth(txtSendW);
			mTxtToSend.setHeight(tBmChatInput.getHeight());
			mTxtToSend.setMaxWidth(txtSendW);
			mTxtToSend.setBackgroundDrawable(new BitmapDrawable(tBmChatInput));
			mTxtToSend.setTextColor(Color.WHITE);
			mTxtToSend.setSingleLine();
			mTxtToSend.setHint("请大家文明发言:)");
			mTxtToSend.setFilters(filters);
			mTxtToSend.setPadding(0, 0, 0, 0);
			addToLayout(mTxtToSend);
			modifyViewPos(mTxtToSend,txtSendX,txtSendY);
			
			// Provisional position; the first paint moves the button vertically once the EditText
			// has a measured height.
			mBtnSend.setButtonPos(txtSendX+txtSendW+4,txtSendY);
			
			contentX = txtSendX;
			// Content starts 4 + input height + 6 px below the input's top. Its height also leaves
			// out the bottom border, the tab height and 4 px.
			contentY = (txtSendY+4+tBmChatInput.getHeight()+6);
			contentW = WIDTH-contentX*2;
			contentH = HEIGHT-contentY-getBorderH()-mTab.getHeigth()-4;
			
			zym.pt("chat: chatInput.h="
					+tBmChatInput.getHeight()
					+" send.h="+mBtnSend.getHeight());
			zym.pt("chat: titleH="+this.getTitleH()+
					" borderW="+this.getBorderW()+" borderH="+this.getBorderH());
			
			zym.pt("chat: editText.h="+mTxtToSend.getHeight()
					+" measuredH="+mTxtToSend.getMeasuredHeight());
			
			zym.pt("chat: editText.h="+mTxtToSend.getTextSize());
			
			mGridLo = new LinearLayout(getContext());
			mGridLo.setOrientation(LinearLayout.VERTICAL);
			mGridEmotion = new GridView(getContext());
			// FILL_PARENT and GridView.AUTO_FIT are both -1, so the grid fits as many columns as
			// the width allows.
			mGridEmotion.setNumColumns(LinearLayout.LayoutParams.FILL_PARENT);
			if(ChatDlgView.mBmEmotions!=null && ChatDlgView.mBmEmotions[0]!=null)
			{
				// Column width is the first face's width plus 20 px; if that face failed to load,
				// a fixed 45 is used instead.
				mGridEmotion.setColumnWidth(ChatDlgView.mBmEmotions[0].getWidth()+20);
			}
			else
			{
				mGridEmotion.setColumnWidth(45);
			}
			mGridEmotion.setVerticalSpacing(10);
			mGridEmotion.setAdapter(new EmotionAdapter(getContext(),this));
			mGridEmotion.setOnItemClickListener(mOnEmotionClk);
			mGridEmotion.setBackgroundColor(BG_COLOR);
			
			mListLo = new LinearLayout(getContext());
			mListLo.setOrientation(LinearLayout.VERTICAL);
			mListInstMsg = new ListView(getContext());
			// Starts with the quick-message list for id 0; ChatInput.updateInstantList swaps in
			// other lists later.
			updateInstantListAdapter(0);
			mListInstMsg.setOnItemClickListener(mOnInstClk);
			mListInstMsg.setBackgroundColor(BG_COLOR);
			
			mScrollText = new ScrollView(getContext());
			LinearLayout tv = new LinearLayout(getContext());
			tv.setOrientation(LinearLayout.VERTICAL);
			tv.addView(mTxtPicView);
			mScrollText.addView(tv);
			mScrollText.setBackgroundColor(BG_COLOR);
			
			// All three panels get the same size, the content rectangle minus the inner border on
			// each side, and the same position below. They overlap, and setTagId hides all but
			// one.
			mGridEmotion.setLayoutParams(new ViewGroup.LayoutParams(contentW-this.getInnerBorderW()*2,
					contentH-this.getInnerBorderH()*2));
			mListInstMsg.setLayoutParams(new ViewGroup.LayoutParams(contentW-this.getInnerBorderW()*2,
					contentH-this.getInnerBorderH()*2));
			mScrollText.setLayoutParams(new ViewGroup.LayoutParams(contentW-this.getInnerBorderW()*2,
					contentH-this.getInnerBorderH()*2));
			
			mGridLo.addView(mGridEmotion);
			addToLayout(mGridLo);
			modifyViewPos(mGridLo,contentX+this.getInnerBorderW(),contentY+this.getInnerBorderH());
			
			mListLo.addView(mListInstMsg);
			addToLayout(mListLo);
			modifyViewPos(mListLo,contentX+this.getInnerBorderW(),contentY+this.getInnerBorderH());
			
			addToLayout(mScrollText);
			modifyViewPos(mScrollText,contentX+this.getInnerBorderW(),contentY+this.getInnerBorderH());
			
			// The tab is drawn 4 scaled pixels above the bottom of the content area, so it
			// overlaps it slightly.
			mTab.setPos(contentX+this.getInnerBorderW(),
					contentY+contentH-zym.ToScaled(4));
		}
		catch(Exception e){
			e.printStackTrace();
			
		}
	}
	
	public void init()
	{
		super.init();
		// Rebuilt on every init, sized to the content rectangle.
		innerBg = drawInnerBg(contentW, contentH, false);
	}
	
	public void clean()
	{
		super.clean();
	}
	
	/**
	 * Records that the first paint has already realigned the send button.
	 */
	boolean bShowed=false;
	byte tagId = ID_EMOTION;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	void setTagId(int id)
	{
		// Ids outside 0..2 are ignored, which leaves the current panel and the tab unchanged.
		if(id<ID_EMOTION || id>ID_LOG) return;
		long T0 = System.currentTimeMillis();
		tagId = (byte)id;
		if(tagId==ID_EMOTION)
		{
			mGridLo.setVisibility(View.VISIBLE);
			mListLo.setVisibility(View.GONE);
			mScrollText.setVisibility(View.GONE);
		}
		else if(tagId==ID_INST)
		{
			mGridLo.setVisibility(View.GONE);
			mListLo.setVisibility(View.VISIBLE);
			mScrollText.setVisibility(View.GONE);
		}
		else if(tagId==ID_LOG)
		{
			mGridLo.setVisibility(View.GONE);
			mListLo.setVisibility(View.GONE);
			mScrollText.setVisibility(View.VISIBLE);
		}
		long T1 = System.currentTimeMillis();
		if(mTab!=null) mTab.setTagId(id);
		long T2 = System.currentTimeMillis();
		zym.pt("chat: v.setTag="+(T1-T0)+" tab.setTag="+(T2-T1));
	}
	
	private ArrayAdapter<InstantListElement> makeListAdapter(int idGem)
	{
		ArrayAdapter<InstantListElement> newAdapter = null;
		try
		{
			SoundCfgHandler instantHdr;
			instantHdr = new SoundCfgHandler(this.getContext());
			newAdapter = new ArrayAdapter<InstantListElement>(
					this.getContext(),R.layout.chat_inst_msg, R.id.txt_chat_inst_row,instantHdr.getInstantList(idGem));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		return newAdapter;
	}
	
	/**
	 * Returns null if construction throws, and the list is then given a null adapter.
	 */
	private InstantListAdapter makeSpecialListAdapter(int idGem)
	{
		InstantListAdapter newAdapter = null;
		try
		{
			newAdapter = new InstantListAdapter(getContext(),idGem);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		return newAdapter;
	}
	
	public void updateInstantListAdapter(int idGem)
	{
		try
		{
			if(mListInstMsg!=null)
			{
				mListInstMsg.setAdapter(makeSpecialListAdapter(idGem));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
	}
	
	public ArrayList<InstantListElement> getInstantList()
	{
		try
		{
			if(mListInstMsg!=null)
			{
				// Assumes the adapter installed by updateInstantListAdapter; any failure,
				// including a null adapter, is printed and null is returned.
				InstantListAdapter instant = (InstantListAdapter)mListInstMsg.getAdapter();
				return instant.getInstantList();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		return null;
	}
	
	public void paint(Canvas canvas)
	{
		super.paint(canvas);
		try
		{
			// Centres the title in the title bar; >>1 halves each leftover space.
			canvas.drawBitmap(mBmTitle, 
					(WIDTH-mBmTitle.getWidth())>>1, 
					(getTitleH()-mBmTitle.getHeight())>>1, paint);
			if(mBtnSend!=null)
			{
				if(!bShowed)
				{
					// The measured height is only valid after a layout pass, so this is done at
					// the first paint. It lines the button's bottom up with the input's bottom
					// plus 4 px.
					int ht = mTxtToSend.getMeasuredHeight();
					zym.pt("chat: edittext's h="+ht);
					mBtnSend.setButtonPos(mBtnSend.getPos_x(), txtSendY+ht-mBtnSend.getHeight()+4);
					bShowed = true;
				}
				mBtnSend.onPaint(canvas);
				// the send button stays disabled for 10 seconds after the last message
				if((System.currentTimeMillis()-Chat.s_timeLastSent)<10000)
				{
					mBtnSend.setState(2);
				}
				else if(mBtnSend.getState()==2)
				{
					mBtnSend.setState(0);
				}
			}
			drawImage(canvas,innerBg,contentX,contentY);
			if(mTab!=null) mTab.paint(canvas);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
	}
	protected void doActionDown(int x,int y){
		super.doActionDown(x, y);
		// While the button is disabled, touches do not reach it.
		if(mBtnSend!=null && mBtnSend.getState()!=2)
		{
			mBtnSend.doActionDown(x, y);
		}
	}
	protected void doActionUp(int x,int y){
		if(mBtnSend!=null && mBtnSend.getState()!=2)
		{
			// A release inside the button sends the trimmed text if it is not blank and clears the
			// input. It then hides the keyboard and dismisses the dialog even when nothing was
			// sent. The tab receives the up event in every case.
			if(mBtnSend.isInside(x, y))
			{
				mBtnSend.setState(0);
				if(this.mTxtToSend!=null)
				{
					String txtMsg = mTxtToSend.getText().toString().trim();
					if(txtMsg!=null && !"".equals(txtMsg))
					{
						Chat.sendChatInTable(txtMsg);
						mTxtToSend.getText().clear();
					}
					InputMethodManager	imm = (InputMethodManager)
						this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mTxtToSend.getWindowToken(), 0);
					mDlg.dismiss();
				}
			}
		}
		if(mTab!=null) mTab.doActionUp(x, y);
	}
	
	/**
	 * Appends the adapter's code for the face, for example "#11" for the first cell, and moves the
	 * cursor to the end. setText runs through the length filter, so a code that would pass 30
	 * characters is cut short.
	 */
	AdapterView.OnItemClickListener mOnEmotionClk = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent,View view,int position,long id){
			if(mTxtToSend!=null)
			{
				String eid= (String)parent.getItemAtPosition(position);
				mTxtToSend.setText(mTxtToSend.getText().toString()+eid);
				mTxtToSend.setSelection(mTxtToSend.getText().toString().length());
			}
		}
	};
	
	AdapterView.OnItemClickListener mOnInstClk = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent,View view,int position,long id)
		{
			if(mTxtToSend!=null)
			{
				InstantListElement e = (InstantListElement)parent.getItemAtPosition(position);
				String msg = e.text;
				// Type 1 is sent as plain text; any other type gets a prefix, for example type 2,
				// id 5, param 0 and text "hi" give "{2:5:0}hi". The message is sent at once,
				// without touching the input box.
				if(e.type!=1)
				{
					msg=String.format("{%d:%d:%d}%s",e.type,e.id,e.param,e.text);
				}
				Chat.sendChatInTable(msg);
				if(mDlg!=null)
				{
					mDlg.dismiss();
				}
			}
		}
	};
	
	
	public void addChatLog(String message)
	{
		// Null, empty and whitespace-only messages are dropped.
		if(message!=null && !"".equals(message.trim()))
		{
			if(mTxtPicView!=null)
			{
				mTxtPicView.appendText(message);
			}
		}
	}
	
	public void clearChatLog()
	{
		if(mTxtPicView!=null)
		{
			mTxtPicView.clearChatLog();
		}
	}
}

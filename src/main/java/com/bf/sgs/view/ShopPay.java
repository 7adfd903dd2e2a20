/*
 * Shows the game shop as a canvas-drawn view, using Android scroll views for a goods page and a
 * top-up page, and talks to the shop server over HTTP. doLogin posts signed player data, and the
 * LOGIN reply gives a token and the categories. That reply then chains the goods-list and
 * charge-list requests; each is sent through startHttpFrameNative with a request-type constant and
 * answered in dealHttpGet, which switches on that type. The goods list may first download and
 * unpack a tips archive, and the shop is opened either after that or after the charge list
 * arrives. nStep picks the page and setStep rebuilds the attached views for it, while GoodsItem
 * tiles handle selection, purchases and charge starts, with charge results polled by a timer. The
 * token, the reused StringBuffer, the static order numbers and several flags are shared across
 * these steps, and init needs group filled by the LOGIN reply.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.GoodsInfo;
import com.bf.sgs.zym;
import com.unionpay.upomp.tbow.utils.Base64;
import com.unionpay.upomp.tbow.utils.MD5;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopPay extends BaseView{
	public Bitmap shop_title,packbg,pay_title;
	public Bitmap bg;
	public Bitmap line,line1;
	/**
	 * Compared with lastactivity when the close button is released. View_SHOP goes back to the
	 * login screen. View_PAY logs out of the shop server and re-enters the lobby page.
	 */
	public final static int View_SHOP = 0;
	public final static int View_PAY = 1;

	public Bitmap title_bg;
	public Bitmap input_bg;
	
	public ButtonFrame btn_close;
	public ButtonFrame btn_Lottery;
	public ButtonFrame btn_try;
	public ButtonFrame btn_action;
    /**
     * Appended as the final part of the strings hashed with MD5 in doSy and doLogin, so any change
     * to it changes every signature those requests carry.
     */
    public static final String shop_key = "";
    
    /**
     * Reset to null on each successful LOGIN parse and set only when the reply's activity flag is
     * 1. While it is null, the lottery button shows a "coming soon" tip instead of opening the
     * lottery screen.
     */
    public static String lottrryURL;

	private int haveActivity;//有抽奖活动为1，否则为0
	private int needShowLottery;
	
	/**
	 * One radio button per goods category, built in init from the id/name pairs in group. The
	 * selected button's group id is the filter InitGoodsList applies.
	 */
	public ButtonFrame[] radio_select;
	
	/**
	 * Three corner badges loaded from the package images 8001 to 8003. A tile draws badge
	 * IconId-1, so only goods with IconId 1 to 3 get one.
	 */
	Bitmap[] package_type;
	
	public AbsoluteLayout moneylayout;//充值点数的数据
	ScrollView chargeScrollView;//充值界面滚动控件
	public ScrollView myscroll;
	public ScrollView descscroll;
	/**
	 * Picture cache keyed by PicId and refilled by each GET_GOODS_LIST reply. Keys 0 and 1 are set
	 * last to the normal and grayscale charge icon, which charge tiles pick through PicId. clean
	 * recycles every value.
	 */
	HashMap<Integer, Bitmap> Goods_Head;
	/**
	 * Last status read from a polling reply by rollChageRep. A value of 1 makes the next polling
	 * tick stop the timer.
	 */
	int charge_state;
	Bitmap freeImg;
	Bitmap exchange_BgImg,exchange_Bg2Img,exchange_DianjuanImg,exchange_YuanbaoImg;
	Bitmap item_bg_1,item_bg_1_gray,item_bg_2;
	Bitmap count_bg;
	Bitmap innerBg;
	MainActivity mActivity;
	Context mContext;
	/**
	 * group holds flat pairs from the LOGIN reply: the id at an even index and its name right
	 * after it. For example {"3","Props","5","Skins"} gives two radio buttons. stype keeps just
	 * the names, for the button labels.
	 */
	String[] group, stype;
	/**
	 * Either View_SHOP or View_PAY. It decides where the close button leads and whether the LOGIN
	 * reply also sends send_Leave_Page.
	 */
	int lastactivity;
	/**
	 * Charge tiles in grid order, filled by the GET_CHARGE_LIST reply: sms items first, then
	 * server products, then web-charge items. The last slot is reserved for the exchange tile when
	 * OpenChangeDQ is 1.
	 */
	GoodsItem[] chargeList;
	/**
	 * Order data of the charge in progress. The REQ_CHARGE_* replies store it and doConfirmCharge
	 * and the polling requests read it. Being static, one order is tracked at a time across
	 * instances.
	 */
	public static String m_order_no,m_product_no;
	public static int m_order_id;
	/**
	 * Request types: each is passed to startHttpFrameNative together with its URL and comes back
	 * as nType in dealHttpGet, which switches on it.
	 */
	final int update_Token = 900000;
	final int LOGIN = 1;
	final int GET_INFO = 2;
	final int LOGOUT = 3;
	final int GET_GOODS_LIST = 4;
	final int BUY_GOODS = 5;
	final int GET_CHARGE_LIST = 6;
	final int REQ_CHARGE_NUM = 7;
	final int GET_CHARGE_NUM = 9;
	final int GET_CHARGE_STATE = 10;
	final int GET_CHARGE_RECORD = 11;
	final int GET_LIST_RECORD = 12;
	final int DOWNLOAD_XML = 13;
	final int Draw_YB = 14;
	final int GET_CHARGE_DX = 15;
	final int REQ_CHARGE_DX = 16;
	final int GET_CHARGE_YD = 17;
	final int REQ_CHARGE_YD = 18;
	final int GET_CHARGE_MM = 21;
	final int REQ_CHARGE_MM = 22;
	/**
	 * Pending message shown by the doConfirmCharge* methods while the polling timer waits for the
	 * result.
	 */
	String chargeMsg = "您的充值请求已提交，服务器正在确认中...";
	final String goods_tio_configName = "shop_goods_tip";
	/**
	 * xml_version is the tips version from the GET_GOODS_LIST reply. It is written to the config
	 * only after the archive has been unpacked, so a failed download leaves the stored version
	 * unchanged and the next comparison asks again. m_charge counts polling ticks since the last
	 * reset; above 4, polling stops.
	 */
	int xml_version, m_charge;
	/**
	 * fontSize scales with the game width as width/350*8, so a 700-pixel width gives 16. selectid
	 * is the index of the selected radio button.
	 */
	int fontSize,selectid;
	/**
	 * Wrapped description lines of currentGoods, rebuilt by showCurrentDesc and drawn by showView
	 * below the tip lines.
	 */
	StringExpand[] sdesc;
	/**
	 * Wrapped tip lines, produced by splitting sb on ';' after displayStr(String) has filled it.
	 */
	String[] sdesc_tip;
	/**
	 * Accumulator that displayStr(StringExpand) appends wrapped lines to. showCurrentDesc replaces
	 * it with a new vector on each call.
	 */
	Vector<StringExpand> m_showSE;

	/**
	 * Set to 1 when the charge reply enables the voucher-to-yuanbao exchange tile. It is forced to
	 * 0 before chargeList is sized when the player's dianJuan is 0 or less, which drops the
	 * reserved slot.
	 */
	int OpenChangeDQ;
	
	/**
	 * m_token comes from the LOGIN reply and is appended to every later shop request. char_str
	 * holds the message picked for the last non-success charge status.
	 */
	String m_token, char_str = "";
	/**
	 * Set to true by the polling timer once it gives up or sees success. rollChageRep shows the
	 * final "still confirming" dialog only while this is true, then clears it.
	 */
	boolean charge_status = false;
	/**
	 * True for five seconds after a charge tile is released. While it is set, a further release
	 * only deselects the tile.
	 */
	boolean bRepeatCharge;
	/**
	 * Set when a purchase reply has activetype 2. Closing the shop then requests fresh user
	 * details once.
	 */
	boolean b_needFlush;
	/**
	 * True when the local tips file is current. In that case the charge-list reply opens the shop
	 * itself; otherwise the DOWNLOAD_XML branch opens it after unpacking.
	 */
	boolean showFlag;
	
	/**
	 * Goods shown in the description pane. The buy button check, the handler's -1 message and
	 * doBuyGoods all read it.
	 */
	GoodsInfo currentGoods;
	/**
	 * Quantity accepted by the buy button check and later sent by doBuyGoods.
	 */
	int m_current_buy;
	
	/**
	 * Tiles of the current category. Each tile's m_pos equals its index here, which is how the
	 * handler selects exactly one.
	 */
	Vector<GoodsItem> myGoodsList;
	public LinearLayout mylayout;
	public LinearLayout desclayout;
	public LinearLayout elselayout;
	/**
	 * Quantity input. The handler's -1 message shows or hides it, depending on whether the goods
	 * can be bought more than once.
	 */
	EditTextFrame buy_count;
	
	/**
	 * isReCharge equals chargeYD_id for 60 seconds after doConfirmChargeYD. While they match, a
	 * REQ_CHARGE_YD reply for the same item shows a toast instead of starting the payment again.
	 */
	static public String isReCharge = "";
	static public String chargeYD_id = "";
	/**
	 * One-shot timer that clears isReCharge when it runs.
	 */
	Timer m_smsTimer;

	Vector<GoodsInfo> TotalGoods;//所有商品
	
	/**
	 * Shared buffer. showCurrentDesc collects wrapped tip lines in it, and several request
	 * builders assign a fresh buffer to it for their URLs, so its contents never survive between
	 * these uses.
	 */
	StringBuffer sb = new StringBuffer();
	
	/**
	 * 0 shows the goods page and 1 the charge page. Touch handling, paint and setStep all branch
	 * on it.
	 */
	int nStep;
	
	Timer m_Timer;//用户连续点击充值时，5秒内不允许重复发起充值请求
	/**
	 * Polling timer created by rollChargeReq and cancelled on success or once the tick limit is
	 * reached.
	 */
	Timer m_charTimer;
	Timer m_ChargeDialogTimer;
	/**
	 * Prompt dialog created on first use by showDialog and then reused.
	 */
	PromptDialog mPrompt;
	
	/**
	 * One tile of the goods list or the charge grid, drawn entirely in onDraw. It reads the outer
	 * view's bitmaps, fontSize, nStep and charge lock. Its touch handling either shows a goods
	 * description or starts a charge, depending on the page and on the goods fields.
	 */
	class GoodsItem extends View
	{
		/**商品信息*/
		GoodsInfo goodsInfo=null;
		/**商品在主页的坐标*/
		int pos_x=0,pos_y=0;
		/**是否被选中*/
		boolean isSelect=false;
		Bitmap goodsPic;
		/** 1 为点券兑换元宝项，6 为网页充值项*/
		int type;
		/**
		 * Index of the tile in its list. It is matched against the handler's message code so that
		 * only one tile stays selected.
		 */
		int m_pos;
		
		/**
		 * Set by a move on the charge page. A release after a move is ignored unless the finger is
		 * still over the tile.
		 */
		boolean moveFlag=false;

		public GoodsItem(Context context,GoodsInfo goods,int pos) {
			super(context);
			m_pos = pos;
			// The minimum size follows the tile background plus one scaled pixel of gap. 289x89 is
			// used when init has not loaded the background yet.
			if(item_bg_1!=null)
			{
				setMinimumWidth(item_bg_1.getWidth());
				setMinimumHeight(item_bg_1.getHeight()+zym.xyToScaled(1));
			}
			else
			{
				setMinimumWidth(289);
				setMinimumHeight(89);
			}
			settype(0);
			setGoods(goods);			
		}

		public void setPosition(int x,int y)
		{
			pos_x=x;pos_y=y;
		}
		
		public void settype(int type) {
			this.type = type;
		}
		
		public int getPos() {
			return m_pos;
		}
		
		public void setSelect(boolean b)
		{
			isSelect=b;
		}
		
		private void setGoods(GoodsInfo goods)
		{
			// A null goods leaves goodsInfo null, which the exchange tile relies on. Otherwise the
			// picture is looked up in Goods_Head by PicId whatever is_use is, and stays null when
			// the id is absent.
			if(goods==null)return;
			goodsInfo=goods;
			try {
				if (goodsInfo!=null&&goodsInfo.is_use == 0) {
					goodsPic = Goods_Head.get(goods.PicId);
				} 
				else
					goodsPic = Goods_Head.get(goods.PicId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
   	    /**
   	     * Loads an asset image and, when Scale is true, passes it through zym.ToScaledBitmap.
   	     */
   	    public Bitmap createImage(String resource, boolean Scale) throws IOException{
   	        return Scale?zym.ToScaledBitmap(createImage(resource)):createImage(resource);
   	    }
   	    
   		public Bitmap createImage(InputStream in) throws IOException{
   	        return BitmapFactory.decodeStream(in);
   	    }
   		
   		public Bitmap createImage(String name) throws IOException{
   	        // Asset paths are relative, so a leading '/' is dropped. The stream is closed in
   	        // finally even when decoding throws.
   	        if(name.startsWith("/"))
   	            name = name.substring(1, name.length());
   	        InputStream is = getContext().getAssets().open(name);
   	        try {
   	            return createImage(is);
   	        } finally {
   	            is.close();
   	        }
   	    }

   		/**
   		 * Down selects the tile and, on the goods page, shows its description. Up on the charge
   		 * page starts the charge chosen by the goods fields. Move on the charge page tracks
   		 * whether the finger stays over the tile. Exchange and web-charge tiles act on down and
   		 * skip all of this.
   		 */
   		public boolean onTouchEvent(MotionEvent event) {
			boolean result = false;
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				if(type == 1) {
					new SimpleInputDialgo(ShopPay.this.mContext).showDialog(4, "123");
					return true;
				}
				if(type == 6) {
					MainActivity.mSwitchView.showCDkeyWebView(this.goodsInfo.sTag);
					return true;
				}
				zym.pt("down select:"+isSelect);
				requestFocus();
				moveFlag=false;
				// Disabled goods (is_use 0) never become selected, but their description is still
				// shown on down.
				if (goodsInfo==null || goodsInfo.is_use == 0) 
				{
					;
				}
				else
				{
					isSelect=true;
				}
				// The handler message carrying m_pos deselects every other tile in myGoodsList.
				if(nStep==0)
				{
					showCurrentDesc(goodsInfo);
					m_handler_setSelect.sendEmptyMessage(m_pos);
				}
				zym.pt("down select:"+isSelect);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				zym.pt("up select:"+isSelect);
				// A drag that left the tile ends here without a charge.
				if(moveFlag && !isSelect)
				{
					return true;
				}
				moveFlag=false;
				if(nStep==1)
				{
					if (goodsInfo==null || goodsInfo.is_use == 0) 
					{
						return true;
					}
					else
					{
						zym.pt("bRepeatCharge_1="+bRepeatCharge);
						// Inside the five-second lock, a release only clears the selection.
						if(bRepeatCharge)
						{
							isSelect=false;
							return true;
						}
						isSelect=false;
						zym.pt("bRepeatCharge_2="+bRepeatCharge);
						if (type == 6) {
							return true;
						}
						zym.pt("商品的短信名字："+goodsInfo.sms_name);
						zym.pt(""+goodsInfo.sms_type);
						// A zero price means the free yuanbao claim rather than a paid charge.
						if(goodsInfo.money==0) {
							doDrawYB();
						}
						else {//充值流程
							// An empty sms_name means an ordinary order: T.0.4 carries the product
							// number and grade id, and the REQ_CHARGE_NUM reply then starts the
							// payment.
							if (goodsInfo.sms_name.trim().equals("") || goodsInfo.sms_name == null) {
								zym.pt("发起一般充值流程..");
								DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
								sb = new StringBuffer("http://shop-server.example:8000/?");
								sb.append("req=T.0.4");//请求命令
								sb.append("&token=" + m_token);
								sb.append("&product_no=" + goodsInfo.ChargeNum);
								sb.append("&grade_id=" + goodsInfo.ID);
								startHttpFrameNative(mActivity, sb.toString(), REQ_CHARGE_NUM, 1);
							} else {//短信充值
								// sms_type picks the request. 0 records the id for the repeat
								// check and goes to REQ_CHARGE_YD, 1 goes to REQ_CHARGE_DX and 3
								// to REQ_CHARGE_MM. 2 sends nothing, though the lock below is
								// still set.
								if (goodsInfo.sms_type == 0) {//移动
									zym.pt("移动基地充值...");
									chargeYD_id = String.valueOf(goodsInfo.sms_id);
									getChargeReq("", goodsInfo.sms_id, REQ_CHARGE_YD);
								} else if (goodsInfo.sms_type == 1) {//电信
									zym.pt("");
									getChargeReq("", goodsInfo.sms_id, REQ_CHARGE_DX);
								} else if (goodsInfo.sms_type == 2) {
									zym.pt("");
								} else if (goodsInfo.sms_type == 3) {//移动MM
									zym.pt("");
									getChargeReq("", goodsInfo.sms_id, REQ_CHARGE_MM);
								}
							}
						}
						// The lock is set after every paid or free release. Replacing the timer
						// drops a pending unlock from an earlier tap, so the five seconds count
						// from the latest one. The task clears the flag on its first run and
						// cancels itself, so the one-second period never repeats.
						bRepeatCharge=true;
						zym.pt("bRepeatCharge_3="+bRepeatCharge);
						if(m_Timer==null)
						{
							m_Timer=new Timer();
						}
						else {
							m_Timer.cancel();
							m_Timer=new Timer();
						}
						TimerTask task = new TimerTask() {
							public void run() {
								bRepeatCharge=false;
								this.cancel();
								zym.pt("bRepeatCharge_5="+bRepeatCharge);
							}
						};
						zym.pt("bRepeatCharge_4="+bRepeatCharge);
						m_Timer.schedule(task, 5 * 1000, 1000);
					}
				}
				zym.pt("up select:"+isSelect);
				
			}
			else if(event.getAction()==MotionEvent.ACTION_MOVE)
			{
				// Moves only matter on the charge page. The hit test uses the tile's drawing
				// offset and the background size.
				if(nStep==1)
				{
					zym.pt("move select:"+isSelect);
					moveFlag=true;
					// Without the background there is no size to test against, so the move is left
					// unconsumed.
					if(item_bg_1 == null)return result;
					if(InsideRectangle((int)event.getX(), (int)event.getY(), pos_x, pos_y, item_bg_1.getWidth(), item_bg_1.getHeight()))
					{
						if (goodsInfo==null || goodsInfo.is_use == 0) 
						{
							;
						} 
						else
						{
							isSelect=true;
						}
						if(nStep==0)
						{
							showCurrentDesc(goodsInfo);
						}
					}
					else
					{
						// Leaving the tile clears the selection, which the release check then
						// treats as a cancelled tap.
						isSelect=false;
					}
					zym.pt("move select:"+isSelect);
				}
			}
			return true;
		}

   		/**
         * 发起短信充值请求
         * @param protocolType 请求协议
         * @param sms_id 短信充值ID
         * @param REQ_CHARGE_ID 充值监听Http回调标识
         */
        public void getChargeReq(String protocolType, int sms_id, int REQ_CHARGE_ID) {
        	zym.pt("发起短信充值:"+"phoneNO="+MainActivity.phoneNumber);
            try {
				DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
				// The URL carries the token, the sms id and the encoded phone data from
				// encryptData. It is stored in the shared sb, and any exception is only logged.
				sb = new StringBuffer("http://shop-server.example:8000/?");
				sb.append("req=" + protocolType);//请求命令
				sb.append("&token=" + m_token);
				sb.append("" + sms_id);
				sb.append("&data=" + encryptData());
				startHttpFrameNative(mActivity, sb.toString(), REQ_CHARGE_ID, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	   		
	   		/**
	   		 * Bounds are inclusive on every side: with a start of 10 and a width of 20, any x from
	   		 * 10 to 30 counts as inside.
	   		 */
	   		public boolean InsideRectangle(int nX, int nY, int nStartX, int nStartY, int nWidth, int nHeight)
	   		{
	   			if(nX >= nStartX && nX <= (nStartX+nWidth)
	   				 && nY >= nStartY && nY <= (nStartY+nHeight)){
	   				return true;
	   			}
	   			return false;
	   			
	   		}
		/**
		 * Exchange tiles draw a composite image. Other tiles draw the background (gray when
		 * disabled), up to three text rows, the picture, a corner badge and, when selected, the
		 * highlight overlay on top.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (type == 1 && exchange_YuanbaoImg != null) {
				drawImage(canvas, exchange_BgImg, pos_x, pos_y);
				
				// The inner panel is centered in the tile. The voucher icon is centered in the
				// panel's left half and the yuanbao icon sits at the same offset in the right
				// half. A panel 100 wide with icons 30 wide gives offsets of 10 and 60.
				int mx = pos_x+(getWidth()-exchange_Bg2Img.getWidth())/2;
				int my = pos_y+(getHeight()-exchange_Bg2Img.getHeight())/2;
				drawImage(canvas, exchange_Bg2Img, mx, my);
				
				int tx = mx+(exchange_Bg2Img.getWidth()/2-exchange_DianjuanImg.getWidth())/2;
				int ty = pos_y+(getHeight()-exchange_DianjuanImg.getHeight())/2;
				drawImage(canvas, exchange_DianjuanImg, tx, ty);
				
				tx += exchange_Bg2Img.getWidth()/2;
				drawImage(canvas, exchange_YuanbaoImg, tx, ty);
			}
			else if (goodsInfo!=null) {
				if (goodsInfo.is_use == 0) 
				{
					zym.drawImage(canvas, item_bg_1_gray, pos_x, pos_y);
				} 
				else
				{
					zym.drawImage(canvas, item_bg_1, pos_x, pos_y);
				}
				// Three rows share a block three text heights tall, centered on the background.
				// Row k starts at totalHeight/3*k + (height-totalHeight)/2, so a text height of 20
				// and a background 89 high give row offsets 14, 34 and 54.
				int hiddle=3;
				int totalHeight=(getStringHeight("",fontSize)*hiddle);
				int height=item_bg_1.getHeight();
				zym.drawString(canvas,goodsInfo.GoodsName,-6975617,pos_x+zym.xyToScaled(63),totalHeight/hiddle*0+(height-totalHeight)/2+zym.xyToScaled(0),fontSize);
				// Web-charge goods (type 6) show only their name.
				if (goodsInfo.type != 6)
				{
					// Free goods show the list price and the free badge.
					if (goodsInfo.money==0)//免费商品  
					{
						zym.drawString(canvas,""+(int)goodsInfo.list_prices+"",-6975617,pos_x+zym.xyToScaled(63),totalHeight/hiddle*1+(height-totalHeight)/2+pos_y+zym.xyToScaled(0),fontSize);
						drawImage(canvas, freeImg, pos_x+zym.xyToScaled(63),pos_y+zym.xyToScaled(20));
					}
					else
					{
						// Shop goods (InitGoodsList sets type 1) show the list price and, in a
						// second colour, the p_tag label with the actual price. Charge goods (type
						// 3) show the price alone.
						if(goodsInfo.type == 1)
						{
							zym.drawString(canvas,""+(int)goodsInfo.list_prices+"",-6975617,pos_x+zym.xyToScaled(63),totalHeight/hiddle*1+(height-totalHeight)/2+pos_y+zym.xyToScaled(0),fontSize);
							zym.drawString(canvas, goodsInfo.sTag+":"+(int)goodsInfo.money +"",-256, pos_x+zym.xyToScaled(63), totalHeight/hiddle*2+(height-totalHeight)/2+pos_y+zym.xyToScaled(0), fontSize);
						}
						else if(goodsInfo.type == 3)
						{
							zym.drawString(canvas,goodsInfo.money +"",-2788604,pos_x+zym.xyToScaled(63), pos_y+zym.xyToScaled(40), fontSize);
						}
					}
				}
				if (goodsPic != null) {
					// The picture is centered in a 47x45 scaled box whose corner sits 7,6 from the
					// tile origin.
					zym.drawImage(canvas, goodsPic, pos_x+zym.xyToScaled(7)+(zym.xyToScaled(47)-goodsPic.getWidth())/2, pos_y+zym.xyToScaled(6)+(zym.xyToScaled(45)-goodsPic.getHeight())/2);
				}
				// The range check keeps IconId 1 to 3, mapped to badges 0 to 2. Each badge is
				// anchored by its bottom-right corner at 55,47.
				if (goodsInfo.IconId - 1 < package_type.length && goodsInfo.IconId >= 1 && package_type[goodsInfo.IconId-1] != null) {
					zym.drawImage(canvas, package_type[goodsInfo.IconId-1], pos_x+zym.xyToScaled(55)-package_type[goodsInfo.IconId-1].getWidth(), pos_y+zym.xyToScaled(47)-package_type[goodsInfo.IconId-1].getHeight());
				}
				if(isSelect)
				{
					zym.drawImage(canvas, item_bg_2, pos_x, pos_y);
				}
			}
		}
	}
	
	/**
	 * Creates the goods and charge scroll views and layouts without attaching them; setStep
	 * attaches whichever page nStep selects once init runs. The description view, the quantity
	 * input and a focusable spare layout are created here, and the input and spare layout are
	 * added to the layout now.
	 */
	public ShopPay(Context context, MainActivity Activity, int step,int lastactivity) {
		super(context);
		addToLayout(this);
		fontSize = (int) ((MainActivity.nGameWidth/350.0f)*8);
		mActivity = Activity;
		nStep = step;
		this.lastactivity = lastactivity;
		mContext = context;
		myGoodsList = new Vector<GoodsItem>();
		myscroll = new ScrollView(getContext());
		mylayout = new LinearLayout(getContext());
		descscroll = new ScrollView(getContext());
		desclayout = new LinearLayout(getContext());
		moneylayout = new AbsoluteLayout(getContext());
		chargeScrollView = new ScrollView(getContext());
		//触摸时取消所有充值项的选中状态
		chargeScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
				if (chargeList != null) {
					synchronized (chargeList) {
						int size = chargeList.length;
						for (int i = 0; i < size; i++) {
							chargeList[i].setSelect(false);
						}
					}
				}
				// Returning false leaves the event to the scroll view, so scrolling still works
				// after the tiles are deselected.
				return false;
			}
		});
		
		show = new showView(mContext);
        buy_count = new EditTextFrame(context,fontSize,3);
        addToLayout(buy_count);
        elselayout = new LinearLayout(getContext());
        elselayout.setFocusable(true);
		elselayout.setFocusableInTouchMode(true);
		addToLayout(elselayout);
	}
	
	public void showDialog(String message,boolean isProgress,int dialogType){
		if(mPrompt == null)
			mPrompt = new PromptDialog(getContext());
		// The dialog is reused, so a new message replaces the one currently showing.
		mPrompt.setValue(message, isProgress, dialogType);
		mPrompt.showDialog();
	}
	
	public void closeDialog() {
		if(mPrompt != null)
			mPrompt.closeDialog();
	}
	
	/**
	 * Posts a JSON body with the logic frame's random value, its count and an MD5 signature to the
	 * N.0.1 request, and only logs the reply. It runs on the calling thread and blocks until the
	 * server answers.
	 */
	public void doSy()
	{
		 StringBuffer sb = new StringBuffer();
		 JSONObject obj = new JSONObject();
		try {
			int suiJiShu = MainActivity.mSwitchView.mDealLogicFrame.random_num;
			obj.put("",MainActivity.mSwitchView.mDealLogicFrame.random);
			obj.put("count",suiJiShu);

             String tmp = MainActivity.m_tempStr_3;
             StringBuffer str = new StringBuffer(tmp);
             str.append(MainActivity.mSwitchView.mDealLogicFrame.random);
             str.append(suiJiShu);
             str.append(shop_key);
             // The signature hashes m_tempStr_3, the random value, the count and shop_key, in that
             // order.
             obj.put("",MD5.getMD5Str(str.toString()));
             sb.append(obj);
             DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
        	 String s = "http://shop-server.example:8000/?req=N.0.1&token="+m_token;
             URL url = new URL(s);
             HttpURLConnection conn = (HttpURLConnection) url.openConnection();
             //设置允许输出
             conn.setDoOutput(true);
             conn.setRequestMethod("POST");

             conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
             conn.getOutputStream().write(sb.toString().getBytes());
             conn.getOutputStream().flush();
             conn.getOutputStream().close();
             int code = conn.getResponseCode();//获取返回码
             zym.pt("getResponseCode = "+code);
             if (code==200)//等于200说明成功了
             {
            	 InputStream in1 = conn.getInputStream();
            	 BufferedInputStream bis = new BufferedInputStream(in1);
            	 int i1;
            	 ByteArrayOutputStream dos = new ByteArrayOutputStream();
            	 while ((i1 = bis.read()) != -1) 
            	 {
            		 dos.write(i1);
            	 }
            	 byte[] b2 = dos.toByteArray();
            	 i1 = bis.read(b2);
            	 String retStr = new String(b2,"UTF-8");//必须utf-8
            	 retStr = retStr.trim();

            	 zym.pt(retStr+"");
             }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Returns null for null. Otherwise it draws the bitmap through a zero-saturation colour matrix
     * into an RGB_565 copy, which has no alpha channel.
     */
    public Bitmap toGrayscale(Bitmap bmpOriginal)
    {        
        int width, height;
        Bitmap bmpGrayscale;
        if(bmpOriginal == null){
        	bmpGrayscale = null;
        }else{
            height = bmpOriginal.getHeight();
            width = bmpOriginal.getWidth();    
      
            bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmpGrayscale);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            c.drawBitmap(bmpOriginal, 0, 0, paint);
        }
        return bmpGrayscale;
    }        

	/**
	 * Loads every bitmap and button, lays out the category buttons and the quantity input, then
	 * calls setStep to attach the current page. It needs group filled by the LOGIN reply. Any
	 * exception skips the rest of the loading and is only logged.
	 */
	@Override
	public void init() {
		try {
			b_needFlush=false;
			shop_title = createImage("/shop/shop_title.png",MainActivity.isScaled);
			package_type = new Bitmap[3];
			for (int i = 0; i < package_type.length; i++) {
				package_type[i] = createImage("/package/"+(i+8001)+".png",MainActivity.isScaled);
			}
			pay_title = createImage("/shop/pay_title.png",MainActivity.isScaled);
			packbg = createImage("/shop/packbg.png",MainActivity.isScaled);
			bg = createImage("/shop/shop_bg.png",MainActivity.isScaled);
			// The background is stretched to the exact game size, without keeping its aspect
			// ratio.
			bg = Bitmap.createScaledBitmap(bg, MainActivity.nGameWidth, MainActivity.nGameHeight, false);
			line = createImage("/common_dialog/dialog_div_line.png");
			freeImg = createImage("/shop/free.png",MainActivity.isScaled);
			exchange_BgImg = createImage("/shop/shop_exchange_bg.png",MainActivity.isScaled);
			exchange_Bg2Img = createImage("/shop/shop_exchange_bg_2.png",MainActivity.isScaled);
			exchange_DianjuanImg = createImage("/shop/shop_exchange_dianjian.png",MainActivity.isScaled);
			exchange_YuanbaoImg = createImage("/shop/shop_exchange_yuanbao.png",MainActivity.isScaled);
			item_bg_1 = createImage("/shop/goods_item_1.png",MainActivity.isScaled);
			item_bg_1_gray = toGrayscale(item_bg_1);
			item_bg_2 = createImage("/shop/goods_item_2.png",MainActivity.isScaled);
			title_bg = createImage("/common_dialog/dialog_title_bg.png",MainActivity.isScaled);
			input_bg = createImage("/shop/input_bg.png",MainActivity.isScaled);
			count_bg = createImage("/shop/countbg.png",MainActivity.isScaled);

			btn_close = new ButtonFrame(
				createImage("/shop/button_close_1.png",MainActivity.isScaled),
				createImage("/shop/button_close_2.png",MainActivity.isScaled),
				null);
			btn_try = new ButtonFrame(
				createImage("/shop/shop_try_1.png",MainActivity.isScaled),
				createImage("/shop/shop_try_2.png",MainActivity.isScaled),
				createImage("/shop/shop_try_3.png",MainActivity.isScaled));
			btn_Lottery = new ButtonFrame(
				createImage("/shop/shop_lottery_1.png",MainActivity.isScaled),
				createImage("/shop/shop_lottery_2.png",MainActivity.isScaled),
				null);
			btn_action = new ButtonFrame(
				createImage("/shop/btn_shop_1.png",MainActivity.isScaled),
				createImage("/shop/btn_shop_2.png",MainActivity.isScaled),
				createImage("/shop/btn_shop_3.png",MainActivity.isScaled));
			btn_action.setType(2, 
					createImage("/shop/btn_pay_1.png",MainActivity.isScaled),
					createImage("/shop/btn_pay_2.png",MainActivity.isScaled),
					createImage("/shop/btn_pay_3.png",MainActivity.isScaled));

			// group holds id/name pairs, so there are count/2 buttons. Each button sits 18 scaled
			// pixels plus the previous label's width right of the previous one; a first button at
			// 10 with a 40-pixel label puts the second at 68.
			int count=group.length;
			radio_select=new ButtonFrame[count/2];
			stype=new String[count/2];
			for(int i=0;i<count/2;i++)
			{
				radio_select[i]=new ButtonFrame(createImage("/shop/select.png",MainActivity.isScaled)
						, createImage("/shop/select.png",MainActivity.isScaled),null);
				radio_select[i].setType(2, createImage("/shop/unselect.png",MainActivity.isScaled)
						, createImage("/shop/unselect.png",MainActivity.isScaled), null);
				stype[i]=new String(group[i*2+1]);
				if(i==0)
				{
					radio_select[i].setButtonPos(zym.xyToScaled(10), MainActivity.nGameHeight-zym.xyToScaled(20));
				}
				else
				{
					radio_select[i].setButtonPos(radio_select[i-1].getPos_x()+zym.xyToScaled(18)+getStringWidth(stype[i-1],fontSize), MainActivity.nGameHeight-zym.xyToScaled(20));
				}
				radio_select[i].setGroupId(Integer.parseInt(group[i*2]));
				zym.pt("group_id="+group[i*2]+",stype[i]="+stype[i]);
				// The touch bound is widened by the label width, so tapping the text also hits the
				// button.
				radio_select[i].setBound(radio_select[i].getWidth()+getStringWidth(stype[i],fontSize), radio_select[i].getHeight());
			}
			selectid=0;
			radio_select[selectid].setSelect();
			
			btn_close.setButtonPos(MainActivity.nGameWidth-btn_close.getWidth()-2, 2);
			btn_Lottery.setButtonPos(zym.xyToScaled(220), zym.xyToScaled(207));
			btn_action.setButtonPos(MainActivity.nGameWidth-btn_action.getWidth()-2, MainActivity.nGameHeight-btn_action.getHeight()-2);

			MainActivity.mSwitchView.ShopTip.closeDialog();
			// the shop is shown: closing its login prompt here is no cancel of the login
			MainActivity.mSwitchView.mDealLogicFrame.bHasCancelLoginShop = false;
			// line is stretched first and line1 is derived from the stretched copy, so the order
			// of these two calls matters.
			line = Bitmap.createScaledBitmap(line, MainActivity.nGameWidth - zym.xyToScaled(20), zym.xyToScaled(2), false);
			line1 = Bitmap.createScaledBitmap(line, MainActivity.nGameWidth-zym.xyToScaled(335),zym.xyToScaled(2),false);

			// Drawn here so the quantity input can be placed; setStep later redraws it at the size
			// of the page being shown.
			innerBg = drawInnerBg(MainActivity.nGameWidth-zym.xyToScaled(275), zym.xyToScaled(175));
	        btn_try.setButtonPos(zym.xyToScaled(352), zym.xyToScaled(175));
	        int iuputWidth = zym.xyToScaled(40);
	        int inputHeight = zym.xyToScaled(33);
	        // The input starts at the middle of the panel, plus a label's width and 2 pixels.
	        int left = zym.xyToScaled(235)+innerBg.getWidth()/2 + getStringWidth("", fontSize)+2;
	        int top =  zym.xyToScaled(175);

	        modifyView(buy_count, left ,top,  iuputWidth, inputHeight);
	        buy_count.clearFocus();
	        buy_count.setSelected(false);
	        
			// setStep comes last because it needs the bitmaps, buttons and innerBg prepared above.
			setStep(nStep);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even when init failed, so the first charge tap is accepted.
		bRepeatCharge = false;
	}

	/**刷新不同类型的商品列表并显示第一个选择中的商品信息*/
	public void InitGoodsList(int type)
	{
		// The views are torn down and rebuilt on each call. show is re-added to desclayout after
		// removeAllViews, because a view can have only one parent.
		if (mylayout!=null) {
			mylayout.removeAllViews();
		}
		if (myscroll!=null) {
			myscroll.removeAllViews();
			myscroll.addView(mylayout);
			myscroll.smoothScrollTo(0, 0);
			modifyViewPos(myscroll, zym.xyToScaled(27), zym.xyToScaled(34));
		}
		if (desclayout!=null) {
			desclayout.removeAllViews();
		}
		if (descscroll!=null) {
			descscroll.removeAllViews();
			descscroll.addView(desclayout);
			desclayout.addView(show);
			modifyViewPos(descscroll, zym.xyToScaled(243), zym.xyToScaled(43));
		}
		// The tile list is replaced; the old tiles go with the cleared layout.
		if(myGoodsList!=null)
		{
			myGoodsList.clear();
			myGoodsList=null;
			myGoodsList=new Vector<GoodsItem>();
		}
		
		//刷新数据
		if(TotalGoods!=null)
		{
			sdesc = null;
			sdesc_tip = null;
			buy_count.setVisibility(View.GONE);
			int size=TotalGoods.size();
			for (int i = 0; i < size; i++) {
				GoodsInfo goodinfo=TotalGoods.elementAt(i);
				// Every goods is marked as shop goods (type 1), which decides the text rows
				// GoodsItem draws.
				goodinfo.type=1;
				goodinfo.type2=4;
				// Where the description comes from: notetype 1 goods with tip ids fill GoodsDesc
				// from m_Skill, one entry per id. Other goods with tips take m_GoodsTip's entry
				// for their ID. Other goods without tips take that entry only when it exists.
				if (goodinfo.notetype_tip!=null) {
					int len = goodinfo.notetype_tip.length; 
					
					if (goodinfo.notetype==1) {
						goodinfo.initGoodsDesc(len);
				    	for(int j = len-1;j>=0;j--){
				    		 goodinfo.GoodsDesc[j].string = MainActivity.mSwitchView.mActivity.m_Skill.get(Integer.parseInt(goodinfo.notetype_tip[j]));
				    	}
					}
					else
					{
						goodinfo.GoodsDesc=mActivity.m_GoodsTip.get(goodinfo.ID);
					}
				}
				else if (goodinfo.notetype!=1) 
				{
					if (mActivity.m_GoodsTip == null ) {
						zym.pt("id is null");
					}
					if (mActivity.m_GoodsTip!=null && mActivity.m_GoodsTip.get(goodinfo.ID)!=null) {
						goodinfo.GoodsDesc=mActivity.m_GoodsTip.get(goodinfo.ID);
					}
				}
				// Type 0 shows every category; any other type keeps only the goods whose groupid
				// matches.
				if (goodinfo.groupid==type||type==0)
				{
					GoodsItem gooditem = new GoodsItem(getContext(), goodinfo,myGoodsList.size());
					myGoodsList.add(gooditem);
					addGoodsListToLinLayout(myGoodsList.elementAt(myGoodsList.size()-1));
				}
			}
			// The first tile is selected and described. An empty list hides the buy button and the
			// quantity input.
			if (myGoodsList!=null && myGoodsList.size()>0 && myGoodsList.get(0)!=null) {
				(myGoodsList.get(0)).isSelect = true;
				(myGoodsList.get(0)).requestFocus();
				showCurrentDesc(myGoodsList.get(0).goodsInfo);
			}
			else
			{
				btn_try.setVisible(false);
				buy_count.setVisibility(View.GONE);
			}
			if (myscroll!=null) {
				myscroll.scrollTo(0, 0);
			}
		}
	}
	
	/**
	 * Description pane. It draws tip lines in red first, then description lines in their own
	 * colours. Rows start at 14 and are fontSize plus 3 scaled pixels apart, so fontSize 16 puts
	 * them at 14, 33 and 52.
	 */
	class showView extends View {

		public showView(Context context) {
			super(context);
			setMinimumWidth(MainActivity.nGameWidth-zym.xyToScaled(286));
			setMinimumHeight(zym.xyToScaled(147));
		}
		
		@Override
		protected synchronized void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (currentGoods == null)
				return;
			
			int row_count = 0;
			
			if (sdesc_tip != null)
			{
				for (int i = 0; i < sdesc_tip.length; i++) {
					drawString(canvas, sdesc_tip[i], 0xFFFF0000, 0, zym.xyToScaled(14)+(fontSize+zym.xyToScaled(3))*(row_count++), fontSize);
				}
			}
		
			if (sdesc != null)
			{
				for (int i = 0; i < sdesc.length; i++) {
					if (sdesc[i] != null && sdesc[i].string != null) 
					{
						drawString(canvas, sdesc[i].string, sdesc[i].color, 0, zym.xyToScaled(14)+(fontSize+zym.xyToScaled(3))*(row_count++), fontSize);
					}
				}
			}
		}
	}
	
	showView show;

	/**
	 * 购买完成后刷新当前商品的描述和购买按钮状态
	 */
	private void setBuyOverState(){
		zym.pt("setBuyOverState");
		showCurrentDesc(currentGoods);
		m_handler_setSelect.sendEmptyMessage(-1);
	}
	
	/**
	 * Bound to the looper of the thread that created this view. Message -2 sets the description
	 * pane height to arg1, -1 refreshes the buy controls for currentGoods, and any other code is a
	 * tile position to select alone.
	 */
	Handler m_handler_setSelect = new Handler()
	{
	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        if(msg.what==-2)
	        {
	        	ViewGroup.LayoutParams p = show.getLayoutParams();
	        	p.height = msg.arg1;
	        	show.setLayoutParams(p);
	        
	        }
	        else if (msg.what==-1)
	        {
	        	btn_try.setVisible(true);
	        	
	    		btn_try.setButtonPos(zym.xyToScaled(235)+innerBg.getWidth()/2 - btn_try.getWidth()-zym.xyToScaled(34), zym.xyToScaled(175));
	    		btn_try.setState(0);
	    		buy_count.setVisibility(View.VISIBLE);
	    		buy_count.setText("1");
	    		// shopmaybuy 0 puts the button in state 2, which the down, up and move handlers
	    		// skip, and centers it with the quantity hidden. A limit of 1 also hides the
	    		// quantity and centers the button.
	    		if(currentGoods.shopmaybuy==0)
	    		{
	    			btn_try.setState(2);
	    			btn_try.setButtonPos(zym.xyToScaled(235)+innerBg.getWidth()/2 - btn_try.getWidth()/2, zym.xyToScaled(175));
	    			buy_count.setVisibility(View.GONE);
	    			zym.pt("currentGoods.shopmaybuy==0,不可购买");
	    		}
	    		else if (currentGoods.maxbuycount==1) {
	    			buy_count.setVisibility(View.GONE);
	    			btn_try.setButtonPos(zym.xyToScaled(235)+innerBg.getWidth()/2 - btn_try.getWidth()/2, zym.xyToScaled(175));
				}
	    		// The buy button check treats a maxbuycount of 0 as no limit.
	    		buy_count.setMaxCount(currentGoods.maxbuycount);
	        }
	        else 
	        {
	        	synchronized(myGoodsList)
	        	{
		        	for (int i = 0,size = myGoodsList.size(); i < size; i++) {
		        		GoodsItem gi=(myGoodsList.elementAt(i));
		        		if(gi.getPos()==msg.what)
		        		{
		        			gi.setSelect(true);
		        		}
		        		else
		        		{
		        			gi.setSelect(false);
		        		}
					}
	        	}
	        }
	    }
	};
	
	/**
	 * 显示商品项描述说明信息，以';'作为换行的结束标志符，用来标记换行符<br>
	 */
	public void showCurrentDesc(GoodsInfo goodsInfo)
	{
		if(goodsInfo==null)return;
		currentGoods = goodsInfo;
		// Tiles whose goods ID matches are marked selected. Clearing the others is left to the
		// handler's position message.
		if (myGoodsList != null) {
    		for (int i = 0; i < myGoodsList.size(); i++) {
    			if (myGoodsList.get(i)!=null && myGoodsList.get(i).goodsInfo!=null && myGoodsList.get(i).goodsInfo.ID == currentGoods.ID)
    				myGoodsList.get(i).isSelect = true;
			}
		}
		
		// sb is shared, so old contents are dropped before wrapping.
		if (sb.length() != 0) {
			sb.delete(0, sb.length());
		}
		// Description parts are wrapped in reverse array order to the pane width, then copied into
		// sdesc together with their colours.
		if (currentGoods.GoodsDesc !=null && currentGoods.GoodsDesc !=null && currentGoods.GoodsDesc[0] != null&& currentGoods.GoodsDesc[0].string != null) 
		{
			StringExpand[] descParts = currentGoods.GoodsDesc;
			m_showSE = new Vector<StringExpand>();
			for (int i = descParts.length - 1; i >= 0; i--) {
				displayStr(descParts[i],MainActivity.nGameWidth-zym.xyToScaled(307));
			}
			if (m_showSE != null)
			{
				int size = m_showSE.size();
				sdesc = new StringExpand[size];
				for (int i = 0; i < size; i++) 
				{
					sdesc[i] = new StringExpand();
					sdesc[i].string = m_showSE.elementAt(i).string;
					sdesc[i].color = m_showSE.elementAt(i).color;
				}
			}
		}
		else
		{
			sdesc = null;
		}
		
		if (currentGoods.tips != null && currentGoods.tips.length() > 0) {
			if (sb.length() != 0) {
				sb.delete(0, sb.length());
			}
			// Tips are split on ';', each piece is wrapped, and the wrapped pieces are rejoined
			// with ';' so that a single split yields the final lines.
			String[] tipParts = currentGoods.tips.split(";");
			for (int i = 0; i < tipParts.length; i++) {
				displayStr(tipParts[i],MainActivity.nGameWidth-zym.xyToScaled(307));
			}
			sdesc_tip = sb.toString().split(";");
		}
		else
		{
			sdesc_tip = null;
		}
	
		// The height follows showView's row layout. With fontSize 16 and a 3-pixel gap, 3
		// description lines and 2 tip lines give 14+57+38=109, which fits in 148, so no resize
		// message is sent.
		int height=0;
		if(sdesc!=null)
		{
			height=zym.xyToScaled(14)+sdesc.length*(fontSize+zym.xyToScaled(3));
		}
		if(sdesc_tip!=null && sdesc_tip.length>0)
		{
			height+=sdesc_tip.length*(fontSize+zym.xyToScaled(3));
		}

		if(height>zym.xyToScaled(148))
		{
			Message m=new Message();
			m.arg1=height;
			m.what=-2;
			m_handler_setSelect.sendMessage(m);
		}
		
		// The buy controls are refreshed after every description change.
		m_handler_setSelect.sendEmptyMessage(-1);
		
		if (descscroll != null) {
			descscroll.smoothScrollTo(0, 0);
		}
	}
	
	/**
	 * Places the charge tiles in two columns, one row every 59 scaled pixels at y = 14 + 59*(i/2).
	 * Each tile, 193 wide, is centered in its half of innerBg, so a panel 500 wide gives x
	 * positions 62 and 312. setStep sizes innerBg for the charge page before calling this.
	 */
	public void InitMoneyList()
	{
		buy_count.setVisibility(View.GONE);
		if(moneylayout!=null)
			moneylayout.removeAllViews();
		if(chargeList!=null)
		{
			int size=chargeList.length;
			zym.pt("InitMoneyList_size = "+size);
			for(int i=0;i<size;i++)
			{
				zym.pt("InitMoneyList_i = "+i);
				moneylayout.addView(chargeList[i]);
				int x=0;
				int y=zym.xyToScaled(14)+zym.xyToScaled(59)*(i/2);
				if(i%2==0)
				{
					x=zym.xyToScaled(34)+(innerBg.getWidth()/2-zym.xyToScaled(193))/2;
				}
				else
				{
					x=zym.xyToScaled(34)+innerBg.getWidth()/2+(innerBg.getWidth()/2-zym.xyToScaled(193))/2;
				}
				zym.pt(""+x+""+y);
				modifyView(chargeList[i],x,  y,  zym.xyToScaled(193), zym.xyToScaled(59));
			}
		}
		
	}
	
	/**
	 * Wraps one coloured line recursively. countStrPos gives the split index, where 0 means the
	 * line fits. Otherwise the head goes into m_showSE and the tail is wrapped again in the same
	 * colour.
	 */
	void displayStr(StringExpand s, int w) {
		paint.setTextSize(fontSize);
		short m = countStrPos(s.string, w);
		if (m == 0) {
			m_showSE.add(s);
		} else {
			StringExpand s1 = new StringExpand();
			s1.string = leftStr(s.string, m);
			s1.color = s.color;
			m_showSE.add(s1);

			StringExpand s2 = new StringExpand();
			s2.string = rightStr(s.string, m);
			s2.color = s.color;
			displayStr(s2, w);
		}
	}

	/**
	 * Same wrapping for plain tip text, appending each wrapped line to sb followed by a ';'
	 * terminator.
	 */
	void displayStr(String s, int w) {
		paint.setTextSize(fontSize);
		short m = countStrPos(s, w);
		if (m == 0) {
			sb.append(s+";");
		} else {
			sb.append(leftStr(s, m)+";");
			displayStr(rightStr(s, m), w);
		}
	}

	/**
	 * Returns the first index i whose prefix str[0,i) measures at least w with paint, or 0 when
	 * none does. With 12-pixel characters and a w of 100 it returns 9, so the head holds 9
	 * characters, 108 pixels wide.
	 */
	short countStrPos(String str, int w) {
		short res = 0;
		short i = 0;
		for (i = 0; i < str.length(); i++) {
			if (paint.measureText(str.substring(0, i)) >= w) {
				res = i;
				break;
			}
		}
		return res;
	}

	String leftStr(String str, int m) {
		return str.substring(0, m);
	}

	String rightStr(String str, int m) {
		return str.substring(m);
	}
	
	/**把商品项添加到商品列表布局*/
	private void addGoodsListToLinLayout(View view)
	{
		try {
			mylayout.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
			zym.pt("");
			// If adding throws, the view is removed and added once more.
			mylayout.removeView(view);
			mylayout.addView(view);
		}
		mylayout.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.getMode(0));
	}
	
	/**
	 * Cancels the five-second charge-lock timer and recycles the bitmaps. Goods_Head must already
	 * exist from a goods-list reply, since its values are recycled without a null check.
	 */
	@Override
	public void clean() {
		if (m_Timer != null) {
			m_Timer.cancel();
		}
		
		Collection<Bitmap> values = Goods_Head.values();
		Iterator<Bitmap> iterator = values.iterator();
		while (iterator.hasNext()) {
			Bitmap val = iterator.next();
			val.recycle();
		}
		Goods_Head.clear();
		
		if(shop_title!=null)
		{
			shop_title.recycle();
			
		}
		if(pay_title!=null)
		{
			pay_title.recycle();
			
		}
		if(bg!=null)
		{
			bg.recycle();
		}
		if(line!=null)
		{
			line.recycle();
		}
		if(item_bg_1!=null)
		{
			item_bg_1.recycle();
		}
		if(item_bg_1_gray!=null)
		{
			item_bg_1_gray.recycle();
		}
		if(item_bg_2!=null)
		{
			item_bg_2.recycle();
		}
		if(title_bg!=null)
		{
			title_bg.recycle();
		}
		if(input_bg!=null)
		{
			input_bg.recycle();
		}
		if(btn_close!=null)
		{
			btn_close.clean();
		}
		if(btn_Lottery!=null)
		{
			btn_Lottery.clean();
		}
		if(btn_try!=null)
		{
			btn_try.clean();
		}
		if(radio_select!=null)
		{
			for(int i=0;i<radio_select.length;i++)
			{
				radio_select[i].clean();
			}
		}
		if(freeImg!=null)
		{
			freeImg.recycle();
			freeImg=null;
		}
		if(btn_action!=null)
		{
			btn_action.clean();
		}
		if(innerBg!=null)
		{
			innerBg.recycle();
		}
		if(exchange_BgImg != null)
		{
			exchange_BgImg.recycle();
			exchange_BgImg = null;
		}
		if(exchange_Bg2Img != null)
		{
			exchange_Bg2Img.recycle();
			exchange_Bg2Img = null;
		}
		if(exchange_DianjuanImg != null)
		{
			exchange_DianjuanImg.recycle();
			exchange_DianjuanImg = null;
		}
		if(exchange_YuanbaoImg != null)
		{
			exchange_YuanbaoImg.recycle();
			exchange_YuanbaoImg = null;
		}
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		// Press feedback is forwarded to each button. The buy button is skipped while in state 2.
		btn_close.doActionDown(x, y);
		btn_Lottery.doActionDown(x, y);
		if(btn_try.getState()!=2)
		{
			btn_try.doActionDown(x, y);
		}
		btn_action.doActionDown(x, y);

		if (radio_select != null) {
			int size = radio_select.length;
			for (int i = 0; i < size; i++) {
				radio_select[i].doActionDown(x, y);
			}
		}
	}
	
	/**
	 * Shared paint used for text measurement by displayStr and countStrPos, which set its text
	 * size before measuring.
	 */
	Paint paint = new Paint();
	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		if (btn_close.isInside(x, y)) {
			// Coming from View_PAY, the lobby is shown unless view 1 is current. Coming from
			// View_SHOP, the logic frame's timer is stopped and login screen 2 is shown instead.
			if(MainActivity.mSwitchView.currentView!=1
					&&lastactivity==View_PAY)
			{
				MainActivity.mSwitchView.showLobbyScreen();
			}

			if(lastactivity==View_SHOP)
			{
				if (MainActivity.mSwitchView.mDealLogicFrame.time != null) {
					MainActivity.mSwitchView.mDealLogicFrame.time.cancel();
				}
				MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
				MainActivity.mSwitchView.showLoginScreen(2);
			} else {
				MainActivity.enterNum = 0;
				Lobby.isShow = false;
				// Sends the pending user-detail refresh from an activetype 2 purchase, once.
				if (b_needFlush) {
					MainActivity.mSwitchView.mDealLogicFrame.send_UserDetail_Req(MainActivity.MySelfData.nickname, 0);
					b_needFlush = false;
				}
				DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
				StringBuffer sb = new StringBuffer("http://shop-server.example:8000/?");
				sb.append("req=U.0.3");
				sb.append("&token=" + m_token);
				// The logout reply comes back as LOGOUT, which dealHttpGet's switch only passes on
				// to super.
				startHttpFrameNative(mActivity, sb.toString(), LOGOUT, 1);
				MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2, MainActivity.m_CurrentInModeInfo.getSection(),
						MainActivity.m_CurrentInModeInfo.getModel(), Lobby.show_type);
			}
		} else if (btn_try.getState() != 2 && btn_try.isInside(x, y)){
			btn_try.setState(0);
			String count_str = buy_count.getText().toString();
			if(count_str.length() == 0) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("至少购买1个道具",0);
				return;
			}
			// An empty count and a count of 0 both show the at-least-one tip, and a limit of 0
			// means no limit. Price 30, count 3 and a balance of 80 give 90 > 80, so the
			// insufficient-funds tip shows. Otherwise a confirmation dialog opens, and doBuyGoods
			// later sends m_current_buy.
			int current_buy_count = Integer.parseInt(count_str);
			m_current_buy = current_buy_count;
			zym.pt("current_buy_count="+current_buy_count);
			zym.pt("currentGoods.maxbuycount="+currentGoods.maxbuycount);
			if(current_buy_count == 0) {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("至少购买1个道具",0);
			}
			else if(currentGoods.maxbuycount==0 || current_buy_count <= currentGoods.maxbuycount) {
				if(current_buy_count*(currentGoods.money) > MainActivity.MySelfData.yuanBao) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("金额不足,请充值！",0);
				}
				else {
					Context context = getContext();
					VerifyPrompt vp=new VerifyPrompt(context,10,null);
					vp.showDialog("" + currentGoods.GoodsName + "" + current_buy_count + "" + (current_buy_count*currentGoods.money) + "");
				}
			}
			else {
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("超过购买上限，您最多还只能购买"+currentGoods.maxbuycount+"",0);
			}
		}
		else
		{
			// The lottery button works only on the goods page, and not for tourist logins.
			if (btn_Lottery.isInside(x, y) && nStep==0) {
				mActivity.talkingGameEvent("", "Lottery", "");
				mActivity.umengEvent("13", "Lottery", "");
				btn_Lottery.setState(0);
				if (lottrryURL == null) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("抽奖相关活动筹备中，敬请期待！",0);
				} else if (Login.bIsTouristLogin) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("抽奖相关活动暂不对游客开放！",0);
				} else {
					MainActivity.mSwitchView.showMoregameScreen(2);
				}
			}
			if (btn_action.isInside(x, y)) {
				mActivity.talkingGameEvent("", "Pay", "");
				mActivity.umengEvent("14", "Pay", "");
				if (Login.bIsTouristLogin) {
					btn_action.setState(0);
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("由于您是游客身份登录，「充值」功能未开放",0);
					return;
				}
				// The button's selection state, read back after setSelect, picks the page:
				// selected shows the charge page, otherwise the goods page.
				btn_action.setSelect();
				btn_action.setState(0);
				if (btn_action.getSelect()) {
					setStep(1);
				}
				else
				{
					setStep(0);
				}
			}
			// First the index of the selected category is found. A tap inside a button's
			// rectangle, widened by 10 scaled pixels sideways and 16 vertically, switches the
			// selection and reloads the list. A 16x16 button at 10,250 reacts from x 0 to 36 and y
			// 234 to 282.
			if (radio_select != null) {
				int size = radio_select.length;
				for (int i = 0; i < size; i++) {
					if (radio_select[i].getSelect()) {
						selectid=i;
					}
				}
				for (int i = 0; i < size; i++) {
					if (InsideRectangle(x,y,radio_select[i].getPos_x()-zym.xyToScaled(10),radio_select[i].getPos_y()-zym.xyToScaled(16),radio_select[i].getWidth()+zym.xyToScaled(20), radio_select[i].getHeight()+zym.xyToScaled(32))) {
						if (i==selectid) {
							break;
						}
						else
						{
							radio_select[i].setSelect(true);
							radio_select[selectid].setSelect(false);
							InitGoodsList(radio_select[i].getGroupId());
							selectid=i;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same inclusive test as the tile's, used here for the category buttons.
	 */
	private boolean InsideRectangle(int nX, int nY, int nStartX, int nStartY, int nWidth, int nHeight)
	{
		if(nX >= nStartX && nX <= (nStartX+nWidth) && nY >= nStartY && nY <= (nStartY+nHeight)) {
			return true;
		}
		return false;

	}
	
	@Override
	protected void doActionMove(int x, int y) {
		// Move feedback is forwarded as in doActionDown, again skipping a buy button in state 2.
		super.doActionMove(x, y);
		btn_close.doActionMove(x, y);
		btn_Lottery.doActionMove(x, y);
		if (btn_try.getState() != 2) {
			btn_try.doActionMove(x, y);
		}
		btn_action.doActionMove(x, y);

		if (radio_select != null) {
			int size = radio_select.length;
			for (int i = 0; i < size; i++) {
				radio_select[i].doActionMove(x, y);
			}
		}
	}

	/**
	 * Draws the shared frame: background, separators, title bar, close and lottery buttons, and
	 * the yuanbao balance. Then it draws the goods-page or charge-page parts chosen by nStep, and
	 * the action button last so it sits on top.
	 */
	@Override
	public void paint(Canvas canvas) {
		drawImage(canvas,bg, 0, 0);
		drawImage(canvas,line, zym.xyToScaled(10), zym.xyToScaled(13));
		drawImage(canvas,line, zym.xyToScaled(10), MainActivity.nGameHeight-zym.xyToScaled(34));
		if (title_bg != null) {
			drawImage(canvas, title_bg, (MainActivity.nGameWidth-title_bg.getWidth())/2, 0);
		}
		paintButtonFrame(btn_close, canvas);
		paintButtonFrame(btn_Lottery, canvas);
		drawString(canvas,"",-7629970,zym.xyToScaled(40),zym.xyToScaled(27),fontSize);
		// A negative balance shows the retry text instead of a number.
		if (MainActivity.MySelfData.yuanBao < 0) {
			drawString(canvas,"请求超时，重试中",-134503,zym.xyToScaled(70),zym.xyToScaled(27),fontSize);
		} else {
			drawImage(canvas,input_bg, zym.xyToScaled(67), zym.xyToScaled(17));
			// The balance is right-aligned 2 pixels inside input_bg, at x = 67 + input width -
			// text width - 2.
			drawString(canvas,""+MainActivity.MySelfData.yuanBao,-134503,zym.xyToScaled(67)+input_bg.getWidth()- zym.getStringWidth(""+MainActivity.MySelfData.yuanBao,fontSize)-2,zym.xyToScaled(27),fontSize);
		}


		// The goods page also needs radio_select, so the charge-page branch draws while it is
		// still null.
		if (nStep==0 && radio_select!=null) {
			if (shop_title != null) {
				drawImage(canvas,shop_title, (MainActivity.nGameWidth-shop_title.getWidth())/2, zym.xyToScaled(3));
			}
			if (btn_close != null) {
				drawImage(canvas,this.innerBg, zym.xyToScaled(235), btn_close.getHeight()+zym.xyToScaled(6));
			}
			for(byte i=0;i<radio_select.length;i++)
			{
				if(radio_select[i]!=null)
				{
					radio_select[i].onPaint(canvas);
					drawString(canvas,stype[i],-7629970,radio_select[i].getPos_x()+zym.xyToScaled(15),radio_select[i].getPos_y()+zym.xyToScaled(7),fontSize);
				}
			}
			paintButtonFrame(btn_try, canvas);
			// The count background is drawn only while the quantity input is visible, at the
			// input's left edge.
			if (buy_count != null && buy_count.getVisibility() == View.VISIBLE && btn_try!=null) {
				
				if(innerBg != null) {
					drawString(canvas,"",-7629970,zym.xyToScaled(235)+innerBg.getWidth()/2,zym.xyToScaled(193),fontSize);
				}
				if(buy_count != null) {
					drawImage(canvas, count_bg, buy_count.getLeft(), zym.xyToScaled(176));
				}
			}

			if(innerBg != null && line1 != null) {
				drawImage(canvas,line1, zym.xyToScaled(235)+(innerBg.getWidth()-line1.getWidth())/2, zym.xyToScaled(170));
			}
		}
		else
		{
			if (pay_title != null) {
				
				drawImage(canvas,pay_title, (MainActivity.nGameWidth-pay_title.getWidth())/2, zym.xyToScaled(3));
			}
			if (btn_close != null) {
				drawImage(canvas,innerBg, zym.xyToScaled(34), btn_close.getHeight()+zym.xyToScaled(6));
			}
		}
		paintButtonFrame(btn_action, canvas);
	}
		
	/**
	 * Changes nStep without rebuilding any views. Paint and touch follow the new value; the
	 * layouts change only through setStep.
	 */
	public void setStepValue(int value)
	{
		this.nStep = value;
	}
	
	/**
	 * Swaps the page. Step 0 attaches the goods list and description scrolls, redraws innerBg and
	 * reloads the selected category. Any other step detaches them, attaches the charge scroll,
	 * redraws a larger innerBg and lays out the charge tiles. The action button's selection
	 * mirrors the page.
	 */
	public void setStep(int step){
		nStep = step;
		if (nStep == 0) {
			if (btn_action!=null) {
				btn_action.setType(2);
				btn_action.setSelect(false);
			}
			removeFromLayout(chargeScrollView);
			// The charge scroll is emptied so moneylayout can be added again later, since a view
			// can have only one parent.
			chargeScrollView.removeAllViews();
			myscroll.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(193)+zym.xyToScaled(6),zym.xyToScaled(243)));
			mylayout.setLayoutParams(new ViewGroup.LayoutParams(zym.xyToScaled(193),zym.xyToScaled(243)));
			mylayout.setOrientation(LinearLayout.VERTICAL);
			myscroll.setVerticalScrollBarEnabled(true);
			addToLayout(myscroll);
			descscroll.setLayoutParams(new ViewGroup.LayoutParams(MainActivity.nGameWidth-zym.xyToScaled(290)+zym.xyToScaled(6),zym.xyToScaled(127)));
			desclayout.setLayoutParams(new ViewGroup.LayoutParams(MainActivity.nGameWidth-zym.xyToScaled(290),zym.xyToScaled(127)));
			desclayout.setOrientation(LinearLayout.VERTICAL);
			descscroll.setVerticalScrollBarEnabled(true);
			addToLayout(descscroll);
			modifyViewPos(descscroll, zym.xyToScaled(243), zym.xyToScaled(43));
			
			innerBg = drawInnerBg(MainActivity.nGameWidth-zym.xyToScaled(273), zym.xyToScaled(175));

			if (radio_select!=null && radio_select[selectid]!=null) {
				radio_select[selectid].setSelect(true);
				InitGoodsList(radio_select[selectid].getGroupId());
			}
		}
		else
		{
			chargeScrollView.removeAllViews();
			myscroll.removeAllViews();
			removeFromLayout(myscroll);
			mylayout.removeAllViews();
			descscroll.removeAllViews();
			removeFromLayout(descscroll);
			addToLayout(chargeScrollView);
			modifyView(chargeScrollView,zym.xyToScaled(0) , zym.xyToScaled(40), MainActivity.nGameWidth - zym.xyToScaled(47), zym.xyToScaled(223));
			chargeScrollView.addView(moneylayout);

			// innerBg is redrawn before InitMoneyList, whose tile x positions depend on its width.
			innerBg = drawInnerBg(MainActivity.nGameWidth - zym.xyToScaled(67), zym.xyToScaled(243));
			InitMoneyList();
			if(btn_action!=null)
			{
				btn_action.setType(2);
				btn_action.setSelect(true);
			}
		}
	}
	
	/**
	 * Requests user info (U.0.2). The GET_INFO reply stores the balance and asks again each time
	 * it comes back as -1.
	 */
	private void doGetYB() {
		DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
		StringBuffer sb = new StringBuffer("http://shop-server.example:8000/?");
		sb.append("req=U.0.2");
		sb.append("&token=" + m_token);
		startHttpFrameNative(mActivity, sb.toString(), GET_INFO, 1);
	}

	/**
	 * Shows a progress prompt and requests the free yuanbao claim (A.0.1). The Draw_YB reply
	 * replaces the prompt with the result.
	 */
	public void doDrawYB() {
		MainActivity.mSwitchView.ShopTip.setValue("", true,2);
		MainActivity.mSwitchView.ShopTip.showDialog();
		DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
		sb = new StringBuffer("http://shop-server.example:8000/?");
		sb.append("req=A.0.1");
		sb.append("&token=" + m_token);
		startHttpFrameNative(mActivity, sb.toString(), Draw_YB, 1);
	}
	
	/**
	 * Appends a clock-seeded random number to every request except the tips download, whose URL is
	 * used as the server sent it. This gives repeated identical requests distinct URLs.
	 */
	private void startHttpFrameNative(MainActivity activity, String url,
			int http_type, int convert) {
		if(http_type != DOWNLOAD_XML) {
			Random random = new Random(System.currentTimeMillis());
			String str = Math.abs(random.nextInt()) + "";
			url += "&random=" + str;
		}
		startHttpFrame(activity, url, http_type, convert);
	}
	
	/**
	 * Handles each reply by request type: DOWNLOAD_XML carries bytes, and every other type carries
	 * a JSON string. Success paths chain the next request or update the balance, and failures
	 * mostly show the server's msg in ShopTip. Cases that return early skip the final
	 * super.dealHttpGet call.
	 */
	@Override
	protected void dealHttpGet(Object retStr,int nType) {
		if(nType==DOWNLOAD_XML) {
			byte[] buf = null;
			try {
				// A reply that is not a byte array counts as a failed download. Opening the
				// existing tips file throws when it is absent; otherwise the old tips are loaded
				// and the shop is shown.
				buf = (byte[])retStr;
			} catch (Exception e) {
				e.printStackTrace();
				try{
					FileInputStream fis = this.mActivity.openFileInput("client_goods_tips.xml");
					if(fis !=null)
						fis.close();
					
					if (mActivity.m_GoodsTip == null) {
						mActivity.m_GoodsTip = new HashMap<>();
						new XmlReader(mActivity, "client_goods_tips.xml",4);
					}
					
					MainActivity.mSwitchView.showShopView();
				}catch (Exception e1) {
					e1.printStackTrace();
				}
				return;
			}
			zym.pt("");
			try {
				String fileRead = this.mActivity.getFilesDir().toString()+"/Des.zip";
				File filename = new File(fileRead);
				if(!filename.exists())
				{
					filename.createNewFile();
				}		
				// The archive is written to Des.zip, every entry is checked to resolve inside the
				// files directory, and then it is unpacked. The version is stored only after all
				// this succeeds, so a bad archive triggers another download next time.
				FileOutputStream fos = new FileOutputStream(filename);
				fos.write(buf);
				fos.close();

				String zipPath = this.mActivity.getFilesDir().toString()+"/Des.zip";
				checkZipEntries(new File(zipPath), this.mActivity.getFilesDir());
				MainActivity.upZipFile(new File(zipPath), this.mActivity.getFilesDir().toString() + "/");
				zym.pt("在data下载解压完毕");
				ConfigAbout.WriteConfig("goods_tio_configName",xml_version + "");
					if (mActivity.m_GoodsTip == null) {
						mActivity.m_GoodsTip = new HashMap<>();
						new XmlReader(mActivity, "client_goods_tips.xml",4);
					}
					MainActivity.mSwitchView.showShopView();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			String retsString = (String)retStr;
			// A reply that is not JSON is dropped without calling super.
			JSONObject json = null;
			try {
				json = new JSONObject(retsString);
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
			zym.pt("http_return_login="+retsString);
			switch (nType) {
			case LOGIN:
				try {
					int code = json.getInt("code");
					if(code!=1)
					{
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
						return;
					}
					// Status 1 takes the token, balance, categories and lottery URL, then requests
					// the goods list. Any other status shows the reason, but only while the shop
					// or login step 2 is on screen.
					int state=json.getInt("status");
					if (state==1) 
					{
						m_token = json.getString("token");
						zym.pt("tokne = " + m_token);
						JSONObject jobj = json.getJSONObject("user");
						MainActivity.MySelfData.yuanBao = jobj.getInt("yb_count");
						if ( MainActivity.MySelfData.yuanBao == -1) {
							doGetYB();
						}
						zym.pt("" + MainActivity.MySelfData.yuanBao);
						JSONArray jsonArray = json.getJSONArray("goodstype");
						int size=jsonArray.length();
						zym.pt("size=" + size);
						// Categories are stored as id/name pairs, two slots each, so 3 categories
						// fill 6 slots.
						group = new String[size*2];
						for (int i = 0; i < size; i++) {
							JSONObject jb = (JSONObject) jsonArray.get(i);
							int id=jb.getInt("");
							String name=jb.getString("name");
							group[i * 2] = new String(""+id);
							group[i * 2 + 1] = new String(name);
						}
						lottrryURL = null;
						try {
							// A missing activity block is not an error: the flag becomes 0 and
							// lottrryURL stays null.
							jobj = json.getJSONObject("");
							haveActivity = jobj.getInt("");
							zym.pt("" + haveActivity);
							if (haveActivity == 1) {
								lottrryURL = jobj.getString("url");
								zym.pt("" + lottrryURL);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							haveActivity = 0;
						}
						DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
						StringBuffer sb = new StringBuffer("http://shop-server.example:8000/?");
						sb.append("req=T.0.1");
						sb.append("&token=" + m_token);
						startHttpFrameNative(mActivity, sb.toString(), GET_GOODS_LIST, 1);
						// When the shop was opened from View_PAY, the current page is left as
						// well.
						if(lastactivity==View_PAY)
						{
							MainActivity.mSwitchView.mDealLogicFrame.send_Leave_Page();
						}
					} 
					else 
					{
						String str=json.getString("reason");
						zym.pt("MainActivity.mSwitchView.currentView:"+MainActivity.mSwitchView.currentView);
						if(MainActivity.mSwitchView.mLoginModule!=null)
						{
							zym.pt("MainActivity.mSwitchView.mLoginModule.nStep:"+MainActivity.mSwitchView.mLoginModule.nStep);
						}
						if(MainActivity.mSwitchView.currentView==1
								||(MainActivity.mSwitchView.currentView==0
										&&MainActivity.mSwitchView.mLoginModule!=null
										&&MainActivity.mSwitchView.mLoginModule.nStep==2))
						{
							MainActivity.mSwitchView.ShopTip.setValue(str,false,1);
							MainActivity.mSwitchView.ShopTip.showDialog();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case GET_INFO:
				try {
					int code = json.getInt("code");
					if ( code == 1) {
						JSONObject jobj = json.getJSONObject("user");
						MainActivity.MySelfData.yuanBao = jobj.getInt("yb_count");
						if (MainActivity.MySelfData.yuanBao == -1) {
							doGetYB();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case GET_GOODS_LIST:
				try {
					int code = json.getInt("code");
					if(code==1)
					{
						int count=json.getInt("goods_count");
						int versoin = json.getInt("version");
						xml_version = versoin;
						String url = json.getString("url");
						zym.pt("count="+count +",versoin="+versoin+",url="+url);
						boolean bFileExist = false;
						try {
							FileInputStream fis = this.mActivity.openFileInput("client_goods_tips.xml");
							bFileExist = true;
							if(fis !=null)
								fis.close();
						} catch (Exception e) {
							e.printStackTrace();
							bFileExist = false;
						}
						
						String configVersion = ConfigAbout.Readconfig("goods_tio_configName");
						// A download is needed when the tips file is missing, no version is
						// stored, or the stored version differs. Stored 5 with reply 6 downloads,
						// and m_GoodsTip is cleared so the new file is read.
						boolean bNeedDownload = !bFileExist||(configVersion==null||configVersion.length()<=0||Integer.parseInt(configVersion)!=versoin);
						if(bNeedDownload)
						{
							mActivity.m_GoodsTip = null;
							zym.pt("mActivity.m_GoodsTip is null");
							showFlag = false;
							startHttpFrameNative(mActivity, url, DOWNLOAD_XML, 2);
						} else {
							if (mActivity.m_GoodsTip == null) {
								mActivity.m_GoodsTip = new HashMap<>();
								new XmlReader(mActivity, "client_goods_tips.xml",4);
							}
							showFlag = true;
						}
						zym.pt("count="+count);
						if(TotalGoods==null)
						{
							TotalGoods=new Vector<GoodsInfo>();
						}
						else
						{
							TotalGoods.clear();
						}
						int size=0;
						JSONArray jsonArray;
						JSONObject jb;
						jsonArray = json.getJSONArray("goods");
						size=jsonArray.length();
						zym.pt("size="+size);
						Vector<Integer> pic_name = new Vector<Integer>();
						// The picture cache is refilled, and each distinct PicId loads only once.
						// Ids whose decimal form starts with 8 use the package background, and a
						// missing image falls back to default.png.
						if(Goods_Head != null) {
							Goods_Head.clear();
						}
						else {
							Goods_Head = new HashMap<Integer, Bitmap>();
						}
						for (int i = 0; i < size; i++) {
							GoodsInfo goods=new GoodsInfo();
							goods.is_use=1;
							jb=(JSONObject)jsonArray.get(i);
							int gooodsid = jb.getInt("goodsid");
							goods.ID=gooodsid;
							String name=jb.getString("goods_name");
							goods.GoodsName=name;
							int typeid=jb.getInt("typeid");
							goods.groupid=typeid;
							JSONObject notes=jb.getJSONObject("notes");
							int notetype=notes.getInt("notetype");
							goods.notetype=notetype;
							if (notetype==1) 
							{
								try {
									JSONArray array = notes.getJSONArray("tips");
									int len=array.length();
									if(len>0)
									{
										goods.notetype_tip = new String[len];
									}
									for(int j=0;j<len;j++) 
									{
										JSONObject jb1 = (JSONObject)array.get(j);
										String s_tips = jb1.getString("");
										goods.notetype_tip[j] = new String(s_tips);
									}
								} catch (Exception e) {
										e.printStackTrace();
								}
							}
							// p_tag is optional and defaults to an empty string. A missing
							// required field throws, and the JSONException catch ends the whole
							// parse.
							String tips=jb.getString("tips");
							goods.tips=tips;
							int stackid=jb.getInt("stackid");
							goods.stackid=stackid;
							int shopmaybuy = jb.getInt("shopmaybuy");
							goods.shopmaybuy = shopmaybuy;
							int quantity = jb.getInt("quantity");
							goods.quantity = quantity;
							int maxbuycount = jb.getInt("maxbuycount");
							goods.maxbuycount = maxbuycount;
							int prices = jb.getInt("prices");
							goods.money = prices;
							int list_prices = jb.getInt("list_prices");
							goods.list_prices = list_prices;
							goods.PicId=jb.getInt("picid");
							try {
								goods.sTag= jb.getString("p_tag");
							} catch (Exception e) {
								goods.sTag = "";
							}
							goods.IconId = jb.getInt("iconid");
							if (!pic_name.contains(goods.PicId)) {
								pic_name.add(goods.PicId);
								try {
									Bitmap bm;
									if ((goods.PicId+"").startsWith("8")) {
										bm = createImage("/shop/packbg.png",MainActivity.isScaled);
									} else {
										zym.pt(""+goods.PicId);
										bm = createImage("/shop/"+goods.PicId+".png",MainActivity.isScaled);
									}
									Goods_Head.put(goods.PicId, bm);
								} catch (Exception e) {
									e.printStackTrace();
									try {
										Bitmap bm = createImage("/shop/default.png",MainActivity.isScaled);
										Goods_Head.put(goods.PicId, bm);
					        		} catch (IOException e1) {
									e1.printStackTrace();
								}
								}
							}
							TotalGoods.add(goods);
						}
						pic_name.clear();
						try {
							// Keys 0 and 1 are set last, to the charge icon and its grayscale
							// copy, which charge tiles select through PicId.
							Bitmap bm = createImage("/shop/0.png",MainActivity.isScaled);
        					Goods_Head.put(0,bm);
        					Goods_Head.put(1,toGrayscale(bm));
	        		} catch (Exception e1) {
						e1.printStackTrace();
					}
						DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
						sb = new StringBuffer("http://shop-server.example:8000/?");
						sb.append("req=T.0.3");
						sb.append("&token=" + m_token);
						// The charge-list request carries the encoded phone data from encryptData.
						sb.append("&data=" + encryptData());
						startHttpFrameNative(mActivity, sb.toString(), GET_CHARGE_LIST, 1);
					} else {
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case GET_CHARGE_LIST:
				zym.pt("");
				try {
					json = new JSONObject(retsString);
					int code = json.getInt("code");
					if(code==1)
					{
						// OpenChangeDQ and the three counts are optional and default to 0. With no
						// products and no sms items, only the exchange tile can be added, and the
						// shop opens right away.
						OpenChangeDQ = 0;
						try {
							OpenChangeDQ = json.getInt("OpenChangeDQ");
						} catch (Exception e) {
						}
						int count = 0;
						int ydcnt = 0;
						int mmcnt = 0;
						try {
							count = json.getInt("product_count");
							ydcnt = json.getInt("WebChargeCount");
							mmcnt = json.getInt("sms_count");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						zym.pt("count="+count);
						if (count == 0 && mmcnt == 0)  {
							exchangeDianjuanToYuanbao();
							if (showFlag) {
								MainActivity.mSwitchView.showShopView();
							}
							return;
						}
						int size = 0;
						JSONArray jsonArray = null;
						if (count > 0) {
							jsonArray = json.getJSONArray("Products");
							size=jsonArray.length();
							zym.pt(""+size);
						}
						// Without vouchers, no exchange slot is reserved.
						if (MainActivity.MySelfData!=null&&MainActivity.MySelfData.dianJuan<=0) {
							OpenChangeDQ = 0;
						}
						GoodsInfo[] dy = null;
						if (ydcnt > 0)
						{
							try {
								dy = new GoodsInfo[ydcnt];
								JSONArray jsonArrayYD  = json.getJSONArray("WebCharge");
								for (int i = 0; i < ydcnt; i++) {
									dy[i] = new GoodsInfo();
									JSONObject jb = (JSONObject) jsonArrayYD.get(i);
									dy[i].GoodsName = jb.getString("name");
									dy[i].sTag = jb.getString("WebURL");
									dy[i].type = 6;
									dy[i].initGoodsDesc(1);
									dy[i].is_use = 1;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						GoodsInfo[] mm = null;
						if (mmcnt > 0 ) 
						{
							try {
								mm = new GoodsInfo[mmcnt];
								JSONArray jsonArrayMM = json.getJSONArray("sms");
								for (int i = 0; i < mmcnt; i++) {
									mm[i] = new GoodsInfo();
									JSONObject jb = (JSONObject) jsonArrayMM.get(i);
									int sms_id = jb.getInt("");
									int  sms_cost = jb.getInt("cost");
									int  sms_yb_count = jb.getInt("yb_count");
									String  sms_name = jb.getString("name");
									int  sms_type = jb.getInt("type");
									zym.pt(""+sms_name+""+sms_id);
									mm[i].sms_id = sms_id;
									mm[i].sms_cost = sms_cost;
									mm[i].sms_yb_count = sms_yb_count;
									mm[i].sms_name = sms_name;
									mm[i].sms_type = sms_type;
									
									// sms and product prices arrive in hundredths, so a cost of
									// 600 becomes 6.0.
									mm[i].money = sms_cost/100.0f;
									mm[i].GoodsName = sms_name;
									mm[i].type = 3;
									mm[i].type2 = 0;
									mm[i].initGoodsDesc(1);
									mm[i].is_use = 1;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Slots in order: sms items, products, web-charge items, then one extra
						// slot when OpenChangeDQ is 1. 2 sms items, 3 products, 1 web item and the
						// exchange slot give length 7, with indices 0-1, 2-4, 5 and 6.
						chargeList = new GoodsItem[OpenChangeDQ+size+ydcnt+mmcnt];
						zym.pt(""+chargeList.length);
						if (mm != null)
						{
							for (int i = 0; i < mmcnt; i++) {
								chargeList[i] = new GoodsItem(getContext(),mm[i], i);
							}
						}
						if (count > 0) 
						{
							for (int i = mmcnt,len = mmcnt+size; i < len; i++) {
								JSONObject jbc=(JSONObject)jsonArray.get(i - mmcnt);
								int id = jbc.getInt("grade_id");
								String product_no = jbc.getString("product_no");
								String product_name = jbc.getString("product_name");
								int yb_count = jbc.getInt("yb_Count");
								int prices = jbc.getInt("prices");
								int is_use = jbc.getInt("is_use");
								GoodsInfo g = new GoodsInfo();
								g.ID = id;
								g.ChargeNum = product_no;
								g.GoodsName = product_name;
								g.money = prices/100.0f;
								g.type=3;
								g.type2 = 0;
								g.initGoodsDesc(1);
								g.is_use=is_use;
								// Disabled products use PicId 1, the grayscale icon; enabled ones
								// use PicId 0.
								if(is_use==0){
									g.PicId=1;
								} else {
									g.PicId=0;
								}
								chargeList[i] = new GoodsItem(getContext(),g, i);
							}
						}
						if (dy != null)
						{
							for (int i = mmcnt+size,len = mmcnt+size+ydcnt; i < len; i++) {
								// Subtracting the sms and product counts maps each grid index back
								// to its place in dy, starting at 0.
								chargeList[i] = new GoodsItem(getContext(),dy[i - size - mmcnt], i);
								chargeList[i].settype(6);
							}
						}
						// The exchange tile fills the reserved last slot. The shop opens here only
						// when no tips download is pending.
						exchangeDianjuanToYuanbao();
						if (showFlag) {
							MainActivity.mSwitchView.showShopView();
						}
					} else {
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				break;
			case REQ_CHARGE_NUM:
				try {
					int code = json.getInt("code");
					if(code==1)
					{	
						int status=json.getInt("status");
						zym.pt(""+status);
						if (status == 1) 
						{
							// Order and product numbers are kept statically for doConfirmCharge,
							// and the cost is handed to startPay.
							JSONObject jb=json.getJSONObject("order");
							m_order_no=jb.getString("order_no");
							m_product_no=jb.getString("product_no");
							String order_name=jb.getString("order_name");
							int yb_count = jb.getInt("yb_count");
							int cost = jb.getInt("cost");
							int grade_id = jb.getInt("grade_id");
							mActivity.startPay(m_product_no, grade_id, 1,m_order_no,cost, 1);
						}
						else
						{
							switch (status) {
							case 0:
								char_str="";
								break;
							case -1:
								char_str="该充值已停用";
								break;

							default:
								break;
							}
							showChargeDialog(char_str);
							return;
						}
					} else {
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case BUY_GOODS:
				// Closes the progress dialog that doBuyGoods opened, before anything else is
				// handled.
				closeDialog();
				try {
					int code = json.getInt("code");
					if(code==1)
					{
						int status=json.getInt("status");
						String msg = json.getString("tips");
						if (status == 1) 
						{
							MainActivity.mSwitchView.ShopTip.setValue(msg,false,1);
							MainActivity.mSwitchView.ShopTip.showDialog();
							MainActivity.MySelfData.yuanBao = json.getInt("nCurrentYB");
							zym.pt(""+MainActivity.MySelfData.yuanBao);
							// A negative balance triggers a fresh user-info request.
							if (MainActivity.MySelfData.yuanBao < 0) {
								doGetYB();
							}
							int goodsid,shopmaybuy,quantity,maxbuycount,activetype;
							String tips;
							
							JSONObject jb=json.getJSONObject("goods");
							goodsid = jb.getInt("goodsid");
							shopmaybuy = jb.getInt("shopmaybuy");
							quantity = jb.getInt("quantity");
							maxbuycount = jb.getInt("maxbuycount");
							activetype = jb.getInt("activetype");
							tips = jb.getString("tips");
							if(activetype==2)
							{
								b_needFlush=true;
							}
							zym.pt("shopmaybuy = "+shopmaybuy);
							zym.pt("quantity = "+quantity);
							zym.pt("maxbuycount = "+maxbuycount);
							zym.pt("activetype = "+activetype);
							zym.pt("good tips = "+tips);
							// The bought goods' purchase fields are updated in TotalGoods. Its
							// tips change only when the reply's tips are non-empty.
							synchronized(TotalGoods){
								int size=TotalGoods.size();
								for (int i = 0; i < size; i++) {
									GoodsInfo gInfo = TotalGoods.elementAt(i);
									if (gInfo.ID==goodsid) {
										gInfo.shopmaybuy = shopmaybuy;
										gInfo.quantity = quantity;
										gInfo.maxbuycount = maxbuycount;
										if (tips!=null&&tips.length()>0) {
											gInfo.tips = tips;
										}
									}
								}
							}
							
							// Related goods change their price, purchasability and tips. A
							// purchasability of -1 keeps the old value. setBuyOverState then
							// redraws the description and buy controls.
							JSONArray jsonArray = json.getJSONArray("rel_goods");
							int buy_rel_goods_size;
							buy_rel_goods_size = jsonArray.length();
							zym.pt("buy_rel_size="+buy_rel_goods_size);
							String value[][] = new String[buy_rel_goods_size][4];
							for (int i = 0; i < buy_rel_goods_size; i++) {
								JSONObject job = (JSONObject) jsonArray.get(i);
								value[i] = new String[4];
								value[i][0]  = job.getString("goodsid");
								value[i][1]  = job.getString("prices");
								value[i][2]  = job.getString("shopmaybuy");
								value[i][3]  = job.getString("tips");
								zym.pt(""+i+")_value="+value[i][0]+"_"+value[i][1]+"_"+value[i][2]+"_"+value[i][3]+"_");
							}
							synchronized (TotalGoods) {
								int size=TotalGoods.size();
								for (int i = 0; i < buy_rel_goods_size; i++) 
								{
									for (int j = 0; j < size; j++) 
									{
										GoodsInfo g = TotalGoods.elementAt(j);
										if (g.ID == Integer.parseInt(value[i][0])) {
											zym.pt(g.GoodsName+"_购买后有变化");
											g.money = Integer.parseInt(value[i][1]);
											zym.pt(""+g.money);
											int buy = Integer.parseInt(value[i][2]);
											if (buy != -1) {
												g.shopmaybuy = buy;
												zym.pt(""+buy);
											}
											if (value[i][3] != null && value[i][3].length() > 0) {
												g.tips = value[i][3];
												zym.pt("good tips 1 = "+tips);
												zym.pt(""+g.tips);
											}
										}
									}
								}
							}
							setBuyOverState();
						}
						else
						{
							// Tips sent by the server take precedence; otherwise the status picks
							// the message.
							if (msg!=null&&msg.length()>0) {
								MainActivity.mSwitchView.ShopTip.setValue(msg,false,1);
							}else
							{
								switch (status) {
								case -1:
									msg = "该道具不存在或不可用";
									break;
								case -2:
									msg = "该道具暂时无法购买";
									break;
								case 0:
									msg = "";
									break;
								default:
									msg = ""+status;
									break;
								}
								MainActivity.mSwitchView.ShopTip.setValue(msg,false,1);
							}
							MainActivity.mSwitchView.ShopTip.showDialog();
							return;
						}
					} else {
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case Draw_YB:
				try {
					int code = json.getInt("code");
					if(code==1)
					{
						int status=json.getInt("status");
						String msg = json.getString("tips");
						// A successful claim stores the new balance and shows the server's tip, or
						// a default success text when the tip is empty.
						if (status == 1)
						{
							JSONObject jobj = json.getJSONObject("user");
							MainActivity.MySelfData.yuanBao = jobj.getInt("yb_count");
							if (MainActivity.MySelfData.yuanBao == -1) {
								doGetYB();
							}
							if (msg != null && msg.length() != 0) {
								MainActivity.mSwitchView.ShopTip.setValue(msg,false,1);
							} else {
								MainActivity.mSwitchView.ShopTip.setValue("领取元宝成功",false,1);
							}
							MainActivity.mSwitchView.ShopTip.showDialog();
						}
						else
						{
							if (msg == null || msg.length() == 0) {
								switch (status) {
								case -2:
									msg = "您已经领取过了";
									break;
								case -1:
									msg = "您已经领取过了";
									break;
								case 0:
									msg = "免费领元宝活动已结束";
									break;
								default:
									msg = ""+status;
									break;
								}
							}
							MainActivity.mSwitchView.ShopTip.setValue(msg,false,1);
							MainActivity.mSwitchView.ShopTip.showDialog();
						}
					} else {
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Reply to doConfirmCharge. Status 1 stores the new balance and shows the amount
			// added.
			case GET_CHARGE_NUM:
                zym.pt("GET_CHARGE_NUM等待充值回调结果进来了...");
				try {
					int code = json.getInt("code");
					if(code==1)
					{	
                        int state = json.getInt("status");
						if(state==1)
						{
                            MainActivity.MySelfData.yuanBao = json.getInt("nCurrentYB");
                            zym.pt("" + MainActivity.MySelfData.yuanBao);
                            int add_YB = json.getInt("yb_count");
                            zym.pt("本次充值元宝=" + add_YB);
                            MainActivity.mSwitchView.ShopTip.setValue("" + add_YB + "", false, 1);
                            MainActivity.mSwitchView.ShopTip.showDialog();
						}
						else
						{
                            String sys_tips;
                            switch (state) {
								case -2:
                                    sys_tips = "";
									break;
								case -1:
                                    sys_tips = "";
									break;
								case 0:
                                    sys_tips = "";
									break;
 
								default:
                                    sys_tips = "" + state;
									break;
								}
                            MainActivity.mSwitchView.ShopTip.setValue(sys_tips,false,1);
							MainActivity.mSwitchView.ShopTip.showDialog();
							return;
							}
					} else {
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case GET_CHARGE_DX:
	                zym.pt("GET_CHARGE_DX等待充值回调结果进来了...");
                    try {
                        int code = json.getInt("code");
                        // Any failure here shows the same still-confirming message as a
                        // non-success status.
                        if(code != 1) {
                            showChargeDialog("订单正在确认中，如有疑问，请联系客服。");
                            zym.pt("" + json.getString("msg"));
                            return;
						}
						int state = json.getInt("status");
						if (state == 1) {
							MainActivity.MySelfData.yuanBao = json.getInt("nCurrentYB");
							zym.pt("" + MainActivity.MySelfData.yuanBao);
							int add_YB = json.getInt("yb_count");
                            zym.pt("本次充值元宝=" + add_YB);
                            showChargeDialog("" + add_YB + "");
						} else {
                            String sys_tips;
                            switch (state) {
								case -2:
                                    sys_tips = "";
									break;
								case -1:
                                    sys_tips = "";
									break;
								case 0:
                                    sys_tips = "";
									break;
 
								default:
                                    sys_tips = "" + state;
									break;
								}
                            showChargeDialog("订单正在确认中，如有疑问，请联系客服。");
                            zym.pt("" + sys_tips);
                            return;
							}
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				break;
			case REQ_CHARGE_DX:
			    zym.pt("");
			    try {
					int code = json.getInt("code");
					if(code==1)
					{
						int status=json.getInt("status");
						zym.pt(""+status);
						if (status == 1) 
						{
							JSONObject jb=json.getJSONObject("order");
							m_order_no=jb.getString("order_no");
							// The order id and the cost, in hundredths, go to startPayDX.
							m_order_id = jb.getInt("order_id");
							int yb_count = jb.getInt("yb_count");
							int cost = jb.getInt("cost");
							zym.pt(""+m_order_id);
							zym.pt(""+yb_count);
							zym.pt(""+cost/100);
							zym.pt("订单:m_order_no="+m_order_no);
							mActivity.startPayDX(m_order_id, 1,cost);
						}
						else
						{
							switch (status) {
							case 0:
								char_str="";
								break;
							case -1:
								char_str="该充值已停用";
								break;

							default:
								break;
							}
							showChargeDialog(char_str);
							return;
						}
					} else {
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case GET_CHARGE_MM:
                zym.pt("GET_CHARGE_MM等待充值回调结果进来了...");
                // Polling reply. false leaves the sms repeat timer alone.
                rollChageRep(json, false);
				break;
			case REQ_CHARGE_MM:
                zym.pt("进入到REQ_CHARGE_MM，移动MM充值...");
				try {
					int code = json.getInt("code");
					if(code==1)
					{	
						int status=json.getInt("status");
						zym.pt(""+status);
						if (status == 1) 
						{
							JSONObject jb=json.getJSONObject("order");
							m_order_no=jb.getString("order_no");
							int yb_count = jb.getInt("yb_count");
							int cost = jb.getInt("cost");
							// The pay code from the order is handed to startPayMM.
							String paycode = jb.getString("code");
							zym.pt(""+yb_count);
							zym.pt(""+cost/100);
							zym.pt("订单:m_order_no="+m_order_no);
							zym.pt("订单:paycode="+paycode);
							mActivity.startPayMM(m_order_no, paycode);
						}
						else
						{
							switch (status) {
							case 0:
								char_str="";
								break;
							case -1:
								char_str="该充值已停用";
								break;

							default:
								break;
							}
							showChargeDialog(char_str);
							return;
						}
					} else {
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case GET_CHARGE_YD:
                zym.pt("GET_CHARGE_YD等待充值回调结果进来了...");
                // Polling reply. true also cancels the sms repeat timer on success.
                rollChageRep(json, true);
				break;
			case REQ_CHARGE_YD:
                zym.pt("进入到REQ_CHARGE_YD，获取短信网关和短信内容...");
				try {
					int code = json.getInt("code");
					if(code==1)
					{	
						int status=json.getInt("status");
						zym.pt("" + status);
						if (status == 1) 
						{
							JSONObject jb=json.getJSONObject("order");
							m_order_no=jb.getString("order_no");
							int smsgate = jb.getInt("smsgate");
							String sms = jb.getString("sms");
							zym.pt("" + sms + "" + smsgate);
							int yb_count = jb.getInt("yb_count");
							int cost = jb.getInt("cost");
							zym.pt(""+yb_count);
							zym.pt(""+cost/100);
							zym.pt("订单:m_order_no="+m_order_no);
							zym.pt("" + chargeYD_id);
							zym.pt("" + isReCharge);
							// Within 60 seconds of confirming the same item, only a toast shows.
							// Otherwise startPayYD gets the gate, the text, the amount and the
							// cost in whole units, using integer division so 550 becomes 5.
							if (isReCharge.equals(String.valueOf(chargeYD_id))) {
								Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
								return;
							} else {
								mActivity.startPayYD(smsgate,sms, yb_count,cost/100);
							}
						}
						else
						{
							switch (status) {
							case 0:
								char_str="";
								break;
							case -1:
								char_str="该充值已停用";
								break;

							default:
								break;
							}
							showChargeDialog(char_str);
							return;
						}
					} else {
						MainActivity.mSwitchView.ShopTip.setValue(json.getString("msg"),false,1);
						MainActivity.mSwitchView.ShopTip.showDialog();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			// Reached only by cases that break out of the switch rather than return.
			super.dealHttpGet(retStr, nType);
		}
	}

	/**
	 * Resolves each entry's canonical path against destDir and throws before anything is unpacked
	 * if a path is neither the directory itself nor under it. The appended separator means a
	 * sibling such as files2 does not pass as being inside files.
	 */
	private static void checkZipEntries(File zipFile, File destDir) throws IOException {
		String basePath = destDir.getCanonicalPath();
		String base = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String path = new File(destDir, entry.getName()).getCanonicalPath();
				if (!path.equals(basePath) && !path.startsWith(base)) {
					throw new IOException("Zip entry outside target folder: " + entry.getName());
				}
			}
		} finally {
			zf.close();
		}
	}

	/**
	 * Puts the exchange tile, with null goods and type 1, into the last slot of chargeList, which
	 * GET_CHARGE_LIST reserved. If no list exists yet, it creates a one-slot list. Without
	 * vouchers it clears OpenChangeDQ instead.
	 */
	private void exchangeDianjuanToYuanbao(){
		zym.pt("dothis_1");
		try{
			if(OpenChangeDQ == 1){
				zym.pt("dothis_2");
					if (MainActivity.MySelfData!=null && MainActivity.MySelfData.dianJuan>0) {
					zym.pt("dothis_3");
					if(chargeList == null){
						chargeList = new GoodsItem[OpenChangeDQ];
					}
					
					zym.pt("dothis_4");
					int num = chargeList.length;
					zym.pt("num ="+num);
					chargeList[num - 1] = new GoodsItem(getContext(), null, num -1);
					chargeList[num - 1].settype(1);
				} else {
					OpenChangeDQ = 0;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void showChargeDialog(String str) {
		MainActivity.mSwitchView.ShopTip.setValue(str,false,1);
		MainActivity.mSwitchView.ShopTip.showDialog();
	}

	public void doConfirmChargeDX() {
		// The pending message is shown first, then polling starts with GET_CHARGE_DX as the reply
		// type.
		showChargeDialog(chargeMsg);
		rollChargeReq(GET_CHARGE_DX, "", false);
    }
    
    public void doConfirmChargeMM() {
		showChargeDialog(chargeMsg);
        rollChargeReq(GET_CHARGE_MM, "", false);
    }
    
    public void doConfirmChargeYD() {
		showChargeDialog(chargeMsg);
        // Also blocks a repeat charge of the same item for 60 seconds.
        repeatSmsTimer();
        rollChargeReq(GET_CHARGE_YD, "", true);
    }

    /** 
     * 查询普通充值订单的结果
     */
    public void doConfirmCharge() {
        DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
        StringBuffer sb = new StringBuffer("http://shop-server.example:8000/?");
        sb.append("req=T.0.5");//请求命令
        sb.append("&token=" + m_token);
        // Product and order numbers come from the REQ_CHARGE_NUM reply, and the answer arrives as
        // GET_CHARGE_NUM.
        sb.append("&product_no=" + m_product_no);
        sb.append("&order_no=" + m_order_no);
        startHttpFrameNative(mActivity, sb.toString(), GET_CHARGE_NUM, 1);
    }

	public void doBuyGoods() {
		// The progress dialog stays up until the BUY_GOODS reply closes it. The quantity sent is
		// the one checked in doActionUp.
		showDialog("", true,1);
        DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
        StringBuffer sb = new StringBuffer("http://shop-server.example:8000/?");
        sb.append("req=T.0.2");//请求命令
        sb.append("&token=" + m_token);
        sb.append("&goodsid=" + currentGoods.ID);
        sb.append("&quantity=" + m_current_buy);
        startHttpFrameNative(mActivity, sb.toString(), BUY_GOODS, 1);
	}
	
	/**
	 * Posts the player's stats and a timestamp together with a key: the lowercase MD5 of the
	 * URL-encoded name, the same stats in the same order, the time and shop_key. Changing the
	 * order of either the puts or the appends changes the key.
	 */
	public void doLogin() {
        StringBuffer sb = new StringBuffer();
        JSONObject obj = new JSONObject();
        try {
    			obj.put("",MainActivity.MySelfData.level);
    			obj.put("tongqian",MainActivity.MySelfData.tongqian);
    			obj.put("exp",MainActivity.MySelfData.exp);
    			obj.put("vip",MainActivity.MySelfData.vip);
    			obj.put("win",MainActivity.MySelfData.wpctshenfen);
    			obj.put("run",MainActivity.MySelfData.runshenfen);
    		
    		Date date = new Date(System.currentTimeMillis());
    		// 'kk' gives hours 1 to 24, so midnight prints as 24.
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
    		String time = sdf.format(date);
    		obj.put("time",time);
            String mEncodeName = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");

    		StringBuffer ss = new StringBuffer(mEncodeName);
    		ss.append(MainActivity.MySelfData.level);
    		ss.append(MainActivity.MySelfData.tongqian);
    		ss.append(MainActivity.MySelfData.exp);
    		ss.append(MainActivity.MySelfData.vip);
    		ss.append(MainActivity.MySelfData.wpctshenfen);
    		ss.append(MainActivity.MySelfData.runshenfen);
    		ss.append(time);
    		ss.append(shop_key);
    		obj.put("key",MD5.getMD5Str(ss.toString()).toLowerCase());
    		sb.append(obj);
            Random random = new Random(System.currentTimeMillis());
            int value = Math.abs(random.nextInt());
            // The URL from genShopLogin gets a random suffix, and the reply arrives as LOGIN on
            // the UI thread.
            String url = genShopLogin() + "&random=" + value;
            doPostHttpAction(url, sb.toString(), LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Sends args as a POST body on a new thread and reads the reply byte by byte into a 20480-byte
	 * buffer. A reply longer than that makes the array write throw, which is only logged. Only a
	 * non-empty 200 reply reaches dealHttpGet; error bodies are read and logged but not handled.
	 */
	public void doPostHttpAction(final String url, final String args, final int code) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL postUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) postUrl
							.openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					conn.getOutputStream().write(args.getBytes());
					conn.getOutputStream().flush();
					conn.getOutputStream().close();
					int BackState = conn.getResponseCode();
					InputStream in = null;
					if (BackState != 200) {
						in = conn.getErrorStream();
					} else {
						in = conn.getInputStream();
					}
					if (in == null) {
						conn.disconnect();
					} else {
						// the reply is read to its end: available() may be 0 before the body arrives
						byte[] ch = new byte[20480];
						int c, i = 0;
						while ((c = in.read()) != -1) {
							ch[i] = (byte) c;
							i++;
						}
						final String buid = new String(ch, 0, i, "UTF-8");
						zym.pt("post_result=" + buid);
						in.close();

						conn.disconnect();
						if (BackState == 200 && i > 0) {
							// the reply is handled on the main thread, as startHttpFrame's replies are
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dealHttpGet(buid, code);
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	/**
	 * Builds the login URL from the server ip, the encoded user name, the encrypted credential
	 * (Base64- and URL-encoded), the channel, the platform, a temp id and the port. Tourists
	 * encrypt the name plus a random value and send that same value as tempid. Others encrypt
	 * m_tempStr_2 and send their stored temp id. If encryption throws, the initial value of
	 * encrypt is sent.
	 */
	private String genShopLogin() {
		DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
		StringBuffer sb=new StringBuffer("http://shop-server.example:8000/?");
		sb.append("req=U.0.1");
		sb.append("&serverip="+ Def.IP);

		byte[] _gszDefalutAesKey = {};

        // 加密
        String encrypt = "123";
                
        long currentTimeMillis = System.currentTimeMillis();
        
		Random random = new Random(currentTimeMillis);
		
		int value = Math.abs(random.nextInt());
        try {
            String mEncodeName = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");
    		sb.append("&user_name=" + mEncodeName);
    		
                SecretKeySpec secretKeySpec = new SecretKeySpec(_gszDefalutAesKey, "AES");
                IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[]{});//这里的new byte[]{}根据自己的需要填写
                Cipher cipherencrypt = Cipher.getInstance("");
            cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] encryptedBytes = null;

            if (Login.bIsTouristLogin) {
            	sb.append("");
            	encryptedBytes = cipherencrypt.doFinal((mEncodeName+String.valueOf(value)).getBytes());
            } else {
            	sb.append("");
                encryptedBytes = cipherencrypt.doFinal((MainActivity.m_tempStr_2).getBytes());
            }
            encrypt = bytes2HexString(encryptedBytes);
            encrypt = Base64.encode(encryptedBytes);
            encrypt = URLEncoder.encode(encrypt, "utf-8");
                } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                } catch (Exception e) {
                        e.printStackTrace();
                }
        
        int pswStart = sb.length();
        sb.append("" + encrypt);
        int pswEnd = sb.length();
		sb.append("&type=" + MainActivity.nChannels);
		sb.append("&ct=android");
        if (Login.bIsTouristLogin) {
			sb.append("&tempid=" + String.valueOf(value));
        } else {
			sb.append("&tempid=" + MainActivity.MySelfData.nickname_usertempid);
		}
		sb.append("&port=" + Def.PORT);
		
		// 日志中不输出加密后的密码
		zym.pt("shopurl："+sb.substring(0, pswStart) + "***" + sb.substring(pswEnd));
		return sb.toString();
	}
	
	/**
	 * Masks each byte to 0-255 so negative bytes don't sign-extend, then pads it to two uppercase
	 * digits, so {0x0A, -1} gives "0AFF".
	 */
	public String bytes2HexString(byte[] bytes) 
	{      
		   String ret = ""; 
		   for (int i = 0; i < bytes.length; i++) 
		   {       
			   String hex = Integer.toHexString(bytes[i] & 0xFF);  
			   if (hex.length() == 1) { 
				   hex = '0' + hex;  
			   }  
			   ret += hex.toUpperCase(); 
			   }      
			   return ret;
	} 
	
	/**
	 * Encrypts "phone,IMSI" with the same cipher setup as genShopLogin, then Base64- and
	 * URL-encodes the result so it fits in a query parameter.
	 */
	public String encryptData() {
		String data = MainActivity.phoneNumber + "," + MainActivity.IMSI;
		byte[] _gszDefalutAesKey = {};
        byte[] encryptedBytes = null;
        try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(_gszDefalutAesKey, "AES");
                IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[]{});//这里的new byte[]{}根据自己的需要填写
                Cipher cipherencrypt = Cipher.getInstance("");
            cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            zym.pt("data="+data);
            encryptedBytes = cipherencrypt.doFinal((MainActivity.phoneNumber + "," + MainActivity.IMSI).getBytes());
            data = bytes2HexString(encryptedBytes);
            data = Base64.encode(encryptedBytes);
            data = URLEncoder.encode(data, "utf-8");
        } catch(Exception e) {
            e.printStackTrace();
        }
		return data;
	}
	
	/**
	 * Marks the current YD item as recently charged and clears the mark when the one-shot
	 * 60-second task runs. A new call replaces the pending timer.
	 */
	private void repeatSmsTimer() {
		isReCharge = String.valueOf(chargeYD_id);
		if(m_smsTimer == null) {
			m_smsTimer = new Timer();
		} else {
			m_smsTimer.cancel();
			m_smsTimer = new Timer();
		}
		
        TimerTask task = new TimerTask() {
        	@Override
        	public void run() {
				zym.pt("重复充值定时器进来了...");
				isReCharge = "";
        		m_smsTimer.cancel();
        	}
        };
        m_smsTimer.schedule(task, 60 * 1000);
	};
    
    /**
     * 滚动向后台请求充值结果
     * @param json 后台返回的信息
     * @param smsTimerFlag 是否是短信充值，这是为了区分回调请求状态
     */
    private void rollChageRep(JSONObject json, boolean smsTimerFlag) {
        try {
            int code = json.getInt("code");
            zym.pt("" + code);
            // A failed query only stores msg. The still-confirming dialog appears, and the counter
            // resets, only once polling has ended, so failures in between stay silent.
            if(code!=1) {
                char_str = json.getString("msg");
                if(charge_status) {
                    showChargeDialog("订单正在确认中，如有疑问，请联系客服。");
                    zym.pt("" + char_str);
                    charge_status = false;
                    m_charge = 0;
				}
			} else {
				charge_state=json.getInt("status");
				// Success clears the repeat block, stops both timers, stores the new balance,
				// shows the amount added and resets the polling state.
				if(charge_state == 1) {
					zym.pt("充值回调成功，取消回调和重复充值的定时器。");
					isReCharge = "";
					if(smsTimerFlag) {
						if(m_smsTimer != null) {
							m_smsTimer.cancel();
						}
					}
					if(m_charTimer != null) {
						m_charTimer.cancel();
					}
                }

                zym.pt("充值回调的状态值:state=" + charge_state);
                if(charge_state == 1) {
                    MainActivity.MySelfData.yuanBao = json.getInt("nCurrentYB");
                    zym.pt("" + MainActivity.MySelfData.yuanBao);
                    int add_YB = json.getInt("yb_count");
                    zym.pt("本次充值元宝=" + add_YB);
                    showChargeDialog("" + add_YB + "");
                    m_charge = 0;
                    charge_state = 0;
                    charge_status = false;
                } else {
					switch (charge_state) {
						case -2:
                            char_str = "";
							break;
						case -1:
                            char_str = "";
							break;
						case 0:
                            char_str = "";
							break;
 
						default:
                            char_str = charge_state + "";
							break;
					}
					// Non-success statuses also wait silently until polling has ended.
					if(charge_status) {
						zym.pt("code=1的取消充值回调的定时器.");
						showChargeDialog("订单正在确认中，如有疑问，请联系客服。");
						zym.pt("" + char_str);
						charge_status = false;
						m_charge = 0;
					}
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 向后台开始滚动请求充值结果
     * @param type 充值结果请求协议
     * @param protocolStr 充值请求命令
     * @param smsTimerFlag 是否是短信充值，这是为了区分回调请求状态
     */
    private void rollChargeReq(final int type, final String protocolStr, final boolean smsTimerFlag) {
        // Replacing the timer stops any earlier polling before the new one starts.
        if(m_charTimer == null) {
            m_charTimer = new Timer();
        } else {
            m_charTimer.cancel();
            m_charTimer = new Timer();
        }
        TimerTask task2 = new TimerTask() {
            @Override
            public void run() {
                zym.pt(""+m_charge);
                zym.pt(""+charge_state);
                zym.pt("等待充值回调定时器进来了...");
                zym.pt("" + char_str);
                // Each tick sends one query: the first after 5 seconds, then one every 3 seconds.
                // Ticks at 5, 8, 11, 14 and 17 s send with m_charge 0 to 4. At 20 s the limit is
                // passed, so charge_status is set and the timers are cancelled, yet this tick
                // still sends a last query whose reply shows the final dialog.
                if (m_charge > 4 || charge_state == 1) {
                    charge_status = true;
					zym.pt("将取消充值回调和重复充值的定时器...");
					if(smsTimerFlag) {
						if(m_smsTimer != null) {
							isReCharge = "";
							m_smsTimer.cancel();
						}
					}
					if(m_charTimer != null) {
						m_charTimer.cancel();
					}
				}
				DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
				StringBuffer sb = new StringBuffer("http://shop-server.example:8000/?");
                sb.append("req=" + protocolStr);
                sb.append("&token=" + m_token);
                sb.append("&order_no=" + m_order_no);
                startHttpFrameNative(mActivity, sb.toString(), type, 1);
				m_charge ++;
            }
        };
        m_charTimer.schedule(task2, 5 * 1000, 3 * 1000);
    }
}

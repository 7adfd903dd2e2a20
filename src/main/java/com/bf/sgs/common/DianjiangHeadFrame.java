/*
 * Shows one character card as a button tile with a portrait, a category badge and, for negative
 * types, a count. setHeadState loads the portrait at a scaled 99 by 62, builds a greyscale copy in
 * the Forbid slot for ids above 25, loads the count background and records the VIP and payment
 * needs. It then calls setType, which picks the badge and sets Normal or Forbid from a bit of
 * MyCardStatue. setType can then force Forbid for a paid or VIP card the player lacks.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

import java.io.IOException;
import java.io.InputStream;

public class DianjiangHeadFrame  extends ButtonFrame {
	public int nCardID;
	public int nCountry;
	/**
	 * This field hides ButtonFrame.type, and setType below writes only this one, so the base class
	 * keeps drawing with its own type.
	 */
	public int type;
	public int cardNum;
	public int vip;
	public int needPay;
	public String Name;
	public Bitmap Numbg;
	public Bitmap label_img;
	public Context mContext;
	
	public DianjiangHeadFrame(Bitmap image1, Bitmap image2,Bitmap image3,Context context) { 
		super(image1,image2,image3);
		this.mContext=context;
		
	}
	
	public DianjiangHeadFrame(Context context){
		super(null, null,null);
		this.mContext=context;
	}
	
	/*点将台所使用到的方法*/
	public void setType(int type_new,int MyCardStatue,Bitmap[] Icon){
		// Each type tests one bit of MyCardStatue. Types -4 to -1 test 65536, 32768, 16384 and
		// 8192; types 1 to 7 test 4, 16, 256, 1024, 32, 512 and 64. A set bit gives Normal and a
		// clear bit gives Forbid. Type 0 is always Normal, and unlisted types leave the badge and
		// state unchanged. Types 4 and 6 share Icon[3], and type 7 needs Icon to hold six entries.
		this.type=type_new;
		
		switch(this.type){
		case -4:
			this.label_img=null;
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 65536))
			{
				setState(ButtonFrame.Normal);
			}else
			{
				setState(ButtonFrame.Forbid);
			}
			break;
		case -3:
			this.label_img=null;
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 32768))
			{
				setState(ButtonFrame.Normal);
			}else
			{
				setState(ButtonFrame.Forbid);
			}
			break;
		case -2:
			this.label_img=null;
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 16384))
			{
				setState(ButtonFrame.Normal);
			}else
			{
				setState(ButtonFrame.Forbid);
			}
			break;
		case -1:
			this.label_img=null;
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 8192))
			{
				setState(ButtonFrame.Normal);
			}else
			{
				setState(ButtonFrame.Forbid);
			}
			break;
		case 0:
			this.label_img=null;
			setState(ButtonFrame.Normal);
			break;
		case 1:
			this.label_img=Icon[0];
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 4))
			{
				setState(ButtonFrame.Normal);
			}else
			{
				setState(ButtonFrame.Forbid);
			}
			break;
		case 2:
			this.label_img=Icon[1];
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 16))
			{
				zym.pt("huo...");
				setState(ButtonFrame.Normal);
			}else
			{
				zym.pt("no huo...");
				setState(ButtonFrame.Forbid);
			}
			break;
		case 3:
			this.label_img=Icon[2];
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 256))
			{
				setState(ButtonFrame.Normal);
			}else
			{
				setState(ButtonFrame.Forbid);
			}
			break;
		case 4:
			this.label_img=Icon[3];
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 1024))
			{
				setState(ButtonFrame.Normal);
			}else
			{
				setState(ButtonFrame.Forbid);
			}
			break;
		case 5:
			this.label_img=Icon[4];
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 32))
			{
				zym.pt("lin...");
				setState(ButtonFrame.Normal);
			}else
			{
				zym.pt("no lin...");
				setState(ButtonFrame.Forbid);
			}
			break;
		case 6:
			this.label_img=Icon[3];
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 512))
			{
				setState(ButtonFrame.Normal);
			}else
			{
				setState(ButtonFrame.Forbid);
			}
			break;
		case 7:
			this.label_img=Icon[5];
			if(DealLogicFrame.IsBitFlagSet(MyCardStatue, 64))
			{
				setState(ButtonFrame.Normal);
			}else
			{
				setState(ButtonFrame.Forbid);
			}
			break;
		}
		
		// For a paid card, a non-null m_Wujiang entry for nCardID returns early, keeping the state
		// chosen above; otherwise the card is marked. A VIP requirement then decides on its own.
		// For example, needPay 1 with the card not owned, vip 2 and player vip 3 clears the mark,
		// so the bit-based state stands.
		boolean hasHave = false;
		if(needPay == 1){
			if(MainActivity.mSwitchView.mActivity.m_Wujiang!=null
					&&MainActivity.mSwitchView.mActivity.m_Wujiang.get(nCardID)!=null){
				zym.pt("needpay not null");
				return;
			}else{
				hasHave = true;
				zym.pt("id:"+nCardID+",name:"+Name+"needpay");
			}
		}
		if(MainActivity.MySelfData!=null && vip >= 1){
			if(MainActivity.MySelfData.vip >= vip){
				hasHave = false;
				zym.pt("in here ?");
			}else{
				hasHave = true;
				zym.pt("id:"+nCardID+",name:"+Name+"needvip");
			}
		}
		
		
		if(hasHave){
			setState(ButtonFrame.Forbid);
		}
			
	}
	
	/**
	 * 
	 * @param id 武将id
	 * @param name 武将名
	 * @param country 国家
	 * @param Cardtype 武将type
	 * @param Cardvip 所需vip等级
	 * @param needpay_new 是否需要付费
	 * @param MyCardStatue 状态标志
	 * @param Icon 类型图标
	 */
	public void setHeadState(int id,String name,int country, int Cardtype,int Cardvip,int needpay_new,int MyCardStatue,Bitmap[] Icon){
		try{
				this.nCardID=id;
				this.Name=name;
				this.nCountry=country;
				
				// A missing asset leaves a null portrait, because creatImageBySize catches the
				// IOException. An asset that opens but does not decode makes createScaledBitmap
				// throw instead, which the outer catch swallows, skipping the rest of setup.
				ButtonStateImg[0]=creatImageBySize("/dianjiang/head"+id+".png", zym.ToScaled(99), zym.ToScaled(62));	
				
				// For ids of 25 or less, slot 2 keeps whatever image it already holds.
				if(id>25){
					ButtonStateImg[2]=toGrayscale(ButtonStateImg[0]);
				}
				
				Numbg=createImage("/dianjiang/numbg.png",MainActivity.isScaled);
				
				this.vip = Cardvip;
				this.needPay = needpay_new;
				// Any VIP requirement also marks the card as paid, so the ownership check in
				// setType runs first for VIP cards too.
				if(this.vip>=1){
					zym.pt("Name="+this.Name+",vip="+this.vip);
					this.needPay = 1;
				}
				zym.pt("id:"+id+",name:"+name+",v:"+Cardvip+",needpay:"+this.needPay);
				
				// setType runs last because it reads nCardID, Name, vip and needPay, which are set
				// above.
				setType(Cardtype,MyCardStatue,Icon);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void clean(){
		super.clean();
	}
	
	public void onPaint(Canvas g) {
		super.onPaint(g);
		if(!Visible){
			return;
		}
		
		drawImage(g, ButtonStateImg[1],
				pos_x-zym.ToScaled(2), pos_y-zym.ToScaled(2));
		
		//画点将类型图片
		if(label_img!=null && ButtonStateImg!=null&&ButtonStateImg[0]!=null){
			drawImage(g, label_img,
					pos_x, pos_y+ButtonStateImg[0].getHeight()-label_img.getHeight());
		}
		
		// Negative types show a count: Numbg is bottom-aligned like the badge, and cardNum sits 12
		// scaled pixels in and 15 above the portrait bottom, before drawString adds its own 10.
		if(type<0){
			drawImage(g,Numbg, pos_x, pos_y+ButtonStateImg[0].getHeight()-Numbg.getHeight());
			 drawString(g, cardNum+"", 0xFFFF8000,
					 pos_x+zym.ToScaled(12), pos_y+ButtonStateImg[0].getHeight()-
						zym.ToScaled(15), zym.ToScaled(13));
			
		}
		
	}
	
	public Bitmap toGrayscale(Bitmap bmpOriginal)
	{        
	  Bitmap bmpGrayscale = null;
		if (bmpOriginal == null)
		{
			return null;
		}
	      int width, height;        
	      height = bmpOriginal.getHeight();        
	      width = bmpOriginal.getWidth();            
	      // The copy has the same size and is drawn through a zero-saturation colour matrix.
	      // RGB_565 has no alpha channel, so transparent pixels do not carry over.
	      bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);        
	      Canvas c = new Canvas(bmpGrayscale);        
	      Paint paint = new Paint();      
	      ColorMatrix cm = new ColorMatrix();        
	      cm.setSaturation(0);        
	      ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);        
	      paint.setColorFilter(f);      
	      c.drawBitmap(bmpOriginal, 0, 0, paint);       
	      return bmpGrayscale;
	}
	
	

	public Bitmap createImage(InputStream m_is) throws IOException {
		return BitmapFactory.decodeStream(m_is);
	}
	
	public Bitmap createImage(String path) throws IOException {
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		// The leading slash is stripped because asset paths are relative, and the stream is closed
		// even when decoding throws.
		InputStream is = mContext.getAssets().open(path);
		try {
			return createImage(is);
		} finally {
			is.close();
		}
	}
	
	
	public Bitmap createImage(String name, boolean isScale) throws IOException {
		return isScale?zym.ToScaledBitmap(createImage(name)):createImage(name);
	}
	
	public Bitmap creatImageBySize(String name,int Width,int Height) {
		
		Bitmap temp = null;
		try {
			// Only an IOException from opening the asset is caught here; a null decode result
			// makes createScaledBitmap throw to the caller.
			temp = Bitmap.createScaledBitmap(createImage(name), Width, Height, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return temp;
		
	}
	
	public void setNum(int num){
		// This only stores the value; the next onPaint shows it, and only for negative types.
		this.cardNum=num;
	}
	
}

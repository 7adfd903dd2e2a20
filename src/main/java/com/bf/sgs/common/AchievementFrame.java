/*
 * Shows one achievement as a button tile. setHeadState first resolves the picture id and the
 * portrait flag from MainActivity.mSgsAhievement when the caller passes picid 0. It then copies
 * the name and description from MainActivity.myAhievement, picks a type badge, and loads the tile
 * image from assets into slot 0 of the inherited state images. onPaint draws the base button, then
 * the slot-1 image shifted 2 pixels up and left, then the badge aligned to the bottom-left of the
 * slot-0 image. Images are opened through the Context given at construction.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

import java.io.IOException;
import java.io.InputStream;

public class AchievementFrame  extends ButtonFrame {
	public String name;
	public String desc;
	
	//type=0x0400.图标显示为唯一特殊成就  =0x0800.图标显示为普通成就
	public int type;
	public int achid;
	public Bitmap label_img;
	//如果是武将就取武将头像，否则取成就图片
	public boolean isWujiang;
	
	public Context mContext;
	
	public AchievementFrame(Bitmap image1, Bitmap image2,Bitmap image3,Context context) { 
		super(image1,image2,image3);
		this.mContext=context;
		
	}
	
	public AchievementFrame(Context context){
		super(null, null,null);
		this.mContext=context;
	}
	
	/**
	 * This is a linear scan in which a later entry with the same ID overwrites an earlier match;
	 * if nothing matches or the list is null, name and desc keep their previous values.
	 */
	public void getAchievementById(int achid){
		if(MainActivity.myAhievement!=null){
			for(int i=0;i<MainActivity.myAhievement.size();i++){
				if(MainActivity.myAhievement.get(i).ID==achid){
					this.name=MainActivity.myAhievement.get(i).Name;
					this.desc=MainActivity.myAhievement.get(i).Des;
				}
			}	
		}
	}
	
	/**
	 * This overloads rather than overrides ButtonFrame.setType(int). Icon needs at least two
	 * entries: 0x0400 takes Icon[0] and 0x0800 takes Icon[1]. Any other value clears the badge, so
	 * onPaint skips it.
	 */
	public void setType(int type_new,Bitmap[] Icon){
		// This field hides ButtonFrame.type, so the base class's drawing and sizing keep using
		// their own type, which stays 0 here.
		this.type=type_new;
		switch(type){
		case 0x0400://唯一
			this.label_img=Icon[0];
			break;
		case 0x0800://普通
			this.label_img=Icon[1];
			break;
		default:
			
			this.label_img=null;
			break;
		}
	}
	
	/**
	 * 
	 * @param id 成就id
	 * @param type_new 成就类型
	 * @param picid 成就的picid
	 * @param Icon 类型图标
	 * @param wjflag 是否是武将头像
	 */
	public void setHeadState(int id,int type_new,int picid,Bitmap[] Icon,boolean wjflag){
		try{
			zym.pt("id:"+id+",picid:"+picid);
			this.isWujiang=wjflag;
			//收到成就的时候picid为0，要根据成就id在mSgsAhievement集合中取得picid和区别是否是武将头像
			if(picid==0&&id!=0){
				zym.pt("why picid=0");
				if(MainActivity.mSgsAhievement!=null){
					for(int i=0;i<MainActivity.mSgsAhievement.size();i++){
						if(MainActivity.mSgsAhievement.get(i).ID==id){
							picid=MainActivity.mSgsAhievement.get(i).picId;
							isWujiang=MainActivity.mSgsAhievement.get(i).characterId==0?false:true;
							break;
						}
					}	
				}
			}
			
			this.achid=id;
			getAchievementById(id);
			setType(type_new,Icon);
			try{

				// For picid 12 this loads achievement/12.png or charactors1/head12.png, because
				// createImage strips the leading slash.
				if(!this.isWujiang){
					ButtonStateImg[0]=createImage("/achievement/"+picid+".png",MainActivity.isScaled);
				}else{
					ButtonStateImg[0]=createImage("/charactors1/head"+picid+".png",MainActivity.isScaled);
				}		
			}catch(Exception e){
				// A missing asset falls back to achievement/0.png. If that load also throws, the
				// outer catch swallows it and setState(0) is skipped.
				zym.pt("放默认图片");
				ButtonStateImg[0]=createImage("/achievement/0.png",MainActivity.isScaled);
			}
			
			// Returning to state 0 also re-measures width and height from the new slot-0 image,
			// unless bCanChange is false.
			setState(0);
					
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
				pos_x-2, pos_y-2);
		
		//画成就类型图片
		if(label_img!=null && ButtonStateImg!=null&&ButtonStateImg[0]!=null){
			// Bottom-aligns the badge: a 60-pixel tile with a 16-pixel badge puts the badge top at
			// pos_y+44.
			drawImage(g, label_img,
					pos_x, pos_y+ButtonStateImg[0].getHeight()-label_img.getHeight());
		}
		
		
	}
	
	

	public Bitmap createImage(InputStream m_is) throws IOException {
		return BitmapFactory.decodeStream(m_is);
	}
	
	/**
	 * Asset paths are relative, so the leading slash is dropped. The stream is closed even if
	 * decoding throws.
	 */
	public Bitmap createImage(String path) throws IOException {
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		InputStream is = mContext.getAssets().open(path);
		try {
			return createImage(is);
		} finally {
			is.close();
		}
	}
	
	
	/**
	 * Callers pass MainActivity.isScaled, which routes the decoded bitmap through
	 * zym.ToScaledBitmap.
	 */
	public Bitmap createImage(String name, boolean isScale) throws IOException {
		return isScale?zym.ToScaledBitmap(createImage(name)):createImage(name);
	}
}

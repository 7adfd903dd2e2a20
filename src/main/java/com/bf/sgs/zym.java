/*
 * Static drawing and data helpers shared across the game. setLayout stores the screen size and a
 * scale factor that the GL texture routines use to map an 800x480 design layout onto the real
 * screen; those routines convert y with m_height - y before handing it to CTexture. Most Canvas
 * routines draw through one shared Paint and shift x by m_moveOff, so each call sets the color,
 * style or alpha it needs. A second group packs and unpacks little-endian numbers and GB2312
 * strings in byte arrays, each insert returning the next write index. setLayout must run before
 * the scaled draw and size calls, and init must run before J2F or F2J are read.
 */
package com.bf.sgs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import com.bf.sgs.hdexp.MainActivity;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.CTexture;
import library.opengles.ResManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import java.io.UnsupportedEncodingException;
import library.opengles.NativeInit;

/**
 * Drawing helpers for images, rectangles, text and bitmaps, plus screen scaling and sizing.
 */
public class zym { 

	/**
	 * Shared by the Canvas helpers and text measurement, so settings persist between calls: alpha
	 * set by one drawImage(Canvas, int, ...) stays in effect for the next call unless it is reset,
	 * and setColor also replaces alpha with the color's own alpha byte.
	 */
	static Paint paint = new Paint();
    static int m_moveOff = 0;//绘制时的横向偏移量
    /**
     * Set only by setLayout; m_height is what every texture routine subtracts y from.
     */
    public static int m_width, m_height;
    /**
     * setLayout forces wScale to equal hScale, so a 1280x720 screen gives 1.5 for both rather than
     * 1.6 wide, keeping images at their aspect ratio.
     */
    public static float wScale, hScale;
    static ResManager resourceManager = ResManager.Instance();

    /**
     * Keyed by the JIAN characters and filled by init; it stays empty until init runs.
     */
    public static HashMap<Character,Character> J2F = new HashMap<Character,Character>();
    public static HashMap<Character,Character> F2J = new HashMap<Character,Character>();

    /**																	 
     * 设置屏幕区域
     * @param w 当前屏幕宽度
     * @param h 当前屏幕高度
     */
    public static void setLayout(int w, int h) {
   		m_width=w;
    	m_height=h;
        wScale = (float) m_width / 800.0f;//屏幕由800*480拉伸至任意分辨率(如,1024*768)
        hScale = (float) m_height / 480.0f;
        // Replaces the width ratio with the height ratio so scaling is uniform; for 1024x768 both
        // become 1.6, not 1.28 wide.
        wScale=hScale;
    }

    /**
     * 画图片。 
     * @param imgid 图片id  
     * @param x int 绘图原点的x坐标（左上角）。
     * @param y int 绘图原点的y坐标（左上角）。 
     */
    public static void drawImage(int imgid, float x, float y) { 
        // ok is read only when the texture exists. Indices 6 and 8 are subtracted from the width
        // ok[2], and 7 and 9 from the height ok[3], giving the source rectangle at (ok[0], ok[1]).
        // With ok[2]=100, ok[6]=10 and ok[8]=5, the source width is 85 and the drawn width is
        // 85*wScale. The destination x is shifted right by the scaled ok[6]. The destination y is
        // the flipped y minus (ok[3]-ok[9])*hScale.
        CTexture mTexture = resourceManager.getTexture(imgid);
        int[] ok = resourceManager.getRectInfo(imgid);
        if(mTexture!=null)
        {
	        mTexture.drawInRect(
	        		(int)x+ok[6] * wScale, 
	        		m_height-(int)y-(ok[3]-ok[9]) * hScale,  
	        		(ok[2]-ok[6]-ok[8]) * wScale, 
	        		(ok[3]-ok[7]-ok[9]) * hScale,
	        		0,
	        		ok[0],
	        		ok[1], 
	        		ok[2]-ok[6]-ok[8], 
	        		ok[3]-ok[7]-ok[9], 
	        		1, 
	        		0);
        }
    }
    
    public static void drawImage(int imgid, float x, float y,boolean isscale) { 
        CTexture mTexture = resourceManager.getTexture(imgid);
        int[] ok = resourceManager.getRectInfo(imgid);
        if(mTexture!=null)
        {
        	if(isscale)
        	{
    	        mTexture.drawInRect(
    	        		(int)x+ok[6] * wScale, 
    	        		m_height-(int)y-(ok[3]-ok[9]) * hScale,  
    	        		(ok[2]-ok[6]-ok[8]) * wScale, 
    	        		(ok[3]-ok[7]-ok[9]) * hScale,
    	        		0,
    	        		ok[0],
    	        		ok[1], 
    	        		ok[2]-ok[6]-ok[8], 
    	        		ok[3]-ok[7]-ok[9], 
    	        		1, 
    	        		0);
        	}
        	else
        	{
    	        mTexture.drawInRect(
    	        		(int)x+ok[6] * wScale, 
    	        		m_height-(int)y-(ok[3]-ok[9]) * hScale,  
    	        		(ok[2]-ok[6]-ok[8]) * wScale, 
    	        		(ok[3]-ok[7]-ok[9]) * hScale,
    	        		0,
    	        		ok[0],
    	        		ok[1], 
    	        		ok[2]-ok[6]-ok[8], 
    	        		ok[3]-ok[7]-ok[9], 
    	        		1, 
    	        		0);
        	}
        }
    }

    /**
     * 指定旋转角和统一缩放比画图片
     * @param imgId 图片id
     * @param rotate 旋转角度
     * @param scale 缩放比例（水平、垂直相同）
     * @param alpha 透明度
     */
    public static void drawImage(int imgId, float x, float y, float rotate, float scale, int alpha) {
        // Uses the same scale on both axes, with no flip.
        drawImage(imgId, x, y, rotate, scale, scale, 0, alpha);
    }
    
    /**
     * 指定旋转角，缩放比画图片
     * @param imgId 图片id
     * @param x 绘制目标中心经线
     * @param y 绘制目标中心纬线
     * @param rotate 旋转角度
     * @param h_scale 水平方向缩放比例
     * @param v_scale 垂直方向缩放比例
     */
    public static void drawImage(int imgId, float x, float y, float rotate,
            float h_scale, float v_scale, int flip, int alpha) {
        // Supplies the current wScale and hScale as the screen scale, so the result depends on
        // setLayout having run.
        drawImage(imgId, x, y, rotate, h_scale, v_scale, flip, alpha, wScale, hScale);
    }
    /**
     * The final scale is the image scale times the screen scale. Flip bit 0x40 moves the screen
     * point right by ok[2]*screen_h_scale, and bit 0x80 moves it down by ok[3]*screen_v_scale. For
     * example, ok[2]=60 with screen_h_scale 1.5 and 0x40 set moves the point 90 pixels. The anchor
     * (-ok[6], -ok[7]) offsets the trimmed source back to the image's top-left corner.
     */
    public static void drawImage(int imgId, float x, float y, float rotate,
            float h_scale, float v_scale, int flip, int alpha, float screen_h_scale, float screen_v_scale) {

        CTexture mTexture = resourceManager.getTexture(imgId);
        int[] ok = resourceManager.getRectInfo(imgId);
        if (mTexture != null) {
            int frontDCut = (int) (ok[6] * h_scale);
            int verticalDownCut = (int) (ok[9] * v_scale);
            int backDCut = ((flip & 0x40) != 0) ? (int) (ok[8] * h_scale) : 0;
            int verticalUpCut = ((flip & 0x80) != 0) ? (int) (ok[7] * v_scale) : 0;
            // Alpha goes into the top byte of a white ARGB tint, so 128 gives 0x80FFFFFF. Only the
            // low 8 bits count: 256 shifted left by 24 overflows to 0 and draws fully transparent.
            mTexture.drawAtPoint(ok[0],//左 
                    ok[1], //顶 
                    ok[2] - ok[6] - ok[8], //宽 
                    ok[3] - ok[7] - ok[9], //高   	           
                    -ok[6],//偏移到图片的左上角 
                    -ok[7],//偏移到图片的左上角 
                    (int) (x + (((flip & 0x40) != 0) ? ok[2] : 0) * screen_h_scale),  
                    (int) (m_height-y - (((flip & 0x80) != 0) ? ok[3] : 0) * screen_v_scale), 
                    rotate, 
                    h_scale * screen_h_scale,  
                    v_scale * screen_v_scale,  
                    flip,
                    ((alpha << 24) & 0xFF000000) | 0xFFFFFF);
        }
    }
    /**
     * 指定缩放比画图片
     * @param imgId 图片id
     * @param x 绘制目标中心经线
     * @param y 绘制目标中心纬线
     * @param scale 缩放比例
     */
    public static void drawImage(int imgId, float x, float y,
            float scale, int alpha) {
        // The same as the routine above with rotation 0.
        drawImage(imgId, x, y, 0, scale, scale, 0, alpha);
    }

    /**
     * Only the horizontal scale varies; the vertical image scale stays 1, though the screen scale
     * still applies.
     */
    public static void drawImageNotscaleHeight(int imgId, float x, float y, float rotate, float scale, int alpha) {
        drawImage(imgId, x, y,  rotate, scale, 1, 0, alpha);
    }
	 
	/**
     * 带裁切选项的画图片
     * @param imgId 图片id
     * @param x 图片绘制原点经线
     * @param y 图片绘制原点纬线
     * @param cut 裁切效果
     */
	public static void drawImage(int imgId, float x, float y,int cut) {
	        // cut is passed as the flip bits, so 0x40 and 0x80 select the shifts in the main
	        // routine; rotation is 0, scale 1 and alpha opaque.
	        drawImage(imgId, x,  y,  0, 1, 1, cut, 255);
	}
    /**
     * 画图片。
     * @param imgid 图片id
     * @param x int 绘图原点的x坐标（左上角）。
     * @param y int 绘图原点的y坐标（左上角）。 
     * @param isscale 是否按缩放方式绘制
     */
    public static void drawImage(int imgid, int x, int y,boolean isscale) { 
       
    	// true goes through the rotating drawAtPoint path with unit image scale; false uses the
    	// drawInRect path, which has no alpha.
    	if(isscale)
    	{
    		drawImage(imgid, x,  y,  0, 1, 1,0, 255);
    	}
    	else
    	{
    		drawImage(imgid, x,  y);	
    	}
    }
    
    /**
     * Stretches the image into a spc_w by spc_h box. Each margin is scaled by the ratio of box
     * size to raw size. For example, spc_w 200 over ok[2]=100 gives vh_rate 2, so ok[6]=10 becomes
     * 20.
     */
    public static void drawSpcImage(int imgid, int x, int y,int spc_w, int spc_h) { 
        CTexture mTexture = resourceManager.getTexture(imgid);
        int[] ok = resourceManager.getRectInfo(imgid);
        if(mTexture!=null)
        {       	
	          //中心比例法
	       	  float vh_rate=(float)spc_w/(float)ok[2];
	       	  float vv_rate=(float)spc_h/(float)ok[3];       	  
			  //根据比例来画      	
	          int fronfDual=(int) (ok[6]*vh_rate);
	          int vtup=(int) (ok[7]*vv_rate);
	          int backd=(int) (ok[8]*vh_rate);
	          int vtdun=(int) (ok[9]*vv_rate);
	            
	          // The centre size is in pixels without wScale: spc_w 200 minus margins 20 and 10
	          // gives 170.
	          int vw_center=(spc_w-fronfDual-backd);
	          int vh_center=(spc_h-vtup-vtdun);
	          
	        	
	        // m_height - y - spc_h is the box's lower edge in flipped coordinates, raised by the
	        // scaled bottom margin vtdun.
	        mTexture.drawInRect(
	        		x + (fronfDual) * wScale, 
	        		m_height - y - spc_h + (vtdun) * hScale,  
	        		vw_center,
	        		vh_center, 
	        		0,
	        		ok[0],
	        		ok[1], 
	        		ok[2]-ok[6]-ok[8], 
	        		ok[3]-ok[9]-ok[7], 
	        		1, 
	        		0);
        }
    }

    /**
     * Reads getRect rather than getRectInfo and returns quietly if either the texture or the rect
     * is missing. The anchor ok[2]/2 - ok[6] is the image centre measured from the trimmed
     * region's left edge; with ok[2]=80 and ok[6]=6 it is 34. Integer division drops half pixels.
     * Horizontal flip sets bit 0x40 but does not move the screen point here.
     */
    public static void drawImageAtCenter(int imgId, float x, float y,
            float scale, int alpha, boolean horizontal_flip) {
        CTexture mTexture = resourceManager.getTexture(imgId);
        int[] ok = resourceManager.getRect(imgId);
        if (mTexture == null || ok == null) {
            return;
        }
        int flip = 0;
        if (horizontal_flip){
            flip |= 0x40;
        }
        mTexture.drawAtPoint(ok[0],//左 
                ok[1], //顶 
                ok[2] - ok[6] - ok[8], //宽 
                ok[3] - ok[7] - ok[9], //高   	     
                ok[2] / 2 - ok[6],//偏移到图片的中心
                ok[3] / 2 - ok[7],//偏移到图片的中心
                (int) (x), 
                (int) (m_height - y), 
                0, 
                wScale * scale,  
                hScale * scale,  
                flip,
                ((alpha << 24) & 0xFF000000) | 0xFFFFFF);
    }
    
    /**
     * 画图片。
     * @param imgId 图片id
     * @param aph 透明度 
     * @param x 绘图原点的x坐标（左上角）。
     * @param y 绘图原点的y坐标（左上角）。
     */
    public static void drawImage(int imgId, int aph, float x, float y) { 
        // Unit image scale at the given alpha; the screen scale still comes from wScale and
        // hScale.
        drawImage(imgId, x,  y,  0, 1, 1, 0, aph);
    }
    
    public static void drawImage(int imgid,int aph,int x, int y) { 
    	drawImage(imgid, x,  y,  0, 1, 1, 0, aph);
    }
    
    /**
     * With isscale, wScale and hScale are passed as the image scale on top of the screen scale;
     * otherwise the image scale is 1.
     */
    public static void drawImage(int imgid,int aph,int x, int y,boolean isscale) { 
       
    	if(isscale)
    		drawImage(imgid, x,  y,  0, wScale, hScale, 0, aph);
    	else
    		drawImage(imgid, x,  y,  0, 1, 1, 0, aph);
    }

	/**
	 * Draws the image cut short on the right. The width removed is width or the scaled ok[8],
	 * whichever is larger. With ok[2]=100, ok[6]=10, ok[8]=5, wScale 1 and width 30, w = 90-30 =
	 * 60; width 2 gives 85. A negative w is clamped to 0, and the source width is w converted back
	 * to unscaled units.
	 */
	static void drawRectImage(int imgid, int x, int y, int width) {
        CTexture mTexture = resourceManager.getTexture(imgid);
        int[] ok = resourceManager.getRectInfo(imgid);
        
        if(mTexture!=null)
        {
	        int w= (int) ((ok[2] - ok[6])*wScale-
	        			((width < ok[8] * wScale)?
	        			(ok[8] * wScale):width)); 
	        if (w<0) w=0;
	        mTexture.drawInRect(x + ok[6] * wScale, 
	        		m_height-y -(ok[3] - ok[9]) * wScale,
	        		w , 
	        		(ok[3]-ok[7]-ok[9]) * hScale,
	        		0,
	        		ok[0],
	        		ok[1], 
	        		(int)(w/wScale), 
	        		ok[3]-ok[7]-ok[9], 
	        		1, 
	        		0);
        }
    }

   
    
    /**
     * 画填充矩形。
     * @param g2 GL10（未使用）。
     * @param color int 颜色。
     * @param x int 绘图原点的x坐标（左上角）。
     * @param y int 绘图原点的y坐标（左上角）。
     * @param width int 矩形的宽度。
     * @param height int矩形的高度。
     */
    public static void fillRect(GL10 g2, int color, float x, float y, float width,
            float height){
    	// g2 is ignored. m_height lets CTexture flip y, and fractional arguments are truncated.
    	CTexture.fillRect(color, (int)x, (int)y, (int)width, (int)height, m_height);
    }

    /**
     * 画矩形。
     * @param g2 GL10（未使用）。
     * @param color int 颜色。
     * @param x int 绘图原点的x坐标（左上角）。
     * @param y int 绘图原点的y坐标（左上角）。
     * @param width int 矩形的宽度。
     * @param height int矩形的高度。
     */
    public static void drawRect(GL10 g2, int color, int x, int y, int width,
            int height){
    	// The same pattern as fillRect above, outlining instead of filling.
    	CTexture.drawRect(color, x, y, width, height, m_height);
    }
 
    /**
     * The buffer is direct, native-ordered and 4 bytes per float. put advances the position, so
     * position(0) is needed or readers would start past the data.
     */
    public static FloatBuffer makeFloatBuffer(float[] arr) {
        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(arr);
        fb.position(0);
        return fb;
    }
 
    /**
     * Returns 0 when the rect is missing or has fewer than 4 entries; getRawHeight follows the
     * same rule.
     */
    public static int getRawWidth(int imgId) {
        int[] ok = resourceManager.getRect(imgId);
        return ok != null && ok.length >= 4 ? ok[2] : 0;
    }
    public static int getRawHeight(int imgId) {
        int[] ok = resourceManager.getRect(imgId);
        return ok != null && ok.length >= 4 ? ok[3] : 0;
    }
    
    /**
     * The product is truncated, so a raw width of 101 at scale 1.5 gives 151.
     */
    public static int getWidth(int imgId) {
    	
        return  (int) (getRawWidth(imgId)*wScale);
    }

    public static int getHeight(int imgId) {
    	
    	return (int) (getRawHeight(imgId)*hScale);
    }

    
    /**
     * The x that centres the image on screen; it is negative when the image is wider than the
     * screen.
     */
    static int getMidPosX(int imgid)
    {
    	return (m_width-getWidth(imgid))/2;
    }
    
    /**
     * The offset that centres the second image inside the first, in scaled pixels; getMidPosY does
     * the same vertically.
     */
    public static int getMidPosX(int imgid1,int imgid2)
	   {
			return (getWidth(imgid1)-getWidth(imgid2))/2;
	   }
	   
	 public static int getMidPosY(int imgid1,int imgid2)
	   {
			return (getHeight(imgid1)-getHeight(imgid2))/2;
	   }
  
     /**
      * The shared paint's color and style are changed even when s_g is null and nothing is drawn.
      */
     public static void fillRect(Canvas s_g,int color,int x,int y,int w, int h)
     {
    	 paint.setColor(color);
         paint.setStyle(Paint.Style.FILL);
         
         int x1=x+m_moveOff;
         int y1=y;
         int w1=w;
         int h1=h;       
         
         if (s_g!=null)
             s_g.drawRect(new Rect(x1, y1, x1+w1, y1+h1),paint);
         
     }
     /**
      * Draws four lines rather than a Rect, using whatever style and stroke width the shared paint
      * holds. With offSet 0 the lines meet at the corners.
      */
     static void drawRect(Canvas s_g,int color,int x,int y,int w, int h)
     {
    	 paint.setColor(color);
         
         int x1=x+m_moveOff;
         int y1=y;
         int w1=w;
         int h1=h;         
         int offSet=0;
         if (s_g!=null)
         {  
             s_g.drawLine(x1, y1, x1, y1+h1,paint);
             s_g.drawLine(x1, y1, x1+w1-offSet, y1,paint);
             s_g.drawLine(x1+w1-offSet,y1,x1+w1-offSet ,y1+h1-offSet ,paint );
             s_g.drawLine(x1, y1+h1-offSet, x1+w1-offSet, y1+h1-offSet, paint);
         }
     }
     /**
      * rx and ry are the corner radii passed through to Canvas.
      */
     static void fillRoundRect(Canvas s_g,int color,int x,int y,int w, int h,int rx,int ry)
     {
    	 paint.setColor(color);
         paint.setStyle(Paint.Style.FILL);
         
         int x1=x+m_moveOff;
         int y1=y;
         int w1=w;
         int h1=h;        
         
         if (s_g!=null)
             s_g.drawRoundRect(new RectF(x1, y1, x1+w1, y1+h1),rx,ry,paint);
         
     }    
     
     static void drawRoundRect(Canvas s_g,int color,int x,int y,int w, int h,int rx,int ry)
     {
    	 paint.setColor(color);
         paint.setStyle(Paint.Style.STROKE);
         
         int x1=x+m_moveOff;
         int y1=y;
         int w1=w;
         int h1=h;        
         
         if (s_g!=null)
             s_g.drawRoundRect(new RectF(x1, y1, x1+w1, y1+h1),rx,ry, paint);
         
     }    
     
     
     /**
      * Unlike the other Canvas helpers, it does not add m_moveOff.
      */
     static void drawLine(Canvas s_g,int color,float x1,float y1,float x2,float y2)
     {
    	 paint.setColor(color);
    	 if (s_g!=null)
    	 {
    		 s_g.drawLine(x1, y1, x2, y2,paint);
    	 }
     }
     
     /**
      * Skips recycled bitmaps and resets alpha to 255 because the shared paint may still carry a
      * lower alpha.
      */
     public static void drawImage(Canvas s_g,Bitmap b0,int x,int y)
     {
    	 if(b0==null||s_g==null||b0.isRecycled())return;
    	 paint.setAlpha(255);
         if (s_g!=null)
        	 s_g.drawBitmap(b0,x+m_moveOff, y, paint);
         
     }
     
     /**
      * col is the alpha. It is set before the null check, so it stays on the paint even when
      * nothing is drawn.
      */
     public static void drawImage(Canvas s_g,int col,Bitmap b0,int x,int y)
     {
    	 paint.setAlpha(col);
    	 if(b0==null||s_g==null)return;
    	 
         if (s_g!=null)
        	 s_g.drawBitmap(b0,x+m_moveOff, y, paint);
         
     }
     
     /**
      * colvalue is the alpha applied through the shared paint.
      */
     public static void drawImage(Canvas s_g,Bitmap b0,int colvalue,int x,int y,boolean isscale)
     {
    	 
    	 int x1=x+m_moveOff;
         int y1=y;
    	 
    	 paint.setAlpha(colvalue);
    	 
    	 if(b0==null||s_g==null)return;
    	         
         if (s_g!=null)
     	 {
        	 s_g.drawBitmap(b0,x1, y1, paint);
     	 }
     }
    
     /**
      * 画图片动态旋转。
      * @param s_g Canvas 画布
      * @param b0 Bitmap 图片
      * @param angele int 角度。
      * @param x int 绘图原点的x坐标（左上角）。
      * @param y int 绘图原点的y坐标（左上角）。
      * @param x2 int 旋转中心点x坐标。
      * @param y2 int 旋转中心点y坐标。
      */
     static void drawAngeleImg(Canvas s_g,Bitmap b0,int angele,int x,int y,int x2,int y2)
     {
    	 // save and restore confine the rotation to this one bitmap; without restore, later draws
    	 // on the canvas would stay rotated. Canvas.rotate takes degrees.
    	 s_g.save();
         s_g.rotate(angele,x2, y2);//绕(x2, y2)旋转
     	 drawImage(s_g,b0,x,y);
         s_g.restore();
     }
   
     
     /**
      * 画字符串。
      * @param g2 Canvas。
      * @param str String 内容。
      * @param color int 颜色。
      * @param x int 绘图原点的x坐标（左上角）。
      * @param y int 绘图原点的y坐标（左上角）。
      */
     public static void drawString(Canvas g2, String str,int color, int x ,int y) {
    	 // Text is drawn at a fixed size of 12 with the baseline at y+10, so y roughly marks the
    	 // top. Alpha comes from the color.
    	 if(str!=null&&str.length()>0)
    	 {
	    	 paint.setColor(color);
	    	 paint.setTextSize(12); 
	    	 
	    	 int x1=x+m_moveOff;
	         int y1=y;     
	         
	         // setFlags replaces every paint flag with anti-aliasing alone.
	         paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	         
	         if (g2!=null)
	        	 g2.drawText(str,x1, y1+10,paint);
    	 }
     }
	/**
	 * Cached pixel sizes, 0 until getDefaultFontSize fills them.
	 */
	static int mDefaultFontSizeSmall;
	static int mDefaultFontSizeLarge;
	static int mDefaultFontSize;
	/**
	 * Rounds t times MainActivity.scaled, so 15 at 1.5 gives 23; t is returned unchanged when the
	 * factor is exactly 1.
	 */
	public static int ToScaled(int t) {
		if (MainActivity.scaled != 1.0f) {
			return Math.round(((float)(t) * MainActivity.scaled));
		}
		return t;
	}
	/**
	 * Maps a coordinate on a 320-unit height onto MainActivity.nGameHeight; with a height of 720,
	 * t=100 gives 225.
	 */
	public static int xyToScaled(float t) {
		return Math.round(((float) MainActivity.nGameHeight * (t) / (float)320));
	}

	
    /**
     * A zero-saturation color matrix removes color. RGB_565 has no alpha channel, so transparent
     * areas come out opaque. A local Paint keeps the shared paint untouched.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal)
    {
    	Bitmap bmpGrayscale = null;
    	if(bmpOriginal == null)
    	{
    		return null;
    	}
    	int width, height;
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
    	return bmpGrayscale;
    }
    

    /**
     * Each dimension goes through ToScaled; the true flag asks for filtering while resizing.
     */
    public static Bitmap ToScaledBitmap(Bitmap b) {
		if (b == null)
			return null;
		return Bitmap.createScaledBitmap(b, ToScaled(b.getWidth()),
				ToScaled(b.getHeight()), true);
    }

    /**
     * Measures the tight bounds of the glyphs at the given size. The size stays set on the shared
     * paint afterwards. A null text gives 0.
     */
    public static int getStringWidth(String text, int size) {
    	if (text != null) {
    		int w = 0;
    		paint.setTextSize(size);
    		Rect r = new Rect();
    		paint.getTextBounds(text, 0, text.length(), r);
    		w = r.width();
    		return w;
		}
    	return 0;
    }


	/**
	 * setAlpha after setColor makes the text opaque whatever alpha byte clr carries.
	 */
	public static void drawString(Canvas canvas, String str, int clr, int x,
			int y, int size) {
		if (str == null || str.length() <= 0)
			return;

		paint.setColor(clr);
		paint.setTextSize(size);
		paint.setAlpha(255);
		x += m_moveOff;
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (canvas != null)
			canvas.drawText(str, x, y + 10, paint);
	}

	/**
	 * Draws frame index of count equal frames in a strip, stacked vertically when isv is true. For
	 * a strip 300 high with count 3 and index 1, source rows 100..200 land at y..y+100. Integer
	 * division drops any remainder, and count 0 throws ArithmeticException.
	 */
	public static void drawImage(Canvas canvas, Bitmap bitmap, int index,
			int count, int x, int y, boolean isv) {
		x += m_moveOff;
		if (bitmap == null)
			return;
		paint.setAlpha(255);
		Rect src;
		Rect dt;
		if (isv) {
			src = new Rect(0, bitmap.getHeight() / count * index,
					bitmap.getWidth(), bitmap.getHeight() / count * index
							+ bitmap.getHeight() / count);

			dt = new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight()
					/ count);
		} else {
			src = new Rect(bitmap.getWidth() / count * index, 0,
					bitmap.getWidth() / count * index + bitmap.getWidth()
							/ count, bitmap.getHeight());

			dt = new Rect(x, y, x + bitmap.getWidth() / count, y
					+ bitmap.getHeight());
		}

		if (bitmap != null && canvas != null)
			canvas.drawBitmap(bitmap, src, dt, paint);
	}

	/**
	 * Hides the leftmost w columns while keeping the rest where a full draw would put them. For
	 * width 100 and w 20, source 20..100 maps to x+20..x+100.
	 */
	public static void drawImage(Canvas c, Bitmap b, int w, int x, int y) {
		x += m_moveOff;
		if (b == null)
			return;
		Rect src;
		Rect dt;
		src = new Rect(w, 0, b.getWidth(), b.getHeight());

		dt = new Rect(x + w, y, x + b.getWidth(), y + b.getHeight());

		if (b != null && c != null)
			c.drawBitmap(b, src, dt, paint);
	}

	/**
	 * Wraps text by recursion. countStrPos gives the first prefix length whose measured width
	 * reaches width, or 0 when none does. That prefix is drawn, the rest moves 20 pixels down, and
	 * the y of the last line drawn is returned.
	 */
	public static int displayStr(Canvas canvas, String str, int x, int y,
			int width) {
		short pos = countStrPos(str, width);
		if (pos == 0)
			drawString(canvas, str, 0xFFFFFFFF, x, y);
		else {
			drawString(canvas, leftStr(str, pos), 0xFFFFFFFF, x, y);
			str = rightStr(str, pos);
			y += 20;
			y = displayStr(canvas, str, x, y, width);
		}
		return y;
	}

	/**
	 * Measures prefixes of length 0 up to length-1 only, so the full string is never tested. With
	 * width 0 or less, the empty prefix already matches and 0 is returned.
	 */
	static short countStrPos(String str, int width) {
		short pos = 0;
		short a;
		for (a = 0; a < str.length(); a++) {
			if (paint.measureText(str.substring(0, a)) >= width) {
				pos = a;
				break;
			}
		}
		return pos;
	}

	static String leftStr(String str, int pos) {
		return str.substring(0, pos);
	}

	static String rightStr(String str, int pos) {
		return str.substring(pos);
	}

	public static void pt(String str) {
	}

	/**
	 * Simplified (简) and traditional (繁) forms, paired by position.
	 */
	static final String JIAN = "杀闪决斗顺过无击乐电粮诸连刘关张赵马黄吕孙权陆华绍吴国将军装备体时间会员";
	/**
	 * Paired with JIAN by index. init reads FAN at every index of JIAN, so FAN must be at least as
	 * long.
	 */
	static final String FAN = "殺閃決鬥順過無擊樂電糧諸連劉關張趙馬黃呂孫權陸華紹吳國將軍裝備體時間會員";

	/**
	 * Fills J2F (简→繁) and F2J (繁→简) from the pairs above.
	 */
	public static void init() {
		// If a character repeats, its later pair overwrites the earlier one in the map.
		for (int i = 0; i < JIAN.length(); i++) {
			J2F.put(JIAN.charAt(i), FAN.charAt(i));
			F2J.put(FAN.charAt(i), JIAN.charAt(i));
		}
	}

	/**
	 * Writes 8 little-endian bytes and returns the index just past them. It throws if pack has
	 * fewer than 8 bytes from idx.
	 */
	public static int insertLongToPack(long v, byte[] pack, int idx) {
		System.arraycopy(longToBytes(v), 0, pack, idx, 8);
		return idx + 8;
	}

	public static byte[] longToBytes(long n) {
		byte[] b = new byte[8];
		for (int i = 0; i < b.length; i++) {
			// Byte i holds bits i*8 to i*8+7, so the lowest byte comes first; the same loop in
			// intToBytes and shortToBytes turns 0x0102 into {0x02, 0x01}.
			b[i] = (byte) (n >>> (i * 8));
		}
		return b;
	}

	public static int insertIntToPack(int v, byte[] pack, int idx) {
		System.arraycopy(intToBytes(v), 0, pack, idx, 4);
		return idx + 4;
	}

	public static byte[] intToBytes(int n) {
		byte[] b = new byte[4];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (n >>> (i * 8));
		}
		return b;
	}

	public static int insertShortToPack(short v, byte[] pack, int idx) {
		System.arraycopy(shortToBytes(v), 0, pack, idx, 2);
		return idx + 2;
	}

	/**
	 * Copies the whole array and returns the index after it.
	 */
	public static int insertByteArray(byte[] array, byte[] pack, int idx) {
		System.arraycopy(array, 0, pack, idx, array.length);
		return idx + array.length;
	}

	/**
	 * Each short takes 2 little-endian bytes, packed back to back.
	 */
	public static int insertShortArray(short[] array, byte[] pack, int idx) {
		byte[] shortbyte;
		for (int i = 0; i < array.length; i++) {
			shortbyte = shortToBytes(array[i]);
			System.arraycopy(shortbyte, 0, pack, idx + i * 2, 2);
		}
		return idx + array.length * 2;
	}

	/**
	 * Fills arr in place and returns it. arr must hold arrlen entries, and an arrlen above 127 is
	 * negative as a byte, so nothing is read.
	 */
	public static short[] getShortArrayFromPack(short[] arr, byte[] pack,
			int index, byte arrlen) {
		byte[] shortbyte = new byte[2];
		for (int i = 0; i < arrlen; i++) {
			System.arraycopy(pack, index + i * 2, shortbyte, 0, 2);
			arr[i] = bytesToShort(shortbyte);
		}
		return arr;
	}

	public static byte[] shortToBytes(short n) {
		byte[] b = new byte[2];
		for (short i = 0; i < b.length; i++) {
			b[i] = (byte) (n >>> (i * 8));
		}
		return b;
	}

	/**
	 * Writes a fixed-width GB2312 field and always returns idx+maxLen. Unwritten bytes keep their
	 * old contents, so "ab" with maxLen 16 writes 2 bytes and returns idx+16. Strings at least
	 * maxLen characters long are cut to exactly maxLen bytes. A null string or maxLen of 0 or less
	 * writes nothing.
	 */
	public static int insertStringToPack(String v, int maxLen, byte[] pack,
			int idx) {
		if (maxLen > 0 && v != null) {
			if (v.length() < maxLen) {
				if (v.length() > 0) {
					try {
						System.arraycopy(v.getBytes("GB2312"), 0, pack, idx, Math.min(v
								.getBytes("GB2312").length, maxLen));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						System.arraycopy(v.getBytes(), 0, pack, idx, v.length());
					}
				}
			} else {
				try {
					System.arraycopy(v.getBytes("GB2312"), 0, pack, idx, maxLen);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					System.arraycopy(v.getBytes(), 0, pack, idx, maxLen);
				}
			}
		}
		return idx + maxLen;
	}

	/**
	 * The & 0xff masks stop sign extension, so {0xFF, 0x7F} gives 0x7FFF.
	 */
	public static short getShortFromPack(byte[] data, int index) {
		int s0 = data[index] & 0xff;// 最低位
		int s1 = data[index + 1] & 0xff;
		s1 <<= 8;
		return (short) (s0 | s1);
	}
	/**
	 * Walks from the high byte down, reading the same little-endian order that shortToBytes
	 * writes.
	 */
	public static short bytesToShort(byte[] b) {
		short s = 0;
		short s0 = 0;
		for (int i = 1; i >= 0; i--) {
			s <<= 8;
			s0 = (short) (b[i] & 0xff);
			s |= s0;
		}
		return s;
	}

	public static int getIntFromPack(byte[] data, int index) {
		  byte[] buff = new byte[4];
		  System.arraycopy(data, index, buff, 0, 4);
			return bytesToInt(buff);
	}

	/**
	 * Any nonzero byte is true.
	 */
	public static boolean getBoolFromPack(byte[] data, int index) {
		return data[index] != 0 ? true : false;
	}
	/**
	 * The same little-endian read as getIntFromPack, without the temporary copy.
	 */
	public static int readInt(final byte[] b, int offset) {
		return (b[offset+3] & 0xff) << 24
		| (b[offset+2] & 0xff) << 16
		| (b[offset+1] & 0xff) << 8
		| b[offset] & 0xff;
		}
	/**
	 * {0x78, 0x56, 0x34, 0x12} gives 0x12345678.
	 */
	public static int bytesToInt(byte[] b) {
		int i = 0;
		int i0 = 0;
		int i1 = 0xff;
		for (int i2 = 3; i2 >= 0; i2--) {
			i <<= 8;
			i0 = b[i2] & i1;
			i |= i0;
		}
		return i;
	}

	/**
	 * Decodes strlen GB2312 bytes and cuts at the first NUL. Only when there is no NUL is the
	 * result trimmed. The fallback decodes with the platform charset and cuts at NUL without
	 * trimming.
	 */
	public static String getStringFromPack(byte[] data, int strlen, int index) {
		String ret = null;
		byte[] str = new byte[strlen];
		System.arraycopy(data, index, str, 0, strlen);
		try {
			ret = new String(str, "gb2312");
			int trunLoc = ret.indexOf("\0");
			if (trunLoc == -1) {
				ret = ret.trim();
			} else {
				ret = ret.substring(0, trunLoc);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			ret = new String(str);
			int trunLoc = ret.indexOf("\0");
			if (trunLoc != -1) {
				ret = ret.substring(0, trunLoc);
			}
		}
		return ret;
	}

	public static long getLongFromPack(byte[] data, int index) {
		byte[] buff = new byte[8];
		System.arraycopy(data, index, buff, 0, 8);
		return bytesToLong(buff);
	}

	/**
	 * l1 is a long, so each masked byte widens without carrying a sign.
	 */
	public static long bytesToLong(byte[] b) {
		long l = 0;
		long l0 = 0;
		long l1 = 0xff;
		for (int i = 7; i >= 0; i--) {
			l <<= 8;
			l0 = b[i] & l1;
			l |= l0;
		}
		return l;
	}

	/**
	 * Takes the text after the last '.', excluding the final character, and trims it. It then
	 * tries numeric prefixes of 3, 2 and 1 characters, stopping at the first that parses.
	 */
	public static String dealIP(String ip) {
		String retstr = ip;
		int idx = retstr.lastIndexOf(".");
		String lastchk = retstr.substring(idx + 1, retstr.length() - 1)
				.toString().trim();
		int i = -1;
		// Try the longest numeric prefix (3, 2, then 1 chars) of the last part
		for (int k = 0; k < 3 && i == -1; k++) {
			try {
				String lastTmp = lastchk.substring(0, 3 - k);
				Integer.parseInt(lastTmp);
				i = k;
			} catch (Exception e) {
			}
		}
		// i = k means a prefix of 3-k characters parsed, so that many characters are cut from the
		// end of ip. If none parses, i stays -1 and 4 are cut.
		retstr = retstr.substring(0, retstr.length() - (3 - i)).toString()
				.trim();
		return retstr;
	}

	/**
	 * Here alpha is applied after setColor, so it overrides the color's own alpha byte.
	 */
	public static void fillRect(Canvas canvas, int clr, int x, int y, int w,
			int h, int alpha) {
		paint.setColor(clr);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(alpha);
		x += m_moveOff;
		if (canvas != null)
			canvas.drawRect(new Rect(x, y, x + w, y + h), paint);
	}

	/**
	 * Returns null for null input; otherwise GB2312 bytes, or platform-charset bytes if GB2312 is
	 * unsupported.
	 */
	public static byte[] getString(String str) {
		byte[] ret;
		try {
			ret = str == null ? null : str.getBytes("gb2312");
		} catch (UnsupportedEncodingException e) {
			ret = str.getBytes();
		}
		return ret;
	}

	/**
	 * Loads lazily while the value is 0 or less, so MainActivity.context must be set by then; the
	 * Large and Small getters work the same way.
	 */
	public static int getDefaultFontSizeNormal() {
		if (mDefaultFontSize <= 0) {
			getDefaultFontSize(MainActivity.context);
		}
		return mDefaultFontSize;
	}

	public static int getDefaultFontSizeLarge() {
		if (mDefaultFontSizeLarge <= 0) {
			getDefaultFontSize(MainActivity.context);
		}

		return mDefaultFontSizeLarge;
	}

	public static int getDefaultFontSizeSmall() {
		if (mDefaultFontSizeSmall <= 0) {
			getDefaultFontSize(MainActivity.context);
		}
		return mDefaultFontSizeSmall;
	}

	/**
	 * For each of three theme text appearances, it resolves the style and reads its textSize, with
	 * 16, 22 and 14 as fallbacks. Fields are set only inside the getIndexCount loop, so a style
	 * listing none of the attributes leaves the field at 0. Exceptions are printed and swallowed,
	 * so the getters simply retry later.
	 */
	public static void getDefaultFontSize(Context ctx) {
		try {
			int[] textSizeAttrs = new int[] { android.R.attr.textAppearance,
					android.R.attr.textAppearanceLarge,
					android.R.attr.textAppearanceSmall };
			int[] defaultSize = new int[] { 16, 22, 14 };
			for (int i = 0; i < textSizeAttrs.length; i++) {
				TypedValue typedValue = new TypedValue();
				ctx.getTheme().resolveAttribute(textSizeAttrs[i], typedValue,
						true);
				System.out.format(
						"Text typedvalue data=%d, type=%d, resId=%d\n",
						typedValue.data, typedValue.type, typedValue.resourceId);
				// typedValue.data is used as the style resource id of the resolved appearance.
				TypedArray arr = ctx.obtainStyledAttributes(typedValue.data,
						new int[] { android.R.attr.textSize,
								android.R.attr.color, android.R.attr.typeface });
				System.out.format("Arr len=%d\n", arr.getIndexCount());
				for (int j = 0; j < arr.getIndexCount(); j++) {
					if (i == 0) {
						mDefaultFontSize = arr.getDimensionPixelSize(i,
								defaultSize[i]);
					} else if (i == 1) {
						mDefaultFontSizeLarge = arr.getDimensionPixelSize(0,
								defaultSize[i]);
					} else if (i == 2) {
						mDefaultFontSizeSmall = arr.getDimensionPixelSize(0,
								defaultSize[i]);
					}
					System.out.format("Arr[%d] textsize=%d\n", j,
							arr.getDimensionPixelSize(j, -1));
				}
				// recycle hands the TypedArray back after each appearance.
				arr.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the four colors passed to NativeInit.fillColorRect: clr0, clr1, clr0, clr1 when h_v
	 * is true, otherwise clr0, clr0, clr1, clr1.
	 */
	public static void drawGradientRect(int x, int y, int w, int h, int clr0,
			int clr1, boolean h_v) {
		if (h_v) {
			NativeInit.fillColorRect(x, y, w, h, clr0, clr1, clr0, clr1);
		} else {
			NativeInit.fillColorRect(x, y, w, h, clr0, clr0, clr1, clr1);
		}
	}

	/**
	 * Splits the area into two halves that share clr1 at the seam. w >> 1 drops the odd pixel, so
	 * w=101 gives halves of 50 at x and x+50, covering 100.
	 */
	public static void drawGradientRectEx(int x, int y, int w, int h, int clr0,
			int clr1, int clr2, boolean h_v) {
		if (h_v) {
			NativeInit.fillColorRect(x, y, w >> 1, h, clr0, clr1, clr0, clr1);
			NativeInit.fillColorRect(x + (w >> 1), y, (w >> 1), h, clr1, clr2,
					clr1, clr2);
		} else {
			NativeInit.fillColorRect(x, y, w, h >> 1, clr0, clr0, clr1, clr1);
			NativeInit.fillColorRect(x, y + (h >> 1), w, (h >> 1), clr1, clr1,
					clr2, clr2);
		}
	}
}

package com.bf.sgs;

import android.content.Context;
import android.util.Log;
import com.bf.sgs.common.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.FileManager;
import library.opengles.JavaFont;
import library.opengles.NativeInit;

//游戏界面
public class GameTable implements GLSurfaceView.Renderer
{
	static long s_timeForLimitFps = 0;
	int fpsCnt = 0;
	static int FPS = 0;
	public static JavaFont m_gameText;
	public static Player m_me;
	public static int sWidth;
	public static int s_status=0;//本次游戏进行的状态
	/**
	 * Index i matches Players[i]; all seven seats share one head-image size.
	 */
	static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
	static int[] PlayersPosY = {138, 70, 2, 2, 2, 70, 138};
	static Player[] Players = new Player[7];

	public short cardW = 73;
	public short cardH = 103;
	public short cardPoX = 3;
	public short cardPoY = 245;
	public short headPoX = 366;
	public short headPoY = 245;
	public WarrInfoDlg mWarrInfoDlg;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) //surface创建时
	{
		CharMap.print("gamecreate");
		NativeInit.nativeInit();
		FileManager.setContext(context);
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) //surface大小改变时
	{
		CharMap.print(">>onSurfaceChanged");
		CharMap.setLayout(w, h);
		NativeInit.nativeResize(w, h); //native渲染
		NativeInit.setClip(0, 0, w, h);
	}
	
	Context context;
	
	@Override
	public void onDrawFrame(GL10 gl) //绘制
	{
		try
		{
			this.gl = gl;
			long time = System.currentTimeMillis();
			updateGame();
			NativeInit.nativeEndRender();
			long interval = System.currentTimeMillis() - time;
			// Pads each frame to at least 30 ms of work plus sleep, which caps the loop near 33
			// frames per second.
			if (interval < 30L)
			{
				Thread.sleep(30L-interval);
			}
			long dt = System.currentTimeMillis();
			// Once at least 1000 ms have passed, FPS takes the frames counted in that window and
			// counting starts over.
			if(dt - s_timeForLimitFps >= 1000)
			{
				FPS = fpsCnt;
				fpsCnt = 0;
				s_timeForLimitFps = dt;
			}
			else
			{
				fpsCnt++;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	int mCardInfoX;
	int mCardInfoY;
	PlayCard mCardShowInfo;
	String mStrCardInfo;
	
	boolean bShowCardInfo;
	GL10 gl;
	int touchx;
	int touchy;
	float xOff; //手牌的x偏移
	float[] xOff0; //手牌的x偏移
	void drawCardInfo()
	{
		if(!bShowCardInfo || mCardShowInfo == null)
		{
			return;
		}
		
		try
		{
			int h0 = m_gameText.getFontHeight();
			// Line counts round up: with an 'A' width of 2, lw is 56, so a 100-wide text needs 2
			// lines.
			int
				bw = m_gameText.getCharWidth('A') * 2, //边距
				lw = m_gameText.getCharWidth('A') * 28, //the width for one line.
				w = lw + bw * 2,
				je = m_gameText.getNoScaledTextWidth(mStrCardInfo),
				nLinesSpell = je/lw+(je%lw==0?0:1);
			// The extra line in each part holds the name row and the "操作说明" heading.
			int h3 = h0 * (nLinesSpell + 1);
			String operation = mCardShowInfo.GetSpell().mOperation;
			je = m_gameText.getNoScaledTextWidth(operation);
			int nLinesOpt = je/lw+(je%lw==0?0:1);
			h3 += (nLinesOpt + 1) * h0;
			int h1 = h3 + bw * 2;
			// The box sits above the touch anchor and is pushed left so its right edge stays
			// within sWidth.
			int x0 = mCardInfoX,
				  y0 = mCardInfoY - h1;
			if (x0 + w > sWidth)x0 = sWidth - w;
			CharMap.fillRect(gl, 0xaa000000, x0, y0, w, h1);
			CharMap.drawRect(gl, 0xffffffff, x0, y0, w, h1);
			int left = x0 + bw;
			x0 += bw;y0 += bw;
			
			m_gameText.setColor(0xffafb265);
			m_gameText.drawText(mCardShowInfo.getName(),x0,y0);
			x0 += m_gameText.getTextWidth(mCardShowInfo.getName()) + 4;
			
			// The suit image index is the color plus 301, and its bottom is aligned with the first
			// text line.
			CharMap.drawImage(mCardShowInfo.GetColor() + 301,
				x0, y0 + h0 - CharMap.getHeight(301));
			x0 += CharMap.getWidth(301) + 4;
			
			m_gameText.setColor(0xffffffff);
			m_gameText.drawText(mCardShowInfo.getNum(),x0,y0 );
			
			x0 = left;
			m_gameText.drawMultiText(mStrCardInfo, x0, y0 + h0, lw);
			
			m_gameText.setColor(0xffafb265);
			m_gameText.drawText("操作说明",x0,(nLinesSpell + 1) * h0 + y0);
			m_gameText.setColor(0xffffffff);
			m_gameText.drawMultiText(operation, x0, (nLinesSpell + 2) * h0 + y0, lw);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onLongClick() { //长按
		Log.d("longclick","onlongclick in GameTable");
		if (s_status== 4){
			Log.d("longclick","in game playing");
			int cardx, cardy, cardw, cardh;
			int i;
			// Seat heads are checked first, then our own head, then the hand; the first hit wins.
			for (i=0;i<Players.length;i++) {
				if (Players[i]!=null)
					if (InsideRectangle(touchx, touchy, PlayersPosX[i],PlayersPosY[i], CharMap.getWidth(491),CharMap.getHeight(491))) {
						mWarrInfoDlg.showInfo(Players[i]);
						return;
					}
			}

			if (m_me!=null && InsideRectangle(touchx, touchy, headPoX,headPoY, CharMap.getWidth(662),CharMap.getHeight(662))) {
				mWarrInfoDlg.showInfo(m_me);
				return;
			}

			if (m_me == null || m_me.IsDead() || m_me.m_handCardList==null) return;
			int i_total = m_me.m_handCardList.size();
			cardx = cardPoX;
			cardy = cardPoY;
			for(i = 0; i < i_total; i++) {
				// Each hand card's hit width is its overlap offset (xOff0, else xOff), but the
				// last card is uncovered and gets the full cardW.
				cardw = (int)(xOff0!=null&&i<xOff0.length?xOff0[i]:xOff);
				if (i==i_total-1) cardw = cardW;
				cardh = cardH;
				if (InsideRectangle(touchx, touchy, cardx, cardy, cardw, cardh)) {
					mCardShowInfo = m_me.m_handCardList.get(i);
					if(mCardShowInfo == null)
					{
						bShowCardInfo = false;
						return;
					}
					Spell spell=mCardShowInfo.GetSpell();
					mStrCardInfo = spell.GetDesc().trim();
					// Card info shows only when the trimmed description is non-empty.
					if(spell != null && mStrCardInfo != null && !"".equals(mStrCardInfo))
					{
						bShowCardInfo = true;
					}
					else
					{
						bShowCardInfo = false;
					}
					mCardInfoX = cardx;
					if(mCardInfoX + CharMap.getWidth(166) > sWidth)
					{
						mCardInfoX -= CharMap.getWidth(166);
					}
					mCardInfoY = cardy;
					break;
				}
				cardx += cardw;		
			}
			return;
		}
	}

	static class gameResult{
		//Flag表明要描述进入该局新手状态和获得成就状态的玩家
		enum ResultFlag{
			Flag_beginner(1),
			Flg_get_ach(2);

			private byte val;

			ResultFlag(int val) {
				this.val = (byte) val;
			}

			byte value() {
				return val;
			}
		}
		public byte seatId; //表示玩家所坐位置
		public byte mResult=0;//表示自己的阵营是否获胜
		public String szNick="",charName="未知";
		public byte mFigure=0;//身份
		public byte mStatus=0;//是否存活
		public short mScore=0;//功绩
		public short mAdd;//奖励
		public short mGrace=0;
		public short mWarriorID;
		public byte  mVip;
		public byte mEscape;//逃跑
		public byte  mAchieve;//成就
		public byte  mZhanGong;
		public short mTongQian;

		public String getFigure(){
			String str="";
			if (mFigure==1)
				str = "主公";
			else if (mFigure==2)
				str = "忠臣";
			else if (mFigure==4)
				str = "内奸";
			else if (mFigure==3)
				str = "反贼";
			return str;
		}
		public  String getState(){
			String str="";
			if (mStatus==1) {
				str = "存活 ";
			}
			else if (mStatus==0) {
				str = "死亡 ";
			}
			return str;
		}
		public  String getResult(){
			String str;
			// Escape overrides the result; mResult 0 is a win, 1 a loss and -1 a draw.
			if (mEscape == 1){
				str="逃跑";
			}
			else if (mResult==0){
				str="胜利";
			}
			else if (mResult==1){
				str="败北";
			}
			else if(mResult==-1){
				str = "平局";
			}
			else {
				str = "未知";
			}
			return str;
		}
	}
}

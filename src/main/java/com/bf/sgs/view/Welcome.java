/*
 * Shows a splash logo while checking for two downloadable resources, a quest XML and a config zip.
 * The constructor requests a resource list, and dealHttpGet receives every reply; nType tells the
 * reply apart (0 is the list, 1 is the XML string, 2 is the zip bytes). For each list entry, the
 * hash stored in ConfigAbout is compared with the listed hash, and the file is downloaded when
 * they differ or the file is absent. A stored hash is written only after its file is saved, and is
 * set to "0" on failure. In parallel, a timer advances nCurrentPos, and paint hands over to the
 * game view once it reaches mCount.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.zym;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class Welcome extends BaseView{
	Bitmap Logo[];
	Bitmap LogoBg;
	/**
	 * Number of logo images; also the nCurrentPos value at which paint leaves the splash.
	 */
	int mCount = 1;
	int nCurrentPos;
	int nTime = 3000;
    boolean showOther = false;
	String QuestMd5;
	String ZipMd5;
	/**
	 * Qflag and Mflag record that a hash mismatch already started a download, so the missing-file
	 * check does not start a second one.
	 */
	boolean Qflag = false;
	boolean Mflag = false;
    /**
     * Makes the hand-off in paint run once per init.
     */
    boolean switchFlag = false;
	MainActivity mMa;
	MyXmlInfo[] xmlInfo;
	/**
	 * One list entry: a type ("quest" or "zip"), its expected hash and its download URL.
	 */
	public class MyXmlInfo{
		public String Type;
		public String Md5;
		public String Url;
		public MyXmlInfo(String type,String md5,String url)
		{
			Type = type;
			Md5 = md5;
			Url = url;
		}
		public MyXmlInfo()
		{
			Type ="";
			Md5 = "";
			Url = "";
		}
	}
	public Welcome(Context context,MainActivity ma) {
		super(context);
		addToLayout(this);
		mMa = ma;
		startHttpFrame(mMa,"http://mobile.sgs.example:8080/sgs/2.0/getxml_byzip.asp?type="+MainActivity.nChannels+"&v="+ma.getAppVersionName(),0,1);//下载列表

		zym.init();
	}
	@Override
	protected void dealHttpGet(Object retStr, int nType) {
		if(retStr!=null)
		{
			String str = null;
			// A zip reply (nType 2) is a byte array, so only string replies are checked for the
			// two error markers.
			if (nType != 2){
				str = (String)retStr;
				zym.pt(str);
				if (str.contains("失败啦") || str.contains("没有网络")) {
					return;
				}
			}
			if(nType == 0)
			{
				try
				{
					int pos = -1,i;
					pos = str.indexOf('|');
					// The reply starts with a numeric error code before the first '|'. A code
					// other than 0 leaves count at 0, so no entries are processed.
					int error = Integer.parseInt(str.substring(0,pos));
					str = str.substring(pos+1);
					int count = 0;
					if(error==0)//返回正常
					{
						// Counts entries by their "|,|" terminators. For
						// "quest|abc|u1|,|zip|def|u2|,|" the terminators are found at 12 and 25,
						// giving count 2.
						while(str.indexOf("|,|",pos)!=-1)
						{
							pos = str.indexOf("|,|",pos)+1;
							++count;
						}
					}
					zym.pt("count:"+ count);
					xmlInfo = new MyXmlInfo[count];
					// Each entry is consumed as type|md5|url|,| and str is cut past it, so the
					// next pass starts at the next entry.
					for(i=0;i<count;++i)
					{
						xmlInfo[i] = new MyXmlInfo();
						pos = str.indexOf("|");
						xmlInfo[i].Type = str.substring(0, pos);
						zym.pt("type:"+ xmlInfo[i].Type);
						str = str.substring(pos+1);
						pos = str.indexOf("|");
						xmlInfo[i].Md5 = str.substring(0, pos);
						zym.pt("md5:"+xmlInfo[i].Md5);
						str = str.substring(pos+1);
						pos = str.indexOf("|,|");
						xmlInfo[i].Url = str.substring(0, pos);
						zym.pt("url:"+ xmlInfo[i].Url);
						str = str.substring(pos+3);
					}
					String md5;
					for(i=0;i<count;++i)
					{
						if(xmlInfo[i].Type.contentEquals("quest"))
						{
							// The quest URL is handed to the logic frame whether or not a download
							// is needed.
							MainActivity.mSwitchView.mDealLogicFrame.sQuestUrl = xmlInfo[i].Url;
							md5 = ConfigAbout.Readconfig("Qmd5");
							if(md5==null||md5.length()<=0||!md5.contentEquals(xmlInfo[i].Md5))
							{
								zym.pt("需要加载,下载xml文件去");
								QuestMd5 = xmlInfo[i].Md5;
								startHttpFrame(mMa,xmlInfo[i].Url, 1, 1);//下载xml
								Qflag = true;
							}
							// Covers the case where the stored hash matches but Quest.xml was
							// deleted from private storage.
							if(!Qflag&&!new File(mMa.getApplication().getFilesDir().getPath()+"/Quest.xml").exists())//文件不存在
							{
								zym.pt("文件不存在");
								startHttpFrame(mMa,xmlInfo[i].Url, 1, 1);//下载xml
							}
						}
						else if(xmlInfo[i].Type.contentEquals("zip"))
						{
							md5 = ConfigAbout.Readconfig("Xmd5");
							if(md5==null||md5.length()<=0||!md5.contentEquals(xmlInfo[i].Md5))
							{
								zym.pt("需要加载,下载zip文件去");
								ZipMd5 = xmlInfo[i].Md5;
								startHttpFrame(mMa,xmlInfo[i].Url, 2, 2);//下载zip
								Mflag = true;
							}
							if(!Mflag&&!new File(mMa.getApplication().getFilesDir().getPath()+"/Config.zip").exists())//文件不存在
							{
								zym.pt("文件不存在");
								ZipMd5 = xmlInfo[i].Md5;
								startHttpFrame(mMa,xmlInfo[i].Url, 2, 2);//下载zip
							}
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				//下载xml
				try
				{
					zym.pt("下载xml nType="+nType);
					String Name = "";
					if(nType==1)
					{
						Name="Quest.xml";
					}
					else if(nType==2)
					{
						Name="Config.zip";
					}
					if(Name.length()>0)
					{
						if(nType==1)
						{
							// Mode 0 opens the private file for overwrite, replacing any earlier
							// Quest.xml. The hash is stored only after the write and close
							// succeed.
							OutputStream os = mMa.openFileOutput(Name, 0);//将xml写入应用私有文件
							OutputStreamWriter osw = new OutputStreamWriter(os);
							osw.write((String)retStr);
							osw.close();
							os.close();
							ConfigAbout.WriteConfig("Qmd5", QuestMd5);
						}
						else if(nType==2)
						{
							byte[] content = null;
							try {
								// A reply that is not a byte array resets the stored zip hash and
								// stops, so nothing is written.
								content = (byte[])retStr;
							} catch (Exception e) {
								e.printStackTrace();
								ConfigAbout.WriteConfig("Xmd5", "0");
								return;
							}
							zym.pt("xml(zip)_下载完毕");
							try {
								// A body whose hash differs from the listed one is discarded
								// before touching the file on disk.
								if(!md5Matches(content, ZipMd5)){
									ConfigAbout.WriteConfig("Xmd5", "0");
									return;
								}
								File file = new File(mMa.getFilesDir().toString()+"/"+Name);
								if(!file.exists()){file.createNewFile();}
								FileOutputStream fos = new FileOutputStream(file);
								fos.write(content);
								fos.close();
								String Path = mMa.getFilesDir().toString()+"/"+Name;
								MainActivity.upZipFile(new File(Path), mMa.getFilesDir().toString()+"/");
								zym.pt("在data下载解压完毕");
								// Recorded only after unzipping succeeds, so a failed unzip leaves
								// "0" and the zip is fetched again next time.
								ConfigAbout.WriteConfig("Xmd5", ZipMd5);
							} catch (Exception e) {
								e.printStackTrace();
								ConfigAbout.WriteConfig("Xmd5", "0");
							}
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// Any failure while saving resets only the hash for the type that was being
					// saved.
					if(nType==1)
					{
						ConfigAbout.WriteConfig("Qmd5", "0");
					}
					if(nType==2)
					{
						ConfigAbout.WriteConfig("Xmd5", "0");
					}
				}
			}
		}
	}
	/**
	 * Returns false for a null body or hash. Otherwise compares the digest from
	 * NewStartHttp.md5Hex with the trimmed expected value, ignoring case.
	 */
	private static boolean md5Matches(byte[] data, String expected) throws Exception {
		if (data == null || expected == null) return false;
		return NewStartHttp.md5Hex(data).equalsIgnoreCase(expected.trim());
	}
	@Override
	public void init() {
        switchFlag = false;
        Logo = new Bitmap[mCount];//logo图片数量
        try {
            String path = "/logo";
            // Picks a logo folder from the channel number; any channel not listed uses "/logo".
            if (MainActivity.nChannels == 10021 || MainActivity.nChannels == 50003) {
                path = "/logo/anzhuo";
            } else if (MainActivity.nChannels == 10022 || MainActivity.nChannels == 50004 ){        //安智
                path = "/logo/anzhi";
            } else if (MainActivity.nChannels == 10028 || MainActivity.nChannels == 50009 ){        //N多
                path = "/logo/nduo";
            } else if (MainActivity.nChannels == 10029 || MainActivity.nChannels == 50010 ){
                path = "/logo/youyi";
            } else if (MainActivity.nChannels == 61024) {
                path = "/logo/dianxin";
            } else if (MainActivity.nChannels == 10055 || MainActivity.nChannels == 50013) {
                path = "/logo/ApplicationBao";
            }else if (MainActivity.nChannels == 60029 || MainActivity.nChannels==61029) {
                path = "/logo/lovecity";
            }

            LogoBg = createImage("/logo/logo_bg.png");
            // Stretched to the full game size, so paint can draw it at 0,0.
            LogoBg = Bitmap.createScaledBitmap(LogoBg, MainActivity.nGameWidth, MainActivity.nGameHeight, false);

            for (int i = 0; i < mCount; i++) {
                Logo[i] = createImage(path + "/logo_" + (i + 1) + ".png", MainActivity.isScaled);
            }

        } catch (Exception ex) {
        }
        nCurrentPos = 0;
        // Restarts the timer that drives doTimerTask.
        StartTimerTask(true, 3000, 3000);
    }


	@Override
	public void clean() {
        zym.pt("welcome_clean_1");
        // Stops the timer before recycling, so ticks and repaints do not reach freed bitmaps.
        StartTimerTask(false, 0, 0);
        if(Logo != null) {
            for (int i = 0; i < mCount; i++) {
                if(Logo[i] != null) {
                    Logo[i].recycle();
                    Logo[i] = null;
                }
            }
            Logo = null;
        }
        zym.pt("welcome_clean_2");
	}
	
	@Override
	protected int doTimerTask() {
		// While the app is in the background the count is held at 0, so the splash restarts rather
		// than ending unseen. With mCount 1, the first foreground tick makes nCurrentPos 1, which
		// ends the splash.
		if(MainActivity.onBackGround == false)
		{
			nCurrentPos++;
		}
		else
		{
			nCurrentPos = 0;
		}
        zym.pt("nCurrentPos=" + nCurrentPos);
		return super.doTimerTask();
	}

    @Override
    public void paint(Canvas canvas) {
        if (nCurrentPos == 0) {
            drawImage(canvas, LogoBg, 0, 0);
            if (Logo != null && Logo[0] != null) {
                // Centres the logo: a 200-pixel-wide logo on an 800-wide game is drawn at x 300.
                drawImage(canvas, Logo[0], (MainActivity.nGameWidth - Logo[0].getWidth()) / 2, (MainActivity.nGameHeight - Logo[0].getHeight()) / 2);
            }
        } else {
            zym.fillRect(canvas, 0xffffffff, 0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight, 255);
            // Positions past the loaded logos fall back to a plain white screen.
            if (nCurrentPos < mCount && Logo != null && Logo[nCurrentPos] != null) {
                drawImage(canvas, Logo[nCurrentPos], (MainActivity.nGameWidth - Logo[nCurrentPos].getWidth()) / 2, (MainActivity.nGameHeight - Logo[nCurrentPos].getHeight()) / 2);
            }
        }

        if (!switchFlag && nCurrentPos >= mCount) {
            // When textures need reloading, the game status is set and the login screen is shown
            // before the game view appears.
            if (Def.bNeedReloadTextures == true) {
                GameTable.s_status = 7;
                MainActivity.mSwitchView.showLoginScreen(0);
                mMa.game.setVisibility(View.VISIBLE);
                MainActivity.mViewFlipper.setVisibility(View.INVISIBLE);
            } else {
                mMa.game.setVisibility(View.VISIBLE);
                MainActivity.mViewFlipper.setVisibility(View.INVISIBLE);
            }
            // The timer is stopped and switchFlag set, so later repaints do not repeat the switch.
            StartTimerTask(false, 0, 0);
            switchFlag = true;
        }
    }
}

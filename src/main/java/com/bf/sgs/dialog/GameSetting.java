/*
 * A settings dialog that loads saved options through ConfigAbout, shows them as toggle buttons and
 * seek bars in an inner SettingView, and saves every change as soon as it is made. ReadGameSetting
 * turns the stored strings into flags and 0–100 values, using defaults for missing keys. It copies
 * them into the pre* fields and into any widgets that already exist, then calls setValue to push
 * volumes to MainActivity's players and the converted AI speed to SingleGame. showDialog builds a
 * new SettingView on each call. The boolean getters use the pre* copies until the toggle buttons
 * exist.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.SeekBar;

import com.bf.sgs.Def;
import com.bf.sgs.zym;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;

public class GameSetting extends Dialog {
    SettingView sv;

    /**
     * Values run 0–100 as percentages, since each use divides them by 100; 30 becomes a volume of
     * 0.3.
     */
    public int musicValue;    //背景音乐声效
    public int soundValue;    //游戏声效

    /**
     * Copies of the last values read from config; ReadGameSetting sets them but the dialog's shown
     * code never reads them back.
     */
    public int premusicValue;    //背景音乐声效
    public int presoundValue;    //游戏声效

    SeekBar music;
    SeekBar soundEffect;
    ButtonFrame button_AutoSelectTarget;    //自动选择目标
    ButtonFrame button_HandOutShock;    //出牌震动
    ButtonFrame button_IPhint;        //IP提示

    ButtonFrame button_Silence;    //静音

    ButtonFrame button_LevelMatch;    //等级匹配

    /**
     * Flags read from config; the getters return these while the matching button is still null.
     */
    boolean preAutoTarget;
    boolean preIPhint;
    boolean preLevelMatch;
    boolean preHandOutShock;
    boolean preSilence;

    /**
     * Text size for the labels, scaled from screen width: a width of 640 gives 640 / 320 * 8 = 16.
     * It is set in showDialog before any paint.
     */
    int size ;

    /**
     * The top of the AI speed range: the slider is inverted and scaled by this, so progress 0
     * gives 3.0, 50 gives 1.5 and 100 gives 0, which is raised to 0.1.
     */
    static final int MAX_AI_SPEED = 3000;

    /**
     * The same key is used to read and to write, so the two can't drift apart.
     */
    String tag_LevelMatch = "LevelMatch"; //等级匹配

    /**
     * Because the dialog is not cancelable, the back key does not close it; closeDialog or a touch
     * that reaches onTouchEvent does.
     */
    public GameSetting(Context context, MainActivity m) {
        super(context);
        this.ma = m;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
    }

    /**
     * Each getter below returns the live button state once SettingView.init has built the buttons,
     * and the stored pre* value before that.
     */
    public boolean getAutoTarget() {
        return (button_AutoSelectTarget == null ? preAutoTarget : button_AutoSelectTarget.getSelect());
    }

    public boolean getIPhint() {
        return (button_IPhint == null ? preIPhint : button_IPhint.getSelect());
    }

    public boolean getLevelMatch() {
        return (button_LevelMatch == null ? preLevelMatch : button_LevelMatch.getSelect());
    }

    public boolean getHandOutShock() {
        return (button_HandOutShock == null ? preHandOutShock : button_HandOutShock.getSelect());
    }

    /**
     * getEnableSilence: 获取静音状态
     *
     * @return boolean 设定的静音状态
     */
    public boolean getEnableSilence() {
        return (button_Silence == null ? preSilence : button_Silence.getSelect());
    }

    public int getMusicValue() {
        return musicValue;
    }

    public int getSoundValue() {
        return soundValue;
    }

    /**
     * Builds a new view of 306 x 290 scaled units and sizes the window to match. The transparent
     * background lets only the view's own drawing show.
     */
    public void showDialog() {
    	size = (int)(MainActivity.nGameWidth / 320.0f * 8.0f);
        Window win = this.getWindow();
        sv = new SettingView(getContext(), zym.xyToScaled(306), zym.xyToScaled(290));
        win.setLayout(zym.xyToScaled(306), zym.xyToScaled(290));
        this.setContentView(sv.getInnerView());
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // If show throws, closeDialog dismisses what it can and drops the view.
            if (!this.isShowing())
                this.show();
        } catch (Exception e) {
            closeDialog();
        }
    }

    /**
     * Exceptions from dismiss are swallowed so that the view is always released afterwards.
     */
    public void closeDialog() {
        try {
            if (this.isShowing())
                this.dismiss();
        } catch (Exception e) {
        }
        sv = null;
        MainActivity.mSwitchView.GC();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that the content view did not consume closes the dialog.
        closeDialog();
        return true;
    }


    /**
     * ReadGameSetting: 读取游戏设置信息
     */
    public void ReadGameSetting() {
        //配置文件操作
        try {

            // A null result means the key was never written; each flag below then falls back to
            // its own default.
            String anim = ConfigAbout.Readconfig("AutoTarget");
            String IPhint = ConfigAbout.Readconfig("IPhint");
            String HandOutShock = ConfigAbout.Readconfig("HandOutShock");
            String silence = ConfigAbout.Readconfig("Silence");

            String levelMatch = ConfigAbout.Readconfig(tag_LevelMatch);

            // AutoTarget defaults to on. Any stored text other than exactly "true" counts as off.
            if (anim == null) {
                if (button_AutoSelectTarget != null)
                    button_AutoSelectTarget.setSelect(true);
                preAutoTarget = true;
            } else {
                if (anim.contentEquals("true")) {
                    if (button_AutoSelectTarget != null)
                        button_AutoSelectTarget.setSelect(true);
                    preAutoTarget = true;
                } else {
                    if (button_AutoSelectTarget != null)
                        button_AutoSelectTarget.setSelect(false);
                    preAutoTarget = false;
                }
            }

            // The VIP default applies only when vip is greater than 0; a vip of 0 turns the hint
            // off.
            if (IPhint == null) {//默认VIP用户打开提示，非VIP关闭提示
                if (MainActivity.MySelfData.vip > 0) {
                    if (button_IPhint != null)
                        button_IPhint.setSelect(true);
                    preIPhint = true;
                } else {
                    if (button_IPhint != null)
                        button_IPhint.setSelect(false);
                    preIPhint = false;
                }
            } else {
                if (IPhint.contentEquals("true")) {
                    if (button_IPhint != null)
                        button_IPhint.setSelect(true);
                    preIPhint = true;
                } else {
                    if (button_IPhint != null)
                        button_IPhint.setSelect(false);
                    preIPhint = false;
                }
            }

            // Level match defaults to off.
            if (levelMatch == null) {
                if (button_LevelMatch != null)
                    button_LevelMatch.setSelect(false);
                preLevelMatch = false;
            } else {
                if (levelMatch.contentEquals("true")) {
                    if (button_LevelMatch != null)
                        button_LevelMatch.setSelect(true);
                    preLevelMatch = true;
                } else {
                    if (button_LevelMatch != null)
                        button_LevelMatch.setSelect(false);
                    preLevelMatch = false;
                }
            }

            // The hand-out vibration defaults to on.
            if (HandOutShock == null) {
                if (button_HandOutShock != null)
                    button_HandOutShock.setSelect(true);
                preHandOutShock = true;
            } else {
                if (HandOutShock.contentEquals("true")) {
                    if (button_HandOutShock != null)
                        button_HandOutShock.setSelect(true);
                    preHandOutShock = true;
                } else {
                    if (button_HandOutShock != null)
                        button_HandOutShock.setSelect(false);
                    preHandOutShock = false;
                }
            }

            //获取静音设定
            if (silence == null) {
                if (button_Silence != null)
                    button_Silence.setSelect(false);
                preSilence = false;
            } else {
                if (silence.contentEquals("true")) {
                    if (button_Silence != null)
                        button_Silence.setSelect(true);
                    preSilence = true;
                } else {
                    if (button_Silence != null)
                        button_Silence.setSelect(false);
                    preSilence = false;
                }
            }
            // Music defaults to 30 and Sound to 70. A stored value that is not a number makes
            // Integer.valueOf throw, which sends control to the catch block and resets everything
            // there.
            if (ConfigAbout.Readconfig("Music") == null) {
                premusicValue = 30;
                musicValue = premusicValue;
            } else {
                musicValue = Integer.valueOf(ConfigAbout.Readconfig("Music"));
                premusicValue = musicValue;
            }
            if (ConfigAbout.Readconfig("Sound") == null) {
                presoundValue = 70;
                soundValue = presoundValue;
            } else {
                soundValue = Integer.valueOf(ConfigAbout.Readconfig("Sound"));
                presoundValue = soundValue;
            }

            // The seek bars are null until the SettingView constructor creates them. Setting
            // progress on a bar that already has its listener calls onProgressChanged, which
            // writes the same value back to config.
            if (music != null)
                music.setProgress(musicValue);

            if (soundEffect != null)
                soundEffect.setProgress(soundValue);

            // AiSpeed defaults to 50. Unlike Music and Sound, the stored text is trimmed before it
            // is parsed.
            if (ConfigAbout.Readconfig("AiSpeed") == null) {
                preAiSpeed = 50;
                aiSpeed = preAiSpeed;
            } else {
                aiSpeed = preAiSpeed = Integer.valueOf(ConfigAbout.Readconfig("AiSpeed").trim());
            }
            if (skAiSpeed != null) {
                skAiSpeed.setProgress(aiSpeed);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //配置文件读取失败，使用默认的数值
            musicValue = 30;
            soundValue = 70;


            if (music != null)
                music.setProgress(musicValue);

            if (soundEffect != null)
                soundEffect.setProgress(soundValue);

            if (button_AutoSelectTarget != null)
                button_AutoSelectTarget.setSelect(true);
            preAutoTarget = true;
            preIPhint = false;
            preHandOutShock = false;
            preSilence = false;

            premusicValue = musicValue;
            presoundValue = soundValue;
            aiSpeed = 50;
            if (skAiSpeed != null) {
                skAiSpeed.setProgress(aiSpeed);
            }
        }
        // This runs on both paths, so the players and the AI speed always reflect the values just
        // loaded.
        setValue();
    }

    /**
     * Music sets the background player's volume, and Sound sets both sound players. AI speed works
     * as follows: aiSpeed 20 gives res 0.8, then 3000 * 0.8 / 1000 = 2.4. aiSpeed 100 gives 0,
     * which is raised to 0.1 so SingleGame never gets zero or less.
     */
    private void setValue() {
        float res = musicValue / 100f;
        if (MainActivity.BgmediaPlayer != null) {
            MainActivity.BgmediaPlayer.setVolume(res, res);
        }

        res = soundValue / 100f;
        if (MainActivity.SoundPlayer != null) {
            MainActivity.SoundPlayer.setVolume(res, res);
        }
        if (MainActivity.SoundPlayer2 != null) {
            MainActivity.SoundPlayer2.setVolume(res, res);
        }
        res = (100 - aiSpeed) / 100f;
        float aiS = MAX_AI_SPEED * res / 1000f;
        if (aiS <= 0)
            aiS = 0.1f;
        SingleGame.SetAiSpeed(aiS);
    }

    MainActivity ma;
    /**
     * A slider position from 0 to 100; a higher value gives a smaller number to
     * SingleGame.SetAiSpeed.
     */
    public int aiSpeed;  //ai速度
    public int preAiSpeed;
    /**
     * Created only when Def.isSingleGame is set, so it stays null in other modes and each use
     * checks for that.
     */
    SeekBar skAiSpeed;

    /**
     * Draws the dialog's contents and handles its touches. It creates and shares the outer class's
     * widget fields, so the outer getters see what this view changes.
     */
    class SettingView extends DialogBg implements SeekBar.OnSeekBarChangeListener {
        Bitmap titleImg;
        Bitmap linImg;
        Bitmap buttonSelImg;

        /**
         * The seek bars sit at y 198, 227 and 256, lined up with the labels painted at 214, 242
         * and 270. Listeners are attached before ReadGameSetting runs, so loading the stored
         * values also passes through onProgressChanged.
         */
        public SettingView(Context context, int w, int h) {
            super(context, w, h, true, GameSetting.this.getWindow());
            music = new SeekBar(getContext());
            soundEffect = new SeekBar(getContext());
            addToLayout(music);
            addToLayout(soundEffect);
            modifyView(music, zym.xyToScaled(100), zym.xyToScaled(198), zym.xyToScaled(180), zym.xyToScaled(26));
            music.setPadding(7, 0, 7, 0);
            modifyView(soundEffect, zym.xyToScaled(100), zym.xyToScaled(227), zym.xyToScaled(180), zym.xyToScaled(26));
            soundEffect.setPadding(7, 0, 7, 0);
            music.setOnSeekBarChangeListener(this);
            soundEffect.setOnSeekBarChangeListener(this);

            if (Def.isSingleGame) {
                skAiSpeed = new SeekBar(getContext());
                addToLayout(skAiSpeed);
                modifyView(skAiSpeed, zym.xyToScaled(100), zym.xyToScaled(256), zym.xyToScaled(180), zym.xyToScaled(26));
                skAiSpeed.setPadding(7, 0, 7, 0);
                skAiSpeed.setOnSeekBarChangeListener(this);
            }

            // The toggle buttons are created in init, not here, so this call sets only the seek
            // bars and the pre* fields.
            ReadGameSetting();
        }

        /**
         * Loads the images and builds the five toggle buttons. The radio sprite is cut into five
         * equal strips from top to bottom; for a 150 px sheet these are 30 px tall at y 0, 30, 60,
         * 90 and 120. Strips 3 and 4 are the base images and strips 1, 2 and 5 go to setType(2,
         * …).
         */
        public void init() {
            super.init();
            try {
                titleImg = createImage("/common_dialog/dialog_title_setting.png", MainActivity.isScaled);
                linImg = createImage("/common_dialog/dialog_div_line.png", MainActivity.isScaled);
                buttonSelImg = createImage("/common_button/common_button_radio_select.png", MainActivity.isScaled);
                Bitmap pic1 = Bitmap.createBitmap(buttonSelImg,
                        0,
                        0,
                        buttonSelImg.getWidth(),
                        buttonSelImg.getHeight() / 5);
                Bitmap pic2 = Bitmap.createBitmap(buttonSelImg,
                        0,
                        buttonSelImg.getHeight() / 5,
                        buttonSelImg.getWidth(),
                        +buttonSelImg.getHeight() / 5);
                Bitmap pic3 = Bitmap.createBitmap(buttonSelImg,
                        0,
                        (buttonSelImg.getHeight() / 5) * 2,
                        buttonSelImg.getWidth(),
                        buttonSelImg.getHeight() / 5);
                Bitmap pic4 = Bitmap.createBitmap(buttonSelImg,
                        0,
                        (buttonSelImg.getHeight() / 5) * 3,
                        buttonSelImg.getWidth(),
                        +buttonSelImg.getHeight() / 5);
                Bitmap pic5 = Bitmap.createBitmap(buttonSelImg,
                        0,
                        (buttonSelImg.getHeight() / 5) * 4,
                        buttonSelImg.getWidth(),
                        +buttonSelImg.getHeight() / 5);
                button_AutoSelectTarget = new ButtonFrame(pic3, pic4, null);
                button_AutoSelectTarget.setType(2, pic1, pic2, pic5);

                button_Silence = new ButtonFrame(pic3, pic4, null);
                button_Silence.setType(2, pic1, pic2, pic5);

                button_IPhint = new ButtonFrame(pic3, pic4, null);
                button_IPhint.setType(2, pic1, pic2, pic5);

                button_HandOutShock = new ButtonFrame(pic3, pic4, null);
                button_HandOutShock.setType(2, pic1, pic2, pic5);

                //等级匹配
                button_LevelMatch = new ButtonFrame(pic3, pic4, null);
                button_LevelMatch.setType(2, pic1, pic2, pic5);

            } catch (Exception e) {
            }

            // Buttons are placed relative to the dialog origin, 30 scaled units apart, just above
            // the label rows in paint. Silence is at x 105 and the rest are at x 145.
            button_Silence.setButtonPos(pos_x + zym.xyToScaled(105), pos_y + zym.xyToScaled(38));

            button_AutoSelectTarget.setButtonPos(pos_x + zym.xyToScaled(145), pos_y + zym.xyToScaled(63));

            button_HandOutShock.setButtonPos(pos_x + zym.xyToScaled(145), pos_y + zym.xyToScaled(93));

            button_IPhint.setButtonPos(pos_x + zym.xyToScaled(145), pos_y + zym.xyToScaled(123));

            button_LevelMatch.setButtonPos(pos_x + zym.xyToScaled(145), pos_y + zym.xyToScaled(153));

            // Reads the settings again now that the buttons exist, so each one shows its stored
            // selection.
            ReadGameSetting();
            zym.pt("Def.bLiteSrc: " + Def.bLiteSrc);
        }

        /**
         * Recycles the bitmaps this view holds and nulls them, so paint must not run after this.
         */
        public void clean() {
            super.clean();
            if (titleImg != null) {
                titleImg.recycle();
                titleImg = null;
            }
            if (buttonSelImg != null) {
                buttonSelImg.recycle();
                buttonSelImg = null;
            }
            if(linImg!= null){
            	linImg.recycle();
                linImg = null;
            }
            MainActivity.mSwitchView.GC();
        }

        /**
         * Each toggle flips only when the release falls inside it, then it is set back to state 0
         * and saved as "true" or "false", the exact strings ReadGameSetting checks for.
         * Auto-target, IP hint and vibration are ignored while in state 2; silence and level match
         * have no such check.
         */
        protected void doActionUp(int x, int y) {
            super.doActionUp(x, y);

            if (button_AutoSelectTarget.getState() != 2) {
                if (button_AutoSelectTarget.isInside(x, y)) {
                    button_AutoSelectTarget.setSelect();
                    button_AutoSelectTarget.setState(0);
                    String Anim;
                    if (button_AutoSelectTarget.getSelect())
                        Anim = "true";
                    else
                        Anim = "false";
                    ConfigAbout.WriteConfig("AutoTarget", Anim);
                }
            }

            if (button_IPhint.getState() != 2) {
                if (button_IPhint.isInside(x, y)) {
                    button_IPhint.setSelect();
                    button_IPhint.setState(0);
                    String IPhint;
                    if (button_IPhint.getSelect())        //打开提示
                        IPhint = "true";
                    else            //关闭提示
                        IPhint = "false";
                    ConfigAbout.WriteConfig("IPhint", IPhint);
                }
            }
            if (button_LevelMatch.isInside(x, y)) {
                button_LevelMatch.setSelect();
                button_LevelMatch.setState(0);
                String LevelMatch;
                if (button_LevelMatch.getSelect())        //开启等级匹配
                    LevelMatch = "true";
                else            //关闭等级匹配
                    LevelMatch = "false";
                ConfigAbout.WriteConfig(tag_LevelMatch, LevelMatch);
            }
            if (button_HandOutShock.getState() != 2) {
                if (button_HandOutShock.isInside(x, y)) {
                    button_HandOutShock.setSelect();
                    button_HandOutShock.setState(0);
                    String HandOutShock;
                    if (button_HandOutShock.getSelect())        //打开震动提示
                        HandOutShock = "true";
                    else            //关闭震动提示
                        HandOutShock = "false";
                    ConfigAbout.WriteConfig("HandOutShock", HandOutShock);
                }
            }

            // Turning silence on sets the global flag and releases the sound players. Turning it
            // off clears the flag and restarts music: the in-game track when currentView is 3, and
            // the other track otherwise.
            if (button_Silence.isInside(x, y)) {
                button_Silence.setSelect();
                button_Silence.setState(0);
                String Silence;
                if (button_Silence.getSelect())        //打开静音
                    Silence = "true";
                else            //关闭静音
                    Silence = "false";
                ConfigAbout.WriteConfig("Silence", Silence);
                if (button_Silence.getSelect()) {
                    MainActivity.silentFlag = true;
                    zym.pt("silence:" + MainActivity.silentFlag);
                    SoundManager.releasePlayerList();
                } else {
                    MainActivity.silentFlag = false;
                    if (MainActivity.mSwitchView.currentView == 3) {
                        Speaker.playMusicInGame();
                    } else {
                        Speaker.playMusicOutGame();
                    }
                }
            }
        }

        /**
         * Uses the same state 2 check as doActionUp, so a button that ignores a release also
         * ignores the press.
         */
        protected void doActionDown(int x, int y) {
            super.doActionDown(x, y);
            button_Silence.doActionDown(x, y);
            if (button_AutoSelectTarget.getState() != 2) {
                button_AutoSelectTarget.doActionDown(x, y);
            }
            if (button_IPhint.getState() != 2) {
                button_IPhint.doActionDown(x, y);
            }
            if (button_HandOutShock.getState() != 2) {
                button_HandOutShock.doActionDown(x, y);
            }
            button_LevelMatch.doActionDown(x, y);
        }

        /**
         * Forwards moves with the same gating as doActionDown.
         */
        protected void doActionMove(int x, int y) {
            super.doActionMove(x, y);
            button_Silence.doActionMove(x, y);
            if (button_AutoSelectTarget.getState() != 2) {
                button_AutoSelectTarget.doActionMove(x, y);
            }
            if (button_IPhint.getState() != 2) {
                button_IPhint.doActionMove(x, y);
            }
            if (button_HandOutShock.getState() != 2) {
                button_HandOutShock.doActionMove(x, y);
            }
            button_LevelMatch.doActionMove(x, y);
        }

        /**
         * The title is centred on the background image's width and the divider on the view's
         * width. All labels start at x 38 in one colour. The AI speed label is drawn only in
         * single-game mode, the same condition that creates its seek bar.
         */
        public void paint(Canvas canvas) {
            super.paint(canvas);
            drawImage(canvas, titleImg, pos_x + (gameBg.getWidth() - titleImg.getWidth()) / 2, pos_y + zym.xyToScaled(4));

            drawImage(canvas, linImg, pos_x + (width - linImg.getWidth()) / 2, pos_y + zym.xyToScaled(191));

            drawString(canvas, "静音", 0xffd6d29f, pos_x + zym.xyToScaled(38), pos_y + zym.xyToScaled(47),GameSetting.this.size);

            drawString(canvas, "自动选中目标", 0xffd6d29f, pos_x + zym.xyToScaled(38), pos_y + zym.xyToScaled(77),GameSetting.this.size);

            drawString(canvas, "出牌振动提示", 0xffd6d29f, pos_x + zym.xyToScaled(38), pos_y + zym.xyToScaled(107),GameSetting.this.size);

            drawString(canvas, "相同IP提醒", 0xffd6d29f, pos_x + zym.xyToScaled(38), pos_y + zym.xyToScaled(137),GameSetting.this.size);

            drawString(canvas, "等级匹配", 0xffd6d29f, pos_x + zym.xyToScaled(38), pos_y + zym.xyToScaled(167),GameSetting.this.size);

            drawString(canvas, "音量", 0xffd6d29f, pos_x + zym.xyToScaled(38), pos_y + zym.xyToScaled(214),GameSetting.this.size);

            drawString(canvas, "音效", 0xffd6d29f, pos_x + zym.xyToScaled(38), pos_y + zym.xyToScaled(242),GameSetting.this.size);

            if (Def.isSingleGame) {
                drawString(canvas, "单机速度", 0xffd6d29f, pos_x + zym.xyToScaled(38), pos_y + zym.xyToScaled(270),GameSetting.this.size);
            }

            button_AutoSelectTarget.onPaint(canvas);
            button_Silence.onPaint(canvas);
            button_IPhint.onPaint(canvas);
            button_HandOutShock.onPaint(canvas);
            button_LevelMatch.onPaint(canvas);
        }

        /**
         * This runs for both user and programmatic changes, since fromUser is ignored, and it
         * saves on every step of a drag. Music changes the background player, or the in-game
         * player only when the background player is null. Sound changes only SoundPlayer, while
         * setValue also covers SoundPlayer2. The AI speed uses the same formula and 0.1 floor as
         * setValue.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == music) {
                musicValue = progress;
                float res = progress / 100f;
                zym.pt("music res=" + res);
                if (MainActivity.BgmediaPlayer != null) {
                    zym.pt("music res=" + res);
                    MainActivity.BgmediaPlayer.setVolume(res, res);
                } else if (MainActivity.GameBgmediaPlayer != null) {
                    MainActivity.GameBgmediaPlayer.setVolume(res, res);
                }
                ConfigAbout.WriteConfig("Music", musicValue + "");
            } else if (seekBar == soundEffect) {
                soundValue = progress;
                float res = progress / 100f;

                if (MainActivity.SoundPlayer != null) {
                    MainActivity.SoundPlayer.setVolume(res, res);
                }
                ConfigAbout.WriteConfig("Sound", soundValue + "");
            } else if (seekBar == skAiSpeed) {
                aiSpeed = progress;
                float res = (100 - progress) / 100f;
                float aiS = MAX_AI_SPEED * res / 1000f;
                if (aiS <= 0)
                    aiS = 0.1f;
                SingleGame.SetAiSpeed(aiS);
                ConfigAbout.WriteConfig("AiSpeed", aiSpeed + "");
            }
            // Runs after any bar changes, including the AI speed bar.
            SoundManager.updateVolume();
        }

        /**
         * Nothing needs to happen when a drag starts or stops, because each step is applied and
         * saved in onProgressChanged.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            return;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            return;
        }
    }
}

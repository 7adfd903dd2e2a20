/*
 * Builds and runs the mode-selection screen shown after login. It has a left column of category
 * buttons (novice tutorial, identity, tournament, match and, outside single-player, the shop) and
 * a right column of per-mode buttons taken from MainActivity.mSgsModeInfo. init loads the bitmaps
 * and passes every mode entry through getModePic, which also counts the entries in each category;
 * it then lays out both columns from those counts. The chosen category lives in nCurrentSelectMode
 * and is copied into rememberSelectMode so the next init can restore it; paint shows only the
 * right-hand buttons whose group id equals it, and the touch handlers read that visibility.
 * Releasing on a right-hand button starts a single-player game, opens the match flow or requests
 * entry to a section; VersionCheck asks the server for an update once per login, and clean
 * recycles what init built.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.NewStartHttp;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.ShowInfo;
import com.bf.sgs.dialog.UpdateDown;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MatchReward;
import com.bf.sgs.match.cfg.MyMatchState;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.DrawUtil;

import org.json.JSONArray;
import org.json.JSONObject;

//实现类，进入游戏后选择游戏界面
public class Login_SelectMode extends BaseView {
    /**
     * Holds 100 only until init recentres it from the background width, which happens only when
     * mode info is present.
     */
    int pos_x = 100;// 主图片左上角的位置
    int pos_y;// 主图片左上角的位置
    MainActivity mActivity;
    /**
     * Selected category code: 1 identity, 2 tournament, 4 novice, 5 match. These equal the group
     * ids given to Mode_right buttons, so paint uses this value to pick which right-hand buttons
     * to show; it stays 0 when init preselects nothing.
     */
    int nCurrentSelectMode;
    /**
     * Category buttons in the fixed order novice, identity, tournament, match, each present only
     * when its counter is above zero; outside single-player one extra last slot holds the shop.
     */
    ButtonFrame Mode_left[];// 游戏模式按钮
    ButtonFrame Back;// 游戏模式界面上面的返回按钮
    UpdateDown ud;
    MatchUtil mMatchDlg;
    ShowInfo showinfo;

    Bitmap ModeBg;//游戏模式背景图片
    Bitmap noviceImg;//菜鸟教学
    Bitmap IdentityImg[];//身份模式
    Bitmap TournamentImg[];//竞技模式
    Bitmap ModeMatch;//比赛模式
    Bitmap ToolShop[];//商城界面
    Bitmap SelectSword;//选择身份的剑
    Bitmap ModeChoose;//模式选择图片
    Bitmap backImg[];//返回按钮图片
    /**
     * These four counters are filled by getModePic during init and decide which Mode_left slots
     * exist and how the touch handlers map slot indexes back to categories.
     */
    int identity_count;//身份模式的数量
    int tournament_count;//竞技模式的数量
    int novice_count;//菜鸟教学的数量
    int match_count;// 比赛模式
    /**
     * One slot per mSgsModeInfo entry at the same index, plus a last slot for the shop-pay button
     * with group id -1. A slot stays null when its entry has no known picture or its text button
     * failed to build.
     */
    ButtonFrame[] Mode_right;//选择身份模式时显示的集合

    /**
     * Only stores the activity; every bitmap and button is built later in init.
     */
    public Login_SelectMode(Context context, MainActivity Activity) {
        super(context);
        addToLayout(this);
        mActivity = Activity;
    }

    public int getPos_x() {
        return pos_x;
    }

    /**
     * Returns 0 when drawBg produced no bitmap, so the layout then centres on a zero-width box.
     */
    public int getMainWidth() {
        return ModeBg != null ? ModeBg.getWidth() : 0;
    }

    public int getMainHeight() {
        return ModeBg != null ? ModeBg.getHeight() : 0;
    }

    /**
     * Renders a mode's name over a halo into one bitmap and wraps it in a ButtonFrame; init uses
     * it for match entries, which have no picture. The bitmap is as wide as the wider of the text
     * run (tip icon plus text) and the halo at 70%. For example, a 120-pixel name with a 30-pixel
     * tip gives 150, against a 200-pixel halo scaled to 140, so the bitmap is 150 wide. Returns
     * null on any exception.
     */
    ButtonFrame createTextButton(SgsModeInfo mode, Bitmap bmPressedBg) {
        ButtonFrame btn = null;
        try {
            // A null pressed background falls back to the default choose image loaded here.
            if (bmPressedBg == null) {
                bmPressedBg = createImage("/login/login_mode_choose.png", MainActivity.isScaled); // 默认的按下背景
            }
            String name = mode.getModelName(mode.getModel());
            Match currentMatch = null;
            // For a match entry the label starts as the match id and is replaced by the configured
            // match name when the parsed match list holds that id.
            if (mode.getModelClass() == 5) {
                name = "比赛-" + mode.matchId;
                for (Match m : MatchCfgParser_sax.getMatchList()) {
                    if (m != null && m.mId == mode.matchId) {
                        name = m.mName;
                        currentMatch = m;
                        break;
                    }
                }
            }
            Bitmap bmMatchTip = null;// 比赛相关提示
            // The date checks run sign-up, then game, then prize, so the first period that matches
            // picks the tip icon; if none matches, or a check throws, there is no tip.
            if (currentMatch != null) {// 比赛
                try {
                    if (currentMatch.isInSignUpDate()) {
                        bmMatchTip = createImage("/match/tip_sign.png", MainActivity.isScaled);
                    } else if (currentMatch.isInGameDate()) {
                        bmMatchTip = createImage("/match/tip_match.png", MainActivity.isScaled);
                    } else if (currentMatch.isInPrizeDate()) {
                        bmMatchTip = createImage("/match/tip_rwd.png", MainActivity.isScaled);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setTextSize(DrawUtil.getDefaultFontSizeNormal());

            // Text height is descent minus ascent; with a tip icon the run grows by the icon width
            // and becomes at least as tall as the icon.
            int strH = (int) (p.descent() - p.ascent());
            int strW = (int) p.measureText(name);
            if (bmMatchTip != null) {// 显示提示
                strH = Math.max(strH, bmMatchTip.getHeight());
                strW += bmMatchTip.getWidth();
            }


            Bitmap halo = createImage("/login/halo.png", MainActivity.isScaled);
            // Scales the halo to 70% without filtering; its size is also the minimum button size.
            halo = Bitmap.createScaledBitmap(halo, (int) (halo.getWidth() * 0.7), (int) (halo.getHeight() * 0.7), false);

            int wid = Math.max(strW, halo.getWidth());
            int hig = Math.max(strH, halo.getHeight());
            Bitmap bm = Bitmap.createBitmap(wid, hig, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);


            // 绘制背景,使其居中
            canvas.drawBitmap(halo, (wid - halo.getWidth()) / 2, (hig - halo.getHeight()) / 2, paint);
            p.setColor(0xFFFFF5E4);
            if (bmMatchTip != null) {
                // Icon and text share one left edge so the whole run is centred. Subtracting
                // ascent, which is negative, moves the baseline down so the text box is vertically
                // centred.
                canvas.drawBitmap(bmMatchTip, (wid - strW) / 2, (hig - bmMatchTip.getHeight()) / 2, p);
                canvas.drawText(name, (wid - strW) / 2 + bmMatchTip.getWidth(), (hig - strH) / 2 - p.ascent(), p);
            } else {
                canvas.drawText(name, (wid - strW) / 2, (hig - strH) / 2 - p.ascent(), p);
            }


            btn = new ButtonFrame(bm, bmPressedBg, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return btn;
    }

    /**
     * Loads all images, then builds the right column from mSgsModeInfo, then builds the left
     * column from the category counts that the first step produced, so the steps must stay in this
     * order. pos_x, pos_y and the counters are reset only when mode info exists; otherwise the
     * counters keep their earlier values and Mode_right is left as it was. The remembered category
     * from the last visit picks the preselected left button, and VersionCheck runs last.
     */
    @Override
    public void init() {
        try {
            // The background spans the whole game width and is 230 scaled pixels high.
            // getMainWidth and getMainHeight read it, so it must exist before pos_x and pos_y are
            // computed.
            ModeBg = drawBg(MainActivity.nGameWidth, DrawUtil.xyToScaled(230));
            // Index 0 holds the category picture used on the left; indexes 1 to 5 hold the
            // per-mode pictures that getModePic selects.
            IdentityImg = new Bitmap[6];
            IdentityImg[0] = createImage("/login/login_mode_identity.png",
                    MainActivity.isScaled);
            IdentityImg[1] = createImage(
                    "/login/login_mode_identity_5rbz.png", MainActivity.isScaled);
            IdentityImg[2] = createImage(
                    "/login/login_mode_identity_5rjz.png", MainActivity.isScaled);
            IdentityImg[3] = createImage(
                    "/login/login_mode_identity_8rbz.png", MainActivity.isScaled);
            IdentityImg[4] = createImage(
                    "/login/login_mode_identity_8rjz.png", MainActivity.isScaled);
            IdentityImg[5] = createImage(
                    "/login/login_mode_identity_8rsn.png", MainActivity.isScaled);

            // As with identity, index 0 is the left-column picture and indexes 1 to 6 are the
            // per-mode pictures chosen by getModePic.
            TournamentImg = new Bitmap[7];
            TournamentImg[0] = createImage(
                    "/login/login_mode_tournament.png", MainActivity.isScaled);
            TournamentImg[1] = createImage(
                    "/login/login_mode_tournament_1v1bz.png",
                    MainActivity.isScaled);
            TournamentImg[2] = createImage(
                    "/login/login_mode_tournament_3v3bz.png",
                    MainActivity.isScaled);
            TournamentImg[3] = createImage(
                    "/login/login_mode_tournament_3v3ks.png",
                    MainActivity.isScaled);
            TournamentImg[4] = createImage(
                    "/login/login_mode_tournament_1v3hlg.png",
                    MainActivity.isScaled);
            TournamentImg[5] = createImage(
                    "/login/login_mode_tournament_1v1ks.png",
                    MainActivity.isScaled);
            TournamentImg[6] = createImage(
                    "/login/login_mode_tournament_new3v3.png",
                    MainActivity.isScaled);
            noviceImg = createImage("/login/login_mode_novice.png",
                    MainActivity.isScaled);
            ModeMatch = createImage("/login/login_mode_match.png", MainActivity.isScaled);

            ToolShop = new Bitmap[2];
            ToolShop[0] = createImage("/login/shop_login_mode.png",
                    MainActivity.isScaled);
            ToolShop[1] = createImage("/login/login_mode_shoppay.png",
                    MainActivity.isScaled);

            SelectSword = createImage("/login/login_mode_select_sword.png",
                    MainActivity.isScaled);
            ModeChoose = createImage("/login/login_mode_choose.png",
                    MainActivity.isScaled);
            backImg = new Bitmap[2];
            for (int i = 0; i < backImg.length; i++) {
                backImg[i] = createImage("/common_button/common_button_back_"
                        + (i + 1) + ".png", MainActivity.isScaled);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (MainActivity.mSgsModeInfo != null) {
            // Centres the background box in the game area; every button position below is an
            // offset from pos_x and pos_y.
            pos_x = (MainActivity.nGameWidth - getMainWidth()) / 2;
            pos_y = (MainActivity.nGameHeight - getMainHeight()) / 2;
            identity_count = 0;
            tournament_count = 0;
            novice_count = 0;
            match_count = 0;
            int size = MainActivity.mSgsModeInfo.size();
            DrawUtil.pt("mSgsModeInfo size:" + size);
            Mode_right = new ButtonFrame[size + 1];
            int Iden_num = 0;
            int Tour_num = 0;
            int match_num = 0;
            int novice_num = 0;
            // The shop-pay button takes the slot after the last mode entry, at the top of the
            // right column. Its group id of -1 means paint shows it only when nCurrentSelectMode
            // is -1.
            Mode_right[size] = new ButtonFrame(ToolShop[1], ModeChoose, null);
            Mode_right[size].setType(1);
            Mode_right[size].setGroupId(-1);
            Mode_right[size].setButtonPos(DrawUtil.xyToScaled(20) + pos_x + getMainWidth() / 2, DrawUtil.xyToScaled(30) + pos_y);
            // Loops over mode entries only and skips the shop slot. getModePic returns the picture
            // index and counts the category as a side effect, so each entry must pass through it
            // exactly once per init.
            for (int i = 0; i < Mode_right.length - 1; i++) {
                int num = getModePic(MainActivity.mSgsModeInfo.elementAt(i).getModel(), MainActivity.mSgsModeInfo.elementAt(i).getModelClass());
                // A result of -1 (novice entries or unknown models) leaves the slot null. Match
                // entries get 0 and are built as text buttons by createTextButton.
                if (num != -1) {
                    if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 1) {
                        Mode_right[i] = new ButtonFrame(IdentityImg[num],
                                ModeChoose, null);
                    } else if (MainActivity.mSgsModeInfo.elementAt(i)
                            .getModelClass() == 2) {
                        Mode_right[i] = new ButtonFrame(TournamentImg[num],
                                ModeChoose, null);
                    } else if (MainActivity.mSgsModeInfo.elementAt(i)
                            .getModelClass() == 4) {
                        Mode_right[i] = new ButtonFrame(IdentityImg[num],
                                ModeChoose, null);
                    } else if (MainActivity.mSgsModeInfo.get(i).getModelClass() == 5) {
                        SgsModeInfo mode = MainActivity.mSgsModeInfo.get(i);
                        Mode_right[i] = createTextButton(mode, ModeChoose);
                    }
                    // Within each group, buttons stack down from 30 scaled pixels, adding a
                    // 39-pixel gap plus the button height for each earlier member. For example, at
                    // unit scale with 40-pixel buttons, the third identity button (index 2) sits
                    // 30 + 78 + 80 = 188 below pos_y. Each group has its own counter, so every
                    // group starts at the same top.
                    if (Mode_right[i] != null) {
                        Mode_right[i].setType(1);
                        if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 1) {
                            Mode_right[i].setButtonPos(DrawUtil.xyToScaled(20) + pos_x + getMainWidth() / 2,
                                            DrawUtil.xyToScaled(30) + DrawUtil.xyToScaled(39) * Iden_num + Mode_right[i].getHeight() * Iden_num + pos_y);
                            Mode_right[i].setGroupId(1);
                            Iden_num++;
                        } else if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 4) {
                            Mode_right[i].setButtonPos(DrawUtil.xyToScaled(20) + pos_x + getMainWidth() / 2,
                                    DrawUtil.xyToScaled(30) + DrawUtil.xyToScaled(39) * novice_num + Mode_right[i].getHeight() * novice_num + pos_y);
                            Mode_right[i].setGroupId(4);
                            novice_num++;
                        } else if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 2) {
                            Mode_right[i].setButtonPos(DrawUtil.xyToScaled(20) + pos_x + getMainWidth() / 2,
                                            DrawUtil.xyToScaled(30) + DrawUtil.xyToScaled(39) * Tour_num + Mode_right[i].getHeight() * Tour_num + pos_y);
                            Mode_right[i].setGroupId(2);
                            Tour_num++;
                        } else if (MainActivity.mSgsModeInfo.get(i).getModelClass() == 5) {// 比赛选项
                            Mode_right[i].setButtonPos(DrawUtil.xyToScaled(20) + pos_x + getMainWidth() / 2,
                                    DrawUtil.xyToScaled(30) + DrawUtil.xyToScaled(39) * match_num + Mode_right[i].getHeight() * match_num + pos_y);
                            Mode_right[i].setGroupId(5);
                            match_num++;
                        }
                    }
                }
            }
        }

        // In single-player the tournament counter is zeroed after counting. Tournament entries
        // still get right-hand buttons, but no left button selects group 2.
        if (Def.isSingleGame) {
            tournament_count = 0;
        }

        // count is the number of category buttons; outside single-player one more slot is added
        // for the shop, which always takes the last index.
        int count = 0;
        if (identity_count > 0) {
            count++;
        }
        if (tournament_count > 0) {
            count++;
        }

        // 比赛模式
        if (match_count > 0) {
            count++;
        }

        if (novice_count > 0) {// 菜鸟教学
            count++;
        }
        DrawUtil.pt("count=" + count);

        if (Def.isSingleGame) {
            Mode_left = new ButtonFrame[count];
        } else {
            Mode_left = new ButtonFrame[count + 1];
        }
        int num = 0;
        // The category remembered from the previous visit. Novice (4) is treated as no memory, so
        // returning here never reselects the tutorial.
        int lastSelectMode = MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode;
        if (lastSelectMode == 4)
            lastSelectMode = -1;

        // Left buttons stack 52 scaled pixels apart, starting 22 below pos_y, and num tracks the
        // next free slot. The touch handlers rebuild the same indexes from the same counters.
        if (novice_count > 0) {// 菜鸟教学
            Mode_left[num] = new ButtonFrame(noviceImg, SelectSword, null);
            Mode_left[num].setType(1);
            Mode_left[num].setOffsetPos(DrawUtil.xyToScaled(-90), 0);
            Mode_left[num].setButtonPos(pos_x + getMainWidth() / 2 - Mode_left[num].getWidth() - DrawUtil.xyToScaled(20)
                            ,
                    DrawUtil.xyToScaled(22) + DrawUtil.xyToScaled(52) * num + pos_y);
            num++;
        }
        if (identity_count > 0) {
            // 设置身份模式
            Mode_left[num] = new ButtonFrame(IdentityImg[0], SelectSword, null);
            Mode_left[num].setType(1);
            Mode_left[num].setOffsetPos(DrawUtil.xyToScaled(-90), 0);
            Mode_left[num].setButtonPos(pos_x + getMainWidth() / 2 - Mode_left[num].getWidth() - DrawUtil.xyToScaled(20)
                            ,
                    DrawUtil.xyToScaled(22) + DrawUtil.xyToScaled(52) * num + pos_y);
            // With no memory, identity is preselected whenever it exists; otherwise only a
            // remembered identity choice selects it.
            if (lastSelectMode == -1) {
                nCurrentSelectMode = 1;
                Mode_left[num].setState(1);
            } else if (lastSelectMode == 1) {
                Mode_left[num].setState(1);
                nCurrentSelectMode = 1;
            }
            num++;
        }
        if (tournament_count > 0) {
            // 设置竞技模式
            Mode_left[num] = new ButtonFrame(TournamentImg[0], SelectSword, null);
            Mode_left[num].setType(1);
            Mode_left[num].setOffsetPos(DrawUtil.xyToScaled(-90), 0);
            Mode_left[num].setButtonPos(pos_x + getMainWidth() / 2 - Mode_left[num].getWidth() - DrawUtil.xyToScaled(20),
                    DrawUtil.xyToScaled(22) + DrawUtil.xyToScaled(52) * num + pos_y);
            if (lastSelectMode == -1) {

                // With no memory, tournament is preselected only when it is the first left button,
                // that is, when neither novice nor identity exists.
                if (num == 0) {
                    nCurrentSelectMode = 2;
                    Mode_left[num].setState(1);
                }
            } else if (lastSelectMode == 2) {
                nCurrentSelectMode = 2;
                Mode_left[num].setState(1);
            }
            num++;
        }

        // 设置比赛模式
        if (match_count > 0) {
            Mode_left[num] = new ButtonFrame(ModeMatch, SelectSword, null);
            Mode_left[num].setType(1);
            Mode_left[num].setOffsetPos(DrawUtil.xyToScaled(-90), 0);
            Mode_left[num].setButtonPos(pos_x + getMainWidth() / 2 - Mode_left[num].getWidth() - DrawUtil.xyToScaled(20),
                    DrawUtil.xyToScaled(22) + DrawUtil.xyToScaled(52) * num + pos_y);
            // Same rule as tournament: with no memory, match is preselected only when it is the
            // first left button.
            if (lastSelectMode == -1) {

                if (num == 0) {
                    nCurrentSelectMode = 5;
                    Mode_left[num].setState(1);
                }
            } else if (lastSelectMode == 5) {
                nCurrentSelectMode = 5;
                Mode_left[num].setState(1);
            }
            num++;
        }
        // The shop goes in slot count, which equals num here because each present category
        // advanced num once, so Mode_left[num] is the shop button itself. It sits at a fixed 170
        // scaled pixels rather than in the 52-pixel stack.
        if (!Def.isSingleGame) {// 非单机版才显示商城
            Mode_left[count] = new ButtonFrame(ToolShop[0], SelectSword, null);
            Mode_left[count].setType(1);
            Mode_left[count].setOffsetPos(DrawUtil.xyToScaled(-90), 0);
            Mode_left[count].setButtonPos(pos_x + getMainWidth() / 2 - Mode_left[num].getWidth() - DrawUtil.xyToScaled(20),
                    DrawUtil.xyToScaled(170) + pos_y);
        }
        // Back sits below the background's bottom-right corner, 10 scaled pixels under it and 12
        // in from the right edge; it reads ModeBg directly.
        Back = new ButtonFrame(backImg[0], backImg[1], null);
        Back.setButtonPos(pos_x + ModeBg.getWidth() - Back.getWidth() - DrawUtil.ToScaled(12),
                pos_y + DrawUtil.xyToScaled(10) + ModeBg.getHeight());
        VersionCheck();
    }

    /**
     * Paints the panel background into a new ARGB bitmap. A halo strip is flipped at the top and
     * upright at the bottom, a 3-pixel banner lies inside each, and a gradient that is darker in
     * the middle than at the edges fills the space between. With a 20-pixel halo and height 230,
     * the rows are halo 0-20, banner 20-23, body 23-207, banner 207-210 and halo 210-230. Returns
     * null when width or height is not positive; if the halo fails to load, haloH stays 0 and only
     * the banners and body are drawn.
     */
    Bitmap drawBg(int width, int height) {
        Bitmap bg = null;
        if (width > 0 && height > 0) {
            Bitmap bmLineHalo = null;
            try {
                bmLineHalo = createImage("common_dialog/line_halo.png", MainActivity.isScaled);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bg);
            int haloH = 0;
            if (bmLineHalo != null) {
                haloH = bmLineHalo.getHeight();
            }
            int bannerH = 3;
            GradientDrawable gdBanner = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{0x198F0D05, 0xFF8F0D05, 0x198F0D05});
            gdBanner.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            GradientDrawable gdBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{0x7F000000, 0xC0000000, 0x7F000000});
            gdBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // When the height cannot hold two halos and two banners, that is at most 2 × (3 +
            // haloH), the whole bitmap becomes one banner.
            if (height <= (bannerH + haloH) * 2) {// 高度不足时只画一条横幅
                gdBanner.setBounds(0, 0, width, height);
                gdBanner.draw(canvas);
            } else {
                // 顶部
                if (bmLineHalo != null) {
                    Matrix m = new Matrix();
                    // A 180-degree rotation turns the halo upside down, and also mirrors it left
                    // to right, for the top edge.
                    m.setRotate(180);
                    Bitmap upHalo = Bitmap.createBitmap(bmLineHalo, 0, 0, bmLineHalo.getWidth(), bmLineHalo.getHeight(), m, false);
                    canvas.drawBitmap(upHalo, 0, 0, null);// 顶部
                    canvas.drawBitmap(bmLineHalo, 0, height - haloH, null);// 底部
                }
                gdBanner.setBounds(0, haloH, width, haloH + bannerH);
                gdBanner.draw(canvas);// 上方金色线条
                gdBg.setBounds(0, haloH + bannerH, width, height - bannerH - haloH);
                gdBg.draw(canvas);
                gdBanner.setBounds(0, height - bannerH - haloH, width, height - haloH);
                gdBanner.draw(canvas);
            }
        }
        return bg;
    }

    /**
     * Sends one update query per login session: it is skipped once HasLoginFlag is set, and the
     * callback sets that flag as soon as any reply arrives, before parsing. The request carries
     * game id, area, device id, channel, OS and app version. A reply with is_update 1 and utype 1,
     * 2 or 3 opens an UpdateDown dialog of type 5, 6 or 7. Any other utype, a url list whose
     * length is not three, or any parse error ends without a dialog.
     */
    public void VersionCheck() {
        if(!MainActivity.HasLoginFlag) {
            NewStartHttp nsh = NewStartHttp.getInstance();
            JSONArray jsonArray = new JSONArray();
            nsh.putValueToJson(jsonArray, "gameid", "100000");
            nsh.putValueToJson(jsonArray, "areaid", String.valueOf(MainActivity.selectAreaID));
            nsh.putValueToJson(jsonArray, "imei", MainActivity.UUID);
            nsh.putValueToJson(jsonArray, "channel", String.valueOf(MainActivity.nChannels));
            nsh.putValueToJson(jsonArray, "os", "android");
            nsh.putValueToJson(jsonArray, "appversion", mActivity.getAppVersionName());
            nsh.setCallBack(nsh.new HttpCallBack() {
                @Override
                public void dealHttpBack(String str) {
                    MainActivity.HasLoginFlag=true;
                    DrawUtil.pt("dealHttpBack=" + str);
                    try {
                        JSONObject json = new JSONObject(str);
                        if (nsh.checkState(json, null)) {
                            int is_update = json.getInt("is_update");
                            if (is_update == 1) {
                                JSONObject subJson = json.getJSONObject("update");
                                String newVersion = subJson.getString("v");
                                int flag = subJson.getInt("utype");
                                String content = subJson.getString("content");
                                int type = 0;
                                String title = "";
                                if (flag == 1) {
                                    type = 5;
                                    title = "有新版本了，是否下载?";
                                } else if (flag == 2) {
                                    type = 6;
                                    title = "客户端版本太低，是否下载?";
                                } else if (flag == 3) {
                                    type = 7;
                                    title = "增量更新测试，您要尝鲜么?";
                                } else {
                                    return;
                                }

                                // The url field is a string that holds a JSON array. Each entry's
                                // s value is used directly as the index into the three-slot Uri
                                // array, so s must be 0 to 2 or the exception is swallowed below.
                                JSONArray ja = new JSONArray(subJson.getString("url"));
                                int len = ja.length();
                                if (len == 3) {
                                    Uri[] uri = new Uri[3];
                                    for (int i = 0; i < len; i++) {
                                        JSONObject item = ja.getJSONObject(i);
                                        int kind = item.getInt("s");
                                        String url = item.getString("url");
                                        uri[kind] = Uri.parse(url);
                                    }

                                    ud = new UpdateDown(getContext(), type, 0,
                                            mActivity);
                                    ud.setText2(content);
                                    ud.setVersion(newVersion);
                                    ud.setUri(uri);
                                    ud.showDialog(title);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }, "C.V.1", jsonArray);

        }
    }

    /**
     * Maps a mode's model and class to an index into IdentityImg (class 1) or TournamentImg (class
     * 2) and increments that category's counter on each match; for example, class 1 model 15
     * counts one identity mode and returns 4. Class 4 (novice) is counted but returns -1; class 5
     * (match) is counted and returns 0 because its button is drawn as text. Unknown models in
     * classes 1 and 2, and any other class, are logged and return -1 without counting.
     */
    private int getModePic(int model, int nclass) {
        DrawUtil.pt("model=" + model);
        DrawUtil.pt("nclass=" + nclass);
        if (nclass == 1) {
            switch (model) {
                case 5:
                    identity_count++;
                    return 1;
                case 1:
                    identity_count++;
                    return 3;
                case 2:
                    identity_count++;
                    return 5;
                case 15:
                    identity_count++;
                    return 4;
                case 16:
                    identity_count++;
                    return 2;
            }
        } else if (nclass == 2) {
            switch (model) {
                case 9:
                    tournament_count++;
                    return 1;
                case 8:
                    tournament_count++;
                    return 2;
                case 10:
                    tournament_count++;
                    return 3;
                case 17:
                    tournament_count++;
                    return 4;
                case 11:
                    tournament_count++;
                    return 5;
                case 23:
                    tournament_count++;
                    return 6;
            }
        } else if (nclass == 4) {// 菜鸟教学
            novice_count++;
            return -1;// 菜鸟模式为-1
        } else if (nclass == 5) {// 比赛模式
            match_count++;
            return 0;// 比赛模式不需要传图
        }
        DrawUtil.pt("传进来的值不对,model=" + model + ",nclass=" + nclass);
        return -1;
    }

    /**
     * Recycles the bitmaps init loaded, cleans every button and nulls the references, then asks
     * the switch view to collect garbage. Every bitmap and array is null-checked first, so it can
     * run before init or more than once.
     */
    @Override
    public void clean() {
        if (ModeBg != null) {
            ModeBg.recycle();
            ModeBg = null;
        }
        if (noviceImg != null) {
            noviceImg.recycle();
            noviceImg = null;
        }
        if (ModeMatch != null) {
            ModeMatch.recycle();
            ModeMatch = null;
        }
        if (ToolShop != null) {
            for (int i = 0; i < ToolShop.length; i++) {
                if (ToolShop[i] != null) {
                    ToolShop[i].recycle();
                    ToolShop[i] = null;
                }
            }
            ToolShop = null;
        }
        if (IdentityImg != null) {
            for (int i = 0; i < IdentityImg.length; i++) {
                if (IdentityImg[i] != null) {
                    IdentityImg[i].recycle();
                    IdentityImg[i] = null;
                }
            }
            IdentityImg = null;
        }
        if (TournamentImg != null) {
            for (int i = 0; i < TournamentImg.length; i++) {
                if (TournamentImg[i] != null) {
                    TournamentImg[i].recycle();
                    TournamentImg[i] = null;
                }
            }
            TournamentImg = null;
        }

        if (SelectSword != null) {
            SelectSword.recycle();
            SelectSword = null;
        }

        if (ModeChoose != null) {
            ModeChoose.recycle();
            ModeChoose = null;
        }
        if (backImg != null) {
            for (int i = 0; i < backImg.length; i++) {
                if (backImg[i] != null) {
                    backImg[i].recycle();
                    backImg[i] = null;
                }
            }
        }
        if (Mode_left != null) {
            for (int i = 0; i < Mode_left.length; i++) {
                if (Mode_left[i] != null) {
                    Mode_left[i].clean();
                    Mode_left[i] = null;
                }
            }
            Mode_left = null;
        }
        if (Mode_right != null) {
            for (int i = 0; i < Mode_right.length; i++) {
                if (Mode_right[i] != null) {
                    Mode_right[i].clean();
                    Mode_right[i] = null;
                }
            }
            Mode_right = null;
        }
        if (Back != null) {
            Back.clean();
            Back = null;
        }
        MainActivity.mSwitchView.GC();
    }

    /**
     * Searches the section list of mode entry num in order for the first section whose nSection
     * equals section. An index outside mSgsModeInfo, or any other exception, is logged and yields
     * null, as does finding no match, so callers must handle null.
     */
    public SgsSectionInfo getSgsSectionInfoBySection(int num, int section) {
        try {
            SgsSectionInfo sgsSection = null;
            int size = MainActivity.mSgsModeInfo.elementAt(num).SectionVec.size();
            for (int i = 0; i < size; i++) {
                if (MainActivity.mSgsModeInfo.elementAt(num).SectionVec.elementAt(i).nSection == section) {
                    sgsSection = MainActivity.mSgsModeInfo.elementAt(num).SectionVec.elementAt(i);
                    return sgsSection;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles a finger release: Back first, then the shop-pay slot, then the mode buttons. In
     * single-player, Back clears the single-player flag and returns to area selection; online, it
     * closes any rank dialog, sends a logout request, turns off auto-login and shows the login
     * entry. A release on a visible mode button acts on it and returns, so at most one mode acts
     * per release; buttons checked before it are reset to normal.
     */
    @Override
    protected void doActionUp(int x, int y) {
        super.doActionUp(x, y);
        if (Back != null && Back.isInside(x, y)) {
            Back.setState(0);
            if (MainActivity.mSwitchView.mLoginModule != null) {
                if (Def.isSingleGame) {
                    Def.isSingleGame = false;
                    MainActivity.mSwitchView.mLoginModule.showLoginArea();
                } else {
                    if (MainActivity.mSwitchView.mRankDlg != null)
                        MainActivity.mSwitchView.mRankDlg.closeDialog();
                    MsgFrame.SendPacket(null, Def.CLIENT_LOGOUT_REQ);
                    Def.isAutoLogin = false;
                    MainActivity.mSwitchView.mLoginModule.showLoginEntry();
                    if (MainActivity.mSwitchView.mLoginModule.mLoginEntry != null) {
                        MainActivity.mSwitchView.mLoginModule.mLoginEntry.visibleView();
                    }
                }

            }
        }
        if (Mode_right != null) {
            // The last slot is the shop-pay button; only indexes below count are mode entries, and
            // they line up with mSgsModeInfo indexes.
            int count = Mode_right.length - 1;

            if (Mode_right[count].getVisible()
                    && Mode_right[count].isInside(x, y) && !Def.isSingleGame) {
                Mode_right[count].setState(0);
                MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = -1;
                MainActivity.mSwitchView.doLoginShop(0, 0);
            }
            for (int i = 0; i < count; i++) {
                if (Mode_right[i] != null) {
                    if (Mode_right[i].getVisible() && Mode_right[i].isInside(x, y)) {
                        Mode_right[i].setState(0);
                        DrawUtil.pt("class=" + MainActivity.mSgsModeInfo.elementAt(i).getModelClass());
                        DrawUtil.pt("model=" + MainActivity.mSgsModeInfo.elementAt(i).getModel());
                        DrawUtil.pt("频道数=" + MainActivity.mSgsModeInfo.elementAt(i).SectionVec.size());
                        // Single-player starts a local game for this mode at once, with no server
                        // request.
                        if (Def.isSingleGame) {
                            MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(i);
                            SingleGame.CreateGame(MainActivity.m_CurrentInModeInfo);
                            SingleGame.RunOnce();
                            return;
                        } else if (nCurrentSelectMode == 5) {// 比赛
                            // Tourist accounts are refused before any match state is read.
                            if (Login.bIsTouristLogin) {// 游客不能进入比赛
                                new PromptDialog(getContext(), "该模式不对游客账号开放", false, 1).showDialog();
                                return;
                            }
                            MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.get(i);
                            int matchId = MainActivity.m_CurrentInModeInfo.matchId;
                            MyMatchState myMState = null;
                            // Looks up the player's own state for this match by id; with no state,
                            // the rank view opens together with the sign-up dialog.
                            if (MainActivity.mMyMatches != null) {
                                for (MyMatchState ms : MainActivity.mMyMatches) {
                                    if (ms != null && ms.matchId == matchId) {
                                        myMState = ms;
                                        break;
                                    }
                                }
                            }
                            if (myMState == null) {
                                MainActivity.mSwitchView.showMatchRank(matchId, true);
                                MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.showMatchDlg(matchId);
                                return;
                            } else {
                                String text = "比赛状态代码：" + myMState.state;
                                // The state text comes from s_MATCH_STATE only when the code lies
                                // within that table; otherwise the raw code is shown.
                                if (myMState.state >= 0 && myMState.state < MyMatchState.s_MATCH_STATE.length) {// 排除意外
                                    text = MyMatchState.s_MATCH_STATE[myMState.state];
                                }
                                // States 0 and 1 only show a message; 2 opens rank and sign-up; 3
                                // and 8 open rank with a message; 4 opens rank alone. States 5 to
                                // 7 open rank with false and show a message, except that state 6
                                // with no rewards to fetch shows none; any other state shows the
                                // message.
                                switch (myMState.state) {
                                    case 0:
                                    case 1: {
                                        new PromptDialog(getContext(), text, false, 1).showDialog();
                                        return;
                                    }
                                    case 2: {
                                        MainActivity.mSwitchView.showMatchRank(matchId, true);
                                        MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.showMatchDlg(matchId);
                                        return;
                                    }
                                    case 3:
                                    case 8: {
                                        MainActivity.mSwitchView.showMatchRank(matchId, true);
                                        new PromptDialog(getContext(), text, false, 1).showDialog();
                                        return;
                                    }
                                    case 4: {
                                        MainActivity.mSwitchView.showMatchRank(matchId, true);
                                        return;
                                    }
                                    case 5:
                                    case 6:
                                    case 7: {
                                        MainActivity.mSwitchView.showMatchRank(matchId, false);
                                        if (myMState.state == 6) {
                                            if (!MatchReward.hasRewardsToFetch())
                                                return;
                                        }
                                        new PromptDialog(getContext(), text, false, 1).showDialog();
                                        return;
                                    }
                                    default: {
                                        new PromptDialog(getContext(), text, false, 1).showDialog();
                                        return;
                                    }
                                }
                            }
                        } else {

                            // Tries sections from 6 down to 2 and takes the first the player can
                            // enter, so higher section numbers win. temp keeps the last section
                            // found, which after a full loop is the lowest-numbered one present,
                            // and its error tip is shown when none can be entered. For example,
                            // with sections 2, 3 and 6 present and none enterable, section 2's tip
                            // appears. canIn is also called with null for absent sections.
                            int nSection = -1;
                            SgsSectionInfo temp = null;
                            for (int j = 6; j >= 2; j--) {
                                // m_CurrentInModeInfo is set to this entry before each canIn call,
                                // and again after the loop.
                                MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(i);
                                SgsSectionInfo subtTemp = getSgsSectionInfoBySection(i, j);
                                if (subtTemp != null)
                                    temp = subtTemp;
                                if (MainActivity.mSwitchView.mDealLogicFrame.canIn(subtTemp)) {
                                    DrawUtil.pt("可以进入自由频道");
                                    nSection = j;
                                    break;
                                }
                            }
                            if (nSection == -1) {
                                if (temp != null) {
                                    DrawUtil.pt(temp.sErrorTips);
                                    MainActivity.mSwitchView.mDealLogicFrame.closeTip();
                                    MainActivity.mSwitchView.mDealLogicFrame.ShowTip(temp.sErrorTips, 0);
                                }
                                return;
                            }
                            // Stores the chosen section on the mode entry; the enter-page request
                            // below reads it back through m_CurrentInModeInfo, which points at the
                            // same entry.
                            MainActivity.mSgsModeInfo.elementAt(i).setSection(nSection);
                            DrawUtil.pt("section=" + MainActivity.mSgsModeInfo.elementAt(i).getSection());
                            if (MainActivity.mSwitchView.mLoginModule != null) {
                                MainActivity.mSwitchView.mLoginModule.showDialog("进入频道，请稍候", true,
                                        2);
                            }
                            MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(i);
                            // Lobby.isShow is cleared and bNeedShowQuest set before the request is
                            // sent with page 2, the chosen section, the model and Lobby.show_type.
                            Lobby.isShow = false;
                            MainActivity.mSwitchView.mDealLogicFrame.bNeedShowQuest = true;
                            MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(
                                    2,
                                    MainActivity.m_CurrentInModeInfo.getSection(),
                                    MainActivity.m_CurrentInModeInfo.getModel(), Lobby.show_type);
                            return;
                        }
                    } else {
                        Mode_right[i].setState(0);
                    }
                }
            }

        }

    }

    /**
     * Resets every left button except pos to state 0, the shop included. It expects every slot to
     * be filled, which init ensures by sizing Mode_left from the same counters it fills from.
     */
    private void setOtherNormal(int pos) {
        int size = Mode_left.length;
        for (int i = 0; i < size; i++) {
            if (i != pos) {
                Mode_left[i].setState(0);
            }
        }
    }

    /**
     * Walks the left buttons in the same order, and with the same counters, that init used, so num
     * stays aligned with Mode_left indexes. Pressing a category highlights it, clears the others
     * and records it in nCurrentSelectMode and rememberSelectMode; identity, tournament and match
     * also log events through talkingGameEvent and umengEvent. In single-player the novice button
     * immediately starts the first class-4 mode as a local game. Right-hand buttons show pressed
     * when visible and under the finger, and normal otherwise.
     */
    @Override
    protected void doActionDown(int x, int y) {
        super.doActionDown(x, y);
        int num = 0;
        if (novice_count > 0) {
            if (Mode_left[num].isInside(x, y)) {
                Mode_left[num].setState(1);
                setOtherNormal(num);
                nCurrentSelectMode = 4;
                MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = 4;
                if (Def.isSingleGame) {
                    int size = MainActivity.mSgsModeInfo.size();
                    for (int i = 0; i < size; i++) {
                        if (MainActivity.mSgsModeInfo.elementAt(i).getModelClass() == 4) {
                            MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(i);
                            SingleGame.CreateGame(MainActivity.m_CurrentInModeInfo);
                            SingleGame.RunOnce();
                            break;
                        }
                    }
                }
            }
            num++;
        }
        if (identity_count > 0) {
            if (Mode_left[num].isInside(x, y)) {
                Mode_left[num].setState(1);
                setOtherNormal(num);
                nCurrentSelectMode = 1;
                MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = 1;
                mActivity.talkingGameEvent("身份模式", "Identity", "身份模式");
                mActivity.umengEvent("9", "Identity", "身份模式");
            }
            num++;
        }
        if (tournament_count > 0) {
            if (Mode_left[num].isInside(x, y)) {
                Mode_left[num].setState(1);
                setOtherNormal(num);
                nCurrentSelectMode = 2;
                MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = 2;
                mActivity.talkingGameEvent("竞技模式", "Tournament", "竞技模式");
                mActivity.umengEvent("10", "Tournament", "竞技模式");
            }
            num++;
        }

        // 比赛模式
        if (match_count > 0) {
            if (Mode_left[num].isInside(x, y)) {
                Mode_left[num].setState(1);
                setOtherNormal(num);
                nCurrentSelectMode = 5;
                MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = 5;
                mActivity.talkingGameEvent("比赛模式", "Match", "比赛模式");
                mActivity.umengEvent("11", "Match", "比赛模式");
            }
            num++;
        }

        // The shop opens on press, not on release. The last left slot is the shop only outside
        // single-player; in single-player it is a category button, and the isSingleGame test stops
        // it from opening the shop. Setting rememberSelectMode to -1 makes the next init apply the
        // no-memory defaults.
        if (Mode_left.length - 1 >= 0 && Mode_left[Mode_left.length - 1] != null) {
            int count = Mode_left.length - 1;
            if (Mode_left[count].isInside(x, y) && !Def.isSingleGame) {
                MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = -1;
                MainActivity.mSwitchView.doLoginShop(0, 0);

                mActivity.talkingGameEvent("显示商城", "Shop", "显示商城");
                mActivity.umengEvent("12", "Shop", "显示商城");
            }
        }
        if (Back.isInside(x, y)) {
            Back.setState(1);
        }
        if (Mode_right != null) {
            int count = Mode_right.length;
            for (int i = 0; i < count; i++) {
                if (Mode_right[i] != null) {
                    if (Mode_right[i].getVisible()
                            && Mode_right[i].isInside(x, y)) {
                        Mode_right[i]
                                .setState(1);
                    } else {
                        Mode_right[i].setState(0);
                    }
                }
            }
        }
    }

    /**
     * Lets the finger slide across categories: identity, tournament and match are selected on move
     * just as on press, but without logging events. Novice is skipped (only its slot is counted)
     * and the shop is not triggered. Back and the right-hand buttons show pressed only while the
     * finger stays over them.
     */
    @Override
    protected void doActionMove(int x, int y) {
        super.doActionMove(x, y);
        int num = 0;
        if (novice_count > 0) {// 菜鸟教学占第一个位置
            num++;
        }
        if (identity_count > 0 && Mode_left != null) {
            if (Mode_left[num] != null && Mode_left[num].isInside(x, y)) {

                Mode_left[num].setState(1);
                setOtherNormal(num);
                nCurrentSelectMode = 1;
                MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = 1;
            }
            num++;
        }
        if (tournament_count > 0) {
            if (Mode_left[num].isInside(x, y)) {
                Mode_left[num].setState(1);
                setOtherNormal(num);
                nCurrentSelectMode = 2;
                MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = 2;
            }
            num++;
        }

        // 比赛模式
        if (match_count > 0) {
            if (Mode_left[num].isInside(x, y)) {
                Mode_left[num].setState(1);
                setOtherNormal(num);
                nCurrentSelectMode = 5;
                MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = 5;
            }
            num++;
        }

        if (!Back.isInside(x, y)) {
            Back.setState(0);
        } else {
            Back.setState(1);
        }
        if (Mode_right != null) {
            int count = Mode_right.length;
            for (int i = 0; i < count; i++) {
                if (Mode_right[i] != null) {
                    if (Mode_right[i].getVisible()
                            && Mode_right[i].isInside(x, y)) {
                        Mode_right[i]
                                .setState(1);
                    } else {
                        Mode_right[i]
                                .setState(0);
                    }
                }
            }
        }
    }

    /**
     * Draws the background, every visible left button, then the right-hand buttons of the selected
     * group, and Back last. Right-hand visibility is set here each frame from nCurrentSelectMode,
     * so after a selection changes, the touch handlers' getVisible checks catch up only after the
     * next paint.
     */
    @Override
    public void paint(Canvas canvas) {
        DrawUtil.drawImage(canvas, ModeBg, pos_x, pos_y);

        if (Mode_left != null) {
            int size = Mode_left.length;
            for (int i = 0; i < size; i++) {
                if (Mode_left[i] != null && Mode_left[i].getVisible()) {
                    Mode_left[i].onPaint(canvas);
                }
            }
        }

        if (Mode_right != null) {
            int count = Mode_right.length;
            for (int i = 0; i < count; i++) {
                if (Mode_right[i] != null) {
                    if (Mode_right[i].getGroupId() == nCurrentSelectMode) {
                        Mode_right[i].setVisible(true);
                        Mode_right[i].onPaint(canvas);
                    } else {
                        Mode_right[i].setVisible(false);
                    }
                }
            }
        }
        if (Back != null) {
            Back.onPaint(canvas);
        }
    }
}

/*
 * Draws and handles the confirm dialog for leaving a game table. init loads the two buttons and
 * lays them out under one line of text, paint picks that text from the game mode, and the touch
 * handlers forward presses to the buttons. Releasing on the confirm button closes the dialog and
 * clears mGame.statusFlag, then either stops the single-player game and calls showLoginScreen(2),
 * or sends leave requests and records when the exit was asked.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MatchRule;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.view.MatchUtil;

import java.util.Iterator;

class ExitView extends DialogBg
{
  static final String mExitMsg = "是否退回大厅？（你的角色已死亡则退出不会额外扣分）";
  static int WIDTH = zym.ToScaled(580);
  static int HEIGHT = zym.ToScaled(240);
  GameTable mGame;
  ButtonFrame mBtnYES;
  ButtonFrame mBtnNO;
  ExitDlg mDialog;
  int subH;
  Paint mPaint = null;

  int fontH = 0;

  public ExitView(Context context, GameTable game, ExitDlg dialog, int w, int h, boolean isScale)
  {
    super(context, WIDTH, HEIGHT, isScale, dialog.getWindow());

    this.mGame = game;
    this.mDialog = dialog;

    // Flag 1 is Paint.ANTI_ALIAS_FLAG and color -1 is opaque white; fontH, descent minus ascent,
    // is the full text line height the layout uses.
    this.mPaint = new Paint(1);
    this.mPaint.setColor(-1);
    this.mPaint.setTextAlign(Paint.Align.CENTER);
    this.mPaint.setTextSize(zym.ToScaled(20));

    this.fontH = ((int)(this.mPaint.descent() - this.mPaint.ascent()));
  }

  @Override
  public void init()
  {
    try
    {
      super.init();
      this.mBtnYES = new ButtonFrame(createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled), createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);

      this.mBtnNO = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled), createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);

      // Splits the free width into three equal gaps around the two buttons; e.g. WIDTH 580,
      // buttons 200 wide and border 20 give subW 46, with buttons at x 66 and 312.
      int subW = (WIDTH - this.mBtnYES.getWidth() * 2 - getBorderW() * 2) / 3;

      int x = subW + getBorderW();
      // Height is split the same way into gap, text line, gap, buttons, gap; both buttons share
      // one y.
      this.subH = ((HEIGHT - getBorderH() * 2 - this.fontH - this.mBtnYES.getHeight()) / 3);
      int y = getBorderH() + this.fontH + this.subH * 2;
      this.mBtnYES.setButtonPos(x, y);
      this.mBtnNO.setButtonPos(x + subW + this.mBtnYES.getWidth(), y);
    }
    catch (Exception e) {
      // A failure here leaves the buttons null; the touch handlers check for that, while paint and
      // clean rely on their own catch.
      e.printStackTrace();
    }
  }

  @Override
  public void clean()
  {
    try {
      super.clean();
      this.mBtnYES.clean();
      this.mBtnNO.clean();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void paint(Canvas canvas)
  {
    try {
      super.paint(canvas);

      String txt = "是否退回大厅？（你的角色已死亡则退出不会额外扣分）";
      if (Def.isSingleGame)
        txt = "是否退出游戏？";
      else if ((MainActivity.m_CurrentInModeInfo != null) && (MainActivity.m_CurrentInModeInfo.getModelClass() == 5))
      {
        // In a match, show the run-away penalty of the current match's rule.
        for (Iterator matchIterator = MatchCfgParser_sax.getMatchList().iterator(); matchIterator.hasNext(); ) {
          Match match = (Match)matchIterator.next();
          if (match == null) {
            continue;
          }
          if (match.mId != MainActivity.m_CurrentInModeInfo.matchId) {
            continue;
          }
          if (Match.sRuleList == null) {
            continue;
          }
          for (Iterator ruleIterator = Match.sRuleList.iterator(); ruleIterator.hasNext(); ) {
            MatchRule rule = (MatchRule)ruleIterator.next();
            if (rule == null) {
              continue;
            }
            if (rule.ruleId != match.ruleId)
            {
              continue;
            }

            txt = "如果角色未死亡，退出后您将在" + rule.getRunAwayPunishTime() + "内，无法进入比赛。";
            break;
          }

          // The outer loop stops at the first match with this id even when none of its rules
          // matched, which keeps the default text.
          break;
        }
      }
      // ascent is negative, so subtracting it puts the top of the text one gap below the border,
      // centred at WIDTH/2.
      canvas.drawText(txt, WIDTH >> 1, getBorderH() + this.subH - this.mPaint.ascent(), this.mPaint);

      this.mBtnYES.onPaint(canvas);
      this.mBtnNO.onPaint(canvas);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void doActionDown(int x, int y)
  {
    super.doActionDown(x, y);

    if (this.mBtnYES != null)
      this.mBtnYES.doActionDown(x, y);
    if (this.mBtnNO != null)
      this.mBtnNO.doActionDown(x, y);
  }

  @Override
  protected void doActionUp(int x, int y)
  {
    super.doActionUp(x, y);
    if ((this.mBtnYES != null) && (this.mBtnYES.isInside(x, y))) {
      this.mBtnYES.doActionUp(x, y);
      this.mBtnYES.setState(0);
      this.mDialog.closeExit();

      this.mGame.statusFlag = false;

      if (Def.isSingleGame)
      {
        SingleGame.Stop();

        for (int i = 0; i < 10; i++) {
          SingleGame.RunOnce();
        }

        MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
        MainActivity.mSwitchView.showLoginScreen(2);
      } else {
        // In a match a competition leave request goes first and the table leave request passes
        // false as its last argument; elsewhere it passes true.
        if ((MainActivity.m_CurrentInModeInfo != null) && (MainActivity.m_CurrentInModeInfo.getModelClass() == 5)) {
          MatchUtil.send_CLIENT_CMPT_LEAVE_REQ(MainActivity.m_CurrentInModeInfo.matchId);
          MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(1, 1, 0, false);
        } else {
          MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(1, 1, 0, true);
        }
        // Set only for online play; the single-player branch leaves both fields unchanged.
        this.mGame.mTimeExit = System.currentTimeMillis();
        this.mGame.mNotGotExitRsp = true;
      }
    }
    if ((this.mBtnNO != null) && (this.mBtnNO.isInside(x, y))) {
      this.mBtnNO.doActionUp(x, y);
      this.mBtnNO.setState(0);
      this.mDialog.closeExit();
    }
  }
}

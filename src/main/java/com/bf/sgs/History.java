/*
 * Collects game log lines, each with a text color, into one full list, a list for the local
 * player, and one list for each of seven other player slots. add finds the slot by matching the
 * seat id against GameTable.Players and puts the same Hy object into the full list and into one of
 * the others; clean empties them all. The two static helpers turn a figure number into a role
 * label and a color, depending on whether the current mode's model is 17.
 */
package com.bf.sgs;

import android.graphics.Color;

import com.bf.sgs.hdexp.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class History {
    List<Hy> mTotalHis = new ArrayList<Hy>();
    List<Hy> mMyHis = new ArrayList<Hy>();
    /**
     * Indexed by position in GameTable.Players, not by seat id.
     */
    List<Hy>[] mOthersHis = new List[7];
    public History()
    {
        for(int i=0; i<mOthersHis.length; ++i)
            mOthersHis[i] = new ArrayList<Hy>();
    }
    void add(int playerId, String str, int clor)
    {
        // Stays 8 when no player has this seat, so the line goes to mMyHis; a match at index 7 or
        // above lands there too.
        int index = 8;

        for(int i=0; i<GameTable.Players.length; ++i)
        {
            if(GameTable.Players[i] != null && GameTable.Players[i].m_seatId == playerId)
            {
                index = i;
                break;
            }
        }

        Hy hy = new Hy(str, clor);
        mTotalHis.add(hy);

        if(index < mOthersHis.length)
        {
            mOthersHis[index].add(hy);
        }
        else
        {
            mMyHis.add(hy);
        }
    }
    void clean()
    {
        mTotalHis.clear();
        mMyHis.clear();
        for(int i=0; i<mOthersHis.length; ++i)
            mOthersHis[i].clear();
    }

    public static String getFigure(int m_figure)
    {
        String ret;
        // Model 17 uses its own four labels; both tables return the same fallback label for any
        // value outside 1 to 4.
        if(MainActivity.m_CurrentInModeInfo.getModel() == 17)
        {
            switch(m_figure)
            {
                case 1:
                    ret = "吕布";
                    break;
                case 2:
                    ret = "先锋";
                    break;
                case 3:
                    ret = "中坚";
                    break;
                case 4:
                    ret = "大将";
                    break;
                default:
                    ret = "未知";
                    break;
            }
        }
        else
        {
            switch(m_figure)
            {
                case 1:
                    ret = "主公";
                    break;
                case 2:
                    ret = "忠臣";
                    break;
                case 3:
                    ret = "反贼";
                    break;
                case 4:
                    ret = "内奸";
                    break;
                default:
                    ret = "未知";
                    break;
            }
        }

        return ret;
    }
    public static int getFigureColor(int i_Figure)
    {
        int color = Color.YELLOW;
        // Model 17 colors every figure yellow; in other modes, values outside 1 to 4 give white.
        if(MainActivity.m_CurrentInModeInfo.getModel() == 17)
        {
            return Color.YELLOW;
        }
        else
        {
            switch(i_Figure)
            {
                case 1:// king
                    color = Color.RED;
                    break;
                case 2:// minister
                    color = Color.YELLOW;
                    break;
                case 3:// rebel
                    color = Color.GREEN;
                    break;
                case 4:// spy
                    color = Color.BLUE;
                    break;
                default:
                    color = Color.WHITE;
                    break;
            }
        }
        return color;
    }

    /**
     * One log line and its ARGB color, as drawn by HistoryText.
     */
    class Hy
    {
        String str;
        int clor;
        public Hy(String s, int c)
        {
            str = s;
            clor = c;
        }
    }
}

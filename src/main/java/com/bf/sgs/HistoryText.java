/*
 * Paints a list of colored log lines itself, wrapping each line to the view width, and sizes its
 * own height to fit them. setHistory swaps the list in, onDraw draws it and updates the layout
 * height, and getMaxHeight repeats the same measurement without drawing so a scroll container can
 * scroll to the end.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

class HistoryText extends TextView{
    List<History.Hy> mList;
    Paint paint;
    /**
     * Fallback width for getMaxHeight before layout, and the width of layout params created in
     * onDraw.
     */
    int lineW;
    public HistoryText(Context context, int w) {
        super(context);
        setText(" ");
        lineW = w;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(this.getTextSize());
    }
    public void setHistory(List<History.Hy> list)
    {
        mList = list;
    }
    @Override
    protected void onDraw(Canvas canvas) {

        if(mList != null)
        {
            int x = 0;
            // y is a text baseline, so the first line sits one text size down and each wrapped
            // piece adds one more; text size 20 and one entry wrapping into two pieces ends with y
            // = 20 + 2 * 20 = 60.
            int y = (int) paint.getTextSize();
            int w = getWidth();
            for(int i=0; i<mList.size(); ++i)
            {
                History.Hy hy = mList.get(i);

                paint.setColor(hy.clor);
                String str = hy.str ;

                // breakText returns how many characters fit in w; the loop keeps drawing the
                // remainder until the whole string is used.
                int a = paint.breakText(str, true, w, null);
                canvas.drawText(str.substring(0, a), x, y, paint);
                y += paint.getTextSize();
                while(a < str.length())
                {
                    str = str.substring(a);
                    a = paint.breakText(str, true, w, null);
                    canvas.drawText(str.substring(0, a), x, y, paint);
                    y += paint.getTextSize();
                }

            }
            // Sets the view's height to the drawn total and requests another draw, so the view
            // grows as entries are added.
            ViewGroup.LayoutParams param = getLayoutParams();
            if(param == null)
                param = new ViewGroup.LayoutParams(lineW, y);
            else
                param.height = y;
            setLayoutParams(param);
            invalidate();
            zym.pt("History text view drew...");

        }
    }
    @Override
    public int getMaxHeight()
    {
        if(paint != null && mList != null)
        {
            int y = (int) paint.getTextSize();
            int w = getWidth();
            // Width is 0 before the first layout, so lineW stands in for it.
            if(w <= 0)
                w = lineW;
            for(int i=0; i<mList.size(); ++i)
            {
                History.Hy hy = mList.get(i);

                paint.setColor(hy.clor);
                String str = hy.str ;

                if(str == null)
                    continue;
                int a = paint.breakText(str, true, w, null);
                y += paint.getTextSize();
                while(a < str.length())
                {
                    str = str.substring(a);
                    a = paint.breakText(str, true, w, null);
                    y += paint.getTextSize();
                }

            }
            return y;
        }
        return 0;
    }
}

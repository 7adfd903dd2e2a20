/*
 * Shows the game log in a dialog with nine tabs: all lines, the local player's lines, and one tab
 * for each other player present. init loads the tab and frame images, centers the tab strip and
 * frame, and places a ScrollView holding a HistoryText inside the frame. paint draws the tabs and
 * their labels and keeps the text scrolled to the bottom, and doActionUp switches the tab and the
 * list shown. clean recycles the images, so paint needs init to have run since the last clean.
 */
package com.bf.sgs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;

import java.util.List;

class IGMView extends DialogBg {
    /**
     * Number of tabs; the tab strip and the frame are TAB_NUM tab widths wide.
     */
    static final byte TAB_NUM = 9;

    /**
     * Selected tab: 0 shows all lines, 1 the local player's, and 2 and up other players in the
     * order paint labels them.
     */
    byte mCrtTabId;
    Bitmap bmTitle;
    Bitmap bmFrame;
    Bitmap bmHeadL, bmHeadC, bmHeadR, bmHeadUnSelA, bmHeadUnSelB, bmHeadUnSelC;
    int WIDTH = 0, HEIGHT = 0;
    int tagStartX = 0, tagStartY = 0;
    int frmX, frmY;

    Paint paint ;

    ScrollView mScrollText;

    HistoryText mTextV;
    GameTable mGameTable;
    MainActivity mActivity;
    IGMDialog mIGMdlg;

    /**
     * Counts paints since the list last changed; paint scrolls to the bottom while it is below 5.
     */
    int bScrollViewDrew;
    
    public IGMView(MainActivity context, IGMDialog dlg, GameTable gmTbl, int w, int h) {
        super(context, w, h, true, dlg.getWindow());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(0xffafb265);
        paint.setTextSize(zym.ToScaled(18));

        WIDTH = w;
        HEIGHT = h;

        mActivity = context; 
        mIGMdlg = dlg;
        mGameTable = gmTbl;
    }

    @Override
    public void	init()
    {
        try {

            super.init();

            mCrtTabId = 0;

            bmHeadL = createImage("/igm/001.png", MainActivity.isScaled);
            bmHeadC = createImage("/igm/002.png", MainActivity.isScaled);
            bmHeadR = createImage("/igm/003.png", MainActivity.isScaled);
            bmHeadUnSelA = createImage("/igm/A.png", MainActivity.isScaled);
            bmHeadUnSelB = createImage("/igm/B.png", MainActivity.isScaled);
            bmHeadUnSelC = createImage("/igm/C.png", MainActivity.isScaled);

            bmTitle = createImage("/igm/paiju.png", MainActivity.isScaled);
            Bitmap bmFrameSrc = createImage("/igm/frame.png");
            // Stretches the frame to exactly nine tab widths and scales its height by the screen
            // factor; createScaledBitmap can return the source itself when the size is unchanged,
            // so the source is recycled only when a new bitmap was made.
            bmFrame = Bitmap.createScaledBitmap(bmFrameSrc, bmHeadL.getWidth() * TAB_NUM, (int)(bmFrameSrc.getHeight() * MainActivity.scaled), true);
            if(bmFrame != bmFrameSrc){
                bmFrameSrc.recycle();
            }
            int frameLineW = 8;

            // Centers the tab strip and frame together in the area below the title, using right
            // shifts as halving: HEIGHT 600, title 60, tab 40 and frame 400 give tagStartY = 60 +
            // (600 - 60 - 40 - 400) / 2 = 110 and frmY = 150.
            tagStartX = (WIDTH - bmHeadL.getWidth() * TAB_NUM) >> 1;
            tagStartY = getTitleH() + ((HEIGHT - getTitleH() - bmHeadL.getHeight() - bmFrame.getHeight()) >> 1);

            frmX = (WIDTH - bmFrame.getWidth()) >> 1;
            frmY = tagStartY + bmHeadL.getHeight();
            // The scroll view and text view are built once and kept across clean, so a later init
            // only adds and positions them again.
            if(mScrollText == null)
            {
                // The scroll area is 16 narrower and 8 shorter than the frame, and it is placed 8
                // in from the frame's left edge.
                int sclW = bmFrame.getWidth()-16;
                int sclH = bmFrame.getHeight()-frameLineW;
                mScrollText = new ScrollView(getContext());
                mScrollText.setLayoutParams(new ViewGroup.LayoutParams(sclW, sclH));
                
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                mScrollText.addView(layout);
                
                mTextV = new HistoryText(getContext(), sclW);
                layout.addView(mTextV);
            }
            addToLayout(mScrollText);
            modifyViewPos(mScrollText, frmX+frameLineW, frmY);
            // Every init starts on the all-lines tab and resets the scroll counter.
            setText(mGameTable.his.mTotalHis);
            mScrollText.postInvalidate();
            bScrollViewDrew = 0;
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    void setText(List<History.Hy> list)
    {
        if(mTextV != null){
            mTextV.setHistory(list);
        }
    }

    @Override
    public void	clean()
    {
        try {
            super.clean();
            if(bmTitle != null){
                bmTitle.recycle();
                bmTitle = null;
            }
            if(bmFrame != null){
                bmFrame.recycle();
                bmFrame = null;
            }
            if(bmHeadL != null){
                bmHeadL.recycle();
                bmHeadL = null;
            }
            if(bmHeadC != null){
                bmHeadC.recycle();
                bmHeadC = null;
            }
            if(bmHeadR != null){
                bmHeadR.recycle();
                bmHeadR = null;
            }
            if(bmHeadUnSelA != null){
                bmHeadUnSelA.recycle();
                bmHeadUnSelA = null;
            }
            if(bmHeadUnSelB != null){
                bmHeadUnSelB.recycle();
                bmHeadUnSelB = null;
            }
            if(bmHeadUnSelC != null){
                bmHeadUnSelC.recycle();
                bmHeadUnSelC = null;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }



    @Override
    public void	paint(Canvas canvas)
    {
        try {
            super.paint(canvas);

            /////////////////// title
            drawImage(canvas, bmTitle, (getLayoutParams().width -bmTitle.getWidth())>>1, (getTitleH() - bmTitle.getHeight())>>1);
            // The selected tab uses the left, middle or right image by its position; the tab just
            // left of it uses image C, the one just right uses A, and the rest use B.
            for(int i=0; i<TAB_NUM; ++i){
                int x = tagStartX + bmHeadL.getWidth()*i;
                int y = tagStartY;
                if(i == mCrtTabId){
                    if(mCrtTabId == 0)
                        drawImage(canvas, bmHeadL, x, y);
                    else if(mCrtTabId == TAB_NUM -1)
                        drawImage(canvas, bmHeadR, x, y);
                    else
                        drawImage(canvas, bmHeadC, x, y);
                }
                else if(i == mCrtTabId-1)
                    drawImage(canvas, bmHeadUnSelC, x, y);
                else if(i == mCrtTabId+1)
                    drawImage(canvas, bmHeadUnSelA, x, y);
                else
                    drawImage(canvas, bmHeadUnSelB, x, y);

                paint.setTextAlign(Paint.Align.CENTER);
                int fontH = (int) (paint.descent() - paint.ascent());
                // Centers the label vertically in the tab: with tab height 40, ascent -16 and
                // descent 4, fontH is 20 and the baseline is y + 30 - 4 = y + 26.
                int txtY = (int)((bmHeadL.getHeight()+fontH)/2 + y - paint.descent());
                // Only the first two tabs have fixed labels; player names are filled in below.
                if(i == 0)
                    canvas.drawText("所有人", x + (bmHeadL.getWidth()>>1), txtY, paint);
                else if(i == 1)
                    canvas.drawText("我", x + (bmHeadL.getWidth()>>1), txtY, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
            if(mGameTable != null && mGameTable.Players != null)
            {
                int x = tagStartX + bmHeadL.getWidth()*2;
                int y = tagStartY;
                paint.setTextAlign(Paint.Align.CENTER);
                int fontH = (int) (paint.descent() - paint.ascent());
                int txtY = (int)((bmHeadL.getHeight()+fontH)/2 + y - paint.descent());
                // Names fill tabs from index 2 on, taking players from the highest index down and
                // skipping empty slots, the same descending order doActionUp uses to pick a list.
                for(int i=mGameTable.Players.length-1; i>=0; --i){
                    if(mGameTable.Players[i] != null){

                        float size = paint.getTextSize();
                        String name = mGameTable.Players[i].GetCharacterCard().getName();
                        // Names longer than three characters are drawn at four fifths of the size,
                        // which is restored right after.
                        if(name != null && name.length() > 3)
                            paint.setTextSize(size*4/5);
                        canvas.drawText(name, x + (bmHeadL.getWidth()>>1), txtY, paint);
                        x += bmHeadL.getWidth();

                        paint.setTextSize(size);
                    }
                }
                paint.setTextAlign(Paint.Align.LEFT);
            }

            drawImage(canvas, bmFrame, frmX, frmY);

            // Scrolling to the full measured height on each of the next five paints after a reset
            // leaves the newest lines in view once the text view has grown its height in onDraw.
            if(bScrollViewDrew < 5)
            {
                mScrollText.scrollTo(0, mTextV.getMaxHeight());
                ++bScrollViewDrew;
            }


        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    @Override
    protected void doActionDown(int x, int y) {
        super.doActionDown(x, y);

    }

    @Override
    protected void doActionMove(int x, int y) {
        super.doActionMove(x, y);

    }

    @Override
    protected void doActionUp(int x, int y) {
        super.doActionUp(x, y);
        // The hit test uses the tab image's size at each slot; edges are inclusive, so a touch on
        // a shared border selects the left tab and the loop stops there.
        for(int i=0; i<TAB_NUM; ++i)
        {

            int w0 = bmHeadL.getWidth();
            int h0 = bmHeadL.getHeight();
            int x0 = tagStartX + i*w0;
            int y0 = tagStartY;
            if(isInside(x, y, x0, y0, x0+w0, y0+h0))		
            {
                // A hit on any tab selects it, including a tab with no player, which then shows no
                // list.
                mCrtTabId = (byte)i;
                if(mGameTable != null)
                {
                    if(i == 0){
                        setText(mGameTable.his.mTotalHis);
                    }
                    else if(i == 1){
                        setText(mGameTable.his.mMyHis);
                    }
                    else{
                        // Tab i shows the list of the (i-2)th player present, counting down from
                        // the highest index, as paint labels the tabs. For example, if only
                        // players 6 and 3 are present, tab 2 shows list 6, tab 3 shows list 3,
                        // and tab 4 shows nothing.
                        boolean bSet = false;
                        int cnt = 0;
                        for(int a=mGameTable.his.mOthersHis.length-1; a>=0; --a){
                            if(mGameTable.Players[a] != null){
                                if(cnt == i-2){
                                    setText(mGameTable.his.mOthersHis[a]);
                                    bSet = true;
                                    break;
                                }
                                ++cnt;
                            }
                        }
                        if(!bSet){
                            setText(null);
                        }
                    }
                }
                // Changing tabs redraws the text and restarts the scroll-to-bottom counter.
                mScrollText.postInvalidate();
                bScrollViewDrew = 0;
                break;
            }
        }
        
    }

    boolean isInside( int x, int y, int x0, int y0, int x1, int y1) {

        return x >= x0 && x <= x1 && y >= y0 && y <= y1;
    }
}

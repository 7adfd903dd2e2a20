/*
 * Shows a dialog with two rows of seven slots: the top row holds the equipment and judgment cards
 * of the first selected player, and the bottom row those of the second. The user can move one card
 * across to the same column of the other row. setSeatIds must run first: it fills mCardsA and
 * mCardsB, places each card in the column given by its ID_ constant and marks which cards may
 * move. onTouch shifts a chosen card between the two lists, keeping mCardToSend, mFromId and mToId
 * in step, while draw paints the slots, both rows and a copy of the pending card at its source
 * row. OK sends the move, or, with no card chosen, sends the same packet as Cancel and closes.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.zym;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**巧变：将一名角色装备区或判定区里的一张牌移动到另一名角色的对应区域。*/
public class UI_QiaoBian extends UI_Spell {
    /**
     * Column indexes for the slots; a card's mId times (CARD_W + K_CARD_SPAN) gives its x offset
     * in the row, so ID_BING_LIANG = 6 lands in the seventh and last column.
     */
    final static byte ID_WEAPON = 0;
    final static byte ID_AMOR = 1;
    final static byte ID_ATT_HORS = 2;
    final static byte ID_DEF_HORS = 3;
    final static byte ID_LE_BU = 4;
    final static byte ID_SHAN_DIAN = 5;
    final static byte ID_BING_LIANG = 6;
    /**
     * Number of columns; it sizes the dialog width and bounds the slot loop in draw.
     */
    final static byte ID_NUM = 7;
    /**
     * One slot label per column, indexed by the ID_ constants, so its length must equal ID_NUM.
     */
    final static String[] AREA_TAGS={"\u6b66\u5668","\u9632\u5177","-1\u9a6c","+1\u9a6c","\u4e50","\u95ea\u7535","\u5175"};
    
    /**
     * Seat ids of the top and bottom players, -1 until setSeatIds finds two living players.
     */
    int mSeatA,mSeatB;
    /**
     * While true, both draw and onTouch do nothing.
     */
    boolean isMoving;
    String warrNameA;
    String warrNameB;
    /**
     * Cards now shown in the top and bottom rows; onTouch moves a card between these lists, so a
     * list can hold a card that came from the other player.
     */
    ArrayList<UI_xCard> mCardsA;
    ArrayList<UI_xCard> mCardsB;
    /**
     * mCardToSend is the card picked for the move, already placed in the other row's list;
     * mCardCur is the copy that draw paints at its source row.
     */
    UI_xCard mCardToSend,mCardCur;
    cImgButton mBtnOk,mBtnCancel;
    /**
     * Seats the pending card moves from and to; they only mean something while mCardToSend is set,
     * and are reset to -1 when the card is put back.
     */
    int mFromId,mToId;
    
    public UI_QiaoBian() {
        // Sizes the dialog to seven card columns with K_CARD_SPAN gaps, plus two card rows and the
        // button height, then centres it by halving the spare screen width and height.
        int hPaddings = K_CARD_SPAN*2;
        int vPaddings = K_CARD_SPAN*2;        
        setPaddings(hPaddings, vPaddings, K_CARD_SPAN*4 + GameTable.getFontHeight(), K_CARD_SPAN*2, K_CARD_SPAN*2);
        mBtnOk=new cImgButton(392,393,400);
        mBtnCancel=new cImgButton(394,395,394);
        width =  UI_Card.CARD_W * ID_NUM + K_CARD_SPAN*(ID_NUM-1) + leftPadding + rightPadding;
        height = UI_Card.CARD_H * 2 + topPadding + bottomPadding + middlePadding + mBtnOk.height();
        x = (GameTable.sWidth - width) >> 1;
        y = (GameTable.sHeight - height) >> 1;
        // Both buttons sit in the bottom padding, centred at one third and two thirds of the
        // dialog width.
        mBtnOk.setPos(x+width/3-mBtnOk.width()/2, y+height-mBtnOk.height()-bottomPadding/2);
        mBtnCancel.setPos(x+width*2/3-mBtnOk.width()/2, y+height-mBtnOk.height()-bottomPadding/2);
    }

    /**请求由哪两个角色交换牌*/
    public void setSeatIds(){
        // All per-use state is cleared first, so unless exactly two living players are selected,
        // the dialog is left with empty rows and both seats at -1.
        mSeatA=-1;
        mSeatB=-1;
        mCardToSend=null;
        mCardCur=null;
        if(mCardsA==null){
            mCardsA = new ArrayList<UI_xCard>();
        }
        mCardsA.clear();
        if(mCardsB==null){
            mCardsB = new ArrayList<UI_xCard>();
        } 
        mCardsB.clear();

        // Selection indexes 1 and 2 give the two chosen players, mapped to the top and bottom
        // rows.
        if(GameTable.GetSelectPlayerCount()==2){//选中了两名角色
            mSeatA = GameTable.GetSelectPlayerSeatId(1);
            mSeatB = GameTable.GetSelectPlayerSeatId(2);
            Player pA=GameTable.GetPlayer(mSeatA);
            Player pB=GameTable.GetPlayer(mSeatB);
            if(pA!=null&&!pA.IsDead()&&pB!=null&&!pB.IsDead()){
                warrNameA = pA.GetCharacterCard().getName();
                warrNameB = pB.GetCharacterCard().getName();
                Iterator iter=pA.GetEquipCardList().iterator();
                while(iter.hasNext()){
                    PlayCard c =(PlayCard)iter.next();
                    if(c!=null){
                        UI_xCard xc=new UI_xCard(c);
                        // Equipment type values 3 to 6 pick the four equipment columns, and the
                        // card is placed in the top row at that column.
                        if(c.GetType()==3 ){
                            xc.mId=ID_WEAPON;
                        }
                        else if(c.GetType()==4 ){
                            xc.mId=ID_AMOR;
                        }
                        else if(c.GetType()==5 ){
                            xc.mId=ID_ATT_HORS;
                        }
                        else if(c.GetType()==6 ){
                            xc.mId=ID_DEF_HORS;
                        }
                        xc.setPos(x+leftPadding+xc.mId*(UI_Card.CARD_W+K_CARD_SPAN),  y+topPadding);
                        mCardsA.add(xc);
                    }
                }
                // Judgment cards are built with their spell id, and an mTimeSpell of 15, 11 or 84
                // picks one of the last three columns.
                iter=pA.GetNeedJudgeCardList().iterator();
                while(iter.hasNext()){
                    Player.JudgeCard j = (Player.JudgeCard)iter.next();
                    if(j!=null&&j.getCard()!=null){
                        UI_xCard xc=new UI_xCard(j.getCard(),j.GetSpellId());
                        if(xc.mTimeSpell==15){
                            xc.mId=ID_LE_BU;
                        }
                        else if(xc.mTimeSpell==11){
                            xc.mId=ID_SHAN_DIAN;
                        }
                        else if(xc.mTimeSpell==84){
                            xc.mId=ID_BING_LIANG;
                        }
                        xc.setPos(x+leftPadding+xc.mId*(UI_Card.CARD_W+K_CARD_SPAN),  y+topPadding);
                        mCardsA.add(xc);
                    }
                }
                
                // The bottom row is built the same way, shifted down by one card height plus
                // middlePadding.
                iter=pB.GetEquipCardList().iterator();
                while(iter.hasNext()){
                    PlayCard c =(PlayCard)iter.next();
                    if(c!=null){
                        UI_xCard xc=new UI_xCard(c);
                        if(c.GetType()==3 ){
                            xc.mId=ID_WEAPON;
                        }
                        else if(c.GetType()==4 ){
                            xc.mId=ID_AMOR;
                        }
                        else if(c.GetType()==5 ){
                            xc.mId=ID_ATT_HORS;
                        }
                        else if(c.GetType()==6 ){
                            xc.mId=ID_DEF_HORS;
                        }
                        xc.setPos(x+leftPadding+xc.mId*(UI_Card.CARD_W+K_CARD_SPAN),  y+topPadding+UI_Card.CARD_H+middlePadding);
                        mCardsB.add(xc);
                    }
                }   
                iter=pB.GetNeedJudgeCardList().iterator();
                while(iter.hasNext()){
                    Player.JudgeCard j = (Player.JudgeCard)iter.next();
                    if(j!=null&&j.getCard()!=null){
                        UI_xCard xc=new UI_xCard(j.getCard(),j.GetSpellId());
                        if(xc.mTimeSpell==15){
                            xc.mId=ID_LE_BU;
                        }
                        else if(xc.mTimeSpell==11){
                            xc.mId=ID_SHAN_DIAN;
                        }
                        else if(xc.mTimeSpell==84){
                            xc.mId=ID_BING_LIANG;
                        }
                        xc.setPos(x+leftPadding+xc.mId*(UI_Card.CARD_W+K_CARD_SPAN),  y+topPadding+UI_Card.CARD_H+middlePadding);
                        mCardsB.add(xc);
                    }
                }
                // Marks which top-row cards may move down. A card with mTimeSpell above 0 is
                // blocked if any bottom-row card has the same mTimeSpell. It is also blocked if
                // the bottom player has character spell 119 and the card's color is 2 or 3, or if
                // that player has spell 58 and the card's mTimeSpell is 15.
                Iterator<UI_xCard> xIterA=mCardsA.iterator();
                while(xIterA.hasNext()){
                    UI_xCard xa= xIterA.next();
                    if(xa.mTimeSpell>0){
                        boolean isSelectable=true;
                        Iterator<UI_xCard>xIterB=mCardsB.iterator();
                        while(xIterB.hasNext()){
                            UI_xCard xb=xIterB.next();
                            if(xb.mTimeSpell==xa.mTimeSpell){
                                isSelectable=false;
                                break;
                            }
                        }
                        if(pB.GetCharacterSpell(119)!=null){
                            if(xa.mCard.GetColor()==2||xa.mCard.GetColor()==3){
                                isSelectable=false;
                            }
                        }
                        if(pB.GetCharacterSpell(58)!=null){
                            if(xa.mTimeSpell==15){
                                isSelectable=false;
                            }
                        }
                        xa.isSelectable=isSelectable;
                    }
                    else{
                        boolean isSelectable=true;
                        Iterator<UI_xCard> xIterB=mCardsB.iterator();
                        while(xIterB.hasNext()){
                            UI_xCard xb=xIterB.next();
                            if(xa.mCard.GetType()==xb.mCard.GetType()){
                                isSelectable=false;
                                break;
                            }
                        }
                        xa.isSelectable=isSelectable;
                    }
                }
                
                // The same checks run in reverse to decide which bottom-row cards may move up,
                // this time reading the top player's spells.
                Iterator<UI_xCard>xIterB=mCardsB.iterator();
                while(xIterB.hasNext()){
                    UI_xCard xb=xIterB.next();
                    if(xb.mTimeSpell>0){
                        boolean isSelectable=true;
                        Iterator<UI_xCard> xIterA2=mCardsA.iterator();
                        while(xIterA2.hasNext()){
                            UI_xCard xa= xIterA2.next();
                            if(xb.mTimeSpell==xa.mTimeSpell){
                                isSelectable=false;
                                break;
                            }
                        }
                        if(pA.GetCharacterSpell(119)!=null){
                            if(xb.mCard.GetColor()==2||xb.mCard.GetColor()==3){
                                isSelectable=false;
                            }
                        }
                        if(pA.GetCharacterSpell(58)!=null){
                            if(xb.mTimeSpell==15){
                                isSelectable=false;
                            }
                        }
                        xb.isSelectable=isSelectable;
                    }
                    else{
                        boolean isSelectable=true;
                        Iterator<UI_xCard> xIterA2=mCardsA.iterator();
                        while(xIterA2.hasNext()){
                            UI_xCard xa=xIterA2.next();
                            if(xa.mCard.GetType()==xb.mCard.GetType()){
                                isSelectable=false;
                                break;
                            }
                        }
                        xb.isSelectable=isSelectable; 
                    }
                }
            }
        }
    }

    @Override
    public void draw(GL10 gl) {
        // Nothing is painted while isMoving is set.
        if (isShowing && !isMoving) {
            try{
                CardUi.drawDialog(gl, x, y, width, height, true, 461);
                // Each player's name is drawn one character per line down the left margin beside
                // its row.
                if(warrNameA!=null){
                    for(int i = 0; i < warrNameA.length(); i++){
                        GameTable.drawString(""+warrNameA.charAt(i), x+K_CARD_SPAN*2, y+topPadding+GameTable.getFontHeight()*i, -256);
                    }
                }
                if(warrNameB!=null){
                    for(int i = 0; i < warrNameB.length(); i++){
                        GameTable.drawString(""+warrNameB.charAt(i), x+K_CARD_SPAN*2, y+topPadding+middlePadding+UI_Card.CARD_H+GameTable.getFontHeight()*i, -256);
                    }
                }
                // A pending card is drawn again at its source row and current column so the user
                // still sees where it came from; a new UI_xCard is built for this on every frame.
                if(mCardToSend!=null){                    
                    //draw changing card
                    int cardx=mCardToSend.crtX;
                    int cardy;
                    if(mFromId==mSeatA){
                        cardy= y+topPadding;
                    }
                    else{
                        cardy= y+topPadding+UI_Card.CARD_H+middlePadding;
                    }
                    mCardCur= new UI_xCard(mCardToSend.mCard,mCardToSend.mTimeSpell);
                    mCardCur.setPos(cardx, cardy);
                    mCardCur.draw(gl);
                }
                // Slot backgrounds and labels are painted after that copy and before the real
                // cards, so the cards in both lists appear on top of them.
                for(int i=0;i<ID_NUM;i++){
                    int rectXA=x+leftPadding+(UI_Card.CARD_W+K_CARD_SPAN)*i;
                    int rectYA=y+topPadding;
                    int tagXA=rectXA+(UI_Card.CARD_W-GameTable.getTextWidth(AREA_TAGS[i]))/2;
                    int tagYA=rectYA+(UI_Card.CARD_H-GameTable.getFontHeight())/2;
                    zym.fillRect(gl, -1442840576, rectXA, rectYA, UI_Card.CARD_W, UI_Card.CARD_H);
                    GameTable.drawString(AREA_TAGS[i], tagXA, tagYA,-1442775296);
                    int rectXB=rectXA;
                    int rectYB=rectYA+UI_Card.CARD_H+middlePadding;
                    int tagXB=tagXA;
                    int tagYB=tagYA+UI_Card.CARD_H+middlePadding;
                    zym.fillRect(gl, -1442840576, rectXB, rectYB, UI_Card.CARD_W, UI_Card.CARD_H);
                    GameTable.drawString(AREA_TAGS[i], tagXB, tagYB,-1442775296);
                }
                Iterator<UI_xCard>xIterA=mCardsA.iterator();
                while(xIterA.hasNext()){
                    UI_xCard xa=xIterA.next();
                    xa.draw(gl);
                }
                Iterator<UI_xCard>xIterB=mCardsB.iterator();
                while(xIterB.hasNext()){
                    UI_xCard xb=xIterB.next();
                    xb.draw(gl);
                }
                mBtnOk.draw(gl);
                mBtnCancel.draw(gl);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onTouch(MotionEvent event) {
        if (isShowing && !isMoving) {
            try{
                int touchX=(int)event.getX();
                int touchY=(int)event.getY();
                // The loop iterates a combined copy because it moves cards between mCardsA and
                // mCardsB, which would break an iterator over either list.
                ArrayList<UI_xCard> cards=new ArrayList<UI_xCard>(mCardsA);
                cards.addAll(mCardsB);
                Iterator<UI_xCard> xIter=cards.iterator();
                while(xIter.hasNext()){
                    // Inside this loop, x is the card and hides the dialog's x field; only the
                    // field y is used for the row tests.
                    UI_xCard x=xIter.next();                   
                    x.onTouch(event);
                    // A tap counts only on release inside the card, and only if the card's
                    // isSelected is set after its own onTouch; the flag is then cleared.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (insideRect(touchX, touchY, x.crtX, x.crtY, UI_Card.CARD_W, UI_Card.CARD_H)) { 
                            if(x.isSelected){
                                x.isSelected=false;                                 
                                if(mCardToSend==null){//选择要转移的卡
                                    mCardToSend=x;
                                    // A card at or above the top row's y is in row A, so it moves
                                    // from seat A to seat B: it leaves mCardsA and drops to the
                                    // bottom row in the same column.
                                    if(mCardToSend.crtY<=  y+topPadding){
                                        mFromId=mSeatA;
                                        mToId=mSeatB;
                                        mCardsA.remove(x);
                                        x.crtY = y+topPadding+UI_Card.CARD_H+middlePadding;
                                        mCardsB.add(x);
                                    }
                                    else{
                                        mFromId=mSeatB;
                                        mToId=mSeatA;
                                        mCardsB.remove(x);
                                        x.crtY = y+topPadding;
                                        mCardsA.add(x);
                                    }                             
                                }
                                else {//已经选了卡
                                    if(mCardToSend==x){//放回刚才选的卡
                                        // Undoes the earlier move by putting the card back in its
                                        // source list and row, then clears the pending state.
                                        if(mFromId==mSeatA){
                                            mCardsB.remove(mCardToSend);
                                            mCardsA.add(mCardToSend);
                                            mCardToSend.crtY=y+topPadding;
                                        }
                                        else{
                                            mCardsA.remove(mCardToSend);
                                            mCardsB.add(mCardToSend);
                                            mCardToSend.crtY= y+topPadding+UI_Card.CARD_H+middlePadding;
                                        }
                                        mCardToSend=null;
                                        mToId=-1;
                                        mFromId=-1;                               
                                    }
                                    else{//放下一张卡 并选择更换别的卡
                                        // The old pending card is returned first, so at most one
                                        // card is out of place; the new card is then moved as in
                                        // the first pick.
                                        if(mFromId==mSeatA){
                                            mCardsB.remove(mCardToSend);
                                            mCardsA.add(mCardToSend);
                                            mCardToSend.crtY=y+topPadding;
                                        }
                                        else{
                                            mCardsA.remove(mCardToSend);
                                            mCardsB.add(mCardToSend);
                                            mCardToSend.crtY= y+topPadding+UI_Card.CARD_H+middlePadding;
                                        }
                                        mCardToSend=x;
                                        if(mCardToSend.crtY<=  y+topPadding){
                                            mFromId=mSeatA;
                                            mToId=mSeatB;
                                            mCardsA.remove(x);
                                            x.crtY = y+topPadding+UI_Card.CARD_H+middlePadding;
                                            mCardsB.add(x);
                                        }
                                        else{
                                            mFromId=mSeatB;
                                            mToId=mSeatA;
                                            mCardsB.remove(x);
                                            x.crtY = y+topPadding;
                                            mCardsA.add(x);
                                        }   
                                    }
                                }
                            }
                        }
                    }
                }
                // With a card chosen, OK sends one move message carrying its card id and the two
                // seats cast to bytes; the dialog stays open in this branch.
                if(mBtnOk.onTouch(event)){
                    if(mCardToSend!=null){
                        MsgMoveCard MoveCard=new MsgMoveCard();
                        MoveCard.srcSeatId=GameTable.GetMySeatId();
                        MoveCard.spellId=122;
                        MoveCard.cardCnt=1;
                        MoveCard.dataCnt=1;
                        MoveCard.fromId=(byte)mFromId;
                        MoveCard.toId=(byte)mToId;
                        MoveCard.data=new short []{(short)mCardToSend.mCard.GetCardId()};
                        GameTable.SendMoveCard(MoveCard);
                    }
                    else{
                        // With nothing chosen, OK acts like Cancel: this seat id goes in byte 0,
                        // zym.insertShortToPack puts the short 2 at offset 1, the packet is sent
                        // and the dialog closes.
                        byte []data=new byte[3];
                        data[0]=GameTable.GetMySeatId();
                        zym.insertShortToPack((short)2, data, 1);
                        GameTable.SendPacket(data, 0x52E3);                        
                        dismiss(); 
                    }
                }
                else if(mBtnCancel.onTouch(event)){
                    // Cancel sends that same three-byte packet and closes.
                    byte []data=new byte[3];
                    data[0]=GameTable.GetMySeatId();
                    zym.insertShortToPack((short)2, data, 1);
                    GameTable.SendPacket(data, 0x52E3);                        
                    dismiss();
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}

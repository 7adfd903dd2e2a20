package com.bf.sgs;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.xml.XmlWarriorHandler;

public class GameTable implements GLSurfaceView.Renderer {

    static byte m_mySeat;
	
    int vs1SelMeX;
    int vs1SelMeY;
    int vs1SelCharX;
    int vs1SelCharY;
    int vs1SelOff = 78;
    
    byte m_selCharNum = 5;//选则武将的数目，第一行武将头像数目 
 
    MoveHead[] mHead;//移动要显示的头像

    Player [] sel1vs1Char = new Player[16];//显示在桌上的头像
    byte [] sel1vs1Property = new byte[16];
    Player[] meSelChar = new Player[8];//自己选择的 
    Player[] othersSelChar = new Player[8];//别人选择的
    byte selIndex = 0;
    byte othersSelIndex = 0;
    
    /**
     * Packet: [0] equal to 1 is ignored, [1] picking seat, [2] table slot, [3] warrior id. Short
     * or out-of-range input returns without changing state.
     */
    public synchronized void ProccesSelCharacterResult(byte[] Package) { // 处理选择武将结果
        if (Package == null || Package.length < 4) {
            return;
        }
        if (Package[0] != 1) {
            if (Package[2] < 0 || Package[2] >= sel1vs1Char.length || Package[2] >= sel1vs1Property.length) {
                return;
            }
            short offx = (short) zym.ToScaled(16), offy = (short) zym.ToScaled(16);
            // Bytes are signed, so adding 256 reads the id as 0..255; byte -56 gives id 200.
            int warrId = (int) Package[3];
            if (warrId < 0) {
                warrId += 256;
            }
            // Stays true in modes other than 1v1 and 3v3.
            boolean isme = true;
            if (MainActivity.m_CurrentInModeInfo.is1v1()) {//1v1  
            	if (Package[1] == m_mySeat) {
            		isme = true;
				} else {
					isme = false;
				}
			}
            if (MainActivity.m_CurrentInModeInfo.is3v3()) {//3v3
            	// In 3v3 the seats on either side of mine count as my side.
            	if (Package[1] == m_mySeat + 1 || m_mySeat - 1 == Package[1] || Package[1] == m_mySeat) {
            		isme = true;
				} else {
					isme = false;
				}
			}
            
			if (isme) {
				if (selIndex < 0 || selIndex >= meSelChar.length || selIndex >= mHead.length) {
					return;
				}
				// The slot's head is removed and the slot is tagged with the picking seat.
				sel1vs1Char[Package[2]] = null; 
 
				sel1vs1Property[Package[2]] = Package[1];
				meSelChar[selIndex] = new Player(); 
				meSelChar[selIndex].SetCharacterCard(XmlWarriorHandler.getCharacter(warrId));  
				// Slots from m_selCharNum on sit in the second row; with m_selCharNum 5, slot 7 is
				// column 2, shifted 2 * 78 = 156.
				if (Package[2] >= m_selCharNum) {
					mHead[selIndex] .setSrcPos(vs1SelCharX + offx + (Package[2] - m_selCharNum)
							* vs1SelOff, vs1SelCharY + offy + zym.ToScaled((int)13) +  zym.ToScaled((int)65));//换行 
				} else {
					mHead[selIndex].setSrcPos(vs1SelCharX + offx + Package[2] * vs1SelOff, vs1SelCharY + offy);
				} 
				mHead[selIndex].setDecPos(vs1SelMeX + selIndex * vs1SelOff, vs1SelMeY);
                mHead[selIndex].setMeSpd(meSelChar[selIndex].m_characterCard.mHeadImgId_other);
				selIndex++;
			} else {// 这是别人选的  
                // Others' heads follow mine in mHead, starting at index m_selCharNum.
                if (othersSelIndex < 0 || othersSelIndex >= othersSelChar.length
                        || m_selCharNum + othersSelIndex >= mHead.length) {
                    return;
                }
                sel1vs1Char[Package[2]] = null;
                sel1vs1Property[Package[2]] = Package[1];
			if (XmlWarriorHandler.getCharacter(warrId) != null
					&& othersSelIndex < othersSelChar.length) {
				othersSelChar[othersSelIndex] = new Player();
				othersSelChar[othersSelIndex].SetCharacterCard(XmlWarriorHandler.getCharacter(warrId));
			} else {
				othersSelChar[othersSelIndex] = null;
			}
			if (Package[2] >= m_selCharNum) {
				mHead[m_selCharNum + othersSelIndex].setSrcPos(vs1SelCharX + offx + (Package[2] - m_selCharNum)
						* vs1SelOff, vs1SelCharY + offy + zym.ToScaled((int)13) + zym.ToScaled((int)65));// 换行
			} else {
				mHead[m_selCharNum + othersSelIndex].setSrcPos(vs1SelCharX + offx + Package[2]
						* vs1SelOff, vs1SelCharY + offy);
			}
			// Others' picks move to a row at y 4, mine to vs1SelMeY.
			mHead[m_selCharNum + othersSelIndex].setDecPos(vs1SelMeX + othersSelIndex * vs1SelOff,
					4);
			mHead[m_selCharNum + othersSelIndex].setMeSpd(othersSelChar[othersSelIndex].m_characterCard.mHeadImgId_other);
			othersSelIndex++; 
            }
             
        }
    }  
}

package com.bf.sgs.info;

/**
 * @Description: 排行榜类型(Lobby 只记录类型的个数)
 *
 */
public class RankType {
}

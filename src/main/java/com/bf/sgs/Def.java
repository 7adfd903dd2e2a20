/*
 * Holds the client's shared settings in static fields of one class. These are game enumerations
 * such as card zones, identities, suits, spell types and attribute bits, numeric ids for skills
 * and characters, and the message ids used with the server and with the single-player mode. No
 * method is declared, so nothing here reads, checks or converts these values; other classes
 * compare or switch on them. The static final primitives and strings are compile-time constants,
 * which Java copies into every class that reads them, so changing one needs those classes rebuilt.
 * The non-final statics (server address, port data and mode switches) are process-wide state that
 * any class can overwrite at run time and that every reader of Def then shares.
 */
package com.bf.sgs;

/**
 * Every member is static, so the class is used only through its name; no member needs an instance,
 * though the implicit public constructor still allows one.
 */
public class Def {
	/**
	 * Both flags are constant booleans, so code guarded by if (Def.degFlag) is left out by the
	 * compiler while the flag stays false; flipping either needs a rebuild of every class that
	 * reads it, not a run-time change.
	 */
	public static final boolean logFlag = true;
	public static final boolean degFlag = false;
	/**
	 * As a constant String its value is inlined and interned in each class that uses it.
	 */
	public static final String deg = "debug";
	public static final byte EDT_HD = 0;
    public static final byte EDT_STANDARD = 1;
    public static final byte EDT_TV = 2;
    /**
     * EDITION is bound to EDT_HD, so it equals 0 and a test such as EDITION == EDT_TV is false at
     * compile time; choosing another edition means changing this initializer and rebuilding.
     */
    public final static byte EDITION = EDT_HD;
    /**
     * Both are final and false, so any branch that runs only when one of them is true never runs
     * in this build.
     */
    public static final boolean bOALogin = false;
    public static final boolean isMove = false;
    /**
     * Unlike the flags above, this one is mutable and starts false; it keeps whatever value any
     * class last wrote, since nothing in this class resets it.
     */
    public static boolean bNeedReloadTextures = false;
    
    /**
     * IP and PORT are mutable defaults, so a value copied out of them before another class
     * reassigns them stays stale; the address is kept as a String and is not resolved here.
     */
    public static String IP = "203.0.113.10";
    /**
     * An int is needed because 41005 exceeds the short maximum of 32767; it still lies inside the
     * 0 to 65535 range of a TCP or UDP port.
     */
    public static int PORT = 41005;    
    /**
     * Stored as a short, so the version must stay within -32768 to 32767; 10087 fits, but a
     * literal above 32767 would not compile without a cast and would wrap to a negative number if
     * cast.
     */
    public static short GAMEVRESION = 10087;    
    //****************** PORT ************************************//
    //************************************************************//
    //************************************************************//
	public static int[] PORTS;
    /**
     * PORTS and portCon are declared without initializers, so both are null until other code
     * assigns arrays; reading length or an element before then throws NullPointerException, and
     * nothing here ties their two lengths together.
     */
    public static boolean[] portCon;
    /**
     * These switches start false and are shared by every class, so setting one from any screen
     * changes what every later reader sees.
     */
    public static boolean bMobileArea = false;
    
    public static boolean bCompetition = false;
    public static boolean bMaaSwitch = false;
    
    public static final int MARK_TARGET = 1;
    /**
     * Eight seats per table; a per-seat array sized with this constant accepts indexes 0 to 7.
     */
    public static final int MAX_TABLE_PLAYER = 8;
    /**
     * Per-player results run 0 to 2 and start at zero, while the side-victory codes below start at
     * 1, so a zero victory code matches none of the three sides.
     */
    public static final int RESULT_WIN = 0;
    public static final int RESULT_LOST = 1;
    public static final int RESULT_FLEE = 2;
    public static final int EMPEROR_WIN = 1;
    public static final int REBEL_WIN = 2;
    public static final int PROVOCATEUR_WIN = 3;
    /**
     * The ARMOR, MA and WEAPON skill ids run from 16 to 30 with no gaps; the two JINNANG ids 14
     * and 15 are declared after them but sit below them numerically, so declaration order is not
     * value order.
     */
    public static final int SKILL_ARMOR_BAGUA = 16;
    public static final int SKILL_MA_CHITU = 17;
    public static final int SKILL_MA_ZIXIN = 18;
    public static final int SKILL_MA_DAWAN = 19;
    public static final int SKILL_MA_JUEYING = 20;
    public static final int SKILL_MA_DILU = 21;
    public static final int SKILL_MA_ZHUAHUANG = 22;
    public static final int SKILL_WEAPON_LIANNU = 23;
    public static final int SKILL_WEAPON_CXSGJ = 24;
    public static final int SKILL_WEAPON_QINGGANG = 25;
    public static final int SKILL_WEAPON_QINGLONG = 26;
    public static final int SKILL_WEAPON_SHEMAO = 27;
    public static final int SKILL_WEAPON_GUANSHI = 28;
    public static final int SKILL_WEAPON_FANGTIANJI = 29;
    public static final int SKILL_WEAPON_QILINGONG = 30;
    /**
     * With these two, ids 1 through 15 are all taken by the SHA, SHAN, TAO and JINNANG constants,
     * most of which are declared much further down.
     */
    public static final int SKILL_JINNANG_JIEDAO = 14;
    public static final int SKILL_JINNANG_LEBUSISHU = 15;
    /**
     * Character skill ids start at 31, one past the last WEAPON id, and continue one by one to 81.
     */
    public static final int SKILL_CHARACTER_RENDE = 31;
    public static final int SKILL_CHARACTER_JIJIANG = 32;
    public static final int SKILL_CHARACTER_WUSHENG = 33;
    public static final int SKILL_CHARACTER_PAOXIAO = 34;
    public static final int SKILL_CHARACTER_GUANXING = 35;
    public static final int SKILL_CHARACTER_KONGCHENG = 36;
    public static final int SKILL_CHARACTER_LONGDAN = 37;
    public static final int SKILL_CHARACTER_TIEJI = 38;
    public static final int SKILL_CHARACTER_JIZHI = 39;
    public static final int SKILL_CHARACTER_QICAI = 40;
    public static final int SKILL_CHARACTER_XIAOJI = 41;
    public static final int SKILL_CHARACTER_JIANXIONG = 42;
    public static final int SKILL_CHARACTER_HUJIA = 43;
    public static final int SKILL_CHARACTER_TUXI = 44;
    public static final int SKILL_CHARACTER_LUOSHEN = 45;
    public static final int SKILL_CHARACTER_QINGGUO = 46;
    public static final int SKILL_CHARACTER_FANKUI = 47;
    public static final int SKILL_CHARACTER_GUICAI = 48;
    public static final int SKILL_CHARACTER_GANGLIE = 49;
    public static final int SKILL_CHARACTER_LUOYI = 50;
    public static final int SKILL_CHARACTER_TIANDU = 51;
    public static final int SKILL_CHARACTER_YIJI = 52;
    public static final int SKILL_CHARACTER_ZHIHENG = 53;
    public static final int SKILL_CHARACTER_JIUYUAN = 54;
    public static final int SKILL_CHARACTER_YINGZHI = 55;
    public static final int SKILL_CHARACTER_FANJIAN = 56;
    public static final int SKILL_CHARACTER_QIXI = 57;
    public static final int SKILL_CHARACTER_QIANXUN = 58;
    public static final int SKILL_CHARACTER_LIANYING = 59;
    public static final int SKILL_CHARACTER_GUOSE = 60;
    public static final int SKILL_CHARACTER_LIULI = 61;
    public static final int SKILL_CHARACTER_KUROU = 62;
    public static final int SKILL_CHARACTER_KEJI = 63;
    public static final int SKILL_CHARACTER_JIJIU = 64;
    public static final int SKILL_CHARACTER_QINGNANG = 65;
    public static final int SKILL_CHARACTER_WUSHUANG = 66;
    public static final int SKILL_CHARACTER_BIYUE = 67;
    public static final int SKILL_CHARACTER_LIJIAN = 68;
    public static final int SKILL_CHARACTER_JIEYIN = 69;
    public static final int SKILL_CHARACTER_MA_SHU = 70;
    public static final int SKILL_CHARACTER_LIE_GONG = 71;
    public static final int SKILL_CHARACTER_KUANG_GU = 72;
    public static final int SKILL_CHARACTER_SHEN_SU = 73;
    public static final int SKILL_CHARACTER_JU_SHOU = 74;
    public static final int SKILL_CHARACTER_TIAN_XIANG = 75;
    public static final int SKILL_CHARACTER_HONG_YAN = 76;
    public static final int SKILL_CHARACTER_BU_QU = 77;
    public static final int SKILL_CHARACTER_LEI_JI = 78;
    public static final int SKILL_CHARACTER_GUI_DAO = 79;
    public static final int SKILL_CHARACTER_HUANG_TIAN = 80;
    public static final int SKILL_CHARACTER_GU_HUO = 81;
    /**
     * Ids 82 to 90 interrupt the character series, which then resumes at 91 and runs without gaps
     * up to 140.
     */
    public static final int SKILL_JIU = 82;
    public static final int SKILL_HUOGONG = 83;
    public static final int SKILL_BINGLIANG = 84;
    public static final int SKILL_TIESUO = 85;
    public static final int SKILL_GUDIEDAO = 86;
    public static final int SKILL_ZHUQUE = 87;
    public static final int SKILL_TENGJIA = 88;
    public static final int SKILL_BAIYIN = 89;
    public static final int SKILL_MA_HUALIU = 90;
    public static final int SKILL_CHARACTER_QIANG_XI = 91;
    public static final int SKILL_CHARACTER_QU_HU = 92;
    public static final int SKILL_CHARACTER_JIE_MING = 93;
    public static final int SKILL_CHARACTER_LIAN_HUAN = 94;
    public static final int SKILL_CHARACTER_NIE_PAN = 95;
    public static final int SKILL_CHARACTER_BA_ZHEN = 96;
    public static final int SKILL_CHARACTER_HUO_JI = 97;
    public static final int SKILL_CHARACTER_KAN_PO = 98;
    public static final int SKILL_CHARACTER_TIAN_YI = 99;
    public static final int SKILL_CHARACTER_MENG_JIN = 100;
    public static final int SKILL_CHARACTER_SHUANG_XIONG = 101;
    public static final int SKILL_CHARACTER_LUAN_JI = 102;
    public static final int SKILL_CHARACTER_XUE_YI = 103;
    public static final int SKILL_CHARACTER_DUAN_LIANG = 104;
    public static final int SKILL_CHARACTER_XING_SHANG = 105;
    public static final int SKILL_CHARACTER_FANG_ZHU = 106;
    public static final int SKILL_CHARACTER_SONG_WEI = 107;
    public static final int SKILL_CHARACTER_YING_HUN = 108;
    public static final int SKILL_CHARACTER_JIU_CHI = 109;
    public static final int SKILL_CHARACTER_ROU_LIN = 110;
    public static final int SKILL_CHARACTER_BENG_HUAI = 111;
    public static final int SKILL_CHARACTER_BAO_NUE = 112;
    public static final int SKILL_CHARACTER_JU_XIANG = 113;
    public static final int SKILL_CHARACTER_LIE_REN = 114;
    public static final int SKILL_CHARACTER_HUO_SHOU = 115;
    public static final int SKILL_CHARACTER_ZAI_QI = 116;
    public static final int SKILL_CHARACTER_WAN_SHA = 117;
    public static final int SKILL_CHARACTER_LUAN_WU = 118;
    public static final int SKILL_CHARACTER_WEI_MU = 119;
    public static final int SKILL_CHARACTER_HAO_SHI = 120;
    public static final int SKILL_CHARACTER_DI_MENG = 121;
    public static final int SKILL_CHARACTER_QIAO_BIAN = 122;
    public static final int SKILL_CHARACTER_TUN_TIAN = 123;
    public static final int SKILL_CHARACTER_ZAO_XIAN = 124;
    public static final int SKILL_CHARACTER_TIAO_XIN = 125;
    public static final int SKILL_CHARACTER_ZHI_JI = 126;
    public static final int SKILL_CHARACTER_XIANG_LE = 127;
    public static final int SKILL_CHARACTER_FANG_QUAN = 128;
    public static final int SKILL_CHARACTER_RUO_YU = 129;
    public static final int SKILL_CHARACTER_JI_ANG = 130;
    public static final int SKILL_CHARACTER_HUN_ZI = 131;
    public static final int SKILL_CHARACTER_ZHI_BA = 132;
    public static final int SKILL_CHARACTER_ZHI_JIAN = 133;
    public static final int SKILL_CHARACTER_GU_ZHENG = 134;
    public static final int SKILL_CHARACTER_HUA_SHEN = 135;
    public static final int SKILL_CHARACTER_XIN_SHENG = 136;
    public static final int SKILL_CHARACTER_BEI_GE = 137;
    public static final int SKILL_CHARACTER_DUAN_CHANG = 138;
    public static final int SKILL_CHARACTER_JI_XI = 139;
    public static final int SKILL_CHARACTER_JI_LVE = 140;
    /**
     * From here the series jumps to the 400s, and values are neither contiguous nor in declaration
     * order: 404 is declared before 402 and 403, and numbers such as 420, 423 and 424 between 401
     * and 437 have no constant, so a loop over a numeric range must not assume every value is
     * defined.
     */
    public static final int SKILL_CHARACTER_LUO_YING = 401;
    public static final int SKILL_CHARACTER_JIN_JIU = 404;
    public static final int SKILL_CHARACTER_JIU_SHI = 402;
    public static final int SKILL_CHARACTER_MING_CE = 405;
    public static final int SKILL_CHARACTER_XIAN_ZHEN = 403;
    public static final int SKILL_CHARACTER_ZHI_CHI = 406;
    public static final int SKILL_CHARACTER_EN_YUAN = 407;
    public static final int SKILL_CHARACTER_XUAN_HUO = 408;
    public static final int SKILL_CHARACTER_XUAN_FENG = 409;
    public static final int SKILL_CHARACTER_XIN_ZHAN = 410;
    public static final int SKILL_CHARACTER_HUI_LEI = 411;
    public static final int SKILL_CHARACTER_GAN_LU = 412;
    public static final int SKILL_CHARACTER_BU_YI = 413;
    public static final int SKILL_CHARACTER_PO_JUN = 414;
    public static final int SKILL_CHARACTER_WU_YAN = 415;
    public static final int SKILL_CHARACTER_JU_JIAN = 416;
    public static final int SKILL_CHARACTER_YI_ZHONG = 417;
    public static final int SKILL_CHARACTER_JUE_QING = 418;
    public static final int SKILL_CHARACTER_SHANG_SHI = 419;
    public static final int SKILL_CHARACTER_ZHEN_LIE = 421;
    public static final int SKILL_CHARACTER_MI_JI = 422;
    public static final int SKILL_CHARACTER_FU_HUN = 425;
    public static final int SKILL_CHARACTER_AN_XUN = 429;
    public static final int SKILL_CHARACTER_ZHUI_YI = 430;
    public static final int SKILL_CHARACTER_ZI_SHOU = 436;
    public static final int SKILL_CHARACTER_ZONG_SHI = 437;
    /**
     * Further blocks start at 501 and 601; within the 600s, 602 is declared before 601.
     */
    public static final int SKILL_CHARACTER_HUAN_SHI = 501;
    public static final int SKILL_CHARACTER_HONG_YUAN = 502;
    public static final int SKILL_CHARACTER_MING_ZHE = 503;
    public static final int SKILL_CHARACTER_SHUI_JIAN = 602;
    public static final int SKILL_CHARACTER_JI_SU = 601;
    public static final int SKILL_CHARACTER_MOU_KUI = 603;
    public static final int SKILL_CHARACTER_TIAN_MING = 604;
    public static final int SKILL_CHARACTER_MI_ZHAO = 605;
    public static final int SKILL_CHARACTER_JIE_YUAN = 606;
    public static final int SKILL_CHARACTER_FEN_XIN = 607;
    /**
     * This block uses 200 to 213 for skill ids, and the character ids 201 to 208 declared below
     * use the same numbers (SKILL_EX_WEAPON_HANBINGJIAN and FENG_CHARACTER_SHEN_GUAN_YU are both
     * 201), so a skill id and a character id can be equal and must be kept in separate lookups.
     */
    public static final int SKILL_EX_ARMOR_RENWANGDUN = 200;
    public static final int SKILL_EX_WEAPON_HANBINGJIAN = 201;
    public static final int SKILL_CHARACTER_YONG_SI = 202;
    public static final int SKILL_CHARACTER_WEIDI = 203;
    public static final int SKILL_CHARACTER_YICONG = 204;
    public static final int SKILL_CHARACTER_DAN_LAO = 205;
    public static final int SKILL_CHARACTER_JI_LEI = 206;
    public static final int SKILL_CHARACTER_DANG_JI = 207;
    public static final int SKILL_CHARACTER_CHONG_ZHEN = 208;
    public static final int SKILL_CHARACTER_LI_HUN = 209;
    public static final int SKILL_CHARACTER_KUI_WEI = 210;
    public static final int SKILL_CHARACTER_YAN_ZHENG = 211;
    public static final int SKILL_CHARACTER_BI_FA = 212;
    public static final int SKILL_CHARACTER_SONG_CI = 213;
    /**
     * The 300s block starts at 303 in declaration order, with 301 and 302 following at its end and
     * 351 to 353 after them; 321 to 350 have no constant.
     */
    public static final int SKILL_CHARACTER_SHE_LIE = 303;
    public static final int SKILL_CHARACTER_GONG_XIN = 304;
    public static final int SKILL_CHARACTER_QIN_YIN = 305;
    public static final int SKILL_CHARACTER_YE_YAN = 306;
    public static final int SKILL_CHARACTER_QI_XING = 307;
    public static final int SKILL_CHARACTER_KUANG_FENG = 308;
    public static final int SKILL_CHARACTER_DA_WU = 309;
    public static final int SKILL_CHARACTER_GUI_XIN = 310;
    public static final int SKILL_CHARACTER_FEI_YING = 311;
    public static final int SKILL_CHARACTER_KUANG_BAO = 312;
    public static final int SKILL_CHARACTER_WU_MOU = 313;
    public static final int SKILL_CHARACTER_WU_QIAN = 314;
    public static final int SKILL_CHARACTER_SHEN_FEN = 315;
    public static final int SKILL_CHARACTER_JUE_JING = 316;
    public static final int SKILL_CHARACTER_LONG_HUN = 317;
    public static final int SKILL_CHARACTER_REN_JIE = 318;
    public static final int SKILL_CHARACTER_BAI_YIN = 319;
    public static final int SKILL_CHARACTER_LIAN_PO = 320;
    public static final int SKILL_CHARACTER_WU_SHEN = 301;
    public static final int SKILL_CHARACTER_WU_HUN = 302;
    public static final int SKILL_CHARACTER_XIU_LUO = 351;
    public static final int SKILL_CHARACTER_SHEN_WEI = 352;
    public static final int SKILL_CHARACTER_SHEN_JI = 353;
    /**
     * Game-logic message ids in the 21200 range; more ids of this range are declared far below,
     * and Java accepts two constants with the same value without complaint, so check the whole
     * class before choosing a new number.
     */
    public static final int PUB_GS_C_MOVE_CARD = 21209;
    public static final int PUB_GS_C_USE_CARD = 21210;
    public static final int PUB_GS_C_USE_MULTICARD = 21211;
    public static final int PUB_GS_C_USE_SPELL = 21212;
    public static final int SMSG_GAME_ASK_OPERATION_RESULT = 21236;
    public static final int SMSG_GAME_SELECT_CHARACTER_RESULT = 21238;
    public static final int MSG_GAME_DEAL_CHARACTER = 21224;
    public static final int MSG_GAME_SHOW_FIGURE = 21223;
    public static final int MSG_GAME_STATE = 21230;
    public static final int MSG_GAME_LEFTTIME = 21222;
    public static final int MSG_PLAYER_FLAG_CHANGE = 21229;
    public static final int SMSG_GAME_ASK_OPERATION = 21234;
    public static final int SMSG_GAME_SET_CHARACTER = 21227;
    public static final int CMSG_GAME_ASSIGN_CHARACTER = 21239;
    
    /**
     * 21248, 21250, 21255 and 21257 are set here; 21256 is declared much lower as
     * CMSG_SELECT_CHARACTER_COUNTRY and completes the 21255 to 21257 run.
     */
    public static final int MSG_GAME_STOP_STATE = 21248;
    public static final int SMSG_GAME_PLAYER_REST = 21250;
    public static final int SMSG_ASK_SELECT_CHARACTER_COUNTRY = 21255;
    public static final int SMSG_SET_CHARACTER_COUNTRY = 21257;
    
    /**
     * Card zones are bytes 0 to 10 in declaration order. If ZONE_END is used as an exclusive
     * bound, a loop from ZONE_CARDPILE up to it visits the nine values 1 to 9, while a table
     * indexed directly by zone needs 11 slots to hold ZONE_END itself.
     */
    public static final byte ZONE_INVALID = 0;
    public static final byte ZONE_CARDPILE = 1;
    public static final byte ZONE_DISACARPILE = 2;
    public static final byte ZONE_STACK = 3;
    public static final byte ZONE_REMOVED = 4;
    public static final byte ZONE_HAND = 5;
    public static final byte ZONE_EQUIP = 6;
    public static final byte ZONE_JUDGE = 7;
    public static final byte ZONE_SPELL = 8;
    public static final byte ZONE_SHUFFLE = 9;
    public static final byte ZONE_END = 10;

    /**
     * SOUND_DEAD is -1, so it can never equal SOUND_HURT or any other non-negative value.
     */
    public static final int SOUND_HURT = 0;
    public static final int SOUND_DEAD = -1;
    /**
     * Player states run 0 to 2, with 0 as the unknown state, so a default-initialized int field
     * reads as PLAYER_UNKNOWN.
     */
    public static final int PLAYER_UNKNOWN = 0;
    public static final int PLAYER_LIVE = 1;
    public static final int PLAYER_DEAD = 2;
    /**
     * Identity codes run 0 to 6. FIGURE_COUNT is 5, which covers INVALID through PROVOCATEUR (0 to
     * 4), so an array of length FIGURE_COUNT can be indexed by those five but not by FIGURE_COUNT
     * itself or FIGURE_UNKNOWN (6); either would throw ArrayIndexOutOfBoundsException.
     */
    public static final int FIGURE_INVALID = 0;
    public static final int FIGURE_EMPEROR = 1;
    public static final int FIGURE_MINISTER = 2;
    public static final int FIGURE_REBEL = 3;
    public static final int FIGURE_PROVOCATEUR = 4;
    public static final int FIGURE_COUNT = 5;
    public static final int FIGURE_UNKNOWN = 6;
    /**
     * MAX_OFFICIUM_LEVEL is 20 while MAX_CONFIG_OFFICIUM_LEVEL further down is 10, so the two caps
     * are not interchangeable even though both level caps are 100.
     */
    public static final int MAX_LEVEL = 100;
    public static final int MAX_OFFICIUM_LEVEL = 20;
    /**
     * 0 and 1 pick between the two tracks; the base ids below are 1000 apart (1001 and 1), so
     * series counted up from each base stay disjoint as long as the military one stays below 1001.
     */
    public static final int CIVIL_OFFICIAL = 0;
    public static final int MILITARY_OFFICER = 1;
    public static final int BASE_CIVI_OFFICIUM_ID = 1001;
    public static final int BASE_MILI_OFFICIUM_ID = 1;
    /**
     * Ids 1 to 3 and the JINNANG ids 4 to 13 here, together with 14 and 15 declared near the top,
     * make up the contiguous range 1 to 15 that precedes the ids starting at 16.
     */
    public static final int SKILL_SHA = 1;
    public static final int SKILL_SHAN = 2;
    public static final int SKILL_TAO = 3;
    public static final int SKILL_JINNANG_SHUNQIAN = 4;
    public static final int SKILL_JINNANG_GUOCHAI = 5;
    public static final int SKILL_JINNANG_WUGU = 6;
    public static final int SKILL_JINNANG_WUZHONG = 7;
    public static final int SKILL_JINNANG_JUEDOU = 8;
    public static final int SKILL_JINNANG_NANMAN = 9;
    public static final int SKILL_JINNANG_WANJIAN = 10;
    public static final int SKILL_JINNANG_SHANDIAN = 11;
    public static final int SKILL_JINNANG_TAOYUAN = 12;
    public static final int SKILL_JINNANG_WUXIE = 13;
    /**
     * Suits run 0 to 3, so they can index a four-element array directly.
     */
    public static final int PLAYCARD_HEART = 0;
    public static final int PLAYCARD_DIAMOND = 1;
    public static final int PLAYCARD_SPADE = 2;
    public static final int PLAYCARD_CLUB = 3;
    /**
     * SPELL_TYPE values are a plain enumeration from 0 to 6 that hold one value at a time, unlike
     * the SPELL_ATTR bits below.
     */
    public static final int SPELL_TYPE_NORMAL = 0;
    public static final int SPELL_TYPE_TACTIC = 1;
    public static final int SPELL_TYPE_SKILL = 2;
    public static final int SPELL_TYPE_WEAPON = 3;
    public static final int SPELL_TYPE_ARMOUR = 4;
    public static final int SPELL_TYPE_ATT_HORSE = 5;
    public static final int SPELL_TYPE_DEF_HORSE = 6;
    /**
     * SPELL_ATTR values are distinct powers of two from 1 to 128, so several combine in one int
     * with bitwise OR and all eight fit in the low byte (their sum is 255). Example: a character
     * skill that is also locked has 8 | 16 = 24, and (24 & SPELL_ATTR_LOCKED) != 0 holds while (24
     * & SPELL_ATTR_EQUIP) == 0.
     */
    public static final int SPELL_ATTR_NORMAL = 1;
    public static final int SPELL_ATTR_TACTIC = 2;
    public static final int SPELL_ATTR_EQUIP = 4;
    public static final int SPELL_ATTR_CHARACTER = 8;
    public static final int SPELL_ATTR_LOCKED = 16;
    public static final int SPELL_ATTR_TRIGGER = 32;
    public static final int SPELL_ATTR_LIMIT = 64;
    public static final int SPELL_ATTR_EMPOR = 128;
    /**
     * Each -1 sentinel is below every id defined in this class, so a test such as id >= 0
     * separates it from real values.
     */
    public static final int INVALID_SEAT_ID = -1;
    public static final int INVALID_CARD_ID = -1;
    public static final int INVALID_SPELL_ID = -1;
    /**
     * Unlike the -1 sentinels, the invalid time-seat value is 9, one above MAX_TABLE_PLAYER (8),
     * so a check for it must compare against 9 and cannot just test for a negative number.
     */
    public static final int INVALID_TIMESEAT_ID = 9;
    /**
     * Modes run 0 to 2, so the common mode is also what an uninitialized int field holds.
     */
    public static final int MODE_COMMOM = 0;
    public static final int MODE_3V3 = 1;
    public static final int MODE_1V1 = 2;
    
    public static final int MAX_CONFIG_LEVEL = 100;
    public static final int MAX_CONFIG_OFFICIUM_LEVEL = 10;
    public static final int MAX_HANDCARD_COUNT = 20;
    public static final int MAX_CHANGE_TABLE_RULE = 3;
    /**
     * In value order these are FAST 5, QUICK 10, LOW 15, NORMAL 20, MIDDLE 30, HIGH 45 and LONG
     * 60; NORMAL is declared after MIDDLE although it is smaller.
     */
    public static final int TIME_COUNT_FAST = 5;
    public static final int TIME_COUNT_QUICK = 10;
    public static final int TIME_COUNT_LOW = 15;
    public static final int TIME_COUNT_MIDDLE = 30;
    public static final int TIME_COUNT_NORMAL = 20;
    public static final int TIME_COUNT_HIGH = 45;
    public static final int TIME_COUNT_LONG = 60;
    /**
     * CHECK_HANDCARD, CHECK_EQUIP and CHECK_CHARACTER_SPELL are bits 1, 2 and 4 that combine with
     * OR, CHECK_NOT is the empty mask 0, and CHECK_ALL is the separate bit 8 rather than their
     * union 7, so (mask & CHECK_ALL) is zero for a mask built as 1 | 2 | 4.
     */
    public static final int CHECK_HANDCARD = 1;
    public static final int CHECK_EQUIP = 2;
    public static final int CHECK_CHARACTER_SPELL = 4;
    public static final int CHECK_NOT = 0;
    public static final int CHECK_ALL = 8;
    public static final int MAX_WXKJ_COUNT = 3;
    
    /**
     * Both the sex and the country codes start at 1, so 0 matches none of them.
     */
    public static final int CHARACTER_CARD_MALE = 1;
    public static final int CHARACTER_CARD_FEMALE = 2;
    public static final int CHARACTER_CARD_COUNTRY_WEI = 1;
    public static final int CHARACTER_CARD_COUNTRY_SHU = 2;
    public static final int CHARACTER_CARD_COUNTRY_WU = 3;
    public static final int CHARACTER_CARD_COUNTRY_OTHER = 4;
    public static final int CHARACTER_CARD_COUNTRY_SHEN = 5;
    
    /**
     * Character ids 1 to 57 run without gaps through every block down to
     * LIN_CHARACTER_CAI_WEN_JI_ID; the blank lines between groups do not change the numbering.
     */
    public static final int CHARACTER_LIU_ID = 1;
    public static final int CHARACTER_GUAN_YU_ID = 2;
    public static final int CHARACTER_ZHANG_FEI_ID = 3;
    public static final int CHARACTER_ZHU_GE_LIANG_ID = 4;
    public static final int CHARACTER_ZHAO_YUN_ID = 5;
    public static final int CHARACTER_MA_CHAO_ID = 6;
    public static final int CHARACTER_HUANG_YUE_YING_ID = 7;
    public static final int CHARACTER_SUN_ID = 8;
    
    public static final int CHARACTER_GUAN_NING_ID = 9;
    public static final int CHARACTER_LV_MENG_ID = 10;
    public static final int CHARACTER_HUANG_GAI_ID = 11;
    public static final int CHARACTER_ZHOU_YU_ID = 12;
    public static final int CHARACTER_DA_QIAO_ID = 13;
    
    public static final int CHARACTER_LU_XUN_ID = 14;
    public static final int CHARACTER_CAO_ID = 15;
    public static final int CHARACTER_SI_MA_YI_ID = 16;
    public static final int CHARACTER_XIA_HOU_DUN_ID = 17;
    
    public static final int CHARACTER_ZHAO_LIAO_ID = 18;
    public static final int CHARACTER_XU_CHU_ID = 19;
    public static final int CHARACTER_GUO_JIA_ID = 20;
    public static final int CHARACTER_ZHEN_JI_ID = 21;
    public static final int CHARACTER_HUA_TUO_ID = 22;
    public static final int CHARACTER_LV_BU_ID = 23;
    public static final int CHARACTER_DIAO_CHAN_ID = 24;
    public static final int CHARACTER_SUN_SHANG_XIANG_ID = 25;
    
    public static final int FENG_CHARACTER_HUANG_ZHONG_ID = 26;
    public static final int FENG_CHARACTER_WEI_YAN_ID = 27;
    public static final int FENG_CHARACTER_XIA_HOU_YUAN_ID = 28;
    public static final int FENG_CHARACTER_CAO_REN_ID = 29;
    
    public static final int FENG_CHARACTER_XIAO_QIAO_ID = 30;
    public static final int FENG_CHARACTER_ZHOU_TAI_ID = 31;
    public static final int FENG_CHARACTER_ZHANG_JIAO_ID = 32;
    public static final int FENG_CHARACTER_YU_JI_ID = 33;
    
    public static final int HUO_CHARACTER_DIAN_WEI_ID = 34;
    public static final int HUO_CHARACTER_XUN_YU_ID = 35;
    public static final int HUO_CHARACTER_PANG_TONG_ID = 36;
    public static final int HUO_CHARACTER_WO_LONG_ZHU_GE_LIANG_ID = 37;
    public static final int HUO_CHARACTER_TAI_SHI_CI_ID = 38;
    public static final int HUO_CHARACTER_PANG_DE_ID = 39;
    public static final int HUO_CHARACTER_YAN_LIANG_HE_WEN_CHOU_ID = 40;
    public static final int HUO_CHARACTER_YUAN_SHAO_ID = 41;
    
    public static final int LIN_CHARACTER_XU_HUANG_ID = 42;
    public static final int LIN_CHARACTER_CAO_PI_ID = 43;
    public static final int LIN_CHARACTER_SUN_JIAN_ID = 44;
    public static final int LIN_CHARACTER_DONG_ZHUO_ID = 45;
    public static final int LIN_CHARACTER_ZHU_RONG_ID = 46;
    public static final int LIN_CHARACTER_MENG_HUO_ID = 47;
    public static final int LIN_CHARACTER_JIA_XU_ID = 48;
    public static final int LIN_CHARACTER_LU_SU_ID = 49;
    public static final int LIN_CHARACTER_ZHANG_HE_ID = 50;
    public static final int LIN_CHARACTER_DENG_AI_ID = 51;
    public static final int LIN_CHARACTER_JIANGWEI_ID = 52;
    public static final int LIN_CHARACTER_LIU_SHAN_ID = 53;
    public static final int LIN_CHARACTER_SUN_CE_ID = 54;
    public static final int LIN_CHARACTER_ZHANG_ZHAO_HE_ZHANG_HONG_ID = 55;
    public static final int LIN_CHARACTER_ZUO_CI_ID = 56;
    public static final int LIN_CHARACTER_CAI_WEN_JI_ID = 57;
    
    /**
     * Stands apart at 100, well past the 1 to 57 run; ONLINE_CHARACTER_YUAN_SHU further down has
     * the same value.
     */
    public static final int CHARACTER_YUAN_SHU_ID = 100;
    
    /** 江系武将 **/
    public static final int JIANG_CHARACTER_CAO_ZHI = 151;
    /**
     * The JIANG ids run 151 to 160, starting with the declaration just above; later CHARACTER_*_ID
     * constants repeat 154, 156 and 159, so those pairs are aliases holding the same number.
     */
    public static final int JIANG_CHARACTER_GAO_SHUN = 152;
    public static final int JIANG_CHARACTER_CHEN_GONG = 153;
    public static final int JIANG_CHARACTER_FA_ZHENG = 154;
    public static final int JIANG_CHARACTER_LING_TONG = 155;
    public static final int JIANG_CHARACTER_MA_SU = 156;
    public static final int JIANG_CHARACTER_WU_GUO_TAI = 157;
    public static final int JIANG_CHARACTER_XU_SHENG = 158;
    public static final int JIANG_CHARACTER_XU_SHU = 159;
    public static final int JIANG_CHARACTER_YU_JIN = 160;
    /** 翼战武将 **/
    public static final int YIZHAN_CHARACTER_ZHANG_CHUN_HUA = 161;
    /** 风系 **/
    public static final int FENG_CHARACTER_SHEN_GUAN_YU = 201;
    /**
     * These ids, 201 to 208 counting the one just above, share their numbers with the skill ids
     * 201 to 208 declared earlier, so each kind needs its own lookup.
     */
    public static final int FENG_CHARACTER_SHEN_LV_MENG = 202;
    
    public static final int HUO_CHARACTER_SHEN_ZHOU_YU = 203;
    public static final int HUO_CHARACTER_SHEN_ZHU_GE_LIANG = 204;
    
    public static final int LIN_CHARACTER_SHEN_CAO_CAO = 205;
    public static final int LIN_CHARACTER_SHEN_LV_BU = 206;
    public static final int LIN_CHARACTER_SHEN_ZHAO_YUN = 207;
    public static final int LIN_CHARACTER_SHEN_SI_MA_YI = 208;

    /** 缺系 **/
    public static final int HU_CHARACTER_LVBU_A = 191;
    /**
     * The HU ids are 191 and 192 counting the line above; the CHARACTER_*_ID constants after them
     * are not in value order (168, 165, 163, 172, 159, 154, 156), and the last three equal JIANG
     * constants above.
     */
    public static final int HU_CHARACTER_LVBU_B = 192;
    public static final int CHARACTER_BU_LIAN_SHI_ID = 168;
    public static final int CHARACTER_GUAN_XING_ID = 165;
    public static final int CHARACTER_WANG_YI_ID = 163;
    public static final int CHARACTER_LIU_BIAO_ID = 172;
    public static final int CHARACTER_XU_SHU_ID = 159;
    public static final int CHARACTER_FA_ZHENG_ID = 154;
    public static final int CHARACTER_MA_SU_ID = 156;
    /** 互动表情 **/
    public final static int SS_C_CHATMSG_REP = 0x5084;//互动表情回复(主动触发方返回服务器)
    public final static int SS_C_CHATMSG_NTF = 0x5085;//互动表情通知(从服务器通知被触发方)
    public final static int C_SERVER_CHATMSG_REQ = 20611;//(清求取表配置)
    
    /** 行动范围表情 **/
    public static final int MARE_UNKNOWN = 2;
    /**
     * The first MARE value, declared just above, is 2, so 0 and 1 match none of these three.
     */
    public static final int MARE_SOURCE = 3;
    public static final int MARE_CURRENT = 4;
    
    /**图鉴互动 **/
    public static final int ONLINE_CHARACTER_YUAN_SHU = 100;
    /**
     * The ONLINE ids 100 to 112, starting at the line above, are a separate numbering from the
     * character ids: 100 coincides with CHARACTER_YUAN_SHU_ID, but 105 here is PANG_DE while
     * HUO_CHARACTER_PANG_DE_ID is 39, so ids must not be moved between the two sets.
     */
    public static final int ONLINE_CHARACTER_GONG_SUN_ZAN = 101;
    public static final int ONLINE_CHARACTER_DIAO_CHAN = 102;
    public static final int ONLINE_CHARACTER_SUN_SHAN_XIANG = 103;
    public static final int ONLINE_CHARACTER_YANG_XIU = 104;
    public static final int ONLINE_CHARACTER_PANG_DE = 105;
    public static final int ONLINE_CHARACTER_GUAN_YU = 106;
    public static final int ONLINE_CHARACTER_MA_CHAO = 107;
    public static final int ONLINE_CHARACTER_ZHAO_YUN = 108;
    public static final int ONLINE_CHARACTER_DIAO_CHAN_2 = 109;
    public static final int ONLINE_CHARACTER_JIA_XU = 110;
    public static final int ONLINE_CHARACTER_CAO_REN_2 = 111;
    public static final int ONLINE_CHARACTER_CAI_WEN_JI = 112;
    
    /**
     * 逃跑功能
     */
    public static final int em_open_shield_general = 3;			//打开逃跑选择界面
    /**
     * 4 follows em_open_shield_general (3) just above; the ids with SHIELD_GENERAL in their names,
     * 21428 and 21429, are declared much further down.
     */
    public static final int em_shield_general = 4;				//该字段需要开启逃跑按钮
    
    /**
     * Single-player ids run 50001 to 50011, far above the network ranges; declaration order
     * differs from value order, as 50005 and 50011 come before 50006 to 50010 and REP 50011 is
     * declared before REQ 50010.
     */
    public static final int MSG_SINGLE_GAME_SEATS = 50001;
    public static final int MSG_SINGEL_CREATE_GAME = 50002;
    public static final int MSG_SINGEL_START_GAME = 50003;				//单机发送的开等信息
    public static final int MSG_SINGEL_ROBOT_SET = 50004;
	public static final int MSG_SINGEL_VALUE_UPDATE = 50005;					//单机数据更新消息包
	public static final int MSG_SINGEL_DATA_REP = 50011;
	public static final int MSG_SINGEL_DATA_REQ = 50010;
	public static final int MSG_SINGEL_PLAY_EFFECT = 50006;
	public static final int MSG_SINGEL_ASK_OPT = 50007;
	public static final int MSG_SINGEL_OPT_REQ = 50008;
	public static final int MSG_SINGEL_OPT_REP = 50009;
	
	/**
	 * 21256 sits between SMSG_ASK_SELECT_CHARACTER_COUNTRY (21255) and SMSG_SET_CHARACTER_COUNTRY
	 * (21257), declared near the top.
	 */
	public final static int CMSG_SELECT_CHARACTER_COUNTRY = 21256;        // 选择国家
	
	/**
	 * This id falls in the system group whose base CLIENT_SYS_PROTOCOL_BEGIN (21100) is declared
	 * much lower.
	 */
	public static final int NOTICE_CLIENT_KICKYOU_NTF = 21108;			//	被服务器踢掉提示通知 
	
	public static final int SMSG_UPDATE_TASK_LIST_TO_CLIENT = 22003;							//接收点击刷新按钮服务器返回操作凡结果协议

	/**
	 * Task ids fill 22001 to 22019 with no gaps, but they are spread over several blocks and out
	 * of value order; SGS_TASK_PROTOCOL_BEGIN (22000) further down is their base.
	 */
	public static final int CMSG_CLIENT_GET_USER_TASK_DATE_REQUEST = 22004;					//点击刷新按钮的协议
	public static final int SMSG_CLIENT_GET_USER_TASK_DATE_RESPONSE = 22005;					// 点击刷新按钮服务器返回协议
	public static final int CMSG_CLIENT_ACCEPT_TASK_REQUEST = 22006;							// 接受任务协议
	public static final int SMSG_CLIENT_ACCEPT_TASK = 22008;									//服务器任务成功
	public static final int SMSG_TASK_FAILED = 22007;											//服务器返回提示
	public static final int CMSG_CLIENT_TASK_REWARD_REQUEST = 22009;							// 领取奖励请求
	public static final int SMSG_CLIENT_TASK_REWARD_RESPONSE = 22010;							//服务器返回协议
	
	/**
	 * 21263 and 21264 are the highest ids of the 21200 game-logic range in this class.
	 */
	public static final int SMSG_USE_PLAYER_RESERVE_TIME = 21263;    // 使用玩家后备时间
	public static final int SMSG_UPDATE_PLAYER_RESERVE_TIME = 21264;    // 更新玩家后备时间
	/**
	 * 21104 and 21105 sit between MSG_HEART_ALIVE_REP (21103) and NOTICE_CLIENT_KICKYOU_NTF
	 * (21108).
	 */
	public static final int SS_C_MESSAGEBOX_YESNO_NTF = 21104;			//服务发起确认消息广播通知	
	public static final int C_SS_MESSAGEBOX_YESNO_ACK = 21105;			//客户端回复确认消息
	
	/**
	 * 单机版本声明
	 */
	public static boolean isSingleGame = false;
	
	
	/**
	 * 20534 and 20535 fall in the table group based at CLIENT_ENTERTBL_PROTOCOL_BEGIN (20500).
	 */
	public static final int CLIENT_IP_REQ = 20534;			//	请求ip
	public static final int CLIENT_IP_REP = 20535;			//	反馈ip
	
	/**
	 * 20209 continues the login group after DBS_CS_CLIENT_CREATE_ROLE_RSP (20208).
	 */
	public static final int CS_DBS_SEND_USERBASEINFO_CMD = 20209;			//	客户端把自己的userid和instanceid传给服务器
	
	/**
	 * 21219 to 21221 follow GS_C_UPDATE_ROLE_DATA_NTF (21218) and precede MSG_GAME_LEFTTIME
	 * (21222).
	 */
	public static final int C_GS_ROLE_OPT_REP = 21219;
	
	public static final int C_GS_ROLE_SPELL_OPT_REP = 21220;
	
	public static final int C_GS_ROLE_SEL_COLOR_REP = 21221;
	
	/**
	 * Starts true, unlike the other mutable switches here, so any check of it passes until some
	 * class writes false.
	 */
	public static boolean isAutoLogin = true;
	/**
	 * A relative name with no directory part; both it and MaxLightCount are compile-time
	 * constants, so they are inlined into each class that reads them.
	 */
	public static final String LightPath = "lightpath.dat";
	public static final int MaxLightCount = 5;
	/**
	 * Mutable and false at start, like the other run-time switches in this class.
	 */
	public static boolean bLiteSrc = false;
	
	/**
	 * The reconnect ids 21244 to 21246 are consecutive; with the ids around them they fill most of
	 * 21225 to 21251, but out of declaration order.
	 */
	public static final int MSG_RECONNECT_GAME = 21244;				//重连转动在游戏中的信息
	public static final int MSG_RECONNECT_GAME_HAND = 21245;				//重连转动在游戏中的信息，手牌
	public static final int MSG_RECONNECT_GAME_ASS = 21246;				//重连转动在游戏中的信息，武将分配情况
	public static final int SMSG_GAME_PLAYER_DEAD = 21241;
	public static final int SMSG_GAME_ASSIGN_CHARACTER_RESULT = 21240;
	public static final int SMSG_GAME_ASK_SELECT_CHARACTER = 21237;
	public static final int SMSG_GAME_SHOW_CAN_SEL_CHARACTER = 21233;
	public static final int CMSG_GAME_ASK_OPERATION_RSP = 21235;			//回应是否使用技能
	public static final int MSG_SELECT_CHARACTER_REQ = 21225;
	public static final int MSG_SELECT_CHARACTER_RESP = 21226;
	public static final int MSG_GAME_OVER = 21228;			//游戏结束
	public static final int SMSG_GAME_STATE_DATA = 21251;
	
	/**
	 * 21114 belongs to the system group based at 21100.
	 */
	public static final int CS_CLIENT_RECONNECTINFO_NTF = 21114;		//  客户端断线重连通过事件发送当时游戏状态以及战场信息
	
	public static final int SMSG_PLAYER_CHARACTER_LIST = 21243;				//玩家武将列表
	
	public static final int SMSG_UPDATE_TASK_PROGRESS_TO_CLIENT = 22011;				//服务器返回任务进度通知协议

	public static final int CMSG_SELECT_FIGURE = 21242;					//客户端选择身份

	/**
	 * 21203 to 21208 are consecutive and lead into the card ids 21209 to 21212 declared near the
	 * top; 21202 is declared just below as GS_C_ME_IS_NEW_MASTER_NTF, one above
	 * CLIENT_GAMELOGIC_PROTOCOL_BEGIN (21201).
	 */
	public static final int C_GS_READY_REQ = 21203;							//游戏开始 准备
	public static final int GS_C_READY_RESP = 21204;
	public static final int GS_C_USERPREAPRE_NTF = 21205;
	public static final int C_GS_START_GAME_REQ = 21206;
	public static final int GS_C_START_GAME_REP = 21207;
	public static final int GS_C_MODIFY_USERSEAT_NTF = 21208;
	/**
	 * 21213 to 21218 continue the run after PUB_GS_C_USE_SPELL (21212), while 21252 sits one past
	 * SMSG_GAME_STATE_DATA (21251).
	 */
	public static final int GS_C_GAMEPHASE_NTF = 21213;
	public static final int GS_C_ROLE_OPT_NTF = 21214;
	public static final int GS_C_ROLE_OPT_TARGET_NTF = 21215;
	public static final int GS_C_UPDATE_HP_NTF = 21216;
	public static final int GS_C_TRIGGER_SPELL_ENQ = 21217;
	public static final int GS_C_UPDATE_ROLE_DATA_NTF = 21218;
	public static final int GS_C_UPDATE_ROLE_DATA_EX_NTF = 21252;
	public static final int GS_C_ME_IS_NEW_MASTER_NTF = 21202;

	/**
	 * Base of the task range; the ids under it, 22001 to 22019, are spread across this class.
	 */
	public static final int SGS_TASK_PROTOCOL_BEGIN = 22000;
	public static final int CMSG_CLIENT_GET_TASK_LIST_REQUEST = 22002;				//第一次刷新按钮

	public static final int CMSG_CLIENT_QUERY_TASK_DETAIL_REQUEST = 22012;		//点击任务连接请求
	public static final int SMSG_CLIENT_QUERY_TASK_DETAIL_RESPONSE = 22013;		//任务连接返回
	public static final int CMSG_CLIENT_QUERY_TASK_STATUS_REQUEST = 22018;
	public static final int SMSG_CLIENT_QUERY_TASK_STATUS_RESPONSE = 22019;
	
	public static final int SMSG_DELETE_USER_TASK_DATA_BY_TYPE = 22014;		//单完成任务清单
	public static final int SMSG_DELETE_USER_TASK_DATA = 22015;			//日刷任务清单

	public static final int SMSG_CLIENT_GET_REWARDED_TASK_DATA_RESPONSE = 22016;			//奖励返回任务数据
	public static final int SMSG_SHOW_CAN_ACCEPT_TASK_DIALOG = 22017;			//奖励弹出接受任务对话框
	
	//通用弹出框的协议
	public static final int MSG_COMMONMSG_S2C = 0x3001;			//服务器弹出通知基本协议
	/**
	 * 0x3001 to 0x3003, starting at the line above, are 12289 to 12291 in decimal, below every
	 * other network group here, the lowest of which starts at 20200.
	 */
	public static final int MSG_COMMONMSG_C2S = 0x3002;			//通用确定不确定以后返回协议
    public static final int MSG_COMMONMSG_CONFIRM = 0x3003;				//弹出提示请求协议

    
	/**
	 * 20406 and 20403 belong to the page group based at CLIENT_PAGE_PROTOCOL_BEGIN (20400) below
	 * and fill its gaps at 20403 and 20406.
	 */
	public static final int CS_GS_DEL_INSERT_TBL_PAGE_NTF = 20406;			//移除没进入的后插入的包
	public static final int CLIENT_LEAVEPAGE_NTF = 20403;					//客户端离开大厅包
	
	/**
	 * Each *_PROTOCOL_BEGIN constant is a group base with its ids following it: login 20201 to
	 * 20209, role 20301, 20304 and 20305, page 20401 to 20408, and table 20501 to 20518 plus
	 * 20534, 20535 and 20539.
	 */
	public static final int CLIENT_LOGIN_PROTOCOL_BEGIN = 20200;
	/**
	 * Pairs here put the request on the odd number and the reply on the next even one, as 20201
	 * and 20202; the competition group below does the reverse (21802 request, 21803 reply), so
	 * parity cannot tell a request from a reply.
	 */
	public static final int CLIENT_LOGIN_REQ = 20201;
	public static final int CLIENT_LOGIN_REP = 20202;
	public static final int CLIENT_LOGIN_ASKEKEY = 20203;
	public static final int CLIENT_LOGIN_RETURNEKEY = 20204;
	public static final int CLIENT_LOGOUT_REQ = 20205;
	public static final int CLIENT_LOGOUT_REP = 20206;
	public static final int DBS_CS_USER_LOGIN_RESULT = 20207;
	public static final int DBS_CS_CLIENT_CREATE_ROLE_RSP = 20208;
	public static final int CLIENT_ROLECREATE_PROTOCOL_BEGIN = 20300;
	public static final int CLIENT_CREATE_ROLE_REQ = 20301;
	public static final int CLIENT_VISITOR_ACCOUNT_REQ = 20304;
	public static final int CLIENT_VISITOR_ACCOUNT_REP = 20305;
	public static final int CLIENT_PAGE_PROTOCOL_BEGIN = 20400;
	public static final int CLIENT_ENTERPAGE_REQ = 20401;
	public static final int CLIENT_ENTERPAGE_REP = 20402;
	public static final int GS_C_ADD_TABLELIST_NTF = 20404;
	public static final int GS_C_UPDATE_TABLEATTRIB_NTF = 20405;
	public static final int CLIENT_SEARCH_TABLE_REQ = 20407;
	public static final int CLIENT_SEARCH_TABLE_REP = 20408;
	public static final int CLIENT_ENTERTBL_PROTOCOL_BEGIN = 20500;
	public static final int CLIENT_CREATETABLE_REQ = 20501;
	public static final int CLIENT_CREATETABLE_REP = 20502;
	public static final int CLIENT_SITDOWN_REQ = 20503;
	public static final int CLIENT_SITDOWN_REP = 20504;
	public static final int CLIENT_LEAVETABLE_REQ = 20505;
	public static final int CLIENT_LEAVETABLE_REP = 20506;
	public static final int CLIENT_TABLEINFO_REQ = 20507;
	public static final int CLIENT_TABLEINFO_REP = 20508;
	public static final int CLIENT_OTHERUSER_LEAVETABLE_NTF = 20509;
	public static final int CLIENT_OPERATE_TABLESEAT_REQ = 20510;
	public static final int CLIENT_OPERATE_TABLESEAT_REP = 20511;
	public static final int GS_CLIENT_TBLSEAT_CHANGE_NTF = 20512;
	public static final int CLIENT_SWAP_TABLESEAT_REQ = 20513;
	public static final int CLIENT_SWAP_TABLESEAT_REP = 20514;
	public static final int CLIENT_MASTER_MODIFY_TBLSETING_REQ = 20515;
	public static final int CLIENT_MASTER_MODIFY_TBLSETING_REP = 20516;
	public static final int CLIENT_MODIFY_TBLSETING_NTF = 20517;
	public static final int CLIENT_SEAT_ISCLOSE_NTF = 20518;
	public static final int CLIENT_SITDOWN_SECOND_REQ = 20539;
	/**
	 * System group: 21101 to 21105, 21108 and 21114 across this class.
	 */
	public static final int CLIENT_SYS_PROTOCOL_BEGIN = 21100;
	public static final int C_GS_GM_CMD_REQ = 21101;
	public static final int MSG_HEART_ALIVE_REQ = 21102;
	public static final int MSG_HEART_ALIVE_REP = 21103;
	/**
	 * Base of the game-logic group; its ids, from 21202 up to 21264, are declared in many separate
	 * blocks of this class.
	 */
	public static final int CLIENT_GAMELOGIC_PROTOCOL_BEGIN = 21201;
	/**
	 * Other group: 21402 to 21405, 21411 and 21412, 21420 to 21422, 21425 and 21426, 21428 and
	 * 21429. Parity varies even inside it: 21402 and 21411 are both requests.
	 */
	public static final int CLIENT_OTHER_PROTOCOL_BEGIN = 21401;
	public static final int CLIENT_USERDETAIL_REQ = 21402;
	public static final int CLIENT_USERDETAIL_REP = 21403;
	public static final int CLIENT_USERBASEINFO_REQ = 21404;
	public static final int CLIENT_USERBASEINFO_REP = 21405;
	public static final int CLIENT_BUY_GENERAL_REQ = 21411;
	public static final int CLIENT_BUY_GENERAL_REP = 21412;
	public static final int CLIENT_SELFBUYGENERAL_REQ = 21420;
	public static final int CLIENT_SELFBUYGENERAL_REP = 21421;
	public static final int CLIENT_OUT_TRYOUTGENERAL_NTF = 21422;
	public static final int CLIENT_VIPLEVELINFO_REQ = 21425;
	public static final int CLIENT_VIPLEVELINFO_REP = 21426;
	public static final int CLIENT_SHIELD_GENERAL_REQ = 21428;
	public static final int CLIENT_SHIELD_GENERAL_REP = 21429;
	
    /**
     * ASSIGNMENT_KINDS (7) is a count, not a message id, though it is declared among them.
     */
    public static final int ASSIGNMENT_KINDS = 7;
	/**
	 * Goods ids fill 20801 to 20817 with no gaps; from 20811 on they are declared out of value
	 * order, with 20805, 20809, 20803 and 20801 placed after the larger ones.
	 */
	public static final int CLIENT_GOODS_PROTOCOL_BEGIN = 20800;
	public static final int CLIENT_BUY_SHOPGOODS_REQ = 20802;
	public static final int CC_DBS_USER_GOODSLIST_REQ = 20804;
	public static final int DBS_CS_SHOPGOODS_PRESENTER_REQ = 20806;
	public static final int DBS_CS_SHOPGOODS_PRESENTER_REP = 20807;
	public static final int CC_DBS_USER_DELGOODS_REQ = 20808;
	public static final int GSC_ASK_TRIGGER_GOODS = 20810;
	public static final int CC_USER_USING_GOODS_REQ=20811; //使用物品的请求
	public static final int CC_USER_USING_GOODS_REP=20812; //使用物品的返回
	public static final int CC_USER_CANCEL_GOODS_REQ=20813;
	public static final int DBS_CC_USER_GOODSLIST_REP=20805; //服务器返回物品列表
	public static final int DBS_CC_USER_DELGOODS_NTF=20809; //服务器删除物品
	public static final int DBS_C_BUY_SHOPOGOODS_REP=20803; //购买物品的返回
	public static final int DBS_C_UPDATAUSER_YAUNBAO_NTF=20801; //修改用户元宝
	public static final int DBS_CC_UPDATEGOODS_ATTRIB_NTF=20817; //修改物品属性
	public static final int DBS_USER_MODIFY_NICKNAME_NTF=20814; //修改用户名
	public static final int DBS_CC_MOVEGOODS_REQ = 20815;
	public static final int DBS_CC_MOVEGOODS_REP = 20816;

	/**
	 * Achievement group: 20901 to 20904, then 20910 and 20911.
	 */
	public static final int SSSS_ACHMG_PROTOCOL_BEGIN = 20900;
	public static final int CLIENT_DBS_GETUSERACHINFO_REQ = 20901;
	public static final int CLIENT_DBS_GETUSERACHINFO_REP = 20902;
	public static final int CLIENT_DBS_USER_SELECTUSINGACH_REQ = 20903;
	public static final int CLIENT_DBS_USER_SELECTUSINGACH_REP = 20904;
	public static final int GS_CLIENT_ACHIEVEMENT_COMPLETE = 20910;
	public static final int GS_CLIENT_OTHER_ACHIEVEMENT_COMPLETE = 20911;
	
	//	新的任务系统
	public static final int PUB_TO_DBS_UPDATE_TASK_CONDITION = 22001;
	
/*	常用颜色*/
	public static final int COLOR_SYSTEM_FONT = 0xFFAFB265;                            //系统内聊天中文本颜色

//    start SGSBS
	public static final int SGSBS_ACCOUNTRECHARGE_REQ = 25004;				//充值请求
	/**
	 * 25004 and 25005 form their own group, above every other network range but below the
	 * single-player ids in the 50000s.
	 */
	public static final int SGSBS_ACCOUNTRECHARGE_REP = 25005;				//充值回调

	//  competition
	public static final int CLIENT_PLAYER_CMPT_INFO_REQ =21802;						//玩家竞技信息请求
	/**
	 * With CLIENT_PLAYER_CMPT_INFO_REQ at 21802 just above, competition ids fill 21802 to 21832
	 * with no gaps; requests take even numbers from 21802 to 21818, while the requests from 21823
	 * on take odd numbers, and 21820 to 21822 are notices with no pair.
	 */
	public static final int CLIENT_PLAYER_CMPT_INFO_REP =21803;						//玩家竞技信息返回
	public static final int CLIENT_CMPT_INFO_LIST_REQ = 21804;						//竞技概况请求
	public static final int CLIENT_CMPT_INFO_LIST_REP = 21805;						//竞技概况返回
	public static final int CLIENT_ONE_CMPT_INFO_REQ = 21806;						//单个竞技概况信息请求
	public static final int CLIENT_ONE_CMPT_INFO_REP = 21807;						//单个竞技概况信息返回
	public static final int CLIENT_CMPT_SIGNUP_REQ = 21808;							//报名请求
	public static final int CLIENT_CMPT_SIGNUP_RESULT_REP = 21809;					//报名返回
	public static final int CLIENT_CMPT_ENTER_REQ = 21810;							//进入请求
	public static final int CLIENT_CMPT_ENTER_RESULT_REP = 21811;					//进入返回
	public static final int CLIENT_CMPT_LEAVE_REQ = 21812;							//离开请求
	public static final int CLIENT_CMPT_LEAVE_RESULT_REP = 21813;					//离开返回
	public static final int CLIENT_CMPT_NEXT_GAME_REQ = 21814;						//继续请求
	public static final int CLIENT_CMPT_NEXT_GAME_REP = 21815;						//继续返回
	public static final int CLIENT_CMPT_FETCH_REWARD_REQ = 21816;					//竞技奖励领取
	public static final int CLIENT_CMPT_REWARD_RESULT = 21817;						//竞技奖励返回
	public static final int CLIENT_ONE_CMPT_PLAYER_INFO_REQ = 21818;				//玩家在场信息请求
	public static final int CLIENT_ONE_CMPT_PLAYER_INFO_REP = 21819;				//玩家在场信息返回
	public static final int CLIENT_CMPT_WAITING_GAME_QUEUE_NTF = 21820;				//进入排队信息通知
	public static final int CLIENT_CMPT_TEAM_MSG_NTF = 21821;				//队伍消息通知
	public static final int CLIENT_CMPT_STATE_NTF = 21822;				//竞技状态通知
	public static final int CLIENT_CMPT_AREA_MULTI_FETCH_REWARD_REQ = 21823;			//地区领奖请求
	public static final int CLIENT_CMPT_AREA_MULTI_REWARD_RESULT = 21824;			//地区领奖结果通知
	public static final int CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REQ = 21825;		//查看地区领奖请求
	public static final int CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP = 21826;		//查看地区领奖返回
	public static final int CLIENT_CMPT_CHECK_REWARD_REQ = 21827;					//查看领奖请求
	public static final int CLIENT_CMPT_CHECK_REWARD_REP = 21828;					//查看领奖返回
	public static final int CLIENT_CMPT_QUEUE_AVERAGE_TIME_REQ = 21829;				//查看时间请求
	public static final int CLIENT_CMPT_QUEUE_AVERAGE_TIME_REP = 21830;				//查看时间返回
	/**
	 * This last pair, 21831 and 21832, tops the competition range; no constant in this class uses
	 * 21833 or the numbers just above it.
	 */
	public static final int CLIENT_CMPT_GET_SCORE_RANKS_REQ = 21831;				//查看排行榜请求
	public static final int CLIENT_CMPT_GET_SCORE_RANKS_REP = 21832;				//查看排行榜返回
	//  competition end
	
}

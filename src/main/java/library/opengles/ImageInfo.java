/*
 * Holds two independent integer numberings and a file-name table as compile-time constants. The
 * DIR_BBM_ values run 0 to 28 and each picks the entry at the same position in BBM_FILES, so
 * DIR_BBM_JIU = 9 selects "jiu.bbm"; BBM_COUNT, 29, is both one past the last DIR value and the
 * array's length. The ID_ values run from 0 to 1627 in declaration order, with IMAGE_COUNT one
 * past the end and ID_INVALID_ID outside that range. The three buffer constants are plain sizes
 * with no link to either numbering. Because the values are positional, inserting or removing a
 * declaration renumbers everything after it.
 */
package library.opengles;

/**
 * The class declares only public static final members and no instance state, so callers read it as
 * ClassName.CONSTANT. Every int here has a constant initializer, which makes it a compile-time
 * constant: javac copies the value into each class that uses it. Changing a number therefore needs
 * every dependent class recompiled, or old values stay in use. The same property lets these ints
 * appear as case labels in a switch. BBM_FILES is an array and is not a compile-time constant, so
 * callers always read it through this class.
 */
public class ImageInfo
{
     /* 文件ID */
        public static final int DIR_BBM_ANIMATION                                     = 0;                  /* 通用动画 */
        /**
         * Each DIR_BBM_ value equals the zero-based index of its file name in BBM_FILES, so the
         * two lists must stay in the same order. DIR_BBM_CHARACTER = 1 maps to BBM_FILES[1],
         * "character.bbm". DIR_BBM_CHARACTER01 = 2 and DIR_BBM_CHARACTER02 = 3 map to
         * "character01.bbm" and "character02.bbm". Reordering the string array without renumbering
         * these constants would make each index select the wrong file, and the compiler would not
         * catch it.
         */
        public static final int DIR_BBM_CHARACTER                                     = 1;
        public static final int DIR_BBM_CHARACTER01                                   = 2;
        public static final int DIR_BBM_CHARACTER02                                   = 3;
        /**
         * Worked lookup: DIR_BBM_GAMEBG is 4, and BBM_FILES[4] is "gamebg.bbm". The next four
         * values, 5 to 8, select "gamecard.bbm", "gameelement.bbm", "gameelement2.bbm" and
         * "gameelement4.bbm". The file names skip a "3" suffix while the index stays contiguous,
         * so DIR_BBM_GAMEELEMENT4 is 8 and not a value derived from its suffix.
         */
        public static final int DIR_BBM_GAMEBG                                        = 4;                       /* 游戏背景 */
        public static final int DIR_BBM_GAMECARD                                      = 5;
        public static final int DIR_BBM_GAMEELEMENT                                   = 6;                  /* 游戏素材一 */
        public static final int DIR_BBM_GAMEELEMENT2                                  = 7;                 /* 游戏素材二*/
        public static final int DIR_BBM_GAMEELEMENT4                                  = 8;                 /* 游戏素材四*/
        /**
         * DIR_BBM_JIU = 9 is the midpoint of the table. BBM_FILES[9] is "jiu.bbm", and index 10 is
         * "mehead.bbm". A new file inserted before this point shifts both the DIR numbers below it
         * and the array positions, and both lists have to be edited together.
         */
        public static final int DIR_BBM_JIU                                           = 9;                          /* 酒 */
        public static final int DIR_BBM_MEHEAD                                        = 10;                      /* 自己头像 */
        public static final int DIR_BBM_OTHERHEAD                                     = 11;                     /* 其他人头像 */
        public static final int DIR_BBM_SHA                                           = 12;                            /* 杀 */
        public static final int DIR_BBM_SHAN                                          = 13;                           /* 闪 */
        public static final int DIR_BBM_SKILL                                         = 14;                         /* 技能 */
        /**
         * DIR_BBM_SKILLS0 = 15 pairs with BBM_FILES[15] = "skills0.bbm", directly after
         * "skill.bbm" at 14. The two names differ by one letter and a digit, and the indexes are
         * adjacent, so a typo that uses one constant for the other still compiles and simply opens
         * the neighbouring file.
         */
        public static final int DIR_BBM_SKILLS0                                       = 15;                       /* 技能0*/
        public static final int DIR_BBM_SPELLBUTTON                                   = 16;                   /* 法术按钮 */
        public static final int DIR_BBM_TAO                                           = 17;                           /* 桃 */
        /**
         * DIR_BBM_WLOBBY through DIR_BBM_WTABLE3 are 18 to 21. BBM_FILES holds "wlobby.bbm",
         * "wtable1.bbm", "wtable2.bbm" and "wtable3.bbm" at those positions. Inside the array
         * literal, blank lines fall between some of these entries. Java ignores blank lines, so
         * only the comma-separated order determines each index.
         */
        public static final int DIR_BBM_WLOBBY                                        = 18;                    /* 大厅 */
        public static final int DIR_BBM_WTABLE1                                       = 19;                      /* 游戏界面一 */
        public static final int DIR_BBM_WTABLE2                                       = 20;                      /* 游戏界面2 */
        public static final int DIR_BBM_WTABLE3                                       = 21;                      /* 游戏界面3 */
        /**
         * The five DIR_BBM_XNUM constants are 22 to 26 and select "xnum1.bbm" to "xnum5.bbm". The
         * file suffix n maps to index 21 + n; for example, xnum3 gives 21 + 3 = 24, which matches
         * DIR_BBM_XNUM3. This arithmetic holds only inside this run of five.
         */
        public static final int DIR_BBM_XNUM1                                         = 22;
        public static final int DIR_BBM_XNUM2                                         = 23;
        public static final int DIR_BBM_XNUM3                                         = 24;
        public static final int DIR_BBM_XNUM4                                         = 25;
        public static final int DIR_BBM_XNUM5                                         = 26;
        /**
         * DIR_BBM_ZSTART = 27 and DIR_BBM_ZSTART1 = 28 are the last two entries, "zstart.bbm" and
         * "zstart1.bbm". At 28, DIR_BBM_ZSTART1 is the largest valid index into BBM_FILES. Any
         * value from 0 to 28 is in range, and 29 would raise ArrayIndexOutOfBoundsException.
         */
        public static final int DIR_BBM_ZSTART                                        = 27;
        public static final int DIR_BBM_ZSTART1                                       = 28;
        /**
         * BBM_COUNT is 29, which equals the number of strings in BBM_FILES and is one more than
         * the highest DIR value, 28. A loop of the form i < BBM_COUNT therefore visits every file
         * exactly once. The count is written as a literal and is not derived from
         * BBM_FILES.length, so adding a file means updating this number by hand.
         */
        public static final int BBM_COUNT                                             = 29;
        /* 图片ID */
        public static final int ID_1V1sel00                                           = 0;
        /**
         * The ID_ values start at 0 with ID_1V1sel00 and rise by exactly one per declaration
         * through 1627, so a constant's value is its position in this list. The digits in a name
         * are not its value. ID_1V1sel02 is 1 because no sel01 name sits between it and sel00, and
         * ID_1V1sel09 is 8. The ID numbering is separate from the DIR numbering: ID_card00 = 122
         * is far beyond BBM_FILES' last index, 28.
         */
        public static final int ID_1V1sel02                                           = 1;
        public static final int ID_1V1sel03                                           = 2;
        public static final int ID_1V1sel04                                           = 3;
        public static final int ID_1V1sel05                                           = 4;
        public static final int ID_1V1sel06                                           = 5;
        public static final int ID_1V1sel07                                           = 6;
        public static final int ID_1V1sel08                                           = 7;
        public static final int ID_1V1sel09                                           = 8;
        /**
         * The four 3v3 button constants take 9 to 12. The order is left0, left1, right0, right1,
         * so the right-hand pair is the left-hand pair plus 2. For example, ID_3v3leftbutton1 = 10
         * and ID_3v3rightbutton1 = 12.
         */
        public static final int ID_3v3leftbutton0                                     = 9;
        public static final int ID_3v3leftbutton1                                     = 10;
        public static final int ID_3v3rightbutton0                                    = 11;
        public static final int ID_3v3rightbutton1                                    = 12;
        /**
         * ID_Lv_Num itself is 13, and the ten digit constants ID_Lv_Num0 to ID_Lv_Num9 follow at
         * 14 to 23. A single decimal digit d therefore maps to ID_Lv_Num0 + d. For d = 7, that is
         * 14 + 7 = 21, which is ID_Lv_Num7. The base constant ID_Lv_Num (13) lies outside the
         * digit run and must not be used as the offset, or every digit would be off by one.
         */
        public static final int ID_Lv_Num                                             = 13;
        public static final int ID_Lv_Num0                                            = 14;
        public static final int ID_Lv_Num1                                            = 15;
        public static final int ID_Lv_Num2                                            = 16;
        public static final int ID_Lv_Num3                                            = 17;
        public static final int ID_Lv_Num4                                            = 18;
        public static final int ID_Lv_Num5                                            = 19;
        public static final int ID_Lv_Num6                                            = 20;
        public static final int ID_Lv_Num7                                            = 21;
        public static final int ID_Lv_Num8                                            = 22;
        public static final int ID_Lv_Num9                                            = 23;
        /**
         * ID_achiv_bg = 24 and ID_actionover = 25 are single entries between the level digits and
         * the addblood run. They end the first block of values, so ID_addblood00 starts at 26.
         */
        public static final int ID_achiv_bg                                           = 24;
        public static final int ID_actionover                                         = 25;
        /**
         * ID_addblood00 to ID_addblood09 occupy 26 to 35, ten consecutive values. Suffix k maps to
         * 26 + k; for example, addblood04 is 30. The run has no gap, so any k from 0 to 9 produces
         * a valid constant.
         */
        public static final int ID_addblood00                                         = 26;
        public static final int ID_addblood01                                         = 27;
        public static final int ID_addblood02                                         = 28;
        public static final int ID_addblood03                                         = 29;
        public static final int ID_addblood04                                         = 30;
        public static final int ID_addblood05                                         = 31;
        public static final int ID_addblood06                                         = 32;
        public static final int ID_addblood07                                         = 33;
        public static final int ID_addblood08                                         = 34;
        public static final int ID_addblood09                                         = 35;
        /**
         * ID_addnum00 to ID_addnum06 are 36 to 42, seven values. ID_decnum00 to ID_decnum06, at
         * 354 to 360, have the same length. Each decnum value is its matching addnum plus 318; for
         * example, addnum03 = 39 and decnum03 = 357.
         */
        public static final int ID_addnum00                                           = 36;
        public static final int ID_addnum01                                           = 37;
        public static final int ID_addnum02                                           = 38;
        public static final int ID_addnum03                                           = 39;
        public static final int ID_addnum04                                           = 40;
        public static final int ID_addnum05                                           = 41;
        public static final int ID_addnum06                                           = 42;
        /**
         * The twelve ID_anime_ready_ constants, 0 to 11, take the values 43 to 54 in numeric order
         * of their suffixes. As a result, ready_10 = 53 directly follows ready_9 = 52. Suffix n
         * maps to ID_anime_ready_0 + n, which is 43 + n; n = 11 gives 54.
         */
        public static final int ID_anime_ready_0                                      = 43;
        public static final int ID_anime_ready_1                                      = 44;
        public static final int ID_anime_ready_2                                      = 45;
        public static final int ID_anime_ready_3                                      = 46;
        public static final int ID_anime_ready_4                                      = 47;
        public static final int ID_anime_ready_5                                      = 48;
        public static final int ID_anime_ready_6                                      = 49;
        public static final int ID_anime_ready_7                                      = 50;
        public static final int ID_anime_ready_8                                      = 51;
        public static final int ID_anime_ready_9                                      = 52;
        public static final int ID_anime_ready_10                                     = 53;
        public static final int ID_anime_ready_11                                     = 54;
        /**
         * ID_arrow, ID_asktao and ID_bg are 55, 56 and 57. These single entries sit between the
         * ready run and the first bld_ block, so the green run starts at 58.
         */
        public static final int ID_arrow                                              = 55;
        public static final int ID_asktao                                             = 56;
        public static final int ID_bg                                                 = 57;
        /**
         * ID_bld_grn00 to ID_bld_grn09 are 58 to 67, and ID_bld_grn_slash is 68, eleven values in
         * total. The red and yellow blocks repeat the same eleven-entry layout, so the colours are
         * 11 apart. For digit 5, green is 58 + 5 = 63, red is 63 + 11 = 74, and yellow is 63 + 22
         * = 85. The slash entries follow the same stride: 68, 79 and 90.
         */
        public static final int ID_bld_grn00                                          = 58;
        public static final int ID_bld_grn01                                          = 59;
        public static final int ID_bld_grn02                                          = 60;
        public static final int ID_bld_grn03                                          = 61;
        public static final int ID_bld_grn04                                          = 62;
        public static final int ID_bld_grn05                                          = 63;
        public static final int ID_bld_grn06                                          = 64;
        public static final int ID_bld_grn07                                          = 65;
        public static final int ID_bld_grn08                                          = 66;
        public static final int ID_bld_grn09                                          = 67;
        public static final int ID_bld_grn_slash                                      = 68;
        /**
         * The red block is 69 to 79: digits 0 to 9 at 69 + d, then ID_bld_red_slash at 79. Each
         * red value is exactly 11 above its green counterpart, and that only holds while both
         * blocks keep ten digits plus one slash.
         */
        public static final int ID_bld_red00                                          = 69;
        public static final int ID_bld_red01                                          = 70;
        public static final int ID_bld_red02                                          = 71;
        public static final int ID_bld_red03                                          = 72;
        public static final int ID_bld_red04                                          = 73;
        public static final int ID_bld_red05                                          = 74;
        public static final int ID_bld_red06                                          = 75;
        public static final int ID_bld_red07                                          = 76;
        public static final int ID_bld_red08                                          = 77;
        public static final int ID_bld_red09                                          = 78;
        public static final int ID_bld_red_slash                                      = 79;
        /**
         * The yellow block is 80 to 90, laid out as digits at 80 + d and the slash at 90. The
         * block ends at 90, and the next value, 91, starts ID_blood00.
         */
        public static final int ID_bld_ylw00                                          = 80;
        public static final int ID_bld_ylw01                                          = 81;
        public static final int ID_bld_ylw02                                          = 82;
        public static final int ID_bld_ylw03                                          = 83;
        public static final int ID_bld_ylw04                                          = 84;
        public static final int ID_bld_ylw05                                          = 85;
        public static final int ID_bld_ylw06                                          = 86;
        public static final int ID_bld_ylw07                                          = 87;
        public static final int ID_bld_ylw08                                          = 88;
        public static final int ID_bld_ylw09                                          = 89;
        public static final int ID_bld_ylw_slash                                      = 90;
        /**
         * ID_blood00 to ID_blood08 hold 91 to 98, but only eight names exist because suffix 07 is
         * not declared. Offset arithmetic therefore works for suffixes 0 to 6, where blood06 = 91
         * + 6 = 97. It does not work for 08: ID_blood08 is 98, which is blood00 + 7, not blood00 +
         * 8.
         */
        public static final int ID_blood00                                            = 91;
        public static final int ID_blood01                                            = 92;
        public static final int ID_blood02                                            = 93;
        public static final int ID_blood03                                            = 94;
        public static final int ID_blood04                                            = 95;
        public static final int ID_blood05                                            = 96;
        public static final int ID_blood06                                            = 97;
        public static final int ID_blood08                                            = 98;
        /**
         * The two button families take three values each. ID_btn_080_0 to _2 are 99 to 101, and
         * ID_btn_132_0 to _2 are 102 to 104. The 080 and 132 parts of the names are not values;
         * the 132 family is simply the 080 family plus 3.
         */
        public static final int ID_btn_080_0                                          = 99;
        public static final int ID_btn_080_1                                          = 100;
        public static final int ID_btn_080_2                                          = 101;
        public static final int ID_btn_132_0                                          = 102;
        public static final int ID_btn_132_1                                          = 103;
        public static final int ID_btn_132_2                                          = 104;
        /**
         * ID_buquicon00 to ID_buquicon03 are 105 to 108. ID_button00 to ID_button09 follow at 109
         * to 118, so button suffix k maps to 109 + k; for example, button09 is 118.
         */
        public static final int ID_buquicon00                                         = 105;
        public static final int ID_buquicon01                                         = 106;
        public static final int ID_buquicon02                                         = 107;
        public static final int ID_buquicon03                                         = 108;
        public static final int ID_button00                                           = 109;
        public static final int ID_button01                                           = 110;
        public static final int ID_button02                                           = 111;
        public static final int ID_button03                                           = 112;
        public static final int ID_button04                                           = 113;
        public static final int ID_button05                                           = 114;
        public static final int ID_button06                                           = 115;
        public static final int ID_button07                                           = 116;
        public static final int ID_button08                                           = 117;
        public static final int ID_button09                                           = 118;
        /**
         * ID_button_changetable_1 to _3 are 119 to 121. Their suffixes start at 1, so suffix s
         * maps to 118 + s rather than to a base plus s.
         */
        public static final int ID_button_changetable_1                               = 119;
        public static final int ID_button_changetable_2                               = 120;
        public static final int ID_button_changetable_3                               = 121;
        /**
         * ID_card00 to ID_card43 form the longest fully contiguous two-digit run in this part of
         * the list: 44 values, 122 to 165. Suffix n maps to 122 + n, so card43 is 122 + 43 = 165.
         * The next value, 166, belongs to ID_card_info_0.
         */
        public static final int ID_card00                                             = 122;
        public static final int ID_card01                                             = 123;
        public static final int ID_card02                                             = 124;
        public static final int ID_card03                                             = 125;
        public static final int ID_card04                                             = 126;
        public static final int ID_card05                                             = 127;
        public static final int ID_card06                                             = 128;
        public static final int ID_card07                                             = 129;
        public static final int ID_card08                                             = 130;
        public static final int ID_card09                                             = 131;
        public static final int ID_card10                                             = 132;
        public static final int ID_card11                                             = 133;
        public static final int ID_card12                                             = 134;
        public static final int ID_card13                                             = 135;
        public static final int ID_card14                                             = 136;
        public static final int ID_card15                                             = 137;
        public static final int ID_card16                                             = 138;
        public static final int ID_card17                                             = 139;
        public static final int ID_card18                                             = 140;
        public static final int ID_card19                                             = 141;
        public static final int ID_card20                                             = 142;
        public static final int ID_card21                                             = 143;
        public static final int ID_card22                                             = 144;
        public static final int ID_card23                                             = 145;
        public static final int ID_card24                                             = 146;
        public static final int ID_card25                                             = 147;
        public static final int ID_card26                                             = 148;
        public static final int ID_card27                                             = 149;
        public static final int ID_card28                                             = 150;
        public static final int ID_card29                                             = 151;
        public static final int ID_card30                                             = 152;
        public static final int ID_card31                                             = 153;
        public static final int ID_card32                                             = 154;
        public static final int ID_card33                                             = 155;
        public static final int ID_card34                                             = 156;
        public static final int ID_card35                                             = 157;
        public static final int ID_card36                                             = 158;
        public static final int ID_card37                                             = 159;
        public static final int ID_card38                                             = 160;
        public static final int ID_card39                                             = 161;
        public static final int ID_card40                                             = 162;
        public static final int ID_card41                                             = 163;
        public static final int ID_card42                                             = 164;
        public static final int ID_card43                                             = 165;
        /**
         * ID_card_info_0 and ID_card_info_1 are 166 and 167. They sort after card43 because an
         * underscore follows digits in character order, and that places them between the card run
         * and the cardnum run.
         */
        public static final int ID_card_info_0                                        = 166;
        public static final int ID_card_info_1                                        = 167;
        /**
         * ID_cardnum0 to ID_cardnum9 are 168 to 177, so digit d maps to 168 + d. ID_cardnumbg
         * comes after them at 178, outside the digit run, which means 168 + 10 lands on the
         * background constant rather than on a digit.
         */
        public static final int ID_cardnum0                                           = 168;
        public static final int ID_cardnum1                                           = 169;
        public static final int ID_cardnum2                                           = 170;
        public static final int ID_cardnum3                                           = 171;
        public static final int ID_cardnum4                                           = 172;
        public static final int ID_cardnum5                                           = 173;
        public static final int ID_cardnum6                                           = 174;
        public static final int ID_cardnum7                                           = 175;
        public static final int ID_cardnum8                                           = 176;
        public static final int ID_cardnum9                                           = 177;
        public static final int ID_cardnumbg                                          = 178;
        /**
         * ID_char00 to ID_char03 are 179 to 182. They sit directly before the character run, and
         * ID_character001 therefore begins at 183.
         */
        public static final int ID_char00                                             = 179;
        public static final int ID_char01                                             = 180;
        public static final int ID_char02                                             = 181;
        public static final int ID_char03                                             = 182;
        /**
         * ID_character001 to ID_character057 are 183 to 239, so for suffixes 1 to 57 the value is
         * 182 + suffix. For example, character010 is 192 and character057 is 239. That formula
         * stops at 057, where the suffixes begin to jump.
         */
        public static final int ID_character001                                       = 183;
        public static final int ID_character002                                       = 184;
        public static final int ID_character003                                       = 185;
        public static final int ID_character004                                       = 186;
        public static final int ID_character005                                       = 187;
        public static final int ID_character006                                       = 188;
        public static final int ID_character007                                       = 189;
        public static final int ID_character008                                       = 190;
        public static final int ID_character009                                       = 191;
        public static final int ID_character010                                       = 192;
        public static final int ID_character011                                       = 193;
        public static final int ID_character012                                       = 194;
        public static final int ID_character013                                       = 195;
        public static final int ID_character014                                       = 196;
        public static final int ID_character015                                       = 197;
        public static final int ID_character016                                       = 198;
        public static final int ID_character017                                       = 199;
        public static final int ID_character018                                       = 200;
        public static final int ID_character019                                       = 201;
        public static final int ID_character020                                       = 202;
        public static final int ID_character021                                       = 203;
        public static final int ID_character022                                       = 204;
        public static final int ID_character023                                       = 205;
        public static final int ID_character024                                       = 206;
        public static final int ID_character025                                       = 207;
        public static final int ID_character026                                       = 208;
        public static final int ID_character027                                       = 209;
        public static final int ID_character028                                       = 210;
        public static final int ID_character029                                       = 211;
        public static final int ID_character030                                       = 212;
        public static final int ID_character031                                       = 213;
        public static final int ID_character032                                       = 214;
        public static final int ID_character033                                       = 215;
        public static final int ID_character034                                       = 216;
        public static final int ID_character035                                       = 217;
        public static final int ID_character036                                       = 218;
        public static final int ID_character037                                       = 219;
        public static final int ID_character038                                       = 220;
        public static final int ID_character039                                       = 221;
        public static final int ID_character040                                       = 222;
        public static final int ID_character041                                       = 223;
        public static final int ID_character042                                       = 224;
        public static final int ID_character043                                       = 225;
        public static final int ID_character044                                       = 226;
        public static final int ID_character045                                       = 227;
        public static final int ID_character046                                       = 228;
        public static final int ID_character047                                       = 229;
        public static final int ID_character048                                       = 230;
        public static final int ID_character049                                       = 231;
        public static final int ID_character050                                       = 232;
        public static final int ID_character051                                       = 233;
        public static final int ID_character052                                       = 234;
        public static final int ID_character053                                       = 235;
        public static final int ID_character054                                       = 236;
        public static final int ID_character055                                       = 237;
        public static final int ID_character056                                       = 238;
        public static final int ID_character057                                       = 239;
        /**
         * From ID_character060 onward the three-digit suffixes skip, but the values do not: 060 is
         * 240, 072 is 241, and the run continues to 206 at 278. There are 96 character constants
         * in all. Suffixes cannot be converted to values here by subtraction, so lookups must use
         * the named constant.
         */
        public static final int ID_character060                                       = 240;
        public static final int ID_character072                                       = 241;
        public static final int ID_character073                                       = 242;
        public static final int ID_character074                                       = 243;
        public static final int ID_character100                                       = 244;
        public static final int ID_character101                                       = 245;
        public static final int ID_character102                                       = 246;
        public static final int ID_character103                                       = 247;
        public static final int ID_character105                                       = 248;
        public static final int ID_character107                                       = 249;
        public static final int ID_character108                                       = 250;
        public static final int ID_character109                                       = 251;
        public static final int ID_character110                                       = 252;
        public static final int ID_character111                                       = 253;
        public static final int ID_character112                                       = 254;
        public static final int ID_character113                                       = 255;
        public static final int ID_character151                                       = 256;
        public static final int ID_character152                                       = 257;
        public static final int ID_character153                                       = 258;
        public static final int ID_character154                                       = 259;
        public static final int ID_character155                                       = 260;
        public static final int ID_character156                                       = 261;
        public static final int ID_character157                                       = 262;
        public static final int ID_character158                                       = 263;
        public static final int ID_character159                                       = 264;
        public static final int ID_character160                                       = 265;
        public static final int ID_character161                                       = 266;
        public static final int ID_character163                                       = 267;
        public static final int ID_character165                                       = 268;
        public static final int ID_character168                                       = 269;
        public static final int ID_character172                                       = 270;
        public static final int ID_character191                                       = 271;
        public static final int ID_character192                                       = 272;
        public static final int ID_character201                                       = 273;
        public static final int ID_character202                                       = 274;
        public static final int ID_character203                                       = 275;
        public static final int ID_character204                                       = 276;
        public static final int ID_character205                                       = 277;
        public static final int ID_character206                                       = 278;
        /**
         * ID_charge00 to ID_charge02 are 279 to 281. ID_chongzhen = 282 follows, then
         * ID_chongzhou00 and ID_chongzhou01 at 283 and 284.
         */
        public static final int ID_charge00                                           = 279;
        public static final int ID_charge01                                           = 280;
        public static final int ID_charge02                                           = 281;
        public static final int ID_chongzhen                                          = 282;
        public static final int ID_chongzhou00                                        = 283;
        public static final int ID_chongzhou01                                        = 284;
        /**
         * The four ID_cnty_my_ constants are 285 to 288 in the order qun, shu, wei, wu. The four
         * ID_cnty_oth_ constants repeat that order at 289 to 292, so each oth value is its my
         * value plus 4. For example, my_wei = 287 and oth_wei = 291.
         */
        public static final int ID_cnty_my_qun                                        = 285;
        public static final int ID_cnty_my_shu                                        = 286;
        public static final int ID_cnty_my_wei                                        = 287;
        public static final int ID_cnty_my_wu                                         = 288;
        public static final int ID_cnty_oth_qun                                       = 289;
        public static final int ID_cnty_oth_shu                                       = 290;
        public static final int ID_cnty_oth_wei                                       = 291;
        public static final int ID_cnty_oth_wu                                        = 292;
        /**
         * The ID_cnty_ X0/X1 pairs, 293 to 300, follow the same qun, shu, wei, wu order, two
         * values per name. X0 is 293 + 2i and X1 is 294 + 2i, where i is the position in that
         * order. For wei, i = 2, giving wei0 = 297 and wei1 = 298.
         */
        public static final int ID_cnty_qun0                                          = 293;
        public static final int ID_cnty_qun1                                          = 294;
        public static final int ID_cnty_shu0                                          = 295;
        public static final int ID_cnty_shu1                                          = 296;
        public static final int ID_cnty_wei0                                          = 297;
        public static final int ID_cnty_wei1                                          = 298;
        public static final int ID_cnty_wu0                                           = 299;
        public static final int ID_cnty_wu1                                           = 300;
        /**
         * ID_color00 to ID_color03 are 301 to 304. The common_button constants follow: back_1/_2
         * at 305 and 306, modify_1/_2 at 307 and 308, and radio_select_01 to _05 at 309 to 313.
         */
        public static final int ID_color00                                            = 301;
        public static final int ID_color01                                            = 302;
        public static final int ID_color02                                            = 303;
        public static final int ID_color03                                            = 304;
        public static final int ID_common_button_back_1                               = 305;
        public static final int ID_common_button_back_2                               = 306;
        public static final int ID_common_button_modify_1                             = 307;
        public static final int ID_common_button_modify_2                             = 308;
        public static final int ID_common_button_radio_select_01                      = 309;
        public static final int ID_common_button_radio_select_02                      = 310;
        public static final int ID_common_button_radio_select_03                      = 311;
        public static final int ID_common_button_radio_select_04                      = 312;
        public static final int ID_common_button_radio_select_05                      = 313;
        /**
         * ID_countNum_0 to ID_countNum_24 are declared in numeric order, giving 25 values from 314
         * to 338. Any n from 0 to 24 maps to ID_countNum_0 + n; n = 24 gives 338. Values above 24
         * fall into ID_cur_left (339) and beyond.
         */
        public static final int ID_countNum_0                                         = 314;
        public static final int ID_countNum_1                                         = 315;
        public static final int ID_countNum_2                                         = 316;
        public static final int ID_countNum_3                                         = 317;
        public static final int ID_countNum_4                                         = 318;
        public static final int ID_countNum_5                                         = 319;
        public static final int ID_countNum_6                                         = 320;
        public static final int ID_countNum_7                                         = 321;
        public static final int ID_countNum_8                                         = 322;
        public static final int ID_countNum_9                                         = 323;
        public static final int ID_countNum_10                                        = 324;
        public static final int ID_countNum_11                                        = 325;
        public static final int ID_countNum_12                                        = 326;
        public static final int ID_countNum_13                                        = 327;
        public static final int ID_countNum_14                                        = 328;
        public static final int ID_countNum_15                                        = 329;
        public static final int ID_countNum_16                                        = 330;
        public static final int ID_countNum_17                                        = 331;
        public static final int ID_countNum_18                                        = 332;
        public static final int ID_countNum_19                                        = 333;
        public static final int ID_countNum_20                                        = 334;
        public static final int ID_countNum_21                                        = 335;
        public static final int ID_countNum_22                                        = 336;
        public static final int ID_countNum_23                                        = 337;
        public static final int ID_countNum_24                                        = 338;
        public static final int ID_cur_left                                           = 339;
        /**
         * ID_daoguang0001 to ID_daoguang0010 are 340 to 349, ten values with suffixes starting at
         * 1. Suffix k maps to 339 + k, which is also ID_cur_left + k. ID_dead01 to ID_dead04
         * follow at 350 to 353.
         */
        public static final int ID_daoguang0001                                       = 340;
        public static final int ID_daoguang0002                                       = 341;
        public static final int ID_daoguang0003                                       = 342;
        public static final int ID_daoguang0004                                       = 343;
        public static final int ID_daoguang0005                                       = 344;
        public static final int ID_daoguang0006                                       = 345;
        public static final int ID_daoguang0007                                       = 346;
        public static final int ID_daoguang0008                                       = 347;
        public static final int ID_daoguang0009                                       = 348;
        public static final int ID_daoguang0010                                       = 349;
        public static final int ID_dead01                                             = 350;
        public static final int ID_dead02                                             = 351;
        public static final int ID_dead03                                             = 352;
        public static final int ID_dead04                                             = 353;
        /**
         * The decnum run is 354 to 360 and mirrors the seven addnum values, as traced at the
         * addnum entries.
         */
        public static final int ID_decnum00                                           = 354;
        public static final int ID_decnum01                                           = 355;
        public static final int ID_decnum02                                           = 356;
        public static final int ID_decnum03                                           = 357;
        public static final int ID_decnum04                                           = 358;
        public static final int ID_decnum05                                           = 359;
        public static final int ID_decnum06                                           = 360;
        /**
         * ID_dequip00 to ID_dequip24 are 361 to 385, 25 values, with suffix n at 361 + n.
         * ID_zequip00 to ID_zequip24 have the same 25-entry shape at 1596 to 1620. Each zequip
         * value is therefore its dequip value plus 1235; dequip10 = 371 pairs with zequip10 =
         * 1606.
         */
        public static final int ID_dequip00                                           = 361;
        public static final int ID_dequip01                                           = 362;
        public static final int ID_dequip02                                           = 363;
        public static final int ID_dequip03                                           = 364;
        public static final int ID_dequip04                                           = 365;
        public static final int ID_dequip05                                           = 366;
        public static final int ID_dequip06                                           = 367;
        public static final int ID_dequip07                                           = 368;
        public static final int ID_dequip08                                           = 369;
        public static final int ID_dequip09                                           = 370;
        public static final int ID_dequip10                                           = 371;
        public static final int ID_dequip11                                           = 372;
        public static final int ID_dequip12                                           = 373;
        public static final int ID_dequip13                                           = 374;
        public static final int ID_dequip14                                           = 375;
        public static final int ID_dequip15                                           = 376;
        public static final int ID_dequip16                                           = 377;
        public static final int ID_dequip17                                           = 378;
        public static final int ID_dequip18                                           = 379;
        public static final int ID_dequip19                                           = 380;
        public static final int ID_dequip20                                           = 381;
        public static final int ID_dequip21                                           = 382;
        public static final int ID_dequip22                                           = 383;
        public static final int ID_dequip23                                           = 384;
        public static final int ID_dequip24                                           = 385;
        /**
         * ID_dialog00 to ID_dialog05 are 386 to 391, and ID_dialogButton00 to ID_dialogButton08
         * are 392 to 400. ID_dialog_input_frame is 401, directly before the dialogfont run.
         */
        public static final int ID_dialog00                                           = 386;
        public static final int ID_dialog01                                           = 387;
        public static final int ID_dialog02                                           = 388;
        public static final int ID_dialog03                                           = 389;
        public static final int ID_dialog04                                           = 390;
        public static final int ID_dialog05                                           = 391;
        public static final int ID_dialogButton00                                     = 392;
        public static final int ID_dialogButton01                                     = 393;
        public static final int ID_dialogButton02                                     = 394;
        public static final int ID_dialogButton03                                     = 395;
        public static final int ID_dialogButton04                                     = 396;
        public static final int ID_dialogButton05                                     = 397;
        public static final int ID_dialogButton06                                     = 398;
        public static final int ID_dialogButton07                                     = 399;
        public static final int ID_dialogButton08                                     = 400;
        public static final int ID_dialog_input_frame                                 = 401;
        /**
         * ID_dialogfont00 to ID_dialogfont27 are 402 to 429, so suffix n from 0 to 27 maps to 402
         * + n.
         */
        public static final int ID_dialogfont00                                       = 402;
        public static final int ID_dialogfont01                                       = 403;
        public static final int ID_dialogfont02                                       = 404;
        public static final int ID_dialogfont03                                       = 405;
        public static final int ID_dialogfont04                                       = 406;
        public static final int ID_dialogfont05                                       = 407;
        public static final int ID_dialogfont06                                       = 408;
        public static final int ID_dialogfont07                                       = 409;
        public static final int ID_dialogfont08                                       = 410;
        public static final int ID_dialogfont09                                       = 411;
        public static final int ID_dialogfont10                                       = 412;
        public static final int ID_dialogfont11                                       = 413;
        public static final int ID_dialogfont12                                       = 414;
        public static final int ID_dialogfont13                                       = 415;
        public static final int ID_dialogfont14                                       = 416;
        public static final int ID_dialogfont15                                       = 417;
        public static final int ID_dialogfont16                                       = 418;
        public static final int ID_dialogfont17                                       = 419;
        public static final int ID_dialogfont18                                       = 420;
        public static final int ID_dialogfont19                                       = 421;
        public static final int ID_dialogfont20                                       = 422;
        public static final int ID_dialogfont21                                       = 423;
        public static final int ID_dialogfont22                                       = 424;
        public static final int ID_dialogfont23                                       = 425;
        public static final int ID_dialogfont24                                       = 426;
        public static final int ID_dialogfont25                                       = 427;
        public static final int ID_dialogfont26                                       = 428;
        public static final int ID_dialogfont27                                       = 429;
        /**
         * The four further dialogfont names, 409, 422, 429 and 81, take 430 to 433. Their suffixes
         * do not fit the 402 + n rule: 402 + 409 would be 811, but ID_dialogfont409 is 430. These
         * four must always be used by name.
         */
        public static final int ID_dialogfont409                                      = 430;
        public static final int ID_dialogfont422                                      = 431;
        public static final int ID_dialogfont429                                      = 432;
        public static final int ID_dialogfont81                                       = 433;
        /**
         * ID_dist is 434, and ID_dist_00 to ID_dist_09 are 435 to 444, so digit d maps to
         * ID_dist_00 + d, which is ID_dist + 1 + d. ID_dj_ing = 445 closes the group.
         */
        public static final int ID_dist                                               = 434;
        public static final int ID_dist_00                                            = 435;
        public static final int ID_dist_01                                            = 436;
        public static final int ID_dist_02                                            = 437;
        public static final int ID_dist_03                                            = 438;
        public static final int ID_dist_04                                            = 439;
        public static final int ID_dist_05                                            = 440;
        public static final int ID_dist_06                                            = 441;
        public static final int ID_dist_07                                            = 442;
        public static final int ID_dist_08                                            = 443;
        public static final int ID_dist_09                                            = 444;
        public static final int ID_dj_ing                                             = 445;
        /**
         * The dlg_inner constants are bl, bm and lm at 446 to 448. The dlg_tag constants are hand
         * and qixing at 449 and 450.
         */
        public static final int ID_dlg_inner_bl                                       = 446;
        public static final int ID_dlg_inner_bm                                       = 447;
        public static final int ID_dlg_inner_lm                                       = 448;
        public static final int ID_dlg_tag_hand                                       = 449;
        public static final int ID_dlg_tag_qixing                                     = 450;
        /**
         * The fifteen ID_dlg_ttl_ constants run from bifa = 451 to zhiba = 465 in the order they
         * are declared. None carries a numeric suffix, so no arithmetic relates them to each
         * other.
         */
        public static final int ID_dlg_ttl_bifa                                       = 451;
        public static final int ID_dlg_ttl_dawu                                       = 452;
        public static final int ID_dlg_ttl_gongxin                                    = 453;
        public static final int ID_dlg_ttl_guzheng                                    = 454;
        public static final int ID_dlg_ttl_huashen                                    = 455;
        public static final int ID_dlg_ttl_jilve                                      = 456;
        public static final int ID_dlg_ttl_kuangfeng                                  = 457;
        public static final int ID_dlg_ttl_luoying                                    = 458;
        public static final int ID_dlg_ttl_mizhao                                     = 459;
        public static final int ID_dlg_ttl_moukui                                     = 460;
        public static final int ID_dlg_ttl_qiaobian                                   = 461;
        public static final int ID_dlg_ttl_qixing                                     = 462;
        public static final int ID_dlg_ttl_shelie                                     = 463;
        public static final int ID_dlg_ttl_yeyan                                      = 464;
        public static final int ID_dlg_ttl_zhiba                                      = 465;
        /**
         * ID_face is 466, followed by eight named face variants at 467 to 474. ID_fanjian00 to
         * ID_fanjian03 are 475 to 478 and ID_fh_txt is 479. These fanjian constants are separate
         * from the sb_fanjian values near 911.
         */
        public static final int ID_face                                               = 466;
        public static final int ID_facedajiang                                        = 467;
        public static final int ID_facelqian                                          = 468;
        public static final int ID_facelvbu                                           = 469;
        public static final int ID_facelzhu                                           = 470;
        public static final int ID_facenqian                                          = 471;
        public static final int ID_facenzhu                                           = 472;
        public static final int ID_facexianfen                                        = 473;
        public static final int ID_facezhongjian                                      = 474;
        public static final int ID_fanjian00                                          = 475;
        public static final int ID_fanjian01                                          = 476;
        public static final int ID_fanjian02                                          = 477;
        public static final int ID_fanjian03                                          = 478;
        public static final int ID_fh_txt                                             = 479;
        /**
         * ID_game_countdown_0 to _9 are 480 to 489, so digit d maps to 480 + d.
         * ID_game_countdown_bg is 490, immediately after digit 9.
         */
        public static final int ID_game_countdown_0                                   = 480;
        public static final int ID_game_countdown_1                                   = 481;
        public static final int ID_game_countdown_2                                   = 482;
        public static final int ID_game_countdown_3                                   = 483;
        public static final int ID_game_countdown_4                                   = 484;
        public static final int ID_game_countdown_5                                   = 485;
        public static final int ID_game_countdown_6                                   = 486;
        public static final int ID_game_countdown_7                                   = 487;
        public static final int ID_game_countdown_8                                   = 488;
        public static final int ID_game_countdown_9                                   = 489;
        public static final int ID_game_countdown_bg                                  = 490;
        /**
         * ID_gamebg02 to ID_gamebg13 are twelve values, 491 to 502. No 00 or 01 names exist, so
         * suffix s maps to 489 + s; for example, gamebg13 is 502. The lobby has its own background
         * constant, ID_lobby_gamebg = 579, which is outside this run.
         */
        public static final int ID_gamebg02                                           = 491;
        public static final int ID_gamebg03                                           = 492;
        public static final int ID_gamebg04                                           = 493;
        public static final int ID_gamebg05                                           = 494;
        public static final int ID_gamebg06                                           = 495;
        public static final int ID_gamebg07                                           = 496;
        public static final int ID_gamebg08                                           = 497;
        public static final int ID_gamebg09                                           = 498;
        public static final int ID_gamebg10                                           = 499;
        public static final int ID_gamebg11                                           = 500;
        public static final int ID_gamebg12                                           = 501;
        public static final int ID_gamebg13                                           = 502;
        /**
         * ID_gh_bg00 and ID_gh_bg01 are 503 and 504. Eighteen more gh_ names follow at 505 to 522,
         * ending with ID_gh_wzsy. They have no numeric suffixes, so only their names distinguish
         * them.
         */
        public static final int ID_gh_bg00                                            = 503;
        public static final int ID_gh_bg01                                            = 504;
        public static final int ID_gh_ghcq                                            = 505;
        public static final int ID_gh_hg                                              = 506;
        public static final int ID_gh_hs                                              = 507;
        public static final int ID_gh_jd                                              = 508;
        public static final int ID_gh_jdsr                                            = 509;
        public static final int ID_gh_jou                                             = 510;
        public static final int ID_gh_ls                                              = 511;
        public static final int ID_gh_nmrq                                            = 512;
        public static final int ID_gh_sha                                             = 513;
        public static final int ID_gh_shan                                            = 514;
        public static final int ID_gh_ssqy                                            = 515;
        public static final int ID_gh_tao                                             = 516;
        public static final int ID_gh_tslh                                            = 517;
        public static final int ID_gh_tyjy                                            = 518;
        public static final int ID_gh_wgfd                                            = 519;
        public static final int ID_gh_wjqf                                            = 520;
        public static final int ID_gh_wxkj                                            = 521;
        public static final int ID_gh_wzsy                                            = 522;
        /**
         * ID_head_selected_00 to _05 are 523 to 528, so suffix n maps to 523 + n.
         */
        public static final int ID_head_selected_00                                   = 523;
        public static final int ID_head_selected_01                                   = 524;
        public static final int ID_head_selected_02                                   = 525;
        public static final int ID_head_selected_03                                   = 526;
        public static final int ID_head_selected_04                                   = 527;
        public static final int ID_head_selected_05                                   = 528;
        /**
         * The nine horse constants are 529 to 537 in this order: club_5, diamond_13, gap, heart_5,
         * heart_13, minus, plus, spade_5, spade_13. The numbers in these names are part of the
         * name and not offsets, and only the listed combinations are declared.
         */
        public static final int ID_horse_club_5                                       = 529;
        public static final int ID_horse_diamond_13                                   = 530;
        public static final int ID_horse_gap                                          = 531;
        public static final int ID_horse_heart_5                                      = 532;
        public static final int ID_horse_heart_13                                     = 533;
        public static final int ID_horse_minus                                        = 534;
        public static final int ID_horse_plus                                         = 535;
        public static final int ID_horse_spade_5                                      = 536;
        public static final int ID_horse_spade_13                                     = 537;
        /**
         * ID_hs_txt is 538 and ID_huashen_bg is 539. ID_huosha001 to ID_huosha008 follow at 540 to
         * 547, where suffix k maps to 539 + k.
         */
        public static final int ID_hs_txt                                             = 538;
        public static final int ID_huashen_bg                                         = 539;
        public static final int ID_huosha001                                          = 540;
        public static final int ID_huosha002                                          = 541;
        public static final int ID_huosha003                                          = 542;
        public static final int ID_huosha004                                          = 543;
        public static final int ID_huosha005                                          = 544;
        public static final int ID_huosha006                                          = 545;
        public static final int ID_huosha007                                          = 546;
        public static final int ID_huosha008                                          = 547;
        /**
         * The ic constants come in two sets. ic_032, ic_054 and ic_100 are 548, 549 and 550, and
         * their _1 variants are 551, 552 and 553. Each _1 value is its base plus 3, and the digits
         * in these names are not values.
         */
        public static final int ID_ic_032                                             = 548;
        public static final int ID_ic_054                                             = 549;
        public static final int ID_ic_100                                             = 550;
        public static final int ID_ic_032_1                                           = 551;
        public static final int ID_ic_054_1                                           = 552;
        public static final int ID_ic_100_1                                           = 553;
        /**
         * ID_ipsame is 554. ID_jiu0001 to ID_jiu0009 are 555 to 563, so suffix k maps to 554 + k.
         * The nine tao constants, 1517 to 1525, have the same shape, which puts each tao value at
         * its jiu value plus 962.
         */
        public static final int ID_ipsame                                             = 554;
        public static final int ID_jiu0001                                            = 555;
        public static final int ID_jiu0002                                            = 556;
        public static final int ID_jiu0003                                            = 557;
        public static final int ID_jiu0004                                            = 558;
        public static final int ID_jiu0005                                            = 559;
        public static final int ID_jiu0006                                            = 560;
        public static final int ID_jiu0007                                            = 561;
        public static final int ID_jiu0008                                            = 562;
        public static final int ID_jiu0009                                            = 563;
        /**
         * ID_leisha001 to ID_leisha008 are 564 to 571. They have the same eight-entry shape as
         * huosha (540 to 547), so each leisha value is its huosha value plus 24; for example,
         * leisha005 = 568 and huosha005 = 544.
         */
        public static final int ID_leisha001                                          = 564;
        public static final int ID_leisha002                                          = 565;
        public static final int ID_leisha003                                          = 566;
        public static final int ID_leisha004                                          = 567;
        public static final int ID_leisha005                                          = 568;
        public static final int ID_leisha006                                          = 569;
        public static final int ID_leisha007                                          = 570;
        public static final int ID_leisha008                                          = 571;
        /**
         * ID_load_bg is 572, and ID_loading00 and ID_loading01 are 573 and 574. The six lobby
         * constants follow at 575 to 580, ending with ID_lobby_shop.
         */
        public static final int ID_load_bg                                            = 572;
        public static final int ID_loading00                                          = 573;
        public static final int ID_loading01                                          = 574;
        public static final int ID_lobby_board_info_user_head_bg                      = 575;
        public static final int ID_lobby_board_info_user_head_man                     = 576;
        public static final int ID_lobby_board_info_user_head_unknown                 = 577;
        public static final int ID_lobby_board_info_user_head_woman                   = 578;
        public static final int ID_lobby_gamebg                                       = 579;
        public static final int ID_lobby_shop                                         = 580;
        /**
         * The login_area_list constants down, middle and up are 581 to 583, and
         * ID_login_entry_logo is 584. The eleven login_mode constants follow at 585 to 595: five
         * identity entries and then six tournament entries.
         */
        public static final int ID_login_area_list_down                               = 581;
        public static final int ID_login_area_list_middle                             = 582;
        public static final int ID_login_area_list_up                                 = 583;
        public static final int ID_login_entry_logo                                   = 584;
        public static final int ID_login_mode_identity_5rbz                           = 585;
        public static final int ID_login_mode_identity_5rjz                           = 586;
        public static final int ID_login_mode_identity_8rbz                           = 587;
        public static final int ID_login_mode_identity_8rjz                           = 588;
        public static final int ID_login_mode_identity_8rsn                           = 589;
        public static final int ID_login_mode_tournament_1v1bz                        = 590;
        public static final int ID_login_mode_tournament_1v1ks                        = 591;
        public static final int ID_login_mode_tournament_1v3hlg                       = 592;
        public static final int ID_login_mode_tournament_3v3bz                        = 593;
        public static final int ID_login_mode_tournament_3v3ks                        = 594;
        public static final int ID_login_mode_tournament_new3v3                       = 595;
        /**
         * ID_lose00 is 596. Its counterparts ID_win00 and ID_win01 sit much later, at 1585 and
         * 1586, so lose and win values are not adjacent.
         */
        public static final int ID_lose00                                             = 596;
        /**
         * ID_mark00 to ID_mark12 are 597 to 609, so suffix n maps to 597 + n. Named marks and the
         * two limited entries then fill 610 to 614.
         */
        public static final int ID_mark00                                             = 597;
        public static final int ID_mark01                                             = 598;
        public static final int ID_mark02                                             = 599;
        public static final int ID_mark03                                             = 600;
        public static final int ID_mark04                                             = 601;
        public static final int ID_mark05                                             = 602;
        public static final int ID_mark06                                             = 603;
        public static final int ID_mark07                                             = 604;
        public static final int ID_mark08                                             = 605;
        public static final int ID_mark09                                             = 606;
        public static final int ID_mark10                                             = 607;
        public static final int ID_mark11                                             = 608;
        public static final int ID_mark12                                             = 609;
        public static final int ID_mark_bear                                          = 610;
        public static final int ID_mark_fog                                           = 611;
        public static final int ID_mark_limited0                                      = 612;
        public static final int ID_mark_limited1                                      = 613;
        public static final int ID_mark_nightmare                                     = 614;
        /**
         * ID_mark_num00 to ID_mark_num09 are 615 to 624, so digit d maps to 615 + d. The remaining
         * marks, rage, wake and wind, close the group at 625 to 627.
         */
        public static final int ID_mark_num00                                         = 615;
        public static final int ID_mark_num01                                         = 616;
        public static final int ID_mark_num02                                         = 617;
        public static final int ID_mark_num03                                         = 618;
        public static final int ID_mark_num04                                         = 619;
        public static final int ID_mark_num05                                         = 620;
        public static final int ID_mark_num06                                         = 621;
        public static final int ID_mark_num07                                         = 622;
        public static final int ID_mark_num08                                         = 623;
        public static final int ID_mark_num09                                         = 624;
        public static final int ID_mark_rage                                          = 625;
        public static final int ID_mark_wake                                          = 626;
        public static final int ID_mark_wind                                          = 627;
        /**
         * ID_mefanmian is 628. ID_othersfanmian comes much later at 858, after both head runs.
         */
        public static final int ID_mefanmian                                          = 628;
        /**
         * The menu constants run from 629 to 661. Most come in triples with suffixes 0, 1 and 2:
         * Chat 631, Exit 634, Hist 643, Pause 646, Set 649, TGcancel 652, Trig 655 and Tuoguan
         * 658, each base value followed by two more. Fig1 to Fig4 are 637 to 640, and ID_menubg is
         * 661.
         */
        public static final int ID_menuCardPile                                       = 629;
        public static final int ID_menuCardPileBg                                     = 630;
        public static final int ID_menuChat0                                          = 631;
        public static final int ID_menuChat1                                          = 632;
        public static final int ID_menuChat2                                          = 633;
        public static final int ID_menuExit0                                          = 634;
        public static final int ID_menuExit1                                          = 635;
        public static final int ID_menuExit2                                          = 636;
        public static final int ID_menuFig1                                           = 637;
        public static final int ID_menuFig2                                           = 638;
        public static final int ID_menuFig3                                           = 639;
        public static final int ID_menuFig4                                           = 640;
        public static final int ID_menuFigBgHead                                      = 641;
        public static final int ID_menuFigBgMid                                       = 642;
        public static final int ID_menuHist0                                          = 643;
        public static final int ID_menuHist1                                          = 644;
        public static final int ID_menuHist2                                          = 645;
        public static final int ID_menuPause0                                         = 646;
        public static final int ID_menuPause1                                         = 647;
        public static final int ID_menuPause2                                         = 648;
        public static final int ID_menuSet0                                           = 649;
        public static final int ID_menuSet1                                           = 650;
        public static final int ID_menuSet2                                           = 651;
        public static final int ID_menuTGcancel0                                      = 652;
        public static final int ID_menuTGcancel1                                      = 653;
        public static final int ID_menuTGcancel2                                      = 654;
        public static final int ID_menuTrig0                                          = 655;
        public static final int ID_menuTrig1                                          = 656;
        public static final int ID_menuTrig2                                          = 657;
        public static final int ID_menuTuoguan0                                       = 658;
        public static final int ID_menuTuoguan1                                       = 659;
        public static final int ID_menuTuoguan2                                       = 660;
        public static final int ID_menubg                                             = 661;
        /**
         * ID_myHead000 to ID_myHead206 are 97 values, 662 to 758. After 000 they use the same
         * suffix set as the character run. For every shared suffix, myHead equals the character
         * value plus 480; for example, character060 = 240 and myHead060 = 720.
         */
        public static final int ID_myHead000                                          = 662;
        public static final int ID_myHead001                                          = 663;
        public static final int ID_myHead002                                          = 664;
        public static final int ID_myHead003                                          = 665;
        public static final int ID_myHead004                                          = 666;
        public static final int ID_myHead005                                          = 667;
        public static final int ID_myHead006                                          = 668;
        public static final int ID_myHead007                                          = 669;
        public static final int ID_myHead008                                          = 670;
        public static final int ID_myHead009                                          = 671;
        public static final int ID_myHead010                                          = 672;
        public static final int ID_myHead011                                          = 673;
        public static final int ID_myHead012                                          = 674;
        public static final int ID_myHead013                                          = 675;
        public static final int ID_myHead014                                          = 676;
        public static final int ID_myHead015                                          = 677;
        public static final int ID_myHead016                                          = 678;
        public static final int ID_myHead017                                          = 679;
        public static final int ID_myHead018                                          = 680;
        public static final int ID_myHead019                                          = 681;
        public static final int ID_myHead020                                          = 682;
        public static final int ID_myHead021                                          = 683;
        public static final int ID_myHead022                                          = 684;
        public static final int ID_myHead023                                          = 685;
        public static final int ID_myHead024                                          = 686;
        public static final int ID_myHead025                                          = 687;
        public static final int ID_myHead026                                          = 688;
        public static final int ID_myHead027                                          = 689;
        public static final int ID_myHead028                                          = 690;
        public static final int ID_myHead029                                          = 691;
        public static final int ID_myHead030                                          = 692;
        public static final int ID_myHead031                                          = 693;
        public static final int ID_myHead032                                          = 694;
        public static final int ID_myHead033                                          = 695;
        public static final int ID_myHead034                                          = 696;
        public static final int ID_myHead035                                          = 697;
        public static final int ID_myHead036                                          = 698;
        public static final int ID_myHead037                                          = 699;
        public static final int ID_myHead038                                          = 700;
        public static final int ID_myHead039                                          = 701;
        public static final int ID_myHead040                                          = 702;
        public static final int ID_myHead041                                          = 703;
        public static final int ID_myHead042                                          = 704;
        public static final int ID_myHead043                                          = 705;
        public static final int ID_myHead044                                          = 706;
        public static final int ID_myHead045                                          = 707;
        public static final int ID_myHead046                                          = 708;
        public static final int ID_myHead047                                          = 709;
        public static final int ID_myHead048                                          = 710;
        public static final int ID_myHead049                                          = 711;
        public static final int ID_myHead050                                          = 712;
        public static final int ID_myHead051                                          = 713;
        public static final int ID_myHead052                                          = 714;
        public static final int ID_myHead053                                          = 715;
        public static final int ID_myHead054                                          = 716;
        public static final int ID_myHead055                                          = 717;
        public static final int ID_myHead056                                          = 718;
        public static final int ID_myHead057                                          = 719;
        public static final int ID_myHead060                                          = 720;
        /**
         * ID_otherEquip_bg is 759, between the two head runs. A loop over myHead values that runs
         * one step past 758 therefore lands here and not on an otherHead value.
         */
        public static final int ID_myHead072                                          = 721;
        public static final int ID_myHead073                                          = 722;
        public static final int ID_myHead074                                          = 723;
        public static final int ID_myHead100                                          = 724;
        public static final int ID_myHead101                                          = 725;
        public static final int ID_myHead102                                          = 726;
        public static final int ID_myHead103                                          = 727;
        public static final int ID_myHead105                                          = 728;
        public static final int ID_myHead107                                          = 729;
        public static final int ID_myHead108                                          = 730;
        public static final int ID_myHead109                                          = 731;
        public static final int ID_myHead110                                          = 732;
        public static final int ID_myHead111                                          = 733;
        public static final int ID_myHead112                                          = 734;
        public static final int ID_myHead113                                          = 735;
        public static final int ID_myHead151                                          = 736;
        public static final int ID_myHead152                                          = 737;
        public static final int ID_myHead153                                          = 738;
        public static final int ID_myHead154                                          = 739;
        public static final int ID_myHead155                                          = 740;
        public static final int ID_myHead156                                          = 741;
        public static final int ID_myHead157                                          = 742;
        public static final int ID_myHead158                                          = 743;
        public static final int ID_myHead159                                          = 744;
        public static final int ID_myHead160                                          = 745;
        public static final int ID_myHead161                                          = 746;
        public static final int ID_myHead163                                          = 747;
        public static final int ID_myHead165                                          = 748;
        public static final int ID_myHead168                                          = 749;
        public static final int ID_myHead172                                          = 750;
        public static final int ID_myHead191                                          = 751;
        public static final int ID_myHead192                                          = 752;
        public static final int ID_myHead201                                          = 753;
        public static final int ID_myHead202                                          = 754;
        public static final int ID_myHead203                                          = 755;
        public static final int ID_myHead204                                          = 756;
        public static final int ID_myHead205                                          = 757;
        public static final int ID_myHead206                                          = 758;
        public static final int ID_otherEquip_bg                                      = 759;
        /**
         * ID_otherHead000 to ID_otherHead206 are 97 values, 760 to 856, with the same suffix set
         * as myHead. Each otherHead value is its myHead value plus 98, or its character value plus
         * 578; for example, character206 = 278, myHead206 = 758 and otherHead206 = 856.
         */
        public static final int ID_otherHead000                                       = 760;
        public static final int ID_otherHead001                                       = 761;
        public static final int ID_otherHead002                                       = 762;
        public static final int ID_otherHead003                                       = 763;
        public static final int ID_otherHead004                                       = 764;
        public static final int ID_otherHead005                                       = 765;
        public static final int ID_otherHead006                                       = 766;
        public static final int ID_otherHead007                                       = 767;
        public static final int ID_otherHead008                                       = 768;
        public static final int ID_otherHead009                                       = 769;
        public static final int ID_otherHead010                                       = 770;
        public static final int ID_otherHead011                                       = 771;
        public static final int ID_otherHead012                                       = 772;
        public static final int ID_otherHead013                                       = 773;
        public static final int ID_otherHead014                                       = 774;
        public static final int ID_otherHead015                                       = 775;
        public static final int ID_otherHead016                                       = 776;
        public static final int ID_otherHead017                                       = 777;
        public static final int ID_otherHead018                                       = 778;
        public static final int ID_otherHead019                                       = 779;
        public static final int ID_otherHead020                                       = 780;
        public static final int ID_otherHead021                                       = 781;
        public static final int ID_otherHead022                                       = 782;
        public static final int ID_otherHead023                                       = 783;
        public static final int ID_otherHead024                                       = 784;
        public static final int ID_otherHead025                                       = 785;
        public static final int ID_otherHead026                                       = 786;
        public static final int ID_otherHead027                                       = 787;
        public static final int ID_otherHead028                                       = 788;
        public static final int ID_otherHead029                                       = 789;
        public static final int ID_otherHead030                                       = 790;
        public static final int ID_otherHead031                                       = 791;
        public static final int ID_otherHead032                                       = 792;
        public static final int ID_otherHead033                                       = 793;
        public static final int ID_otherHead034                                       = 794;
        public static final int ID_otherHead035                                       = 795;
        public static final int ID_otherHead036                                       = 796;
        public static final int ID_otherHead037                                       = 797;
        public static final int ID_otherHead038                                       = 798;
        public static final int ID_otherHead039                                       = 799;
        public static final int ID_otherHead040                                       = 800;
        public static final int ID_otherHead041                                       = 801;
        public static final int ID_otherHead042                                       = 802;
        public static final int ID_otherHead043                                       = 803;
        public static final int ID_otherHead044                                       = 804;
        public static final int ID_otherHead045                                       = 805;
        public static final int ID_otherHead046                                       = 806;
        public static final int ID_otherHead047                                       = 807;
        public static final int ID_otherHead048                                       = 808;
        public static final int ID_otherHead049                                       = 809;
        public static final int ID_otherHead050                                       = 810;
        public static final int ID_otherHead051                                       = 811;
        public static final int ID_otherHead052                                       = 812;
        public static final int ID_otherHead053                                       = 813;
        public static final int ID_otherHead054                                       = 814;
        public static final int ID_otherHead055                                       = 815;
        public static final int ID_otherHead056                                       = 816;
        public static final int ID_otherHead057                                       = 817;
        public static final int ID_otherHead060                                       = 818;
        public static final int ID_otherHead072                                       = 819;
        public static final int ID_otherHead073                                       = 820;
        public static final int ID_otherHead074                                       = 821;
        public static final int ID_otherHead100                                       = 822;
        public static final int ID_otherHead101                                       = 823;
        public static final int ID_otherHead102                                       = 824;
        public static final int ID_otherHead103                                       = 825;
        public static final int ID_otherHead105                                       = 826;
        public static final int ID_otherHead107                                       = 827;
        public static final int ID_otherHead108                                       = 828;
        public static final int ID_otherHead109                                       = 829;
        public static final int ID_otherHead110                                       = 830;
        public static final int ID_otherHead111                                       = 831;
        public static final int ID_otherHead112                                       = 832;
        public static final int ID_otherHead113                                       = 833;
        public static final int ID_otherHead151                                       = 834;
        public static final int ID_otherHead152                                       = 835;
        public static final int ID_otherHead153                                       = 836;
        public static final int ID_otherHead154                                       = 837;
        public static final int ID_otherHead155                                       = 838;
        public static final int ID_otherHead156                                       = 839;
        public static final int ID_otherHead157                                       = 840;
        public static final int ID_otherHead158                                       = 841;
        public static final int ID_otherHead159                                       = 842;
        public static final int ID_otherHead160                                       = 843;
        public static final int ID_otherHead161                                       = 844;
        public static final int ID_otherHead163                                       = 845;
        public static final int ID_otherHead165                                       = 846;
        public static final int ID_otherHead168                                       = 847;
        public static final int ID_otherHead172                                       = 848;
        public static final int ID_otherHead191                                       = 849;
        public static final int ID_otherHead192                                       = 850;
        public static final int ID_otherHead201                                       = 851;
        public static final int ID_otherHead202                                       = 852;
        public static final int ID_otherHead203                                       = 853;
        public static final int ID_otherHead204                                       = 854;
        public static final int ID_otherHead205                                       = 855;
        public static final int ID_otherHead206                                       = 856;
        /**
         * ID_otherequbg is 857, just after the otherHead run. It has a different spelling from
         * ID_otherEquip_bg = 759, and the two are separate values.
         */
        public static final int ID_otherequbg                                         = 857;
        public static final int ID_othersfanmian                                      = 858;
        /**
         * ID_pause1 is 859 and ID_pg is 860. Because ID_pg is 860, each black poker rank r maps to
         * ID_pg + r.
         */
        public static final int ID_pause1                                             = 859;
        public static final int ID_pg                                                 = 860;
        /**
         * ID_pokerblack01 to ID_pokerblack13 are 861 to 873, and ID_pokerred01 to ID_pokerred13
         * are 874 to 886. Rank r maps to 860 + r for black and 873 + r for red, so each red value
         * is its black value plus 13. Rank 12 gives 872 for black and 885 for red.
         */
        public static final int ID_pokerblack01                                       = 861;
        public static final int ID_pokerblack02                                       = 862;
        public static final int ID_pokerblack03                                       = 863;
        public static final int ID_pokerblack04                                       = 864;
        public static final int ID_pokerblack05                                       = 865;
        public static final int ID_pokerblack06                                       = 866;
        public static final int ID_pokerblack07                                       = 867;
        public static final int ID_pokerblack08                                       = 868;
        public static final int ID_pokerblack09                                       = 869;
        public static final int ID_pokerblack10                                       = 870;
        public static final int ID_pokerblack11                                       = 871;
        public static final int ID_pokerblack12                                       = 872;
        public static final int ID_pokerblack13                                       = 873;
        public static final int ID_pokerred01                                         = 874;
        public static final int ID_pokerred02                                         = 875;
        public static final int ID_pokerred03                                         = 876;
        public static final int ID_pokerred04                                         = 877;
        public static final int ID_pokerred05                                         = 878;
        public static final int ID_pokerred06                                         = 879;
        public static final int ID_pokerred07                                         = 880;
        public static final int ID_pokerred08                                         = 881;
        public static final int ID_pokerred09                                         = 882;
        public static final int ID_pokerred10                                         = 883;
        public static final int ID_pokerred11                                         = 884;
        public static final int ID_pokerred12                                         = 885;
        public static final int ID_pokerred13                                         = 886;
        /**
         * ID_qiandead is 887, and qx_bg and qx_txt are 888 and 889. ID_rotate0001 to ID_rotate0012
         * follow at 890 to 901, where suffix k maps to 889 + k.
         */
        public static final int ID_qiandead                                           = 887;
        public static final int ID_qx_bg                                              = 888;
        public static final int ID_qx_txt                                             = 889;
        public static final int ID_rotate0001                                         = 890;
        public static final int ID_rotate0002                                         = 891;
        public static final int ID_rotate0003                                         = 892;
        public static final int ID_rotate0004                                         = 893;
        public static final int ID_rotate0005                                         = 894;
        public static final int ID_rotate0006                                         = 895;
        public static final int ID_rotate0007                                         = 896;
        public static final int ID_rotate0008                                         = 897;
        public static final int ID_rotate0009                                         = 898;
        public static final int ID_rotate0010                                         = 899;
        public static final int ID_rotate0011                                         = 900;
        public static final int ID_rotate0012                                         = 901;
        /**
         * The sb_ run covers 902 to 1048. The 33 names from anxuan to quhu each take three values
         * in alphabetical order, so the i-th name (counting from 0) starts at 902 + 3i. For
         * example, kanpo is index 17 and starts at 902 + 51 = 953. The sb_fanjian triple at 911 is
         * separate from ID_fanjian00 to 03.
         */
        public static final int ID_sb_anxuan0                                         = 902;
        public static final int ID_sb_anxuan1                                         = 903;
        public static final int ID_sb_anxuan2                                         = 904;
        public static final int ID_sb_dimeng0                                         = 905;
        public static final int ID_sb_dimeng1                                         = 906;
        public static final int ID_sb_dimeng2                                         = 907;
        public static final int ID_sb_duanliang0                                      = 908;
        public static final int ID_sb_duanliang1                                      = 909;
        public static final int ID_sb_duanliang2                                      = 910;
        public static final int ID_sb_fanjian0                                        = 911;
        public static final int ID_sb_fanjian1                                        = 912;
        public static final int ID_sb_fanjian2                                        = 913;
        public static final int ID_sb_ganlu0                                          = 914;
        public static final int ID_sb_ganlu1                                          = 915;
        public static final int ID_sb_ganlu2                                          = 916;
        public static final int ID_sb_gongxin0                                        = 917;
        public static final int ID_sb_gongxin1                                        = 918;
        public static final int ID_sb_gongxin2                                        = 919;
        public static final int ID_sb_guhuo0                                          = 920;
        public static final int ID_sb_guhuo1                                          = 921;
        public static final int ID_sb_guhuo2                                          = 922;
        public static final int ID_sb_guose0                                          = 923;
        public static final int ID_sb_guose1                                          = 924;
        public static final int ID_sb_guose2                                          = 925;
        public static final int ID_sb_huoji0                                          = 926;
        public static final int ID_sb_huoji1                                          = 927;
        public static final int ID_sb_huoji2                                          = 928;
        public static final int ID_sb_jieyin0                                         = 929;
        public static final int ID_sb_jieyin1                                         = 930;
        public static final int ID_sb_jieyin2                                         = 931;
        public static final int ID_sb_jijiang0                                        = 932;
        public static final int ID_sb_jijiang1                                        = 933;
        public static final int ID_sb_jijiang2                                        = 934;
        public static final int ID_sb_jijiu0                                          = 935;
        public static final int ID_sb_jijiu1                                          = 936;
        public static final int ID_sb_jijiu2                                          = 937;
        public static final int ID_sb_jilve0                                          = 938;
        public static final int ID_sb_jilve1                                          = 939;
        public static final int ID_sb_jilve2                                          = 940;
        public static final int ID_sb_jiuci0                                          = 941;
        public static final int ID_sb_jiuci1                                          = 942;
        public static final int ID_sb_jiuci2                                          = 943;
        public static final int ID_sb_jiushi0                                         = 944;
        public static final int ID_sb_jiushi1                                         = 945;
        public static final int ID_sb_jiushi2                                         = 946;
        public static final int ID_sb_jixi0                                           = 947;
        public static final int ID_sb_jixi1                                           = 948;
        public static final int ID_sb_jixi2                                           = 949;
        public static final int ID_sb_jujian0                                         = 950;
        public static final int ID_sb_jujian1                                         = 951;
        public static final int ID_sb_jujian2                                         = 952;
        public static final int ID_sb_kanpo0                                          = 953;
        public static final int ID_sb_kanpo1                                          = 954;
        public static final int ID_sb_kanpo2                                          = 955;
        public static final int ID_sb_kuruo0                                          = 956;
        public static final int ID_sb_kuruo1                                          = 957;
        public static final int ID_sb_kuruo2                                          = 958;
        public static final int ID_sb_lianhuan0                                       = 959;
        public static final int ID_sb_lianhuan1                                       = 960;
        public static final int ID_sb_lianhuan2                                       = 961;
        public static final int ID_sb_lihun0                                          = 962;
        public static final int ID_sb_lihun1                                          = 963;
        public static final int ID_sb_lihun2                                          = 964;
        public static final int ID_sb_lijian0                                         = 965;
        public static final int ID_sb_lijian1                                         = 966;
        public static final int ID_sb_lijian2                                         = 967;
        public static final int ID_sb_longdan0                                        = 968;
        public static final int ID_sb_longdan1                                        = 969;
        public static final int ID_sb_longdan2                                        = 970;
        public static final int ID_sb_longhun0                                        = 971;
        public static final int ID_sb_longhun1                                        = 972;
        public static final int ID_sb_longhun2                                        = 973;
        public static final int ID_sb_luanji0                                         = 974;
        public static final int ID_sb_luanji1                                         = 975;
        public static final int ID_sb_luanji2                                         = 976;
        public static final int ID_sb_luanwu0                                         = 977;
        public static final int ID_sb_luanwu1                                         = 978;
        public static final int ID_sb_luanwu2                                         = 979;
        public static final int ID_sb_mingce0                                         = 980;
        public static final int ID_sb_mingce1                                         = 981;
        public static final int ID_sb_mingce2                                         = 982;
        public static final int ID_sb_mizhao0                                         = 983;
        public static final int ID_sb_mizhao1                                         = 984;
        public static final int ID_sb_mizhao2                                         = 985;
        public static final int ID_sb_qiangxi0                                        = 986;
        public static final int ID_sb_qiangxi1                                        = 987;
        public static final int ID_sb_qiangxi2                                        = 988;
        public static final int ID_sb_qingguo0                                        = 989;
        public static final int ID_sb_qingguo1                                        = 990;
        public static final int ID_sb_qingguo2                                        = 991;
        public static final int ID_sb_qingnan0                                        = 992;
        public static final int ID_sb_qingnan1                                        = 993;
        public static final int ID_sb_qingnan2                                        = 994;
        public static final int ID_sb_qixi0                                           = 995;
        public static final int ID_sb_qixi1                                           = 996;
        public static final int ID_sb_qixi2                                           = 997;
        public static final int ID_sb_quhu0                                           = 998;
        public static final int ID_sb_quhu1                                           = 999;
        public static final int ID_sb_quhu2                                           = 1000;
        /**
         * ID_sb_rende is the exception to the three-value pattern: it has six values, rende0 to
         * rende5, at 1001 to 1006. 1001 is exactly 902 + 3 × 33, which confirms the 33 triples
         * before it.
         */
        public static final int ID_sb_rende0                                          = 1001;
        public static final int ID_sb_rende1                                          = 1002;
        public static final int ID_sb_rende2                                          = 1003;
        public static final int ID_sb_rende3                                          = 1004;
        public static final int ID_sb_rende4                                          = 1005;
        public static final int ID_sb_rende5                                          = 1006;
        /**
         * After rende, the fourteen names from shenfen to zhijian go back to triples from 1007.
         * Their start is 1007 + 3j for the j-th name after rende. For example, zhijian is j = 13
         * and gives 1007 + 39 = 1046. The extra three rende entries are why this formula cannot
         * share the 902 + 3i base used earlier.
         */
        public static final int ID_sb_shenfen0                                        = 1007;
        public static final int ID_sb_shenfen1                                        = 1008;
        public static final int ID_sb_shenfen2                                        = 1009;
        public static final int ID_sb_shuangxiong0                                    = 1010;
        public static final int ID_sb_shuangxiong1                                    = 1011;
        public static final int ID_sb_shuangxiong2                                    = 1012;
        public static final int ID_sb_songci0                                         = 1013;
        public static final int ID_sb_songci1                                         = 1014;
        public static final int ID_sb_songci2                                         = 1015;
        public static final int ID_sb_tianyi0                                         = 1016;
        public static final int ID_sb_tianyi1                                         = 1017;
        public static final int ID_sb_tianyi2                                         = 1018;
        public static final int ID_sb_tiaoxin0                                        = 1019;
        public static final int ID_sb_tiaoxin1                                        = 1020;
        public static final int ID_sb_tiaoxin2                                        = 1021;
        public static final int ID_sb_wuqian0                                         = 1022;
        public static final int ID_sb_wuqian1                                         = 1023;
        public static final int ID_sb_wuqian2                                         = 1024;
        public static final int ID_sb_wushen0                                         = 1025;
        public static final int ID_sb_wushen1                                         = 1026;
        public static final int ID_sb_wushen2                                         = 1027;
        public static final int ID_sb_xianzhen0                                       = 1028;
        public static final int ID_sb_xianzhen1                                       = 1029;
        public static final int ID_sb_xianzhen2                                       = 1030;
        public static final int ID_sb_xinzhan0                                        = 1031;
        public static final int ID_sb_xinzhan1                                        = 1032;
        public static final int ID_sb_xinzhan2                                        = 1033;
        public static final int ID_sb_xuanhuo0                                        = 1034;
        public static final int ID_sb_xuanhuo1                                        = 1035;
        public static final int ID_sb_xuanhuo2                                        = 1036;
        public static final int ID_sb_yanzheng0                                       = 1037;
        public static final int ID_sb_yanzheng1                                       = 1038;
        public static final int ID_sb_yanzheng2                                       = 1039;
        public static final int ID_sb_yeyan0                                          = 1040;
        public static final int ID_sb_yeyan1                                          = 1041;
        public static final int ID_sb_yeyan2                                          = 1042;
        public static final int ID_sb_zhiheng0                                        = 1043;
        public static final int ID_sb_zhiheng1                                        = 1044;
        public static final int ID_sb_zhiheng2                                        = 1045;
        public static final int ID_sb_zhijian0                                        = 1046;
        public static final int ID_sb_zhijian1                                        = 1047;
        public static final int ID_sb_zhijian2                                        = 1048;
        /**
         * The selchar constants 00, 01 and wait are 1049 to 1051, and ID_selfigure00 to _04 are
         * 1052 to 1056. ID_selftableseatshow is 1057, followed by selweap00 and selweap01 at 1058
         * and 1059.
         */
        public static final int ID_selchar00                                          = 1049;
        public static final int ID_selchar01                                          = 1050;
        public static final int ID_selcharwait                                        = 1051;
        public static final int ID_selfigure00                                        = 1052;
        public static final int ID_selfigure01                                        = 1053;
        public static final int ID_selfigure02                                        = 1054;
        public static final int ID_selfigure03                                        = 1055;
        public static final int ID_selfigure04                                        = 1056;
        public static final int ID_selftableseatshow                                  = 1057;
        public static final int ID_selweap00                                          = 1058;
        public static final int ID_selweap01                                          = 1059;
        /**
         * ID_sha0001 to ID_sha0014 are 1060 to 1073, so suffix k maps to 1059 + k. The shan run
         * starts immediately after.
         */
        public static final int ID_sha0001                                            = 1060;
        public static final int ID_sha0002                                            = 1061;
        public static final int ID_sha0003                                            = 1062;
        public static final int ID_sha0004                                            = 1063;
        public static final int ID_sha0005                                            = 1064;
        public static final int ID_sha0006                                            = 1065;
        public static final int ID_sha0007                                            = 1066;
        public static final int ID_sha0008                                            = 1067;
        public static final int ID_sha0009                                            = 1068;
        public static final int ID_sha0010                                            = 1069;
        public static final int ID_sha0011                                            = 1070;
        public static final int ID_sha0012                                            = 1071;
        public static final int ID_sha0013                                            = 1072;
        public static final int ID_sha0014                                            = 1073;
        /**
         * ID_shan0001 to ID_shan0015 are 1074 to 1088, one entry longer than sha. Suffix k maps to
         * 1073 + k, which is ID_sha0014 + k.
         */
        public static final int ID_shan0001                                           = 1074;
        public static final int ID_shan0002                                           = 1075;
        public static final int ID_shan0003                                           = 1076;
        public static final int ID_shan0004                                           = 1077;
        public static final int ID_shan0005                                           = 1078;
        public static final int ID_shan0006                                           = 1079;
        public static final int ID_shan0007                                           = 1080;
        public static final int ID_shan0008                                           = 1081;
        public static final int ID_shan0009                                           = 1082;
        public static final int ID_shan0010                                           = 1083;
        public static final int ID_shan0011                                           = 1084;
        public static final int ID_shan0012                                           = 1085;
        public static final int ID_shan0013                                           = 1086;
        public static final int ID_shan0014                                           = 1087;
        public static final int ID_shan0015                                           = 1088;
        /**
         * ID_shandian00 to _03 are 1089 to 1092, and ID_shouqika is 1093. ID_show_00 to ID_show_09
         * are 1094 to 1103, with ID_show_slash at 1104. That matches the ten-digits-plus-slash
         * layout of the bld_ blocks, with digit d at 1094 + d.
         */
        public static final int ID_shandian00                                         = 1089;
        public static final int ID_shandian01                                         = 1090;
        public static final int ID_shandian02                                         = 1091;
        public static final int ID_shandian03                                         = 1092;
        public static final int ID_shouqika                                           = 1093;
        public static final int ID_show_00                                            = 1094;
        public static final int ID_show_01                                            = 1095;
        public static final int ID_show_02                                            = 1096;
        public static final int ID_show_03                                            = 1097;
        public static final int ID_show_04                                            = 1098;
        public static final int ID_show_05                                            = 1099;
        public static final int ID_show_06                                            = 1100;
        public static final int ID_show_07                                            = 1101;
        public static final int ID_show_08                                            = 1102;
        public static final int ID_show_09                                            = 1103;
        public static final int ID_show_slash                                         = 1104;
        /**
         * ID_sign00 to ID_sign03 are 1105 to 1108, just before the skills_ run starts at 1109.
         */
        public static final int ID_sign00                                             = 1105;
        public static final int ID_sign01                                             = 1106;
        public static final int ID_sign02                                             = 1107;
        public static final int ID_sign03                                             = 1108;
        /**
         * The skills_ run, 1109 to 1292, starts with 016 and then continues from 023 to 081 at
         * 1110 to 1168. Within that stretch, suffix s maps to 1087 + s; for example, skills_050 is
         * 1137.
         */
        public static final int ID_skills_016                                         = 1109;
        public static final int ID_skills_023                                         = 1110;
        public static final int ID_skills_024                                         = 1111;
        public static final int ID_skills_025                                         = 1112;
        public static final int ID_skills_026                                         = 1113;
        public static final int ID_skills_027                                         = 1114;
        public static final int ID_skills_028                                         = 1115;
        public static final int ID_skills_029                                         = 1116;
        public static final int ID_skills_030                                         = 1117;
        public static final int ID_skills_031                                         = 1118;
        public static final int ID_skills_032                                         = 1119;
        public static final int ID_skills_033                                         = 1120;
        public static final int ID_skills_034                                         = 1121;
        public static final int ID_skills_035                                         = 1122;
        public static final int ID_skills_036                                         = 1123;
        public static final int ID_skills_037                                         = 1124;
        public static final int ID_skills_038                                         = 1125;
        public static final int ID_skills_039                                         = 1126;
        public static final int ID_skills_040                                         = 1127;
        public static final int ID_skills_041                                         = 1128;
        public static final int ID_skills_042                                         = 1129;
        public static final int ID_skills_043                                         = 1130;
        public static final int ID_skills_044                                         = 1131;
        public static final int ID_skills_045                                         = 1132;
        public static final int ID_skills_046                                         = 1133;
        public static final int ID_skills_047                                         = 1134;
        public static final int ID_skills_048                                         = 1135;
        public static final int ID_skills_049                                         = 1136;
        public static final int ID_skills_050                                         = 1137;
        public static final int ID_skills_051                                         = 1138;
        public static final int ID_skills_052                                         = 1139;
        public static final int ID_skills_053                                         = 1140;
        public static final int ID_skills_054                                         = 1141;
        public static final int ID_skills_055                                         = 1142;
        public static final int ID_skills_056                                         = 1143;
        public static final int ID_skills_057                                         = 1144;
        public static final int ID_skills_058                                         = 1145;
        public static final int ID_skills_059                                         = 1146;
        public static final int ID_skills_060                                         = 1147;
        public static final int ID_skills_061                                         = 1148;
        public static final int ID_skills_062                                         = 1149;
        public static final int ID_skills_063                                         = 1150;
        public static final int ID_skills_064                                         = 1151;
        public static final int ID_skills_065                                         = 1152;
        public static final int ID_skills_066                                         = 1153;
        public static final int ID_skills_067                                         = 1154;
        public static final int ID_skills_068                                         = 1155;
        public static final int ID_skills_069                                         = 1156;
        public static final int ID_skills_070                                         = 1157;
        public static final int ID_skills_071                                         = 1158;
        public static final int ID_skills_072                                         = 1159;
        public static final int ID_skills_073                                         = 1160;
        public static final int ID_skills_074                                         = 1161;
        public static final int ID_skills_075                                         = 1162;
        public static final int ID_skills_076                                         = 1163;
        public static final int ID_skills_077                                         = 1164;
        public static final int ID_skills_078                                         = 1165;
        public static final int ID_skills_079                                         = 1166;
        public static final int ID_skills_080                                         = 1167;
        public static final int ID_skills_081                                         = 1168;
        /**
         * Suffixes jump at skills_086 = 1169, and 090 is skipped later, so no single formula
         * converts a skills suffix to its value. ID_skills_091 is 1173, and every value has to be
         * read from its declaration.
         */
        public static final int ID_skills_086                                         = 1169;
        public static final int ID_skills_087                                         = 1170;
        public static final int ID_skills_088                                         = 1171;
        public static final int ID_skills_089                                         = 1172;
        public static final int ID_skills_091                                         = 1173;
        public static final int ID_skills_092                                         = 1174;
        public static final int ID_skills_093                                         = 1175;
        public static final int ID_skills_094                                         = 1176;
        public static final int ID_skills_095                                         = 1177;
        public static final int ID_skills_096                                         = 1178;
        public static final int ID_skills_097                                         = 1179;
        public static final int ID_skills_098                                         = 1180;
        public static final int ID_skills_099                                         = 1181;
        public static final int ID_skills_100                                         = 1182;
        public static final int ID_skills_101                                         = 1183;
        public static final int ID_skills_102                                         = 1184;
        public static final int ID_skills_103                                         = 1185;
        public static final int ID_skills_104                                         = 1186;
        public static final int ID_skills_105                                         = 1187;
        public static final int ID_skills_106                                         = 1188;
        public static final int ID_skills_107                                         = 1189;
        public static final int ID_skills_108                                         = 1190;
        public static final int ID_skills_109                                         = 1191;
        public static final int ID_skills_110                                         = 1192;
        public static final int ID_skills_111                                         = 1193;
        public static final int ID_skills_112                                         = 1194;
        public static final int ID_skills_113                                         = 1195;
        public static final int ID_skills_114                                         = 1196;
        public static final int ID_skills_115                                         = 1197;
        public static final int ID_skills_116                                         = 1198;
        public static final int ID_skills_117                                         = 1199;
        public static final int ID_skills_118                                         = 1200;
        public static final int ID_skills_119                                         = 1201;
        public static final int ID_skills_120                                         = 1202;
        public static final int ID_skills_121                                         = 1203;
        public static final int ID_skills_122                                         = 1204;
        public static final int ID_skills_123                                         = 1205;
        public static final int ID_skills_124                                         = 1206;
        public static final int ID_skills_125                                         = 1207;
        public static final int ID_skills_126                                         = 1208;
        public static final int ID_skills_127                                         = 1209;
        public static final int ID_skills_128                                         = 1210;
        public static final int ID_skills_129                                         = 1211;
        public static final int ID_skills_130                                         = 1212;
        public static final int ID_skills_131                                         = 1213;
        public static final int ID_skills_132                                         = 1214;
        public static final int ID_skills_133                                         = 1215;
        public static final int ID_skills_134                                         = 1216;
        public static final int ID_skills_135                                         = 1217;
        public static final int ID_skills_136                                         = 1218;
        public static final int ID_skills_137                                         = 1219;
        public static final int ID_skills_138                                         = 1220;
        public static final int ID_skills_139                                         = 1221;
        /**
         * ID_skills_200 to 204 are 1222 to 1226, and skills_208 to 213 are 1227 to 1232. The
         * series continues through the 300s, 400s, 500s and 600s up to skills_607 = 1292. The gaps
         * in the suffixes do not leave gaps in the values.
         */
        public static final int ID_skills_200                                         = 1222;
        public static final int ID_skills_201                                         = 1223;
        public static final int ID_skills_202                                         = 1224;
        public static final int ID_skills_203                                         = 1225;
        public static final int ID_skills_204                                         = 1226;
        public static final int ID_skills_208                                         = 1227;
        public static final int ID_skills_209                                         = 1228;
        public static final int ID_skills_210                                         = 1229;
        public static final int ID_skills_211                                         = 1230;
        public static final int ID_skills_212                                         = 1231;
        public static final int ID_skills_213                                         = 1232;
        public static final int ID_skills_301                                         = 1233;
        public static final int ID_skills_302                                         = 1234;
        public static final int ID_skills_303                                         = 1235;
        public static final int ID_skills_304                                         = 1236;
        public static final int ID_skills_305                                         = 1237;
        public static final int ID_skills_306                                         = 1238;
        public static final int ID_skills_307                                         = 1239;
        public static final int ID_skills_308                                         = 1240;
        public static final int ID_skills_309                                         = 1241;
        public static final int ID_skills_310                                         = 1242;
        public static final int ID_skills_311                                         = 1243;
        public static final int ID_skills_312                                         = 1244;
        public static final int ID_skills_313                                         = 1245;
        public static final int ID_skills_314                                         = 1246;
        public static final int ID_skills_315                                         = 1247;
        public static final int ID_skills_316                                         = 1248;
        public static final int ID_skills_317                                         = 1249;
        public static final int ID_skills_318                                         = 1250;
        public static final int ID_skills_319                                         = 1251;
        public static final int ID_skills_320                                         = 1252;
        public static final int ID_skills_351                                         = 1253;
        public static final int ID_skills_352                                         = 1254;
        public static final int ID_skills_353                                         = 1255;
        public static final int ID_skills_401                                         = 1256;
        public static final int ID_skills_402                                         = 1257;
        public static final int ID_skills_403                                         = 1258;
        public static final int ID_skills_404                                         = 1259;
        public static final int ID_skills_405                                         = 1260;
        public static final int ID_skills_406                                         = 1261;
        public static final int ID_skills_407                                         = 1262;
        public static final int ID_skills_408                                         = 1263;
        public static final int ID_skills_409                                         = 1264;
        public static final int ID_skills_410                                         = 1265;
        public static final int ID_skills_411                                         = 1266;
        public static final int ID_skills_412                                         = 1267;
        public static final int ID_skills_413                                         = 1268;
        public static final int ID_skills_414                                         = 1269;
        public static final int ID_skills_415                                         = 1270;
        public static final int ID_skills_416                                         = 1271;
        public static final int ID_skills_417                                         = 1272;
        public static final int ID_skills_418                                         = 1273;
        public static final int ID_skills_419                                         = 1274;
        public static final int ID_skills_421                                         = 1275;
        public static final int ID_skills_422                                         = 1276;
        public static final int ID_skills_425                                         = 1277;
        public static final int ID_skills_429                                         = 1278;
        public static final int ID_skills_430                                         = 1279;
        public static final int ID_skills_436                                         = 1280;
        public static final int ID_skills_437                                         = 1281;
        public static final int ID_skills_501                                         = 1282;
        public static final int ID_skills_502                                         = 1283;
        public static final int ID_skills_503                                         = 1284;
        public static final int ID_skills_600                                         = 1285;
        public static final int ID_skills_601                                         = 1286;
        public static final int ID_skills_602                                         = 1287;
        public static final int ID_skills_603                                         = 1288;
        public static final int ID_skills_604                                         = 1289;
        public static final int ID_skills_605                                         = 1290;
        public static final int ID_skills_606                                         = 1291;
        public static final int ID_skills_607                                         = 1292;
        /**
         * ID_skills_frm, ID_skills_frmB and ID_skills_n01 are 1293 to 1295. They come after
         * skills_607 and close the skills run. The yeyan group at 1589 to 1592 uses a similar
         * frm/n naming for a separate set of values.
         */
        public static final int ID_skills_frm                                         = 1293;
        public static final int ID_skills_frmB                                        = 1294;
        public static final int ID_skills_n01                                         = 1295;
        /**
         * The spText run, 1296 to 1464, reuses skills suffixes but not all of them. It has no 016,
         * 023 to 030, 086 to 089, 200 or 201, so the distance between matching constants changes
         * by range. The offset is 178 for 031 to 081 (spText031 = 1296, skills_031 = 1118).
         */
        public static final int ID_spText031                                          = 1296;
        public static final int ID_spText032                                          = 1297;
        public static final int ID_spText033                                          = 1298;
        public static final int ID_spText034                                          = 1299;
        public static final int ID_spText035                                          = 1300;
        public static final int ID_spText036                                          = 1301;
        public static final int ID_spText037                                          = 1302;
        public static final int ID_spText038                                          = 1303;
        public static final int ID_spText039                                          = 1304;
        public static final int ID_spText040                                          = 1305;
        public static final int ID_spText041                                          = 1306;
        public static final int ID_spText042                                          = 1307;
        public static final int ID_spText043                                          = 1308;
        public static final int ID_spText044                                          = 1309;
        public static final int ID_spText045                                          = 1310;
        public static final int ID_spText046                                          = 1311;
        public static final int ID_spText047                                          = 1312;
        public static final int ID_spText048                                          = 1313;
        public static final int ID_spText049                                          = 1314;
        public static final int ID_spText050                                          = 1315;
        public static final int ID_spText051                                          = 1316;
        public static final int ID_spText052                                          = 1317;
        public static final int ID_spText053                                          = 1318;
        public static final int ID_spText054                                          = 1319;
        public static final int ID_spText055                                          = 1320;
        public static final int ID_spText056                                          = 1321;
        public static final int ID_spText057                                          = 1322;
        public static final int ID_spText058                                          = 1323;
        public static final int ID_spText059                                          = 1324;
        public static final int ID_spText060                                          = 1325;
        public static final int ID_spText061                                          = 1326;
        public static final int ID_spText062                                          = 1327;
        public static final int ID_spText063                                          = 1328;
        public static final int ID_spText064                                          = 1329;
        public static final int ID_spText065                                          = 1330;
        public static final int ID_spText066                                          = 1331;
        public static final int ID_spText067                                          = 1332;
        public static final int ID_spText068                                          = 1333;
        public static final int ID_spText069                                          = 1334;
        public static final int ID_spText070                                          = 1335;
        public static final int ID_spText071                                          = 1336;
        public static final int ID_spText072                                          = 1337;
        public static final int ID_spText073                                          = 1338;
        public static final int ID_spText074                                          = 1339;
        public static final int ID_spText075                                          = 1340;
        public static final int ID_spText076                                          = 1341;
        public static final int ID_spText077                                          = 1342;
        public static final int ID_spText078                                          = 1343;
        public static final int ID_spText079                                          = 1344;
        public static final int ID_spText080                                          = 1345;
        public static final int ID_spText081                                          = 1346;
        /**
         * From spText091 to spText139, the offset to the matching skills constant is 174; for
         * example, spText091 = 1347 and skills_091 = 1173. It shrank by 4 because spText has no
         * 086 to 089 entries.
         */
        public static final int ID_spText091                                          = 1347;
        public static final int ID_spText092                                          = 1348;
        public static final int ID_spText093                                          = 1349;
        public static final int ID_spText094                                          = 1350;
        public static final int ID_spText095                                          = 1351;
        public static final int ID_spText096                                          = 1352;
        public static final int ID_spText097                                          = 1353;
        public static final int ID_spText098                                          = 1354;
        public static final int ID_spText099                                          = 1355;
        public static final int ID_spText100                                          = 1356;
        public static final int ID_spText101                                          = 1357;
        public static final int ID_spText102                                          = 1358;
        public static final int ID_spText103                                          = 1359;
        public static final int ID_spText104                                          = 1360;
        public static final int ID_spText105                                          = 1361;
        public static final int ID_spText106                                          = 1362;
        public static final int ID_spText107                                          = 1363;
        public static final int ID_spText108                                          = 1364;
        public static final int ID_spText109                                          = 1365;
        public static final int ID_spText110                                          = 1366;
        public static final int ID_spText111                                          = 1367;
        public static final int ID_spText112                                          = 1368;
        public static final int ID_spText113                                          = 1369;
        public static final int ID_spText114                                          = 1370;
        public static final int ID_spText115                                          = 1371;
        public static final int ID_spText116                                          = 1372;
        public static final int ID_spText117                                          = 1373;
        public static final int ID_spText118                                          = 1374;
        public static final int ID_spText119                                          = 1375;
        public static final int ID_spText120                                          = 1376;
        public static final int ID_spText121                                          = 1377;
        public static final int ID_spText122                                          = 1378;
        public static final int ID_spText123                                          = 1379;
        public static final int ID_spText124                                          = 1380;
        public static final int ID_spText125                                          = 1381;
        public static final int ID_spText126                                          = 1382;
        public static final int ID_spText127                                          = 1383;
        public static final int ID_spText128                                          = 1384;
        public static final int ID_spText129                                          = 1385;
        public static final int ID_spText130                                          = 1386;
        public static final int ID_spText131                                          = 1387;
        public static final int ID_spText132                                          = 1388;
        public static final int ID_spText133                                          = 1389;
        public static final int ID_spText134                                          = 1390;
        public static final int ID_spText135                                          = 1391;
        public static final int ID_spText136                                          = 1392;
        public static final int ID_spText137                                          = 1393;
        public static final int ID_spText138                                          = 1394;
        public static final int ID_spText139                                          = 1395;
        /**
         * From spText202 to the end, the offset is 172; for example, spText600 = 1457 and
         * skills_600 = 1285. It shrank by 2 more because spText has no 200 or 201. ID_spText607 =
         * 1464 ends the run.
         */
        public static final int ID_spText202                                          = 1396;
        public static final int ID_spText203                                          = 1397;
        public static final int ID_spText204                                          = 1398;
        public static final int ID_spText208                                          = 1399;
        public static final int ID_spText209                                          = 1400;
        public static final int ID_spText210                                          = 1401;
        public static final int ID_spText211                                          = 1402;
        public static final int ID_spText212                                          = 1403;
        public static final int ID_spText213                                          = 1404;
        public static final int ID_spText301                                          = 1405;
        public static final int ID_spText302                                          = 1406;
        public static final int ID_spText303                                          = 1407;
        public static final int ID_spText304                                          = 1408;
        public static final int ID_spText305                                          = 1409;
        public static final int ID_spText306                                          = 1410;
        public static final int ID_spText307                                          = 1411;
        public static final int ID_spText308                                          = 1412;
        public static final int ID_spText309                                          = 1413;
        public static final int ID_spText310                                          = 1414;
        public static final int ID_spText311                                          = 1415;
        public static final int ID_spText312                                          = 1416;
        public static final int ID_spText313                                          = 1417;
        public static final int ID_spText314                                          = 1418;
        public static final int ID_spText315                                          = 1419;
        public static final int ID_spText316                                          = 1420;
        public static final int ID_spText317                                          = 1421;
        public static final int ID_spText318                                          = 1422;
        public static final int ID_spText319                                          = 1423;
        public static final int ID_spText320                                          = 1424;
        public static final int ID_spText351                                          = 1425;
        public static final int ID_spText352                                          = 1426;
        public static final int ID_spText353                                          = 1427;
        public static final int ID_spText401                                          = 1428;
        public static final int ID_spText402                                          = 1429;
        public static final int ID_spText403                                          = 1430;
        public static final int ID_spText404                                          = 1431;
        public static final int ID_spText405                                          = 1432;
        public static final int ID_spText406                                          = 1433;
        public static final int ID_spText407                                          = 1434;
        public static final int ID_spText408                                          = 1435;
        public static final int ID_spText409                                          = 1436;
        public static final int ID_spText410                                          = 1437;
        public static final int ID_spText411                                          = 1438;
        public static final int ID_spText412                                          = 1439;
        public static final int ID_spText413                                          = 1440;
        public static final int ID_spText414                                          = 1441;
        public static final int ID_spText415                                          = 1442;
        public static final int ID_spText416                                          = 1443;
        public static final int ID_spText417                                          = 1444;
        public static final int ID_spText418                                          = 1445;
        public static final int ID_spText419                                          = 1446;
        public static final int ID_spText421                                          = 1447;
        public static final int ID_spText422                                          = 1448;
        public static final int ID_spText425                                          = 1449;
        public static final int ID_spText429                                          = 1450;
        public static final int ID_spText430                                          = 1451;
        public static final int ID_spText436                                          = 1452;
        public static final int ID_spText437                                          = 1453;
        public static final int ID_spText501                                          = 1454;
        public static final int ID_spText502                                          = 1455;
        public static final int ID_spText503                                          = 1456;
        public static final int ID_spText600                                          = 1457;
        public static final int ID_spText601                                          = 1458;
        public static final int ID_spText602                                          = 1459;
        public static final int ID_spText603                                          = 1460;
        public static final int ID_spText604                                          = 1461;
        public static final int ID_spText605                                          = 1462;
        public static final int ID_spText606                                          = 1463;
        public static final int ID_spText607                                          = 1464;
        /**
         * ID_spellicon00 to _02 are 1465 to 1467, and ID_spl_btn_bg is 1468. ID_state00 to
         * ID_state04 follow at 1469 to 1473, so state suffix n maps to 1469 + n.
         */
        public static final int ID_spellicon00                                        = 1465;
        public static final int ID_spellicon01                                        = 1466;
        public static final int ID_spellicon02                                        = 1467;
        public static final int ID_spl_btn_bg                                         = 1468;
        public static final int ID_state00                                            = 1469;
        public static final int ID_state01                                            = 1470;
        public static final int ID_state02                                            = 1471;
        public static final int ID_state03                                            = 1472;
        public static final int ID_state04                                            = 1473;
        /**
         * ID_tab_off = 1474 and ID_tab_on = 1475. The table_inside group then runs from 1476 to
         * 1516, 41 values in total.
         */
        public static final int ID_tab_off                                            = 1474;
        public static final int ID_tab_on                                             = 1475;
        /**
         * In the table_inside button constants, most names have _1 and _2 variants. dianjiang and
         * start also have _3. As a result, start_1 is 1488 and start_3 is 1490, while the ready
         * pair is 1486 and 1487.
         */
        public static final int ID_table_inside_auto                                  = 1476;
        public static final int ID_table_inside_button_cancel_1                       = 1477;
        public static final int ID_table_inside_button_cancel_2                       = 1478;
        public static final int ID_table_inside_button_dianjiang_1                    = 1479;
        public static final int ID_table_inside_button_dianjiang_2                    = 1480;
        public static final int ID_table_inside_button_dianjiang_3                    = 1481;
        public static final int ID_table_inside_button_pos_close_1                    = 1482;
        public static final int ID_table_inside_button_pos_close_2                    = 1483;
        public static final int ID_table_inside_button_pos_open_1                     = 1484;
        public static final int ID_table_inside_button_pos_open_2                     = 1485;
        public static final int ID_table_inside_button_ready_1                        = 1486;
        public static final int ID_table_inside_button_ready_2                        = 1487;
        public static final int ID_table_inside_button_start_1                        = 1488;
        public static final int ID_table_inside_button_start_2                        = 1489;
        public static final int ID_table_inside_button_start_3                        = 1490;
        /**
         * The table_inside cardbox constants are mostly _1/_2 pairs from 1491: ex, fire, forest,
         * god and hill. normal has only _1, at 1501. Because of that, war and wind start one step
         * later, at 1502 and 1504, so their pairs begin on even values while the earlier pairs
         * begin on odd ones.
         */
        public static final int ID_table_inside_cardbox_ex_1                          = 1491;
        public static final int ID_table_inside_cardbox_ex_2                          = 1492;
        public static final int ID_table_inside_cardbox_fire_1                        = 1493;
        public static final int ID_table_inside_cardbox_fire_2                        = 1494;
        public static final int ID_table_inside_cardbox_forest_1                      = 1495;
        public static final int ID_table_inside_cardbox_forest_2                      = 1496;
        public static final int ID_table_inside_cardbox_god_1                         = 1497;
        public static final int ID_table_inside_cardbox_god_2                         = 1498;
        public static final int ID_table_inside_cardbox_hill_1                        = 1499;
        public static final int ID_table_inside_cardbox_hill_2                        = 1500;
        public static final int ID_table_inside_cardbox_normal_1                      = 1501;
        public static final int ID_table_inside_cardbox_war_1                         = 1502;
        public static final int ID_table_inside_cardbox_war_2                         = 1503;
        public static final int ID_table_inside_cardbox_wind_1                        = 1504;
        public static final int ID_table_inside_cardbox_wind_2                        = 1505;
        /**
         * ID_table_inside_forbidden is 1506. The function, handout_time, head_bg, leader and ready
         * constants follow at 1507 to 1516. ID_table_inside_ready = 1516 is a separate value from
         * ID_table_inside_button_ready_1 = 1486.
         */
        public static final int ID_table_inside_forbidden                             = 1506;
        public static final int ID_table_inside_function_bg                           = 1507;
        public static final int ID_table_inside_function_left_1                       = 1508;
        public static final int ID_table_inside_function_left_2                       = 1509;
        public static final int ID_table_inside_function_right_1                      = 1510;
        public static final int ID_table_inside_function_right_2                      = 1511;
        public static final int ID_table_inside_handout_time                          = 1512;
        public static final int ID_table_inside_head_bg_off                           = 1513;
        public static final int ID_table_inside_head_bg_on                            = 1514;
        public static final int ID_table_inside_leader                                = 1515;
        public static final int ID_table_inside_ready                                 = 1516;
        /**
         * ID_tao0001 to ID_tao0009 are 1517 to 1525, so suffix k maps to 1516 + k. ID_text is 1526
         * and comes right after the tao run.
         */
        public static final int ID_tao0001                                            = 1517;
        public static final int ID_tao0002                                            = 1518;
        public static final int ID_tao0003                                            = 1519;
        public static final int ID_tao0004                                            = 1520;
        public static final int ID_tao0005                                            = 1521;
        public static final int ID_tao0006                                            = 1522;
        public static final int ID_tao0007                                            = 1523;
        public static final int ID_tao0008                                            = 1524;
        public static final int ID_tao0009                                            = 1525;
        public static final int ID_text                                               = 1526;
        /**
         * ID_tiesuol201 to ID_tiesuol205 are 1527 to 1531. The 201 to 205 part of these names is
         * not an offset; the value is 1326 + suffix only by coincidence of the numbers.
         */
        public static final int ID_tiesuol201                                         = 1527;
        public static final int ID_tiesuol202                                         = 1528;
        public static final int ID_tiesuol203                                         = 1529;
        public static final int ID_tiesuol204                                         = 1530;
        public static final int ID_tiesuol205                                         = 1531;
        /**
         * ID_tiesuoon001 to ID_tiesuoon020 are 1532 to 1551, so suffix k maps to 1531 + k. For
         * example, tiesuoon020 is 1551.
         */
        public static final int ID_tiesuoon001                                        = 1532;
        public static final int ID_tiesuoon002                                        = 1533;
        public static final int ID_tiesuoon003                                        = 1534;
        public static final int ID_tiesuoon004                                        = 1535;
        public static final int ID_tiesuoon005                                        = 1536;
        public static final int ID_tiesuoon006                                        = 1537;
        public static final int ID_tiesuoon007                                        = 1538;
        public static final int ID_tiesuoon008                                        = 1539;
        public static final int ID_tiesuoon009                                        = 1540;
        public static final int ID_tiesuoon010                                        = 1541;
        public static final int ID_tiesuoon011                                        = 1542;
        public static final int ID_tiesuoon012                                        = 1543;
        public static final int ID_tiesuoon013                                        = 1544;
        public static final int ID_tiesuoon014                                        = 1545;
        public static final int ID_tiesuoon015                                        = 1546;
        public static final int ID_tiesuoon016                                        = 1547;
        public static final int ID_tiesuoon017                                        = 1548;
        public static final int ID_tiesuoon018                                        = 1549;
        public static final int ID_tiesuoon019                                        = 1550;
        public static final int ID_tiesuoon020                                        = 1551;
        /**
         * ID_time00 to ID_time09 are 1552 to 1561, and ID_time_colon is 1562. A two-digit reading
         * such as 07 uses 1552 + 0 and 1552 + 7, which are 1552 and 1559, with the colon at 1562.
         */
        public static final int ID_time00                                             = 1552;
        public static final int ID_time01                                             = 1553;
        public static final int ID_time02                                             = 1554;
        public static final int ID_time03                                             = 1555;
        public static final int ID_time04                                             = 1556;
        public static final int ID_time05                                             = 1557;
        public static final int ID_time06                                             = 1558;
        public static final int ID_time07                                             = 1559;
        public static final int ID_time08                                             = 1560;
        public static final int ID_time09                                             = 1561;
        public static final int ID_time_colon                                         = 1562;
        /**
         * ID_timebar00 to _03 are 1563 to 1566. The single entries tishibg, tt_txt, tuoguanc0,
         * tuoguanc1 and tuoguanren follow at 1567 to 1571.
         */
        public static final int ID_timebar00                                          = 1563;
        public static final int ID_timebar01                                          = 1564;
        public static final int ID_timebar02                                          = 1565;
        public static final int ID_timebar03                                          = 1566;
        public static final int ID_tishibg                                            = 1567;
        public static final int ID_tt_txt                                             = 1568;
        public static final int ID_tuoguanc0                                          = 1569;
        public static final int ID_tuoguanc1                                          = 1570;
        public static final int ID_tuoguanren                                         = 1571;
        /**
         * ID_unactivate, ID_uncharacer, ID_uselieGong, ID_vipcharacter and ID_vipframe are 1572 to
         * 1576. The names are used as they are spelled; a reference with a corrected spelling
         * would not compile.
         */
        public static final int ID_unactivate                                         = 1572;
        public static final int ID_uncharacer                                         = 1573;
        public static final int ID_uselieGong                                         = 1574;
        public static final int ID_vipcharacter                                       = 1575;
        public static final int ID_vipframe                                           = 1576;
        /**
         * ID_vipicon_01 to ID_vipicon_08 are 1577 to 1584. Suffixes start at 01, so suffix s maps
         * to 1576 + s, which is ID_vipframe + s.
         */
        public static final int ID_vipicon_01                                         = 1577;
        public static final int ID_vipicon_02                                         = 1578;
        public static final int ID_vipicon_03                                         = 1579;
        public static final int ID_vipicon_04                                         = 1580;
        public static final int ID_vipicon_05                                         = 1581;
        public static final int ID_vipicon_06                                         = 1582;
        public static final int ID_vipicon_07                                         = 1583;
        public static final int ID_vipicon_08                                         = 1584;
        /**
         * ID_win00 and ID_win01 are 1585 and 1586, far from ID_lose00 = 596. They are followed by
         * the yeyan group: yeyan0 and yeyan1 at 1587 and 1588, yeyan_frm at 1589, and yeyan_n1 to
         * n3 at 1590 to 1592.
         */
        public static final int ID_win00                                              = 1585;
        public static final int ID_win01                                              = 1586;
        public static final int ID_yeyan0                                             = 1587;
        public static final int ID_yeyan1                                             = 1588;
        public static final int ID_yeyan_frm                                          = 1589;
        public static final int ID_yeyan_n1                                           = 1590;
        public static final int ID_yeyan_n2                                           = 1591;
        public static final int ID_yeyan_n3                                           = 1592;
        /**
         * ID_ygbh is 1593, ID_ygbh2 is 1594 and ID_zc_txt is 1595. The zequip run starts at 1596.
         */
        public static final int ID_ygbh                                               = 1593;
        public static final int ID_ygbh2                                              = 1594;
        public static final int ID_zc_txt                                             = 1595;
        /**
         * ID_zequip00 to ID_zequip24 are 1596 to 1620, with suffix n at 1596 + n. The dequip
         * comment shows the +1235 offset to the matching dequip value.
         */
        public static final int ID_zequip00                                           = 1596;
        public static final int ID_zequip01                                           = 1597;
        public static final int ID_zequip02                                           = 1598;
        public static final int ID_zequip03                                           = 1599;
        public static final int ID_zequip04                                           = 1600;
        public static final int ID_zequip05                                           = 1601;
        public static final int ID_zequip06                                           = 1602;
        public static final int ID_zequip07                                           = 1603;
        public static final int ID_zequip08                                           = 1604;
        public static final int ID_zequip09                                           = 1605;
        public static final int ID_zequip10                                           = 1606;
        public static final int ID_zequip11                                           = 1607;
        public static final int ID_zequip12                                           = 1608;
        public static final int ID_zequip13                                           = 1609;
        public static final int ID_zequip14                                           = 1610;
        public static final int ID_zequip15                                           = 1611;
        public static final int ID_zequip16                                           = 1612;
        public static final int ID_zequip17                                           = 1613;
        public static final int ID_zequip18                                           = 1614;
        public static final int ID_zequip19                                           = 1615;
        public static final int ID_zequip20                                           = 1616;
        public static final int ID_zequip21                                           = 1617;
        public static final int ID_zequip22                                           = 1618;
        public static final int ID_zequip23                                           = 1619;
        public static final int ID_zequip24                                           = 1620;
        /**
         * ID_zhudead is 1621. The six zidongkouxue constants are 1622 to 1627: the three-digit
         * suffixes 001 to 003 first, then 01 to 03. ID_zidongkouxue01 is therefore 1625, not 1622.
         * ID_zidongkouxue03 = 1627 is the highest ID value.
         */
        public static final int ID_zhudead                                            = 1621;
        public static final int ID_zidongkouxue001                                    = 1622;
        public static final int ID_zidongkouxue002                                    = 1623;
        public static final int ID_zidongkouxue003                                    = 1624;
        public static final int ID_zidongkouxue01                                     = 1625;
        public static final int ID_zidongkouxue02                                     = 1626;
        public static final int ID_zidongkouxue03                                     = 1627;
        /**
         * ID_INVALID_ID is -1, below the lowest ID (0). A check of 0 <= id < IMAGE_COUNT rejects
         * it. Used as an array index, it would raise ArrayIndexOutOfBoundsException.
         */
        public static final int ID_INVALID_ID                                         = -1;
        /**
         * IMAGE_COUNT is 1628, one more than the highest ID, 1627, so an array of this length has
         * one slot for every ID from 0 to 1627. It is a literal and is not computed from the ID
         * list. Adding or removing an ID means renumbering every later declaration and updating
         * this value by hand.
         */
        public static final int IMAGE_COUNT                                           = 1628;
        /**
         * ALL_BBM_BUFFER is the literal 59375616. That is larger than both MAX_BBMFILE_BUFFER
         * (1474436) and MAX_ALLOC_BUFFER (4194304); it is a little over 14 times MAX_ALLOC_BUFFER.
         * It is an int and sits well below Integer.MAX_VALUE, 2147483647.
         */
        public static final int ALL_BBM_BUFFER                                        = 59375616;
        /**
         * MAX_BBMFILE_BUFFER is the constant expression 326392 + 1148044, which javac folds to
         * 1474436 at compile time, so no addition runs at run time. The value is about 35% of
         * MAX_ALLOC_BUFFER.
         */
        public static final int MAX_BBMFILE_BUFFER                                    = 326392+1148044;
        /**
         * MAX_ALLOC_BUFFER is 1024 × 1024 × 4 = 4194304, folded by javac to a single int. The
         * product is far below the int limit, so it cannot overflow. Changing any factor here
         * changes the value only after every class that uses it is recompiled, because the value
         * is inlined into those classes.
         */
        public static final int MAX_ALLOC_BUFFER                                      = 1024*1024*4;
        
        
        
        /**
         * BBM_FILES lists 29 file names, one per DIR_BBM_ value, at the index equal to that value.
         * For example, BBM_FILES[DIR_BBM_TAO] is BBM_FILES[17], which is "tao.bbm". The blank
         * lines and uneven indentation inside the initializer do not affect the order, which comes
         * only from the commas. An ID_ value must not be used as an index here: ID_card00 = 122
         * would raise ArrayIndexOutOfBoundsException, since the last index is 28.
         */
        public static final String []                            BBM_FILES            = {
        																   "animation.bbm",
        		                                                           "character.bbm",
        																   "character01.bbm",
        																   "character02.bbm",
        	
        																   "gamebg.bbm",
        																   "gamecard.bbm",
        																   "gameelement.bbm",
        																   "gameelement2.bbm",
        																   "gameelement4.bbm",
        																   "jiu.bbm",
        																  
        																   
        		                                                           "mehead.bbm",
        		                                                           "otherhead.bbm",
        		                                                           "sha.bbm",
        															       "shan.bbm",
        		                                                           
        		                                                           "skill.bbm",
        		                                                           "skills0.bbm",
        														           "spellbutton.bbm",
        		                                                           "tao.bbm",
        	
        																   "wlobby.bbm",
        		                                                           "wtable1.bbm",
        	
        		                                                           
        						                                           "wtable2.bbm",
        		                                                           "wtable3.bbm",
        		                                                           "xnum1.bbm",
        																   "xnum2.bbm",
        																   
        		                                                           "xnum3.bbm",
        		                                                           "xnum4.bbm",
        															       "xnum5.bbm",
		                                                            	   "zstart.bbm",
        		                                                           "zstart1.bbm",
        														   
        							           						  };
}

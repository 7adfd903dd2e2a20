package com.bf.sgs.info;

/**
 * @Description:用户基本资料
 *
 */
public class UserBaseData {
	
	public int[] sanguoxiu_baseid;	// 用户的三围修baseid (总队、先锋、军师)
	public int sex;					// 用户平台的性别
	public int level;				// 用户等级
	public int WPCT;				// 胜负率
	public int runshenfen;			// 总逃跑
	public int cur_achid;			// 称号
	public int bureausDay;			// 每日局数
	public int City;				// 所在省份ID（身份证号-1，平台无此id）
	public long dianJuan;			// 点卷
	public int exp;					// 经验值
	public int civilian;			// 升级文治
	public int mili;				// 升级武功
	public int pk;					// 升级霸业
	public int vip;
	public int tongqian;			// 升级功勋
	public int seatPos;				// 玩家座位坐标
	public int nickname_usertempid;	// 修改昵称的用户ID
	public String nickname;			// 用户昵称
	public long yuanBao;			// 元宝数
	
	public String szHeadLink;
	public int uloginProperty;
	
	public int level_percent;		// 等级百分比
	
	public int markbit;				// 小二字段
	
	public int run3v3;				// 3v3主帅总逃跑
	public int run1v1;				// 1v1总逃跑
	public int wpct1v1;				// 1v1胜负率
	public int wpct3v3;				// 3v3胜负率
	public int wpctshenfen;			// 身份局胜负率
	public int run3v3count;			// 3v3逃跑局数
	public int run1v1count;			// 1v1逃跑局数
	public int runshenfencount;		// 身份局逃跑局数
	
	/**
	 * Created with the object and never replaced by setValue, so they keep their own values.
	 */
	public TUserDetailShenFenItem mShenFenItem = new TUserDetailShenFenItem();
	public TUserDetail3V3Item m3V3Item = new TUserDetail3V3Item();
	public TUserDetail1V1Item m1V1Item = new TUserDetail1V1Item();
	
	/**
	 * Not static, so instances are only made through an enclosing UserBaseData, as in the fields
	 * above.
	 */
	public class TUserDetail1V1Item{
		public int win_count;			// 总计 胜利数
		public int lost_count;			// 总计 失败数
		public int runaway_count;		// 总计 逃跑数
		public int first_count;
		public int second_count;
		public int first_count_win;
		public int second_count_win;
		public int exp;					// 总计 该模式经验值
		public int pk;					// 总计 该模式霸业
	}
	public class TUserDetail3V3Item{
		public int win_count;			// 总计 胜利数
		public int lost_count;			// 总计 失败数
		public int runaway_count;		// 总计 逃跑数
		public int millitary;			// 总计 武学
		public int exp;					// 总计 该模式经验值
		public int master_count;		// 总计 主帅局数
		public int master_count_win;	// 总计 主帅胜利数
		public int forward_count;		// 总计 先锋局数
		public int forward_count_win;	// 总计 先锋胜利数
	}
	public class TUserDetailShenFenItem{
		public int win_count;			// 总计 胜利数
		public int lost_count;			// 总计 失败数
		public int runaway_count;		// 总计 逃跑数
		public int exp;					// 总计 该模式经验值
		public int civil;				// 总计 文治
		public int master_count;		// 总计 主公局数
		public int master_win_count;	// 总计 主公局胜利数
		public int loyalminister_count;		// 总计 忠臣局数
		public int loyalminister_count_win; // 总计 忠臣胜利数
		public int treacherous_count;		// 总计 叛臣局数
		public int treacherous_count_win;	// 总计 叛臣胜利数
		public int panzei_count;			// 总计 内奸局数
		public int panzei_count_win;		// 总计 内奸胜利数
	}
	
	/**
	 * Copies only some fields; nickname, dianJuan, yuanBao, the per-mode run counts, seatPos and
	 * the detail items keep their current values. The baseid array is shared, not copied, so a
	 * change through either object shows in both.
	 */
	public void setValue(UserBaseData ubd){
		
		this.sanguoxiu_baseid = ubd.sanguoxiu_baseid;
		this.sex = ubd.sex;
		this.level = ubd.level;
		this.WPCT = ubd.WPCT;
		this.cur_achid = ubd.cur_achid;
		this.bureausDay = ubd.bureausDay;
		this.City = ubd.City;
		this.exp = ubd.exp;
		this.civilian = ubd.civilian;
		this.mili = ubd.mili;
		this.pk = ubd.pk;
		this.vip = ubd.vip;
		this.tongqian = ubd.tongqian;
		this.wpct1v1 = ubd.wpct1v1;
		this.wpct3v3 = ubd.wpct3v3;
		this.wpctshenfen = ubd.wpctshenfen;
		this.level_percent = ubd.level_percent;

		this.markbit = ubd.markbit;
		this.run1v1 = ubd.run1v1;
		this.run3v3 = ubd.run3v3;
		this.runshenfen = ubd.runshenfen;
	}
}

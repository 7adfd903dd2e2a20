/*
 * Holds one permission-name string constant inside the nested permission class.
 */
package com.bf.sgs.hdexp.tesu;

public final class Manifest {
    public static final class permission {
        /** 获取定位信息权限 */
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}

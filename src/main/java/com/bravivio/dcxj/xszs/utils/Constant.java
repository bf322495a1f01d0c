/*
 * Holds constants shared across the app. They include string keys for unread counts, an unread
 * action and closing notifications, and names for activity, dynamic and system notices. There are
 * integer states 0 to 10 for second-hand listings, zero-based indexes for four recruit tabs and
 * three identity types, and three more codes 0 to 2. The ENOTICE_ strings are not final, so any
 * code may reassign them at run time.
 */
package com.bravivio.dcxj.xszs.utils;

/**
 * 常量类
 */
public class Constant {
    // 未读数量
    public static final String UNREADCOUNT = "unReadCount";

    public static final String CLOSE_NOTIFICATION = "closeNotifications";

    // 未读动作
    public static final String UNREADACTION = "unReadAction";

    /**
     * 活动
     */
    public static String ENOTICE_ACTIVE = "ENOTICE_ACTIVE";


    /**
     * 动态
     */
    public static String ENOTICE_DYNAMIC = "ENOTICE_DYNAMIC";


    /**
     * 系统消息
     */
    public static String ENOTICE_SYSTEM = "ENOTICE_SYSTEM";


    //二手房状态

    /**
     * 已发布
     */
    public static final int SECONDHAND_STATE_YIFABU = 0;

    /**
     * 已抢勘
     */
    public static final int SECONDHAND_STATE_YIQIANGKAN = 1;

    /**
     * 已委勘
     */
    public static final int SECONDHAND_STATE_YIWEIKAN = 2;

    /**
     * 已勘
     */
    public static final int SECONDHAND_STATE_YIKAN = 3;

    /**
     * 显示中
     */
    public static final int SECONDHAND_STATE_XIANSHIZHO = 4;

    /**
     * 已售
     */
    public static final int SECONDHAND_STATE_YISHOU = 5;

    /**
     * 下架
     */
    public static final int SECONDHAND_STATE_XIAJIA = 6;

    /**
     * 假房源
     */
    public static final int SECONDHAND_STATE_JIAFANGYUAN = 7;

    /**
     * 客户不卖了
     */
    public static final int SECONDHAND_STATE_KEHUBUMAILE = 8;


    /**
     * 已售不委托
     */
    public static final int SECONDHAND_STATE_YISHOUBUWEITUO = 9;


    /**
     * 已删除
     */
    public static final int SECONDHAND_STATE_DELETE = 10;


    /**
     * 招聘业务对应下标  tab1
     */
    public static final int RECRUIT_BUSINESS_TAB1 = 0;

    /**
     * 招聘业务对应下标  tab2
     */
    public static final int RECRUIT_BUSINESS_TAB2 = 1;

    /**
     * 招聘业务对应下标  tab3
     */
    public static final int RECRUIT_BUSINESS_TAB3 = 2;

    /**
     * 招聘业务对应下标  tab4
     */
    public static final int RECRUIT_BUSINESS_TAB4 = 3;


    /**
     * 身份类型对应下标  身份1
     */
    public static final int IDENTITY_TYPE1 = 0;

    /**
     * 身份类型对应下标  身份2
     */
    public static final int IDENTITY_TYPE2 = 1;

    /**
     * 身份类型对应下标  身份3
     */
    public static final int IDENTITY_TYPE3 = 2;


    /**
     * These three codes run 0, 1, 2, the same values as the first tab and identity indexes, so an
     * int alone does not show which group it belongs to.
     */
    public static final int XINFANG = 0;
    public static final int ERSHOUFANG = 1;
    public static final int ZUFANG = 2;
}

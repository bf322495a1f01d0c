/*
 * Groups the app's enum types. Code elsewhere uses their ordinals as numeric codes, so the order
 * of the constants is part of their meaning.
 */
package com.bravivio.dcxj.xszs.utils;

public class CommEnums {
    public enum TypeEnum {
        /**
         * 销售楼盘
         */
        销售楼盘,

        /**
         * 报备楼盘
         */
        报备楼盘,
    }



    public enum leaseTypeEnum {
        整租,
        合租,
        求租,
        平台推荐,
        车位
    }

    public enum premisesBuildTypeEnum {
        住宅,
        公寓,
        别墅,
        车位,
        商铺,
        门面房,
        写字楼
    }

    /**
     * CustomerLevelUtils shows one item per constant in this order and reports the ordinal, from A
     * as 0 to E as 4.
     */
    public enum customerLevel {
        A, B, C, D, E
    }


    /**
     * 分享类型
     */
    public enum ShareTyepEnum {
        QQ, 微信聊天, 朋友圈, 新浪微博, WEIXIN, WEIXIN_CIRCLE, SINA;
    }

    public enum ScreenEnum {
        位置, 总价, 筛选, 排序;
    }

    /**
     * Ordinals 0 to 3 are the jump type codes matched in AppUtils.showAdvertConnect.
     */
    public enum advertJumpTypeEnum {
        外部链接,
        自定义广告,
        楼盘详情,
        二手房详情
    }

    /**
     * 客户端枚举
     */
    public enum ClientTypeEnum {
        房产报备端, 经纪人端, 销售展示端;
    }

    public enum pushTypeEnum {
        异地登录,
        活动提醒,
        楼盘动态,
        系统消息,
        楼盘详情,
        二手房详情,
        租房详情,
        发布房源,
        委托发布,
        委勘指派,
        资讯详情,
        预约业主,
        环信聊天,
        文章详情

    }

}

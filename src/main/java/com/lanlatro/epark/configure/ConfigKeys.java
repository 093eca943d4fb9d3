/*
 * Defines the string keys that name the configurable UI pieces: entries of the personal center
 * page, entries of the about page, payment methods, jump types, bottom tabs of the main screen and
 * sections of the home page. Every value is identical to its own constant name. A key read from
 * configuration text therefore matches a constant only when it is spelled exactly that way, case
 * included. The interface holds nothing but constants, and Configure implements it, so the keys
 * can also be reached through Configure. A new key follows the same rule: its value repeats its
 * name.
 */
package com.lanlatro.epark.configure;

/**
 * 界面配置文件变量
 */
public interface ConfigKeys {

    // 个人中心
    String ITEM_MINE_HEAD = "ITEM_MINE_HEAD"; // 头像区域
    String ITEM_MINE_WALLET = "ITEM_MINE_WALLET"; // 钱包
    String ITEM_MINE_VIOLATION_INQUIRY = "ITEM_MINE_VIOLATION_INQUIRY"; // 违章查询
    String ITEM_MINE_MONTH_CARD = "ITEM_MINE_MONTH_CARD"; // 月卡
    String ITEM_MINE_COUPON = "ITEM_MINE_COUPON"; // 停车券优惠券
    String ITEM_MINE_DISCOUNT = "ITEM_MINE_DISCOUNT"; // 车辆减免
    String ITEM_MINE_INTEGRAL = "ITEM_MINE_INTEGRAL"; // 我的积分
    String ITEM_MINE_BIND_PLATES = "ITEM_MINE_BIND_PLATES"; // 我的车辆
    String ITEM_MINE_INVOICE = "ITEM_MINE_INVOICE"; // 我的发票
    String ITEM_MINE_INVOICE_APPLY = "ITEM_MINE_INVOICE_APPLY"; // 发票申请
    String ITEM_MINE_PARK_RECORD = "ITEM_MINE_PARK_RECORD"; // 停车记录
    String ITEM_MINE_RESERVED_RECORD = "ITEM_MINE_RESERVED_RECORD"; // 预约记录
    String ITEM_MINE_OFFLINE_MAP = "ITEM_MINE_OFFLINE_MAP"; // 离线地图
    String ITEM_MINE_OPERATION_GUID = "ITEM_MINE_OPERATION_GUID"; // 操作指引
    String ITEM_MINE_FEEDBACK = "ITEM_MINE_FEEDBACK"; // 帮助与反馈
    String ITEM_MINE_ABOUT_US = "ITEM_MINE_ABOUT_US"; // 关于我们
    String ITEM_MINE_SETTING = "ITEM_MINE_SETTING"; // 设置

    // 关于我们界面聚合功能类
    String ITEM_ABOUT_HEAD = "ITEM_ABOUT_HEAD"; // 关于我们头部
    String ITEM_ABOUT_PRIVACY = "ITEM_ABOUT_PRIVACY"; // 隐私声明
    String ITEM_ABOUT_PROTOCOL = "ITEM_ABOUT_PROTOCOL"; // 免责协议
    String ITEM_ABOUT_MANUAL = "ITEM_ABOUT_MANUAL"; // 操作手册
    String ITEM_ABOUT_VERSION = "ITEM_ABOUT_VERSION"; // 版本更新
    String ITEM_ABOUT_BUSINESS = "ITEM_ABOUT_BUSINESS"; // 商务合作
    String ITEM_ABOUT_WECHAT = "ITEM_ABOUT_WECHAT"; // 微信
    String ITEM_ABOUT_APPLICATION = "ITEM_ABOUT_APPLICATION"; // 在线申请
    String ITEM_ABOUT_PHONE = "ITEM_ABOUT_PHONE"; // 客服电话
    String ITEM_ABOUT_WORKTIME = "ITEM_ABOUT_WORKTIME"; // 工作时间
    String ITEM_ABOUT_WEBSITE = "ITEM_ABOUT_WEBSITE"; // 公司网站
    String ITEM_ABOUT_ENTERPRISE = "ITEM_ABOUT_ENTERPRISE"; // 企业资料

    // 支付模块
    String ITEM_PAY_ALIPAY = "ITEM_PAY_ALIPAY"; // 支付宝支付
    String ITEM_PAY_WECHAT = "ITEM_PAY_WECHAT"; // 微信支付
    String ITEM_PAY_CCB = "ITEM_PAY_CCB"; // 建设银行支付
    String ITEM_PAY_ICBC = "ITEM_PAY_ICBC"; // 工商银行支付
    String ITEM_PAY_XACBANK = "ITEM_PAY_XACBANK"; // 西安银行支付
    String ITEM_PAY_CMB = "ITEM_PAY_CMB"; // 招商银行支付
    String ITEM_PAY_ABC = "ITEM_PAY_ABC"; // 农业银行支付

    // 跳转意图
    String TYPE_NONE = "TYPE_NONE"; // 无跳转
    /**
     * TYPE_NONE, just above, is the jump type for entries that lead nowhere. The list types below
     * differ by whether on-street berths, off-street berths or both are shown.
     */
    String TYPE_PARK_ROAD = "TYPE_PARK_ROAD"; // 路内泊位列表
    String TYPE_PARKING_LOT = "TYPE_PARKING_LOT"; // 路外泊位列表
    String TYPE_PARKING_ROAD_LOT = "TYPE_PARKING_ROAD_LOT"; // 路内路外泊位列表
    String TYPE_PARK_CHARGE = "TYPE_PARK_CHARGE"; // 泊位缴费（车场缴费界面）
    /**
     * TYPE_HORIZONTAL and TYPE_VERTICAL sit in the jump-type group, but their comments describe a
     * horizontal or vertical layout rather than a destination screen.
     */
    String TYPE_HORIZONTAL = "TYPE_HORIZONTAL"; // 横向
    String TYPE_VERTICAL = "TYPE_VERTICAL"; // 纵向

    // 主界面底部菜单
    String TAB_MAIN_HOME = "TAB_MAIN_HOME"; // 主页
    String TAB_MAIN_NEAR = "TAB_MAIN_NEAR"; // 周边
    String TAB_MAIN_SERVICE = "TAB_MAIN_SERVICE"; // 服务
    String TAB_MAIN_MINE = "TAB_MAIN_MINE"; // 我的

    // 主页功能总聚合
    String ITEM_HOME_EMPTY = "ITEM_HOME_EMPTY"; // 空白，用于分割
    /**
     * ITEM_HOME_EMPTY, just above, names a blank spacer that separates home-page sections rather
     * than a functional entry.
     */
    String ITEM_HOME_HEAD = "ITEM_HOME_HEAD"; // 头部顶部区域
    String ITEM_HOME_NEWSFLASH = "ITEM_HOME_NEWSFLASH"; // 头部快报条
    String ITEM_HOME_BIND_PLATES = "ITEM_HOME_BIND_PLATES"; // 绑定车辆功能区域
    String ITEM_HOME_SHORTCUT_MENU = "ITEM_HOME_SHORTCUT_MENU"; // 首页快捷菜单
    String ITEM_HOME_ADVERTISING = "ITEM_HOME_ADVERTISING"; // 广告区域
    String ITEM_HOME_INFORMATION = "ITEM_HOME_INFORMATION"; // 资讯区域
    String ITEM_HOME_BANNER = "ITEM_HOME_BANNER"; // 功能区轮播图
    String ITEM_HOME_PARK_ROAD = "ITEM_HOME_PARK_ROAD"; // 路内泊位
    String ITEM_HOME_PARK_LOT = "ITEM_HOME_PARK_LOT"; // 路外泊位
    String ITEM_HOME_PARK_CHARGE = "ITEM_HOME_PARK_CHARGE"; // 车场缴费
    String ITEM_HOME_QUICK_RECHARGE = "ITEM_HOME_QUICK_RECHARGE"; // 快速充值
    String ITEM_HOME_PARK_RECORD = "ITEM_HOME_PARK_RECORD"; // 停车记录
    String ITEM_HOME_PAYMENT_ARREARS = "ITEM_HOME_PAYMENT_ARREARS"; // 代缴欠费
    String ITEM_HOME_PAYMENT_OTHERS = "ITEM_HOME_PAYMENT_OTHERS"; // 代缴他人费用
    String ITEM_HOME_PAYMENT_RECORD = "ITEM_HOME_PAYMENT_RECORD"; // 缴费记录
    String ITEM_HOME_ARREARS_RECORD = "ITEM_HOME_ARREARS_RECORD"; // 欠费记录
    String ITEM_HOME_PARK_RESERVED = "ITEM_HOME_PARK_RESERVED"; // 泊位预约
    String ITEM_HOME_MONTH_CARD = "ITEM_HOME_MONTH_CARD"; // 月卡产品
    String ITEM_HOME_MORROW_RESERVED = "ITEM_HOME_MORROW_RESERVED"; // 明日预约
    String ITEM_HOME_MERCHANT_SERVICES = "ITEM_HOME_MERCHANT_SERVICES"; // 商家服务
    String ITEM_HOME_CAR_SERVICES = "ITEM_HOME_CAR_SERVICES"; // 车辆服务
}

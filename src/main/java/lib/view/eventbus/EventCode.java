package lib.view.eventbus;

/**
 * Subscribers tell events apart only by these codes, so every value here must stay unique across
 * the whole class. Groups sit in separate hex ranges, but the small decimal codes 3 to 7 and 144
 * to 145 share no range. A new small value must be checked against those.
 */
public final class EventCode {
    // ---------------- 用户登录和退出登录 start -----------------

    public static final int APP_LOGIN_SUCCEED = 0x00000001;
    /**
     * 登出事件
     */
    public static final int APP_LOGOUT_SUCCEED = 0x00000002;

    /**
     * 0x22 is 34 in decimal. It sits with the login codes but does not follow 1 and 2.
     */
    public static final int APP_CHANGE_TYPE = 0x00000022;

    // ---------------- 用户登录和退出登录 end -----------------


    // ---------------- Tab start -----------------

    /**
     * Tab 选中
     */
    public static final int SELECT_TAB_0 = 0x00001000;//4096
    /**
     * The tab codes run consecutively from SELECT_TAB_0. Subtracting it gives the tab number, for
     * example 4098 - 4096 = 2.
     */
    public static final int SELECT_TAB_1 = 0x00001001;//4097
    public static final int SELECT_TAB_2 = 0x00001002;//4098
    public static final int SELECT_TAB_3 = 0x00001003;//4099

    // ---------------- Tab end -----------------


    // ---------------- 选择按钮事件 start -----------------

    /**
     * 选择回收 大小 上门
     */
    public static final int SELECT_RECOVER_SMALL = 0x00003001; //12289
    /**
     * These three follow SELECT_RECOVER_SMALL in the 0x3000 range. The address and goods-detail
     * codes live in 0x2000 instead.
     */
    public static final int SELECT_RECOVER_BIG = 0x00003002; //12290
    public static final int SELECT_RECOVER_DOOR = 0x00003003; //12291

    // ---------------- 选择按钮事件 end -----------------

    // ---------------- 提交完选择的地址信息 start -----------------

    /**
     * 提交完选择的地址信息
     */
    public static final int SELECT_AREA_DATA = 0x00002001;
    /**
     * 选择地址
     */
    public static final int SELECT_MEMBER_ADDRESS = 0x00002002;

    // ---------------- 提交完选择的地址信息 end -----------------

    // ---------------- 订单页面需要刷新F5 start -----------------

    /**
     * 订单页面需要未处理商品刷新
     */
    public static final int ACTION_SHOP_ORDER_F5 = 6;
    /**
     * 订单页面需要已处理商品刷新
     */
    public static final int ACTION_RECOVER_ORDER_F5 = 7;

    // ---------------- 订单页面需要刷新F5 end -----------------

    // ---------------- 商品 收藏 点赞 start -----------------

    /**
     * 商品详情页面，收藏，赞 更新事件
     */
    public static final int SHOP_DETAIL_NOTIVITY=0x00002003;

    // ---------------- 商品 收藏 点赞 end -----------------


    // ---------------- 商品  选择 style 通知 选择 页面信息回调  start -----------------

    /**
     * 商品  选择 style 通知 选择 页面信息回调 : 风格 ， 年龄，尺码回调
     */
    public static final int SHOP_SELECT_STYLE = 3;
    /**
     * These come right after SHOP_SELECT_STYLE (3). The order refresh codes begin at 6, so this
     * block has no room to grow.
     */
    public static final int SHOP_SELECT_STYLE_DATA1 = 4;
    public static final int SHOP_SELECT_STYLE_DATA2 = 5;

    // ---------------- 商品  选择 style 通知 选择 页面信息回调  end -----------------

    // ---------------- 微信支付的回调 start -----------------

    /**
     * 微信支付的回调: 成功
     */
    public static final int ACTION_CALLBACK_WECHAT_PAY_OK = 144;
    /**
     * 微信支付的回调 : 失败
     */
    public static final int ACTION_CALLBACK_WECHAT_PAY_FAIL = 145;

    // ---------------- 微信支付的回调  end -----------------


    // ---------------- 极光推送通知 start -----------------

    /**
     * 极光推送通知
     */
    public static final int NOTIFY_JPUSH = 0x00004001; //16385

    // ---------------- 极光推送通知  end -----------------

    // ---------------- 展示极光推送的图片 start -----------------

    /**
     * 展示极光推送的图片
     */
    public static final int NOTIFY_JPUSH_SHOW = 0x00004002; //16386

    // ---------------- 展示极光推送的图片 end -----------------



    /**
     * 提交选择框回调
     */
    public static final int SELECT_CONFIRM_DIALOG_SURE = 0x00090002; //589826

    /**
     * 提交选择框回调input inside
     */
    public static final int SELECT_CONFIRM_DIALOG_INPUT = 0x00090001; //589825

    /**
     * 提交选择框回调input 2  inside
     */
    public static final int SELECT_CONFIRM_DIALOG_INPUT_2 = 0x00090003; //589827

    /**
     * 提交选择框回调input 3  inside
     */
    public static final int SELECT_CONFIRM_DIALOG_INPUT_3 = 0x00090005; //589829

    /**
     * 提交选择框回调code inside
     */
    public static final int SELECT_CONFIRM_DIALOG_CODE = 0x00090004; //589828



}

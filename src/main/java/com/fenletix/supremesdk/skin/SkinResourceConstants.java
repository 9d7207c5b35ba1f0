/*
 * Names of the login and dialog skin resources, one String per image or color. AccountDialogView
 * passes these, with the activity, to ResUtils.getDrawableId and ResUtils.getDrawable, so each
 * value is the exact key that lookup receives. Changing a value changes which resource is
 * requested, and it no longer matches a resource of the old name. Many screen areas have both a
 * _COLOR and an _IMG key; which one is used is decided by the code that reads them.
 */
package com.fenletix.supremesdk.skin;

/**
 * Holds only static String constants and is never instantiated in the shown code.
 */
public class SkinResourceConstants {

    /**
     * The password show/hide toggle in AccountDialogView switches between these two. OPEN is shown
     * while the text is readable, and CLOSE while it is masked.
     */
    public static final String SUPREME_EYE_OPEN_IMG = "supreme_eye_open_img";
    public static final String SUPREME_EYE_CLOSE_IMG = "supreme_eye_close_img";

    // Login Start
    // 登陆注册页面logo
    public static final String SUPREME_LOGIN_LOGO = "supreme_login_logo";
    public static final String SUPREME_REGISTER_LOGO = "supreme_register_logo";

    // 登陆注册页面底部轮番图片
    public static final String SUPREME_BG_LOGIN_BANNER_COLOR = "supreme_bg_login_banner_color";
    public static final String SUPREME_BG_LOGIN_BANNER_IMG = "supreme_bg_login_banner_img";

    // 登陆注册页面背景
    public static final String SUPREME_BG_LOGINVIEW_COLOR = "supreme_bg_loginview_color";
    public static final String SUPREME_BG_LOGINVIEW_IMG = "supreme_bg_loginview_img";

    // 不同类型注册界面
    public static final String SUPREME_PHONE_CODE_TYPE = "supreme_phone_code_type";
    public static final String SUPREME_PHONE_CODE_TITLE_COLOR = "supreme_phone_code_title_color"; //注册类型文字颜色
    public static final String SUPREME_PHONE_CODE_CONTENT_COLOR = "supreme_phone_code_content_color";
    public static final String SUPREME_USER_AGREE_TEXT_LINK_COLOR = "supreme_user_agree_text_link_color"; // 协议链接的颜色
    // 按钮相关
    public static final String SUPREME_BTN_LIGHT_COLOR = "supreme_btn_light_color"; // 浅色可用按钮背景
    public static final String SUPREME_BTN_DARK_COLOR = "supreme_btn_dark_color"; // 深色可用按钮

    public static final String SUPREME_BTN_TEXT_COLOR = "supreme_btn_text_color"; // 可用按钮文字颜色

    public static final String SUPREME_BTN_REFUSE_COLOR = "supreme_btn_refuse_color"; // 不可用
    public static final String SUPREME_BTN_REFUSE_TEXT_COLOR = "supreme_btn_refuse_text_color"; // 不可用文字


    // 第三方登入
    public static final String SUPREME_BTN_PHONE_IMG = "supreme_btn_phone_img"; // 手机登录图片
    public static final String SUPREME_BTN_ACCOUNT_IMG = "supreme_btn_account_img"; // 账号登录图片
    public static final String SUPREME_BTN_QQ_IMG = "supreme_btn_qq_img"; // QQ登录图片
    public static final String SUPREME_BTN_WECHAT_IMG = "supreme_btn_wechat_img"; // 微信登录图片
    public static final String SUPREME_BTN_APPLE_IMG = "supreme_btn_apple_img"; // apple登录图片

    // 上次登录方式图片
    public static final String SUPREME_LAST_TIME_LOGIN_IMG = "supreme_last_time_login_img";
    public static final String SUPREME_LAST_TIME_LOGIN_TEXT_COLOR = "";

    // 用户协议相关
    public static final String SUPREME_USER_AGREE_TEXT_COLOR = "supreme_user_agree_text_color";

    // 上次登录方式角标
    public static final String SUPREME_LAST_LOGIN_DOWN_IMG = "supreme_last_login_down_img";
    public static final String SUPREME_LAST_LOGIN_UP_IMG = "supreme_last_login_up_img";

    // 登陆按钮
    public static final String SUPREME_BTN_LOGIN_IMG = "supreme_btn_login_img";
    public static final String SUPREME_TEXT_BTN_COLOR = "supreme_text_btn_color"; // 文字按钮的颜色

    // 其它登录方式
    public static final String SUPREME_OTHER_LOGIN_TEXT_COLOR = "supreme_other_login_text_color";
    public static final String SUPREME_OTHER_LOGIN_LINE_LIGHT_COLOR = "supreme_other_login_line_light_color";
    public static final String SUPREME_OTHER_LOGIN_LINE_DARK_COLOR = "supreme_other_login_line_dark_color";

    // 协议弹框
    public static final String SUPREME_BG_ALERTVIEW_COLOR = "supreme_bg_alertview_color";
    public static final String SUPREME_BG_ALERTVIEW_IMG = "supreme_bg_alertview_img";
    public static final String SUPREME_BTN_ALERT_REFUSE_IMG = "supreme_btn_alert_refuse_img";
    public static final String SUPREME_RUBRIC_CONTENT_ALERTVIEW_COLOR = "supreme_rubric_content_alertview_color";
    public static final String SUPREME_RUBRIC_CONTENT_TEXT_COLOR = "supreme_rubric_content_text_color";

    // 几个上个登录方式相关
    public static final String SUPREME_BTN_HISTORY_ACCOUNT_DET_IMG = "supreme_btn_history_account_det_img"; // 删除账号
    public static final String SUPREME_BTN_HISTORY_ACCOUNT_PULL_DOWN_IMG = "supreme_btn_history_account_pull_down_img"; // 历史记录下拉
    public static final String SUPREME_HISTORY_PWD_IMG = "supreme_history_pwd_img"; // 历史密码

    public static final String SUPREME_BTN_DISAGREE_IMG = "supreme_btn_disagree_img"; // 不同意隐私
    public static final String SUPREME_BTN_AGREE_IMG = "supreme_btn_agree_img"; // 同意隐私

    public static final String SUPREME_BTN_RETURN_IMG = "supreme_btn_return_img"; // 返回图片

    public static final String SUPREME_LOGIN_BANNER_TEXT_COLOR = "supreme_login_banner_text_color"; // 登陆页面底部轮番说明文字

    public static final String SUPREME_LOGIN_BANNER_TEXT_BTN_COLOR = "supreme_login_banner_text_btn_color"; // 登陆页面底部轮番文字按钮

    public static final String SUPREME_TOP_TITLE_TEXT_COLOR = "supreme_top_title_text_color"; // 上方标题文字颜色
    // Login END
}

/*
 * Holds the two server base addresses and the relative API paths the app requests, all as static
 * strings, plus a network-error message and the USER_PRIVACY string. Each path is a fixed relative
 * address and holds no parameters. Paths differ in form: most have no leading slash, and one ends
 * with a slash.
 */
package com.syderix.workproject.Constant;

public class Constants {
    /**
     * Not final, unlike the path constants, so other code can reassign it while the app runs.
     */
    public static String baseUrl = "http://203.0.113.10:8800";//正式环境
    /**
     * Also not final; kept apart from baseUrl so H5 pages can use a different server and port.
     */
    public static String baseH5Url = "http://203.0.113.10:8600";//H5环境

    //网络请求失败提示
    public static final String netError = "网络异常，请稍后重试";

    //第一次隐私配置
    public static final String USER_PRIVACY = "USER_PRIVACY";
    //修改密码
    public static final String changePassword = "api/person/changePassword";
    //获取工作台数据
    public static final String appList = "web/application/getTerminalList";
    //获取新闻列表
    public static final String news = "web/information/getList";
    //待办列表查询
    public static final String  getDaiBanList = "sttask/getList";

    /**
     * Relative path with no leading slash, like most entries here.
     */
    public static final String getImage = "stpicmanage/getList";

    //获取邮件验证码
    public static final String  getMailCode = "api/mail/mailCode";

    //验证邮件验证码
    public static final String verifyMailCode = "api/mail/mailVerify";

    //修改邮箱
    public static final String changeMail = "api/person/changeMail";

    //获取短信验证码
    public static final String  getPhoneCode = "api/sms/smsCode";

    //验证短信验证码
    public static final String verifyPhoneCode = "api/sms/smsVerify";

    //修改手机号码
    public static final String changePhone = "api/person/changePhoneNum";

    //更新图片
    public static final String upload = "/api/person/upload";

    //我要提意见
    public static final String myIdea = "web/applicationadvice/doAdd";

    //添加我的常用
    public static final String addApp = "web/applicationcollect/doAdd";

    //删除我的常用
    public static final String deleteApp = "web/applicationcollect/doDelete";

    //发起项目
    public static final String goProject = "web/application/doAdd";

    //获取版本号
    public static final String updataApp = "/web/stappversion/getVersion";

    //登录
    public static final String login = "api/login/accountLogin";

    /**
     * Path under api/scanCode, apart from the api/login paths used by login and loginCode.
     */
    public static final String saoLogin = "api/scanCode/appLogin";

    //绑定推送
    public static final String bindAppToken = "api/person/bindAppToken";

    public static final String getApplicationTaskNum = "sttask/getApplicationTaskNum";

    //修改审核状态
    public static final String doUpdateState ="sttask/doUpdateState";

    //获取个人信息
    public static final String getUserInfo="api/person/getUserByToken";

    //编辑审核状态
    public static final String dealApplication="sttask/dealApplication";

    /**
     * Ends with a slash, unlike every other path in this class.
     */
    public static final String loginSucess="stuselog/doAdd/";
    public static final String getTaskCountNum="sttask/getTaskCountNum";
    public static final String loginCode="api/login/smsLogin";
    public static final String forgetPasswordCode="api/person/noLoginChangePassword";
    public static final String dealAll="sttask/dealAll";
}

package com.telriza.teacher.http;

import com.telriza.teacher.bean.LoginBean;
import com.telriza.teacher.bean.UserBean;

/**
 * 全局配置：服务器地址和登录后保存的用户信息
 */
public class AppConfig {

    /**
     * 服务器地址（Retrofit 的 baseUrl），须以 "/" 结尾且不带路径，因为 ApiService 里有的路径以 "/" 开头。
     * 测试和启动时改成本机后台替身的地址；改了以后下一次 Client.getApiService() 就用新地址。
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";

    /**
     * 登录后的 token，Client 每个请求都放在请求头 "token" 里
     */
    public static String TOKEN;

    /**
     * Compared with each question's uid to mark the user's own questions in the list.
     */
    public static String USERID;

    public static UserBean USERBEAN;

    public static LoginBean USERDATA;

    /**
     * 是否游客登录
     */
    public static boolean IS_VISITOR;

    public static String PHONE;

    /**
     * 是否只在 WiFi 下播放
     */
    public static boolean WIFI_CONFIG;

    /**
     * 推送的设备号
     */
    public static String REGISTRATIONID;
}

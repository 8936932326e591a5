/*
 * Keeps the path strings used to look up app services as public static constants; the private
 * constructor stops the class from being created, so they are read through the class name.
 */
package com.bradano.dongda.baselibrary.arouter;

public class ServiceConstant {

    private ServiceConstant() {
    }

    public final static String SERVICE_UNION = "/union/service";

    /**
     * 验证服务
     */
    public final static String SERVICE_VERIFY = "/verify/service";

    /**
     * 分享服务
     */
    public final static String SERVICE_SHARE = "/share/service";

    /**
     * 推送服务
     */
    public final static String SERVICE_PUSH = "/push/service";

    /**
     * url跳转服务
     */
    public final static String SERVICE_LINK = "/link/service";


}

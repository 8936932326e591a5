package com.bradano.dongda.uitls;

import com.bradano.action.bean.ConfigBean;

public class AppConfig {
    public static ConfigBean configBean;

    public static final int RequestCode_UpdataInfo = 101;
    public static final int RequestCode_UpdataAddress = 102;
    public static final int RequestCode_AddAddress = 103;
    public static final int RequestCode_UpdataPayWay = 104;
    public static final int RequestCode_updataQuans = 105;
}

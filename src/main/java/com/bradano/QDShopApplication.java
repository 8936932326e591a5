package com.bradano;

import android.os.Environment;

import com.bradano.common.base.BaseApplication;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;


/**
 * The app's Application. The SDKs that collect device data (Bugly, X5, push) start only once the
 * privacy consent is stored (prefs Sysini1, FIRST false): here on every later start, and from
 * MainActivity right after a consent.
 */
public class QDShopApplication extends BaseApplication {
    private static final String BUGLY_APP_ID = "qdshop-bugly";
    private static QDShopApplication instance;

    public static QDShopApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        if (!getSharedPreferences("Sysini1", MODE_PRIVATE).getBoolean("FIRST", true)) {
            initBuglyUpdata();
            craet_filePath();
            initWebX5();
        }
    }

    public void initBuglyUpdata() {
        Beta.autoCheckUpgrade = true;
        Bugly.init(getApplicationContext(), BUGLY_APP_ID, false);
    }

    public void craet_filePath() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "ShopGallery" + File.separator + "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void initWebX5() {
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
            }
        });
    }
}

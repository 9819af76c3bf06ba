// Stand-in for the ad SDK's splash base (an ad service, not rebuilt): it keeps the settings the app
// gives before the splash starts.
package com.allero.basead;

import android.app.Activity;

public class BaseADSplashActivity extends Activity {
    protected static String appId, splashId;
    protected static Class<?> targetClass;
    protected static boolean jumpToTarget;

    public static void setAppId(String appId) {
        BaseADSplashActivity.appId = appId;
    }

    public static void setSplashId(String splashId) {
        BaseADSplashActivity.splashId = splashId;
    }

    public static void setTargetClass(Class<?> targetClass) {
        BaseADSplashActivity.targetClass = targetClass;
    }

    public static void setJumpToTarget(boolean jumpToTarget) {
        BaseADSplashActivity.jumpToTarget = jumpToTarget;
    }
}

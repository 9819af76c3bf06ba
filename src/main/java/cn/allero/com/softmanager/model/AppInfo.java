/*
 * An immutable record of one installed app, filled by PackageInfoManager.getAllApp. codePath is
 * the app's sourceDir, the APK that Terminal.backupApp copies.
 */
package cn.allero.com.softmanager.model;

import android.graphics.drawable.Drawable;

import cn.allero.com.softmanager.bean.ComponentEntity;

import java.util.List;

/**
 * One installed app, as PackageInfoManager reads it from the package manager.
 */
public class AppInfo {
    private final String packname;
    private final String appName;
    private final Drawable appIcon;
    private final String codePath;
    /**
     * True when the package does not carry FLAG_SYSTEM.
     */
    private final boolean userApp;
    private final List<ComponentEntity> activityList;

    public AppInfo(String packname, String appName, Drawable appIcon, String codePath, boolean userApp,
                   List<ComponentEntity> activityList) {
        this.packname = packname;
        this.appName = appName;
        this.appIcon = appIcon;
        this.codePath = codePath;
        this.userApp = userApp;
        // The given list is stored as is, so getActivityList hands back that same list object
        // rather than a copy.
        this.activityList = activityList;
    }

    public String getPackname() {
        return packname;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getCodePath() {
        return codePath;
    }

    public boolean isUserApp() {
        return userApp;
    }

    public List<ComponentEntity> getActivityList() {
        return activityList;
    }
}

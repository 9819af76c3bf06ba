/*
 * Holds one application context and answers two queries through its package manager. getAllApp
 * turns every installed package into an AppInfo with its label, icon, APK path, user-or-system
 * kind and declared activities. isComponentEnable reports whether one component is switched off.
 * init must run before either query, since both read the stored context; HomeActivity calls it in
 * onCreate before it builds its lists.
 */
package cn.allero.com.softmanager.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.allero.com.softmanager.bean.ComponentEntity;
import cn.allero.com.softmanager.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed apps and the state of their components from the package manager.
 */
public class PackageInfoManager {
    /**
     * The single shared instance; each init call replaces the context it holds.
     */
    private static final PackageInfoManager INSTANCE = new PackageInfoManager();
    private Context context;

    public static PackageInfoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh list on each call, with one AppInfo per package and in the order the package
     * manager returns them.
     */
    public List<AppInfo> getAllApp() {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        // Disabled activities are read too, so that an app whose ad activity is off stays listed.
        int flags = PackageManager.GET_ACTIVITIES | PackageManager.GET_DISABLED_COMPONENTS;
        for (PackageInfo packageInfo : pm.getInstalledPackages(flags)) {
            List<ComponentEntity> activityList = new ArrayList<>();
            // A package may report no activity array; its app then gets an empty list, not null.
            if (packageInfo.activities != null) {
                for (ActivityInfo activity : packageInfo.activities) {
                    activityList.add(new ComponentEntity(packageInfo.packageName, activity.name));
                }
            }
            ApplicationInfo app = packageInfo.applicationInfo;
            // userApp is true only when the FLAG_SYSTEM bit is clear, so a package with that bit
            // set counts as a system app.
            apps.add(new AppInfo(packageInfo.packageName, app.loadLabel(pm).toString(), app.loadIcon(pm), app.sourceDir,
                    (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0, activityList));
        }
        return apps;
    }

    /**
     * Only the explicit disabled state gives false; the default and enabled states give true, so
     * an activity that was never changed reads as on.
     */
    public boolean isComponentEnable(String pkg, String cls) {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(pkg, cls))
                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }
}

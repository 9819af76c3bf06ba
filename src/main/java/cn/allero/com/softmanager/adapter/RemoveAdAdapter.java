/*
 * Lists the installed apps that declare a known ad activity and lets the user enable or disable
 * that activity with a switch. The constructor scans every app from PackageInfoManager, fills
 * contentMap with one matching component per package and replaces the contents of the given list
 * with those apps. Each row reads the component's current enabled state. A switch tap flips that
 * state through Terminal.doChangeComponent, which needs root. When recharge is open, the tap is
 * undone and a pay dialog is shown instead.
 */
package cn.allero.com.softmanager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import cn.allero.com.softmanager.R;
import cn.allero.com.softmanager.activity.BaseActivity;
import cn.allero.com.softmanager.bean.ComponentEntity;
import cn.allero.com.softmanager.manager.GlobalDataManager;
import cn.allero.com.softmanager.manager.PackageInfoManager;
import cn.allero.com.softmanager.manager.PermissionManager;
import cn.allero.com.softmanager.model.AppInfo;
import cn.allero.com.softmanager.util.Terminal;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoveAdAdapter extends CommonAdapter<AppInfo> {
    public static final String TAG = RemoveAdAdapter.class.getSimpleName();
    /**
     * Maps a package name to its matched ad component; a package with several matches keeps the
     * last one found.
     */
    private Map<String, ComponentEntity> contentMap = new HashMap<>();

    public RemoveAdAdapter(Context context, int layoutId, List<AppInfo> datas) {
        super(context, layoutId, datas);
        List<AppInfo> listAll = PackageInfoManager.getInstance().getAllApp();
        // The caller's list is emptied, so whatever it held is dropped and only apps with a match
        // are added back.
        datas.clear();

        for (int i = 0; i < listAll.size(); i++) {
            List<ComponentEntity> activityList = listAll.get(i).getActivityList();
            if (activityList != null) {
                Log.d(TAG, "PKG = " + listAll.get(i).getPackname() + "   activityList = " + activityList.toString());
                for (int j = 0; j < activityList.size(); j++) {
                    ComponentEntity component = activityList.get(j);
                    // Matching is by substring of the full class name, so any name that merely
                    // contains one of the two strings also counts.
                    if (component != null && (component.getFullPathName().contains("com.google.android.gms.ads.AdActivity")
                            || component.getFullPathName().contains("com.qq.e.ads.ADActivity"))) {
                        contentMap.put(component.getBelongPkg(), component);
                        // The contains check stops an app from being added once per matching
                        // activity.
                        if (!datas.contains(listAll.get(i))) {
                            datas.add(listAll.get(i));
                        }
                    }
                }
            }
        }

        Log.d(TAG, "CONTENT MAP = " + contentMap.toString());
    }

    public List<AppInfo> getData() {
        return mDatas;
    }


    @Override
    protected void convert(ViewHolder holder, final AppInfo appInfo, int position) {
        holder.setText(R.id.tv_name, appInfo.getAppName());
        holder.setImageDrawable(R.id.iv_icon, appInfo.getAppIcon());
        // The switch is hidden first and shown only for apps in contentMap, since a recycled row
        // may still show a switch from an earlier app.
        holder.setVisible(R.id.swith_auto, false);
        // componentEntity is null for apps missing from contentMap, and the switch stays hidden on
        // those rows.
        final ComponentEntity componentEntity = contentMap.get(appInfo.getPackname());
        final Switch switchWidget = holder.getView(R.id.swith_auto);
        //是一款含有ad的应用
        if (contentMap.containsKey(appInfo.getPackname())) {
            holder.setVisible(R.id.swith_auto, true);
            holder.setText(R.id.tv_subtitle, mContext.getString(R.string.find_ad));

            // The checked state comes from the system's current component state, not from any
            // value stored in the adapter.
            boolean isEnable = PackageInfoManager.getInstance().isComponentEnable(componentEntity.getBelongPkg(), componentEntity.getName());
            //当前 是启用状态
            Log.d(TAG, "pkg name = " + mContext.getPackageName() + "    componentName = " + componentEntity + "   isEnable = " + isEnable);
            if (isEnable) {
                holder.setChecked(R.id.swith_auto, true);
            } else {// 当前不启用状态
                holder.setChecked(R.id.swith_auto, false);
            }
        } else {
            holder.setText(R.id.tv_subtitle, mContext.getString(R.string.not_find_ad));
        }
        // By the time onClick runs, the Switch has already toggled itself, so each
        // setChecked(!isChecked()) below undoes the user's tap.
        holder.setOnClickListener(R.id.swith_auto, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionManager.getInstance().checkOrRequestedRootPermission()) {
                    // When recharge is open, the toggle is reverted and the pay dialog is shown;
                    // the cast needs mContext to be a BaseActivity.
                    if(GlobalDataManager.getInstance().isOpenRecharge()){
                        switchWidget.setChecked(!switchWidget.isChecked());
                        ((BaseActivity)mContext).showPayDialog();
                        return;
                    }

                    //表示当前是启用状态
                    if (PackageInfoManager.getInstance().isComponentEnable(appInfo.getPackname(), componentEntity.getName())) {
                        Log.d(TAG, "disable = " + componentEntity);
                        //如果失败，变回之前的状态
                        if (!Terminal.doChangeComponent(false, appInfo.getPackname(), componentEntity.getName())) {
                            switchWidget.setChecked(!switchWidget.isChecked());
                        }
                    } else {
                        Log.d(TAG, "enable = " + componentEntity);
                        if (!Terminal.doChangeComponent(true, appInfo.getPackname(), componentEntity.getName())) {
                            switchWidget.setChecked(!switchWidget.isChecked());
                        }
                    }
                } else {
                    switchWidget.setChecked(!switchWidget.isChecked());
                    Toast.makeText(mContext, R.string.no_root, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

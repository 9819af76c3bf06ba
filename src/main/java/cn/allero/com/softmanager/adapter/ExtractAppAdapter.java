/*
 * Binds installed-app rows in a RecyclerView list, showing each app's name, icon and code path,
 * and wires two buttons that copy an app's package file to Terminal.EXTRACT_BACKUP_PATH. The
 * backup button needs root and is wired only for user apps. The share button runs the same copy
 * and then opens a chooser to send the resulting file. In both, the copy runs on the shared thread
 * pool and the result is posted back with runOnUiThread, so the context given to the constructor
 * must be an Activity.
 */
package cn.allero.com.softmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import cn.allero.com.softmanager.R;
import cn.allero.com.softmanager.listener.OnUnInstallListener;
import cn.allero.com.softmanager.manager.GlobalDataManager;
import cn.allero.com.softmanager.manager.PermissionManager;
import cn.allero.com.softmanager.model.AppInfo;
import cn.allero.com.softmanager.util.Terminal;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.List;

public class ExtractAppAdapter extends CommonAdapter<AppInfo> {

    /**
     * Holds the app whose backup was last started from this adapter; it is set only on the
     * root-checked backup path.
     */
    private AppInfo curAppInfo = null;

    private OnUnInstallListener unInstallListener;


    public ExtractAppAdapter(Context context, int layoutId, List<AppInfo> datas) {
        super(context, layoutId, datas);
    }

    public OnUnInstallListener getUnInstallListener() {
        return unInstallListener;
    }

    public void setUnInstallListener(OnUnInstallListener unInstallListener) {
        this.unInstallListener = unInstallListener;
    }

    /**
     * Returns the backing list held by the base adapter, not a copy, so a caller's edits change
     * what convert is given once the adapter is notified.
     */
    public List<AppInfo> getData() {
        return mDatas;
    }


    @Override
    protected void convert(ViewHolder holder, final AppInfo appInfo, int position) {
        holder.setText(R.id.tv_name, appInfo.getAppName());
        holder.setImageDrawable(R.id.iv_icon, appInfo.getAppIcon());
        // The tv_appcache view is filled with the app's code path.
        holder.setText(R.id.tv_appcache, appInfo.getCodePath());
        if (appInfo.isUserApp()) {
            holder.setOnClickListener(R.id.iv_backup, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When checkOrRequestedRootPermission returns false, the no_root toast shows
                    // and no copy starts.
                    if(PermissionManager.getInstance().checkOrRequestedRootPermission()){
                        curAppInfo = appInfo;
                        Toast.makeText(mContext, R.string.backing, Toast.LENGTH_SHORT).show();
                        // The copy runs on the shared pool so the UI thread is not blocked, and
                        // its result is kept in a final local so the UI-thread runnable can read
                        // it.
                        GlobalDataManager.getInstance().getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                final boolean isSuccess = Terminal.backupApp(appInfo, Terminal.EXTRACT_BACKUP_PATH);
                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isSuccess) {
                                            // The success message shows the backup directory
                                            // followed by the package name and ".apk".
                                            Toast.makeText(mContext, mContext.getString(R.string.extract_backup_success) + Terminal.EXTRACT_BACKUP_PATH + appInfo.getPackname() + ".apk", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(mContext, R.string.backup_failed, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        });
                    }else {
                        Toast.makeText(mContext, R.string.no_root, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Unlike backup, this listener is set on every row, whether or not the app is a user app.
        holder.setOnClickListener(R.id.iv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalDataManager.getInstance().getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final boolean isSuccess = Terminal.backupApp(appInfo, Terminal.EXTRACT_BACKUP_PATH);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isSuccess) {
                                    Toast.makeText(mContext, mContext.getString(R.string.extract_backup_success) + Terminal.EXTRACT_BACKUP_PATH + appInfo.getPackname() + ".apk", Toast.LENGTH_SHORT).show();
                                    try {
                                        // The path is the directory, then the package name, then
                                        // .apk, with no separator added, so EXTRACT_BACKUP_PATH
                                        // must end in one; for example, /x/ and com.example.a give
                                        // /x/com.example.a.apk.
                                        File apk = new File(Terminal.EXTRACT_BACKUP_PATH + appInfo.getPackname() + ".apk");
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                        shareIntent.setType("*/*");
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            Uri apkUri = FileProvider.getUriForFile(mContext, "cn.allero.com.softmanager.fileProvider", apk);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri);
                                        } else {
                                            // On older versions a plain file URI is sent; setFlags
                                            // replaces any earlier flags, and NEW_TASK is set only
                                            // in this branch.
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apk));
                                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.share)));
                                    } catch (Exception e) {
                                        // Any exception lands here, including getUriForFile
                                        // rejecting a file outside the provider's configured
                                        // paths; the failure toast then has the path_error text
                                        // appended.
                                        e.printStackTrace();
                                        Toast.makeText(mContext, mContext.getString(R.string.backup_failed) + mContext.getString(R.string.path_error), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, R.string.backup_failed, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

}

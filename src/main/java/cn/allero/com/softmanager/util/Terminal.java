/*
 * Wraps root shell work: each action builds one shell line and passes it to runAsRoot. runAsRoot
 * starts su, feeds it the line, logs the merged output and turns the exit status into a boolean.
 */
package cn.allero.com.softmanager.util;

import android.os.Environment;
import android.util.Log;

import cn.allero.com.softmanager.model.AppInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Runs commands in a root shell: `su` reads them from its standard input.
 */
public class Terminal {
    public static final String TAG = Terminal.class.getSimpleName();
    /**
     * Computed once when the class loads, from the external storage directory as it is at that
     * moment.
     */
    public static final String EXTRACT_BACKUP_PATH = Environment.getExternalStorageDirectory().getPath() + "/softmanager/backup/";

    /** Copies the app's APK to dir + packname + ".apk". */
    public static boolean backupApp(AppInfo appInfo, String dir) {
        // cp runs only if mkdir succeeds, because of &&. dir must end with a slash, as in
        // .../backup/ plus com.example.user giving .../backup/com.example.user.apk.
        return runAsRoot("mkdir -p '" + dir + "' && cp '" + appInfo.getCodePath() + "' '" + dir + appInfo.getPackname() + ".apk'");
    }

    public static boolean doChangeComponent(boolean enable, String pkg, String cls) {
        return runAsRoot("pm " + (enable ? "enable" : "disable") + " '" + pkg + "/" + cls + "'");
    }

    /** True when the command ran as root and exited 0. */
    public static boolean runAsRoot(String command) {
        try {
            Process su = new ProcessBuilder("su").redirectErrorStream(true).start();
            OutputStream in = su.getOutputStream();
            // exit $? makes su exit with the command's own status, so waitFor gives 0 only when
            // the command succeeded.
            in.write((command + "\nexit $?\n").getBytes());
            in.close();
            BufferedReader out = new BufferedReader(new InputStreamReader(su.getInputStream()));
            // Output is read to the end before waitFor, so the shell is not left blocked on a full
            // pipe.
            for (String line = out.readLine(); line != null; line = out.readLine()) {
                Log.d(TAG, line);
            }
            return su.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, command, e);
            return false;
        }
    }
}

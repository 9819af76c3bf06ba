/*
 * Runs the app end to end under Robolectric. Before each test it installs three fake packages: a
 * user app with a real APK file, an app whose APK is missing, and an app that declares the ad
 * activity. start() follows the launch chain to HomeActivity. view() and settle() then find a
 * row's widgets and wait for background work. Shared singletons such as GlobalDataManager keep
 * their state, so a test that changes them sets them back.
 */
package cn.allero.com.softmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.allero.com.softmanager.activity.ADInitActivity;
import cn.allero.com.softmanager.activity.HomeActivity;
import cn.allero.com.softmanager.adapter.ExtractAppAdapter;
import cn.allero.com.softmanager.adapter.RemoveAdAdapter;
import cn.allero.com.softmanager.manager.GlobalDataManager;
import cn.allero.com.softmanager.util.Terminal;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, from its start as the launcher does it (start()). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    // One external storage folder for all tests, as Terminal keeps the first it sees.
    private static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "softmanager-storage");
    private static final String USER = "com.example.user";
    private static final String ADS = "com.example.ads";
    private static final String AD = "com.google.android.gms.ads.AdActivity";
    /**
     * The test application's package manager; shadowOf(pm) installs the packages that the started
     * screens then read.
     */
    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    private File apk;

    @Before
    public void installApps() throws Exception {
        // A fresh temporary file for each test, with a small fixed content so the backup copy can
        // be compared byte for byte.
        apk = File.createTempFile("base", ".apk");
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        install(USER, apk.getPath());
        // Its sourceDir names a file that is never created, so copying it fails.
        install("com.example.gone", apk.getPath() + ".gone");
        install(ADS, "/data/app/ads.apk", ADS + ".MainActivity", AD);
    }

    private void install(String pkg, String sourceDir, String... activities) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        ApplicationInfo app = info.applicationInfo = new ApplicationInfo();
        app.packageName = pkg;
        app.sourceDir = sourceDir;
        // The label is "App " plus the package, which view() matches against each row's tv_name.
        app.nonLocalizedLabel = "App " + pkg;
        // With no activity names the array is empty, so only ADS declares AD and only ADS should
        // reach the ad list.
        info.activities = new ActivityInfo[activities.length];
        for (int i = 0; i < activities.length; i++) {
            ActivityInfo activity = info.activities[i] = new ActivityInfo();
            activity.name = activities[i];
            activity.packageName = pkg;
            activity.applicationInfo = app;
        }
        shadowOf(pm).installPackage(info);
    }

    /**
     * Sets the storage folder before any screen can load Terminal, then starts ADInitActivity. It
     * builds each next activity from the component of the intent the current one started, until a
     * HomeActivity appears.
     */
    private static HomeActivity start() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        Activity activity = Robolectric.buildActivity(ADInitActivity.class).setup().get();
        while (!(activity instanceof HomeActivity)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        return (HomeActivity) activity;
    }

    /** The view viewId in the row of list listId that shows the app pkg. */
    private static View view(HomeActivity home, int listId, String pkg, int viewId) {
        RecyclerView list = (RecyclerView) home.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (("App " + pkg).contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                return row.findViewById(viewId);
            }
        }
        throw new AssertionError(pkg + " is not listed");
    }

    private static CompoundButton adSwitch(HomeActivity home) {
        return (CompoundButton) view(home, R.id.rv_ads, ADS, R.id.swith_auto);
    }

    /** Waits for the work on the app's thread pool, then runs what it posted back. */
    private static void settle() throws Exception {
        // The pool runs one task at a time in order, so this empty task completes only after every
        // task submitted earlier. Idling the main looper then runs what those tasks posted, such
        // as toasts.
        GlobalDataManager.getInstance().getThreadPool().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts the two adapter types and prints each list's rows for inspection.
     */
    @Test
    public void startOpensHomeWithBothLists() throws Exception {
        HomeActivity home = start();
        RecyclerView apps = (RecyclerView) home.findViewById(R.id.rv_apps);
        RecyclerView ads = (RecyclerView) home.findViewById(R.id.rv_ads);
        assertTrue(apps.getAdapter() instanceof ExtractAppAdapter);
        assertTrue(ads.getAdapter() instanceof RemoveAdAdapter);
        for (RecyclerView list : new RecyclerView[] {apps, ads}) {
            System.out.println(list.getAdapter().getClass().getSimpleName() + ": " + list.getAdapter().getItemCount() + " rows");
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + describe(list.getChildAt(i)));
            }
        }
    }

    private static String describe(View view) {
        // CompoundButton is tested before TextView because a switch is also a TextView; the other
        // order would print its text instead of [on] or [off].
        String text = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[on] " : "[off] ")
                : view instanceof TextView ? ((TextView) view).getText() + " | " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += describe(((ViewGroup) view).getChildAt(i));
        }
        // A view that is not VISIBLE gives an empty string, so its children's text is dropped as
        // well.
        return view.getVisibility() == View.VISIBLE ? text : "";
    }

    @Test
    public void backupCopiesApkThroughRoot() throws Exception {
        HomeActivity home = start();
        view(home, R.id.rv_apps, USER, R.id.iv_backup).performClick();
        settle();
        File copy = new File(Terminal.EXTRACT_BACKUP_PATH + USER + ".apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
        // The toast shows the success text followed by the copy's path.
        assertEquals(home.getString(R.string.extract_backup_success) + copy.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsContentUriOfFreshBackup() throws Exception {
        HomeActivity home = start();
        view(home, R.id.rv_apps, USER, R.id.iv_share).performClick();
        settle();
        // The started activity is a chooser; the share intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from the file provider's backup path, not from the file path on storage.
        assertEquals("content://cn.allero.com.softmanager.fileProvider/backup/" + USER + ".apk", uri.toString());
    }

    @Test
    public void shareOfMissingApkFailsWithoutChooser() throws Exception {
        HomeActivity home = start();
        view(home, R.id.rv_apps, "com.example.gone", R.id.iv_share).performClick();
        // The copy of the missing APK fails, so a failure toast appears and no chooser is started.
        settle();
        assertEquals(home.getString(R.string.backup_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void adListShowsOnlyAdAppsAndSwitchDisablesThroughPm() throws Exception {
        HomeActivity home = start();
        // One row, because only ADS declares AD.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_ads)).getAdapter().getItemCount());
        assertEquals(home.getString(R.string.find_ad), ((TextView) view(home, R.id.rv_ads, ADS, R.id.tv_subtitle)).getText().toString());
        CompoundButton adSwitch = adSwitch(home);
        assertEquals(View.VISIBLE, adSwitch.getVisibility());
        // Checked, because AD was never disabled and isComponentEnable treats its default state as
        // enabled.
        assertTrue(adSwitch.isChecked());
        adSwitch.performClick();
        assertFalse(adSwitch.isChecked());
    }

    @Test
    public void disabledAdActivityShowsOffAndSwitchEnablesIt() throws Exception {
        // Set before start(), so the row is bound with the activity already disabled.
        pm.setComponentEnabledSetting(new ComponentName(ADS, AD), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        CompoundButton adSwitch = adSwitch(start());
        assertFalse(adSwitch.isChecked());
        adSwitch.performClick();
        assertTrue(adSwitch.isChecked());
    }

    @Test
    public void openRechargeShowsPayDialogInstead() throws Exception {
        // The finally block restores false, so later tests in the same run see recharge closed.
        GlobalDataManager.getInstance().setOpenRecharge(true);
        try {
            CompoundButton adSwitch = adSwitch(start());
            adSwitch.performClick();
            // The switch stays checked, because the pay dialog is shown instead of the component
            // being changed.
            assertTrue(adSwitch.isChecked());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            GlobalDataManager.getInstance().setOpenRecharge(false);
        }
    }
}

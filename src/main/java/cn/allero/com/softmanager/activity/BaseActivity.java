package cn.allero.com.softmanager.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import cn.allero.com.softmanager.R;

/**
 * Base of the app's screens: paid functions show the pay dialog from here.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Only an OK button with no listener: the dialog just closes, and nothing is paid for or
     * unlocked here.
     */
    public void showPayDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.need_pay)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

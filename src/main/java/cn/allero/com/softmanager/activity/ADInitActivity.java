/*
 * Sets up the shared splash settings through static setters on BaseADSplashActivity, then starts
 * TencentVerticalSplashActivity. The setters run before startActivity, so the values are in place
 * when the splash activity is created.
 */
package cn.allero.com.softmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.allero.com.softmanager.R;

import com.allero.basead.BaseADSplashActivity;
import com.allero.tencentad.TencentVerticalSplashActivity;

public class ADInitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adinit);
        BaseADSplashActivity.setAppId("YOUR_APP_ID");
        BaseADSplashActivity.setSplashId("YOUR_SPLASH_ID");
        // HomeActivity is handed over as the target class, and the jump flag is set to false just
        // before the splash screen is launched.
        BaseADSplashActivity.setTargetClass(HomeActivity.class);
        BaseADSplashActivity.setJumpToTarget(false);
        startActivity(new Intent(this, TencentVerticalSplashActivity.class));
    }
}

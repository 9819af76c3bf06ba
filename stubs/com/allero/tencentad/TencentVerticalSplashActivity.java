// Stand-in for the ad SDK's splash screen (an ad service, not rebuilt): with no ad network it shows
// no ad, opens the target class and finishes.
package com.allero.tencentad;

import android.content.Intent;
import android.os.Bundle;

import com.allero.basead.BaseADSplashActivity;

public class TencentVerticalSplashActivity extends BaseADSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, targetClass));
        finish();
    }
}

package cn.allero.com.softmanager.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.allero.com.softmanager.R;
import cn.allero.com.softmanager.adapter.ExtractAppAdapter;
import cn.allero.com.softmanager.adapter.RemoveAdAdapter;
import cn.allero.com.softmanager.manager.PackageInfoManager;

import java.util.ArrayList;

/**
 * The main screen: all installed apps, then the apps with an ad activity.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must come before getAllApp, which reads the package manager through the stored context;
        // the application context keeps this activity out of the singleton.
        PackageInfoManager.getInstance().init(getApplicationContext());
        showList(R.id.rv_apps, new ExtractAppAdapter(this, R.layout.item_extract_app, PackageInfoManager.getInstance().getAllApp()));
        // RemoveAdAdapter fills the list it is given with the ad apps.
        showList(R.id.rv_ads, new RemoveAdAdapter(this, R.layout.item_remove_ad, new ArrayList<>()));
    }

    private void showList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = (RecyclerView) findViewById(id);
        // A RecyclerView lays out no rows until it has a layout manager.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}

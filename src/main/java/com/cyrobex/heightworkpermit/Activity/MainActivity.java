package com.cyrobex.heightworkpermit.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.cyrobex.heightworkpermit.BaseActivity.BaseActivity;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.Fragment.HistoryFragment;
import com.cyrobex.heightworkpermit.Fragment.HomeScreenFragment;
import com.cyrobex.heightworkpermit.Fragment.NotificationFragment;
import com.cyrobex.heightworkpermit.Fragment.ProfileFragment;
import com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData.OutCommonTabFragment;
import com.cyrobex.heightworkpermit.R;

/**
 * Home screen. HomeScreenFragment fills frame_container, where every later screen is swapped in;
 * the header carries the overflow popup, and the action bar's menu opens View History, In Entry,
 * Out Entry (OutCommonTabFragment after storing "menu" = I / O), Notification and Profile.
 */
public class MainActivity extends BaseActivity {
    private DataHandler datHandler;
    Fragment fragment = null;
    FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        datHandler = new DataHandler(MainActivity.this);
        setHeader("Work Permit", false, true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeScreenFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * The item's title stays in the action bar unless the opened fragment sets its own.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_history) {
            fragment = new HistoryFragment();
        } else if (id == R.id.menu_in_entry) {
            datHandler.addData("menu", "I");
            fragment = new OutCommonTabFragment();
        } else if (id == R.id.menu_out_entry) {
            datHandler.addData("menu", "O");
            fragment = new OutCommonTabFragment();
        } else if (id == R.id.menu_notification) {
            fragment = new NotificationFragment();
        } else if (id == R.id.menu_profile) {
            fragment = new ProfileFragment();
        } else {
            return super.onOptionsItemSelected(item);
        }
        setTitle(item.getTitle());
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        return true;
    }
}

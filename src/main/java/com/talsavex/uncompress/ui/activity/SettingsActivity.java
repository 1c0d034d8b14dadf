/*
 * Hosts SettingsFragment below a toolbar titled with the settings string. getLayoutId supplies the
 * layout, and the initView override sets up the toolbar with an up arrow that finishes the
 * activity, then swaps the fragment into preference_holder.
 */
package com.talsavex.uncompress.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talsavex.library.base.ActivityConfig;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.ui.fragment.SettingsFragment;

public class SettingsActivity extends ThematicActivity{


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private void showSettingsFragment() {
        // replace removes any fragment already in preference_holder. commitAllowingStateLoss lets
        // the commit go through even after state was saved, at the cost of that transaction not
        // being kept in the saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.preference_holder,new SettingsFragment()).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected ActivityConfig createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        mToolbar.setTitle(getString(R.string.action_settings));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation click finishes the activity directly instead of going through
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });
        showSettingsFragment();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }

}

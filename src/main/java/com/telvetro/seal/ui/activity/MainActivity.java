/*
 * Builds the main screen's tab host. init creates or recovers one fragment per tab, adds each to
 * the content frame once under a tag, and commits them with only the first visible. Afterwards
 * every tab change runs a show/hide transaction over the same fragments array, so no fragment is
 * ever re-created or replaced on switching.
 */
package com.telvetro.seal.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.telvetro.seal.R;
import com.telvetro.seal.task.UpdateCheckTask;
import com.telvetro.seal.ui.activity.base.BaseFragmentActivity;
import com.telvetro.seal.ui.activity.fragment.EnjoyFragment;
import com.telvetro.seal.ui.activity.fragment.HomeFragment;
import com.telvetro.seal.ui.activity.fragment.MineFragment;
import com.telvetro.seal.ui.activity.fragment.NewHomeFragment;
import com.telvetro.seal.ui.activity.fragment.SouFragment;

/**
 * The main screen: one bottom tab for each of the five fragments. Each fragment is added once and
 * the tabs switch between them by showing one and hiding the others. The update check runs once,
 * quietly.
 */
public class MainActivity extends BaseFragmentActivity {
    private static final int[] TABS = {R.id.rb_newhome, R.id.rb_home, R.id.rb_sou, R.id.rb_enjoy, R.id.rb_mine};
    /**
     * Indexed like TABS: fragments[i] belongs to the radio button TABS[i]. showTab relies on this
     * pairing.
     */
    private final Fragment[] fragments = new Fragment[TABS.length];

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment[] created = {NewHomeFragment.newInstance(), HomeFragment.newInstance(), SouFragment.newInstance(),
                EnjoyFragment.newInstance(), MineFragment.newInstance()};
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            String tag = "tab" + i;
            // After the activity is re-created, the manager already holds the tagged fragments, so
            // they are reused and the fresh instances in created are dropped; this keeps each tab
            // from being added twice.
            fragments[i] = manager.findFragmentByTag(tag);
            if (fragments[i] == null) {
                fragments[i] = created[i];
                transaction.add(R.id.fl_content, fragments[i], tag);
            }
            // Only tab 0 starts visible, matching the tabs.check call below.
            if (i == 0) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the adds at once, so the show/hide transactions that showTab later
        // commits find every fragment already in the manager.
        transaction.commitNow();
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // RadioGroup calls the listener only when the checked id changes, so showTab may not run
        // here; the transaction above has already shown tab 0 either way.
        tabs.check(TABS[0]);
        new UpdateCheckTask(this, false).execute();
    }

    private void showTab(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // An id missing from TABS matches nothing, so every fragment is hidden.
            if (TABS[i] == tabId) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}

// Stand-in for the host app's screen: the fragment container shows it with its action bar.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.AccountInstance;

public abstract class BaseFragment {
    protected ActionBar actionBar;
    protected View fragmentView;
    protected FragmentContainer shadowDrawer;
    protected int currentAccount = 0;
    protected Bundle arguments;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public View createView(Context context) {
        return null;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onResume() {
    }

    public boolean onBackPressed() {
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void finishFragment() {
        shadowDrawer.closeFragment(this);
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return shadowDrawer.presentFragment(fragment, removeLast);
    }

    public Activity getParentActivity() {
        return (Activity) shadowDrawer.getContext();
    }

    public Dialog showDialog(Dialog dialog) {
        // Shows at once with no checks, unlike the host app, which returns null when the fragment
        // has no parent layout and keeps only one dialog visible.
        dialog.show();
        return dialog;
    }

    public AccountInstance getAccountInstance() {
        return AccountInstance.getInstance(currentAccount);
    }
}

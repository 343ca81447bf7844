/*
 * Shows the re-login dialog as the whole content of an activity that ignores the back button and
 * touches outside it. The dialog finishes this activity when it is dismissed.
 */
package com.syrilia.w2mo.mobile.library.ui.components;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class ReLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        // On recreation the fragment manager restores the dialog already shown, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            showReLoginFragment();
        }
    }

    private void showReLoginFragment(){
        final FragmentManager fm = getSupportFragmentManager();
        final ReLoginDialogFragment mReLoginDialogFragment = new ReLoginDialogFragment();
        mReLoginDialogFragment.show(fm, "ReLogin");
    }

    @Override
    public void onBackPressed() {
        // do not let user to press back button
    }
}

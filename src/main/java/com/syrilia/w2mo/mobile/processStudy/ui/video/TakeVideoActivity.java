/*
 * Hosts TakeVideoFragment and sets the app-wide offline flag from the launching intent. onCreate
 * reads "isOffline" from the extras, using false when there are none, and shows an up button only
 * in offline mode. It adds the fragment only on first creation, so a recreated activity keeps the
 * fragment the system restores. As a dialog dismiss listener it passes each dismissal to every
 * attached TakeVideoFragment.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.W2MOProcessStudy;

import java.util.List;

public class TakeVideoActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voiceInputEnabled = false;
        setTitle(R.string.take_video_title);
        setContentView(R.layout.process_study_video_activity);
        if (getIntent().getExtras() != null) {
            // Bundle.getBoolean returns false when the key is absent.
            W2MOProcessStudy.setOfflineMode(getIntent().getExtras().getBoolean("isOffline"));
        } else {
            W2MOProcessStudy.setOfflineMode(false);
        }
        if (W2MOProcessStudy.isOfflineMode() && getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the existing fragment, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    new TakeVideoFragment()).commit();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The manager may hold other fragments as well; only TakeVideoFragment instances receive
        // the dismissal.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TakeVideoFragment) {
                ((TakeVideoFragment) fragment).onDismiss(dialog);
            }
        }
    }
}

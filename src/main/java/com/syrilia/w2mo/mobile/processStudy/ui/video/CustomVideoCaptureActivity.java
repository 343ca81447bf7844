/*
 * Adjusts the landscape capture screen: when recording stops the clip is accepted at once through
 * onAcceptButtonClicked, and pressing back first asks the user to confirm leaving.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import android.support.v7.app.AlertDialog;

import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.syrilia.w2mo.mobile.processStudy.R;

public class CustomVideoCaptureActivity extends VideoCaptureActivity {

    @Override
    public void onRecordingStopped(String message) {
        super.onRecordingStopped(message);
        onAcceptButtonClicked();
    }

    @Override
    public void onBackPressed() {
        showConfirmationDialog();
    }

    private void showConfirmationDialog() {
        // The dialog cannot be cancelled, so the user must choose: Yes runs the base activity's
        // back handling, No only closes the dialog and stays on the capture screen.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.warning))
                .setMessage(R.string.confirm_video_recording_msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> super.onBackPressed())
                .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss())
                .show();
    }
}

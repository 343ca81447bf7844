/*
 * Lets the user pick a resolution and a quality from two spinners, checks free storage and the
 * camera, storage and audio permissions, and then launches CustomVideoCaptureActivity with a
 * CaptureConfiguration and a timestamp file name. A successful capture result opens a
 * non-cancelable CreateVideoDialogFragment, and onDismiss sets up the VideoView with a
 * MediaController. A VideoEvent from the app-wide RxBus sets the name label and the player path.
 * That path is built from CreateVideoDialogFragment.mediaStorageDir, a static field this fragment
 * assigns in getMaxFileSize. Bus subscriptions are added in onResume and unsubscribed together in
 * onDestroyView.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.utils.rx.RxBus;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.ui.video.events.VideoEvent;

import java.io.File;

import rx.subscriptions.CompositeSubscription;

/**
 * Implements OnDismissListener so that a dialog reporting its dismissal to this fragment triggers
 * updateUI.
 */
public class TakeVideoFragment extends Fragment implements DialogInterface.OnDismissListener {

    private Spinner resolutionSp;
    private Spinner qualitySp;
    private Button takeVideoBtn;
    private VideoView videoView;

    private AppCompatActivity activity;
    private RxBus rxBus;
    private CompositeSubscription subscriptions;

    /**
     * Loaded in onAttach; the entry order must match the enum order in getResolution, because
     * spinner positions index straight into that array.
     */
    private String[] RESOLUTION_NAMES;
    /**
     * Same rule as above, with the order in getQuality.
     */
    private String[] QUALITY_NAMES;
    private ImageView thumbnail;
    private TextView videoNameTv;
    /**
     * Output name of the last successful capture; cleared when the activity returns result code
     * 753245.
     */
    private String filename;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an AppCompatActivity or this cast throws. The arrays are read here
        // because onAttach runs before onCreateView, which needs them to fill the spinners.
        activity = (AppCompatActivity) context;
        RESOLUTION_NAMES = activity.getResources().getStringArray(R.array.resolutions);
        QUALITY_NAMES = activity.getResources().getStringArray(R.array.quality);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_fragment, container, false);
        takeVideoBtn = (Button) rootView.findViewById(R.id.btn_capturevideo);
        videoView = (VideoView) rootView.findViewById(R.id.video_player);
        thumbnail = (ImageView) rootView.findViewById(R.id.thumbnail);
        videoNameTv = (TextView) rootView.findViewById(R.id.tx_video_name);
        // A fresh composite is made for each view, because onDestroyView unsubscribes it and an
        // unsubscribed RxJava 1 CompositeSubscription immediately unsubscribes anything added
        // later.
        subscriptions = new CompositeSubscription();

        initializeSpinners(rootView);
        initView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeEvent();
    }

    @Override
    public void onDestroyView() {
        // Stops bus callbacks before the views they update are released.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    private void initView() {
        // Above the free-space threshold capture starts directly; otherwise a warning appears
        // whose OK button still starts capture.
        takeVideoBtn.setOnClickListener(view -> {
            if (ifFreeSpaceAvailable()) {
                startVideoCaptureActivity();
            } else {
                showWarningDialog();
            }
        });
    }

    private void showWarningDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.warning))
                .setMessage(R.string.memory_warning)
                .setPositiveButton(getString(R.string.ok_button), (dialog, which) -> startVideoCaptureActivity())
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Method responsible for checking the memory availability
     */
    private boolean ifFreeSpaceAvailable() {
        // Check what memory will be left
        int maxFileSizeInMb = getMaxFileSize();

        // Threshold is 150 MB after the 50 MB reserve. For example, 300 MB free gives 250 and
        // returns true, while 180 MB free gives 130 and returns false; exactly 150 also fails.
        if (maxFileSizeInMb <= 150) {
            return false;
        } else {
            return true;
        }
    }

    private void startVideoCaptureActivity() {

        // All three permissions must be granted. If any is missing, all three are requested and
        // nothing launches; capture starts only on a later call once they are granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            CaptureConfiguration config = createCaptureConfiguration();
            // Epoch milliseconds as text, so each launch gets a different name unless two launches
            // share a millisecond.
            final String outputFilename = String.valueOf(System.currentTimeMillis());
            final Intent intent = new Intent(getActivity(), CustomVideoCaptureActivity.class);
            // The library's extra keys; onActivityResult reads the file name back under the same
            // key.
            intent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
            intent.putExtra("com.jmolsmobile.extraoutputfilename", outputFilename);
            // Request code 101 is the one onActivityResult checks.
            startActivityForResult(intent, 101);
        } else {
            int PERMISSION_REQUEST_CODE = 120;

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only an OK result for request 101 proceeds. On that path data is used without a null
        // check.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            filename = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
            showDialogAndUpdateUI(filename);

        } else if (resultCode == 753245) {
            filename = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDialogAndUpdateUI(String filename) {
        // Shown through the platform FragmentManager rather than the support one. It is
        // non-cancelable, so it closes only through its own controls.
        CreateVideoDialogFragment createVideoDialogFragment = CreateVideoDialogFragment.newInstance(filename);
        createVideoDialogFragment.setCancelable(false);
        createVideoDialogFragment.show(activity.getFragmentManager(), "CreateVideo");
    }

    /**
     * Only prepares the player; the video path itself arrives later through subscribeEvent.
     */
    private void updateUI() {
        videoNameTv.setVisibility(View.VISIBLE);
        thumbnail.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(getActivity());
        videoView.setMediaController(mediaController);
        // Once the path is prepared, the controller is anchored to the player and playback is
        // moved to the 10 ms position.
        videoView.setOnPreparedListener(mediaPlayer -> {
            mediaController.setAnchorView(videoView);
            videoView.seekTo(10);
        });
    }

    /**
     * Both spinners start at position 0, which maps to the highest resolution and quality.
     */
    private void initializeSpinners(View rootView) {
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, RESOLUTION_NAMES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resolutionSp = (Spinner) rootView.findViewById(R.id.sp_resolution);
        resolutionSp.setAdapter(adapter);

        final ArrayAdapter<String> adapter2 =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, QUALITY_NAMES);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qualitySp = (Spinner) rootView.findViewById(R.id.sp_quality);
        qualitySp.setAdapter(adapter2);
    }

    private CaptureConfiguration createCaptureConfiguration() {
        // Spinner positions must stay within 0 to 2, the length of the enum arrays.
        PredefinedCaptureConfigurations.CaptureResolution resolution = getResolution(resolutionSp.getSelectedItemPosition());
        PredefinedCaptureConfigurations.CaptureQuality quality = getQuality(qualitySp.getSelectedItemPosition());
        // Also passes -1, the current free-space figure in MB from getMaxFileSize, and two true
        // flags.
        return new CaptureConfiguration(resolution, quality, -1, getMaxFileSize(), true, true);
    }

    /**
     * Method responsible for creating folder where all video will be stored and calculating its free Space
     */
    private int getMaxFileSize() {
        // Reserve held back from the free space reported to callers.
        final int maxSizeInMB = 50;

        // Writes the static directory that CreateVideoDialogFragment and subscribeEvent read
        // later, so this runs before any capture is launched.
        CreateVideoDialogFragment.mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "ProcessStudyVideos");

        // Create the storage directory if it does not exist
        if (!CreateVideoDialogFragment.mediaStorageDir.exists()) {
            // The mkdirs result is ignored; if the directory still does not exist, getFreeSpace
            // returns 0 and so does this method.
            CreateVideoDialogFragment.mediaStorageDir.mkdirs();
        }
        // Bytes are divided down to whole megabytes before the int cast; 2,147,483,648 bytes
        // becomes 2048.
        int freeSpaceInMb = (int) (CreateVideoDialogFragment.mediaStorageDir.getFreeSpace() / (1024 * 1024));

        // The reserve is subtracted only when more than 50 MB is free. For example, 1000 becomes
        // 950, while 40 stays 40.
        if (freeSpaceInMb > maxSizeInMB) {
            freeSpaceInMb = freeSpaceInMb - maxSizeInMB;
        }
        return freeSpaceInMb;
    }

    private PredefinedCaptureConfigurations.CaptureQuality getQuality(int position) {
        // Position 0 maps to HIGH; the order must follow the quality string array.
        PredefinedCaptureConfigurations.CaptureQuality[] quality = new PredefinedCaptureConfigurations.CaptureQuality[]{
                PredefinedCaptureConfigurations.CaptureQuality.HIGH,
                PredefinedCaptureConfigurations.CaptureQuality.MEDIUM,
                PredefinedCaptureConfigurations.CaptureQuality.LOW
        };
        return quality[position];
    }

    private PredefinedCaptureConfigurations.CaptureResolution getResolution(int position) {
        // Position 0 maps to RES_1080P; the order must follow the resolutions string array.
        PredefinedCaptureConfigurations.CaptureResolution[] resolution = new PredefinedCaptureConfigurations.CaptureResolution[]{
                PredefinedCaptureConfigurations.CaptureResolution.RES_1080P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_480P
        };
        return resolution[position];
    }

    private void subscribeEvent() {
        // A singleton bus shared across the app, so events from other screens also reach this
        // subscriber.
        rxBus = W2MOBase.getRxBusSingleton();
        subscriptions.add(rxBus.toObserverable()
                .subscribe(o -> {
                    // Any event that is not a VideoEvent is ignored.
                    if (o instanceof VideoEvent) {
                        VideoEvent videoEvent = (VideoEvent) o;
                        videoNameTv.setVisibility(View.VISIBLE);
                        videoNameTv.setText(videoEvent.getVideoName());
                        // The path is the storage directory, a separator and the event's name, for
                        // example .../ProcessStudyVideos/clip.mp4.
                        videoView.setVideoPath(CreateVideoDialogFragment.mediaStorageDir.getPath() + File.separator + videoEvent.getVideoName());
                    }
                }));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing the dialog reveals the player and hides the thumbnail.
        updateUI();
    }

}

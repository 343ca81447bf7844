/*
 * Shows a bottom-sheet menu of actions for one process-study video: upload, edit, delete and blur
 * faces. newInstance packs the video and a blur flag into the arguments, onAttach keeps the host
 * activity, onCreate reads the arguments back, and setupDialog then inflates the layout and
 * enables or dims each row from the video's queue, upload and blur state. Edit, delete and blur
 * pass the video to the host activity's dialogs and close the sheet. Upload marks the video as
 * queued, saves it, starts UploadService and posts an event on the shared RxBus. Swiping the sheet
 * to hidden also dismisses it.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;
import com.syrilia.w2mo.mobile.library.utils.rx.RxBus;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.utils.ProcessStudyVideoRepository;
import com.syrilia.w2mo.mobile.processStudy.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BottomSheetVideoActionsFragment extends BottomSheetDialogFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate, so both sides must use the
     * same constants.
     */
    private static final String VIDEO = "video";
    private static final String IS_BLUR_ENABLED = "isBlurEnabled";
    private LinearLayout upload;
    private LinearLayout edit;
    private LinearLayout delete;
    private LinearLayout blurFaces;
    private ProcessStudyVideo video;
    private UploadVideoActivity mActivity;
    private boolean isBlurEnabled;
    protected TextView uploadedTxv;
    private TextView blurDescr;

    public static BottomSheetVideoActionsFragment newInstance(ProcessStudyVideo video, boolean isBlurEnabled){
        Bundle args = new Bundle();
        args.putSerializable(VIDEO, video);
        args.putBoolean(IS_BLUR_ENABLED, isBlurEnabled);
        BottomSheetVideoActionsFragment fragment = new BottomSheetVideoActionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View contentView = View.inflate(getContext(), R.layout.video_bottom_sheet, null);
        dialog.setContentView(contentView);
        // The cast assumes the content view's parent sits in a CoordinatorLayout, whose layout
        // params carry the BottomSheetBehavior that reports drag states.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // Registering the callback ties the hidden state to dismiss().
        if( behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        upload = (LinearLayout) dialog.findViewById(R.id.upload_item);
        edit = (LinearLayout) dialog.findViewById(R.id.edit_item);
        delete = (LinearLayout) dialog.findViewById(R.id.delete_item);
        blurFaces = (LinearLayout) dialog.findViewById(R.id.bluer_faces_item);
        uploadedTxv = (TextView) dialog.findViewById(R.id.uploadedTxt);
        blurDescr = (TextView) dialog.findViewById(R.id.bluer_description);

        // Depends on blurFaces and blurDescr being found above and on video and isBlurEnabled
        // already set in onCreate.
        initBlurFacesHolder();

        final Status status = getVideoStatus(video);
        switch (status) {
            // UPLOADING only dims the row and attaches no listener, so tapping it does nothing.
            case UPLOADING:
                upload.setAlpha(0.3F);
                break;
            case UPLOADED:
                upload.setAlpha(0.3F);
                upload.setClickable(false);
                upload.setFocusable(false);
                // The Date constructor treats getUploadedTime as epoch milliseconds.
                Date date = new Date(video.getUploadedTime());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                uploadedTxv.setVisibility(View.VISIBLE);
                // Appends the formatted time after a space to the label's layout text; the view is
                // inflated fresh on each setupDialog call, so the text does not pile up.
                uploadedTxv.setText(uploadedTxv.getText() + " " + format.format(date));
                break;
            // Only a video that is neither queued nor uploaded gets an upload handler.
            case NOT_UPLOADED:
                upload.setOnClickListener(v -> uploadVideo(video));
        }
        // Edit and delete are wired in every status.
        edit.setOnClickListener(v -> editVideo(video));
        delete.setOnClickListener(v -> deleteVideo(video));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (UploadVideoActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video = (ProcessStudyVideo) getArguments().getSerializable(VIDEO);
        isBlurEnabled = getArguments().getBoolean(IS_BLUR_ENABLED);
    }

    /**
     * we only blur faces in uploaded(is_uploaded = 1) and not yet blured(isBlured = false) videos
     */
    private void initBlurFacesHolder() {
        // Branches run in order: an uploaded, unblurred video takes the first branch only when
        // blur is enabled, and a video with isUploaded 0 is dimmed by the second branch even if
        // isBlured is true.
        if (video.getIsUploaded() == 1 && !video.isBlured() && isBlurEnabled){ // setting onClickListener
            blurFaces.setOnClickListener(v -> blurFaces());
        }else if (video.getIsUploaded() == 0){ // case when video is not uploaded yet
            blurFaces.setClickable(false);
            blurFaces.setFocusable(false);
            blurFaces.setAlpha(0.3F);
        }else if (video.isBlured()){ // case when video is already blured
            blurDescr.setText(R.string.already_blurred);
            blurFaces.setClickable(false);
            blurFaces.setFocusable(false);
            blurFaces.setAlpha(0.3F);
        }
    }

    private void blurFaces() {
        // mActivity comes from onAttach.
        mActivity.showBlurFacesDialog(video);
        getDialog().dismiss();
    }

    private Status getVideoStatus(ProcessStudyVideo video) {
        // The queue flag is checked first, so isInQueue 1 gives UPLOADING whatever isUploaded
        // holds; otherwise isUploaded 1 gives UPLOADED and any other value NOT_UPLOADED.
        return video.getIsInQueue() == 1 ? Status.UPLOADING : (video.getIsUploaded() == 1) ? Status.UPLOADED : Status.NOT_UPLOADED;
    }

    private void deleteVideo(ProcessStudyVideo video) {
        // Only the title is handed to the host's confirmation dialog.
        mActivity.showDeleteConfirmationDialog(video.getTitle());
        dismiss();
    }

    private void editVideo(ProcessStudyVideo video) {
        mActivity.showEditVideoDialog(video);
        dismiss();
    }

    private void uploadVideo(ProcessStudyVideo video) {
        RxBus rxBus = W2MOBase.getRxBusSingleton();
        // The event goes out only when something is subscribed; with no observers it is not sent.
        if (rxBus.hasObservers()) {
            rxBus.send(new UploadVideoActivity.UploadEventSuccessorOrInProgress());
        }
        W2MOBase w2MOBase = (W2MOBase) W2MOBase.getAppContext();
        // Warehouse id and server URL are stamped on the video before saving, so the stored record
        // carries them.
        video.setWarehouseId(w2MOBase.getCurrentWarehouseId());
        video.setServerUrl(Utils.getCachedServerUrl(w2MOBase));
        // With isInQueue set to 1, getVideoStatus reports UPLOADING the next time the sheet opens
        // for this object.
        video.setIsInQueue(1);
        // The service start and toast happen only when the save returns true; the sheet is
        // dismissed either way.
        if (ProcessStudyVideoRepository.addOrUpdateVideoToDb(W2MOBase.getAppContext(), video, true)) {
            Intent ulIntent = new Intent(w2MOBase, UploadService.class);
            // The service receives the video's title under the "name" extra.
            ulIntent.putExtra("name", video.getTitle());
            w2MOBase.startService(ulIntent);
            Toast.makeText(w2MOBase, getResources().getString(R.string.video_uploading) + " " + video.getTitle() + " " + getResources().getString(R.string.video_uploading_started), Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Closes the fragment once the sheet is swiped fully away, so no empty dialog stays
            // behind.
            if (newState == BottomSheetBehavior.STATE_HIDDEN){
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
    };

    /**
     * getVideoStatus picks one of these values, and setupDialog switches on it.
     */
    public enum Status {
        UPLOADED(1),
        UPLOADING(2),
        NOT_UPLOADED(3);

        Status(int code) {}
    }
}

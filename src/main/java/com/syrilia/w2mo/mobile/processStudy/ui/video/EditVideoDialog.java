/*
 * Reuses the create-video dialog to edit an existing video's details. newInstance stores the video
 * in the arguments and onCreate reads it back. setValues fills the inherited fields from it with
 * the title locked. The positive button writes the edited fields back into the same object,
 * updates the repository and notifies RxBus observers. saveVideoWithDescription does nothing here,
 * so no video file is written.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;
import com.syrilia.w2mo.mobile.library.utils.rx.RxBus;
import com.syrilia.w2mo.mobile.processStudy.W2MOProcessStudy;
import com.syrilia.w2mo.mobile.processStudy.utils.ProcessStudyVideoRepository;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditVideoDialog extends CreateVideoDialogFragment {

    /**
     * Key shared by newInstance and onCreate.
     */
    public static final String VIDEO = "video";

    private ProcessStudyVideo processStudyVideo;

    public static EditVideoDialog newInstance(ProcessStudyVideo video) {
        Bundle args = new Bundle();
        args.putSerializable(VIDEO, video);
        EditVideoDialog fragment = new EditVideoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processStudyVideo = (ProcessStudyVideo) getArguments().getSerializable(VIDEO);
    }

    @Override
    public void setValues() {
        super.setValues();
        // The extension is stripped for display, e.g. "line1.mp4" shows as "line1".
        title.setText(processStudyVideo.getTitle().replace(".mp4",""));
        title.setEnabled(false);
        title.setFocusable(false);
        description.setText(processStudyVideo.getDescription());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A null created date leaves the field empty.
        String created = "";
        if (processStudyVideo.getCreated() != null){
            created = simpleDateFormat.format(processStudyVideo.getCreated());
        }
        createdDateTime.setText(created);
        videoGroup.setText(processStudyVideo.getVideoGroup());
    }

    @Override
    protected void setListeners(AlertDialog d) {
        // Setting the button's own click listener replaces AlertDialog's default handler, so the
        // dialog stays open until dismiss() is called in createProcessStudyVideo.
        Button positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> createProcessStudyVideo(title.getText().toString()));
    }

    @Override
    protected void createProcessStudyVideo(String titleName) {
        W2MOProcessStudy w2MOProcessStudy = (W2MOProcessStudy) W2MOProcessStudy.getAppContext();
        // In offline mode the video keeps whatever warehouse id it already had.
        if (!W2MOProcessStudy.isOfflineMode()) {
            processStudyVideo.setWarehouseId(w2MOProcessStudy.getCurrentWarehouseId());
        }
        processStudyVideo.setTitle(titleName);
        processStudyVideo.setDescription(description.getText().toString());
        processStudyVideo.setVideoGroup(videoGroup.getText().toString());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Uses the same pattern as setValues; text that does not match, such as the empty
            // string shown for a null date, throws ParseException and leaves the earlier created
            // date unchanged.
            Date date = simpleDateFormat.parse(createdDateTime.getText().toString());
            processStudyVideo.setCreated(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The repository is updated before the dialog closes, and observers are told only after
        // that.
        ProcessStudyVideoRepository.updateVideosInfo(getActivity(), processStudyVideo);
        dismiss();
        RxBus rxBus = W2MOBase.getRxBusSingleton();
        if (rxBus.hasObservers()) {
            rxBus.send(new UploadVideoActivity.UploadEventSuccessorOrInProgress());
        }
    }

    @Override
    public void saveVideoWithDescription(String videoName) throws IOException, URISyntaxException {
        return;
    }
}

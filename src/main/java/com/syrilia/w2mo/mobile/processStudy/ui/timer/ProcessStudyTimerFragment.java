/*
 * Stopwatch step of the process-study flow: one button toggles between starting the timer and
 * recording the elapsed time as an observation in the shared data. While running, a Runnable
 * reposts itself on the UI thread's handler, recomputing the elapsed time and drawing it as
 * minutes, seconds and hundredths. Recording adds an observation whose type depends on the study
 * object, then resets to zero. Navigation is blocked while the timer runs, and going forward also
 * needs at least one observation.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.timer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.entities.processStudy.AdditionalStudyParameter;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyObject;
import com.syrilia.w2mo.core.shared.entities.processStudy.StudyParameter;
import com.syrilia.w2mo.mobile.library.entities.domain.AdditionalTimeObservation;
import com.syrilia.w2mo.mobile.library.entities.domain.TimeObservation;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.utils.EnumUtils;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.util.enums.EnumLookup;

@SuppressLint("ValidFragment")
public class ProcessStudyTimerFragment extends NavigationBaseFragment<ProcessStudyData> {

    private Handler handler;
    /**
     * startTime is the uptimeMillis at start, timeInMilliseconds the time since then, timeSwapBuff
     * a base added to it, and updatedTime their sum as last shown on screen.
     */
    private long startTime, timeSwapBuff, timeInMilliseconds, updatedTime;
    /**
     * 0 means stopped and 1 means running; both navigation checks and onResume read it.
     */
    private int timerState;

    private Button startBtn;
    private TextView timerView;

    public ProcessStudyTimerFragment(ProcessStudyData data) {
        super(data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getNavigationActivity().setTitle(EnumUtils.getLabel(getActivity(), data.studyObject));
        listener.updateNavigationForwardButtonTitle(R.string.view_observations);

        handler = new Handler();
        timerState = 0;
        startTime = timeSwapBuff = 0;
        initView();
    }

    private void initView() {
        TextView title = viewFinder.findTextView(R.id.timer_title);
        timerView = viewFinder.findTextView(R.id.timer_value);
        startBtn = viewFinder.findButton(R.id.start_btn);

        startBtn.setText(R.string.start);

        title.setText(EnumUtils.getLabel(getActivity(), data.studyParameter));
        timerView.setText("0:00:00");

        startBtn.setOnClickListener(view -> {
            if (timerState == 0) {
                startBtn.setText(R.string.record);
                startTime = SystemClock.uptimeMillis();
                handler.postDelayed(updateTimer, 0);

                timerState = 1;
            } else {
                // Saves updatedTime as computed by the last timer tick, so the stored duration is
                // the value last drawn, not a fresh reading at the click.
                addRecord();

                startBtn.setText(R.string.start);
                timerView.setTextColor(Color.BLACK);
                timeSwapBuff += timeInMilliseconds;
                handler.removeCallbacks(updateTimer);

                timerState = 0;
                startTime = timeSwapBuff = 0;
            }
            listener.update();
        });
    }

    private void addRecord() {
        // The two motion study objects produce a TimeObservation with pick mode and bin locations;
        // every other study object produces an AdditionalTimeObservation with only item, object,
        // parameter and duration.
        if (data.studyObject == StudyObject.DEFAULT_MOTION_SPEEDS_AND_TIMES || data.studyObject == StudyObject.TRANSPORTER_MOTIONS) {
            // startBin and endBin must both be set for these objects, since their rackId and id
            // fields are read directly.
            data.observations.add(new TimeObservation(
                    data.itemName, data.studyObject,
                    EnumLookup.lookupEnumOrNull(StudyParameter.class, data.studyParameter.getIndexKey()),
                    data.pickMode, data.startBin.rackId,
                    data.startBin.id,
                    data.endBin.rackId,
                    data.endBin.id,
                    (int) updatedTime, 0.0, null
            ));
        } else {
            data.additionalTimeObservations.add(new AdditionalTimeObservation(
                    data.itemName, data.studyObject,
                    EnumLookup.lookupEnumOrNull(AdditionalStudyParameter.class, data.studyParameter.getIndexKey()),
                    (int) updatedTime
            ));
        }
        timerView.setText("0:00:00");
        appState.getDialogHolder().add(DialogHolder.ErrorDialogType.INFO, getResources().getString(R.string.observation_added));
        listener.update();
    }

    private final Runnable updateTimer = new Runnable() {
        @Override
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            // Example: updatedTime 75430 gives secs 75, so mins 1 and secs 15, and (75430 % 1000)
            // / 10 = 43 hundredths, displayed as 1:15:43.
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000) / 10;
            timerView.setText("" + mins + ":" + String.format("%02d", secs) + ":"
                    + (milliseconds >= 0 && milliseconds < 10 ? "0" : "") + milliseconds);

            timerView.setTextColor(Color.RED);
            // A zero delay reposts the update as soon as the main looper is free, so it keeps
            // running until removeCallbacks is called.
            handler.postDelayed(this, 0);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Restarts display updates after a pause; startTime is unchanged, so time spent paused
        // still counts, apart from deep sleep, which uptimeMillis leaves out.
        if (timerState == 1) {
            handler.postDelayed(updateTimer, 0);
        }
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(updateTimer);
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.process_study_fragment_stopwatch;
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        return (!data.observations.isEmpty() || !data.additionalTimeObservations.isEmpty()) && timerState == 0;
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        return timerState == 0;
    }

}

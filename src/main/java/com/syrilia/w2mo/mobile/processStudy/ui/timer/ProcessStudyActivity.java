/*
 * Hosts the three-step process-study flow of parameters, timer and results fragments, all sharing
 * one ProcessStudyData object created by createNewData. Speech-recognition results carrying
 * request code 2 are routed to the results fragment; any other result goes to the base class.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.timer;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseHolder;
import com.syrilia.w2mo.mobile.processStudy.R;

import java.util.ArrayList;

public class ProcessStudyActivity extends NavigationBaseHolder {

    private ProcessStudyData data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.process_times_study);
        voiceInputEnabled = false;
    }

    @Override
    protected NavigationBaseFragment<?>[] createFragments() {
        // The fragments capture the current value of the data field, so it must already be set by
        // createNewData, or each of them would hold null.
        return new NavigationBaseFragment<?>[]{
                new ProcessStudyParametersFragment(data),
                new ProcessStudyTimerFragment(data),
                new ProcessStudyResultsFragment(data)
        };
    }

    @Override
    protected String setTitle() {
        return getResources().getString(R.string.process_times_study);
    }

    @Override
    protected void createNewData() {
        data = new ProcessStudyData();
        // Starting with empty lists lets ProcessStudyData.clear and the fragments' add calls work
        // without null checks.
        data.observations = new ArrayList<>();
        data.additionalTimeObservations = new ArrayList<>();
        data.createdItems = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first recognised phrase is passed on, through a static method, so no fragment
        // instance is needed here.
        if (resultCode == RESULT_OK && data != null && requestCode == 2) {
            String voice = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
            ProcessStudyResultsFragment.onSuccessSpeech(voice);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}

/*
 * Shows the observations recorded in a process study as a list, lets the user delete rows or edit
 * their descriptions by typing or by speech, and saves them through the process study service.
 * onActivityCreated decides once whether the shared data's time observations or its additional
 * time observations are shown, and initView builds a matching adapter over that list; the
 * description dialog branches on the same flag. Pressing forward runs saveResults, which on
 * success clears both lists and offers a return to the main menu or a new run from the parameters
 * fragment. A static EditText field carries speech results back into the open dialog's input box.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.timer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrilia.w2mo.core.shared.entities.processStudy.StudyObject;
import com.syrilia.w2mo.mobile.library.entities.domain.AdditionalTimeObservation;
import com.syrilia.w2mo.mobile.library.entities.domain.TimeObservation;
import com.syrilia.w2mo.mobile.library.ui.components.SpeechRecognition;
import com.syrilia.w2mo.mobile.library.ui.components.floatingactionbutton.FloatingActionButton;
import com.syrilia.w2mo.mobile.library.ui.holder.NavigationBaseFragment;
import com.syrilia.w2mo.mobile.library.utils.EnumUtils;
import com.syrilia.w2mo.mobile.library.utils.ResponseUtils;
import com.syrilia.w2mo.mobile.library.utils.rx.RxUtils;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.W2MOProcessStudy;

import java.util.concurrent.TimeUnit;

import rx.Observable;

@SuppressLint("ValidFragment")
public class ProcessStudyResultsFragment extends NavigationBaseFragment<ProcessStudyData> {
    /**
     * Kept as a field so the description dialog can refresh the list after an edit.
     */
    private ArrayAdapter adapter;
    private SpeechRecognition speechRecognition;
    /**
     * True only for the two study objects tested in onActivityCreated; it selects which list is
     * displayed and which one the description dialog edits.
     */
    private boolean isDefaultObservations;
    /**
     * Static so the static onSuccessSpeech can reach it; it holds the input box of the last dialog
     * whose speech button was pressed.
     */
    private static EditText currentEditing;

    protected ProcessStudyResultsFragment(ProcessStudyData data) {
        super(data);
    }

    /**
     * Replaces the whole text of the input box recorded by the last speech-button tap with the
     * recognised result.
     */
    public static void onSuccessSpeech(String result) {
        currentEditing.setText(result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.process_study_fragment_results;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        speechRecognition = new SpeechRecognition(getActivity());
        // Must be set before initView, because it picks the adapter type and backing list.
        isDefaultObservations = data.studyObject == StudyObject.DEFAULT_MOTION_SPEEDS_AND_TIMES || data.studyObject == StudyObject.TRANSPORTER_MOTIONS;
        getNavigationActivity().setTitle(getResources().getString(R.string.study_results));
        listener.updateNavigationForwardButtonTitle(R.string.save_results);
        initView();
        listener.setSpecialNavigationStatusForward(true);
    }

    /**
     * Row view holder that caches the five TextViews of one list item; the row view keeps it as
     * its tag.
     */
    private class UIObservation {
        private TextView time;
        private TextView group;
        private TextView object;
        private TextView parameter;
        private TextView description;

        public void init(View view) {
            time = (TextView) view.findViewById(R.id.time_result);
            group = (TextView) view.findViewById(R.id.groupTV);
            object = (TextView) view.findViewById(R.id.objectTV);
            parameter = (TextView) view.findViewById(R.id.parameterTV);
            description = (TextView) view.findViewById(R.id.descriptionTV);
        }

        /**
         * Splits the elapsed milliseconds into whole minutes, the seconds left after those
         * minutes, and the milliseconds left after whole seconds divided by 10. For example, 75430
         * ms gives 1 minute, 75 − 60 = 15 seconds and (75430 − 75000) / 10 = 43, shown as "01 : 15
         * : 43". Minutes are not wrapped into hours.
         */
        public void provideValues(final TimeObservation observation) {
            int millis = observation.observedTime;
            // minutes : seconds : hundredths of a second
            String sb = String.format("%02d : %02d : %02d",
                                      TimeUnit.MILLISECONDS.toMinutes(millis),
                                      TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)),
                                      (TimeUnit.MILLISECONDS.toMillis(millis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis))) / 10L);
            time.setText(sb);
            group.setText(String.valueOf(observation.observationGroup));
            object.setText(EnumUtils.getLabel(getActivity(), observation.studyObject));
            parameter.setText(EnumUtils.getLabel(getActivity(), observation.studyParameter));
            description.setText(String.valueOf(observation.description));
        }

        /**
         * Same formatting as the TimeObservation overload, except that the group column shows the
         * observation's name instead of a group number.
         */
        public void provideValues(final AdditionalTimeObservation observation) {
            int millis = observation.observedTime;
            // minutes : seconds : hundredths of a second
            String sb = String.format("%02d : %02d : %02d",
                                      TimeUnit.MILLISECONDS.toMinutes(millis),
                                      TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)),
                                      (TimeUnit.MILLISECONDS.toMillis(millis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis))) / 10L);
            time.setText(sb);
            group.setText(String.valueOf(observation.name));
            object.setText(EnumUtils.getLabel(getActivity(), observation.studyObject));
            parameter.setText(EnumUtils.getLabel(getActivity(), observation.studyParameter));
            description.setText(String.valueOf(observation.description));
        }
    }

    private void initView() {
        ListView resultList = viewFinder.findListView(R.id.result_list);
        final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (isDefaultObservations) {
            // The adapter is backed by the shared data list itself. Removing an entry from
            // data.observations and calling notifyDataSetChanged is therefore what updates the
            // visible rows.
            adapter = new ArrayAdapter<TimeObservation>(getActivity(), R.layout.process_study_item, data.observations) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    UIObservation viewHolder;
                    // A recycled row already carries its holder as a tag. init still runs on every
                    // bind, so the holder's views are looked up again each time.
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.process_study_item, parent, false);
                        viewHolder = new UIObservation();
                    } else {
                        viewHolder = (UIObservation) convertView.getTag();
                    }
                    viewHolder.init(convertView);
                    convertView.setTag(viewHolder);
                    ImageButton deleteBtn = (ImageButton) convertView.findViewById(R.id.delete_btn);
                    // The listener captures the position from this bind. It is reattached on every
                    // bind, so after notifyDataSetChanged the rebound rows get their new
                    // positions.
                    deleteBtn.setOnClickListener(v -> {
                        data.observations.remove(position);
                        notifyDataSetChanged();
                        // The host is told to update when either this list or the additional list
                        // has become empty.
                        if (data.observations.isEmpty() || data.additionalTimeObservations.isEmpty()) {
                            listener.update();
                        }

                    });
                    TextView description = (TextView) convertView.findViewById(R.id.descriptionTV);
                    description.setOnClickListener(v -> {
                        showDescriptionDialog(position);
                    });
                    // A null entry leaves the row's text fields as they were, so a recycled row
                    // keeps the previous values.
                    TimeObservation observation = data.observations.get(position);
                    if (observation != null) {
                        viewHolder.provideValues(observation);
                    }
                    return convertView;
                }
            };
        } else {
            // Mirror of the default adapter, backed by data.additionalTimeObservations. Here the
            // host is only updated when this list empties.
            adapter = new ArrayAdapter<AdditionalTimeObservation>(getActivity(), R.layout.process_study_item, data.additionalTimeObservations) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    UIObservation viewHolder;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.process_study_item, parent, false);
                        viewHolder = new UIObservation();
                    } else {
                        viewHolder = (UIObservation) convertView.getTag();
                    }
                    viewHolder.init(convertView);
                    convertView.setTag(viewHolder);
                    ImageButton deleteBtn = (ImageButton) convertView.findViewById(R.id.delete_btn);
                    deleteBtn.setOnClickListener(v -> {
                        data.additionalTimeObservations.remove(position);
                        notifyDataSetChanged();
                        if (data.additionalTimeObservations.isEmpty()) {
                            listener.update();
                        }
                    });
                    TextView description = (TextView) convertView.findViewById(R.id.descriptionTV);
                    description.setOnClickListener(v -> {
                        showDescriptionDialog(position);
                    });
                    final AdditionalTimeObservation observation = data.additionalTimeObservations.get(position);
                    if (observation != null) {
                        viewHolder.provideValues(observation);
                    }
                    return convertView;
                }
            };
        }

        resultList.setAdapter(adapter);
    }

    /**
     * The endpoint is chosen by whether data.observations has entries, not by
     * isDefaultObservations. The request only starts on subscribe. Success leads to saveAndFinish,
     * and any error goes to ResponseUtils.
     */
    private void saveResults() {
        Observable<Void> wrappedSave;
        if (!data.observations.isEmpty()) {
            wrappedSave = W2MOProcessStudy.getProcessStudyService()
                    .saveTimeObservations(warehouseId, data.observations);
            // The relogin logic wraps the raw service call first, and the asynchronous wrapper is
            // applied around that result.
            wrappedSave = RxUtils.wrapAsync(RxUtils.addReloginLogic(wrappedSave));
            wrappedSave
                    .subscribe(voidSomething -> {
                                   saveAndFinish();
                               },
                               (t) -> {
                                   ResponseUtils.handleRetrofitResponseException(t);
                               });
        } else {
            wrappedSave = W2MOProcessStudy.getProcessStudyService()
                    .saveAdditionalTimeObservations(warehouseId, data.additionalTimeObservations);
            wrappedSave = RxUtils.wrapAsync(RxUtils.addReloginLogic(wrappedSave));
            wrappedSave
                    .subscribe(voidSomething -> {
                                   saveAndFinish();
                               },
                               (t) -> {
                                   ResponseUtils.handleRetrofitResponseException(t);
                               });
        }
    }

    /**
     * Both lists are emptied after a successful save, so a later run starts with no leftover
     * observations.
     */
    private void saveAndFinish() {
        data.observations.clear();
        data.additionalTimeObservations.clear();
        showFinishDialog();
    }

    /**
     * Builds a dialog prefilled with the description of the row at position, taken from the list
     * selected by isDefaultObservations.
     */
    private void showDescriptionDialog(int position) {
        final LayoutInflater liDescription = LayoutInflater.from(getActivity());
        final View promptsView = liDescription.inflate(R.layout.add_description_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(promptsView);
        final EditText userInput = (EditText) promptsView.findViewById(R.id.description_input);
        userInput.setText(isDefaultObservations ? data.observations.get(position).description : data.additionalTimeObservations.get(position).description);
        Spinner spinner = (Spinner) promptsView.findViewById(R.id.language_spinner);
        // The spinner shows the recogniser's supported languages. Inside onItemSelected, the
        // position parameter is the spinner index and shadows the row position.
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, speechRecognition.getSupportedLanguageList()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                speechRecognition.changeSpeechLanguage(speechRecognition.getSupportedLanguageList().get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        FloatingActionButton speechButton = (FloatingActionButton) promptsView.findViewById(R.id.speech_button);
        speechButton.setOnClickListener(v -> {
            // Speech is started and this dialog's input box is recorded as the target. The
            // recognised text arrives later through onSuccessSpeech.
            speechRecognition.startSpeech(2);
            currentEditing = userInput;
        });
        // Being non-cancelable means the dialog can only be closed with OK or Cancel. OK writes
        // the text back into the same list entry and refreshes the adapter, while Cancel discards
        // the typed text.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton(R.string.ok_button, (dialog, id) -> {
                    if (isDefaultObservations) {
                        data.observations.get(position).description = userInput.getText().toString();
                    } else {
                        data.additionalTimeObservations.get(position).description = userInput.getText().toString();
                    }
                    adapter.notifyDataSetChanged();
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    dialog.cancel();
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shown only after a successful save and cannot be dismissed without a choice. The positive
     * button finishes the activity. The negative button removes the current itemName from
     * createdItems when that collection is not empty, then navigates back to
     * ProcessStudyParametersFragment.
     */
    private void showFinishDialog() {
        new AlertDialog.Builder(getActivity()).
                setMessage(getResources().getString(R.string.observations_saved)).
                setCancelable(false).
                setPositiveButton(R.string.return_to_main_menu, (dialog, id) -> {
                    getNavigationActivity().finishWithDefaultAnimation();
                }).
                setNegativeButton(getString(R.string.run_again), (dialogInterface, i) -> {
                    if (!data.createdItems.isEmpty()) {
                        data.createdItems.remove(data.itemName);
                    }
                    listener.goToFragment(ProcessStudyParametersFragment.class);
                })
                .show();
    }

    /**
     * The forward button, which is retitled "save results" in onActivityCreated, triggers the
     * save.
     */
    @Override
    public void onNextNavigationButtonPressed() {
        saveResults();
    }

    @Override
    protected boolean isAvailableNavigationForward() {
        // Forward stays available while either list still holds an entry, so deleting every row
        // disables saving.
        return !data.observations.isEmpty() || !data.additionalTimeObservations.isEmpty();
    }

    @Override
    protected boolean isAvailableNavigationBackward() {
        // Going back is allowed in every state, even with unsaved observations.
        return true;
    }
}

/*
 * Collects a title, description, group and creation date-time for a recorded video file, then
 * moves that file into a shared Movies folder and stores a record for it. newInstance puts the
 * source path into the arguments, onCreate reads it and resolves the target folder, onCreateDialog
 * builds the form, and onStart attaches the real button handlers. On OK the title is checked, the
 * record is built into pendingVideo, and the file is copied on a background thread. Only after a
 * successful copy is the record written and a VideoEvent sent on the bus. Cancel asks for
 * confirmation and then deletes the source recording.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.components.SpeechRecognition;
import com.syrilia.w2mo.mobile.library.utils.rx.RxBus;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.W2MOProcessStudy;
import com.syrilia.w2mo.mobile.processStudy.ui.video.events.VideoEvent;
import com.syrilia.w2mo.mobile.processStudy.utils.ProcessStudyVideoRepository;
import com.syrilia.w2mo.util.multilang.Language;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment for video creation
 */

public class CreateVideoDialogFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Static, so it is reassigned by every onCreate and shared by every instance; both the
     * duplicate-name check and the move target read it.
     */
    public static File mediaStorageDir;
    protected EditText title;
    protected EditText description;
    protected EditText createdDateTime;
    protected EditText videoGroup;
    protected FloatingActionButton floatingActionButton;
    protected TextInputLayout inputLayout;
    /**
     * Path of the source recording, read from the "videoUri" argument set in newInstance.
     */
    protected String path;
    protected RxBus rxBus;
    SpeechRecognition speechRecognition;
    W2MOProcessStudy w2MOProcessStudy;
    /**
     * Filled in two steps: onDateSet creates it with the chosen date and onTimeSet adds the time,
     * so the date picker must run first.
     */
    Calendar calendar;
    /**
     * Built before the move starts and written to the database only in the subscriber's
     * onCompleted, because the copy finishes later on another thread.
     */
    private ProcessStudyVideo pendingVideo;

    /**
     * The "videoUri" key must match the key onCreate reads; otherwise path is null.
     */
    static CreateVideoDialogFragment newInstance(String videoPath) {
        CreateVideoDialogFragment frag = new CreateVideoDialogFragment();
        Bundle args = new Bundle();
        args.putString("videoUri", videoPath);
        frag.setStyle(STYLE_NORMAL, R.style.AppTheme_AlertDialog);
        frag.setArguments(args);
        frag.setCancelable(true);
        return frag;
    }


    /**
     * Copies in 1024-byte chunks until read returns -1, so a 2500-byte file is written as 1024,
     * 1024 and 452 bytes. The source is deleted only after both streams are closed, and the result
     * of delete is not checked, so true means the copy succeeded. Any IOException returns false
     * and skips the delete, which leaves the source in place.
     */
    public static boolean moveVideo(File sourceLocation, File targetLocation) {
        try {
            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            sourceLocation.delete();
            return true;
        } catch (IOException ignored) {
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared bus that moveVideoAsync uses to announce a saved video.
        rxBus = W2MOBase.getRxBusSingleton();
        speechRecognition = new SpeechRecognition(getActivity());

        // A "ProcessStudyVideos" folder inside the public Movies directory.
        mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES), "ProcessStudyVideos"
        );

        path = getArguments().getString("videoUri");
        w2MOProcessStudy = (W2MOProcessStudy) W2MOProcessStudy.getAppContext();

        // If the folder can neither be found nor created, setup stops here and a later save into
        // it will fail.
        if (!(mediaStorageDir.exists() || mediaStorageDir.mkdirs())) {
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's buttons exist only after it is shown, so handlers are attached here.
        // Replacing the buttons' click listeners also stops the dialog from closing on its own,
        // which lets a failed title check keep the form open.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            setListeners(d);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code that startSpeech uses.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Holds up to five candidate phrases; onSuccessSpeech uses only the first one.
                List<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                onSuccessSpeech(text);
            }
        }
    }

    @NonNull
    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle(R.string.create_video);
        b.setCancelable(false);
        // The empty handlers only make the builder create the buttons; setListeners supplies their
        // real behaviour.
        b.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {

        });
        b.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

        });

        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_create_video, null);

        title = (EditText) v.findViewById(R.id.title);
        description = (EditText) v.findViewById(R.id.description);
        createdDateTime = (EditText) v.findViewById(R.id.created_datetime);
        videoGroup = (EditText) v.findViewById(R.id.video_group);
        floatingActionButton = (FloatingActionButton) v.findViewById(R.id.speech_FAB);
        inputLayout = (TextInputLayout) v.findViewById(R.id.input_layout_title);
        // setValues uses createdDateTime and floatingActionButton, so it must run after the
        // lookups above.
        setValues();

        b.setCancelable(false);
        b.setView(v);

        return b.create();
    }

    /**
     * Yes deletes the source recording and closes the form. No closes only this confirmation and
     * leaves the form open.
     */
    private void showConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.warning))
                .setMessage(R.string.confirm_video_recording_msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    deleteSourceVideo();
                    getDialog().dismiss();
                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void deleteSourceVideo() {
        new File(path).delete();
    }

    protected void setListeners(AlertDialog d) {
        Button positiveButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = d.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setOnClickListener(v -> {
            if (!title.getText().toString().isEmpty()) {
                String titleName = title.getText().toString().replaceAll(" ", "_") + ".mp4";

                // list() returns null when the folder cannot be read, and the loop then checks no
                // names.
                String[] videos = mediaStorageDir.list();
                // Names are compared exactly and case-sensitively against the folder's current
                // entries.
                for (String name : videos != null ? videos : new String[0]) {
                    if (titleName.equals(name)) {
                        inputLayout.setErrorEnabled(true);
                        inputLayout.setError(getResources().getString(R.string.name_exists));
                        return;
                    }
                }

                createProcessStudyVideo(titleName);
            } else {
                inputLayout.setErrorEnabled(true);
                // A literal message, unlike the localized name_exists error above.
                inputLayout.setError("Title is required");
            }
        });

        negativeButton.setOnClickListener(v -> {
            showConfirmationDialog();
        });
    }

    /**
     * Emits the three free-text fields in this order. createdDateTime is left out because it
     * cannot take focus.
     */
    private Observable<EditText> getTextViewObservable() {
        return Observable.just(title, description, videoGroup);
    }


    @SuppressLint("SetTextI18n")
    protected void setValues() {
        // Minute precision, the same pattern that createProcessStudyVideo parses the field back
        // with.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        createdDateTime.setText(simpleDateFormat.format(Calendar.getInstance().getTime()));
        // Not focusable, so a tap opens the pickers instead of a keyboard, and the text keeps the
        // format the parser expects.
        createdDateTime.setFocusable(false);
        createdDateTime.setOnClickListener(v -> { //creation date updating
            showDateTimePickers();
        });

        floatingActionButton.setOnClickListener(v -> startSpeech()); // voice to text creation
    }

    private void startSpeech() {
        PreferenceSaver preferenceSaver = PreferenceSaver.createPreferenceSaver(getActivity());
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Language comes from the "voice_lang" preference and falls back to the string form of
        // English.
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, preferenceSaver.getPreference("voice_lang", Language.ENGLISH.toString()));
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, preferenceSaver.getPreference("voice_lang", Language.ENGLISH.toString()));
        i.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        startActivityForResult(i, 2);
    }


    private void showDateTimePickers() {
        // A local calendar that hides the field; it only seeds the date picker with today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(CreateVideoDialogFragment.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        );
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    @SuppressLint("SetTextI18n")
    public void onSuccessSpeech(List<String> text) {
        // Keeps only the field that has focus and collects the result into a list. With no focused
        // field an info message is shown. Otherwise the first phrase is appended with no
        // separator, so "Pump" plus "check" becomes "Pumpcheck".
        getTextViewObservable()
                .filter(new FindViewWithFocus())
                .toList()
                .subscribe(editTexts -> {
                    if (editTexts.isEmpty()) {
                        W2MOBase w2MOBase = (W2MOBase) W2MOBase.getAppContext();
                        w2MOBase.getDialogHolder().add(DialogHolder.ErrorDialogType.INFO, w2MOBase.getString(R.string.focus_error));
                    } else {
                        editTexts.get(0).setText(editTexts.get(0).getText() + text.get(0));
                    }
                });
    }

    /**
     * The database record is written only once the move has finished. A failed move leaves no
     * record for the file.
     */
    protected void createProcessStudyVideo(String titleName) {
       try {
            W2MOProcessStudy w2MOProcessStudy = (W2MOProcessStudy) W2MOProcessStudy.getAppContext();
            ProcessStudyVideo processStudyVideo = new ProcessStudyVideo();
            // The warehouse id is set only when the app is not in offline mode.
            if (!W2MOProcessStudy.isOfflineMode()) processStudyVideo.setWarehouseId(w2MOProcessStudy.getCurrentWarehouseId());
            processStudyVideo.setTitle(titleName);
            processStudyVideo.setDescription(description.getText().toString());
            processStudyVideo.setVideoGroup(videoGroup.getText().toString());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // If parsing fails the created date stays unset and saving still continues.
                Date date = simpleDateFormat.parse(createdDateTime.getText().toString());
                processStudyVideo.setCreated(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pendingVideo = processStudyVideo;
            saveVideoWithDescription(titleName);
        } catch (IOException | URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns as soon as the move has been scheduled; the outcome arrives through the subscriber
     * in moveVideoAsync.
     */
    protected void saveVideoWithDescription(String videoName) throws IOException, URISyntaxException  { //moves the recorded video to 'mediaStorageDir'

        moveVideoAsync(videoName);
    }

    private void moveVideoAsync(String videoName) {
        // The first onNext signals that work has started, so the subscriber can show progress. The
        // copy then runs and ends in either completion or an error carrying the cant_save_video
        // text.
        rx.Observable<Object> observable = rx.Observable.create(o -> {
            o.onNext(null);
            boolean result = moveVideo(new File(path), new File((mediaStorageDir.getPath() + File.separator + videoName)));
            if (result) {
                o.onCompleted();
            } else {
                o.onError(new Exception(getString(R.string.cant_save_video)));
            }
        });

        // subscribeOn keeps the file copy off the main thread, and observeOn brings the callbacks
        // back to it so they can show dialogs.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        w2MOProcessStudy.dismissProgressDialog();
                        ProcessStudyVideoRepository.addOrUpdateVideoToDb(w2MOProcessStudy, pendingVideo, false);

                        showFinishDialog();
                        // The event, carrying the new file name, is sent only if something is
                        // subscribed to the bus.
                        if (rxBus.hasObservers())
                            rxBus.send(new VideoEvent(videoName));
                    }

                    @Override
                    public void onError(Throwable e) {
                        w2MOProcessStudy.dismissProgressDialog();
                        // No record is written on failure, and moveVideo leaves the source file in
                        // place.
                        w2MOProcessStudy.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Runs on the main thread through observeOn, before the copy result is
                        // delivered.
                        w2MOProcessStudy.showProgressDialog(getActivity());
                    }
                });

    }


    /**
     * OK first tells the hosting activity, if it implements OnDismissListener, and then closes the
     * creation form.
     */
    public void showFinishDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle(R.string.video_saved);
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(R.string.ok_button, (dialogInterface, i) -> {
                    Activity a = getActivity();
                    if (a instanceof DialogInterface.OnDismissListener) {
                        ((DialogInterface.OnDismissListener) a).onDismiss(getDialog());
                    }
                    getDialog().dismiss();
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The chosen date is kept in the field, then a 24-hour time picker opens at the current
        // time.
        calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);

        Calendar current = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), true);
        timePickerDialog.show(getFragmentManager(), "TimePicker");
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Depends on the calendar created in onDateSet. Seconds are set, but the format below
        // drops them.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        createdDateTime.setText(sdf.format(calendar.getTime()));
    }


    /**
     * Used as the filter in onSuccessSpeech; it keeps the field that currently has focus.
     */
    private class FindViewWithFocus implements rx.functions.Func1<EditText, Boolean> {
        @Override
        public Boolean call(EditText imgEditText) {
            return imgEditText.hasFocus();
        }
    }

}

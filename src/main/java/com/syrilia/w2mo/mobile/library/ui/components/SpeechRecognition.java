/*
 * Launches the platform speech recognizer for an activity, or offers to install a recognizer from
 * the app store when none can handle the request. The constructor builds a two-entry list of
 * English and German, puts the stored voice-language preference first, and uses that first entry
 * as the recognition language. Callers may change the language or the result count before calling
 * startSpeech. The recognizer's answer returns through the activity's onActivityResult under the
 * request code passed in, and that code also picks the language model.
 */
package com.syrilia.w2mo.mobile.library.ui.components;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;

import java.util.ArrayList;
import java.util.List;

import static java.util.Locale.ENGLISH;
import static java.util.Locale.GERMAN;

/**
 * Contains speech recognition functionality
 * The main purpose is simplifying speech recognition handle
 */
public class SpeechRecognition {

    /**
     * Preference key read in the constructor; German goes first only when the stored value equals
     * GERMAN.toString(), and a missing or any other value leaves English first.
     */
    public static final String PREF_VOICE_LANG = "voice_lang";

    private static final String VOICE_SEARCH_URL = "market://details?id=com.google.android.voicesearch";
    private final Activity activity;
    /**
     * Ordered locale strings; index 0 becomes the initial recognition language, so the preferred
     * language must be inserted at the front.
     */
    private final List<String> supportedLanguageList ;
    private String languagePref;
    private int countOfResults;

    public SpeechRecognition(final Activity activity) {
        this.activity = activity;
        PreferenceSaver preferenceSaver = PreferenceSaver.createPreferenceSaver(activity);

        supportedLanguageList = new ArrayList<>();
        supportedLanguageList.add(ENGLISH.toString());

        // The default of ENGLISH means an absent preference takes the else branch and English
        // stays first.
        if(GERMAN.toString().equals(preferenceSaver.getPreference(PREF_VOICE_LANG, ENGLISH.toString())))
        {
            // Inserting at index 0 pushes English to index 1, giving ["de", "en"].
            supportedLanguageList.add(0,GERMAN.toString());
        }
        else
        {
            supportedLanguageList.add(GERMAN.toString());
        }

        languagePref=supportedLanguageList.get(0);

        // Default maximum number of results requested from the recognizer; changeCountOfResults
        // replaces it for later calls.
        countOfResults = 300;
    }

    public void startSpeech(final int resultSpeechCode) {
        // Starting ACTION_RECOGNIZE_SPEECH with no matching activity would throw
        // ActivityNotFoundException, so the install prompt is shown instead.
        if (!isSpeechRecognitionActivityPresented()) {
            installGoogleVoiceSearch();
        } else {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            //FREE_FORM for code 1 and codes between 100 and 200. WEB_SEARCH for other codes
            if(resultSpeechCode == 1){
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            }
            else if ((resultSpeechCode>100)&&(resultSpeechCode<200)) {
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            }else{
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            }
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languagePref);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languagePref);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, countOfResults);
            // The request code is handed back unchanged in onActivityResult, so callers use it to
            // tell their speech requests apart.
            activity.startActivityForResult(intent, resultSpeechCode);
        }
    }

    public void changeSpeechLanguage(final String language) {
        languagePref = language;
    }

    public void changeCountOfResults(final int countOfResults) {
        this.countOfResults = countOfResults;
    }

    private void installGoogleVoiceSearch() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string._install_speech_recognition)
                .setTitle(R.string.warning)
                .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // If no activity can open the market URI, startActivity throws, and the
                        // error dialog is shown instead of the store page.
                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(VOICE_SEARCH_URL));
                            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            activity.startActivity(marketIntent);
                        } catch (Exception e) {
                            new DialogHolder(activity).add(DialogHolder.ErrorDialogType.ERROR, R.string._dont_support_speech);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.show();
    }

    /**
     * True only when the package manager resolves at least one activity for the recognize intent;
     * any exception during the query leaves the result false.
     */
    private boolean isSpeechRecognitionActivityPresented() {
        boolean isPresented = false;

        try {
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

            if (!activities.isEmpty()) {
                isPresented = true;
            }
        } catch (Exception e) {
        }

        return isPresented;
    }

    public String getRecognitionLanguage() {
        return languagePref;
    }

    /**
     * Returns the live list, so changes made by the caller affect this instance.
     */
    public List<String> getSupportedLanguageList() {
        return supportedLanguageList;
    }
}

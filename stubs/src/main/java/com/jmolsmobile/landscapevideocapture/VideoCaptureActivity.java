/*
 * Plain stand-in for LandscapeVideoCapture's VideoCaptureActivity
 * (com.jmolsmobile.landscapevideocapture), which no registry serves here: only the members that the
 * project uses. There is no camera here, so the activity does not record: when created it writes a
 * minimal MP4 file (one 'ftyp' box) under the output file name from its Intent, stops "recording"
 * and, once accepted, finishes with RESULT_OK and the file's absolute path in
 * EXTRA_OUTPUT_FILENAME. A failed write finishes with RESULT_ERROR and EXTRA_ERROR_MESSAGE.
 */
package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoCaptureActivity extends Activity {

  public static final int RESULT_ERROR = 753245;
  public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
  public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
  public static final String EXTRA_ERROR_MESSAGE = "com.jmolsmobile.extraerrormessage";

  /** An MP4 file holding only its 24-byte 'ftyp' box: brand isom, minor version 0x200, isom + mp42. */
  private static final byte[] PLACEHOLDER_MP4 = {
      0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
      'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

  private File videoFile;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unlike the library, this never reads EXTRA_CAPTURE_CONFIGURATION, so no duration, size or
    // quality limit applies.
    videoFile = outputFile(getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME));
    try {
      File dir = videoFile.getParentFile();
      if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
        throw new IOException("Cannot create folder " + dir);
      }
      try (OutputStream out = new FileOutputStream(videoFile)) {
        out.write(PLACEHOLDER_MP4);
      }
    } catch (IOException e) {
      Intent result = new Intent();
      result.putExtra(EXTRA_ERROR_MESSAGE, "Cannot write " + videoFile + ": " + e.getMessage());
      setResult(RESULT_ERROR, result);
      finish();
      return;
    }
    onRecordingStopped(null);
    // Stands in for the user accepting the recording when a subclass has not already done so.
    if (!isFinishing()) {
      onAcceptButtonClicked();
    }
  }

  /** Called once the recording has ended; message says why, or is null. */
  public void onRecordingStopped(String message) {
  }

  /** Accepts the recording: finishes with RESULT_OK and the video file's path. */
  public void onAcceptButtonClicked() {
    Intent result = new Intent();
    result.putExtra(EXTRA_OUTPUT_FILENAME, videoFile.getAbsolutePath());
    setResult(RESULT_OK, result);
    finish();
  }

  /** An absolute name is kept; otherwise the file goes to the app's Movies folder, as .mp4. */
  private File outputFile(String name) {
    if (name == null || name.isEmpty()) {
      name = String.valueOf(System.currentTimeMillis());
    }
    File file = new File(name);
    if (!file.getName().contains(".")) {
      file = new File(name + ".mp4");
    }
    if (file.isAbsolute()) {
      return file;
    }
    File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    return new File(dir != null ? dir : getFilesDir(), file.getPath());
  }
}

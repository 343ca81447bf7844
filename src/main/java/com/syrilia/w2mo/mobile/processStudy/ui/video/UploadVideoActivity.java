/*
 * Lists the MP4 videos in a ProcessStudyVideos folder under the public Movies directory, pairs
 * each file with its local database record for the current warehouse, and shows them in a
 * RecyclerView. onCreate queries the video server for blur support, builds the list, checks it
 * against the server's uploaded list and sets up the toolbar, in that order. While the activity is
 * visible, upload-result and bottom-sheet events from the shared RxBus refresh the list or open
 * actions. The actions are delete, face blurring (followed by a server record update) and choosing
 * a custom video server, which is then pinged.
 */
package com.syrilia.w2mo.mobile.processStudy.ui.video;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.api.rest.ServiceGenerator;
import com.syrilia.w2mo.mobile.library.api.rest.services.VideoService;
import com.syrilia.w2mo.mobile.library.entities.processStudy.ProcessStudyVideo;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.utils.ResponseUtils;
import com.syrilia.w2mo.mobile.library.utils.rx.RxBus;
import com.syrilia.w2mo.mobile.library.utils.rx.RxUtils;
import com.syrilia.w2mo.mobile.processStudy.R;
import com.syrilia.w2mo.mobile.processStudy.ui.video.adapters.RecyclerVideoAdapter;
import com.syrilia.w2mo.mobile.processStudy.ui.video.events.BottomSheetEvent;
import com.syrilia.w2mo.mobile.processStudy.utils.ProcessStudyVideoRepository;
import com.syrilia.w2mo.mobile.processStudy.utils.Utils;

import im.ene.lab.toro.Toro;

import java.io.File;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UploadVideoActivity extends BaseActivity {

	/**
	 * Absolute path of the public Movies directory as a string, fixed once when the class loads;
	 * joined with the relative paths from getFiles to form the stored video paths.
	 */
	public static final String  PROCESS_STUDY_DIR                = ""
			+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);

	public static final String CUSTOM_VIDEO_SERVER_PREF = "custom_video_server";

	private static final  String BOTTOM_SHEET_TAG               = "bottom_sheet";

	/**
	 * Maps the spinner labels to the integer box pattern sent to blurFaces. Because this is a
	 * HashMap, the spinner's label order follows hash order, not the order of the put calls.
	 */
	public static final Map<String, Integer> BOX_FILL_PATTERN = new HashMap<>(); static {
		BOX_FILL_PATTERN.put("blur", 0);
		BOX_FILL_PATTERN.put("black box", 1);
		BOX_FILL_PATTERN.put("pixelate", 2);
	}

	/**
	 * Holds every Rx call the activity starts (bus, status check, server update), so onStop can
	 * cancel them together.
	 */
	private CompositeSubscription subscriptions;
	private Subscription          busSubscription;

	private PreferenceSaver preferenceSaver;

	/**
	 * Stays false until the server answers checkIfBlurEnabled; a failed call leaves the previous
	 * value, and it is passed to each bottom sheet opened.
	 */
	private boolean isBlurEnabled;

	private List<File>              files;
	private List<ProcessStudyVideo> processStudyVideos;
	private RecyclerVideoAdapter videoAdapter;
	private RecyclerView         recyclerView;

	private CoordinatorLayout uploadVideosCoordinator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies to the views created afterwards.
		setTheme(R.style.AppThemeNoActionBar);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		voiceInputEnabled = false;
		subscriptions = new CompositeSubscription();
		preferenceSaver = PreferenceSaver.createPreferenceSaver(this);
		// The request is asynchronous, so a bottom sheet opened before it returns gets the old
		// isBlurEnabled value.
		checkIfBlurEnabled();
		// initList calls setContentView, so it must run before setToolbar looks up the toolbar and
		// coordinator views.
		initList();
		setToolbar();
	}

	private void checkIfBlurEnabled(){
		VideoService videoService = ServiceGenerator.createServiceForVideoServer(VideoService.class, Utils.getCachedServerUrl(this));
		Call<Boolean> blurFaceEnabled = videoService.isBlurFaceEnabled();
		blurFaceEnabled.enqueue(new Callback<Boolean>() {
			@Override
			public void onResponse(Call<Boolean> call, Response<Boolean> response) {
				if(response.isSuccessful()){
					isBlurEnabled = response.body();
				}
			}

			@Override
			public void onFailure(Call<Boolean> call, Throwable t) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration here is paired with Toro.unregister in onPause.
		Toro.register(recyclerView);
		RxBus rxBus = W2MOBase.getRxBusSingleton();
		// Only the bus subscription of an earlier resume is dropped: clearing all would also cancel
		// the status check that onCreate started (updateVideoStatus).
		subscriptions.remove(busSubscription);
		subscriptions.add(busSubscription = rxBus.toObserverable()
		                       .observeOn(AndroidSchedulers.mainThread())
		                       .subscribe(o -> {
			                       // Each event type rebuilds the list from the cached files list
			                       // and re-reads the database, without rescanning the directory;
			                       // only a finished upload event adds the success toast.
			                       if (o instanceof UploadEventSuccessorOrInProgress) {
				                       UploadEventSuccessorOrInProgress event = (UploadEventSuccessorOrInProgress) o;
				                       videoAdapter.updateItems(getProcessStudyVideosFromFiles(files));
				                       if (event.isFinished) {
					                       Toast.makeText(this, R.string.video_uploaded, Toast.LENGTH_SHORT)
					                            .show();
				                       }
			                       }
			                       if (o instanceof UploadEventFail) {
				                       videoAdapter.updateItems(getProcessStudyVideosFromFiles(files));
				                       Toast.makeText(this, R.string.video_upload_fail, Toast.LENGTH_LONG)
				                            .show();
			                       }
			                       if (o instanceof UploadEventException) {
				                       videoAdapter.updateItems(getProcessStudyVideosFromFiles(files));
				                       Toast.makeText(this, R.string.connection_failed, Toast.LENGTH_LONG)
				                            .show();
			                       }
			                       // Bottom-sheet requests arrive on the same bus; the sheet gets
			                       // the video and the current blur-support flag.
			                       if(o instanceof BottomSheetEvent){
									       BottomSheetEvent event = (BottomSheetEvent) o;
								           showBottomSheetDialog(event.getVideo());
							       }
		                       }));
	}

	private void showBottomSheetDialog(ProcessStudyVideo video) {
		BottomSheetVideoActionsFragment bottomSheetVideoActionsFragment = BottomSheetVideoActionsFragment.newInstance(video, isBlurEnabled);
		bottomSheetVideoActionsFragment.show(getSupportFragmentManager(), BOTTOM_SHEET_TAG);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// clear() cancels every subscription, including a pending status check or server update,
		// but keeps the composite usable so onResume can add the bus subscription again.
		subscriptions.clear();
	}

	@Override
	protected void onPause() {
		Toro.unregister(recyclerView);
		super.onPause();
	}

	/**
	 * The progress dialog covers only the synchronous scan and database reads; it is dismissed
	 * before the server status check in updateVideoStatus returns.
	 */
	private void initList() {
		appState.showProgressDialog(this);
		setContentView(R.layout.upload_video_activity);
		files = getFiles();
		recyclerView = (RecyclerView) findViewById(R.id.lv_videos);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		processStudyVideos = getProcessStudyVideosFromFiles(files);
		videoAdapter = new RecyclerVideoAdapter(updateVideoStatus(processStudyVideos));
		recyclerView.setAdapter(videoAdapter);
		appState.dismissProgressDialog();
	}

	private void setToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_upload_videos);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.upload_videos);
		}
		uploadVideosCoordinator = (CoordinatorLayout) findViewById(R.id.upload_videos_coordinator);
	}

	/**
	 * Returns the same list at once; later, when the server list arrives, any video marked
	 * uploaded (1) whose file name is not on the server is reset to 0 and saved. Example: local
	 * a.mp4 with isUploaded 1 and a server list of only b.mp4 sets a.mp4 to 0. The objects are
	 * changed in place, but the adapter is not notified here.
	 */
	private List<ProcessStudyVideo> updateVideoStatus(List<ProcessStudyVideo> videos) {
		Observable<List<ProcessStudyVideo>> call =
				W2MOBase.getProcessStudyService()
				        .getProcessStudyVideos(appState.getCurrentWarehouseId());

		subscriptions.add(RxUtils.addReloginLogic(call).subscribeOn(Schedulers.io())
		                         .observeOn(AndroidSchedulers.mainThread())
		                         .flatMap(o -> Observable.from(o))
		                         .map(o -> o.getFileName())
		                         .toList()
		                         .subscribe(strings -> {
			                         for (ProcessStudyVideo video : videos) {
				                         if (video.getIsUploaded() == 1 && !strings.contains(video.getFileName())) {
					                         video.setIsUploaded(0);
					                         ProcessStudyVideoRepository.addOrUpdateVideoToDb(
							                         getApplicationContext(), video, true);
				                         }
			                         }
		                         }, throwable -> {
			                         // Errors, including after the re-login wrapper, go to the
			                         // shared Retrofit error handler and change no video.
			                         ResponseUtils.handleRetrofitResponseException(throwable);
		                         }));
		return videos;
	}

	/**
	 * Returns relative File objects of the form ProcessStudyVideos/name, not absolute ones;
	 * getProcessStudyVideosFromFiles prefixes PROCESS_STUDY_DIR to them.
	 */
	private List<File> getFiles() {
		File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
				"ProcessStudyVideos");

		List<File> filesList = new ArrayList<>();
		String[] list = directory.list();
		// list() returns null when the directory is missing or unreadable, which gives an empty
		// list.
		if (list != null) {
			for (String fileName : list) {
				// Hidden files are skipped; the test is "mp4" anywhere in the name, so e.g.
				// clip.mp4.part also passes.
				if (!fileName.startsWith(".") && fileName.contains("mp4")) {
					filesList.add(new File(directory.getName() + File.separator + fileName));
				}
			}
		}
		return filesList;
	}

	/**
	 * For each file, finds the database record by warehouse and file name and stores the absolute
	 * path when it differs. Example: File ProcessStudyVideos/a.mp4 is looked up as a.mp4 and
	 * stored as <Movies>/ProcessStudyVideos/a.mp4.
	 */
	private List<ProcessStudyVideo> getProcessStudyVideosFromFiles(List<File> files) {
		List<ProcessStudyVideo> videos = new ArrayList<>();
		for (File file : files) {
			if (file != null) {
				try {
					ProcessStudyVideo processStudyVideo = ProcessStudyVideoRepository.getVideoByTitleAndWh(this,
							appState.getCurrentWarehouseId(),
							file.getName());

					if(processStudyVideo.getVideoFilePath() == null || !processStudyVideo.getVideoFilePath().equals(PROCESS_STUDY_DIR+File.separator+file.getPath())){
						processStudyVideo.setVideoFilePath(PROCESS_STUDY_DIR+File.separator+file.getPath());
						ProcessStudyVideoRepository.addOrUpdateVideoToDb(W2MOBase.getAppContext(), processStudyVideo, false);
					}

					videos.add(processStudyVideo);
				} catch (SQLException ex) {
				}
			}
		}
		// Titles are compared with String.compareTo, so the order is case-sensitive.
		Collections.sort(videos, (lhs, rhs) -> lhs.getTitle()
		                                           .compareTo(rhs.getTitle()));
		return videos;
	}

	public void showEditVideoDialog(ProcessStudyVideo video) {
		EditVideoDialog editVideoDialog = EditVideoDialog.newInstance(video);
		editVideoDialog.show(getFragmentManager(), editVideoDialog.getTag());
	}

	/**
	 * The argument is a file name. It deletes the file in the videos folder and the database
	 * record with that title, then rescans the directory and replaces the adapter's items.
	 */
	public void showDeleteConfirmationDialog(final String video){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Not cancelable, so only the two buttons close the dialog.
		alertDialog.setCancelable(false);
		alertDialog.setTitle(getResources().getString(R.string.delete_confirmation) + " " + video + "?");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.yes),
				(dialog, which) -> {
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) +"/ProcessStudyVideos/" +  video);
					file.delete();
					try {
						ProcessStudyVideoRepository.deleteVideoByTitle(this, video);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					files = getFiles();
					processStudyVideos = getProcessStudyVideosFromFiles(files);
					videoAdapter.updateItems(processStudyVideos);
					dialog.dismiss();
				});
				alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.no),
						(dialog, which) -> dialog.dismiss());
				alertDialog.show();

	}


	public void showBlurFacesDialog(ProcessStudyVideo video){

		List<String> dataset = new ArrayList<>(BOX_FILL_PATTERN.keySet());


		View root = LayoutInflater.from(this).inflate(R.layout.bluer_faces_dialog, null);

		TextInputLayout textInputLayout = (TextInputLayout) root.findViewById(R.id.textInput);
		AppCompatSpinner spinner = (AppCompatSpinner) root.findViewById(R.id.spinner);
		TextInputEditText input  = (TextInputEditText) root.findViewById(R.id.blurring_percentage);
		// Starts at 50; valid values are 1 to 100 inclusive.
		input.setText(String.valueOf(50));

		spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, dataset));

		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit hides a shown error; afterTextChanged then decides whether to show it
				// again.
				if(textInputLayout.isErrorEnabled()){
					textInputLayout.setError(null);
					textInputLayout.setErrorEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				textInputLayout.setErrorEnabled(true);
				// -1 marks unparsable text, so empty or non-numeric input fails the range check
				// below.
				int percentage = -1;
				try {
					percentage = Integer.parseInt(s.toString());
				} catch (NumberFormatException numberFormatException) {
				}
				if (percentage <= 0 || percentage > 100) {
					textInputLayout.setError(getString(R.string.invalid_input));
				}
			}
		});

		AlertDialog alertDialog = new AlertDialog.Builder(this).setView(root)
		                                                                .setPositiveButton(getResources().getString(R.string.yes), null).create();

		alertDialog.setCancelable(false);
		alertDialog.setTitle(getString(R.string.blur_faces));
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
				(dialog, which) -> dialog.dismiss());

		// Positive button handler is set after show so the dialog stays open on invalid input
		alertDialog.setOnShowListener(dialog -> {
			Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
			b.setOnClickListener(view -> {
				String item = (String) spinner.getSelectedItem();
				// The spinner only offers keys of BOX_FILL_PATTERN, so the lookup finds a value
				// for each shown label.
				int boxPattern = BOX_FILL_PATTERN.get(item);
				int percentage = 0;
				try {
					percentage = Integer.parseInt(input.getText().toString());
				} catch (NumberFormatException numberFormatException) {
				}
				// Example: "150" or an empty field shows the error and leaves the dialog open;
				// "30" starts blurFaces with 30 and closes it.
				if (percentage <= 0 || percentage > 100) {
					textInputLayout.setErrorEnabled(true);
					textInputLayout.setError(getString(R.string.invalid_input));
				} else {

					blurFaces(video, boxPattern, percentage);
					dialog.dismiss();
				}
			});
		});
		alertDialog.show();
	}

	/**
	 * Asks the video server to blur faces in the named file. On success the video is marked
	 * blurred locally, the server record is updated through updateServerDB, and a snackbar reports
	 * the outcome.
	 */
	private void blurFaces(ProcessStudyVideo video, int  boxPattern, int percentage){
		W2MOBase w2MOBase = (W2MOBase) W2MOBase.getAppContext();
		w2MOBase.showProgressDialog(this);
		VideoService videoService = ServiceGenerator.createServiceForVideoServer(VideoService.class, Utils.getCachedServerUrl(w2MOBase));
		Call<Void> blurFaces = videoService.blurFaces(video.getFileName(), boxPattern, percentage);
		blurFaces.enqueue(new RetrofitCallBack<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				super.onResponse(call, response);
				if(response.isSuccessful()){
					video.setBlured(true);
					ProcessStudyVideoRepository.addOrUpdateVideoToDb(UploadVideoActivity.this, video, true);
					updateServerDB(video);
					Snackbar.make(uploadVideosCoordinator, R.string.video_blurred_successfully, Snackbar.LENGTH_LONG).show();
				}else {
					Snackbar.make(uploadVideosCoordinator, R.string.video_blurred_failed, Snackbar.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Re-creates the created timestamp as a java.sql.Date with the same milliseconds, then fetches
	 * the warehouse's server list. It copies the server's id into the local video for each entry
	 * with the same file name and sends one update per match. With no match, nothing is sent.
	 */
	private void updateServerDB(ProcessStudyVideo video) {
		video.setCreated(new Date(video.getCreated()
		                               .getTime()));
		W2MOBase w2MOBase = (W2MOBase) W2MOBase.getAppContext();
		Observable<List<ProcessStudyVideo>> call =
				W2MOBase.getProcessStudyService()
				        .getProcessStudyVideos(w2MOBase.getCurrentWarehouseId());
		// Added to subscriptions, so onStop cancels an update still in progress.
		subscriptions.add(RxUtils.addReloginLogic(call)
		                    .flatMap(o -> Observable.from(o))
		                    .filter(video1 -> video.getFileName()
		                                           .equals(video1.getFileName()))
		                    .map(videoIn -> {
			                    video.setVideoId(videoIn.getVideoId());
			                    return video;
		                    })
		                    .flatMap(video1 -> RxUtils.addReloginLogic(W2MOBase.getProcessStudyService()
		                                                                         .updateProcessStudyVideo(
				                                                                         video1.getWarehouseId(),
				                                                                         video1)))
		                    .subscribeOn(Schedulers.io())
		                    .observeOn(AndroidSchedulers.mainThread())
		                    .subscribe(aVoid -> {
		                    }, throwable -> {
			                    ResponseUtils.handleRetrofitResponseException(throwable);
		                    }));
	}

	/**
	 * Marker events read from the RxBus in onResume; each only selects which refresh and toast to
	 * show.
	 */
	public static class UploadEventFail {

	}

	public static class UploadEventException {

	}

	public static class UploadEventSuccessorOrInProgress {

		/**
		 * True adds the "uploaded" toast to the list refresh; false only refreshes, for uploads
		 * still running.
		 */
		public boolean isFinished;
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.upload_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.video_server_setting) {
			showSettingDialog();
		}
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Returns true for every item, handled or not.
		return true;
	}

	private void showSettingDialog() {

		View dialoglayout = getLayoutInflater().inflate(R.layout.custom_video_server_dialog, null);
		CheckBox checkBox = (CheckBox) dialoglayout.findViewById(R.id.custom_server_checkBox);
		EditText editText = (EditText) dialoglayout.findViewById(R.id.custom_server_editText);
		String serverUrl = preferenceSaver.getPreference(CUSTOM_VIDEO_SERVER_PREF, null);
		// A saved non-empty URL pre-fills the field and ticks the box; otherwise the checkbox and
		// field keep their layout defaults.
		if (serverUrl != null && !serverUrl.isEmpty()) {
			editText.setText(serverUrl);
			checkBox.setChecked(true);
			editText.setEnabled(true);
		}
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				editText.setEnabled(true);
			} else {
				editText.setEnabled(false);
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialoglayout).setTitle(R.string.custom_video_server)
		       .setNegativeButton(R.string.cancel, (dialog, which) -> {
			       dialog.dismiss();
		       })
		       .setPositiveButton(R.string.ok_button, (dialog, which) -> {
			       // The blur check runs before the new preference is saved, so it uses whatever
			       // URL Utils.getCachedServerUrl gives at that moment.
			       videoAdapter.notifyDataSetChanged();
			       checkIfBlurEnabled();
			       if (checkBox.isChecked()) {
				       // An invalid URL only shows an error dialog and leaves the saved preference
				       // as it was.
				       if (!isURLValid(editText.getText().toString())) {
					       W2MOBase w2MOBase = (W2MOBase) W2MOBase.getAppContext();
					       w2MOBase.getDialogHolder().add(DialogHolder.ErrorDialogType.ERROR,
					                                      w2MOBase.getString(R.string.invalid_url));
				       }
				       else {
					       preferenceSaver.savePreference(CUSTOM_VIDEO_SERVER_PREF,
					                                      editText.getText().toString());
					       pingVideoServer();
				       }

			       } else {
				       // Unticking the box stores null, which the dialog treats as no custom
				       // server when it opens again.
				       preferenceSaver.savePreference(CUSTOM_VIDEO_SERVER_PREF, null);
			       }
		       })
		       .show();
	}

	/**
	 * Reports reachability with a snackbar: an HTTP success status means connected, while an error
	 * status or a network failure both show the connection-failed message.
	 */
	private void pingVideoServer() {
		VideoService videoService = ServiceGenerator.createServiceForVideoServer(VideoService.class, Utils.getCachedServerUrl(this));
		Call<Void> ping = videoService.ping();
		ping.enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				if (response.isSuccessful()) {
					Snackbar.make(uploadVideosCoordinator,
							R.string.connection_success,
							Snackbar.LENGTH_LONG)
					        .show();
				} else {
					Snackbar.make(uploadVideosCoordinator,
							R.string.connection_failed,
							Snackbar.LENGTH_LONG)
					        .show();
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				Snackbar.make(uploadVideosCoordinator,
						R.string.connection_failed,
						Snackbar.LENGTH_LONG).show();
			}
		});
	}

	private boolean isURLValid(String value) {
		return Patterns.WEB_URL.matcher(value)
		                                             .matches() && value.contains("http");
	}

}

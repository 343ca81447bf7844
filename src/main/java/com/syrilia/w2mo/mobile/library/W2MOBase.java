/*
 * Android Application base that holds process-wide state: a static self reference for context
 * access, warehouse and campaign IDs kept in preferences, the scanner, the dialog holders and
 * lazily built REST clients. onCreate must run before most members are usable, since it sets the
 * preferences, tablet flag, version, orientation, dialog holder and scanner. On non-CRM builds it
 * also installs a default uncaught-exception handler. That handler sends each failure through
 * handleUncaughtException, which restarts the app, shows an error dialog, or reports the crash to
 * the server through handleException and then restarts. Service getters keep one client per type
 * in static fields until refreshServices clears them.
 */
package com.syrilia.w2mo.mobile.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Throwables;
import com.syrilia.w2mo.mobile.library.api.rest.ServiceGenerator;
import com.syrilia.w2mo.mobile.library.api.rest.services.AssignmentService;
import com.syrilia.w2mo.mobile.library.api.rest.services.BinService;
import com.syrilia.w2mo.mobile.library.api.rest.services.CasePackService;
import com.syrilia.w2mo.mobile.library.api.rest.services.GeneralW2MOService;
import com.syrilia.w2mo.mobile.library.api.rest.services.LayoutService;
import com.syrilia.w2mo.mobile.library.api.rest.services.LoadBalancingService;
import com.syrilia.w2mo.mobile.library.api.rest.services.OrdersService;
import com.syrilia.w2mo.mobile.library.api.rest.services.ProcessStudyService;
import com.syrilia.w2mo.mobile.library.api.rest.services.ProductService;
import com.syrilia.w2mo.mobile.library.api.rest.services.RetrieveService;
import com.syrilia.w2mo.mobile.library.api.rest.services.SearchService;
import com.syrilia.w2mo.mobile.library.api.rest.services.StaffService;
import com.syrilia.w2mo.mobile.library.api.rest.services.StockService;
import com.syrilia.w2mo.mobile.library.api.rest.services.VehicleService;
import com.syrilia.w2mo.mobile.library.entities.MOSSItem;
import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.mobile.library.scanner.IScanner;
import com.syrilia.w2mo.mobile.library.scanner.ScannerFactory;
import com.syrilia.w2mo.mobile.library.ui.activities.SettingsActivity;
import com.syrilia.w2mo.mobile.library.ui.components.DialogHolder;
import com.syrilia.w2mo.mobile.library.ui.menu.WarehouseMenuActivity;
import com.syrilia.w2mo.mobile.library.ui.utils.Utils;
import com.syrilia.w2mo.mobile.library.utils.rx.RxBus;
import com.syrilia.w2mo.util.collections.UnmodifiableCollectionDecorators;
import com.syrilia.w2mo.util.multilang.Language;
import com.syrilia.w2mo.util.time.TimeFormat;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class W2MOBase extends Application
{
	/**
	 * Created in onCreate, and re-created on demand by the warehouse and campaign accessors if
	 * they run while it is still null.
	 */
	private PreferenceSaver preferenceSaver;
	private DialogHolder dialogHolder;
	/**
	 * Holds the dialog opened by showProgressDialog; dismissProgressDialog resets it to null.
	 */
	private MaterialDialog progressDialog;

	/**
	 * Set at the start of onCreate, so getAppContext returns null before that point.
	 */
	private static W2MOBase instance;

	/**
	 * Stays "unknown" when the package lookup in onCreate fails.
	 */
	private String version = "unknown";
	private boolean doubleAuthenticationOnException;

	public static final String CURRENT_WAREHOUSE = "current_warehouse";
	/**
	 * Preference keys; their values are stored as decimal strings and parsed back with
	 * Integer.valueOf.
	 */
	private static final String CURRENT_WAREHOUSE_ID = "current_warehouse_id";

	/**
	 * Preference key that onCreate reads to set screenOrientation.
	 */
	public static final String ORIENTATION = "orientation";

	private static final String CURRENT_CAMPAIGN_ID = "current_campaign_id";

	@Deprecated
	protected boolean acceleratedFragmentMovement;
	@Deprecated
	protected boolean changeStockAvailabilityColor;
	@Deprecated
	protected boolean disableChangeLocationInProcessHandlingUnit;

	@Deprecated
	protected boolean checkBarcodeType;

	@Deprecated
	protected boolean checkScanPickCartPosition;
	private boolean cameraIsDisabled;

	/**
	 * Subclasses supply the concrete activity classes that the app launches for video, the main
	 * menu, settings and the warehouse menu.
	 */
	public abstract Class<? extends Activity> getVideoActivity();

	public abstract Class<? extends Activity> getMenuActivityType();

	public abstract Class<? extends SettingsActivity> getSettingsActivityType();

	public abstract Class<? extends WarehouseMenuActivity> getWarehouseMenuType();

	private String currentUserName;
	private boolean forceInvalidateOldSession;

	@Deprecated
	private static final boolean skeyeScanner = Build.MODEL.equals("allegro");
	@Deprecated
	private static final boolean honeywellScanner = Build.MODEL.equals("D7800AD");
	private static final String BARCODE_SCANNER_ALLEGRO = "allegro";

	private boolean tablet;
	private static RxBus rxBusSingleton;
	@Deprecated
	private MOSSItem currentMOSSItem;
	private static final String BARCODE_SCANNER_HONEYWELL = "D7800AD";
	/**
	 * Used for language localization
	 */
	private Language language;
	@Nullable
	private IScanner scanner;

	private static GeneralW2MOService generalW2MOService;
	private static LayoutService layoutService;
	private static ProductService productService;
	private static RetrieveService retrieveService;
	private static StaffService staffService;
	private static StockService stockService;
	private static LoadBalancingService loadBalancingService;
	private static VehicleService vehicleService;
	private static AssignmentService assignmentService;
	private static OrdersService ordersService;
	private static CasePackService casePackService;
	private static ProcessStudyService processStudyService;
	private static SearchService searchService;
	private static BinService binService;

	// Orientation
	private int screenOrientation;


	protected W2MOBase()
	{
	}

	public static Context getAppContext()
	{
		return W2MOBase.instance;
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		// The base context is attached before MultiDex.install runs; any Throwable it raises is
		// caught and ignored, so startup goes on.
		super.attachBaseContext(base);
		try
		{
			MultiDex.install(this);
		}
		catch (Throwable throwable)
		{
		}
	}

	@Override
	public void onCreate()
	{
		// Assigned before super.onCreate, so getAppContext already works for code that runs during
		// the rest of startup.
		instance = this;
		super.onCreate();

		// The saver is created before any preference read; the tablet check that follows counts
		// large and extra-large screen layouts as tablets, and small and normal ones as not.
		preferenceSaver = PreferenceSaver.createPreferenceSaver(this);

		// Tablet layout detection
		tablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;

		try
		{
			// versionName of this app's own package; on NameNotFoundException the catch leaves
			// version at "unknown".
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}

		PreferenceSaver preferenceSaver = PreferenceSaver.createPreferenceSaver(this);
		// The preference holds a string; when none is saved, the default is the portrait constant
		// written as a string. A non-numeric stored value makes Integer.valueOf throw
		// NumberFormatException here.
		screenOrientation = Integer.valueOf(preferenceSaver.getPreference(ORIENTATION,
				String.valueOf(Configuration.ORIENTATION_PORTRAIT)));
		dialogHolder = new DialogHolder(this);
		// May yield null, which is why the scanner field and its getter are @Nullable.
		scanner = ScannerFactory.createScanner(this);

		// Only non-CRM apps replace the default handler; CRM apps keep the one already in place.
		if (!Utils.isCRMApp(this))
		{
			Thread.setDefaultUncaughtExceptionHandler((thread, throwable) ->
			{
				handleUncaughtException(thread, throwable);
				// The main looper cannot recover, so the process ends.
				if (thread == Looper.getMainLooper().getThread())
				{
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		}

		// If no activity can handle the image-capture intent, the camera counts as disabled;
		// otherwise the flag keeps its default of false.
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getPackageManager()) == null)
		{
			cameraIsDisabled = true;
		}
	}

	/**
	 * The two exception types that get their own branches below; the list is passed to
	 * Utils.throwDesiredException together with the original throwable.
	 */
	private static final Iterable<Class<? extends Throwable>> CHECKED_EXCEPTIONS = UnmodifiableCollectionDecorators.unmodifiableList(
			Arrays.<Class<? extends Throwable>>asList(SecurityException.class, IOException.class));

	/**
	 * Sorts a crash into one of four outcomes by exception type. A SecurityException restarts the
	 * app, an IOException shows a lost-connection dialog, and anything else is reported and
	 * restarted when a network is up, or else shows a connection-failed dialog. For example, if
	 * Utils.throwDesiredException returns for a RuntimeException that wraps an IOException, the
	 * rethrown root cause lands in the IOException branch.
	 */
	void handleUncaughtException(Thread thread, Throwable throwable)
	{
		try
		{
			Throwable cause = Throwables.getRootCause(throwable);
			Utils.throwDesiredException(throwable, CHECKED_EXCEPTIONS);
			// Rethrowing inside the try sends every case into one of the catches below; the final
			// catch of Throwable means nothing escapes this method.
			throw cause;
		}
		catch (SecurityException securityException)
		{
			String message = securityException.getMessage();
			// Falls back to the connection_failed text when the exception carries no message, so
			// the restart extra is never a null message from this path.
			restartApplication(message == null ? getResources().getString(R.string.connection_failed) : message);
		}
		catch (IOException e)
		{
			dialogHolder.add(DialogHolder.ErrorDialogType.ERROR, R.string.internet_connection_was_lost);
		}
		catch (Throwable e)
		{
			// check for no internet connection
			boolean isNetworkConnectionAvailable = isNetworkConnectionAvailable();
			// Without a network, no server report is tried; only a dialog is queued.
			if (isNetworkConnectionAvailable)
			{
				// Passes the original throwable rather than the root cause, so the report carries
				// the full chain.
				handleException(throwable);
			}
			else
			{
				dialogHolder.add(DialogHolder.ErrorDialogType.ERROR, R.string.connection_failed);
			}
		}
	}

	@Override
	public void onTerminate()
	{
		// The scanner can be null, both when ScannerFactory returns none and after
		// setScanner(null).
		if (scanner != null)
		{
			scanner.onDestroy();
		}

		super.onTerminate();
	}


	/**
	 * Logs the crash, sends it to the server together with a device description, and restarts the
	 * app on every path. On the main thread the send is synchronous: a worker thread runs it and
	 * the main thread waits. On other threads it is asynchronous, and both callbacks restart. Any
	 * exception while building the report, including an InterruptedException from join, goes to
	 * the outer catch, which logs it and restarts.
	 */
	public void handleException(final Throwable ex)
	{
		try
		{
			final String exceptionMessage = getResources().getString(R.string.app_failed);
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// Joins version name, version code, formatted last-update time, device model and
			// rotation, so version "1.2" with code 34 on a D7800AD turned 90 degrees reads "1.2
			// (34), <update time>, D7800AD, 90".
			final String fullVersion = version + " (" + packageInfo.versionCode +
					"), " + TimeFormat.SQL_YYYY_MM_DD_HH_MM_SS.format(new Date(packageInfo.lastUpdateTime)) + ", " + Build.MODEL +
					", " + getRotation(windowManager.getDefaultDisplay().getRotation());
			Log.e(W2MOBase.class.getName(), exceptionMessage + ", " + fullVersion, ex);
			// Sends the current warehouse ID, which is -1 when none has been saved.
			Call<Void> call = getGeneralW2MOService().logMobileException(getCurrentWarehouseId(), ex, fullVersion);
			if (Looper.myLooper() == Looper.getMainLooper())
			{
				// After a crash on the main thread its looper runs no callback, so the report is
				// sent from another thread and waited for, and the app restarts here.
				final Thread reporter = new Thread(() ->
				{
					try
					{
						// An IOException here is only logged, so the restart after join still
						// happens.
						call.execute();
					}
					catch (IOException e)
					{
						Log.e(W2MOBase.class.getName(), "Failed to send exception");
					}
				});
				reporter.start();
				// Blocks the main thread until the report attempt ends, so the restart never
				// starts before the send has finished.
				reporter.join();
				restartApplication(exceptionMessage);
				return;
			}
			// Both callbacks restart, so the app restarts whether the report succeeded or failed.
			call.enqueue(new Callback<Void>()
			{
				@Override
				public void onResponse(Call<Void> call, Response<Void> response)
				{
					restartApplication(exceptionMessage);
				}

				@Override
				public void onFailure(Call<Void> call, Throwable t)
				{
					Log.e(W2MOBase.class.getName(), "Failed to send exception");
					restartApplication(exceptionMessage);
				}
			});
		}
		catch (Exception ex1)
		{
			Log.e(W2MOBase.class.getName(),
					"Exception while executing \"logMobileExceptionToFile\" request : " + "\n" + Throwables.getStackTraceAsString(ex1));
			// ex1.getMessage() may be null, in which case the restart extra is null.
			restartApplication(ex1.getMessage());
		}
	}

	/**
	 * Maps a Surface rotation constant to text; ROTATION_0 and any unknown value both give "no
	 * rotation".
	 */
	private static String getRotation(int rotation)
	{
		String rotationDescription;
		switch (rotation)
		{
			case Surface.ROTATION_0:
				rotationDescription = "no rotation";
				break;
			case Surface.ROTATION_90:
				rotationDescription = "90";
				break;
			case Surface.ROTATION_180:
				rotationDescription = "180";
				break;
			case Surface.ROTATION_270:
				rotationDescription = "270";
				break;
			default:
				rotationDescription = "no rotation";
		}
		return rotationDescription;
	}



	/**
	 * Starts this package's launch activity in a fresh task: CLEAR_TASK with NEW_TASK removes the
	 * existing activities. The message is attached under APPLICATION_EXCEPTION_MESSAGE_PARAMETER.
	 */
	public void restartApplication(String exceptionMessage)
	{
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.putExtra(APPLICATION_EXCEPTION_MESSAGE_PARAMETER, exceptionMessage);
		startActivity(i);


	}

	/**
	 * Intent extra key under which restartApplication passes the failure message.
	 */
	public static final String APPLICATION_EXCEPTION_MESSAGE_PARAMETER = "applicationExceptionMessage";


	public void showReLoginDialog()
	{
		dialogHolder.showReLoginDialog();
	}

	/**
	 * Returns -1 when no campaign has been saved; setCurrentWarehouseData writes this value.
	 */
	public int getCurrentCampaignId()
	{
		if (preferenceSaver == null)
		{
			preferenceSaver = PreferenceSaver.createPreferenceSaver(this);
		}
		return Integer.valueOf(preferenceSaver.getPreference(CURRENT_CAMPAIGN_ID, "-1"));
	}

	/**
	 * Returns -1 when no warehouse has been saved.
	 */
	public int getCurrentWarehouseId()
	{
		if (preferenceSaver == null)
		{
			preferenceSaver = PreferenceSaver.createPreferenceSaver(this);
		}
		return Integer.valueOf(preferenceSaver.getPreference(CURRENT_WAREHOUSE_ID, "-1"));
	}

	public void setCurrentWarehouseData(int warehouseId, int campaignId)
	{
		if (preferenceSaver == null)
		{
			preferenceSaver = PreferenceSaver.createPreferenceSaver(this);
		}
		// Both IDs are written together, so after setCurrentWarehouseData(5, 12) the getters
		// return 5 and 12.
		preferenceSaver.savePreference(CURRENT_WAREHOUSE_ID, String.valueOf(warehouseId));
		preferenceSaver.savePreference(CURRENT_CAMPAIGN_ID, String.valueOf(campaignId));
	}

	private boolean isNetworkConnectionAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which also counts as
		// unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public String getCurrentUserName()
	{
		return currentUserName;
	}

	public void setCurrentUserName(String currentUserName)
	{
		this.currentUserName = currentUserName;
	}

	public static boolean isActionBarSupported()
	{
		// True from API level 11, Honeycomb, onward.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	@Deprecated
	public void setCurrentMOSSItem(MOSSItem currentMOSSItem)
	{
		this.currentMOSSItem = currentMOSSItem;
	}

	@Deprecated
	public MOSSItem getCurrentMOSSItem()
	{
		return currentMOSSItem;
	}

	@Deprecated
	public static boolean isScanner()
	{
		return skeyeScanner || honeywellScanner;
	}

	@Deprecated
	public static boolean isSkeyeScanner()
	{
		return skeyeScanner;
	}

	@Deprecated
	public static boolean isHoneywellScanner()
	{
		return honeywellScanner;
	}

	public boolean isTablet()
	{
		return tablet;
	}

	public static RxBus getRxBusSingleton()
	{
		// Created on the first call and shared by all callers afterward.
		if (rxBusSingleton == null)
		{
			rxBusSingleton = new RxBus();
		}
		return rxBusSingleton;
	}

	public DialogHolder getDialogHolder()
	{
		return dialogHolder;
	}

	public void showProgressDialog(Context context)
	{
		// A dialog that is already showing is kept, so repeated calls open only one; the new one
		// is indeterminate and cannot be cancelled by back press or outside touch.
		if (progressDialog == null || !progressDialog.isShowing())
		{
			// Built from the caller's context, not the application, so the dialog belongs to that
			// caller's window.
			progressDialog = new MaterialDialog.Builder(context)
					.title(R.string.processing)
					.progress(true, 0)
					.progressIndeterminateStyle(true)
					.cancelable(false)
					.canceledOnTouchOutside(false)
					.build();
			progressDialog.show();
		}
	}

	public void dismissProgressDialog()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// The reference is cleared even when nothing was showing, so the next showProgressDialog
		// builds a new dialog.
		progressDialog = null;
	}

	public boolean isCheckScanPickCartPosition()
	{
		return checkScanPickCartPosition;
	}

	public boolean isDisableChangeLocationInProcessHandlingUnit()
	{
		return disableChangeLocationInProcessHandlingUnit;
	}

	public boolean isChangeStockAvailabilityColor()
	{
		return changeStockAvailabilityColor;
	}

	public boolean isAcceleratedFragmentMovement()
	{
		return acceleratedFragmentMovement;
	}

	/**
	 * Writes the same field that isAcceleratedFragmentMovement reads.
	 */
	public void setAccelertedFragmenMovement(boolean acceleratedFragmentMovement)
	{
		this.acceleratedFragmentMovement = acceleratedFragmentMovement;
	}

	public boolean isCheckBarcodeType()
	{
		return checkBarcodeType;
	}

	/**
	 * True only when onCreate found no activity able to handle the image-capture intent.
	 */
	public boolean isCameraIsDisabled()
	{
		return cameraIsDisabled;
	}

	public Language getLanguage()
	{
		return language;
	}

	public void setLanguage(Language language)
	{
		this.language = language;
	}

	@Nullable
	public IScanner getScanner()
	{
		return scanner;
	}

	public void setScanner(@Nullable IScanner scanner)
	{
		this.scanner = scanner;
	}

	public String getVersion()
	{
		return version;
	}

	public int getScreenOrientation()
	{
		return screenOrientation;
	}

	/**
	 * Changes only the in-memory value; the ORIENTATION preference read in onCreate is not updated
	 * here.
	 */
	public void setScreenOrientation(int screenOrientation)
	{
		this.screenOrientation = screenOrientation;
	}

	/**
	 * Each service getter below builds its client with ServiceGenerator on the first call and
	 * returns that cached client until refreshServices nulls it.
	 */
	public static ProcessStudyService getProcessStudyService()
	{
		if (processStudyService == null)
		{
			processStudyService = ServiceGenerator.createService(ProcessStudyService.class);
		}
		return processStudyService;
	}

	public static GeneralW2MOService getGeneralW2MOService()
	{
		if (generalW2MOService == null)
		{
			generalW2MOService = ServiceGenerator.createService(GeneralW2MOService.class);
		}
		return generalW2MOService;
	}

	/**
	 * numberOfTries applies only when no client is cached yet; otherwise the existing client is
	 * returned unchanged.
	 */
	public static GeneralW2MOService getGeneralW2MOService(int numberOfTries)
	{
		if (generalW2MOService == null)
		{
			generalW2MOService = ServiceGenerator.createService(GeneralW2MOService.class, numberOfTries);
		}
		return generalW2MOService;
	}

	public static LayoutService getLayoutService()
	{
		if (layoutService == null)
		{
			layoutService = ServiceGenerator.createService(LayoutService.class);
		}
		return layoutService;
	}

	public static ProductService getProductService()
	{
		if (productService == null)
		{
			productService = ServiceGenerator.createService(ProductService.class);
		}
		return productService;
	}

	public static RetrieveService getRetrieveService()
	{
		if (retrieveService == null)
		{
			retrieveService = ServiceGenerator.createService(RetrieveService.class);
		}
		return retrieveService;
	}

	public static StaffService getStaffService()
	{
		if (staffService == null)
		{
			staffService = ServiceGenerator.createService(StaffService.class);
		}
		return staffService;
	}

	public static SearchService getSearchService()
	{
		if (searchService == null)
		{
			searchService = ServiceGenerator.createService(SearchService.class);
		}
		return searchService;
	}

	public static StockService getStockService()
	{
		if (stockService == null)
		{
			stockService = ServiceGenerator.createService(StockService.class);
		}
		return stockService;
	}

	public static LoadBalancingService getLoadBalancingService()
	{
		if (loadBalancingService == null)
		{
			loadBalancingService = ServiceGenerator.createService(LoadBalancingService.class);
		}
		return loadBalancingService;
	}

	public static VehicleService getVehicleService()
	{
		if (vehicleService == null)
		{
			vehicleService = ServiceGenerator.createService(VehicleService.class);
		}
		return vehicleService;
	}

	public static AssignmentService getAssignmentService()
	{
		if (assignmentService == null)
		{
			assignmentService = ServiceGenerator.createService(AssignmentService.class);
		}
		return assignmentService;
	}

	public static OrdersService getOrdersService()
	{
		if (ordersService == null)
		{
			ordersService = ServiceGenerator.createService(OrdersService.class);
		}
		return ordersService;
	}

	public static CasePackService getCasePackService()
	{
		if (casePackService == null)
		{
			casePackService = ServiceGenerator.createService(CasePackService.class);
		}
		return casePackService;
	}

	public static BinService getBinService()
	{
		if (binService == null)
		{
			binService = ServiceGenerator.createService(BinService.class);
		}
		return binService;
	}

	/**
	 * Clears the cached clients so the next getter call rebuilds them.
	 */
	public static void refreshServices()
	{
		// All fourteen static clients are nulled here; a new client field needs a matching line,
		// or it keeps serving its old instance.
		retrieveService = null;
		binService = null;
		processStudyService = null;
		generalW2MOService = null;
		layoutService = null;
		productService = null;
		staffService = null;
		searchService = null;
		stockService = null;
		loadBalancingService = null;
		vehicleService = null;
		assignmentService = null;
		ordersService = null;
		casePackService = null;
	}
}

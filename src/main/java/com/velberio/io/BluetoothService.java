/*
 * Runs the Bluetooth link as a bound Android service and turns its events into UI through a static
 * handler. startService reads the saved device address, checks the adapter, and starts a worker
 * thread. That thread starts an ATConnectThread, posts an ongoing notification, waits for the link
 * to end, then removes the notification and stops the service. Incoming chunks reach the handler
 * as byte arrays; those MyCMDOperate recognises as commands become dialogs, and the rest go to the
 * one registered OnDataReceive listener. The handler reads static fields set in onCreate, so its
 * notification and dialog cases need the service created first.
 */
package com.velberio.io;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.velberio.cmds.MyCMDOperate;
import com.velberio.command.ATCommandOutput;
import com.wellerio.bluetooth.BluetoothConnect;
import com.wellerio.bluetooth.MResource;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

public class BluetoothService extends Service {
	/**
	 * Show and close the progress dialog kept in progressDialog.
	 */
	public static final int HANDLER_OUTPUT_CREATEIALOG = 6;
	public static final int HANDLER_OUTPUT_CLOSEDIALOG = 7;

	public static final int OBD_SERVICE_ERROR_NOTIFY = 5;
	public static final int OBD_SERVICE_RUNNING_NOTIFY = 4;
	public static final int COMMAND_ERROR_NOTIFY = 2;
	public static final int CONNECT_ERROR_NOTIFY = 3;

	/**
	 * Shares the value 4 with OBD_SERVICE_RUNNING_NOTIFY, which serves only as a notification id,
	 * so as a message code 4 always means an incoming data chunk.
	 */
	public static final int HANDLER_INPUT_STR = 4;
	public static final int HANDLER_INPUT_CMD = 8;

	static BluetoothService myBluetoothService;
	/**
	 * Single listener; addListener replaces any earlier one.
	 */
	static OnDataReceive mDataReceive;
	private static NotificationManager notifyMan = null;
	private static Context context = null;
	private static PendingIntent contentIntent = null;
	public static int connfig = 1;
	static MyCMDOperate myCMDOperate = new MyCMDOperate();
	/**
	 * Carries the command text from the HANDLER_INPUT_STR case to the later HANDLER_INPUT_CMD
	 * message; a second command chunk handled in between overwrites it.
	 */
	private static String cmdDataStr = "";

	/**
	 * Created in the static initializer, so it is bound to the looper of the thread that first
	 * loads this class; messages from the reader and connect threads are handled there one at a
	 * time.
	 */
	public static Handler handler = new Handler() {
		public synchronized void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case HANDLER_INPUT_STR: {

				// Each message carries its own chunk, so a later read cannot replace it.
				byte[] cdata = (byte[]) msg.obj;

				String data = null;
				try {
					data = new String(cdata, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					data = new String(data.getBytes());
				}

				// Command text is deferred to a separate HANDLER_INPUT_CMD message; other data
				// goes to the listener as the raw bytes, not as the decoded string.
				if (MyCMDOperate.checkMyCmd(data)) {
					cmdDataStr = data;
					handler.obtainMessage(HANDLER_INPUT_CMD).sendToTarget();

				} else {
					mDataReceive.DataReceive(cdata);
				}

				break;
			}
			// Posted by ATConnectThread after connecting; reusing the id
			// OBD_SERVICE_RUNNING_NOTIFY replaces the worker's running notification with a
			// connected one.
			case OBD_SERVICE_ERROR_NOTIFY:

				long when = System.currentTimeMillis();
				Notification notification = new Notification(
						MResource.getIdByName(context, "drawable", "icon"),
						"Get data from blue", when);
				notification
						.setLatestEventInfo(context, "connected", "",
								contentIntent);
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notifyMan.notify(OBD_SERVICE_RUNNING_NOTIFY, notification);

				break;
			case HANDLER_OUTPUT_CREATEIALOG: {
				progressDialog = Util.getProgressDialog(myBluetoothService);
				progressDialog.show();
				break;
			}
			// Sends the "{GB200}" bytes only when a visible dialog was dismissed.
			case HANDLER_OUTPUT_CLOSEDIALOG: {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();

					BluetoothConnect.BluetoothSend("{GB200}".getBytes());
				}
				break;
			}
			case HANDLER_INPUT_CMD: {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Builds a dialog from the saved command text; only a non-null dialog is shown and
				// followed by the "{GB200}" bytes.
				Dialog myDialog = myCMDOperate.export(cmdDataStr,
						myBluetoothService);
				if (myDialog != null) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();

					}
					myDialog.show();
					BluetoothConnect.BluetoothSend("{GB200}".getBytes());
				}
				break;
			}
			// Connection status toasts: arg1 1 comes from startService when the adapter is off, 2
			// after connecting, 3 on connect failure; any other arg1 shows nothing.
			case 10: {
				if (msg.arg1 == 1)
					Toast.makeText(
							context,
							MResource.getIdByName(context, "string",
									"textView_con_3"), Toast.LENGTH_LONG)
							.show();
				else if (msg.arg1 == 2)
					Toast.makeText(
							context,
							MResource.getIdByName(context, "string",
									"textView_con_4"), Toast.LENGTH_LONG)
							.show();
				else if (msg.arg1 == 3)
					Toast.makeText(
							context,
							MResource.getIdByName(context, "string",
									"textView_con_5"), Toast.LENGTH_LONG)
							.show();
				break;
			}

			default:
				break;
			}

		}
	};
	static AlertDialog progressDialog = null;

	private final IBinder binder = new ATServiceBinder();

	public ATConnectThread connectThread = null;

	private Intent notificationIntent = null;

	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Fills the static fields used by the handler and notifyMessage.
	 */
	public void onCreate() {
		super.onCreate();
		myBluetoothService = this;
		notifyMan = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		context = getApplicationContext();
		notificationIntent = new Intent(this, BluetoothService.class);
		contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
	}

	public void onDestroy() {
		super.onDestroy();

		stopService();

		stopSelf();
	}

	public boolean isRunning() {
		return (connectThread == null) ? false : connectThread.isAlive();
	}

	/**
	 * Returns true at once if a connect thread is alive. Otherwise each failed check (no adapter,
	 * no saved address, adapter off) reports to the user, stops the service and returns false. A
	 * true result means only that the worker was started, not that the connection succeeded.
	 */
	public boolean startService(Context context) {
		if (connectThread != null && connectThread.isAlive())
			return true;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		String devString = prefs.getString("bluetooth_list_preference", null);

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "This device does not support bluetooth",
					Toast.LENGTH_LONG).show();
			stopSelf();

			return false;
		}

		if (devString == null || "".equals(devString)) {
			Toast.makeText(this, "No bluetooth device selected",
					Toast.LENGTH_LONG).show();

			stopSelf();

			return false;
		}

		// Throws IllegalArgumentException if the saved string is not a valid Bluetooth address.
		BluetoothDevice dev = mBluetoothAdapter.getRemoteDevice(devString);

		// Discovery running during a connect slows the RFCOMM connection.
		mBluetoothAdapter.cancelDiscovery();

		if (!mBluetoothAdapter.isEnabled()) {

			handler.obtainMessage(10, 1, 0).sendToTarget();

			stopSelf();
			return false;
		}

		connectThread = new ATConnectThread(dev, this);

		ObdReaderServiceWorkerThread st = new ObdReaderServiceWorkerThread(
				connectThread);

		st.start();

		return true;
	}

	public boolean stopService() {
		if (connectThread != null) {

			// Cancels and waits up to 300 ms per round, repeating until the thread ends; an
			// interrupt only posts an error notification and the loop goes on.
			while (connectThread.isAlive()) {
				try {
					connectThread.cancel();
					connectThread.join(300);
				} catch (InterruptedException e) {
					StringWriter strw = new StringWriter();
					PrintWriter ptrw = new PrintWriter(strw);
					e.printStackTrace(ptrw);
					notifyMessage(e.getMessage(), strw.toString(),
							OBD_SERVICE_ERROR_NOTIFY);
				}
			}

			connectThread.close();

			stopSelf();
		}
		return true;
	}

	public void notifyMessage(String msg, String longMsg, int notifyId) {
		int icon = android.R.drawable.stat_notify_error;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, msg, when);
		notification.setLatestEventInfo(context, msg, longMsg, contentIntent);
		notifyMan.notify(notifyId, notification);

	}

	/**
	 * Joins the connect thread, so its finally block clears the notification and stops the service
	 * whenever the link ends, including after a failed connect.
	 */
	private class ObdReaderServiceWorkerThread extends Thread {

		ATConnectThread t = null;

		public ObdReaderServiceWorkerThread(ATConnectThread t) {
			this.t = t;
		}

		public void run() {

			try {
				t.start();

				long when = System.currentTimeMillis();
				Notification notification = new Notification(
						MResource.getIdByName(context, "drawable", "cand_up_press"),
						"Get data from blue", when);
				notification.setLatestEventInfo(context, "blueing", "",
						contentIntent);
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.flags |= Notification.FLAG_NO_CLEAR;
				notifyMan.notify(OBD_SERVICE_RUNNING_NOTIFY, notification);

				t.join();
			} catch (Exception ex) {

			} finally {
				notifyMan.cancel(OBD_SERVICE_RUNNING_NOTIFY);
				BluetoothService.this.stopSelf();
			}
		}

	}

	/**
	 * Always returns null.
	 */
	public String cleanDataMap() {
		String result = null;

		return result;
	}

	public void Sends(ATCommandOutput cmd) {

		// Commands are dropped silently while no connect thread is alive.
		if (connectThread != null && connectThread.isAlive()) {
			connectThread.Sends(cmd);
		}

	}

	public class ATServiceBinder extends Binder {
		BluetoothService getService() {
			return BluetoothService.this;
		}
	}

	public class ObdReaderServiceBinder extends Binder {
		BluetoothService getService() {
			return BluetoothService.this;
		}
	}

	public static void addListener(OnDataReceive onDataReceive) {
		mDataReceive = onDataReceive;
	}
}

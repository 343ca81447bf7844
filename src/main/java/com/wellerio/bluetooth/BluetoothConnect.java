/*
 * Sends byte commands to BluetoothService through a service connection held in static fields.
 * BindService must run first, because Connect, Stop and both send methods read serviceConn. The
 * instance send can also start a Jingtian thread that posts message 6, waits 2200 ms, then posts
 * message 7 to the service handler.
 */
package com.wellerio.bluetooth;

import android.content.Context;
import android.content.Intent;

import com.velberio.command.ATCommandOutput;
import com.velberio.io.ATServiceConnection;
import com.velberio.io.BluetoothService;
import com.velberio.io.OnDataReceive;

public class BluetoothConnect {

	
	private static Intent serviceIntent = null;
	private static ATServiceConnection serviceConn = null;
	
	/**
	 * Each call replaces the static intent and connection, so the last bound context wins.
	 */
	public static void BindService(Context context) {
		serviceIntent = new Intent(context, BluetoothService.class);
		serviceConn = new ATServiceConnection(context);
		context.bindService(serviceIntent, serviceConn,
				Context.BIND_AUTO_CREATE);
	}

	public static void Connect(Context context) {
		serviceConn.getService().startService(context);
	}
	
	public static void Stop(Context context) {
		serviceConn.getService().stopService();
	}
	
	public static void BluetoothSend(byte[] context) {
		ATCommandOutput cmd = new ATCommandOutput(context, "", "");
		serviceConn.getService().Sends(cmd);
	}
	
	public static void SetOnDataReceive(OnDataReceive onDataReceive) {
		BluetoothService.addListener(onDataReceive);
	}
	
	Jingtian jingtian = new Jingtian();
	
	public void BluetoothSend(byte[] context,boolean DialogShow) {		
		ATCommandOutput cmd = new ATCommandOutput(context, "", "");
		
		if (DialogShow) {
			// start the notification thread unless one is still running
			if (!jingtian.isAlive()) {
				// A finished Thread cannot be started again, so a new Jingtian is made for each
				// run.
				jingtian = new Jingtian();
				jingtian.start();
			}
			serviceConn.getService().Sends(cmd);
			
		} else {
			serviceConn.getService().Sends(cmd);
		}
		
	}
	class Jingtian extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				// signal the service handler, wait, then signal again
				BluetoothService.handler.obtainMessage(6).sendToTarget();
				// Keeps messages 6 and 7 at least 2200 ms apart.
				sleep(2200);
				BluetoothService.handler.obtainMessage(7).sendToTarget();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

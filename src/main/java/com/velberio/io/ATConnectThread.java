/*
 * Connects to one Bluetooth device over an RFCOMM socket and runs the link on its own thread. run
 * opens the socket and posts the connection status to BluetoothService.handler. It then starts an
 * ATCommandInput reader on the socket's input stream and polls until that reader, and after it the
 * latest send thread, has ended, then closes the socket. Outgoing commands go through Sends, which
 * starts at most one SenSingerCommand at a time; that thread hands the command the socket's output
 * stream and starts it. The static conflg flag is true only between a successful connect and
 * cancel or the end of run.
 */
package com.velberio.io;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.velberio.command.ATCommandInput;
import com.velberio.command.ATCommandOutput;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

public class ATConnectThread extends Thread {

	/**
	 * Well-known Serial Port Profile UUID, used for the RFCOMM socket.
	 */
	protected final static UUID MY_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	protected BluetoothDevice dev = null;
	protected BluetoothSocket sock = null;
	protected boolean stop = false;
	protected InputStream in = null;
	protected OutputStream out = null;
	ATCommandInput cmdInput = null;
	public SenSingerCommand senSingerCommand = null;
	protected Context context;
	/**
	 * Static flag shared by all connect threads; set only after the socket connects and cleared by
	 * cancel or when run ends.
	 */
	static public boolean conflg = false;

	public ATConnectThread(BluetoothDevice dev, Context context) {
		this.dev = dev;
		this.context = context;

	}

	/**
	 * Blocks in connect and throws on failure; in and out stay null until it succeeds, so
	 * runCommand and runCommandInput depend on it having returned.
	 */
	public void startDevice() throws IOException, InterruptedException {

		sock = dev.createRfcommSocketToServiceRecord(ATConnectThread.MY_UUID);
		sock.connect();

		in = sock.getInputStream();
		out = sock.getOutputStream();

	}

	 @Override
	 public void run() {
		try {

			startDevice();
			
			conflg = true;
			// The handler shows the textView_con_4 toast for arg1 2, and message 5 builds the
			// ongoing connected notification.
			BluetoothService.handler.obtainMessage(10, 2, 0)
					.sendToTarget();
			BluetoothService.handler.obtainMessage(5).sendToTarget();

		} catch (Exception e) {
			// arg1 3 selects the textView_con_5 toast; returning here skips the reader and the
			// finally block.
			BluetoothService.handler.obtainMessage(10, 3, 0)
					.sendToTarget();
			return;

		}

		try {
			cmdInput = new ATCommandInput(in, "", "");
			runCommandInput(cmdInput);

			while (cmdInput.isAlive())
				sleep(500);

			while (senSingerCommand.isAlive())
				sleep(500);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			close();
			conflg = false;
		}

	}

	public void cancel() {
		stop = true;

		if (cmdInput != null && cmdInput.isAlive()) {
			cmdInput.cancle();
		}

		close();

		conflg = false;
	}

	/**
	 * Catches every exception, including the one from a null sock when connect never ran.
	 */
	public void close() {
		try {
			stop = true;
			sock.close();
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("rawtypes")
	public static ATCommandOutput getCopy(ATCommandOutput cmd)
			throws IllegalArgumentException, SecurityException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		Class c = cmd.getClass();
		Constructor ctor = c.getConstructor(c);
		return (ATCommandOutput) ctor.newInstance(cmd);
	}

	public void runCommand(ATCommandOutput cmd) throws InterruptedException {

		cmd.setOut(out);
		cmd.setPriority(Thread.NORM_PRIORITY + 2);
		cmd.start();

	}

	public void runCommandInput(ATCommandInput cmd) throws InterruptedException {

		cmd.setIn(in);
		cmd.start();

	}

	public boolean isRunning() {
		return (senSingerCommand == null) ? false : senSingerCommand.isAlive();
	}

	/**
	 * A command arriving while the previous send thread is still alive is dropped.
	 */
	public void Sends(ATCommandOutput cmd) {
		if (senSingerCommand == null || !senSingerCommand.isAlive()) {
			senSingerCommand = new SenSingerCommand(cmd);
			senSingerCommand.setPriority(Thread.NORM_PRIORITY + 1);
			senSingerCommand.start();
		}

	}

	public class SenSingerCommand extends Thread {
		ATCommandOutput cmd;

		SenSingerCommand(ATCommandOutput cmd) {
			this.cmd = cmd;
		}

		public void run() {

			try {
				runCommand(cmd);
			} catch (Exception e) {

			}
			super.run();
		}
	}
}

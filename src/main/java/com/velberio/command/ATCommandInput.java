package com.velberio.command;

import com.velberio.io.BluetoothService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ATCommandInput extends Thread {

	public ATCommandInput(InputStream in, String pt, String st) {
		this.in = in;
		buff = new ArrayList();
		this.pt = pt;
		this.st = st;
	}

	private String pt = null;
	private String st = null;
	static byte[] mydata = null;
	private InputStream in = null;
	protected ArrayList<Byte> buff = null;
	public static byte[] cdata = null;
	private volatile boolean stop = false;

	public synchronized void run() {
		super.run();
		MyReadResult();
	}

	/**
	 * Each read replaces the static mydata and cdata; the handler gets each chunk in its message.
	 */
	protected synchronized void MyReadResult() {
		buff.clear();
		try {
			byte[] a;
			int c;
			while (!stop) {
				a = new byte[1024];
				mydata = null;
				// read blocks until data arrives; -1 at end of stream or an IOException ends
				// the loop.
				c = in.read(a, 0, 1024);
				if (c < 0) {
					stop = true;
					break;
				}

				if (c > 0) {
					mydata = new byte[c];
					for (int i = 0; i < c; i++) {
						mydata[i] = a[i];
					}
					// A fresh copy goes into the static cdata and the message, so the handler thread
					// reads a stable array, not the reused read buffer.
					cdata = getDataReceive();

					BluetoothService.handler.obtainMessage(BluetoothService.HANDLER_INPUT_STR, cdata)
							.sendToTarget();
				}
			}
		} catch (IOException e) {
			// A read failure, such as the socket closing, is the normal way this thread exits.
			stop = true;
		}
	}

	public void cancle() {
		this.stop = true;
	}

	/**
	 * buff is cleared when reading starts and the read loop never adds to it, so this returns what
	 * callers placed in it.
	 */
	public byte[] getByteArray() {
		byte[] data = new byte[buff.size()];
		for (int i = 0; i < buff.size(); i++) {
			data[i] = buff.get(i).byteValue();
		}
		return data;
	}

	public String getResult() {
		return new String(getByteArray());
	}

	/**
	 * Keeps only the text before the first carriage return, with spaces removed; "41 0C\r>"
	 * becomes "410C".
	 */
	public String formatResult() {
		String result = getResult();
		String[] spl = result.split("\r");

		return spl[0].replace(" ", "");
	}

	public String getPrefix() {
		return pt;
	}

	public void setPrefix(String prefix) {
		this.pt = prefix;
	}

	public String getSuffix() {
		return st;
	}

	public void setSuffix(String suffix) {
		this.st = suffix;
	}

	public InputStream getIn() {
		return in;
	}

	public void setIn(InputStream in) {
		this.in = in;
	}

	public ArrayList<Byte> getBuff() {
		return buff;
	}

	public void setBuff(ArrayList<Byte> buff) {
		this.buff = buff;
	}

	private synchronized byte[] getDataReceive() {
		byte[] cdata = new byte[mydata.length];
		System.arraycopy(mydata, 0, cdata, 0, mydata.length);
		return cdata;
	}
}

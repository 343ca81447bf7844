package com.velberio.command;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One command to the scanner: a thread that writes the prefix, the command bytes and the suffix
 * to the socket's output stream set by setOut, then ends.
 */
public class ATCommandOutput extends Thread {

	private final byte[] data;
	private final String prefix;
	private final String suffix;
	private OutputStream out = null;

	public ATCommandOutput(byte[] data, String prefix, String suffix) {
		this.data = data;
		this.prefix = prefix;
		this.suffix = suffix;
	}

	/**
	 * A new, unstarted thread with the same command (ATConnectThread.getCopy).
	 */
	public ATCommandOutput(ATCommandOutput cmd) {
		this(cmd.data, cmd.prefix, cmd.suffix);
		this.out = cmd.out;
	}

	public void setOut(OutputStream out) {
		this.out = out;
	}

	@Override
	public void run() {
		try {
			out.write(prefix.getBytes());
			out.write(data);
			out.write(suffix.getBytes());
			out.flush();
		} catch (IOException e) {
			// The connection is gone; ATConnectThread notices it on its reading side.
		}
	}
}

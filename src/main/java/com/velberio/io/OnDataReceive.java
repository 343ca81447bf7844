package com.velberio.io;

/**
 * Receives what the Bluetooth scanner sends that is not an answer to a settings command: the
 * scanned codes, as the raw bytes of one read from the socket.
 */
public interface OnDataReceive {
	/**
	 * One call per socket read: it may hold part of a code or several codes.
	 */
	void DataReceive(byte[] dBte);
}

package com.syrilia.w2mo.util.network;

public final class Ports {

	/**
	 * <p>
	 * In most environments the number 0 is reserved, which should not be used. Therefore the minimum valid
	 * port number for user ports is 1.
	 * </p>
	 */
	private final static int MIN_VALID_USER_TCP_IP_PORT = 1;

	private final static int MAX_VALID_USER_TCP_IP_PORT = 65535;



	private Ports() {}


	/**
	 * Accepts 1 through 65535 inclusive; 0 and negatives are rejected.
	 */
	public static boolean isValidTcpIpPort(final int port) {

		return (port >= MIN_VALID_USER_TCP_IP_PORT) && (port <= MAX_VALID_USER_TCP_IP_PORT);

	}


}

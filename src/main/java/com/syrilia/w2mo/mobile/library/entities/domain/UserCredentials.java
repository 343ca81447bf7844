/*
 * ORMLite-mapped row of the usercredentials table; values are set only through a constructor and
 * then read back, as there are no setters.
 */
package com.syrilia.w2mo.mobile.library.entities.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user name and password kept for a server host, so that the app can log in again.
 */
@DatabaseTable(tableName = "usercredentials")
public class UserCredentials {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField(columnName = "serverHost")
	private String serverHost;

	@DatabaseField
	private String userName;

	@DatabaseField
	private String password;

	@DatabaseField(columnName = "server_url")
	private String serverUrl;

	/**
	 * No-argument constructor that ORMLite uses to create objects for rows it reads before filling
	 * the fields.
	 */
	UserCredentials() {
	}

	public UserCredentials(String serverHost, String userName, String password) {
		// Leaves serverUrl null; no getter exposes it, so it is only written to the server_url
		// column.
		this(serverHost, userName, password, null);
	}

	public UserCredentials(String serverHost, String userName, String password, String serverUrl) {
		this.serverHost = serverHost;
		this.userName = userName;
		this.password = password;
		this.serverUrl = serverUrl;
	}

	public String getServerHost() {
		return serverHost;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}

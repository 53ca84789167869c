package insitu.impv2;

/**
 * Class for the login packet, which is sent to the server to make it
 * handle the user authorization
 * 
 */
public final class LoginPacket extends OutgoingPacket {
	
	/**
	 * Creates a new login packet
	 * @param username Username of account, empty string for anonymous login
	 * @param password Password, if any, for account, empty string for anonymous login
	 * @param connectionType Connection type of client
	 * @param version  Protocol version to be requested
	 */
	public LoginPacket(String username, String password, int connectionType, int version) {
		// Each of username and password carries a two-digit length. Both must be non-null.
		String data = new StringBuffer("LGNRSP")
			.append(Util.toFormatted(username.length(), 2)).append(username)
			.append(Util.toFormatted(password.length(), 2)).append(password)
			.append(Util.toFormatted(connectionType, 2))
			.append(Util.toFormatted(version, 2)).toString();
		// For username "ab", empty password, type 1, version 2: "LGNRSP02ab000102" has 16
		// characters, so the data is "00016LGNRSP02ab000102".
		data = new StringBuffer().append(Util.toFormatted(data.length(), 5)).append(data).toString();
		setData(data);
	}
}

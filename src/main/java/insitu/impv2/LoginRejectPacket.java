package insitu.impv2;

/**
 * A class representing the failure echo of the server when the login has been
 * rejected, carrying a reason code.
 * 
 */
public final class LoginRejectPacket extends IncomingPacket {
	/**
	 * Packet command
	 */
	public static final String command = "LGNREJ";
	
	/**
	 * The array index is the wire code, so reordering these changes which reason a code maps to.
	 */
	private static String[] messages = {
		"Unknown user",
		"Invalid password",
		"Anonymous not allowed",
		"Already logged in"
	};
	
	private String reason;
	
	/**
	 * {@inheritDoc}
	 */
	public final String getCommand() {
		return LoginRejectPacket.command;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final IncomingPacket create() {
		return new LoginRejectPacket();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void parseData() {
		// Reads one digit. Codes 0 to 3 are mapped, 4 to 9 become "Unknown error (code n)", and a
		// sign or letter throws NumberFormatException.
		int i = readInt(1);
		if(i >= 0 && i < LoginRejectPacket.messages.length) {
			this.reason = LoginRejectPacket.messages[i];
		} else {
			this.reason = new StringBuffer("Unknown error (code ").append(i).append(")").toString();	
		}
	}
	
	/**
	 * Gets the reason for the login rejection
	 * @return Rejection reason in human-readable format
	 */
	public final String getReason() {
		return this.reason;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void onReceived(IncomingPacketListener p) {
		p.onLoginReject(this);
	}
}

package insitu.impv2;

/**
 * Represents the request sent by the server to make the client log in
 * 
 */
public final class LoginRequestPacket extends IncomingPacket {
	/**
	 * Packet command
	 */
	public static final String command = "LGNREQ";
	private boolean allowAnonymous;
	
	/**
	 * {@inheritDoc}
	 */
	public final void onReceived(IncomingPacketListener p) {
		p.onLoginRequest(this);
	}
	
	/**
	 * Reads 1 char and determines if it equals "1". If so allowAnonymous is set to 
	 * true, otherwise false. Rest of string is ignored. 
	 */
	public final void parseData() {
		// Only "1" means true. Any other first character means false, and an empty body throws.
		this.allowAnonymous = readString(1).equals("1");
	}
	
	/**
	 * Gets whether to allow anonymous logins
	 * @return True if anonymous logins is allowed, otherwise false
	 */
	public final boolean getAllowAnonymous() {
		return this.allowAnonymous;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final String getCommand() {
		return LoginRequestPacket.command;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final IncomingPacket create() {
		return new LoginRequestPacket();
	}
}

package insitu.impv2;

/**
 * A class for the packet reponse for a successful login.
 * 
 */
public final class LoginSuccessPacket extends IncomingPacket {
	/**
	 * Packet command
	 */
	public static final String command = "LOGNOK";
	private String message;
	
	/**
	 * Fires the event to the packet listener
	 */
	public final void onReceived(IncomingPacketListener p) {
		p.onLoginSuccess(this);
	}
	
	/**
	 * Reads the success message
	 */
	public final void parseData() {
		// The whole body is the message, and it may be empty.
		this.message = readString();
	}
	
	/**
	 * Gets the message of a successful login, e.g. status message etc
	 * @return Success message
	 */
	public final String getMessage() {
		return this.message;
	}
	
	/**
	 * Returns command, a.k.a. LOGNOK
	 */
	public final String getCommand() {
		return LoginSuccessPacket.command;
	}
	
	/**
	 * Creates a new LoginSuccessPacket instance
	 */
	public final IncomingPacket create() {
		return new LoginSuccessPacket();
	}
}

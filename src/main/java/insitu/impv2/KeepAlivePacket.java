package insitu.impv2;

/**
 * Packet that is received from the server frequently to
 * notify it that it hasn't lost the connection. Does nothing.
 * 
 */
public final class KeepAlivePacket extends IncomingPacket {
	/**
	 * Packet command
	 */
	public static final String command = "KEEPAL";
	
	/**
	 * Creates a new instance of this packet class
	 * @return A new instance of a KeepAlivePacket
	 */
	public final IncomingPacket create() {
		// The type must stay in PacketHandler's table, otherwise KEEPAL is rejected as
		// unrecognised.
		return new KeepAlivePacket();
	}

	/**
	 * Returns the command of this packet, KEEPAL
	 */
	public final String getCommand() {
		return KeepAlivePacket.command;
	}

	/**
	 * Does not notify the listener.
	 */
	public final void onReceived(IncomingPacketListener p) {

	}
	
	/**
	 * Does nothing, since no data is sent with this packet
	 */
	public final void parseData() {
		
	}
}

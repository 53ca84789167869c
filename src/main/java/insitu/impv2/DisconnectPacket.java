package insitu.impv2;

/**
 * Represents a disconnection packet, sent by server when server goes off
 * 
 */
public final class DisconnectPacket extends IncomingPacket {
	/**
	 * Packet command
	 */
	public static final String command = "DISCON";
	private String message;
	
	/**
	 * {@inheritDoc}
	 */
	public final IncomingPacket create() {
		// A fresh instance is needed because PacketHandler keeps one shared prototype per type.
		return new DisconnectPacket();
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getCommand() {
		return DisconnectPacket.command;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void onReceived(IncomingPacketListener p) {
		p.onDisconnect(this);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void parseData() {
		// The whole body after DISCON is the message, and it may be empty.
		message = readString();
	}

	/**
	 * @return Disconnection message
	 */
   public final String getMessage() {
      return message;
   }
}

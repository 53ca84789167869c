/*
 * Server MESSAG packet: PacketHandler gets a fresh instance via create(), parseData keeps the
 * entire body as the message, and onReceived passes it to onMessageReceived.
 */
package insitu.impv2;

public final class IncomingMessagePacket extends IncomingPacket {
	public static final String command = "MESSAG";
	private String message;
	
	public String getMessage() {
		return this.message;
	}
	
	public IncomingPacket create() {
		return new IncomingMessagePacket();
	}

	public String getCommand() {
		return IncomingMessagePacket.command;
	}

	public void onReceived(IncomingPacketListener p) {
		p.onMessageReceived(this);
	}

	protected void parseData() {
		this.message = readString();
	}
}

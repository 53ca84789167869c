package insitu.impv2;

/**
 * Represents the MESSAG packet that packages up 
 * a statement which is sent to chat.
 * 
 */
public final class OutgoingMessagePacket extends OutgoingPacket {
	/**
	 * Creates a new OutgoingMessagePacket
	 * @param message Message to send
	 */
	public OutgoingMessagePacket(String message) {
		String data = new StringBuffer("MESSAG").append(message).toString();
		// For "hi": "MESSAGhi" has 8 characters, so the data is "00008MESSAGhi".
		data = new StringBuffer().append(Util.toFormatted(data.length(), 5)).append(data).toString();
		setData(data);
	}
}

package insitu.impv2;

import java.nio.charset.StandardCharsets;

/**
 * Abstract class for outgoing packets, which packages up data before
 * it is sent
 * 
 */
public abstract class OutgoingPacket {
	private String data;
	
	/**
	 * Creates a new instance of this packet
	 */
	protected OutgoingPacket() {
	}
	
	/**
	 * Sets the packet-appropriate data so that it can be returned
	 * with getData() later
	 * @param data Packet-appropriate data
	 */
	protected final void setData(String data) {
		// Subclasses call this from their constructor. Until then data is null and getData throws.
		this.data = data;
	}
	
	/**
	 * Gets the packet-appropriate data as a byte array so it
	 * can be sent once it has been set
	 * @return Byte array of packet-appropriate data
	 */
	public final byte[] getData() {
		// One byte per character, as Connection reads them, so the length prefix that counts
		// characters counts the bytes sent.
		return this.data.getBytes(StandardCharsets.ISO_8859_1);
	}
}

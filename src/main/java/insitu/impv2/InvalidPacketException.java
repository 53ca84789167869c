package insitu.impv2;

/**
 * Represents an invalid packet exception, which is thrown
 * if an invalid packet has been identified in received data.
 * 
 */
public final class InvalidPacketException extends Exception {
	/**
	 * Creates an invalid packet exception with the message provided
	 * @param s Message contained in the exception
	 */
	public InvalidPacketException(String s) {
		// The no-argument constructor below leaves the message null.
		super(s);
	}
	/**
	 * Creates default invalid packet exception
	 */
	public InvalidPacketException() {
		
	}
}

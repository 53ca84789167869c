package insitu.impv2;

/**
 * Represents the QUESTO packet containing ordering questions
 * 
 */
public final class QuestionOrderPacket extends QuestionPacket {
	/**
	 * Packet command
	 */
	public static final String command = "QUESTO";
	
	/**
	 * Gets "QUESTO" command
	 */
	public final String getCommand() {
		// Parsing is shared with QuestionSelectPacket, and only the command differs.
		return QuestionOrderPacket.command;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final IncomingPacket create() {
		return new QuestionOrderPacket();
	}
}

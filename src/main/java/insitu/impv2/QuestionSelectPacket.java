package insitu.impv2;

/**
 * Represents the QUESTS packet containing select questions
 * 
 */
public final class QuestionSelectPacket extends QuestionPacket {
	/**
	 * Packet command
	 */
	public static final String command = "QUESTS";
	
	/**
	 * Returns "QUESTS" command
	 */
	public final String getCommand() {
		// Parsing is shared with QuestionOrderPacket, and only the command differs.
		return QuestionSelectPacket.command;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final IncomingPacket create() {
		return new QuestionSelectPacket();
	}
}

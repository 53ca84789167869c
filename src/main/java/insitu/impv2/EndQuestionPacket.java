package insitu.impv2;

/**
 * Represents the ENDQUE packet which signals the client that the current question is no longer valid
 * and can no longer be answered.
 * 
 */
public final class EndQuestionPacket extends IncomingPacket {
   /**
    * Packet command
    */
   public static final String command = "ENDQUE";
   private String message;
   /**
    * The id comes from a fixed three-digit field, so it is 0 to 999.
    */
   private int questionId;
   
   /**
    * {@inheritDoc}
    */
   public final IncomingPacket create() {
      return new EndQuestionPacket();
   }

   /**
    * {@inheritDoc}
    */
   public final String getCommand() {
      return EndQuestionPacket.command;
   }

   /**
    * {@inheritDoc}
    */
   public final void onReceived(IncomingPacketListener p) {
      p.onQuestionEnd(this);
   }
   
   /**
    * {@inheritDoc}
    */
   protected final void parseData() {
      // Id first, then message. E.g. body "012Time is up" gives id 12 and message "Time is up". A
      // body shorter than three characters throws.
      this.questionId = readInt(3);
      this.message = readString();
   }
   
   /**
    * Gets the question ID of this packet
    * @return Question ID of this packet
    */
   public int getId() {
      return questionId;
   }

   /**
    * Gets the message of this packet
    * @return Human-readable string containing message
    */
   public String getMessage() {
      return this.message;
   }
}

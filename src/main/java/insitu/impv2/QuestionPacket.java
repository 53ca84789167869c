package insitu.impv2;

/**
 * Represents a question
 * 
 */
public abstract class QuestionPacket extends IncomingPacket {
   private int minAlternatives;
   private int maxAlternatives;
   private String text;
   private int type;
   private int response;
   private int id;
   private int time;
   private String[] answerAlternatives;
   
   /**
    * Question type instant
    */
   public static final int QUESTION_TYPE_INSTANT = 0;
   /**
    * Question type continuous
    */
   public static final int QUESTION_TYPE_CONTINUOUS = 1;
   
   /**
    * {@inheritDoc}
    */
   public final void onReceived(IncomingPacketListener p) {
      p.onQuestionAsk(this);
   }
   
   /**
    * {@inheritDoc}
    */
   public final void parseData() {
      // Read order is min(2) max(2) textLen(3) text type(1) response(1) id(3) time(3) altCount(2),
      // then len(2) and text per alternative. E.g. "0102" "005Color" "0" "1" "042" "030" "02"
      // "03Red04Blue" yields alternatives Red and Blue. Text is at most 999 characters and each
      // alternative 99. Anything left after the last alternative is ignored.
      minAlternatives = readInt(2);
      maxAlternatives = readInt(2);
      int textLen = readInt(3);
      text = readString(textLen);
      type = readInt(1);
      response = readInt(1);
      id = readInt(3);
      time = readInt(3);
      int altCount = readInt(2);
      answerAlternatives = new String[altCount];
      for(int i = 0; i < altCount; i++) {
         int altLen = readInt(2);
         answerAlternatives[i] = readString(altLen);
      }
   }
   
   /**
    * Gets the time that is available for answering
    * this question
    * @return Time available for answering question
    */
   public final int getAnswerTime() {
      return this.time;
   }
   
   /**
    * Gets the ID of this question
    * @return ID of this question
    */
   public final int getId() {
      return this.id;
   }
   
   /**
    * Gets the text of this question
    * @return Text of this question
    */
   public final String getQuestionText() {
      return this.text;
   }
   
   /**
    * Gets an array of display strings for the answer
    * alternatives available for this question
    * @return String array of answer alternatives in human-readable form
    */
   public final String[] getAlternatives() {
      return this.answerAlternatives;
   }
   
   /**
    * Gets the minimum of answers required for this question
    * @return Minimum of answers necessary to answer question
    */
   public final int getMinAlternatives() {
      return this.minAlternatives;
   }
   
   /**
    * Gets the maximum allowed number of answers for this question
    * @return Maximum allowed number of answers for this question
    */
   public final int getMaxAlternatives() {
      return this.maxAlternatives;
   }
   
   /**
    * Gets the question class type, one of QUESTION_TYPE_* constants.
    * @return Class type
    */
   public final int getType() {
      return this.type;
   }
   
   /**
    * Gets response type
    * @return Response type
    */
   public final int getResponseType() {
      return this.response;
   }
}

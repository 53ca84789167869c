package insitu.impv2;

/**
 * Represents a packet sent by the server. In the packet class
 * itself parsing can be done. 
 * 
 */
public abstract class IncomingPacket {
   private String data;
   private int pos = 0;
   
   /**
    * Creates a new and empty instance of this packet
    * @return Newly created instance of this packet
    */
   public abstract IncomingPacket create();
   
   /**
    * Gets the command, e.g. first six bytes of a packet. E.g. LOGNOK
    * @return Command of packet
    */
   public abstract String getCommand();
   
   /**
    * Informs the provided listener that this packet has been received
    * @param p Listener to inform
    */
   public abstract void onReceived(IncomingPacketListener p);
   
   /**
    * Parses the data grabbed from the command.
    */
   protected abstract void parseData();
   
   /**
    * Sets the data of this packet. Parsing of it is then
    * taken care of. Executed by packet handler.
    * @param data Data received from server
    */
   public final void setData(String data){ 
      // pos is not reset here, so each instance is parsed only once. PacketHandler gives every
      // packet a fresh instance.
      this.data = data;
      parseData();
   }
   
   /**
    * Reads the remainder of the string, beyond the current position
    * after previous reads. 
    * @return Rest of the string
    */
   protected final String readString() {
      if(data == null) {
         throw new RuntimeException("Cannot read null data");
      }
      // Consumes everything left, possibly an empty string. Any later read sees nothing.
      String s = data.substring(pos);
      pos = data.length();
      return s;
   }
   
   /**
    * Reads given length of characters of the string beyond
    * current position.
    * @param len Number of characters to read 
    * @return String of len characters long
    */
   protected final String readString(int len) {
      if(data == null) {
         throw new RuntimeException("Cannot read null data");
      }
      // Throws StringIndexOutOfBoundsException when fewer than len characters remain.
      String s = data.substring(pos, pos + len);
      pos += len;
      return s;
   }
   
   /**
    * Reads given number of digits as an integer
    * @param len Number of digits to read
    * @return A len-long integer
    */
   protected final int readInt(int len) {
      if(data == null) {
         throw new RuntimeException("Cannot read null data");
      }
      // Integer.parseInt accepts a leading sign, so "-1" in a two-digit field reads as -1. Other
      // non-digits throw NumberFormatException.
      int i = Integer.parseInt(data.substring(pos, pos + len));
      pos += len;
      return i;
   }
   
   /**
    * Reads this field as an int value, rest of line however many digits that is left.
    * @return Integer value of field
    */
   protected final int readInt() {
      if(data == null) { 
         throw new RuntimeException("Cannot read null data");
      }
      // An empty remainder throws NumberFormatException.
      int i = Integer.parseInt(data.substring(pos));
      pos = data.length();
      return i;
   }
}

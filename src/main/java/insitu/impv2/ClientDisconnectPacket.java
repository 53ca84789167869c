package insitu.impv2;

/**
 * Represents the CDISCO packet announcing the client disconnect
 * from the server
 * 
 */
public class ClientDisconnectPacket extends OutgoingPacket {
   /**
    * Creates the packet with the provided reason.
    * @param reason Why disconnection is being made   
    */
   public ClientDisconnectPacket(String reason) {
      String data = new StringBuffer("CDISCO").append(reason).toString();
      // The length prefix counts the command and reason but not itself. An empty reason gives
      // "00006CDISCO".
      data = new StringBuffer().append(Util.toFormatted(data.length(), 5)).append(data).toString();
      setData(data);
   }   
}

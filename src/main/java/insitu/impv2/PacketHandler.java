package insitu.impv2;

/**
 * Class for packet handling, so the handling of specific received strings
 * is delegated to here. 
 *
 */
public class PacketHandler {
	/**
	 * Prototypes only: each gives its command and create(), and none is ever parsed. A type
	 * missing here is rejected.
	 */
	private static IncomingPacket[] packetTypes = {
		new LoginRequestPacket(),
		new LoginSuccessPacket(),
		new KeepAlivePacket(),
		new DisconnectPacket(),
		new LoginRejectPacket(),
		new QuestionSelectPacket(),
		new QuestionOrderPacket(),
		new EndQuestionPacket(),
		new IncomingMessagePacket(),
		new ResultPacket()
	};
	
	/**
	 * Creates a new incoming packet depending on packet type among the packet
	 * script. 
	 * @param data Raw packet data to be converted to proper packet
	 * @return Specific packet as found according to packetTypes
	 * @throws InvalidPacketException Thrown if the packet command is not recognized
	 */
	public static final IncomingPacket create(String data) throws InvalidPacketException {
		// Data must hold at least six characters. "KEEPAL" alone gives an empty body.
		String command = data.substring(0, 6);
		String body = data.substring(6, data.length());
		IncomingPacket packet = null;
		
		// The first matching command wins, so every command must be distinct.
		for(int i = 0; i < PacketHandler.packetTypes.length; i++) {
			if(command.equals(PacketHandler.packetTypes[i].getCommand())) {
				packet = PacketHandler.packetTypes[i].create();
				break;
			}
		}
		
		if(packet == null) {
			throw new InvalidPacketException(new StringBuffer("Packet type '")
					.append(command).append("' not recogniced").toString());
		}
		
		packet.setData(body); 
		return packet;
	}
}

/*
 * Builds a login packet with the client's version and connection type and sends it over the shared
 * connection.
 */
package insitu;

import insitu.impv2.LoginPacket;

public class OutgoingPacketHandler {
	public static void sendLogin(String username, String password) {
		
		System.out.println(username);
		
		LoginPacket loginPacket = new LoginPacket(
			username, 
			password,
			Core.connectionType,
			Core.version
		);
		
		Connection.getConnection().send(loginPacket);

		System.out.println("Sending login, username = "+username);
	}
	
	
	
}

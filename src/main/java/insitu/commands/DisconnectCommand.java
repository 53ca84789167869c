/*
 * When the core state is anything but Disconnected, tells the server with a CDISCO packet carrying
 * an empty reason, then closes the shared connection.
 */
package insitu.commands;

import insitu.Connection;
import insitu.Core;
import insitu.State;
import insitu.impv2.ClientDisconnectPacket;

/**
 * If connected, sends a disconnect packet, otherwise noop
 * 
 */
public class DisconnectCommand extends Command {
   protected void onExecute() throws Exception {
      if (Core.getState() != State.Disconnected) {
         ClientDisconnectPacket packet = new ClientDisconnectPacket("");
         Connection.getConnection().send(packet);
         Connection.getConnection().close();
      }
   }
}

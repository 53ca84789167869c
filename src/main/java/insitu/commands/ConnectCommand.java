/*
 * Parses a host[:port] string and, when run, opens the shared connection, moving the core to
 * LoggingIn on success or warning the user and going to Disconnected on failure.
 */
package insitu.commands;

import insitu.Connection;
import insitu.Core;
import insitu.State;
import insitu.ui.UI;

public class ConnectCommand extends Command {
    private String address;
    private int port;

    public ConnectCommand(String address) {
        // Example: "host:99" gives port 99, while "host", "host:abc" or "a:b:c" (three parts) fall
        // back to 3835.
        String[] split = address.split(":");
        this.address = split[0].trim();
        if (split.length == 2) {
            try {
                port = Integer.parseInt(split[1].trim());
            } catch (NumberFormatException ex) {
                port = 3835;
            }
        } else {
            port = 3835;
        }
    }

    protected void onExecute() throws Exception {
        boolean connected = Connection.getConnection().open(this.address, this.port);
        if (connected) { /* Connected successfully */
            Core.setState(State.LoggingIn);
        } else { /* Could not connect */
            UI.getUI().showMessage("Could not connect", "InSitu", UI.WARNING);
            Core.setState(State.Disconnected);
        }

    }
}

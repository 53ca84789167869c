/*
 * Covers the first start, login, connection failures and address parsing against one client
 * started with user alice and password secret. Methods run in name order, so the "at..." check
 * sees the untouched start screen before any connect. connectTo goes back to the login screen
 * through File > Disconnect whenever needed, then picks an address and clicks Connect.
 */
package insitu;

import static insitu.ClientHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import insitu.ui.LoginPanel;
import insitu.ui.StatusPanel;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.junit.runners.MethodSorters;

/** Start, login and the login screen's command-line options; the start is checked first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndLoginTest {
	/** A frozen client fails this class instead of hanging the build. */
	@ClassRule
	public static final Timeout FROZEN = Timeout.seconds(120);

	@BeforeClass
	public static void startClient() throws Exception {
		start("user=alice", "passwd=secret");
	}

	@Test
	public void atStartLoginScreenIsFilledFromOptionsAndFileMenuShows() throws Exception {
		assertTrue(screen() instanceof LoginPanel);
		String texts = texts(screen());
		for (String text : new String[] { "Server address:", "User name:", "Password:", "Connect" }) {
			assertTrue(texts, texts.contains(text));
		}
		// The first label's icon has a width above zero, so its image loaded.
		assertTrue(find(screen(), JLabel.class).get(0).getIcon().getIconWidth() > 0);
		assertEquals(address(), find(screen(), JComboBox.class).get(0).getSelectedItem());
		assertEquals("alice", find(screen(), JTextField.class).get(1).getText());
		assertEquals("secret", new String(find(screen(), JPasswordField.class).get(0).getPassword()));

		// At start the state is Disconnected, and only Exit of the two File items is enabled.
		assertEquals(State.Disconnected, Core.getState());
		assertFalse(menuItem("Disconnect").isEnabled());
		assertTrue(menuItem("Exit").isEnabled());
	}

	@Test
	public void connectStoresSavesAndLogsInWithStoredNameAndPassword() throws Exception {
		connectTo(address());
		// The client reaches LoggingIn only once this connection is accepted.
		Peer peer = new Peer(server.accept());
		waitForState(State.LoggingIn);
		assertEquals("alice", ConnectionData.getLastUsername());
		assertEquals("secret", ConnectionData.getLastPassword());
		assertEquals(address(), ConnectionData.getLastAddress());
		// Connecting already saved settings.txt, with the new address as the last entry of the
		// list.
		assertTrue(new String(Files.readAllBytes(Paths.get("settings.txt"))).contains(address() + ",\n"));

		peer.send("LGNREQ", "0");
		// Trace: 05 then "alice", 06 then "secret", then two two-digit fields, 01 and 01.
		assertEquals("LGNRSP05alice06secret0101", peer.read());
		peer.send("LOGNOK", "Welcome");
		waitForState(State.Connected);
		waitForScreen(StatusPanel.class);
		assertScreenShows("Login Succesful!");
		waitFor(() -> menuItem("Disconnect").isEnabled());
	}

	@Test
	public void noServerShowsCouldNotConnect() throws Exception {
		// The port comes from a socket that is opened and then closed, so nothing listens there
		// and the connect fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		// Connect's listener fills the address list as the screen swaps back: many tries catch a freeze
		for (int i = 0; i < 100; i++) {
			connectTo("127.0.0.1:" + closed.getLocalPort());
			assertEquals("Could not connect", dialog("InSitu"));
			waitForState(State.Disconnected);
			waitForScreen(LoginPanel.class);
		}
	}

	@Test
	public void loginRejectShowsReason() throws Exception {
		connectTo(address());
		Peer peer = new Peer(server.accept());
		peer.send("LGNREQ", "0");
		peer.read();
		// Code 1 gives "Invalid password", as PacketTest's table of codes shows.
		peer.send("LGNREJ", "1");
		assertEquals("Invalid password", dialog("Login Failed"));
	}

	@Test
	public void portFallsBackTo3835WhenMissingOrNotANumber() throws Exception {
		// Binding port 3835 fails the test if another program already holds it.
		ServerSocket defaultPort = new ServerSocket(3835, 5, InetAddress.getLoopbackAddress());
		defaultPort.setSoTimeout(10000);
		try {
			// A missing port and one that is not a number both make the client use 3835.
			for (String address : new String[] { "127.0.0.1", "127.0.0.1:none" }) {
				connectTo(address);
				// Accepting and closing at once is enough, because the client is already in
				// LoggingIn once it has connected.
				defaultPort.accept().close();
				waitForState(State.LoggingIn);
			}
		} finally {
			defaultPort.close();
		}
	}

	private static void connectTo(final String address) throws Exception {
		// After a connect another screen is showing, so File > Disconnect first brings the login
		// screen back.
		if (!(screen() instanceof LoginPanel)) {
			click(menuItem("Disconnect"));
		}
		waitForScreen(LoginPanel.class);
		final JComboBox<?> box = find(screen(), JComboBox.class).get(0);
		onEdt(new Runnable() {
			public void run() {
				// The address is picked on the event thread so Connect reads it.
				box.setSelectedItem(address);
			}
		});
		click(button(screen(), JButton.class, "Connect"));
	}
}

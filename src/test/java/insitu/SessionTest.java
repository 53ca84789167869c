/*
 * Checks what the client does while logged in: server messages, a disconnect from the server,
 * keep-alives and silence, File > Disconnect, sending chat, and the test-mode bar. The class
 * shares one client started as alice, and each test reconnects it with login().
 */
package insitu;

import static insitu.ClientHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import insitu.impv2.OutgoingMessagePacket;
import insitu.ui.LoginPanel;
import insitu.ui.StatusBar;
import insitu.ui.StatusPanel;

import org.junit.BeforeClass;
import org.junit.Test;

/** What happens while the client is logged in. */
public class SessionTest {

	@BeforeClass
	public static void startClient() throws Exception {
		start("user=alice", "passwd=secret");
	}

	@Test
	public void messageFromServerShowsDialog() throws Exception {
		Peer peer = login();
		peer.send("MESSAG", "Break until ten");
		assertEquals("Break until ten", dialog("Message"));
	}

	@Test
	public void disconnectFromServerReturnsToLoginScreen() throws Exception {
		Peer peer = login();
		peer.send("DISCON", "Class is over");
		assertEquals("Class is over", dialog("Disconnected from server"));
		// After a disconnect the state is Reconnectable, unlike Disconnected at start, and
		// Disconnect stays enabled.
		waitForState(State.Reconnectable);
		waitForScreen(LoginPanel.class);
		waitFor(() -> menuItem("Disconnect").isEnabled());
	}

	@Test
	public void silentServerIsTakenAsLostButKeepAliveKeepsConnection() throws Exception {
		Peer peer = login();
		// Seven keep-alives one second apart keep the client Connected for about seven seconds;
		// after that the server stays silent until the client takes the connection as lost.
		for (int i = 0; i < 7; i++) {
			peer.send("KEEPAL", "");
			Thread.sleep(1000);
		}
		assertEquals(State.Connected, Core.getState());
		assertTrue(screen() instanceof StatusPanel);

		waitForState(State.Reconnectable);
		waitForScreen(LoginPanel.class);
	}

	@Test
	public void fileDisconnectSendsCdiscoAndReturnsToLoginScreen() throws Exception {
		Peer peer = login();
		click(menuItem("Disconnect"));
		assertEquals("CDISCO", peer.read());
		waitForState(State.Reconnectable);
		waitForScreen(LoginPanel.class);
	}

	@Test
	public void chatMessageIsSentToServer() throws Exception {
		Peer peer = login();
		// The test thread sends through the Connection singleton directly, not through the UI.
		Connection.getConnection().send(new OutgoingMessagePacket("May I ask?"));
		assertEquals("MESSAGMay I ask?", peer.read());
		// one byte a character, whatever the platform's charset, or the length prefix is wrong
		Connection.getConnection().send(new OutgoingMessagePacket("Caf\u00e9 at ten"));
		assertEquals("MESSAGCaf\u00e9 at ten", peer.read());
	}

	@Test
	public void testModeShowsInStatusBarOnEveryScreen() throws Exception {
		StatusBar bar = find(frame(), StatusBar.class).get(0);
		// Turning test mode on changes the bar's text right away, before any screen change.
		Core.toggleTestMode(true);
		assertEquals("TEST MODE", bar.getText());
		login();
		waitForScreen(StatusPanel.class);
		// The same StatusBar instance is still there after the screen swaps to the status panel.
		assertSame(bar, find(frame(), StatusBar.class).get(0));
		assertTrue(bar.isShowing());
		Core.toggleTestMode(false);
		// Turning test mode off leaves the bar with an empty text.
		assertEquals("", bar.getText());
	}
}

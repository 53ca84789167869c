/*
 * Runs the client in a child JVM through runChild, because exiting the client ends its JVM, and
 * checks that the child's exit code is 0. The harness's main ends with System.exit(3), so a 0
 * shows that the client ended the JVM itself. Before each test a new server is put in the shared
 * ClientHarness.server field, so address() and loginAccepted() serve the child from this test
 * thread.
 */
package insitu;

import static insitu.ClientHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Exit, and a disconnect with autoclose: the client ends its JVM, so each runs in a child JVM. */
public class ExitTest {
	private File dir;
	/**
	 * runChild blocks until the child ends, so it runs here, leaving the test thread free to
	 * accept the child's connection.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	@Before
	public void openServer() throws Exception {
		// The child works in this new folder, so the settings.txt it saves is read from here.
		dir = Files.createTempDirectory("client").toFile();
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// accept throws SocketTimeoutException after 30 seconds if the child JVM never connects.
		server.setSoTimeout(30000);
	}

	@After
	public void closeServer() throws Exception {
		server.close();
		executor.shutdownNow();
	}

	private Future<Integer> runClient(final String... args) {
		return executor.submit(new Callable<Integer>() {
			public Integer call() throws Exception {
				return runChild(dir, args);
			}
		});
	}

	@Test
	public void fileExitEndsTheProgram() throws Exception {
		assertEquals(0, (int) runClient("exit").get());
	}

	@Test
	public void closingTheWindowDisconnectsAndSaves() throws Exception {
		Future<Integer> client = runClient("close", "ip=" + address(), "user=bob", "passwd=pw", "autoconnect=1");
		Peer peer = loginAccepted();
		// Closing the window while connected must send CDISCO before the JVM exits.
		assertEquals("CDISCO", peer.read());
		assertEquals(0, (int) client.get());

		String saved = new String(Files.readAllBytes(new File(dir, "settings.txt").toPath()));
		// The comma after the address shows it was saved as an entry of the address list.
		assertTrue(saved, saved.contains("addresses=" + address() + ","));
		assertTrue(saved, saved.contains("lastUsername=bob\n"));
		assertTrue(saved, saved.contains("lastPassword=pw\n"));
	}

	@Test
	public void autocloseEndsTheProgramOnDisconnect() throws Exception {
		Future<Integer> client = runClient("none", "ip=" + address(), "user=bob", "passwd=pw", "autoconnect=1",
				"autoclose=true");
		// The "none" action leaves the child idle, so only autoclose can end it after this DISCON.
		loginAccepted().send("DISCON", "Bye");
		assertEquals(0, (int) client.get());
	}
}

package insitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs the client as Core.main joins it, against a server socket of the test's that
 * speaks the wire format, and reads what the main window shows.
 */
public final class ClientHarness {
	public static ServerSocket server;

	/** Opens the test's server, then starts the client at it with these options. */
	public static void start(String... options) throws Exception {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		server.setSoTimeout(10000);
		final List<String> args = new ArrayList<String>(Arrays.asList(options));
		args.add(0, "ip=" + address());
		Thread client = new Thread(new Runnable() {
			public void run() {
				Core.main(args.toArray(new String[0]));
			}
		});
		client.setDaemon(true);
		client.start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return frame() != null && frame().isShowing() && screen() != null;
			}
		});
	}

	public static String address() {
		return "127.0.0.1:" + server.getLocalPort();
	}

	public static JFrame frame() {
		for (Frame f : Frame.getFrames()) {
			if ("InSitu".equals(f.getTitle())) {
				return (JFrame) f;
			}
		}
		return null;
	}

	/** The view that UI.setActiveComponent put in the main window. */
	public static Component screen() {
		return ((BorderLayout) frame().getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
	}

	public static <T extends Component> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	/** Texts of the labels and buttons shown under root. */
	public static String texts(Component root) {
		StringBuilder sb = new StringBuilder();
		for (Component c : find(root, Component.class)) {
			if (c.isShowing() && c instanceof JLabel) {
				sb.append(((JLabel) c).getText()).append('\n');
			} else if (c.isShowing() && c instanceof AbstractButton) {
				sb.append(((AbstractButton) c).getText()).append('\n');
			}
		}
		return sb.toString();
	}

	public static <T extends AbstractButton> T button(Component root, Class<T> type, String text) {
		for (T b : find(root, type)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** An item of the File menu. */
	public static JMenuItem menuItem(String text) {
		JMenu file = frame().getJMenuBar().getMenu(0);
		assertEquals("File", file.getText());
		for (Component item : file.getMenuComponents()) {
			if (text.equals(((JMenuItem) item).getText())) {
				return (JMenuItem) item;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks b once it is enabled: a state's listeners enable it only after the state changes. */
	public static void click(final AbstractButton b) throws Exception {
		waitFor(() -> b.isEnabled());
		onEdt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 10000);
	}

	public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			Thread.sleep(50);
		}
	}

	public static void waitForState(final State state) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Core.getState() == state;
			}
		});
	}

	public static void waitForScreen(final Class<?> type) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(screen());
			}
		});
	}

	/** Waits for the dialog with this title, closes it and gives its message. */
	public static String dialog(final String title) throws Exception {
		final JDialog[] shown = new JDialog[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
						shown[0] = (JDialog) w;
					}
				}
				return shown[0] != null;
			}
		});
		String message = String.valueOf(find(shown[0], JOptionPane.class).get(0).getMessage());
		onEdt(new Runnable() {
			public void run() {
				shown[0].dispose();
			}
		});
		return message;
	}

	/** Connects the client anew (as autoconnect does) and logs it in. */
	public static Peer login() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				insitu.ui.UI.getUI().connect();
			}
		});
		Peer peer = loginAccepted();
		waitForState(State.Connected);
		return peer;
	}

	/** Takes the client's next connection and accepts its login. */
	public static Peer loginAccepted() throws Exception {
		Peer peer = new Peer(server.accept());
		peer.send("LGNREQ", "0");
		assertTrue(peer.read().startsWith("LGNRSP"));
		peer.send("LOGNOK", "");
		return peer;
	}

	/** The test's end of one connection. */
	public static final class Peer {
		public final Socket socket;
		private final DataInputStream in;
		private final OutputStream out;

		public Peer(Socket socket) throws IOException {
			this.socket = socket;
			socket.setSoTimeout(10000);
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}

		public void send(String command, String body) throws IOException {
			String data = command + body;
			out.write((String.format("%05d", data.length()) + data).getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}

		/** One packet from the client: command and body. */
		public String read() throws IOException {
			byte[] length = new byte[5];
			in.readFully(length);
			byte[] data = new byte[Integer.parseInt(new String(length, StandardCharsets.ISO_8859_1))];
			in.readFully(data);
			return new String(data, StandardCharsets.ISO_8859_1);
		}
	}

	/** Runs this class's main in a JVM of its own, in folder dir; gives its exit code. */
	public static int runChild(File dir, String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				ClientHarness.class.getName()));
		command.addAll(Arrays.asList(args));
		Process child = new ProcessBuilder(command).directory(dir).inheritIO().start();
		return child.waitFor();
	}

	/**
	 * A child JVM: args[0] is what the user does once the window shows ("exit": File > Exit,
	 * "close": close the window once connected, "none"); the rest are the client's options.
	 */
	public static void main(final String[] args) throws Exception {
		Thread client = new Thread(new Runnable() {
			public void run() {
				Core.main(Arrays.copyOfRange(args, 1, args.length));
			}
		});
		client.start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return frame() != null && frame().isShowing();
			}
		});
		if (args[0].equals("exit")) {
			// the window shows before Core.main starts its loop, and start() undoes an earlier stop()
			waitFor(() -> Arrays.toString(client.getStackTrace()).contains("insitu.Core.run("));
			click(menuItem("Exit"));
		} else if (args[0].equals("close")) {
			waitForState(State.Connected);
			onEdt(new Runnable() {
				public void run() {
					frame().dispatchEvent(new WindowEvent(frame(), WindowEvent.WINDOW_CLOSING));
				}
			});
		}
		client.join(20000);
		System.exit(3);
	}

	static void assertScreenShows(String text) {
		assertTrue(texts(screen()), texts(screen()).contains(text));
	}

	static void assertNoPacket(Peer peer, int millis) throws IOException {
		peer.socket.setSoTimeout(millis);
		try {
			assertEquals("no packet", peer.read());
		} catch (java.net.SocketTimeoutException expected) {
		}
	}
}

/*
 * A stand-in for the client's server, for trying the client on this machine: it is not the real
 * server. It speaks only what the client's code reads and writes (PROTOCOL.md), serves several
 * clients at once, a thread each, and takes the operator's commands on its standard input.
 *
 * Start: java stubs/QuestionServer.java [port] [accounts file] [anonymous]
 * (port 3835 and stubs/accounts.txt by default; "anonymous" allows an empty user name)
 */

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads name:password pairs from the accounts file. A daemon thread then accepts connections and
 * gives each one a Client, which sends LGNREQ and handles LGNRSP, ANSWER, CDISCO and MESSAG
 * packets; another daemon broadcasts KEEPAL every second. Operator lines go through operate into
 * fixed-width bodies built with toFormatted, and broadcast sends them only to clients whose
 * loggedIn flag is set, so a connection gets questions only after its login passes rejectCode.
 * Locking on the clients list guards that list and also makes the duplicate-login check and the
 * setting of loggedIn one step. correctAnswers has its own lock and maps a question id to its
 * expected digits; each Client grades an id at most once, scoring 1 or 0 and replying with RESULT.
 */
public class QuestionServer {

	private static final String USAGE = "Commands, one a line:\n"
			+ "  select ID SECONDS MIN MAX CORRECT TEXT|CHOICE|CHOICE...   ask a select question\n"
			+ "  order ID SECONDS MIN MAX CORRECT TEXT|CHOICE|CHOICE...    ask an ordered question\n"
			+ "  end ID [MESSAGE]                                           end a question\n"
			+ "  msg TEXT                                                   send a message\n"
			+ "  quit [MESSAGE]                                             disconnect everyone and quit\n"
			+ "CORRECT is the answer as the client sends it, e.g. 03 (choices 0 and 3).";

	private static final List<Client> clients = new ArrayList<Client>();
	private static final Map<Integer, String> correctAnswers = new HashMap<Integer, String>();
	private static final Map<String, String> accounts = new HashMap<String, String>();
	private static boolean allowAnonymous;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 3835;
		String accountsFile = args.length > 1 ? args[1] : "stubs/accounts.txt";
		allowAnonymous = args.length > 2 && args[2].equals("anonymous");

		for (String line : Files.readAllLines(Paths.get(accountsFile))) {
			String[] parts = line.split(":", 2);
			if (parts.length == 2 && !line.startsWith("#")) {
				accounts.put(parts[0].trim(), parts[1].trim());
			}
		}

		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("Listening on 127.0.0.1:" + port + ", " + accounts.size() + " accounts, anonymous login "
				+ (allowAnonymous ? "allowed" : "not allowed"));
		System.out.println(USAGE);

		daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						Client client = new Client(server.accept());
						synchronized (clients) {
							clients.add(client);
						}
						client.start();
					} catch (IOException ex) {
						System.out.println("Accept failed: " + ex.getMessage());
					}
				}
			}
		});

		// the client takes TIMEOUT quiet milliseconds as a lost connection
		daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					broadcast("KEEPAL", "");
				}
			}
		});

		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = reader.readLine()) != null) {
			try {
				operate(line.trim());
			} catch (RuntimeException ex) {
				System.out.println("Could not read '" + line + "': " + ex.getMessage() + " (see the commands above)");
			}
		}
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.setDaemon(true);
		thread.start();
	}

	private static void operate(String line) {
		String[] words = line.split(" ", 2);
		String rest = words.length > 1 ? words[1] : "";

		if (words[0].equals("select")) {
			ask("QUESTS", rest);
		} else if (words[0].equals("order")) {
			ask("QUESTO", rest);
		} else if (words[0].equals("end")) {
			String[] parts = rest.split(" ", 2);
			broadcast("ENDQUE", toFormatted(Integer.parseInt(parts[0]), 3) + (parts.length > 1 ? parts[1] : ""));
		} else if (words[0].equals("msg")) {
			broadcast("MESSAG", rest);
		} else if (words[0].equals("quit")) {
			broadcast("DISCON", rest.isEmpty() ? "The server is closing" : rest);
			System.exit(0);
		} else if (!line.isEmpty()) {
			throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	// body: min(2) max(2) textLen(3) text type(1) response(1) id(3) seconds(3) count(2), then len(2) text a choice
	private static void ask(String command, String rest) {
		String[] fields = rest.split(" ", 6);
		if (fields.length < 6) {
			throw new IllegalArgumentException("too few fields");
		}
		int id = Integer.parseInt(fields[0]);
		String correct = fields[4];
		if (!correct.matches("[0-9]+")) {
			throw new IllegalArgumentException("the correct answer must be digits");
		}
		String[] texts = fields[5].split("\\|");

		StringBuilder body = new StringBuilder()
				.append(toFormatted(Integer.parseInt(fields[2]), 2))
				.append(toFormatted(Integer.parseInt(fields[3]), 2))
				.append(toFormatted(texts[0].length(), 3)).append(texts[0])
				.append(QUESTION_TYPE_INSTANT).append(RESPONSE)
				.append(toFormatted(id, 3))
				.append(toFormatted(Integer.parseInt(fields[1]), 3))
				.append(toFormatted(texts.length - 1, 2));
		for (int i = 1; i < texts.length; i++) {
			body.append(toFormatted(texts[i].length(), 2)).append(texts[i]);
		}

		synchronized (correctAnswers) {
			correctAnswers.put(id, correct);
		}
		broadcast(command, body.toString());
	}

	private static final int QUESTION_TYPE_INSTANT = 0;
	private static final int RESPONSE = 1;

	private static void broadcast(String command, String body) {
		List<Client> loggedIn = new ArrayList<Client>();
		synchronized (clients) {
			for (Client client : clients) {
				if (client.loggedIn) {
					loggedIn.add(client);
				}
			}
		}
		for (Client client : loggedIn) {
			client.send(command, body);
		}
		if (!command.equals("KEEPAL")) {
			System.out.println("Sent " + command + " to " + loggedIn.size() + " client(s)");
		}
	}

	// zero-padded decimal field; a number that doesn't fit is refused, not widened
	private static String toFormatted(int num, int len) {
		String s = Integer.toString(num);
		if (num < 0 || s.length() > len) {
			throw new IllegalArgumentException(num + " does not fit in " + len + " digits");
		}
		while (s.length() < len) {
			s = "0" + s;
		}
		return s;
	}

	private static class Client extends Thread {
		private final Socket socket;
		private final DataInputStream in;
		private final OutputStream out;
		private volatile boolean loggedIn;
		private String user = "";
		private int totalPoints;
		private int totalMaxPoints;
		private final Set<Integer> answered = new HashSet<Integer>();

		Client(Socket socket) throws IOException {
			this.socket = socket;
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}

		private String name() {
			return (user.isEmpty() ? "anonymous" : user) + "@" + socket.getPort();
		}

		public void run() {
			System.out.println("Connection from port " + socket.getPort());
			try {
				send("LGNREQ", allowAnonymous ? "1" : "0");
				while (!socket.isClosed()) {
					String packet = read();
					String command = packet.substring(0, 6);
					String body = packet.substring(6);

					if (command.equals("LGNRSP")) {
						login(body);
					} else if (command.equals("ANSWER")) {
						answer(body);
					} else if (command.equals("CDISCO")) {
						System.out.println(name() + " disconnected" + (body.isEmpty() ? "" : ": " + body));
						break;
					} else if (command.equals("MESSAG")) {
						System.out.println(name() + " says: " + body);
					} else {
						System.out.println(name() + " sent an unknown packet: " + packet);
					}
				}
			} catch (IOException | RuntimeException ex) {
				System.out.println(name() + " is gone: " + ex);
			}
			close();
		}

		// body: userLen(2) user passwordLen(2) password type(2) version(2)
		private void login(String body) {
			int userLength = Integer.parseInt(body.substring(0, 2));
			String name = body.substring(2, 2 + userLength);
			int passwordLength = Integer.parseInt(body.substring(2 + userLength, 4 + userLength));
			String password = body.substring(4 + userLength, 4 + userLength + passwordLength);

			int reject;
			synchronized (clients) {
				reject = rejectCode(name, password);
				if (reject < 0) {
					user = name;
					loggedIn = true;
				}
			}
			if (reject < 0) {
				System.out.println(name() + " logged in");
				send("LOGNOK", "Welcome, " + (name.isEmpty() ? "anonymous" : name) + "!");
			} else {
				System.out.println("Login of '" + name + "' rejected with code " + reject);
				send("LGNREJ", Integer.toString(reject));
				close();
			}
		}

		// -1 to accept; else 0 unknown user, 1 invalid password, 2 anonymous not allowed, 3 already logged in
		private int rejectCode(String name, String password) {
			if (name.isEmpty()) {
				return allowAnonymous ? -1 : 2;
			}
			if (!accounts.containsKey(name)) {
				return 0;
			}
			if (!accounts.get(name).equals(password)) {
				return 1;
			}
			for (Client client : clients) {
				if (client.loggedIn && name.equals(client.user)) {
					return 3;
				}
			}
			return -1;
		}

		// body: id(3), then the chosen indices as digits
		private void answer(String body) {
			int id = Integer.parseInt(body.substring(0, 3));
			String answer = body.substring(3);
			String correct;
			synchronized (correctAnswers) {
				correct = correctAnswers.get(id);
			}
			System.out.println(name() + " answered question " + id + " with '" + answer + "'");
			if (correct == null || !answered.add(id)) {
				System.out.println("  not graded: " + (correct == null ? "no such question" : "answered before"));
				return;
			}

			int points = answer.equals(correct) ? 1 : 0;
			totalPoints += points;
			totalMaxPoints += 1;
			System.out.println("  " + points + "/1, session " + totalPoints + "/" + totalMaxPoints);
			send("RESULT", toFormatted(points, 3) + toFormatted(1, 3) + toFormatted(totalPoints, 3)
					+ toFormatted(totalMaxPoints, 3));
		}

		// a packet is a five-digit decimal length followed by that many chars
		private String read() throws IOException {
			byte[] length = new byte[5];
			in.readFully(length);
			byte[] data = new byte[Integer.parseInt(new String(length, StandardCharsets.ISO_8859_1))];
			in.readFully(data);
			return new String(data, StandardCharsets.ISO_8859_1);
		}

		private synchronized void send(String command, String body) {
			String data = command + body;
			try {
				out.write((toFormatted(data.length(), 5) + data).getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			} catch (IOException ex) {
				close();
			}
		}

		private void close() {
			loggedIn = false;
			synchronized (clients) {
				clients.remove(this);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}

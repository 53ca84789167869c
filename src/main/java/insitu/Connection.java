/*
 * Keeps one TCP link to the server and turns its stream into packets for the main loop. open
 * starts a Listener thread that polls the socket, reads length-prefixed packets and queues their
 * text. Core's loop calls processAll on its own thread to parse each entry and dispatch it to
 * IncomingPacketHandler. The Listener ends on close, a read error, a bad length or TIMEOUT of
 * silence, then closes the streams and sets Reconnectable.
 */
package insitu;

import insitu.impv2.IncomingPacket;
import insitu.impv2.InvalidPacketException;
import insitu.impv2.OutgoingPacket;
import insitu.impv2.PacketHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;

public class Connection {

	private Socket socket;
	private InputStream in;
	private OutputStream out;
	private Listener listener;
	/**
	 * Static so that onReceive and processAll, both static synchronized, guard it with the same
	 * class lock.
	 */
	private static Queue<String> dataQueue;
	private static final int TIMEOUT = 5000;

	private StringBuffer buffer;
	private StringBuffer lenbuffer;

	private static final int PACKET_LENGTH_LENGTH = 5;

	private static Connection instance = new Connection();
	private static Calendar lastActivity;

	public static Connection getConnection() {
		return instance;
	}

	private Connection() {
		dataQueue = new LinkedList<String>();
		buffer = new StringBuffer();
		lenbuffer = new StringBuffer();
	}

	public boolean open(String address, int port) {

		System.out.println("Connecting to " + address + ":" + port);
		try {
			if (socket != null) {
				// close waits for the old Listener, which closes the old streams before the fields
				// are replaced.
				close();
			}
			socket = new Socket(address, port);
			out = socket.getOutputStream();
			in = socket.getInputStream();
			listener = new Listener();
			// Set before the Listener starts because its first loop pass already checks alive.
			lastActivity = Calendar.getInstance();
			listener.start();
			return true;
		} catch (IOException ex) {
		}

		return false;
	}

	public void close() {
		if (listener == null) {
			return;
		}

		try {
			// The Listener sees the cleared flag within one 100 ms poll, leaves its loop and runs
			// internalClose; join waits for that to finish.
			listener.running = false;
			listener.join();
		} catch (InterruptedException e) {
		}
	}

	private void internalClose() {
		Core.setState(State.Reconnectable);
		System.out.println("Connection closed");
		try {
			in.close();
			out.close();
			socket.close();
		} catch (IOException e) {
		}
	}

	// static so that it shares the lock with processAll on the shared queue
	private static synchronized void onReceive(String data) {
		dataQueue.add(data);
	}

	public static synchronized void processAll() {

		String data = null;

		// An invalid packet ends this pass, and entries behind it stay queued for the next call.
		while ((data = dataQueue.poll()) != null) {

			IncomingPacket p = null;
			try {
				p = PacketHandler.create(data);
			} catch (InvalidPacketException ex) {
				System.out.println("Warning: Invalid packet received");
				return;
			}

			p.onReceived(IncomingPacketHandler.getHandler());
		}
	}

	public void send(OutgoingPacket p) {
		if (socket == null || socket.isClosed()) {
			System.out.println("Warning: Attempt to send data while disconnected");
			return;
		}

		try {
			out.write(p.getData());
			out.flush();
		} catch (IOException e) {
			close();
		}
	}

	private static boolean alive() {
		Calendar time = Calendar.getInstance();
		time.add(Calendar.MILLISECOND, -TIMEOUT);

		// Activity at time t still counts at t+4999 ms; at t+5000 ms the cutoff equals t and
		// after() returns false.
		return lastActivity.after(time);
	}

	private class Listener extends Thread {

		private volatile boolean running;

		@Override
		public void start() {
			running = true;
			super.start();
		}

		@Override
		public void run() {
			// a server that has sent nothing, KEEPAL included, for TIMEOUT is gone
			while (running && alive()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}

				try {
					// Skipping read when nothing is waiting keeps the running and alive checks
					// running every 100 ms instead of blocking.
					if (in.available() == 0) {
						continue;
					}

					read();

					lastActivity = Calendar.getInstance();
				} catch (IOException | NumberFormatException ex) {
					break;
				}
			}

			internalClose();
		}

		// a packet is a fixed-width decimal length followed by that many chars
		private void read() throws IOException {

			for (int i = 0; i < PACKET_LENGTH_LENGTH; i++) {
				lenbuffer.append((char) in.read());
			}

			// Example: the header 00042 makes the loop below read 42 chars; a non-digit header
			// throws NumberFormatException and ends the Listener.
			int len = Integer.parseInt(lenbuffer.toString());

			for (int i = 0; i < len; i++) {
				buffer.append((char) in.read());
			}

			onReceive(buffer.toString());

			// The buffers are reused for every packet, so they are emptied only after the text is
			// queued.
			buffer.delete(0, buffer.length());
			lenbuffer.delete(0, lenbuffer.length());
		}
	}
}

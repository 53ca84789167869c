/*
 * Starts the client and runs its main loop. main stores the command-line parameters, builds the
 * UI, may connect at once, then polls every 10 ms to dispatch received packets and pending
 * commands until stop is called, after which it closes the connection and exits the JVM. setState
 * records the connection state and notifies every registered listener on the calling thread.
 */
package insitu;

import insitu.commands.Command;
import insitu.ui.UI;

import java.util.ArrayList;

public final class Core {
	/**
	 * version and connectionType are sent with every login.
	 */
	public static final int version = 1;
	public static final int connectionType = 1;

	public enum blaa {
	}
	
	private static boolean testMode = false;
	private static ArrayList<StateChangeListener> stateChangeListeners;
	private static State state;
	private static volatile boolean running;

	private static Params params;

	public static void main(String[] args) {
		GlobalParams.add(args);

		Core core = new Core();
		
		// Connects only when autoconnect parses as the integer 1; a missing or non-numeric value
		// gives 0.
		if (GlobalParams.get("autoconnect",0)==1) {
			UI.getUI().connect();
		}
		core.start();
	}

	private Core() {
		// Created before setState is first called, since setState walks this list.
		stateChangeListeners = new ArrayList<StateChangeListener>();

		UI.getUI().build();

		setState(State.Disconnected);
	}

	public static void stop() {
		running = false;
	}

	private void start() {
		running = true;
		run();
	}

	private void run() {
		while (running) {

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}

			Connection.processAll();
			Command.processAll();
		}

		Connection.getConnection().close();
		
		System.exit(0);
	}

	public static void addStateChangeListener(StateChangeListener listener) {
		stateChangeListeners.add(listener);
	}

	private static void invokeStateChange() {
		for (StateChangeListener listener : stateChangeListeners) {
			listener.onStateChange();
		}
	}

	public static void setState(State s) {
		System.err.println("Setting state" + s);
		state = s;
		invokeStateChange();
	}

	public static State getState() {
		return state;
	}

	public static void toggleTestMode(boolean enabled) {
		testMode = enabled;
		if (testMode) {
			UI.getUI().setStatusBarText("TEST MODE");
		} else {
			UI.getUI().setStatusBarText("");
		}
	}

	public static boolean testModeEnabled() {
		return testMode;
	}
}

/*
 * Holds the last login name, password and up to five server addresses, loaded from Settings once
 * when the class is first used. The address history is a stack with the newest address on top;
 * setLastAddress moves a repeated address to the top and drops the oldest past HISTORY_SIZE. save
 * writes the history as a comma-joined list, oldest first, which loadAddressHistory reads back in
 * the same order.
 */
package insitu;

import java.util.Stack;

public class ConnectionData {
	public static final int HISTORY_SIZE = 5;

	private static String lastUsername;
	private static String lastPassword;
	private static Stack<String> addressHistory;

	public static String getLastAddress() {
		if (addressHistory.isEmpty()) {
			return "";
		}

		System.out.println("getlast ");
		return addressHistory.peek();
	}

	public static void setLastAddress(String address) {
		System.out.println("setlast " + address);

		if (address.trim().equals("")) {
			// ignore empty addresses
			return;
		}

		// Example: with a, b, c stored (c on top), adding a removes it and pushes it again, giving
		// b, c, a.
		if (addressHistory.contains(address)) {
			addressHistory.remove(address);
		}

		addressHistory.push(address);

		while (addressHistory.size() > HISTORY_SIZE) {
			// firstElement is the bottom of the stack, so the oldest address goes first.
			addressHistory.removeElement(addressHistory.firstElement());
		}
	}

	public static String getLastUsername() {
		return lastUsername;
	}

	public static void setLastUsername(String username) {
		lastUsername = username;
	}

	public static String getLastPassword() {
		return lastPassword;
	}

	public static void setLastPassword(String password) {
		lastPassword = password;
	}

	@SuppressWarnings("unchecked")
	public static Stack<String> getAddressHistory() {
		System.out.println(addressHistory);
		// Returns a copy, so callers cannot change the stored history.
		return (Stack<String>) addressHistory.clone();
	}

	public static void save() {

		String addresses = "";

		for (String address : addressHistory) {
			// Stack iterates from the bottom, so the saved list runs oldest to newest with a
			// trailing comma.
			addresses = addresses + address + ",";
			System.out.println("saved address " + address);
		}

		Settings.getSettings().setPropertyValue("addresses", addresses);

		if (lastUsername != null) {
			Settings.getSettings().setPropertyValue("lastUsername", lastUsername);
		}

		if (lastPassword != null) {
			Settings.getSettings().setPropertyValue("lastPassword", lastPassword);
		}

		Settings.save();
	}

	private static Stack<String> loadAddressHistory() {
		Stack<String> ah = new Stack<String>();

		String addresses = "";

		try {
			addresses = Settings.getSettings().getPropertyValue("addresses");
		} catch (PropertyNotFoundException ex) {
			System.err.println("Failed to load address history");
		}

		// The trailing comma and a missing property both yield blank pieces, which are skipped.
		for (String address : addresses.split(",")) {
			System.out.println("split = " + addresses.split("|").length);
			if (!address.trim().equals("")) {
				ah.add(address);
				System.out.println("loaded address " + address);
			}
		}

		return ah;
	}

	private static String loadString(String key) {
		try {
			return Settings.getSettings().getPropertyValue(key);
		} catch (PropertyNotFoundException ex) {
			// A missing key gives an empty string, so both fields are non-null after loading.
			return "";
		}
	}

	static {
		addressHistory = loadAddressHistory();
		lastUsername = loadString("lastUsername");
		lastPassword = loadString("lastPassword");
	}

}

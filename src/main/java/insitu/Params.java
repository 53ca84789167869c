/*
 * Parses command-line style arguments into a string map and reads them back as strings, numbers or
 * booleans with defaults.
 */
package insitu;

import java.util.HashMap;

public class Params {
	private HashMap<String, String> params;

	public Params(String[] args) {
		params = new HashMap<String, String>();
		add(args);
	}

	// accepts "key=value", "-flag" and positional values stored as param0, param1, ...
	public final void add(String[] args) {
		int n = 0;
		for (String arg : args) {
			String[] values = arg.split("=");
			String value = "";
			String key = values[0];

			if (values.length >= 2) {
				// Only the first = splits, so db=a=b gives key db and value a=b.
				value = arg.substring(key.length() + 1).trim();
			} else if (!key.startsWith("-")) {
				value = key;
				// n counts positional values only, so in x, -v, y the values x and y become param0
				// and param1.
				key = "param" + (n++);
			}

			// A flag such as --verbose is stored as verbose with an empty value.
			while (key.startsWith("-")) {
				key = key.substring(1);
			}

			params.put(key, value);
		}
	}

	public String getString(String key) {
		if (!hasParam(key)) {
			return null;
		}

		return params.get(key);
	}

	public String getString(String key, String def) {
		String value = getString(key);

		if (value == null) {
			return def;
		}

		return value;
	}
	
	public String get(String key, String def) {
		return getString(key, def);
	}

	public boolean hasParam(String key) {
		return params.containsKey(key);
	}

	public int get(String key, int def) {
		String value = getString(key);

		try {
			// A missing key gives null, which parseInt rejects, so the default is returned.
			return Integer.parseInt(value);
		} catch (Exception e) {
			return def;
		}
	}

	public double get(String key, double def) {
		String value = getString(key);

		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return def;
		}
	}

	public boolean get(String key, boolean def) {
		// The default is passed as text, so a missing key yields true or false.
		String s = get(key, def + "");

		if (s == null) {
			return def;
		}

		if (s.equals("true")) {
			return true;
		}

		if (s.equals("t")) {
			return true;
		}

		if (s.equals("false")) {
			return false;
		}

		// Example: 00 and fals give false, while 1 and yes fall through to true.
		if (s.startsWith("0")) {
			return false;
		}

		if (s.startsWith("f")) {
			return false;
		}

		if (s.length() == 0) {
			return false;
		}

		return true;

	}

}

/*
 * Keeps program settings as string pairs in settings.txt in the working directory. The single
 * instance loads the file when first requested, setPropertyValue changes only memory, and save
 * rewrites the whole file from memory. Lines starting with # and lines without = are skipped when
 * loading.
 */
package insitu;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class Settings {

	private Hashtable<String, String> settings;

	private String fileName;

	private static Settings instance;

	private static final String extension = ".txt";

	private Settings() {
		settings = new Hashtable<String, String>();

		fileName = "settings" + extension;

		loadSettings();
	}

	public static Settings getSettings() {
		if (instance == null) {
			instance = new Settings();
		}

		return instance;
	}

	public void setPropertyValue(String property, String value) {
		// Hashtable rejects null, so a null property or value throws NullPointerException.
		settings.put(property, value);
	}

	public boolean remove(String property) {
		if (!settings.containsKey(property)) {
			return false;
		}

		settings.remove(property);

		return true;
	}

	public String getPropertyValue(String property, String defaultValue) {
		String value = settings.get(property);

		if (value != null) {
			return value;
		} else {
			return defaultValue;
		}
	}

	public String getPropertyValue(String property)
			throws PropertyNotFoundException {
		String value = settings.get(property);

		if (value != null) {
			return value;
		} else {
			throw new PropertyNotFoundException(
					"Could not find property '" + property + "'");
		}
	}

	public static void save() {
		// getSettings must already have run, because this uses instance directly.
		instance.saveSettings();
	}

	private void saveSettings() {
		File file = new File(fileName);

		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));

			Enumeration<String> keys = settings.keys();

			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				String value = settings.get(key);

				// Entries come out in Hashtable order, and comments from the loaded file are not
				// written back.
				writer.write(key + "=" + value + "\n");

			}

			writer.flush();
			writer.close();
		} catch (IOException ex) {
			System.out.println("Warning: Could not write to settings file '"
					+ fileName + "'");
		}
	}

	public void reloadSettings() {
		loadSettings();
	}

	private void loadSettings() {
		try {
			File file = new File(fileName);

			BufferedReader reader = new BufferedReader(new FileReader(file));

			// Cleared only after the file opens, so a missing file leaves current values in place.
			settings.clear();

			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("#")) {
					continue;
				}

				// A limit of 2 splits at the first = only, so url=a=b stores a=b.
				String[] parts = line.split("=", 2);

				if (parts.length != 2) {
					continue;
				}
				settings.put(parts[0], parts[1]);
			}
			reader.close();
		} catch (FileNotFoundException e) {
			System.out.println("Warning: Could not find settings file '"
					+ fileName + "'");
		} catch (IOException e) {
			System.out.println("Warning: Could not open settings file '"
					+ fileName + "'");
		}
	}
}

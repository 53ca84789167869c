/*
 * Writes settings.txt into the working folder before the client starts, so the login screen and
 * ConnectionData come up with the saved addresses, user name and password.
 */
package insitu;

import static insitu.ClientHarness.*;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** settings.txt in the working folder keeps the connection data between starts. */
public class RememberedDataTest {

	@BeforeClass
	public static void startWithSavedSettings() throws Exception {
		// Overwrites any settings.txt in the working folder; it must exist before start() for the
		// client to read it.
		Files.write(Paths.get("settings.txt"), "addresses=old1,old2,old3,\nlastUsername=carol\nlastPassword=pw3\n".getBytes());
		start();
	}

	@Test
	public void savedDataFillsLoginScreenAtStart() throws Exception {
		JComboBox<?> box = find(screen(), JComboBox.class).get(0);
		String[] listed = new String[box.getItemCount()];
		for (int i = 0; i < listed.length; i++) {
			listed[i] = (String) box.getItemAt(i);
		}
		// The address from the ip option comes first, then the saved addresses from newest to
		// oldest.
		assertEquals(Arrays.asList(address(), "old3", "old2", "old1"), Arrays.asList(listed));
		assertEquals("carol", find(screen(), JTextField.class).get(1).getText());
		assertEquals("pw3", new String(find(screen(), JPasswordField.class).get(0).getPassword()));
	}

	@Test
	public void historyKeepsFiveMostRecentAddressesInOrder() throws Exception {
		// Trace: a to f keep only the last five, b to f; the blank " " is not added; the second c
		// moves from the middle to the newest place, giving b, d, e, f, c.
		for (String address : new String[] { "a", "b", "c", "d", "e", "f", " ", "c" }) {
			ConnectionData.setLastAddress(address);
		}
		assertEquals(Arrays.asList("b", "d", "e", "f", "c"), ConnectionData.getAddressHistory());
		assertEquals("c", ConnectionData.getLastAddress());

		ConnectionData.save();
		String saved = new String(Files.readAllBytes(Paths.get("settings.txt")));
		// The history is saved oldest first, and every entry is followed by a comma.
		assertEquals(true, saved.contains("addresses=b,d,e,f,c,\n"));
	}
}

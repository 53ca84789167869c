/*
 * Checked exception that Settings raises for a key with no stored value.
 */
package insitu;

public class PropertyNotFoundException extends Exception {
	public PropertyNotFoundException(String message) {
		super(message);
	}
}

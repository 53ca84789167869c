/*
 * Callback from Core.setState; it has no arguments, so implementors read Core.getState.
 */
package insitu;

public interface StateChangeListener {
	public void onStateChange();
}

/*
 * Connection states that Core.setState records and broadcasts to listeners.
 */
package insitu;

public enum State {
	Disconnected, LoggingIn, Connected, Reconnectable
}

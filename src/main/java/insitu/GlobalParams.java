/*
 * Exposes one program-wide Params built from an empty argument list; main feeds it the command
 * line through add, and a later value for the same key replaces an earlier one.
 */
package insitu;

public class GlobalParams {
	private static Params globalparams = new Params(new String[]{});
	
	public static final void add(String[] args) {
		globalparams.add(args);
	}
	
	public static String getString(String key) {
		return globalparams.getString(key);
	}

	public static String getString(String key, String def) {
		return globalparams.get(key,def);
	}
	
	public static String get(String key, String def) {
		return globalparams.get(key, def);
	}

	public static boolean hasParam(String key) {
		return globalparams.hasParam(key);
	}

	public static int get(String key, int def) {
		return globalparams.get(key, def);
	}
	public static double get(String key, double def) {
		return globalparams.get(key, def);
	}
	public static boolean get(String key, boolean def) {
		return globalparams.get(key, def);
	}
}

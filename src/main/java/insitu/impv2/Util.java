package insitu.impv2;

/**
 * Utility class
 * 
 */
public final class Util {
	private Util() {
		
	}

	/**
	 * For when an int must be converted to a string with all fields filled. 
	 * If number is smaller than field, pad with 0 (zeros).
	 * @param num Number to format
	 * @param len Length of output string
	 * @return Number in string format
	 */
	public static final String toFormatted(int num, int len) {
		StringBuffer number = new StringBuffer();
		number.append(num);
		// Pads only, never truncates: toFormatted(7, 3) is "007", toFormatted(1234, 3) stays
		// "1234".
		while(number.length() < len) {
			number.insert(0, "0");
		}
		return number.toString();
	}	
}

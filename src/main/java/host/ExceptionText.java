/*
 * Appends the exception's toString to the builder and returns the builder's whole text.
 */
package host;

public final class ExceptionText {

	public static String appendException(Exception e, StringBuilder sb) {
		sb.append(e.toString());
		return sb.toString();
	}
}

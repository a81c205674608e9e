package app.pattern;

public class HttpCommand {
	static String userAgent;

	/**
	 * Kept for the User-Agent header of every request.
	 */
	public static void setUserAgent(String userAgent) {
		HttpCommand.userAgent = userAgent;
	}
}

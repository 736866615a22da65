package camera;

/**
 * Placeholder registry; no default instance is provided.
 */
public class Registry {
	/**
	 * Always returns null, so callers must handle a null result.
	 */
	public static Registry getDefault() {
		return null;
	}
}

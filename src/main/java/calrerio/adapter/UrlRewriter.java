package calrerio.adapter;

/**
 * Turns the object path of a playlist line into a signed address.
 */
public interface UrlRewriter {
    String signUrl(String path);
}

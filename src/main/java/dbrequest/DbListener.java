package dbrequest;

/**
 * Handles the database requests submitted under the tag it is registered with.
 */
public interface DbListener {
    void onRequest(DbRequest request);
}

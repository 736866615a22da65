/*
 * Holds two strings, first and second, exposed only through getters.
 */
package alarm.message;

public class TextPair {
    private String first;
    private String second;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}

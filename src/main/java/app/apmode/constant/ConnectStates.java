/*
 * Integer codes for connection steps, with NONE as zero.
 */
package app.apmode.constant;

public class ConnectStates {
    public static final int NONE = 0;
    public static final int STEP_ONE = 11;
    public static final int STEP_TWO = 14;
    public static final int STEP_THREE = 70;
}

/*
 * Holds one process-wide mutable static flag, false until some code assigns it.
 */
package app.core;

public class AppFlags {

    public static boolean enabled;
}

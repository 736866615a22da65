package evrenor;

/**
 * Alexa
 * Alexa
 */
public class AlexaKeys {
    /**
     * Alexa
     * Alexa
     */
    public static String key = "IPCam.Alexa";
}

package channel;

/** Receives the JSON answers (vcon data) a device sends back over its connection. */
public interface VconCallback {
    void onVconData(String json, int command);

    void onVconDataResend(int command, int param1, int param2, int param3, int param4, int param5);
}

/*
 * Plain data holders for one device request: DeviceRequest keeps identifiers, routing fields and
 * the payload through setters only, and its nested RequestState keeps per-request progress and the
 * result. Fields are package-private, so code in this package can read them directly.
 */
package app.firmware;

import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;

public class DeviceRequest {
    String sessionId;
    String requestId;
    String serviceName;
    String operation;

    String clientId;
    String topic;
    String payload;
    String method;

    /**
     * Holds progress and the outcome of this request. The setter stores the given object, so the
     * same state can be shared with the caller.
     */
    RequestState session;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSession(RequestState session) {
        this.session = session;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * startTime, endTime and retryCount have getters but no setters here. They start at 0, so code
     * in the same package must write them directly.
     */
    public static class RequestState {
        long startTime = 0;
        long endTime = 0;
        int status = 0;
        int retryCount = 0;

        int code;
        String message;
        DMPInputParams params;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public int getStatus() {
            return status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setParams(DMPInputParams params) {
            this.params = params;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}

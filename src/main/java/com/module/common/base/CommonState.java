package com.module.common.base;

/**
 * Mutable status record that view models re-emit through LiveData. It starts in LOADING with code
 * 0 and null message and data. Each setter changes only its own fields. For example, setFail keeps
 * any earlier data, setSuccess keeps the old code and message, and setLoading clears nothing.
 */
public class CommonState<D> {
    public enum STATE {
        STATE_LOADING,
        STATE_SUCCESS,
        STATE_FAIL
    };
    private STATE state = STATE.STATE_LOADING;
    private String message;
    private int code;
    private D data;

    public boolean isSuccess() {
        // The null check is redundant with the equality test but has no effect on the result.
        return state != null && state == STATE.STATE_SUCCESS;
    }

    /**
     * Both factories return raw-typed instances, so callers assign them without type checks on the
     * data.
     */
    public static CommonState createFailure(int code, String failMessage) {
        CommonState failState = new CommonState();
        failState.setFail(code, failMessage);
        return failState;
    }

    public static CommonState createSuccess() {
        CommonState successState = new CommonState();
        successState.setSuccess(null);
        return successState;
    }

    public void setLoading() {
        state = STATE.STATE_LOADING;
    }

    public void setSuccess(D data) {
        state = STATE.STATE_SUCCESS;
        this.data = data;
    }

    public void setFail(int code, String message) {
        state = STATE.STATE_FAIL;
        this.code = code;
        this.message = message;
    }

    public void setData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public STATE getState() {
        return state;
    }
}

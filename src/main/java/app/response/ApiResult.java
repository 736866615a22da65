package app.response;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.BaseNewApiResp;

public class ApiResult extends RequestState{
    BaseInfo response;

    /**
     * A finished request whose ack reports a server error counts as aborted; isDone excludes the
     * same case, so the two never both hold.
     */
    @Override
    public boolean isAborted() {
        return super.isAborted() || super.isDone() && hasServerError();
    }

    @Override
    public boolean isDone() {
        return super.isDone() && !hasServerError();
    }

    /**
     * Returns an empty string, not null, when there is no response or it is not a BaseNewApiResp.
     */
    public String getAck() {
        return null != response && response instanceof BaseNewApiResp
                ? ((BaseNewApiResp) response).getAck()
                : "";
    }

    /** The ack as a number (200 for success), 0 when there is none. */
    public int getCode() {
        try {
            return Integer.parseInt(getAck());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The request failed before any answer came (status -2), not with a server error. */
    public boolean isNetworkError() {
        return super.isAborted();
    }

    public String getDesc() {
        return null != response && response instanceof BaseNewApiResp
                ? ((BaseNewApiResp) response).getDesc()
                : "";
    }

    public String getErrorDescription() {
        return null == response ? "" : response.getErrorDescription();
    }

    public String getMsg() {
        return null != response && response instanceof BaseNewApiResp
                ? ((BaseNewApiResp) response).getMsg()
                : "";
    }

    // A non-empty ack other than "200" means the server reported an error.
    public boolean hasServerError() {
        String ack = getAck();
        return !TextUtils.isEmpty(ack) && !TextUtils.equals("200", ack);
    }

    public void setResponse(BaseInfo obj){
        response = obj;
    }
}

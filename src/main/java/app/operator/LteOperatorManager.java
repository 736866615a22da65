/*
 * Lazily created singleton that fetches LTE operator information through OperatorApi. It hands
 * each result, with the caller's callback, to DMPApiResultUtils.callbackOnUIThread. The list
 * variant passes the search list and the reply through unchanged. The single variant wraps its two
 * query values in a one-element search list, sends the same request, and reduces the reply to its
 * first element.
 */
package app.operator;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.jdmpDvas.api.IDMPLteManager;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorBean;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorListBean;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorSearchBean;

import java.util.Collections;
import java.util.List;

import app.callback2.ResultDeliverer;
import app.device.operator.OperatorApi;
import app.response.ApiResult;

/**
 * LTE运营商信息
 */
public class LteOperatorManager implements IDMPLteManager {

    /**
     * volatile makes the double-checked creation in getInstance give other threads a fully built
     * instance.
     */
    private static volatile LteOperatorManager instance = null;

    public static LteOperatorManager getInstance() {
        if (instance == null) {
            synchronized (LteOperatorManager.class) {
                if (instance == null) {
                    instance = new LteOperatorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取运营商信息  多个
     *
     * @param operatorSearchList 查询条件列表
     * @param callback           收到服务端发来的数据
     */
    @Override
    public void getOperatorInfo(List<DMPOperatorSearchBean> operatorSearchList, final ResultDeliverer<DMPOperatorListBean> callback) {
        OperatorApi.getInstance().getOperatorInfo(operatorSearchList, new ResultDeliverer<DMPOperatorListBean>() {
            @Override
            public void deliver(ApiResult apiResult, DMPOperatorListBean body) {
                DMPApiResultUtils.callbackOnUIThread(callback, apiResult, body);
            }
        });
    }

    /**
     * 获取运营商信息   单个
     *
     * @param mNetworkOperator      查询条件
     * @param mNetworkOperatorIso   查询条件
     * @param callback              收到列表中的第一条数据
     */
    @Override
    public void getOperatorInfo(String mNetworkOperator, String mNetworkOperatorIso, final ResultDeliverer<DMPOperatorBean> callback) {
        DMPOperatorSearchBean operatorSearchBean = new DMPOperatorSearchBean(mNetworkOperator, mNetworkOperatorIso);
        // singletonList gives an immutable one-element list, so the single query goes through the
        // same list request.
        List<DMPOperatorSearchBean> operatorSearchList = Collections.singletonList(operatorSearchBean);
        OperatorApi.getInstance().getOperatorInfo(operatorSearchList, new ResultDeliverer<DMPOperatorListBean>() {
            @Override
            public void deliver(ApiResult apiResult, DMPOperatorListBean body) {
                // If the result is not done, the body or its list is null, or the list is empty,
                // the callback gets null with the same ApiResult, so it still sees the status;
                // otherwise only the first entry is passed on, even when several come back.
                if (!apiResult.isDone() || body == null || body.getList() == null || body.getList().size() == 0) {
                    DMPApiResultUtils.callbackOnUIThread(callback, apiResult, null);
                    return;
                }
                DMPApiResultUtils.callbackOnUIThread(callback, apiResult, body.getList().get(0));
            }
        });
    }
}

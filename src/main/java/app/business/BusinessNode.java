/*
 * Tracks one business flow's lifecycle status and its module fragments, and passes each status
 * change to a PageLifecycle listener. ON_COMPLETE and ON_TERMINATION are final: once either is
 * reached, transition ignores further changes. resume stores the bundle that completion and
 * termination later hand to the listener; if resume was never called, they receive null.
 */
package app.business;

import android.os.Bundle;

import com.lsup.JAGatherAd.easy_business.desc_enum.BusinessStatusEnum;

import java.util.ArrayList;
import java.util.List;

import tabs.PageLifecycle;
import app.base.BaseFragment;
import app.config.BusinessConfig;

public class BusinessNode<T extends BusinessConfig> {
    public T business;
    public BusinessStatusEnum status = BusinessStatusEnum.DEFAULT;
    private PageLifecycle listener;

    public BusinessNode(T business, PageLifecycle listener) {
        this.business = business;
        this.listener = listener;
        transition(BusinessStatusEnum.ON_CREATE);//初始化业务流程
    }

    /**
     * With a null listener the status is never updated and stays DEFAULT.
     */
    private void transition(BusinessStatusEnum status) {
        if (null != listener
                &&!BusinessStatusEnum.ON_COMPLETE.equals(this.status)
                && !BusinessStatusEnum.ON_TERMINATION.equals(this.status)) {
            this.status = status;
            switch (status) {
                case DEFAULT:
                    break;
                case ON_CREATE:
                    listener.onCreate();
                    break;
                case ON_RESUME:
                    listener.onResume();
                    break;
                case ON_PAUSE:
                    listener.onPause();
                    break;
                case ON_COMPLETE:
                    listener.onCompleted(business, savedState);
                    break;
                case ON_TERMINATION:
                    listener.onTerminated(business, savedState);
                    break;
                case ON_DESTROY:
                    listener.onDestroy();
                    break;
            }
        }
    }

    Bundle savedState;
    List<BaseFragment> modules = new ArrayList<>();

    public void addModule(BaseFragment module) {
        modules.add(module);
    }

    //分发
    public void dispatchToModule(Bundle args, String action) {
        // Delivers args to every module whose tag equals the action, not just the first.
        for (BaseFragment module : modules) {
            if (module.getTag().equals(action)) {
                module.onDispatch(args);
            }
        }
    }

    //业务是否已经完成
    public boolean complete(boolean syncStatus) {
        // An empty module list counts as done, so the method returns true.
        for (BaseFragment module : modules) {
            if (!module.isDone()) {
                return false;
            }
        }
        // With syncStatus false this is only a query, and the listener is not told.
        if (syncStatus) {
            transition(BusinessStatusEnum.ON_COMPLETE);
        }
        return true;
    }

    public void resume(Bundle savedState) {
        this.savedState = savedState;
        // Modules see the state before the listener gets onResume.
        for (BaseFragment module : modules) {
            module.onResume(savedState);//告诉模块业务流程所处的状态
        }
        transition(BusinessStatusEnum.ON_RESUME);
    }

    public void terminate() {

        // Modules are told even when the node is already complete; the status then stays
        // ON_COMPLETE and onTerminated is not sent.
        for (BaseFragment module : modules) {
            module.onTerminate();
        }
        transition(BusinessStatusEnum.ON_TERMINATION);
    }
}

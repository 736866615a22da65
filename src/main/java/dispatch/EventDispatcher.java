package dispatch;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.business.BusinessManager;
import app.business.BusinessNode;
import app.config.BusinessConfig;
import tabs.PageHost;
import tabs.PageLifecycle;

/**
 * Runs a flow of steps (one BusinessConfig each, in key order) for a screen. start() enters the
 * first step; a step that completes is reported to the FlowListener and the next step is entered
 * with its bundle. dispatch() hands a step a result (entering it again with that bundle first).
 * One dispatcher per flow key, shared by the screen and the route that defines the steps.
 */
public class EventDispatcher implements PageHost<BusinessConfig>, PageLifecycle {

    public interface FlowListener {
        /** A step failed or was stopped. */
        void onStepBack(BusinessConfig config, Bundle bundle);

        void onStepFinished(BusinessConfig config, Bundle bundle);

        /** The last step finished. */
        void onFlowFinished(Bundle bundle);
    }

    private static final Map<String, EventDispatcher> dispatchers = new HashMap<>();

    private final List<BusinessConfig> steps = new ArrayList<>();
    private final TreeMap<String, BusinessNode> nodes = new TreeMap<>();
    @Nullable
    private FlowListener listener;

    public static synchronized EventDispatcher of(String key) {
        EventDispatcher dispatcher = dispatchers.get(key);
        if (dispatcher == null) {
            dispatcher = new EventDispatcher();
            dispatchers.put(key, dispatcher);
        }
        return dispatcher;
    }

    /** Sets up the steps afresh and enters the first one with args. */
    public void start(List<BusinessConfig> steps, @Nullable FlowListener listener, @Nullable Bundle args) {
        this.steps.clear();
        this.steps.addAll(steps);
        this.nodes.clear();
        this.listener = listener;
        new BusinessManager<BusinessConfig>().setDataSource(this).startBusinesses(nodes, args == null ? new Bundle() : args, this);
    }

    /**
     * Enters step stepKey with bundle and hands it the bundle as its result; the step's module of
     * class stepClass receives it. A finished or unknown step ignores it.
     */
    public void dispatch(String stepKey, @Nullable Bundle bundle, Class<?> stepClass) {
        BusinessNode node = nodes.get(stepKey);
        if (node == null || node.complete(false)) {
            return;
        }
        Bundle args = bundle == null ? new Bundle() : bundle;
        node.resume(args);
        if (!node.complete(false)) {
            node.dispatchToModule(args, stepClass.getName());
        }
    }

    // PageHost: the steps of this flow.

    @Override
    public void onAttachChild(BusinessConfig page, Bundle bundle) {
    }

    @Override
    public void onDetachChild(BusinessConfig page, Bundle bundle) {
    }

    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public List<BusinessConfig> getChildren() {
        return steps;
    }

    // PageLifecycle of each step's node.

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /** A step was terminated. */
    @Override
    public void onTerminated(BusinessConfig page, Bundle bundle) {
        if (listener != null) {
            listener.onStepBack(page, bundle);
        }
    }

    /** A step completed: report it and enter the next one. */
    @Override
    public void onCompleted(BusinessConfig page, Bundle bundle) {
        if (listener != null) {
            listener.onStepFinished(page, bundle);
        }
        Map.Entry<String, BusinessNode> next = nodes.higherEntry(page.key);
        if (next != null) {
            next.getValue().resume(bundle);
        } else if (listener != null) {
            listener.onFlowFinished(bundle);
        }
    }

    @Override
    public void onModuleCompleted(Bundle bundle) {
    }
}

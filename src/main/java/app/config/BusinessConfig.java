package app.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One step of a flow: its key (flows order their steps by key) and the classes of the modules
 * that do the step's work.
 */
public class BusinessConfig {
    public String key;
    public List<Class> moduleClasses = new ArrayList<>();

    public BusinessConfig(String key, Class... moduleClasses) {
        this.key = key;
        this.moduleClasses.addAll(Arrays.asList(moduleClasses));
    }

    @Override
    public String toString() {
        return "BusinessConfig{key='" + key + "', modules=" + moduleClasses + '}';
    }
}

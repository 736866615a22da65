/*
 * Builds business flows from the configurations a PageHost supplies. Each configuration becomes a
 * BusinessNode holding freshly instantiated module fragments, and each module is wired back to its
 * node, so module completion or termination drives that node. Configurations are keyed and ordered
 * by their key in a TreeMap, and only the node with the smallest key is resumed at start.
 * setDataSource must be called before startBusinesses or the notify methods; without a data source
 * they do nothing and no nodes are created.
 */
package app.business;

import android.os.Bundle;

import java.util.List;
import java.util.TreeMap;

import tabs.PageHost;
import tabs.PageLifecycle;
import app.base.BaseFragment;
import app.config.BusinessConfig;

//业务流程管理器，也可以叫业务流程加载器
public class BusinessManager<T extends BusinessConfig> {
    PageHost dataSource;

    /**
     * Unchecked cast: every child of the data source must be a T. A later config with a key
     * already seen replaces the earlier one, and entries stay across calls because the map is
     * never cleared.
     */
    private void loadBusinesses() {
        if (null != dataSource) {
            List<T> members = (List<T>) dataSource.getChildren();
            for (T business : members) {
                businesses.put(business.key, business);
            }
        }
    }

    private TreeMap<String, T> businesses = new TreeMap<>();

    /**
     * Each module gets its own listener bound to the node it belongs to; of its callbacks, only
     * termination and module completion do anything.
     */
    private PageLifecycle createListener(final BusinessNode node) {
        return new PageLifecycle() {
            @Override
            public void onTerminated(BusinessConfig business, Bundle args) {
                // A termination terminates the node that owns this module.
                node.terminate();
            }

            @Override
            public void onCompleted(BusinessConfig business, Bundle args) {

            }

            @Override
            public void onModuleCompleted(Bundle args) {
                // A completed module marks the node complete only when all of its modules report done.
                node.complete(true);
            }

            @Override
            public void onCreate() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }
        };

    }

    //通知业务开始，
    public void notifyBusinessStart(BusinessConfig business, Bundle args) {
        if (null != dataSource) {
            dataSource.onDetachChild(business, args);
        }
    }


    public void notifyResume(Bundle args) {
        if (null != dataSource) {
            dataSource.saveState(args);
        }
    }

    public void notifyBusinessEnd(BusinessConfig business, Bundle args) {
        if (null != dataSource) {
            dataSource.onAttachChild(business, args);
        }
    }

    //  设置业务管理器的数据源
    public BusinessManager<T> setDataSource(PageHost dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    //开启业务(设置业务流程
    public void startBusinesses(TreeMap<String, BusinessNode> nodes, Bundle args, PageLifecycle listener) {
        loadBusinesses();//导入配置

        if (null == businesses) {
            return;
        }
        //读取所有的业务流程

        BusinessNode firstBusiness = null;
        //启动业务流程，每个业务流程有多个模块
        for (T business : businesses.values()) {
            // Node lifecycle events go to the caller's listener, while module events go through
            // createListener.
            BusinessNode businessNode = new BusinessNode(business, listener);

            //每个模块都启动一下
            for (Class cls : business.moduleClasses) {//流程下所有的模块
                try {
                    // Modules are created reflectively and need an accessible no-argument
                    // constructor; on failure the stack trace is printed and the module is
                    // skipped, but the node is still added. A class that is not a BaseFragment
                    // throws ClassCastException, which is not caught here.
                    BaseFragment module = (BaseFragment) Class.forName(cls.getName()).newInstance();
                    module.setListener(createListener(businessNode));//模块完成时会通知业务流程
                    businessNode.addModule(module);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
            // Overwrites any node the caller's map already holds under the same key.
            nodes.put(business.key, businessNode);

            // Because the map is sorted, the first node is the one with the smallest key, e.g.
            // "a_login" before "b_home".
            if (null == firstBusiness) {
                firstBusiness = businessNode;
            }
        }
        if (null != firstBusiness) {
            BusinessLog.logTitle("business start" + firstBusiness.business.key);
            BusinessLog.log(":=====", firstBusiness.business.toString());
            firstBusiness.resume(args);
        }
    }
}

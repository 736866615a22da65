/*
 * Integer codes shared by the value-added-service API: goods filters, cloud-service query filters
 * and statuses, order statuses and request sources, plus one marker annotation per code family.
 * Goods filters use 0 and 1 for a single state and 2 for both. Cloud-service query filters use 1
 * and 2 for a single state and 3 for both. DMPDvasPipeImpl compares response sources against
 * FROM_SOURCE_CLOUD, so that value must match the source the API reports for cloud results.
 */
package com.ralrevio.sdk.jdmpDvas.api.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DMPDvasConstants {
    public static final int GOODS_SALE_STATUS_FALSE = 0;//下架
    public static final int GOODS_SALE_STATUS_TRUE = 1;//上架
    /**
     * Choosing 2 as a filter value returns goods in either sale state rather than matching a
     * stored status.
     */
    public static final int GOODS_SALE_STATUS_INCLUDE_ALL = 2;//下架和上架

    public static final int GOODS_PROMO_STATUS_FALSE = 0;//无优惠
    public static final int GOODS_PROMO_STATUS_TRUE = 1;//有优惠
    public static final int GOODS_PROMO_STATUS_INCLUDE_ALL = 2; //含有优惠和无优惠

    public static final int GOODS_FACTORY_STATUS_FALSE = 0;//非定制盒子
    public static final int GOODS_FACTORY_STATUS_TRUE = 1;//定制盒子
    public static final int GOODS_FACTORY_STATUS_INCLUDE_ALL = 2; //含有定制盒子和非定制盒子

    public static final int GOODS_TYPE_NORMAL = 1;
    public static final int GOODS_TYPE_FREE = 2;
    /**
     * These three goods types start at 1; no 0 value is defined for them.
     */
    public static final int GOODS_TYPE_RENEWAL = 3;

    //查询用户云服务参数
    public static final int QUERY_CLOUD_SERVICE_BIND_STATUS_HAD = 1;//已绑定
    public static final int QUERY_CLOUD_SERVICE_BIND_STATUS_UN = 2;//未绑定
    /**
     * Query filters start at 1, unlike the goods filters, so a 0 passed here matches none of these
     * constants.
     */
    public static final int QUERY_CLOUD_SERVICE_BIND_STATUS_ALL = 3;//已绑定和未绑定都查询


    public static final int QUERY_CLOUD_SERVICE_EXPIRED_STATUS_NORMAL = 1;//正常
    public static final int QUERY_CLOUD_SERVICE_EXPIRED_STATUS_OVER = 2;//过期
    public static final int QUERY_CLOUD_SERVICE_EXPIRED_STATUS_ALL = 3;//正常和过期都查询

    //云服务状态
    public static final int QUERY_CLOUD_SERVICE_STATUS_OPEN = 1;//开通
    public static final int QUERY_CLOUD_SERVICE_STATUS_CLOSE = 2;//关闭
    /**
     * This is the query-only "both" value; CLOUD_SERVICE_STATUS below has no such member because
     * it describes a single service.
     */
    public static final int QUERY_CLOUD_SERVICE_STATUS_ALL = 3;

    //云服务状态 1：开通 2：关闭
    public static final int CLOUD_SERVICE_STATUS_OPEN = 1;
    public static final int CLOUD_SERVICE_STATUS_CLOSE = 2;

    //订单状态 0：未支付 1：已支付 2：取消 3：超时未支付 4：已退款
    public static final int ORDER_STATUS_PAID = 1;
    public static final int ORDER_STATUS_UMPAID = 0;
    public static final int ORDER_STATUS_CANCEL = 2;
    public static final int ORDER_STATUS_TIMEOUT = 3;
    public static final int ORDER_STATUS_REFUNDED = 4;
    /**
     * -1 lies outside the 0–4 server codes listed above, so it can mark a status that maps to none
     * of them.
     */
    public static final int ORDER_STATUS_UNKNOWN = -1;

    //来源 1：云平台 2：流量平台
    public static final int FROM_SOURCE_CLOUD = 1;
    /**
     * FROM_SOURCE_CLOUD has the same value as the pipe's DEFAULT_FROM_SOURCE, which the pipe sends
     * as the request source.
     */
    public static final int FROM_SOURCE_TRAFFIC = 2;

    /**
     * These annotations declare no elements and use CLASS retention, so they are kept in class
     * files but cannot be read by reflection at runtime; they only tag which code family a
     * parameter expects.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_GOODS_SALE_STATUS {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_GOODS_PROMO_STATUS {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_GOODS_FACTORY_STATUS {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_GOODS_TYPE {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_QUERY_CLOUD_SERVICE_STATUS {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_QUERY_CLOUD_SERVICE_BIND_STATUS {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_QUERY_CLOUD_SERVICE_EXPIRED_STATUS {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_CLOUD_SERVICE_STATUS {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_ORDER_STATUS {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface DVAS_FROM_SOURCE {
    }
}

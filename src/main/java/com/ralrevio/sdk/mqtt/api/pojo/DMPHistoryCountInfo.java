package com.ralrevio.sdk.mqtt.api.pojo;

/**
 * DMP历史记录计数信息类
 * 用于存储和访问DMP历史记录的总报告次数和报告时间
 */
public class DMPHistoryCountInfo {
    // 总报告次数
    private int reportTotal;
    // 报告时间
    private long reportTime;

    /**
     * The no-argument constructor leaves reportTotal and reportTime at 0, so an unfilled instance
     * looks like one with zero reports.
     */
    public DMPHistoryCountInfo() {

    }

    /**
     * 获取报告时间
     * @return 报告时间
     */
    public long getReportTime() {
        return reportTime;
    }

    /**
     * 获取总报告次数
     * @return 总报告次数
     */
    public int getReportTotal() {
        return reportTotal;
    }

    /**
     * 设置报告时间
     * @param reportTime 要设置的报告时间
     */
    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * 设置总报告次数
     * @param reportTotal 要设置的总报告次数
     */
    public void setReportTotal(int reportTotal) {
        this.reportTotal = reportTotal;
    }

    @Override
    public String toString() {
        return "DMPHistoryCountInfo{" +
                "reportTotal=" + reportTotal +
                ", reportTime=" + reportTime +
                '}';
    }

    /**
     * 构造函数，初始化对象
     * @param reportTotal 初始化的总报告次数
     * @param reportTime 初始化的报告时间
     */
    public DMPHistoryCountInfo(int reportTotal, long reportTime) {
        // The explicit super() call does nothing beyond what Java already does implicitly.
        super();
        this.reportTotal = reportTotal;
        this.reportTime = reportTime;
    }
}

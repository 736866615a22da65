/*
 * Smooths a stream of non-negative values and collects them into a batch. About every
 * reportIntervalMs it averages the batch, maps the average linearly to a level, passes that to
 * onReport and starts a new batch.
 */
package function.panel;

import app.player.ValueListener;

import java.util.ArrayList;

/**
 * 采样器
 */
public abstract class ValueSampler implements ValueListener {

    private float minValue = 0.8f;
    private float maxValue = 1.1f;
    private int settleTimeMs = 1000/* ms */;
    private float lowWeight = 0.3f;
    private float minChange = 0.1f;

    private float smoothingFactor = 0.6f;// 平滑因子
    private float outputScale = 1.0f;// 输出值倍率因子
    private float lastSmoothed;// 采样平滑值
    private float slope = 2.8f;

    /** 采样值通知间隔（ms） */
    private int reportIntervalMs = 300;
    private long lastReportTime = System.currentTimeMillis();
    private ArrayList<Double> samples = new ArrayList<>();

    /**
     * 平滑化处理，保留前值特征
     */
    private float smooth(float prev, float cur) {
        // Weights the new value by smoothingFactor: prev 50 and cur 60 give 60·0.6 + 50·0.4 = 56.
        return cur * smoothingFactor + prev * (1 - smoothingFactor);
    }

    private float computeAverageLevel() {
        float sum = 0;
        for (double n : samples) {
            sum += n;
        }
        // Maps the average so that 20 becomes 1 and 100 becomes slope; with slope 2.8, an average
        // of 60 gives 40·(1.8/80) + 1 = 1.9. samples is never empty here, because onValue adds a
        // value before reporting.
        return (sum / samples.size() - 20F) * ((slope - 1F) / 80F) + 1F;
    }

    @Override
    public void onValue(double value) {
        if (value < 0)// error value
            return;

        // A smoothed value of 0 is treated as having no history, so the value is used raw.
        if (lastSmoothed != 0)
            value = smooth(lastSmoothed, (float) value);

        lastSmoothed = (float) value;
        samples.add(value);

        // The first interval is timed from construction, and the check runs only when a value
        // arrives.
        if (System.currentTimeMillis() - lastReportTime >= reportIntervalMs) {
            // outputScale is passed as the third argument, peakLevel.
            onReport(reportIntervalMs, computeAverageLevel(), outputScale);
            samples.clear();
            lastReportTime  = System.currentTimeMillis();
        }
    }

    protected abstract void onReport(int timeIntervalMs, float avgLevel, float peakLevel);
}

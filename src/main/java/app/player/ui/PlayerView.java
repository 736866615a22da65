package app.player.ui;

import app.mvp.MvpView;

/**
 * Cloud service screen view that adds the service info and its open state to MvpView.
 */
public interface PlayerView extends MvpView {
    void setServiceOpen(boolean open);

    void showServiceInfo(String goodsName, int circleDay, int currentLeftDay, int totalLeftDay,
            long endTime);
}

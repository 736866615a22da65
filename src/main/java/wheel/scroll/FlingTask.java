/*
 * Timer step for a WheelView fling. The initial velocity is capped at ±2000, each tick moves the
 * offset by velocity / 100 and cuts speed by 20, then asks for a redraw. Once speed is 20 or less
 * the task cancels and sends 2000 to snap.
 */
package wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {

    private final WheelView wheelView;

    private final float initialVelocity;

    private float velocity;

    public FlingTask(WheelView inView, float inInitialVelocity) {
        wheelView = inView;
        initialVelocity = inInitialVelocity;
        velocity = Integer.MAX_VALUE;
    }

    public final void run() {
        // Example: 3500 is capped to 2000, which moves 20 px per tick for 99 ticks.
        if (velocity == Integer.MAX_VALUE) //速度初始值
        {
            if (Math.abs(initialVelocity) > 2000f)
                velocity = initialVelocity <= 0.0F ? -2000f : 2000f;
            else
                velocity = initialVelocity;
        }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20.0F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        int distance = (int) (velocity / 100F);  //滚动的距离

        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - distance);  //设置拖动后滚动的距离
        // With initPosition 2, item height 50 and 10 items, the bounds are -100 and 350. Hitting a
        // bound clamps the offset and sets speed to ±40, which the decay cuts to 20, so the next
        // tick ends the fling.
        if (!wheelView.isLoop())
        {
            float itemHeight = wheelView.getItemHeight();  //item项高度    
            float topLimit = ((float) (-wheelView.getInitPosition())) * itemHeight;  //首个为0时，顶部为0
            float bottomLimit = ((float) (wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight;  //底部为尾部的位置

            if (wheelView.getTotalScrollY() - (double) itemHeight * 0.25D < (double) topLimit)   //拖动到顶部了
                topLimit = wheelView.getTotalScrollY() + distance;
            else if (wheelView.getTotalScrollY() + (double) itemHeight * 0.25D > (double) bottomLimit) //拖动到底部了
                bottomLimit = wheelView.getTotalScrollY() + distance;


            if (wheelView.getTotalScrollY() <= topLimit) {
                velocity = 40F;   //小于0时，变为正值，从顶部开始往下拖动
                wheelView.setTotalScrollY((int) topLimit);
            } else if (wheelView.getTotalScrollY() >= bottomLimit) {  //变为负值，从底部开始往上拖动
                wheelView.setTotalScrollY((int) bottomLimit);
                velocity = -40F;
            }
        }
        if (velocity < 0.0F)
            velocity += 20F;
        else
            velocity -= 20F;  //设置每次拖动减少的距离
        wheelView.getHandler().sendEmptyMessage(1000);   //在此消息里更新视图
    }
}

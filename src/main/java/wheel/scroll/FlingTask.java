package wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * Timer-driven fling. Each tick moves the wheel by velocity/100 pixels, then decays velocity by 20
 * toward zero.
 */
public final class FlingTask extends TimerTask {

    private final WheelView wheelView;

    private final float initialVelocity;

    private float velocity;

    public FlingTask(WheelView inView, float inInitialVelocity) {
        wheelView = inView;
        initialVelocity = inInitialVelocity;
        // Marks "not yet started". The first run replaces it with the clamped initial velocity.
        velocity = Integer.MAX_VALUE;
    }

    public final void run() {
        if (velocity == Integer.MAX_VALUE) //速度初始值
        {
            // Clamps the start speed to ±2000, so -3500 becomes -2000.
            if (Math.abs(initialVelocity) > 2000f)
                velocity = initialVelocity <= 0.0F ? -2000f : 2000f;
            else
                velocity = initialVelocity;
        }
        // A magnitude of 20 or less ends the fling and posts message 2000.
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20.0F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // A velocity of 2000 moves 20 px this tick. Truncation means velocities under 100 move 0
        // px.
        int i = (int) (velocity / 100F);  //滚动的距离

        WheelView view = wheelView;
        view.setTotalScrollY(view.getTotalScrollY() - i);  //设置拖动后滚动的距离
        if (!wheelView.isLoop())
        {
            float f1 = wheelView.getItemHeight();  //item项高度    
            float f2 = ((float) (-wheelView.getInitPosition())) * f1;  //首个为0时，顶部为0
            float f3 = ((float) (wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * f1;  //底部为尾部的位置

            // Within a quarter item of an end, that end's limit becomes the position before this
            // tick, so the check below clamps back there.
            if (wheelView.getTotalScrollY() - (double) f1 * 0.25D < (double) f2)   //拖动到顶部了
                f2 = wheelView.getTotalScrollY() + i;
            else if (wheelView.getTotalScrollY() + (double) f1 * 0.25D > (double) f3) //拖动到底部了
                f3 = wheelView.getTotalScrollY() + i;


            // At a limit the velocity becomes ±40. The decay below makes that ±20, so the next
            // tick ends the fling.
            if (wheelView.getTotalScrollY() <= f2) {
                velocity = 40F;   //小于0时，变为正值，从顶部开始往下拖动
                wheelView.setTotalScrollY((int) f2);
            } else if (wheelView.getTotalScrollY() >= f3) {  //变为负值，从底部开始往上拖动
                wheelView.setTotalScrollY((int) f3);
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

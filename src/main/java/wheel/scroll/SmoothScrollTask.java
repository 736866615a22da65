/*
 * Timer step that eases the wheel toward a target offset. Each tick moves a tenth of the remaining
 * distance, at least 1 px toward the target, then redraws. Once 1 px or less remains, or a
 * non-looping wheel passes its first or last item, the task cancels and sends 3000.
 */
package wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask
{

    private final WheelView wheelView;
    private int initialDistance;
    private int remainingDistance;
    private int step;

    public SmoothScrollTask(WheelView inView, int inOffset)
    {
        wheelView = inView;
        initialDistance = inOffset;
        remainingDistance = Integer.MAX_VALUE;
        step = 0;
    }

    public final void run()
    {
        if (remainingDistance == Integer.MAX_VALUE)
        {
        	remainingDistance = initialDistance;
        }
        // Example: 25 gives steps of 2 at 25, 23 and 21, then 1 px per tick from 19 until 1
        // remains.
        step = (int)((float)remainingDistance * 0.1F);  //缓慢滚动
 
        if (step == 0)
        {
            if (remainingDistance < 0){
                step = -1;
            }else{
            	step = 1;
            } 
        }
        if (Math.abs(remainingDistance) <= 1) //滚动到了指定位置，则直接调用
        {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3000);
        } else
        {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);
            if (!wheelView.isLoop())
            {
                float itemHeight = wheelView.getItemHeight();
                float top = (float)(-wheelView.getInitPosition()) * itemHeight;
                float bottom = (float)(wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                if (wheelView.getTotalScrollY() <= top ||  //循环不到头，顶部不可再小于top
                		wheelView.getTotalScrollY() >= bottom)  //循环不到头，底部不可大于bottom
                {
                	// The step that crossed the bound is undone so the wheel stays inside it.
                	wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);  //滚到边界时，递减跳过，变为正常状态
                	wheelView.cancelFuture();
                	wheelView.getHandler().sendEmptyMessage(3000);
                	return;   //终止执行
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);
            remainingDistance -= step;
        }
    }
}

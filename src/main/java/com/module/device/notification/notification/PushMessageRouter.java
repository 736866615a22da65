/*
 * Turns a MESSAGE_HANDLE intent into navigation. dispatchIntent passes the content and image
 * extras to handleMessage. handleMessage sends users without an access token to login, sends the
 * extras to the home screen when that screen is not open, and otherwise parses the content for
 * openAlarmView. openAlarmView first tries tryOpenDoorbellCall for fresh doorbell calls, then
 * opens either the alarm message screen or the live display depending on how old the event is.
 */
package com.module.device.notification.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.route.Navigation;

import com.ralrevio.sdk.login.api.cache.UserCache;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;
import com.module.device.display.fragment.CommonDisplayFragment;
import com.module.device.display.fragment.DoorbellCallControlFragment;
import com.module.device.notification.alarm.model.AlarmEventType;
import com.module.device.notification.alarm.newui.AlarmMessageActivityV2;
import com.module.device.notification.notification.pojo.NotificationContentData;

import app.core.AppContextProvider;

/**
 * 对处理消息进行分拣
 */
public class PushMessageRouter {

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, under
     * class-initialization locking.
     */
    private static class SingletonHolder{
        private static final PushMessageRouter instance=new PushMessageRouter();

    }

    public static PushMessageRouter getInstance(){
        return SingletonHolder.instance;
    }
    /**
     * 尝试处理呼叫
     */
    private boolean tryOpenDoorbellCall(Context context, DeviceWrapper deviceWrapper, NotificationContentData contentData) {
        // Returns true when no further handling is needed: the matching call screen is already
        // visible, the display screen is showing this device's event view, or TempActivity was
        // opened. Missing data, a server time of 0 or less, a non-call type or a gap over 40
        // seconds returns false, and openAlarmView then falls back.
        if (contentData==null|| contentData.getServerTime()<=0){
            return false;
        }
        AlarmEventType type=AlarmEventType.findAlarmEventTypeById(contentData.getType());
        if (type!= AlarmEventType.DOORBELL_CALL){
            return false;
        }

        long callTime=contentData.getServerTime();
        long now=System.currentTimeMillis()/1000;
        long gap=Math.abs(now-callTime);
        if (gap>40){
            return false;
        }
        Fragment fragment=AppContextProvider.getInstance().getFragment(DoorbellCallControlFragment.class.getSimpleName());
        boolean needAlloc=true;
        if (fragment instanceof DoorbellCallControlFragment){
            DoorbellCallControlFragment controlFragment=(DoorbellCallControlFragment) fragment;
            if (controlFragment.getUserVisibleHint()){
                String title = controlFragment.getTitleText();
                if (!TextUtils.isEmpty(title) && title.contentEquals(contentData.getDeviceId())){
                    needAlloc=false;
                }
            }
        }
        if (!needAlloc)return true;
        boolean isSameDevice=false;
        boolean isOpen=false;
        // isOpen records that some fragment is registered under the display fragment's name,
        // whatever its device; isSameDevice records that it shows this call's device without the
        // event view. Both flags go to TempActivity along with the channel and a from value of 8.
        Fragment commonFragment=AppContextProvider.getInstance().getFragment(CommonDisplayFragment.class.getSimpleName());
        if (commonFragment!=null){
            isOpen=true;
        }

        if (commonFragment instanceof CommonDisplayFragment){
            CommonDisplayFragment commonDisplayFragment=(CommonDisplayFragment) commonFragment;
            String state=commonDisplayFragment.getTitleTextValue();
            if (!TextUtils.isEmpty(state) && state.contentEquals(contentData.getDeviceId())){
                if (commonDisplayFragment.isEventFragmentShown()){
                    return true;
                }
                isSameDevice=true;
            }

        }
        Bundle bundle=new Bundle();
        bundle.putString("device_id",contentData.getDeviceId());
        bundle.putInt("channel",contentData.getChannel());
        bundle.putInt("from",8);
        bundle.putBoolean("is_same_device",isSameDevice);
        bundle.putBoolean("is_open",isOpen);
        Navigation.getPostcard("com.module.device.display.activity.TempActivity")
                .withExtras(bundle).navigate(context);
        return true;
    }

    private void openAlarmView(final Context context, DeviceWrapper deviceWrapper, NotificationContentData data) {
        if (tryOpenDoorbellCall(context,deviceWrapper,data)){
            return;
        }
        // Events whose device time is 30 seconds or more away from now, in either direction, open
        // the alarm message screen with the parsed data; newer ones open the live display on
        // channel 0. With a device time of 100 s, a now of 125 s gives 25 and the live view, while
        // 130 s gives 30 and the alarm screen.
        long now=System.currentTimeMillis()/1000;
        long gap=Math.abs(now-data.getDeviceTime());
        if (gap>=30){
            Bundle bundle=new Bundle();
            bundle.putSerializable("notification_data",data);
            bundle.putString("device_id",data.getDeviceId());
            Intent intent=new Intent(context, AlarmMessageActivityV2.class);
            intent.putExtras(bundle);
            // NEW_TASK is needed because context can be a receiver or application context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
        }else{
            Bundle bundle=new Bundle();
            bundle.putString("device_id",data.getDeviceId());
            bundle.putInt("channel",0);
            bundle.putInt("from",2);
            Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity")
                    .withExtras(bundle)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigate(context);
        }
    }

    private static String describeMissingToken() {
        return "token is null, jump to MainLogin";
    }

    /**
     * 处理点击通知消息
     */
    private void handleMessage(Context context, String content, String image) {
        if (context==null||TextUtils.isEmpty(content)){
            return;
        }
        // Without an access token nothing is parsed; the user is sent to login and the message is
        // not kept.
        if (TextUtils.isEmpty(UserCache.getInstance().getAccessToken())) {
            JaLog.infoLazy("DMP_Notification",()->describeMissingToken());
            Navigation.navigate("com.module.login.business.MainLoginActivity");
            return;
        }
        // When the home screen is not open, the content and image go to it as extras and no alarm
        // view is opened here.
        if (!AppContextProvider.getInstance().isActivityOpen("com.module.device.list.devicelist.activity.HomeActivity")){
            Bundle bundle =new Bundle();
            bundle.putString("content",content);
            bundle.putString("image",image);
            Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity").withExtras(bundle).navigate();

            return;
        }

        // Content that does not parse is dropped without any navigation.
        NotificationContentData notificationContentData= NotificationContentData.contentStringToNotificationContent(content,image);
        if (notificationContentData!=null) {
            openAlarmView(context, DeviceListManager.getInstance().getDeviceWrapper(notificationContentData.getDeviceId()),
                    notificationContentData);
        }

    }

    /**
     * 从intent中得到content类型数据
     */
    public void dispatchIntent(Context context, Intent intent){
        // Intents with any other action, or with no action, are ignored.
        if ("com.jalmedor.dmp.push.MESSAGE_HANDLE".equals(intent.getAction())) {
            handleMessage(context,intent.getStringExtra("content"),intent.getStringExtra("image"));
        }
    }

}

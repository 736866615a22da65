/*
 * Makes lifecycle observers receive only values set after they register, not the value already
 * held. observe hides the current version while the base class registers the observer, then
 * restores it. It then uses reflection on LiveData internals to copy the data's version into the
 * new observer's wrapper. If any reflection step fails, the error is printed and the observer
 * behaves as an ordinary, sticky one.
 */
package com.module.common.databus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class NoStickyMutableLiveData<T> extends MutableLiveData<T> {

    /**
     * LiveData skips delivery while a wrapper's mLastVersion is at least mVersion. For example,
     * with mVersion at 3 a fresh wrapper starts at -1 and would receive the held value. After this
     * copy it sits at 3, so only a later setValue, which raises mVersion to 4, reaches it.
     */
    private void syncVersion(@NonNull Observer<? super T> observer) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // 1 获取mObservers字段
        Class<LiveData> liveDataClass = LiveData.class;
        Field mObserversField = liveDataClass.getDeclaredField("mObservers");
        mObserversField.setAccessible(true);
        Object mObserversObject = mObserversField.get(this);
        // 2 获取map对象的get方法
        Class<?> mObserversClass = mObserversObject.getClass();
        Method get = mObserversClass.getDeclaredMethod("get", Object.class);
        get.setAccessible(true);
        // 3 执行get方法 得到entry
        Object invokeEntry = get.invoke(mObserversObject, observer);
        // 4 从entry中获取ObserverWrapper
        Object observerWrapper = null;
        if (invokeEntry instanceof Map.Entry) {
            observerWrapper = ((Map.Entry) invokeEntry).getValue();
        }
        // A null wrapper means the observer is not in the map, for example when super.observe
        // ignored it because the owner was destroyed; observe catches the resulting exception.
        if (observerWrapper == null) {
            throw new NullPointerException("Wrapper can not be bull!");
        }

        // 5 获得ObserverWrapper的父类
        Class<?> superClass = observerWrapper.getClass().getSuperclass();
        // 6 获取他的mLastVersion
        Field mLastVersion = superClass.getDeclaredField("mLastVersion");
        mLastVersion.setAccessible(true);
        // 7 获取mVersion
        Field mVersion = liveDataClass.getDeclaredField("mVersion");
        mVersion.setAccessible(true);
        Object mVersionValue = mVersion.get(this);
        // 8 将mVersion的值赋给mLastVersion
        mLastVersion.set(observerWrapper, mVersionValue);

    }

    @Override
    public final void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        Field mVersion = null;
        Object mVersionValue = null;
        try {
            mVersion = LiveData.class.getDeclaredField("mVersion");
            mVersion.setAccessible(true);
            mVersionValue = mVersion.get(this);
            // Hide the held value from any dispatch that registration itself triggers.
            mVersion.set(this, Integer.MIN_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            super.observe(owner, observer);
        } finally {
            // mVersionValue stays null if reading the field failed, and then nothing is restored.
            if (mVersionValue != null) {
                try {
                    mVersion.set(this, mVersionValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            syncVersion(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

// Stands in for contrarywind Android-PickerView's WheelAdapter (the library is served by no
// registry here): the items a WheelView shows. Only the members the app calls or implements.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}

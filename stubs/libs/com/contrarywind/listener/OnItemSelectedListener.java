// Stands in for contrarywind Android-PickerView's OnItemSelectedListener (the library is served by
// no registry here): told the index a WheelView came to rest on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}

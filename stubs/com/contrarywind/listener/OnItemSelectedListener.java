// Stand-in for contrarywind's OnItemSelectedListener (not served): the index a WheelView settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

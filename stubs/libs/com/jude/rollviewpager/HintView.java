// Stands in for the RollViewPager library (com.jude.rollviewpager, served by no registry here):
// the page indicator of a RollPagerView.
package com.jude.rollviewpager;

public interface HintView {

    void initView(int length, int gravity);

    void setCurrent(int current);
}

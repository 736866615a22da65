package filter;

import android.text.InputFilter;

/**
 * Keeps typed text at or under a number of characters; what is typed past it is dropped.
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {

    public MaxLengthInputFilter(int max) {
        super(max);
    }
}

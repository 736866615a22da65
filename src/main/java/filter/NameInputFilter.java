package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a name by width: a wide (non-ASCII, e.g. CJK) character counts 2, any other 1. The name
 * may hold at most maxWide wide characters, maxNarrow narrow ones and maxUnits in all, so
 * (13, 26, 26) allows 13 CJK characters or 26 letters. Input past the limit is cut off.
 */
public class NameInputFilter implements InputFilter {
    private final int maxWide;
    private final int maxUnits;
    private final int maxNarrow;

    public NameInputFilter(int maxWide, int maxUnits, int maxNarrow) {
        this.maxWide = maxWide;
        this.maxUnits = maxUnits;
        this.maxNarrow = maxNarrow;
    }

    private static boolean isWide(char c) {
        return c > 0x7F;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int wide = 0;
        int narrow = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i >= dstart && i < dend) {
                continue;
            }
            if (isWide(dest.charAt(i))) wide++; else narrow++;
        }
        int keep = start;
        while (keep < end) {
            char c = source.charAt(keep);
            int w = wide + (isWide(c) ? 1 : 0);
            int n = narrow + (isWide(c) ? 0 : 1);
            if (w > maxWide || n > maxNarrow || w * 2 + n > maxUnits) {
                break;
            }
            wide = w;
            narrow = n;
            keep++;
        }
        if (keep == end) {
            return null;
        }
        return source.subSequence(start, keep);
    }
}

package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a name as it is typed: at most maxWide multi-byte (e.g. CJK) characters, at most
 * maxNarrow single-byte ones, and at most maxWidth in all, a multi-byte character counting 2 (the
 * width TextLengthUtils measures). Input that would pass a limit is cut to what fits.
 */
public class NameInputFilter implements InputFilter {

    private final int maxWide;
    private final int maxNarrow;
    private final int maxWidth;

    public NameInputFilter(int maxWide, int maxNarrow, int maxWidth) {
        this.maxWide = maxWide;
        this.maxNarrow = maxNarrow;
        this.maxWidth = maxWidth;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int wide = 0;
        int narrow = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i >= dstart && i < dend) {
                continue;
            }
            if (isWide(dest.charAt(i))) {
                wide++;
            } else {
                narrow++;
            }
        }
        int keep = start;
        while (keep < end) {
            boolean isWide = isWide(source.charAt(keep));
            int newWide = wide + (isWide ? 1 : 0);
            int newNarrow = narrow + (isWide ? 0 : 1);
            if (newWide > maxWide || newNarrow > maxNarrow || newNarrow + 2 * newWide > maxWidth) {
                break;
            }
            wide = newWide;
            narrow = newNarrow;
            keep++;
        }
        if (keep == end) {
            return null;
        }
        return source.subSequence(start, keep);
    }

    private static boolean isWide(char c) {
        return String.valueOf(c).getBytes().length > 1;
    }
}

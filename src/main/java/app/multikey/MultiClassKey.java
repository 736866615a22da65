/*
 * Composite key made from two required classes and an optional third, for use in hash-based maps.
 * equals and hashCode both cover all three classes. equals compares the third with Glide's
 * null-safe Util.bothNullOrEqual, and hashCode hashes a null third as 0. setClasses changes the
 * fields in place, so a key must not be changed while it is stored in a map, or later lookups
 * compute a different hash.
 */
package app.multikey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

public class MultiClassKey{
    private Class<?> firstClass;
    private Class<?> secondClass;
    private Class<?> thirdClass;

    public MultiClassKey() {
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        setClasses(first, second, third);
    }

    public void setClasses(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.firstClass = first;
        this.secondClass = second;
        this.thirdClass = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultiClassKey mClassKey = (MultiClassKey)o;
        if (!this.firstClass.equals(mClassKey.firstClass)) return false;
        if (!this.secondClass.equals(mClassKey.secondClass)) return false;
        return Util.bothNullOrEqual(this.thirdClass, mClassKey.thirdClass);
    }

    @Override
    public int hashCode() {
        int result = this.firstClass.hashCode();
        result = result * 31 + this.secondClass.hashCode();
        result = result * 31 + (this.thirdClass != null ? this.thirdClass.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The third class is left out of the text, so keys that differ only in it print the same.
        return "MultiClassKey{first=" + this.firstClass + ", second=" + this.secondClass + '}';
    }
}

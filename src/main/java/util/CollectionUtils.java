package util;

import com.module.common.adapter.DataItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers: emptiness, search and removal by a matcher, and wrapping data as adapter items.
 */
public class CollectionUtils {

    /** Tells whether an element matches a key. */
    public interface Matcher<T, K> {
        boolean matches(T item, K key);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** Index of the first element matching the key, or -1. */
    public static <T, K> int indexOf(List<T> list, K key, Matcher<T, K> matcher) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (matcher.matches(list.get(i), key)) {
                return i;
            }
        }
        return -1;
    }

    /** Removes every element matching the key. */
    public static <T, K> void removeMatching(List<T> list, K key, Matcher<T, K> matcher) {
        if (list == null) {
            return;
        }
        // removeIf also works on lists whose iterators cannot remove (CopyOnWriteArrayList).
        list.removeIf(item -> matcher.matches(item, key));
    }

    /** Wraps each element as an adapter item of the given view type. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<DataItem> toDataItems(List<?> list, int viewType) {
        List<DataItem> items = new ArrayList<>();
        if (list != null) {
            for (Object data : list) {
                items.add(new DataItem(viewType, data));
            }
        }
        return items;
    }
}

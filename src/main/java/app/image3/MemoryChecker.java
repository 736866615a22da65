/*
 * Estimates whether the heap can still grow by imageSize bytes, taken as the VM's maximum heap
 * minus the part of the current heap in use.
 */
package app.image3;

import android.util.Log;

public class MemoryChecker {
    public static boolean hasEnoughMemory(int imageSize) {
        long maxMemory = Runtime.getRuntime().maxMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        long usedMemory = Runtime.getRuntime().totalMemory() - freeMemory;
        // Example: max 256 MB, total 100 MB and free 20 MB give 80 MB used and 176 MB usable.
        long canUseMemory = maxMemory - usedMemory;
        Log.d("Memory", "hasEnoughMemory: maxMemory = " + maxMemory + ", freeMemory = " + freeMemory + ", usedMemory = " + usedMemory + ", canUseMemory = " + canUseMemory);
        // Check if there is enough free memory to load the photo.
        return canUseMemory >= imageSize;
    }
}

package app.text;

import kotlin.jvm.internal.Intrinsics;

import okio.SegmentedByteString;

public abstract class SegmentSearch {
   // Index of the segment that holds the byte at pos.
   public static final int segmentIndex(SegmentedByteString segmented, int pos) {
      Intrinsics.checkNotNullParameter(segmented, "$this$segment");
      // A miss comes back negative; ~index turns it into the insertion point.
      int index = binarySearch(segmented.getDirectory$okio(), pos + 1, 0, segmented.getSegments$okio().length);
      return index < 0 ? ~index : index;
   }

   // Returns the index of value, or -(insertion point) - 1 when it is absent.
   public static final int binarySearch(int[] array, int value, int fromIndex, int toIndex) {
      Intrinsics.checkNotNullParameter(array, "$this$binarySearch");
      int right = toIndex - 1;

      while(fromIndex <= right) {
         // The unsigned shift keeps the midpoint right even if the sum overflows int.
         int mid = fromIndex + right >>> 1;
         int midValue = array[mid];
         if (midValue < value) {
            fromIndex = mid + 1;
         } else {
            if (midValue <= value) {
               return mid;
            }

            right = mid - 1;
         }
      }

      // Example: {3, 5, 9} searched for 6 returns -3.
      return -fromIndex - 1;
   }
}

package buffer

import okio.SegmentedByteString

/**
 * Directory holds cumulative end offsets: sizes 3 and 5 give 3, 8, so pos 2 maps to segment 0.
 */
fun SegmentedByteString.segmentIndex(pos: Int): Int {
  var low = 0
  var high = segments.size - 1

  val value = pos + 1
  while (low <= high) {
    val mid = (low + high).ushr(1)
    val index = directory[mid]
    when {
      index < value -> low = mid + 1
      index > value -> high = mid - 1
      else -> return mid
    }
  }

  // Not found: the insertion point is the segment that holds pos.
  return low
}

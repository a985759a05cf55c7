package buffer

import okio.Buffer
import okio.Options
import okio.Segment
import java.io.EOFException

val HEX_DIGIT_BYTES = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * byteCount is the offset of the '\n' that ends the line. The line is returned without its
 * terminator, and the terminator is consumed, including a '\r' just before it. For example,
 * "ab\r\n" with byteCount 3 returns "ab" and consumes 4 bytes.
 */
@Throws(EOFException::class)
fun Buffer.readUtf8LineStrict(byteCount: Long): String {
  return when {
    // The byteCount > 0 check keeps an empty line from reading get(-1).
    byteCount > 0 && get(byteCount - 1) == '\r'.toByte() -> {
      // Read everything until '\r\n', then skip the '\r\n'.
      val result = readUtf8(byteCount - 1)
      skip(2)
      result
    }
    else -> {
      // Read everything until '\n', then skip the '\n'.
      val result = readUtf8(byteCount)
      skip(1) // Skip the '\n'.
      result
    }
  }
}

/**
 * Matches options against the start of buffer without consuming it. Returns a final option index,
 * or else the longest option that was a prefix. When the bytes run out mid-match and
 * selectTruncated is set, it returns -2. An empty buffer gives -2 or -1.
 */
fun selectPrefix(buffer: Buffer, options: Options, selectTruncated: Boolean): Int {
  val head = buffer.head ?: return if (selectTruncated) -2 else -1

  // Clone all the mutable loop parameters.
  var s: Segment? = head
  var data: ByteArray = head.data
  var pos: Int = head.pos
  var limit: Int = head.limit

  val trie = options.trie
  var valuePrefix: Int = -1
  var scanOrSelect = 0
  loop@ while (true) {
    // Each node starts with two ints. The first is a negative length for a run of literal bytes,
    // or a positive count of choices. The second is the option ending at this node, or -1.
    val scanByteCount = trie[scanOrSelect++]
    val selectChoiceCount = trie[scanOrSelect++]
    // Remember the longest option matched so far, so a later mismatch can still return it.
    valuePrefix = selectChoiceCount.takeIf { it != -1 } ?: valuePrefix
    if (s == null) break

    if (scanByteCount < 0) { // Scan byte mode.
      val scanByteLimit = scanOrSelect + scanByteCount * -1

      // Every byte of the run has to match, one at a time.
      while (true) {
        val byte = data[pos++].toInt() and 0xff
        if (byte != trie[scanOrSelect++]) return valuePrefix

        val scanComplete = scanOrSelect == scanByteLimit
        val segmentComplete = pos == limit

        if (segmentComplete) {
          // Segments form a circular list, so arriving back at head means the buffer has no more
          // bytes.
          s = s!!.next!!
          pos = s!!.pos
          limit = s!!.limit
          data = s!!.data

          if (s === head) {
            if (!scanComplete) break@loop // We are exhausted. A string may yet match.
            s = null // The last choice was equal to the last byte.
          }
        }
        if (scanComplete) {
          val nextStep = trie[scanOrSelect]
          if (nextStep >= 0) return nextStep // We are near! Return a match!
          // A non-negative step is a final option index; a negative one is the trie offset of the
          // next node.
          scanOrSelect = nextStep * -1
          break // We are near! Scan another step!
        }
      }
    } else { // Selection mode.
      val selectChoiceLimit = scanOrSelect + scanByteCount
      val byte = data[pos++].toInt() and 0xff

      while (true) {
        if (scanOrSelect == selectChoiceLimit) return valuePrefix // No match. We're done!

        if (byte == trie[scanOrSelect]) {
          // The choice bytes are followed by an equally long table of next steps, so each step
          // sits scanByteCount entries after its byte.
          val nextStep = trie[scanOrSelect + scanByteCount]

          // We have a match! Move ahead.
          if (pos == limit) { // If the next character is not available, load it.
            s = s!!.next!!
            pos = s!!.pos
            limit = s!!.limit
            data = s!!.data

            if (s === head) {
              s = null // No more segments! The next trie node will be our last.
            }
          }

          if (nextStep >= 0) return nextStep // Match! Return it!
          scanOrSelect = nextStep * -1
          break // Continue the search!
        }

        scanOrSelect++
      }
    }
  }

  // Reached only when the input ran out before the trie gave a final answer.
  return if (selectTruncated) -2 else valuePrefix
}

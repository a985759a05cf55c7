/*
 * A companion object gathers unrelated static helpers, next to two interface overrides. showToast
 * keeps one Toast in sharedToast and updates it in place. createTable, tableGet, tableSet and
 * remove work together on a compact chained hash table: a power-of-two bucket array made of bytes,
 * shorts or ints, plus a parallel nextArray of links. buildJson checks a builder's options for
 * conflicts before copying them into a configuration. e() consumes characters of an encoder
 * context's message and advances its position f by one or two per call.
 */
package androidx.activity

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.widget.Toast
import com.calrinia.notificationcenter.ios.R
import qg.f_2
import java.util.TreeMap

/**
 * Shows the app's short messages in one reused toast (showToast). The other members are library
 * helpers that the app does not call.
 */
class ToastHelper : ec.o_2, pc.c_2 {

    companion object {

        /**
         * Applies builderAction to a fresh builder seeded with qg.a_2.d, and throws
         * IllegalArgumentException on conflicting options. It then copies twelve builder fields
         * into f_2 in a fixed order that must match f_2's parameter order.
         */
        @JvmStatic
        fun buildJson(builderAction: qg.d_2.() -> Unit): qg.t_2 {
            val builder = qg.d_2(qg.a_2.d)
            builder.builderAction()
            // When builder.i is set, builder.j must still equal "type". j may only change while i
            // is false.
            require(!builder.i || builder.j == "type") {
                "Class discriminator should not be specified when array polymorphism is specified"
            }
            val prettyPrint = builder.f
            val prettyPrintIndent = builder.g
            // Without pretty printing, g must stay at the four-space default. With it, a different
            // g may contain only space, tab, carriage return and newline, so "\t" passes and "--"
            // throws.
            if (!prettyPrint) {
                require(prettyPrintIndent == "    ") {
                    "Indent should not be specified when default printing mode is used"
                }
            } else if (prettyPrintIndent != "    ") {
                // a custom indent may only consist of whitespace characters
                val allWhitespaces = prettyPrintIndent.all { it == ' ' || it == '\t' || it == '\r' || it == '\n' }
                require(allWhitespaces) {
                    "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $prettyPrintIndent"
                }
            }
            val configuration = f_2(
                builder.a, builder.c, builder.d, builder.e, builder.f, builder.b,
                builder.g, builder.h, builder.i, builder.j, builder.k, builder.l
            )
            return qg.t_2(configuration, builder.m)
        }

        /**
         * Appends the class name, then '{' and the identity hash in hex. The closing brace is left
         * to whatever is appended next. Anonymous classes have an empty simpleName, so the text
         * after the last '.' of the full name is used: "a.b.Outer$1" gives "Outer$1". A name with
         * no dot, or a dot only at index 0, is kept whole.
         */
        @JvmStatic
        fun appendShortClassTag(sb: StringBuilder, obj: androidx.lifecycle.o_2?) {
            if (obj == null) {
                sb.append("null")
            } else {
                var className = obj.javaClass.simpleName
                if (className.isEmpty()) {
                    className = obj.javaClass.name
                    val lastDotIndex = className.lastIndexOf('.')
                    if (lastDotIndex > 0) {
                        className = className.substring(lastDotIndex + 1)
                    }
                }
                sb.append(className).append('{').append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Zero or a negative level throws IllegalArgumentException.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        /**
         * Once created, this stays set for the life of the process and holds the Toast made with
         * the first caller's context.
         */
        @JvmField
        var sharedToast: Toast? = null

        /**
         * 0, 1, 3 and 2^31 all fail the check. 256 gives a ByteArray, 512 a ShortArray and 131072
         * an IntArray. Every table starts zeroed, and zero is the value the table code treats as
         * an empty bucket.
         */
        @JvmStatic
        fun createTable(size: Int): Any = when {
            (size < 2 || size > (1 shl 30) || Integer.highestOneBit(size) != size) -> {
                throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $size")
            }
            // The narrowest element type is picked by size: up to 2^8 uses bytes and up to 2^16
            // uses shorts; tableGet and tableSet read and write all three kinds.
            size <= (1 shl 8) -> ByteArray(size)
            size <= (1 shl 16) -> ShortArray(size)
            else -> IntArray(size)
        }

        /**
         * Check if the uri is media content uri.
         *
         * @param uri The uri to be checked.
         * @return true if the uri is media content uri.
         */
        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            if (uri == null) {
                return false
            }
            // Both parts are exact string matches. A null scheme or authority gives false.
            return (ContentResolver.SCHEME_CONTENT == uri.scheme)
                    && ("media" == uri.authority)
        }

        /**
         * True when at least one sprite is running. With no arguments it returns false.
         */
        @JvmStatic
        fun isRunning(vararg sprites: d7.f_2): Boolean = sprites.any { it.isRunning() }

        @JvmField
        val shimmerAttrs = intArrayOf(
            R.attr.shimmer_auto_start, R.attr.shimmer_base_alpha, R.attr.shimmer_base_color,
            R.attr.shimmer_clip_to_children, R.attr.shimmer_colored, R.attr.shimmer_direction,
            R.attr.shimmer_dropoff, R.attr.shimmer_duration, R.attr.shimmer_fixed_height,
            R.attr.shimmer_fixed_width, R.attr.shimmer_height_ratio, R.attr.shimmer_highlight_alpha,
            R.attr.shimmer_highlight_color, R.attr.shimmer_intensity, R.attr.shimmer_repeat_count,
            R.attr.shimmer_repeat_delay, R.attr.shimmer_repeat_mode, R.attr.shimmer_shape,
            R.attr.shimmer_tilt, R.attr.shimmer_width_ratio
        )

        /**
         * Stops the sprites in argument order. An empty call does nothing.
         */
        @JvmStatic
        fun stop(vararg sprites: d7.f_2) = sprites.forEach { it.stop() }

        @JvmStatic
        fun start(vararg sprites: d7.f_2) = sprites.forEach { it.start() }

        @JvmField
        val orientationAttrs: IntArray = intArrayOf(android.R.attr.orientation)

        @JvmField
        val dotsIndicatorAttrs: IntArray = intArrayOf(
            R.attr.dotsClickable, R.attr.dotsColor, R.attr.dotsCornerRadius,
            R.attr.dotsElevation, R.attr.dotsSize, R.attr.dotsSpacing,
            R.attr.dotsWidthFactor, R.attr.progressMode, R.attr.selectedDotColor
        )

        @JvmField
        val springDotsIndicatorAttrs: IntArray = intArrayOf(
            R.attr.dampingRatio, R.attr.dotsClickable, R.attr.dotsColor, R.attr.dotsCornerRadius,
            R.attr.dotsSize, R.attr.dotsSpacing, R.attr.dotsStrokeColor, R.attr.dotsStrokeWidth,
            R.attr.stiffness
        )

        @JvmField
        val wormDotsIndicatorAttrs: IntArray = intArrayOf(
            R.attr.dotsClickable,
            R.attr.dotsColor,
            R.attr.dotsCornerRadius,
            R.attr.dotsSize,
            R.attr.dotsSpacing,
            R.attr.dotsStrokeColor,
            R.attr.dotsStrokeWidth
        )

        // Reads an entry of a hash table backed by a byte, short or int array.
        @JvmStatic
        fun tableGet(index: Int, table: Any): Int {
            // Byte and short entries are masked so they read as unsigned. A stored 200 comes back
            // as 200, not -56.
            if (table is ByteArray) {
                return table[index].toInt() and 0xFF
            } else if (table is ShortArray) {
                return table[index].toInt() and 0xFFFF
            } else {
                return (table as IntArray)[index]
            }
        }

        // Writes an entry of a hash table backed by a byte, short or int array.
        @JvmStatic
        fun tableSet(index: Int, value: Int, table: Any) {
            if (table is ByteArray) {
                // Only the low 8 bits are kept, and tableGet undoes the sign on reading.
                table[index] = value.toByte()
            } else if (table is ShortArray) {
                // Only the low 16 bits are kept. 40000 is stored as a negative short and read back
                // as 40000 by tableGet.
                table[index] = value.toShort()
            } else {
                (table as IntArray)[index] = value
            }
        }

        /**
         * Unlinks one entry from the chained table and returns its index, or -1 if it is absent.
         * Each bucket in table holds the first entry's index plus one, and 0 means empty.
         * nextArray[i] keeps the next link, also plus one, in the bits under mask, and the entry's
         * high hash bits above them. An entry matches when its high bits, its key and, if values
         * is given, its value all agree. Only links change; keys, values and the entry's own
         * nextArray slot are left to the caller.
         */
        @JvmStatic
        fun remove(
            key: Any?,
            entryKey: Any?,
            mask: Int,
            table: Any,
            nextArray: IntArray,
            keys: Array<Any?>,
            values: Array<Any?>?
        ): Int {
            // The bucket comes from the hash's low bits and the tag from its high bits. With mask
            // 15 and hash 0x53, the bucket is 3 and the tag is 0x50. Because && stops at the first
            // false test, a tag mismatch skips the key comparison.
            val hash = androidx.appcompat.widget.n_2.m(key)
            val tableIndex = hash and mask
            val tableIndexMasked = mask.inv() and hash
            var next = tableGet(tableIndex, table)
            if (next == 0) { // empty bucket
                return -1
            }
            var last = -1
            do {
                val entryIndex: Int = next - 1
                if ((nextArray[entryIndex] and mask.inv()) == tableIndexMasked
                    && key == keys[entryIndex]
                    && (values == null || entryKey == values[entryIndex])
                ) {
                    val oldNext = nextArray[entryIndex] and mask
                    if (last == -1) {
                        // we need to update the root link from table[]
                        tableSet(tableIndex, oldNext, table)
                    } else {
                        // we need to update the link from the chain
                        nextArray[last] =
                            (nextArray[last] and mask.inv()) or ((oldNext) and mask)
                    }
                    return entryIndex
                }
                // last trails one entry behind so the predecessor's link can be rewired. Its high
                // tag bits are kept when its low bits are replaced.
                last = entryIndex
                next = nextArray[entryIndex] and mask
            } while (next != 0)
            return -1
        }

        @JvmStatic
        fun showToast(context: Context, duration: Int, message: String) {
            // A single sharedToast is reused: the first call creates it, and later calls only
            // replace its text.
            val current = sharedToast
            if (current == null) {
                val toast = Toast.makeText(context, message, duration)
                toast.view

                sharedToast = toast.apply {
                    // The toast is bottom-centered with a 130-pixel y offset. Gravity is set only
                    // here, once, at creation.
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 130)
                }
            } else {
                current.setText(message)
            }
            // duration only takes effect on the call that creates sharedToast; later calls ignore it.
            sharedToast!!.show()
        }
    }

    /**
     * Returns a new, empty TreeMap on each call, so its keys are kept in natural order and must be
     * comparable with each other.
     */
    override fun d(): Any = TreeMap<Any, Any>()

    /**
     * Encodes one step of message from position f. Two leading digits become one codeword and move
     * f by 2. Otherwise, if a7.a_2.j returns a nonzero mode, a marker character is written, g is
     * set to that mode and f stays put. Otherwise the value from encoderContext.b() is written as
     * one or two codewords and f moves by 1.
     */
    override fun e(encoderContext: pc.d_2) {
        val message = encoderContext.a
        val length = message.length
        var position = encoderContext.f
        var digitCount = 0
        // Counts the run of digits starting at f. Only whether the run reaches 2 matters, so a run
        // of seven digits still consumes just two per call.
        if (position < length) {
            var ch = message[position]
            while (ch in '0'..'9' && position < length) {
                digitCount++
                position++
                if (position < length) {
                    ch = message[position]
                }
            }
        }
        if (digitCount >= 2) {
            // two consecutive digits are packed into one codeword
            val first = message[encoderContext.f]
            val second = message[encoderContext.f + 1]
            if (first !in '0'..'9' || second !in '0'..'9') {
                throw IllegalArgumentException("not digits: $first$second")
            }
            // For "47", firstDigit is 4 and o_2.a receives '7', -48, 40 and 130. Its result is
            // written as a single character.
            val firstDigit = first.code - 48
            encoderContext.e(androidx.fragment.app.o_2.a(second, -48, firstDigit * 10, 130).toChar())
            encoderContext.f += 2
            return
        }
        val current = encoderContext.b()
        val newMode = a7.a_2.j(message, encoderContext.f, 0)
        // Modes 1 through 5 each have their own marker character and are stored in g. Any other
        // nonzero mode throws IllegalStateException.
        if (newMode != 0) {
            when (newMode) {
                1 -> {
                    encoderContext.e('\u00e6')
                    encoderContext.g = 1
                }
                2 -> {
                    encoderContext.e('\u00ef')
                    encoderContext.g = 2
                }
                3 -> {
                    encoderContext.e('\u00ee')
                    encoderContext.g = 3
                }
                4 -> {
                    encoderContext.e('\u00f0')
                    encoderContext.g = 4
                }
                5 -> {
                    encoderContext.e('\u00e7')
                    encoderContext.g = 5
                }
                else -> throw IllegalStateException("Illegal mode: $newMode")
            }
            return
        }
        if (a7.a_2.h(current.toChar())) {
            encoderContext.e('\u00eb')
            encoderContext.e((current - 128 + 1).toChar())
            encoderContext.f++
            return
        }
        encoderContext.e((current + 1).toChar())
        encoderContext.f++
    }
}

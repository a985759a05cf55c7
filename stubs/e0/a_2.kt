// The real androidx.core ContextCompat under its shortened name in this code.
package e0

typealias a_2 = androidx.core.content.ContextCompat

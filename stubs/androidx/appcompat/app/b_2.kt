// The real androidx.appcompat AlertDialog under its shortened name in this code.
package androidx.appcompat.app

typealias b_2 = AlertDialog

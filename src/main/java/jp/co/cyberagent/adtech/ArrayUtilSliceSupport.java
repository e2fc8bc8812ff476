/*
 * Support class that declares no fields or methods of its own.
 */
package jp.co.cyberagent.adtech;

public class ArrayUtilSliceSupport {
}

/*
 * The key-value store that GankSdk and its dialogs use; it is the same store as SpUtil.
 */
package com.renribex.sdkcommunication;

public class MvUtil extends SpUtil {
}

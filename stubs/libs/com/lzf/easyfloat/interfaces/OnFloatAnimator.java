// Stand-in for EasyFloat 1.3 (not served): the float's animator type; the app only passes DefaultAnimator.
package com.lzf.easyfloat.interfaces;

/**
 * No methods here, unlike the library's interface.
 */
public interface OnFloatAnimator {
}

// Stand-in for EasyFloat 1.3 (not served): the default side-snapping animator, passed as is by the app.
package com.lzf.easyfloat.anim;

import com.lzf.easyfloat.interfaces.OnFloatAnimator;

/**
 * Empty here; the library's class animates the float.
 */
public class DefaultAnimator implements OnFloatAnimator {
}

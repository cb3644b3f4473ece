// Stand-in for EasyFloat 1.3 (not served): the side-snapping modes the app names.
package com.lzf.easyfloat.enums;

/**
 * Only one mode here; the library defines more.
 */
public enum SidePattern {
    RESULT_HORIZONTAL
}

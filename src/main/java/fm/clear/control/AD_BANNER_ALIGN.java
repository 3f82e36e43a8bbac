/*
 * Four placement modes taken by the aligned banner and native methods in Control.
 */
package fm.clear.control;

public enum AD_BANNER_ALIGN {

    TOP,

    BOTTOM,

    MIDDLE,

    CUSTOM

}

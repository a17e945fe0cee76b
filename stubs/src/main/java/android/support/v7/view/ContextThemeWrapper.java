/*
 * Replacement for the old support library's android.support.v7.view.ContextThemeWrapper (not served;
 * the app uses androidx), written for this app, not the library's code. jiaozivideoplayer 6.2.12's
 * JZUtils asks whether a context is one of these on its way to the activity; none here is.
 */
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}

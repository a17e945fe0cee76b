/*
 * Replacement for the old support library's android.support.v7.app.AppCompatActivity (not served;
 * the app uses androidx), written for this app, not the library's code. jiaozivideoplayer 6.2.12's
 * JZUtils.setRequestedOrientation asks whether a context is one of these; no activity here is, so
 * JZUtils turns the activity that the context belongs to.
 */
package android.support.v7.app;

/**
 * Empty here; the library's AppCompatActivity extends FragmentActivity and adds the support action
 * bar.
 */
public class AppCompatActivity extends android.app.Activity {
}

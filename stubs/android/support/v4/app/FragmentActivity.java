/*
 * Stand-in for the support library's FragmentActivity (no registry here serves android.support):
 * the framework's Activity does the work.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * No getSupportFragmentManager, unlike the library.
 */
public class FragmentActivity extends Activity {
}

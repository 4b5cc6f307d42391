// Stands in for androidx.appcompat.app.AppCompatActivity: a plain Activity whose j() (AppCompat's
// getSupportActionBar) hands on to the framework action bar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public Bar j() {
        return new Bar();
    }

    /** The action bar calls the app makes, passed to getActionBar(). */
    public class Bar {
        /** Shows the Up arrow. */
        public void d(boolean show) {
            getActionBar().setDisplayHomeAsUpEnabled(show);
        }

        /** Enables the home button. */
        public void c(boolean enabled) {
            getActionBar().setHomeButtonEnabled(enabled);
        }
    }
}

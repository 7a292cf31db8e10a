// Stand-in for android.support.v7.app.AppCompatActivity (support library 28): a FragmentActivity that can
// take a Toolbar as its action bar (the toolbar keeps its title, or shows the activity's when it has none).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        // Sets only the title; the real method also makes the toolbar the activity's action bar.
        if (TextUtils.isEmpty(toolbar.getTitle())) toolbar.setTitle(getTitle());
    }
}

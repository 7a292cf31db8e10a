// Stand-in for android.support.v4.app.FragmentActivity (support library 28): an Activity whose support
// FragmentManager follows its lifecycle, and which routes activity and permission results requested by a
// fragment back to that fragment (the fragment's index rides in the upper 16 bits of the request code).
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this, null);
    private final ArrayList<Fragment> requesters = new ArrayList<>();

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(Fragment.ACTIVITY_CREATED);
        fragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatch(Fragment.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatch(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int i = (requestCode >> 16) - 1;
        if (i >= 0) requesters.get(i).onActivityResult(requestCode & 0xffff, resultCode, data);
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int i = (requestCode >> 16) - 1;
        if (i >= 0) requesters.get(i).onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
    }

    void startActivityFromFragment(Fragment f, Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode == -1 ? -1 : code(f, requestCode));
    }

    void requestPermissionsFromFragment(Fragment f, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, code(f, requestCode));
    }

    /**
     * Bits above the low 16 of requestCode are dropped here, unlike the library, which throws
     * IllegalArgumentException. A fragment also keeps its index for the activity's life, whereas
     * the library frees it once the result comes.
     */
    private int code(Fragment f, int requestCode) {
        if (!requesters.contains(f)) requesters.add(f);
        return ((requesters.indexOf(f) + 1) << 16) + (requestCode & 0xffff);
    }
}

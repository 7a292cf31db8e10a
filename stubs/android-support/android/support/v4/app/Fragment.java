// Stand-in for android.support.v4.app.Fragment (support library 28). Its own class, not android.app.Fragment:
// its FragmentManager moves it through the support lifecycle (attach/create, view + activity created, start,
// resume and back down) in step with its activity or parent fragment; its child fragments follow it.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state, containerId;
    FragmentActivity activity;
    FragmentManager fm, child;
    Fragment parent;
    View view;
    ViewGroup container;
    String tag;
    boolean hidden, detached;
    private Bundle arguments;
    private boolean userVisibleHint = true;

    public Fragment() {
    }

    /** Steps this fragment up or down to the given state, calling its callbacks and then its child fragments'. */
    void moveTo(int to) {
        while (state < to) {
            if (state == 0) {
                activity = fm.activity();
                parent = fm.parent;
                onAttach((Context) activity);
            } else if (state == CREATED) {
                container = containerId == 0 ? null : (ViewGroup) (parent != null ? parent.view.findViewById(containerId) : activity.findViewById(containerId));
                view = onCreateView(getLayoutInflater(), container, null);
                if (view != null) {
                    if (hidden) view.setVisibility(View.GONE);
                    if (container != null) container.addView(view);
                    onViewCreated(view, null);
                }
            }
            state++;
            // Every callback here gets a null Bundle, since no state is saved or restored, whereas
            // the library passes the saved state when a fragment is re-created.
            if (state == CREATED) onCreate(null);
            else if (state == ACTIVITY_CREATED) onActivityCreated(null);
            else if (state == STARTED) onStart();
            else onResume();
            if (child != null) child.dispatch(state);
        }
        while (state > to) {
            if (child != null) child.dispatch(state - 1);
            state--;
            if (state == STARTED) onPause();
            else if (state == ACTIVITY_CREATED) onStop();
            else if (state == CREATED) {
                onDestroyView();
                if (container != null) container.removeView(view);
                view = null;
                container = null;
            } else {
                onDestroy();
                onDetach();
                activity = null;
                parent = null;
                child = null;
            }
        }
    }

    public void onAttach(Context context) {
        onAttach((Activity) activity);
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public View getView() {
        return view;
    }

    public final FragmentManager getFragmentManager() {
        return fm;
    }

    public final FragmentManager getChildFragmentManager() {
        if (child == null) {
            child = new FragmentManager(null, this);
            child.state = state;
        }
        return child;
    }

    public final Fragment getParentFragment() {
        return parent;
    }

    /**
     * Returns the activity's own inflater, unlike the library, which gives the fragment a copy
     * bound to its child fragment manager.
     */
    public final LayoutInflater getLayoutInflater() {
        return activity.getLayoutInflater();
    }

    /**
     * Before attach or after detach this fails with a NullPointerException, where the library
     * throws IllegalStateException.
     */
    public final Resources getResources() {
        return activity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final boolean isAdded() {
        return activity != null && !detached && fm.frags.contains(this);
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getWindowToken() != null && view.getVisibility() == View.VISIBLE;
    }

    public final boolean isResumed() {
        return state == RESUMED;
    }

    public final String getTag() {
        return tag;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        activity.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

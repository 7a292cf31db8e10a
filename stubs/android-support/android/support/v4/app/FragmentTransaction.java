// Stand-in for android.support.v4.app.FragmentTransaction (support library 28): a list of fragment operations
// run in order by its FragmentManager, each moving the fragment it touches to its new state.
package android.support.v4.app;

import android.view.View;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int ADD = 0, REPLACE = 1, REMOVE = 2, HIDE = 3, SHOW = 4, DETACH = 5, ATTACH = 6;

    private final FragmentManager fm;
    private final ArrayList<Object[]> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager fm) {
        this.fm = fm;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment f, String tag) {
        ops.add(new Object[]{cmd, containerId, f, tag});
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment, tag);
    }

    /**
     * The library throws IllegalArgumentException for a container id of 0 in replace; this stub
     * accepts it.
     */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, 0, fragment, null);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, 0, fragment, null);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, 0, fragment, null);
    }

    public int commit() {
        fm.enqueue(this);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        run();
    }

    public void commitNowAllowingStateLoss() {
        run();
    }

    void run() {
        for (Object[] o : ops) {
            int cmd = (Integer) o[0], id = (Integer) o[1];
            Fragment f = (Fragment) o[2];
            if (cmd == REPLACE) {
                for (Fragment old : new ArrayList<>(fm.frags)) {
                    if (old != f && old.containerId == id && !old.detached) {
                        fm.frags.remove(old);
                        fm.move(old);
                    }
                }
            }
            if (cmd == ADD || cmd == REPLACE) {
                f.fm = fm;
                f.containerId = id;
                // The library throws IllegalStateException when an added fragment is given a
                // different tag or container id; this stub overwrites both.
                if (o[3] != null) f.tag = (String) o[3];
                if (!fm.frags.contains(f)) fm.frags.add(f);
            } else if (cmd == REMOVE) {
                fm.frags.remove(f);
            } else if (cmd == HIDE || cmd == SHOW) {
                f.hidden = cmd == HIDE;
                if (f.view != null) f.view.setVisibility(f.hidden ? View.GONE : View.VISIBLE);
            } else {
                f.detached = cmd == DETACH;
            }
            fm.move(f);
        }
    }
}

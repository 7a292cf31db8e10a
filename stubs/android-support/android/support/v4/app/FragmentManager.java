// Stand-in for android.support.v4.app.FragmentManager (support library 28): the fragments of an activity
// (or the child fragments of a fragment), kept in the state of their host; commit() runs a transaction
// from the main looper, commitNow() at once.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity host;
    final Fragment parent;
    final ArrayList<Fragment> frags = new ArrayList<>();
    private final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    int state;

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    FragmentActivity activity() {
        return parent != null ? parent.activity : host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = frags.size() - 1; i >= 0; i--) if (tag != null && tag.equals(frags.get(i).tag)) return frags.get(i);
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = frags.size() - 1; i >= 0; i--) if (frags.get(i).containerId == id) return frags.get(i);
        return null;
    }

    public List<Fragment> getFragments() {
        ArrayList<Fragment> added = new ArrayList<>();
        for (Fragment f : frags) if (!f.detached) added.add(f);
        return added;
    }

    public boolean executePendingTransactions() {
        boolean any = !pending.isEmpty();
        while (!pending.isEmpty()) pending.remove(0).run();
        return any;
    }

    /**
     * The stub never refuses a transaction. The support class throws IllegalStateException for
     * commit() once the host has saved its state.
     */
    void enqueue(FragmentTransaction t) {
        pending.add(t);
        if (pending.size() == 1) new Handler(Looper.getMainLooper()).post(this::executePendingTransactions);
    }

    /** The host reached a new state: moves every fragment there, then runs the waiting transactions. */
    void dispatch(int s) {
        state = s;
        for (Fragment f : new ArrayList<>(frags)) move(f);
        executePendingTransactions();
    }

    void move(Fragment f) {
        f.moveTo(!frags.contains(f) ? 0 : f.detached ? Math.min(state, Fragment.CREATED) : state);
    }
}

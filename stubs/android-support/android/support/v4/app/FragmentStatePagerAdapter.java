// Stand-in for android.support.v4.app.FragmentStatePagerAdapter (support library 28): like the
// FragmentPagerAdapter stand-in, but a page leaving the pager's window has its fragment removed, and a
// new one is asked from getItem when the page comes back (no state is saved).
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> pages = new ArrayList<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pages.size() > position && pages.get(position) != null) return pages.get(position);
        Fragment f = getItem(position);
        // The real adapter also calls setMenuVisibility(false) here; this stub does not.
        f.setUserVisibleHint(false);
        while (pages.size() <= position) pages.add(null);
        pages.set(position, f);
        tx().add(container.getId(), f);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < pages.size()) pages.set(position, null);
        tx().remove((Fragment) object);
    }
}

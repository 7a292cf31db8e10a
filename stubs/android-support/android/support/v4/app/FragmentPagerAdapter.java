// Stand-in for android.support.v4.app.FragmentPagerAdapter (support library 28): pages are fragments added to
// the pager's container under the tag "android:switcher:<pager id>:<item id>", detached when their page
// leaves the pager's window and attached again when it comes back; each update is committed at once.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    final FragmentManager fm;
    FragmentTransaction tx;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    FragmentTransaction tx() {
        if (tx == null) tx = fm.beginTransaction();
        return tx;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment f = fm.findFragmentByTag(name);
        if (f != null) {
            tx().attach(f);
        } else {
            f = getItem(position);
            tx().add(container.getId(), f, name);
        }
        // The library also calls setMenuVisibility(false) here and in setPrimaryItem; this stub
        // changes only the user-visible hint, so page fragments keep their options menus shown.
        if (f != primary) f.setUserVisibleHint(false);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        tx().detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (f != primary) {
            if (primary != null) primary.setUserVisibleHint(false);
            if (f != null) f.setUserVisibleHint(true);
            primary = f;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (tx != null) {
            FragmentTransaction t = tx;
            tx = null;
            t.commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}

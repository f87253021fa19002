/*
 * Supplies four help pages to a ViewPager: getCount reports four, and getItem builds a new
 * fragment for the requested index.
 */
package twofactor.authentication.password.manager.authenticationapp.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import twofactor.authentication.password.manager.authenticationapp.Fragments.HelpFrag_1;
import twofactor.authentication.password.manager.authenticationapp.Fragments.HelpFrag_2;
import twofactor.authentication.password.manager.authenticationapp.Fragments.HelpFrag_3;
import twofactor.authentication.password.manager.authenticationapp.Fragments.HelpFrag_4;

/**
 * Pages the four help screens, HelpFrag_1 to HelpFrag_4.
 */
public class HelpAdapter extends FragmentPagerAdapter {

    public HelpAdapter(FragmentManager fm) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the page on screen resumed; pages the
        // pager has already built next to it are only started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HelpFrag_1();
            case 1:
                return new HelpFrag_2();
            case 2:
                return new HelpFrag_3();
            // Any index outside 0 to 2, including 3, yields the fourth page, so getItem never
            // returns null.
            default:
                return new HelpFrag_4();
        }
    }

    @Override
    public int getCount() {
        // Must agree with the cases in getItem; raising it without adding cases would show the
        // fourth page again at the extra indexes.
        return 4;
    }
}

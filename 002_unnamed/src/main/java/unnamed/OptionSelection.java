/*
 * Builds a two-page ViewPager whose pages are RecyclerViews made once in the constructor, one per
 * adapter, and links the tab layout to it so the tab labels come from getPageTitle. The pager
 * adapter never creates views; it only adds and removes those same two pages in its container.
 * onPageSelected keeps currentPage in step and tells the listener, and current returns the list on
 * screen, which PagerCallback hands on to others.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.ViewTranslationServicesBinding;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * The two pages of the translation services screen, text and audio, each a list, with their tabs.
 * A page change is recorded in currentPage and told to the page listener (true for the audio page).
 */
public final class OptionSelection {

    public final ViewTranslationServicesBinding binding;
    public final List<RecyclerView> pages;
    public final Consumer<Boolean> pageListener;
    /**
     * Starts at 0, the text page, which is the pager's first page, so the listener is only told of
     * real changes.
     */
    public int currentPage;

    public OptionSelection(ViewTranslationServicesBinding binding, EnumSelectionAdapter textAdapter, EnumSelectionAdapter audioAdapter, Consumer<Boolean> pageListener) {
        this.binding = binding;
        this.pageListener = pageListener;
        // Order matters: index 0 is the text page and index 1 the audio page, which the titles
        // array and the position == 1 test both rely on.
        this.pages = Arrays.asList(page(textAdapter), page(audioAdapter));
        int[] titles = {R.string.translation_services_text, R.string.translation_services_audio};
        binding.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Holds because instantiateItem returns the page view itself as its key object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A view can have only one parent, so destroyItem removes the page before the
                // pager can add it again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return binding.pager.getContext().getString(titles[position]);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.pager);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A repeated selection of the same page returns early, so the listener fires once
                // per actual change: moving to position 1 sends true, back to 0 sends false.
                if (currentPage == position) return;
                currentPage = position;
                pageListener.accept(position == 1);
            }
        });
    }

    private RecyclerView page(EnumSelectionAdapter adapter) {
        RecyclerView recycler = new RecyclerView(binding.pager.getContext());
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        recycler.setAdapter(adapter);
        return recycler;
    }

    public RecyclerView current() {
        // Reads the pager's live item instead of currentPage, so the result is right even before
        // onPageSelected has run.
        return pages.get(binding.pager.getCurrentItem());
    }
}

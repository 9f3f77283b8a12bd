/*
 * Runs the main screen. onCreate builds one radio tab per category from AppApplication's title and
 * URL arrays, sets a two-column staggered grid over the shared coverList, and loads the first tab.
 * loadCoverList replaces the list's contents with a tab's covers, and loadMore appends the next
 * batch from DataFactory when the grid can scroll no further down. Both deliver on the main thread
 * and share one loading handle: loadCoverList disposes whatever is running before it starts, and
 * the scroll listener calls loadMore only when nothing is running. Tapping a card opens
 * AlbumActivity with that card's target URL and title, and the menu opens SettingsActivity.
 */
package com.app.duowantuku.view.MainView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.duowantuku.AppApplication;
import com.app.duowantuku.R;
import com.app.duowantuku.adapter.CoverListRecyclerViewAdapter;
import com.app.duowantuku.bean.CoverListBean;
import com.app.duowantuku.data.DataFactory;
import com.app.duowantuku.view.AlbumView.AlbumActivity;
import com.app.duowantuku.view.SettingsView.SettingsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen: the cover tabs over a staggered grid of the chosen tab's covers; the grid grows
 * by the next covers when scrolled to its end.
 */
public class MainActivity extends Activity {
    /**
     * getMore30List takes no URL, so it depends on what getCoverList last loaded through this same
     * instance; one instance is kept for the activity's life.
     */
    private DataFactory dataFactory = new DataFactory();
    /**
     * The adapter is given this list object itself, so it is changed in place, never reassigned,
     * and each change is followed by a notify call.
     */
    private List<CoverListBean> coverList = new ArrayList<CoverListBean>();
    private CoverListRecyclerViewAdapter adapter;
    /**
     * The load in flight, or null before the first one. Once a load completes or fails its handle
     * reports disposed, and the scroll listener reads that as idle.
     */
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppApplication application = (AppApplication) getApplication();
        String[] tabTitles = application.coverTabTitle();
        final String[] tabUrls = application.coverTabUrl();
        RadioGroup tabs = findViewById(R.id.rg_tabs);
        // Titles and URLs are paired by index, so both arrays must have the same length and order.
        for (int i = 0; i < tabTitles.length; i++) {
            // Copied into a final local so each click listener captures its own tab's URL.
            final String url = tabUrls[i];
            RadioButton tab = new RadioButton(this);
            tab.setText(tabTitles[i]);
            // A null button drawable removes the radio circle, leaving the background drawable to
            // show the checked state.
            tab.setButtonDrawable(null);
            tab.setBackgroundResource(R.drawable.tab_background);
            tab.setPadding(32, 24, 32, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCoverList(url);
                }
            });
            tabs.addView(tab);
        }

        RecyclerView recyclerView = findViewById(R.id.rv_coverList);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CoverListRecyclerViewAdapter(this, coverList);
        adapter.setOnItemClickListener(new CoverListRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView title) {
                Intent intent = new Intent(MainActivity.this, AlbumActivity.class);
                // position indexes coverList directly, which holds only because every change to
                // the list is followed by a matching notify call.
                intent.putExtra(AlbumActivity.EXTRA_URL, coverList.get(position).getTargetUrl());
                intent.putExtra(AlbumActivity.EXTRA_TITLE, title.getText().toString());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom. The empty check blocks paging
                // before a first list arrives or after a tab returned nothing, and the loading
                // check keeps repeated onScrolled calls from stacking requests.
                if (!recyclerView.canScrollVertically(1) && !coverList.isEmpty()
                        && (loading == null || loading.isDisposed())) {
                    loadMore();
                }
            }
        });

        ((RadioButton) tabs.getChildAt(0)).setChecked(true);
        // setChecked above does not fire the tab's click listener, so the first tab's covers are
        // loaded explicitly here.
        loadCoverList(tabUrls[0]);
    }

    private void loadCoverList(String url) {
        // Disposing the previous load, whether a tab load or a page, keeps its late result from
        // landing in the new tab's list.
        if (loading != null) loading.dispose();
        loading = dataFactory.getCoverList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CoverListBean>>() {
                    @Override
                    public void accept(List<CoverListBean> covers) {
                        // Replace rather than append: the whole list now belongs to the chosen
                        // tab, so a full data-set change is notified.
                        coverList.clear();
                        coverList.addAll(covers);
                        adapter.notifyDataSetChanged();
                    }
                }, showError);
    }

    private void loadMore() {
        // No dispose here, since the scroll listener calls this only when loading is null or
        // already disposed.
        loading = dataFactory.getMore30List()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CoverListBean>>() {
                    @Override
                    public void accept(List<CoverListBean> covers) {
                        // The old size is where the insertion starts: with 29 covers and 6 more,
                        // positions 29 to 34 are notified.
                        int start = coverList.size();
                        coverList.addAll(covers);
                        adapter.notifyItemRangeInserted(start, covers.size());
                    }
                }, showError);
    }

    /**
     * The shared failure handler for both loads; it shows the message as a toast and leaves
     * coverList as it was.
     */
    private Consumer<Throwable> showError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            Toast.makeText(MainActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels a load still running so that its result never reaches the destroyed activity.
        if (loading != null) loading.dispose();
        super.onDestroy();
    }
}

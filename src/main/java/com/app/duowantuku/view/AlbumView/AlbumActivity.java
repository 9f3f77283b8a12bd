/*
 * Shows every picture of one album as a vertical list of rows. onCreate reads the album URL and
 * title from the launching intent and fetches the album's items through DataFactory on an I/O
 * thread. On the main thread it inflates one row per item, loading the picture through GlideUtils
 * and setting its caption underneath. The local-cache flag is read once at creation, so changing
 * it later does not affect a screen already open. The fetch's subscription is kept so that
 * onDestroy can dispose it.
 */
package com.app.duowantuku.view.AlbumView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.duowantuku.AppConfig;
import com.app.duowantuku.R;
import com.app.duowantuku.bean.CoverItemBean;
import com.app.duowantuku.data.DataFactory;
import com.app.duowantuku.util.GlideUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * One cover's album: every picture of every page with its caption, under the tapped title.
 */
public class AlbumActivity extends Activity {
    /**
     * Intent extra keys: a caller must put the album URL under EXTRA_URL and the screen title
     * under EXTRA_TITLE before starting this activity.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    /**
     * The album fetch. It is assigned in onCreate, which is why onDestroy disposes it without a
     * null check.
     */
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        final LinearLayout pictures = findViewById(R.id.ll_pictures);
        // Read once here, so every row of this screen uses the same cache setting.
        final boolean localCache = new AppConfig(this).getLocalCacheEnable();
        // The fetch runs on the io scheduler and hands the whole list over once on the main
        // thread, where views may be touched.
        loading = new DataFactory().getCoverItem(getIntent().getStringExtra(EXTRA_URL))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CoverItemBean>>() {
                    @Override
                    public void accept(List<CoverItemBean> items) {
                        LayoutInflater inflater = getLayoutInflater();
                        for (CoverItemBean item : items) {
                            // attachToRoot false gives the row its layout params from the
                            // LinearLayout without adding it; addView below adds it exactly once.
                            View view = inflater.inflate(R.layout.album_item, pictures, false);
                            GlideUtils.loadImage(AlbumActivity.this, item.getPicSrcUrl(),
                                    view.findViewById(R.id.iv_pic), localCache);
                            ((TextView) view.findViewById(R.id.tv_picContent)).setText(item.getPicContent());
                            pictures.addView(view);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed fetch only shows its message as a short toast.
                        Toast.makeText(AlbumActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops delivery from a fetch still in flight, so accept never adds rows to a
        // destroyed activity.
        loading.dispose();
        super.onDestroy();
    }
}

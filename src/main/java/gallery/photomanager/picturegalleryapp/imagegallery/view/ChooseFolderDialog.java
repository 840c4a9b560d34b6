/*
 * A bottom popup that lists image buckets so the user can pick one, with a search bar that filters
 * the list by bucket name. onCreate wires the cancel and search buttons and caps the list height
 * in landscape. It then builds the adapter over a copy of the buckets that leaves out the
 * favorites bucket, and only after that attaches the search listeners. The search callbacks filter
 * and restore from that trimmed copy, held in buckets. A tapped item is passed to the listener
 * together with this dialog, while cancel dismisses the dialog before calling onCancel.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.ChooseFolderAdapter;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.LayoutIds;
import unnamed.ViewIds;
import unnamed.StringIds;

public class ChooseFolderDialog extends BottomPopupView {
    /**
     * Holds the caller's list until initRecyclerView replaces it with the copy that has no
     * favorites bucket. Later filtering and restoring read that copy.
     */
    private List buckets;
    /**
     * Reused for every query: it is cleared and refilled, and it is the adapter's data while a
     * non-empty query is active.
     */
    private List filteredBuckets = new ArrayList<>();
    private ChooseFolderAdapter adapter;
    private OnBucketSelectedListener listener;
    private Context context;
    private final boolean isMultiSelect;
    private MaterialSearchView.OnQueryTextListener queryTextListener;
    private MaterialSearchView.SearchViewListener searchViewListener;

    private MaterialSearchView searchView;


    public ChooseFolderDialog(Context context, List<ImageBucket>  buckets, OnBucketSelectedListener listener, boolean isMultiSelect) {
        super(context);
        this.listener = listener;
        this.buckets = buckets;
        this.context = context;
        this.isMultiSelect = isMultiSelect;
    }

    /**
     * Stretches the list before search opens, with the minimum height set to the full display
     * height in pixels, for example 2340 on a 1080x2340 screen. Both searchView and its
     * searchLayout are made visible because initSearchView and onSearchViewClosed set them to
     * GONE.
     */
    private void onSearchClick(View view) {
        MaxFastRecyclerView rv = (MaxFastRecyclerView) findViewById(ViewIds.rv);
        rv.setMaxHeight(0);
        rv.setMinimumHeight(getResources().getDisplayMetrics().heightPixels);
        rv.requestLayout();

        searchView.setVisibility(View.VISIBLE);
        searchView.searchLayout.setVisibility(View.VISIBLE);
        searchView.showSearch();
    }

    /**
     * The dialog is dismissed before the listener is told, so onCancel runs with the popup already
     * closing.
     */
    private void onCancelClick(View view) {
        dismiss();
        listener.onCancel();
    }

    /**
     * If getItem throws, the dialog is dismissed and the listener is not called. On success the
     * dialog stays open and the listener receives it, so the listener decides when to dismiss.
     */
    private void onItemClick(BaseQuickAdapter adapter2, View view, int position) {
        ImageBucket item;
        try {
            item = (ImageBucket) adapter2.getItem(position);
        } catch (Exception e) {
            Logger.e(e.toString());
            dismiss();
            return;
        }
        Logger.d("position: " + position + " ,item："+ item);

        listener.onBucketSelected(item, this);
    }


    private void initSearchView() {
        searchView = (MaterialSearchView) findViewById(ViewIds.searchView);

        queryTextListener = new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Logger.d("newText: " + newText);
                try {
                    // An empty query clears the filter and shows the full trimmed list again,
                    // returning false. A non-empty query returns true.
                    if (TextUtils.isEmpty(newText)) {
                        filteredBuckets.clear();
                        adapter.setNewData(buckets);
                        return false;
                    }

                    filteredBuckets.clear();
                    for (ImageBucket folder : (List<ImageBucket>) buckets) {
                        // Matching is a case-insensitive substring test: the query "cam" matches
                        // "Camera" and "My Camera". Null buckets and null names are skipped.
                        if (null != folder && null != folder.bucketName && folder.bucketName.toLowerCase().contains(newText.toLowerCase())) {
                            filteredBuckets.add(folder);
                        }
                    }

                    adapter.setNewData(filteredBuckets);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Logger.d("onQueryTextSubmit");
                return true;
            }
        };

        searchViewListener = new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                Logger.trace();
            }

            @Override
            public void onSearchViewClosed() {
                Logger.trace();
                //Search view closed
                searchView.setVisibility(View.GONE);
                searchView.searchLayout.setVisibility(View.GONE);

                // The full list is restored only when the shown data differs in size. If a query
                // matched every bucket, the adapter keeps filteredBuckets, which holds the same
                // items.
                if (adapter.getData().size() != buckets.size()) {
                    adapter.setNewData(buckets);
                }
            }
        };

        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnSearchViewListener(searchViewListener);
        // The search layout starts hidden, and only onSearchClick shows it.
        searchView.searchLayout.setVisibility(View.GONE);
    }

    private void initRecyclerView(MaxFastRecyclerView rv) {

        rv.setBubbleVisible(false);
        rv.setHasFixedSize(true);

        rv.setLayoutManager(new LinearLayoutManager(context));

        // The list is copied so removing the favorites bucket leaves the caller's list untouched.
        // Only the first bucket whose name equals the favorites string is removed.
        List tempList = new ArrayList();
        tempList.addAll(buckets);
        for(ImageBucket folder : (List<ImageBucket>)buckets){
            // Removal uses equals on the name against the localized favorites string, and the loop
            // stops after the first match.
            if(context.getString(StringIds.favorites).equals(folder.bucketName)){
                tempList.remove(folder);
                break;
            }
        }

        // The field and the adapter share tempList, so search results and restores leave out
        // favorites too.
        buckets = tempList;
        rv.setAdapter(adapter = new ChooseFolderAdapter(context, tempList, isMultiSelect));
        initItemClickListener();
    }

    private void initItemClickListener() {
        // This must run after the adapter exists, which is why it is called at the end of
        // initRecyclerView.
        adapter.setOnItemClickListener((adapter2, view, position) -> onItemClick(adapter2, view, position));
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(ViewIds.button_cancel).setOnClickListener(view -> onCancelClick(view));
        findViewById(ViewIds.button_search).setOnClickListener(view -> onSearchClick(view));

        MaxFastRecyclerView rv = (MaxFastRecyclerView) findViewById(ViewIds.rv);
        // In landscape the list is capped at 300 dp, converted with the application's density: at
        // density 2.0 that is 600 px.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rv.setMaxHeight((int) (300 * App.getInstance().getResources().getDisplayMetrics().density));
        }

        // The recycler view is set up first so that adapter and the trimmed buckets exist before
        // the search listeners can use them.
        initRecyclerView(rv);
        initSearchView();

    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.choose_folder_dialog;
    }

    /**
     * onBucketSelected passes the dialog so the receiver can close it. onCancel is called after
     * the dialog has already been dismissed.
     */
    public interface OnBucketSelectedListener {
        void onBucketSelected(ImageBucket folder, ChooseFolderDialog dialog);

        void onCancel();
    }


}

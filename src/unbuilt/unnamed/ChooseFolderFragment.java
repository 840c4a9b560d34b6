/*
 * Picks an image folder in a dialog-style screen, with a search view that filters the list by
 * name. initViews wires the close and search buttons, limits the list height in landscape, builds
 * the adapter from the buckets minus the default folder, and then sets up the search listeners.
 * Typing puts the buckets that match into searchResults, and the adapter shows that list. Clearing
 * the query or closing the search brings back the full list. Tapping a row passes the chosen
 * bucket to the FolderSelectListener, while the close button dismisses the dialog and reports a
 * cancel.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.ChooseFolderAdapter;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.view.MaxFastRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChooseFolderFragment extends BaseActivity {

    /**
     * Reused buffer that is cleared on each query change; while a non-empty query is active the
     * adapter shows this list.
     */
    private List searchResults = new ArrayList();
    private ChooseFolderAdapter folderAdapter;
    private final boolean singleChoice;
    private MaterialSearchView searchView;
    /**
     * Holds the caller's list at first, then the filtered copy from setupRecyclerView, so searches
     * and resets never show the default folder.
     */
    private List buckets;
    private Context context;
    private FolderSelectListener listener;
    private MaterialSearchView.OnQueryTextListener queryTextListener;
    private MaterialSearchView.SearchViewListener searchViewListener;

    public ChooseFolderFragment(Context context, List buckets, FolderSelectListener listener, boolean singleChoice) {
        super(context);
        this.listener = listener;
        this.buckets = buckets;
        this.context = context;
        this.singleChoice = singleChoice;
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.chooseFolder;
    }

    public interface FolderSelectListener {
        void onFolderSelected(ImageBucket bucket, ChooseFolderFragment fragment);
        void onCancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViews() {
        super.initViews();
        SharedInstance.searchEnabled = Boolean.FALSE;
        findViewById(ViewIds.closeButton).setOnClickListener(v -> onSearchClose(v));
        findViewById(ViewIds.searchButton).setOnClickListener(v -> onSearchClick(v));
        MaxFastRecyclerView recyclerView = findViewById(ViewIds.recyclerView);
        int orientation = context.getResources().getConfiguration().orientation;
        // In landscape the list is capped at 300 dp, converted to pixels by density; for example,
        // density 2.0 gives a 600 px cap.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setMaxHeight((int) (300 * App.getInstance().getResources().getDisplayMetrics().density));
        }
        // The adapter is created here, before initSearchView attaches the listeners that read
        // folderAdapter.
        setupRecyclerView(recyclerView);
        initSearchView();
    }


    private void onSearchClick(View v) {
        MaxFastRecyclerView recyclerView = findViewById(ViewIds.recyclerView);
        // A max height of 0 and a minimum of the full screen height let the list fill the screen
        // while searching.
        recyclerView.setMaxHeight(0);
        recyclerView.setMinimumHeight(getResources().getDisplayMetrics().heightPixels);
        recyclerView.requestLayout();
        searchView.setVisibility(View.VISIBLE);
        searchView.Yyyyyyyyyyyyyyyyyy.setVisibility(View.VISIBLE);
        searchView.Yyyyyyyyy();
    }

    private void onSearchClose(View v) {
        // Dismisses first, then reports the cancel to the listener.
        dismissDialog();
        listener.onCancel();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImageBucket folder;
        // If the item can't be fetched or cast, the error is logged and the dialog closes without
        // calling the listener.
        try {
            folder = (ImageBucket) adapter.getItem(position);
        } catch (Exception e) {
            Logger.error(e.toString());
            dismissDialog();
            return;
        }
        Logger.debug("position: "+position+" ,item："+folder);
        listener.onFolderSelected(folder, this);
    }

    private void initSearchView() {
        searchView = findViewById(ViewIds.searchView);
        queryTextListener = new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Logger.debug("newText: " + newText);
                try {
                    // An empty or null query clears the matches, shows every bucket again and
                    // returns false.
                    if (TextUtils.isEmpty(newText)) {
                        searchResults.clear();
                        folderAdapter.setNewData(buckets);
                        return false;
                    }
                    searchResults.clear();
                    for (Object bucket: buckets) {
                        // Skips null buckets and unnamed ones; matching is a case-insensitive
                        // substring test, so "cam" matches "Camera".
                        if(bucket!=null && ((ImageBucket)bucket).getBucketName()!=null && ((ImageBucket)bucket).getBucketName().toLowerCase().contains(newText.toLowerCase())){
                            searchResults.add(bucket);
                        }
                    }
                    folderAdapter.setNewData(searchResults);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Logger.debug("onQueryTextSubmit");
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
                searchView.setVisibility(View.GONE);
                searchView.Yyyyyyyyyyyyyyyyyy.setVisibility(View.GONE);
                // Equal sizes are taken to mean the full list is already shown, so no reset is
                // done.
                if (folderAdapter.getData().size() == buckets.size()) {
                    return;
                }

                folderAdapter.setNewData(buckets);
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnSearchViewListener(searchViewListener);
        searchView.Yyyyyyyyyyyyyyyyyy.setVisibility(View.GONE);

    }

    private void setupRecyclerView(MaxFastRecyclerView recyclerView) {
        recyclerView.setBubbleVisible(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Working on a copy leaves the caller's list untouched.
        List shownBuckets = new ArrayList<>();
        shownBuckets.addAll(buckets);
        // Leave the default folder out of the choices
        for (Object bucket : buckets) {
            // Only the first bucket named exactly like the localized default name is removed,
            // because of the break.
            if (context.getString(StringIds.defaultFolderName).equals(((ImageBucket)bucket).bucketName)) {
                shownBuckets.remove(bucket);
                break;
            }
        }
        buckets = shownBuckets;
        folderAdapter = new ChooseFolderAdapter(context, shownBuckets, singleChoice);
        recyclerView.setAdapter(folderAdapter);
        bindItemClick();

    }

    private void bindItemClick() {
        this.folderAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

}

// Stand-in for MaterialSearchView (com.miguelcatalan:materialsearchview:1.4.0), which the registry does not serve:
// only the members this app calls.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import gallery.photomanager.picturegalleryapp.imagegallery.R;

/**
 * A search bar (back button, query field, clear button) that opens over the toolbar. The query listener
 * hears each change of the text and each submit (the keyboard's search key); the search view listener hears
 * the bar open and close. Closing clears the query.
 */
public class MaterialSearchView extends FrameLayout {
    /** The bar itself: visible while the search is open. */
    public final View searchLayout;
    private final EditText queryText;
    private final View clearButton;
    private boolean searchOpen;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.stub_search_view, this, true);
        searchLayout = findViewById(R.id.stub_search_bar);
        queryText = findViewById(R.id.stub_search_text);
        clearButton = findViewById(R.id.stub_search_clear);
        findViewById(R.id.stub_search_back).setOnClickListener(v -> closeSearch());
        clearButton.setOnClickListener(v -> queryText.setText(""));
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryText.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
            submit();
            return true;
        });
    }

    /**
     * Submits any query, even an empty one, and ignores the listener's return value, so the search
     * stays open and keeps its text. The library's view submits only non-blank text, and when the
     * listener returns false it closes the search and clears the query.
     */
    private void submit() {
        hideKeyboard();
        if (queryTextListener != null) queryTextListener.onQueryTextSubmit(queryText.getText().toString());
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /** Puts the text in the query field; with submit, also reports it as submitted. */
    public void setQuery(CharSequence query, boolean submit) {
        queryText.setText(query);
        queryText.setSelection(queryText.length());
        if (submit) submit();
    }

    /** A tap on this menu item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch() {
        if (searchOpen) return;
        searchOpen = true;
        // The bar appears at once. The library's showSearch plays a reveal animation by default.
        searchLayout.setVisibility(VISIBLE);
        queryText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(queryText, InputMethodManager.SHOW_IMPLICIT);
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!searchOpen) return;
        searchOpen = false;
        queryText.setText("");
        hideKeyboard();
        queryText.clearFocus();
        searchLayout.setVisibility(GONE);
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}

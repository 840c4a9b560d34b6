/*
 * Shows a bottom sheet with a five-column grid of emoji strings taken from Emojis.getEmojis().
 * Tapping a cell passes that cell's string to the registered EmojiListener, if one is set, and
 * then closes the sheet. setupDialog inflates the layout and makes the sheet background
 * transparent. It also hooks a callback that dismisses the fragment when the sheet is dragged to
 * hidden, and attaches the adapter. The listener is read when the tap happens, not when the dialog
 * is built, so setEmojiListener can be called any time before a selection.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gallery.photomanager.picturegalleryapp.imagegallery.R;

import java.util.ArrayList;

public class StickerEmojiDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    private EmojiListener emojiListener;

    public void setEmojiListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);

        // The inflated view's parent is the sheet container inside the dialog's CoordinatorLayout,
        // so its layout params are CoordinatorLayout params that carry the sheet's behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The callback is added only when the behavior really is a BottomSheetBehavior; with no
        // behavior or another type, the hide-to-dismiss hook is skipped.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        RecyclerView rvEmoji = contentView.findViewById(R.id.rvEmoji);
        // Five emoji per row; with 23 emojis this gives five rows, the last holding three.
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvEmoji.setAdapter(new EmojiAdapter());
    }

    /**
     * Created with the fragment instance, so it already exists when setupDialog registers it;
     * onSlide is left empty because only the final hidden state matters.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Swiping the sheet fully down hides it, and dismiss removes the fragment so
                // nothing stays open behind an invisible sheet.
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };


    public interface EmojiListener {
        void onEmojiSelected(String emojiUnicode);
    }


    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
        ArrayList<String> emojis;

        public EmojiAdapter() {
            // The list is fetched once, when the adapter is built, and both getItemCount and the
            // click handler index into it.
            this.emojis = Emojis.getEmojis();
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false);
            return new EmojiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            holder.emojiText.setText(emojis.get(position));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        class EmojiViewHolder extends RecyclerView.ViewHolder {
            TextView emojiText;

            EmojiViewHolder(View itemView) {
                super(itemView);
                emojiText = itemView.findViewById(R.id.txtEmoji);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (emojiListener != null) {
                            // getLayoutPosition is read at click time, so it gives the row's
                            // current index into emojis. dismiss runs whether or not a listener is
                            // set.
                            emojiListener.onEmojiSelected(emojis.get(getLayoutPosition()));
                        }
                        dismiss();
                    }
                });
            }

        }
    }


}

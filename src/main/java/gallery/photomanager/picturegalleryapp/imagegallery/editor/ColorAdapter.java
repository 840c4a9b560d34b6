/*
 * Shows a palette of colours as RecyclerView items, one swatch per entry, and reports the tapped
 * colour value to a listener. The colour list comes from the caller or from getColors.
 * onCreateViewHolder inflates each item, and onBindViewHolder hands it to bindColor, which paints
 * the swatch. Each holder's click handler reads the shared colors list and listener at click time,
 * so both stay owned by the outer adapter. If no listener is set, clicks do nothing.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes2;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class ColorAdapter extends RecyclerView.Adapter {

    /**
     * Boxed colour ints read by position for both painting and click reporting, so list order
     * decides what each item shows and reports; the caller's list reference is stored as given.
     */
    private List colors;

    /**
     * Null until setListener is called.
     */
    private OnColorClickListener listener;

    private Context context;

    /**
     * Built once from the constructor's context and reused for every item inflation.
     */
    private LayoutInflater inflater;

    public interface OnColorClickListener {

        /**
         * Receives the resolved colour int, not the item position.
         */
        void onColorClick(int i);
    }

    /**
     * Resolves twelve colour resources into a new ArrayList in a fixed order, which becomes the
     * on-screen palette order; each call returns a fresh list.
     */
    public static List getColors(Context context2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color1)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color2)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color3)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color4)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color5)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color6)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color7)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color8)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color9)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color10)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color11)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context2, ColorRes2.color12)));
        return arrayList;
    }

    /**
     * Inner rather than static so its click handler can reach the adapter's listener and colors
     * fields.
     */
    class ColorViewHolder extends RecyclerView.ViewHolder {
        View colorView;

        public ColorViewHolder(View view) {
            super(view);
            this.colorView = view.findViewById(ViewIds.colorView);
            // Attached once per holder, not on every bind; getAdapterPosition is read on click, so
            // a recycled holder reports the colour of the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ColorAdapter.this.listener != null) {
                        ColorAdapter.this.listener.onColorClick(((Integer) ColorAdapter.this.colors.get(getAdapterPosition())).intValue());
                    }
                }
            });
        }
    }

    ColorAdapter(Context context2, List list) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.colors = list;
    }

    public void setListener(OnColorClickListener onColorClickListener) {
        this.listener = onColorClickListener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still supplies layout params.
        return new ColorViewHolder(this.inflater.inflate(LayoutIds.colorItem, viewGroup, false));
    }

    /**
     * Example: i = 2 paints the third list entry, which is ColorRes2.color3 when the default
     * palette is used.
     */
    public void bindColor(ColorViewHolder colorViewHolder, int i) {
        colorViewHolder.colorView.setBackgroundColor(((Integer) this.colors.get(i)).intValue());
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero items, so nothing is shown or clickable.
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates ColorViewHolder instances.
        bindColor((ColorViewHolder) viewHolder, i);
    }

    /**
     * Builds the adapter on the twelve-colour default palette from getColors.
     */
    ColorAdapter(Context context2) {
        this(context2, getColors(context2));
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
    }
}

/*
 * RecyclerView adapter that shows five fixed editing tools, each with a label from the app's
 * strings, an icon and a ToolType. The list is filled once in the constructor, so getItemCount
 * stays at five. onCreateViewHolder inflates a row, onBindViewHolder hands it to bindItem, and a
 * tap on a row passes that row's ToolType to the listener given to the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gallery.photomanager.picturegalleryapp.imagegallery.App;

import java.util.ArrayList;
import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of ToolItem; entries are cast back on each read.
     */
    private List items = new ArrayList();

    private ToolClickListener listener;

    public interface ToolClickListener {
        void onToolClick(ToolType toolType);
    }

    public ToolAdapter(ToolClickListener listener) {
        this.listener = listener;

        // Row order here is the order shown on screen and the index used on click.
        items.add(new ToolItem(App.getInstance().getString(StringIds.STRING_BRUSH), DrawableRes.ICON_BRUSH, ToolType.BRUSH));
        items.add(new ToolItem(App.getInstance().getString(StringIds.STRING_TEXT), DrawableRes.ICON_TEXT, ToolType.TEXT));
        items.add(new ToolItem(App.getInstance().getString(StringIds.STRING_ERASER), DrawableRes.ICON_ERASER, ToolType.ERASER));
        items.add(new ToolItem(App.getInstance().getString(StringIds.STRING_FILTER), DrawableRes.ICON_FILTER, ToolType.FILTER));
        items.add(new ToolItem(App.getInstance().getString(StringIds.STRING_EMOJI), DrawableRes.ICON_EMOJI, ToolType.EMOJI));
    }

    class ToolItem {
        private int iconRes;

        private String text;

        private ToolType toolType;

        ToolItem(String text, int iconRes, ToolType toolType) {
            this.text = text;
            this.iconRes = iconRes;
            this.toolType = toolType;
        }
    }

    @Override
    public ToolAdapter.ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.TOOL_ITEM, parent, false);
        return new ToolViewHolder(v);
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        ToolViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(ViewIds.TOOL_ICON);
            label = (TextView) itemView.findViewById(ViewIds.TOOL_LABEL);
            // The click listener is set once per holder, not on each bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder reports the row it
                    // currently shows.
                    listener.onToolClick(((ToolItem) items.get(getLayoutPosition())).toolType);
                }
            });
        }
    }

    public void bindItem(ToolViewHolder holder, int index) {
        ToolItem item = (ToolItem) this.items.get(index);
        holder.label.setText(item.text);
        holder.icon.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ToolAdapter.ToolViewHolder) holder, position);
    }
}

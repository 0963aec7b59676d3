/*
 * Supplies grid cells for a list of TabItem entries, building each cell from the recycler_item
 * layout and caching its child views in a ViewHolder kept in the view's tag, so recycled cells
 * skip the lookups. Each bind sets the icon, a click handler that reports the cell's position, a
 * lock badge, a grayscale-and-progress state and a selection stroke, all taken from the item's
 * flags. The single listener set through setItemClickListener receives every click.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnovo.lib.FileUtils;
import com.solrolor.lib.bean.ChanelMessageResponse;

import java.util.List;

import unnamed.AppContext;
import unnamed.R;

public class GalleryAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show up on the next getCount and getView
     * calls, typically after notifyDataSetChanged.
     */
    private List<TabItem> items;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    public GalleryAdapter(Context context, List<TabItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A ViewHolder is created only when no recycled view is offered; otherwise the holder
        // stored in the tag is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.recycler_item, null);
            viewHolder.imageView = view.findViewById(R.id.id_index_gallery_item_image);
            viewHolder.downIcon = view.findViewById(R.id.down);
            viewHolder.progressText = view.findViewById(R.id.progressbar_updown);
            viewHolder.itemView = view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        TabItem tabItem = items.get(position);
        viewHolder.imageView.setImageDrawable(tabItem.icon);
        // The handler reads itemClickListener when clicked rather than when bound, so a listener
        // set after the grid is drawn still gets clicks; position is the final parameter captured
        // at bind time.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        // Each flag sets both states because views are recycled: without the GONE branch, a cell
        // reused from a locked item would keep its badge.
        if (!tabItem.locked) {
            viewHolder.downIcon.setVisibility(View.GONE);
        } else {
            viewHolder.downIcon.setImageDrawable(FileUtils.loadAssetDrawable(AppContext.get().getContext(), ChanelMessageResponse.M("")));
            viewHolder.downIcon.setVisibility(View.VISIBLE);
        }

        if (tabItem.checkable) {
            // Saturation 0 removes all colour and makes the icon grayscale; the else branch clears
            // the filter so a recycled cell returns to full colour.
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.0f);
            ColorMatrixColorFilter colorMatrixGrayScale = new ColorMatrixColorFilter(colorMatrix);
            viewHolder.imageView.setColorFilter(colorMatrixGrayScale);
            viewHolder.progressText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setColorFilter(null);
            viewHolder.progressText.setVisibility(View.GONE);
        }

        if (tabItem.selected) {
            viewHolder.itemView.setBackground(DrawableFactory.createThickStroke());
        } else {
            // Resource 0 removes the background, undoing the stroke a recycled cell may still
            // carry.
            viewHolder.itemView.setBackgroundResource(0);
        }
        return view;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class ViewHolder {
        ImageView imageView;
        TextView progressText;
        ProgressBar progressBar;
        ImageView downIcon;
        View itemView;
    }
}

/*
 * Binds AppItem rows to the selectapp_item layout for a ListView. It reuses row views through a
 * holder kept in each view's tag. Start-button taps are passed, with the row position, to a
 * listener that can be set after the adapter is attached.
 */
package com.solrolor.lib.selectapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.wechat.special.lib.ItemClickListener;

import java.util.List;

import unnamed.R;

public class AppListAdapter extends BaseAdapter {

	private List<AppItem> items;
	private Context context;

	public AppListAdapter(Context context, List<AppItem> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list does not change.
		return position;
	}

	@Override
	public View getView(final int position,View convertView,ViewGroup parent){
		View view;
		AppViewHolder holder;
		AppItem item = items.get(position);
		
		if(convertView==null){
			// Inflates without a parent, so the row is not attached here; the ListView adds it.
			view = LayoutInflater.from(context).inflate(R.layout.selectapp_item,null);
			
			holder=new AppViewHolder();

			holder.iconView = view.findViewById(R.id.app_img);
			holder.titleView = view.findViewById(R.id.app_title);
			holder.startButton = view.findViewById(R.id.app_start);
			
			view.setTag(holder);
		}else{
			view=convertView;
			holder=(AppViewHolder)view.getTag();
		}

		if(item!=null){
			if (item.getIcon() != null)
				holder.iconView.setImageBitmap(item.getIcon());
			else
				holder.iconView.setImageDrawable(null);
			holder.titleView.setText(item.getLabel());
			// A new listener is bound on every call so a reused row reports its current position,
			// not the one it was first built for.
			holder.startButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The field is read at click time, so a listener set after binding still
					// receives clicks.
					if (clickListener != null)
						clickListener.onItemClick(v, position);
				}
			});
		}
		return view;
	}
	
	private ItemClickListener clickListener;
	public void setItemClickListener(ItemClickListener listener) {
		clickListener = listener;
	}

	final class AppViewHolder{
		ImageView iconView;
		TextView titleView;
		TextView startButton;
	}
}

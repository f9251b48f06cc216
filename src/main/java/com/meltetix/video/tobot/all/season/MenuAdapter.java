/*
 * RecyclerView adapter that shows each MenuInfo as a MenuItem row wrapped in a ViewWrapper.
 * Binding sets the title, loads the picture through the shared ImageLoader with memory caching,
 * and wires the row's play area. A tap reports the position to the ActionListener. It then marks
 * that entry as playing, clears the flag on the others and refreshes every row.
 */
package com.meltetix.video.tobot.all.season;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.clockbyte.admobadapter.ViewWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

	/**
	 * The constructor replaces this with the list it is given; that list is held rather than
	 * copied, so later changes to it show after a notify.
	 */
	List<MenuInfo> list = Collections.emptyList();
	ActionListener onActionListener;
	Context context;

	public interface ActionListener {
		void playClick(View v, int position);
	}

	public MenuAdapter(List<MenuInfo> list, Context context, ActionListener onActionListener) {
		this.list = list;
		this.context = context;
		this.onActionListener = onActionListener;
	}
	
	@Override
	public ViewWrapper<MenuItem> onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewWrapper<>(new MenuItem(context));
	}
	
	private ArrayList<RecyclerView.ViewHolder> listHolder = new ArrayList<RecyclerView.ViewHolder>();

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Every holder comes from onCreateViewHolder, so itemView is always a MenuItem.
		MenuItem menuItem = (MenuItem) holder.itemView;
		menuItem.bindTitle().setText(list.get(position).getJudul());

		ImageLoader imageLoader = ImageLoader.getInstance();

		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).build();

		imageLoader.displayImage(list.get(position).getGambar(), menuItem.bindGambar(),
				displayImageOptions);
		
		menuItem.bindPlayPause().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onActionListener.playClick(view, position);

				for (int i = 0; i < list.size(); i++) {
					// Compares by reference, so only the tapped object is marked playing,
					// including any copy of that same object at another index. Example: with three
					// rows and position 1 tapped, the flags become false, true, false and three
					// change notifications are sent.
					if (list.get(i) != list.get(position)) {
						list.get(i).setPlaying(false);
					}else {
						list.get(i).setPlaying(true);
					}
					notifyItemChanged(i);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	public ArrayList<MenuInfo> getList() {
		// The cast holds for an ArrayList such as the application's menulist; any other List type
		// throws ClassCastException.
		return (ArrayList<MenuInfo>) list;
	}
	
}

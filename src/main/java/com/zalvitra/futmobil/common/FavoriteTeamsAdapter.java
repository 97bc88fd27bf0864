/*
 * Lists teams with a logo, a short name and a favorite checkbox, and writes each checkbox change
 * straight into the Team shown in that row. A new row gets a ViewHolder and a single listener. A
 * recycled row only has its checkbox tag moved to the current team. Every row then has all its
 * views re-bound.
 */
package com.zalvitra.futmobil.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvitra.futmobil.R;
import com.zalvitra.futmobil.models.Team;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

public class FavoriteTeamsAdapter extends ArrayAdapter<Team> {
	private Context context;
	private ArrayList<Team> items;

	public FavoriteTeamsAdapter(Context context, int textViewResourceId, ArrayList<Team> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = objects;
	}

	static class ViewHolder {
		protected SmartImageView imgLogoTeam;
		protected TextView tvNameTeam;
		protected CheckBox chkIsFavorite;
	}

	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		View v = convertView;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.item_team, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.imgLogoTeam = (SmartImageView) v.findViewById(R.id.imgFavoriteLogoTeam);
			viewHolder.tvNameTeam = (TextView) v.findViewById(R.id.tvFavoriteNameTeam);
			viewHolder.chkIsFavorite = (CheckBox) v.findViewById(R.id.chkIsFavorite);
			Team item = items.get(position);
			if (item != null) {
				if (item.getImageURL() != null) {
					viewHolder.imgLogoTeam.setImageUrl(item.getImageURL());
				}
				viewHolder.tvNameTeam.setText(item.getShortName());
				viewHolder.chkIsFavorite.setChecked(item.isFavorite());
				viewHolder.chkIsFavorite.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The team comes from the checkbox tag, which is updated on every bind, so
						// this listener, set once per row, affects whichever team the row now
						// shows.
						Team element = (Team) viewHolder.chkIsFavorite.getTag();
						element.setFavorite(buttonView.isChecked());
					}          
				});
			}
			v.setTag(viewHolder);
			viewHolder.chkIsFavorite.setTag(item);
		} else {
			((ViewHolder) v.getTag()).chkIsFavorite.setTag(items.get(position));
		}

		ViewHolder holder = (ViewHolder) v.getTag();
		holder.imgLogoTeam.setImageUrl(items.get(position).getImageURL());
		holder.tvNameTeam.setText(items.get(position).getShortName());
		holder.chkIsFavorite.setChecked(items.get(position).isFavorite());
		
		return v;
	}  
}

/*
 * Adapts a list of button labels to rows inflated from the alert button layout. A label is
 * coloured as destructive when it appears in the second list. Rows are recycled through a
 * ViewHolder stored as the view's tag, and each item id is simply its position.
 */
package com.dornenia.framework.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornenia.framework.R;

import java.util.List;

public class AlertButtonAdapter extends BaseAdapter {
	private List<String> items;
	private List<String> destructiveItems;

	public AlertButtonAdapter(List<String> items, List<String> destructiveItems) {
		this.items = items;
		this.destructiveItems = destructiveItems;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String data = items.get(position);
		ViewHolder viewHolder;
		// A new row has its holder created once and stored as the tag, and a recycled row reuses
		// it, so the tag always holds a ViewHolder.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.qst_dialog_item_alertbutton, null);
			viewHolder = createViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bind(parent.getContext(), data, position);
		return convertView;
	}

	public ViewHolder createViewHolder(View convertView) {
		return new ViewHolder(convertView);
	}

	class ViewHolder {
		private TextView titleView;

		public ViewHolder(View contentView) {
			titleView = (TextView) contentView.findViewById(R.id.tvAlert);
		}

		public void bind(Context context, String data, int position) {

			titleView.setText(data);
			// Matching uses equals on the text, so any label equal to a destructive one gets the
			// destructive colour; a null destructive list gives every label the others colour.
			if (destructiveItems != null && destructiveItems.contains(data))
				titleView
						.setTextColor(context
								.getResources()
								.getColor(
										R.color.textColor_alert_button_destructive));
			else
				titleView.setTextColor(context.getResources().getColor(
						R.color.textColor_alert_button_others));
		}
	}

}

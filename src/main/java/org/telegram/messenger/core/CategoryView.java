/*
 * Builds a themed tile with a centred icon and a title along its bottom edge. It is filled either
 * from a category, which gets a folder icon tinted in the title colour, or from a model, whose
 * image Picasso loads from its URL. The tile is always measured square.
 */
package org.telegram.messenger.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class CategoryView extends FrameLayout {
	ImageView iconView;
	TextView titleView;
	View dividerView;

	public CategoryView(Context context) {
		super(context);
		setBackgroundColor(Theme.getColor("chats_pinnedOverlay"));
		// Full width and a height of 100, though onMeasure below decides the measured height.
		setLayoutParams(LayoutHelper.createFrame(RecyclerView.LayoutParams.MATCH_PARENT, 100.0F));

		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Theme.getColor("chats_name"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
		addView(titleView, LayoutHelper.createFrame(-1, -2.0F, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 10.0F, 0, 10, 10));

		iconView = new ImageView(getContext());
		addView(iconView, LayoutHelper.createFrame(56, 56, Gravity.CENTER));

		dividerView = new View(getContext());
		dividerView.setBackgroundColor(Theme.getColor("divider"));
		dividerView.setAlpha(0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed as the height spec too, so the side follows the width; e.g. an
		// exact width of 300 gives a 300 by 300 tile.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	public void setTvCategory(CategoryItem item) {
		titleView.setText(item.name);
		iconView.setImageDrawable(Theme.getTintedDrawable(getContext(), R.drawable.menu_folders, Theme.getColor("chats_name")));
	}

	public void setTvModel(ModelItem item) {
		titleView.setText(item.title);
		Picasso.get().load(item.imageUrl).into(iconView);
	}
}

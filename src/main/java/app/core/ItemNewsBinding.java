/*
 * Data-binding base for a news item layout. The constructor hands the binding component, root and
 * local field count to ViewDataBinding and stores each child view in a public final field. The
 * position, view model and click listener fields start unset, for subclasses to assign and use.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.news.lib.view.TimeAgoTextView;

public abstract class ItemNewsBinding extends ViewDataBinding
{
	@NonNull public final Barrier barrier;
	@NonNull public final TextView title;
	@NonNull public final RoundedImageView image;
	@NonNull public final ImageView icon;
	@NonNull public final TimeAgoTextView timeAgo;
	@NonNull public final TextView source;
	@NonNull public final ImageView overflowIcon;
	@NonNull public final View divider;
	@NonNull public final TextView summary;

	/**
	 * Boxed, so it stays null until a value is assigned.
	 */
	protected Integer position;
	protected ArticleItem viewModel;
	protected ArticleClickListener2 listener;

	protected ItemNewsBinding(Object bindingComponent, View root, int localFieldCount, Barrier barrier, TextView title, RoundedImageView image, ImageView icon,
							  TimeAgoTextView timeAgo, TextView source, ImageView overflowIcon, View divider, TextView summary)
	{
		super(bindingComponent, root, localFieldCount);
		this.barrier = barrier;
		this.title = title;
		this.image = image;
		this.icon = icon;
		this.timeAgo = timeAgo;
		this.source = source;
		this.overflowIcon = overflowIcon;
		this.divider = divider;
		this.summary = summary;
	}
}

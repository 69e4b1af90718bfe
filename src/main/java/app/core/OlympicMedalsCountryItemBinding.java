/*
 * Abstract data-binding base for a row in an Olympic medals country list. It holds final
 * references to the row's barrier, image views, flag, badge, label and arrow, plus the bound item.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.topic.widget.binding.OlympicMedalsCountryItem;

public abstract class OlympicMedalsCountryItemBinding extends ViewDataBinding {

	public final Barrier barrier;

	public final ImageView imageView;

	public final RoundedImageView flagImage;

	public final ImageView badgeImage;

	public final TextView label;

	public final ImageView arrowImage;

	/**
	 * Bound item, left for subclasses to read and assign; this constructor does not set it.
	 */
	protected OlympicMedalsCountryItem item;
	
	protected OlympicMedalsCountryItemBinding(Object component, View view, int intValue, Barrier barrier, ImageView imageViewParam, RoundedImageView flagImageParam,
			ImageView badgeImageParam, TextView labelParam, ImageView arrowImageParam) {
		// Passes the component, root view and int unchanged to ViewDataBinding before storing the
		// views.
		super(component, view, intValue);
		this.barrier = barrier;
		this.imageView = imageViewParam;
		this.flagImage = flagImageParam;
		this.badgeImage = badgeImageParam;
		this.label = labelParam;
		this.arrowImage = arrowImageParam;
	}

}

/*
 * Binds one country row of an Olympic medal table to an OlympicMedalsCountryItem. setItem stores
 * the item, registers it for change events and raises a dirty bit. executeBindings then copies the
 * item's MedalCount into the label text, the medal image content descriptions and the flag image,
 * and routes row clicks to the item through a reused CountryClickListener. Bit 1 marks an item
 * change and bit 2 a full invalidation; either bit triggers the same full rebind.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.topic.widget.binding.OlympicMedalsCountryItem;
import com.belmerix.topic.widget.model.MedalCount;
import com.belmerix.topic.widget.olympics.medals.R;

public class OlympicMedalsItemBinding extends OlympicMedalsCountryItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Only the barrier has an id-based slot; slots 1 to 5 come from binding tags, and slot 0
        // is the root.
        viewIdMap.put(R.id.barrier, 6);
    }

    private final ConstraintLayout rootLayout;

    private CountryClickListener itemClickListener;

    /**
     * Starts with all bits set, so the first pass binds everything.
     */
    private long dirtyFlags = -1L;

    public OlympicMedalsItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, five bound views and the barrier.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, viewIdMap));
    }

    private OlympicMedalsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the item.
        super(bindingComponent, root, 1, (Barrier)bindings[6], (ImageView)bindings[5], (RoundedImageView)bindings[2], (ImageView)bindings[3], (TextView)bindings[1], (ImageView)bindings[4]);
        this.imageView.setTag(null);
        this.flagImage.setTag(null);
        this.badgeImage.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        this.arrowImage.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            this.setItem((OlympicMedalsCountryItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable OlympicMedalsCountryItem Item) {
        // Registering under slot 0 makes later change events from the item arrive in onFieldChange
        // with localFieldId 0.
        this.updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onItemChanged((OlympicMedalsCountryItem)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onItemChanged(OlympicMedalsCountryItem Item, int fieldId) {
        // Only a whole-object change marks the row dirty; notifications for single fields are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so changes made while binding queue a
        // new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String mcFlagUrl = null;
        String mcBronze = null;
        int bronze = 0;
        OlympicMedalsItemBinding.CountryClickListener listener = null;
        int gold = 0;
        String str = null;
        int silver = 0;
        OlympicMedalsCountryItem item = this.item;
        int order = 0;
        String mcCountryAbbr = null;
        String mcSilver = null;
        String mcGold = null;
        MedalCount mc = null;
        // Mask 3 covers both the item bit and the invalidation bit.
        boolean dirtyFlagsItem = (dirtyFlags & 3L) != 0L;
        if (dirtyFlagsItem) {
            if (item != null) {
                mc = item.getMedalCount();
                if (this.itemClickListener == null) {
                    this.itemClickListener = new OlympicMedalsItemBinding.CountryClickListener();
                }
                // Inside this branch the item is non-null, so setItem returns the reused listener.
                // With a null item the listener local stays null, and the row's click listener is
                // cleared below.
                listener = this.itemClickListener.setItem(item);
            }

            if (mc != null) {
                mcCountryAbbr = mc.getCountryAbbr();
                bronze = mc.getBronze();
                order = mc.getOrder();
                silver = mc.getSilver();
                gold = mc.getGold();
                mcFlagUrl = mc.getFlagUrl();
            }

            mcBronze = String.valueOf(bronze);
            // With a null item or MedalCount, the counts stay 0 and the label reads "0. null";
            // order 3 with abbreviation USA gives "3. USA".
            str = String.format("%d. %s", order, mcCountryAbbr);
            mcGold = String.valueOf(silver);
            mcSilver = String.valueOf(gold);
        }

        if (dirtyFlagsItem) {
            // setContentDescription exists from API level 4, so older builds skip it.
            if (getBuildSdkInt() >= 4) {
                this.imageView.setContentDescription(mcBronze);
                this.badgeImage.setContentDescription(mcSilver);
                this.arrowImage.setContentDescription(mcGold);
            }

            ImageViewExtensionsKt.loadImage(this.flagImage, mcFlagUrl);
            this.rootLayout.setOnClickListener(listener);
            TextViewBindingAdapter.setText(this.label, str);
        }
    }

    public static class CountryClickListener implements View.OnClickListener {
        private OlympicMedalsCountryItem item;

        public OlympicMedalsItemBinding.CountryClickListener setItem(OlympicMedalsCountryItem value) {
            this.item = value;
            return this.item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Reached only while this listener is set on the row, which happens only with a
            // non-null item.
            this.item.onClick(view);
        }

    }
}

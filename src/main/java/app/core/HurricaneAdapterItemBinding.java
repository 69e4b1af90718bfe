/*
 * Binds a hurricane list item to a card that shows a static map image and the storm's name, wind
 * speed, movement, pressure and timestamp. The item is registered as observable local field 0, so
 * a change notification for all its properties, or a new setItem call, sets dirty bit 0;
 * invalidateAll sets bit 3. executeBindings clears the bits under the lock and walks item,
 * hurricane, current position and details with a null check at each step. It then builds the map
 * URL and hands the values to the shared binding adapters. Listener and list position are only
 * stored.
 */
package app.core;

import android.graphics.Point;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.databinding.BindingAdapters;
import com.belmerix.news.lib.ui.activity.weather.adapter.WeatherDetailsAdapter;
import com.belmerix.news.lib.ui.activity.weather.util.HurricaneUtils;
import com.belmerix.weather.api.model.HurricaneResponse;

public class HurricaneAdapterItemBinding extends ItemBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions, mapped to binding slots 7 to 10 so they are
        // still passed to the base class.
        SparseIntArray _sViewsWithIds = new SparseIntArray();
        _sViewsWithIds.put(R.id.c1, 7);
        _sViewsWithIds.put(R.id.X2, 8);
        _sViewsWithIds.put(R.id.L1, 9);
        _sViewsWithIds.put(R.id.K2, 10);
        sViewsWithIds = _sViewsWithIds;
    }
    // views
    private final CardView cardView;
    // bit 0 (0x1): item changed, bit 3 (0x8): full rebind
    private long mDirtyFlags = -1L;

    public HurricaneAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the total number of view slots that mapBindings fills from the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HurricaneAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable field to track, the item; bindings[0]
        // is the root card, which is kept here and not in the base.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
        );
        this.imageView.setTag(null);
        this.windSpeedText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.movementText.setTag(null);
        this.pressureText.setTag(null);
        this.stormNameText.setTag(null);
        this.timestampText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for item, listener or listItemPosition; any other id is rejected.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((WeatherDetailsAdapter.HurricaneAdapterItem) variable);
        }
        else if (BR.listener == variableId) {
            setListener((WeatherDetailsAdapter.ItemCallback) variable);
        }
        else if (BR.listItemPosition == variableId) {
            setListItemPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(WeatherDetailsAdapter.HurricaneAdapterItem Item) {
        // Registering the item first lets its later property notifications reach onFieldChange as
        // local field 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Stores the value without setting a dirty bit or requesting a rebind, and executeBindings
     * does not read it.
     */
    public void setListener(WeatherDetailsAdapter.ItemCallback Listener) {
        this.mListener = Listener;
    }

    public void setListItemPosition(Integer ListItemPosition) {
        this.mListItemPosition = ListItemPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((WeatherDetailsAdapter.HurricaneAdapterItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the item dirty; returning true tells the base class a
     * rebind is needed, while notifications for single properties return false and are ignored.
     */
    private boolean onItemChanged(WeatherDetailsAdapter.HurricaneAdapterItem Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WeatherDetailsAdapter.HurricaneAdapterItem item = mItem;
        java.lang.String imageUrl = null;
        java.lang.String itemHurricaneCurrentPositionDetailsStormName = null;
        HurricaneResponse.HurricaneData itemHurricaneCurrentPosition = null;

        // 0x9 combines bit 0 and bit 3; for example the first pass after construction sees 0x8,
        // and 0x8 & 0x9 is nonzero, so every view is bound.
        if ((dirtyFlags & 0x9L) != 0) {
                // The map size comes from a static accessor, not from the item.
                Point itemMapSize = WeatherDetailsAdapter.HurricaneAdapterItem.getMAP_DIMEN();
                // Re-registering keeps the observation pointed at the item read for this pass.
                updateRegistration(0, item);
                HurricaneResponse.Hurricane itemHurricane = null;
                if (item != null) {
                    // read item.Hurricane
                    itemHurricane = item.getHurricane();
                }
                if (itemHurricane != null) {
                    // read item.Hurricane.CurrentPosition
                    itemHurricaneCurrentPosition = itemHurricane.getCurrentPosition();
                }
                // The URL is built even when itemHurricane is null, which is always the case when
                // item is null.
                imageUrl = HurricaneUtils.INSTANCE.createStaticMapUrl(getRoot().getContext(), itemHurricane, itemMapSize);
                HurricaneResponse.HurricaneDetails itemHurricaneCurrentPositionDetails = null;
                if (itemHurricaneCurrentPosition != null) {
                    // read item.Hurricane.CurrentPosition.Details
                    itemHurricaneCurrentPositionDetails = itemHurricaneCurrentPosition.getDetails();
                }
                if (itemHurricaneCurrentPositionDetails != null) {
                    // read item.Hurricane.CurrentPosition.Details.StormName
                    itemHurricaneCurrentPositionDetailsStormName = itemHurricaneCurrentPositionDetails.getStormName();
                }
        }
        // With a broken chain every adapter is still called, with null arguments.
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.bindImageUri(this.imageView, imageUrl);
            WeatherBindingsKt.setWindSpeedText(this.windSpeedText, itemHurricaneCurrentPosition);
            WeatherBindingsKt.setMovementText(this.movementText, itemHurricaneCurrentPosition);
            WeatherBindingsKt.setPressureText(this.pressureText, itemHurricaneCurrentPosition);
            TextViewBindingAdapter.setText(this.stormNameText, itemHurricaneCurrentPositionDetailsStormName);
            WeatherBindingsKt.setTimestampText(this.timestampText, itemHurricaneCurrentPosition);
        }
    }
}

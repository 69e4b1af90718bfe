/*
 * Data binding for a UV index card; it feeds the bound item's UV index into a gauge view. Setting
 * the item marks dirty bit 1 and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings clears both bits and pushes the value to the gauge when either one was set.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.ui.activity.weather.adapter.WeatherDetailsAdapter;
import com.belmerix.news.lib.ui.activity.weather.view.UvIndexGaugeView;

public class WeatherDetailsBinding2 extends UvIndexBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Untagged views mapped to slots 2 to 5 of the 6-slot array; slot 0 is the root card and slot
     * 1 the gauge.
     */
    private static final SparseIntArray VIEW_IDS;
    private final CardView card;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.Y2, 2);
        sparseIntArray.put(R.id.I1, 3);
        sparseIntArray.put(R.id.V1, 4);
        sparseIntArray.put(R.id.P1, 5);
    }

    public WeatherDetailsBinding2(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, INCLUDES, VIEW_IDS));
    }

    private WeatherDetailsBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (UvIndexGaugeView) objArr[1], (FrameLayout) objArr[3], (FrameLayout) objArr[5], (FrameLayout) objArr[4], (FrameLayout) objArr[2]);
        // Every bit is set at first, then invalidateAll below replaces them with bit 2, so the
        // first pass sets the gauge.
        this.dirtyFlags = -1L;
        this.uvIndexGauge.setTag(null);
        CardView cardView = (CardView) objArr[0];
        this.card = cardView;
        cardView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onWeatherChanged(WeatherDetailsAdapter.UvIndexAdapterItem uvIndexAdapterItem, int i) {
        if (i == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        // Take and clear the bits under the lock, so changes that arrive mid-pass are kept for the
        // next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WeatherDetailsAdapter.UvIndexAdapterItem uvIndexAdapterItem = this.adapter;
        // With no item, the gauge is still updated, to 0.0.
        double d = 0.0d;
        if ((j & 3) != 0 && uvIndexAdapterItem != null) {
            d = uvIndexAdapterItem.getUvIndex();
        }
        if ((j & 3) != 0) {
            this.uvIndexGauge.setValue(d);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits; bit 2 alone is enough because mask 3 in
            // executeBindings covers it.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the item registered in setWeatherDetails; only a whole-object change
        // notice from it marks the binding dirty.
        if (i != 0) {
            return false;
        }
        return onWeatherChanged((WeatherDetailsAdapter.UvIndexAdapterItem) obj, i2);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (BR.item == i) {
            setWeatherDetails((WeatherDetailsAdapter.UvIndexAdapterItem) obj);
            return true;
        }
        return false;
    }

    public void setWeatherDetails(WeatherDetailsAdapter.UvIndexAdapterItem uvIndexAdapterItem) {
        // Moves change observation to the new item, so notices from a replaced item no longer
        // trigger rebinds.
        updateRegistration(0, uvIndexAdapterItem);
        this.adapter = uvIndexAdapterItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
}

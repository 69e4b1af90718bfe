/*
 * Base of a data binding that exposes one RecyclerView and keeps a protected OlympicMedalsItem
 * variable; this class never assigns that variable.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.topic.widget.binding.OlympicMedalsItem;

public abstract class OlympicMedalsListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    protected OlympicMedalsItem item;

    protected OlympicMedalsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}

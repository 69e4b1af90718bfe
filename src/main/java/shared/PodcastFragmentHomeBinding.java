/*
 * Holds typed references to the podcasts home layout's toolbar, list and discover button, found
 * once when the layout is inflated. The static table tells mapBindings which slot each view id
 * fills, and the private constructor casts those slots into the final fields. The view model is
 * only held here: no expression reads it, and nothing is ever rebound.
 */
package shared;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.home.HomeViewModel;

/**
 * Binding of the podcasts home screen (casts_fragment_home): its toolbar, the list of the home
 * root's items and the button to discover more. The layout binds no expressions: the fragment fills
 * the list.
 */
public class PodcastFragmentHomeBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the tagged view
     * whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.home_podcasts_recycler, 2);
        sViewsWithIds.put(R.id.discover_button, 3);
    }

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView homePodcastsRecycler;

    @NonNull
    public final Button discoverButton;

    @Nullable
    private HomeViewModel homeViewModel;

    public PodcastFragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, 0 for the tagged view and 1 to 3 from the table above; the casts in the
        // private constructor depend on these indexes matching.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PodcastFragmentHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Registers no observable fields, which matches onFieldChange reporting no change.
        super(bindingComponent, root, 0);
        toolbar = (Toolbar) bindings[1];
        homePodcastsRecycler = (RecyclerView) bindings[2];
        discoverButton = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static PodcastFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and unattached, so the caller must add getRoot() to its own
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.casts_fragment_home, null, false, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public HomeViewModel getHomeViewModel() {
        return homeViewModel;
    }

    public void setHomeViewModel(@Nullable HomeViewModel homeViewModel) {
        // Only stores the reference: nothing is marked dirty or scheduled, since no layout
        // expression uses it.
        this.homeViewModel = homeViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable by id, so the view model can be set only through setHomeViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With nothing bound, there is no pending work, and executeBindings has nothing to do.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

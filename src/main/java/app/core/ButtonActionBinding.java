/*
 * Binds a ButtonAction to a card layout whose TextView shows the action's text and top icon and
 * whose card forwards clicks to the action. Setters and invalidateAll record pending work as bits
 * in dirtyBindings and request a rebind. executeBindings later takes and clears those bits under
 * the object lock and applies only the matching view updates. The click listener reads the current
 * action at click time, so replacing the action never needs a new listener.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.databinding.BindingAdapters;
import com.belmerix.news.lib.ui.activity.custom.fragment.mynews.model.ButtonAction;

public class ButtonActionBinding extends BaseDataBinding implements ClickHandler2.ClickCallback {

    @NonNull
    private final View.OnClickListener clickHandler1_onClick;

    @NonNull
    private final CardView cardView;
    private long dirtyBindings;

    public ButtonActionBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings collects two bound views: index 0 is the CardView root and index 1 is the
        // TextView handed to the base constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, includedLayouts, viewsWithIds));
    }

    private ButtonActionBinding(@NonNull DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1]);
        dirtyBindings = -1;
        button.setTag(null);
        CardView cardView = (CardView) bindings[0];
        this.cardView = cardView;
        cardView.setTag(null);
        setRootTag(view);
        this.clickHandler1_onClick = new ClickHandler2(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        ButtonAction buttonAction = this.objButtonAction;
        if (buttonAction != null) {
            buttonAction.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        int text;
        int icon;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyBindings;
            this.dirtyBindings = 0L;
        }
        ButtonAction buttonAction = this.objButtonAction;
        // Bit 0: button action changed, bit 1: full rebind
        if ((dirtyFlags & 3L) == 0 || buttonAction == null) {
            text = 0;
            icon = 0;
        } else {
            icon = buttonAction.getIcon();
            text = buttonAction.getText();
        }
        if ((dirtyFlags & 3L) != 0) {
            button.setText(text);
            BindingAdapters.bindDrawableTopCompat(button, icon);
        }
        // Bit 1 is set only by invalidateAll, so the listener is attached on full rebinds and not
        // when just the action changes.
        if ((dirtyFlags & 2L) != 0) {
            this.cardView.setOnClickListener(clickHandler1_onClick);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyBindings != 0;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyBindings = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        if (BR.buttonAction == variableId) {
            handled = true;
            setButtonAction((ButtonAction) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setButtonAction(@Nullable ButtonAction buttonAction) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new action.
        this.objButtonAction = buttonAction;
        synchronized (this) {
            this.dirtyBindings |= 1L;
        }
        notifyPropertyChanged(BR.buttonAction);
        super.requestRebind();
    }

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;

}

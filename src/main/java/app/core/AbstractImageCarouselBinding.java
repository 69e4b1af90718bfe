package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.ui.discover.DiscoverCallbacks;

import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/**
 * Base of the discover screen's carousel binding (casts_discover_carousel, bound by
 * [ImageCarouselBinding]): the carousel, its page indicator, the featured items and the screen's
 * callbacks.
 */
public abstract class AbstractImageCarouselBinding extends ViewDataBinding {
    @NonNull
    public final CircleIndicator2 indicator;

    @NonNull
    public final ImageCarousel carousel;

    @Nullable
    protected List items;

    @Nullable
    protected DiscoverCallbacks callbacks;

    protected AbstractImageCarouselBinding(Object bindingComponent, View root, int localFieldCount,
            CircleIndicator2 indicator, ImageCarousel carousel) {
        super(bindingComponent, root, localFieldCount);
        this.indicator = indicator;
        this.carousel = carousel;
    }
}

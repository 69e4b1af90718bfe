/*
 * Hilt entry point installed in the fragment component; calling inject fills the injected members
 * of a NewsPodcastsFragment from that component's bindings.
 */
package app.core;

import com.belmerix.news.lib.ui.activity.custom.fragment.podcasts.NewsPodcastsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = NewsPodcastsFragment.class)
@GeneratedEntryPoint
public interface NewsPodcastsFragmentComponent {
    void inject(NewsPodcastsFragment newsPodcastsFragment);
}

package app.core;

import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that fills ShareArticleDialogActivity's injected fields.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = ShareArticleDialogActivity.class)
public interface ShareArticleDialogActivityComponent {
  void inject(ShareArticleDialogActivity shareArticleDialogActivity);
}

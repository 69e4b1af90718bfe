/*
 * Exposes members injection for CustomContentSettingsActivity's nested SettingsFragment through
 * Hilt's fragment component.
 */
package app.core;

import com.belmerix.news.lib.activity.settings.CustomContentSettingsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the fragment component that fills the fragment's injected fields.
 */
@OriginatingElement(
    topLevelClass = CustomContentSettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CustomContentSettingsActivity_SettingsFragment_GeneratedInjector {
  /**
   * Pass each fragment instance to the fragment component built for it, since fragment-scoped
   * bindings come from that component.
   */
  void injectCustomContentSettingsActivity_SettingsFragment(
      CustomContentSettingsActivity.SettingsFragment settingsFragment);
}

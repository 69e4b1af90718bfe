package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.podcastplayer.PodcastPlayerViewModel;

/**
 * Data binding for the podcast player layout. Every view is final and set once in the constructor.
 * Subclasses hold the model passed to setViewModel.
 */
public abstract class PodcastPlayerBinding extends ViewDataBinding {

  /** The action button. */
  public final Button actionButton;

  /** The artwork view. */
  public final ImageView artworkView;

  /** The barrier. */
  public final Barrier controlsBarrier;

  /** The duration. */
  public final TextView durationView;

  /** The elapsed. */
  public final TextView elapsedView;

  /** The progress. */
  public final SeekBar progressSeekBar;

  /** The rewind button. */
  public final ImageButton rewindButton;

  /** The skip back button. */
  public final ImageButton skipBackButton;

  /** The skip forward button. */
  public final ImageButton skipForwardButton;

  /** The subtitle view. */
  public final TextView subtitleView;

  /** The text barrier. */
  public final Barrier textBarrier;

  /** The title view. */
  public final TextView titleView;

  /** The view model. */
  protected PodcastPlayerViewModel viewModel;

  /**
   * Creates the binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   * @param titleView the title view
   * @param rewindButton the rewind button
   * @param controlsBarrier the controls barrier
   * @param actionButton the action button
   * @param artworkView the artwork view
   * @param durationView the duration view
   * @param progressSeekBar the progress seek bar
   * @param elapsedView the elapsed view
   * @param subtitleView the subtitle view
   * @param textBarrier the text barrier
   * @param skipForwardButton the skip forward button
   * @param skipBackButton the skip back button
   */
  protected PodcastPlayerBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleView, ImageButton rewindButton, Barrier controlsBarrier, Button actionButton,
      ImageView artworkView, TextView durationView, SeekBar progressSeekBar, TextView elapsedView,
      TextView subtitleView, Barrier textBarrier, ImageButton skipForwardButton,
      ImageButton skipBackButton) {
    // Views must be passed in the constructor's parameter order, which differs from the field
    // order above. Two views of the same type in swapped positions would still compile.
    super(bindingComponent, root, localFieldCount);
    this.titleView=titleView;
    this.rewindButton=rewindButton;
    this.controlsBarrier=controlsBarrier;
    this.actionButton=actionButton;
    this.artworkView=artworkView;
    this.durationView=durationView;
    this.progressSeekBar=progressSeekBar;
    this.elapsedView=elapsedView;
    this.subtitleView=subtitleView;
    this.textBarrier=textBarrier;
    this.skipForwardButton=skipForwardButton;
    this.skipBackButton=skipBackButton;
  }

  /**
   * Sets the model.
   *
   * @param viewModel the new model
   */
  public PodcastPlayerViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(PodcastPlayerViewModel viewModel);

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param container the container
   * @param attachToParent the attach to parent
   * @return the binding
   */
  public static PodcastPlayerBinding inflate(LayoutInflater inflater, ViewGroup container,
      boolean attachToParent) {
    // Uses whatever component is set as DataBindingUtil's default.
    return inflate(inflater, container, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param container the container
   * @param attachToParent the attach to parent
   * @param component the component
   * @return the binding
   */
  public static PodcastPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent, Object component) {
    // With attachToParent true the root is added to container. With false, container only supplies
    // layout params and may be null.
    return ViewDataBinding.<PodcastPlayerBinding>inflateInternal(inflater,
        R.layout.z, container, attachToParent, component);
  }
}

/*
 * Resolves this module's data-binding layouts to their generated binding classes, and maps tag
 * strings and numeric variable ids back to names. getDataBinder turns a layout resource id into a
 * small local index through a static sparse table. A switch on that index then checks the root
 * view's tag against the one expected string and constructs the binding. getLayoutId runs the
 * other way, from a tag to a layout id, and convertBrIdToString goes from a variable id to its
 * name, each through a nested table built on first use. collectDependencies supplies the mappers
 * of other modules, which cover the layout ids this one answers with null.
 */
package com.belmerix.news.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.FragmentGamesListCategoryItemBinding;
import app.core.FragmentTrendingNewsTrendingItemMoreItemBinding;
import app.core.NewsItemArticleFullWidthImageBinding;
import app.core.FragmentGamesListGameGridItemBinding;
import app.core.FragmentTrendingNewsTrendingItemNewsItemBinding;
import app.core.NewsItemArticleLargeImageBinding;
import app.core.GameCardBinding;
import app.core.GameCategoriesBinding;
import app.core.GameCategoryRowBinding;
import app.core.RecyclerViewBindingImpl;
import app.core.SheetActionItemBinding;
import app.core.GameItemBinding;
import app.core.BlankItemBinding;
import app.core.NewsArticleItemBinding;
import app.core.ListScreenBinding;
import app.core.NewsActivityGameStartBinding;
import app.core.NewsArticleItemBinding2;
import app.core.FragmentJobsSearchBinding;
import app.core.AppBarLayoutBinding;
import app.core.NewsItemLifecycleAwareBannerAdBinding;
import app.core.FragmentJobsSearchResultsBinding;
import app.core.NativeAdListBinding;
import app.core.DiscoverFragmentBinding;
import app.core.ListItemBinding;
import app.core.ActivityJobsMainBinding;
import app.core.ActivityJobsMainJobSimpleItemBinding;
import app.core.ActivityReaderModeBinding;
import app.core.ActivityDiscoverDiscoverItemBinding;
import app.core.JobDetailsBinding;
import app.core.TitleBinding;
import app.core.JobsSearchBinding;
import app.core.ActivityCustomContentBinding;
import app.core.ActivityDiscoverSearchDropdownItemBinding;
import app.core.ActivityJobsListBinding;
import app.core.ActivityJobsMainJobFullItemBinding;
import app.core.ActivityDiscoverButtonItemBinding;
import app.core.ActivityDiscoverTitleItemBinding;
import app.core.ActivityJobsMainButtonItemBinding;
import app.core.ActivityJobsMainSpaceItemBinding;
import app.core.ActivityReadingListBinding;
import app.core.NewsItemLifecycleAwareMediumAdBinding;
import app.core.FragmentLiveNewsBinding;
import app.core.NewsItemRelatedArticleBinding;
import app.core.FragmentLiveNewsVideoItemBinding;
import app.core.NewsItemWeatherBinding;
import app.core.BottomSheetCustomContentBinding;
import app.core.FragmentMyNewsBinding;
import app.core.BottomSheetCustomContentItemRoundBinding;
import app.core.FragmentMyNewsButtonBarItemBinding;
import app.core.ButtonActionBinding;
import app.core.ActivitySearchNewsArticlesBinding;
import app.core.ActivityArticleHistoryBinding;
import app.core.FragmentMyNewsEmptyItemBinding;
import app.core.ActivitySingleNewsSourceBinding;
import app.core.FragmentMyNewsHeaderItemBinding;
import app.core.ActivitySingleNewsTopicBinding;
import app.core.FirestoreBinding;
import app.core.ActivityWeatherDetailsCurrentConditionsItemBinding;
import app.core.ListItemBinding2;
import app.core.ActivityWeatherDetailsDailyForecastItemBinding;
import app.core.FragmentMyNewsSourceItemBinding;
import app.core.ActivityWeatherDetailsHourlyForecastItemBinding;
import app.core.ActivityNewsArticleBottomSheetBinding;
import app.core.ActivityNewsSourcesListBinding;
import app.core.TabsBinding;
import app.core.NewsItemBinding;
import app.core.ActivityNewsArticleBinding;
import app.core.ActivityNewsPushBinding;
import app.core.ActivityNewsNotificationsBinding;
import app.core.FragmentMyNewsSpaceItemBinding;
import app.core.HurricaneAdapterItemBinding;
import app.core.FragmentNewsNotificationsBinding;
import app.core.ActivityWeatherDetailsSunMoonItemBinding;
import app.core.NotificationItemBinding;
import app.core.FragmentActicleHistoryBinding;
import app.core.WeatherDetailsBinding2;
import app.core.ArticleItemBinding;
import app.core.LayoutEmptyCardviewBinding;
import app.core.FragmentReadingListBinding2;
import app.core.ArticleCardBinding;
import app.core.FragmentTrendingNewsBinding;
import app.core.FragmentGamesListBinding;
import app.core.FragmentTrendingNewsTrendingItemBinding;
import app.core.ListFragmentBindingImpl;
import app.core.AppBarBindingImpl;

/**
 * Holds no instance fields: every override reads static tables that are written once during class
 * initialization, so any instance answers exactly like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps resource layout ids to this module's local binding indexes (1..78).
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(78);

  static {
    // Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder reads 0 as "not a layout of this module"; an entry stored with 0 would be
    // unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_article_history, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_content, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_button_item, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_discover_item, 5);
    // R.layout.j shares index 5 with activity_discover_discover_item, so a view inflated under
    // either id lands in case 5 and passes only if tagged
    // layout/activity_discover_discover_item_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.j, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_search_dropdown_item, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_space_item, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_title_item, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_details, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jobs_list, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jobs_main, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jobs_main_button_item, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jobs_main_header_item, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jobs_main_job_full_item, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jobs_main_job_simple_item, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jobs_main_space_item, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jobs_search, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_news, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_article, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_article_bottom_sheet, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_notifications, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_push, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_push_article_item, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_sources_list, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reader_mode, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reading_list, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_news_articles, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_news_source, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_news_topic, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_details_current_conditions_item, 30);
    // R.layout.V reuses index 30, so it is bound by the current-conditions case and needs that
    // case's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.V, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_details_daily_forecast_item, 31);
    // R.layout.W joins index 31; its views go through the daily-forecast tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.W, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_details_hourly_forecast_item, 32);
    // Index 32 again, this time for R.layout.Y; a view inflated from it must still carry the
    // hourly-forecast tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.Y, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_details_hurricane_item, 33);
    // R.layout.a0 resolves to index 33, and through it to HurricaneAdapterItemBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a0, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_details_sun_moon_item, 34);
    // R.layout.b0 resolves to 34, the sun-moon case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.b0, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather_details_uv_index_item, 35);
    // R.layout.c0 resolves to 35, so its views are bound by WeatherDetailsBinding2 once the
    // uv-index tag matches.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c0, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.blank_item, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_custom_content, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_custom_content_item_round, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_acticle_history, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article_history_article_item, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_games_list, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_games_list_category_item, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_games_list_game_grid_item, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_games_list_game_linear_item, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_headline_news, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jobs_search, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jobs_search_results, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_news, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_news_video_item, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news_button_bar_item, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news_button_item, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news_empty_item, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news_header_item, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news_reading_item, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news_source_item, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_news_space_item, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_notifications, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_notifications_notification_item, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reading_list, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reading_list_article_item, 61);
    // R.layout.R0 shares 61 with the reading-list article item and is checked against that
    // layout's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.R0, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trending_news, 62);
    // R.layout.S0 shares 62; since case 62 accepts one tag only, views from both ids need the tag
    // layout/fragment_trending_news_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.S0, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trending_news_trending_item, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trending_news_trending_item_more_item, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trending_news_trending_item_news_item, 65);
    // R.layout.V0 shares 65 with the trending news item.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.V0, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_cardview, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_container_item, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_activity_game_start, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_activity_games_categories, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_activity_games_category, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_article_full_width_image, 71);
    // R.layout.h1 shares 71 with the full-width-image article, so both ids meet one case and one
    // required tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.h1, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_article_large_image, 72);
    // R.layout.g1 pairs with the large-image article at 72.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.g1, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_article_no_image, 73);
    // R.layout.e1 pairs with the no-image article at 73.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e1, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_article_small_image, 74);
    // R.layout.f1 pairs with the small-image article at 74.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f1, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_lifecycle_aware_banner_ad, 75);
    // item_native_ad shares 75 with the lifecycle-aware banner ad, so a view inflated from
    // item_native_ad must carry the tag layout/news_item_lifecycle_aware_banner_ad_0 or case 75
    // throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_lifecycle_aware_medium_ad, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_related_article, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_weather, 78);
    // Numbering continues past 78 here; v0 and w0 get separate indexes 79 and 80 even though both
    // cases build GameItemBinding, because each case accepts a different tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v0, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.w0, 80);
    // game_categories and game_category_row take 81 and 82; unlike the second ids above, each has
    // its own case and tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_categories, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_category_row, 82);
    // r0 maps to 83, whose case builds ListFragmentBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.r0, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar, 84);
    // k0 and l0 take 85 and 86 in that order and are bound by RecyclerViewBindingImpl and
    // SheetActionItemBinding respectively.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.k0, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.l0, 86);
    // news_item_loading closes the table at 87. Adding a layout means taking the next free index
    // and adding its case to the switch in getDataBinder. If getLayoutId should know the layout,
    // its tag also goes into InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_item_loading, 87);
  }

  /**
   * Resolves in two steps: layoutId to local index through INTERNAL_LAYOUT_ID_LOOKUP, then index
   * to expected tag and constructor through the switch. For example, R.layout.news_item_weather
   * gives 78. A root view tagged layout/news_item_weather_0 then yields a new
   * NewsItemWeatherBinding, any other non-null tag throws IllegalArgumentException quoting it, and
   * a null tag throws RuntimeException. A new binding object is created on every successful call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key comes back as 0 from SparseIntArray.get, which the next test turns into the
    // final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to belong here, so this method never demands a
      // tag from views of other modules' layouts.
      final Object tag = view.getTag();
      // Rejecting a null tag here gives one generic RuntimeException for every layout, instead of
      // the per-layout IllegalArgumentException the cases would throw, since
      // "constant".equals(null) is false.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a binding or throws, so no case falls through and a known index
      // never reaches the trailing return null. The index only selects which tag and class apply;
      // the layout id itself is not consulted again.
      switch(localizedLayoutId) {
        // Matching is exact and case-sensitive: a tag such as layout/activity_article_history_1,
        // or one with a different directory prefix, fails and throws below.
        case  1:{
          // The constant sits on the left of equals, so the comparison never dereferences tag.
          if ("layout/activity_article_history_0".equals(tag)) {
            return new ActivityArticleHistoryBinding(component, view);
          }
          // Because View.setTag replaces the tag, a view whose tag was overwritten after inflation
          // also ends here, and the message shows what it held.
          throw new IllegalArgumentException("The tag for activity_article_history is invalid. Received: " + tag);
        }
        case  2:{
          if ("layout/activity_custom_content_0".equals(tag)) {
            return new ActivityCustomContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_content is invalid. Received: " + tag);
        }
        // activity_discover is bound by DiscoverFragmentBinding; the class name does not follow
        // the layout name, so searching by layout name will not find it.
        case  3:{
          if ("layout/activity_discover_0".equals(tag)) {
            return new DiscoverFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discover is invalid. Received: " + tag);
        }
        case  4:{
          if ("layout/activity_discover_button_item_0".equals(tag)) {
            return new ActivityDiscoverButtonItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discover_button_item is invalid. Received: " + tag);
        }
        // Reached for both R.layout.activity_discover_discover_item and R.layout.j.
        case  5:{
          if ("layout/activity_discover_discover_item_0".equals(tag)) {
            return new ActivityDiscoverDiscoverItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discover_discover_item is invalid. Received: " + tag);
        }
        case  6:{
          if ("layout/activity_discover_search_dropdown_item_0".equals(tag)) {
            return new ActivityDiscoverSearchDropdownItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discover_search_dropdown_item is invalid. Received: " + tag);
        }
        // The space item is built as ListItemBinding, another class whose name differs from its
        // layout.
        case  7:{
          if ("layout/activity_discover_space_item_0".equals(tag)) {
            return new ListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discover_space_item is invalid. Received: " + tag);
        }
        case  8:{
          if ("layout/activity_discover_title_item_0".equals(tag)) {
            return new ActivityDiscoverTitleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discover_title_item is invalid. Received: " + tag);
        }
        // activity_job_details maps to JobDetailsBinding.
        case  9:{
          if ("layout/activity_job_details_0".equals(tag)) {
            return new JobDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_job_details is invalid. Received: " + tag);
        }
        case  10:{
          if ("layout/activity_jobs_list_0".equals(tag)) {
            return new ActivityJobsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jobs_list is invalid. Received: " + tag);
        }
        case  11:{
          if ("layout/activity_jobs_main_0".equals(tag)) {
            return new ActivityJobsMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jobs_main is invalid. Received: " + tag);
        }
        case  12:{
          if ("layout/activity_jobs_main_button_item_0".equals(tag)) {
            return new ActivityJobsMainButtonItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jobs_main_button_item is invalid. Received: " + tag);
        }
        // The jobs header item layout is bound by TitleBinding.
        case  13:{
          if ("layout/activity_jobs_main_header_item_0".equals(tag)) {
            return new TitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jobs_main_header_item is invalid. Received: " + tag);
        }
        // The full and simple job items in cases 14 and 15 have separate binding classes and
        // separate tags.
        case  14:{
          if ("layout/activity_jobs_main_job_full_item_0".equals(tag)) {
            return new ActivityJobsMainJobFullItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jobs_main_job_full_item is invalid. Received: " + tag);
        }
        case  15:{
          if ("layout/activity_jobs_main_job_simple_item_0".equals(tag)) {
            return new ActivityJobsMainJobSimpleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jobs_main_job_simple_item is invalid. Received: " + tag);
        }
        case  16:{
          if ("layout/activity_jobs_main_space_item_0".equals(tag)) {
            return new ActivityJobsMainSpaceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jobs_main_space_item is invalid. Received: " + tag);
        }
        // activity_jobs_search uses JobsSearchBinding, distinct from FragmentJobsSearchBinding in
        // case 46, which belongs to fragment_jobs_search.
        case  17:{
          if ("layout/activity_jobs_search_0".equals(tag)) {
            return new JobsSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jobs_search is invalid. Received: " + tag);
        }
        // activity_live_news is bound by TabsBinding, while fragment_live_news in case 48 gets
        // FragmentLiveNewsBinding.
        case  18:{
          if ("layout/activity_live_news_0".equals(tag)) {
            return new TabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_news is invalid. Received: " + tag);
        }
        case  19:{
          if ("layout/activity_news_article_0".equals(tag)) {
            return new ActivityNewsArticleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_article is invalid. Received: " + tag);
        }
        case  20:{
          if ("layout/activity_news_article_bottom_sheet_0".equals(tag)) {
            return new ActivityNewsArticleBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_article_bottom_sheet is invalid. Received: " + tag);
        }
        case  21:{
          if ("layout/activity_news_notifications_0".equals(tag)) {
            return new ActivityNewsNotificationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_notifications is invalid. Received: " + tag);
        }
        case  22:{
          if ("layout/activity_news_push_0".equals(tag)) {
            return new ActivityNewsPushBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_push is invalid. Received: " + tag);
        }
        // The push article item is bound by NewsItemBinding.
        case  23:{
          if ("layout/activity_news_push_article_item_0".equals(tag)) {
            return new NewsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_push_article_item is invalid. Received: " + tag);
        }
        case  24:{
          if ("layout/activity_news_sources_list_0".equals(tag)) {
            return new ActivityNewsSourcesListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_sources_list is invalid. Received: " + tag);
        }
        case  25:{
          if ("layout/activity_reader_mode_0".equals(tag)) {
            return new ActivityReaderModeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reader_mode is invalid. Received: " + tag);
        }
        case  26:{
          if ("layout/activity_reading_list_0".equals(tag)) {
            return new ActivityReadingListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reading_list is invalid. Received: " + tag);
        }
        case  27:{
          if ("layout/activity_search_news_articles_0".equals(tag)) {
            return new ActivitySearchNewsArticlesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_news_articles is invalid. Received: " + tag);
        }
        case  28:{
          if ("layout/activity_single_news_source_0".equals(tag)) {
            return new ActivitySingleNewsSourceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_news_source is invalid. Received: " + tag);
        }
        case  29:{
          if ("layout/activity_single_news_topic_0".equals(tag)) {
            return new ActivitySingleNewsTopicBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_news_topic is invalid. Received: " + tag);
        }
        // Cases 30 through 35 are each reachable from two layout ids, one named and one short, but
        // accept only the named layout's tag.
        case  30:{
          if ("layout/activity_weather_details_current_conditions_item_0".equals(tag)) {
            return new ActivityWeatherDetailsCurrentConditionsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_details_current_conditions_item is invalid. Received: " + tag);
        }
        // Reached from R.layout.activity_weather_details_daily_forecast_item and R.layout.W alike.
        case  31:{
          if ("layout/activity_weather_details_daily_forecast_item_0".equals(tag)) {
            return new ActivityWeatherDetailsDailyForecastItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_details_daily_forecast_item is invalid. Received: " + tag);
        }
        // Reached from the hourly-forecast layout and from R.layout.Y.
        case  32:{
          if ("layout/activity_weather_details_hourly_forecast_item_0".equals(tag)) {
            return new ActivityWeatherDetailsHourlyForecastItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_details_hourly_forecast_item is invalid. Received: " + tag);
        }
        // activity_weather_details_hurricane_item maps to HurricaneAdapterItemBinding.
        case  33:{
          if ("layout/activity_weather_details_hurricane_item_0".equals(tag)) {
            return new HurricaneAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_details_hurricane_item is invalid. Received: " + tag);
        }
        // Reached from the sun-moon layout and from R.layout.b0.
        case  34:{
          if ("layout/activity_weather_details_sun_moon_item_0".equals(tag)) {
            return new ActivityWeatherDetailsSunMoonItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_details_sun_moon_item is invalid. Received: " + tag);
        }
        // The uv-index item uses WeatherDetailsBinding2.
        case  35:{
          if ("layout/activity_weather_details_uv_index_item_0".equals(tag)) {
            return new WeatherDetailsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather_details_uv_index_item is invalid. Received: " + tag);
        }
        // BlankItemBinding is built here and again in case 87, each time after checking that
        // case's own tag.
        case  36:{
          if ("layout/blank_item_0".equals(tag)) {
            return new BlankItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for blank_item is invalid. Received: " + tag);
        }
        case  37:{
          if ("layout/bottom_sheet_custom_content_0".equals(tag)) {
            return new BottomSheetCustomContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_custom_content is invalid. Received: " + tag);
        }
        case  38:{
          if ("layout/bottom_sheet_custom_content_item_round_0".equals(tag)) {
            return new BottomSheetCustomContentItemRoundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_custom_content_item_round is invalid. Received: " + tag);
        }
        case  39:{
          if ("layout/fragment_acticle_history_0".equals(tag)) {
            return new FragmentActicleHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_acticle_history is invalid. Received: " + tag);
        }
        // The article history item is bound by ArticleCardBinding.
        case  40:{
          if ("layout/fragment_article_history_article_item_0".equals(tag)) {
            return new ArticleCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_history_article_item is invalid. Received: " + tag);
        }
        case  41:{
          if ("layout/fragment_games_list_0".equals(tag)) {
            return new FragmentGamesListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_games_list is invalid. Received: " + tag);
        }
        // The category item here and the grid game item in case 43 use classes named after their
        // layouts.
        case  42:{
          if ("layout/fragment_games_list_category_item_0".equals(tag)) {
            return new FragmentGamesListCategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_games_list_category_item is invalid. Received: " + tag);
        }
        case  43:{
          if ("layout/fragment_games_list_game_grid_item_0".equals(tag)) {
            return new FragmentGamesListGameGridItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_games_list_game_grid_item is invalid. Received: " + tag);
        }
        // The linear game item uses GameCardBinding, while the grid item in case 43 has its own
        // class.
        case  44:{
          if ("layout/fragment_games_list_game_linear_item_0".equals(tag)) {
            return new GameCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_games_list_game_linear_item is invalid. Received: " + tag);
        }
        // fragment_headline_news is bound by ListScreenBinding.
        case  45:{
          if ("layout/fragment_headline_news_0".equals(tag)) {
            return new ListScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_headline_news is invalid. Received: " + tag);
        }
        case  46:{
          if ("layout/fragment_jobs_search_0".equals(tag)) {
            return new FragmentJobsSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jobs_search is invalid. Received: " + tag);
        }
        case  47:{
          if ("layout/fragment_jobs_search_results_0".equals(tag)) {
            return new FragmentJobsSearchResultsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jobs_search_results is invalid. Received: " + tag);
        }
        case  48:{
          if ("layout/fragment_live_news_0".equals(tag)) {
            return new FragmentLiveNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_news is invalid. Received: " + tag);
        }
        case  49:{
          if ("layout/fragment_live_news_video_item_0".equals(tag)) {
            return new FragmentLiveNewsVideoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_news_video_item is invalid. Received: " + tag);
        }
        case  50:{
          if ("layout/fragment_my_news_0".equals(tag)) {
            return new FragmentMyNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_news is invalid. Received: " + tag);
        }
        case  51:{
          if ("layout/fragment_my_news_button_bar_item_0".equals(tag)) {
            return new FragmentMyNewsButtonBarItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_news_button_bar_item is invalid. Received: " + tag);
        }
        // fragment_my_news_button_item maps to ButtonActionBinding.
        case  52:{
          if ("layout/fragment_my_news_button_item_0".equals(tag)) {
            return new ButtonActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_news_button_item is invalid. Received: " + tag);
        }
        case  53:{
          if ("layout/fragment_my_news_empty_item_0".equals(tag)) {
            return new FragmentMyNewsEmptyItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_news_empty_item is invalid. Received: " + tag);
        }
        case  54:{
          if ("layout/fragment_my_news_header_item_0".equals(tag)) {
            return new FragmentMyNewsHeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_news_header_item is invalid. Received: " + tag);
        }
        // fragment_my_news_reading_item is bound by FirestoreBinding.
        case  55:{
          if ("layout/fragment_my_news_reading_item_0".equals(tag)) {
            return new FirestoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_news_reading_item is invalid. Received: " + tag);
        }
        case  56:{
          if ("layout/fragment_my_news_source_item_0".equals(tag)) {
            return new FragmentMyNewsSourceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_news_source_item is invalid. Received: " + tag);
        }
        case  57:{
          if ("layout/fragment_my_news_space_item_0".equals(tag)) {
            return new FragmentMyNewsSpaceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_news_space_item is invalid. Received: " + tag);
        }
        case  58:{
          if ("layout/fragment_news_notifications_0".equals(tag)) {
            return new FragmentNewsNotificationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_notifications is invalid. Received: " + tag);
        }
        // Notification rows use NotificationItemBinding.
        case  59:{
          if ("layout/fragment_news_notifications_notification_item_0".equals(tag)) {
            return new NotificationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_notifications_notification_item is invalid. Received: " + tag);
        }
        // fragment_reading_list uses FragmentReadingListBinding2, and its article item in case 61
        // uses ArticleItemBinding.
        case  60:{
          if ("layout/fragment_reading_list_0".equals(tag)) {
            return new FragmentReadingListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reading_list is invalid. Received: " + tag);
        }
        // Also reached from R.layout.R0.
        case  61:{
          if ("layout/fragment_reading_list_article_item_0".equals(tag)) {
            return new ArticleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reading_list_article_item is invalid. Received: " + tag);
        }
        // Also reached from R.layout.S0.
        case  62:{
          if ("layout/fragment_trending_news_0".equals(tag)) {
            return new FragmentTrendingNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trending_news is invalid. Received: " + tag);
        }
        case  63:{
          if ("layout/fragment_trending_news_trending_item_0".equals(tag)) {
            return new FragmentTrendingNewsTrendingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trending_news_trending_item is invalid. Received: " + tag);
        }
        case  64:{
          if ("layout/fragment_trending_news_trending_item_more_item_0".equals(tag)) {
            return new FragmentTrendingNewsTrendingItemMoreItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trending_news_trending_item_more_item is invalid. Received: " + tag);
        }
        // Also reached from R.layout.V0.
        case  65:{
          if ("layout/fragment_trending_news_trending_item_news_item_0".equals(tag)) {
            return new FragmentTrendingNewsTrendingItemNewsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trending_news_trending_item_news_item is invalid. Received: " + tag);
        }
        case  66:{
          if ("layout/layout_empty_cardview_0".equals(tag)) {
            return new LayoutEmptyCardviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_cardview is invalid. Received: " + tag);
        }
        // native_ad_container_item maps to ListItemBinding2.
        case  67:{
          if ("layout/native_ad_container_item_0".equals(tag)) {
            return new ListItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_container_item is invalid. Received: " + tag);
        }
        case  68:{
          if ("layout/news_activity_game_start_0".equals(tag)) {
            return new NewsActivityGameStartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_activity_game_start is invalid. Received: " + tag);
        }
        // news_activity_games_categories uses AppBarLayoutBinding, and
        // news_activity_games_category in case 70 uses NativeAdListBinding.
        case  69:{
          if ("layout/news_activity_games_categories_0".equals(tag)) {
            return new AppBarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_activity_games_categories is invalid. Received: " + tag);
        }
        case  70:{
          if ("layout/news_activity_games_category_0".equals(tag)) {
            return new NativeAdListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_activity_games_category is invalid. Received: " + tag);
        }
        // Cases 71 through 74 serve the four article item layouts together with the short ids h1,
        // g1, e1 and f1.
        case  71:{
          if ("layout/news_item_article_full_width_image_0".equals(tag)) {
            return new NewsItemArticleFullWidthImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item_article_full_width_image is invalid. Received: " + tag);
        }
        // Reached from the large-image layout and from R.layout.g1.
        case  72:{
          if ("layout/news_item_article_large_image_0".equals(tag)) {
            return new NewsItemArticleLargeImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item_article_large_image is invalid. Received: " + tag);
        }
        // The no-image article uses NewsArticleItemBinding, and the small-image one in case 74
        // uses NewsArticleItemBinding2.
        case  73:{
          if ("layout/news_item_article_no_image_0".equals(tag)) {
            return new NewsArticleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item_article_no_image is invalid. Received: " + tag);
        }
        // Reached from the small-image layout and from R.layout.f1.
        case  74:{
          if ("layout/news_item_article_small_image_0".equals(tag)) {
            return new NewsArticleItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item_article_small_image is invalid. Received: " + tag);
        }
        // Also reached from R.layout.item_native_ad.
        case  75:{
          if ("layout/news_item_lifecycle_aware_banner_ad_0".equals(tag)) {
            return new NewsItemLifecycleAwareBannerAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item_lifecycle_aware_banner_ad is invalid. Received: " + tag);
        }
        // No second id maps to 76, so only news_item_lifecycle_aware_medium_ad leads here.
        case  76:{
          if ("layout/news_item_lifecycle_aware_medium_ad_0".equals(tag)) {
            return new NewsItemLifecycleAwareMediumAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item_lifecycle_aware_medium_ad is invalid. Received: " + tag);
        }
        case  77:{
          if ("layout/news_item_related_article_0".equals(tag)) {
            return new NewsItemRelatedArticleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item_related_article is invalid. Received: " + tag);
        }
        // Index 78 is the last of the long-named layouts; the short-named ones follow from 79.
        case  78:{
          if ("layout/news_item_weather_0".equals(tag)) {
            return new NewsItemWeatherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item_weather is invalid. Received: " + tag);
        }
        // Cases 79 and 80 build the same class, GameItemBinding, but from layouts v0 and w0 with
        // different required tags.
        case  79:{
          if ("layout/v0_0".equals(tag)) {
            return new GameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for v0 is invalid. Received: " + tag);
        }
        case  80:{
          if ("layout/w0_0".equals(tag)) {
            return new GameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for w0 is invalid. Received: " + tag);
        }
        case  81:{
          if ("layout/game_categories_0".equals(tag)) {
            return new GameCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_categories is invalid. Received: " + tag);
        }
        // game_category_row has its own class, GameCategoryRowBinding, separate from the
        // game_categories binding in case 81.
        case  82:{
          if ("layout/game_category_row_0".equals(tag)) {
            return new GameCategoryRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_category_row is invalid. Received: " + tag);
        }
        // The tags of cases 83, 85 and 86 follow the same layout/<name>_0 pattern with the short
        // names r0, k0 and l0.
        case  83:{
          if ("layout/r0_0".equals(tag)) {
            return new ListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for r0 is invalid. Received: " + tag);
        }
        // app_bar is bound by AppBarBindingImpl.
        case  84:{
          if ("layout/app_bar_0".equals(tag)) {
            return new AppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar is invalid. Received: " + tag);
        }
        // k0 is bound by RecyclerViewBindingImpl once its view carries layout/k0_0.
        case  85:{
          if ("layout/k0_0".equals(tag)) {
            return new RecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for k0 is invalid. Received: " + tag);
        }
        // l0 is bound by SheetActionItemBinding.
        case  86:{
          if ("layout/l0_0".equals(tag)) {
            return new SheetActionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for l0 is invalid. Received: " + tag);
        }
        // The second case that builds BlankItemBinding; the tag it accepts is that of
        // news_item_loading, not blank_item.
        case  87:{
          if ("layout/news_item_loading_0".equals(tag)) {
            // A spinner row with no variables, bound as blank_item is.
            return new BlankItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_item_loading is invalid. Received: " + tag);
        }
      }
    }
    // Only an id absent from INTERNAL_LAYOUT_ID_LOOKUP gets here; returning null rather than
    // throwing lets the caller try other mappers, such as the ones from collectDependencies.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout id; for example, layout/news_item_weather_0 gives
   * R.layout.news_item_weather, which getDataBinder maps to 78. A tag maps back only to its named
   * layout, never to a second id such as R.layout.j, because a HashMap key holds one value and the
   * second ids share their named layout's tag. Unknown and null tags both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // 0 is this method's "unknown" value; a null tag gets it without touching the map.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys runs InnerLayoutIdLookup's static initializer, so its 87 entries are
    // built only once some caller asks for a layout id by tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null on a miss, and unboxing that null would throw NullPointerException,
    // hence the explicit 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for bindings that span several root views. Every path either returns null or throws. A
   * null or empty array and an unknown id give null, and a known id whose first view has no tag
   * throws RuntimeException. A known id with a tagged first view still gives null because no
   * multi-root binding is built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds a fresh list of fresh mapper instances on each call, so a caller may keep or change the
   * result without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 matches the nine add calls below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    // The first mapper belongs to the androidx data binding base adapters; the remaining eight
    // come from other packages of the program and answer for their own layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garvolor.casts.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.ads.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.databinding.adapter.DataBinderMapperImpl());
    result.add(new com.belmerix.topic.widget.DataBinderMapperImpl());
    result.add(new com.belmerix.topic.widget.coronavirus.DataBinderMapperImpl());
    result.add(new com.belmerix.topic.widget.olympics.medals.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup; for example, 8 gives "item" and 23 gives "viewModel". An id
   * outside 0..23 is not a key, and SparseArray.get returns null for it, which is passed straight
   * through to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder: the JVM initializes it on first access to sKeys, which only convertBrIdToString
   * does, so the 24 names are built only when one is asked for.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      // After "_all" at 0, the names run in alphabetical order with consecutive ids, so an id is a
      // name's position in that order. The numbers must match the variable ids the bindings pass
      // in, or a lookup returns another name.
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "activity");
      sKeys.put(3, "adapter");
      sKeys.put(4, "category");
      sKeys.put(5, "discoverHandlers");
      sKeys.put(6, "emptyMessage");
      sKeys.put(7, "game");
      sKeys.put(8, "item");
      sKeys.put(9, "items");
      sKeys.put(10, "job");
      sKeys.put(11, "listItemCallbacks");
      sKeys.put(12, "listItemData");
      sKeys.put(13, "listItemPosition");
      sKeys.put(14, "locationRadius");
      sKeys.put(15, "locationText");
      sKeys.put(16, "position");
      sKeys.put(17, "searchAdapter");
      sKeys.put(18, "searchText");
      sKeys.put(19, "source");
      sKeys.put(20, "status");
      sKeys.put(21, "title");
      sKeys.put(22, "topic");
      sKeys.put(23, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout-id map, read only by getLayoutId. As its own nested class, it is
   * initialized separately from INTERNAL_LAYOUT_ID_LOOKUP, which the outer class fills when it is
   * itself initialized.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(78);

    static {
      // Keys are the exact strings the switch in getDataBinder compares with, so a key and the tag
      // in its case have to change together.
      sKeys.put("layout/activity_article_history_0", R.layout.activity_article_history);
      sKeys.put("layout/activity_custom_content_0", R.layout.activity_custom_content);
      sKeys.put("layout/activity_discover_0", R.layout.activity_discover);
      sKeys.put("layout/activity_discover_button_item_0", R.layout.activity_discover_button_item);
      sKeys.put("layout/activity_discover_discover_item_0", R.layout.activity_discover_discover_item);
      sKeys.put("layout/activity_discover_search_dropdown_item_0", R.layout.activity_discover_search_dropdown_item);
      sKeys.put("layout/activity_discover_space_item_0", R.layout.activity_discover_space_item);
      sKeys.put("layout/activity_discover_title_item_0", R.layout.activity_discover_title_item);
      sKeys.put("layout/activity_job_details_0", R.layout.activity_job_details);
      sKeys.put("layout/activity_jobs_list_0", R.layout.activity_jobs_list);
      sKeys.put("layout/activity_jobs_main_0", R.layout.activity_jobs_main);
      sKeys.put("layout/activity_jobs_main_button_item_0", R.layout.activity_jobs_main_button_item);
      sKeys.put("layout/activity_jobs_main_header_item_0", R.layout.activity_jobs_main_header_item);
      sKeys.put("layout/activity_jobs_main_job_full_item_0", R.layout.activity_jobs_main_job_full_item);
      sKeys.put("layout/activity_jobs_main_job_simple_item_0", R.layout.activity_jobs_main_job_simple_item);
      sKeys.put("layout/activity_jobs_main_space_item_0", R.layout.activity_jobs_main_space_item);
      sKeys.put("layout/activity_jobs_search_0", R.layout.activity_jobs_search);
      sKeys.put("layout/activity_live_news_0", R.layout.activity_live_news);
      sKeys.put("layout/activity_news_article_0", R.layout.activity_news_article);
      sKeys.put("layout/activity_news_article_bottom_sheet_0", R.layout.activity_news_article_bottom_sheet);
      sKeys.put("layout/activity_news_notifications_0", R.layout.activity_news_notifications);
      sKeys.put("layout/activity_news_push_0", R.layout.activity_news_push);
      sKeys.put("layout/activity_news_push_article_item_0", R.layout.activity_news_push_article_item);
      sKeys.put("layout/activity_news_sources_list_0", R.layout.activity_news_sources_list);
      sKeys.put("layout/activity_reader_mode_0", R.layout.activity_reader_mode);
      sKeys.put("layout/activity_reading_list_0", R.layout.activity_reading_list);
      sKeys.put("layout/activity_search_news_articles_0", R.layout.activity_search_news_articles);
      sKeys.put("layout/activity_single_news_source_0", R.layout.activity_single_news_source);
      sKeys.put("layout/activity_single_news_topic_0", R.layout.activity_single_news_topic);
      sKeys.put("layout/activity_weather_details_current_conditions_item_0", R.layout.activity_weather_details_current_conditions_item);
      sKeys.put("layout/activity_weather_details_daily_forecast_item_0", R.layout.activity_weather_details_daily_forecast_item);
      sKeys.put("layout/activity_weather_details_hourly_forecast_item_0", R.layout.activity_weather_details_hourly_forecast_item);
      sKeys.put("layout/activity_weather_details_hurricane_item_0", R.layout.activity_weather_details_hurricane_item);
      sKeys.put("layout/activity_weather_details_sun_moon_item_0", R.layout.activity_weather_details_sun_moon_item);
      sKeys.put("layout/activity_weather_details_uv_index_item_0", R.layout.activity_weather_details_uv_index_item);
      sKeys.put("layout/blank_item_0", R.layout.blank_item);
      sKeys.put("layout/bottom_sheet_custom_content_0", R.layout.bottom_sheet_custom_content);
      sKeys.put("layout/bottom_sheet_custom_content_item_round_0", R.layout.bottom_sheet_custom_content_item_round);
      sKeys.put("layout/fragment_acticle_history_0", R.layout.fragment_acticle_history);
      sKeys.put("layout/fragment_article_history_article_item_0", R.layout.fragment_article_history_article_item);
      sKeys.put("layout/fragment_games_list_0", R.layout.fragment_games_list);
      sKeys.put("layout/fragment_games_list_category_item_0", R.layout.fragment_games_list_category_item);
      sKeys.put("layout/fragment_games_list_game_grid_item_0", R.layout.fragment_games_list_game_grid_item);
      sKeys.put("layout/fragment_games_list_game_linear_item_0", R.layout.fragment_games_list_game_linear_item);
      sKeys.put("layout/fragment_headline_news_0", R.layout.fragment_headline_news);
      sKeys.put("layout/fragment_jobs_search_0", R.layout.fragment_jobs_search);
      sKeys.put("layout/fragment_jobs_search_results_0", R.layout.fragment_jobs_search_results);
      sKeys.put("layout/fragment_live_news_0", R.layout.fragment_live_news);
      sKeys.put("layout/fragment_live_news_video_item_0", R.layout.fragment_live_news_video_item);
      sKeys.put("layout/fragment_my_news_0", R.layout.fragment_my_news);
      sKeys.put("layout/fragment_my_news_button_bar_item_0", R.layout.fragment_my_news_button_bar_item);
      sKeys.put("layout/fragment_my_news_button_item_0", R.layout.fragment_my_news_button_item);
      sKeys.put("layout/fragment_my_news_empty_item_0", R.layout.fragment_my_news_empty_item);
      sKeys.put("layout/fragment_my_news_header_item_0", R.layout.fragment_my_news_header_item);
      sKeys.put("layout/fragment_my_news_reading_item_0", R.layout.fragment_my_news_reading_item);
      sKeys.put("layout/fragment_my_news_source_item_0", R.layout.fragment_my_news_source_item);
      sKeys.put("layout/fragment_my_news_space_item_0", R.layout.fragment_my_news_space_item);
      sKeys.put("layout/fragment_news_notifications_0", R.layout.fragment_news_notifications);
      sKeys.put("layout/fragment_news_notifications_notification_item_0", R.layout.fragment_news_notifications_notification_item);
      sKeys.put("layout/fragment_reading_list_0", R.layout.fragment_reading_list);
      sKeys.put("layout/fragment_reading_list_article_item_0", R.layout.fragment_reading_list_article_item);
      sKeys.put("layout/fragment_trending_news_0", R.layout.fragment_trending_news);
      sKeys.put("layout/fragment_trending_news_trending_item_0", R.layout.fragment_trending_news_trending_item);
      sKeys.put("layout/fragment_trending_news_trending_item_more_item_0", R.layout.fragment_trending_news_trending_item_more_item);
      sKeys.put("layout/fragment_trending_news_trending_item_news_item_0", R.layout.fragment_trending_news_trending_item_news_item);
      sKeys.put("layout/layout_empty_cardview_0", R.layout.layout_empty_cardview);
      sKeys.put("layout/native_ad_container_item_0", R.layout.native_ad_container_item);
      sKeys.put("layout/news_activity_game_start_0", R.layout.news_activity_game_start);
      sKeys.put("layout/news_activity_games_categories_0", R.layout.news_activity_games_categories);
      sKeys.put("layout/news_activity_games_category_0", R.layout.news_activity_games_category);
      sKeys.put("layout/news_item_article_full_width_image_0", R.layout.news_item_article_full_width_image);
      sKeys.put("layout/news_item_article_large_image_0", R.layout.news_item_article_large_image);
      sKeys.put("layout/news_item_article_no_image_0", R.layout.news_item_article_no_image);
      sKeys.put("layout/news_item_article_small_image_0", R.layout.news_item_article_small_image);
      sKeys.put("layout/news_item_lifecycle_aware_banner_ad_0", R.layout.news_item_lifecycle_aware_banner_ad);
      sKeys.put("layout/news_item_lifecycle_aware_medium_ad_0", R.layout.news_item_lifecycle_aware_medium_ad);
      sKeys.put("layout/news_item_related_article_0", R.layout.news_item_related_article);
      sKeys.put("layout/news_item_weather_0", R.layout.news_item_weather);
      // The short-named layouts follow the same layout/<name>_0 form as the rest.
      sKeys.put("layout/v0_0", R.layout.v0);
      sKeys.put("layout/w0_0", R.layout.w0);
      sKeys.put("layout/game_categories_0", R.layout.game_categories);
      sKeys.put("layout/game_category_row_0", R.layout.game_category_row);
      sKeys.put("layout/r0_0", R.layout.r0);
      sKeys.put("layout/app_bar_0", R.layout.app_bar);
      sKeys.put("layout/k0_0", R.layout.k0);
      sKeys.put("layout/l0_0", R.layout.l0);
      // Last entry, for news_item_loading at index 87; there is one key per named layout and none
      // for the second ids.
      sKeys.put("layout/news_item_loading_0", R.layout.news_item_loading);
    }
  }
}

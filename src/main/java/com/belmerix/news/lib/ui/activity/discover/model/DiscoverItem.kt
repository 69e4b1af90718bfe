/*
 * Sealed common parent of the shown discover item models, tying them to IDiscoverItem.
 */
package com.belmerix.news.lib.ui.activity.discover.model

sealed class DiscoverItem : IDiscoverItem

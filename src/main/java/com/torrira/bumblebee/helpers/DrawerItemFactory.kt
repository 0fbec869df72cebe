/*
 * Returns a new model on every call, keeping no state between calls, for each of the five drawer
 * types.
 */
package com.torrira.bumblebee.helpers

import com.torrira.bumblebee.R
import com.torrira.bumblebee.enums.DrawerItemType
import com.torrira.bumblebee.models.DrawerItemModel

/**
 * Maps each drawer entry to its navigation destination, title and icon. Each targetFragmentResId is one
 * that AnalyticsHelper.trackEvent maps to a name.
 */
object DrawerItemFactory {
    fun getMenuItem(type: DrawerItemType): DrawerItemModel {
        // No else branch, so a new DrawerItemType must get a branch here before this compiles.
        return when(type) {
            DrawerItemType.Home -> DrawerItemModel(
                targetFragmentResId = R.id.homeFragment,
                titleResId = R.string.home_title,
                imageResId = R.drawable.ic_home
            )
            // Identify's target is identifyMenuItem rather than an id ending in Fragment.
            DrawerItemType.Identify -> DrawerItemModel(
                targetFragmentResId = R.id.identifyMenuItem,
                titleResId = R.string.identify_bumblebee_title,
                imageResId = R.drawable.ic_identify
            )
            DrawerItemType.Compare -> DrawerItemModel(
                targetFragmentResId = R.id.compareFragment,
                titleResId = R.string.compare_bumblebee_title,
                imageResId = R.drawable.ic_compare
            )
            // The title here is explore_navigation_title while AnalyticsHelper reports
            // explore_title for the same destination, so the drawer label and the event name can
            // differ; Records does the same with records_navigation_text.
            DrawerItemType.Explore -> DrawerItemModel(
                targetFragmentResId = R.id.exploreFragment,
                titleResId = R.string.explore_navigation_title,
                imageResId = R.drawable.ic_explore_ar
            )
            DrawerItemType.Records -> DrawerItemModel(
                targetFragmentResId = R.id.recordsFragment,
                titleResId = R.string.records_navigation_text,
                imageResId = R.drawable.ic_record
            )
        }
    }
}

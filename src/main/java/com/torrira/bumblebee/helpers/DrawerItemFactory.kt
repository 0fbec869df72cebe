package com.torrira.bumblebee.helpers

import com.torrira.bumblebee.R
import com.torrira.bumblebee.enums.DrawerItemType
import com.torrira.bumblebee.models.DrawerItemModel

/**
 * Maps each drawer entry to its navigation destination, title and icon. Each navigationId is one
 * that AnalyticsHelper.trackEvent maps to a name.
 */
object DrawerItemFactory {
    fun getMenuItem(type: DrawerItemType): DrawerItemModel {
        return when(type) {
            DrawerItemType.Home -> DrawerItemModel(
                navigationId = R.id.homeFragment,
                titleId = R.string.home_title,
                iconId = R.drawable.ic_home
            )
            DrawerItemType.Identify -> DrawerItemModel(
                navigationId = R.id.identifyMenuItem,
                titleId = R.string.identify_bumblebee_title,
                iconId = R.drawable.ic_identify
            )
            DrawerItemType.Compare -> DrawerItemModel(
                navigationId = R.id.compareFragment,
                titleId = R.string.compare_bumblebee_title,
                iconId = R.drawable.ic_compare
            )
            // The label uses explore_navigation_title, while analytics logs explore_title, so the
            // two texts may differ. Records differs in the same way.
            DrawerItemType.Explore -> DrawerItemModel(
                navigationId = R.id.exploreFragment,
                titleId = R.string.explore_navigation_title,
                iconId = R.drawable.ic_explore_ar
            )
            DrawerItemType.Records -> DrawerItemModel(
                navigationId = R.id.recordsFragment,
                titleId = R.string.records_navigation_text,
                iconId = R.drawable.ic_record
            )
        }
    }
}

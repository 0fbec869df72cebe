/*
 * Turns a navigation destination or action id into a localized screen name and reports it as an
 * App Center analytics event, while the String overload sends any name as given. The Int overload
 * reads names through MainApplication.instance, so that instance must exist before the first call.
 */
package com.torrira.bumblebee.helpers

import com.torrira.bumblebee.MainApplication
import com.torrira.bumblebee.R
import com.microsoft.appcenter.analytics.Analytics

class AnalyticsHelper {
    companion object {
        fun trackEvent(id: Int) {
            // An empty result marks an id that has no mapping in the list below.
            var result = ""

            when (id) {
                R.id.homeFragment ->
                    result = MainApplication.instance.getString(R.string.home_title)

                // A destination and the action that moves to it share one name, so both report the
                // same event.
                R.id.exploreFragment,
                R.id.move_to_exploreFragment ->
                    result = MainApplication.instance.getString(R.string.explore_title)

                R.id.arFragment,
                R.id.move_to_arFragment ->
                    result = MainApplication.instance.getString(R.string.ar_title)

                R.id.identifyMenuItem ->
                    result = MainApplication.instance.getString(R.string.identify_bumblebee_title)

                R.id.compareFragment,
                R.id.move_to_compareFragment ->
                    result = MainApplication.instance.getString(R.string.compare_bumblebee_title)

                R.id.recordsFragment ->
                    result = MainApplication.instance.getString(R.string.records_title)

                R.id.detailsFragment,
                R.id.move_to_detailsFragment ->
                    result = MainApplication.instance.getString(R.string.bumblebee_detail)

                R.id.imageViewerFragment,
                R.id.move_to_image_viewer_fragment ->
                    result = MainApplication.instance.getString(R.string.image_view)

                R.id.selectBeeFragment,
                R.id.move_to_selectBeeFragment ->
                    result = MainApplication.instance.getString(R.string.select_bee)
            }

            // Ids outside the list send nothing rather than an empty event.
            if (result.isNotEmpty()) {
                trackEvent(result)
            }
        }

        fun trackEvent(event: String) {
            Analytics.trackEvent(event)
        }
    }
}

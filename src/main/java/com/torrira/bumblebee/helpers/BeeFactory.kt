/*
 * Builds a BeeModel for each BeeType by reading that species' text from string resources through
 * the given Context and pairing it with fixed drawable ids. Two fields are parsed rather than
 * copied: getAvailabilityPeriod and getMonth turn the when-to-see text into a pair of month
 * numbers, and getSimilarSpecies turns the similar-species text into a list of BeeType values.
 * Nothing is cached, so every getBee call reads resources again and builds a new model.
 */
package com.torrira.bumblebee.helpers

import android.content.Context
import com.torrira.bumblebee.R
import com.torrira.bumblebee.enums.BeeType
import com.torrira.bumblebee.models.BeeModel
import java.text.DateFormatSymbols

/**
 * The Context is held for the factory's lifetime and used only through getString, so lookups
 * follow that Context's resource configuration.
 */
class BeeFactory(private val context: Context) {
    private fun getString(stringId: Int): String {
        return context.getString(stringId)
    }

    /**
     * The when is the returned expression with no else branch, so adding a BeeType constant stops
     * this from compiling until a branch is added. Each branch reads six plain strings and two
     * parsed ones; a similar-species entry that matches no BeeType throws here, while unreadable
     * month text yields 0 instead.
     */
    fun getBee(type: BeeType): BeeModel {
        return when (type) {
            // The white tail dot is shared with Garden, Heath, Tree and WhiteTailed, so the dot
            // alone does not tell these five apart.
            BeeType.BuffTailed -> BeeModel(
                commonName = getString(R.string.bufftailedbumblebee_info),
                scientificName = getString(R.string.bufftailedbumblebee_scientificname),
                description = getString(R.string.bufftailedbumblebee_intro),
                habitatDescription = getString(R.string.bufftailedbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.bufftailedbumblebee_whentosee),
                fact = getString(R.string.bufftailedbumblebee_fact),
                similarCommonSpecies = getSimilarSpecies(R.string.bufftailedbumblebee_similarcommonspecies),
                tail = getString(R.string.bufftailedbumblebee_tail),
                colorDotResId = R.drawable.ic_white_tail_dot,
                queenImageResId = R.drawable.img_bufftailed_queen,
                maleImageResId = R.drawable.img_bufftailed_male,
                workerImageResId = R.drawable.img_bufftailed_worker,
                mapImageResId = R.drawable.img_buff_tailed_map,
                queenSpeciesImageResId = R.drawable.buff_tailed_species_queen,
                maleSpeciesImageResId = R.drawable.buff_tailed_species_male,
                workerSpeciesImageResId = R.drawable.buff_tailed_species_worker
            )
            // Common Carder is the only branch using the ginger dot drawable.
            BeeType.CommonCarder -> BeeModel(
                commonName = getString(R.string.commoncarder_info),
                scientificName = getString(R.string.commoncarder_scientificname),
                description = getString(R.string.commoncarder_intro),
                habitatDescription = getString(R.string.commoncarder_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.commoncarder_whentosee),
                fact = getString(R.string.commoncarder_fact),
                similarCommonSpecies = getSimilarSpecies(R.string.commoncarder_similarcommonspecies),
                tail = getString(R.string.commoncarder_tail),
                colorDotResId = R.drawable.ic_ginger_tail_dot,
                queenImageResId = R.drawable.img_commoncarder_queen,
                maleImageResId = R.drawable.img_commoncarder_male,
                workerImageResId = R.drawable.img_commoncarder_worker,
                mapImageResId = R.drawable.img_common_carder_map,
                queenSpeciesImageResId = R.drawable.common_carder_species_queen,
                maleSpeciesImageResId = R.drawable.common_carder_species_male,
                workerSpeciesImageResId = R.drawable.common_carder_species_worker
            )
            // Early and RedTailed both use the red dot drawable.
            BeeType.Early -> BeeModel(
                commonName = getString(R.string.earlybumblebee_info),
                scientificName = getString(R.string.earlybumblebee_scientificname),
                description = getString(R.string.earlybumblebee_intro),
                habitatDescription = getString(R.string.earlybumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.earlybumblebee_whentosee),
                fact = getString(R.string.earlybumblebee_fact),
                similarCommonSpecies = getSimilarSpecies(R.string.earlybumblebee_similarcommonspecies),
                tail = getString(R.string.earlybumblebee_tail),
                colorDotResId = R.drawable.ic_red_tail_dot,
                queenImageResId = R.drawable.img_early_queen,
                maleImageResId = R.drawable.img_early_male,
                workerImageResId = R.drawable.img_early_worker,
                mapImageResId = R.drawable.img_early_map,
                queenSpeciesImageResId = R.drawable.early_species_queen,
                maleSpeciesImageResId = R.drawable.early_species_male,
                workerSpeciesImageResId = R.drawable.early_species_worker
            )
            BeeType.Garden -> BeeModel(
                commonName = getString(R.string.gardenbumblebee_info),
                scientificName = getString(R.string.gardenbumblebee_scientificname),
                description = getString(R.string.gardenbumblebee_intro),
                habitatDescription = getString(R.string.gardenbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.gardenbumblebee_whentosee),
                fact = getString(R.string.gardenbumblebee_fact),
                similarCommonSpecies = getSimilarSpecies(R.string.gardenbumblebee_similarcommonspecies),
                tail = getString(R.string.gardenbumblebee_tail),
                colorDotResId = R.drawable.ic_white_tail_dot,
                queenImageResId = R.drawable.img_garden_queen,
                maleImageResId = R.drawable.img_garden_male,
                workerImageResId = R.drawable.img_garden_worker,
                mapImageResId = R.drawable.img_garden_map,
                queenSpeciesImageResId = R.drawable.garden_species_queen,
                maleSpeciesImageResId = R.drawable.garden_species_male,
                workerSpeciesImageResId = R.drawable.garden_species_worker
            )
            BeeType.Heath -> BeeModel(
                commonName = getString(R.string.heathbumblebee_info),
                scientificName = getString(R.string.heathbumblebee_scientificname),
                description = getString(R.string.heathbumblebee_intro),
                habitatDescription = getString(R.string.heathbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.heathbumblebee_whentosee),
                fact = getString(R.string.heathbumblebee_fact),
                similarCommonSpecies = getSimilarSpecies(R.string.heathbumblebee_similarcommonspecies),
                tail = getString(R.string.heathbumblebee_tail),
                colorDotResId = R.drawable.ic_white_tail_dot,
                queenImageResId = R.drawable.img_heath_queen,
                maleImageResId = R.drawable.img_heath_male,
                workerImageResId = R.drawable.img_heath_worker,
                mapImageResId = R.drawable.img_heath_map,
                queenSpeciesImageResId = R.drawable.heath_species_queen,
                maleSpeciesImageResId = R.drawable.heath_species_male,
                workerSpeciesImageResId = R.drawable.heath_species_worker
            )
            BeeType.RedTailed -> BeeModel(
                commonName = getString(R.string.redtailedbumblebee_info),
                scientificName = getString(R.string.redtailedbumblebee_scientificname),
                description = getString(R.string.redtailedbumblebee_intro),
                habitatDescription = getString(R.string.redtailedbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.redtailedbumblebee_whentosee),
                fact = getString(R.string.redtailedbumblebee_fact),
                similarCommonSpecies = getSimilarSpecies(R.string.redtailedbumblebee_similarcommonspecies),
                tail = getString(R.string.redtailedbumblebee_tail),
                colorDotResId = R.drawable.ic_red_tail_dot,
                queenImageResId = R.drawable.img_redtailed_queen,
                maleImageResId = R.drawable.img_redtailed_male,
                workerImageResId = R.drawable.img_redtailed_worker,
                mapImageResId = R.drawable.img_red_tailed_map,
                queenSpeciesImageResId = R.drawable.red_tailed_species_queen,
                maleSpeciesImageResId = R.drawable.red_tailed_species_male,
                workerSpeciesImageResId = R.drawable.red_tailed_species_worker
            )
            BeeType.Tree -> BeeModel(
                commonName = getString(R.string.treebumblebee_info),
                scientificName = getString(R.string.treebumblebee_scientificname),
                description = getString(R.string.treebumblebee_intro),
                habitatDescription = getString(R.string.treebumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.treebumblebee_whentosee),
                fact = getString(R.string.treebumblebee_fact),
                similarCommonSpecies = getSimilarSpecies(R.string.treebumblebee_similarcommonspecies),
                tail = getString(R.string.treebumblebee_tail),
                colorDotResId = R.drawable.ic_white_tail_dot,
                queenImageResId = R.drawable.img_tree_queen,
                maleImageResId = R.drawable.img_tree_male,
                workerImageResId = R.drawable.img_tree_worker,
                mapImageResId = R.drawable.img_tree_map,
                queenSpeciesImageResId = R.drawable.tree_species_queen,
                maleSpeciesImageResId = R.drawable.tree_species_male,
                workerSpeciesImageResId = R.drawable.tree_species_worker
            )
            BeeType.WhiteTailed -> BeeModel(
                commonName = getString(R.string.whitetailedbumblebee_info),
                scientificName = getString(R.string.whitetailedbumblebee_scientificname),
                description = getString(R.string.whitetailedbumblebee_intro),
                habitatDescription = getString(R.string.whitetailedbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.whitetailedbumblebee_whentosee),
                fact = getString(R.string.whitetailedbumblebee_fact),
                similarCommonSpecies = getSimilarSpecies(R.string.whitetailedbumblebee_similarcommonspecies),
                tail = getString(R.string.whitetailedbumblebee_tail),
                colorDotResId = R.drawable.ic_white_tail_dot,
                queenImageResId = R.drawable.img_whitetailed_queen,
                maleImageResId = R.drawable.img_whitetailed_male,
                workerImageResId = R.drawable.img_whitetailed_worker,
                mapImageResId = R.drawable.img_white_tailed_map,
                queenSpeciesImageResId = R.drawable.white_tailed_species_queen,
                maleSpeciesImageResId = R.drawable.white_tailed_species_male,
                workerSpeciesImageResId = R.drawable.white_tailed_species_worker
            )
        }
    }

    /**
     * Splits text of the form "April to October" and, through getMonth, returns (4, 10). Both
     * substring calls return the whole string when " to " is absent, so a single month such as
     * "June" gives (6, 6).
     */
    private fun getAvailabilityPeriod(availabilityId: Int): Pair<Int, Int> {
        val availabilities = getString(availabilityId)
        // Only the first " to " counts: "March to May to June" gives start "March" and end "May to
        // June", which getMonth turns into 0.
        val start = availabilities.substringBefore(" to ")
        val end = availabilities.substringAfter(" to ")
        // First is the start month and second the end month; a period that wraps the year, such as
        // "November to February", gives (11, 2) with start greater than end.
        return Pair(getMonth(start), getMonth(end))
    }

    /**
     * Returns the 1-based month number by exact, case-sensitive match against the full month names
     * of the default locale, so "March" at index 2 gives 3. The resource text must use those same
     * names; a name that matches nothing gives indexOf -1 and so 0, never an exception.
     */
    private fun getMonth(name: String): Int {
        // DateFormatSymbols() is built on each call, so a change of default locale is picked up by
        // the next parse.
        val months = DateFormatSymbols().months
        return months.indexOf(name) + 1
    }

    /**
     * Splits on ";" without trimming, so "Early;Heath" works but "Early; Heath" leaves " Heath",
     * which matches no value. Each piece must equal some BeeType's value exactly, or the !! throws
     * NullPointerException and getBee fails for that bee. Order and duplicates in the text are
     * kept in the returned list.
     */
    private fun getSimilarSpecies(id: Int): List<BeeType> {
        // values() builds a new array for every piece, and find returns the first constant whose
        // value matches, so if two constants shared a value the earlier one would win.
        return getString(id).split(";").map { current -> (BeeType.values().find { it.value == current }!!) }
    }
}

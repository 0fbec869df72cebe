package com.torrira.bumblebee.helpers

import android.content.Context
import com.torrira.bumblebee.R
import com.torrira.bumblebee.enums.BeeType
import com.torrira.bumblebee.models.BeeModel
import java.text.DateFormatSymbols

/**
 * Builds a BeeModel for each BeeType from this context's string and drawable resources. Strings
 * resolve against the context's current locale.
 */
class BeeFactory(private val context: Context) {
    private fun getString(stringId: Int): String {
        return context.getString(stringId)
    }

    /**
     * The when must cover every BeeType, so a new enum constant won't compile until it gets a
     * branch. Every call reads the resources again and returns a new model.
     */
    fun getBee(type: BeeType): BeeModel {
        return when (type) {
            BeeType.BuffTailed -> BeeModel(
                info = getString(R.string.bufftailedbumblebee_info),
                scientificName = getString(R.string.bufftailedbumblebee_scientificname),
                intro = getString(R.string.bufftailedbumblebee_intro),
                habitat = getString(R.string.bufftailedbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.bufftailedbumblebee_whentosee),
                fact = getString(R.string.bufftailedbumblebee_fact),
                similarSpecies = getSimilarSpecies(R.string.bufftailedbumblebee_similarcommonspecies),
                tail = getString(R.string.bufftailedbumblebee_tail),
                tailDrawable = R.drawable.ic_white_tail_dot,
                queen = R.drawable.img_bufftailed_queen,
                male = R.drawable.img_bufftailed_male,
                worker = R.drawable.img_bufftailed_worker,
                map = R.drawable.img_buff_tailed_map,
                queenAR = R.drawable.buff_tailed_species_queen,
                maleAR = R.drawable.buff_tailed_species_male,
                workerAR = R.drawable.buff_tailed_species_worker
            )
            BeeType.CommonCarder -> BeeModel(
                info = getString(R.string.commoncarder_info),
                scientificName = getString(R.string.commoncarder_scientificname),
                intro = getString(R.string.commoncarder_intro),
                habitat = getString(R.string.commoncarder_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.commoncarder_whentosee),
                fact = getString(R.string.commoncarder_fact),
                similarSpecies = getSimilarSpecies(R.string.commoncarder_similarcommonspecies),
                tail = getString(R.string.commoncarder_tail),
                tailDrawable = R.drawable.ic_ginger_tail_dot,
                queen = R.drawable.img_commoncarder_queen,
                male = R.drawable.img_commoncarder_male,
                worker = R.drawable.img_commoncarder_worker,
                map = R.drawable.img_common_carder_map,
                queenAR = R.drawable.common_carder_species_queen,
                maleAR = R.drawable.common_carder_species_male,
                workerAR = R.drawable.common_carder_species_worker
            )
            BeeType.Early -> BeeModel(
                info = getString(R.string.earlybumblebee_info),
                scientificName = getString(R.string.earlybumblebee_scientificname),
                intro = getString(R.string.earlybumblebee_intro),
                habitat = getString(R.string.earlybumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.earlybumblebee_whentosee),
                fact = getString(R.string.earlybumblebee_fact),
                similarSpecies = getSimilarSpecies(R.string.earlybumblebee_similarcommonspecies),
                tail = getString(R.string.earlybumblebee_tail),
                tailDrawable = R.drawable.ic_red_tail_dot,
                queen = R.drawable.img_early_queen,
                male = R.drawable.img_early_male,
                worker = R.drawable.img_early_worker,
                map = R.drawable.img_early_map,
                queenAR = R.drawable.early_species_queen,
                maleAR = R.drawable.early_species_male,
                workerAR = R.drawable.early_species_worker
            )
            BeeType.Garden -> BeeModel(
                info = getString(R.string.gardenbumblebee_info),
                scientificName = getString(R.string.gardenbumblebee_scientificname),
                intro = getString(R.string.gardenbumblebee_intro),
                habitat = getString(R.string.gardenbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.gardenbumblebee_whentosee),
                fact = getString(R.string.gardenbumblebee_fact),
                similarSpecies = getSimilarSpecies(R.string.gardenbumblebee_similarcommonspecies),
                tail = getString(R.string.gardenbumblebee_tail),
                tailDrawable = R.drawable.ic_white_tail_dot,
                queen = R.drawable.img_garden_queen,
                male = R.drawable.img_garden_male,
                worker = R.drawable.img_garden_worker,
                map = R.drawable.img_garden_map,
                queenAR = R.drawable.garden_species_queen,
                maleAR = R.drawable.garden_species_male,
                workerAR = R.drawable.garden_species_worker
            )
            BeeType.Heath -> BeeModel(
                info = getString(R.string.heathbumblebee_info),
                scientificName = getString(R.string.heathbumblebee_scientificname),
                intro = getString(R.string.heathbumblebee_intro),
                habitat = getString(R.string.heathbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.heathbumblebee_whentosee),
                fact = getString(R.string.heathbumblebee_fact),
                similarSpecies = getSimilarSpecies(R.string.heathbumblebee_similarcommonspecies),
                tail = getString(R.string.heathbumblebee_tail),
                tailDrawable = R.drawable.ic_white_tail_dot,
                queen = R.drawable.img_heath_queen,
                male = R.drawable.img_heath_male,
                worker = R.drawable.img_heath_worker,
                map = R.drawable.img_heath_map,
                queenAR = R.drawable.heath_species_queen,
                maleAR = R.drawable.heath_species_male,
                workerAR = R.drawable.heath_species_worker
            )
            BeeType.RedTailed -> BeeModel(
                info = getString(R.string.redtailedbumblebee_info),
                scientificName = getString(R.string.redtailedbumblebee_scientificname),
                intro = getString(R.string.redtailedbumblebee_intro),
                habitat = getString(R.string.redtailedbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.redtailedbumblebee_whentosee),
                fact = getString(R.string.redtailedbumblebee_fact),
                similarSpecies = getSimilarSpecies(R.string.redtailedbumblebee_similarcommonspecies),
                tail = getString(R.string.redtailedbumblebee_tail),
                tailDrawable = R.drawable.ic_red_tail_dot,
                queen = R.drawable.img_redtailed_queen,
                male = R.drawable.img_redtailed_male,
                worker = R.drawable.img_redtailed_worker,
                map = R.drawable.img_red_tailed_map,
                queenAR = R.drawable.red_tailed_species_queen,
                maleAR = R.drawable.red_tailed_species_male,
                workerAR = R.drawable.red_tailed_species_worker
            )
            BeeType.Tree -> BeeModel(
                info = getString(R.string.treebumblebee_info),
                scientificName = getString(R.string.treebumblebee_scientificname),
                intro = getString(R.string.treebumblebee_intro),
                habitat = getString(R.string.treebumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.treebumblebee_whentosee),
                fact = getString(R.string.treebumblebee_fact),
                similarSpecies = getSimilarSpecies(R.string.treebumblebee_similarcommonspecies),
                tail = getString(R.string.treebumblebee_tail),
                tailDrawable = R.drawable.ic_white_tail_dot,
                queen = R.drawable.img_tree_queen,
                male = R.drawable.img_tree_male,
                worker = R.drawable.img_tree_worker,
                map = R.drawable.img_tree_map,
                queenAR = R.drawable.tree_species_queen,
                maleAR = R.drawable.tree_species_male,
                workerAR = R.drawable.tree_species_worker
            )
            BeeType.WhiteTailed -> BeeModel(
                info = getString(R.string.whitetailedbumblebee_info),
                scientificName = getString(R.string.whitetailedbumblebee_scientificname),
                intro = getString(R.string.whitetailedbumblebee_intro),
                habitat = getString(R.string.whitetailedbumblebee_habitat),
                availabilityPeriod = getAvailabilityPeriod(R.string.whitetailedbumblebee_whentosee),
                fact = getString(R.string.whitetailedbumblebee_fact),
                similarSpecies = getSimilarSpecies(R.string.whitetailedbumblebee_similarcommonspecies),
                tail = getString(R.string.whitetailedbumblebee_tail),
                tailDrawable = R.drawable.ic_white_tail_dot,
                queen = R.drawable.img_whitetailed_queen,
                male = R.drawable.img_whitetailed_male,
                worker = R.drawable.img_whitetailed_worker,
                map = R.drawable.img_white_tailed_map,
                queenAR = R.drawable.white_tailed_species_queen,
                maleAR = R.drawable.white_tailed_species_male,
                workerAR = R.drawable.white_tailed_species_worker
            )
        }
    }

    /**
     * The resource text must read "<month> to <month>", for example "March to October", which
     * gives Pair(3, 10). Without " to " both substring calls return the whole text, so start and
     * end come out as the same month.
     */
    private fun getAvailabilityPeriod(availablilityId: Int): Pair<Int, Int> {
        val availabilities = getString(availablilityId)
        val start = availabilities.substringBefore(" to ")
        val end = availabilities.substringAfter(" to ")
        return Pair(getMonth(start), getMonth(end))
    }

    /**
     * Names are matched exactly and case-sensitively against the full month names of the default
     * locale, so resource text and device locale must agree. The index is zero-based, hence the
     * +1: January is 1 and December is 12. A name that doesn't match gives 0.
     */
    private fun getMonth(name: String): Int {
        val months = DateFormatSymbols().months
        return months.indexOf(name) + 1
    }

    /**
     * The resource holds BeeType.value strings separated by ";" with no spaces around them. Each
     * piece must equal a value exactly, or the !! throws a NullPointerException. Order and
     * duplicates are kept as written.
     */
    private fun getSimilarSpecies(id: Int): List<BeeType> {
        return getString(id).split(";").map { current -> (BeeType.values().find { it.value == current }!!) }
    }
}

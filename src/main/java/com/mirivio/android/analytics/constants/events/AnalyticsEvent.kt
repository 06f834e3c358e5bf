/*
 * Describes one analytics event that can go to Google Analytics, to big data, or to both. The
 * companion factories pick the EventType and fill the matching fields, leaving the other side's
 * fields null. Big data pairs are sorted at construction: pairs with a value become fixed
 * attributes, and pairs without one become required attribute names. Callers check hasGaEvent and
 * hasBigDataEvent before reading either side's fields.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair
import com.mirivio.android.analytics.AnalyticBigData
import com.mirivio.android.analytics.constants.enums.AnalyticsCategory
import com.mirivio.android.analytics.constants.enums.EventType

/**
 * The big data collections are null only for GA-only events. Factories that take big data pairs
 * always pass fresh mutable collections, which the parser then fills.
 */
class AnalyticsEvent(private var type: EventType,
                                 private val bigDataName: String?,
                                 private val bigDataAttrs: MutableMap<String, String>?,
                                 private val bigDataRequiredAttrs: MutableSet<String>?,
                                 private val gaCategory: AnalyticsCategory?,
                                 private val gaAction: String?,
                                 private val gaLabel: String?,
                                 private val requiresValue: Boolean,
                                 private val requiresLabelParam: Boolean) :
        AnalyticBigData {

    /**
     * Kotlin's toString on a null category gives the text "null", so a big-data-only event returns
     * "null" here rather than null.
     */
    fun getGaCategory(): String = gaCategory.toString()

    fun getGaAction(): String? = gaAction

    fun getGaLabel(): String? = gaLabel

    fun hasGaEvent(): Boolean =
        type === EventType.GOOGLE_ANALYTICS || type === EventType.BOTH

    fun hasBigDataEvent(): Boolean =
        type === EventType.BIG_DATA || type === EventType.BOTH

    fun requiresLabelParameter(): Boolean = requiresLabelParam

    override fun getBigDataName(): String? = bigDataName

    override fun getBigDataAttributes(): Map<String, String>? =  bigDataAttrs

    override fun getRequiredBigDataAttributes(): Set<String>? = bigDataRequiredAttrs

    /**
     * toString omits attributes, required names and both flags, so events that differ only in
     * those compare equal. Any object whose toString matches also counts as equal.
     */
    override fun equals(other: Any?): Boolean = other != null && toString() == other.toString()

    /**
     * The when is used as an expression, so every EventType constant must have a branch. Each
     * branch prints only the fields its type sets.
     */
    override fun toString(): String {
        return when (type) {
            EventType.BOTH -> "AnalyticEvent isGAEvent[" + hasGaEvent() + "]\n" +
                    "\t\t\t\tisBDEvent[" + hasBigDataEvent() + "]\n" +
                    "\t\t\t\tGACategory[" + gaCategory + "]\n" +
                    "\t\t\t\tGAAction[" + gaAction + "]\n" +
                    "\t\t\t\tGALabel[" + gaLabel + "]\n" +
                    "\t\t\t\tBDName[" + bigDataName + "]"

            EventType.BIG_DATA -> "AnalyticEvent isGAEvent[" + hasGaEvent() + "]\n" +
                    "\t\t\t\tisBDEvent[" + hasBigDataEvent() + "]\n" +
                    "\t\t\t\tBDName[" + bigDataName + "]"

            EventType.GOOGLE_ANALYTICS -> "AnalyticEvent isGAEvent[" + hasGaEvent() + "]\n" +
                    "\t\t\t\tisBDEvent[" + hasBigDataEvent() + "]\n" +
                    "\t\t\t\tGACategory[" + gaCategory + "]\n" +
                    "\t\t\t\tGAAction[" + gaAction + "]\n" +
                    "\t\t\t\tGALabel[" + gaLabel + "]"
        }
    }

    companion object {

        /**
         * The GA fields and both flags are fixed to null or false. Only the pairs shape the big
         * data side.
         */
        fun createBigDataOnlyEvent(bigDataName: String,
                                   vararg bigDataValues: Pair<String, String?>): AnalyticsEvent {
            val event = AnalyticsEvent(EventType.BIG_DATA, bigDataName, HashMap(),
                    HashSet<String>(), null, null, null, false, false)
            parseBigDataParameters(event, *bigDataValues)

            return event
        }

        fun createGaOnlyEvent(googleCategory: AnalyticsCategory,
                              googleAction: String,
                              googleLabel: String?,
                              requiresValue: Boolean,
                              requiresLabelParam: Boolean): AnalyticsEvent =
                AnalyticsEvent(EventType.GOOGLE_ANALYTICS, null, null, null, googleCategory,
                        googleAction, googleLabel, requiresValue, requiresLabelParam)

        /**
         * Flag order here is requiresLabelParam then requiresValue, the reverse of
         * createGaOnlyEvent. For example, passing false, true sets requiresValue to true.
         */
        fun createGaAndBigDataEvent(googleCategory: AnalyticsCategory,
                                    googleAction: String,
                                    googleLabel: String?,
                                    requiresLabelParam: Boolean,
                                    requiresValue: Boolean,
                                    bigDataName: String, vararg bigDataValues: Pair<String, String?>): AnalyticsEvent {
            val event = AnalyticsEvent(EventType.BOTH, bigDataName, HashMap(), HashSet(),
                    googleCategory, googleAction, googleLabel, requiresValue, requiresLabelParam)
            parseBigDataParameters(event, *bigDataValues)

            return event
        }

        private fun parseBigDataParameters(event: AnalyticsEvent,
                                           vararg bigDataValues: Pair<String, String?>) {
            for (pair in bigDataValues) {
                parseSingleBigDataParameter(event, pair)
            }
        }

        // A pair without a value marks a required attribute that has to be supplied later
        private fun parseSingleBigDataParameter(event: AnalyticsEvent, value: Pair<String, String?>) {
            // The !! casts hold because parsing is only reached from the two factories that pass
            // non-null collections. A pair with a null key still throws.
            if (value.second == null) {
                event.bigDataRequiredAttrs!!.add(value.first!!)
            } else {
                // A repeated key overwrites its earlier value. A key given both with and without a
                // value ends up in both the attributes and the required set.
                event.bigDataAttrs!!.put(value.first!!, value.second!!)
            }
        }
    }
}

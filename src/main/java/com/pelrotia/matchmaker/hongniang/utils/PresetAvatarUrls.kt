/*
 * Holds four fixed sets of preset avatar image URLs, split by sex and by variant, and returns a
 * random selection of distinct URLs drawn from one of those sets.
 */
package com.pelrotia.matchmaker.hongniang.utils

import com.pelrotia.matchmaker.hongniang.AppSessionManager
import java.util.HashSet
import java.util.Random

object PresetAvatarUrls {

    /**
     * Each of the four arrays holds ten entries, which limits how many distinct URLs
     * pickRandomUrls can return.
     */
    private val MALE_URLS = arrayOf(
        "https://cdn.example/s1/u/hcibhfgab/boy_01.png",
        "https://cdn.example/s1/u/hcibhfgab/boy_02.png",
        "https://cdn.example/s1/u/hcibhfgab/boy_03.png",
        "https://cdn.example/s1/u/hcibhfgab/boy_04.png",
        "https://cdn.example/s1/u/hcibhfgab/boy_05.png",
        "https://cdn.example/s1/u/hcibhfgab/boy_06.png",
        "https://cdn.example/s1/u/hcibhfgab/boy_07.png",
        "https://cdn.example/s1/u/hcibhfgab/boy_08.png",
        "https://cdn.example/s1/u/hcibhfgab/boy_09.png",
        "https://cdn.example/s1/u/hcibhfgab/boy_10.png"
    )
    private val FEMALE_URLS = arrayOf(
        "https://cdn.example/s1/u/hcibhfgab/girl_01.png",
        "https://cdn.example/s1/u/hcibhfgab/girl_02.png",
        "https://cdn.example/s1/u/hcibhfgab/girl_03.png",
        "https://cdn.example/s1/u/hcibhfgab/girl_04.png",
        "https://cdn.example/s1/u/hcibhfgab/girl_05.png",
        "https://cdn.example/s1/u/hcibhfgab/girl_06.png",
        "https://cdn.example/s1/u/hcibhfgab/girl_07.png",
        "https://cdn.example/s1/u/hcibhfgab/girl_08.png",
        "https://cdn.example/s1/u/hcibhfgab/girl_09.png",
        "https://cdn.example/s1/u/hcibhfgab/girl_10.png"
    )

    private val MALE_URLS_ALT = arrayOf(
        "https://cdn.example/s1/u/gaehcidfb/boy_01.png",
        "https://cdn.example/s1/u/gaehcidfb/boy_02.png",
        "https://cdn.example/s1/u/gaehcidfb/boy_03.png",
        "https://cdn.example/s1/u/gaehcidfb/boy_04.png",
        "https://cdn.example/s1/u/gaehcidfb/boy_05.png",
        "https://cdn.example/s1/u/gaehcidfb/boy_06.png",
        "https://cdn.example/s1/u/gaehcidfb/boy_07.png",
        "https://cdn.example/s1/u/gaehcidfb/boy_08.png",
        "https://cdn.example/s1/u/gaehcidfb/boy_09.png",
        "https://cdn.example/s1/u/gaehcidfb/boy_10.png"
    )
    private val FEMALE_URLS_ALT = arrayOf(
        "https://cdn.example/s1/u/gaehcidfb/girl_01.png",
        "https://cdn.example/s1/u/gaehcidfb/girl_02.png",
        "https://cdn.example/s1/u/gaehcidfb/girl_03.png",
        "https://cdn.example/s1/u/gaehcidfb/girl_04.png",
        "https://cdn.example/s1/u/gaehcidfb/girl_05.png",
        "https://cdn.example/s1/u/gaehcidfb/girl_06.png",
        "https://cdn.example/s1/u/gaehcidfb/girl_07.png",
        "https://cdn.example/s1/u/gaehcidfb/girl_08.png",
        "https://cdn.example/s1/u/gaehcidfb/girl_09.png",
        "https://cdn.example/s1/u/gaehcidfb/girl_10.png"
    )

    /**
     * Returns the backing array itself, not a copy, so a caller that writes into it changes what
     * pickRandomUrls draws from.
     */
    fun getFemaleUrls(): Array<String> = FEMALE_URLS

    /**
     * @param variant 1 picks from the first URL set (hcibhfgab), any other value from the second (gaehcidfb)
     * Male users get female avatars, other users get male avatars.
     */
    fun pickRandomUrls(count: Int, variant: Int): Array<String> {
        // A new Random is created on each call, so no generator state is shared between calls.
        val rng = Random()
        val source: Array<String> = if (variant == 1) {
            if (AppSessionManager.getInstance().isMale) {
                FEMALE_URLS
            } else {
                MALE_URLS
            }
        } else {
            if (AppSessionManager.getInstance().isMale) {
                FEMALE_URLS_ALT
            } else {
                MALE_URLS_ALT
            }
        }

        // The HashSet discards repeated draws, so the loop keeps drawing until it holds count
        // distinct URLs; for example, count 3 takes five draws if two of them repeat.
        val result = HashSet<String>()
        // count must be at most ten, the size of each source array, or the loop can never reach
        // it; a count of zero or less returns an empty array.
        while (result.size < count) {
            result.add(source[rng.nextInt(source.size)])
        }
        // The returned order follows the HashSet, not the order in which the URLs were drawn.
        return result.toTypedArray()
    }
}

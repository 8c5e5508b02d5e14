package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

/**
 * 推荐 tab of the older home configuration (home type 1); same list as RecommendFragmentV2.
 */
class RecommendFragment : RecommendFragmentV2()

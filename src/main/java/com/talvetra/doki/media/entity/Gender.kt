package com.talvetra.doki.media.entity

/*
* 性别类型说明
* */
object Gender {

    /**
     * Codes are plain Ints: 0 uncertain, 1 male, 2 female.
     */
    val FEMALE = 2 //女性

    val MALE = 1 //男性

    val UNCERTAIN = 0 //不确定

}

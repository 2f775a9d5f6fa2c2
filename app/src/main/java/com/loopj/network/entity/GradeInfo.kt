/*
 * Serializable grade record whose fields all default to empty strings or zero.
 */
package com.loopj.network.entity

import java.io.Serializable

data class GradeInfo(
    var color: String = ""
    ,var grade: Int = 0
    ,var icon: String = ""
    ,var name: String = ""
    ,var text_icon: String = ""
) : Serializable

/*
 * Declares four enum constants in a fixed declaration order.
 */
package com.alritec.quartersuser.ext

enum class IsGroupType {
    XIAOQUN,
    LTS,
    GFQ,
    GRLT
}

/*
 * Lists bumblebee kinds, each carrying a readable display name in value that differs from its
 * constant name.
 */
package com.torrira.bumblebee.enums

enum class BeeType(val value: String) {
    BuffTailed("Buff-tailed bumblebee"),
    WhiteTailed("White-tailed bumblebee"),
    Tree("Tree bumblebee"),
    Garden("Garden bumblebee"),
    Heath("Heath bumblebee"),
    RedTailed("Red-tailed bumblebee"),
    Early("Early bumblebee"),
    CommonCarder("Common carder bee"),
}

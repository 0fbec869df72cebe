/*
 * Names the five navigation drawer destinations as plain enum constants.
 */
package com.torrira.bumblebee.enums

enum class DrawerItemType {
    Home,
    Identify,
    Compare,
    Explore,
    Records
}

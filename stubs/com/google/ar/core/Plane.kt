// Stand-in for ARCore's Plane: a detected surface and which way it faces.
package com.google.ar.core

class Plane(val type: Type) {
    enum class Type { HORIZONTAL_UPWARD_FACING }
}

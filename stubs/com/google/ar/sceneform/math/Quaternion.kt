// Stand-in for Sceneform's Quaternion: a rotation in 3D.
package com.google.ar.sceneform.math

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Read-only components here; Sceneform's Quaternion has public mutable x, y, z, w.
 */
data class Quaternion(val x: Float = 0f, val y: Float = 0f, val z: Float = 0f, val w: Float = 1f) {
    companion object {
        /**
         * The rotation of degrees about axis.
         */
        @JvmStatic
        fun axisAngle(axis: Vector3, degrees: Float): Quaternion {
            val halfAngle = Math.toRadians(degrees.toDouble()) / 2
            val length = sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z)
            val scale = (sin(halfAngle) / length).toFloat()
            return Quaternion(axis.x * scale, axis.y * scale, axis.z * scale, cos(halfAngle).toFloat())
        }
    }
}

// Stand-in for Sceneform's Vector3: a point or direction in 3D.
package com.google.ar.sceneform.math

data class Vector3(val x: Float, val y: Float, val z: Float)

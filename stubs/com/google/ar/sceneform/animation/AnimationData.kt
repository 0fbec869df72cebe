// Stand-in for Sceneform's AnimationData: one named animation of a model.
package com.google.ar.sceneform.animation

class AnimationData(val name: String, val durationMs: Long)

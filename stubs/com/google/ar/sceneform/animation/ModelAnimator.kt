// Stand-in for Sceneform's ModelAnimator: plays one animation of a model for its duration.
package com.google.ar.sceneform.animation

import android.animation.ValueAnimator
import com.google.ar.sceneform.rendering.ModelRenderable

class ModelAnimator(animationData: AnimationData, val renderable: ModelRenderable?) : ValueAnimator() {
    init {
        setFloatValues(0f, 1f)
        duration = animationData.durationMs
    }
}

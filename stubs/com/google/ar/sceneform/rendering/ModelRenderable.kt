// Stand-in for Sceneform's ModelRenderable: a model loaded from an .sfb asset. The stand-in's
// model file lists its animations, one a line as "<duration in ms> <animation name>".
package com.google.ar.sceneform.rendering

import android.content.Context
import android.net.Uri
import com.google.ar.sceneform.animation.AnimationData
import java.util.concurrent.CompletableFuture

class ModelRenderable private constructor(private val animations: List<AnimationData>) : Renderable() {

    fun getAnimationData(name: String): AnimationData =
        animations.find { it.name == name } ?: throw IllegalArgumentException("No animation named $name")

    class Builder {
        private lateinit var context: Context
        private lateinit var source: Uri

        fun setSource(context: Context?, source: Uri): Builder {
            this.context = context!!
            this.source = source
            return this
        }

        /**
         * Completes with the model read from the assets, or exceptionally when it can't be read.
         */
        fun build(): CompletableFuture<ModelRenderable> {
            val future = CompletableFuture<ModelRenderable>()
            try {
                val lines = context.assets.open(source.toString()).bufferedReader().use { it.readLines() }
                val animations = lines.filter { it.isNotBlank() }.map {
                    AnimationData(it.substringAfter(' '), it.substringBefore(' ').toLong())
                }
                future.complete(ModelRenderable(animations))
            } catch (e: Exception) {
                future.completeExceptionally(e)
            }
            return future
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

// Stand-in for Sceneform's TransformableNode: a node that the user can select and move.
package com.google.ar.sceneform.ux

import com.google.ar.sceneform.Node

class TransformableNode(private val transformationSystem: TransformationSystem) : Node() {
    fun select(): Boolean {
        transformationSystem.selectedNode = this
        return true
    }
}

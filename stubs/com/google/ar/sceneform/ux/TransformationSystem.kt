// Stand-in for Sceneform's TransformationSystem: keeps the node that gestures act on.
package com.google.ar.sceneform.ux

class TransformationSystem {
    var selectedNode: TransformableNode? = null
}

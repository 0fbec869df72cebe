// Stand-in for Sceneform's NodeParent (Sceneform, a renderer, is not served here): a scene or
// node that holds child nodes.
package com.google.ar.sceneform

open class NodeParent {
    private val childList = mutableListOf<Node>()

    val children: List<Node>
        get() = childList

    fun addChild(node: Node) {
        childList.add(node)
    }
}

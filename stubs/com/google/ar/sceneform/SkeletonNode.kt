// Stand-in for Sceneform's SkeletonNode: a node that carries an animated model.
package com.google.ar.sceneform

class SkeletonNode : Node()

// Stand-in for Sceneform's Renderable: something a node can draw.
package com.google.ar.sceneform.rendering

open class Renderable

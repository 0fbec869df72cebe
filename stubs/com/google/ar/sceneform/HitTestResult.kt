// Stand-in for Sceneform's HitTestResult: the node that a tap reached.
package com.google.ar.sceneform

class HitTestResult(val node: Node)

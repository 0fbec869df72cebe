// Stand-in for Sceneform's AnchorNode: a node fixed to an ARCore anchor.
package com.google.ar.sceneform

import com.google.ar.core.Anchor

class AnchorNode(val anchor: Anchor) : Node()
